/*
 * Normal transcript mode scrolls newly added items into view only while the list's last item is
 * already visible.
 */
package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MListView extends ListView {

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
	}
	
}
