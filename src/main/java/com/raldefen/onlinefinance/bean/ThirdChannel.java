/*
 * Describes one third-party channel built from a JSON object: id, name, ad text, rate type and
 * rate, a hot flag, link mode and URL, and logo. The constructor reads each field with the
 * one-argument opt methods, so missing keys give 0 for ints, an empty string for text and NaN for
 * the rate. A null object leaves every field at its Java default instead, with null strings and
 * 0.0 for the rate.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 第三方渠道实体信息
 */
public class ThirdChannel implements Serializable{

    /**
     * The fields are declared after this constructor but have no initializers, so nothing runs
     * after the constructor body to overwrite the values it assigns.
     */
    public ThirdChannel(JSONObject jsonObject){

        if (jsonObject!=null){
            channelId=jsonObject.optInt("channelId");
            channelName=jsonObject.optString("channelName");
            adWord=jsonObject.optString("adWord");
            rateType=jsonObject.optInt("rateType");
            // Example: JSON that lacks insterestRate yields NaN here, and NaN > 0 is false, unlike
            // the int fields, which fall back to 0.
            insterestRate=jsonObject.optDouble("insterestRate");
            isShowHot=jsonObject.optInt("isShowHot");
            linkWay=jsonObject.optInt("linkWay");
            linkUrl=jsonObject.optString("linkUrl");
            channelLogo=jsonObject.optString("channelLogo");
        }
}


    private int channelId;
    private String channelName;
    private String adWord;
    private int rateType;
    private double insterestRate;
    private int isShowHot;
    private int linkWay;
    private String linkUrl;
    private String channelLogo;


    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getAdWord() {
        return adWord;
    }

    public void setAdWord(String adWord) {
        this.adWord = adWord;
    }

    public int getRateType() {
        return rateType;
    }

    public void setRateType(int rateType) {
        this.rateType = rateType;
    }

    public double getInsterestRate() {
        return insterestRate;
    }

    public void setInsterestRate(double insterestRate) {
        this.insterestRate = insterestRate;
    }

    public int getIsShowHot() {
        return isShowHot;
    }

    public void setIsShowHot(int isShowHot) {
        this.isShowHot = isShowHot;
    }

    public int getLinkWay() {
        return linkWay;
    }

    public void setLinkWay(int linkWay) {
        this.linkWay = linkWay;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

}
