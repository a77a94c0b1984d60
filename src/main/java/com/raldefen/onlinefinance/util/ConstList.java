package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.ConstListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据枚举数组返回枚举名称列表
 */
public class ConstList {

    /**
     * 获得枚举值列表
     *
     * @param resId 枚举值数组字符串
     * @return 枚举值列表
     */
    public static List<ConstListItem> getList(Context context, int resId) {
        List<ConstListItem> listItems = new ArrayList<ConstListItem>();
        String[] constListItems = context.getResources().getStringArray(resId);
        for (String constListItem : constListItems) {
            String[] items = constListItem.split("==");
            int key = Integer.parseInt(items[0]);
            // Any text after a second "==" is dropped, so "1==a==b" gives "a".
            String value = items[1];
            listItems.add(new ConstListItem(key, value));
        }
        return listItems;
    }

    /**
     * 获得枚举值名称列表
     *
     * @param resId 枚举值数组字符串
     * @return 枚举值名称列表
     */
    public static ArrayList<String> getValueList2(Context context, int resId) {
        ArrayList<String> list = new ArrayList<String>();
        String[] constListItems = context.getResources().getStringArray(resId);
        for (String constListItem : constListItems) {
            // Same format rules as getList, but the keys are not parsed.
            list.add(constListItem.split("==")[1]);
        }
        return list;
    }

    /**
     * 根据枚举名称获得键值
     *
     * @param constListItems 枚举值列表
     * @param value 枚举名称
     * @param defaultKey 默认键值
     * @return 枚举值
     */
    public static int getKey(List<ConstListItem> constListItems, String value, int defaultKey) {
        // A null or empty list, or an empty name, gives defaultKey. With duplicate names, the
        // first entry wins.
        if (constListItems != null && !constListItems.isEmpty()) {
            if (!TextUtils.isEmpty(value)) {
                for (ConstListItem constListItem : constListItems) {
                    if (value.equals(constListItem.value)) {
                        return constListItem.key;
                    }
                }
            }
        }
        return defaultKey;
    }

    /**
     * 根据枚举名称获得键值
     *
     * @param resId 枚举值数组字符串
     * @param value 枚举名称
     * @param defaultKey 默认键值
     * @return 枚举值
     */
    public static int getKey(Context context, int resId, String value, int defaultKey) {
        // Re-reads and parses the resource array on every call.
        return getKey(getList(context, resId), value, defaultKey);
    }

    /**
     * 根据枚举值获得枚举名称
     *
     * @param constListItems 枚举值列表
     * @param key 键值
     * @return 枚举值名称
     */
    public static String getValue(List<ConstListItem> constListItems, int key) {
        // Returns null when no entry has the key.
        return getValue(constListItems, key, null);
    }

    /**
     * 根据枚举值获得枚举名称
     *
     * @param constListItems 枚举值列表
     * @param key 键值
     * @param defaultValue 默认键值名称
     * @return 枚举值名称
     */
    public static String getValue(List<ConstListItem> constListItems, int key, String defaultValue) {
        // With duplicate keys, the first entry wins.
        if (constListItems != null && !constListItems.isEmpty()) {
            for (ConstListItem constListItem : constListItems) {
                if (constListItem.key == key) {
                    return constListItem.value;
                }
            }
        }
        return defaultValue;
    }

    /**
     * 根据枚举值获得枚举名称
     *
     * @param resId 枚举值数组字符串
     * @param key 键值
     * @return 枚举值名称
     */
    public static String getValue(Context context, int resId, int key) {
        return getValue(context, resId, key, null);
    }

    /**
     * 根据枚举值获得枚举名称
     *
     * @param resId 枚举值数组字符串
     * @param key 键值
     * @param defaultValue 默认键值名称
     * @return 枚举值名称
     */
    public static String getValue(Context context, int resId, int key, String defaultValue) {
        return getValue(getList(context, resId), key, defaultValue);
    }
}
