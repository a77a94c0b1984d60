/*
 * Turns a JSON payload into a serializable list of notice entries. The ActionActive constructor
 * looks for a NoticesList array and hands it to the static getNoticesList helper. That helper
 * builds one nested NoticesList object per array element through its JSON constructor. Each entry
 * copies only the keys present in its JSON object, so absent keys leave Java defaults: null
 * strings and zero ints.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionActive implements Serializable{
	
	public static class NoticesList implements Serializable {
		/**
		 * Serialization version for entries; changing it makes entries serialized earlier fail to
		 * deserialize.
		 */
		private static final long serialVersionUID = 2L;
		private String ImgUrl;
		private String Url;
		private String BeginTime;
		private int IsNew;
		private int NoticesId;
		private String EndTime;
		private int IsEnd;
		private String Title;
		private int IsHot;
		
		public NoticesList(String imgUrl, String url, String beginTime,
				int isNew, int noticesId, String endTime, int isEnd,
				String title, int isHot) {
			super();
			ImgUrl = imgUrl;
			Url = url;
			BeginTime = beginTime;
			IsNew = isNew;
			NoticesId = noticesId;
			EndTime = endTime;
			IsEnd = isEnd;
			Title = title;
			IsHot = isHot;
		}
		
		/**
		 * A null object yields an entry with every field at its default. Each getString/getInt
		 * call throws JSONException if the key's value cannot be coerced to that type, which
		 * aborts construction and propagates out of getNoticesList and the ActionActive
		 * constructor.
		 */
		public NoticesList(JSONObject object) throws JSONException {
			if(object != null){
				if(object.has("ImgUrl"))ImgUrl=object.getString("ImgUrl");
				if(object.has("Url"))Url=object.getString("Url");
				if(object.has("BeginTime"))BeginTime=object.getString("BeginTime");
				if(object.has("IsNew"))IsNew=object.getInt("IsNew");
				if(object.has("NoticesId"))NoticesId=object.getInt("NoticesId");
				if(object.has("IsEnd"))IsEnd=object.getInt("IsEnd");
				if(object.has("IsHot"))IsHot=object.getInt("IsHot");
				if(object.has("EndTime"))EndTime=object.getString("EndTime");
				if(object.has("Title"))Title=object.getString("Title");
			}
		}

		public String getImgUrl() {
			return ImgUrl;
		}

		public void setImgUrl(String imgUrl) {
			ImgUrl = imgUrl;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}

		public String getBeginTime() {
			return BeginTime;
		}

		public void setBeginTime(String beginTime) {
			BeginTime = beginTime;
		}

		public int getIsNew() {
			return IsNew;
		}

		public void setIsNew(int isNew) {
			IsNew = isNew;
		}

		public int getNoticesId() {
			return NoticesId;
		}

		public void setNoticesId(int noticesId) {
			NoticesId = noticesId;
		}

		public String getEndTime() {
			return EndTime;
		}

		public void setEndTime(String endTime) {
			EndTime = endTime;
		}

		public int getIsEnd() {
			return IsEnd;
		}

		public void setIsEnd(int isEnd) {
			IsEnd = isEnd;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public int getIsHot() {
			return IsHot;
		}

		public void setIsHot(int isHot) {
			IsHot = isHot;
		}
		
	}
	
	private static final long serialVersionUID = 1L;
	private int hasHot;
	private int hasNew;
	private List<NoticesList> NoticesList;
	
	/**
	 * Always returns a non-null ArrayList. A null array gives an empty list, and a three-element
	 * array gives three entries in array order. getJSONObject throws JSONException if an element
	 * is not an object, so one bad element loses the whole list.
	 */
	public static List<NoticesList> getNoticesList(JSONArray array) throws JSONException {
		List<NoticesList> list = new ArrayList<ActionActive.NoticesList>();
		if(array != null){
			for(int i=0;i<array.length();i++){
				list.add(new NoticesList(array.getJSONObject(i)));
			}
		}
		return list;
	}
	
	public ActionActive(JSONObject object) throws JSONException {
		if(object != null){
			// Only this key is read. Without it the list field stays null rather than empty, so
			// callers of getNoticesList() must handle null.
			if(object.has("NoticesList"))NoticesList=getNoticesList(object.getJSONArray("NoticesList"));
		}
	}

	public List<NoticesList> getNoticesList() {
		return NoticesList;
	}

	public void setNoticesList(List<NoticesList> noticesList) {
		NoticesList = noticesList;
	}
	
}
