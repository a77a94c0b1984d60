/*
 * Stand-in for cn.bingoogolapple.badgeview.BGABadgeViewHelper (BGABadgeView-Android, bingoogolapple),
 * for the vendored badge views: the served library's helper takes its own BGABadgeable, not the
 * vendored Badgeable. Members bear the served helper's names where it has one that does the same;
 * showBadge() and dismissIfDraggedFar(event) are its own. Dragging the badge off is not offered here.
 */
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BGABadgeViewHelper {

    public enum BadgeGravity {
        RightTop, RightCenter, RightBottom
    }

    private final Badgeable badgeable;
    private final BadgeGravity gravity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private final float textSize;
    private final int padding;
    private String text;
    private Bitmap bitmap;
    private boolean showing;
    private boolean showDrawable;
    private DragDismissDelegate dragDismissDelegate;

    /**
     * The attrs argument is ignored here, so the text size (10sp), padding (4dp) and gravity are
     * fixed; the library reads its badge attributes from it and falls back to defaults.
     */
    public BGABadgeViewHelper(Badgeable badgeable, Context context, AttributeSet attrs, BadgeGravity gravity) {
        this.badgeable = badgeable;
        this.gravity = gravity;
        float density = context.getResources().getDisplayMetrics().density;
        textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
        padding = (int) (4 * density);
        paint.setTextSize(textSize);
    }

    /**
     * Only passes the event on; the library's helper first handles a badge drag when dragging is
     * enabled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return badgeable.onTouchDefault(event);
    }

    public void drawBadge(Canvas canvas) {
        if (!showing) {
            return;
        }
        if (showDrawable && bitmap != null) {
            float left = badgeable.getWidth() - bitmap.getWidth();
            float top = top(bitmap.getHeight());
            badgeRect.set(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
            canvas.drawBitmap(bitmap, left, top, paint);
            return;
        }
        String value = text == null ? "" : text;
        Rect bounds = new Rect();
        paint.getTextBounds(value, 0, value.length(), bounds);
        float height = bounds.height() + padding * 2;
        float width = value.length() <= 1 ? height : bounds.width() + padding * 2;
        float left = badgeable.getWidth() - width;
        float top = top(height);
        badgeRect.set(left, top, left + width, top + height);
        paint.setColor(getBadgeBgColor());
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, paint);
        paint.setColor(getBadgeTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(value, badgeRect.centerX(), badgeRect.bottom - padding, paint);
    }

    private float top(float height) {
        switch (gravity) {
            case RightTop:
                return 0;
            case RightBottom:
                return badgeable.getHeight() - height;
            default:
                return (badgeable.getHeight() - height) / 2;
        }
    }

    public void hiddenBadge() {
        showing = false;
        badgeable.postInvalidate();
    }

    public void showTextBadge(String badgeText) {
        showDrawable = false;
        text = badgeText;
        showBadge();
    }

    public void showBadge() {
        showing = true;
        badgeable.postInvalidate();
    }

    public void showDrawable(Bitmap badgeBitmap) {
        bitmap = badgeBitmap;
        showDrawable = true;
        showBadge();
    }

    public void setDragDismissDelegage(DragDismissDelegate delegate) {
        dragDismissDelegate = delegate;
    }

    public float getBadgeTextSize() {
        return textSize;
    }

    public boolean isShowDrawable() {
        return showDrawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Fixed red here, and text is fixed white, while the library lets both colours be set by
     * attributes or setters.
     */
    public int getBadgeBgColor() {
        return Color.RED;
    }

    public RectF getBadgeRectF() {
        return badgeRect;
    }

    public int getBadgeTextColor() {
        return Color.WHITE;
    }

    public int getBadgePadding() {
        return padding;
    }

    public String getBadgeText() {
        return text;
    }

    /** a drag released this far from the badge dismisses it */
    public boolean dismissIfDraggedFar(MotionEvent event) {
        float distance = (float) Math.hypot(event.getX() - badgeRect.centerX(), event.getY() - badgeRect.centerY());
        boolean dismiss = distance > badgeRect.height() * 3;
        if (dismiss && dragDismissDelegate != null) {
            dragDismissDelegate.onDragDismiss(badgeable);
        }
        return dismiss;
    }
}
