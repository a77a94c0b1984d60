/*
 * Base dialog that inflates a root layout into its window, keeps that root ViewGroup as
 * contentView, and lets subclasses fill it in initView. The constructor installs the root layout
 * and sets a default width of 280dp. Each call to show applies the stored gravity to the window,
 * then calls initView with contentView, then shows the dialog, so initView runs again on every
 * show. replaceContent swaps the root's children while keeping its padding, and release drops the
 * context and root references.
 */
package com.belvoria.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvoria.dialog.R;

public abstract class IDialog extends Dialog {




    /**
     * Used by the overridden setContentView and by setContentLayout to inflate layouts; release
     * sets it to null.
     */
    protected Context mContext;
    /**
     * 显示位置，默认屏幕中间
     */

    protected int gravity = Gravity.CENTER;
    /**
     * Root view given to the window; replaceContent and getCustomView work on its children.
     */
    protected ViewGroup contentView;
    public abstract void initView(View view) ;

    public IDialog(Context context){
        this(context, 0);
    }
    public IDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // mContext must be assigned first, because the overridden setContentView inflates through
        // it.
        setContentView(R.layout.dialog_root);
        //默认宽280
        setWidth(dip2px(context, 280));
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 280dp at density 2.75
        // gives 770.0 + 0.5 = 770.5, truncated to 770.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the XML root's layout params are not used; width
        // MATCH_PARENT and height WRAP_CONTENT are supplied instead.
        contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(layoutResID, null);
        android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, layoutParams);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // The view must be a ViewGroup, or this cast throws ClassCastException.
        contentView = (ViewGroup) view;
    }


    @Override
    public void show() {
        getWindow().setGravity(gravity);
        initView(contentView);
        super.show();
    }

    /**设置对话框位置
     * @param gravity
     */
    public void setGravity2(int gravity) {
        // Only stored here; the window picks it up at the next show.
        this.gravity = gravity;
    }
    /**设置对话框宽度
     * @param width
     */
    public IDialog setWidth(int width){
        // Height is reset to WRAP_CONTENT, replacing any height set earlier by setSize.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }
    /**设置对话框大小
     * @param width
     * @param height
     */
    public void setSize(int width, int height){
        getWindow().setLayout(width, height);
    }

    public void setContentLayout(int resId) {
        replaceContent(LayoutInflater.from(mContext).inflate(resId, null));
    }

    public void replaceContent(View view) {
        contentView.removeAllViews();
        // The root's padding is read before the swap and set again afterwards, so the new child
        // keeps the same insets.
        int l = contentView.getPaddingLeft();
        int t = contentView.getPaddingTop();
        int r = contentView.getPaddingRight();
        int b = contentView.getPaddingBottom();
        // The new child fills the root in both directions.
        contentView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setPadding(l, t, r, b);
    }

    /**
     * 获取自定义控件
     *
     * @return View
     */
    public View getCustomView(){
        // Returns the first child, which after replaceContent is the view it added; returns null
        // when the root is empty or after release.
        if(contentView != null && contentView.getChildCount()>0)
            return contentView.getChildAt(0);
        return null;
    }

    /**
     * 设置出现和退出的动画
     *
     * @param resId
     */
    public void setWindowAnimation(int resId){
        getWindow().setWindowAnimations(resId);
    }

    protected void clearCacheView(){
        release();
    }

    protected void release(){
        // After this, replaceContent throws NullPointerException and show passes null to initView.
        mContext = null;
        contentView = null;
    }

}
