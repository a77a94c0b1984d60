/*
 * Maps house loan codes 1 to 8 to the string resource holding each label. HouseInfo stores the
 * code as an item id and the resolved text as its name.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.raldefen.onlinefinance.R;

/**
 * 
 * Description:房产贷款额度 类型
 */
public enum HouseLoan {
    LOAN_LEVEL1(1, R.string.houseLoanValue1), LOAN_LEVEL2(2, R.string.houseLoanValue2), LOAN_LEVEL3(3,
            R.string.houseLoanValue3), LOAN_LEVEL4(4, R.string.houseLoanValue4), LOAN_LEVEL5(5,
            R.string.houseLoanValue5), LOAN_LEVEL6(6, R.string.houseLoanValue6), LOAN_LEVEL7(7,
            R.string.houseLoanValue7), LOAN_LEVEL8(8, R.string.houseLoanValue8);
    private final int value;
    private final int displayId;

    private HouseLoan(int value, int displayId) {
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
     * Overloads the enum's built-in valueOf(String) with an int lookup. Any code outside 1 to 8,
     * including 0 from a missing JSON key, returns LOAN_LEVEL1, so the result is never null.
     */
    public static HouseLoan valueOf(int value) {
        switch (value) {
            case 1:
                return LOAN_LEVEL1;
            case 2:
                return LOAN_LEVEL2;
            case 3:
                return LOAN_LEVEL3;
            case 4:
                return LOAN_LEVEL4;
            case 5:
                return LOAN_LEVEL5;
            case 6:
                return LOAN_LEVEL6;
            case 7:
                return LOAN_LEVEL7;
            case 8:
                return LOAN_LEVEL8;
            default:
                return LOAN_LEVEL1;
        }

    }
}
