/*
 * Holds a platform id and a nickname string as a mutable serializable pair, read and written
 * through plain getters and setters.
 */
package com.raldefen.onlinefinance.bean.login;

import java.io.Serializable;

public class MyBindThirdBean implements Serializable {

    /**
     * A primitive int, so it reads 0 until setPlatformId runs, and an id of 0 cannot be told apart
     * from unset.
     */
    private int platformId;
    private String thirdNickName;

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getThirdNickName() {
        return thirdNickName;
    }

    public void setThirdNickName(String thirdNickName) {
        this.thirdNickName = thirdNickName;
    }
}
