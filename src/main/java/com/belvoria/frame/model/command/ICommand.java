/*
 * Holds a command id fixed at construction, mutable data, and a target mediator name. The name has
 * no setter in this class, so getMediatorName returns null.
 */
package com.belvoria.frame.model.command;

/**
 * 命令：命令 id 与数据；目标中介者名为空时发给所有注册该命令的中介者
 */
public class ICommand {

	private int cmdId;
	private Object data;
	private String mediatorName;

	public ICommand(int cmdId) {
		this.cmdId = cmdId;
	}

	public int getCmdId() {
		return cmdId;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getMediatorName() {
		return mediatorName;
	}
}
