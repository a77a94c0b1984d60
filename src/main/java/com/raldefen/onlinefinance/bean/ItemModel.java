/*
 * Pairs a name string with an int result as plain mutable data; the result reads 0 until
 * setItemResult is called.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class ItemModel implements Serializable{
	private String ItemName;
	private int ItemResult;
	public String getItemName() {
		return ItemName;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public int getItemResult() {
		return ItemResult;
	}
	public void setItemResult(int itemResult) {
		ItemResult = itemResult;
	}
}
