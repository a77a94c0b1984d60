/*
 * Serializable share payload passed around as public fields. mBitmap is transient, so it is
 * dropped when the bean is serialized and arrives null. The image URL and the resource id still
 * travel with the bean.
 */
package com.raldefen.onlinefinance.share;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareBusinessBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 标题 */
    public String title;
    /** 描述 */
    public String mShareContent;
    /** 链接 */
    public String mShareUrlView;
    /** 微信用的链接 */
    public String mShareUrlViewForWecaht;
    /** 图片地址 */
    public String mShareImageUrl;
    /** 图片 */
    public transient Bitmap mBitmap;
    /** 本地图片资源 */
    public int BitmapResoureId;
    /** 内容类型 */
    public int contentType;
    /** 业务类型（回传给H5） */
    public int mBusinessType;
    /** 是否立即弹出分享框 */
    public boolean isShow;
}
