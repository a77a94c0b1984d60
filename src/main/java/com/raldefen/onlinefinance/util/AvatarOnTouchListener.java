/*
 * Darkens an ImageView's drawable while it is pressed: ACTION_DOWN applies a translucent black
 * DARKEN color filter, and up, outside or cancel clears it. Every path returns false, so the touch
 * is never consumed and the view's own click handling still runs.
 */
package com.raldefen.onlinefinance.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class AvatarOnTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null) {
                // Other actions such as ACTION_MOVE leave the filter as it is until the gesture
                // ends or is cancelled.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        drawable.setColorFilter(0x55000000, PorterDuff.Mode.DARKEN);
                        ((ImageView) view).setImageDrawable(drawable);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_CANCEL:
                        drawable.clearColorFilter();
                        break;
                }
                // False even after handling, so the event still reaches the view's onTouchEvent.
                return false;
            } else {
                return false;
            }
        } else
            return false;
    }
}
