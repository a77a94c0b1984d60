/*
 * Converts between strings, JSON and plain objects. string2JSON parses text and falls back to an
 * empty JSONObject on malformed input. toJSONString reflects over an object: bean2Parameters
 * collects name/value pairs from its public int and String getters, and toJSONString puts each
 * pair into a JSONObject as a string value.
 */
package com.raldefen.onlinefinance.util;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseHelper {

	/*
	 * 将字符串转成JSONObject对象
	 */
	public static JSONObject string2JSON(String str) {
		// Starting with an empty object means malformed text yields {} instead of null.
		JSONObject json = new JSONObject();

		try {
			json = new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 将Object对象里面的属性和值转化成json 格式要求的数据
	 * 
	 * @param obj
	 *            待转化Object类型
	 */
	public static String toJSONString(Object obj) {
		JSONObject jsonObject = new JSONObject();
		try {
			List<NameValuePair> lst = bean2Parameters(obj);
			for (NameValuePair item : lst) {
				jsonObject.put(item.getName(), item.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	/**
	 * 将Object对象里面的属性和值转化成参数集合
	 * 
	 * @param obj
	 *            待转化Object类型
	 */
	private static List<NameValuePair> bean2Parameters(Object obj) {
		if (obj == null) {
			return null;
		}
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		for (Method item : obj.getClass().getMethods()) {
			// getMethods includes inherited public methods; getClass is excluded by the prefix
			// check.
			if (item != null && item.getName().startsWith("get") && !item.getName().startsWith("getClass")) {
				String value = "";
				try {
					// Only int and String return types produce a value; boolean, long, Integer and
					// others leave value at its initial empty string and are skipped below.
					String name = item.getReturnType().getSimpleName();
					if (name.equalsIgnoreCase("int")) {
						int intKey = 0;
						try {
							// A getter that throws is still emitted, as "0".
							intKey = (Integer) (item.invoke(obj));
						} catch (InvocationTargetException iException) {
							intKey = 0;
						}
						value = String.valueOf(intKey);
					} else if (name.equalsIgnoreCase("String")) {
						try {
							value = (String) (item.invoke(obj));
						} catch (InvocationTargetException iException) {
							value = "";
						}
					}

					// Drops getters that returned null and those whose type left value at its
					// initial literal.
					if (value == null || value == "") {
						continue;
					}

					// Strips the get prefix and lowercases the first letter, e.g. getUserName
					// becomes userName and getURL becomes uRL.
					name = item.getName().replaceFirst("get", "");
					if (name.length() > 0) {
						name = String.valueOf(name.charAt(0)).toLowerCase() + name.substring(1);
					}
					parameters.add(new BasicNameValuePair(name, value));

				} catch (IllegalArgumentException e) {
					continue;
				} catch (IllegalAccessException iException) {
					Log.e("IllegalAccessException", iException.getMessage(), iException);
				}
			}
		}

		return parameters;
	}
}
