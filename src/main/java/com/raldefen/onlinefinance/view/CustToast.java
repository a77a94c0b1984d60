/*
 * A centered Toast whose content is a custom layout holding one text view; callers set the text
 * and show it in one step with showMessage or showMessageRes, or only change the text with
 * setContent.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;

public class CustToast extends Toast {
    private TextView contentView;

    public CustToast(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflates with the application context from OnLineApplication, not the context passed to
        // the constructor.
        View view = LayoutInflater.from(OnLineApplication.getContext()).inflate(R.layout.custmer_toast, null);
        contentView = (TextView) view.findViewById(R.id.toastTv);
        setView(view);
        setGravity(Gravity.CENTER, 0, 0);
    }

    public void setContent(String content) {
        if (contentView != null)
            contentView.setText(content);
    }

    public void showMessage(String msg) {
        // A null or empty message shows nothing, while showMessageRes has no such check.
        if (contentView != null && !TextUtils.isEmpty(msg)) {
            contentView.setText(msg);
            setDuration(Toast.LENGTH_SHORT);
            show();
        }
    }

    public void showMessageRes(@StringRes int strId) {
        if (contentView != null) {
            contentView.setText(strId);
            setDuration(Toast.LENGTH_SHORT);
            show();
        }
    }
}
