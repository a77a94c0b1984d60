/*
 * Describes one material item for display: its name, a task type code, whether it is required, a
 * background image resource and an auth status.
 */
package com.raldefen.onlinefinance.bean;

/**
 * 在申请借款和信用贷款不同的界面需要显示任务状态不同
 */
public class UserMaterialItem {
    private MyAuthStatus authStatus;
    private boolean isNeedMust;// 是否必填
    private String name;
    private int type; // 任务类型
    private int imgResID; // 背景图片ID

    public int getImgResID() {
        return imgResID;
    }

    public void setImgResID(int imgResID) {
        this.imgResID = imgResID;
    }

    /**
     * Only name, type and the required flag are set here; authStatus stays null and imgResID stays
     * 0 until their setters run.
     */
    public UserMaterialItem(String name, int type, boolean isNeedMust) {
        super();
        this.name = name;
        this.type = type;
        this.isNeedMust = isNeedMust;
    }

    public boolean isNeedMust() {
        return isNeedMust;
    }

    public void setNeedMust(boolean isNeedMust) {
        this.isNeedMust = isNeedMust;
    }

    public MyAuthStatus getMyAuthStatus() {
        return authStatus;
    }

    public void setMyAuthStatus(MyAuthStatus authStatus) {
        this.authStatus = authStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
