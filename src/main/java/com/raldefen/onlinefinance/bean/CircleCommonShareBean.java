/*
 * Carries the four text parts of a share (remark, image link, target link, title). It can be built
 * field by field or from a JSONObject, and is written back out as JSON through Gson.
 */
package com.raldefen.onlinefinance.bean;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 朋友圈分享数据
 *
 */
public class CircleCommonShareBean implements Serializable{

    public String remark;
    public String imageUrl;
    public String linkUrl;
    public String shareTitle;

    public CircleCommonShareBean(String remark, String imageUrl, String linkUrl, String shareTitle) {
        this.remark = remark;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.shareTitle = shareTitle;
    }


    /**
     * The argument must not be null, since getClass() is called on it. Gson uses the public field
     * names as keys, and the JSONObject constructor reads those same keys back.
     */
    public static String getJsonString(CircleCommonShareBean circleShareBean) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(circleShareBean, circleShareBean.getClass());//获得Json格式字符串
        return jsonStr;
    }

    public CircleCommonShareBean() {
    }

    public CircleCommonShareBean(JSONObject jsonObjectCircleShare) {
        // A null object leaves all four fields null. Otherwise optString fills absent keys with
        // "", so the fields are never null.
        if(jsonObjectCircleShare != null){
            this.imageUrl = jsonObjectCircleShare.optString("imageUrl");
            this.linkUrl = jsonObjectCircleShare.optString("linkUrl");
            this.shareTitle = jsonObjectCircleShare.optString("shareTitle");
            this.remark = jsonObjectCircleShare.optString("remark");
        }
    }
}
