/*
 * Keeps the last known location as one serialized string in a private SharedPreferences store,
 * with every read and write taken under a lock on the preferences object.
 */
package com.raldefen.onlinefinance.data_point;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldefen.onlinefinance.data_point.bean.LocationInfo2;
import com.raldefen.onlinefinance.data_point.util.PointingLogger;

public class PointingPreferences {

	private static final String STORE_NAME = "POINTING_STORE";
    private static final String TAG = PointingPreferences.class.getSimpleName();

    private final SharedPreferences mPreferences;

	public PointingPreferences(Context context) {
		// Uses the application context, so the store is not tied to the caller's lifetime.
		mPreferences = context.getApplicationContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
	}
	
	//==============
	//  访问
	//==============
	
	public static final String LOCATION_KEY = "location";
	
	/** 获取上次定位的位置信息 */
	public LocationInfo2 getLocation() {
		// When nothing is saved, parse receives an empty string.
		String value = readValue(LOCATION_KEY, "");
        return LocationInfo2.parse(value);
	}

    /** 保存定位信息 */
	public void saveLocation(LocationInfo2 location) {
		// Incomplete locations are skipped, so the previously saved one stays in place.
		if (location.isComplete()) {
			writeValue(LOCATION_KEY, location.serialize());
		}
	}

    private boolean writeValue(final String keyname,final String value) {
        synchronized (mPreferences) {
            // commit writes synchronously and reports success; a failure is only logged and
            // returned.
            boolean isSucced = mPreferences.edit().putString(keyname, value).commit();
            if (!isSucced) {
                PointingLogger.error(TAG,"修改xml中的Key失败了... keyname:"+keyname +"  value："+value+ " 我只能说操蛋了....");
            }
            return isSucced;
        }
    }

    private String readValue(String keyname,String defValue) {
        synchronized (mPreferences) {
            return mPreferences.getString(keyname, defValue);
        }
    }
}
