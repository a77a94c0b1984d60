/*
 * Converts int and String arrays to org.json JSONArray and back. A null input gives null, and an
 * empty input gives an empty result.
 */
package com.raldefen.onlinefinance.util;

import org.json.JSONArray;
import org.json.JSONException;

public class ArrayUtils {

    public static JSONArray arrayToJsonArray(int[] data) {
        if (data == null) {
            return null;
        }
        // Each element is placed at the same index it had in the array, so order is kept.
        JSONArray json_arr = new JSONArray();
        if (data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                try {
                    json_arr.put(i, data[i]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return json_arr;
    }

    public static JSONArray arrayToJsonArray(String[] data) {
        if (data == null) {
            return null;
        }
        JSONArray json_arr = new JSONArray();
        for (int i = 0; i < data.length; i++) {
            try {
                json_arr.put(i, data[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json_arr;
    }

    public static String[] jsonArrayToStringArray(JSONArray json_arr) {
        if (json_arr == null) {
            return null;
        }
        // Sized from json_arr.length(), so each index of the result is filled from the element at
        // that index.
        String[] list = new String[json_arr.length()];
        if (list.length > 0) {
            String name = null;
            for (int i = 0; i < json_arr.length(); i++) {
                // optString turns non-string elements into their string form, for example the
                // number 12 becomes "12".
                name = json_arr.optString(i);
                list[i] = name;
            }
        }
        return list;
    }

    public static int[] jsonArrayToIntegerArray(JSONArray json_arr) {
        if (json_arr == null) {
            return null;
        }
        int[] list = new int[json_arr.length()];
        if (list.length > 0) {
            int id = 0;
            for (int i = 0; i < json_arr.length(); i++) {
                // optInt reads numeric elements as ints; an element that can't be read as a number
                // becomes 0.
                id = json_arr.optInt(i);
                list[i] = id;
            }
        }
        return list;
    }

}
