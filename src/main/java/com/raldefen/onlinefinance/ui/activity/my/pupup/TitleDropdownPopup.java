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
 * 账单页标题下拉框：「账单(日期)」「账单(项目)」两项，选中后回调序号和名称。
 */
public class TitleDropdownPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    public interface TitleSelectListener {
        void onTitleSelect(int index, String name);

        void dismiss();
    }

    private static final String[] TITLES = {"账单(日期)", "账单(项目)"};

    private final TitleSelectListener listener;
    private final TextView[] items = new TextView[TITLES.length];

    public TitleDropdownPopup(Context context, TitleSelectListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    TitleDropdownPopup.this.listener.onTitleSelect(index, TITLES[index]);
                    TitleDropdownPopup.super.dismiss();
                }
            });
            items[i] = item;
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(this);
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; i < items.length; i++) {
            items[i].setTextColor(i == index ? Color.parseColor("#1ECC6E") : Color.parseColor("#333333"));
        }
    }

    @Override
    public void onDismiss() {
        listener.dismiss();
    }
}
