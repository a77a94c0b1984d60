/*
 * Describes one investigation image: borrower id, authorization item id and name, file id, full
 * and small image URLs, and a title. It can be built empty and filled through setters, or built
 * from a JSONObject keyed by the constants below. Decoding reads each key with a default, so a
 * missing key yields an empty string, or -1 for AuthId, instead of an exception.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

import java.io.Serializable;

import org.json.JSONObject;

public class InvestigateImage implements Serializable {


    /**
     * JSON key names read by decodeInvestigateImage. They must match the incoming JSON exactly,
     * because optString and optInt fall back to their defaults without error when a key is absent.
     */
    private static final String USER_ID = "UserId";
    private static final String AUTH_ID = "AuthId";
    private static final String AUTH_NAME = "AuthName";
    private static final String FILE_ID = "FileId";
    private static final String IMAGE_URL = "ImageUrl";
    private static final String SMALL_IMAGE_URL = "SmallImageUrl";
    private static final String TITLE = "Title";


    /**
     * 借款人ID
     */
    private String UserId;
    /**
     * 授权资料ID
     */
    private int AuthId;

    /**
     * 授权资料名称
     */
    private String AuthName;

    /**
     * 图片ID
     */
    private String FileId;

    /**
     * 图片原始URl
     */
    private String ImageUrl;

    /**
     * 图片小图URL
     */
    private String SmallImageUrl;


    private String Title;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getSmallImageUrl() {
        return SmallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        SmallImageUrl = smallImageUrl;
    }

    public int getAuthId() {
        return AuthId;
    }

    public void setAuthId(int authId) {
        AuthId = authId;
    }

    public String getAuthName() {
        return AuthName;
    }

    public void setAuthName(String authName) {
        AuthName = authName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public InvestigateImage() {
    }

    /**
     * A null JSONObject skips decoding and leaves every field at its Java default: null strings
     * and AuthId 0. These differ from the "" and -1 defaults that decoding applies to missing
     * keys.
     */
    public InvestigateImage(JSONObject jsonObject) {
        if (jsonObject != null) {
            decodeInvestigateImage(jsonObject);
        }
    }

    /**
     * Requires a non-null jsonObject. Each call overwrites all seven fields. For example, JSON
     * holding only ImageUrl leaves AuthId at -1 and the other five strings empty.
     */
    public void decodeInvestigateImage(JSONObject jsonObject) {
        if (this != null) {
            setUserId(jsonObject.optString(USER_ID, ""));
            setAuthId(jsonObject.optInt(AUTH_ID, -1));
            setAuthName(jsonObject.optString(AUTH_NAME, ""));
            setFileId(jsonObject.optString(FILE_ID, ""));
            setImageUrl(jsonObject.optString(IMAGE_URL, ""));
            setSmallImageUrl(jsonObject.optString(SMALL_IMAGE_URL, ""));
            setTitle(jsonObject.optString(TITLE, ""));
        }
    }


}
