/*
 * Holds one quit reason, a code and description read from JSON, together with a selection flag
 * that lives only in memory and is never read from JSON.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

import java.io.Serializable;

import org.json.JSONObject;

public class QuitReasonInfo implements Serializable{
	
	private String ReasonCode;
	private String Description;
	/**
	 * Not filled by the JSON constructor, so it starts false.
	 */
	private boolean isSelect;
	
	public String getReasonCode() {
		return ReasonCode;
	}
	public void setReasonCode(String reasonCode) {
		ReasonCode = reasonCode;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	public QuitReasonInfo() {
		super();
	}
	
	/**
	 * A null object leaves both strings null; a missing key gives an empty string through
	 * optString.
	 */
	public QuitReasonInfo(JSONObject ob) {
		if (ob != null) {
			setReasonCode(ob.optString("ReasonCode"));
			setDescription(ob.optString("Description"));
		}
	}
	
}
