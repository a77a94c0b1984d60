/*
 * Unlocks with the stored gesture of a given user and allows five wrong tries. The user id comes
 * from the intent, or else from the saved last user id, and it selects both the stored hash and
 * the nickname shown. A match records the operation time, then either opens the main screen or
 * returns RESULT_OK. The fifth mismatch, or the forget link, disables the gesture, clears all user
 * data and sends the user to login.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.lockpattern.LockPatternView;

/**
 * 手势密码解锁。USAGE 为 "JUMP_TO_MAIN" 时解锁后进入首页，否则返回 RESULT_OK 给调用者。
 * 连续错误 5 次后清除手势密码与登录信息，重新登录。
 */
public class MyGesturePasswordRecActivity extends BelvoRiaBaseActivity implements LockPatternView.OnPatternListener, View.OnClickListener {

    public static final String USAGE_JUMP_TO_MAIN = "JUMP_TO_MAIN";
    private static final int MAX_ATTEMPTS = 5;

    public static MyGesturePasswordRecActivity instance;

    private LockPatternView lockPatternView;
    private TextView tipsText;
    private String usage;
    private String userId;
    /**
     * Counts down from MAX_ATTEMPTS. It resets only when a new screen instance is created.
     */
    private int remainAttempts = MAX_ATTEMPTS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_password_rec);
        instance = this;
        usage = getIntent().getStringExtra("USAGE");
        userId = getIntent().getStringExtra("lastuserid");
        if (TextUtils.isEmpty(userId)) {
            // Falls back to the stored last user id, or "" if none is stored. An empty id then
            // reads keys with no suffix.
            userId = AdvancedSP.getInstance().loadStringPref("lastuserid", "");
        }
        tipsText = (TextView) findViewById(R.id.tv_gesture_tips);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        lockPatternView.setOnPatternListener(this);
        findViewById(R.id.tv_forget_gesture).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_gesture_user)).setText(
                AdvancedSP.getInstance().loadStringPref("nickname" + userId, ""));
    }

    @Override
    public void onPatternDetected(String pattern) {
        String saved = AdvancedSP.getInstance().loadStringPref("GESTURE_PSW" + userId, "");
        // The drawn pattern is hashed the same way as when it was set. An empty stored value
        // matches no hash, so locking stays in place.
        if (saved.equals(Tools.md5(pattern))) {
            // A successful unlock counts as user activity, so the operation time is stamped here.
            AdvancedSP.getInstance().saveLongPref(KEY_OPERATION_TIMESTAMP, System.currentTimeMillis());
            if (USAGE_JUMP_TO_MAIN.equals(usage)) {
                changeView(MainActivity.class);
            } else {
                setResult(RESULT_OK);
            }
            finish();
            return;
        }
        // The attempt is spent before the check. With five allowed, the first miss shows 4
        // remaining and the fifth miss triggers forgetGesture.
        remainAttempts--;
        lockPatternView.setDisplayWrong();
        if (remainAttempts <= 0) {
            showToast("手势密码错误次数过多，请重新登录");
            forgetGesture();
        } else {
            tipsText.setText(getString(R.string.gesture_password_wrong, remainAttempts));
        }
    }

    /** 忘记手势密码：关闭手势密码，清除登录信息后重新登录 */
    private void forgetGesture() {
        // The gesture flag and hash are cleared before the user data is wiped, so both are gone
        // before login is shown.
        AdvancedSP.getInstance().saveBooleanPref("IS_GESUTRE_ON" + userId, false);
        AdvancedSP.getInstance().saveStringPref("GESTURE_PSW" + userId, "");
        OnLineApplication.getContext().clearAllUserData();
        // Main is started before Login, so Login is shown on top and backing out of it lands on
        // the main screen.
        changeView(MainActivity.class);
        changeView(LoginActivity.class);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_forget_gesture) {
            forgetGesture();
        }
    }

    @Override
    protected boolean canUpdateOperationTimestamp() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
