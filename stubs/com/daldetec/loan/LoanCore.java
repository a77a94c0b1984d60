// Stand-in for the core of the outside PPD loan SDK (com.daldetec.loan), whose loan screens and
// server cannot be had. Launching tells the user the partner service is unavailable; the other
// lifecycle calls keep nothing.
package com.daldetec.loan;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class LoanCore {

    private static LoanCore instance;

    public static synchronized LoanCore getInstance() {
        if (instance == null) {
            instance = new LoanCore();
        }
        return instance;
    }

    public void initLaunch(Activity activity) {
        initLaunch(activity, null);
    }

    public void initLaunch(Activity activity, String channelName) {
        Toast.makeText(activity, "合作方服务暂不可用", Toast.LENGTH_SHORT).show();
    }

    public void initApplication(Context context) {
    }

    public void onLaunchCreate(Activity activity) {
    }

    public void onLaunchResume(Activity activity) {
    }

    public void logout(Context context) {
    }
}
