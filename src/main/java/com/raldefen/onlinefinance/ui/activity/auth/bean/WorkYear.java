/*
 * Defines eight work-year ranges with codes 0 to 7, each tied to a string resource id.
 * valueOf(int) maps a stored code back to its range, and getWorkYearList builds a list of label
 * and code maps for a picker. Codes start at 0, one below the constant's number: WORK_YEAR_LEVEL3
 * carries code 2.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import android.content.Context;

import com.raldefen.onlinefinance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工作年限枚举类
 *
 */
public enum WorkYear {
    WORK_YEAR_LEVEL1(0, R.string.work_year_level1),
    WORK_YEAR_LEVEL2(1, R.string.work_year_level2),
    WORK_YEAR_LEVEL3(2, R.string.work_year_level3),
    WORK_YEAR_LEVEL4(3, R.string.work_year_level4),
    WORK_YEAR_LEVEL5(4, R.string.work_year_level5),
    WORK_YEAR_LEVEL6(5, R.string.work_year_level6),
    WORK_YEAR_LEVEL7(6, R.string.work_year_level7),
    WORK_YEAR_LEVEL8(7, R.string.work_year_level8);

    /**
     * value is the code that valueOf(int) switches on; displayId is an R.string id resolved
     * through a Context in getWorkYearList.
     */
    private final int value;
    private final int displayId;



    private WorkYear(int value, int displayId) {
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
    public static WorkYear valueOf(int value) {
        WorkYear type;
        // Cases 0 to 7 map one-to-one. Every other code, for example -1 or 8, falls to default and
        // returns WORK_YEAR_LEVEL1, the same result as code 0, so after conversion a bad code
        // looks the same as the first range.
        switch (value) {
            case 0:
                type = WORK_YEAR_LEVEL1;
                break;
            case 1:
                type = WORK_YEAR_LEVEL2;
                break;
            case 2:
                type = WORK_YEAR_LEVEL3;
                break;
            case 3:
                type = WORK_YEAR_LEVEL4;
                break;
            case 4:
                type = WORK_YEAR_LEVEL5;
                break;
            case 5:
                type = WORK_YEAR_LEVEL6;
                break;
            case 6:
                type = WORK_YEAR_LEVEL7;
                break;
            case 7:
                type = WORK_YEAR_LEVEL8;
                break;
            default:
                type = WORK_YEAR_LEVEL1;
        }
        return type;
    }

    public static List<HashMap<String, Object>> getWorkYearList(Context context) {
        // Builds eight maps in code order 0 to 7. Each has key_show set to context.getString of
        // the label id and key_value_code set to the boxed code. The list is written out by hand,
        // so adding a constant means adding a block here and a case in valueOf.
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map;
        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_YEAR_LEVEL1.getDisplayId()));
        map.put("key_value_code", WORK_YEAR_LEVEL1.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_YEAR_LEVEL2.getDisplayId()));
        map.put("key_value_code", WORK_YEAR_LEVEL2.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_YEAR_LEVEL3.getDisplayId()));
        map.put("key_value_code", WORK_YEAR_LEVEL3.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_YEAR_LEVEL4.getDisplayId()));
        map.put("key_value_code", WORK_YEAR_LEVEL4.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_YEAR_LEVEL5.getDisplayId()));
        map.put("key_value_code", WORK_YEAR_LEVEL5.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_YEAR_LEVEL6.getDisplayId()));
        map.put("key_value_code", WORK_YEAR_LEVEL6.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_YEAR_LEVEL7.getDisplayId()));
        map.put("key_value_code", WORK_YEAR_LEVEL7.getValue());
        items.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", context.getString(WORK_YEAR_LEVEL8.getDisplayId()));
        map.put("key_value_code", WORK_YEAR_LEVEL8.getValue());
        items.add(map);
        // A new ArrayList is built on every call, so a caller changing it does not affect later
        // calls.
        return items;
    }
}
