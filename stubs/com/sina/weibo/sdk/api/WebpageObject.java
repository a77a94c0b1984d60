// Stand-in for the Weibo SDK's web-page item (com.sina.weibo.sdk.api.WebpageObject), which no
// registry serves.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
