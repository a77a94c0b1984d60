/*
 * A LinearLayout that detects the soft keyboard by comparing the window's visible frame with its
 * own height, captured at its first non-empty layout. A global layout listener checks this after
 * each layout pass and calls the listener only when the state changes between shown and hidden.
 * Nothing is reported until both a listener is set and the height has been captured.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class LinearySoftListener extends LinearLayout {

    public static final int KEYBOARD_SHOWN = 1;
    public static final int KEYBOARD_HIDDEN = 0;
    /**
     * Height differences of 50 px or less are treated as no keyboard, so small changes in visible
     * height do not trigger an event.
     */
    public static final int KEYBOARD_THRESHOLD = 50;

    private int mHeight;
    private boolean heightCaptured = false;
    private int keyboardHeight = 0;
    private boolean keyboardShowing = false;

    public LinearySoftListener(Context context) {
        super(context);
        this.init();
    }

    public LinearySoftListener(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public LinearySoftListener(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // mHeight stays 0 until onLayout has seen a positive height, so early
                        // layout passes are ignored.
                        if (listener == null || mHeight == 0)
                            return;

                        Rect r = new Rect();
                        getWindowVisibleDisplayFrame(r);
                        // For example, with mHeight 1800 and a visible frame 1000 tall, 1000 <
                        // 1750, so the keyboard is reported as shown with a height of 800.
                        if ((r.bottom - r.top < mHeight - KEYBOARD_THRESHOLD)) {
                            if(!keyboardShowing) {
                                // The keyboardHeight field keeps this value after the keyboard
                                // hides, and it is reported again with KEYBOARD_HIDDEN.
                                keyboardHeight = mHeight - (r.bottom - r.top);
                                keyboardShowing = true;
                                listener.onKeyboardStateChanged(
                                        KEYBOARD_SHOWN, keyboardHeight);
                            }
                        } else if(keyboardShowing){
                            listener.onKeyboardStateChanged(
                                    KEYBOARD_HIDDEN, keyboardHeight);
                            keyboardShowing = false;
                        }
                    }
                });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The height is captured once, at the first layout with a positive height, and kept as the
        // reference from then on.
        if (!heightCaptured && (b - t) > 0) {
            heightCaptured = true;
            mHeight = b - t;


        } else if (listener == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }

        super.onLayout(changed, l, t, r, b);
    }

    private OnSoftKeyBoardListener listener;

    public void setOnSoftKeyBoardListener(OnSoftKeyBoardListener l) {
        listener = l;
    }

    public interface OnSoftKeyBoardListener {
        void onKeyboardStateChanged(int keyboardState, int keyboardHeight);
    }

    /**
     * Reflects the last state detected by the layout listener.
     */
    public boolean isSoftKeyboardShown() {
        return keyboardShowing;
    }
}
