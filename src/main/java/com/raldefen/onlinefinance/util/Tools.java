package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class Tools {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    private static Context ctx() {
        return OnLineApplication.getContext();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetWorkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dip2px(float dpValue) {
        float scale = ctx().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        float scale = ctx().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int getScreenPixelsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenPixelsWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Window window) {
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : getStatusBarHeight(activity.getWindow());
    }

    /**
     * 按新的宽度等比计算高度
     */
    public static float getHeightByNewWidth(float newWidth, int width, int height) {
        if (width <= 0) {
            return 0;
        }
        return newWidth * height / width;
    }

    /**
     * 图片宽高（不解码像素）
     */
    public static int[] getBitmapSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * 千分位，两位小数，如 12,345.60
     */
    public static String formatNumberSplit(double number) {
        return new DecimalFormat("#,##0.00").format(number);
    }

    /**
     * 两位小数（无千分位）
     */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.00").format(number);
    }

    /**
     * 按指定小数位四舍五入
     */
    public static BigDecimal formatNumber(double number, int scale) {
        return new BigDecimal(Double.toString(number)).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * 银行金额：两位小数，四舍五入
     */
    public static BigDecimal bankFormatNumber(double number) {
        return formatNumber(number, 2);
    }

    /**
     * 带正负号的金额：收入为“+”，支出为“-”
     */
    public static String getMoneySymbol(double amount, boolean income) {
        if (amount == 0) {
            return formatNumberSplit(0);
        }
        return (income ? "+" : "-") + formatNumberSplit(Math.abs(amount));
    }

    public static boolean isInteger(String str) {
        return str != null && Pattern.matches("^-?\\d+$", str);
    }

    /**
     * 2-15位中文，可含间隔点
     */
    public static boolean isChineseName(String name) {
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$", name)
                && name.length() >= 2 && name.length() <= 15;
    }

    /**
     * 长度：中文算两个字符
     */
    public static int String_length(String value) {
        if (value == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < value.length(); i++) {
            length += value.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /**
     * 按字符长度（中文算两个）截取
     */
    public static String subStringByEndChr(String value, int maxLength) {
        if (value == null) {
            return "";
        }
        int length = 0;
        for (int i = 0; i < value.length(); i++) {
            length += value.charAt(i) > 0x7f ? 2 : 1;
            if (length > maxLength) {
                return value.substring(0, i);
            }
        }
        return value;
    }

    public static String md5(String str) {
        return digest("MD5", str);
    }

    public static String SHA1(String str) {
        return digest("SHA-1", str);
    }

    private static String digest(String algorithm, String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * URL追加参数
     */
    public static String getUrl(String url, String param) {
        if (StringUtil.isEmpty(param)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    public static String getChannelId() {
        try {
            ApplicationInfo ai = ctx().getPackageManager().getApplicationInfo(ctx().getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static PackageInfo packageInfo() {
        try {
            return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 版本名，如 5.2.0
     */
    public static String getCurrentVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersion() {
        return getCurrentVersion();
    }

    public static int getCurrentVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getUserAgentString() {
        return "belvoria/" + getCurrentVersion();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentUserId() {
        LoginResponse user = OnLineApplication.getCurrentUser();
        return user == null ? "" : user.getUserId();
    }

    public static String getUserToken() {
        LoginResponse user = OnLineApplication.getCurrentUser();
        return user == null ? "" : user.getToken();
    }

    /**
     * 应用是否在前台（栈顶是本应用的界面）
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void dialNumber(Context context, String number) {
        if (StringUtil.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendSMS(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }

    public static void copyText(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
            ToastUtil.showToast("已复制");
        }
    }

    public static void deleteFoder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFoder(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 清空WebView缓存和Cookie
     */
    public static void clearWebViewCache(Context context) {
        try {
            new WebView(context).clearCache(true);
            CookieManager.getInstance().removeAllCookie();
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteFoder(new File(context.getCacheDir(), "webviewCache"));
    }

    /**
     * H5回调成功的统一格式
     */
    public static JSONObject callHtml5Success(JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 登录成功后按入口类型打开下一个界面；登录页随后自行关闭，回到发起登录的界面。
     */
    public static void showNextViewWithLoginSuccess(Activity activity, Integer enterType) {
        if (activity == null || enterType == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("enterType", enterType.intValue());
        activity.setResult(Activity.RESULT_OK, data);
    }

    public static String formatNumberSplit(String number) {
        try {
            return formatNumberSplit(Double.parseDouble(number));
        } catch (Exception e) {
            return number == null ? "" : number;
        }
    }
}
