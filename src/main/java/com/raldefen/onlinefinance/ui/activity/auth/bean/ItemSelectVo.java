/*
 * One entry of a choice list: a display name, a numeric id, an optional attached value and a
 * selected flag. ItemSelectDialog reads the flag to pre-check a row and rewrites it on every
 * choice.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

public class ItemSelectVo implements Serializable {

    private int id;
    private String name;
    /**
     * No constructor sets this, so it stays null unless setObjeValue is called.
     */
    private Object objeValue;
    /**
     * After a click in ItemSelectDialog, only the clicked entry of the list holds true.
     */
    private boolean selected;

    public ItemSelectVo() {
    }

    public ItemSelectVo(String name, int id, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }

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

    public Object getObjeValue() {
        return objeValue;
    }

    public void setObjeValue(Object objeValue) {
        this.objeValue = objeValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
