/*
 * Application base that keeps a process-wide stack of live activities, filled and drained by
 * lifecycle callbacks registered in onCreate. Each created activity is appended, so the last
 * element is the most recent one, and each destroyed activity still in the list is removed. Static
 * helpers read this stack to find the top activity or an activity of a given class. Other helpers
 * finish one activity, every activity, or every activity except the one whose simple name was set
 * through setMainSimpleName.
 */
package com.belvoria.frame.view.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvoria.util.log.Logs;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class AbsSuperAppLication extends Application {

	/**
	 * The list is static and wrapped by synchronizedList, so single calls such as add, remove and
	 * get are locked. Compound steps such as size followed by get are atomic only inside
	 * synchronized(mActivitys).
	 */
	private static List<Activity> mActivitys = Collections.synchronizedList(new LinkedList<Activity>());

	/**
	 * Simple class name, not the full name, of the activity that finishAllKeepMain keeps.
	 */
	private static String mainSimpleName;

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration nothing is pushed, so currentActivity and the other lookups
        // return null.
        registerActivityListener();
    }

    public void pushActivity(Activity activity) {

		mActivitys.add(activity);

		Logs.logD("absApplication ", "activityList:size:" + mActivitys.size());

	}

	public void popActivity(Activity activity) {

		mActivitys.remove(activity);

		Logs.logD("absApplication ", "activityList:size:" + mActivitys.size());
	}

	public static Activity currentActivity() {

		if (mActivitys != null && !mActivitys.isEmpty()) {
			return mActivitys.get(mActivitys.size() - 1);
		} else {
			return null;
		}

	}

	/**
	 * Removes the top activity from the list before finishing it. The destroy callback then finds
	 * it missing and skips popActivity.
	 */
	public static void finishCurrentActivity() {

		if (mActivitys != null && !mActivitys.isEmpty()) {

			finishActivity(mActivitys.get(mActivitys.size() - 1));

		}

	}

	public static void finishActivity(Activity act) {

		if (mActivitys != null && !mActivitys.isEmpty() && act != null) {

			mActivitys.remove(act);

			act.finish();

		}

	}

	public static void finishActivity(Class<?> cls) {

		if (mActivitys != null && !mActivitys.isEmpty()) {

			// 通过迭代器移除，避免遍历时修改列表
			Iterator<Activity> iterator = mActivitys.iterator();

			while (iterator.hasNext()) {

				Activity activity = iterator.next();

				// The class must match exactly, so a subclass of cls is not matched.
				if (activity.getClass().equals(cls)) {

					iterator.remove();

					activity.finish();
				}

			}

		}

	}

	public static Activity findActivity(Class<?> cls) {

		if (mActivitys != null) {

			for (Activity activity : mActivitys) {

				if (activity.getClass().equals(cls)) {

					return activity;

				}

			}

		}

		return null;
	}

	public Activity getTopActivity() {
		// Holding the list's lock makes the size check and the get one atomic step.
		synchronized (mActivitys) {
			int size = mActivitys.size() - 1;
			if (size < 0) {
				return null;
			}
			return mActivitys.get(size);
		}
	}

	public String getTopActivityName() {
		synchronized (mActivitys) {
			int size = mActivitys.size() - 1;
			if (size < 0) {
				return null;
			}
			return mActivitys.get(size).getClass().getName();
		}
	}

	/**
	 * 万能finish activity
	 */
	public static void finishAllActivity() {

		try {

			Logs.logError("absApplication ", "finish all activity");

			if (mActivitys != null) {
				synchronized (mActivitys) {
					// finish() only asks the activity to close. The later destroy callbacks see an
					// empty list after clear() and return early.
					for (Activity activity : mActivitys) {
						activity.finish();
					}

					mActivitys.clear();
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * 保留主activity
	 */
	public static void finishAllKeepMain() {

		try {

			Logs.logError("absApplication ", "finish all keep main");

			if (mActivitys != null) {

				Iterator<Activity> iterator = mActivitys.iterator();

				while (iterator.hasNext()) {

					Activity activity = iterator.next();

					if (activity != null) {

						// With no main name set, every activity is finished. For example, with
						// mainSimpleName "MainActivity", only instances of that simple name
						// remain.
						if (TextUtils.isEmpty(mainSimpleName) || !activity.getClass().getSimpleName().equals(mainSimpleName)) {

							activity.finish();

							iterator.remove();

						}

					}

				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@SuppressWarnings("unused")
	public static void setMainSimpleName(String mainSimpleName) {

		AbsSuperAppLication.mainSimpleName = mainSimpleName;
	}

	/**
	 * activity生命周期监听
	 */
	private void registerActivityListener() {
		//判断 sdk版本是否大于14版本(android 4.0 )
		if (Build.VERSION.SDK_INT >= 14) {
			registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
				@Override
				public void onActivityStopped(Activity activity) {
				}

				@Override
				public void onActivityStarted(Activity activity) {
				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				}

				@Override
				public void onActivityResumed(Activity activity) {
				}

				@Override
				public void onActivityPaused(Activity activity) {
				}

				@Override
				public void onActivityDestroyed(Activity activity) {
					//收集Activity对象 以便退出时finish activity
					if ((mActivitys == null && mActivitys.isEmpty()) || !mActivitys.contains(activity)) {
						return;
					}
					popActivity(activity);
				}

				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
					//收集Activity对象 以便退出或登录后等情况finish activity
					pushActivity(activity);
				}
			});
		}
	}
}
