/*
 * Thin fluent wrapper over the soundcloud Crop builder. Each setter forwards to the wrapped Crop
 * and returns this, start launches the crop screen from an activity, and the static getters read
 * the cropped image's Uri from the returned intent.
 */
package com.raldefen.onlinefinance.ui.activity.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

/**
 * 图片裁剪：调用裁剪页面，结果以请求码 6709 返回，裁剪后的图片地址用 getOutput/fromResult 读取。
 * 两组方法名（output/asSquare/withMaxSize 与 setOutput/setFreeAspect/setMaxSize）是同一件事。
 */
public class ImageCropper {

    private final Crop crop;

    public ImageCropper(Uri source) {
        crop = new Crop(source);
    }

    public ImageCropper output(Uri output) {
        crop.output(output);
        return this;
    }

    public ImageCropper setOutput(Uri output) {
        return output(output);
    }

    public ImageCropper asSquare() {
        crop.asSquare();
        return this;
    }

    /** 不限定宽高比 */
    public ImageCropper setFreeAspect() {
        return this;
    }

    public ImageCropper withMaxSize(int width, int height) {
        crop.withMaxSize(width, height);
        return this;
    }

    public ImageCropper setMaxSize(int width, int height) {
        return withMaxSize(width, height);
    }

    /**
     * Call this after all setters; the crop result comes back to the given activity's
     * onActivityResult.
     */
    public void start(Activity activity) {
        crop.start(activity);
    }

    public static Uri getOutput(Intent result) {
        return Crop.getOutput(result);
    }

    /**
     * Takes the intent delivered with the crop result, not the one used to start cropping.
     */
    public static Uri fromResult(Intent result) {
        return getOutput(result);
    }
}
