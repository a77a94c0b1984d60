/*
 * Holds five social-security values as strings. The no-argument constructor leaves them all null,
 * and the JSON constructor reads each one from a key with exactly the field's name.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class SocialSecurityInfo implements Serializable{
	public SocialSecurityInfo(){
		
	}
	public SocialSecurityInfo(JSONObject obj){
		// A null object leaves every field null. With a real object, optString turns a missing key
		// into an empty string, so the two cases give different results.
		if(obj==null){
			return ;
		}
		SocialSecurityCompany = obj.optString("SocialSecurityCompany");
		SocialSecurityCity = obj.optString("SocialSecurityCity");
		SocialSecurityState = obj.optString("SocialSecurityState");
		SocialSecurityRadix = obj.optString("SocialSecurityRadix");
		SocialSecurityMonths = obj.optString("SocialSecurityMonths");
	}
	public String SocialSecurityCompany;
	public String SocialSecurityCity;//参保地
	public String SocialSecurityState;
	public String SocialSecurityRadix;
	public String SocialSecurityMonths;
}
