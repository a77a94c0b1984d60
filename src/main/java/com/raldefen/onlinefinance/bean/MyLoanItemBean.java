/*
 * Serializable record of one loan entry, with public mutable fields and no logic; unset numbers
 * read 0 and unset strings read null.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class MyLoanItemBean implements Serializable{

	public long orderId;
	public String nickName;
	public String headImg;
	public double amount;
	public double borrowRate;
	public double addRate;
	public double interest;
	public int deadline;
	public int deadlineUnit;
	public long time;
	public int status;
	public String message;

}
