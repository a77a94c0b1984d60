// Stand-in for the Megvii liveness SDK's camera helper (com.megvii.livenesslib.util.ICamera), which
// no registry serves. It drives android.hardware.Camera: opens it at a 640x480 preview, sizes the
// preview to the screen width, and feeds preview frames to the callback.
package com.megvii.livenesslib.util;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class ICamera {

    public Camera mCamera;
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int cameraWidth = 640;
    private int cameraHeight = 480;
    private int screenWidth;

    public static boolean hasFrontFacingCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /** The opened camera; null when it cannot be opened. */
    public Camera openCamera(Activity activity, int cameraId) {
        try {
            this.cameraId = cameraId;
            mCamera = Camera.open(cameraId);
            if (mCamera == null) {
                return null;
            }
            Camera.Parameters params = mCamera.getParameters();
            params.setPreviewSize(cameraWidth, cameraHeight);
            mCamera.setParameters(params);
            mCamera.setDisplayOrientation(getCameraAngle(activity));
            screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            return mCamera;
        } catch (RuntimeException e) {
            mCamera = null;
            return null;
        }
    }

    /** Full screen width, with the height that keeps the (portrait) preview's aspect. */
    public RelativeLayout.LayoutParams getLayoutParam() {
        float scale = Math.min(cameraWidth, cameraHeight) == 0 ? 1f
                : (float) Math.max(cameraWidth, cameraHeight) / Math.min(cameraWidth, cameraHeight);
        int width = screenWidth;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * scale));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(surfaceTexture);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void actionDetect(Camera.PreviewCallback callback) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
        }
    }

    public void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** The display rotation the preview needs, from the camera's mounting and the screen's rotation. */
    public int getCameraAngle(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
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
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
