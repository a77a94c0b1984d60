/*
 * Turns the gesture lock on, off or changes it by starting the draw and unlock screens for a
 * result. Turning it on opens the draw screen directly. Turning it off or changing it first
 * requires a successful unlock. The checkbox and the modify row always mirror the stored state,
 * and they refresh after a click and after every returned result.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.AdvancedSP;

/**
 * 手势密码设置：开启(绘制新手势)、关闭(先验证手势)、修改(先验证再绘制)。
 */
public class MyGesturePasswordSettingActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    private static final int REQUEST_DRAW = 1;
    private static final int REQUEST_VERIFY_TO_CLOSE = 2;
    private static final int REQUEST_VERIFY_TO_MODIFY = 3;

    private CheckBox gestureSwitch;
    private View modifyLayout;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_password_setting);
        userId = OnLineApplication.getContext().getUserBasicInfo().getUserId();
        gestureSwitch = (CheckBox) findViewById(R.id.cb_gesture_switch);
        modifyLayout = findViewById(R.id.rly_modify_gesture);
        gestureSwitch.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);
        refreshState();
    }

    /**
     * The gesture counts as on only when the flag is true and a hash exists. A flag left true with
     * an empty hash reads as off.
     */
    private boolean isGestureOn() {
        return AdvancedSP.getInstance().loadBooleanPref("IS_GESUTRE_ON" + userId, false)
                && !TextUtils.isEmpty(AdvancedSP.getInstance().loadStringPref("GESTURE_PSW" + userId, ""));
    }

    private void refreshState() {
        boolean on = isGestureOn();
        gestureSwitch.setChecked(on);
        modifyLayout.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    private Intent verifyIntent() {
        Intent intent = new Intent(this, MyGesturePasswordRecActivity.class);
        // Any USAGE other than JUMP_TO_MAIN makes the unlock screen return RESULT_OK instead of
        // opening the main screen.
        intent.putExtra("USAGE", "NOT_JUMP_BUT_RETURN");
        intent.putExtra("lastuserid", userId);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_gesture_switch:
                if (isGestureOn()) {
                    startActivityForResult(verifyIntent(), REQUEST_VERIFY_TO_CLOSE);
                } else {
                    changeViewForResult(MyGesturePasswordDrawActivity.class, REQUEST_DRAW);
                }
                // The click has already toggled the checkbox. Refreshing right away puts it back
                // to the stored state until the started screen reports back.
                refreshState();
                break;
            case R.id.rly_modify_gesture:
                startActivityForResult(verifyIntent(), REQUEST_VERIFY_TO_MODIFY);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // A cancelled or failed verification or drawing changes nothing, and only the refresh
        // below runs.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VERIFY_TO_CLOSE:
                    AdvancedSP.getInstance().saveBooleanPref("IS_GESUTRE_ON" + userId, false);
                    AdvancedSP.getInstance().saveStringPref("GESTURE_PSW" + userId, "");
                    break;
                case REQUEST_VERIFY_TO_MODIFY:
                    // Changing is verify first, then draw. The drawing's own result comes back as
                    // REQUEST_DRAW and only triggers the refresh.
                    changeViewForResult(MyGesturePasswordDrawActivity.class, REQUEST_DRAW);
                    break;
                default:
                    break;
            }
        }
        refreshState();
        // Set for every returned result, whether or not anything changed.
        setResult(RESULT_OK);
    }
}
