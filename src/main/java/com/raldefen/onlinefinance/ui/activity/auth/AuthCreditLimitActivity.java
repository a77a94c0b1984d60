/*
 * Shows credit limits for three products: a speed loan, a credit loan and a guarantee credit. Each
 * product has status text, an icon and action buttons. Every resume asks AuthRequest for the
 * quota. The action-309 reply is stored as a CreditQuotaInfo, and refreshViews then fills all
 * three sections. The three update methods share buildAmountTexts to format the highlighted
 * amounts. Button taps read the same stored quota to pick the next screen or dialog, so until a
 * reply arrives they only show a network toast.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CreditQuotaInfo;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCpyAuthInfoActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanApplyDialog;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.TextViewUtils;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.HashMap;

/**
 * 授信额度界面
 */
@ELayout(Layout = R.layout.auth_credit_limit)
public class AuthCreditLimitActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
	// 布局
	@EWidget(id = R.id.layFast)
	private RelativeLayout fastLayout;
	@EWidget(id = R.id.layCredit)
	private RelativeLayout creditLayout;
	@EWidget(id = R.id.layGuarantee)
	private RelativeLayout guaranteeLayout;

	@EWidget(id = R.id.imgFastStatus)
	private ImageView fastStatusImage;
	@EWidget(id = R.id.imgCreditStatus)
	private ImageView creditStatusImage;
	@EWidget(id = R.id.imgGuaranteeStatus)
	private ImageView guaranteeStatusImage;

	@EWidget(id = R.id.tvFastStatus)
	private TextView fastStatusText;
	@EWidget(id = R.id.btnFast)
	private TextView fastButton;
	@EWidget(id = R.id.tvCreditStatus)
	private TextView creditStatusText;
	// 信用贷申请额度
	@EWidget(id = R.id.btnCredit)
	private TextView creditButton;
	// 信用贷借款
	@EWidget(id = R.id.btnCreditBorrow)
	private TextView creditBorrowButton;
	@EWidget(id = R.id.tvGuaranteeStatus)
	private TextView guaranteeStatusText;
	@EWidget(id = R.id.btnGuarantee)
	private TextView guaranteeButton;
	
	//申请尽调证
	@EWidget(id = R.id.btnApplyInvest)
	private TextView applyInvestButton;

	private AuthRequest authRequest;

	/**
	 * Null until a 309 reply arrives; onClick checks it before doing anything.
	 */
	private CreditQuotaInfo creditQuota;

	private final String unitSuffix = " 元";

	/**
	 * Ends the credit amount text, so the available-amount label starts on a new line.
	 */
	private final String lineBreak = "  \r\n";

	private final int authType = 1;

	/**
	 * Cleared only when a quota reply arrives, so the progress indicator shows on every resume
	 * until one load succeeds.
	 */
	private boolean isFirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		// Built once here and reused by every loadData call.
		authRequest = new AuthRequest(mediatorName);
		initView();
	}

	private void initView() {
		fastButton.setOnClickListener(this);
		creditButton.setOnClickListener(this);
		creditBorrowButton.setOnClickListener(this);
		guaranteeButton.setOnClickListener(this);
		applyInvestButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	private void loadData() {
		if (isFirst) {
			showProgress(null);
		}
		// Sent on every resume, with no network check, unlike a plain retry guard.
		authRequest.loadCreditQuota();
	}

	@Override
	public void onHandBack(Object result, int actionType) {
		super.onHandBack(result, actionType);
		dismissProgress();
		switch (actionType) {
		case 309:
			// A null result is stored as well; refreshViews then leaves every section unchanged.
			creditQuota = (CreditQuotaInfo) result;
			refreshViews();
			isFirst = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Returns three strings. Index 0 is the formatted credit amount with unit and line break.
	 * Index 1 is a carriage return plus the formatted available amount and unit. Index 2 is the
	 * full sentence containing both. For 50000 and 20000, index 2 reads "授信额度：<formatted 50000>
	 * 元", a line break, then "当前可用额度：<formatted 20000> 元". Indexes 0 and 1 become highlight keys,
	 * so they must appear verbatim inside index 2. The flag switches only the first label, to
	 * "担保额度：".
	 */
	private String[] buildAmountTexts(int creditAmount, int avAmount, boolean hasStatusText) {
		String highLightText1 = FormatUtil.formatNumberSplitNoPoint(creditAmount) + unitSuffix + lineBreak;
		String highLightText2 = "\r" + FormatUtil.formatNumberSplitNoPoint(avAmount) + unitSuffix;
		String highLightText3 = (hasStatusText ? "担保额度：" : "授信额度：") + highLightText1 + "当前可用额度："
				+ highLightText2;
		return new String[] { highLightText1, highLightText2, highLightText3 };
	}

	// 极速速贷状态
	private void updateFastStatus(boolean isAuth, int creditAmount, int avAmount) {
		// The icon is cleared first and set again only in the usable case below.
		fastStatusImage.setImageDrawable(null);
		if (!isAuth) {
			// 未认证
			fastStatusText.setText("您当前未获取极速借授信额度，您可以先提交资料获取额度。");
			fastButton.setText("获取额度");
		} else if (creditAmount < creditQuota.getSpeedLoan().getSpeedBorrowMinAmount()) {
			// 认证了，但是不够借款标准
			fastStatusText.setText("您当前综合信用评分不足，暂时无法获取授信额度。");
			// Being authed below the speed-loan minimum gets the same button text as not being
			// authed.
			fastButton.setText("获取额度");
		} else {
			// 认证过并可用
			String[] highLightText = buildAmountTexts(creditAmount, avAmount, false);
			// The text must be set before highlighting, since the highlight keys are searched in
			// it.
			fastStatusText.setText(highLightText[2]);
			HashMap<String, Integer> keyWords = new HashMap<String, Integer>();
			keyWords.put(highLightText[0], getResources().getColor(R.color.color_F04F2E));
			keyWords.put(highLightText[1], getResources().getColor(R.color.color_29CA88));
			TextViewUtils.highLight(fastStatusText, 0, keyWords);
			fastButton.setText("我要借款");
			fastStatusImage.setImageResource(R.drawable.my_identity_auth);
		}
	}

	// 信用贷状态
	private void updateCreditStatus(boolean isAuth, int creditAmount, int avAmount) {
		// Once authed, the apply button is hidden; nothing in this class makes it visible again,
		// and this section has no minimum-amount check.
		creditStatusImage.setImageDrawable(null);
		if (!isAuth) {
			// 未认证过
			creditStatusText.setText("您当前未获取信用借授信额度，您可以先获取额度，或者直接填写资料发布借款。");
		} else {
			// 认证过
			String[] highLightText = buildAmountTexts(creditAmount, avAmount, false);
			creditStatusText.setText(highLightText[2]);
			HashMap<String, Integer> keyWords = new HashMap<String, Integer>();
			keyWords.put(highLightText[0], getResources().getColor(R.color.color_F04F2E));
			keyWords.put(highLightText[1], getResources().getColor(R.color.color_29CA88));
			TextViewUtils.highLight(creditStatusText, 0, keyWords);
			creditButton.setVisibility(View.GONE);
			creditStatusImage.setImageResource(R.drawable.my_identity_auth);
		}
	}

	// 担保借款状态
	private void updateGuaranteeStatus(int status, String rankName, int creditAmount, int avAmount) {
		guaranteeStatusImage.setImageDrawable(null);
		String[] highLightText = null;
		// Status 0 shows the prompt; any other value shows rank and amounts. Status 2 and 3 then
		// change the icon, and 3 also changes the button text.
		if (status == 0) {
			// 未认证
			guaranteeStatusText.setText("您暂时还不具有任何担保人资格，马上去申请认证！");
			guaranteeButton.setText("担保认证");
		} else {
			highLightText = buildAmountTexts(creditAmount, avAmount, true);
			String text3 = highLightText[2];
			// Rank name goes on the first line and the amount sentence on the next; the rank name
			// is also used as a highlight key.
			guaranteeStatusText.setText("担保级别：" + rankName + "\n" + text3);
			HashMap<String, Integer> keyWords = new HashMap<String, Integer>();
			keyWords.put(rankName, getResources().getColor(R.color.color_808080));
			keyWords.put(highLightText[0], getResources().getColor(R.color.color_F04F2E));
			keyWords.put(highLightText[1], getResources().getColor(R.color.color_29CA88));
			TextViewUtils.highLight(guaranteeStatusText, 0, keyWords);
			guaranteeButton.setText("更新资料");
			// The success icon is the default and is overwritten below for status 2 or 3.
			guaranteeStatusImage.setImageResource(R.drawable.my_identity_success);
			if (status == 2) {
				// 待完善
				guaranteeStatusImage.setImageResource(R.drawable.my_identity_update_verify);
			} else if(status == 3){
				//停用
				guaranteeStatusImage.setImageResource(R.drawable.my_identity_micro_close);
				guaranteeButton.setText("查看资料");
			}
			
			//盡調證按鈕
			applyInvestButton.setTextColor(getColorByResId(R.color.color_29CA88));
			// Values 1 and 3 show the apply label, 2 shows the failure label in red, and 0 hides
			// the button. Any other value leaves its text and visibility as before.
			switch (creditQuota.getGuaranteeCredit().getIsDisplayIVG()) {
			case 0:
				applyInvestButton.setVisibility(View.GONE);
				break;
			case 1:
				applyInvestButton.setText("申请尽调证");
				applyInvestButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				applyInvestButton.setVisibility(View.VISIBLE);
				applyInvestButton.setText("尽调证审核失败");
				applyInvestButton.setTextColor(getColorByResId(R.color.color_F04F2E));
				break;
			case 3:
				applyInvestButton.setText("申请尽调证");
				applyInvestButton.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			} 
		}
	}

	private void refreshViews() {
		if (creditQuota != null) {
			// The container stays hidden until quota data exists.
			findViewById(R.id.lay).setVisibility(View.VISIBLE);
			// The speed and credit sections treat creditStatus 1 as authed; the guarantee section
			// gets the raw status to tell 0, 2 and 3 apart.
			updateFastStatus(creditQuota.getSpeedLoan().getCreditStatus() == 1, creditQuota.getSpeedLoan()
					.getCreditAmount(), creditQuota.getSpeedLoan().getAvailableAmount());
			updateCreditStatus(creditQuota.getCreditLoan().getCreditStatus() == 1, creditQuota.getCreditLoan()
					.getCreditAmount(), creditQuota.getCreditLoan().getAvailableAmount());
			updateGuaranteeStatus(creditQuota.getGuaranteeCredit().getCreditStatus(), creditQuota
					.getGuaranteeCredit().getGuaranteeRankName(), creditQuota.getGuaranteeCredit().getCreditAmount(),
					creditQuota.getGuaranteeCredit().getAvailableAmount());
		}
	}

	@Override
	public void onClick(View v) {
		if (creditQuota == null) {
			showToast("网络异常，请检查网络设置！");
		}else {
			// Nothing below runs unless DialogUtil reports that a user type is selected.
			if(DialogUtil.hasSelectedUserType(AuthCreditLimitActivity.this)){		
				Intent intent = null;
				switch (v.getId()) {
				case R.id.btnCredit:
					// 信用贷申请额度
					if (creditQuota.getPBankOpenState() == 0) {
						// Bank open state 0 shows a notice dialog instead of opening the
						// apply-limit screen.
						DialogUtil.showDialogTipsGravityLeft(AuthCreditLimitActivity.this, false,
								"抱歉，由于数据模型正在维护升级，暂不支持获取授信额度，如您需要借款请点击“我要借款”提交资料进行申请！", "知道了", null, null, null);
					} else {
						intent = new Intent(this, AuthApplyCreditLimitActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.btnGuarantee:
					// 担保借款
					if (creditQuota.getGuaranteeCredit().getCreditStatus() == 0) {
						// 没认证过
						intent = new Intent(this, AuthGuaranteeActivity.class);
					} else {
						// 已认证
						String rankCode = creditQuota.getGuaranteeCredit().getGuaranteeRankCode();
						// Rank code C opens the company info screen. A gives type 1 and any other
						// code gives type 2. Comparison ignores case, and a null code falls
						// through to type 2.
						if ("C".equalsIgnoreCase(rankCode)) {
							// 企业
							intent = new Intent(this, GuaranteeCpyAuthInfoActivity.class);
						} else {
							// 个人
							intent = new Intent(this, AuthGrantActivity.class);
							if ("A".equalsIgnoreCase(rankCode)) {
								intent.putExtra("type", 1);
							} else {
								intent.putExtra("type", 2);
							}
						}
					}
					// Every branch above has assigned an intent by this point.
					startActivity(intent);
					break;
				case R.id.btnFast:
				// Both borrow buttons open the same loan-apply dialog.
				case R.id.btnCreditBorrow:
					LoanApplyDialog loanDialog = new LoanApplyDialog(AuthCreditLimitActivity.this);
					loanDialog.startLoanApply();
					break;
				case R.id.btnApplyInvest:
					intent = new Intent(this, ApplyInvestCardActivity.class);
					// IVG 2 or 3 replaces the apply screen with the result screen; only 2 adds the
					// failure flag and the reason text.
					if(creditQuota.getGuaranteeCredit().getIsDisplayIVG() == 2 || creditQuota.getGuaranteeCredit().getIsDisplayIVG() == 3){
						intent = new Intent(this, ApplyInvestCardResultActivity.class);
						if(creditQuota.getGuaranteeCredit().getIsDisplayIVG() == 2){
							intent.putExtra("isFail", true);
							intent.putExtra("failStr", creditQuota.getGuaranteeCredit().getReason());
						}
					}
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 错误提示
	 * 
	 * @param what
	 *            请求的actionType
	 * @param code
	 *            错误代码
	 * @param result
	 *            错误说明
	 */
	@Override
	public void onException(int what, int code, String result) {
		// Skips the dismiss and the toast once the activity is finishing.
		if (!isFinishing()) {
			dismissProgress();
			ToastUtil.showToast(result);
		}
	}
}
