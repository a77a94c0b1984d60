/*
 * Holds a title and a detail link. Instances come from a JSONObject, from two strings, or in bulk
 * through getProject, which turns a JSONArray into a list in array order.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 依据json信息 实现系统显示
 */
public class Question implements Serializable {

	public Question() {
		super();
	}

	/**
	 * A null array gives an empty list. A non-object element makes getJSONObject throw, and the
	 * exception escapes, so no partial list is returned.
	 */
	public static List<Question> getProject(JSONArray array)
			throws JSONException {
		List<Question> projectList = new ArrayList<Question>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				projectList.add(new Question(jsonObject));
			}
		}
		return projectList;
	}

	/**
	 * The argument must not be null, because has() is called on it directly. An absent "Title" or
	 * "DetailUrl" key leaves that field null.
	 */
	public Question(JSONObject jsonObject) throws JSONException {
		if (jsonObject.has("Title")) {
			Title = jsonObject.getString("Title");
		}
		if (jsonObject.has("DetailUrl")) {
			DetailUrl = jsonObject.getString("DetailUrl");
		}

	}

	public Question(String Title, String DetailUrl) {
		this.Title = Title;

		this.DetailUrl = DetailUrl;

	}

	/**
	 * 标题
	 */
	private String Title;

	/**
	 * 详情链接
	 */
	private String DetailUrl;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDetailUrl() {
		return DetailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		DetailUrl = detailUrl;
	}

	

}
