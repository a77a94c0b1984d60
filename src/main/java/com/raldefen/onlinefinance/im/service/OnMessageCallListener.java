/*
 * Receives engine output: setCallBack sets where output goes, receiveMsg delivers a message, and
 * notify passes a code with two arguments.
 */
package com.raldefen.onlinefinance.im.service;

import com.raldefen.onlinefinance.im.AIDLInterface;
import com.raldefen.onlinefinance.im.bean.IMessage;

public interface OnMessageCallListener extends OnDeadListener{

	void setCallBack(AIDLInterface callback);
	
	void receiveMsg(IMessage iMessage);
	
	void notify(int notify, int arg1, String arg2);
	
}
