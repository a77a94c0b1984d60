package com.raldefen.onlinefinance.im.controller.callback;

/**
 * Steps of an application form that uploads a logo and checks a name; the uploaded logo arrives
 * in onLogoUploaded.
 */
public interface UploadCallback extends ImUploadCallback {
    void onLogoUploaded(int code, String smallUrl, String url, int width, int height, Object keyObject);

    void onNameChecked(String name, int code);

    void onReloadRetry();

    @Override
    default void onUploadResult(int code, String smallUrl, String url, int width, int height, Object keyObject) {
        onLogoUploaded(code, smallUrl, url, width, height, keyObject);
    }
}
