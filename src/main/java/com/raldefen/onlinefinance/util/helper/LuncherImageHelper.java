/*
 * Keeps the launch-screen ad image cached on disk and its settings in AdvancedSP preferences.
 * handleLaunchAd turns the ad off when no image URL is given. Otherwise it stores the link and
 * downloads the image, unless the same URL and show time are already saved and a cached file is
 * present. A successful download saves the URL, title, show time and enabled flag, which lets the
 * next call skip the download. Each getInstance call returns a new object with no state of its
 * own, so everything lives in the preferences.
 */
package com.raldefen.onlinefinance.util.helper;

import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DownloadUtils;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.OnDownloadListener;

import java.io.File;

public class LuncherImageHelper {

    public static final String KEY_LAUNCH_IMAGE_ENABLE = "launch_image_enable";
    public static final String KEY_LATEST_LAUNCH_IMAGE = "latest_launch_image";
    public static final String KEY_LATEST_LAUNCH_ACTIVE_URL = "latest_launch_active_url";
    public static final String KEY_LATEST_LAUNCH_ACTIVE_TITLE = "latest_launch_active_title";
    public static final String KEY_LAUNCH_IMAGE_SHOWTIME = "launch_image_showTime";

    public static LuncherImageHelper getInstance() {
        return new LuncherImageHelper();
    }

    public void handleLaunchAd(ActiveBean activeBean) {
        if (activeBean == null || TextUtils.isEmpty(activeBean.activitImgUrl)) {
            AdvancedSP.getInstance().saveBooleanPref(KEY_LAUNCH_IMAGE_ENABLE, false);
            return;
        }
        updateLaunchImage(activeBean.activitImgUrl, activeBean.activityLinkUrl, activeBean.title, activeBean.showTime);
    }

    private void updateLaunchImage(String launchImgUrl, String launchActiveUrl, String title,long showTime) {
        // The link URL is saved on every call, even when the cached image is kept.
        AdvancedSP.getInstance().saveStringPref(KEY_LATEST_LAUNCH_ACTIVE_URL, launchActiveUrl);
        if (shouldUpdateLaunchImage(launchImgUrl,showTime)) {
            getImageData(launchImgUrl, title,showTime);
        }
    }

    //图片本地有缓存则不下载
    private boolean shouldUpdateLaunchImage(String launchImgUrl,long showTime) {
        String launchImgUrlSaved = AdvancedSP.getInstance().loadStringPref(KEY_LATEST_LAUNCH_IMAGE, "");
        // The default 3 applies when no show time was saved. Any difference forces a new download:
        // a saved 3 and a new 5 re-download the same URL.
        long time = AdvancedSP.getInstance().loadLongPref(KEY_LAUNCH_IMAGE_SHOWTIME, 3);
        // A showTime of 0 or less always leads to a download, as does an empty saved URL or a
        // different one (compared ignoring case).
        if (!TextUtils.isEmpty(launchImgUrl) && !TextUtils.isEmpty(launchImgUrlSaved) && showTime > 0
                && launchImgUrl.equalsIgnoreCase(launchImgUrlSaved) && time == showTime) {
            // Any one of the three cached files is enough, whatever extension the new URL has. The
            // flag is set to true here because an earlier call without an image may have set it to
            // false.
            if (new File(FileUtil.LAUNCH_IMAGE_FILE_PATH).exists() || new File(FileUtil.LAUNCH_IMAGE_FILE_PATH_GIF).exists() || new File(FileUtil.LAUNCH_IMAGE_FILE_PATH_JPG).exists()) {
                AdvancedSP.getInstance().saveBooleanPref(KEY_LAUNCH_IMAGE_ENABLE, true);
                return false;
            }
        }
        return true;
    }

    public void getImageData(final String imageUrl, final String title,final long showTime) {
        DownloadUtils downloadUtils = new DownloadUtils();
        // The suffix check is case-sensitive. A URL ending .gif saves as start.gif and .png as
        // start.png; anything else, including .jpeg or .GIF, saves as start.jpg.
        if (imageUrl.endsWith(".gif")) {
            new File(FileUtil.BASE_FILE_PATH).mkdirs();//文件夹不存在先创建
            downloadUtils.download(imageUrl, FileUtil.BASE_FILE_PATH + "start.gif");
        } else {
            new File(FileUtil.BASE_FILE_PATH).mkdirs();
            String url = FileUtil.BASE_FILE_PATH;
            if (imageUrl.endsWith(".png")) {
                url += "start.png";
            } else {
                url += "start.jpg";
            }
            downloadUtils.download(imageUrl, url);
        }
        downloadUtils.setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onDownloadUpdate(int percent) {
            }

            // On error the image URL is not saved, so the next check downloads again. The launch
            // image is turned off.
            @Override
            public void onDownloadError(Exception e) {
                //保存好跳转的标题
                AdvancedSP.getInstance().saveStringPref(KEY_LATEST_LAUNCH_ACTIVE_TITLE, title);
                AdvancedSP.getInstance().saveBooleanPref(KEY_LAUNCH_IMAGE_ENABLE, false);
            }

            @Override
            public void onDownloadConnect(int code) {
            }

            @Override
            public void onDownloadComplete(Object result) {
                // These four saved values are exactly what shouldUpdateLaunchImage compares on the
                // next call.
                AdvancedSP.getInstance().saveStringPref(KEY_LATEST_LAUNCH_IMAGE, imageUrl);
                //保存好跳转的标题
                AdvancedSP.getInstance().saveStringPref(KEY_LATEST_LAUNCH_ACTIVE_TITLE, title);
                AdvancedSP.getInstance().saveBooleanPref(KEY_LAUNCH_IMAGE_ENABLE, true);
                AdvancedSP.getInstance().saveLongPref(KEY_LAUNCH_IMAGE_SHOWTIME, showTime);
            }
        });
    }

}
