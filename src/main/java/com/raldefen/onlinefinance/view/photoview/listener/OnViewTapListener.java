/*
 * Callback for a tap, with x and y relative to the tapped view.
 */
package com.raldefen.onlinefinance.view.photoview.listener;

import android.view.View;

/**
 * 点击图片（x、y为点击位置）
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
