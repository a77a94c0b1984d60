/*
 * Serializable pair of a group label and how many labels that group holds, with the count kept as
 * an int; toString prints both in bracketed form.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 标签group
 */
public class TagData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String groupLable;// 分组的标签类别
	private int lableNum; // number 分组的标签类别数量

	public String getGroupLable() {
		return groupLable;
	}

	public void setGroupLable(String groupLable) {
		this.groupLable = groupLable;
	}

	public int getLableNum() {
		return lableNum;
	}

	public void setLableNum(int lableNum) {
		this.lableNum = lableNum;
	}

	@Override
	public String toString() {
		return "TagData [groupLable=" + groupLable + ", lableNum=" + lableNum + "]";
	}
}
