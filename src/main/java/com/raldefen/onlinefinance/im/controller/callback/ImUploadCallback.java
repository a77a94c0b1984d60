package com.raldefen.onlinefinance.im.controller.callback;

/**
 * Result of a chat file upload: code, small and full url (or duration and url of a voice), size,
 * and the object the upload was started for. A picture upload reports onUploadResult, a voice
 * upload onUploadFinished; a listener of pictures only need not take voices.
 */
public interface ImUploadCallback extends ImSendCallback {

    default void onUploadFinished(int code, String duration, String url, int width, int height, Object keyObject) {
    }
}
