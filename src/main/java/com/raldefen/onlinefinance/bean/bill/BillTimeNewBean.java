/*
 * Holds a paged bill list grouped by month and flattens it for display. Each ItemsBean is one
 * month group carrying its per-month totals and its bill rows. parseItemList walks the groups and
 * their rows in order and copies each row into a BillDateItemBean that also carries its group's
 * month label and totals.
 */
package com.raldefen.onlinefinance.bean.bill;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class BillTimeNewBean extends BaseBean {
    public int totalPage;
    public int totalCount;
    public String totalAmountDesc;
    public List<ItemsBean> items;

    /**
     * Returns a new list, empty when items is null or empty, and a group whose billDatas is null
     * or empty adds nothing. Example: two groups holding 3 and 0 rows yield 3 entries, all tied to
     * the first group.
     */
    public List<BillDateItemBean> parseItemList() {
        List<BillDateItemBean> result = new ArrayList<BillDateItemBean>();
        if (items != null && !items.isEmpty()) {
            for (ItemsBean itemsBean : items) {
                List<ItemsBean.BillDatasBean> billDatas = itemsBean.billDatas;
                if (billDatas == null || billDatas.isEmpty()) continue;
                for (ItemsBean.BillDatasBean billDatasBean : billDatas) {
                    BillDateItemBean bill = new BillDateItemBean();
                    // Assigns the group's totals list by reference, so every entry from one group
                    // shares the same list object.
                    bill.parentMonthItems = itemsBean.monthAmountItems;
                    bill.parentYearMonth = itemsBean.yearMonth;
                    bill.amount = billDatasBean.amount;
                    bill.billHeadImgUrl = billDatasBean.billHeadImgUrl;
                    bill.billId = billDatasBean.billId;
                    bill.billTime = billDatasBean.billTime;
                    bill.billTitle = billDatasBean.billTitle;
                    bill.status = billDatasBean.status;
                    bill.statusDesc = billDatasBean.statusDesc;
                    bill.yearMonth = billDatasBean.yearMonth;

                    result.add(bill);
                }
            }
        }
        return result;
    }

    public static class ItemsBean {
        public String yearMonth;
        public List<MonthAmountItemsBean> monthAmountItems;
        public List<BillDatasBean> billDatas;

        public static class BillDatasBean {
            public long billId;
            public long billTime;
            public String billTitle;
            public int status;
            public double amount;
            public String statusDesc;
            public String yearMonth;
            public String billHeadImgUrl;
        }
    }

    public static class MonthAmountItemsBean {
        public String name;
        public double amount;
    }
}
