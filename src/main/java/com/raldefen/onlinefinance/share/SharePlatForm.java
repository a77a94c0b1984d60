/*
 * Serializable record of one share target: the platform key plus the label and icon resource the
 * grid shows.
 */
package com.raldefen.onlinefinance.share;

import java.io.Serializable;

/**
 * 分享平台：key（如 WEIXIN_FRIEND、qq）、名称、图标
 */
public class SharePlatForm implements Serializable {
    private static final long serialVersionUID = 1L;
    public String platForm;
    public String text;
    public int resourceId;
}
