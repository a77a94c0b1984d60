/*
 * Holds the key strings used to pass order, loan and user values between parts of the app, plus
 * result-code constants and one derived page URL. The holders are nested interfaces, except
 * OrderKeys, which is a static nested class. Interface fields are implicitly public, static and
 * final, so every constant here is a compile-time or class-init constant. ApiUrls.SAFETY_URL is
 * the only value not fixed in the source: it is computed from ServerConfig when ApiUrls first
 * initializes.
 */
package com.raldefen.onlinefinance.constant;

/**
 * 应用级别常量
 */
public final class AppConstants {

    /**
     * As a class rather than an interface, these fields need explicit public static final, which
     * they have; they can be used without creating an instance.
     */
    public static class OrderKeys {
        public static final String ID = "orderId";

        public static final String DETAIL = "orderDetail";

        public static final String PLAN_ID = "planId";

        public static final String PACKAGE_INVEST_ORDER_ID = "packageInvestOrderId";
    }

    public interface LoanKeys {
        /**
         * The explicit public static final here and the bare int declarations below mean the same
         * thing inside an interface.
         */
        public static final int LOAN_STATUS_TEN = 10;
        public static final int LOAN_STATUS_FOURTEEN = 14;
        int LOAN_STATUS_EIGHT = 8;
        int LOAN_STATUS_NINE = 9;
        /**
         * 标的申请类型
         */
        String APPLY_LOAN_TYPE = "applyLoanType";
        /**
         * 贷款类型
         */
        String LOAN_TYPE = "loanType";
        /**
         * 上次申请是否退回
         */
        String IS_LOAN_BACK = "isLoanBack";
        /**
         * 退回理由
         */
        String BACK_REASON = "backReason";
        /**
         * 是否提交
         */
        String NOT_SUBMIT = "notSubmit";
        /**
         * 借款单对象
         */
        String LOAN_BILL = "loanBill";
    }

    public interface UserKeys {
        /**
         * 最近一次登录用户名
         */
        String LATEST_ACCOUNT = "latest_account";
        /**
         * 注册用户记录Id
         */
        String LAST_USER_ID = "lastuserid";
        /**
         * 昵称
         */
        String NICKNAME = "nickname";
        /**
         * 头像
         */
        String HEAD_IMAGE = "headimage";
        /**
         * 用户手机号
         */
        String MOBILE_NO = "mobileNo";

        /**
         * H5传过来的闪贷弹框
         */
        String FAST_LOAN_SHOW_DIALOG_FROM_H5 = "fastLoanShowDialogFromH5";
    }

    public interface ResultCodes {

        /**
         * Result flag values 0 and 1.
         */
        int RESULT_OK_FLAG = 0;                  /** 返回标识Flag[0] */
        int RESULT_ONE_FLAG = 1;                 /** 返回标识Flag[1] */

        String CODE_SUCCESS_PREFIX = "0000";
        String CODE_YEAR_2008 = "2008";
        String STATUS_SUCCESS = "SUCCESS";
        String STATUS_PROCESSING = "PROCESSING";
    }

    public interface ApiUrls {
        /**
         * Evaluated once, when ApiUrls is first initialized, as the H5 base from
         * ServerConfig.getH5Url() plus a fixed path; later changes to that base are not reflected
         * here.
         */
        String SAFETY_URL = ServerConfig.getH5Url() + "/html5/project/safe/index.html";
    }
}
