/*
 * Declares two host refresh hooks, and no call order between them is defined here.
 */
package com.raldefen.onlinefinance.ui.fragment;

/**
 * 授信资料流程的宿主页面：资料提交后刷新数据和流程进度。
 */
public interface CreditFlowCallback {

    void refreshData();

    void refreshFlow();
}
