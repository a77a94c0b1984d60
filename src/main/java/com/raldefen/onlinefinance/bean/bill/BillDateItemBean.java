/*
 * One entry in the bill list, with the parent month items and year-month used by the detail page.
 */
package com.raldefen.onlinefinance.bean.bill;

import java.io.Serializable;
import java.util.List;

/**
 * 我的账单 - 新
 */

public class BillDateItemBean implements Serializable {

    public long billId;
    public String billHeadImgUrl;//账单图片
    public String billTitle;//账单标题
    public long billTime;//账单时间
    public String yearMonth;//年月
    public double amount;//金额
    public int status;//账单状态， 0：待处理，1:处理中，2：处理完成
    public String statusDesc;//状态描述

    public List<BillTimeNewBean.MonthAmountItemsBean> parentMonthItems;//过滤出的父类
    public String parentYearMonth;//详情页面的清单，会用到

    /**
     * A finished bill (status 2) shows no description. Any other status returns statusDesc as
     * given, which may be null.
     */
    public String getStatusDesc() {
        if (status == 2) {//处理完成不显示描述
            return "";
        }
        return statusDesc;
    }
}
