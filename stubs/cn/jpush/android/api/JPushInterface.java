// Stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface), which no registry serves.
// There is no push service here: the device never registers, so the registration id stays empty,
// as the real SDK answers before registration has finished; the other calls have nothing to do.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
