/*
 * Builds explicit Intents for the app's screens and starts them, so callers name a destination and
 * its arguments instead of handling extras keys. Most methods create one Intent for a fixed
 * activity class, put each argument under a string key that the target reads back, and call
 * startActivity. When the result must come back to the calling Activity, they call
 * startActivityForResult instead. A few getX methods only return the Intent, so the caller can add
 * to it or launch it itself. Some methods first check login and account state held by
 * OnLineApplication, or tear that state down, before choosing which screen to open. The class
 * keeps no state of its own.
 */
package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bill.BillParamsBean;
import com.raldefen.onlinefinance.bean.invest.BidDetailBean;
import com.raldefen.onlinefinance.bean.invest.InvestManySelectorBean;
import com.raldefen.onlinefinance.bean.invest.MarkSmartDetailBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.bean.invest.SmartInvestResultBean;
import com.raldefen.onlinefinance.bean.loan.DebtDetailBean;
import com.raldefen.onlinefinance.bean.loan.DebtNotifyBean;
import com.raldefen.onlinefinance.bean.loan.RepaymentSuccessBean;
import com.raldefen.onlinefinance.bean.userdata.MyselfIndexBean;
import com.raldefen.onlinefinance.bean.withdraw.RechargeResponseBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.im.controller.cache.CacheManager;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.ui.activity.FormWebViewActivity;
import com.raldefen.onlinefinance.ui.activity.TokenInvalidDialogActivity;
import com.raldefen.onlinefinance.ui.activity.WealthCenterActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthRecordActivity;
import com.raldefen.onlinefinance.ui.activity.auth.FastLoanPersonInfoActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositAccountActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositSuccessActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositSuccessNewActivity;
import com.raldefen.onlinefinance.ui.activity.invest.AuditReportActivity;
import com.raldefen.onlinefinance.ui.activity.invest.AutoInvestActivity;
import com.raldefen.onlinefinance.ui.activity.invest.AutoInvestResultActivity;
import com.raldefen.onlinefinance.ui.activity.invest.BatchInvestActivity;
import com.raldefen.onlinefinance.ui.activity.invest.BidRepaymentPlanActivity;
import com.raldefen.onlinefinance.ui.activity.invest.DebtDetailActivity;
import com.raldefen.onlinefinance.ui.activity.invest.DebtInvestConfrimActivity;
import com.raldefen.onlinefinance.ui.activity.invest.DebtProductIntroActivity;
import com.raldefen.onlinefinance.ui.activity.invest.DebtSuccessActivity;
import com.raldefen.onlinefinance.ui.activity.invest.ExperienceInvestActivity;
import com.raldefen.onlinefinance.ui.activity.invest.InvestRecordActivity;
import com.raldefen.onlinefinance.ui.activity.invest.InvestResultActivity;
import com.raldefen.onlinefinance.ui.activity.invest.LoanInfoOfCompanyActivity;
import com.raldefen.onlinefinance.ui.activity.invest.LoanInfoOfPersonalActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MarkDetailActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MarkDetailConfirmActivityV2;
import com.raldefen.onlinefinance.ui.activity.invest.MarkOrganizeInfoActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MarkSmartDetailActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MarkSmartGroupActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MarkSmartServiceIntroduceActivity;
import com.raldefen.onlinefinance.ui.activity.invest.SmartInvestResultActivity;
import com.raldefen.onlinefinance.ui.activity.invest.SmartMarkConfirmInvestActivity;
import com.raldefen.onlinefinance.ui.activity.invest.TargetFilterActivity;
import com.raldefen.onlinefinance.ui.activity.loan.LoanHomePageProductListActivity;
import com.raldefen.onlinefinance.ui.activity.login.FirstLoginSuccessInvestActivity;
import com.raldefen.onlinefinance.ui.activity.login.FirstLoginSuccessLoanActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginActivity;
import com.raldefen.onlinefinance.ui.activity.login.NewForgetPasswordActivity;
import com.raldefen.onlinefinance.ui.activity.mybill.MonthBillActivity;
import com.raldefen.onlinefinance.ui.activity.mybill.MyBillActivityNew;
import com.raldefen.onlinefinance.ui.activity.mybill.MyBillDetailActivity;
import com.raldefen.onlinefinance.ui.activity.mybill.MyBillDetailsActivity;
import com.raldefen.onlinefinance.ui.activity.myinvest.MyIntelligenceOrderDetailActivity;
import com.raldefen.onlinefinance.ui.activity.myinvest.MyIntelligenceOrderDetailListActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanDetailHtml5Activity;
import com.raldefen.onlinefinance.ui.activity.myloan.RepaymentSuccessActivity;
import com.raldefen.onlinefinance.ui.activity.order.OrderDedailActivity;
import com.raldefen.onlinefinance.ui.activity.order.ReturnMoneyPlanListActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MySafeCenterActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.megvii.idcardlib.FaceIDCardScanActivity;
import com.megvii.idcardlib.FaceIDCardSingleScanActivity;

import java.util.ArrayList;

/**
 * 管理页面跳转逻辑
 *
 */
public class UIHelper {

	/**
	 * Opens the bill details page with billId as a String under "BillId". uiBillDetail below puts
	 * a long under the same key for MyBillDetailActivity, so each receiver must read the type its
	 * sender wrote.
	 */
	public static void uiBillDetails(Context context, String billId,String billImg,
									 String bankCode, int accountType) {
		Intent _intent;
		_intent = new Intent(context, MyBillDetailsActivity.class);
		_intent.putExtra("BillId", billId);
		_intent.putExtra("BillImg", billImg);
		_intent.putExtra("BankCode", bankCode);
		_intent.putExtra("accountType", accountType);
		context.startActivity(_intent);
	}
	/**
	 * Opens the fast-loan personal info page with no extras.
	 */
	public static void uiFastLoanPersonInfo(Context context){
		Intent _intent = new Intent(context, FastLoanPersonInfoActivity.class);
		context.startActivity(_intent);
	}

	/**
	 * A type of 0 opens FaceIDCardScanActivity and ignores side. Any other type opens
	 * FaceIDCardSingleScanActivity and passes side. Both set isvertical to true and launch for
	 * result, so the scan returns to this activity's onActivityResult under the given code.
	 */
	public static void openFaceOCR(Activity activity, int type, int side, int code) {
		// 启动进入扫描界面
		if (type == 0) {
			Intent intent = new Intent(activity, FaceIDCardScanActivity.class);
			intent.putExtra("isvertical", true);
			activity.startActivityForResult(intent, code);
		} else {
			Intent intent = new Intent(activity, FaceIDCardSingleScanActivity.class);
			intent.putExtra("side", side);
			intent.putExtra("isvertical", true);
			activity.startActivityForResult(intent, code);
		}
	}

	/**
	 * popInvestWindow is passed straight through. keyPackageId is the same key that
	 * uiMarkSmartGroup uses for its package id.
	 */
	public static void uiMarkSmartDetail(Context context, long packageId, boolean popInvestWindow) {
		Intent intent = new Intent(context, MarkSmartDetailActivity.class);
		intent.putExtra("keyPackageId", packageId);
		intent.putExtra("popInvestWindow", popInvestWindow);
		context.startActivity(intent);
	}

	public static void uiMarkSmartGroup(Context context, long packageId) {
		Intent intent = new Intent(context, MarkSmartGroupActivity.class);
		intent.putExtra("keyPackageId", packageId);
		context.startActivity(intent);
	}

	/**
	 * The bean is carried as an Intent extra, so the started page works on an instance rebuilt
	 * from the extras. Its edits do not reach the caller's object.
	 */
	public static void uiMarkSmartServiceIntroduce(Context context, MarkSmartDetailBean bean) {
		Intent intent = new Intent(context, MarkSmartServiceIntroduceActivity.class);
		intent.putExtra("object", bean);
		context.startActivity(intent);
	}

	/**
	 * Both uiMarkDetail overloads build through getMarkDetail, so the "projectId" key lives in one
	 * place. This overload adds no confirmInvest extra, so the receiver sees its own default.
	 */
	public static void uiMarkDetail(Activity activity, long projectId) {
		Intent intent = getMarkDetail(activity, projectId);
		activity.startActivity(intent);
	}

	/**
	 * Returns the Intent without starting it. A caller can then add extras, as the three-argument
	 * uiMarkDetail does, or launch it another way.
	 */
	public static Intent getMarkDetail(Context context, long projectId) {
		Intent intent = new Intent(context, MarkDetailActivity.class);
		intent.putExtra("projectId", projectId);
		return intent;
	}

	/**
	 * Both uiInvestOrderDetail overloads use the "orderId" key, storing a long here and a String
	 * in the other. The details page must read the type that was written, because Bundle's typed
	 * getters return the default or null when the stored type differs.
	 */
	public static void uiInvestOrderDetail(Context context, long orderId) {
		Intent intent = new Intent(context, OrderDedailActivity.class);
		intent.putExtra("orderId", orderId);
		context.startActivity(intent);
	}

	/**
	 * This method and uiInvestIntelligenceDetailList pass the same String id under
	 * "packageInvestOrderId", one to the order detail page and one to its list page.
	 */
	public static void uiInvestIntelligenceOrderDetail(Context context, String packageInvestOrderId) {
		Intent intent = new Intent(context, MyIntelligenceOrderDetailActivity.class);
		intent.putExtra("packageInvestOrderId", packageInvestOrderId);
		context.startActivity(intent);
	}

	public static void uiInvestIntelligenceDetailList(Context context, String packageInvestOrderId) {
		Intent intent = new Intent(context, MyIntelligenceOrderDetailListActivity.class);
		intent.putExtra("packageInvestOrderId", packageInvestOrderId);
		context.startActivity(intent);
	}

	public static void uiInvestOrderDetail(Context context, String orderId) {
		Intent intent = new Intent(context, OrderDedailActivity.class);
		intent.putExtra("orderId", orderId);
		context.startActivity(intent);
	}

	/**
	 * Adds confirmInvest on top of the projectId that getMarkDetail already put.
	 */
	public static void uiMarkDetail(Activity activity, long projectId, boolean confirmInvest) {
		Intent intent = getMarkDetail(activity, projectId);
		intent.putExtra("confirmInvest", confirmInvest);
		activity.startActivity(intent);
	}

	/**
	 * Both confirm methods put the product bean under "object" and the precondition bean under
	 * "PreconditionBean". They differ only in the target page and the bean type.
	 */
	public static void uiMarkDetailConfirm(Context context, BidDetailBean bean, PreconditionBean preconditionBean) {
		Intent intent = new Intent(context, MarkDetailConfirmActivityV2.class);
		intent.putExtra("object", bean);
		intent.putExtra("PreconditionBean", preconditionBean);
		context.startActivity(intent);
	}

	public static void uiSmartMarkDetailConfirm(Context context, MarkSmartDetailBean bean, PreconditionBean preconditionBean) {
		Intent intent = new Intent(context, SmartMarkConfirmInvestActivity.class);
		intent.putExtra("object", bean);
		intent.putExtra("PreconditionBean", preconditionBean);
		context.startActivity(intent);
	}

	/**
	 * All four values go to LoanInfoOfPersonalActivity unchanged. The four-argument overload
	 * further down calls this one with type 0.
	 */
	public static void uiLoanInfoOfPersonal(Context context, long projectId, String borrowUserId, int projectType,
			int type) {
		Intent intent = new Intent(context, LoanInfoOfPersonalActivity.class);
		intent.putExtra("projectId", projectId);
		intent.putExtra("borrowUserId", borrowUserId);
		intent.putExtra("projectType", projectType);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * 跳转至企业信息页
	 *
	 * @param context
	 * @param projectId
	 */
	public static void uiLoanInfoOfCompany(Context context, long projectId) {
		Intent intent = new Intent(context, LoanInfoOfCompanyActivity.class);
		intent.putExtra("projectId", projectId);
		context.startActivity(intent);
	}

	/**
	 * The overload without type delegates here with type 0. All six values go to
	 * AuditReportActivity unchanged.
	 */
	public static void goToAuditReportActivity(Context context, int fromSource , String borrowUserId, long projectId, int projectType,
											   String keyProvider, int type) {
		Intent intent = new Intent(context, AuditReportActivity.class);
		intent.putExtra("fromSource", fromSource);
		intent.putExtra("borrowUserId", borrowUserId);
		intent.putExtra("projectId", projectId);
		intent.putExtra("projectType", projectType);
		intent.putExtra("keyProvider", keyProvider);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	public static void uiMarkOrganizeInfo(Context context, long projectId) {
		Intent _intent = new Intent(context, MarkOrganizeInfoActivity.class);
		_intent.putExtra("projectId", projectId);
		context.startActivity(_intent);
	}

	/**
	 * goFastLoan and uiLoanHomePageProductList open the same product list activity, with no
	 * extras.
	 */
	public static void goFastLoan(Context context) {
		Intent _intent = new Intent(context, LoanHomePageProductListActivity.class);
		context.startActivity(_intent);
	}

	/**
	 * The url is put as given, with projectId alongside, for the HTML5 loan detail page.
	 */
	public static void uiMyLoanDetailHtml(Context context, String url, long projectId) {
		Intent _intent = new Intent(context, MyLoanDetailHtml5Activity.class);
		_intent.putExtra("url", url);
		_intent.putExtra("projectId", projectId);
		context.startActivity(_intent);
	}

	/**
	 * The repayment way code goes under "way" next to projectId.
	 */
	public static void uiBidRepaymentPlan(Context context, long projectId, int way) {
		Intent _intent = new Intent(context, BidRepaymentPlanActivity.class);
		_intent.putExtra("projectId", projectId);
		_intent.putExtra("way", way);
		context.startActivity(_intent);
	}

	/**
	 * 根据登录、存管、评测及免密投资状态，跳转自动投资或批量投资
	 *
	 */
	public static void jumpToAutoInvest(final Activity activity, String type) {
		// Reads the cached user summary from OnLineApplication before the login check. It is
		// consulted only when the user is logged in.
		MyselfIndexBean myselfIndexBean = OnLineApplication.getMyselfIndexBean();
		// A user who is not logged in goes to LoginActivity through the trailing else. For a
		// logged-in user, checks run in a fixed order and the first failing one decides the
		// screen. An investorActive other than 1 opens the deposit-account prompt. An
		// evaluationLevel of 0 offers the risk test. An isFreeInvest other than 1 offers the
		// safety center.
		if (OnLineApplication.isBusinessLogin()) {
			// With a logged-in user and a null summary bean, no branch runs and nothing opens.
			// When all checks pass, "auto" opens setup with into_type 0 if isOpenAutoInvest is 0,
			// otherwise the auto-invest result page. Any other type, including null, opens batch
			// invest; "auto".equals keeps null from throwing.
			if (myselfIndexBean != null)
				if (myselfIndexBean.investorActive != 1) {
					// 跳转开通存管
					DepositUtil.showDepositOpenAccount(activity, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
				} else if (myselfIndexBean.evaluationLevel == 0) {
					// 跳转评测
					DialogUtil.showTwoButtonDialog(activity, activity.getString(R.string.risk_evaluation),
							activity.getString(R.string.risk_evaluation_desc),
							activity.getString(R.string.cancelBtn),
							activity.getString(R.string.risk_evaluation_atonce),

							new DialogUtil.OnNewConfirmListener() {
								// The listener's password argument is ignored. Confirming only
								// opens RiskTestActivity, and cancel or dismiss leave the user on
								// the current screen.
								@Override
								public void confirm(String password) {
									activity.startActivity(new Intent(activity, RiskTestActivity.class));
								}

								@Override
								public void cancel() {
								}

								@Override
								public void dismissed() {
								}
							});
				} else if (myselfIndexBean.isFreeInvest != 1) {

					// The dialog asks the user to enable password-free investing. Only the confirm
					// callback is overridden, and it opens MySafeCenterActivity; cancelling just
					// closes the dialog.
					new BelvoriaCommonDialog.Builder(activity)
							.setContent("请授权开通免密投资功能，成功开通后才可自动投资。")
							.setCancelText("取消")
							.setConfirmText("立即开启")
							.setTitle("开启免密投资")
							.setListener(new SimpleDialogCallback() {

								@Override
								public void onConfirmBtnClick() {

									activity.startActivity(new Intent(activity, MySafeCenterActivity.class));
								}
							})
							.create()
							.show();
				} else if ("auto".equals(type)) {
					// 开通自动投资
					if (myselfIndexBean.isOpenAutoInvest == 0)
						uiAutoInvest(activity, 0);// 关闭
					else
						uiAutoInvestResult(activity);
				} else
					uiBatchInvest(activity);
		} else
			activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	/**
	 * Logged-in users get the equity assignment guide page in the web view, and others go to
	 * login. This is the same login gate as jumpToAutoInvest, without the account checks.
	 */
	public static void jumpToDebtTransfer(Activity activity) {
		if (OnLineApplication.isBusinessLogin()) {
			Intent intent = new Intent(activity, NWWebViewActivity.class);
			intent.putExtra("url", OnlineConstant.H5PageUrls.EQUITABLE_ASSIGN_GUIDE_PAGE);
			activity.startActivity(intent);
		} else
			activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	/**
	 * @param context 上下文
	 */
	public static void uiInvestRecord(Context context, int type, long projectId) {
		// Passes the record type and projectId unchanged to InvestRecordActivity.
		Intent intent = new Intent(context, InvestRecordActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("projectId", projectId);
		context.startActivity(intent);
	}

	/**
	 * investOrderId and projectId travel as longs and borrowUserId as a String.
	 */
	public static void uiInvestResult(Context context, long investOrderId, String borrowUserId, long projectId) {
		Intent intent = new Intent(context, InvestResultActivity.class);
		intent.putExtra("investOrderId", investOrderId);
		intent.putExtra("borrowUserId", borrowUserId);
		intent.putExtra("projectId", projectId);
		context.startActivity(intent);
	}

	public static void uiSmartInvestResult(Context context, SmartInvestResultBean bean) {
		Intent intent = new Intent(context, SmartInvestResultActivity.class);
		intent.putExtra("object", bean);
		context.startActivity(intent);
	}



	/**
	 * The extras go in through a Bundle and putExtras, which merges them into the Intent like
	 * separate putExtra calls. forgetStep is fixed at 1, and phone is passed as given.
	 */
	public static void uiResetPassword(Context context, String phone) {
		Intent intent = new Intent(context, NewForgetPasswordActivity.class);
		Bundle _bundle = new Bundle();
		_bundle.putInt("forgetStep", 1);
		_bundle.putString("phone", phone);
		intent.putExtras(_bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到from表单webView页
	 *
	 * @param url
	 * @param params
	 * @param type
	 * @param activity
	 * @param requestcode
	 */
	public static void jumpToFormWebViewActivity(Activity activity, String url, String params, String type, int requestcode) {
		// url, params and type go under key_url, key_params and key_type. The page's result
		// returns to activity.onActivityResult under requestcode.
		Intent _intent = new Intent(activity, FormWebViewActivity.class);
		_intent.putExtra("key_url", url);
		_intent.putExtra("key_params", params);
		_intent.putExtra("key_type", type);
		activity.startActivityForResult(_intent, requestcode);
	}

	/**
	 * Tools.getUrl builds the page address with the accountRole query. The amount parameter is
	 * appended with "&" only when amount is positive.
	 */
	public static void uiWebRecharge(Activity activity, double amount, int accountRole, int requestCode) {
		Intent intent1 = new Intent(activity, NWWebViewActivity.class);
		intent1.putExtra("title", "充值");
		String url = Tools.getUrl(OnlineConstant.H5PageUrls.RECHARGE_PAGE, "accountRole=" + accountRole);

		// A positive amount below 100 is raised to 100 before formatting: 50 becomes 100, and 250
		// stays 250. A zero or negative amount leaves the parameter off the URL entirely.
		if (amount > 0) {
			amount = amount < 100 ? 100 : amount;
			url += "&amount=" + Tools.formatNumber(amount);
		}

		intent1.putExtra("url", url);
		// The web view's result comes back to this activity's onActivityResult under requestCode.
		activity.startActivityForResult(intent1, requestCode);
	}

	/**
	 * data is JSON text that fastjson maps to RechargeResponseBean, and a null result opens
	 * nothing. Any exception thrown while parsing, building the text or starting the activity is
	 * caught and shown as the data-error toast.
	 */
	public static void uiRechargeSuccess(Context context, String data) {
		try {
			RechargeResponseBean bean = JSON.parseObject(data, RechargeResponseBean.class);
			if (bean != null) {
				// The amount is formatted to two decimals in the default locale, so 100.5 becomes
				// "100.50". The bank name and card tail are concatenated as-is, so a null field
				// appears as "null".
				String info = bean.getBankName() + "(尾号" + bean.getEndNum() + ") 充值" + String.format("%.2f", bean.getAmount()) + "元";
				Intent intent = new Intent(context, DepositSuccessActivity.class);
				intent.putExtra("title", "充值");
				intent.putExtra("type", "充值成功");
				intent.putExtra("info", info);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			ToastUtil.showToast("数据异常");
		}
	}

	/**
	 * The bean is carried as an extra under "object", the same key the invest pages use.
	 */
	public static void uiRepaymentSuccess(Context context, RepaymentSuccessBean bean) {
		Intent intent = new Intent(context, RepaymentSuccessActivity.class);
		intent.putExtra("object", bean);
		context.startActivity(intent);
	}

	/**
	 * When title is null or empty, the "title" key is left out of the Intent entirely rather than
	 * set to an empty value.
	 */
	public static void uiWeb(Context context, String url, String title) {
		Intent intent = new Intent(context, NWWebViewActivity.class);
		if (!TextUtils.isEmpty(title)) {
			intent.putExtra("title", title);
		}

		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * Builds exactly the same Intent as uiWeb, so either method opens the same page.
	 */
	public static void jumpToNWWebView(Context context, String url, String title) {
		Intent intent = new Intent(context, NWWebViewActivity.class);
		if (!TextUtils.isEmpty(title)) {
			intent.putExtra("title", title);
		}

		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * 在token过期或者验证过期时，弹出重新登录提示窗体
	 *
	 */
	public static void uiTokenInvalidDialog(Activity context) {
		// Four teardown steps run before the dialog starts: clear the stored account, log the
		// messaging client out, clear all caches, then release the messaging client with this
		// activity. The dialog activity is started only after each of these calls returns.
		AccountUtil.getInstance().clearUser();
		MessageSender.getInstance().logout();
		CacheManager.clearAllCache();
		MessageSender.getInstance().release(context);
		context.startActivity(new Intent(context, TokenInvalidDialogActivity.class));

	}

	public static void jumpUserInfoActivity(Context context, String userId) {
		// A null or empty id shows a toast and returns before parseInt can run.
		if (TextUtils.isEmpty(userId)) {
			ToastUtil.showToast("用户id为空！");
			return;
		}
		Intent intent = new Intent(context, UserInfoActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Integer.parseInt throws NumberFormatException for a non-numeric or out-of-int-range id
		// such as "abc" or "3000000000". Nothing in this method catches it.
		intent.putExtra("mid", Integer.parseInt(userId));
		context.startActivity(intent);
	}

	/**
	 * code is both the request code and an extra, so the deposit page can read which request it
	 * answers. tip is always true here.
	 */
	public static void uiDeositAccount(Activity context, int type, int code) {
		Intent intent = new Intent(context, DepositAccountActivity.class);
		intent.putExtra("Type", type);
		intent.putExtra("tip", true);
		intent.putExtra("code", code);
		context.startActivityForResult(intent, code);
	}

	/**
	 * 存管成功
	 */
	public static void uiDepositSuccessNewActivity(Activity context, int type, int code) {
		// type goes under "account", and code goes under "requestCode" while also serving as the
		// request code.
		Intent intent = new Intent(context, DepositSuccessNewActivity.class);
		intent.putExtra("account", type);
		intent.putExtra("requestCode", code);
		context.startActivityForResult(intent, code);
	}

	/**
	 * detailId travels as a long and saleUserId as a String.
	 */
	public static void uiDebtDetail(Context context, long detailId, String saleUserId) {
		Intent intent = new Intent(context, DebtDetailActivity.class);
		intent.putExtra("detailId", detailId);
		intent.putExtra("saleUserId", saleUserId);
		context.startActivity(intent);
	}

	/**
	 * The debt pages use different keys for the same bean type: "key" here, "data" in
	 * uiDebtSuccess, and "bean" with "notify_bean" in uiDebtProductIntro. Each page must read its
	 * own key.
	 */
	public static void uiDebtInvestConfirm(Context context, DebtDetailBean bean) {
		Intent intent = new Intent(context, DebtInvestConfrimActivity.class);
		intent.putExtra("key", bean);
		context.startActivity(intent);
	}

	public static void uiDebtSuccess(Context context, long orderId, DebtDetailBean bean) {
		Intent intent = new Intent(context, DebtSuccessActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("data", bean);
		context.startActivity(intent);
	}

	public static void uiDebtProductIntro(Context context, DebtDetailBean bean, DebtNotifyBean notifyBean) {
		Intent intent = new Intent(context, DebtProductIntroActivity.class);
		intent.putExtra("bean", bean);
		intent.putExtra("notify_bean", notifyBean);
		context.startActivity(intent);
	}

	/**
	 * 自动投资
	 *
	 */
	public static void uiAutoInvest(Context context, int int_toType) {
		// int_toType goes under "into_type". jumpToAutoInvest passes 0 here.
		Intent intent = new Intent(context, AutoInvestActivity.class);
		intent.putExtra("into_type", int_toType);
		context.startActivity(intent);
	}

	/**
	 * 进入批量购买页面
	 *
	 */
	public static void uiBatchInvest(Context context) {
		Intent intent = new Intent(context, BatchInvestActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 自动投资结果页面
	 *
	 */
	public static void uiAutoInvestResult(Context context) {
		Intent intent = new Intent(context, AutoInvestResultActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 筛选项目
	 *
	 */
	public static void uiTargetFilter(Activity context, int requestcode, InvestManySelectorBean bean, ArrayList<String> defaultProduct, ArrayList<String> defaultPeriod,
									  ArrayList<String> defaultRepayment, ArrayList<String> defaultRate) {

		// The four ArrayList<String> arguments are stored through putExtra's Serializable
		// overload, since Intent has no putExtra taking an ArrayList. The chosen filters come back
		// to onActivityResult under requestcode.
		Intent intent = new Intent(context, TargetFilterActivity.class);
		intent.putExtra("dataBean", bean);
		intent.putExtra("defaultProduct", defaultProduct);
		intent.putExtra("defaultPeriod", defaultPeriod);
		intent.putExtra("defaultRepayment", defaultRepayment);
		intent.putExtra("defaultRate", defaultRate);
		context.startActivityForResult(intent, requestcode);
	}

	/**
	 * 授权记录
	 */
	public static void uiAuthRecord(Context context, String type) {
		// The record type is a String under "type".
		Intent intent = new Intent(context, AuthRecordActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * 体验标
	 *
	 */
	public static void jumpToExperienceInvest(Context context) {
		Intent intent = new Intent(context, ExperienceInvestActivity.class);
		context.startActivity(intent);
	}


	public static void uiLoanHomePageProductList(Context context) {
		Intent _intent = new Intent(context, LoanHomePageProductListActivity.class);
		context.startActivity(_intent);
	}

	/**
	 * Starts whatever getMyBillNew builds, so the "bean" key is set in one place.
	 */
	public static void uiMyBillNew(Context context,BillParamsBean bean){
		context.startActivity(getMyBillNew(context,bean));
	}

	public static Intent getMyBillNew(Context context,BillParamsBean bean){
		Intent _intent = new Intent(context, MyBillActivityNew.class);
		_intent.putExtra("bean",bean);
		return _intent;
	}

	/**
	 * 月账单
	 */
	public static void uiMonthBill(Context context,long currentId) {
		// currentId goes under the key "month".
		Intent _intent = new Intent(context, MonthBillActivity.class);
		_intent.putExtra("month",currentId);
		context.startActivity(_intent);
	}

	/**
	 * 账单详情
	 */
	public static void uiBillDetail(Context context,long billId){
		// The long billId goes under "BillId"; uiBillDetails passes a String under that key to
		// another page.
		Intent _intent = new Intent(context, MyBillDetailActivity.class);
		_intent.putExtra("BillId",billId);
		context.startActivity(_intent);
	}

	/**
	 * 还款计划
	 */
	public static void uiReturnMoneyPlanList(Context context,String projectID){
		// projectID is passed under the key "orderId".
		Intent intent = new Intent(context,ReturnMoneyPlanListActivity.class);
		intent.putExtra("orderId",projectID);
		context.startActivity(intent);
	}

	/**
	 * 财富中心
	 */
	public static void uiWealthCenter(Context context){
		Intent intent = new Intent(context,WealthCenterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 首次登录成功Tip(投资)
	 */
	public static void uiFirstLoginSuccessInvestActivity(Context context,int autoLoginSuccess){
		// autoLoginSuccess is passed unchanged. The loan variant below uses the same key for its
		// own page.
		Intent _intent = new Intent(context, FirstLoginSuccessInvestActivity.class);
		_intent.putExtra("autoLoginSuccess",autoLoginSuccess);
		context.startActivity(_intent);
	}

	/**
	 * 首次登录成功Tip(借款)
	 */
	public static void uiFirstLoginSuccessLoanActivity(Context context,int autoLoginSuccess){
		Intent _intent = new Intent(context, FirstLoginSuccessLoanActivity.class);
		_intent.putExtra("autoLoginSuccess",autoLoginSuccess);
		context.startActivity(_intent);
	}

	/**
	 * 实名认证页
	 */
	public static Intent getRealNameAuthIntent(Context context) {
		// Returns the Intent unstarted. The three-argument overload resolves to this one as well.
		return new Intent(context, com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoActivity.class);
	}

	/**
	 * 实名认证页（两个开关由认证页自行决定，不随Intent传递）
	 */
	public static Intent getRealNameAuthIntent(Context context, boolean showResult, boolean finishAfterAuth) {
		return getRealNameAuthIntent(context);
	}

	/**
	 * 我的账单（旧版），type为账单分类
	 */
	public static void uiMyBill(Context context, int type) {
		// Uses MyBillActivity.DEFAULT_BILL_TYPE as the bill type. getMyBill lets callers choose
		// another.
		context.startActivity(getMyBill(context, type, com.raldefen.onlinefinance.ui.activity.my.activity.MyBillActivity.DEFAULT_BILL_TYPE));
	}

	/**
	 * The bill type's key comes from MyBillActivity.EXTRA_BILL_TYPE, so writer and reader share
	 * one constant.
	 */
	public static Intent getMyBill(Context context, int type, int billType) {
		Intent intent = new Intent(context, com.raldefen.onlinefinance.ui.activity.my.activity.MyBillActivity.class);
		intent.putExtra("type", type);
		intent.putExtra(com.raldefen.onlinefinance.ui.activity.my.activity.MyBillActivity.EXTRA_BILL_TYPE, billType);
		return intent;
	}

	public static void uiEmailContact(Context context) {
		context.startActivity(new Intent(context, com.raldefen.onlinefinance.ui.activity.EmailContactActivity.class));
	}

	/**
	 * 借款订单详情
	 */
	public static void uiOrderDetail(Context context) {
		// Puts no extras, while uiInvestOrderDetail opens this same activity with an "orderId".
		context.startActivity(new Intent(context, com.raldefen.onlinefinance.ui.activity.order.OrderDedailActivity.class));
	}

	/**
	 * 借款人信息页（默认类型）
	 */
	public static void uiLoanInfoOfPersonal(Context context, long projectId, String borrowUserId, int projectType) {
		uiLoanInfoOfPersonal(context, projectId, borrowUserId, projectType, 0);
	}

	/**
	 * 审核报告页（默认类型）
	 */
	public static void goToAuditReportActivity(Context context, int fromSource, String borrowUserId, long projectId,
											   int projectType, String keyProvider) {
		goToAuditReportActivity(context, fromSource, borrowUserId, projectId, projectType, keyProvider, 0);
	}

	/**
	 * 按筛选项打开账单筛选列表（旧版）
	 */
	public static void uiMyBillFilter(Context context, com.raldefen.onlinefinance.bean.bill.BillMenuBean item, int type,
									  int index, java.util.List<com.raldefen.onlinefinance.bean.bill.BillMenuBean> menuList) {
		// menuList is copied into a new ArrayList, so the extra is an ArrayList whatever List type
		// the caller passes. A null menuList makes that constructor throw NullPointerException.
		// The index goes under EXTRA_ID.
		Intent intent = new Intent(context, com.raldefen.onlinefinance.ui.activity.my.activity.MyBillFilterActivity.class);
		intent.putExtra("type", type);
		intent.putExtra(com.raldefen.onlinefinance.ui.activity.my.activity.MyBillFilterActivity.EXTRA_BEAN, item);
		intent.putExtra(com.raldefen.onlinefinance.ui.activity.my.activity.MyBillFilterActivity.EXTRA_ID, index);
		intent.putExtra(com.raldefen.onlinefinance.ui.activity.my.activity.MyBillFilterActivity.EXTRA_DATA, new java.util.ArrayList<com.raldefen.onlinefinance.bean.bill.BillMenuBean>(menuList));
		context.startActivity(intent);
	}
}
