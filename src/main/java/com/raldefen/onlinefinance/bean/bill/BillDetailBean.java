/*
 * The bill detail screen's data: the bill header, a list of name/amount rows and an ordered list
 * of special rows that may link to other screens.
 */
package com.raldefen.onlinefinance.bean.bill;

import java.io.Serializable;
import java.util.List;

/**
 * 我的账单 - 新 - 账单详情界面账单实体类
 */

public class BillDetailBean implements Serializable {

    public long billId;
    public String billTitle;//账单标题
    public long billTime;//账单时间
    public double amount;//金额

    public int status;//账单状态， 0：待处理，1:处理中，2：处理完成
    public String statusDesc;//状态描述
    public String tradeType;//账单交易类型
    public String tradeTypeDesc;//账单交易类型解释
    public String orderId;//订单号，当且仅当「tradeType」为「invest（匹配出借）」时有此字段
    public String requestNo;//订单号，充值、提现、债券回购结果可据此字段查询进度
    public long projectId;//关联项目ID，当且仅当「tradeType」为「invest（匹配出借）」「transfer（债权转让）」时有此字段

    public List<AmountItemsBean> amountItems;//金额类型list
    public List<SpecialItemsBean> specialItems;//专属清单，返回顺序

    public static class AmountItemsBean implements Serializable {
        public String name;//金额项名称
        public String amountDesc;//金额值
    }


    public static class SpecialItemsBean implements Serializable {
        /**
         * jumpType holds one of these values when isNeedJump is true; the numbers are listed out
         * of numeric order.
         */
        public static final int JUMPTYPE_ORDER_COMMON = 1;
        public static final int JUMPTYPE_ORDER_SMART = 2;
        public static final int JUMPTYPE_REPAYMENT = 4;
        public static final int JUMPTYPE_RETURN = 5;
        public static final int JUMPTYPE_BILL = 3;
        public static final int JUMPTYPE_LOAN_DETAIL = 6;


        public String code;//城市编码
        public String content;//展示信息（详情页左侧）
        /**
         * Set to null explicitly, so a row with no image stays null.
         */
        public String imgUrl = null;//图片地址
        public String name;//名称（详情页右侧）
        public boolean isNeedJump;//是否需要跳转 true-跳转
        public int jumpType;//跳转类型
        public String jumpParamOne;//普通标或智投订单详情 -借款识别码 减按项目详情 -借款识别码
        public String jumpParamTwo;//从项目ID进入普通标或智投详情是否需要创建虚拟订单
        public int userType;//0：投资人的城市编码 1：借款人的城市编码
    }

}
