/*
 * A plain TextView subclass that declares TimerFinishListener, a callback taking the list position
 * whose sale timer has ended; no timing logic lives here.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文字，结束时通知列表刷新该项
 */
public class TimerTextView extends TextView {

    public interface TimerFinishListener {
        void onSaleFinished(int position);
    }

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
