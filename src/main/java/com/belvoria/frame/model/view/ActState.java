/*
 * Screen state values CREATE, STOP and DESTORY.
 */
package com.belvoria.frame.model.view;

/**
 * 界面状态
 */
public enum ActState {
	CREATE, STOP, DESTORY
}
