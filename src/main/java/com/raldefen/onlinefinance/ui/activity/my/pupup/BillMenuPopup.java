/*
 * Wraps BillFilterPopup so that callers implement OnMenuItemSelectListener instead of
 * MenuSelectListener. Index and menu bean pass through unchanged, and the menu list goes to the
 * parent as is.
 */
package com.raldefen.onlinefinance.ui.activity.my.pupup;

import android.content.Context;

import com.raldefen.onlinefinance.bean.bill.BillMenuBean;

import java.util.ArrayList;

/**
 * 账单筛选下拉菜单：每个 BillMenuBean 一项，选中后回调序号和菜单项（即 BillFilterPopup，换了回调名）。
 */
public class BillMenuPopup extends BillFilterPopup {

    public interface OnMenuItemSelectListener {
        void onMenuItemSelect(int index, BillMenuBean menu);
    }

    public BillMenuPopup(Context context, final OnMenuItemSelectListener listener, ArrayList<BillMenuBean> menus) {
        super(context, new MenuSelectListener() {
            @Override
            public void onMenuSelected(int index, BillMenuBean menu) {
                // Forwards exactly what the parent delivers: the row position and the bean at that
                // position.
                listener.onMenuItemSelect(index, menu);
            }
        }, menus);
    }
}
