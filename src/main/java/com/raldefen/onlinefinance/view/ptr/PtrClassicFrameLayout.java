/*
 * Keeps all of PtrFrameLayout's touch handling and only adds two setters, each of which records
 * its value in a field of this class.
 */
package com.raldefen.onlinefinance.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 经典样式的下拉刷新容器
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    /**
     * Set by the caller as given; this class reads it in none of the shown methods.
     */
    private boolean enabledNextPtrAtOnce;
    /**
     * Accepts any object, null included.
     */
    private Object lastUpdateTimeRelateObject;

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 刷新结束后是否允许立即再次下拉 */
    public void setEnabledNextPtrAtOnce(boolean enable) {
        this.enabledNextPtrAtOnce = enable;
    }

    /** 用于区分“上次更新时间”的对象 */
    public void setLastUpdateTimeRelateObject(Object object) {
        this.lastUpdateTimeRelateObject = object;
    }
}
