package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;
import java.util.List;

public class ActivityListBean implements Serializable {

    private List<Object> items;

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }
}
