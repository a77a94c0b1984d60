/*
 * Reuses the advert dialog unchanged for the advert shown at start-up; every argument passes
 * straight through.
 */
package com.raldefen.onlinefinance.view.dialog;

import android.app.Activity;

/**
 * 启动后弹出的活动广告（与广告弹窗相同的展示）
 */
public class ActiveAdvertDialog extends AdvertDialog {

    public ActiveAdvertDialog(Activity activity, String title, String url, String imageLocalPath) {
        super(activity, title, url, imageLocalPath);
    }
}
