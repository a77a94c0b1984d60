/*
 * Holds the text read from an ID card for display, as separate strings for name, sex, nation,
 * birth year, month and day, address, ID number, authority and validity. It also holds the side
 * that was read, an int validity value and the rectangles of the recognized fields. Everything
 * arrives through setters and stays null or 0 until then.
 */
package com.raldefen.onlinefinance.bean.auth;

import java.io.Serializable;

public class IDCardViewData implements Serializable {

    private String strAddress;
    private String strAuthority;
    /**
     * The birth date is three separate texts for day, month and year, so a caller joins them
     * itself; 1990, 5 and 12 are three values here, not one date.
     */
    private String strDay;
    private String strID;
    private String strMonth;
    private String strName;
    private String strNation;
    private String strSex;
    /**
     * strValidity is the text form. The int validity further down is a separate value, and neither
     * setter updates the other.
     */
    private String strValidity;
    private String strYear;

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getStrAuthority() {
        return strAuthority;
    }

    public void setStrAuthority(String strAuthority) {
        this.strAuthority = strAuthority;
    }

    public String getStrDay() {
        return strDay;
    }

    public void setStrDay(String strDay) {
        this.strDay = strDay;
    }

    public String getStrID() {
        return strID;
    }

    public void setStrID(String strID) {
        this.strID = strID;
    }

    public String getStrMonth() {
        return strMonth;
    }

    public void setStrMonth(String strMonth) {
        this.strMonth = strMonth;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrNation() {
        return strNation;
    }

    public void setStrNation(String strNation) {
        this.strNation = strNation;
    }

    public String getStrSex() {
        return strSex;
    }

    public void setStrSex(String strSex) {
        this.strSex = strSex;
    }

    public String getStrValidity() {
        return strValidity;
    }

    public void setStrValidity(String strValidity) {
        this.strValidity = strValidity;
    }

    public String getStrYear() {
        return strYear;
    }

    public void setStrYear(String strYear) {
        this.strYear = strYear;
    }

    /** The side of the card a recognition read. */
    public enum Side {
        FRONT, BACK
    }

    /**
     * Null until setSide is called, so a caller testing the side must handle null as well as FRONT
     * and BACK.
     */
    private Side side;
    private int validity;
    /**
     * Stored and returned as the same array, with no copy and no length check. Writing into the
     * returned array changes this object.
     */
    private int[] valueRects;

    public Side getSide() {
        return side;
    }

    public void setSide(Side side) {
        this.side = side;
    }

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    /** 8 slots of left, top, right, bottom of the recognized fields (name in 0, ID number in 7). */
    public int[] getValueRects() {
        return valueRects;
    }

    public void setValueRects(int[] valueRects) {
        this.valueRects = valueRects;
    }
}
