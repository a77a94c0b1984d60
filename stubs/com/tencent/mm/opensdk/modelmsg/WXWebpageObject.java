// Stand-in for the WeChat open SDK's web-page item (com.tencent.mm.opensdk.modelmsg.WXWebpageObject),
// which no registry serves.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
