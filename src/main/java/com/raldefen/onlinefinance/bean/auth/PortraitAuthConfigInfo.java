/*
 * Holds the liveness and ID scanning configuration, either left at defaults by the empty
 * constructor or read from a JSONObject whose keys match the field names exactly, capitals
 * included. The JSON constructor uses optString and optInt, so a missing key gives the default
 * value instead of an exception, e.g. an absent FaceThreshold becomes 0.
 */
package com.raldefen.onlinefinance.bean.auth;

import java.io.Serializable;

import org.json.JSONObject;

public class PortraitAuthConfigInfo implements Serializable {

    /*

        参数说明：
        FaceBioassayAction:配合动作顺序旧的接口
        BioassayAction： 配合动作顺序新的接口
         （2,7,14表示：摇头，张口，眨眼，0表示无随机配合动作 BioassayDifficulty：活体检测难度等级
        FaceThreshold：阈值（百万分之一）
        OCRchannel：扫描识别通道类型(1:angular,3:face++)
        PortraitChannel：活体检测通道类型(1:angular,2:face++,4:昆仑)
     */

    private String BioassayAction;
    private int BioassayDifficulty;
    private String FaceBioassayAction;
    private int FaceThreshold;
    private int OCRchannel;
    private int PortraitChannel;

    /**
     * Leaves both strings null and all four ints 0, to be filled through the setters.
     */
    public PortraitAuthConfigInfo() {

    }

    /**
     * The argument must not be null, since every line calls a method on it.
     */
    public PortraitAuthConfigInfo(JSONObject jsonObject) {
        BioassayAction = jsonObject.optString("BioassayAction");
        BioassayDifficulty = jsonObject.optInt("BioassayDifficulty");
        FaceBioassayAction = jsonObject.optString("FaceBioassayAction");
        FaceThreshold = jsonObject.optInt("FaceThreshold");
        OCRchannel = jsonObject.optInt("OCRchannel");
        PortraitChannel = jsonObject.optInt("PortraitChannel");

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

    /**
     * In millionths, so a value of 750000 stands for 0.75.
     */
    public int getFaceThreshold() {
        return FaceThreshold;
    }

    public void setFaceThreshold(int faceThreshold) {
        FaceThreshold = faceThreshold;
    }

    public int getOCRchannel() {
        return OCRchannel;
    }

    /**
     * Needs "this." because the parameter has the same name as the field; without it the value
     * would be assigned to itself.
     */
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
