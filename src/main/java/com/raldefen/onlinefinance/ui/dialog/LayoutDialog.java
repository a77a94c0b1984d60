/*
 * Base Dialog that takes its content from a layout resource and gives subclasses helpers to reach
 * the window's view tree and to set the gravity and size.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class LayoutDialog extends Dialog {
    public LayoutDialog(Context context, int theme, int layoutResId) {
        super(context, theme);
        setContentView(layoutResId);
    }

    public View getView() {
        // The decor view contains the content layout, so findViewById on it finds views set by
        // setContentView.
        return getWindow().getDecorView();
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void setAttribute(int width, int height) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = width;
        // The width is always applied. A height of 0 means "keep the current height", so 0 can
        // never be set explicitly.
        if (height != 0) {
            attributes.height = height;
        }
        getWindow().setAttributes(attributes);
    }
}
