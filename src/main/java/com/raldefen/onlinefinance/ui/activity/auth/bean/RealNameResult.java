/*
 * Carries the real name and identity card number returned by real-name verification, as plain
 * fields on top of BaseBean with matching getters and setters.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 实名认证返回
 */
public class RealNameResult extends BaseBean {
    private String RealName;
    private String IdentiyCard;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIdentiyCard() {
        return IdentiyCard;
    }

    public void setIdentiyCard(String identiyCard) {
        IdentiyCard = identiyCard;
    }
}
