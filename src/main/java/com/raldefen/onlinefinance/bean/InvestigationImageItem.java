/*
 * Pairs a file URL with its id for an image shown in an investigation entry. It is built either
 * from two strings or from a JSON object whose FileURL and FileId keys become the fields.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户详情中的详情内容图片
 *
 */
public class InvestigationImageItem implements Serializable{
	private String FileURL;
	private String FileId;
	public InvestigationImageItem(String FileURL,String FileId){
		this.FileURL=FileURL;
		this.FileId=FileId;
	}
	public InvestigationImageItem(){
		
	}

	public InvestigationImageItem(JSONObject jsonObject) {
		
		setFileURL(jsonObject.optString("FileURL"));
		setFileId(jsonObject.optString("FileId"));
	}
	
	
	/**
	 * Returns an empty list, not null, when the array is null, so callers can iterate without a
	 * check. Otherwise it returns one item per element, in array order.
	 */
	public static ArrayList<InvestigationImageItem> getImageList(JSONArray array){
		ArrayList<InvestigationImageItem> imageList= new ArrayList<InvestigationImageItem>();
		if(array !=null){
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject object = array.optJSONObject(i);
				imageList.add(new InvestigationImageItem(object));
			}
		}
		return imageList;
	}
	public String getFileURL() {
		return FileURL;
	}

	public void setFileURL(String fileURL) {
		FileURL = fileURL;
	}

	public String getFileId() {
		return FileId;
	}

	public void setFileId(String fileId) {
		FileId = fileId;
	}
}
