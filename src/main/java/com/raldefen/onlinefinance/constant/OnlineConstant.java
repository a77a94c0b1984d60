/*
 * Gathers app-wide constants: the paging size and map-key strings, int codes paired with key names
 * for passing values between screens, service phone numbers, H5 page addresses, and a
 * repayment-type enum with reverse lookups. Most addresses concatenate ServerConfig.getH5Url()
 * with a path. Because that is a method call, those fields are not compile-time constants; each is
 * computed once when its nested interface is first initialized, so a later change to the base URL
 * is not seen. The plain int and String literals are compile-time constants that Java inlines into
 * the classes that refer to them, so changing one means recompiling those classes.
 */
package com.raldefen.onlinefinance.constant;

/**
 * @类描述: 在线常量
 */
public class OnlineConstant {
    // 公共分页数量
    public final static int PAGE_SIZE = 10;
    /**
     * 各处引用的此处状态
     */
    public final static String STATUS = "status";
    /**
     * 各处引用的此处 完成状态
     */
    public final static int STATUS_COMPLETE = 8;
    /**
     * 各处引用的此处 页面标题
     */
    public final static String TITLE = "title";
    /**
     * 各处引用的此处 链接地址
     */
    public final static String URL = "url";

    //BundelKey
    //------------------------------------------------------常量：ENTER_TYPE------------------------------------------------------//
    //进入此界面来自哪里
    public static final int ENTER_TYPE = 14;
    /**
     * Each key section pairs an int with a String, but nothing here links the two. Several ints
     * repeat across sections (BORROWER_USER_ID_VALUE and INTENT_PHONE_VALUE are both 1;
     * HAS_IMAGES_VALUE and CODE_2 are both 2), so an int alone does not tell which key it belongs
     * with.
     */
    public static final String ENTER_TYPE_KEY = "enterType";

    //------------------------------------------------------常量：TYPE_KEY------------------------------------------------------//
    public static final int TYPE_VALUE_111 = 111;
    public static final String TYPE_KEY = "type";

    //------------------------------------------------------常量：Object_KEY------------------------------------------------------//
    public static final int OBJECT_VALUE = 114;
    public static final String OBJECT_KEY = "object";

    //------------------------------------------------------常量：SAYING_PAGE_NO_KEY------------------------------------------------------//
    public static final int SAYING_PAGE_NO_VALUE = 115;
    public static final String SAYING_PAGE_NO_KEY = "SAYING_PAGE_NO";

    //------------------------------------------------------常量：POINTING_PAGE_NUM_KEY------------------------------------------------------//
    public static final int POINTING_PAGE_NUM_VALUE = 300;
    public static final String POINTING_PAGE_NUM_KEY = "pointing_page_num";

    //------------------------------------------------------常量：POSITION_KEY------------------------------------------------------//
    public static final int POSITION_VALUE = 301;
    public static final String POSITION_KEY = "position";

    //------------------------------------------------------常量：PROJECT_ID_KEY------------------------------------------------------//
    public static final int PROJECT_ID_VALUE = -1;
    public static final String PROJECT_ID_KEY = "projectId";

    //------------------------------------------------------常量：BORROWER_USER_ID_KEY------------------------------------------------------//
    public static final int BORROWER_USER_ID_VALUE = 1;
    public static final String BORROWER_USER_ID_KEY = "BorrowerUserId";

    //------------------------------------------------------常量：HAS_IMAGES_KEY------------------------------------------------------//
    public static final int HAS_IMAGES_VALUE = 2;
    public static final String HAS_IMAGES_KEY = "isHasImages";

    //------------------------------------------------------常量：TYPE_VALUE------------------------------------------------------//
    public static final int TYPE_VALUE_8 = 8;
    /**
     * TYPE_KEY_2 holds the same "type" string as TYPE_KEY, so in any map or bundle keyed by these
     * strings, a value stored under either name lands on the same entry and replaces the other.
     */
    public static final String TYPE_KEY_2 = "type";

    //------------------------------------------------------常量：fastLoanBill------------------------------------------------------//
    public static final int FAST_LOAN_BILL_VALUE = 7;
    public static final String FAST_LOAN_BILL_KEY = "fastLoanBill";

    //------------------------------------------------------常量：INTENT_LOAN_AMOUNT_KEY------------------------------------------------------//
    public static final int INTENT_LOAN_AMOUNT_VALUE = 6;
    public static final String INTENT_LOAN_AMOUNT_KEY = "intentLoanAmount";

    //------------------------------------------------------常量：INTENT_LOAN_TERM_KEY------------------------------------------------------//
    public static final int INTENT_LOAN_TERM_VALUE = 5;
    public static final String INTENT_LOAN_TERM_KEY = "intentLoanTerm";

    //------------------------------------------------------常量：COST_VOUCHER_KEY------------------------------------------------------//
    public static final int COST_VOUCHER_VALUE = 4;
    public static final String COST_VOUCHER_KEY = "costVoucherResultBean";

    //------------------------------------------------------常量：INTENT_PHONE_KEY------------------------------------------------------//
    public static final int INTENT_PHONE_VALUE = 1;
    public static final String INTENT_PHONE_KEY = "intentPhoneNumber";

    //------------------------------------------------------常量：INTENT_LOAN_KEY------------------------------------------------------//
    public static final int INTENT_LOAN_VALUE = 0;
    public static final String INTENT_LOAN_KEY = "intentLoan";

    //------------------------------------------------------常量：INTENT_MY_INVEST_QUERY_TYPE------------------------------------------------------//
    public static final String INTENT_MY_INVEST_QUERY_TYPE = "intentMyInvestQueryType";

    //------------------------------------------------------常量：INTENT_IS_OPEN_CREDIT_TRANSFER------------------------------------------------------//
    public static final String INTENT_IS_OPEN_CREDIT_TRANSFER = "intentIsOpenCreditTransfer";

    public final static int CODE_1006 = 1006;
    public final static int CODE_34 = 34;

    /**
     * The CODE_ values cover 0 through 13 except 8, plus 34 and 1006 above.
     */
    public final static int CODE_0 = 0;
    public final static int CODE_1 = 1;
    public final static int CODE_2 = 2;
    public final static int CODE_3 = 3;
    /**
     * CODE_1_ALT, CODE_2_ALT and CODE_3_ALT equal CODE_1, CODE_2 and CODE_3. An == comparison
     * cannot tell a pair apart, and listing both names of a pair as cases in one switch is a
     * duplicate-label compile error.
     */
    public final static int CODE_1_ALT = 1;
    public final static int CODE_2_ALT = 2;
    public final static int CODE_3_ALT = 3;
    public final static int CODE_4 = 4;
    public final static int CODE_5 = 5;
    public final static int CODE_6 = 6;
    public final static int CODE_7 = 7;
    public final static int CODE_9 = 9;
    public final static int CODE_10 = 10;
    public final static int CODE_11 = 11;
    public final static int CODE_12 = 12;
    public final static int CODE_13 = 13;

    /**
     * H5页面常量
     */
    public interface H5PageUrls {

        /**
         * Unlike every other entry in H5PageUrls, this path has no ServerConfig.getH5Url() prefix
         * and is a compile-time constant, so a caller has to supply the host itself.
         */
        String SIGNED_SUCCESS_PAGE = "/h5/static/successfully-signed.html";//签约成功页面地址后缀


        // 服务协议页面
        String AGREEMENT_PAGE = ServerConfig.getH5Url() + "/html5/agreements/examplefin.html";
        // 版本页面
        String APP_VERSIONS_PAGE = ServerConfig.getH5Url() + "/html5/app/versions/#/index";
        // 新手帮助页面
        String NOVICE_HELP_PAGE = ServerConfig.getH5Url() + "/html5/project/novice_help/index.html#/ ";
        // 客服中心页面
        String CUSTOMER_SERVICE_PAGE = ServerConfig.getH5Url() + "/html5/project/myCustomerService/#/index";
        // 客服入口页面
        String CUSTOMER_SERVICE_ENTRY_PAGE = ServerConfig.getH5Url() + "/html5/project/myCustomerService/#/index";
        // 保险服务页面
        String INSURANCE_PAGE = ServerConfig.getH5Url() + "/html5/project/insurance/index.html#/index";
        // 签到页面
        String ACTIVITY_SIGN_PAGE = ServerConfig.getH5Url() + "/html5/activity/sign/#/index";
        // 积分商城页面
        String SCORE_MALL_PAGE = ServerConfig.getH5Url() + "/html5/activity/scoreMall/#/index";
        // 转让规则
        String EQUITABLE_ASSIGN_GUIDE_PAGE = ServerConfig.getH5Url() + "/html5/project/equitableAssign/#/guide";
        // 充值页面
        String RECHARGE_PAGE = ServerConfig.getH5Url() + "/html5/project/recharge/#/index";
        // 新手任务页面
        String NOVICE_TASK_PAGE = ServerConfig.getH5Url() + "/html5/activity/noviceTask/#/index";
        // 积分页面
        String BELVORIA_SCORE_PAGE = ServerConfig.getH5Url() + "/html5/app/examplefinScore/#/index";
        // 我的礼品
        String MY_GIFT_PAGE = ServerConfig.getH5Url() + "/html5/activity/myGift/#/index";
        //邀请好友
        String INVITE_FRIEND_PAGE = ServerConfig.getH5Url() + "/html5/project/inviting_friend/#/myInvite";
        // 小保童
        String XIAOBAOTONG_PAGE = ServerConfig.getH5Url() + "/html5/app/xiaobaotong/index.html#index";
        //我的学校
        String SCHOOL_PAGE = ServerConfig.getH5Url() + "/h5/app/project/school/index.html";
        //获取联系人 Help页面
        String CONTACTS_HELP_PAGE = ServerConfig.getH5Url() + "/h5/app/help/and-get-contacts.html";

        //担保人能力指数
        String GUARANTOR_PAGE = ServerConfig.getH5Url() + "/h5/app/guarantor/capability-index/index.html";

        //客服中心
        String CUSTOMER_SERVICE_HOME_PAGE = ServerConfig.getH5Url() + "/html5/project/myCustomerService/#/index";

    }

    /**
     * These numbers are String constants, so compare them with equals. Each SERVICE_NUMBER_ name
     * spells out its own value, while CALL_PHONE does not.
     */
    public interface ServicePhoneNumbers {
        String CALL_PHONE = "10022";
        String SERVICE_NUMBER_10003 = "10003";
        String SERVICE_NUMBER_10010 = "10010";
        String SERVICE_NUMBER_10011 = "10011";
        String SERVICE_NUMBER_10023 = "10023";
        String SERVICE_NUMBER_10030 = "10030";
        String SERVICE_NUMBER_10031 = "10031";
        String SERVICE_NUMBER_10032 = "10032";
    }

    /**
     * 还款类型
     * 5、每月等额本息
     * 2、每月付息到期还本
     * 1、到期还本息
     */
    public enum RepaymentType {
        // 5、每月等额本息
        // 2、每月付息到期还本
        // 1、到期还本息
        MONTHLY_PRINCIPAL_INTEREST(5, "每月等额本息", "等额本息"),
        /**
         * MONTHLY_INTEREST is second in declaration order, so its ordinal is 1 although its Value
         * is 2. Ordinal and Value differ for every constant here (0/5, 1/2, 2/1).
         */
        MONTHLY_INTEREST(2, "每月付息到期还本", "每月付息"),
        EXPIRE_PRINCIPAL_INTEREST(1, "到期还本息", "到期还本息");

        /**
         * Public final fields act as read-only accessors. Value is the code matched by getByValue
         * and FullDesc is the text matched by getByDesc; no lookup here reads ShortDesc.
         */
        public final int Value;
        public final String FullDesc;
        public final String ShortDesc;

        RepaymentType(int value, String fullDesc, String shortDesc) {
            this.Value = value;
            this.FullDesc = fullDesc;
            this.ShortDesc = shortDesc;
        }

        /**
         * Compares only FullDesc with equals, so a short label misses: getByDesc("每月付息") falls
         * through to MONTHLY_PRINCIPAL_INTEREST, not MONTHLY_INTEREST. A null desc also gets the
         * default, since equals(null) is false.
         */
        public static RepaymentType getByDesc(String desc) {
            for (RepaymentType repay : RepaymentType.values()) {
                if (repay.FullDesc.equals(desc)) {
                    return repay;
                }
            }
            // 没找到就返回 MONTHLY_PRINCIPAL_INTEREST
            return RepaymentType.MONTHLY_PRINCIPAL_INTEREST;
        }

        /**
         * Returns the constant whose Value matches, so getByValue(2) gives MONTHLY_INTEREST. Codes
         * such as 0 or 3 match nothing and come back as MONTHLY_PRINCIPAL_INTEREST, so a caller
         * cannot tell an unknown code from a real 5.
         */
        public static RepaymentType getByValue(int value) {
            for (RepaymentType repay : RepaymentType.values()) {
                if (repay.Value == value) {
                    return repay;
                }
            }
            // 没找到就返回 MONTHLY_PRINCIPAL_INTEREST
            return RepaymentType.MONTHLY_PRINCIPAL_INTEREST;
        }

        /**
         * Indexes values() by declaration order, not by Value: getByIndex(0) is
         * MONTHLY_PRINCIPAL_INTEREST with Value 5, and getByIndex(2) is EXPIRE_PRINCIPAL_INTEREST
         * with Value 1. Any index outside 0..2 throws ArrayIndexOutOfBoundsException instead of
         * falling back, and reordering the constants changes what every stored index maps to.
         */
        public static RepaymentType getByIndex(int index) {
            return RepaymentType.values()[index];
        }
    }

    /**
     * 认证资料上传说明页面
     */
    public interface AuthUrl {
        /**
         * The seven proof pages differ only in the file name under /html5/auth/, and each is
         * evaluated once when AuthUrl is first initialized.
         */
        String WORK_PROOF = ServerConfig.getH5Url() + "/html5/auth/work-proof.html";
        String STUDENT_PROOF = ServerConfig.getH5Url() + "/html5/auth/student-proof.html";
        String SOCIAL_SECURITY = ServerConfig.getH5Url() + "/html5/auth/social-security.html";
        String INCOME_PROOF = ServerConfig.getH5Url() + "/html5/auth/income-proof.html";
        String HOUSE_PROOF = ServerConfig.getH5Url() + "/html5/auth/house-proof.html";
        String EDUCATION_PROOF = ServerConfig.getH5Url() + "/html5/auth/education-proof.html";
        String CAR_PROOF = ServerConfig.getH5Url() + "/html5/auth/car-proof.html";
    }

    public interface H5Url {
        /**
         * Copies H5PageUrls.CUSTOMER_SERVICE_PAGE, so reading it first initializes H5PageUrls and
         * evaluates all of its addresses. CUSTOMER_SERVICE_ENTRY_PAGE and
         * CUSTOMER_SERVICE_HOME_PAGE are built from the same path but as separate fields, so
         * editing one of them leaves this value unchanged.
         */
        String CUSTOMER_SERVICE_URL = H5PageUrls.CUSTOMER_SERVICE_PAGE;
    }

    /**
     * 担保、调查、借款资料相关H5页面
     */
    public interface OnlineUrls {
        /**
         * Every address here is the H5 base plus a fixed path, evaluated once when OnlineUrls is
         * first initialized. INCOME_PROOF_UPLOAD resolves to the same address as
         * AuthUrl.INCOME_PROOF.
         */
        String GUARANTEE_INTRODUCE_URL = ServerConfig.getH5Url() + "/html5/guarantee/introduce/index.html";
        String GUARANTEE_PROTOCOL_URL = ServerConfig.getH5Url() + "/html5/agreements/guarantee.html";
        String INCOME_PROOF_UPLOAD = ServerConfig.getH5Url() + "/html5/auth/income-proof.html";
        String BUSINESS_INCOME_PROOF_UPLOAD = ServerConfig.getH5Url() + "/html5/auth/business-income-proof.html";
        String MATERIAL_NOTICE_URL = ServerConfig.getH5Url() + "/html5/loan/material-notice.html";
        String NOVICE_CLASS_URL = ServerConfig.getH5Url() + "/html5/project/novice_help/index.html#/class";
        String PREPARE_MATERIAL_URL = ServerConfig.getH5Url() + "/html5/loan/prepare-material.html";
        /**
         * Uses the same recharge page path as H5PageUrls.RECHARGE_PAGE, differing only in the
         * #/limit fragment.
         */
        String rechargeLimitUrl = ServerConfig.getH5Url() + "/html5/project/recharge/#/limit";
        String COLLAGE_URL = ServerConfig.getH5Url() + "/html5/guarantee/collage/index.html";
        String CONTRACT_LIST_URL = ServerConfig.getH5Url() + "/html5/loan/contract-list/index.html";
        String EXAM_URL = ServerConfig.getH5Url() + "/html5/guarantee/exam/index.html";
        String INVESTIGATE_MANUAL_URL = ServerConfig.getH5Url() + "/html5/investigate/manual.html";
        String INVESTIGATE_SKILL_URL = ServerConfig.getH5Url() + "/html5/investigate/skill.html";
        String INVESTIGATION_HELP_URL = ServerConfig.getH5Url() + "/html5/investigate/help.html";
        String SOCIAL_SECURITY_GUIDE_URL = ServerConfig.getH5Url() + "/html5/auth/social-security-guide.html";
        String STUDENT_PROVE_NOTICE_URL = ServerConfig.getH5Url() + "/html5/auth/student-prove-notice.html";
    }

    public interface Url {
        /**
         * Copies OnlineUrls.GUARANTEE_PROTOCOL_URL when Url initializes, so touching
         * Url.GUARANTEE_PROTOCOL initializes OnlineUrls and evaluates all of its other addresses
         * too.
         */
        String GUARANTEE_PROTOCOL = OnlineUrls.GUARANTEE_PROTOCOL_URL;
    }

    public interface Urls {
        /**
         * Built from the same base as the other pages, and likewise fixed once Urls is first
         * initialized.
         */
        String CREDIT_REPORT_URL = ServerConfig.getH5Url() + "/html5/loan/credit-report/index.html";
    }
}
