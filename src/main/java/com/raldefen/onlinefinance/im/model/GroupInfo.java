/*
 * Decodes a group's id, name, avatar, intro and formatted distance from a JSON object. Text fields
 * that arrive as the literal text "null" are normalised, and isEmpty tells callers whether there
 * is anything to show.
 */
package com.raldefen.onlinefinance.im.model;

import android.text.TextUtils;

import com.raldefen.onlinefinance.util.FormatUtil;
import com.belvoria.util.log.Logs;

import org.json.JSONObject;

public class GroupInfo {

	public String groupName;
	
	public String groupAvatar;
	
	public String intro;
	
	public String distance;
	
	public int groupId;
	
	public static final String KEY_GROUPID = "groupId";
	public static final String KEY_DISTANCE = "distance";
	public static final String KEY_GROUP_NAME = "groupName";
	public static final String KEY_GROUP_AVATAR = "groupAvatar"; 
	public static final String KEY_GROUP_INTRO = "introduce"; 
	
	/**
	 * True only when both name and avatar are empty; an intro or distance alone does not make the
	 * group non-empty.
	 */
	public boolean isEmpty(){
		return TextUtils.isEmpty(groupName) && TextUtils.isEmpty(groupAvatar);
	}
	
	public void decodeBase(JSONObject object){
		try {
			groupId = object.optInt(KEY_GROUPID);
			// A missing distance reaches FormatUtil as NaN, because optDouble returns NaN when the
			// key is absent.
			distance = FormatUtil.formatDistance(object.optDouble(KEY_DISTANCE));
			groupName = object.optString(KEY_GROUP_NAME);
			groupAvatar = object.optString(KEY_GROUP_AVATAR);
			intro = object.optString(KEY_GROUP_INTRO);
			// Name, intro and distance that are null or the text "null" become "", so the UI can
			// show them directly.
			if(distance == null || "null".equals(distance))
				distance = "";
			if(groupName == null || "null".equals(groupName))
				groupName = "";
			if(intro ==null || "null".equals(intro))
				intro = "";
			
			// The avatar becomes null rather than "" for the text "null", unlike the other fields;
			// an empty avatar string is kept as is.
			if("null".equals(groupAvatar))
				groupAvatar = null;

		} catch (Exception e) {
			Logs.logE(e);
		}
	}	
}
