/*
 * Checked exception that keeps its message in msg and a status code in statusCode, which stays -1
 * unless a code is passed.
 */
package com.belvoria.frame.localTask;

public class AbsException extends Exception {
	private static final long serialVersionUID = -2623309261327598087L;
	/**错误码*/
	public int statusCode = -1;
	/**错误信息*/
	public String msg = "";
	
	/**
	 * Only wraps the cause, so msg stays empty and statusCode stays -1.
	 */
	public AbsException(Exception e){
		super(e);
	}
	
	public AbsException(String msg){
		super(msg);
		this.msg = msg;
	}
	
	public AbsException(String msg, int code){
		super(msg);
		this.msg = msg;
		this.statusCode = code;
	}
	
	/**
	 * Keeps the cause, but statusCode stays -1.
	 */
	public AbsException(String msg, Exception ex){
		super(msg, ex);
		this.msg = msg;
	}
	
	public AbsException(String msg, Exception ex, int code){
		super(msg, ex);
		this.msg = msg;
		this.statusCode = code;
	}
	
	public int getStatusCode(){
		return statusCode;
	}
	
	public String getMsg(){
		return msg;
	}
	
}
