/*
 * Starts the gallery or the camera for one picture and handles the result that the screen forwards
 * to onActivityResult. The chosen path is kept in photoPath, optionally sent to the confirm
 * activity, and finally handed to the listener together with the result of its prepareImg. The
 * screen must pass every result through onActivityResult, and should save getData and restore it
 * with setData across a recreation, or the camera path is lost.
 */
package com.raldefen.onlinefinance.new_im.util.imgGet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Gets one picture for a screen, from the gallery or the camera, optionally shown on a confirm
 * screen first, and hands it to the screen's OnImageChooseListener.
 */
public class ImageIntentHelper {
    /**
     * The request codes must not clash with the screen's own codes, since the screen passes its
     * results here.
     */
    private static final int REQUEST_GALLERY = 3001;
    private static final int REQUEST_CAMERA = 3002;
    private static final int REQUEST_CONFIRM = 3003;
    private static final String KEY_PHOTO_PATH = "image_intent_photo_path";

    private final Activity activity;
    private OnImageChooseListener listener;
    private Class<? extends Activity> confimActivity;
    /**
     * Default config until setConfig or takePhoto replaces it.
     */
    private ImgConfig config = ImgConfig.initImgCfg();
    /**
     * Camera output path, then the path awaiting confirmation; read when the camera and confirm
     * results arrive.
     */
    private String photoPath;

    public ImageIntentHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnImageChooseListener(OnImageChooseListener listener) {
        this.listener = listener;
    }

    public void setConfimActivity(Class<? extends Activity> confimActivity) {
        this.confimActivity = confimActivity;
    }

    public void setConfig(ImgConfig config) {
        this.config = config;
    }

    /**
     * The state to keep over a recreation of the screen (the path the camera writes to).
     */
    public Bundle getData() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHOTO_PATH, photoPath);
        return bundle;
    }

    public void setData(Bundle bundle) {
        photoPath = bundle.getString(KEY_PHOTO_PATH);
    }

    /**
     * @param single whether only one picture may be chosen
     */
    public void selectPhoto(boolean single) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("IS_MANY", !single);
        // Single mode allows 1 picture, otherwise up to 9.
        intent.putExtra("MAX_COUNT", single ? 1 : 9);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * The given config stays in use for every later result, not just this photo.
     */
    public void takePhoto(ImgConfig config) {
        this.config = config;
        try {
            File dir = new File(GetAndSendImg.BASE_PATH);
            dir.mkdirs();
            File file = GetAndSendImg.createImageFile(dir, ".jpg");
            photoPath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full picture to this file; the result intent then carries no
            // path, so photoPath is used.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            // On any failure the camera is not started and nothing is reported to the listener.
            Logs.logE(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled gallery, camera or confirm screen ends here and the listener is not called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_GALLERY && data != null) {
            Serializable result = data.getSerializableExtra("object");
            // Only the first chosen path is used, even when several were chosen.
            if (result instanceof List && !((List<String>) result).isEmpty()) {
                confirmOrChoose(((List<String>) result).get(0));
            }
        } else if (requestCode == REQUEST_CAMERA && photoPath != null) {
            confirmOrChoose(photoPath);
        } else if (requestCode == REQUEST_CONFIRM && photoPath != null) {
            // The confirm screen's result data is not read; the path saved before it opened is
            // used.
            choose(photoPath);
        }
    }

    private void confirmOrChoose(String path) {
        // Saved so the confirm result can find the path again.
        photoPath = path;
        // Confirmation needs both the config flag and a confirm activity class; without either the
        // picture goes straight to the listener.
        if (config.isNeedConfim() && confimActivity != null) {
            Intent intent = new Intent(activity, confimActivity);
            intent.putExtra("file_path", path);
            activity.startActivityForResult(intent, REQUEST_CONFIRM);
        } else {
            choose(path);
        }
    }

    private void choose(String path) {
        if (listener != null) {
            File file = new File(path);
            // prepareImg runs first and its result is passed to imageChoosed with the same config
            // and file.
            listener.imageChoosed(config, file, listener.prepareImg(config, file));
        }
    }
}
