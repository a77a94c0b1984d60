/*
 * Wraps a list of ActiveBean items; getItems returns the stored list itself, not a copy, and
 * returns null until setItems runs.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;
import java.util.List;

public class ActivityListBean implements Serializable {

    private List<ActiveBean> items;

    public List<ActiveBean> getItems() {
        return items;
    }

    public void setItems(List<ActiveBean> items) {
        this.items = items;
    }
}
