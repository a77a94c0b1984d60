/*
 * Collects loan-domain codes as int and String constants in nested classes: borrower types, period
 * units, genders, repayment types, categories, application and listing statuses, product types,
 * sources, result codes and page-parameter keys. The outer class has three static lookups, and
 * RepayTypes has one more, each turning a code into a fixed Chinese label. None of them throws,
 * and each has a fallback for values it doesn't recognise. Nothing here holds state, so callers
 * can use the constants and lookups from anywhere.
 */
package com.raldefen.onlinefinance.constant;

/**
 * 借款常量类
 */
public class LoanConstants {
    /**
     * 借款人类型：个人
     */
    public final static int BORROWER_TYPE_PERSON = 1;

    /**
     * 借款人类型：企业
     */
    public final static int BORROWER_TYPE_COMPANY = 2;

    /**
     * 借款期限单位：月
     */
    public final static int PERIOD_UNIT_MONTH = 1;

    /**
     * 借款期限单位：天
     */
    public final static int PERIOD_UNIT_DAY = 2;

    /**
     * 性别：男性
     */
    public final static int GENDER_MALE = 1;

    /**
     * 性别：女性
     */
    public final static int GENDER_FEMALE = 2;

    /**
     * 还款方式
     */
    public static class RepayTypes {

        /**
         * 到期还本付息
         */
        public final static int REPAY_TYPE_MATURITY = 1;
        /**
         * 等额本息
         */
        public final static int REPAY_TYPE_EQUAL_PRINCIPAL = 2;
        /**
         * 先息后本
         */
        public final static int REPAY_TYPE_INTEREST_FIRST = 3;

        /**
         * 根据ID，获取还款方式的名称
         */
        public static String getRepayTypeName(int repayType) {
            // Only interest-first and equal-principal get their own branches; REPAY_TYPE_MATURITY
            // and every unrecognised value fall into the final else. For example,
            // getRepayTypeName(0) or getRepayTypeName(7) both return the maturity label, so a new
            // repayment type needs its own branch here or it will be shown as maturity.
            if (repayType == REPAY_TYPE_INTEREST_FIRST) {
                return "先息后本";
            } else if (repayType == REPAY_TYPE_EQUAL_PRINCIPAL) {
                return "等额本息";
            } else {
                return "到期还本付息";
            }
        }
    }

    /**
     * 获取借款人性别描述
     */
    public static String getGenderName(int gender) {
        // Exactly 1 maps to male and exactly 2 to female; any other value, such as 0 or -1,
        // returns the unknown label rather than failing.
        if (gender == GENDER_MALE) {
            return "男";
        } else if (gender == GENDER_FEMALE) {
            return "女";
        } else {
            return "未知";
        }
    }

    /**
     * 获取借款期限单位描述
     */
    public static String getPeriodUnitName(int periodUnit) {
        // Only an exact PERIOD_UNIT_MONTH gives the month label. PERIOD_UNIT_DAY and any other
        // value, for example 0 or 3, all give the day label, so a third unit added later would
        // show as days unless this check is widened.
        return periodUnit == PERIOD_UNIT_MONTH ? "月" : "天";
    }

    /**
     * 类目
     */
    public static class Categories {
        /**
         * 类目1
         */
        public final static int CATEGORY_1 = 1;
        /**
         * CATEGORY_2 through CATEGORY_5 have no description of their own; like CATEGORY_1, they
         * are simply the ints 2 to 5.
         */
        public final static int CATEGORY_2 = 2;
        public final static int CATEGORY_3 = 3;
        public final static int CATEGORY_4 = 4;
        public final static int CATEGORY_5 = 5;


        /**
         * Sub-category values are grouped by hundreds (1xx up to 5xx), so the hundreds digit
         * matches one of CATEGORY_1 to CATEGORY_5; for example, 302 / 100 = 3. Nothing in this
         * class enforces or converts that pairing, so the caller has to keep a sub-category
         * consistent with its category.
         */
        public static class SubCategoryCodes {
            public final static int SUB_CATEGORY_100 = 100;
            public final static int SUB_CATEGORY_101 = 101;
            public final static int SUB_CATEGORY_102 = 102;
            public final static int SUB_CATEGORY_103 = 103;
            public final static int SUB_CATEGORY_104 = 104;
            public final static int SUB_CATEGORY_105 = 105;
            public final static int SUB_CATEGORY_106 = 106;
            public final static int SUB_CATEGORY_107 = 107;
            public final static int SUB_CATEGORY_108 = 108;
            /**
             * The second hundred has only two entries and the third only three, so the numbering
             * within each group is not the same length across categories.
             */
            public final static int SUB_CATEGORY_200 = 200;
            public final static int SUB_CATEGORY_201 = 201;
            public final static int SUB_CATEGORY_300 = 300;
            public final static int SUB_CATEGORY_301 = 301;
            public final static int SUB_CATEGORY_302 = 302;
            public final static int SUB_CATEGORY_400 = 400;
            public final static int SUB_CATEGORY_401 = 401;
            public final static int SUB_CATEGORY_402 = 402;
            public final static int SUB_CATEGORY_403 = 403;
            public final static int SUB_CATEGORY_500 = 500;
            public final static int SUB_CATEGORY_501 = 501;
            public final static int SUB_CATEGORY_502 = 502;
            public final static int SUB_CATEGORY_503 = 503;
            public final static int SUB_CATEGORY_504 = 504;
            public final static int SUB_CATEGORY_505 = 505;
            public final static int SUB_CATEGORY_506 = 506;
            public final static int SUB_CATEGORY_507 = 507;
        }
    }

    /**
     * 借款申请单状态码常量类
     */
    public static class ApplyStatuses {
        /**
         * 申请已录入
         */
        public final static int APPLY_STATUS_1 = 1;
        /**
         * 申请审核中
         */
        public final static int APPLY_STATUS_2 = 2;
        /**
         * 申请已拒绝
         */
        public final static int APPLY_STATUS_3 = 3;
        /**
         * 借款已审核
         */
        public final static int APPLY_STATUS_4 = 4;
        /**
         * 借款已发布
         */
        public final static int APPLY_STATUS_5 = 5;
        /**
         * 申请已取消
         */
        public final static int APPLY_STATUS_6 = 6;
        /**
         * 借款已转项目
         */
        public final static int APPLY_STATUS_7 = 7;
        /**
         * 还款待审核
         */
        public final static int APPLY_STATUS_8 = 8;
    }

    /**
     * 标的状态码常量类
     */
    public static class StatusCodes {

        /**
         * 正在融资
         */
        public final static int STATUS_1 = 1;
        /**
         * 成功融资
         */
        public final static int STATUS_2 = 2;
        /**
         * 流标
         */
        public final static int STATUS_3 = 3;
        /**
         * 还款中
         */
        public final static int STATUS_4 = 4;
        /**
         * 已还清
         */
        public final static int STATUS_5 = 5;
        /**
         * 逾期
         */
        public final static int STATUS_6 = 6;
        /**
         * 逾期已还清
         */
        public final static int STATUS_7 = 7;
        /**
         * 违约
         */
        public final static int STATUS_9 = 9;
        /**
         * 待启息
         */
        public final static int STATUS_10 = 10;
        /**
         * 已启息
         */
        public final static int STATUS_11 = 11;

    }

    /**
     * 项目类型常量类
     */
    public static class ProductTypes {
        /**
         * 新手标
         */
        public final static int PRODUCT_TYPE_1 = 1;

        /**
         * 散标
         */
        public final static int PRODUCT_TYPE_2 = 2;
        /**
         * 极速贷
         */
        public final static int PRODUCT_TYPE_3 = 3;
        /**
         * 短期标
         */
        public final static int PRODUCT_TYPE_4 = 4;
        /**
         * 债权转让
         */
        public final static int PRODUCT_TYPE_8 = 8;
        /**
         * 固收宝
         */
        public final static int PRODUCT_TYPE_9 = 9;

        /**
         * PRODUCT_TYPE_10 has no description here. The product type values skip 5 through 7, so
         * those ints match no constant in this class.
         */
        public final static int PRODUCT_TYPE_10 = 10;
        /**
         * 活动标
         */
        public final static int PRODUCT_TYPE_11 = 11;
        /**
         * 月息标
         */
        public final static int PRODUCT_TYPE_12 = 12;
    }

    /**
     * 标的来源
     */
    public static class AppSourceNames {
        /**
         * APP标的
         */
        public final static String SOURCE_APP = "app";
        /**
         * These source names are plain lowercase strings that sit alongside SOURCE_APP; any
         * comparison against them has to match the exact spelling and case.
         */
        public final static String SOURCE_TUANDAI = "tuandai";
        public final static String SOURCE_KAOLA = "kaolalicai";
    }

    /**
     * The result codes are plain ints with no lookup method, and they are not declared in
     * ascending order. RESULT_10038 and RESULT_10039 carry the same description, so they are
     * different codes that the descriptions alone don't tell apart.
     */
    public static class ResultCodes {
        /**
         * 身份信息未录入(器材)
         */
        public static final int RESULT_10041 = 10041;
        /**
         * 存在应交/逾期的还款(器材)
         */
        public static final int RESULT_10042 = 10042;
        /**
         * 存在借款申请(器材)
         */
        public static final int RESULT_10043 = 10043;
        /**
         * Revolving信息未录入(器材)
         */
        public static final int RESULT_10044 = 10044;
        /**
         * 不存在融资标
         */
        public static final int RESULT_10045 = 10045;
        /**
         * 不存在融资记录
         */
        public static final int RESULT_10046 = 10046;
        /**
         * 个人信息未录入
         */
        public static final int RESULT_10047 = 10047;
        /**
         * 联系人信息未录入（器材）
         */
        public static final int RESULT_10048 = 10048;
        /**
         * 借款用途没有选择
         */
        public static final int RESULT_10049 = 10049;
        /**
         * 不存在包的数据
         */
        public static final int RESULT_10050 = 10050;
        /**
         * 存在还未处理的包的融资
         */
        public static final int RESULT_10051 = 10051;
        /**
         * 优先级不通过，无须授信
         */
        public static final int RESULT_10055 = 10055;
        /**
         * 征信报告信息没有上传
         */
        public static final int RESULT_10057 = 10057;
        /**
         * 借款申请信息不存在（器材）
         */
        public static final int RESULT_10099 = 10099;
        /**
         * 不能小于原标(器材)
         */
        public static final int RESULT_20001 = 20001;
        /**
         * 未登陆
         */
        public static final int RESULT_10000 = 10000;
        /**
         * 用户不存在
         */
        public static final int RESULT_10003 = 10003;
        /**
         * 密码错误
         */
        public static final int RESULT_10006 = 10006;
        /**
         * 用户已存在
         */
        public static final int RESULT_10007 = 10007;
        /**
         * 用户登陆过期
         */
        public static final int RESULT_10008 = 10008;
        /**
         * 手机号码不合法
         */
        public static final int RESULT_10012 = 10012;
        /**
         * 尚未设置交易密码
         */
        public static final int RESULT_10017 = 10017;
        /**
         * 短信验证码错误 ?
         */
        public static final int RESULT_10021 = 10021;
        /**
         * 不允许参加投资
         */
        public static final int RESULT_10027 = 10027;

        /**
         * RESULT_10031 has no description here; its value falls between RESULT_10027 and
         * RESULT_10037.
         */
        public static final int RESULT_10031 = 10031;

        /**
         * 倒计时
         */
        public static final int RESULT_10037 = 10037;
        /**
         * 次数达到上限
         */
        public static final int RESULT_10038 = 10038;
        /**
         * 次数达到上限
         */
        public static final int RESULT_10039 = 10039;
        /**
         * 未找到相同的融资包
         */
        public static final int RESULT_10040 = 10040;

    }

    /**
     * 页面传参键常量类
     */
    public static class IntentExtraKeys {
        /**
         * These are the keys under which values are put into and read back from page parameters.
         * The sender and the receiver must use the same constant and the same value type, and
         * generic strings such as "type" or "object" are shared by every page that uses these
         * constants.
         */
        public static final String KEY_PROJECT_ID = "projectId";
        public static final String KEY_TITLE = "keyTitle";
        public static final String KEY_TYPE = "type";
        public static final String KEY_URL = "url";
        public static final String EXTRA_FROM_SOURCE = "fromSource";
        public static final String EXTRA_PROVIDER = "keyProvider";
        public static final String EXTRA_PACKAGE_ID = "keyPackageId";
        public static final String EXTRA_PRECONDITION_BEAN = "PreconditionBean";
        public static final String EXTRA_PROJECT_TYPE = "projectType";
        public static final String EXTRA_OBJECT = "object";
        public static final String EXTRA_BORROW_USER_ID = "borrowUserId";
    }
}
