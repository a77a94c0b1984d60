/*
 * Builds a JSONObject describing a group from its fields. Optional strings (groupUrl, present,
 * groupLableName) are added only when non-empty, and each label becomes a {"groupLable": value}
 * object in a "groupLables" array that is left out when there are no labels. The short overload
 * fills defaults: no url or present text, audit 0, isValid 1, empty city and no labels.
 */
package com.raldefen.onlinefinance.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupUtils {
	public static JSONObject rebuildGroupInfo(String groupId, String groupName,
			String groupUrl, String present, double latitude,
			double longitude, double precision, String groupLableName,
			int groupType, int audit, int isValid, String city,
			String[] groupLables) {
		JSONObject extra = new JSONObject();
		try {
			extra.put("groupId", groupId);
			extra.put("groupName", groupName);
			if (!TextUtils.isEmpty(groupUrl))
				extra.put("groupUrl", groupUrl);
			if (!TextUtils.isEmpty(present))
				extra.put("present", present);
			extra.put("latitude", latitude);
			extra.put("longitude", longitude);
			extra.put("precision", precision);
			if (!TextUtils.isEmpty(groupLableName))
				extra.put("groupLableName", groupLableName);
			extra.put("groupType", groupType);
			extra.put("audit", audit);
			extra.put("isValid", isValid);
			// Under org.json, putting a null value removes the key, so a null city or groupId
			// leaves that key out.
			extra.put("city", city);

			// A null array throws here inside the try, so the object comes back without labels and
			// the trace is printed.
			if (groupLables.length > 0) {
				JSONArray array = new JSONArray();
				// For {"a","b"} this yields [{"groupLable":"a"},{"groupLable":"b"}].
				for (int i = 0; i < groupLables.length; i++) {
					JSONObject lable = new JSONObject();
					lable.put("groupLable", groupLables[i]);
					array.put(lable);
				}

				extra.put("groupLables", array);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any error the partly filled object is still returned.
		return extra;
	}

	public static JSONObject rebuildGroupInfo(String groupId,
			String groupName, double latitude, double longitude,
			double precision, String groupLableName, int groupType) {
		// The empty array makes the label block skip, so "groupLables" is absent.
		return rebuildGroupInfo(groupId, groupName, null, null, latitude,
				longitude, precision, groupLableName, groupType, 0, 1, "",
				new String[] {});
	}
}
