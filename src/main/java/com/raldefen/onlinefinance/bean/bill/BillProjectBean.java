/*
 * One page of bills, with the total record count and page count.
 */
package com.raldefen.onlinefinance.bean.bill;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

public class BillProjectBean extends BaseBean {
    public List<BillProject> items;
    public int totalCount;//资金记录总数量
    public int totalPage;
}
