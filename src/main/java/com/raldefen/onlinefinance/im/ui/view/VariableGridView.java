/*
 * A grid fixed at three columns with 5dp gaps in both directions and a transparent selector, all
 * set once at construction.
 */
package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ScrollViewGridView;

public class VariableGridView extends ScrollViewGridView {

    public VariableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // getCount is read before the adapter is installed, so passing null throws here.
        setColumnsNum(adapter.getCount());
        super.setAdapter(adapter);
    }

    public void setColumnsNum(int number) {

    }

    private void init() {
        setVerticalSpacing(Tools.dip2px(5.0F));
        setHorizontalSpacing(Tools.dip2px(5.0F));
        setNumColumns(3);
        setSelector(new ColorDrawable(0));
    }

}
