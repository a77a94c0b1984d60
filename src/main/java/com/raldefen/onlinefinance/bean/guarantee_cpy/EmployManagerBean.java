/*
 * Builds EmployList from the JSON "EmployList" array, one EmployeeInfoBean per element. The list
 * stays null if the key is absent, and empty if the value is not an array.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployManagerBean {
	
	 /**
     * 我的雇员列表
     */
	public ArrayList<EmployeeInfoBean> EmployList ;
	
	
	public EmployManagerBean(JSONObject json){
		if (json != null) {
			if (!json.has("EmployList"))
				return;
			EmployList = new ArrayList<EmployeeInfoBean>();
			JSONArray lain = json.optJSONArray("EmployList");
			if (lain == null)
				return;
			for (int i = 0; i < lain.length(); i++) {
				try {

					EmployeeInfoBean bean = new EmployeeInfoBean(lain
							.getJSONObject(i));
					
					EmployList.add(bean);
					
				} catch (JSONException e) {
					// Elements that are not JSON objects are logged and skipped, so the list can
					// be shorter than the array.
					e.printStackTrace();
				}
			}
		}
	}

}
