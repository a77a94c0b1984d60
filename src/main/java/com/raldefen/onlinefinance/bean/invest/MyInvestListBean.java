package com.raldefen.onlinefinance.bean.invest;

import java.util.List;

/**
 * 我的投资列表
 */
public class MyInvestListBean {

    public long minDate;// 最小的日期
    public long maxDate;// 最大的日期
    public double maxInterestRate;
    public int ordersNum;// 持有项目个数
    public PageResponseVOBean pageResponseVO; // 分页结果集
    /**
     * These are int here, while MyInvestStatisticsBean declares the same two flags as boolean.
     */
    public int hasCreditLoanInvest;// 是否有个人的投资
    public int hasOrgInvest;// 是否有企业的投资


    /**
     * totalCount and totalPage cover all pages, while items holds only the current one.
     */
    public static class PageResponseVOBean {
        public int totalCount;
        public int totalPage;
        public List<ItemsBean> items;

        public static class ItemsBean {
            public long time; //时间
            public long orderId; // 用户的订单id
            public double amount;// 投资金额
            public long projectId;// 标的id
            public double interest;// 预计收益

            public int deadlineUnit;// 期限单位
            public int status;// 状态 1.投资中 2.回款中 3逾期
            public double addRate;// 加息
            public int deadline;// 期限
            public boolean isEnterpriseProject; // 是否是企业项目
            public double borrowRate;// 年化收益率
            public int productType; // 产品类型
            // 剩余月期限
            public int remainingDeadlineMonth;
            // 剩余天期限
            public int remainingDeadlineDay;
            // 借款人头像
            public String headImg;
            // 借款人昵称
            public String nickName;
            // 逾期信息
            public String overdueMsg;
            // 预期待收收益
            public double repayInterest;
        }


    }
}
