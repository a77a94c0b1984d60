/*
 * One page of novice-only items, reusing the investing-list item type, with a total count and a
 * page count for paging.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;
import java.util.List;

/**
 * 新手专享pojo
 */
public class NoticeInvestBean implements Serializable {
    public int totalCount;
    public int totalPage;
    public List<InvestingPageBean.InvestingBean> items;
}
