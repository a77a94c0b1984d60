// Stand-in for the Sobot chat SDK's session settings (com.sobot.chat.api.model.Information), which
// no registry serves. It holds what the app sets; see SobotApi.
package com.sobot.chat.api.model;

public class Information {

    private String uid;
    private String appkey;
    private String uname;
    private String face;
    private String remark;
    private int titleImgId;
    private boolean useVoice;
    private boolean showSatisfaction;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitleImgId(int titleImgId) {
        this.titleImgId = titleImgId;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }

    public void setShowSatisfaction(boolean showSatisfaction) {
        this.showSatisfaction = showSatisfaction;
    }
}
