/*
 * Groups integer request codes in a nested interface, where every field is implicitly public
 * static final. The TYPE_ and REQUEST_TYPE_ codes form a chain, each one above the last, so
 * inserting a code in it shifts all that follow.
 */
package com.raldefen.onlinefinance.util;

public interface ConstantsUtil {

    interface REQUEST_CODE {
        public static final int REQUEST_CODE_AUTH = 10086;
        public static final int REQUEST_CODE_AUTH_SOCIAL = 10089;
        /**
         * Start of the chain: 10090 here, then 10091 to 10096, ending with TYPE_USER_ZHIMA.
         */
        public static final int TYPE_REALNAME_IDENTITY = 10090;
        /** 法大大授权TYPE */
        public static final int TYPE_FADADA_SHOUQUAN = TYPE_REALNAME_IDENTITY + 1;
        public static final int TYPE_PHONE_YUNYINGSHANG = TYPE_FADADA_SHOUQUAN + 1;
        /**基本信息验证TYPE*/
        public static final int TYPE_USER_BASIC_INFO = TYPE_PHONE_YUNYINGSHANG + 1;
        /**工作信息认证type*/
        public static final int TYPE_USER_WORK_INFO = TYPE_USER_BASIC_INFO + 1;
        /**车辆信息认证type*/
        public static final int REQUEST_TYPE_CAR_INFO = TYPE_USER_WORK_INFO + 1;
        /** 芝麻信用认证Type */
        public static final int TYPE_USER_ZHIMA = REQUEST_TYPE_CAR_INFO + 1;
    }

}
