/*
 * Contract a badge-carrying view fulfils so a helper can set text or a bitmap, show or hide the
 * badge and fall back to default touch handling. The size, id, parent and postInvalidate methods
 * match ones every Android View already has.
 */
package cn.bingoogolapple.badgeview;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewParent;

public interface Badgeable {
    public void setBadgeBitmap(Bitmap bitmap);

    public boolean onTouchDefault(MotionEvent event);

    int getHeight();

    int getId();

    ViewParent getParent();

    int getWidth();

    void setBadgeText(String text);

    void postInvalidate();

    void hideBadge();

    void showBadge();

    void setDragDismissDelegage(DragDismissDelegate delegate);
}
