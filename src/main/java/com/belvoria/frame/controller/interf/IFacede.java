package com.belvoria.frame.controller.interf;

import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.OnHttpListener;
import com.belvoria.frame.model.response.SingleHttpListener;

/**
 * Two paths to the server: commands via sendCommand or sendCommands, or a raw HttpRequest via
 * sendHttpRequest, whose overloads differ only in listener type.
 */
public interface IFacede {

	/**
	 * 网络情况下，请使用以下方法发送数据
	 * send a request command to the http server.
	 * 
	 * @param mCommand
	 */
	public void sendCommand(ICommand mCommand);
	
	
	/**
	 * send several request commands to the http server.
	 * @param commands
	 */
	public void sendCommands(ICommand... commands);
	
	

	/**
	 * send request directly to the http server,
	 * params is {@link HttpRequest}; the listener receives the result.
	 */
	public void sendHttpRequest(HttpRequest request, OnHttpListener listener);
	
	/**
	 * send request directly to the http server,
	 * params is {@link HttpRequest}; the listener receives the result.
	 */
	public void sendHttpRequest(HttpRequest request, SingleHttpListener listener);

}
