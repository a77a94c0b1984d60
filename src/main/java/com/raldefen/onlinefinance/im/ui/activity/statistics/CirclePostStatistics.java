package com.raldefen.onlinefinance.im.ui.activity.statistics;

import com.raldefen.onlinefinance.im.ui.activity.b.CirclePostWhoLook;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the circle posts sent, per visibility label; the label of the post being sent is kept
 * for the request that follows.
 */
public class CirclePostStatistics {
	private static CirclePostStatistics instance;
	private final Map<String, Integer> counts = new HashMap<String, Integer>();

	public static synchronized CirclePostStatistics getInstance() {
		if (instance == null) {
			instance = new CirclePostStatistics();
		}
		return instance;
	}

	public void onEvent(String event) {
		Integer count = counts.get(event);
		counts.put(event, count == null ? 1 : count + 1);
		CirclePostWhoLook.getInstance().setWhoLook(event);
	}
}
