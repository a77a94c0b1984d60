/*
 * Tells subclasses whether a recycled row view now shows a different object than at its last bind.
 * The helper remembers the last bound object, and each bind compares against it before storing the
 * new one.
 */
package com.raldefen.onlinefinance.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * Description: 替代原有的QuickAdapter，用来规避由于ListView重用View所导致的问题
 */
public abstract class EnhancedQuickAdapter<T> extends QuickAdapter<T> {

    public EnhancedQuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public EnhancedQuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    /**
     * 记录item当前关联的对象，并判断关联对象是否发生变化
     *
     * @param helper  helper
     * @param thisObj 当前item对应的对象
     */
    @Override
    protected final void convert(BaseAdapterHelper helper, T thisObj) {
        // True on first use of a view or when equals differs, e.g. binding A then A gives false, A
        // then B gives true.
        boolean shouldRefresh = helper.associatedObject == null || !helper.associatedObject.equals(thisObj);
        helper.associatedObject = thisObj;

        convert(helper, thisObj, shouldRefresh);
    }

    /**
     * 处理界面相关的数据和操作
     *
     * @param helper       helper
     * @param thisObj      当前item对应的对象
     * @param itemIsRecycle 当前item关联的对象是否发生了变化（需要刷新）
     */
    protected abstract void convert(BaseAdapterHelper helper, T thisObj, boolean itemIsRecycle);
}
