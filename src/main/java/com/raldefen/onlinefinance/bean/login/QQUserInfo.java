/*
 * Carries two image address strings and a nickname in a mutable serializable holder; each getter
 * returns its field as stored, and each field is null until its setter runs.
 */
package com.raldefen.onlinefinance.bean.login;

import java.io.Serializable;

public class QQUserInfo implements Serializable {

    /**
     * The accessor names copy the underscored field names exactly, so renaming a field means
     * renaming its getter and setter too.
     */
    private String figureurl_qq_1;
    private String figureurl_qq_2;
    private String nickname;

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
