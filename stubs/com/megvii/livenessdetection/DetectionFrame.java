// Stand-in for the Megvii liveness SDK's analysed frame (com.megvii.livenessdetection.DetectionFrame),
// which no registry serves. The stand-in detector analyses no frame (see Detector).
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {
    private FaceInfo faceInfo;

    /** The face found in the frame; null when none was found. */
    public FaceInfo getFaceInfo() {
        return faceInfo;
    }
}
