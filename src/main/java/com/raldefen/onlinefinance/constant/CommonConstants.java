/*
 * Holds the app's shared integer and string codes as constants grouped in static nested classes:
 * borrower type, gender, period unit, repayment type, project status, category, mode, scene and
 * response codes, error codes and keys for extras. Three helpers, genderName, periodUnitName and
 * RepayType.repayTypeName, turn a stored code back into display text. Each helper falls back to a
 * default label and never returns null, even for a code not listed here. Nothing in the file holds
 * mutable state.
 */
package com.raldefen.onlinefinance.constant;

 public class CommonConstants {

    /**
     * Borrower types reuse the values 1 and 2 that the gender codes also use, so a raw 1 or 2
     * means something only together with the field it came from.
     */
    public static final int BORROWER_TYPE_COMPANY = 2;
    public static final int BORROWER_TYPE_PERSON = 1;

    // 性别
    /** 男 */
    public static final int GENDER_MALE = 1;
    /** 女 */
    public static final int GENDER_FEMALE = 2;
    /** 未知的 */
    public static final int GENDER_UNKNOWN = 0;

    /**
     * Maps 1 to 男 and 2 to 女. Every other int, including GENDER_UNKNOWN (0) and out-of-range
     * values such as -1 or 3, yields 未知.
     */
    public static String genderName(int gender){
        return gender == GENDER_MALE ? "男" : (gender == GENDER_FEMALE ? "女" : "未知");
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 借款周期单位
    // ///////////////////////////////////////////////////////////////////////////
    /** 借款周期 月 */
    public static final int PERIOD_MONTH = 1;
    /** 借款周期 天 */
    public static final int PERIOD_DAY = 2;
    /**
     * Only PERIOD_MONTH (1) yields 月. PERIOD_DAY (2) and any other value, for example 0 or 5, fall
     * through to 天, so an unset unit displays as days.
     */
    public static String periodUnitName(int period_unit){
        return period_unit == PERIOD_MONTH ? "月" : "天";
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 还款方式
    // ///////////////////////////////////////////////////////////////////////////
    public static class RepayType{
        public final static int REPAY_LUMP_SUM = 1;// 到期还本付息
        public final static int REPAY_EQUAL_INSTALLMENT = 2; // 等额本息
        public final static int REPAY_INTEREST_FIRST = 3; // 先息后本

        /**
         * Checks 3 first, then 2. Anything else, including REPAY_LUMP_SUM (1) but also 0 or 4, is
         * labelled 到期还本付息, so an unknown code displays as lump-sum repayment instead of raising an
         * error.
         */
        public static String repayTypeName(int repayType){
            return repayType == REPAY_INTEREST_FIRST ? "先息后本" :
                    (repayType == REPAY_EQUAL_INSTALLMENT ? "等额本息" : "到期还本付息");
        }
    }

    /**
     * Channels are identified by string literals, unlike the int codes in the other groups, so a
     * match depends on the exact text.
     */
    public static class ChannelType{
        public static final String CHANNEL_PARTNER = "kaolalicai";
        public static final String CHANNEL_PLATFORM = "tuandai";
        public static final String CHANNEL_APP = "app";
    }

    /**
     * Values 5, 6, 7, 9 and 10 are project states. 1 to 4 are marked as filter options, so the two
     * ranges serve different purposes, and 8 is not assigned.
     */
    public static class ProjectStatus{
        /**
         * 招标中
         */
        public static final int STATUS_5 = 5;
        /**
         * 复审中
         */
        public static final int STATUS_6 = 6;
        /**
         * 初审中
         */
        public static final int STATUS_7 = 7;
        /**
         * 满标
         */
        public static final int STATUS_9 = 9;
        /**
         * 已还清
         */
        public static final int STATUS_10 = 10;
        //以下是筛选项字段
        /**
         *通过
         */
        public static final int STATUS_1 = 1;
        /**
         * 还款中
         */
        public static final int STATUS_2 = 2;
        /**
         * 逾期
         */
        public static final int STATUS_3 = 3;
        /**
         * 用户名
         */
        public static final int STATUS_4 = 4;

    }

    /**
     * Fields are ordered by their labels, not by value: the codes in use are 1 to 4 and 8 to 12.
     * Check the values themselves before adding a category.
     */
    public static class Category{

        /**
         *随心贷
         */
        public static final int CATEGORY_1 =1;

        /**
         * 净值标
         */
        public static final int CATEGORY_2 = 2;

        /**
         * 优选计划
         */
        public static final int CATEGORY_11 = 11;

        /**
         *机构项目
         */
        public static final int CATEGORY_3 = 3;

        /**
         *安心投资
         */
        public static final int CATEGORY_4 = 4;

        /**
         *新手标
         */
        public static final int CATEGORY_8 = 8;

        /**
         * 资产包
         */
        public static final int CATEGORY_9 = 9;

        /**
         * 机构定期
         */
        public static final int CATEGORY_10 = 10;

        /**
         * 转让标
         */
        public static final int CATEGORY_12 = 12;
    }

    /**
     * Several labels here repeat labels in Category or RepayType under other numbers: 安心投资 is 4 in
     * Category but 6 here, and 净值标 is 2 there but 5 here. Never convert a value between these
     * groups by its number.
     */
    public static class Mode{
        /**
         * 随借随还
         */

        public static final int MODE_1 = 1;
        /**
         * 等额本息
         */

        public static final int MODE_2 = 2;
        /**
         * 月息定期
         */
        public static final int MODE_3 = 3;
        /**
         *到期一次性还款
         */
        public static final int MODE_4 = 4;
        /**
         * 净值标
         */
        public static final int MODE_5 = 5;
        /**
         *安心投资
         */
        public static final int MODE_6 = 6;
        /**
         * 优选计划
         */
        public static final int MODE_7 = 7;
        /**
         *新手标
         */
        public static final int MODE_8 = 8;
    }

    /**
     * ResponseCode is nested inside Scene, so its constants are written as
     * CommonConstants.Scene.ResponseCode.RESPONSE_100 and so on.
     */
    public static class  Scene{

        /**
         * 首页
         */
        public static final  int SCENE_1 =1;

        /**
         *借款列表
         */
        public static final  int SCENE_2 =2;

        /**
         * 随心借详情页
         */
        public static final  int SCENE_3 =3;

        /**
         * 机构标详情页
         */
        public static final  int SCENE_4 =4;

        /**
         * 个人标详情页
         */
        public static final  int SCENE_5 =5;


        /**
         * Going by their labels, 100 to 103 are sort options, 104 to 108 are five rating levels,
         * 200, 201 and 300 are borrowing-time levels, 301 and 302 are amount levels, 400 to 403
         * are deal-count and overdue tags, and 500 to 507 are grade and credit tags. A code's
         * group therefore cannot be read from its leading digit alone.
         */
        public static class ResponseCode{
            /**
             *评级一级
             */
            public static  final  int RESPONSE_104=104;

            /**
             *评级二级
             */
            public static  final  int RESPONSE_105=105;

            /**
             *评级三级
             */
            public static  final  int RESPONSE_106=106;

            /**
             *评级四级
             */
            public static  final  int RESPONSE_107=107;

            /**
             *评级五级
             */
            public static  final  int RESPONSE_108=108;


            /**
             *借款时间短
             */
            public static  final  int RESPONSE_200=200;

            /**
             *借款时间中
             */
            public static  final  int RESPONSE_201=201;

            /**
             *借款时间长
             */
            public static  final  int RESPONSE_300=300;

            /**
             *金额小
             */
            public static  final  int RESPONSE_301=301;

            /**
             *金额中
             */
            public static  final  int RESPONSE_302=302;

            /**
             *成交多
             */
            public static  final  int RESPONSE_400=400;

            /**
             *成交中
             */
            public static  final  int RESPONSE_401=401;

            /**
             *成交少
             */
            public static  final  int RESPONSE_402=402;

            /**
             *有逾期
             */
            public static  final  int RESPONSE_403=403;

            /**
             *不及格
             */
            public static  final  int RESPONSE_500=500;

            /**
             *良好
             */
            public static  final  int RESPONSE_501=501;

            /**
             *优秀
             */
            public static  final  int RESPONSE_502=502;

            /**
             *认证标
             */
            public static  final  int RESPONSE_503=503;

            /**
             *机构信用
             */
            public static  final  int RESPONSE_504=504;

            /**
             *担保标
             */
            public static  final  int RESPONSE_505=505;

            /**
             *用户信用
             */
            public static  final  int RESPONSE_506=506;

            /**
             *用户信用
             */
            public static  final  int RESPONSE_507=507;



            /**
             *综合排序
             */
            public static  final  int RESPONSE_100=100;

            /**
             *成交金额
             */
            public static  final  int RESPONSE_101=101;

            /**
             *成交次数
             */
            public static  final  int RESPONSE_102=102;

            /**
             *剩余可投金额
             */
            public static  final  int RESPONSE_103=103;
        }

    }
    /**
     * Each constant's name is just its own value. The 100xx values are not consecutive and 20001
     * stands apart, so pick an undeclared value when adding a code.
     */
    public static class ErrorCode{
        public static final int ERROR_10000 = 10000;
        public static final int ERROR_10003 = 10003;
        public static final int ERROR_10006 = 10006;
        public static final int ERROR_10007 = 10007;
        public static final int ERROR_10008 = 10008;
        public static final int ERROR_10012 = 10012;
        public static final int ERROR_10017 = 10017;
        public static final int ERROR_10021 = 10021;
        public static final int ERROR_10027 = 10027;
        public static final int ERROR_10031 = 10031;
        public static final int ERROR_10037 = 10037;
        public static final int ERROR_10038 = 10038;
        public static final int ERROR_10039 = 10039;
        public static final  int ERROR_10040 = 10040;
        public static final  int ERROR_10041 = 10041;
        public static final  int ERROR_10042 = 10042;
        public static final  int ERROR_10043 = 10043;
        public static final  int ERROR_10044 = 10044;
        public static final  int ERROR_10045 = 10045;
        public static final  int ERROR_10046 = 10046;
        public static final int ERROR_10047 = 10047;
        public static final int ERROR_10048 = 10048;
        public static final int ERROR_10049 = 10049;
        public static final int ERROR_10050 = 10050;
        public static final int ERROR_10051 = 10051;
        public static final int ERROR_10055 = 10055;
        public static final int ERROR_10057 = 10057;
        public static final int ERROR_10099 = 10099;
        public static final int ERROR_20001 = 20001;
    }

    /**
     * Key text must match between writer and reader. KEY_TYPE and KEY_URL hold the same text as
     * IntentKeys.IntentExtra.TYPE and URL, so they are interchangeable. KEY_PROJECT_ID is
     * projectId while IntentExtra.PROJECT_ID is projectid, so a value put under one is not found
     * under the other.
     */
    public static class ExtraKey{
        public static final String OBJECT_KEY = "object";
        public static final String FROM_SOURCE_KEY = "fromSource";
        public static final String KEY_PROVIDER_KEY = "keyProvider";
        public static final String KEY_PACKAGE_ID_KEY = "keyPackageId";

        /**
         * This key starts with a capital P, unlike its neighbours, and lookups by text are
         * case-sensitive.
         */
        public static final String PRECONDITION_BEAN_KEY = "PreconditionBean";
        public static final String ORDER_ID_KEY = "orderId";
        public static final String PROJECT_TYPE_KEY = "projectType";

        public static final String BORROW_USER_ID_KEY = "borrowUserId";

        public static final String  KEY_TYPE = "type";

        public static final String KEY_PROJECT_ID = "projectId";

        public static final String  KEY_TITLE = "keyTitle";

        public static final String KEY_URL = "url";
    }
 }
