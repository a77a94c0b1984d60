/*
 * Compound view that inflates a layout holding two TextViews and exposes both through getters, so
 * callers set their text and style directly.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class MyGroupTextView extends LinearLayout {
	private TextView tvOne;
	private TextView tvTwo;
	
	public MyGroupTextView(Context context) {
		super(context);
		init();
	}
	
	public MyGroupTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyGroupTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Inflated without a root and then added, so the layout becomes the single child of this
	 * LinearLayout; all three constructors run this.
	 */
	private void init() {
		View v = inflate(getContext(), R.layout.my_two_textview, null);
		tvOne = (TextView) v.findViewById(R.id.tvOne);
		tvTwo = (TextView) v.findViewById(R.id.tvTwo);
		addView(v);
	}
	
	public TextView getTvOne() {
		return tvOne;
	}

	public TextView getTvTwo() {
		return tvTwo;
	}	
	
}
