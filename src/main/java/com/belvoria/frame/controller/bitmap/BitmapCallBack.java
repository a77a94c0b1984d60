/*
 * Called right after a loaded bitmap is set on the view. It is not called on failure, for an empty
 * uri, or when the view has been rebound.
 */
package com.belvoria.frame.controller.bitmap;

import android.view.View;

/**
 * 网络图片显示完成回调
 */
public interface BitmapCallBack {

	void loadOver(String url, View view);
}
