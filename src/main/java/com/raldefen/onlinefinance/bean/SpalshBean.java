/*
 * Describes one splash-screen page: a title and text, integer ids for left, right and message
 * images and a background, three animation ids, and an end flag. All ten values come in through
 * one positional constructor and can later be changed through plain getters and setters.
 */
package com.raldefen.onlinefinance.bean;

public class SpalshBean extends BaseBean {

    private String tipsTitle;//动画显示的标题
    private String tipsContent;//动画显示的文字
    private int animResIdLeft; //动画图片
    private int animResIdRight; //动画图片
    /**
     * Message image id, the fifth constructor argument; unlike the other image fields it has no
     * note of its own.
     */
    private int msgResId;
    private int backgroundResId; //背景图片
    /**
     * Read through isEnd() and written through setEnd(), rather than the isIsEnd form that other
     * beans here use for fields named Is-something.
     */
    private boolean isEnd;
    private int resLeftAnim; //动画资源
    private int resRightAnim; //动画资源
    private int resMsgTipsAnim; //动画资源


    /**
     * Eight of the ten arguments are ints, so swapping two ids still compiles. The order is title,
     * content, left image, right image, message image, background, end flag, then the left, right
     * and message animations.
     */
    public SpalshBean(String tipsTitle, String tipsContent, int animResIdLeft, int animResIdRight, int msgResId, int backgroundResId, boolean isEnd, int resLeftAnim, int resRightAnim,int resMsgTipsAnim) {
        this.tipsTitle = tipsTitle;
        this.tipsContent = tipsContent;
        this.animResIdLeft = animResIdLeft;
        this.animResIdRight = animResIdRight;
        this.msgResId = msgResId;
        this.backgroundResId = backgroundResId;
        this.isEnd = isEnd;
        this.resLeftAnim = resLeftAnim;
        this.resRightAnim = resRightAnim;
        this.resMsgTipsAnim = resMsgTipsAnim;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public int getAnimResIdLeft() {
        return animResIdLeft;
    }

    public void setAnimResIdLeft(int animResIdLeft) {
        this.animResIdLeft = animResIdLeft;
    }

    public int getAnimResIdRight() {
        return animResIdRight;
    }

    public void setAnimResIdRight(int animResIdRight) {
        this.animResIdRight = animResIdRight;
    }

    public int getMsgResId() {
        return msgResId;
    }

    public void setMsgResId(int msgResId) {
        this.msgResId = msgResId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public int getResLeftAnim() {
        return resLeftAnim;
    }

    public void setResLeftAnim(int resLeftAnim) {
        this.resLeftAnim = resLeftAnim;
    }

    public int getResRightAnim() {
        return resRightAnim;
    }

    public void setResRightAnim(int resRightAnim) {
        this.resRightAnim = resRightAnim;
    }

    public int getResMsgTipsAnim() {
        return resMsgTipsAnim;
    }

    public void setResMsgTipsAnim(int resMsgTipsAnim) {
        this.resMsgTipsAnim = resMsgTipsAnim;
    }
}
