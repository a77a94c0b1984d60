/*
 * Watches the window's global layouts and reports the keyboard's height and whether it counts as
 * shown, but only when that height changes.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard shows or hides, with the keyboard's height.
 */
public class SoftKeyboardUtil {

    public interface OnSoftKeyBoardHideListener {
        void onSoftKeyBoardVisible(boolean visible, String softKeyboardHeight);
    }

    public static void observeSoftKeyBoard(Activity activity, final OnSoftKeyBoardHideListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout always reports.
            private int previousHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // The part of the root view below the visible frame is taken as the keyboard.
                int keyboardHeight = decorView.getRootView().getHeight() - rect.bottom;
                if (keyboardHeight != previousHeight) {
                    // Example: a 2000 px root with 800 px hidden counts as shown (more than 500);
                    // a 120 px navigation bar does not.
                    boolean visible = keyboardHeight > decorView.getRootView().getHeight() / 4;
                    previousHeight = keyboardHeight;
                    listener.onSoftKeyBoardVisible(visible, String.valueOf(keyboardHeight));
                }
            }
        });
    }
}
