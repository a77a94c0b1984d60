/*
 * A title bar inflated from a layout, with a back button, title text, right button and loading
 * spinner. On creation it fills the title from the hosting Activity's title. A back tap is offered
 * first to a BackCallListener, then to a BackCallback, and the Activity finishes only if neither
 * claims it. The title, right button and loading state are changed afterwards through setters and
 * getters.
 */
package com.raldefen.onlinefinance.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * 通用标题栏：返回按钮、标题、右侧按钮/图标
 */
public class TitleView extends FrameLayout implements View.OnClickListener {
    private Button backBtn;
    private Button rightBtn;
    private TextView titleTv;
    private ProgressBar loadingView;
    /**
     * Both back hooks can be set at once; the listener is asked before the callback.
     */
    private BackCallListener backCallListener;
    private BackCallback backCallback;

    /**
     * 返回键拦截：任一方法返回true表示已处理，不再关闭界面
     */
    public interface BackCallListener {
        /**
         * Every method defaults to false, so an implementation overrides only the one it needs.
         * The interface has no abstract method, so it cannot be a lambda target and needs an
         * anonymous class.
         */
        default boolean onBack() {
            return false;
        }

        default boolean onBackCall() {
            return false;
        }

        default boolean handleBack() {
            return false;
        }

        default boolean handleBackClick() {
            return false;
        }
    }

    public interface BackCallback {
        /**
         * The same default-false pattern as BackCallListener, with three methods, and the same
         * need for an anonymous class.
         */
        default boolean onBack() {
            return false;
        }

        default boolean onBackCall() {
            return false;
        }

        default boolean onBackClick() {
            return false;
        }
    }

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout's views directly to this FrameLayout. The four ids below must exist
        // in R.layout.view_title, or a null lookup fails on first use.
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        backBtn = (Button) findViewById(R.id.btnBack);
        rightBtn = (Button) findViewById(R.id.right_btn);
        titleTv = (TextView) findViewById(R.id.txtTitle);
        loadingView = (ProgressBar) findViewById(R.id.title_loading);
        backBtn.setOnClickListener(this);
        // Sets white only when XML gave no background.
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        Activity activity = getActivity();
        // Skipped in the layout editor preview. A title set from code later replaces this one.
        if (activity != null && activity.getTitle() != null && !isInEditMode()) {
            titleTv.setText(activity.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener.
        if (v == backBtn) {
            // The methods run in order and stop at the first true. For example, if onBack returns
            // true, the other methods are not called and the Activity stays open.
            if (backCallListener != null
                    && (backCallListener.onBack() || backCallListener.onBackCall()
                    || backCallListener.handleBack() || backCallListener.handleBackClick())) {
                return;
            }
            if (backCallback != null
                    && (backCallback.onBack() || backCallback.onBackCall() || backCallback.onBackClick())) {
                return;
            }
            // Reached only when no hook returned true; if the context chain has no Activity,
            // nothing happens.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        // Unwraps nested ContextWrappers until an Activity turns up. Returns null for a chain
        // without one, such as the application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Replaces any earlier listener; null removes it.
     */
    public void setOnBackCall(BackCallListener listener) {
        this.backCallListener = listener;
    }

    public void setOnBackCall(BackCallback callback) {
        this.backCallback = callback;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setTitle(int resId) {
        titleTv.setText(resId);
    }

    /**
     * Returns the displayed text, whether a setter or the Activity title supplied it.
     */
    public String getTitleString() {
        return titleTv.getText().toString();
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public Button getBackBtn() {
        return backBtn;
    }

    public Button getRightBtn() {
        return rightBtn;
    }

    /**
     * Only toggles the spinner; the title text stays visible.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setTitleBackGround(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * Sets a color despite the name; setTitleBackGround takes a resource id instead.
     */
    public void setBackGroup(int color) {
        setBackgroundColor(color);
    }

}
