/*
 * Runs as a repeating timer task that scrolls a WheelView by a set pixel offset in shrinking
 * steps, posting a redraw after each step. When almost nothing remains, or a non-looping wheel
 * would reach an end, it stops and posts MSG_SCROLL so the selection is reported.
 */
package com.contrarywind.task;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * 滚动定时器任务
 */
public final class ScrollTask extends TimerTask {
    private final WheelView wheelView;
    private       int       offset;
    private       int       realOffset;
    private       int       realTotalOffset;

    public ScrollTask(WheelView wheelView, int offset) {
        this.wheelView = wheelView;
        this.offset = offset;
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            // The first run takes the requested offset, and later runs count down what remains.
            realTotalOffset = offset;
        }
        //把要滚动的范围细分成10小份,按10小份单位来重绘
        realOffset = (int) ((float) realTotalOffset * 0.1F);

        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }

        // An offset of 0, 1 or -1 stops on the first run without moving.
        if (Math.abs(realTotalOffset) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_SCROLL);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + realOffset);
            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                float top = (float) (-wheelView.getInitPosition()) * itemHeight;
                float bottom = (float) (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    //已滚到底部或者顶部，回退本次偏移并停止
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - realOffset);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_SCROLL);
                    return;
                }
            }
            //刷新WheelView
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_INVALIDATE);
            realTotalOffset -= realOffset;
        }
    }
}
