/*
 * Overlay with three states: loading with a spinner, failed with a message and a retry button, and
 * hidden. The loading flag records which visible state is current. A tap on the button or anywhere
 * on the root starts loading and notifies the listener. Most public show and hide methods are
 * aliases that forward to showLoading, showLoadFailed, showNoNetwork or hide.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * 加载中 / 加载失败点击重试 的提示视图
 */
public class ReloadTipsView extends FrameLayout implements View.OnClickListener {
    private View rootView;
    private ProgressBar progressBar;
    private TextView tipsText;
    private Button reloadButton;
    /**
     * Message used by showLoadFailed. It starts as the load-failed string resource and is replaced
     * by setTextTip.
     */
    private String failedTip;
    /**
     * True from showLoading until the next failed or hidden state.
     */
    private boolean loading;
    private OnReloadDataListener listener;

    /**
     * 点击重新加载的回调（各界面实现其中之一）
     */
    public interface OnReloadDataListener {
        /**
         * Every method has an empty default, so an implementer overrides whichever one it uses. A
         * tap calls all six in turn.
         */
        default void onReloadData() {
        }

        default void onReload() {
        }

        default void onReloadRequested() {
        }

        default void onReloadClick() {
        }

        default void onReloadClicked() {
        }

        default void reloadData() {
        }
    }

    /**
     * Other names for the same listener type; they add no methods.
     */
    public interface ReloadListener extends OnReloadDataListener {
    }

    public interface OnReloadListener extends OnReloadDataListener {
    }

    public ReloadTipsView(Context context) {
        this(context, null);
    }

    public ReloadTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_reload_tips, this, true);
        rootView = findViewById(R.id.rootView);
        progressBar = (ProgressBar) findViewById(R.id.reload_progress);
        tipsText = (TextView) findViewById(R.id.reload_text);
        reloadButton = (Button) findViewById(R.id.reload_button);
        failedTip = context.getString(R.string.reload_tips_load_failed);
        reloadButton.setOnClickListener(this);
        // The whole root is clickable, so a tap anywhere retries, not only a tap on the button.
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while loading or while the button is hidden. So a retry fires only from
        // the failed state, and repeated taps cannot start a second reload.
        if (loading || reloadButton.getVisibility() != View.VISIBLE) {
            return;
        }
        // Loading is shown first, which sets the flag, so any taps made while the listener reloads
        // are ignored.
        showLoading();
        // All six methods are called. With the empty defaults, only the overridden ones do any
        // work, and a listener that overrides several runs each of them.
        if (listener != null) {
            listener.onReloadData();
            listener.onReload();
            listener.onReloadRequested();
            listener.onReloadClick();
            listener.onReloadClicked();
            listener.reloadData();
        }
    }

    public void setOnReloadDataListener(OnReloadDataListener listener) {
        this.listener = listener;
    }

    public void setTextTip(String tip) {
        failedTip = tip;
        // While loading, the label keeps the loading text; the new tip is stored for the next
        // failed state.
        if (!loading) {
            tipsText.setText(tip);
        }
    }

    public void setBackgroundVisibility(int visibility) {
        // Only the root's background color changes; the overlay's own visibility stays the same.
        rootView.setBackgroundColor(visibility == View.VISIBLE ? 0xFFF5F5F5 : 0);
    }

    // ---- 加载中 ----

    public void showLoading() {
        // This view and its root are both made visible, so the loading state appears even after
        // hide.
        loading = true;
        setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        tipsText.setText(R.string.reload_tips_loading);
    }

    public void showLoadingTips() {
        showLoading();
    }

    public void showLoadingView() {
        showLoading();
    }

    public boolean isLoading() {
        // Also checks this view's visibility, so a loading state hidden from outside through
        // setVisibility reads as not loading.
        return loading && getVisibility() == View.VISIBLE;
    }

    // ---- 加载失败 ----

    private void showFailed(String tip) {
        // Clearing the flag and showing the button is what lets onClick respond to taps again.
        loading = false;
        setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        reloadButton.setVisibility(View.VISIBLE);
        tipsText.setText(tip);
    }

    public void showLoadFailed() {
        showFailed(failedTip);
    }

    public void showReloadTips() {
        showLoadFailed();
    }

    public void showReload() {
        showLoadFailed();
    }

    public void showReloadView() {
        showLoadFailed();
    }

    public void showError() {
        showLoadFailed();
    }

    public void showErrorTips() {
        showLoadFailed();
    }

    /**
     * Shows the same failed state with the retry button and the stored failure message; there is
     * no separate empty message.
     */
    public void showEmptyTips() {
        showLoadFailed();
    }

    public void showFailure() {
        showLoadFailed();
    }

    public void showFailed() {
        showLoadFailed();
    }

    public void onLoadFailed() {
        showLoadFailed();
    }

    public void showNoNetwork() {
        // Uses the no-network string without replacing failedTip, so a later showLoadFailed still
        // shows the stored failure message.
        showFailed(getContext().getString(R.string.reload_tips_no_network));
    }

    public void showNetworkError() {
        showNoNetwork();
    }

    public boolean isReloadShown() {
        // True only in a failed state that is visible.
        return getVisibility() == View.VISIBLE && reloadButton.getVisibility() == View.VISIBLE;
    }

    // ---- 隐藏 ----

    public void hide() {
        // Only this view is hidden. The spinner, text and button keep their current state until
        // the next show call sets them.
        loading = false;
        setVisibility(View.GONE);
    }

    public void hideTips() {
        hide();
    }

    public void hideTipsView() {
        hide();
    }

    public void hideReloadTips() {
        hide();
    }

    public void hideLoading() {
        hide();
    }

    public void dismiss() {
        hide();
    }

    public void dismissTips() {
        hide();
    }

    public void dismissLoading() {
        hide();
    }

    public void showContent() {
        hide();
    }

    public void showContentView() {
        hide();
    }

    public void showLoadSuccess() {
        hide();
    }

    public void onLoadSuccess() {
        hide();
    }

    public void reset() {
        hide();
    }

    public void resetState() {
        hide();
    }
}
