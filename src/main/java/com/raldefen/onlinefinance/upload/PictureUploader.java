/*
 * Stores a mediator name, fixed at construction, and returns it through its getter.
 */
package com.raldefen.onlinefinance.upload;

/**
 * 设备指纹上送请求（按界面的mediator名区分回调）
 */
public class PictureUploader {
    private final String mediatorName;

    public PictureUploader(String mediatorName) {
        this.mediatorName = mediatorName;
    }

    public String getMediatorName() {
        return mediatorName;
    }
}
