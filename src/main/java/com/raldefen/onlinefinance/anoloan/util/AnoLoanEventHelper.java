/*
 * Holds one pending action and runs it once the user is logged in and the real-name check passes.
 * setActionListener stores the action and tries at once. onActivityResult with RESULT_OK and
 * onCommand with 7001 each try again, and the two handle methods forward to these.
 */
package com.raldefen.onlinefinance.anoloan.util;

import android.app.Activity;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;

/**
 * 悄悄借操作前的校验：设置动作后先检查登录与实名认证，满足条件立即执行；
 * 否则等校验页面返回 RESULT_OK 或收到状态变化命令 7001 后再检查一次并执行。
 */
public class AnoLoanEventHelper {
    public static final int CMD_USER_STATE_CHANGED = 7001;

    public interface OnActionListener {
        void onAction();
    }

    private Activity activity;
    private OnActionListener pendingAction;

    public AnoLoanEventHelper(Activity activity) {
        this.activity = activity;
    }

    public void setActionListener(OnActionListener listener) {
        this.pendingAction = listener;
        runIfReady();
    }

    private void runIfReady() {
        // With no action or no login nothing happens, and the action stays pending.
        if (pendingAction == null || !OnLineApplication.isBusinessLogin()) {
            return;
        }
        // When this returns false the action stays pending for a later retry.
        if (new OperationVerifyUtil(activity).showRealNameAuthActivityDialog()) {
            OnActionListener action = pendingAction;
            // Cleared before the call, so the action runs only once even if it triggers another
            // retry.
            pendingAction = null;
            action.onAction();
        }
    }

    public void onActivityResult(int requestCode, int resultCode) {
        // Only the result code is tested: any request code that comes back with RESULT_OK retries.
        if (resultCode == Activity.RESULT_OK) {
            runIfReady();
        }
    }

    public void onCommand(int cmdId) {
        if (cmdId == CMD_USER_STATE_CHANGED) {
            runIfReady();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode) {
        onActivityResult(requestCode, resultCode);
    }

    public void handleCommand(int cmdId) {
        onCommand(cmdId);
    }
}
