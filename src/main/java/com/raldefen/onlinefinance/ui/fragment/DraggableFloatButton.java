/*
 * Makes an image view draggable across the activity window while still reporting plain taps as
 * clicks. The touch listener records where a press starts. Moves within 30 pixels of that point
 * still count as a tap; once a move passes that distance, the image follows the finger. On
 * release, a click goes to the listener only if no drag happened. Every position change goes
 * through updatePosition, which clamps the margins and writes them to RelativeLayout params, so
 * the image must sit in a RelativeLayout and the activity must be a MainActivity.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.util.Tools;

public class DraggableFloatButton implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the last press, the origin for the tap-versus-drag distance test.
     */
    private float downRawX, downRawY;

    /**
     * Wanted left and top margins in pixels, kept as floats and truncated only when written to the
     * layout params.
     */
    private float left, top;
    /**
     * Upper clamp bounds, computed on the first clamp that finds them still zero and reused after
     * that.
     */
    private int maxLeft, maxTop;

    /**
     * Reset on each press and set once a move passes the threshold; while set, releasing does not
     * report a click.
     */
    private boolean dragged;

    private ImageView img;
    private Activity activity;
    private int statusBarHeight;

    private FloatClickListener listener;

    public interface FloatClickListener {
        public void onFloatClick();
    }

    public DraggableFloatButton(Activity activity, ImageView img, FloatClickListener listener) {
        this.activity = activity;
        this.img = img;
        this.listener = listener;
        this.statusBarHeight = getStatusBarHeight();
        img.setOnTouchListener(this);

        // The short delay lets the image be laid out first, so its width and height are known
        // before the start position is worked out at the right edge of the screen.
        img.postDelayed(new Runnable() {
            @Override
            public void run() {
                left = Tools.getScreenWidth(DraggableFloatButton.this.activity) - DraggableFloatButton.this.img.getWidth();
                top = DraggableFloatButton.this.activity.getWindow().getDecorView().getHeight() - DraggableFloatButton.this.img.getHeight() - statusBarHeight - ((MainActivity) DraggableFloatButton.this.activity).getBottomBarHeight();
                // For example, 1000 pixels of free height gives a top of 1000 / 2 + 80 = 580,
                // which clampPosition then keeps within maxTop.
                top = (top / 2 + 80);
                updatePosition();
            }
        }, 10);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dragged = false;
                break;

            case MotionEvent.ACTION_UP:
                if (!dragged && listener != null)
                    listener.onFloatClick();
                break;

            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // ignore small moves so a tap still counts as a click
                if (!dragged) {
                    float rawDiffX = rawX - downRawX;
                    float rawDiffY = rawY - downRawY;
                    double diff = Math.sqrt(rawDiffX * rawDiffX + rawDiffY * rawDiffY);
                    // For example, a press at (100,100) and a move to (118,120) gives sqrt(324 +
                    // 400) ≈ 26.9, which is under 30, so it is still a tap.
                    if (diff < 30) break;
                }

                dragged = true;

                // Raw screen coordinates are used directly as margins, placing the image's
                // horizontal centre and bottom edge at the finger.
                left = rawX - v.getWidth() / 2;
                top = rawY - v.getHeight();

                updatePosition();
                break;
        }

        // Stops the parent from intercepting the gesture; returning true consumes every event, so
        // ACTION_UP reaches this listener.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Negative margins become 0; a bound that is computed as 0 is worked out again on the next
     * clamp.
     */
    private void clampPosition() {
        if (left < 0) left = 0;
        if (top < 0) top = 0;

        if (maxLeft == 0) maxLeft = Tools.getScreenWidth(activity) - img.getWidth();
        if (left > maxLeft) left = maxLeft;

        if (maxTop == 0)
            maxTop = activity.getWindow().getDecorView().getHeight() - img.getHeight() - statusBarHeight - ((MainActivity) activity).getBottomBarHeight();
        if (top > maxTop) top = maxTop;
    }

    private void updatePosition() {
        clampPosition();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        params.leftMargin = (int) left;
        params.topMargin = (int) top;

        img.setLayoutParams(params);
        img.postInvalidate();
    }

    /**
     * Looks up the platform's status bar dimension by name and returns 0 when the resource is not
     * found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
