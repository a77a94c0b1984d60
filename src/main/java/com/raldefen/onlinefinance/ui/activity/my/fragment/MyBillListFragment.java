/*
 * Builds the date bill list's query parameters from a bill-type filter and an optional order id,
 * then hands them to the inherited list.
 */
package com.raldefen.onlinefinance.ui.activity.my.fragment;

import android.annotation.SuppressLint;

import com.raldefen.onlinefinance.bean.bill.BillParamsBean;
import com.raldefen.onlinefinance.ui.fragment.MyBillDateFragment;

/**
 * 按时间的我的账单列表（旧入口），列表本身是 {@link MyBillDateFragment}；
 * billType 为筛选类别，不大于 0（全部 / DEFAULT_BILL_TYPE）时不筛选。
 */
@SuppressLint("ValidFragment")
public class MyBillListFragment extends MyBillDateFragment {

    public MyBillListFragment() {
    }

    public MyBillListFragment(int type, int billType) {
        this(type, billType, null);
    }

    public MyBillListFragment(int type, int billType, String orderId) {
        // Only a positive billType becomes a filter: 3 gives "3", while 0 or -1 gives null, so
        // every bill type is listed.
        super(new BillParamsBean.Builder().setFilterType(billType > 0 ? String.valueOf(billType) : null)
                .setOrderId(orderId).build());
    }

    /**
     * @param page 只支持从第 1 页重新加载或加载下一页
     */
    public void loadData(int page, boolean isLoadMore) {
        loadData(isLoadMore);
    }
}
