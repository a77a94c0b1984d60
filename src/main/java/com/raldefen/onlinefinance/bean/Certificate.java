/*
 * One certificate entry, either built empty or filled from a JSON object whose keys match the
 * field names, then read and changed through getters and setters. Both the identifiers and
 * SortOrder are kept as text.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Certificate implements Serializable {
    private String Id;
    private String UserId;
    private int AuthId;
    private String AuthName;
    private String Title;
    private String FileUrl;
    /**
     * Held as text, so any ordering done on it compares strings: "10" sorts before "9" unless the
     * caller converts it to a number first.
     */
    private String SortOrder;
    private int ApproveStatusId;
    private String AssortName;

    /**
     * Leaves every String null and every int 0, unlike the JSON constructor, which gives missing
     * strings as "".
     */
    public Certificate() {
    }

    public Certificate(JSONObject data) {
        // A null object leaves the same state as the no-arg constructor.
        if (data != null) {
            // optString returns "" for a missing key, so fields parsed from JSON are never null,
            // only empty.
            Id = data.optString("Id");
            UserId = data.optString("UserId");
            // optInt returns 0 for a missing or non-numeric value, so an absent AuthId cannot be
            // told apart from a real 0.
            AuthId = data.optInt("AuthId");
            AuthName = data.optString("AuthName");
            Title = data.optString("Title");
            FileUrl = data.optString("FileUrl");
            SortOrder = data.optString("SortOrder");
            ApproveStatusId = data.optInt("ApproveStatusId");
            AssortName = data.optString("AssortName");
        }
    }

    public int getApproveStatusId() {
        return ApproveStatusId;
    }

    public void setApproveStatusId(int approveStatusId) {
        ApproveStatusId = approveStatusId;
    }

    public String getAssortName() {
        return AssortName;
    }

    public void setAssortName(String assortName) {
        AssortName = assortName;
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

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(String sortOrder) {
        SortOrder = sortOrder;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
