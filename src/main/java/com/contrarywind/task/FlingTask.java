/*
 * Runs as a repeating timer task that slows a fling on a WheelView. Each tick moves the scroll
 * total by a hundredth of the velocity, cuts the velocity by 20 and posts a redraw. On a
 * non-looping wheel a step past either end is clamped. At 20 or less the task stops and posts
 * MSG_FLING so the wheel can settle.
 */
package com.contrarywind.task;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * 惯性滑动
 */
public final class FlingTask extends TimerTask {
    private final WheelView wheelView;
    private final float startVelocity;
    private float currentVelocity;

    public FlingTask(WheelView wheelView, float startVelocity) {
        this.wheelView = wheelView;
        this.startVelocity = startVelocity;
        // Integer.MAX_VALUE marks that run has not started yet, and the first run replaces it.
        currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            // Speed is capped at 2000 either way, so 5000 becomes 2000 and -3500 becomes -2000.
            // From 2000 it takes 99 ticks of 20 to reach 20.
            if (Math.abs(startVelocity) > 2000F) {
                currentVelocity = startVelocity > 0.0F ? 2000F : -2000F;
            } else {
                currentVelocity = startVelocity;
            }
        }

        if (Math.abs(currentVelocity) >=0F && Math.abs(currentVelocity) <=20F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_FLING);
            return;
        }

        // A velocity of 1980 gives a step of 19 pixels, because the int cast drops the fraction.
        // Positive velocity lowers the scroll total.
        int roundedVelocity= (int) (currentVelocity/100);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - roundedVelocity);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (float) (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (float) (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, the limit moves to where this tick began, so a step
            // toward that end is undone.
            if ((double) wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + roundedVelocity;
            } else if ((double) wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + roundedVelocity;
            }

            if (wheelView.getTotalScrollY() <= top) {
                // 40 minus the 20 below leaves 20, so the next tick stops.
                currentVelocity = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                currentVelocity = -40F;
            }
        }

        if (currentVelocity < 0.0F) {
            currentVelocity += 20F;
        } else {
            currentVelocity -= 20F;
        }

        wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_INVALIDATE);
    }
}
