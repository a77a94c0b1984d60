/*
 * Pairs a popup entry's title with an icon resource id. The id is a plain int that stays 0 until
 * setIconRes is called.
 */
package com.raldefen.onlinefinance.bean.bill;

import java.io.Serializable;

public class BillPopup implements Serializable {

    private int iconRes;
    private String title;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
