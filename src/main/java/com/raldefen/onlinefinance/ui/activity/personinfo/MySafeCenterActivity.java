/*
 * Shows the account security screen. It fetches the login password, trade password, no-password
 * investing, auto-repay and withholding statuses from the server and lets the user open, change or
 * close each one. When the user has a business login, onResume shows the loading view and asks the
 * UserMediator for the status, and onHandBack draws each response by its request code. onException
 * puts checkboxes back or marks the load as failed. Checkbox toggles send requests or open
 * dialogs, and setCheckedSilently changes a box without calling onCheckedChanged again. Web form
 * and password screens open with startActivityForResult, and onNiWooActivityResult handles what
 * they return.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.userdata.PasswordManagementResponseBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignStatusBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.bankcard.MyBankCardActivity;
import com.raldefen.onlinefinance.ui.activity.bankcard.WithHoldSignActivity;
import com.raldefen.onlinefinance.ui.activity.bankcard.WithHoldSignSuccessActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositSuccessActivity;
import com.raldefen.onlinefinance.ui.dialog.CommonDialogs;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.VerifyUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;

/**
 * 安全中心
 */
public class MySafeCenterActivity extends BelvoRiaBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Created in onCreate with the inherited mediatorName; every request it sends is answered
	 * through onHandBack or onException with a numeric request code.
	 */
	UserMediator controller;
	/**
	 * Last status response. It stays null until the first 16017 response arrives, and the click
	 * and toggle handlers treat null the same as "not opened".
	 */
	PasswordManagementResponseBean passwordStatus = null;
	/**
	 * Request codes given to startActivityForResult and matched in onNiWooActivityResult; the
	 * login password screen uses the literal 102 instead.
	 */
	private static final int REQUEST_CODE_GESTURE = 101;
	private static final int REQUEST_CODE_NO_PASSWORD_INVEST = 1004;
	private static final int REQUEST_CODE_MODIFY_PAY_PWD = 1005;
	private static final int REQUEST_CODE_AUTO_REPAY = 1006;
	/** 加载状态的动画 */
	private ReloadTipsView reloadView;
	private TextView payStatusText, loginPwdStatusText, gestureStatusText, withHoldStatusText;
	private CheckBox autoRepayCheckBox, noPwdInvestCheckBox;
	private View withHoldLayout;
	/**
	 * Second mediator used only for the withholding sign status request; getWithHoldController
	 * creates it on first use.
	 */
	private UserMediator withHoldController;
	/** 免密投资是否刚刚开启：开启后刷新状态时需要提示 */
	private boolean noPwdInvestJustOpened = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_center);
		controller = new UserMediator(mediatorName);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The server status is fetched only under a business login, but the gesture status is read
		// from local preferences, so it is refreshed on every resume.
		if (isBusinessLogin()) {
			loadStatus();
			refreshStatus();
		}
		refreshGestureStatus();
	}

	private void loadStatus() {
		// 显示加载状态动画
		reloadView.setVisibility(View.VISIBLE);
		reloadView.showLoading();
	}

	private void refreshGestureStatus() {
		if (hasGesturePassword()) {
			gestureStatusText.setTextColor(0xff828282);
			gestureStatusText.setText("已设置");
		} else {
			gestureStatusText.setTextColor(0xffd0d0d0);
			gestureStatusText.setText("未设置");
		}
	}

	/**
	 * Nothing is returned here; the result arrives later in onHandBack under case 16017.
	 */
	private void refreshStatus() {
		controller.requestPasswordManagement();
	}

	private void init() {
		loginPwdStatusText = (TextView) findViewById(R.id.tvLoginPwdTips);
		gestureStatusText = (TextView) findViewById(R.id.tvGestureTips);
		payStatusText = (TextView) findViewById(R.id.tvPayTips);
		noPwdInvestCheckBox = (CheckBox) findViewById(R.id.cb_invest_no_pwd);
		autoRepayCheckBox = (CheckBox) findViewById(R.id.cb_auto_repay);
		
		findViewById(R.id.rlyLoginPwd).setOnClickListener(this);
		findViewById(R.id.rlyGesture).setOnClickListener(this);
		findViewById(R.id.rlyPay).setOnClickListener(this);
		noPwdInvestCheckBox.setOnCheckedChangeListener(this);
		autoRepayCheckBox.setOnCheckedChangeListener(this);

		reloadView = (ReloadTipsView) findViewById(R.id.reloadview);

		withHoldLayout = findViewById(R.id.layout_with_hold);
		withHoldStatusText = (TextView) findViewById(R.id.tv_with_hold_status);
		withHoldLayout.setOnClickListener(this);
	}

	@Override
	public void onHandBack(Object respBody, int reqCode) {
		// The progress dialog is dismissed for every response code, including ones this switch
		// ignores.
		dismissProgress();
		switch (reqCode) {
		case 16017: // 密码管理接口
			passwordStatus = (PasswordManagementResponseBean) respBody;
			// A null body returns before hideLoading, so the loading view keeps showing.
			if (passwordStatus == null) {
				return;
			}
			// 登录密码
			switch (passwordStatus.getLoginPwdSettingStatus()) {
			case 1: // 已经设置
				loginPwdStatusText.setTextColor(0xff828282);
				loginPwdStatusText.setText("已设置");
				break;
			case 0: // 未设置
			default:
				loginPwdStatusText.setTextColor(0xffd0d0d0);
				loginPwdStatusText.setText("未设置");
				break;
			}
			// 交易密码
			switch (passwordStatus.getAccountStatus()) {
			case 2: // 已经设置
				payStatusText.setTextColor(0xff828282);
				payStatusText.setText("已设置");
				break;
			case 1:
			case 3:
			default:
				payStatusText.setTextColor(0xffd0d0d0);
				payStatusText.setText("未设置");
				break;
			}
			// 免密投资
			switch (passwordStatus.getNonePwdInvestStatus()) {
			case 1: // 已经设置
				// Uses setCheckedSilently so that drawing the server state does not fire
				// onCheckedChanged and send a new request.
				setCheckedSilently(noPwdInvestCheckBox, true);
				// The flag is set when the enable web form opens (case 16021). The first status
				// refresh that reports 1 shows the toast once and clears the flag.
				if (noPwdInvestJustOpened) {
					ToastUtil.ShowScreenAlphaToast(this, 0, "已开启免密投资");
					noPwdInvestJustOpened = false;
				}
				findViewById(R.id.layout_invest_auto_pwd).setVisibility(View.GONE);
				break;
			case 0: // 未设置
			default:
				setCheckedSilently(noPwdInvestCheckBox, false);
				break;
			}
			// 自动还款
			switch (passwordStatus.getAutoRepaymentStatus()) {
			case 1: // 已经设置
				setCheckedSilently(autoRepayCheckBox, true);
				findViewById(R.id.layout_auto_repay).setVisibility(View.GONE);
				// The spacer is hidden only when auto-repay and no-password investing are both on.
				// For example, with status 1 for both, both rows and the spacer are gone.
				if (passwordStatus.getNonePwdInvestStatus() == 1) {
					findViewById(R.id.spcAutoInvest).setVisibility(View.GONE);
				}
				break;
			case 2: // 未设置
			default:
				setCheckedSilently(autoRepayCheckBox, false);
				break;
			}
			// -1 hides the whole withholding row; 0, 1 and 2 show it with not opened, opened or
			// expired text. Any other value leaves the row as it was.
			switch(passwordStatus.getWithholdOpenStatus()){
			case -1:
				withHoldLayout.setVisibility(View.GONE);
				break;
			case 0:
				withHoldLayout.setVisibility(View.VISIBLE);
				withHoldStatusText.setText("未开通");
				withHoldStatusText.setTextColor(0xffd0d0d0);
				break;
			case 1:
				withHoldLayout.setVisibility(View.VISIBLE);
				withHoldStatusText.setText("已开通");
				withHoldStatusText.setTextColor(0xff828282);
				break;
			case 2:
				withHoldLayout.setVisibility(View.VISIBLE);
				withHoldStatusText.setText("已失效");
				withHoldStatusText.setTextColor(0xffd0d0d0);
				break;
				default:
					break;
			}
			// 关闭动画
			reloadView.hideLoading();
			break;
		case 16019:
			// 修改交易密码 h5 跳转
			DepositPostBean modifyTradePostBean = (DepositPostBean) respBody;
			if (modifyTradePostBean != null && !modifyTradePostBean.isEmpty()) {
				// Opens the trade password web form; its result comes back under
				// REQUEST_CODE_MODIFY_PAY_PWD.
				UIHelper.jumpToFormWebViewActivity(this, modifyTradePostBean.loadUrl, modifyTradePostBean.paramsEncodeStr,
						"key_modify_password", REQUEST_CODE_MODIFY_PAY_PWD);
			}
			break;
		case 16021:
			// 开启免密投资 h5 跳转
			DepositPostBean postBean = (DepositPostBean) respBody;
			if (postBean != null && !postBean.isEmpty()) {
				UIHelper.jumpToFormWebViewActivity(this, postBean.loadUrl, postBean.paramsEncodeStr, "key_no_password",
						REQUEST_CODE_NO_PASSWORD_INVEST);
				// The flag is set as soon as the form opens, before the user finishes it. The
				// toast therefore waits for a later status refresh that reports the feature as on.
				noPwdInvestJustOpened = true;
			}
			break;
		case 16022:
			// 关闭免密投资响应
			setCheckedSilently(noPwdInvestCheckBox, false);
			ToastUtil.ShowScreenAlphaToast(this, 0, "已关闭免密投资");
			break;
		case 16025:
			// 开启自动还款 h5 跳转
			DepositPostBean autoRepayPostBean = (DepositPostBean) respBody;
			if (autoRepayPostBean != null && !autoRepayPostBean.isEmpty()) {
				UIHelper.jumpToFormWebViewActivity(this, autoRepayPostBean.loadUrl, autoRepayPostBean.paramsEncodeStr,
						"key_auto_repay", REQUEST_CODE_AUTO_REPAY);
			}
			break;
		case 16026:
			// 关闭自动还款响应
			setCheckedSilently(autoRepayCheckBox, false);
			ToastUtil.ShowScreenAlphaToast(this, 0, "已关闭自动还款");
			break;
			
		case 16032:

			// A body that is not a ResponseInfo is replaced with a new empty ResponseInfo rather
			// than cast; the null check below then handles missing data.
			ResponseInfo responseInfo = respBody instanceof ResponseInfo ? (ResponseInfo) respBody : new ResponseInfo();
			
			WithHoldSignStatusBean withHoldSignStatusBean = (WithHoldSignStatusBean) responseInfo.getData();
			if (withHoldSignStatusBean == null) {
				ToastUtil.showToast("服务器繁忙");
				return;
			}
			// Any sign status other than 0 or 2 opens the success page. With 0 or 2, an
			// unsupported card (isSupportWithhold 0) prompts the user to change cards; otherwise
			// the signing page opens with the card's mobile number.
			if (withHoldSignStatusBean.getSignStatus() != 0 && withHoldSignStatusBean.getSignStatus() != 2) {
				startActivity(new Intent(this, WithHoldSignSuccessActivity.class));
			} else {
				if (withHoldSignStatusBean.getIsSupportWithhold()==0) {
					DialogUtil.showDialogTips(this, "换绑银行卡", "当前绑定的银行卡类型暂不支持代扣还款，请点击确定更换支持的银行",
							"确定", new DialogUtil.OnConfirmListener() {

								@Override
								public void confirm(String text) {

									Intent intent = new Intent(MySafeCenterActivity.this, MyBankCardActivity.class);
									startActivity(intent);
								}
							});
				}else{
					
				Intent intent = new Intent(this, WithHoldSignActivity.class);
				intent.putExtra("intentPhoneNumber", withHoldSignStatusBean.getBankCardMobileNo());
				startActivity(intent);
				}
				
			}
			break;
			
		}
	}

	@Override
	public void onException(int errorType, int errorCode, String errorMessage, String respBody, String reqCode) {
		// errorType is matched against request codes here; codes not listed get only the generic
		// handling from the base class.
		switch (errorType) {
		case 16017:
			// 密码管理接口失败
			reloadView.showLoadFailed();
			break;
		case 16021:
			// 开启免密投资失败
			setCheckedSilently(noPwdInvestCheckBox, false);// 反选
			super.onException(errorType, errorCode, errorMessage, respBody, reqCode);// 再通用处理
			break;
		case 16022:
			// Closing failed, so the box goes back to checked, which matches the server state.
			setCheckedSilently(noPwdInvestCheckBox, true);// 恢复免密投资勾选
			super.onException(errorType, errorCode, errorMessage, respBody, reqCode);// 再通用处理
			break;
		default:
			super.onException(errorType, errorCode, errorMessage, respBody, reqCode);
		}

	}

	private boolean hasGesturePassword() {
		// The key is "GESTURE_PSW" plus the user id, so each user has their own gesture entry; a
		// missing entry reads as empty and counts as not set.
		String gesturePassword = AdvancedSP.getInstance().loadStringPref(
				"GESTURE_PSW" + OnLineApplication.getContext().getUserBasicInfo().getUserId(), "");
		return !TextUtils.isEmpty(gesturePassword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyLoginPwd://登录密码
			savePointingData("", "",
					getString(R.string.pd_click_password_login), getPointingPageNo(), 0);
			navigateToUpdateLoginPwd();
			break;
		case R.id.rlyGesture://手势密码
			savePointingData("", "", getString(R.string.pd_click_password_gesture), getPointingPageNo(), 0);
			navigateToGestureSetting();
			break;
		case R.id.rlyPay://交易密码
			savePointingData("", "",
					getString(R.string.pd_click_password_business), getPointingPageNo(), 0);
			// A set trade password (status 2) leads to a request for the modify form, answered in
			// case 16019. A null or unset status opens the deposit account dialog instead.
			if (passwordStatus != null && passwordStatus
					.getAccountStatus() == 2) {
				showProgress(null);
				controller.requestModifyTradePassword();
			} else {
				DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
			}
			break;
		case R.id.layout_with_hold:
			
			// Only after VerifyUtil allows it: status 1 opens the success page, and 0 or 2
			// requests the sign status, answered in case 16032. A status of -1 or a null
			// passwordStatus does nothing.
			if (VerifyUtil.dialogOpenLoanDeposit(this)) {
				if (passwordStatus != null && passwordStatus.getWithholdOpenStatus() == 1) {
					startActivity(new Intent(this,WithHoldSignSuccessActivity.class));
				}else if (passwordStatus !=null&&(passwordStatus.getWithholdOpenStatus() == 0||passwordStatus.getWithholdOpenStatus()== 2)) {
					showProgress("");
					getWithHoldController().requestWithholdStatus();
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 跳转-修改登录密码
	 */
	private void navigateToUpdateLoginPwd() {
		if (Tools.isNetWorkAvailable()) {
			// Uses request code 102, so a successful password change closes this screen with
			// RESULT_OK as well.
			startActivityForResult(new Intent(OnLineApplication.getContext(), MyUpdateLoginPwdActivity.class),
					102);
		} else {
			ToastUtil.showToast(R.string.common_network_is_not_avaliable);
		}
	}

	/**
	 * 跳转-手势密码
	 */
	private void navigateToGestureSetting() {
		Intent intent = new Intent(this, MyGesturePasswordSettingActivity.class);
		startActivityForResult(intent, REQUEST_CODE_GESTURE);
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		// After the gesture screen the server status is requested whatever the result code;
		// onResume also refreshes the gesture text.
		if (requestCode == REQUEST_CODE_GESTURE) {
			// 刷新密码状态
			refreshStatus();
		}
		// A login password change passes RESULT_OK up to the caller and closes this screen.
		if (resultCode == RESULT_OK && requestCode == 102) {
			setResult(RESULT_OK);
			finish();
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_MODIFY_PAY_PWD:
				startActivity(new Intent(this, DepositSuccessActivity.class).putExtra(
						"title", "修改交易密码").putExtra("info",
								getString(R.string.update_pay_password)));
				break;
			case REQUEST_CODE_AUTO_REPAY:
				// Auto-repay is shown as on only after its web form returns RESULT_OK; the toggle
				// handler leaves the box unchecked until then.
				setCheckedSilently(autoRepayCheckBox, true);
				ToastUtil.ShowScreenAlphaToast(this, 0, "已开启自动还款");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == noPwdInvestCheckBox) {
			// 无托管账户时显示开通托管页面
			if (passwordStatus!=null && OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() >= 2) {
				// When the server reports the feature as off, any toggle sends an enable request
				// whatever isChecked is; the response opens the web form in case 16021.
				if (!passwordStatus.isOpenNonePwdInvest()) {
					// 如果之前没有开启免密投资,需要开启免密投资
					showProgress(null);
						savePointingData("", "",getString(R.string.pd_click_password_no_password_invest_open),
							getPointingPageNo(), 0);
					controller.setNoPasswordInvest(true);
				} else if (!isChecked) {
					// 取消勾选，确认后关闭免密投资
						savePointingData("", "", getString(R.string.pd_click_password_no_password_invest_close),getPointingPageNo(), 0);
					// Unchecking asks for confirmation first. Confirm sends the close request,
					// answered in case 16022; cancel checks the box again. Touching outside cannot
					// dismiss the dialog, so one of the two always runs.
					DialogUtil
							.showDialogTipsGravityLeft(
									this,
									false,
									true,
									null,
									"关闭免密投资后，系统将自动关闭您设置的自动投标和批量投资功能，手动投资需输入交易密码。",
									"确定", "取消",
									new DialogUtil.OnConfirmListener() {

										@Override
										public void confirm(String text) {
											showProgress(null);
											controller.setNoPasswordInvest(false);
										}
									}, new DialogUtil.OnConfirmListener() {

										@Override
										public void confirm(String text) {
											setCheckedSilently(noPwdInvestCheckBox, true);
										}
									}).setCanceledOnTouchOutside(false);
				} else {
					// 其余情况
					showProgress(null);
					// Feature already on and the box checked again: the request is sent with the
					// current isChecked value.
					savePointingData("", "",getString(R.string.pd_click_password_no_password_invest_open), getPointingPageNo(), 0);
					controller.setNoPasswordInvest(isChecked);
				}
			} else {
				DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
				savePointingData("", "",getString(R.string.pd_click_password_no_password_invest_open),getPointingPageNo(), 0);
				// Undoes the user's toggle, because the deposit account is not opened.
				setCheckedSilently(noPwdInvestCheckBox, !isChecked);
			}
		} else if (buttonView == autoRepayCheckBox) {
			// 自动还款免密支付，资金托管
			if (!isChecked) { // 关闭时提示
				// Auto-repay needs a loaded status and a deposit info of at least 1 but not 2. For
				// example, 1 or 3 pass, while 0 and 2 open the loan account dialog.
				if (passwordStatus != null && OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() >= 1 && OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() != 2) {
					// An outstanding loan blocks closing; the alert explains this and the box is
					// set back to checked.
					if (passwordStatus.getExistNotSettlementLoan() == 1) {
						// 存在未结清借款，提示无法关闭
						CommonDialogs.showCommonAlert(this, "", "您当前有未结清的借款，不能关闭自动还款功能。", "", "确定", null, null);
						setCheckedSilently(autoRepayCheckBox, true);
					} else {
						// 不存在未结清借款可以关闭
						CommonDialogs.showCommonAlert(this, "",
								"关闭自动还款后，系统不能为您操作自动还款，您需要手动进行还款。", "取消", "确定",
								new CommonDialogs.CancelCallback() {
							@Override
							public void onCancel(AlertDialog dialog) {
								setCheckedSilently(autoRepayCheckBox, true);
							}
						}, new CommonDialogs.ConfirmCallback() {

							@Override
							public void onConfirm(AlertDialog dialog) {
								// The box stays checked until the server confirms closing, which
								// unchecks it in case 16026.
								setCheckedSilently(autoRepayCheckBox, true);
								controller.setAutoRepayment(false);
							}
						});
					}
				} else {
					// 托管未开通，返回true
					setCheckedSilently(autoRepayCheckBox, true);
					DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN);
				}
			} else { // 开启时发请求设置自动还款
				if (passwordStatus != null && OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() >= 1 && OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() != 2) {
					// 开通了托管
					showProgress(null);
					// Stays unchecked while the enable request runs; its web form (case 16025)
					// marks the box checked only on RESULT_OK.
					setCheckedSilently(autoRepayCheckBox, false);
					controller.setAutoRepayment(true);
				} else {
					setCheckedSilently(autoRepayCheckBox, false);
					DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN);
				}
			}
		}
	}

	/**
	 * 不触发 OnCheckedChanged 设置 checkbox
	 */
	private void setCheckedSilently(CheckBox checkbox, boolean checked) {
		// Detaching the listener stops setChecked from calling onCheckedChanged again, which would
		// send requests or show dialogs; the listener is then reattached.
		checkbox.setOnCheckedChangeListener(null); // 取消监听
		checkbox.setChecked(checked);
		checkbox.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Created on first use with the same mediatorName, so its responses also reach onHandBack.
	 */
	public UserMediator getWithHoldController() {
		if (withHoldController == null) {
			withHoldController = new UserMediator(mediatorName);
		}
		return withHoldController;
	}

	@Override
	public void showToast(String toast) {
		ToastUtil.showToast(toast);
	}
	
	@Override
	protected String getPointingPageNo() {
		return getString(R.string.pd_page_password_manager);
	}
	
	
	private void trackPointingById(int eventId){
		OnLineApplication.getPointingControl().savePointingData("", "", getString(eventId), getString(R.string.pd_page_safe_center), 0 );
	}
}
