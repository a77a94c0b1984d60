/*
 * Holds three 0/1 flags for daily sign-in: whether push reminders are on, whether a lottery draw
 * is available today, and whether the user has already signed in. They are stored as ints, and the
 * setters accept any value unchanged.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class SignWarn implements Serializable{

	private int IsOpenWarn;//是否开启推送提醒0未开启1开启
	private int IsLotteryDrawDay;//今日是否可抽奖0表示不可以，1表示可以
	private int IsAlreadySign;//是否已签到0表示未签到，1表示已签到
	public int getIsOpenWarn() {
		return IsOpenWarn;
	}
	public void setIsOpenWarn(int isOpenWarn) {
		IsOpenWarn = isOpenWarn;
	}
	public int getIsLotteryDrawDay() {
		return IsLotteryDrawDay;
	}
	public void setIsLotteryDrawDay(int isLotteryDrawDay) {
		IsLotteryDrawDay = isLotteryDrawDay;
	}
	public int getIsAlreadySign() {
		return IsAlreadySign;
	}
	public void setIsAlreadySign(int isAlreadySign) {
		IsAlreadySign = isAlreadySign;
	}
	
}
