package com.raldefen.onlinefinance.im.controller.listener;

/**
 * A list screen that reloads its data when told.
 */
public interface OnDataChangeListener {
    void dataChanged();
}
