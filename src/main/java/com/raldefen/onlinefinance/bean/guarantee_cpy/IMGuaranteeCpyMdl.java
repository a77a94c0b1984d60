/*
 * Adds an address and a creator id to BaseGuaranteeCpyInfo; both are public fields that the
 * getters and setters read and write directly, so field access and the accessors always agree.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.bean.BaseGuaranteeCpyInfo;

import java.io.Serializable;

public class IMGuaranteeCpyMdl extends BaseGuaranteeCpyInfo implements Serializable {
    public String cpyAddress;
    public String cpyCreatorId;
    public String getCpyAddress() {
        return cpyAddress;
    }

    public void setCpyAddress(String cpyAddress) {
        this.cpyAddress = cpyAddress;
    }

    public String getCpyCreatorId() {
        return cpyCreatorId;
    }

    public void setCpyCreatorId(String cpyCreatorId) {
        this.cpyCreatorId = cpyCreatorId;
    }


}
