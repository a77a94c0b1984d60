/*
 * Per-request display settings for FinalBitmap: a loading image and a failure image, each either a
 * bitmap or a resource id, plus a corner radius and the decode target size. FinalBitmap copies
 * configs so that neither a caller's config nor the shared default changes under a load that is
 * still running.
 */
package com.belvoria.frame.controller.bitmap.bmp.core;

import android.graphics.Bitmap;

/**
 * 图片显示配置：加载中/失败图、圆角、解码尺寸
 */
public class BitmapDisplayConfig {

	/**
	 * A resource id of 0 means none, and a non-null bitmap takes precedence over the id.
	 */
	private int loadingBitmapRes;
	private int loadfailBitmapRes;
	private Bitmap loadingBitmap;
	private Bitmap loadfailBitmap;
	/**
	 * A value of 0 or less means no rounding. The radius is also part of FinalBitmap's
	 * memory-cache key.
	 */
	private int cornerPx;
	/**
	 * A width or height of 0 or less means decoding at full size, because calculateInSampleSize
	 * then returns 1.
	 */
	private int bitmapWidth;
	private int bitmapHeight;

	/**
	 * A shallow copy: the placeholder Bitmap objects are shared between copies, not duplicated.
	 */
	public BitmapDisplayConfig copy() {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.loadingBitmapRes = loadingBitmapRes;
		config.loadfailBitmapRes = loadfailBitmapRes;
		config.loadingBitmap = loadingBitmap;
		config.loadfailBitmap = loadfailBitmap;
		config.cornerPx = cornerPx;
		config.bitmapWidth = bitmapWidth;
		config.bitmapHeight = bitmapHeight;
		return config;
	}

	public int getLoadingBitmapRes() {
		return loadingBitmapRes;
	}

	public void setLoadingBitmapRes(int loadingBitmapRes) {
		this.loadingBitmapRes = loadingBitmapRes;
	}

	public int getLoadfailBitmapRes() {
		return loadfailBitmapRes;
	}

	public void setLoadfailBitmapRes(int loadfailBitmapRes) {
		this.loadfailBitmapRes = loadfailBitmapRes;
	}

	public Bitmap getLoadingBitmap() {
		return loadingBitmap;
	}

	public void setLoadingBitmap(Bitmap loadingBitmap) {
		this.loadingBitmap = loadingBitmap;
	}

	public Bitmap getLoadfailBitmap() {
		return loadfailBitmap;
	}

	public void setLoadfailBitmap(Bitmap loadfailBitmap) {
		this.loadfailBitmap = loadfailBitmap;
	}

	public int getCornerPx() {
		return cornerPx;
	}

	public void setCornerPx(int cornerPx) {
		this.cornerPx = cornerPx;
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}
}
