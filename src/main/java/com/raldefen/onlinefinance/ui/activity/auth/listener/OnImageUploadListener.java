package com.raldefen.onlinefinance.ui.activity.auth.listener;

/**
 * Asks for pictures to be uploaded for the entry at an index.
 */
public interface OnImageUploadListener {
    void onUploadImage(int index);
}
