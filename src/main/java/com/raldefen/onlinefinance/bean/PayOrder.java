/*
 * Holds the fields of one payment order, each as a String: the order number, date, amount and
 * goods name; the payer's account name, card number, id number and user id; a partner id, business
 * type, notify address, risk data, agreement number and validity; and a signature with its type.
 * It has only getters and setters and checks nothing, so every field is null until set.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class PayOrder implements Serializable {

    /**
     * Getter and setter names keep the fields' underscores, as in getAcct_name and setNo_order.
     */
    private String acct_name;
    private String busi_partner;
    /**
     * card_no and id_no are held in full as given; the getters return them unchanged, with no
     * masking.
     */
    private String card_no;
    private String dt_order;
    private String id_no;
    /**
     * The amount is text rather than a number. It keeps whatever digits and decimal point it is
     * given, and no rounding happens here.
     */
    private String money_order;
    private String name_goods;
    private String no_agree;
    private String no_order;
    private String notify_url;
    private String oid_partner;
    private String risk_item;
    /**
     * sign is set like any other field, and nothing here computes it or checks it against the
     * other values. If a field changes after sign is set, the old signature stays in place.
     */
    private String sign;
    private String sign_type;
    private String user_id;
    /**
     * The validity is text too, and the class does not parse it.
     */
    private String valid_order;

    public String getAcct_name() {
        return acct_name;
    }

    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public String getBusi_partner() {
        return busi_partner;
    }

    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getDt_order() {
        return dt_order;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getMoney_order() {
        return money_order;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public String getName_goods() {
        return name_goods;
    }

    public void setName_goods(String name_goods) {
        this.name_goods = name_goods;
    }

    public String getNo_agree() {
        return no_agree;
    }

    public void setNo_agree(String no_agree) {
        this.no_agree = no_agree;
    }

    public String getNo_order() {
        return no_order;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOid_partner() {
        return oid_partner;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public String getRisk_item() {
        return risk_item;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getValid_order() {
        return valid_order;
    }

    public void setValid_order(String valid_order) {
        this.valid_order = valid_order;
    }
}
