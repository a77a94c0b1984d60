package com.raldefen.onlinefinance.util;

import android.os.CountDownTimer;

/**
 * 按秒倒计时，每秒回调剩余的天、时、分、秒
 */
public class TimeCountDown extends CountDownTimer {
    private OnTimeListener listener;

    public interface OnTimeListener {
        void onTime(int day, int hour, int minute, int second);
    }

    /**
     * @param seconds 剩余秒数
     */
    public TimeCountDown(long seconds, OnTimeListener listener) {
        super(seconds * 1000, 1000);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long total = (millisUntilFinished + 500) / 1000;
        notifyTime(total);
    }

    /**
     * 结束（或提前停止）：停掉计时并回调全0
     */
    @Override
    public void onFinish() {
        cancel();
        notifyTime(0);
    }

    private void notifyTime(long total) {
        if (listener == null) {
            return;
        }
        int day = (int) (total / 86400);
        int hour = (int) (total % 86400 / 3600);
        int minute = (int) (total % 3600 / 60);
        int second = (int) (total % 60);
        listener.onTime(day, hour, minute, second);
    }

    /**
     * HH:mm:ss
     */
    public static String formatTime(int hour, int minute, int second) {
        return DateUtil.getDoubleNumberString(hour) + ":" + DateUtil.getDoubleNumberString(minute) + ":"
                + DateUtil.getDoubleNumberString(second);
    }
}
