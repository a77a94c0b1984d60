/*
 * Carries a page of the user's loans, with paging totals and items, plus start and end timestamps
 * and a loan order count.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import com.raldefen.onlinefinance.bean.MyLoanItemBean;

import java.io.Serializable;
import java.util.List;

public class MyLoanBean implements Serializable {
    /**
     * pageResponseVO : {"pageNo":1,"pageSize":10,"totalCount":1,"totalPage":1,"items":[{"projectId":1256391653,"title":"女朋友","loanArea":"北京市","projectStatus":0,"statusDetail":2,"publishTime":1502335520,"projectType":1,"borrowRate":0.13,"loanAmount":8000,"deadline":1,"deadlineUnit":0,"isNewbieProject":0}]}
     * startTime : 1502335520
     * endTime : 1502335520
     */
    public PageResponseVOBean pageResponseVO;
    public long startTime;
    public long endTime;
    public int ordersNum; // 借款订单数量

    /**
     * Page wrapper for the loan list; in the sample above, totalCount 1 and totalPage 1 come with
     * a single entry in items.
     */
    public static class PageResponseVOBean {
        /**
         * totalCount : 1
         * totalPage : 1
         * items : [{"projectId":1256391653,"title":"女朋友","loanArea":"北京市","projectStatus":0,"statusDetail":2,"publishTime":1502335520,"projectType":1,"borrowRate":0.13,"loanAmount":8000,"deadline":1,"deadlineUnit":0,"isNewbieProject":0}]
         */
        public int totalCount;
        public int totalPage;
        /**
         * Each entry is a MyLoanItemBean shaped like the sample project object above.
         */
        public List<MyLoanItemBean> items;
    }
}
