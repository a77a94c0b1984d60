/*
 * Mutable holder for a face verification request whose six values, the channel type included, are
 * all kept as strings, so the caller must pass numbers such as the channel as text.
 */
package com.raldefen.onlinefinance.bean.auth;

/**
 * 人脸验证
 */
public class FaceVerificationRequest {

    /**
     *验证通道（1，2，3）
     */
    private String FaceVerifyChannelType;

    /**
     * 活体检测的图片
     */
    private String LivenessImgeStr;

    /**
     * 活体检测的json
     */
    private String LivenessDataStr;

    private String Delta;


    private String ImageBest;

    private String ImageEnv;

    public String getFaceVerifyChannelType() {
        return FaceVerifyChannelType;
    }

    /**
     * Works without "this." only because Java names are case-sensitive: the field is
     * FaceVerifyChannelType and the parameter faceVerifyChannelType. The other setters here rely
     * on the same difference, so renaming a parameter to the field's exact spelling would turn the
     * line into a self-assignment.
     */
    public void setFaceVerifyChannelType(String faceVerifyChannelType) {
        FaceVerifyChannelType = faceVerifyChannelType;
    }

    public String getLivenessImgeStr() {
        return LivenessImgeStr;
    }

    public void setLivenessImgeStr(String livenessImgeStr) {
        LivenessImgeStr = livenessImgeStr;
    }

    public String getLivenessDataStr() {
        return LivenessDataStr;
    }

    public void setLivenessDataStr(String livenessDataStr) {
        LivenessDataStr = livenessDataStr;
    }

    public String getDelta() {
        return Delta;
    }

    public void setDelta(String delta) {
        Delta = delta;
    }

    public String getImageBest() {
        return ImageBest;
    }

    public void setImageBest(String imageBest) {
        ImageBest = imageBest;
    }

    public String getImageEnv() {
        return ImageEnv;
    }

    public void setImageEnv(String imageEnv) {
        ImageEnv = imageEnv;
    }
}
