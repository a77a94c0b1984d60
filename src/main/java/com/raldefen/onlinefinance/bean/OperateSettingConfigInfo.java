/*
 * Adds an int flag and a description string to BaseBean; the flag stays an int, so callers decide
 * which values count as open.
 */
package com.raldefen.onlinefinance.bean;

public class OperateSettingConfigInfo extends BaseBean {
	private int isSettingOpen;
	private String settingDesc;

	public int getIsSettingOpen() {
		return isSettingOpen;
	}

	public void setIsSettingOpen(int isSettingOpen) {
		this.isSettingOpen = isSettingOpen;
	}

	public String getSettingDesc() {
		return settingDesc;
	}

	public void setSettingDesc(String settingDesc) {
		this.settingDesc = settingDesc;
	}

}
