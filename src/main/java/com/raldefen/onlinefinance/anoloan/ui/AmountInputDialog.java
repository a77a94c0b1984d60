/*
 * Shows modal AlertDialogs on the given activity. One only displays an amount; the other holds a
 * single EditText whose trimmed text goes to the listener when 确定 is pressed. showInput and
 * showPasswordDialog differ only in title and input type, and showWithAmount and showWithListener
 * just delegate.
 */
package com.raldefen.onlinefinance.anoloan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 还款金额对话框：showAmount 只显示应还金额；showInput 让用户输入金额，showPasswordDialog 输入支付密码，
 * 确定后把输入交给 DialogUtil.OnConfirmListener。
 */
public class AmountInputDialog {
    /**
     * Each call builds a new dialog on this activity, and nothing is kept between calls.
     */
    private Activity activity;

    public AmountInputDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The amount is formatted by FormatUtil.formatNumSplit2 and followed by 元; the only button
     * just closes the dialog.
     */
    public void showAmount(double amount) {
        new AlertDialog.Builder(activity)
                .setTitle("应还金额")
                .setMessage(FormatUtil.formatNumSplit2(amount) + "元")
                .setPositiveButton("我知道了", null)
                .show();
    }

    public void showWithAmount(double amount) {
        showAmount(amount);
    }

    public void showInput(DialogUtil.OnConfirmListener listener) {
        // The decimal flag lets a point be typed, so a value like 12.5 can be entered; the
        // listener still gets the text unparsed.
        show("请输入还款金额", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, listener);
    }

    public void showWithListener(DialogUtil.OnConfirmListener listener) {
        showInput(listener);
    }

    public void showPasswordDialog(DialogUtil.OnConfirmListener listener) {
        // This uses a numeric keyboard with masked characters.
        show("请输入支付密码", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, listener);
    }

    private void show(String title, int inputType, final DialogUtil.OnConfirmListener listener) {
        final EditText input = new EditText(activity);
        input.setInputType(inputType);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        // Blank or whitespace-only input closes the dialog without calling the
                        // listener, and a null listener is tolerated.
                        if (text.length() > 0 && listener != null) {
                            listener.confirm(text);
                        }
                    }
                })
                .show();
    }
}
