/*
 * Stores a single hot flag, false by default, behind a getter and setter.
 */
package com.raldefen.onlinefinance.bean.operate;

public class MisBean {

    private boolean existsHot;

    public boolean isExistsHot() {
        return existsHot;
    }

    public void setExistsHot(boolean existsHot) {
        this.existsHot = existsHot;
    }
}
