// Stand-in for the Megvii liveness SDK's helpers (com.megvii.livenesslib.util.ConUtil), which no
// registry serves. No detector model ships with the stand-in, so readModel has none to give.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ConUtil {

    public static byte[] readModel(Context context) {
        return null;
    }

    /** An id for this installation, made once and kept in the app's preferences. */
    public static String getUUIDString(Context context) {
        SharedPreferences sp = context.getSharedPreferences("megvii_liveness", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
