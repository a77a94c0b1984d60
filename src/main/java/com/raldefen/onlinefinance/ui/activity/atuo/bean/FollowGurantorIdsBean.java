/*
 * Holds one followed guarantor (an id, a nickname and an avatar value) and builds it from one JSON
 * entry of the FollowGuarantor array. AutoInvestmentBean calls decodeGuarantorBean once per entry.
 * isFriends is only ever set through its setter.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 关注的大包信息Bean
 *
 */
public class FollowGurantorIdsBean implements Serializable {

    public FollowGurantorIdsBean() {
    }

    /**
     * isFriends is not a parameter and stays false.
     */
    public FollowGurantorIdsBean(String businessUserId, String headImage, String nickName) {
        this.businessUserId = businessUserId;
        HeadImage = headImage;
        NickName = nickName;
    }

    /**
     * The response's GuarantorId value is stored as businessUserId.
     */
    private static final String BUSINESS_USERID = "GuarantorId";
    private static final String NICK_NAME = "NickName";
    private static final String HEAD_IMAGE = "HeadImage";
    private String businessUserId;
    private String NickName;
    private String HeadImage;
    /**
     * decodeGuarantorBean never sets this, so decoded beans start as false.
     */
    private boolean isFriends = false;

    public String getBusinessUserId() {
        return businessUserId;
    }

    public void setBusinessUserId(String businessUserId) {
        this.businessUserId = businessUserId;
    }

    public boolean isFriends() {
        return isFriends;
    }

    public void setIsFriends(boolean isFriends) {
        this.isFriends = isFriends;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }


    /**
     * Each missing key becomes an empty string rather than null, so the getters of a decoded bean
     * never return null.
     */
    public static FollowGurantorIdsBean decodeGuarantorBean(JSONObject jsonObject) {
        FollowGurantorIdsBean focusdBean = new FollowGurantorIdsBean();
        try {
            if (jsonObject != null) {
                focusdBean.setBusinessUserId(jsonObject.optString(BUSINESS_USERID, ""));
                focusdBean.setNickName(jsonObject.optString(NICK_NAME, ""));
                focusdBean.setHeadImage(jsonObject.optString(HEAD_IMAGE, ""));
                return focusdBean;
            }
        } catch (Exception e) {
        }
        // Reached only for a null jsonObject; the caller then adds null to its list.
        return null;
    }
}
