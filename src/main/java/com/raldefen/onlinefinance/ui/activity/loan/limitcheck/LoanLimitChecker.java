/*
 * Runs the server limit check for one loan type and reports pass or fail to a listener. checkLimit
 * shows progress and calls the LoanRequest2 check that matches the type (9, 10, 8 or 14); the
 * shared callback dismisses the dialog and branches on checkStatus. For any other type no request
 * is sent and the progress stays shown.
 */
package com.raldefen.onlinefinance.ui.activity.loan.limitcheck;

import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.loan.LoanCheckLimitBean;
import com.raldefen.onlinefinance.request.LoanRequest2;

/**
 * 判断是否通过额度检查
 */
public class LoanLimitChecker {
	
	private LoanRequest2 myLoanController;
	private BelvoRiaBaseActivity activity;
	private int loanType;
	private LoanLimitListener listener;
	
	private LoanLimitResultCallback resultCallback = new LoanLimitResultCallback(){

		@Override
		public void onLimitResult(LoanCheckLimitBean result) {
			
			activity.dismissDialog();
			
			// Only status 10000 passes and reports the checked type; every other status hands the
			// whole bean to onLimitFailed.
			if (result.checkStatus == 10000) {
				listener.onLimitPassed(loanType);
			} else {
				listener.onLimitFailed(result);
			}
		}
		
	};

	public LoanLimitChecker(BelvoRiaBaseActivity activity, int loanType, LoanLimitListener listener) {
		this.activity = activity;
		this.loanType = loanType;
		this.listener = listener;
		// The request object is tied to the activity's mediator name.
		myLoanController = new LoanRequest2(activity.getMediatorName());
	}

	public void checkLimit() {
		activity.showProgress(null);
		switch (loanType) {
		case 9:
			myLoanController.checkSocialSecurityLoan(resultCallback);
			break;
		case 10:
			myLoanController.checkCreditCardLoan(resultCallback);
			break;
		case 8:
			myLoanController.checkSmallLoan(resultCallback);
			break;
		case 14:
			myLoanController.checkLoan(resultCallback);
			break;
		default:
			break;
		}
	}

	public interface LoanLimitResultCallback {
		void onLimitResult(LoanCheckLimitBean result);
	}
	
	public interface LoanLimitListener {
		void onLimitPassed(int loanType);
		void onLimitFailed(LoanCheckLimitBean result);
	}
}
