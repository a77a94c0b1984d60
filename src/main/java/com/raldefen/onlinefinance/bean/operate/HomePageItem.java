/*
 * Describes one entry with an image, a title, an order number and skip details made of a type, a
 * code and an address. Values are stored and returned unchanged with no checks; int fields read 0
 * and String fields null until set.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;

public class HomePageItem implements Serializable {

    private String imgUrl;
    /**
     * An int, not a boolean, so any int is accepted; shardImg below is a separate String that
     * nothing here ties to it.
     */
    private int isShard;
    /**
     * Nothing in this class sorts by orderNum or checks it for duplicates.
     */
    private int orderNum;
    private String shardImg;
    private String skipCode;
    private int skipType;
    private String skipUrl;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsShard() {
        return isShard;
    }

    public void setIsShard(int isShard) {
        this.isShard = isShard;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getShardImg() {
        return shardImg;
    }

    public void setShardImg(String shardImg) {
        this.shardImg = shardImg;
    }

    public String getSkipCode() {
        return skipCode;
    }

    public void setSkipCode(String skipCode) {
        this.skipCode = skipCode;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
