/*
 * Validation helpers for email, mobile and fixed-line numbers, QQ numbers, bank card numbers and
 * nicknames, plus a JSON number reader. Most checks go through isValidate, which rejects null or
 * empty input before matching the whole string against a regex, while isFixedPhoneNew matches
 * directly and has no null guard. validatePhoneNumber picks the fixed-line or mobile check from
 * the leading digits and returns one of the VLIDATE_ status codes, and validateNick shows a toast
 * for its first failed rule and returns false.
 */
package com.raldefen.onlinefinance.util;

import android.text.TextUtils;

import com.raldefen.onlinefinance.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验util类
 *
 */
public class ValidateUtil {
    /**
     * 邮箱校验
     */
    public static final String VLIDATE_EMAIL_PATTERN = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    /**
     * 手机号码校验
     */
    public static final String VLIDATE_PHONE_PATTERN = "[1][3456789]\\d{9}";
    /**
     * 固定电话校验
     */
    public final static String VLIDATE_PHONE_FIXED = "^\\d{3,4}-\\d{6,8}$";


    /**
     * 手机号验证状态码：验证通过
     */
    public static final int VLIDATE_PHONE_OK = 0;
    /**
     * 手机号验证状态码：手机号格式不正确
     */
    public static final int VLIDATE_PHONE_NUMBER = 1;
    /**
     * 手机号验证状态码：固定电话位数不对
     */
    public final static int VLIDATE_NUMBER_FIXED = 2;
    /**
     * 手机号验证状态码：未知错误
     */
    public static final int VLIDATE_PHONE_FAIL = 3;

    /**
     * 邮箱校验
     * @param str
     * @return
     */
    public static boolean isValidateEmial(String str) {
        return isValidate(str, VLIDATE_EMAIL_PATTERN);
    }

    /**
     * 手机号验证
     *
     * @param str
     * @return 验证通过返回true
     */
    public static boolean isValidatePhone(String str) {
        // Requires exactly 11 digits: 1, then 3 to 9, then nine more; 13812345678 passes,
        // 12812345678 fails.
        return ValidateUtil.isValidate(str, VLIDATE_PHONE_PATTERN);
    }

    /**
     * 验证固定电话
     * @param str
     * @return
     */
    public static boolean isFixedPhoneNew(String str) {
        // The pattern is compiled on each call and must match the whole string: "010-12345678"
        // passes, "010-1234" fails with only four digits after the hyphen, and null throws.
        Pattern p = Pattern
                .compile(VLIDATE_PHONE_FIXED);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isFixedPhone(String str) {
        return isFixedPhoneNew(str);
    }

    /**
     * QQ号：5-11位数字，不以0开头
     */
    public static boolean isValidateQQ(String str) {
        // A first digit of 1 to 9 followed by 4 to 10 digits allows lengths 5 to 11.
        return isValidate(str, "[1-9]\\d{4,10}");
    }

    /**
     * 银行卡号：13-19位数字，通过Luhn校验
     */
    public static boolean checkBankCard(String cardNo) {
        // The regex rejects null, empty, non-digit and wrong-length input first, so each charAt
        // minus '0' below is always 0 to 9.
        if (!isValidate(cardNo, "\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // Walks from the rightmost digit, doubling every second one and subtracting 9 when it
        // exceeds 9; for 4111111111111111 the eight undoubled 1s give 8, the seven doubled 1s give
        // 14, the leading 4 doubled gives 8, total 30, so it passes.
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int digit = cardNo.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /**
     * 正则校验
     *
     * @param str
     * @param pattern 正则表达式
     * @return 验证通过返回true
     */
    private static boolean isValidate(String str, String pattern) {
        // matches() requires the entire string to fit the pattern, not just a substring.
        return (!TextUtils.isEmpty(str) && Pattern.compile(pattern).matcher(str).matches());
    }

    /**
     * 获取json中的double值
     *
     * @param json
     * @param key
     * @return
     */
    public static double getJsonToDouble(JSONObject json, String key)
            throws JSONException {
        // A missing key, JSON null or the text "null" all give 0.00; any other value goes to
        // getDouble, which throws JSONException when it cannot be read as a number.
        if (json.has(key)) {
            Object obj = json.get(key);
            if (obj == null || obj.toString().equals("null")) {
                return 0.00;
            } else {
                return json.getDouble(key);
            }
        }
        return 0.00;
    }


    /**
     * 是否包含特殊字符
     *
     * @param name
     * @return
     */
    public static boolean isInvalid(String name) {
        // A null name throws here.
        if (name.contains("\"") || name.contains("&")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证昵称
     *
     * @param newNick 新的昵称
     * @param oldNick 原来的昵称
     */
    public static boolean validateNick(String newNick, String oldNick) {
        // Rules are checked in order and stop at the first failure: empty, shorter than 2 by
        // TxtLenWatcher.String_length, containing a double quote or ampersand, then equal to the
        // old nickname.
        TxtLenWatcher txtLenWatcher = new TxtLenWatcher(32);
        if (TextUtils.isEmpty(newNick)) {
            ToastUtil.showToast(R.string.my_invalid_name);
            return false;
        } else if (txtLenWatcher.String_length(newNick) < 2) {
            ToastUtil.showToast(R.string.my_name2Short);
            return false;
        } else if (isInvalid(newNick)) {
            ToastUtil.showToast("昵称请勿包含特殊字符");
            return false;
        } else if (!TextUtils.isEmpty(oldNick) && newNick.equals(oldNick)) {
            ToastUtil.showToast("昵称已保存");
            return false;
        }
        return true;
    }

    /**
     * 验证电话号码
     *
     * @param
     * @return 异常提示
     */
    public static int validatePhoneNumber(String text) {
        //固定电话
        if (text.startsWith("01") || text.startsWith("02") || text.startsWith("03")
                || text.startsWith("04") || text.startsWith("05") || text.startsWith("06")
                || text.startsWith("07") || text.startsWith("08") || text.startsWith("09")) {
            // A leading 0 followed by 1 to 9 selects the fixed-line pattern; text such as "00123"
            // falls to VLIDATE_PHONE_FAIL, and null text throws before any check.
            if (!ValidateUtil.isFixedPhoneNew(text)) {
                return ValidateUtil.VLIDATE_NUMBER_FIXED;
            } else {
                return ValidateUtil.VLIDATE_PHONE_OK;
            }
        } else if (text.startsWith("1")) {
            //手机号码
            if (!ValidateUtil.isValidatePhone(text)) {
                // A leading 1 selects the 11-digit mobile pattern, so "1381234567" returns
                // VLIDATE_PHONE_NUMBER.
                return ValidateUtil.VLIDATE_PHONE_NUMBER;
            } else {
                return ValidateUtil.VLIDATE_PHONE_OK;
            }
        } else {
            // Empty text and any other first character end here.
            return ValidateUtil.VLIDATE_PHONE_FAIL;
        }
    }
}
