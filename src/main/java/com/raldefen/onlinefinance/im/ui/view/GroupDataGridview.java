package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that takes the full height of its rows, so it can sit inside a list or scroll view.
 */
public class GroupDataGridview extends GridView {

	public GroupDataGridview(Context context) {
		super(context);
	}

	public GroupDataGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
