/*
 * Callbacks for a loan screen's load lifecycle (start, success, failure, retry) and for amount
 * changes, plus shared integer codes named after the numbers they hold.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

public interface LoanFlowListener {
	
	void onLoadStart();
	
	void onLoadSuccess();
	
	void onLoadFailed();
	
	void onRetry();

	void onAmountChanged(double amount);

	/**
	 * Fields in an interface are implicitly public static final, so these act as constants for
	 * implementers and other classes.
	 */
	int CODE_13008 = 13008;
	int CODE_13009 = 13009;
	int CODE_13012 = 13012;
	int CODE_13013 = 13013;
	int CODE_13014 = 13014;
	int CODE_12106 = 12106;
	
	int CODE_1001 = 1001;
	int CODE_1002 = 1002;
	int CODE_1003 = 1003;
	int CODE_1008 = 1008;
	
	int CODE_1004 = 1004;
	int CODE_1007 = 1007;
	
	int CODE_13000 = 13000;
	
	int CODE_13001 = 13001;
	int CODE_13002 = 13002;
	int CODE_13010 = 13010;
	
	int CODE_13003 = 13003;
	int CODE_13004 = 13004;
	int CODE_13005 = 13005;
	int CODE_13021 = 13021;

	int CODE_13006 = 13006;
	int CODE_13007 = 13007;

}
