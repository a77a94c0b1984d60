/*
 * Holds one employee's summary row read from a JSON object. With a null object, every field keeps
 * its Java default.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

public class EmployeeInfoBean implements Serializable{
	
	public String HeadImage;
	public int InvSuccessCount;
	public double MicroGuaranteeAmount;
	public String RealName;
	public String UserId;
	
	public EmployeeInfoBean(JSONObject json){
		
		if(json != null){
			HeadImage = json.optString("HeadImage");
			InvSuccessCount = json.optInt("InvSuccessCount");
			// An absent or non-numeric amount becomes NaN rather than 0.
			MicroGuaranteeAmount = json.optDouble("MicroGuaranteeAmount");
			RealName = json.optString("RealName");
			UserId = json.optString("UserId");
			
		}
		
	}

}
