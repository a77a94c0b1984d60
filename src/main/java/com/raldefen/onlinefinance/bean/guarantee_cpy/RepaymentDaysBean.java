/*
 * Builds RepaymentDays from the JSON "RepaymentDays" array, one RepaymentDateBean per element. The
 * list stays null if the key is absent.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepaymentDaysBean {

	/**
	 * 还款日列表
	 */
	public ArrayList<RepaymentDateBean> RepaymentDays;

	public RepaymentDaysBean(JSONObject json) {
		if (json != null) {
			if (!json.has("RepaymentDays"))
				return;
			RepaymentDays = new ArrayList<RepaymentDateBean>();
			JSONArray lain = json.optJSONArray("RepaymentDays");
			// A value that is not an array leaves the list empty. Elements that are not objects
			// are logged and skipped.
			for (int i = 0; lain != null && i < lain.length(); i++) {
				try {

					RepaymentDateBean bean = new RepaymentDateBean(lain
							.getJSONObject(i));
					RepaymentDays.add(bean);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
