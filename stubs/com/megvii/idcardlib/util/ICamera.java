// Stand-in for the Megvii ID-card SDK's camera helper (com.megvii.idcardlib.util.ICamera), which no
// registry serves. It drives the back android.hardware.Camera at a 1920x1080 preview (or the
// nearest size the camera offers), sizes the preview view to the screen, and feeds frames on.
package com.megvii.idcardlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class ICamera {

    public int cameraWidth = 1920;
    public int cameraHeight = 1080;
    private final boolean isVertical;
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    public ICamera(boolean isVertical) {
        this.isVertical = isVertical;
    }

    /** The opened back camera; null when it cannot be opened. */
    public Camera openCamera(Activity activity) {
        try {
            camera = Camera.open(cameraId);
            if (camera == null) {
                return null;
            }
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = nearestSize(params.getSupportedPreviewSizes());
            if (size != null) {
                cameraWidth = size.width;
                cameraHeight = size.height;
            }
            params.setPreviewSize(cameraWidth, cameraHeight);
            camera.setParameters(params);
            camera.setDisplayOrientation(getCameraAngle(activity));
            return camera;
        } catch (RuntimeException e) {
            camera = null;
            return null;
        }
    }

    private Camera.Size nearestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                if (best == null || Math.abs(s.width * s.height - 1920 * 1080) < Math.abs(best.width * best.height - 1920 * 1080)) {
                    best = s;
                }
            }
        }
        return best;
    }

    /** The screen's width, with the height that keeps the preview's aspect in this orientation. */
    public RelativeLayout.LayoutParams getLayoutParam(Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        float scale = isVertical ? (float) cameraWidth / cameraHeight : (float) cameraHeight / cameraWidth;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * scale));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void autoFocus() {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (RuntimeException ignored) {
        }
    }

    public void actionDetect(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The display rotation the preview needs, from the camera's mounting and the screen's rotation. */
    public int getCameraAngle(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
