/*
 * Same group label and count as TagData, but the count is a String and both fields are public, so
 * they can be written directly as well as through the setters.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 标签group
 */
public class Tags implements Serializable {
	private static final long serialVersionUID = 1L;
	public String groupLable;// 分组的标签类别
	public String lableNum; // number 分组的标签类别数量

	public String getGroupLable() {
		return groupLable;
	}

	public void setGroupLable(String groupLable) {
		this.groupLable = groupLable;
	}

	public String getLableNum() {
		return lableNum;
	}

	public void setLableNum(String lableNum) {
		this.lableNum = lableNum;
	}
}
