/*
 * Lets a caller report through dead() that the main app has died.
 */
package com.raldefen.onlinefinance.im.service;

public interface OnDeadListener {
	
	void dead();
	
}
