/*
 * Caches the first page of each list screen as one Java-serialized object per cache type, under
 * the app's private cache folder, and drives a pull-to-refresh list from that cache. Read maps a
 * type to a file path through FileCacheType.GetPath and deserializes the file with readObject. It
 * posts the object to the caller's Handler as a MSG_UI_UPDATE message, then asks the list to
 * refresh unless the file is at most 10 seconds old. Write serializes data with saveObject but
 * skips later pages and any result tagged MSG_UI_UPDATE, the code Read gives to cached data.
 * FileCacheType.mCachePath is built once, when that nested class loads, from getPath, which also
 * creates the base folder.
 */
package com.raldefen.onlinefinance.cache;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.base.OnLineApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 列表数据文件缓存.
 */
public class ListDiskCache {

	/** 只更新UI */
	public static final int MSG_UI_UPDATE = 999901;

	/**
	 * 显示文件缓存
	 */
	public static void Read(int type, Handler mHandler, PullToRefreshListView mPullToRefreshListView) {
		// An unknown type maps to an empty path, so nothing is read and the list only gets
		// setRefreshing(false) after the 300 ms delay.
		String strPath = FileCacheType.GetPath(type);
		if (TextUtils.isEmpty(strPath)) {
			postDelayedRefreshing(mHandler, mPullToRefreshListView, false);
			return;
		}
		File fileTemp = new File(strPath);
		if (!fileTemp.exists()) {
			postDelayedRefreshing(mHandler, mPullToRefreshListView, false);
			return;
		}

		boolean isAutoRefresh = false;
		// Age check: a file modified 12000 ms ago gives 12000 > 10000, so a refresh is posted. At
		// 8000 ms the cached list is shown and no refresh is posted. A file that exists but cannot
		// be deserialized always triggers a refresh.
		if (ReadObjAndSendMsg(strPath, mHandler)) {
			long previousTime = fileTemp.lastModified();
			long curTime = System.currentTimeMillis();

			Log.d("filecache", ">>当前:" + curTime + "/文件:" + previousTime + "/差:" + (curTime - previousTime));

			// previousTime is reused to hold the file's age in milliseconds.
			previousTime = curTime - previousTime;
			if (previousTime > 10000) {
				isAutoRefresh = true;
			}
		} else {
			isAutoRefresh = true;
		}

		// 缓存未过期时不触发刷新
		if (isAutoRefresh) {
			postDelayedRefreshing(mHandler, mPullToRefreshListView, true);
		}
	}

	/**
	 * 写入文件缓存
	 */
	public static void Write(int type, int pageIndex, Object data, int msgWhat) {
		// Only pageIndex 1 or lower is stored, so each type keeps a single page, overwritten by
		// every write.
		if (pageIndex > 1 || msgWhat == MSG_UI_UPDATE) {
			return;
		}

		String strPath = FileCacheType.GetPath(type);
		if (TextUtils.isEmpty(strPath)) {
			return;
		}
		saveObject(data, strPath);
	}

	/**
	 * 读取字节文件，并发送更新UI的消息
	 * 
	 * @return true 读到;false：没读到
	 */
	public static boolean ReadObjAndSendMsg(String strPath, Handler mHandler) {
		Object objTemp = readObject(strPath);
		if (objTemp == null) {
			return false;
		}

		// what = MSG_UI_UPDATE with arg1 = 1 lets the handler tell cached data from network data,
		// and it keeps Write from saving that data again.
		Message msg = new Message();
		msg.obj = objTemp;
		msg.arg1 = 1;
		msg.what = MSG_UI_UPDATE;
		mHandler.sendMessage(msg);
		return true;
	}

	/**
	 * Runs on the Handler's thread after 300 ms and passes the flag straight to setRefreshing.
	 */
	public static void postDelayedRefreshing(Handler mHandler, final PullToRefreshListView pullToRefreshListView,
			final boolean isAutoRefresh) {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullToRefreshListView.setRefreshing(isAutoRefresh);
			}
		}, 300);
	}

	public static void postDelayedRefreshComplete(Handler mHandler, final PullToRefreshListView pullToRefreshListView) {
		// Nothing is posted if the list is not refreshing at call time; otherwise completion is
		// signalled one second later.
		if (pullToRefreshListView.isRefreshing()) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 1000);
		}
	}

	/**
	 * Depth-first: children are removed before their directory, because File.delete fails on a
	 * non-empty directory. Delete results are ignored, and a path that is neither a file nor a
	 * directory is left alone.
	 */
	public static void deleteFile(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File files[] = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
				return;
			}
			for (File f : files) {
				deleteFile(f);
			}
			file.delete();
		}
	}

	/**
	 * 清除缓存
	 */
	public static void clearCache() {
		// Removes the whole filecache folder, the same one as FileCacheType.mCachePath; the base
		// folder returned by getPath stays.
		deleteFile(new File(getPath() + "filecache"));
	}

	/**
	 * 细粒度清除指定的缓存
	 */
	public static void clearSingeCache(int type) {
		deleteFile(new File(FileCacheType.GetPath(type)));
	}

	/**
	 * 写入对象文件
	 */
	public static boolean saveObject(Object obj, String file) {
		// Returns false for null data, an empty path, a parent folder that cannot be created, or
		// any I/O error; exceptions are swallowed.
		if (obj == null || TextUtils.isEmpty(file))
			return false;

		String dir = new File(file).getParent();
		if (dir != null) {
			boolean isCreated = CreateDir(dir);
			if (!isCreated) {
				return false;
			}
		}

		boolean result = false;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			oos.close();
			fos.close();
			result = true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * 读取对象文件
	 */
	public static Object readObject(String file) {
		Object obj = null;
		// Returns null for an empty path, a missing file, or any read or deserialization
		// exception, for example a stored class that no longer matches. Read treats null as having
		// no cache.
		if (TextUtils.isEmpty(file) || !new File(file).exists()) {
			return obj;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fis);
			obj = ois.readObject();
			ois.close();
			fis.close();
		} catch (Exception e) {

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return obj;
	}

	/**
	 * 创建文件夹
	 */
	public static boolean CreateDir(String strPath) {
		// A path that already exists counts as success, whether it is a file or a directory;
		// otherwise mkdirs also creates missing parents.
		File f = new File(strPath);
		f.isDirectory();
		if (!f.exists()) {
			return f.mkdirs();
		} else {
			return true;
		}
	}

	/**
	 * 在应用私有缓存目录下获取保存路径
	 */
	public static String getPath() {
		// The result always ends with a separator, e.g. "<cacheDir>/belvoria/", so callers can
		// append names directly.
		String basePath = OnLineApplication.getContext().getCacheDir().getPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		basePath += "belvoria";
		CreateDir(basePath);
		return basePath + File.separator;
	}

	/**
	 * 外部存储是否已挂载
	 */
	static public boolean ExistExCard() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		return true;
	}

	/**
	 * 获取sdcard路径
	 * 
	 * @return 取得sdcard文件路径
	 */
	static public String GetExCardPath() {
		// Returns an empty string when external storage is not mounted.
		if (!ExistExCard()) {
			return "";
		}
		File sdcardDir = Environment.getExternalStorageDirectory();
		return sdcardDir.toString();
	}

	public static class FileCacheType {

		/**
		 * Built once when this class is first used, which runs getPath and creates the base folder
		 * at that moment.
		 */
		public static final String mCachePath = getPath() + "filecache/";
		public static final int TYPE_DB = 1;
		/** 投资项目 */
		public static final int TYPE_TZ = 2;
		public static final int TYPE_JD = 3;
		
		/** 我的投资进行中 */
		public static final int TYPE_MY_INVEST_UNDERWAY = 4;
		/** 我的投资已完成*/
		public static final int TYPE_MY_INVEST_OVER = 5;
		/** 我的担保进行中 */
		public static final int TYPE_MY_GAURANTEE_UNDERWAY = 6;
		/** 我的担保已完成 */
		public static final int TYPE_MY_GAURANTEE_OVER = 7;
		/** 我的借款进行中 */
		public static final int TYPE_MY_BORROW_UNDERWAY = 8;
		/** 我的借款已还完 */
		public static final int TYPE_MY_BORROW_OVER = 9;

		public static final int TYPE_RED_PACKET = 12; // 红包
		public static final int TYPE_TOP_UP_RECORD = 13;// 充值记录
		public static final int TYPE_WITHDRAW_RECORD = 14;// 提现记录


		/**
		 * Types without a case, such as 10 or 11, return an empty string, which Read and Write
		 * treat as having no cache.
		 */
		public static String GetPath(int type) {
			String strPath = "";
			switch (type) {
			case TYPE_TZ:
				strPath = mCachePath + "tz";
				break;
			case TYPE_DB:
				strPath = mCachePath + "db";
				break;
			case TYPE_JD:
				strPath = mCachePath + "jd";
				break;
			case TYPE_MY_INVEST_UNDERWAY:
				strPath = mCachePath + "my_invest_underway";
				break;
			case TYPE_MY_INVEST_OVER:
				strPath = mCachePath + "my_invest_over";
				break;
			case TYPE_MY_GAURANTEE_UNDERWAY:
				strPath = mCachePath + "my_guarantee_underway";
				break;
			case TYPE_MY_GAURANTEE_OVER:
				strPath = mCachePath + "my_guarantee_over";
				break;
			case TYPE_MY_BORROW_UNDERWAY:
				strPath = mCachePath + "my_borrow_underway";
				break;
			case TYPE_MY_BORROW_OVER:
				strPath = mCachePath + "my_borrow_over";
				break;

			case TYPE_RED_PACKET:
				strPath = mCachePath + "red_packet";
				break;
			case TYPE_TOP_UP_RECORD:
				strPath = mCachePath + "top_up_record";
				break;
			case TYPE_WITHDRAW_RECORD:
				strPath = mCachePath + "withdraw_record";
				break;
			}
			return strPath;
		}
	}
}
