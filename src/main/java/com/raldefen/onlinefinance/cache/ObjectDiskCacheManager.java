/*
 * Stores and loads IObjectCache objects as Java-serialized files named <key>.dat in a "data"
 * folder under BaseApplication's cache base path. saveDataCache takes the key from createKey and
 * writes on a child thread through ThreadUtils, so a read made right after a save may still see
 * the old file. readDataCache is synchronous and returns null for a missing file or any failure.
 */
package com.raldefen.onlinefinance.cache;

import com.raldefen.onlinefinance.cache.model.IObjectCache;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.util.ThreadUtils;
import com.belvoria.frame.view.base.BaseApplication;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象磁盘缓存管理器
 *
 */
public class ObjectDiskCacheManager {

	private static ObjectDiskCacheManager instance;

	private ObjectDiskCacheManager() {

	}

	/**
	 * Lazy singleton: the instance is created on the first call and reused after that.
	 */
	public static ObjectDiskCacheManager getInstatnce() {
		if (instance == null)
			instance = new ObjectDiskCacheManager();
		return instance;
	}

	/**
	 * 保存对象到磁盘(异步)
	 * 
	 * @param cache
	 *            要保存的对象
	 */
	public void saveDataCache(IObjectCache cache) {
		saveData(cache.createKey(), cache);
	}

	/**
	 * 从磁盘读取对象
	 * 
	 * @param key
	 *            对象的key
	 */
	public IObjectCache readDataCache(String key) {
		IObjectCache cache = null;
		String strPath;
		FileInputStream fis = null;
		File file;
		ObjectInputStream ois;
		try {
			strPath = BaseApplication.getInstance().getCacheBasePath() + "data" + File.separator + key + ".dat";
			file = new File(strPath);
			if (!file.exists())
				return null;
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			// If the file holds some other type, the cast throws; the error is logged and null is
			// returned.
			cache = (IObjectCache) ois.readObject();
			ois.close();
		} catch (Exception e) {
			Logs.logE(e);
			cache = null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					Logs.logE(e);
				}
			}
		}
		return cache;
	}

	private void saveData(final String key, IObjectCache cache) {
		ThreadUtils.getInstance().runChildThread(new ThreadCallBack<IObjectCache>() {

			@Override
			public void prepareTask(IObjectCache t) {

			}

			@Override
			public void doTask(IObjectCache t) {
				// Must use the same path format as readDataCache, or saved objects can no longer
				// be found.
				String strPath = BaseApplication.getInstance().getCacheBasePath() + "data" + File.separator + key
						+ ".dat";
				File f = new File(strPath);
				// checkFile creates missing parent folders and an empty file first, so the write
				// only happens once the file exists. Write errors are logged, not rethrown.
				if (checkFile(f) && f.exists()) {
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(f);
						ObjectOutputStream oos = new ObjectOutputStream(fos);
						oos.writeObject(t);
						oos.flush();
						oos.close();
					} catch (Exception e) {
						Logs.logE(e);
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (Exception e) {
								Logs.logE(e);
							}
						}
					}
				}
			}

			@Override
			public void endTask(IObjectCache t) {

			}
		}, cache);
	}

	/**
	 * True if the file already existed or could be created; false for null or when creation
	 * throws.
	 */
	private boolean checkFile(File f) {
		boolean result = false;
		if (f != null) {
			if (f.exists()) {
				result = true;
			} else {
				try {
					if (!f.getParentFile().exists()) {
						f.getParentFile().mkdirs();
					}
					f.createNewFile();
					result = true;
				} catch (Exception e) {
					Logs.logE(e);
				}
			}
		}
		return result;
	}

}
