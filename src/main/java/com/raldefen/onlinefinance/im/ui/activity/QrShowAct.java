package com.raldefen.onlinefinance.im.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.QrCodeMd;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 二维码名片: shows the QR code made for a user or group ("data", a QrCodeMd); the bitmap is
 * handed over in qrBitmap by whoever made it.
 */
@ELayout(Layout = R.layout.im_qr_show)
public class QrShowAct extends BelvoRiaBaseActivity {
	public static Bitmap qrBitmap;

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.tv_name)
	private TextView nameText;
	@EWidget(id = R.id.iv_qr)
	private ImageView qrImage;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_qr_card));
		QrCodeMd data = (QrCodeMd) getIntent().getSerializableExtra("data");
		if (data != null) {
			nameText.setText(data.nickName);
		}
		if (qrBitmap != null) {
			qrImage.setImageBitmap(qrBitmap);
		}
	}
}
