package com.raldefen.onlinefinance.data_point;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * Custom event record. Strings default to "", time to 0, and attributes stays null until set.
 */
public class DataCustomEventPoint implements Serializable
{
	/**
	 * Changing this id breaks deserializing instances that are already stored.
	 */
	public static final long serialVersionUID = 100000000L;
	public String appkey = "YOUR_APP_KEY";
	public String type = "";
	public String user_id = "";
	public String device_id = "";
	public String platform = "";
	public String event_id = "";
	public String event_entry = "";
	public String ip = "";
	public String location = "";
	public String session_id = "";
	public String app_version = "";
	public String channel = "";
	public String net = "";
	public String carrier = "";
	public String os = "";
	public String os_version = "";
	public long time = 0L;	
	public JSONArray attributes;
}
