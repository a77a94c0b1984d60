/*
 * Holds one image record (file id, sort order, URL and report id) and can fill itself from a JSON
 * object.
 */
package com.raldefen.onlinefinance.bean;

import org.json.JSONObject;

/**
 * 征审图片BEAN
 */
public class ImageRecFile {
    private String FileID;
    private int SortOrder;
    private String FileUrl;
    private String ReportId;

    public String getFileID() {
        return FileID;
    }

    public void setFileID(String fileID) {
        FileID = fileID;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getReportId() {
        return ReportId;
    }

    public void setReportId(String reportId){
        ReportId = reportId;
    }

    /**
     * Overwrites all four fields on this instance and returns this, so new
     * ImageRecFile().decode(json) works in one expression. A null object throws
     * NullPointerException, and missing keys fall back to library defaults instead of throwing.
     */
    public ImageRecFile decode(JSONObject object) {
        FileID = object.optString("FileID");
        SortOrder = object.optInt("SortOrder");
        FileUrl = object.optString("FileUrl");
        ReportId = object.optString("ReportId");
        return this;
    }
}
