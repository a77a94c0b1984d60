/*
 * Checked text view that shows a badge, anchored at the right center, and hands all badge state
 * and drawing to a BGABadgeViewHelper. Touch events go to the helper first. When the helper wants
 * the normal checked-text-view behaviour, it calls back through onTouchDefault, which reaches the
 * superclass handler directly.
 */
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BGABadgeCheckedTextView extends AppCompatCheckedTextView implements Badgeable {
    private BGABadgeViewHelper helper;

    public BGABadgeCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new BGABadgeViewHelper(this, context, attrs, BGABadgeViewHelper.BadgeGravity.RightCenter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return helper.onTouchEvent(event);
    }

    @Override
    public boolean onTouchDefault(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so that the badge the helper paints afterwards sits on top of
        // it.
        super.onDraw(canvas);
        helper.drawBadge(canvas);
    }

    @Override
    public void hideBadge() {
        helper.hiddenBadge();
    }

    @Override
    public void setBadgeText(String text) {
        helper.showTextBadge(text);
    }

    @Override
    public void showBadge() {
        helper.showBadge();
    }

    @Override
    public void setBadgeBitmap(Bitmap bitmap) {
        helper.showDrawable(bitmap);
    }

    @Override
    public void setDragDismissDelegage(DragDismissDelegate delegate) {
        helper.setDragDismissDelegage(delegate);
    }
}
