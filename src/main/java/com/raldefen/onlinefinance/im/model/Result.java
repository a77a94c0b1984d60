/*
 * Holds the server result code that means a request was handled successfully.
 */
package com.raldefen.onlinefinance.im.model;

public interface Result {

	/** 处理成功 */
	public static final int OK = 1;
	
}
