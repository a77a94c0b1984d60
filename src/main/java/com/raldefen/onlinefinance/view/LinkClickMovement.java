/*
 * Callback for a filter being chosen, with its type and name, or for the filter being cleared.
 */
package com.raldefen.onlinefinance.view;

/**
 * 筛选项选择的回调
 */
public interface LinkClickMovement {
    void onFilterSelected(int type, String name);

    void onFilterCleared();
}
