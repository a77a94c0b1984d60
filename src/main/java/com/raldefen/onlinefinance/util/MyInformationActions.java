/*
 * Both callbacks default to no-ops, so implementers override only those they need.
 */
package com.raldefen.onlinefinance.util;

/**
 * “我的”页面各部分共用的回调
 */
public interface MyInformationActions {
    default void onPageSelected(int position) {
    }

    default void onPullDownRefresh() {
    }
}
