/*
 * Holds the image, progress bar and tip text of one upload slot, so a callback that receives this
 * object updates the right slot.
 */
package com.raldefen.onlinefinance.ui.activity.supplement.bean;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上传图片时随请求带着的图片位：图片、进度条与失败提示，回调里据此更新对应的位置
 */
public class NetCarryData {

    /**
     * Getters and setters hold plain view references; nothing is copied or checked.
     */
    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView tvTips;

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public TextView getTvTips() {
        return tvTips;
    }

    public void setTvTips(TextView tvTips) {
        this.tvTips = tvTips;
    }
}
