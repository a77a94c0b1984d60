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

import com.raldefen.onlinefinance.bean.bill.BillMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单筛选（按类型）下拉菜单：每个 BillMenuBean 一项，选中后回调序号和菜单项。
 */
public class BillFilterPopup extends PopupWindow {

    public interface MenuSelectListener {
        void onMenuSelected(int index, BillMenuBean menu);
    }

    private final MenuSelectListener listener;
    private final ArrayList<BillMenuBean> menuList;
    private final List<TextView> items = new ArrayList<>();

    public BillFilterPopup(Context context, MenuSelectListener listener, final ArrayList<BillMenuBean> menus) {
        super(context);
        this.listener = listener;
        this.menuList = menus;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                final int index = i;
                TextView item = new TextView(context);
                item.setText(menus.get(i).getTitle());
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding, padding, padding, padding);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedIndex(index);
                        BillFilterPopup.this.listener.onMenuSelected(index, menus.get(index));
                        dismiss();
                    }
                });
                items.add(item);
                content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setTextColor(i == index ? Color.parseColor("#1ECC6E") : Color.parseColor("#333333"));
        }
    }

    public ArrayList<BillMenuBean> getMenuList() {
        return menuList;
    }
}
