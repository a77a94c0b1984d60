/*
 * Lists six car-value levels, each pairing a numeric code from 1 to 6 with a label string
 * resource; valueOf(int) maps a code back to its level.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.raldefen.onlinefinance.R;

/*
 * 车辆价值
 */
public enum CarValue {

    VALUE_LEVEL1(1, R.string.car_value_level1),
    VALUE_LEVEL2(2, R.string.car_value_level2),
    VALUE_LEVEL3(3, R.string.car_value_level3),
    VALUE_LEVEL4(4, R.string.car_value_level4),
    VALUE_LEVEL5(5, R.string.car_value_level5),
    VALUE_LEVEL6(6, R.string.car_value_level6);

    private final int value;
    private final int displayId;

    CarValue(int value, int displayId) {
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
     * This overloads the enum's built-in valueOf(String) and does not replace it. Codes 1 to 6 map
     * directly; 0, negatives and anything above 6 fall back to VALUE_LEVEL1, so an absent code
     * reads as level 1.
     */
    public static CarValue valueOf(int id) {
        CarValue value;
        switch (id) {
            case 1:
                value = VALUE_LEVEL1;
                break;
            case 2:
                value = VALUE_LEVEL2;
                break;
            case 3:
                value = VALUE_LEVEL3;
                break;
            case 4:
                value = VALUE_LEVEL4;
                break;
            case 5:
                value = VALUE_LEVEL5;
                break;
            case 6:
                value = VALUE_LEVEL6;
                break;
            default:
                value = VALUE_LEVEL1;
                break;
        }
        return value;
    }
}
