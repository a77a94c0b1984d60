/*
 * Adapts the base type popup to a list of menu beans. Each bean's title becomes one row, in list
 * order. A row tap is turned back into the bean at the same position.
 */
package com.raldefen.onlinefinance.ui.activity.my.pupup;

import android.content.Context;

import com.raldefen.onlinefinance.bean.bill.BillMenuBean;

import java.util.ArrayList;

/**
 * 账单筛选（按类型）下拉菜单：每个 BillMenuBean 一项，选中后回调序号和菜单项。
 */
public class BillFilterPopup extends BillTypePopup {

    public interface MenuSelectListener {
        void onMenuSelected(int index, BillMenuBean menu);
    }

    private final ArrayList<BillMenuBean> menuList;

    public BillFilterPopup(Context context, final MenuSelectListener listener, final ArrayList<BillMenuBean> menus) {
        super(context, new OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int type, String name) {
                // The base popup passes the row position as type, and titles are built in menus
                // order, so the same index picks the tapped bean.
                listener.onMenuSelected(type, menus.get(type));
            }

            @Override
            public void dismiss() {
            }
        }, titles(menus));
        this.menuList = menus;
    }

    private static String[] titles(ArrayList<BillMenuBean> menus) {
        // A null menu list gives a zero-length array, so the popup shows no rows and this callback
        // can never fire.
        String[] titles = new String[menus == null ? 0 : menus.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menus.get(i).getTitle();
        }
        return titles;
    }

    public ArrayList<BillMenuBean> getMenuList() {
        return menuList;
    }
}
