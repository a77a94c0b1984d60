/*
 * Carries one article entry with ID, title, abstract, image, link and creation time as public
 * fields set from outside.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;

public class XiaoBaoTongFirstMsgBean implements Serializable {
    public int contentId;
    public String title;
    public String abstractContent;
    public String image;
    public String url;
    public long createTime;
}
