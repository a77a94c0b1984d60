/*
 * Builds a full-width drop-down from an array of labels, one centred text row per label, stacked
 * vertically. A tap highlights that row, reports its position and label to the listener, and
 * closes the popup. Closing by any route, tap or outside touch, ends in the listener's dismiss
 * callback. The two public constructors choose a fixed label pair; subclasses pass their own
 * labels through the protected constructor.
 */
package com.raldefen.onlinefinance.ui.activity.my.pupup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 账单 / 计划的查看方式下拉框。账单页为「账单(时间)」「账单(项目)」；
 * 计划页（billMode 为 false）为「按日查看」「按月查看」。选中后回调序号和名称，关闭时回调 dismiss。
 */
public class BillTypePopup extends PopupWindow implements PopupWindow.OnDismissListener {

    public interface OnTypeSelectListener {
        void onTypeSelected(int type, String name);

        void dismiss();
    }

    private static final String[] BILL_TYPES = {"账单(时间)", "账单(项目)"};
    private static final String[] VIEW_TYPES = {"按日查看", "按月查看"};

    private final OnTypeSelectListener listener;
    /**
     * Row views in label order, kept so setSelectedIndex can recolour them later.
     */
    private final TextView[] items;

    public BillTypePopup(Context context, OnTypeSelectListener listener) {
        this(context, listener, true);
    }

    public BillTypePopup(Context context, OnTypeSelectListener listener, boolean billMode) {
        this(context, listener, billMode ? BILL_TYPES : VIEW_TYPES);
    }

    /** 其他下拉框（标题、筛选）传入自己的项名 */
    protected BillTypePopup(Context context, OnTypeSelectListener listener, final String[] names) {
        super(context);
        this.listener = listener;
        items = new TextView[names.length];
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Padding is 12 density-independent pixels converted to pixels, e.g. 36 px on a screen
        // with density 3.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order inside a tap: recolour first, then report the selection, then close.
                    // Closing triggers onDismiss, so the listener gets onTypeSelected followed by
                    // dismiss.
                    setSelectedIndex(index);
                    BillTypePopup.this.listener.onTypeSelected(index, names[index]);
                    BillTypePopup.super.dismiss();
                }
            });
            items[i] = item;
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a non-null background lets an outside touch or the
        // back key close the popup. Such a close reports only dismiss, with no selection.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(this);
        // The first row starts highlighted, whatever the caller's current choice is, until
        // setSelectedIndex or setSelectedType is called.
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; i < items.length; i++) {
            // The matching row turns green and all other rows dark grey. An index outside
            // 0..length-1 leaves every row grey.
            items[i].setTextColor(i == index ? Color.parseColor("#1ECC6E") : Color.parseColor("#333333"));
        }
    }

    /** 计划页用查看方式（0 按日，1 按月）标出当前项 */
    public void setSelectedType(int type) {
        // Types map straight to row positions, so 1 (monthly) highlights the second row.
        setSelectedIndex(type);
    }

    @Override
    public void onDismiss() {
        // Runs on every close, including the close that follows a tap.
        listener.dismiss();
    }
}
