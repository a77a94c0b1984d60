// Part of the outside PPD loan SDK (com.daldetec.maf.utils): string preferences in the SDK's own
// SharedPreferences file.
package com.daldetec.maf.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    private static final String FILE = "daldetec_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
