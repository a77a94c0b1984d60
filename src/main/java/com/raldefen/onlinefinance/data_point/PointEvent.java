/*
 * Holds one tracked event: id, entry, session id, timestamp and optional parameter maps, with the
 * constructor starting strings empty, time at zero and both maps null.
 */
package com.raldefen.onlinefinance.data_point;

import java.util.ArrayList;
import java.util.HashMap;

public class PointEvent {
	// 事件id
	public String event_id;
	
	// 事件标识
	public String event_entry;
	
	// 会话id
	public String session_id;
	
	public long time;
	
	// 扩展属性
	public ArrayList<HashMap<String, String>> paramList;

	public HashMap<String, String> commonParams;

	public PointEvent() {
		event_id = "";
		event_entry = "";
		session_id = "";
		time = 0;
	}
	
}
