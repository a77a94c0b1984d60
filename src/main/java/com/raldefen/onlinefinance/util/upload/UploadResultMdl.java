/*
 * Holds one image-upload reply: a result code, a description, the server's file id and two URL
 * strings, smallUrl and normalUrl, all set and read through unchecked getters and setters.
 */
package com.raldefen.onlinefinance.util.upload;

/**
 * 图片上传结果：1 成功，0 失败
 */
public class UploadResultMdl {
    private int resultCode;
    private String desc;
    private int fileId;
    private String smallUrl;
    private String normalUrl;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getNormalUrl() {
        return normalUrl;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }
}
