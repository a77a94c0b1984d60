/*
 * Serializable public-field holder for the reply to a mobile number change check: a prompt
 * message, bank account number, result code and real-name status.
 */
package com.raldefen.onlinefinance.bean_cg.userbasic;

import java.io.Serializable;

public class UserIsChangeMobileNoBean implements Serializable{

    public String promptMessage;
    public String bankAccountNo;
    public int result;
    public int realNameStatus;
}
