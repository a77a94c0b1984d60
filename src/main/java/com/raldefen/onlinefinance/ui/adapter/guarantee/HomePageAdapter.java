/*
 * Wraps each TwoLineAdapter row (title over borrower, time and status) in a horizontal
 * LinearLayout with a red NEW label to its right. The holder, kept as the wrapper's tag, stores
 * the inner row so a recycled wrapper hands it back to TwoLineAdapter for rebinding.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.guarantee_cpy.OneSelfHomePageItemBean;

import java.util.List;

/**
 * The projects on a guarantor's home page: title, time, borrower and status, with a "new" mark
 * the page hides once the row was opened.
 */
public class HomePageAdapter extends TwoLineAdapter<OneSelfHomePageItemBean> {

    public HomePageAdapter(Context context, List<OneSelfHomePageItemBean> list) {
        super(context, list);
    }

    @Override
    CharSequence title(OneSelfHomePageItemBean item) {
        return item.title;
    }

    @Override
    CharSequence detail(OneSelfHomePageItemBean item) {
        return item.userName + "  " + item.titleTime + "  " + item.projectStatusDesc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            holder = new ViewHolder();
            // The wrapper is passed as parent only for layout parameters; the row is then added
            // with width 0 and weight 1 so it fills the space the label leaves.
            holder.content = super.getView(position, null, row);
            row.addView(holder.content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView newIcon = new TextView(context);
            newIcon.setText("NEW");
            newIcon.setTextColor(Color.RED);
            row.addView(newIcon);
            holder.newIconView = newIcon;
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The result is ignored: given a non-null view, TwoLineAdapter rebinds and returns
            // that same view.
            super.getView(position, holder.content, (ViewGroup) convertView);
        }
        return convertView;
    }

    /**
     * newIconView is public so outside code can show or hide the label; the adapter leaves it
     * visible as created.
     */
    public static class ViewHolder {
        public View newIconView;
        View content;
    }
}
