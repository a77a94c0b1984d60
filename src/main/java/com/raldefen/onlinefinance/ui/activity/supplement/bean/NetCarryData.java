package com.raldefen.onlinefinance.ui.activity.supplement.bean;

import java.io.Serializable;

public class NetCarryData implements Serializable {

    private String imageView;
    private int progressBar;
    private int tvTips;

    public String getImageView() {
        return imageView;
    }

    public void setImageView(String imageView) {
        this.imageView = imageView;
    }

    public int getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(int progressBar) {
        this.progressBar = progressBar;
    }

    public int getTvTips() {
        return tvTips;
    }

    public void setTvTips(int tvTips) {
        this.tvTips = tvTips;
    }
}
