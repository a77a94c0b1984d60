package com.raldefen.onlinefinance.util;

import android.text.Editable;
import android.text.TextUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean empty(String str) {
        return isEmpty(str);
    }

    public static boolean empty(Editable editable) {
        return editable == null || isEmpty(editable.toString());
    }

    public static boolean empty(int resId) {
        return resId == 0;
    }

    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean notEmpty(Editable editable) {
        return !empty(editable);
    }

    public static boolean notEmpty(int resId) {
        return !empty(resId);
    }

    /**
     * 全部为空才返回true
     */
    public static boolean isAllEmpty(String... strs) {
        if (strs == null) {
            return true;
        }
        for (String s : strs) {
            if (!isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 为空时返回默认值
     */
    public static String doEmpty(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }

    public static String doEmpty(String str) {
        return doEmpty(str, "");
    }

    /**
     * 省市区拼接，重复的省市（直辖市）只显示一次
     */
    public static String getAddress(String province, String city, String area, String detail) {
        StringBuilder sb = new StringBuilder();
        String last = null;
        for (String s : new String[]{province, city, area, detail}) {
            if (isEmpty(s) || s.equals(last)) {
                continue;
            }
            sb.append(s);
            last = s;
        }
        return sb.toString();
    }

    /**
     * 省市区以空格分隔
     */
    public static String getAddress2(String province, String city, String area) {
        StringBuilder sb = new StringBuilder();
        String last = null;
        for (String s : new String[]{province, city, area}) {
            if (isEmpty(s) || s.equals(last)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(s);
            last = s;
        }
        return sb.toString();
    }

    /**
     * 取末尾len位，如银行卡尾号
     */
    public static String getEndStr(String str, int len) {
        if (isEmpty(str)) {
            return "";
        }
        return str.length() <= len ? str : str.substring(str.length() - len);
    }

    /**
     * 图片缩略图地址
     */
    public static String getThumbPicturUrls(String url) {
        if (isEmpty(url)) {
            return "";
        }
        return url.trim();
    }

}
