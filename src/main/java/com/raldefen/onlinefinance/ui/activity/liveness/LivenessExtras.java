/*
 * String keys and fixed values for liveness-detection extras, plus detection action names. Nothing
 * here computes anything. The values of PORTRAIT_WAY_KEY and PORTRAIT_CONFIG_KEY match the literal
 * keys that LivenessResultActivity reads from its launching bundle. If either value changes here
 * and those literals do not, that screen falls back to FACE and a null config.
 */
package com.raldefen.onlinefinance.ui.activity.liveness;

/**
 * 参数
 */
public class LivenessExtras {

    /**
     * An int, unlike the string keys and values around it.
     */
    public static final int RELATIVE_TO_SELF = 1;

    /**
     * 版本号
     */
    public static final String VERSION = "version";

    public static final String TYPE = "type";
    public static final String ACTION = "action";

    /**
     * Face+或商汤
     */
    public static final String PORTRAIT_WAY_KEY = "PortraitWay";

    /**
     * 活体检测动作
     */
    public static final String BIOASSAY_ACTION_KEY = "bioassayAction";

    /**
     * 活体检测难度
     */
    public static final String BIOASSAY_DIFFICULTY_KEY = "bioassayDifficulty";

    /**
     * 活体检测参数
     */
    public static final String PORTRAIT_CONFIG_KEY = "portraitConfigInfo";

    public static final String MULTI_IMG_KEY = "multiImg";

    /**
     * 眨眨眼
     */
    public static final String BLINK_ACTION = "BLINK";

    /**
     * 点点头
     */
    public static final String NOD_ACTION = "NOD";

    /**
     * 张嘴
     */
    public static final String MOUTH_ACTION = "MOUTH";

    /**
     * 摇摇头
     */
    public static final String YAW_ACTION = "YAW";

    /**
     * 普通模式
     */
    public static final String NORMAL_MODE = "normal";

    public static final String OK_CODE = "OK";

    /**
     * 阀值
     */
    public static final String THRESHOLD_KEY = "threshold";

    /**
     * uuid
     */
    public static final String UUID_KEY = "uuid";

    /**
     * 用户id
     */
    public static final String USER_ID_KEY = "userid";

    /**
     * 方案code
     */
    public static final String PLAN_KEY = "plan";

    /**
     * 顺序
     */
    public static final String SEQUENCE_KEY = "sequence";

    /**
     * 数目Key
     */
    public static final String NUM_KEY = "num";

    /**
     * 输出类型
     */
    public static final String OUT_TYPE_KEY = "outType";

    public static final String LOST_KEY = "lost";

}
