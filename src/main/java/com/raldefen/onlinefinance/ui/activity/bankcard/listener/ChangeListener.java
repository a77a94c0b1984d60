/*
 * Callback that receives a focus state change as a boolean flag.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard.listener;

/**
 * 状态变化监听事件
 **/
public interface ChangeListener {
    void onStateChanged(boolean isFocus);
}
