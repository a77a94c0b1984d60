/*
 * Builds AmountList from the JSON "AmountList" array, one EmployeeRecordInfoBean per element. The
 * list stays null if the key is absent.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployRecordBean {
	
	public ArrayList<EmployeeRecordInfoBean> AmountList;
	
	public EmployRecordBean(JSONObject json){
		if (json != null) {
			if (!json.has("AmountList"))
				return;
			AmountList = new ArrayList<EmployeeRecordInfoBean>();
			JSONArray lain = json.optJSONArray("AmountList");
			// The null check in the loop condition leaves the list empty, not null, when the value
			// is not an array.
			for (int i = 0; lain != null && i < lain.length(); i++) {
				try {

					EmployeeRecordInfoBean bean = new EmployeeRecordInfoBean(lain
							.getJSONObject(i));
					AmountList.add(bean);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
