/*
 * Collects a new gesture pattern twice and saves it when both attempts match. A pattern shorter
 * than four characters is rejected outright. A mismatch on the second drawing starts the whole
 * process over. On success, the MD5 of the pattern and an enabled flag are stored under keys that
 * include the user id, and RESULT_OK is returned.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import android.os.Bundle;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.lockpattern.LockPatternView;

/**
 * 绘制(设置)手势密码：画两次相同且至少连接 4 个点的手势后保存并开启手势密码，返回 RESULT_OK。
 */
public class MyGesturePasswordDrawActivity extends BelvoRiaBaseActivity implements LockPatternView.OnPatternListener {

    private static final int MIN_POINTS = 4;

    /**
     * Static handle to the live screen. It is cleared in onDestroy only if it still points to this
     * instance, so a newer screen is not unset.
     */
    public static MyGesturePasswordDrawActivity instance;

    private LockPatternView lockPatternView;
    private TextView tipsText;
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_password_draw);
        instance = this;
        tipsText = (TextView) findViewById(R.id.tv_gesture_tips);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        lockPatternView.setOnPatternListener(this);
    }

    @Override
    public void onPatternDetected(String pattern) {
        // The check is made before the first drawing is stored, so a short pattern never counts as
        // either attempt.
        if (pattern.length() < MIN_POINTS) {
            lockPatternView.setDisplayWrong();
            tipsText.setText(R.string.gesture_password_too_short);
            return;
        }
        if (firstPattern == null) {
            // The first valid pattern is held only in memory, so leaving the screen discards it.
            firstPattern = pattern;
            lockPatternView.clearPattern();
            tipsText.setText(R.string.gesture_password_draw_again);
            return;
        }
        if (!firstPattern.equals(pattern)) {
            // A mismatch forgets the first drawing, so the next pattern counts as a new first
            // attempt, not a retry of the second.
            firstPattern = null;
            lockPatternView.setDisplayWrong();
            tipsText.setText(R.string.gesture_password_not_same);
            return;
        }
        String userId = OnLineApplication.getContext().getUserBasicInfo().getUserId();
        // Only the MD5 is stored. The unlock screen hashes its input and compares it against this
        // same "GESTURE_PSW" + userId key.
        AdvancedSP.getInstance().saveStringPref("GESTURE_PSW" + userId, Tools.md5(pattern));
        AdvancedSP.getInstance().saveBooleanPref("IS_GESUTRE_ON" + userId, true);
        showToast("手势密码设置成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
