/*
 * Models a followed guarantee company for a list grouped by first letter. decode fills it from a
 * JSON object. The FirstCharMdl methods hand out the company name through getCheckStr and take
 * back a letter through setFirstChar, which getLetter then returns. isGroup reports the flag set
 * by setGroup and is false by default.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.bean.BaseGuaranteeCpyInfo;
import com.raldefen.onlinefinance.util.FirstCharSortUtil;

import org.json.JSONObject;

public class GuaranteeCpyAttentionMdl extends BaseGuaranteeCpyInfo implements FirstCharSortUtil.FirstCharMdl {
    private boolean attention;
    private boolean isGroup = false;
    private String firstChar;
    private String creatorName;
    private String creatorId;
    private String city;

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    /**
     * Marks the item as followed whatever the JSON says, and absent keys become empty strings or
     * 0. The keys companyName, logo and companyId fill the inherited company fields, businessId
     * and nickName fill the creator fields, and gender fills the inherited sex field. json must
     * not be null.
     */
    public void decode(JSONObject json) {
        attention = true;
        setCpyName(json.optString("companyName"));
        setCpyAvatarUrl(json.optString("logo"));
        setCpyId(json.optInt("companyId"));
        creatorId = json.optString("businessId");
        creatorName = json.optString("nickName");
        sex = json.optInt("gender");
        city = json.optString("city");
    }

    @Override
    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    @Override
    public String getCheckStr() {
        return getCpyName();
    }

    @Override
    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getLetter() {
        // Null until setFirstChar has been called.
        return firstChar;
    }
}
