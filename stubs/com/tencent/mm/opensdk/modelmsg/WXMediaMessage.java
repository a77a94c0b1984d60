// Stand-in for the WeChat open SDK's message (com.tencent.mm.opensdk.modelmsg.WXMediaMessage), which
// no registry serves: one media object with title, description and thumbnail.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
