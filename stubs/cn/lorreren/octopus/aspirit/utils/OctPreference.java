// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// the SDK's string preferences.
package cn.lorreren.octopus.aspirit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class OctPreference {

    private final SharedPreferences prefs;

    public OctPreference(Context context) {
        prefs = context.getSharedPreferences("octopus_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void removeValue(String key) {
        prefs.edit().remove(key).apply();
    }
}
