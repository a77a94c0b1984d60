/*
 * Lists six annual-income levels, each pairing a numeric code from 0 to 5 with a string resource
 * for its label; idToValue turns a stored code back into a level.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.raldefen.onlinefinance.R;

/*
 * 年收入水平
 */
public enum AnnualIncome {

    INCOME_LEVEL1(0, R.string.year_income_level1),
    INCOME_LEVEL2(1, R.string.year_income_level2),
    INCOME_LEVEL3(2, R.string.year_income_level3),
    INCOME_LEVEL4(3, R.string.year_income_level4),
    INCOME_LEVEL5(4, R.string.year_income_level5),
    INCOME_LEVEL6(5, R.string.year_income_level6);

    private final int value;
    private final int displayId;

    AnnualIncome(int value, int displayId) {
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
     * Codes 0 to 5 map to the matching constant, for example 3 gives INCOME_LEVEL4; any other
     * code, such as -1 or 6, falls back to INCOME_LEVEL1, so an unknown code reads the same as 0.
     */
    public static AnnualIncome idToValue(int id) {
        AnnualIncome value;
        switch (id) {
            case 0:
                value = INCOME_LEVEL1;
                break;
            case 1:
                value = INCOME_LEVEL2;
                break;
            case 2:
                value = INCOME_LEVEL3;
                break;
            case 3:
                value = INCOME_LEVEL4;
                break;
            case 4:
                value = INCOME_LEVEL5;
                break;
            case 5:
                value = INCOME_LEVEL6;
                break;
            default:
                value = INCOME_LEVEL1;
                break;
        }
        return value;
    }
}
