/*
 * Wheel entry whose toString returns showText, so text-based widgets display it.
 */
package com.raldefen.onlinefinance.view.wheelView;

/**
 * 滚轮选择器的一项：showText为显示的文字
 */
public abstract class WheelItem {

    public abstract String showText();

    @Override
    public String toString() {
        return showText();
    }
}
