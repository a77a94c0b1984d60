package com.raldefen.onlinefinance.im.model;

import java.io.Serializable;

/**
 * A contact read from the phone book: the name and the number it is stored under.
 */
public class PhoneContactInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String phoneNo;

	public PhoneContactInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
