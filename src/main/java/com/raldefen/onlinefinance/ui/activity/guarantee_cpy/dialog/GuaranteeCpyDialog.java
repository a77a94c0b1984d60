/*
 * Asks the user to type a replacement name in a dialog whose whole layout is built in code. create
 * makes the dialog, setListener hooks up the confirm button, showWithTitle opens it with a fresh
 * title and no error, and showError marks a rejected entry while the dialog stays open. The dialog
 * never dismisses itself on confirm, so the listener decides whether to close it or to call
 * showError.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 昵称、微担保公司名称含敏感词时，要求用户重新填写的弹窗
 */
public class GuaranteeCpyDialog extends Dialog {

    public interface GuaranteeCpyListener {
        /**
         * code is the value given to create, passed back unchanged so one listener can tell apart
         * dialogs opened for different fields.
         */
        void onSensitiveEdit(String correctName, int code);
    }

    private final int code;
    private final TextView tvTitle;
    private final TextView tvError;
    private final EditText etName;
    private GuaranteeCpyListener listener;

    private GuaranteeCpyDialog(Activity activity, String title, int code, String tips) {
        super(activity);
        this.code = code;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels; on a screen with density 2.0 the padding is 32 px on each side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        tvTitle = new TextView(activity);
        tvTitle.setText(title);
        TextView tvTips = new TextView(activity);
        tvTips.setText(tips);
        etName = new EditText(activity);
        tvError = new TextView(activity);
        tvError.setTextColor(Color.RED);
        tvError.setVisibility(View.GONE);
        Button btnConfirm = new Button(activity);
        btnConfirm.setText("确定");
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing. The typed name is trimmed, so "  abc
                // " arrives as "abc".
                if (listener != null) {
                    listener.onSensitiveEdit(etName.getText().toString().trim(), GuaranteeCpyDialog.this.code);
                }
            }
        });
        root.addView(tvTitle);
        root.addView(tvTips);
        root.addView(etName);
        root.addView(tvError);
        root.addView(btnConfirm);
        setContentView(root);
    }

    public static GuaranteeCpyDialog create(Activity activity, String title, int code, String tips) {
        return new GuaranteeCpyDialog(activity, title, code, tips);
    }

    public void setListener(GuaranteeCpyListener listener) {
        this.listener = listener;
    }

    public void showWithTitle(String title) {
        tvTitle.setText(title);
        // Hides an error left over from an earlier showing before the dialog appears again.
        tvError.setVisibility(View.GONE);
        show();
    }

    public void showError(String error) {
        tvError.setText(error);
        tvError.setVisibility(View.VISIBLE);
    }
}
