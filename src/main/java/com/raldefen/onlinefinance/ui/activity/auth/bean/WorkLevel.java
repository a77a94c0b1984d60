/*
 * Defines six work levels, each pairing a numeric code from 1 to 6 with a string resource id.
 * valueOf(int) turns a stored code back into a level, and getWorkLevelList builds the option list
 * a picker can show. That list resolves each label through the given Context and pairs it with its
 * code, in declaration order.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import android.content.Context;

import com.raldefen.onlinefinance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工作级别枚举类
 *
 */
public enum WorkLevel {
    WORK_LEVEL1(1, R.string.work_level1),
    WORK_LEVEL2(2, R.string.work_level2),
    WORK_LEVEL3(3, R.string.work_level3),
    WORK_LEVEL4(4, R.string.work_level4),
    WORK_LEVEL5(5, R.string.work_level5),
    WORK_LEVEL6(6, R.string.work_level6);

    /**
     * value is the numeric code that valueOf(int) matches on; displayId is an R.string id that
     * needs a Context to become text.
     */
    private final int value;
    private final int displayId;



    private WorkLevel(int value, int displayId) {
        this.value = value;
        this.displayId = displayId;
    }

    public int getValue() {
        return value;
    }

    public int getDisplayId() {
        return displayId;
    }

    /**
     * 取指定键值的枚举值
     *
     * @param value key
     * @return 枚举值
     */
    public static WorkLevel valueOf(int value) {
        WorkLevel type;
        // Any code outside 1 to 6, such as 0 or 7, takes the default branch and yields
        // WORK_LEVEL1, so this never returns null and never throws. This int overload sits beside
        // the enum's built-in valueOf(String).
        switch (value) {
            case 1:
                type = WORK_LEVEL1;
                break;
            case 2:
                type = WORK_LEVEL2;
                break;
            case 3:
                type = WORK_LEVEL3;
                break;
            case 4:
                type = WORK_LEVEL4;
                break;
            case 5:
                type = WORK_LEVEL5;
                break;
            case 6:
                type = WORK_LEVEL6;
                break;
            default:
                type = WORK_LEVEL1;
        }
        return type;
    }

    public static List<HashMap<String, Object>> getWorkLevelList(Context context) {
        // Each map holds key_show, the localized label, and key_value_code, the boxed Integer
        // code. The six blocks are written out instead of looping over values(), so a new constant
        // also needs its own block here and a case in valueOf.
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map;
        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_LEVEL1.getDisplayId()));
        map.put("key_value_code", WORK_LEVEL1.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_LEVEL2.getDisplayId()));
        map.put("key_value_code", WORK_LEVEL2.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_LEVEL3.getDisplayId()));
        map.put("key_value_code", WORK_LEVEL3.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_LEVEL4.getDisplayId()));
        map.put("key_value_code", WORK_LEVEL4.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_LEVEL5.getDisplayId()));
        map.put("key_value_code", WORK_LEVEL5.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_LEVEL6.getDisplayId()));
        map.put("key_value_code", WORK_LEVEL6.getValue());
        items.add(map);
        return items;
    }
}
