/*
 * Holds four string fields of one collection record, filled either through setters or from a
 * JSONObject in the constructor.
 */
package com.raldefen.onlinefinance.bean.guarantee;

import java.io.Serializable;

import org.json.JSONObject;

public class CollectionBean implements Serializable
{
	private String CollectionTime;
	private String CollectionType;
	private String CollectionContent;
	private String CollectionDate;
	
	
	public String getCollectionContent() {
		return CollectionContent;
	}

	public void setCollectionContent(String collectionContent) {
		CollectionContent = collectionContent;
	}

	public String getCollectionDate() {
		return CollectionDate;
	}

	public void setCollectionDate(String collectionDate) {
		CollectionDate = collectionDate;
	}


	public String getCollectionType() {
		return CollectionType;
	}

	public void setCollectionType(String collectionType) {
		CollectionType = collectionType;
	}

	public String getCollectionTime() {
		return CollectionTime;
	}

	public void setCollectionTime(String collectionTime) {
		CollectionTime = collectionTime;
	}

	/**
	 * With a non-null json, each field is read from the key of the same name, and a missing key
	 * gives an empty string. A null json leaves every field null, as the no-arg constructor does.
	 */
	public CollectionBean(JSONObject json)
	{
		if (json != null) {
			CollectionTime = json.optString("CollectionTime", "");
			CollectionType = json.optString("CollectionType","");
			CollectionContent = json.optString("CollectionContent","");
			CollectionDate = json.optString("CollectionDate","");
		}
	}
	
	/**
	 * Leaves all four fields null for the setters to fill.
	 */
	public CollectionBean(){
		
	}
}
