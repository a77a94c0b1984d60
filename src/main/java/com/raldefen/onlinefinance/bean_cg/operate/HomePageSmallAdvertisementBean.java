/*
 * Public-field holder for one small home page advert: text, image and link, display and jump type
 * codes, share settings, a sort number and a local display type string.
 */
package com.raldefen.onlinefinance.bean_cg.operate;

/**
 * Function:首页小广告
 */

public class HomePageSmallAdvertisementBean {
    public String describe;
    public String imageUrl;
    public String linkUrl;
    public int showType;
    public String skipCode;
    public int skipType;
    public String title;
    public String shareCode;
    //是否分享(0：不分享,1：分享)
    public int isShare;
    public int sortNum;
    public String showLocalType;
}
