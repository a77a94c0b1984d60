/*
 * Formats numbers and amounts as strings through DecimalFormat patterns that all round half-up,
 * plus a BigDecimal helper that rounds a double to two places. Several public methods share one
 * pattern and give identical output.
 */
package com.raldefen.onlinefinance.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字、金额格式化
 */
public class FormatUtil {

    /**
     * A new DecimalFormat is built on each call, and HALF_UP replaces the default half-even
     * rounding, so 0.125 with "0.00" gives "0.13", not "0.12". Separators follow the default
     * locale.
     */
    private static String format(String pattern, double number) {
        DecimalFormat df = new DecimalFormat(pattern);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(number);
    }

    /**
     * 千分位，两位小数：12,345.60
     */
    public static String formatNumSplit2(double number) {
        return format("#,##0.00", number);
    }

    /**
     * 两位小数，无千分位：12345.60
     */
    public static String formatNumSplit2V2(double number) {
        return format("0.00", number);
    }

    public static String formatNumberSplit(double number) {
        return format("#,##0.00", number);
    }

    public static String formatMoneySplit(double number) {
        return format("#,##0.00", number);
    }

    public static String getAmountStr(double number) {
        return format("#,##0.00", number);
    }

    /**
     * 千分位，无小数：12,346
     */
    public static String formatNumberSplitNoPoint(double number) {
        return format("#,##0", number);
    }

    public static String formatNumberSplitNoPoint(int number) {
        return format("#,##0", number);
    }

    public static String formatNumberSplitNoPoint(Double number) {
        // A null Double is formatted as 0.
        return format("#,##0", number == null ? 0 : number);
    }

    public static String getAmountStrInt(double number) {
        return format("#,##0", number);
    }

    /**
     * 千分位，去掉多余的0：12,345.6
     */
    public static String formatNumberSplitDecimal(double number) {
        return format("#,##0.##", number);
    }

    /**
     * 金额：满一万以“万”为单位，如 1.5万、8,000
     */
    public static String formatAmount(double number) {
        // Math.abs makes negative amounts of 10,000 or more switch units too. Example: 15000 gives
        // 1.5 and "1.5万"; 8000 gives "8,000".
        if (Math.abs(number) >= 10000) {
            return format("#,##0.##", number / 10000) + "万";
        }
        return format("#,##0.##", number);
    }

    /**
     * 去掉多余的0：12.5、12
     */
    public static String formatDoubleDeleteUselessZero(double number) {
        return format("0.##", number);
    }

    public static String formatDoubleDeleteZero(double number) {
        return format("0.##", number);
    }

    public static String formatNumber(double number) {
        return format("0.00", number);
    }

    public static String formatDouble(double number) {
        return format("0.00", number);
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double formateDouble2(double number) {
        // Going through Double.toString rounds the shortest decimal form: 2.675 becomes 2.68,
        // whereas new BigDecimal(2.675) holds 2.67499… and would round to 2.67.
        return new BigDecimal(Double.toString(number)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 距离：不足1000米显示米，否则显示公里
     */
    public static String formatDistance(double meters) {
        if (meters < 1000) {
            return format("0", meters) + "m";
        }
        // Example: 1234 m gives 1.234 and prints "1.2km"; 850 m prints "850m" from the branch
        // above.
        return format("0.#", meters / 1000) + "km";
    }

    public static String formatNumberSplitNoPoint(String number) {
        try {
            // Example: "12345.6" gives "12,346".
            return formatNumberSplitNoPoint(Double.parseDouble(number));
        } catch (Exception e) {
            // Unparseable text is returned unchanged; null makes parseDouble throw, which yields
            // an empty string.
            return number == null ? "" : number;
        }
    }
}
