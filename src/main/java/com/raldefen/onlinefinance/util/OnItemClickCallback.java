package com.raldefen.onlinefinance.util;

/**
 * 轮播图条目点击
 */
public interface OnItemClickCallback {
    void onBannerItemClick(int position, Object item);
}
