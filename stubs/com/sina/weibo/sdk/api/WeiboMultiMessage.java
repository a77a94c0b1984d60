// Stand-in for the Weibo SDK's share message (com.sina.weibo.sdk.api.WeiboMultiMessage), which no
// registry serves: the text, image and media parts of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
