/*
 * A project type tag with a numeric id and a display name; it is filled as part of MarkInfo's list
 * and shown by MarkAdapter.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.model;

import java.io.Serializable;

/**
 * 自动担保的项目类型标签
 */
public class MarkItem implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
