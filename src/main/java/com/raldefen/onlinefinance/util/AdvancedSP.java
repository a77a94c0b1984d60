/*
 * Wraps one private SharedPreferences file with typed save, load and delete helpers that prefix
 * each key with a type tag and "_", for example string_access_token. Strings go through savePref
 * and loadPref: values longer than value_maxsize characters are split into numbered segments
 * key_0, key_1 and so on, and joined again on load. Booleans, ints and longs are stored directly
 * under their prefixed key. The remaining helpers write keys as given, some holding beans
 * serialized as JSON with fastjson or Gson. Every write method ends with commit, so each save is
 * written synchronously.
 */
package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.SensitiveBean;
import com.raldefen.onlinefinance.bean_cg.userbasic.MyselfIndexBean;

public class AdvancedSP {
    public static final String USERINFO = "key_deposit_info";
    public static final String DEVICEINFOID = "key_device_id";
    /**
     * Created lazily by getInstance; once set it is kept for the life of the process.
     */
    private static AdvancedSP instance = null;
    private SharedPreferences sp_load;
    private final int MODE = Context.MODE_PRIVATE; // 设置文件仅此应用程序
    private final String FILENAME = "Preferences"; // 设置文件名
    /**
     * Constructors replace the default only when given a non-null name, and they must do so before
     * setEditors opens the file.
     */
    private String filename = FILENAME;
    private final int VALUE_MAXSIZE = 8192; // 分割value的最大字符数
    /**
     * Length of one string segment; only a positive maxSize overrides it, so zero or a negative
     * value keeps 8192.
     */
    private int value_maxsize = VALUE_MAXSIZE;
    private final String KEY_DELIMITER = "_"; // key的分隔符
    private final String KEY_ARRAY = "a"; // key保存字符串数组时的标记、
    private final String KEY_BOOLEAN = "boolean";
    private final String KEY_INTEGER = "integer";
    private final String KEY_LONG = "long";
    private final String KEY_STRING = "string";
    /**
     * One Editor reused by every write; each write method commits right after its puts and
     * removes, so no edit waits for a later call.
     */
    private SharedPreferences.Editor sp_save;
    public final static String KEY_LAUNCH_ADVERT_ID="key_launcher_advert_id";  //闪屏页广告记录广告ID
    public final static String KEY_LAUNCH_ADVERT_URL="key_launcher_advert_url";  //闪屏页广告记录广告URL

    public static final String KEY_REQUEST_FRIEND_LAST_TIME="request_friend_list_last_time_";  //通讯录最后一次上次时间
    public static final String KEY_MARKET_ISSHOW="key_market_isshow";  // 市场活动是否显示

    public static final String KEY_USER_BASIC_INFO="key_user_basic_info";
    public static final String KEY_HAD_SLIDE_FOLLOW_DEVICE="key_had_slide_follow_device";
    public static final String KEY_DEVICE_SHOW="key_device_show";


    public AdvancedSP(Context context) {
        setEditors(context);
    }

    public AdvancedSP(Context context, String mFILENAME) {
        if (mFILENAME != null)
            filename = mFILENAME;
        setEditors(context);
    }

    public AdvancedSP(Context context, String mFILENAME, String baseKey) {
        if (mFILENAME != null)
            filename = mFILENAME;
        setEditors(context);
    }

    public AdvancedSP(Context context, String mFILENAME, String baseKey, int maxSize) {
        if (mFILENAME != null)
            filename = mFILENAME;
        if (maxSize > 0)
            value_maxsize = maxSize;
        setEditors(context);
    }

    public AdvancedSP(Context context, String mFILENAME, String baseKey, int maxSize, boolean isArray) {
        if (mFILENAME != null)
            filename = mFILENAME;
        if (maxSize > 0)
            value_maxsize = maxSize;
        setEditors(context);
    }

    /**
     * Builds the shared instance from the application context on first use, with the default file
     * name and 8192-character segments.
     */
    public static AdvancedSP getInstance() {
        if (instance == null) {
            instance = new AdvancedSP(OnLineApplication.getContext());
        }
        return instance;
    }

    private void setEditors(Context context) {
        sp_save = context.getSharedPreferences(filename, MODE).edit();
        sp_load = context.getSharedPreferences(filename, MODE);
    }

    /**
     * Writes one string as segments key_0, key_1 and so on; the removals and the puts go out
     * together in the single commit at the end.
     */
    private void savePref(String key, String value) throws Exception {
        // 先清除旧的分段，避免残留分段被拼接到新值后面
        int old = 0;
        // contains reads committed data, so this walks the old value's segments up to the first
        // gap. For example, replacing a three-segment value with a short one leaves only the new
        // key_0, not the new text followed by the old key_1 and key_2.
        while (sp_load.contains(key + KEY_DELIMITER + old)) {
            sp_save.remove(key + KEY_DELIMITER + old);
            old++;
        }
        int int_value = 0;
        if (value != null)
            int_value = value.length();
        // Values of at most value_maxsize characters, empty ones included, go into key_0 alone.
        if ((value != null) && (int_value > value_maxsize)) {
            int i = 0;
            // With the default 8192, a 20000-character value becomes key_0 = [0,8192), key_1 =
            // [8192,16384) and key_2 = [16384,20000); the last end is clamped to the length.
            for (int begin = 0; begin < int_value; begin += value_maxsize) {
                int end = (begin + value_maxsize);
                if (end > int_value) {
                    end = int_value;
                }
                sp_save.putString(key + KEY_DELIMITER + i, value.substring(begin, end));
                i++;
            }
        } else {
            sp_save.putString(key + KEY_DELIMITER + 0, value);
        }
        sp_save.commit();
    }

    /**
     * Rebuilds a value by appending key_0, key_1 and so on until the first missing index; if key_0
     * itself is missing, the caller's default is returned unchanged.
     */
    private String loadPref(String key, String mdefault) throws Exception {
        int i = 0;
        String split_value = mdefault;
        String value = "";
        for (; ; ) {
            split_value = sp_load.getString(key + KEY_DELIMITER + i, mdefault);
            // getString hands back the default argument itself when the key is absent, so this
            // identity test marks the end of the segments.
            if (split_value == mdefault) {
                if (i != 0) {
                    return value;
                }
                return mdefault;
            }
            value += split_value;
            i++;
        }
    }

    /**
     * Removes both the bare key, where booleans, ints and longs are kept, and any string segments
     * key_0, key_1 and so on. Returns true if at least one entry was found.
     */
    private boolean delPref(String key) throws Exception {
        int i = 0;
        if (sp_load.contains(key)) {
            sp_save.remove(key);
            i++;
        }
        int index = 0;
        while (sp_load.contains(key + KEY_DELIMITER + index)) {
            sp_save.remove(key + KEY_DELIMITER + index);
            index++;
            i++;
        }
        sp_save.commit();
        return i > 0 ? true : false;
    }

    /**
     * Stored under one prefixed key, for example boolean_x for key x, and never split into
     * segments as strings are.
     */
    public boolean saveBooleanPref(String key, boolean value) {
        try {
            sp_save.putBoolean(KEY_BOOLEAN + KEY_DELIMITER + key, value);
            sp_save.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean loadBooleanPref(String key, boolean mdefault) {
        boolean value = mdefault;
        try {
            // If a value of another type is stored under the prefixed key, getBoolean throws, and
            // the caught exception leaves the default as the result.
            value = sp_load.getBoolean(KEY_BOOLEAN + KEY_DELIMITER + key, mdefault);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public boolean delBooleanPref(String key) {
        boolean ret = false;
        try {
            ret = delPref(KEY_BOOLEAN + KEY_DELIMITER + key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean saveIntegerPref(String key, int value) {
        try {
            sp_save.putInt(KEY_INTEGER + KEY_DELIMITER + key, value);
            sp_save.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int loadIntegerPref(String key, int mdefault) {
        int value = mdefault;
        try {
            value = sp_load.getInt(KEY_INTEGER + KEY_DELIMITER + key, mdefault);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Checks only the integer_ prefix, so it reports keys saved with saveIntegerPref and nothing
     * else.
     */
    public boolean isExistsKey(String key){
        return sp_load.contains(KEY_INTEGER + KEY_DELIMITER + key);
    }

    public boolean delIntegerPref(String key) {
        boolean ret = false;
        try {
            ret = delPref(KEY_INTEGER + KEY_DELIMITER + key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean saveLongPref(String key, long value) {
        try {
            sp_save.putLong(KEY_LONG + KEY_DELIMITER + key, value);
            sp_save.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public long loadLongPref(String key, long mdefault) {
        long value = mdefault;
        try {
            value = sp_load.getLong(KEY_LONG + KEY_DELIMITER + key, mdefault);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public boolean saveStringPref(String key, String value) {
        try {
            // AccessTokenHelper's token, for example, lands in string_access_token_0, plus
            // string_access_token_1 and on if it is longer than one segment.
            savePref(KEY_STRING + KEY_DELIMITER + key, value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String loadStringPref(String key, String mdefault) {
        String value = mdefault;
        try {
            value = loadPref(KEY_STRING + KEY_DELIMITER + key, mdefault);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public boolean delStringPref(String key) {
        boolean ret = false;
        try {
            ret = delPref(KEY_STRING + KEY_DELIMITER + key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean delStringArrayPref(String key) {
        boolean ret = false;
        try {
            // Targets the array-marker form string_a_<key> and its segments.
            ret = delPref(KEY_STRING + KEY_DELIMITER + KEY_ARRAY + KEY_DELIMITER + key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the key as given, with no type prefix, so loadStringPref cannot read it back;
     * getGuaranteeSp reads such keys and expects SensitiveBean JSON.
     */
    public void saveSensitiveSp(String key, String content) {
        sp_save.putString(key, content);
        sp_save.commit();
    }

    public void saveInvestNewStatus() {
        // Sets the flag only while OnLineApplication.isBusinessLogin() holds; otherwise nothing is
        // written and the stored value is kept.
        if (OnLineApplication.isBusinessLogin()) {
            sp_save.putBoolean(KEY_INVEST_NEW, true);
            sp_save.commit();
        }
    }

    public void saveDebtNewStatus() {
        if (OnLineApplication.isBusinessLogin()) {
            sp_save.putBoolean(KEY_DEBT_TRANSFER_NEW, true);
            sp_save.commit();
        }
    }

    /**
     * Both flags read false until the matching save method has run during a business login.
     */
    public boolean getDebtNewStatus() {
        return sp_load.getBoolean(KEY_DEBT_TRANSFER_NEW, false);
    }

    public boolean getInvestNewStatus() {
        return sp_load.getBoolean(KEY_INVEST_NEW, false);
    }

    public static final String SAVE_MYSELF_INDEX = "myself_index";
    public static final String KEY_INVEST_NEW = "invest_new";
    public static final String KEY_DEBT_TRANSFER_NEW = "debt_transfer_new";

    /**
     * Serialized with fastjson under an unprefixed key; getMyselfIndexBean parses it back with the
     * same library.
     */
    public void saveMyselfIndexBean(MyselfIndexBean myself) {
        sp_save.putString(SAVE_MYSELF_INDEX, JSON.toJSONString(myself));
        sp_save.commit();
    }

    /**
     * Returns a new empty bean rather than null when nothing is stored, unlike getGuaranteeSp.
     */
    public MyselfIndexBean getMyselfIndexBean() {
        String myself_json = sp_load.getString(SAVE_MYSELF_INDEX,"");
        if(TextUtils.isEmpty(myself_json)){
            return new MyselfIndexBean();
        }
        MyselfIndexBean myself = JSON.parseObject(myself_json, MyselfIndexBean.class);
        return myself;
    }

    /**
     * Returns null when the key is absent or holds an empty string; otherwise Gson parses the
     * stored text.
     */
    public SensitiveBean getGuaranteeSp(String key) {
        String content = sp_load.getString(key, "");
        SensitiveBean bean = null;
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            bean = gson.fromJson(content, SensitiveBean.class);
        }
        return bean;
    }
    //机构、存管Sp
    public void saveDepositInfo(String key,int isBind){
        // Stored under the key exactly as given, without the integer_ prefix, so loadIntegerPref
        // and isExistsKey don't see it.
        try {
            if(sp_save != null){
                sp_save.putInt(key, isBind);
                sp_save.commit();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Yields 0 when the key is missing or the reader is null.
     */
    public int getDepositInfo(String key){
        int result = 0;
        try {
            if(sp_load != null){
                result = sp_load.getInt(key, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    //用户Id
    public void saveUserId(String key,String userId){
        // Unprefixed key with no segmenting; getUserId reads it back with an empty-string default.
        try {
            if(sp_save != null){
                sp_save.putString(key, userId);
                sp_save.commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public String getUserId(String key){
        String result = "";
        try {
            if(sp_load != null){
                result = sp_load.getString(key, "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    //设备Id
    public void saveSpDeviceId(String key,String deviceId){
        // Same unprefixed, single-key storage as saveUserId.
        try {
            if(sp_save != null){
                sp_save.putString(key, deviceId);
                sp_save.commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when nothing is stored under the key.
     */
    public String getSpDeviceId(String key){
        String result = "";
        try {
            if(sp_load != null){
                result = sp_load.getString(key, "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
