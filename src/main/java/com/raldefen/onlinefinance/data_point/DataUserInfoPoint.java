/*
 * Serializable record of one user-info report: app key, type, user and device ids, platform, a
 * timestamp and a JSONArray of attributes.
 */
package com.raldefen.onlinefinance.data_point;

import java.io.Serializable;

import org.json.JSONArray;

public class DataUserInfoPoint implements Serializable
{

	private static final long serialVersionUID = 100000002L;
	public String appkey = "YOUR_APP_KEY";
	public String type = "";
	public String user_id = "";
	public String device_id = "";
	public String platform = "";
	public long time = 0L;
	public JSONArray attributes;
}
