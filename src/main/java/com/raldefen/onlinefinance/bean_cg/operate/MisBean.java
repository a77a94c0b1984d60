/*
 * Holds a single red-dot indicator flag, false by default.
 */
package com.raldefen.onlinefinance.bean_cg.operate;

public class MisBean {
    // 是否存在红点
    private boolean existsHot;

    public boolean isExistsHot() {

        return existsHot;
    }

    public void setExistsHot(boolean existsHot) {
        this.existsHot = existsHot;
    }
}
