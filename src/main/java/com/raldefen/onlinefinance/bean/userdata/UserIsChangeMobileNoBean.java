/*
 * Plain serializable holder of two public int codes and two public strings.
 */
package com.raldefen.onlinefinance.bean.userdata;

import java.io.Serializable;

public class UserIsChangeMobileNoBean implements Serializable {
	public int result;
	public String promptMessage; 
	public int realNameStatus;
	public String bankAccountNo;
}
