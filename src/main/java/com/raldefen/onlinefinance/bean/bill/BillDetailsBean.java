/*
 * Mutable holder with getters and setters for a bill detail: amount, title lines, a list of
 * key/value rows and jump settings.
 */
package com.raldefen.onlinefinance.bean.bill;

import java.util.ArrayList;

/**
 * 我的账单-详情
 */
public class BillDetailsBean {


    private String amount;
    /**
     * Starts as an empty list, but setBillDetailVOs can replace it with null.
     */
    private ArrayList<BillDetailItem> billDetailVOs = new ArrayList<BillDetailItem>();
    private int jumpType;
    private String jumpTypeId;
    private String jumpUrl;
    private int needJump;
    /**
     * Whether the entry is income, stored as an int.
     */
    private int inOutType;//是否为收入

    private int investOrderType;
    private String orderId;
    private String title;
    private String titleDown;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ArrayList<BillDetailItem> getBillDetailVOs() {
        return billDetailVOs;
    }

    public void setBillDetailVOs(ArrayList<BillDetailItem> billDetailVOs) {
        this.billDetailVOs = billDetailVOs;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpTypeId() {
        return jumpTypeId;
    }

    public void setJumpTypeId(String jumpTypeId) {
        this.jumpTypeId = jumpTypeId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getNeedJump() {
        return needJump;
    }

    public int getInvestOrderType() {
        return investOrderType;
    }

    public void setInvestOrderType(int investOrderType) {
        this.investOrderType = investOrderType;
    }

    public void setNeedJump(int needJump) {
        this.needJump = needJump;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleDown() {
        return titleDown;
    }

    public void setTitleDown(String titleDown) {
        this.titleDown = titleDown;
    }

    public int getInOutType() {
        return inOutType;
    }

    public void setInOutType(int inOutType) {
        this.inOutType = inOutType;
    }

    /**
     * Prints every field except investOrderType.
     */
    @Override
    public String toString() {
        return "BillDetailsBean{" +
                "amount='" + amount + '\'' +
                ", billDetailVOs=" + billDetailVOs +
                ", jumpType=" + jumpType +
                ", jumpTypeId='" + jumpTypeId + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", needJump=" + needJump +
                ", inOutType=" + inOutType +
                ", orderId='" + orderId + '\'' +
                ", title='" + title + '\'' +
                ", titleDown='" + titleDown + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so each row needs an enclosing BillDetailsBean instance to be
     * created.
     */
    public class BillDetailItem {
        public String getDetailKey() {
            return detailKey;
        }

        public void setDetailKey(String detailKey) {
            this.detailKey = detailKey;
        }

        private String detailKey;

        public String getDetailValue() {
            return detailValue;
        }

        public void setDetailValue(String detailValue) {
            this.detailValue = detailValue;
        }

        private String detailValue;

        @Override
        public String toString() {
            return "BillDetailItem{" +
                    "detailKey='" + detailKey + '\'' +
                    ", detailValue='" + detailValue + '\'' +
                    '}';
        }
    }
}
