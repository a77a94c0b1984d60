/*
 * Public fields for one label, with no logic; callers write and read them directly.
 */
package com.raldefen.onlinefinance.bean;

public class RadarPointTextBean {
	
	
	public String titleDesc;
	
	public float arrowLocation;
	
	public float startX;
	public float startY;
	
	public float endX;
	public float endY;
	
	

}
