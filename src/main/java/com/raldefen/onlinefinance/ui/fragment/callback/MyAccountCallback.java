package com.raldefen.onlinefinance.ui.fragment.callback;

/**
 * 「我的」页账户面板(MyAccountPanel)实现的回调类型。
 */
public interface MyAccountCallback {
}
