/*
 * An ImageView that passes every touch to a pinch detector and a gesture detector. Pinching and
 * double-tap change one scale value kept between 1 and 3; zooming switches the view to matrix
 * scaling, starting from its current image matrix, and back to fit-centre once the scale is
 * exactly 1. Dragging pans only while zoomed, single taps go to the tap listener and long presses
 * to performLongClick. Setting a new drawable resets the scale and matrix.
 */
package com.raldefen.onlinefinance.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.raldefen.onlinefinance.view.photoview.listener.OnViewTapListener;

/**
 * 可缩放的图片：双指缩放、双击放大/还原、拖动，单击回调
 */
public class PhotoView extends ImageView {
    /**
     * Upper zoom limit; the lower limit of 1 is fixed in zoomBy.
     */
    private static final float MAX_SCALE = 3f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomable = true;
    /**
     * Current zoom relative to the fitted image; 1 means not zoomed.
     */
    private float scale = 1f;
    private OnViewTapListener onViewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomable) {
                    // When zoomed, the factor 1/scale brings it back to 1; when not, it doubles,
                    // e.g. 1 to 2.
                    zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are scroll distances, so translating by their negatives moves the
                // image with the finger.
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    private void zoomBy(float factor, float fx, float fy) {
        if (!zoomable) {
            return;
        }
        // Clamps the requested scale to [1, 3] and recomputes the factor really applied: at scale
        // 2.5 a pinch factor of 1.6 asks for 4, is capped at 3, and applies 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        // On the first zoom the current fitted matrix is copied, so zooming starts from what is on
        // screen.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            super.setScaleType(ScaleType.MATRIX);
        }
        matrix.postScale(factor, factor, fx, fy);
        setImageMatrix(matrix);
        // The clamp yields exactly 1f whenever the product falls below 1, and then fit-centre
        // layout takes over again.
        if (scale == 1f) {
            super.setScaleType(ScaleType.FIT_CENTER);
        }
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts unzoomed.
        scale = 1f;
        // matrix can still be null here, because ImageView's constructor may call setImageDrawable
        // before this class's fields are set.
        if (matrix != null) {
            matrix.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event; the scale result is kept even when the gesture detector
        // also handles it.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        // While zoomed, a scrolling parent is asked not to intercept, so drags pan the image.
        if (getParent() != null && scale > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }
}
