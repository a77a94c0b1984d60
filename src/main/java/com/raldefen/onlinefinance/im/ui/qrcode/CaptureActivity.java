/*
 * Lets the user pick an image, decodes a QR or other barcode in it with ZXing's MultiFormatReader,
 * and returns the text to the caller. initView opens the system picker only on a fresh start. The
 * picker's reply lands in onNiWooActivityResult, which cancels when nothing was picked and
 * otherwise returns the decoded text. The text is empty on any decode failure.
 */
package com.raldefen.onlinefinance.im.ui.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

/**
 * 扫一扫: reads the QR code in a picture the user picks; its text goes back under "RESULT"
 * (empty when the picture holds no code).
 */
@ELayout(Layout = R.layout.im_edit_screen)
public class CaptureActivity extends BelvoRiaBaseActivity {
	private static final int REQUEST_PICTURE = 1;

	@EWidget(id = R.id.titleView)
	private TitleView titleView;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_menu_scan));
		findViewById(R.id.et_content).setVisibility(View.GONE);
		// Opens the picker only on a fresh start; after recreation the earlier picker's result is
		// still due, so launching again would open a second picker.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
		}
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICTURE) {
			return;
		}
		// If the picker was cancelled or returned no URI, the caller gets RESULT_CANCELED with no
		// data.
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}
		Intent result = new Intent();
		// A picture without a readable code still returns RESULT_OK, with an empty string.
		result.putExtra("RESULT", decode(data));
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	private String decode(Intent data) {
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(data.getData());
			// decodeStream returns null for data it cannot read; the size calls below then throw,
			// and the catch returns an empty string.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Copies the ARGB pixels into one array of width times height ints for ZXing's
			// luminance source; for example, a 1080 by 1920 picture needs 2,073,600 ints. A
			// picture too large for memory lands in the OutOfMemoryError catch and gives an empty
			// string.
			int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
			bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
			RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
			// HybridBinarizer turns luminance into black and white. When no code is found, decode
			// throws NotFoundException, which the general catch turns into an empty string.
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (Exception e) {
			Logs.logE(e);
			return "";
		} catch (OutOfMemoryError e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
