/*
 * Holds one followed user from the list reply: nickname, avatar, business id and attention status,
 * plus two selection flags that are not read from JSON. decodeAttentionBean builds an instance
 * from a JSON object. The selection screen then sets isChecked when a row is picked and
 * isAddGuarantee when the user is already a guarantor.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class AutoAttentionBean implements Serializable
{
    /**
     * JSON keys read by decodeAttentionBean.
     */
    private static final String ATTENTION_STATUS = "attentionStatus";
    private static final String AVATAR = "avatar";
    private static final String NICK_NAME = "nickName";
    private static final String BUSINESS_ID = "businessId";
    private int attentionStatus;
    private String avatar;
    /**
     * Selection state, false at creation; set by the list screen as rows are picked or restored.
     */
    private boolean isChecked = false;
    /**
     * Set when the business id matches an already-added guarantor; such rows cannot be checked.
     */
    private boolean isAddGuarantee = false;
    private String nickName;
    private String businessId;

    public AutoAttentionBean(){}

    /**
     * Leaves isAddGuarantee at its default of false.
     */
    public AutoAttentionBean(int attentionStatus, String avatar, boolean isChecked, String nickName, String businessId)
    {
        this.attentionStatus = attentionStatus;
        this.avatar = avatar;
        this.isChecked = isChecked;
        this.nickName = nickName;
        this.businessId = businessId;
    }

    public boolean isAddGuarantee()
    {
        return isAddGuarantee;
    }

    public void setIsAddGuarantee(boolean isAddGuarantee)
    {
        this.isAddGuarantee = isAddGuarantee;
    }

    public int getAttentionStatus()
    {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus)
    {
        this.attentionStatus = attentionStatus;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public boolean isChecked()
    {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked)
    {
        this.isChecked = isChecked;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * Missing keys fall back to "" or 0, so a decoded bean's businessId is never null and can
     * safely be the receiver of the equals calls that compare ids. A null object yields null, as
     * does any exception inside the try, in which case the partly filled bean is discarded.
     */
    public static AutoAttentionBean decodeAttentionBean(JSONObject object){
        AutoAttentionBean bean = new AutoAttentionBean();
        try {
            if (object != null) {
                bean.setNickName(object.optString(NICK_NAME, ""));
                bean.setAttentionStatus(object.optInt(ATTENTION_STATUS, 0));
                bean.setAvatar(object.optString(AVATAR, ""));
                bean.setBusinessId(object.optString(BUSINESS_ID,""));
                bean.setIsChecked(false);

                return bean;
            }
        } catch (Exception e) {

        }
        return null;
    }
}
