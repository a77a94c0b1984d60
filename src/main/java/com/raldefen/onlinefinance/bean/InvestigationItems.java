/*
 * Groups report items under a section name. Each JSON object supplies ItemName and an Items array
 * that becomes InvestigationItem instances, and getInvestigationItemList builds one group per
 * array element, in order.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestigationItems implements Serializable{

	private String ItemName;
	private List<InvestigationItem> Items;
	
	public InvestigationItems(JSONObject jsonObject){
		setItemName(jsonObject.optString("ItemName"));
		// A missing Items array gives an empty list, so getItems is non-null for instances built
		// from JSON.
		setItems(InvestigationItem.getItemList(jsonObject.optJSONArray("Items")));
	}
	public String getItemName() {
		return ItemName;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public List<InvestigationItem> getItems() {
		return Items;
	}
	public void setItems(List<InvestigationItem> items) {
		Items = items;
	}
	
	public static ArrayList<InvestigationItems> getInvestigationItemList(JSONArray array){
		ArrayList<InvestigationItems> investigationItemList = new ArrayList<InvestigationItems>();
		if(array!=null){
			int arraylength = array.length();
			for (int i = 0; i < arraylength; i++) {
				JSONObject object = array.optJSONObject(i);
				investigationItemList.add(new InvestigationItems(object));
			}
		}
		return investigationItemList;
	}
}
