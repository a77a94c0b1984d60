/*
 * Full-screen overlay window that draws a floating copy of a badge, as text or a bitmap, while the
 * user drags it. A touch-down adds the window and places the badge under the finger, and each move
 * repositions it, clamped to the display. On release, badgeHelper decides whether to fade the copy
 * out and remove it, or remove it at once. The single animator doubles as a lock: while it runs,
 * every touch action is ignored.
 */
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

class DragBadgeView extends View {
    private static final String TAG = DragBadgeView.class.getSimpleName();

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * touchX and touchY hold the top-left corner of the drawn badge in window pixels. onTouchEvent
     * writes them and onDraw reads them.
     */
    private int touchX;
    private int touchY;
    private BGABadgeViewHelper badgeHelper;
    private Paint paint;
    /**
     * The animator is created once and reused. isRunning() on it gates all three touch actions.
     */
    private ValueAnimator animator;

    public DragBadgeView(Context context, BGABadgeViewHelper badgeHelper) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.badgeHelper = badgeHelper;
        animator = new ValueAnimator();
        initPaint();
        initLayoutParams();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(badgeHelper.getBadgeTextSize());
    }

    /**
     * Because the overlay covers the whole display from the top-left corner, the badge can be
     * drawn anywhere. FLAG_NOT_FOCUSABLE keeps key input focus away from it. TYPE_SYSTEM_ALERT
     * windows need the system-alert-window permission.
     */
    private void initLayoutParams() {
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mLayoutParams.width = mWindowManager.getDefaultDisplay().getWidth();
        mLayoutParams.height = mWindowManager.getDefaultDisplay().getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeHelper.isShowDrawable()) {
            drawImage(canvas);
        } else {
            drawBadgeText(canvas);
        }
    }

    private void drawImage(Canvas canvas) {
        // The bitmap's top-left corner is placed at the touch-derived corner, with no centering.
        canvas.drawBitmap(badgeHelper.getBitmap(), (float) touchX, (float) this.touchY, this.paint);
    }

    private void drawBadgeText(Canvas canvas) {
        paint.setColor(badgeHelper.getBadgeBgColor());
        // A corner radius of half the height turns the rectangle into a pill. For example, a 40x20
        // badge at (180,240) fills 180..220 by 240..260 with radius 10.
        canvas.drawRoundRect(new RectF((float) touchX, (float) touchY, touchX + badgeHelper.getBadgeRectF().width(), touchY + badgeHelper.getBadgeRectF().height()), badgeHelper.getBadgeRectF().height() / 2, badgeHelper.getBadgeRectF().height() / 2, paint);
        paint.setColor(badgeHelper.getBadgeTextColor());
        // Because the paint is CENTER-aligned, this x is the horizontal middle of the pill, which
        // is 200 in the example above.
        float x = ((float) touchX) + (badgeHelper.getBadgeRectF().width() / 2.0f);
        // The baseline sits one padding above the pill's bottom edge: with padding 4, y = 240 + 20
        // - 4 = 256.
        float y = ((float) touchY) + badgeHelper.getBadgeRectF().height() - badgeHelper.getBadgePadding();
        canvas.drawText(badgeHelper.getBadgeText() == null ? "" : badgeHelper.getBadgeText(), x, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // X and Y are the lower clamp bounds, so the badge never starts left of or above the
        // window origin.
        int X = 0;
        int Y = 0;
        int width = (int) badgeHelper.getBadgeRectF().width();
        int height = (int) badgeHelper.getBadgeRectF().height();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!animator.isRunning()) {
                    // The finger is placed at the badge's center, and Y is shifted up by the
                    // status bar height. For raw (200,300), a 40x20 badge and a 50 px status bar,
                    // this gives touchX 180 and touchY 240.
                    touchX = ((int) event.getRawX()) - width / 2;
                    touchY = ((int) event.getRawY()) - height / 2 - DragBadgeView.getStatusBarHeight(getContext());
                    mWindowManager.addView(this, mLayoutParams);
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!animator.isRunning()) {
                    int tempX = ((int) event.getRawX()) - width / 2;
                    int tempY = ((int) event.getRawY()) - height / 2 - DragBadgeView.getStatusBarHeight(getContext());

                    if (tempX < X) {
                        tempX = X;
                    }

                    if (tempY < Y) {
                        tempY = Y;
                    }
                    // The upper bound keeps the whole badge on screen. On a 1080 px wide display,
                    // a 40 px badge stops at x = 1040.
                    if (tempX > mWindowManager.getDefaultDisplay().getWidth() - width) {
                        tempX = mWindowManager.getDefaultDisplay().getWidth() - width;
                    }

                    if (tempY > mWindowManager.getDefaultDisplay().getHeight() - height) {
                        tempY = mWindowManager.getDefaultDisplay().getHeight() - height;
                    }
                    this.touchX = tempX;
                    this.touchY = tempY;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!animator.isRunning()) {
                    // When the helper reports a far enough drag, the fade removes the view at its
                    // end. Otherwise the view is removed at once.
                    if (badgeHelper.dismissIfDraggedFar(event)) {
                        dismissAnimation();
                    } else {
                        mWindowManager.removeView(this);
                    }
                }
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    private void dismissAnimation() {
        // The value runs from fully opaque to transparent and is applied as the view's alpha on
        // each frame.
        animator.setFloatValues(1.0F, 0.0F);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewCompat.setAlpha(DragBadgeView.this, value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This check only removes the view while it is still attached to a parent.
                if (DragBadgeView.this.getParent() != null) {
                    mWindowManager.removeView(DragBadgeView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Looks up the framework dimension named status_bar_height and returns it in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        result = res.getDimensionPixelSize(resId);
        return result;
    }
}
