package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AppendListView extends ListView
{

	public AppendListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec without touching its mode
	 * bits.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Let the list take the full height of all its items
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
