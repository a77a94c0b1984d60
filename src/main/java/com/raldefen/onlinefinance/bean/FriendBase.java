/*
 * Serializable holder of a nickName and a letter string, each with a plain getter and setter.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class FriendBase implements Serializable {

    private String nickName;
    /**
     * Not derived from nickName; callers must set it separately.
     */
    private String letter;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
