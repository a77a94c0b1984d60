/*
 * A call dialog pinned to the bottom of the screen. onCreate sets up the window and the layout.
 * initView routes the two options and the cancel button to onClick. show then stretches the window
 * to the screen width. The first option dials the server_phone2 string resource directly, with
 * dashes removed, and the second passes the activity to Utils.callServerPhone. Every button
 * dismisses the dialog before anything else happens.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.Utils;

/**
 * Bottom sheet with two call options and a cancel button. mContext must be a BelvoRiaBaseActivity,
 * because the second option casts it to one.
 */
public class CallPhoneDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for the string lookup, the screen-width query and startActivity, as well as the cast in
     * onClick.
     */
    private Context mContext;

    public CallPhoneDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws, so it
        // comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // Bottom gravity, a transparent background and a dim behind the window make it read as a
        // sheet over the dimmed screen, sliding in with the input-method animation.
        window.getAttributes().gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);

        setContentView(R.layout.dialog_call_phone);
        initView();
    }

    public void initView() {
        View item1 = findViewById(R.id.bn_item1);
        View item2 = findViewById(R.id.bn_item2);
        Button cancelButton = (Button) findViewById(R.id.bn_cancel);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_item1:
                dismiss();
                // The dialog is dismissed before the call intent is started, so it is already
                // closing when the call screen appears.
                callPhone(mContext.getString(R.string.server_phone2));
                break;
            case R.id.bn_item2:
                dismiss();
                Utils.callServerPhone((BelvoRiaBaseActivity) mContext);
                break;
            case R.id.bn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The width is applied after super.show(), once the window is on screen. The dialog then
        // spans the full display width in pixels instead of the default dialog width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getScreenWidth(mContext);
        getWindow().setAttributes(params);
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private void callPhone(String phone) {
        // Each hyphen is removed before the number is turned into a tel: URI. ACTION_CALL places
        // the call directly rather than opening the dialer.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + phone.replaceAll("-", "")));
        mContext.startActivity(intent);
    }
}
