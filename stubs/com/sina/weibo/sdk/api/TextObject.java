// Stand-in for the Weibo SDK's text item (com.sina.weibo.sdk.api.TextObject), which no registry serves.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
}
