/*
 * Holds one bill entry under a project. The private animation flag, reached through its getter and
 * setter, lets a list view switch that entry's animation on or off.
 */
package com.raldefen.onlinefinance.bean.bill;

import com.raldefen.onlinefinance.bean.BaseBean;

public class BillProjectChildBean extends BaseBean {
    public long billId; // 账单Id
    public String title; // 标题
    public double amount; // 金额
    public long createTime; // 创建时间
    public int status; // 账单状态
    public String statusDesc; // 状态描述
    public long orderId; // 订单Id

    /**
     * Defaults to false until setShowAnim is called.
     */
    private boolean isShowAnim; // 动画开关；

    public boolean isShowAnim() {
        return isShowAnim;
    }

    public void setShowAnim(boolean isShowAnim) {
        this.isShowAnim = isShowAnim;
    }
}
