/*
 * Wheel picker item for an investment term that shows its number, so 3 appears as "3".
 */
package com.raldefen.onlinefinance.bean_cg.invest;

import com.raldefen.onlinefinance.view.wheelView.WheelItem;

public class UserInvestDateBean extends WheelItem{
    /**
     * number : 3
     */

    public int number;  //投资期限

    @Override
    public String showText() {
        return "" + number;
    }
}
