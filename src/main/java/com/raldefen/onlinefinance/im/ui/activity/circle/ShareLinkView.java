/*
 * Link card built in code: a 50 dp centre-cropped picture followed by the title. setShareInfo sets
 * the title and, when a URL is given, loads the picture.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

/**
 * The card of a link shared in the circle: its picture and title.
 */
public class ShareLinkView extends LinearLayout {
	private final ImageView imageView;
	private final TextView titleView;

	public ShareLinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		imageView = new ImageView(context);
		imageView.setLayoutParams(new LayoutParams(Tools.dip2px(50), Tools.dip2px(50)));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView);
		titleView = new TextView(context);
		titleView.setPadding(Tools.dip2px(8), 0, 0, 0);
		addView(titleView);
	}

	/**
	 * Only title and imageUrl are used. An empty imageUrl leaves whatever picture the view already
	 * shows.
	 */
	public void setShareInfo(int shareType, int shareId, String url, String imageUrl, String title) {
		titleView.setText(title);
		if (!TextUtils.isEmpty(imageUrl)) {
			FinalBitmap.create(getContext()).display(imageView, imageUrl);
		}
	}
}
