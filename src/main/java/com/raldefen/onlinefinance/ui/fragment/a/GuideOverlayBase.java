/*
 * Base for multi-step guide overlays. A subclass calls one of the show methods with an anchor view
 * and gets back an empty full-screen FrameLayout, to which it adds its own markers. Each show
 * method inflates a layout with the application context, wraps it in a new focusable,
 * screen-filling PopupWindow, and shows it centred in the anchor's window. The popup, the
 * preference store and the step counter live here so that subclass click handling and finishGuide
 * can reach them.
 */
package com.raldefen.onlinefinance.ui.fragment.a;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.SharedPreference;

/**
 * 导航页的流程
 * 显示一个全屏的导航页
 * 点击后显示另一个导航页或者
 * 点击某个控件显示详细的引导信息
 */
public abstract class GuideOverlayBase {

    protected SharedPreference preference = SharedPreference.getInstance();
    protected PopupWindow popupWindow;//用于显示导航页引导信息

    protected int currentStep = 0;//导航的步骤 默认为第1步

    public abstract void prepare();

    /**
     * The skip button in showGuide and showGuideWithoutImage calls this, so implementations must
     * dismiss popupWindow themselves.
     */
    public abstract void finishGuide();

    /**
     * 显示导航页引导信息的容器
     */
    public FrameLayout showGuide(View anchor) {
        // Each call replaces popupWindow with a new window and does not dismiss the previous one,
        // so only the newest window can be reached through this field.
        popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(OnLineApplication.getContext()).inflate(R.layout.app_guide_container, null);
        FrameLayout container = (FrameLayout) contentView.findViewById(R.id.guideContainer);
        ImageView iv_skip = (ImageView) contentView.findViewById(R.id.ivSkip);
        iv_skip.setVisibility(View.VISIBLE);
        iv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.update();
        // The anchor only supplies the window. With Gravity.CENTER and zero offsets, the
        // match_parent popup covers that whole window. The anchor must already be attached to a
        // window.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return container;
    }

    /**
     * 显示导航页引导信息的容器
     */
    public FrameLayout showGuideWithoutImage(View anchor) {
        popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(OnLineApplication.getContext()).inflate(R.layout.app_guide_container_without_tiaoguo_img, null);
        FrameLayout container = (FrameLayout) contentView.findViewById(R.id.guideContainer);
        ImageView iv_skip = (ImageView) contentView.findViewById(R.id.ivSkip);
        // The skip button is hidden here but still gets the finishGuide listener.
        iv_skip.setVisibility(View.GONE);
        iv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return container;
    }


    /**
     * 显示导航页引导信息的容器
     */
    public FrameLayout showPlainGuide(View anchor) {
        // Unlike showGuide, this leaves the skip button in the same layout as the layout defines
        // it, with no click listener.
        popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(OnLineApplication.getContext()).inflate(R.layout.app_guide_container, null);
        FrameLayout container = (FrameLayout) contentView.findViewById(R.id.guideContainer);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return container;
    }

}
