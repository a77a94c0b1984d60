/*
 * Collects string keys for passing values between screens, plus jump targets, mode flags and
 * request codes, as constants in nested interfaces. Every field of an interface is implicitly
 * public static final, so the modifiers written here change nothing. Both sides of a hand-off must
 * use the same constant, because a value is found only when the key text matches exactly.
 */
package com.raldefen.onlinefinance.constant;

public interface IntentKeys {
    public static interface  IntentExtra{
        public static final String TITLE = "title";
        public static final String TYPE = "type";
        public static final String URL = "url";

        /**
         * The lower-case name differs from its neighbours, but this is still a constant,
         * referenced as IntentExtra.count.
         */
        public static final String count = "count";

        public static final String INTER_TYPE = "interType";
        public static final String HINT = "hint";
        public static final String MAX = "max";
        public static final String IS_CAN_CANCLE = "isCanCancle";
        public static final String IS_CAN_CAMERA = "IS_CAN_CAMERA";
        public static final String USERS = "users";
        public static final String TRAN_SEND = "tranSend";
        public static final String TRANS_MSG = "transMsg";
        public static final String GROUPS = "groups";

        public static final String DATA = "data";
        public static final String DO_ORIENTATION_LANDSCAPE = "doOrientationLandscape";
        public static final String CAMERA_PATH = "cameraPath";
        /**
         * The key text is all lower-case, so it does not match
         * CommonConstants.ExtraKey.KEY_PROJECT_ID, which is projectId.
         */
        public static final String PROJECT_ID = "projectid";
        public static final String AMOUNT = "amount";
        public static final String PAY_PWD = "payPwd";
        public static final String AUTO_REPAYMENT = "auto_repayment";

        public static final String EXCEPT = "except";
        public static final String EXCEPT_STR = "exceptStr";
        public static final String EXCEPT_UNABLE = "exceptUnable";

        public static final String INCOME_INFO = "incomeInfo";
        public static final String HOUSE_INFO = "houseInfo";
        public static final String CAR_INFO = "carInfo";

        public static final String IS_NOT_FILED = "is_not_fileed";

        public static final String  IS_FAIL = "isFail";
        public static final String IS_FROM_STUDY = "isFromStudy";
        public static final String FAIL_STR = "failStr";

        public static final String PASS_THROUGH_CHAT_ID = "passThroughChatID";
        public static final String IS_SHOU_CHI = "isShouChi";


        public static final String IS_VERIFY_OK = "IS_VERIFY_OK";
        public static final String MY_FRIEND_RETURN = "MY_FRIEND_RETURN";

        public static final String WEB_VIEW_TYPE = "WEB_VIEW_TYPE";
        /**
         * The key text is spelled differently from the constant name, so always look this value up
         * through the constant, never by a typed literal.
         */
        public static final String IS_GESTURE_ON = "IS_GESUTRE_ON";
        public static final String GESTURE_PSW = "GESTURE_PSW";
        public static final String USAGE = "USAGE";
        public static final String IS_SHOW_TRACK = "IS_SHOW_TRACK";
        public static final String IS_MANY = "IS_MANY";
        public static final String IS_CROP = "IS_CROP";
        public static final String MAX_COUNT = "MAX_COUNT";

        public static final String USER_BANK_ID = "USER_BANK_ID";
        public static final String IS_RESEND = "IS_RESEND";

        public static final String OPERATION_DESCRIPTION = "operation_description";
        public static final String STATUS = "status";

        public static final String IS_CAN_EDIT_IMAGE = "IS_CAN_EDIT_IMAGE";
        public static final String COMMON_KEY = "COMMON_KEY";
        public static final String AUTH_ID = "AuthId";
        public static final String CHECK_ING_PIC = "checkIngPic";
        public static final String PIC_LIST = "picList";
        public static final String AUTH_LIST = "authList";
        public static final String PROVINCE = "province";
        public static final String CITY = "city";
        public static final String DEFAULT_VALUE = "default";
        public static final String MIN_LENGTH = "minLength";
        public static final String IS_CLICKED_GUARANTEE = "isClickedGuarantee";

        public static final String KEY_BOOLEAN = "keyboolean";
    }

    /**
     * Two kinds of target live here: string names and the int codes 3, 7 and 8. They are separate
     * values and cannot stand in for each other.
     */
    public static interface JumpTarget{
        public static final String JUMP_TO_MAIN_TARGET = "JUMP_TO_MAIN";
        public static final String JUMP_TO_DRAW_TARGET = "JUMP_TO_DRAW";
        public static final String NOT_JUMP_BUT_RETURN_TARGET = "NOT_JUMP_BUT_RETURN";
        public static final int JUMP_CODE_3 = 3;
        public static final int JUMP_CODE_7 = 7;
        public static final int JUMP_CODE_8 = 8;
    }

    /**
     * Only 1 and 2 are defined, so any other int passed as a mode flag matches neither.
     */
    public static interface ModeFlag{
        public static final int FLAG_1 = 1;
        public static final int FLAG_2 = 2;
    }

    /**
     * The two codes differ by one. Other request codes must not reuse 12345 or 12346, or results
     * cannot be told apart.
     */
    public static interface RequestCode{
        public static final int OPEN   = 12345;
        public static final int CLOSE  = 12346;
    }
}
