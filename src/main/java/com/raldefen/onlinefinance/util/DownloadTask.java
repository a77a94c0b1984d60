/*
 * Downloads a file from a URL on a background thread to a local path while a horizontal progress
 * dialog shows the byte count, then opens the system package installer on it. onPreExecute sets
 * the volatile isDownloading flag and shows the dialog. doInBackground streams the response in
 * 1024-byte chunks while the flag stays true and publishes progress in units of 1000 bytes.
 * onPostExecute dismisses the dialog and, only while the flag is still true, installs the file or
 * toasts the error. A null result means success and any other string is the error text; the
 * dialog's cancel button and cancle() clear the flag.
 */
package com.raldefen.onlinefinance.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APK下载类
 */
@Instrumented
public class DownloadTask extends AsyncTask<String, Integer, String> {

	private Context context;
	private final String downloadUrl;
	private ProgressDialog dialog;
	private String savePath;
	private final String NET_ERROR = "请求失败";
	private volatile boolean isDownloading;

	public DownloadTask(Context context, String url, String path) {
		this.context = context;
		this.downloadUrl = url;
		// An empty path falls back to niwo.apk under the versionupgrade folder of external
		// storage.
		savePath = StringUtil.isEmpty(path) ? Environment.getExternalStorageDirectory()
				+ "/niwo/versionupgrade/niwo.apk" : path;

		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("版本升级");
		dialog.setMessage("正在下载，请稍后...");
		// Clearing the flag ends the read loop after the current chunk and makes onPostExecute
		// skip both install and toast.
		dialog.setButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				isDownloading = false;
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		// With back and outside taps disabled, the cancel button is the only way to close the
		// dialog early.
		dialog.setCancelable(false);
	}

	/**
	 * 执行下载操作
	 */
	@Override
	protected String doInBackground(String... params) {
		String mess = null;
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {

			URL url = new URL(downloadUrl);
			urlConnection = (HttpURLConnection) HttpInstrumentation
					.openConnection(url);

			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(3000);

			try {
				// A non-200 status or a failure while reading it returns early; the finally block
				// still runs and disconnects.
				int statusCode = urlConnection.getResponseCode();
				if (statusCode != HttpURLConnection.HTTP_OK) {
					return NET_ERROR;
				}
			} catch (Exception e) {
				return NET_ERROR + ":" + e.getMessage();
			}

			// 获取输入流
			inputStream = urlConnection.getInputStream();
			// getContentLength gives -1 when the length is unknown, which integer division turns
			// into a max of 0.
			int totalSize = urlConnection.getContentLength();
			int downloadSize = 0;
			// Two values set the dialog maximum, e.g. 2,500,000 bytes gives a max of 2500.
			publishProgress(0, totalSize / 1000);

			// 开始下载
			if (inputStream != null) {
				File file = new File(savePath);

				if (file.exists()) {// 删除安装包
					file.delete();
				}

				// The old file is removed and the parent folders created before the new stream is
				// written.
				file.getParentFile().mkdirs();
				file.createNewFile();
				outputStream = new FileOutputStream(file);

				// 循环读取流
				byte[] read = new byte[1024];
				int temp = -1;
				// The flag is checked after each read, so a chunk read after cancel is not
				// written.
				while ((temp = inputStream.read(read)) != -1 && isDownloading) {
					outputStream.write(read, 0, temp);
					downloadSize += temp;
					// One value sets current progress, e.g. 3 full chunks (3072 bytes) show as 3.
					publishProgress(downloadSize / 1000);
				}
			}

			// 下载完成
			if (inputStream != null) {
				inputStream.close();
			}

			if (outputStream != null) {
				outputStream.flush();
				outputStream.close();
			}
		} catch (Exception e) {
			// Any exception becomes the result text, so onPostExecute toasts it instead of
			// installing.
			mess = NET_ERROR + ":" + e.getMessage();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return mess;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		isDownloading = true;
		dialog.show();
	}

	/***
	 * update UI
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (dialog != null) {
			if (values.length == 2) {// 总数
				dialog.setMax(values[1]);
			} else {// 当前
				dialog.setProgress(values[0]);
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (dialog != null) {
			dialog.dismiss();
		}
		// After a cancel nothing more happens here, even if the download had already finished.
		if (isDownloading) {
			if (result == null) {
				installApk(savePath);
			} else {
				ToastUtil.showToast(result);
			}
		}
	}

	/**
	 * 取消下载操作
	 */
	public void cancle() {
		isDownloading = false;
		if (dialog != null) {
		}
	}

	/***
	 * 调用系统安装程序安装现在好的安装路径
	 * 
	 * @param downLoadPath
	 */
	private void installApk(String downLoadPath) {
		// Install runs only with a context and a path ending in .apk; otherwise the finished file
		// is left alone.
		if (context != null && !StringUtil.empty(downLoadPath)
				&& downLoadPath.endsWith(".apk")) {
			File file = new File(downLoadPath);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A file Uri tagged with the package-archive MIME type lets the system installer
			// handle it.
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");

			context.startActivity(intent);

		}
	}
}
