// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// holder of the application context.
package cn.lorreren.octopus.aspirit.utils;

import android.content.Context;

public class AppContextHolder {

    private static AppContextHolder instance;
    private Context context;

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
