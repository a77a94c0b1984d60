// Stand-in for the entry point of the outside Octopus carrier/credit-crawl SDK
// (cn.lorreren.octopus.aspirit.sdk) as the app calls it, whose crawl service cannot be reached here.
// It keeps the styling the app sets and answers every start with a failed authorisation through the
// callback, on the main thread.
package cn.lorreren.octopus.aspirit.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.lorreren.octopus.aspirit.bean.OctopusParam;

public class OctopusClient {

    /** Result code for a crawl that could not be done. */
    public static final int STATE_FAILED = -1;

    private static OctopusClient instance;

    private int navigationIcon;
    private int backgroundColor;
    private int titleColor;
    private int titleSize;
    private int textColor;
    private boolean enableLog;

    public static synchronized OctopusClient getInstance() {
        if (instance == null) {
            instance = new OctopusClient();
        }
        return instance;
    }

    public void setNavigationIcon(int resId) {
        navigationIcon = resId;
    }

    /** title bar background */
    public void setBackgroundColor(int resId) {
        backgroundColor = resId;
    }

    public void setTitleColor(int resId) {
        titleColor = resId;
    }

    public void setTitleSize(int size) {
        titleSize = size;
    }

    public void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public void setTextColor(int resId) {
        textColor = resId;
    }

    /** starts a crawl for the channel; the service is unavailable, so the callback hears a failure */
    public void start(Activity activity, String channelCode, OctopusParam param, final OctopusCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(STATE_FAILED, "service unavailable");
            }
        });
    }
}
