/*
 * Decodes an image file downsampled toward a 640x960 box, turns it upright from its EXIF
 * orientation, then re-encodes it at falling quality toward 300 KB and returns it as Base64 text.
 * decodeUri calls readPictureDegree, then hands the bitmap to compress, which recycles it. Other
 * helpers write a bitmap as a JPEG file, add a saved image to the media store with an optional
 * toast, and scale a bitmap to a new width keeping its aspect ratio.
 */
package com.raldefen.onlinefinance.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.belvoria.util.log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtil {
	/**
	 * 只给我文件路径，我给你图片（如果过大会帮你压缩哦）
	 *
	 * @param context
	 *            context
	 * @param url
	 *            路径
	 * @return 图片Base64编码
	 */
	public static String decodeUri(Context context, String url) {
		Bitmap bitmap = null;

		BitmapFactory.Options mOptions = new BitmapFactory.Options();
		// Bounds-only pass: it fills outWidth and outHeight without allocating pixels, so the
		// sample size can be picked before the real decode.
		mOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, mOptions);

		String type = "jpg";
		// Only an all-lowercase or all-uppercase png extension selects PNG; every other path is
		// encoded as JPEG.
		if (url.endsWith(".png") || url.endsWith(".PNG")) {
			type = "png";
		}

		int pictureDegree = BitmapUtil.readPictureDegree(url);

		if (mOptions.outWidth > 640 || mOptions.outHeight > 960) {
			// A 90 or 270 degree turn means the stored image lies sideways, so its sides are
			// checked against the swapped 960x640 box.
			if (pictureDegree != 0 && Math.abs(pictureDegree) / 90 % 2 != 0) {
				if (mOptions.outHeight / 640f > mOptions.outWidth / 960f) {
					mOptions.inSampleSize = (int) (mOptions.outHeight / 640f);
				} else {
					mOptions.inSampleSize = (int) (mOptions.outWidth / 960f);
				}
			} else {
				if (mOptions.outWidth / 640f > mOptions.outHeight / 960f) {
					// The truncated ratio on the tighter side wins, e.g. an upright 3000x4000
					// photo gives 4.69 against 4.17, so inSampleSize is 4, while 700x900 gives
					// 1.09 and so 1.
					mOptions.inSampleSize = (int) (mOptions.outWidth / 640f);
				} else {
					mOptions.inSampleSize = (int) (mOptions.outHeight / 960f);
				}
			}
		} else {
			mOptions.inSampleSize = 1;
		}
		// Must be cleared, or the second decode would again return no pixels.
		mOptions.inJustDecodeBounds = false;
		try {
			bitmap = BitmapFactory.decodeFile(url, mOptions);

			if (pictureDegree != 0) {
				Matrix m = new Matrix();
				m.postRotate(pictureDegree);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), m, true);
			}

		} catch (OutOfMemoryError e) {
			System.gc();
			try {
				e.printStackTrace();
				if (bitmap != null) {
					bitmap.recycle();
				}
				bitmap = null;
				// Retry with the sample size raised by 2, e.g. 4 becomes 6; if decoding fails
				// again, bitmap stays null and compress returns an empty string.
				mOptions.inSampleSize = mOptions.inSampleSize + 2;
				bitmap = BitmapFactory.decodeFile(url, mOptions);

				if (pictureDegree != 0) {
					Matrix m = new Matrix();
					m.postRotate(pictureDegree);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), m, true);
				}
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
			}
		}
		// The target is 300 KB, 307200 bytes.
		return compress(1024 * 300, bitmap, type);
	}

	/* 保存文件，设置路径 */
	public static boolean saveBitmap2File(Bitmap b, String savePath, String fileName) {
		boolean result = false;
		try {
			File pathFile = new File(savePath);
			if (!pathFile.exists()) {
				pathFile.mkdirs();
			}
			File file = new File(savePath, fileName);
			if (!file.exists()) {
				file.createNewFile();// 创建文件
			}
			FileOutputStream fos = new FileOutputStream(file);
			// Always JPEG at quality 100, whatever extension fileName has.
			b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean saveImage(Context context, Bitmap bitmap,
			boolean isHint) {
		boolean result = false;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			String savePath = FileUtil.IMAGE_FILE_PATH;
			File savePathFile = new File(savePath);
			if (!savePathFile.exists()) {
				savePathFile.mkdirs();
			}
			// The name carries the time to the second, so names sort by save time.
			String fileName = "image" + "_"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ ".jpg";
			if (saveBitmap2File(bitmap, savePath, fileName)) {
				String filePath = savePath + File.separator + fileName;
				try {
					// The file is already written here, so result becomes true even if this insert
					// throws.
					MediaStore.Images.Media.insertImage(
							context.getContentResolver(), filePath, fileName,
							"");
					context.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.parse("file://" + savePath)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (isHint)
					ToastUtil.showToast("保存成功,路径：" + filePath);
				result = true;
			} else {
				if (isHint)
					ToastUtil.showToast("保存失败");
			}
		} else {
			if (isHint)
				ToastUtil.showToast("SD卡不存在");
		}
		return result;
	}

	/**
	 * @param maxSize
	 *            图片大小大于此值时开始压缩图片大小（参数大小Byte）
	 * @param bitmap
	 *            bitmap
	 * @param type
	 *            压缩格式
	 * @return 图片Base64编码
	 */
	private static String compress(long maxSize, Bitmap bitmap, String type) {
		String string = "";
		// A null bitmap, e.g. after both decodes fail, yields an empty string.
		if (bitmap == null) {
			return string;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			int options = 100;
			while (true) {
				// Each pass re-encodes the source bitmap, so quality loss does not compound
				// between passes.
				baos.reset();// 重置baos即清空baos
				if ("PNG".equalsIgnoreCase(type)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				}
				// 质量低于50且大小在2倍到3.5倍之间时不再继续压缩
				if (options >= 50 || baos.toByteArray().length <= 2 * maxSize
						|| baos.toByteArray().length >= 3.5 * maxSize) {
					options -= 2;
					if (baos.toByteArray().length > maxSize && options >= 1) {
						continue;
					}
				}
				break;
			}
			baos.flush();
			// The passed bitmap is recycled, so callers must not draw it afterwards.
			bitmap.recycle();
			bitmap = null;
			string = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			System.gc();
			Logs.logE(e);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bitmap.recycle();
			string = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
		} finally {
			try {
				baos.close();
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return string;
	}

	/**
	 * 获取图片旋转角度
	 */
	@SuppressLint("NewApi")
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			// Any failure reading EXIF is logged and the angle stays 0.
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Mirrored and transposed orientations fall to the default and give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
		return degree;
	}
	/**
	 * 按新宽度等比缩放
	 */
	public static Bitmap changeBitmapSizeWithWidth(float newWidth, Bitmap bitmap) {
		if (bitmap == null || bitmap.getWidth() == 0) {
			return bitmap;
		}
		// e.g. a 200x300 bitmap with newWidth 100 gives scale 0.5 and height 150; Math.max keeps
		// both sides at least 1 pixel.
		float scale = newWidth / bitmap.getWidth();
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(newWidth)), height, true);
	}
}
