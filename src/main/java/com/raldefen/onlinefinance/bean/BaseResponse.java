/*
 * Holds only the integer Result code of a network response; it defaults to 0 until set.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 网络请求返回结果基类
 * 
 */
public class BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int Result;
	public int getResult() {
		return Result;
	}
	public void setResult(int result) {
		Result = result;
	}
	
}
