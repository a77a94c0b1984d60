/*
 * Shows a one-time full-screen guide on the invest page, keyed in the shared preferences, and
 * reports the user's choice through InvestGuideListener. With buttons, a tap on view_right reports
 * true, a tap elsewhere on the content reports false, and either one closes the guide. Without
 * buttons, the first tap swaps the background to a filter image and the second tap closes the
 * guide. Closing marks the key guided, so the guide is not built again.
 */
package com.raldefen.onlinefinance.ui.fragment.a;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.ScreenUtils;
import com.raldefen.onlinefinance.util.SharedPreference;

public class InvestGuidePopup implements View.OnClickListener {

    protected PopupWindow popupWindow;
    protected View rootView;
    protected String key;
    protected SharedPreference preference = SharedPreference.getInstance();

    private View contentView;
    private InvestGuideListener listener;
    private boolean withButtons;
    private boolean isRight;

    private int clickCount = 0;

    public InvestGuidePopup(String key, View rootView,  boolean withButtons, boolean isRight, InvestGuideListener listener) {
        this.key = key;
        this.rootView = rootView;
        this.listener = listener;
        this.withButtons = withButtons;
        this.isRight = isRight;
    }

    /**
     * The first call builds and shows the window if the key is not yet guided; any later call
     * dismisses instead. dismiss never clears popupWindow, so each instance shows its window at
     * most once. If the key is already guided, popupWindow stays null and no call does anything.
     */
    public void show() {
        if (popupWindow == null) {
            if (!TextUtils.isEmpty(key) && !preference.isGuided(key)) {
                popupWindow = new PopupWindow();
                Context ctx = rootView.getContext();
                RelativeLayout rootLayout = new RelativeLayout(ctx);
                LinearLayout contentLayout = new LinearLayout(ctx);
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                rootLayout.addView(contentLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The inflated content is sized to the full window and centred horizontally, so it
                // receives every tap.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getWindowWidth(ctx), ScreenUtils.getWindowHeight(ctx));
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                contentView = LayoutInflater.from(ctx).inflate(R.layout.guide_invest_content, null);

                View viewRight = contentView.findViewById(R.id.view_right);
                contentView.setOnClickListener(this);
                // With buttons, the layout must contain view_right, and onClick tells taps apart
                // by id. Without buttons, the background shows the pledge or credit picture
                // depending on isRight.
                if (withButtons) {
                    viewRight.setOnClickListener(this);
                } else {
                    contentView.setBackgroundResource(isRight ? R.drawable.bg_guide_pledge : R.drawable.bg_guide_credit);
                }
                rootLayout.addView(contentView, params);
                popupWindow.setContentView(rootLayout);
                // 填充整个屏幕
                popupWindow.setWidth(ScreenUtils.getWindowWidth(ctx));
                popupWindow.setHeight(ScreenUtils.getWindowHeight(ctx));
                popupWindow.setFocusable(true);
                // 禁止PopupWindow在不可用区域的自动重新定位
                popupWindow.setClippingEnabled(false);

                popupWindow.update();
                popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        } else {
            this.dismiss();
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            if (!TextUtils.isEmpty(key)) {
                preference.setIsGuided(key);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (withButtons) {
            switch (v.getId()) {
                case R.id.view_right:
                    if (withButtons) {
                        // The callback is posted 10 ms later, so it runs after the dismiss below
                        // has closed the window.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null)
                                    listener.onChoiceSelected(true);
                            }
                        }, 10);
                    }
                    break;
                default:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onChoiceSelected(false);
                        }
                    }, 10);

            }
            dismiss();//有按钮时，点击后直接关闭
        } else {
            // On the first tap clickCount is 0, so only the background changes and the count
            // becomes 1. On the second tap the count is 1, so the window is dismissed, the
            // background is set again and the count becomes 2.
            if (clickCount > 0) {
                dismiss();//没有按钮时则要点击两次后关闭
            }
            contentView.setBackgroundResource(R.drawable.bg_guide_filter);
            clickCount++;
        }
    }

    public interface InvestGuideListener {
        void onChoiceSelected(boolean success);
    }

}
