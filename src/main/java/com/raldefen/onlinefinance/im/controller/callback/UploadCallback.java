package com.raldefen.onlinefinance.im.controller.callback;

/**
 * Steps of an application form that uploads a logo and checks a name.
 */
public interface UploadCallback {
    void onLogoUploaded(int code, String smallUrl, String url, int width, int height, Object keyObject);

    void onNameChecked(String name, int code);

    void onReloadRetry();
}
