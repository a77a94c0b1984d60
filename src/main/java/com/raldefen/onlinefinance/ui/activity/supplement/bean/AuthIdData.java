/*
 * Holds one authorization entry (category, title, image URLs, ids, sort order and approval status)
 * read from JSON. It is filled either field by field through decode or by Gson when
 * SupplementAuthData parses its list, in which case Gson matches the JSON keys to these field
 * names.
 */
package com.raldefen.onlinefinance.ui.activity.supplement.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class AuthIdData implements Serializable{
    /**
     * Field names are spelled exactly like the JSON keys because Gson maps keys to field names
     * here; renaming a field leaves it unset whenever the object is filled through Gson.
     */
    private String AssortName;//类别名称
    private String ImageUrl;//大图
    private String UserId;
    private String Title;//授信名称
    private String SmallImageUrl;//小图
    private int AuthId;
    private String FileId;
    private int SortOrder;
    private int ApproveStatusId;

    /**
     * Uses the opt getters, so a missing key yields an empty string for text fields and 0 for
     * numbers instead of an exception; every field is overwritten on each call.
     */
    public void decode(JSONObject jsonObject){
        AssortName = jsonObject.optString("AssortName");
        ImageUrl = jsonObject.optString("ImageUrl");
        UserId = jsonObject.optString("UserId");
        Title = jsonObject.optString("Title");
        SmallImageUrl = jsonObject.optString("SmallImageUrl");
        AuthId = jsonObject.optInt("AuthId");
        FileId = jsonObject.optString("FileId");
        SortOrder = jsonObject.optInt("SortOrder");
        ApproveStatusId = jsonObject.optInt("ApproveStatusId");
    }

    public String getAssortName() {
        return AssortName;
    }

    public void setAssortName(String assortName) {
        AssortName = assortName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSmallImageUrl() {
        return SmallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        SmallImageUrl = smallImageUrl;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public int getAuthId() {
        return AuthId;
    }

    public void setAuthId(int authId) {
        AuthId = authId;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public int getApproveStatusId() {
        return ApproveStatusId;
    }

    public void setApproveStatusId(int approveStatusId) {
        ApproveStatusId = approveStatusId;
    }
}
