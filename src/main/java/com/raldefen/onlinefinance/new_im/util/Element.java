/*
 * Immutable value marking a span of text by its start and end indices, together with the text
 * itself.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.text.TextUtils;

public class Element {

	/**
	 * 开始下标
	 */
	public final int start;

	/**
	 * 结束下标
	 */
	public final int end;

	/**
	 * 对应的文本
	 */
	public final String string;

	public Element(int start, int end, String string) {
		this.start = start;
		this.end = end;
		this.string = string;
	}

	@Override
	public boolean equals(Object o) {
		// Two elements match when both indices agree and the texts are equal; TextUtils treats two
		// null texts as equal.
		return o == this
				|| (o instanceof Element && start == ((Element) o).start && end == ((Element) o).end && TextUtils.equals(string,((Element)o).string));
	}

	@Override
	public int hashCode() {
		assert false : "hashCode not designed";
		return 42;
		// any arbitrary constant will do
	}

}
