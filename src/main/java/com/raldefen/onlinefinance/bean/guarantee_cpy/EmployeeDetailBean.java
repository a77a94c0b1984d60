/*
 * Copies an employee's profile fields, rates and counts out of a JSON object, plus a ProjectStatus
 * list built from "ProjectStatusList". Absent keys keep org.json defaults: an empty string for
 * text, NaN for the rates and 0 for the counts.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeDetailBean {

	public String EmployeeUserId;

	public String EmployeeNo;

	public String RealName;

	public String HeadImage;

	public double ReportPassRate;

	public double ProjectOverdueRate;

	public double ProjectBadRate;

	public int TodayApplyCount;

	public int OnAuditCount;

	public int OnInvestigateCount;

	public int OnBeGuaranteeCount;

	public ArrayList<ProjectStatus> ProjectStatusList;

	public EmployeeDetailBean(JSONObject json) {
		if (json != null) {
			EmployeeUserId = json.optString("EmployeeUserId");
			EmployeeNo = json.optString("EmployeeNo");
			RealName = json.optString("RealName");
			HeadImage = json.optString("HeadImage");
			// optDouble yields NaN, not 0, when the key is absent or not numeric. NaN compares
			// false against any number.
			ReportPassRate = json.optDouble("ReportPassRate");
			ProjectOverdueRate = json.optDouble("ProjectOverdueRate");
			ProjectBadRate = json.optDouble("ProjectBadRate");
			TodayApplyCount = json.optInt("TodayApplyCount");
			OnAuditCount = json.optInt("OnAuditCount");
			OnInvestigateCount = json.optInt("OnInvestigateCount");
			OnBeGuaranteeCount = json.optInt("OnBeGuaranteeCount");
			// ProjectStatusList stays null when the key is absent and becomes empty when the value
			// is not an array. Elements that are not objects are logged and skipped.
			if (json.has("ProjectStatusList")) {
				ProjectStatusList = new ArrayList<ProjectStatus>();
				JSONArray lain = json.optJSONArray("ProjectStatusList");
				for (int i = 0; lain != null && i < lain.length(); i++) {
					try {

						ProjectStatus bean = new ProjectStatus(lain
								.getJSONObject(i));
						ProjectStatusList.add(bean);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
