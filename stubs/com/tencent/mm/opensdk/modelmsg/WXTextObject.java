// Stand-in for the WeChat open SDK's text item (com.tencent.mm.opensdk.modelmsg.WXTextObject), which
// no registry serves.
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
