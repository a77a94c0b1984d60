/*
 * Parses a JSON string holding an ImgList array into a list of ImgLists entries, each with a
 * title, an image URL and a link URL. The outer constructor walks the array, and each entry reads
 * its own keys from its JSON object.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAndStartImgList implements Serializable {

	private static final long serialVersionUID = -6713886557164976847L;
	public static final String PREFIX_WEB = "http";
	public static final String NATIVE_PAGE_EXPERIENCE_PROJECT = "ExperienceProject";
	public static final String PREFIX_NATIVE = "native";

	private List<ImgLists> ImgList;

	/**
	 * If the string is not valid JSON or has no ImgList key, getImgList stays null. If an element
	 * fails mid-loop, the error is only printed and the list keeps the entries added before it.
	 */
	public HomeAndStartImgList(String jsonString) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			if (jsonObj.has("ImgList")) {
				ImgList = new ArrayList<>();
				JSONArray jsonArray = jsonObj.getJSONArray("ImgList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					ImgList.add(new ImgLists(jObj));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<ImgLists> getImgList() {
		return ImgList;
	}

	public void setImgList(List<ImgLists> imgList) {
		ImgList = imgList;
	}

	public static class ImgLists implements Serializable {
		private String Title;
		private String ImgUrl;
		private String Url;

		/**
		 * optString turns each missing key into an empty string, so these fields are non-null
		 * after construction.
		 */
		public ImgLists(JSONObject jsonObj) {
			ImgUrl = jsonObj.optString("ImgUrl");
			Url = jsonObj.optString("Url");
			Title = jsonObj.optString("Title");
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}

		public String getImgUrl() {
			return ImgUrl;
		}

		public void setImgUrl(String imgUrl) {
			ImgUrl = imgUrl;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getTitle() {
			return Title;
		}
	}

}
