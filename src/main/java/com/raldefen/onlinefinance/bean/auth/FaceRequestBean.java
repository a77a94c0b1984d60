/*
 * Mutable holder for the data of one face check request: a channel number, a delta string, two
 * Base64-encoded images and a client type, all set and read through plain accessors with no
 * checks.
 */
package com.raldefen.onlinefinance.bean.auth;

public class FaceRequestBean {

    private int channel;

    private String delta;

    private String facePlusEnvImageBase64;

    private String liveImageBase64;

    /**
     * Per the inline note, 1 and 2 tell the two calling screens apart; it is 0 when the setter is
     * never called.
     */
    private int clientType;//1.authfaceactivity ,2.authportraitactivity


    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getDelta() {
        return delta;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    public String getFacePlusEnvImageBase64() {
        return facePlusEnvImageBase64;
    }

    public void setFacePlusEnvImageBase64(String facePlusEnvImageBase64) {
        this.facePlusEnvImageBase64 = facePlusEnvImageBase64;
    }

    public String getLiveImageBase64() {
        return liveImageBase64;
    }

    public void setLiveImageBase64(String liveImageBase64) {
        this.liveImageBase64 = liveImageBase64;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
}
