/*
 * Draws a column of letters spread evenly over the view's height. On touch down or move, the
 * finger's y picks a letter, which goes to the callback; if the ListView's adapter is a
 * SectionIndexer with a section of the same text, the list also scrolls there. Lifting or
 * cancelling reports a release. The letters default to A to Z and #, and setArrayList can replace
 * them.
 */
package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.raldefen.onlinefinance.util.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter bar beside a friend list: touching a letter tells the callback and moves the list to
 * that letter's section when its adapter is a SectionIndexer.
 */
public class MyFriendIndex extends View {
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	public interface MyFriendIndexCallback {
		void onIndexSelected(String selectString);

		void onIndexReleased();
	}

	/**
	 * Each instance starts with its own modifiable copy of LETTERS.
	 */
	private List<String> letters = new ArrayList<String>(Arrays.asList(LETTERS));
	private ListView listView;
	private MyFriendIndexCallback callBack;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyFriendIndex(Context context) {
		super(context);
		init();
	}

	public MyFriendIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setColor(Color.GRAY);
		paint.setTextSize(Tools.dip2px(11));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * The letters shown; null keeps A to Z and #.
	 */
	public void setArrayList(List<String> list) {
		// A non-null list is kept by reference, not copied, and nothing here redraws, so the new
		// letters show at the next draw.
		letters = list == null ? new ArrayList<String>(Arrays.asList(LETTERS)) : list;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setCallBack(MyFriendIndexCallback callBack) {
		this.callBack = callBack;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		// Each letter gets an equal slot: with a 540 px height and 27 letters a slot is 20 px, and
		// letter i's baseline sits at 20*(i+1) - 5, so A is at 15 and B at 35.
		float itemHeight = (float) getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.isEmpty() || getHeight() == 0) {
			return super.onTouchEvent(event);
		}
		// Maps y to a slot: y = 290 on 540 px with 27 letters gives 14.5, cut to 14, which is O;
		// dragging above or below the view is clamped to the first or last letter.
		int index = (int) (event.getY() / getHeight() * letters.size());
		index = Math.max(0, Math.min(letters.size() - 1, index));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				String letter = letters.get(index);
				if (callBack != null) {
					callBack.onIndexSelected(letter);
				}
				moveListTo(letter);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (callBack != null) {
					callBack.onIndexReleased();
				}
				return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveListTo(String letter) {
		if (listView == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		if (adapter instanceof SectionIndexer) {
			SectionIndexer indexer = (SectionIndexer) adapter;
			Object[] sections = indexer.getSections();
			if (sections == null) {
				return;
			}
			for (int i = 0; i < sections.length; i++) {
				if (letter.equals(String.valueOf(sections[i]))) {
					listView.setSelection(indexer.getPositionForSection(i));
					return;
				}
			}
		}
	}
}
