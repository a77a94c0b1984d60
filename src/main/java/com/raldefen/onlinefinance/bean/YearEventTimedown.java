/*
 * Parses a popup countdown payload, keeping its text and links and turning each pop time into the
 * time left before it, measured from the server timestamp sent alongside.
 */
package com.raldefen.onlinefinance.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YearEventTimedown {

	private String mPopTitle;
	private String mPopDesc;
	private String mPopImageUrl;
	private String mPopLinkUrl;

	private long mServerTimestamp;
	private long mRequestTime = System.currentTimeMillis();

	private long[] mPopTimeArray;
	private long[] mPopTimeLeftArray;

	private int mTimingSeconds;

	public YearEventTimedown(JSONObject jsonResult) {

		mPopImageUrl = jsonResult.optString("PopImageUrl");
		mPopTitle = jsonResult.optString("PopTitle");
		mPopDesc = jsonResult.optString("PopDesc");
		mPopLinkUrl = jsonResult.optString("PopLinkUrl");
		mTimingSeconds = jsonResult.optInt("TimingSeconds");
		// Read before the loop because each time left subtracts it; if missing it is 0, and the
		// times left equal the raw pop times.
		mServerTimestamp = jsonResult.optLong("ServerTimestamp");

		JSONArray array = jsonResult.optJSONArray("PopTime");
		// With PopTime absent or empty, both arrays stay null, so getPopTimeLeftArray returns
		// null.
		if (array != null && array.length() > 0) {
			mPopTimeArray = new long[array.length()];
			mPopTimeLeftArray = new long[array.length()];

			for (int i = 0; i < array.length(); i++) {
				try {
					mPopTimeArray[i] = array.getLong(i);
					// Example: PopTime [1000, 1600] with ServerTimestamp 1000 gives [0, 600]; an
					// entry that fails to parse stays 0 in both arrays and the loop goes on.
					mPopTimeLeftArray[i] = mPopTimeArray[i] - mServerTimestamp;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getPopImageUrl() {
		return mPopImageUrl;
	}

	public String getPopTitle() {
		return mPopTitle;
	}

	public String getPopDesc() {
		return mPopDesc;
	}

	public String getPopLinkUrl() {
		return mPopLinkUrl;
	}

	public int getTimingSeconds() {
		return mTimingSeconds;
	}

	/**
	 * Returns the internal array, not a copy.
	 */
	public long[] getPopTimeLeftArray() {
		return mPopTimeLeftArray;
	}
}
