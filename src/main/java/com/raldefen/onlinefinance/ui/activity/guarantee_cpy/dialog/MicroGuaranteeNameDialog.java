/*
 * Wraps an AlertDialog that edits the micro guarantee company name. showDialog fills the field and
 * opens the dialog, and the positive button hands a non-empty trimmed name and its length to the
 * listener. The listener answers by calling showError, clearError or dismiss. isShowing lets a
 * caller check whether an answer still has an open dialog to land on.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 微担保公司名称: the name is typed and confirmed; the listener checks it (with its length) and the
 * dialog shows the check's error until it is cleared or closed.
 */
public class MicroGuaranteeNameDialog {

    public interface MicroGuaranteeNameListener {
        void onNameChecked(String name, int len);
    }

    private final AlertDialog dialog;
    private final EditText nameEdit;
    private final TextView errorView;
    private MicroGuaranteeNameListener listener;

    private MicroGuaranteeNameDialog(Context context, String name) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        nameEdit = new EditText(context);
        nameEdit.setHint("请输入微担保公司名称");
        nameEdit.setText(name);
        errorView = new TextView(context);
        errorView.setTextColor(Color.RED);
        errorView.setVisibility(View.GONE);
        content.addView(nameEdit);
        content.addView(errorView);
        // The positive button gets a null listener here and its real handler in showDialog. The
        // negative button keeps the default behaviour of closing the dialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle("微担保公司名称")
                .setView(content)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
    }

    public static MicroGuaranteeNameDialog newInstance(FragmentActivity activity, String name) {
        return new MicroGuaranteeNameDialog(activity, name);
    }

    public void setListener(MicroGuaranteeNameListener listener) {
        this.listener = listener;
    }

    public void showDialog(String name) {
        // Refills the field on every showing, so text typed before an earlier dismissal is
        // replaced by the caller's name.
        nameEdit.setText(name);
        // getButton only returns the button once the dialog has been shown, which is why show
        // comes before the handler is attached.
        dialog.show();
        // The positive button checks the name without closing; the listener closes on success.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so "  abc " is passed as "abc" with length 3, and
                // input of only spaces counts as empty.
                String text = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    // Empty input is caught here and the listener is not called.
                    showError("请输入微担保公司名称");
                } else if (listener != null) {
                    listener.onNameChecked(text, text.length());
                }
            }
        });
    }

    public void showError(String error) {
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }

    public void clearError() {
        errorView.setText(null);
        errorView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
