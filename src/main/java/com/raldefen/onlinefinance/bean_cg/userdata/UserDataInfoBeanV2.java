/*
 * Serializable wrapper that keeps the profession info as one string behind a getter and setter,
 * not as a nested object.
 */
package com.raldefen.onlinefinance.bean_cg.userdata;

import java.io.Serializable;

public class UserDataInfoBeanV2 implements Serializable {

    private String userProfessionInfo;

    public String getUserProfessionInfo() {
        return userProfessionInfo;
    }

    public void setUserProfessionInfo(String userProfessionInfo) {
        this.userProfessionInfo = userProfessionInfo;
    }
}
