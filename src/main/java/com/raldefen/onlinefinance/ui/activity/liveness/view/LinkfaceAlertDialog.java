/*
 * Wraps a platform Dialog around an inflated layout with a title and up to two buttons, configured
 * through chained calls. build() must run first, because it inflates the views and creates the
 * dialog that every setter and show() touch. Setters only set texts and handlers and record which
 * parts were requested. show() then decides which buttons are visible and which background each
 * one gets, and only after that displays the dialog.
 */
package com.raldefen.onlinefinance.ui.activity.liveness.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class LinkfaceAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView titleView;
    private Button okButton, cancelButton;
    private Display display;

    /**
     * Flags record what the chained setters asked for; updateButtons reads them to choose
     * visibility and backgrounds.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;

    public LinkfaceAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressWarnings("deprecation")
    public LinkfaceAlertDialog build() {
        // Inflated with a null parent, so the root's own layout params are not applied; bgLayout
        // is given explicit ones below.
        View view = LayoutInflater.from(context).inflate(
                R.layout.linkface_activity_liveness_dialog, null);
        bgLayout = (LinearLayout)view.findViewById(R.id.lLayout_bg);
        titleView = (TextView)view.findViewById(R.id.dialog_title);
        // All three start hidden; only updateButtons, run from show(), makes any of them visible.
        titleView.setVisibility(View.GONE);
        cancelButton = (Button)view.findViewById(R.id.dialog_cancel);
        cancelButton.setVisibility(View.GONE);
        okButton = (Button)view.findViewById(R.id.dialog_ok);
        okButton.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // Panel width is 85% of the display width, so 1080 px gives 918; height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int)(display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        bgLayout.setLayoutParams(params);
        return this;
    }

    public LinkfaceAlertDialog setTitle(String title) {
        hasTitle = true;
        // An empty string gets a built-in default title; any other value, including null, is
        // passed to setText as given.
        if ("".equals(title)) {
            titleView.setText("提示");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public LinkfaceAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * listener must be non-null; it is called before the dialog is dismissed.
     */
    public LinkfaceAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        hasPositive = true;

        if ("".equals(text)) {
            okButton.setText("确认");
        } else {
            okButton.setText(text);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                // After dismissing, the dialog reference is cleared, so isShowing reports false
                // from then on.
                dialog.dismiss();
                dialog = null;
            }
        });
        return this;
    }

    public LinkfaceAlertDialog setNegativeButton(String text,
                                         final View.OnClickListener listener) {
        hasNegative = true;

        if ("".equals(text)) {
            cancelButton.setText("取消");
        } else {
            cancelButton.setText(text);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            // Same order as the positive button: the listener first, then dismiss, then the dialog
            // reference is cleared.
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
                dialog = null;
            }
        });
        return this;
    }

    private void updateButtons() {
        // hasMessage stays false throughout this class, so this check and the next together make
        // the title visible whether or not setTitle was called; without setTitle it shows the
        // layout's own text.
        if (!(hasTitle || hasMessage)) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }
        // With no buttons configured, the OK button is shown alone with a plain dismiss handler,
        // which, unlike the configured handlers, keeps the dialog reference.
        if (!hasPositive && !hasNegative) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setBackgroundResource(R.drawable.linkface_alertdialog_single_selector);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Both buttons are shown: OK takes the right-side background and cancel the left.
        if (hasPositive && hasNegative) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setBackgroundResource(R.drawable.linkface_alertdialog_right_selector);

            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setBackgroundResource(R.drawable.linkface_alertdialog_left_selector);
        }
        // A single configured button takes the full-width single background.
        if (hasPositive && !hasNegative) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setBackgroundResource(R.drawable.linkface_alertdialog_single_selector);
        }
        if (!hasPositive && hasNegative) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setBackgroundResource(R.drawable.linkface_alertdialog_single_selector);
        }
    }

    public void show() {
        // Visibility is settled just before display, so the setters may be called in any order
        // after build().
        updateButtons();
        dialog.show();
    }

    public boolean isShowing() {
        // dialog is null after a configured button has been clicked, which reads as not showing.
        return dialog != null ? dialog.isShowing() : false;
    }
}
