/*
 * Provides one shared LinkMovementMethod subclass instance, created on the first getInstance call
 * and returned for every later call.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * 文字中的 ClickableSpan 可点击（共用一个实例）
 */
public class LinkMovementHelper extends LinkMovementMethod {

    private static LinkMovementHelper sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementHelper();
        }
        return sInstance;
    }
}
