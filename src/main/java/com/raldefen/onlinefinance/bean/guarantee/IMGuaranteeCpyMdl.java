/*
 * Extends the company base info with an address and a creator id, public fields that also have
 * getters and setters. The inherited getCpyName still returns an empty string in place of a null
 * name.
 */
package com.raldefen.onlinefinance.bean.guarantee;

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
