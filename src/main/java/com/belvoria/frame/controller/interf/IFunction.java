/*
 * Two callbacks: one takes a result and code, one takes error details.
 */
package com.belvoria.frame.controller.interf;

public interface IFunction {
	public void excuete(Object result, int code);

	public void excuteException(int title, int content, String message, String event, String businessType);
}
