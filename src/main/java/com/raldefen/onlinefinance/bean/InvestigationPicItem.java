/*
 * Serializable bean holding one file URL, set through the constructor or the setter and read back
 * unchanged.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class InvestigationPicItem implements Serializable {
	private String FileURL;

	public InvestigationPicItem(String fileURL) {
		FileURL = fileURL;
	}

	public InvestigationPicItem() {
	}

	public String getFileURL() {
		return FileURL;
	}

	public void setFileURL(String fileURL) {
		FileURL = fileURL;
	}
}
