/*
 * Maps five numeric income-type codes to string resource ids for display, and converts a code back
 * to its constant. The conversion never fails: any code outside 1 to 5 resolves to INCOME_TYPE1.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.R;

public enum IncomeTypeEnum {

    INCOME_TYPE1(1, R.string.income_type1),
    INCOME_TYPE2(2, R.string.income_type2),
    INCOME_TYPE3(3, R.string.income_type3),
    INCOME_TYPE4(4, R.string.income_type4),
    INCOME_TYPE5(5, R.string.income_type5);

    private final int value;
    private final int displayId;

    private IncomeTypeEnum(int value, int displayId) {
        this.value = value;
        this.displayId = displayId;
    }

    public int getValue() {
        return this.value;
    }

    public int getDisplayId() {
        return displayId;
    }

    /**
     * Overloads the inherited valueOf(String) with a lookup by code. The result starts as
     * INCOME_TYPE1 and no case overrides it for unknown codes, so valueOf(0) and valueOf(7) both
     * return INCOME_TYPE1 rather than null or an exception.
     */
    public static IncomeTypeEnum valueOf(int value) {
        IncomeTypeEnum result = INCOME_TYPE1;
        switch (value) {
            case 1:
                result = INCOME_TYPE1;
                break;
            case 2:
                result = INCOME_TYPE2;
                break;
            case 3:
                result = INCOME_TYPE3;
                break;
            case 4:
                result = INCOME_TYPE4;
                break;
            case 5:
                result = INCOME_TYPE5;
                break;
        }
        return result;
    }
}
