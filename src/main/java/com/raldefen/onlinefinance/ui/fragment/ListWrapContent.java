/*
 * Replaces the parent's height limit during measurement so the list reports the total height of
 * all its rows.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
* A ListView that measures itself to the full height of its content.
*/
public class ListWrapContent extends ListView {
	public ListWrapContent(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	public ListWrapContent(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public ListWrapContent(Context context) {
	    super(context);
	}	
	
	@Override
	public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
	    // Shifted right by two because a MeasureSpec keeps its mode in the top two bits; AT_MOST
	    // lets ListView sum its rows' heights.
	    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
