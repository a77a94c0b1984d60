/*
 * Pairs an integer key with a string value in public, mutable fields, and is serializable with
 * Java serialization.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class ConstListItem implements Serializable{

	public int key;
	public String value;
	
	/**
	 * 数据项构造方法
	 * 
	 * @param key
	 * @param value
	 */
	public ConstListItem(int key, String value) {
		this.key = key;
		this.value = value;
	}
}
