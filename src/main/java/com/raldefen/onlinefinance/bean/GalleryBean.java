package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class GalleryBean implements Serializable {

    private String uri;
    private boolean check;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
