/*
 * Counts down from a starting number of seconds and delivers the current value to a listener on
 * the activity's UI thread once per second. startTimeCountDown cancels any running timer and task,
 * then schedules a fresh task that starts from mSecond with no delay. The counter lives in each
 * task, so every restart begins again from the configured value. The code does not stop at zero
 * itself; the count keeps falling until closeTimer is called.
 */
package com.raldefen.onlinefinance.util.helper;

import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时辅助类，每秒在UI线程回调剩余秒数
 */
public class TimeCountDownHelper {
    private Timer mTimer;
    private TimerTask mTimerTask;
    private BelvoRiaBaseActivity mActivity;
    /**
     * This is the starting value copied into each new task; ticks never change it.
     */
    private int mSecond;

    //进度更改器
    private OnProgressChangedListener mOnProgressChangedListener;

    public void setmOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        mOnProgressChangedListener = onProgressChangedListener;
    }

    public TimeCountDownHelper(BelvoRiaBaseActivity activity, int second) {
        mActivity = activity;
        mSecond = second;
    }
    public TimeCountDownHelper(BelvoRiaBaseActivity activity, int second,OnProgressChangedListener onProgressChangedListener) {
        mActivity = activity;
        mSecond = second;
        mOnProgressChangedListener = onProgressChangedListener;
    }

    public void startTimeCountDown() {
        // Both fields are cancelled and nulled so getTimerTask builds a new task, since a
        // cancelled TimerTask cannot be scheduled again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            if(mTimerTask!=null) {
                mTimerTask.cancel();
            }
            mTimerTask = null;
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // A zero delay makes the first tick report mSecond immediately, followed by a tick every
        // 1000 ms.
        mTimer.schedule(getTimerTask(), 0, 1000L);
    }

    private TimerTask getTimerTask() {
        if (mTimerTask == null) {
            // Each run posts to the UI thread, where the listener gets the counter before it drops
            // by one. For example, a start of 60 reports 60, 59, 58 and so on.
            mTimerTask = new MyTimerTask(mSecond) {
                @Override
                public void run() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnProgressChangedListener != null) {
                                // Listener exceptions are caught and printed so the decrement
                                // below still runs.
                                try {
                                    mOnProgressChangedListener.onProgressChaged(second);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            second --;
                        }
                    });
                }
            };
        }
        return mTimerTask;
    }

    /**
     * 关闭定时器
     */
    public void closeTimer() {
        // The null checks let this run when no countdown was started or after an earlier close.
        if (mTimerTask != null)
            mTimerTask.cancel();
        if (mTimer != null)
            mTimer.cancel();
        mTimer = null;
        mTimerTask = null;
    }

    /**
     * 进度改变监听器
     */
    public interface OnProgressChangedListener {
        void onProgressChaged(int i);
    }



    /**
     * The base class only carries the counter; its empty run is overridden in getTimerTask.
     */
    private class MyTimerTask extends TimerTask {
        int second;

        public MyTimerTask(int second) {
            this.second = second;
        }

        @Override
        public void run() {
        }
    }
}
