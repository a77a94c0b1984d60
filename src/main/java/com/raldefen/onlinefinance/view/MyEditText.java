/*
 * An EditText that shows a clear icon on its right while it holds text and empties the field when
 * that icon is tapped. A TextWatcher refreshes the icon on each change and forwards all three
 * callbacks to an optional OnTextChangeListener. Losing focus hides the icon; regaining focus
 * restores it. The icon is whatever non-null right drawable last passed through the
 * setCompoundDrawables override.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * @Title: 自定义EditText
 * @Description:有内容时显示右侧清除图标，点击图标清空内容
 */

public class MyEditText extends EditText implements View.OnFocusChangeListener {
	/**
	 * Clearing the drawables with nulls does not reset this, so the icon can be shown again later.
	 */
	private Drawable clearIcon;

	public MyEditText(Context context) {
		super(context);
		initEditText();
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initEditText();
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEditText();
	}

	/**
	 * Called from every constructor after super, so the icon matches any initial text.
	 */
	private void initEditText() {
		updateClearIcon();
		setOnFocusChangeListener(this);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateClearIcon();
				if (listener != null) {
					listener.onTextChanged(s, start, before, count);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (listener != null) {
					listener.beforeTextChanged(s, start, count, after);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener != null) {
					listener.afterTextChanged(s);
				}
			}
		});
	}
	

	/**
	 * 更新clear图标
	 */
	private void updateClearIcon() {
		if (getText().toString().length() == 0) {
			setCompoundDrawables(null, null, null, null);
		} else {
			setCompoundDrawables(null, null, clearIcon, null);
		}
	}

	private Rect bounds;

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		clearIcon = null;
		bounds = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		Rect clearIconBounds = null;
		// Only a finger lift is checked, and only once an icon has been captured.
		if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
			// The tap must fall between the start of the right drawable area and the right
			// padding, that is, over the icon.
			boolean tappedX = x > (getWidth() - getTotalPaddingRight())
					&& (x < getWidth() - getPaddingRight() );

			clearIconBounds = clearIcon.getBounds();
			int clearIconHeight = clearIconBounds.height();
			// The icon is taken as vertically centred: height 100 and icon height 40 give a hit
			// band of y 31–69.
			int top = (this.getHeight() - clearIconHeight) / 2;
			if (tappedX  && (y > top && y < top
					+ clearIconHeight)) {
				setText("");
			}
		}
		// The event still reaches EditText, so focus and cursor handling go on as usual.
		return super.onTouchEvent(event);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		if (right != null) {
			clearIcon = right;
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			updateClearIcon();
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	private final String TAG = "MyEditText";

	private OnTextChangeListener listener = null;

	/**
	 * A new listener replaces the old one; null stops forwarding.
	 */
	public void setOnTextChangetListener(OnTextChangeListener listener) {
		this.listener = listener;
	}

	public interface OnTextChangeListener {
		public void afterTextChanged(Editable s);

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after);

		public void onTextChanged(CharSequence s, int start, int before,
				int count);
	}

}
