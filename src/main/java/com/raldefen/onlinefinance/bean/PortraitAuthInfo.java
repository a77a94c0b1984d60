/*
 * Holds several int counters and states for one check feature plus a config object, all set and
 * read through plain accessors. LeftPortraitAuthTimes is stored on its own and is never derived
 * here from PortraitAuthDayLimitTimes and PortraitAuthTodayTimes. A caller should not assume the
 * three stay consistent unless whatever fills them keeps them so.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class PortraitAuthInfo implements Serializable {

	private int PortraitAuthOpenState;
	private int PortraitAuthState;

	private int PortraitAuthTodayTimes;
	
	private int PortraitAuthDayLimitTimes;
	
	private int LeftPortraitAuthTimes;
	
	/**
	 * Public as well as exposed through its getter and setter, so it can be replaced either way;
	 * both paths touch the same reference, which is null until set.
	 */
	public PortraitAuthConfigInfo PortraitAuthConfig;
	

	public int getPortraitAuthOpenState() {
		return PortraitAuthOpenState;
	}

	public void setPortraitAuthOpenState(int portraitAuthOpenState) {
		PortraitAuthOpenState = portraitAuthOpenState;
	}

	public int getPortraitAuthState() {
		return PortraitAuthState;
	}

	public void setPortraitAuthState(int portraitAuthState) {
		PortraitAuthState = portraitAuthState;
	}

	public int getPortraitAuthTodayTimes() {
		return PortraitAuthTodayTimes;
	}

	public void setPortraitAuthTodayTimes(int portraitAuthTodayTimes) {
		PortraitAuthTodayTimes = portraitAuthTodayTimes;
	}

	public int getPortraitAuthDayLimitTimes() {
		return PortraitAuthDayLimitTimes;
	}

	public void setPortraitAuthDayLimitTimes(int portraitAuthDayLimitTimes) {
		PortraitAuthDayLimitTimes = portraitAuthDayLimitTimes;
	}

	public PortraitAuthConfigInfo getPortraitAuthConfig() {
		return PortraitAuthConfig;
	}

	public void setPortraitAuthConfig(PortraitAuthConfigInfo portraitAuthConfig) {
		PortraitAuthConfig = portraitAuthConfig;
	}

	public int getLeftPortraitAuthTimes() {
		return LeftPortraitAuthTimes;
	}

	public void setLeftPortraitAuthTimes(int leftPortraitAuthTimes) {
		LeftPortraitAuthTimes = leftPortraitAuthTimes;
	}
	
	

}
