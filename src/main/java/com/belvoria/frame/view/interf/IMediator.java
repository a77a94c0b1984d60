/*
 * Declares the contract for a screen that receives commands: setting up its view, naming the
 * command ids it accepts, and handling commands, results and errors. BaseFragment supplies the
 * name and sending parts, registering itself with the application in onCreate and removing itself
 * in onDestroy.
 */
package com.belvoria.frame.view.interf;

import android.os.Bundle;
import android.view.View;

import com.belvoria.frame.model.command.ICommand;

/**
 * 中介者接口，所有界面要收到信息，必须要有中介者
 */
public interface IMediator {

	/**
	 * 初始化View，绑定控件
	 *
	 * @param savedInstanceState
	 */
	public void initView(View view, Bundle savedInstanceState);

	/**
	 * 注册接收命令Id
	 */
	public int[] registerReceiveCmdId();

	/**
	 * 执行一个action
	 *
	 * @param obj
	 *            对应数据
	 */
	public void doWithAction(int[] type, Object obj);

	/**
	 * In BaseFragment this returns the name built by createMediatorName in onCreate, so it is null
	 * before onCreate.
	 */
	public String getMediatorName();

	public void createMediatorName();

	/** 模块对象的命令执行 */
	public void onHandCommand(int commandId, Object data);

	public void onHandBack(Object result, int flag);

	/** 删除对话框 */
	public void dismissDialog();

	/** 处理异常 */
	@Deprecated
	public void onException(int commandId, int flag, String errMsg);

	/**
	 * Prefer the five-argument overload below.
	 */
	@Deprecated
	public void onException(int commandId, int flag, String errMsg, String eClass);

	/** 处理异常 */
	public void onException(int commandId, int flag, String errMsg, String eClass, String throwable);

	/**
	 * BaseFragment forwards this to the Facede singleton.
	 */
	public void sendCommand(ICommand command);

	public void sendCommands(ICommand... command);

}
