/*
 * A selectable list entry that wraps a group member mapping, with a type taken from the TYPE_
 * constants.
 */
package com.raldefen.onlinefinance.new_im.bean;

import com.raldefen.onlinefinance.im.controller.cache.bean.GroupUserMaping;

public class UserItem implements Cloneable {
	public static final int TYPE_COMMON = 0; // 普通用户
	public static final int TYPE_ADD = 1; // 添加用户
	public static final int TYPE_DELETE = 2; // 删除用户

	private boolean isSelect;
	int type;
	GroupUserMaping map;

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Never returns null: an unset map yields a new empty GroupUserMaping on each call, and that
	 * object is not stored.
	 */
	public GroupUserMaping getMap() {
		return map == null ? new GroupUserMaping() : map;
	}

	public void setMap(GroupUserMaping map) {
		this.map = map;
	}

	/**
	 * Returns a new UserItem with the same type and flag that shares the same map reference; the
	 * super.clone() result is discarded.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		super.clone();
		UserItem item = new UserItem();
		item.type = type;
		item.map = map;
		item.isSelect = isSelect;
		return item;
	}

}
