/*
 * Static helpers: getUseImage filters a PictureInfo list to TYPE_COMMON entries, and both position
 * lookups search that filtered list, so their indices refer to it rather than to the list passed
 * in. The other methods stand alone: regex validation, phone masking, screen size, a camera probe,
 * dialing, and an 18-character ID check.
 */
package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 杂项工具：图片列表、数字/密码/身份证校验、客服电话
 */
public class Utils {

    /**
     * 去掉“添加”“编辑”按钮项，只留真正的图片
     */
    public static ArrayList<PictureInfo> getUseImage(List<PictureInfo> list) {
        ArrayList<PictureInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (PictureInfo info : list) {
            // Null entries and items of any other type are dropped, and input order is kept.
            if (info != null && info.type == PictureInfo.TYPE_COMMON) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * 图片在可用图片中的位置
     */
    public static int getPosition(ArrayList<PictureInfo> list, PictureInfo info) {
        int index = getUseImage(list).indexOf(info);
        // Matching uses PictureInfo.equals, and an image that is not found falls back to 0.
        return index < 0 ? 0 : index;
    }

    /**
     * 按图片地址找位置
     */
    public static int getPositionByUrl(ArrayList<PictureInfo> list, PictureInfo info) {
        ArrayList<PictureInfo> images = getUseImage(list);
        // Matches by URL string instead; a null info, a null URL or no match also yields 0.
        if (info != null && info.getImageUrl() != null) {
            for (int i = 0; i < images.size(); i++) {
                if (info.getImageUrl().equals(images.get(i).getImageUrl())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 数字（可带小数）
     */
    public static boolean isNumeri(String str) {
        // After trimming, "12", "12." and "12.5" pass, while ".5" and "-1" fail.
        return str != null && Pattern.matches("^\\d+(\\.\\d*)?$", str.trim());
    }

    /**
     * 纯数字
     */
    public static boolean isNumber(String str) {
        return str != null && Pattern.matches("^\\d+$", str.trim());
    }

    /**
     * 密码：6-16位，同时包含字母和数字
     */
    public static boolean isSecret(String str) {
        // The lookaheads demand a digit and a letter; the class then allows only those and ASCII
        // punctuation, 6 to 16 long, so "abc123" passes and "abc 123" fails.
        return str != null && Pattern.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z\\p{Punct}]{6,16}$", str);
    }

    public static boolean isChinese(String str) {
        return str != null && Pattern.matches("^[\\u4e00-\\u9fa5]+$", str);
    }

    public static boolean isChineseName(String str) {
        return Tools.isChineseName(str);
    }

    /**
     * 手机号中间四位打码：138****1234
     */
    public static String getFilterPhone(String phone) {
        // Input shorter than 11 chars comes back unchanged (null as ""); longer input keeps only
        // its first three and last four chars.
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 相机是否可用
     */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            // A throw or a null result means the camera is unavailable; finally releases a camera
            // that did open.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * 拨打客服电话
     */
    public static void callServerPhone(Activity activity) {
        Tools.dialNumber(activity, activity.getString(R.string.server_phone));
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 身份证校验：合法返回空串，否则返回错误提示
     */
    public static String IDCardValidate(String id) {
        // Checks run in order and the first failing message is returned: length, then format (17
        // digits then a digit or X, with lowercase x accepted via toUpperCase), then the yyyyMMdd
        // birth date at positions 6 to 13, then the check character.
        if (id == null || id.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String upper = id.toUpperCase();
        if (!Pattern.matches("^\\d{17}[0-9X]$", upper)) {
            return "身份证号码格式错误";
        }
        int year = Integer.parseInt(upper.substring(6, 10));
        int month = Integer.parseInt(upper.substring(10, 12));
        int day = Integer.parseInt(upper.substring(12, 14));
        // The year must be from 1900 to the current year, and the day must fall within DateUtil's
        // count for that month.
        if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR) || month < 1 || month > 12
                || day < 1 || day > DateUtil.getDaysInMonth(year, month)) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (upper.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits mod 11 indexes ID_CHECK: a sum of 27 gives 5, so
        // the last char must be '7'.
        if (ID_CHECK[sum % 11] != upper.charAt(17)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }
}
