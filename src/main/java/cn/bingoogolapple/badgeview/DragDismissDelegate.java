/*
 * Callback that is handed the Badgeable whose badge was dismissed by dragging.
 */
package cn.bingoogolapple.badgeview;

public interface DragDismissDelegate {
    public void onDragDismiss(Badgeable item);
}
