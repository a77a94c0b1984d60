/*
 * Holds the result of an audio upload: an integer Result, two image URLs (ImageUrl and
 * SmallImageUrl) and a desc text, each with a plain getter and setter.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 上传录音对象
 *
 */
public class AudioUpMdl implements Serializable {

    /**
     * Result defaults to 0 and the three Strings to null until they are set.
     */
    private int Result;
    private String ImageUrl;
    private String SmallImageUrl;
    private String desc;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getSmallImageUrl() {
        return SmallImageUrl;
    }

    public void setSmallImageUrl(String SmallImageUrl) {
        this.SmallImageUrl = SmallImageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
