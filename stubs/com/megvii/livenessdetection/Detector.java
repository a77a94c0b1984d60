// Stand-in for the Megvii liveness detector (com.megvii.livenessdetection.Detector), which no
// registry serves. The detector needs the SDK's native library, its model and a licence, none of
// which exist here: init fails, and frames are not analysed, so the listener hears nothing.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

public class Detector {

    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_PITCH, POS_YAW, DONE
    }

    public enum DetectionFailedType {
        ACTIONBLEND, NOTVIDEO, TIMEOUT
    }

    public interface DetectionListener {
        DetectionType onDetectionSuccess(DetectionFrame frame);

        void onDetectionFailed(DetectionFailedType type);

        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private DetectionListener listener;
    private DetectionType detectionType = DetectionType.NONE;

    public Detector(Context context, DetectionConfig config) {
    }

    public boolean init(Context context, byte[] model, String modelPath) {
        return false;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    public void reset() {
        detectionType = DetectionType.NONE;
    }

    public void changeDetectionType(DetectionType type) {
        this.detectionType = type;
    }

    public void doDetection(byte[] data, int width, int height, int rotation) {
    }

    public FaceIDDataStruct getFaceIDDataStruct() {
        return new FaceIDDataStruct();
    }

    public void release() {
        listener = null;
    }
}
