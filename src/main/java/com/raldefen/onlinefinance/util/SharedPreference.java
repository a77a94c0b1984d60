package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldefen.onlinefinance.base.OnLineApplication;

/**
 * 通用偏好存储：引导状态、定位信息、各类标记
 */
public class SharedPreference {
    private static final String FILE_NAME = "belvoria_preference";
    private static final String KEY_GUIDED = "guided_";
    private static final String KEY_CAN_SHOW_MY_GUIDED = "can_show_my_guided";
    private static final String KEY_PROVINCE = "location_province";
    private static final String KEY_CITY = "location_city";
    private static final String KEY_DISTRICT = "location_district";
    private static final String KEY_ADDRESS = "location_address";
    private static final String KEY_LATITUDE = "location_latitude";
    private static final String KEY_LONGITUDE = "location_longitude";
    private static final String KEY_ACCURACY = "location_accuracy";
    private static final String KEY_SIGN_POINT = "sign_point";

    private static SharedPreference instance;
    private SharedPreferences sp;

    private SharedPreference(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreference getInstance() {
        if (instance == null) {
            instance = new SharedPreference(OnLineApplication.getContext());
        }
        return instance;
    }

    public boolean isGuided(String key) {
        return sp.getBoolean(KEY_GUIDED + key, false);
    }

    public void setIsGuided(String key) {
        sp.edit().putBoolean(KEY_GUIDED + key, true).apply();
    }

    public void setIsCanShowMyGuided(boolean canShow) {
        sp.edit().putBoolean(KEY_CAN_SHOW_MY_GUIDED, canShow).apply();
    }

    public boolean isCanShowMyGuided() {
        return sp.getBoolean(KEY_CAN_SHOW_MY_GUIDED, true);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getIntValue(String key) {
        return sp.getInt(key, 0);
    }

    public void putIntValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLongValue(String key) {
        return sp.getLong(key, 0L);
    }

    public void putLongValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void saveTimes(String key, long time) {
        putLongValue(key, time);
    }

    public long getTimeByKey(String key) {
        return getLongValue(key);
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void setSignPointValue(long time) {
        putLongValue(KEY_SIGN_POINT, time);
    }

    public long getSignPointValue() {
        return getLongValue(KEY_SIGN_POINT);
    }

    public void setLocationInfo(String province, String city, String district, String address,
                                double latitude, double longitude, float accuracy) {
        sp.edit().putString(KEY_PROVINCE, province)
                .putString(KEY_CITY, city)
                .putString(KEY_DISTRICT, district)
                .putString(KEY_ADDRESS, address)
                .putString(KEY_LATITUDE, String.valueOf(latitude))
                .putString(KEY_LONGITUDE, String.valueOf(longitude))
                .putFloat(KEY_ACCURACY, accuracy)
                .apply();
    }

    public void saveAddress(String address) {
        putStringValue(KEY_ADDRESS, address);
    }

    public String getAddress() {
        return sp.getString(KEY_ADDRESS, "");
    }

    public String getLocationProvinceName() {
        return sp.getString(KEY_PROVINCE, "");
    }

    public String getLocationCityName() {
        return sp.getString(KEY_CITY, "");
    }

    public double getLatitude() {
        return parseDouble(sp.getString(KEY_LATITUDE, "0"));
    }

    public double getLongitude() {
        return parseDouble(sp.getString(KEY_LONGITUDE, "0"));
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
