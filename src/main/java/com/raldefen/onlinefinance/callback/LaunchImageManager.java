/*
 * Keeps a cached launch-screen image in step with the latest activity and records its state in
 * AdvancedSP preferences. updateLaunchActive is the entry point: it disables the image when there
 * is no image URL, otherwise it stores the link URL and downloads unless a matching image is
 * already on disk. The download listener writes URL, title, enable flag and show time only on
 * success. A failed download therefore leaves the old URL stored, and the next update tries again.
 */
package com.raldefen.onlinefinance.callback;

import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.ActiveBean;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DownloadUtils;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.OnDownloadListener;

import java.io.File;

public class LaunchImageManager {

	public static final String LATEST_IMAGE_KEY = "latest_launch_image";

	public static final String LATEST_ACTIVE_URL_KEY = "latest_launch_active_url";

	public static final String LATEST_ACTIVE_TITLE_KEY = "latest_launch_active_title";

	public static final String IMAGE_ENABLE_KEY = "launch_image_enable";

	public static final String IMAGE_SHOW_TIME_KEY = "launch_image_showTime";

	/**
	 * Returns a new object on each call; the class keeps no fields, so all state lives in the
	 * preferences.
	 */
	public static LaunchImageManager getInstance() {
		return new LaunchImageManager();
	}

	public void updateLaunchActive(ActiveBean activeBean) {
		if (activeBean == null
				|| TextUtils.isEmpty(activeBean.activitImgUrl)) {
			AdvancedSP.getInstance().saveBooleanPref(IMAGE_ENABLE_KEY, false);
			return;
		}
		cacheLaunchActive(activeBean.activitImgUrl,
				activeBean.activityLinkUrl, activeBean.title, activeBean.showTime);
	}

	private void cacheLaunchActive(String imgUrl, String activeUrl, String title, long showTime) {
		AdvancedSP.getInstance().saveStringPref(LATEST_ACTIVE_URL_KEY,
				activeUrl);
		if (isLaunchImageCached(imgUrl, showTime)) {
			downloadLaunchImage(imgUrl, title, showTime);
		}
	}

	/**
	 * 返回true表示需要重新下载启动图
	 */
	private boolean isLaunchImageCached(String imgUrl, long showTime) {
		// Returns true when a download is needed. For example, if the stored URL equals the new
		// one ignoring case, the stored and new show time are both 5, and a launch file exists, it
		// sets the enable flag and returns false. A show time of 0 or less always downloads.
		boolean isNeedDownload = true;
		String url = AdvancedSP.getInstance().loadStringPref(LATEST_IMAGE_KEY,
				"");
		// When no show time has been stored yet, 3 is used for the comparison.
		long time = AdvancedSP.getInstance().loadLongPref(IMAGE_SHOW_TIME_KEY,
				3);
		if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(url) && showTime > 0
				&& imgUrl.equalsIgnoreCase(url) && time == showTime) {
			File gifDir = new File(FileUtil.LAUNCH_IMAGE_FILE_PATH);
			File gifFile = new File(FileUtil.LAUNCH_IMAGE_FILE_PATH_GIF);
			File pngFile = new File(FileUtil.LAUNCH_IMAGE_FILE_PATH_JPG);
			if (gifDir.exists() || gifFile.exists() || pngFile.exists()) {
				AdvancedSP.getInstance().saveBooleanPref(IMAGE_ENABLE_KEY,
						true);
				isNeedDownload = false;
			}
		}
		return isNeedDownload;
	}

	public void downloadLaunchImage(final String imgUrl, final String title, final long showTime) {
		DownloadUtils downloadUtil = new DownloadUtils();
		// Suffix checks are case-sensitive, so a URL ending in .PNG is saved as start.jpg.
		if (imgUrl.endsWith(".gif")) {
			File gifDir = new File(FileUtil.BASE_FILE_PATH);
			gifDir.mkdirs();
			downloadUtil.download(imgUrl, FileUtil.BASE_FILE_PATH + "start.gif");
		} else {
			File jpgDir = new File(FileUtil.BASE_FILE_PATH);
			jpgDir.mkdirs();
			downloadUtil.download(imgUrl, FileUtil.BASE_FILE_PATH
					+ (imgUrl.endsWith(".png") ? "start.png" : "start.jpg"));
		}
		downloadUtil.setOnDownloadListener(new OnDownloadListener() {
			@Override
			public void onDownloadUpdate(int progress) {
			}

			@Override
			public void onDownloadError(Exception e) {
				// On error the title is saved but LATEST_IMAGE_KEY is not, so the stored URL no
				// longer matches and a later update downloads again.
				AdvancedSP.getInstance()
						.saveStringPref(LATEST_ACTIVE_TITLE_KEY, title);
				AdvancedSP.getInstance().saveBooleanPref(IMAGE_ENABLE_KEY,
						false);
			}

			@Override
			public void onDownloadConnect(int connectStatus) {
			}

			@Override
			public void onDownloadComplete(Object object) {
				AdvancedSP.getInstance()
						.saveStringPref(LATEST_IMAGE_KEY, imgUrl);
				AdvancedSP.getInstance().saveStringPref(LATEST_ACTIVE_TITLE_KEY,
						title);
				AdvancedSP.getInstance().saveBooleanPref(IMAGE_ENABLE_KEY, true);
				AdvancedSP.getInstance()
						.saveLongPref(IMAGE_SHOW_TIME_KEY, showTime);
			}
		});
	}

}
