/*
 * Describes one emergency contact as a BaseBean with number, name, relation code, order number and
 * id. getRelationShip turns the relation code into its label. Fields are private and reached only
 * through accessors. The int and long fields read 0 until they are set.
 */
package com.raldefen.onlinefinance.bean.userdata;

import com.raldefen.onlinefinance.bean.BaseBean;

public class LinkManInfoListBean extends BaseBean {
    /**
     * 联系人电话
     */
    private String mobileNo;
    /**
     * 联系人姓名
     */
    private String name;
    /**
     * 1 配偶, 2 父亲, 3 母亲, 4 兄弟, 5 姐妹, 6 子女, 7 其他, 8 同事, 9 朋友
     */
    private int relation;
    /**
     * 联系人序号
     */
    private int orderNo;
    /**
     * 联系人id
     */
    private long linkManId;


    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRelation() {
        return relation;
    }

    /**
     * Stores any int without a range check; getRelationShip is what handles values outside 1 to 9.
     */
    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns 0 when no id was assigned.
     */
    public long getLinkManId() {
        return linkManId;
    }

    public void setLinkManId(long linkManId) {
        this.linkManId = linkManId;
    }

    /**
     * 获取当前紧急联系人的关系
     */
    public String getRelationShip() {
        // Codes 1 to 9 map to the labels listed on the relation field. Any other value, including
        // the 0 of an unset relation, falls back to the same label as code 7, so the result is
        // never null. For example, relation 3 yields 母亲 and relation 12 yields 其他.
        String reationString;
        switch (relation) {
            case 1:
                reationString = "配偶";
                break;
            case 2:
                reationString = "父亲";
                break;
            case 3:
                reationString = "母亲";
                break;
            case 4:
                reationString = "兄弟";
                break;
            case 5:
                reationString = "姐妹";
                break;
            case 6:
                reationString = "子女";
                break;
            case 7:
                reationString = "其他";
                break;
            case 8:
                reationString = "同事";
                break;
            case 9:
                reationString = "朋友";
                break;
            default:
                reationString = "其他";
                break;
        }
        return reationString;
    }

}
