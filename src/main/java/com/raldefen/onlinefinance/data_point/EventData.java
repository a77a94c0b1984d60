/*
 * In-memory form of one tracked event as built by DataPointTracker: ids, session and time, plus
 * common params and entry maps that stay null when not supplied.
 */
package com.raldefen.onlinefinance.data_point;

import java.util.ArrayList;
import java.util.HashMap;

public class EventData
{
	public String event_id = "";
	public String event_entry = "";
	public String session_id = "";
	public HashMap<String, String> commonParams;
	public ArrayList<HashMap<String, String>> entries;
	public long time = 0L;
}
