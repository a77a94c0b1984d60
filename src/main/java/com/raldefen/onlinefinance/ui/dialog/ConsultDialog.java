/*
 * Shows a bottom-anchored contact sheet with three buttons and passes the two action taps to a
 * ConsultListener. onCreate sets up an untitled, dimmed, transparent window, inflates the layout
 * and wires the buttons in initView. show() then stretches the window to the full screen width.
 * Every button dismisses the dialog before any callback runs.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.raldefen.onlinefinance.R;

/**
 * 咨询对话框
 */
public class ConsultDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so initView can read the phone-number string and show() can measure the screen.
     */
    private Context mContext;

    private ConsultListener listener;

    /**
     * The listener is not checked for null, because onClick calls it directly for the chat and
     * phone buttons.
     */
    public ConsultDialog(Context context, ConsultListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must run before setContentView below, since a window feature cannot be requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置显示位置
        params.gravity = Gravity.BOTTOM;
        // 设置背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        setContentView(R.layout.dialog_bill_consult);
        initView();
    }

    public void initView() {
        Button button1 = (Button) findViewById(R.id.bn_im);
        Button button2 = (Button) findViewById(R.id.bn_phone);
        Button button3 = (Button) findViewById(R.id.bn_cancel);
        // The label is built at runtime from the fixed prefix followed by the server_phone string
        // resource.
        button2.setText("联系客服 " + mContext.getString(R.string.server_phone));
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bn_im:
                dismiss();
                listener.onImClick();
                break;

            case R.id.bn_phone:
                dismiss();
                listener.onPhoneClick();
                break;

            case R.id.bn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is applied after super.show(), so on a display 1080 pixels wide the dialog
        // becomes 1080 pixels wide.
        lp.width = getScreenWidth(mContext);
        getWindow().setAttributes(lp);
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Callbacks for the two action buttons; the cancel button has no callback.
     */
    public interface ConsultListener {

        public void onImClick();

        public void onPhoneClick();
    }
}
