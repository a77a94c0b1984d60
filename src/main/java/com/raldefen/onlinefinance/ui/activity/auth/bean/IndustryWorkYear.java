/*
 * Maps eight work-year levels, each an integer code from 1 to 8 paired with a string resource id,
 * and turns them into rows a picker can show. valueOf(int) turns a stored code back into a
 * constant. getWorkYearList resolves each level's text through a Context and returns a list of
 * maps: "key_show" holds the display text and "key_value_code" holds the code. Rows follow
 * declaration order, so a row's index plus one equals its code.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import android.content.Context;

import com.raldefen.onlinefinance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public enum IndustryWorkYear {
    /**
     * Each constant pairs an integer code with a string resource id. Codes run from 1 to 8 in
     * declaration order with no gaps, so adding a level means extending valueOf and
     * getWorkYearList by hand as well.
     */
    WORK_YEAR_LEVEL1(1, R.string.work_year_level1),
    WORK_YEAR_LEVEL2(2, R.string.work_year_level2),
    WORK_YEAR_LEVEL3(3, R.string.work_year_level3),
    WORK_YEAR_LEVEL4(4,R.string.work_year_level4),
    WORK_YEAR_LEVEL5(5,R.string.work_year_level5),
    WORK_YEAR_LEVEL6(6,R.string.work_year_level6),
    WORK_YEAR_LEVEL7(7,R.string.work_year_level7),
    WORK_YEAR_LEVEL8(8,R.string.work_year_level8);

    private final int value;
    private final int displayId;

    private IndustryWorkYear(int value, int displayId) {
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
     * Overloads the enum's built-in valueOf(String) with a lookup by code. A code outside 1 to 8,
     * such as 0, -1 or 9, matches no case and falls back to WORK_YEAR_LEVEL1. The result is
     * therefore never null, but an unknown code cannot be told apart from a real 1.
     */
    public static IndustryWorkYear valueOf(int value) {
        IndustryWorkYear sdt = WORK_YEAR_LEVEL1;
        switch (value) {
            case 1:
                sdt = IndustryWorkYear.WORK_YEAR_LEVEL1;
                break;
            case 2:
                sdt = IndustryWorkYear.WORK_YEAR_LEVEL2;
                break;
            case 3:
                sdt = IndustryWorkYear.WORK_YEAR_LEVEL3;
                break;
            case 4:
                sdt = IndustryWorkYear.WORK_YEAR_LEVEL4;
                break;
            case 5:
                sdt = IndustryWorkYear.WORK_YEAR_LEVEL5;
                break;
            case 6:
                sdt = IndustryWorkYear.WORK_YEAR_LEVEL6;
                break;
            case 7:
                sdt = IndustryWorkYear.WORK_YEAR_LEVEL7;
                break;
            case 8:
                sdt = IndustryWorkYear.WORK_YEAR_LEVEL8;
                break;
        }
        return sdt;
    }

    /**
     * Builds a new list on every call, with one fresh HashMap per level from LEVEL1 to LEVEL8, so
     * the list always holds 8 rows. The text is read through context.getString at call time. The
     * code is stored as a boxed Integer under key_value_code, so a reader must cast it back.
     */
    public static List<HashMap<String, Object>> getWorkYearList(Context context) {
        List<HashMap<String, Object>> workList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> workItem = new HashMap<String, Object>();
        // This block builds the row for code 1, and each block below repeats it for the next
        // level. The map keys are string literals repeated in every block, so renaming a key means
        // changing it in all eight.
        workItem.put("key_show", context.getString(WORK_YEAR_LEVEL1.getDisplayId()));
        workItem.put("key_value_code", WORK_YEAR_LEVEL1.getValue());
        workList.add(workItem);
        HashMap<String, Object> workItem1 = new HashMap<String, Object>();
        workItem1.put("key_show", context.getString(WORK_YEAR_LEVEL2.getDisplayId()));
        workItem1.put("key_value_code", WORK_YEAR_LEVEL2.getValue());
        workList.add(workItem1);
        HashMap<String, Object> workItem2 = new HashMap<String, Object>();
        workItem2.put("key_show", context.getString(WORK_YEAR_LEVEL3.getDisplayId()));
        workItem2.put("key_value_code", WORK_YEAR_LEVEL3.getValue());
        workList.add(workItem2);
        HashMap<String, Object> workItem3 = new HashMap<String, Object>();
        workItem3.put("key_show", context.getString(WORK_YEAR_LEVEL4.getDisplayId()));
        workItem3.put("key_value_code", WORK_YEAR_LEVEL4.getValue());
        workList.add(workItem3);
        HashMap<String, Object> workItem4 = new HashMap<String, Object>();
        workItem4.put("key_show", context.getString(WORK_YEAR_LEVEL5.getDisplayId()));
        workItem4.put("key_value_code", WORK_YEAR_LEVEL5.getValue());
        workList.add(workItem4);
        HashMap<String, Object> workItem5 = new HashMap<String, Object>();
        workItem5.put("key_show", context.getString(WORK_YEAR_LEVEL6.getDisplayId()));
        workItem5.put("key_value_code", WORK_YEAR_LEVEL6.getValue());
        workList.add(workItem5);
        HashMap<String, Object> workItem6 = new HashMap<String, Object>();
        workItem6.put("key_show", context.getString(WORK_YEAR_LEVEL7.getDisplayId()));
        workItem6.put("key_value_code", WORK_YEAR_LEVEL7.getValue());
        workList.add(workItem6);
        HashMap<String, Object> workItem7 = new HashMap<String, Object>();
        workItem7.put("key_show", context.getString(WORK_YEAR_LEVEL8.getDisplayId()));
        workItem7.put("key_value_code", WORK_YEAR_LEVEL8.getValue());
        workList.add(workItem7);
        // For example, index 3 of the returned list holds code 4 and the text of
        // R.string.work_year_level4.
        return workList;
    }
}
