// Stand-in for the WeChat open SDK's sign-in request (com.tencent.mm.opensdk.modelmsg.SendAuth),
// which no registry serves.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
