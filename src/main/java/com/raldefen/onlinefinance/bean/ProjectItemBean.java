/*
 * Fills public filter fields from one JSONObject with opt* reads, so missing keys never throw. A
 * null argument leaves strings null and numbers 0.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ProjectItemBean implements Serializable {
	public int ConfigId;
	public String ProjectType;
	public String DeadlineDesc;
	public String DeadlineRateFilter;
	public int DeadlineUnit;
	public String InvestRateDesc;
	public double MaxInvestRate;
	public double MinInvestRate;

	public ProjectItemBean(JSONObject json) {
		if (json != null) {
			ProjectType = json.optString("ProjectType");
			ConfigId = json.optInt("ConfigId");
			DeadlineDesc = json.optString("DeadlineDesc");
			DeadlineRateFilter = json.optString("DeadlineRateFilter");
			DeadlineUnit = json.optInt("DeadlineUnit");
			InvestRateDesc = json.optString("InvestRateDesc");
			// optDouble with no fallback yields NaN when a key is missing or not numeric; any
			// comparison against NaN is false, so range checks on these rates fail silently.
			MaxInvestRate = json.optDouble("MaxInvestRate");
			MinInvestRate = json.optDouble("MinInvestRate");
		}
	}

}
