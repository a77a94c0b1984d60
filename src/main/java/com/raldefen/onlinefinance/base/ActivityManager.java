/*
 * Keeps one static, process-wide list of activities that callers add and remove by hand; clearList
 * finishes every listed activity at once, and finishActivityByName finishes only the matching
 * ones.
 */
package com.raldefen.onlinefinance.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组流程界面（充值、提现、绑卡等）的栈，流程结束时一起关闭
 */
public class ActivityManager {
    /**
     * Holds strong references until they are removed or cleared; adding the same activity twice
     * stores it once.
     */
    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivityToList(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void removeActivityFromList(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭并清空栈中所有界面
     */
    public static void clearList() {
        // Copying and clearing before finishing means no removeActivityFromList call made during
        // the loop can change the list being iterated.
        List<Activity> copy = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭栈中指定类名（简单名或全名）的界面
     */
    public static void finishActivityByName(String name) {
        // Iterates over a copy because matches are removed inside the loop; every match is
        // finished, whether the name given is the simple or the full class name.
        for (Activity activity : new ArrayList<>(activityList)) {
            Class<?> clazz = activity.getClass();
            if (clazz.getSimpleName().equals(name) || clazz.getName().equals(name)) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }
}
