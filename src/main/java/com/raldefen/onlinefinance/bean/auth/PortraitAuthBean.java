/*
 * Holds the portrait verification settings: which channel to use, whether liveness detection is
 * on, how many attempts remain beside a threshold, the difficulty level and four flags for the
 * face and head actions to check. All nine fields are private with plain accessors and no range
 * checks, and toString prints every one of them.
 */
package com.raldefen.onlinefinance.bean.auth;

/**
 * 身份证识别(orc),活体检测(liveness)配置
 */
public class PortraitAuthBean {

    /**
     * 人脸活体验证功能（0 无，1 活体检测）
     */
    private String faceDetectFunction;

    /**
     * 头像验证通道（1angular  2 team3）
     */
    private int portraitAuthChannel;

    /**
     * 剩余的头像验证次数
     */
    private int leftPortraitAuthTimes;

    /**
     * 头像验证次数阈值
     */
    private int portraitAuthTimesThreshold;

    /**
     * 活体检测难度（1，2，3）
     */
    private int bioassayDifficulty;

    /**
     * 检测眨眼
     */
    private int detectBlink;

    /**
     * 检测点头
     */
    private int detectNodHead;

    /**
     * 检测张嘴
     */
    private int detectOpenMouth;

    /**
     * 检测摇头
     */
    private int detectShakeHead;


    public int getPortraitAuthChannel() {
        return portraitAuthChannel;
    }

    public void setPortraitAuthChannel(int portraitAuthChannel) {
        this.portraitAuthChannel = portraitAuthChannel;
    }

    /**
     * Returned as a String, not an int, so callers compare it as text, e.g. "1" rather than 1; it
     * is null when never set.
     */
    public String getFaceDetectFunction() {
        return faceDetectFunction;
    }

    public void setFaceDetectFunction(String faceDetectFunction) {
        this.faceDetectFunction = faceDetectFunction;
    }


    /**
     * Only stored as given; nothing here compares it with portraitAuthTimesThreshold or keeps it
     * from going below zero.
     */
    public int getLeftPortraitAuthTimes() {
        return leftPortraitAuthTimes;
    }

    public void setLeftPortraitAuthTimes(int leftPortraitAuthTimes) {
        this.leftPortraitAuthTimes = leftPortraitAuthTimes;
    }

    public int getPortraitAuthTimesThreshold() {
        return portraitAuthTimesThreshold;
    }

    public void setPortraitAuthTimesThreshold(int portraitAuthTimesThreshold) {
        this.portraitAuthTimesThreshold = portraitAuthTimesThreshold;
    }

    public int getBioassayDifficulty() {
        return bioassayDifficulty;
    }

    public void setBioassayDifficulty(int bioassayDifficulty) {
        this.bioassayDifficulty = bioassayDifficulty;
    }

    /**
     * The four detect getters return int flags that stay 0 unless their setters are called.
     */
    public int getDetectBlink() {
        return detectBlink;
    }

    public void setDetectBlink(int detectBlink) {
        this.detectBlink = detectBlink;
    }

    public int getDetectNodHead() {
        return detectNodHead;
    }

    public void setDetectNodHead(int detectNodHead) {
        this.detectNodHead = detectNodHead;
    }

    public int getDetectOpenMouth() {
        return detectOpenMouth;
    }

    public void setDetectOpenMouth(int detectOpenMouth) {
        this.detectOpenMouth = detectOpenMouth;
    }

    public int getDetectShakeHead() {
        return detectShakeHead;
    }

    public void setDetectShakeHead(int detectShakeHead) {
        this.detectShakeHead = detectShakeHead;
    }


    /**
     * Lists the fields in a different order from their declarations, with faceDetectFunction
     * quoted because it is a String.
     */
    @Override
    public String toString() {
        return "PortraitAuthBean{" +
                "faceDetectFunction='" + faceDetectFunction + '\'' +
                ", bioassayDifficulty=" + bioassayDifficulty +
                ", detectBlink=" + detectBlink +
                ", detectNodHead=" + detectNodHead +
                ", detectOpenMouth=" + detectOpenMouth +
                ", detectShakeHead=" + detectShakeHead +
                ", leftPortraitAuthTimes=" + leftPortraitAuthTimes +
                ", portraitAuthChannel=" + portraitAuthChannel +
                ", portraitAuthTimesThreshold=" + portraitAuthTimesThreshold +
                '}';
    }
}
