/*
 * Submits a loan at one of four stages chosen by submitType and reacts to the server's answer.
 * submit shows progress and calls the LoanRequest method for the stage and loan type, all sharing
 * one callback. Status 10000 opens the success screen, 10044 and 10057 show an alert dialog, and
 * any other status opens LoanLimitActivity with the result. The listener is optional and is told
 * true or false on the success and limit-page paths only.
 */
package com.raldefen.onlinefinance.ui.activity.loan.limitcheck;

import android.content.Intent;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.LoanRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.loan.LoanCheckLimitBean;
import com.raldefen.onlinefinance.ui.activity.loan.LoanBillHolder;
import com.raldefen.onlinefinance.ui.activity.loan.LoanLimitActivity;
import com.raldefen.onlinefinance.ui.activity.loan.LoanSubmitSuccessActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;

/**
 * 借款提交之前的检测
 */
public class LoanSubmitChecker {
	
	private LoanRequest submitController;
	private BelvoRiaBaseActivity activity;
	private LoanSubmitListener submitListener;
	private int loanType;
	private int submitType;
	/**
	 * These stage codes are compared with == in submit and are not final, so reassigning one
	 * changes which branch runs.
	 */
	public static int TYPE_NORMAL = 0;
	public static int TYPE_SECOND = 1;
	public static int TYPE_THIRD = 2;
	public static int TYPE_FOURTH = 3;
	
	private LoanCheckResultCallback submitCallback = new LoanCheckResultCallback(){

		@Override
		public void onCheckResult(LoanCheckLimitBean result) {
			if (result.checkStatus == 10000) {
				// The success screen receives the stage as the applyLoanType extra.
				Intent successIntent = new Intent(activity, LoanSubmitSuccessActivity.class);
				successIntent.putExtra("applyLoanType", submitType);
				activity.startActivity(successIntent);
				if(submitListener != null){
					submitListener.onSubmitResult(true);
				}
				
			} else if (result.checkStatus == 10044
					|| result.checkStatus == 10057){//需要弹出框提示
				// On these statuses no screen opens and the listener is not called; confirming the
				// dialog calls activity.dismissDialog.
				new BelvoriaCommonDialog.Builder(activity).setContent(result.alertDesc)
				.setConfirmText(activity.getString(R.string.known_it)).setListener(new SimpleDialogCallback(){
					@Override
					public void onConfirmBtnClick() {
						activity.dismissDialog();
					}
				}).create().show();
			} else {
				// Every other status, including ones not listed, opens the limit page with the
				// bean and reports false.
				openLimitPage(result);
				if(submitListener != null){
					submitListener.onSubmitResult(false);
				}
			}		
		}
		
	};

	/**
	 * Built without a listener, so the callback's null checks skip all notifications.
	 */
	public LoanSubmitChecker(BelvoRiaBaseActivity activity, int loanType, int submitType) {
		this.activity = activity;
		this.loanType = loanType;
		this.submitType = submitType;
		submitController = new LoanRequest(activity.getMediatorName());
	}
	
	public LoanSubmitChecker(BelvoRiaBaseActivity activity, int loanType, int submitType, LoanSubmitListener submitListener) {
		this.activity = activity;
		this.loanType = loanType;
		this.submitType = submitType;
		submitController = new LoanRequest(activity.getMediatorName());
		this.submitListener = submitListener;
	}

	public void submit() {
		activity.showProgress(null);
		// A submitType outside 0 to 3, or a loan type other than 9, 10, 8 or 14 in the first three
		// stages, sends nothing and leaves the progress shown.
		if (submitType == TYPE_NORMAL) {
			switch (loanType) {
				case 9:
					submitController.submitSocialSecurityLoan(submitCallback);
					break;
				case 10:
					submitController.submitCreditCardLoan(submitCallback);
					break;
				case 8:
					submitController.submitSmallLoan(submitCallback);
					break;
				case 14:
					submitController.submitConsumeLoan(submitCallback);
					break;
				default:
					break;
			}
		} else if (submitType == TYPE_SECOND){
			switch (loanType) {
				case 9:
					submitController.backSubmitSocialSecurityLoan(submitCallback);
					break;
				case 10:
					submitController.backSubmitCreditCardLoan(submitCallback);
					break;
				case 8:
					submitController.backSubmitSmallLoan(submitCallback);
					break;
				case 14:
					submitController.backSubmitConsumeLoan(submitCallback);
					break;
				default:
					break;
			}
		} else if (submitType == TYPE_THIRD) {
			switch (loanType) {
				case 9:
					submitController.auditConfirmSocialSecurityLoan(submitCallback);
					break;
				case 10:
					submitController.auditConfirmCreditCardLoan(submitCallback);
					break;
				case 8:
					submitController.auditConfirmSmallLoan(submitCallback);
					break;
				case 14:
					submitController.auditConfirmConsumeLoan(submitCallback);
					break;
				default:
					break;
			}
		} else if (submitType == TYPE_FOURTH) {
			switch (loanType) {
				default:
					// The fourth stage sends for any loan type, passing the type and the bill from
					// LoanBillHolder, which is null if never set.
					submitController.resubmitLoanAmountIncrease(loanType, LoanBillHolder.getLoanBill(),submitCallback);
					break;
			}
		}
	}

	public interface LoanCheckResultCallback {
		void onCheckResult(LoanCheckLimitBean result);
	}
	
	private void openLimitPage(LoanCheckLimitBean result) {
		Intent intentLimitTips = new Intent(activity, LoanLimitActivity.class);
		// putExtra with an object requires LoanCheckLimitBean to be Serializable or Parcelable.
		intentLimitTips.putExtra("loanCheckLimitBean", result);
		activity.startActivity(intentLimitTips);
	}
	
	public interface LoanSubmitListener {
		void onSubmitResult(boolean success);
	}

}
