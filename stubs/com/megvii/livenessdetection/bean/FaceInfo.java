// Stand-in for the Megvii liveness SDK's face measures (com.megvii.livenessdetection.bean.FaceInfo),
// which no registry serves.
package com.megvii.livenessdetection.bean;

public class FaceInfo {
    public float eyeLeftOcclusion;
    public float eyeRightOcclusion;
    public float mouthOcclusion;
    public boolean faceTooLarge;
}
