/*
 * Serializable bean for one entry with an id, the Investigations text, phone number, sex code,
 * level, head image and area, each stored and returned as given by plain accessors.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class InvestigationsList implements Serializable {
    private String InvestigationsId;
    private String Investigations;
    private String TelNo;
    /**
     * An int code; an instance whose value was never set reads 0.
     */
    private int Sex;
    /**
     * Held as text, so ordering levels needs parsing first, because as strings "10" sorts before
     * "9".
     */
    private String Level;
    private String HeadImg;
    private String Area;

    public String getInvestigationsId() {
        return InvestigationsId;
    }

    public void setInvestigationsId(String investigationsId) {
        InvestigationsId = investigationsId;
    }

    public String getInvestigations() {
        return Investigations;
    }

    public void setInvestigations(String investigations) {
        Investigations = investigations;
    }

    public String getTelNo() {
        return TelNo;
    }

    public void setTelNo(String telNo) {
        TelNo = telNo;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }
}
