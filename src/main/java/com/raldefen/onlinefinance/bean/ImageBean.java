/*
 * Abstract serializable base requiring each subclass to supply a full image URL and a thumbnail
 * URL.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public abstract class ImageBean implements Serializable{
	public abstract String getImageUrl();
	
	public abstract String getThumbUrl();
}
