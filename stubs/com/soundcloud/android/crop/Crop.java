/*
 * Stand-in for com.soundcloud.android.crop.Crop (android-crop, SoundCloud), written from the app's
 * calls. Starts CropImageActivity, which crops the picture to a square
 * and writes it to the output Uri; the result comes back under REQUEST_CROP.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class Crop {
    public static final int REQUEST_CROP = 6709;
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_MAX_X = "max_x";
    static final String EXTRA_MAX_Y = "max_y";

    private final Intent cropIntent;

    public Crop(Uri source) {
        cropIntent = new Intent();
        cropIntent.setData(source);
    }

    public Crop output(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    public Crop asSquare() {
        cropIntent.putExtra(EXTRA_ASPECT_X, 1);
        cropIntent.putExtra(EXTRA_ASPECT_Y, 1);
        return this;
    }

    public Crop withMaxSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_X, width);
        cropIntent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
