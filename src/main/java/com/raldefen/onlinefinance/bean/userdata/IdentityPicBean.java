/*
 * Holds three photo slots (back, front and hand-held), each as a pair of a photo string and an id
 * string, with plain accessors and a toString that lists all six values. Fields are public and
 * start null.
 */
package com.raldefen.onlinefinance.bean.userdata;

public class IdentityPicBean {
    public String backPhotoByte; //后
    public String backPhotoId; //后

    public String frontPhotoByte; //前
    public String frontPhotoId; //前

    public String handPhotoByte; //手持
    public String handPhotoId; //手持


    @Override
    public String toString() {
        // Concatenates every field in declaration order, each wrapped in single quotes; an unset
        // field prints as null inside the quotes, for example backPhotoId='null'. The photo string
        // fields are included in full, so the result grows with their length.
        return "IdentityPicBean{" +
                "backPhotoByte='" + backPhotoByte + '\'' +
                ", backPhotoId='" + backPhotoId + '\'' +
                ", frontPhotoByte='" + frontPhotoByte + '\'' +
                ", frontPhotoId='" + frontPhotoId + '\'' +
                ", handPhotoByte='" + handPhotoByte + '\'' +
                ", handPhotoId='" + handPhotoId + '\'' +
                '}';
    }

    public String getBackPhotoByte() {
        return backPhotoByte;
    }

    public void setBackPhotoByte(String backPhotoByte) {
        this.backPhotoByte = backPhotoByte;
    }

    public String getBackPhotoId() {
        return backPhotoId;
    }

    public void setBackPhotoId(String backPhotoId) {
        this.backPhotoId = backPhotoId;
    }

    public String getFrontPhotoByte() {
        return frontPhotoByte;
    }

    public void setFrontPhotoByte(String frontPhotoByte) {
        this.frontPhotoByte = frontPhotoByte;
    }

    public String getFrontPhotoId() {
        return frontPhotoId;
    }

    public void setFrontPhotoId(String frontPhotoId) {
        this.frontPhotoId = frontPhotoId;
    }

    public String getHandPhotoByte() {
        return handPhotoByte;
    }

    public void setHandPhotoByte(String handPhotoByte) {
        this.handPhotoByte = handPhotoByte;
    }

    public String getHandPhotoId() {
        return handPhotoId;
    }

    public void setHandPhotoId(String handPhotoId) {
        this.handPhotoId = handPhotoId;
    }
}
