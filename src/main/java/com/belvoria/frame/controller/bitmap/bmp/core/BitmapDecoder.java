/*
 * Decodes images from a file path or a byte array in two passes. The first pass reads only the
 * dimensions. calculateInSampleSize then picks a power-of-two step that keeps the bitmap at least
 * the requested size in both dimensions.
 */
package com.belvoria.frame.controller.bitmap.bmp.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸采样解码图片
 */
public class BitmapDecoder {

	public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass returns no bitmap; it only fills outWidth and outHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeByteArray(byte[] data, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// data must be non-null, because data.length is read directly.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * 不超过目标尺寸的最大 2 的幂采样率；目标尺寸不大于 0 时不采样
	 */
	static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		// Doubles while one more halving still keeps both sides at or above the target. A
		// 4000x3000 image with a 240x240 target stops at 8 (500x375), since 16 would give 250x187.
		// If the bounds could not be read, outWidth is -1, the loop never runs and the result is
		// 1.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
