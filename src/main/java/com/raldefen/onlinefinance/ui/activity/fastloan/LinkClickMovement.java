package com.raldefen.onlinefinance.ui.activity.fastloan;

import android.text.method.LinkMovementMethod;

/**
 * 协议文字中的链接可点击（点击交给文字里的 ClickableSpan）
 */
public class LinkClickMovement extends LinkMovementMethod {
}
