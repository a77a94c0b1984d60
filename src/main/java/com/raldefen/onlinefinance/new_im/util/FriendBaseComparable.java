/*
 * Orders FriendBase entries by the first letter PinYinUtils derives from each nickname, ignoring
 * case, and as a side effect stores that letter on both beans through setLetter. A missing bean or
 * nickname compares equal to anything.
 */
package com.raldefen.onlinefinance.new_im.util;

import com.raldefen.onlinefinance.bean.FriendBase;

import java.io.Serializable;
import java.util.Comparator;

/**
 *	联系人按名称排序相关
 */
public class FriendBaseComparable implements Serializable, Comparator<FriendBase> {
	private String firstLetter;
	private String secondLetter;
	@Override
	public int compare(FriendBase lhs, FriendBase rhs) {
		if (null == lhs || null == rhs || null == lhs.getNickName() || null == rhs.getNickName()) {
			return 0;
		} 
		firstLetter = String.valueOf(PinYinUtils.getFirstLetter(lhs.getNickName()));
		secondLetter = String.valueOf(PinYinUtils.getFirstLetter(rhs.getNickName()));
		// Sorting with this comparator labels every compared bean with its letter.
		lhs.setLetter(firstLetter);
		rhs.setLetter(secondLetter);
		return firstLetter.compareToIgnoreCase(secondLetter);
	}
}
