/*
 * Full-width popup with two spinners, product type and status, plus a confirm button. Each spinner
 * holds "unlimited" at position 0, so confirming reports each position minus one: -1 means
 * unlimited, otherwise the value is the list index. The date bounds are shown as text only when
 * both are positive, and startDate and endDate are handed back unchanged. The listener gets
 * onFilterOpened during construction, onFilterChanged on confirm, and onFilterDismissed on every
 * dismissal, including the one confirm performs.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldefen.onlinefinance.util.DateUtil;

/**
 * 我的投资筛选：标的类型、状态，确定后回调（下标小于0为不限）
 */
public class FilterPopup extends PopupWindow {
    private static final String[] PRODUCT_TYPES = {"不限", "散标", "智能投", "债权转让"};
    private static final String[] STATUS_TYPES = {"不限", "投标中", "回款中", "已回款"};

    public interface FilterListener {
        void onFilterChanged(int productTypeIndex, int statusTypeIndex, long startDate, long endDate);

        void onFilterOpened();

        void onFilterDismissed();
    }

    /**
     * @param productType 当前标的类型（0不限，否则为下标+1）
     * @param statusType  当前状态（0不限，否则为下标+1）
     * @param creditorSwitchOn 是否显示债权转让类型
     */
    public FilterPopup(Context context, int mode, long minDate, long maxDate, int productType, int statusType,
                       final long startDate, final long endDate, final FilterListener listener, boolean creditorSwitchOn) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        // Without the creditor switch the last product type is dropped, leaving three entries; a
        // requested productType of 3 is then clamped to 2 by spinner().
        String[] products = creditorSwitchOn ? PRODUCT_TYPES : new String[]{PRODUCT_TYPES[0], PRODUCT_TYPES[1], PRODUCT_TYPES[2]};
        final Spinner productSpinner = spinner(context, layout, "标的类型", products, productType);
        final Spinner statusSpinner = spinner(context, layout, "状态", STATUS_TYPES, statusType);
        if (minDate > 0 && maxDate > 0) {
            TextView range = new TextView(context);
            range.setText("可选时间：" + DateUtil.formatStr(minDate, DateUtil.DATE_FORMAT2) + " 至 "
                    + DateUtil.formatStr(maxDate, DateUtil.DATE_FORMAT2));
            layout.addView(range);
        }
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Example: "unlimited" at position 0 reports -1, and the entry at position 2
                    // reports 1.
                    listener.onFilterChanged(productSpinner.getSelectedItemPosition() - 1,
                            statusSpinner.getSelectedItemPosition() - 1, startDate, endDate);
                }
            }
        });
        layout.addView(confirm);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable together with outside-touchable lets a tap outside
        // close the popup, and focusable lets it receive keys such as back.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onFilterDismissed();
                }
            }
        });
        // Fires from the constructor, not when the popup is actually shown.
        if (listener != null) {
            listener.onFilterOpened();
        }
    }

    private static Spinner spinner(Context context, LinearLayout parent, String label, String[] items, int selected) {
        TextView title = new TextView(context);
        title.setText(label);
        parent.addView(title);
        Spinner spinner = new Spinner(context);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, items));
        // Clamps the requested position into 0..items.length-1, so a negative value selects
        // "unlimited" and too large a value selects the last entry.
        spinner.setSelection(Math.max(0, Math.min(selected, items.length - 1)));
        parent.addView(spinner);
        return spinner;
    }
}
