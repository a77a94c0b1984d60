/*
 * Serializable base holder for a guarantee company's name, id, avatar URL, sex and living address.
 * The fields are protected, so subclasses such as IMGuaranteeCpyMdl can reach them directly.
 */
package com.raldefen.onlinefinance.bean.guarantee;

import java.io.Serializable;

public class BaseGuaranteeCpyInfo implements Serializable {
    protected String cpyName;// 担保公司名字
    protected int cpyId;// 担保公司id
    protected String cpyAvatarUrl;
    protected int sex;
    protected String livingAddress;

    /**
     * Replaces a null name with an empty string and stores it, so this getter never returns null;
     * the other getters can.
     */
    public String getCpyName() {
        if (cpyName == null)
            cpyName = "";
        return cpyName;
    }

    public void setCpyName(String cpyName) {
        this.cpyName = cpyName;
    }

    public int getCpyId() {
        return cpyId;
    }

    public void setCpyId(int cpyId) {
        this.cpyId = cpyId;
    }

    public String getCpyAvatarUrl() {
        return cpyAvatarUrl;
    }

    public void setCpyAvatarUrl(String cpyAvatarUrl) {
        this.cpyAvatarUrl = cpyAvatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLivingAddress() {
        return livingAddress;
    }

    public void setLivingAddress(String livingAddress) {
        this.livingAddress = livingAddress;
    }

}
