/*
 * Collects shared constant keys and codes in three nested groups, so every place that stores or
 * reads a value names the same literal instead of retyping it.
 */
package com.raldefen.onlinefinance.constant;

public interface IntentConstants {
    /**
     * Each key is matched by its exact string, so changing a literal here breaks any sender and
     * reader pair still using the old text, even where the spelling looks unusual.
     */
    public static interface IntentExtras {

        public static final String CITY = "city";
        public static final String TITLE = "title";
        public static final String URL = "url";
        public static final String DATA = "data";
        public static final String KEY_BOOLEAN = "keyboolean";
        public static final String STATUS = "status";
        public static final String TYPE = "type";
        /**
         * The lowercase name stands as it is; callers must refer to it as count, not COUNT.
         */
        public static final String count = "count";
        public static final String INTER_TYPE_KEY = "interType";
        public static final String VERIFY_OK_KEY = "IS_VERIFY_OK";
        public static final String MY_FRIEND_RETURN_KEY = "MY_FRIEND_RETURN";
        public static final String WEB_VIEW_TYPE_KEY = "WEB_VIEW_TYPE";
        public static final String GESTURE_ON_KEY = "IS_GESUTRE_ON";
        public static final String GESTURE_PSW_KEY = "GESTURE_PSW";
        public static final String USAGE_KEY = "USAGE";
        public static final String SHOW_TRACK_KEY = "IS_SHOW_TRACK";
        public static final String IS_MANY_KEY = "IS_MANY";
        public static final String CROP_KEY = "IS_CROP";
        public static final String MAX_COUNT_KEY = "MAX_COUNT";
        public static final String COMMON_KEY_NAME = "COMMON_KEY";
        public static final String DEFAULT_VALUE_KEY = "default";
        public static final String MIN_LENGTH_KEY = "minLength";
        public static final String HINT_KEY = "hint";
        public static final String MAX_KEY = "max";
        public static final String CAN_CANCEL_KEY = "isCanCancle";
        public static final String CAN_CAMERA_KEY = "IS_CAN_CAMERA";
        public static final String USERS_KEY = "users";
        public static final String TRAN_SEND_KEY = "tranSend";
        public static final String TRANS_MSG_KEY = "transMsg";
        public static final String GROUPS_KEY = "groups";
        public static final String CAMERA_PATH_KEY = "cameraPath";
        public static final String PROJECT_ID_KEY = "projectid";
        public static final String AMOUNT_KEY = "amount";
        public static final String PAY_PWD_KEY = "payPwd";

        /**
         * Keys here and below use mixed naming styles (snake case, camel case, upper case), and
         * only the literal value matters for a match.
         */
        public static final String AUTO_REPAYMENT_KEY = "auto_repayment";

        public static final String EXCEPT_KEY = "except";
        public static final String EXCEPT_STR_KEY = "exceptStr";
        public static final String EXCEPT_UNABLE_KEY =  "exceptUnable";

        public static final String PASS_THROUGH_CHAT_ID_KEY = "passThroughChatID";
        public static final String IS_SHOU_CHI_KEY = "isShouChi";
        public static final String IS_CLICKED_GUARANTEE_KEY = "isClickedGuarantee";
    }

    /**
     * A single numeric code, so every caller that compares a returned code must use this same
     * value.
     */
    public static interface NumericCodes {

        public static final int REQUEST_CODE = 12345;
    }

    /**
     * Holds one int code plus three string targets; the int and the strings are separate constants
     * and are not derived from one another.
     */
    public static interface JumpTargets {

        public static final int JUMP_MODE_CODE = 7;
        public static final String jumpToMain = "JUMP_TO_MAIN";
        public static final String notJumpButReturn = "NOT_JUMP_BUT_RETURN";
        public static final String jumpToDraw = "JUMP_TO_DRAW";
    }
}
