/*
 * Receives network state changes as one of the two state constants below.
 */
package com.raldefen.onlinefinance.im.service;

public interface NetChangeListener {
	
	public int STATE_NET_OK=0;
	public int STATE_NET_DISABLED=1;
	
	void netChanged(int state);
	
}
