// Stand-in for the entry point of the outside Octopus carrier/credit-crawl SDK
// (cn.lorreren.octopus.aspirit.sdk, obfuscated as a_2), whose crawl service cannot be reached here.
// It keeps the styling the app sets and answers every start with a failed authorisation through the
// callback, on the main thread.
package cn.lorreren.octopus.aspirit.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.lorreren.octopus.aspirit.bean.OctopusParam;

public class a_2 {

    /** Result code for a crawl that could not be done. */
    public static final int STATE_FAILED = -1;

    private static a_2 instance;

    private int navigationIcon;
    private int backgroundColor;
    private int titleColor;
    private int titleSize;
    private int textColor;
    private boolean enableLog;

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** navigation icon */
    public void o(int resId) {
        navigationIcon = resId;
    }

    /** title bar background */
    public void n(int resId) {
        backgroundColor = resId;
    }

    /** title colour */
    public void p(int resId) {
        titleColor = resId;
    }

    /** title size */
    public void q(int size) {
        titleSize = size;
    }

    /** log switch */
    public void j(boolean enable) {
        enableLog = enable;
    }

    /** text colour */
    public void s(int resId) {
        textColor = resId;
    }

    /** starts a crawl for the channel; the service is unavailable, so the callback hears a failure */
    public void a(Activity activity, String channelCode, OctopusParam param, final b callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.c(STATE_FAILED, "service unavailable");
            }
        });
    }
}
