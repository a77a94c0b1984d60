/*
 * Builds a full-screen camera preview in code, with a tip at the top and a shot button at the
 * bottom. The camera opens when the preview surface is created and is released when the surface is
 * destroyed. So camera is non-null only while the surface exists and opening worked. The button
 * disables itself and calls takePicture. That writes the JPEG bytes to a new cache file and
 * finishes with its absolute path, or finishes cancelled when there is no camera or the write
 * fails.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄身份证: a camera preview with a frame tip (the card, or the card held in hand with
 * isShouChi); the shot is saved as a JPEG and its path returned under "cameraPath".
 */
public class IdCardCameraActivity extends Activity implements SurfaceHolder.Callback {

    private Camera camera;
    private boolean isShouChi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the card-in-frame tip and camera index 0 are used.
        isShouChi = getIntent().getBooleanExtra("isShouChi", false);
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview);
        TextView tip = new TextView(this);
        tip.setText(isShouChi ? "请手持身份证正面拍摄" : "请将身份证置于框内拍摄");
        root.addView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        Button shot = new Button(this);
        shot.setText("拍照");
        shot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling stops a second takePicture while one is pending; every path then ends
                // in finish, so the button is never enabled again.
                v.setEnabled(false);
                takePicture();
            }
        });
        root.addView(shot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A hand-held shot uses camera index 1 when more than one camera exists, otherwise
            // index 0; for example, two cameras with isShouChi opens index 1.
            camera = Camera.open(isShouChi && Camera.getNumberOfCameras() > 1 ? 1 : 0);
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (RuntimeException | IOException e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview before releasing, and the null reset tells takePicture that no camera
        // is available.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        // With no open camera, the activity ends at once with RESULT_CANCELED and no path.
        if (camera == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // The millisecond timestamp gives each shot its own name, in the form
                // idcard_<millis>.jpg.
                File file = new File(getCacheDir(), "idcard_" + System.currentTimeMillis() + ".jpg");
                // try-with-resources closes the stream even when the write throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    Intent result = new Intent();
                    result.putExtra("cameraPath", file.getAbsolutePath());
                    setResult(RESULT_OK, result);
                } catch (IOException e) {
                    setResult(RESULT_CANCELED);
                }
                // finish runs after both outcomes, so the caller always gets either the path or a
                // cancellation.
                finish();
            }
        });
    }
}
