/*
 * Draws a vertical index strip of fixed entries, with the first entry drawn as a search icon and
 * the rest as centred letters. onSizeChanged splits the view height evenly into one cell per
 * entry, and onTouchEvent uses that cell height to map a touch's y position to an entry. While a
 * finger is down or moving, the listener gets each selected entry and the strip shows the pressed
 * background; any other action clears the background and reports the release. Without a listener,
 * touches go to the default View handling.
 */
package com.raldefen.onlinefinance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.Tools;

/**
 * 首字母导航View
 *
 */
public class LetterIndexView extends View {
	private int color = 0xFF29CA88;
	private int pressedColor = 0x44CCCCCC;

	private Paint paint;

	private float height;
	private int width;

	/**
	 * Sixteen entries. The "search" entry is matched by its text in onDraw and drawn as a bitmap
	 * instead of text.
	 */
	public static final String[] LETTERS = new String[] { "search", "A", "B", "C", "F", "G", "H", "J", "L", "N", "Q", "S", "T", "X", "Y", "Z" };

	public LetterIndexView(Context context) {
		super(context);
		init();
	}

	public LetterIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only attribute indices 0 and 2 of the myIndexColor styleable are read, for the normal
		// and pressed colours.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.myIndexColor);
		color = ta.getColor(0, color);
		pressedColor = ta.getColor(2, pressedColor);
		ta.recycle();

		init();
	}

	public LetterIndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.myIndexColor);
		color = ta.getColor(0, color);
		pressedColor = ta.getColor(2, pressedColor);
		ta.recycle();

		init();
	}

	private void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);

		// The text size comes from a fixed 300dp height, not from the view's real size. If dip2px
		// returns 600, then 596 / 15 gives 39 by integer division, and 39 * 0.8 - 4 gives 27.2 px.
		int topPadding = Tools.dip2px(300);
		topPadding -= 4;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFakeBoldText(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize((float) (topPadding / (LETTERS.length - 1) * 0.8 - 4));
	}

	@SuppressLint("NewApi")
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;

		if (listener == null) {
			result = super.onTouchEvent(event);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			// For example, with a cell height of 40 and y = 95, the index is 2, which is "B". The
			// clamps below keep drags above or below the strip on the first or last entry.
			int index = (int) (event.getY() / height);

			if (index < 0)
				index = 0;

			if (index > LETTERS.length - 1)
				index = LETTERS.length - 1;

			listener.onLetterSelected(LETTERS[index]);

			setBackgroundColor(pressedColor);
			invalidate();

			result = true;
		} else {
			// Any action other than down or move, such as up or cancel, counts as a release.
			listener.onTouchReleased();

			setBackgroundColor(0x0);
			invalidate();
			result = super.onTouchEvent(event);
		}

		return result;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);

		this.width = w;
		// The float cell height is used by both onTouchEvent and onDraw, so the touch areas match
		// the drawn rows.
		this.height = (float) h / LETTERS.length;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int i = 0; i < LETTERS.length; i++) {
			if (LETTERS[i].equals("search")) {
				Bitmap mSeatchImage = BitmapFactory.decodeResource(getResources(), R.drawable.icon_search);

				// The icon is centred in the first cell, then shifted 4 px down when it is drawn.
				float yCenter = (this.height - mSeatchImage.getHeight()) / 2;

				canvas.drawBitmap(mSeatchImage, (width - mSeatchImage.getWidth()) / 2, yCenter + 4, paint);

			} else {
				paint.setColor(color);
				// Each letter's baseline sits 4 px above the bottom of its cell, and Align.CENTER
				// centres it on width / 2.
				canvas.drawText(LETTERS[i], width / 2, (i + 1) * height - 4, paint);
			}
		}
	}

	private LetterSelectListener listener;

	public void setCallBack(LetterSelectListener l) {
		listener = l;
	}

	public interface LetterSelectListener {
		void onLetterSelected(String letter);

		void onTouchReleased();
	}
}
