/*
 * Holds the string and int keys that components use to pass values to each other and to storage,
 * grouped into three nested holders. Fields in the LoanKeys and UserKeys interfaces are implicitly
 * public static final, which matches the explicit modifiers in OrderKeys. The class is final and
 * has no instance state, so every key is read through its nested name.
 */
package com.raldefen.onlinefinance.constant;

public final class ConstantKeys {

    public interface LoanKeys {
        //完善信息
        int LOAN_STEP_8 = 8;
        //资料提交成功
        int LOAN_STEP_9 = 9;
        //机构审核
        int LOAN_STEP_10 = 10;
        //未提交的申请单
        int LOAN_STEP_14 = 14;
        //未提交的结清申请单
        int LOAN_STEP_99 = 99;
        //申请借款 还款时选择的借款类型
        String KEY_APPLY_LOAN_TYPE = "applyLoanType";
        //借款申请 借款类型
        String KEY_LOAN_TYPE = "loanType";
        //是否补正
        String KEY_IS_LOAN_BACK = "isLoanBack";
        //补正原因
        String KEY_BACK_REASON = "backReason";
        //未提交
        String KEY_NOT_SUBMIT = "notSubmit";
        //还款类型选择后的包装类
        String KEY_LOAN_BILL = "loanBill";
    }

    public interface UserKeys {
        String KEY_LAST_USER_ID = "lastuserid";
        String KEY_LATEST_ACCOUNT = "latest_account";
        String KEY_HEAD_IMAGE = "headimage";
        String KEY_NICKNAME = "nickname";
        String KEY_MOBILE_NO = "mobileNo";
        String KEY_FAST_LOAN_DIALOG = "fastLoanShowDialogFromH5";
    }

    /**
     * Unlike the two interfaces above, this is a static class with an implicit public constructor,
     * but its fields are still compile-time constants.
     */
    public static class OrderKeys {
        public static final String PLAN_ID = "planId";
        public static final String ID = "orderId";
        public static final String PACKAGE_INVEST_ORDER_ID = "packageInvestOrderId";
        public static final String ORDER_DETAIL = "orderDetail";
    }
}
