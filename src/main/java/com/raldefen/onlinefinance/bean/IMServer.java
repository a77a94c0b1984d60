/*
 * Serializable holder for a server endpoint: area, host, a port stored in prot, and a mucArea
 * value. It has getters and setters and a toString that prints all four fields.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class IMServer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String area;
	private String host;
	private int prot;
	private String mucArea;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getProt() {
		return prot;
	}

	public void setProt(int prot) {
		this.prot = prot;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getMucArea() {
		return mucArea;
	}

	public void setMucArea(String mucArea) {
		this.mucArea = mucArea;
	}

	@Override
	public String toString() {
		// Prints prot before host, not in declaration order.
		return "IMServer [area=" + area + ", prot=" + prot + ", host=" + host + ", mucArea=" + mucArea + "]";
	}

}
