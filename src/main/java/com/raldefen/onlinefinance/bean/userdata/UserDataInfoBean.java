/*
 * Groups a user's personal and profession records with a list of scrolling hint strings, as a
 * BaseBean. The two records are private behind accessors, while scrollingHint is a public field.
 * All three stay null until assigned, so a read before assignment returns null.
 */
package com.raldefen.onlinefinance.bean.userdata;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

public class UserDataInfoBean extends BaseBean {
    /***
     * 基本资料
     */
    private UserPersonalInfoBean userPersonalInfo;

    /***
     * 工作资料
     */
    private UserProfessionInfoBean userProfessionInfo;

    /**
     * 广告滚动语句
     */
    public List<String> scrollingHint;

    public UserPersonalInfoBean getUserPersonalInfo() {
        return userPersonalInfo;
    }

    public void setUserPersonalInfo(UserPersonalInfoBean userPersonalInfo) {
        this.userPersonalInfo = userPersonalInfo;
    }

    public UserProfessionInfoBean getUserProfessionInfo() {
        return userProfessionInfo;
    }

    public void setUserProfessionInfo(UserProfessionInfoBean userProfessionInfo) {
        this.userProfessionInfo = userProfessionInfo;
    }
}
