/*
 * Lets PtrFrameLayout ask whether a pull may start, then announce the refresh.
 */
package com.raldefen.onlinefinance.view.ptr;

import android.view.View;

/**
 * 下拉刷新的回调：能否开始刷新、开始刷新
 */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
