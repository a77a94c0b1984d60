/*
 * Shows an authorization page for a logged-in business user, with an intro dialog and a network
 * hint, and sends an authorization request for the current user through FaDaDaRequest when submit
 * is tapped. A successful reply disables the submit control and starts a worker thread that posts
 * 3, 2, 1, 0 to handler about once a second. Each message shows or updates a countdown dialog, and
 * 0 dismisses it, sets RESULT_OK and finishes. An error shows a toast and turns errorText into a
 * feedback link.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.ui.activity.NetErrorAct;
import com.raldefen.onlinefinance.request.auth.FaDaDaRequest;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 法大大页面
 *
 */
@ELayout(Layout = R.layout.fa_da_da_activity)
public class FaDaDaActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.btnSubmit)
    private LinearLayout submitLayout;

    @EWidget(id = R.id.tvTag)
    private TextView tagText;

    @EWidget(id = R.id.tvError)
    private TextView errorText;

    @EWidget(id = R.id.tvSubmit)
    private TextView submitText;

    private AlertDialog alertDialog;

    private FaDaDaRequest controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //未登录则结束当前页面
        if (!isBusinessLogin()) {
            finish();
            return;
        }

        init();
        // No request is sent here; the controller is used only when submit is tapped.
        controller = new FaDaDaRequest(mediatorName);
    }

    private void init() {
        showIntroDialog();
        Button rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.right_tips_icon);
        rightButton.setOnClickListener(this);

        tagText.setText(Html.fromHtml("说明：确认授权即允许示例平台为您申请<font color='#49BACA'>CA数字证书</font>"));
        tagText.setOnClickListener(this);

        // errorText works as a link, and onClick routes the tap by its current text.
        errorText.setOnClickListener(this);
        submitLayout.setOnClickListener(this);

        // 检查网络
        if (Tools.isNetWorkAvailable()) {
            errorText.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.right_btn:
                showIntroDialog();
                break;
            case R.id.btnSubmit:

                // 检查网络
                if (Tools.isNetWorkAvailable()) {
                    errorText.setVisibility(View.GONE);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常，请检查网络设置！");
                    // Leaving the switch here means no request is sent while offline.
                    break;
                }

                showProgress(null);
                controller.requestAuthorization(OnLineApplication.getUser_2().getUserId());
                break;

            case R.id.tvError:

                // After onException sets the feedback text, the label contains that phrase and the
                // tap goes to tozhici(); otherwise it opens the network error page.
                if (errorText.getText().toString().contains("客服阿福"))
                    tozhici();
                else
                    changeView(NetErrorAct.class);
                break;

            case R.id.tvTag:
                DialogUtil.showTipsDialog(this, "CA数字证书", getString(R.string.ca_tips), "知道了", null);
                break;

            default:
                break;
        }
    }

    private void showIntroDialog() {
        DialogUtil.showTipsDialog(this, "法大大简介", getString(R.string.fadada_tips), "知道了", null);
    }

    /**
     * A successful response shows the authorised state and counts down to closing the page.
     */
    @Override
    public void onHandBack(Object handData, int requestCode) {
        super.onHandBack(handData, requestCode);

        dismissProgress();
        showAuthorizedState();
        startCountdown();
    }

    /**
     * The worker thread only posts messages, so the dialog is touched only in handler's callback.
     * It sends what=3 at once, then 2, 1 and 0 one second apart, and sleeps once more before it
     * exits.
     */
    private void startCountdown() {


        new Thread(new Runnable() {
            @Override
            public void run() {

                int i = 3;
                while (i >= 0) {
                    try {

                        Message message = handler.obtainMessage();
                        message.what = i;
                        message.sendToTarget();

                        Thread.sleep(1000L);
                        i--;

                    } catch (InterruptedException e) {
                    }
                }

            }
        }).start();
    }


    /**
     * Messages are ignored once the activity is finishing. The first message creates the dialog,
     * and later ones reuse it while it is showing.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (!isFinishing()) {

                if (alertDialog == null || !alertDialog.isShowing())
                    showSuccessDialog();

                // tvTime comes from the layout that showSuccessDialog installs on the dialog
                // window.
                TextView timeText = (TextView) alertDialog.getWindow().findViewById(R.id.tvTime);
                timeText.setText(msg.what + "");

                // A count of 0 ends the flow: the dialog closes and the page finishes with
                // RESULT_OK.
                if (msg.what == 0) {
                    alertDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }

            }
            return false;
        }
    });

    /**
     * The custom layout is set on the window after show(); it cannot be closed by touching outside
     * it.
     */
    private void showSuccessDialog() {

        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.fadada_success_tips);
    }

    @Override
    public void onException(int requestCode, int errorCode, String errorMsg, String returnCode) {
        super.onException(requestCode, errorCode, errorMsg, returnCode);

        dismissProgress();
        showToast(errorMsg);
        // This text is what onClick checks to send the next tap on errorText to tozhici().
        errorText.setText("授权出现错误，请您向客服阿福反馈");
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Disables both the clickable layout and its text, so a second request cannot be started from
     * this page.
     */
    private void showAuthorizedState() {

        submitLayout.setEnabled(false);
        UIUtil.setRoundDrawable(submitText, R.drawable.im_checkbox_check_invite, 0);
        submitText.setEnabled(false);
        submitText.setText("授权成功");
    }

    @Override
    public void finish() {
        super.finish();
    }
}
