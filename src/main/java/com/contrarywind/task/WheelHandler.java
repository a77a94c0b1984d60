/*
 * Turns the three message codes posted by the scroll and fling tasks into WheelView calls on this
 * handler's thread: redraw, settle after a fling, or report the selected item. Other codes are
 * ignored.
 */
package com.contrarywind.task;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelHandler extends Handler {
    public static final int MSG_INVALIDATE     = 1000;
    private final WheelView wheelView;
    public static final int MSG_FLING  = 2000;
    public static final int MSG_SCROLL = 3000;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INVALIDATE:
                wheelView.invalidate();
                break;

            case MSG_FLING:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;

            case MSG_SCROLL:
                wheelView.onItemSelected();
                break;
        }
    }
}
