/*
 * Pairs each inflated item view with one helper stored in that view's tag, so a recycled view gets
 * its helper back instead of being inflated again. Child views are looked up by id once and
 * cached, and the chained setters all reach them through getView(id). The image setters hand URLs
 * to FinalBitmap, using a placeholder from setDefaultImage when one was set.
 */
package com.raldefen.onlinefinance.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.frame.controller.bitmap.FinalBitmap;

/**
 * 列表条目的ViewHolder：缓存条目内的子View，提供常用的设置方法
 */
public class BaseAdapterHelper {
    /**
     * Cache keyed by view id; an id that is not found is stored as null, so findViewById is tried
     * again on the next lookup.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View convertView;
    /**
     * Updated on every reuse by get; it is -1 when the caller uses the four-argument get.
     */
    private int position;
    /**
     * 0 means no placeholder; once set, it stays for later bindings of the same recycled row.
     */
    private int defaultImageRes;
    /** 条目当前关联的数据对象（EnhancedQuickAdapter用来判断是否需要刷新） */
    public Object associatedObject;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is what lets get recover the helper from a recycled view.
        convertView.setTag(this);
    }

    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        return get(context, convertView, parent, layoutId, -1);
    }

    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        // The recycled view must have been created by this class; a tag of any other type makes
        // this cast throw.
        BaseAdapterHelper existing = (BaseAdapterHelper) convertView.getTag();
        existing.position = position;
        return existing;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view, or a
        // ClassCastException appears at the call site.
        return (T) view;
    }

    public View getView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setTextColorRes(int viewId, int textColorRes) {
        // Resolves the color resource to a color int, then reuses setTextColor.
        return setTextColor(viewId, context.getResources().getColor(textColorRes));
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        // false maps to GONE, not INVISIBLE, so the hidden view takes no space.
        return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public BaseAdapterHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 之后setImageUrl加载中/失败时显示的图片
     */
    public BaseAdapterHelper setDefaultImage(int imageRes) {
        defaultImageRes = imageRes;
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        ImageView view = getView(viewId);
        if (defaultImageRes != 0) {
            // Showing the placeholder at once keeps a recycled ImageView from displaying the
            // previous row's picture while the new one loads.
            view.setImageResource(defaultImageRes);
            FinalBitmap.create(context).display(view, imageUrl, defaultImageRes, defaultImageRes);
        } else {
            FinalBitmap.create(context).display(view, imageUrl);
        }
        return this;
    }

    public BaseAdapterHelper setThumbnailImageUrl(int viewId, String imageUrl) {
        ImageView view = getView(viewId);
        FinalBitmap fb = FinalBitmap.create(context);
        // Uses FinalBitmap's default config, so setDefaultImage has no effect on thumbnails.
        fb.displayThumbnail(view, imageUrl, fb.loadDefautConfig());
        return this;
    }
}
