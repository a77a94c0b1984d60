/*
 * Dialog at the bottom of the screen offering camera, album or cancel. onCreate removes the title,
 * anchors the window to the bottom over a dimmed background and wires the three buttons. Each
 * button dismisses the dialog; the first two first call the matching listener method. show()
 * widens the window to the full display width.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.raldefen.onlinefinance.R;

/**
 * 选择图片提示弹窗
 */
public class PicSelectDialog extends Dialog implements View.OnClickListener {
	private PicSelectListener listener;
	private Context mContext;

	public PicSelectDialog(Context context, PicSelectListener listener) {
		super(context);
		this.mContext = context;
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		Window pickerWindow = getWindow();
		WindowManager.LayoutParams params = pickerWindow.getAttributes();
		params.gravity = Gravity.BOTTOM;
		pickerWindow.setBackgroundDrawableResource(android.R.color.transparent);
		pickerWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		pickerWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
		setContentView(R.layout.dialog_camera_pic);
		initView();
	}

	/**
	 * 初始化view
	 */
	public void initView() {
		View btnPhotograph = findViewById(R.id.bn_item1);
		View btnPhotograph1 = findViewById(R.id.bn_item2);
		Button btnCancel = (Button) findViewById(R.id.bn_cancel);

		btnPhotograph.setOnClickListener(this);
		btnPhotograph1.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bn_item1://照相
				if (listener != null) {
					listener.onCameraClick();
				}
				dismiss();
				break;

			case R.id.bn_item2://从相册中取照片
				if (listener != null) {
					listener.onAlbumClick();
				}
				dismiss();
				break;
			case R.id.bn_cancel:
				dismiss();
				break;

			default:
				break;
		}

	}

	@Override
	public void show() {
		super.show();
		// This runs after super.show(), which triggers onCreate on the first display, so the width
		// set here overrides the window's default. The value is the display width in pixels from
		// getScreenWidth.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = getScreenWidth(mContext);
		getWindow().setAttributes(lp);
	}

	public int getScreenWidth(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	public interface PicSelectListener {
		void onCameraClick();

		void onAlbumClick();
	}
}
