/*
 * Maps house market value codes 1 to 8 to the string resource for each label, in the same shape as
 * HouseLoan. HouseInfo turns a code into an id and display text through it.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.raldefen.onlinefinance.R;

/**
 * 
 * Description:房产市价类型
 */
public enum HouseValue {
    AREA_LEVEL1(1, R.string.houseValueItem1), AREA_LEVEL2(2, R.string.houseValueItem2), AREA_LEVEL3(3,
            R.string.houseValueItem3), AREA_LEVEL4(4, R.string.houseValueItem4), AREA_LEVEL5(5,
            R.string.houseValueItem5), AREA_LEVEL6(6, R.string.houseValueItem6), AREA_LEVEL7(7,
            R.string.houseValueItem7), AREA_LEVEL8(8, R.string.houseValueItem8);

    private final int value;
    private final int displayId;

    private HouseValue(int value, int displayId) {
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
     * Int lookup beside the built-in valueOf(String). Codes outside 1 to 8 fall back to
     * AREA_LEVEL1, so an unknown value 12 is read as level 1, and getValue then reports 1, not 12.
     */
    public static HouseValue valueOf(int value) {
        switch (value) {
            case 1:
                return AREA_LEVEL1;
            case 2:
                return AREA_LEVEL2;
            case 3:
                return AREA_LEVEL3;
            case 4:
                return AREA_LEVEL4;
            case 5:
                return AREA_LEVEL5;
            case 6:
                return AREA_LEVEL6;
            case 7:
                return AREA_LEVEL7;
            case 8:
                return AREA_LEVEL8;
            default:
                return AREA_LEVEL1;
        }

    }
}
