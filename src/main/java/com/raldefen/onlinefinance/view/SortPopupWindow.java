/*
 * A full-width drop-down list of project type filters (all, credit, mortgage, guarantee). Picking
 * a row closes the popup and reports the row index and its label to the given listener.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 项目类型筛选下拉框：全部、信用、抵押、担保
 */
public class SortPopupWindow extends PopupWindow {
    private static final String[] NAMES = {"全部", "信用", "抵押", "担保"};

    public SortPopupWindow(Context context, final LinkClickMovement listener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes first, even when the listener is null.
                dismiss();
                if (listener != null) {
                    // Row 0 (all) gets onFilterCleared and then also onFilterSelected(0, "全部").
                    // Every other row gets only onFilterSelected.
                    if (position == 0) {
                        listener.onFilterCleared();
                    }
                    listener.onFilterSelected(position, NAMES[position]);
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background. Together with the focusable and outside-touchable settings, a
        // touch outside or the back key dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
