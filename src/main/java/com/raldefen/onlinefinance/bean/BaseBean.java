/*
 * Base for beans that read values from a JSONObject, with one lenient getter per type that does
 * not throw. Each getter returns the value for the key when it is present and convertible, and a
 * fixed default otherwise.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String getString(JSONObject json, String key){
		try {
			if(json.has(key)){
				return json.getString(key);
			}
		} catch (Exception e) {		
		}
		return null;
	}
	/**
	 * Android's getInt coerces numbers and numeric strings, so "12" gives 12, while "x", a missing
	 * key or a null json gives 0.
	 */
	protected int getInt(JSONObject json, String key){
		try {
			if(json.has(key)){
				return json.getInt(key);
			}
		} catch (Exception e) {		
		}
		return 0;
	}
	protected boolean getBoolean(JSONObject json, String key){
		try {
			if(json.has(key)){
				return json.getBoolean(key);
			}
		} catch (Exception e) {		
		}
		return false;
	}
	protected double getDouble(JSONObject json, String key){
		try {
			if(json.has(key)){
				return json.getDouble(key);
			}
		} catch (Exception e) {
		}
		return 0.0;
	}
	protected long getLong(JSONObject json, String key){
		try {
			if(json.has(key)){
				return json.getLong(key);
			}
		} catch (Exception e) {
		}
		return 0;}
}
