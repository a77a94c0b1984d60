/*
 * Stand-in for the obfuscated com.nineoldandroids.a.q (= NineOldAndroids' ValueAnimator), backed by
 * the platform android.animation.ValueAnimator; q.b is its AnimatorUpdateListener.
 */
package com.nineoldandroids.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class q extends a_2 {

    public interface b {
        void onAnimationUpdate(q animation);
    }

    private final ValueAnimator animator = new ValueAnimator();

    public q() {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (a_3 l : listeners) l.a(q.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (a_3 l : listeners) l.b(q.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (a_3 l : listeners) l.c(q.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (a_3 l : listeners) l.d(q.this);
            }
        });
    }

    public void setFloatValues(float... values) {
        animator.setFloatValues(values);
    }

    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    /** addUpdateListener */
    public void a(final b listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationUpdate(q.this);
            }
        });
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
