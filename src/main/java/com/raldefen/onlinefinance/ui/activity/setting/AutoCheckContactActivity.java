/*
 * Runs an automatic contact check and streams its progress text into a log view. The button clears
 * the log and starts AutoCheckTransaction.check. When the check ends, logListener becomes
 * ContactService's static test callback, and ContactService is started if the current user has an
 * id. The transaction and the service both report through logListener, which posts every update
 * through mHander so logView is only touched on the thread that created the handler. onDestroy
 * drops pending posts and clears the static callback.
 */
package com.raldefen.onlinefinance.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.service.ContactService;
import com.raldefen.onlinefinance.util.autocheck.AutoCheckTransaction;
import com.raldefen.onlinefinance.util.autocheck.callback.AutoCheckCallback;
import com.raldefen.onlinefinance.util.autocheck.callback.AutoCheckLogCallback;

/**
 * auto check contact
 */
public class AutoCheckContactActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener {

    private AutoCheckTransaction transaction;
    private TextView logView;
    private Handler mHander = null;

    /**
     * logListener has two modes: logCallback appends a finished line, while logWaitCallback starts
     * an animated waiting line. It reads mHander only when a callback fires, so mHander must be
     * set before the transaction reports anything.
     */
    public AutoCheckLogCallback logListener = new AutoCheckLogCallback() {

        @Override
        public void logCallback(final String infoStr) {
            mHander.post(new Runnable() {

                @Override
                public void run() {
                    // Clearing both wait fields stops refreshRunnable at its next run, because it
                    // only redraws and reschedules while both are set. After that, the new line is
                    // appended after the current text.
                    waitSuffix = null;
                    waitPrefix = null;
                    String tempStr = logView.getText().toString() + infoStr
                            + "\n";
                    logView.setText(tempStr);
                }
            });

        }

        // waitPrefix is the log text captured when a wait began. waitSuffix is the waiting message
        // plus its growing dots.
        private String waitPrefix, waitSuffix = null;
        private Runnable refreshRunnable = new Runnable() {

            @Override
            public void run() {
                if (waitSuffix != null && waitPrefix != null) {
                    // Each second adds one dot; once the suffix holds six dots in a row they
                    // collapse to one. Example: "Loading" becomes "Loading." and so on up to
                    // "Loading......", and the next tick gives "Loading." again.
                    if (waitSuffix.contains("......")) {
                        waitSuffix = waitSuffix.replace("......", ".");
                    } else {
                        waitSuffix += ".";
                    }
                    // The waiting line is redrawn on top of the captured prefix rather than
                    // appended, so the log does not grow each tick.
                    String temp = waitPrefix + waitSuffix + "\n";
                    logView.setText(temp);
                    mHander.postDelayed(refreshRunnable, 1000);
                }
            }
        };

        @Override
        public void logWaitCallback(final String infoStr) {

            mHander.post(new Runnable() {

                @Override
                public void run() {
                    waitSuffix = infoStr;
                    waitPrefix = logView.getText().toString();
                    // The old loop is removed before reposting, so only one refresh loop runs even
                    // when wait callbacks repeat.
                    mHander.removeCallbacks(refreshRunnable);
                    mHander.postDelayed(refreshRunnable, 1000);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transaction = new AutoCheckTransaction(logListener);
        mHander = new Handler();
        setContentView(R.layout.activity_auto_contact);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_doing).setOnClickListener(this);
        logView = (TextView) findViewById(R.id.tv_auto_log);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post, including the dot loop, so nothing touches
        // logView after destroy. Clearing the static callback stops ContactService from holding
        // this activity's listener.
        mHander.removeCallbacksAndMessages(null);
        com.raldefen.onlinefinance.im.controller.service.ContactService.mTestCallback = null;
    }

    @Override
    public void onClick(View v) {
        logView.setText("");
        transaction.check(new AutoCheckCallback() {

            @Override
            public void onCheckStart() {

            }

            @Override
            public void onCheckEnd() {
                //开始设置回调接口，并且开启回调上传记录
                if (TextUtils.isEmpty(OnLineApplication.getCurrentUser().getUserId())) {
                    com.raldefen.onlinefinance.im.controller.service.ContactService.mTestCallback = logListener;
                } else {
                    com.raldefen.onlinefinance.im.controller.service.ContactService.mTestCallback = logListener;
                    Intent intent = new Intent(OnLineApplication.getContext(),
                            ContactService.class);
                    OnLineApplication.getContext().startService(intent);
                }
            }
        });


    }
}
