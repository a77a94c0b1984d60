/*
 * Reads a type string and turns each object in the "GroupConfigList" array into a ProjectItemBean,
 * keeping them in array order.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectTypeBean implements Serializable {
	public String ProjectType;
	public List<ProjectItemBean> GroupConfigList;

	public ProjectTypeBean(JSONObject json) {
		if (json != null) {
			ProjectType = json.optString("ProjectType");
			// GroupConfigList stays null when the key is absent. When the key is present it is
			// always created, even if the value is not an array and the loop therefore adds
			// nothing.
			if (json.has("GroupConfigList")) {
				GroupConfigList = new ArrayList<ProjectItemBean>();
				JSONArray projectArray = json.optJSONArray("GroupConfigList");
				for (int i = 0; projectArray != null && i < projectArray.length(); i++) {
					// getJSONObject throws for a non-object element; that element is printed and
					// skipped, and the remaining elements still parse.
					try {
						ProjectItemBean bean = new ProjectItemBean(
								projectArray.getJSONObject(i));
						GroupConfigList.add(bean);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
