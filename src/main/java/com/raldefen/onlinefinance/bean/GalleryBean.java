package com.raldefen.onlinefinance.bean;

/**
 * One picture of the phone's gallery (its file path) and whether it is checked; as an ImageBean its
 * full-size and thumbnail image are the same file.
 */
public class GalleryBean extends ImageBean {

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

    @Override
    public String getImageUrl() {
        return uri;
    }

    @Override
    public String getThumbUrl() {
        return uri;
    }
}
