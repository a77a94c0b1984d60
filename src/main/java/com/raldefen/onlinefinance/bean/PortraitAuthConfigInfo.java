/*
 * Holds biometric verification settings read from a JSON object: the liveness action list and
 * difficulty, the face action set, an action threshold, and the OCR and portrait comparison
 * channel numbers. Values are only stored; nothing here interprets the channels or splits the
 * action text.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 生物识别，用户免认证配置信息
 */
public class PortraitAuthConfigInfo implements Serializable{
    private String BioassayAction ; // 生物活动动作列表
    private int BioassayDifficulty ; //   生物活动难度
    private String FaceBioassayAction ; //   面部生物活动动作数组
    private int FaceThreshold ; //   活体动作难度
    private int OCRchannel ; //  OCR验证通道
    private int PortraitChannel ;  //  人像比对通道

    public PortraitAuthConfigInfo() {

    }

    /**
     * The object must not be null, since the first optString call would throw
     * NullPointerException. Missing keys give an empty string for text fields and 0 for numbers,
     * so an absent channel reads as channel 0.
     */
    public PortraitAuthConfigInfo(JSONObject object) {
        BioassayAction = object.optString("BioassayAction");
        BioassayDifficulty = object.optInt("BioassayDifficulty");
        FaceBioassayAction = object.optString("FaceBioassayAction");
        FaceThreshold = object.optInt("FaceThreshold");
        OCRchannel = object.optInt("OCRchannel");
        PortraitChannel = object.optInt("PortraitChannel");
    }

    public String getBioassayAction() {
        return BioassayAction;
    }

    public void setBioassayAction(String bioassayAction) {
        BioassayAction = bioassayAction;
    }

    public int getBioassayDifficulty() {
        return BioassayDifficulty;
    }

    public void setBioassayDifficulty(int bioassayDifficulty) {
        BioassayDifficulty = bioassayDifficulty;
    }

    public String getFaceBioassayAction() {
        return FaceBioassayAction;
    }

    public void setFaceBioassayAction(String faceBioassayAction) {
        FaceBioassayAction = faceBioassayAction;
    }

    public int getFaceThreshold() {
        return FaceThreshold;
    }

    public void setFaceThreshold(int faceThreshold) {
        FaceThreshold = faceThreshold;
    }

    public int getOCRchannel() {
        return OCRchannel;
    }

    public void setOCRchannel(int OCRchannel) {
        this.OCRchannel = OCRchannel;
    }

    public int getPortraitChannel() {
        return PortraitChannel;
    }

    public void setPortraitChannel(int portraitChannel) {
        PortraitChannel = portraitChannel;
    }
}
