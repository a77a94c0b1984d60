/*
 * Holds an IM server address as an IP string and port, serializable so it can be passed or stored
 * as one object.
 */
package com.raldefen.onlinefinance.new_im.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CfgBean implements Serializable {

	private static final long serialVersionUID = 5777079797223019600L;
	private String imIp;
	private int imPort;

	public String getImIp() {
		return imIp;
	}

	public void setImIp(String imIp) {
		this.imIp = imIp;
	}

	public int getImPort() {
		return imPort;
	}

	public void setImPort(int imPort) {
		this.imPort = imPort;
	}

	/**
	 * Requires both parts: a port of 0 or a null or empty IP makes the config invalid.
	 */
	public boolean isValid() {
		return imPort != 0 && !TextUtils.isEmpty(imIp);
	}

	@Override
	public String toString() {
		return imIp + ":" + imPort;
	}

}
