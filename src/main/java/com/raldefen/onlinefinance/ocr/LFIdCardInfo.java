/*
 * Plain holder for the ID card fields, each a text paired with the region where it was read. Every
 * field starts as null and is only filled by its setter, so a result that lacks a field returns
 * null from its getter. Callers should check a field for null before reading its text or region.
 * No field is checked or changed when set, and the setters replace the whole pair.
 */
package com.raldefen.onlinefinance.ocr;

/**
 * The fields recognized on an ID card (front: name to ID number; back: authority and validity).
 */
public class LFIdCardInfo {

    /**
     * Null until setName is called; the same holds for every field below.
     */
    private LFIdCardRegionInfo name;
    private LFIdCardRegionInfo sex;
    private LFIdCardRegionInfo nation;
    private LFIdCardRegionInfo year;
    private LFIdCardRegionInfo month;
    private LFIdCardRegionInfo day;
    private LFIdCardRegionInfo address;
    private LFIdCardRegionInfo idNum;
    /**
     * Authority and validity come from the back side, so a front-side result may leave them null.
     */
    private LFIdCardRegionInfo authority;
    private LFIdCardRegionInfo validity;

    public LFIdCardRegionInfo getName() {
        return name;
    }

    public void setName(LFIdCardRegionInfo name) {
        this.name = name;
    }

    public LFIdCardRegionInfo getSex() {
        return sex;
    }

    public void setSex(LFIdCardRegionInfo sex) {
        this.sex = sex;
    }

    public LFIdCardRegionInfo getNation() {
        return nation;
    }

    public void setNation(LFIdCardRegionInfo nation) {
        this.nation = nation;
    }

    public LFIdCardRegionInfo getYear() {
        return year;
    }

    public void setYear(LFIdCardRegionInfo year) {
        this.year = year;
    }

    public LFIdCardRegionInfo getMonth() {
        return month;
    }

    public void setMonth(LFIdCardRegionInfo month) {
        this.month = month;
    }

    public LFIdCardRegionInfo getDay() {
        return day;
    }

    public void setDay(LFIdCardRegionInfo day) {
        this.day = day;
    }

    public LFIdCardRegionInfo getAddress() {
        return address;
    }

    public void setAddress(LFIdCardRegionInfo address) {
        this.address = address;
    }

    public LFIdCardRegionInfo getIdNum() {
        return idNum;
    }

    public void setIdNum(LFIdCardRegionInfo idNum) {
        this.idNum = idNum;
    }

    public LFIdCardRegionInfo getAuthority() {
        return authority;
    }

    public void setAuthority(LFIdCardRegionInfo authority) {
        this.authority = authority;
    }

    public LFIdCardRegionInfo getValidity() {
        return validity;
    }

    public void setValidity(LFIdCardRegionInfo validity) {
        this.validity = validity;
    }
}
