/*
 * Decides what the portrait-authentication entry does and how its status label looks, both from a
 * PortraitAuthInfo that may be null and is then treated as state 0.
 */
package com.raldefen.onlinefinance.helper;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

import com.raldefen.onlinefinance.bean.PortraitAuthInfo;
import com.raldefen.onlinefinance.ui.activity.liveness.LivenessManager;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * 肖像认证入口：按认证状态打开须知页或结果页
 */
public class PortraitAuthStatusHelper {

    /**
     * 状态 1 通过、2 未通过时打开结果页，其他打开须知页；当天次数用完时只提示
     */
    public void startPortraitAuth(FragmentActivity activity, PortraitAuthInfo info) {
        int state = info == null ? 0 : info.getPortraitAuthState();
        // The daily-limit check is skipped for state 1 and for a limit of 0 or less; limit 3 with
        // 3 attempts today and state 0 shows the toast and returns, while state 1 with the same
        // counts navigates.
        if (state != 1 && info != null && info.getPortraitAuthDayLimitTimes() > 0
                && info.getPortraitAuthTodayTimes() >= info.getPortraitAuthDayLimitTimes()) {
            ToastUtil.showToast("今日认证次数已用完，请明天再试");
            return;
        }
        // A null info reaches here as state 0 and is passed on unchanged.
        LivenessManager.navigate(activity, state);
    }

    /**
     * 显示认证状态：0 未认证、1 已提交、2 已认证
     */
    public void showStatus(FragmentActivity activity, TextView statusText, PortraitAuthInfo info) {
        int state = info == null ? 0 : info.getPortraitAuthState();
        String text = "未认证";
        // Grey is the default for state 0 and any unknown state; only state 2 switches the color.
        int color = R.color.color_A8A8A8;
        if (state == 1) {
            text = "已提交";
        } else if (state == 2) {
            text = "已认证";
            color = R.color.color_F3854A;
        }
        statusText.setText(text);
        statusText.setTextColor(activity.getResources().getColor(color));
    }
}
