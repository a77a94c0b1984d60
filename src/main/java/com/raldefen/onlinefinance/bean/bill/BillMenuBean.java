/*
 * Pairs a menu title with a type value, both kept as text and null until set. Nothing here checks
 * the type against a fixed set.
 */
package com.raldefen.onlinefinance.bean.bill;

import java.io.Serializable;

public class BillMenuBean implements Serializable {

    private String title;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
