package com.raldefen.onlinefinance.im.controller.callback;

/**
 * A list that can be refreshed and told that it became empty.
 */
public interface RefreshListener {
    void onRefresh();

    void onListEmpty();
}
