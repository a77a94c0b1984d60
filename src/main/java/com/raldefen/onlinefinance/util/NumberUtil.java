package com.raldefen.onlinefinance.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值显示
 */
public class NumberUtil {

    /**
     * 千分位两位小数，如 1,234.50
     */
    public static String getSignDouble2(double number) {
        return FormatUtil.formatNumSplit2(number);
    }

    /**
     * 截去（不四舍五入）到两位小数
     */
    public static String getDouble2Lose(double number) {
        return new BigDecimal(Double.toString(number)).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    public static int getInt(double number) {
        return (int) number;
    }
}
