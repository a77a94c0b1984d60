/*
 * Shows one loan listing by the project id it receives, and lets a user open the related detail
 * screens or start an investment in it. Each resume asks ProjectRequest for the detail. onHandBack
 * receives it, computes the combined rate and fills every view through bindBidDetail, then sets
 * the button label. Pressing invest asks InvestApi for precondition data, and handlePrecondition
 * routes to account opening, risk evaluation, a notice or the confirm screen. The dataLoaded flag
 * decides whether a reload shows a progress overlay on the old content or the full-page loading
 * and failure view.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.BidDetailBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.constant.LoanConstants;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.data_point.DataPointHelper;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.im.ui.activity.util.InvestProgressUtil;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.CostVoucherUploadActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.ui.dialog.ShareProjectDialog;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.TimeCountDown;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.ValuesUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ItemView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.StyleTextView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.view.WaveProgressView.CustomProgressView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

/**
 * 标的详情界面
 *
 */
public class MarkDetailActivity extends BelvoRiaBaseActivity implements
		View.OnClickListener, ReloadTipsView.OnReloadDataListener {
	/**
	 * Filled by String.format with the repeat count, so 3 becomes "复借3笔".
	 */
	private static final String REPEAT_COUNT_FORMAT = "复借%d笔";
	/**
	 * Read from the "projectId" extra and 0 when the extra is absent; used for every detail,
	 * invest-record and precondition request.
	 */
	private long mProjectId;
	/**
	 * Null until the first successful detail response, so several handlers and onBackPressed check
	 * it before use.
	 */
	private BidDetailBean bidDetail;
	private ProjectRequest bidDetailPresenter;
	private ReloadTipsView reloadTipsView;
	private InvestApi investPresenter;
	private ImageView helpImage;
	private CircleImageView avatarView;
	private TextView nicknameText;
	private TextView scoreText;
	private TextView repeatCountText;
	private TextView locationText;
	private TextView publishDateText;
	private TextView loanMoneyText;
	private TextView successCountText;
	private TextView clearedCountText;
	private TextView overdueCountText;
	private TextView socialAuthText;
	private TextView loanTitleText;
	private StyleTextView rateText;
	private TextView rateTipText;
	private StyleTextView deadlineText;
	private StyleTextView totalAmountText;
	private CustomProgressView progressView;
	private ItemView projectInfoView;
	private ItemView loanInfoView;
	private ItemView verifyView;
	private ItemView costVoucherView;
	private ItemView guaranteeWayView;
	private ItemView investView;
	private ItemView incomeWayView;
	private Button submitButton;
	private ShareProjectDialog sharePanel;
	private TimeCountDown countDownTimer;
	private TextView countDownText;
	private View contentLayout;
	private FinalBitmap imageLoader;
	private BitmapDisplayConfig imageConfig;
	/**
	 * Set true after the first successful load and cleared only by onReloadData; later failures
	 * keep the old content visible instead of the reload view.
	 */
	private boolean dataLoaded;
	private ImageView shareImage;
	/**
	 * Taken from the CONFIRM_INVEST_KEY extra; when true, invest() runs once right after the first
	 * successful load, then the flag is cleared so later resumes don't repeat it.
	 */
	private boolean confirmInvestPending;
	private View tipView;
	private View providerView;
	private ImageView providerIcon;
	private TextView providerText;
	private ImageView providerArrow;
	public static final String CONFIRM_INVEST_KEY = "confirmInvest";

	/**
	 * Points at the latest created screen; onDestroy clears it only if it still points at that
	 * screen.
	 */
	public static MarkDetailActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init and initView run before the presenters are built, but the first request comes from
		// onResume, which runs after onCreate, so both presenters exist by then.
		instance=this;
		setContentView(R.layout.activity_mark_detail);
		init();
		initView();

		bidDetailPresenter = new ProjectRequest(mediatorName);
		investPresenter = new InvestApi(mediatorName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the listing is refreshed after coming back from login, risk
		// test or the confirm screen.
		loadData();
	}

	private void init() {
		Intent intent = getIntent();
		mProjectId = intent.getLongExtra("projectId", 0L);
		confirmInvestPending = intent.getBooleanExtra(CONFIRM_INVEST_KEY, false);
		imageLoader = FinalBitmap.create(context);

		/** 初始化图片显示配置，带圆角 */
		imageConfig = imageLoader.loadDefautConfig();
		// The avatar uses the same placeholder while loading and on failure, with 6 px rounded
		// corners.
		imageConfig.setCornerPx(6);
		// 设置加载失败的图片
		imageConfig.setLoadfailBitmapRes(R.drawable.avater);
		imageConfig.setLoadingBitmapRes(R.drawable.avater);
	}

	private void initView() {
		reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
		contentLayout = findViewById(R.id.layout_content);
		reloadTipsView.setOnReloadDataListener(this);

		mTitleView = (TitleView) findViewById(R.id.titleView);
		helpImage = (ImageView) findViewById(R.id.right_img_2);
		shareImage = (ImageView) findViewById(R.id.right_img_1);
		helpImage.setImageResource(R.drawable.icon_helper);
		shareImage.setImageResource(R.drawable.icon_share);
		// The share icon starts hidden; bindBidDetail decides whether to show it once the listing
		// is known.
		shareImage.setVisibility(View.GONE);
		helpImage.setVisibility(View.VISIBLE);

		avatarView = (CircleImageView) findViewById(R.id.h_avatar);
		nicknameText = (TextView) findViewById(R.id.h_nickname);
		scoreText = (TextView) findViewById(R.id.h_score);
		repeatCountText = (TextView) findViewById(R.id.h_loan_count);
		locationText = (TextView) findViewById(R.id.h_location);
		publishDateText = (TextView) findViewById(R.id.h_publish_date);
		countDownText = (TextView) findViewById(R.id.h_time);

		loanMoneyText = (TextView) findViewById(R.id.h_loan_money);
		successCountText = (TextView) findViewById(R.id.h_loan_success);
		clearedCountText = (TextView) findViewById(R.id.h_loan_cleared);
		overdueCountText = (TextView) findViewById(R.id.h_loan_overdue);
		socialAuthText = (TextView) findViewById(R.id.h_social_auth);

		loanTitleText = (TextView) findViewById(R.id.h_title);
		rateText = (StyleTextView) findViewById(R.id.h_rate);
		rateTipText = (TextView) findViewById(R.id.h_rate_tip);
		deadlineText = (StyleTextView) findViewById(R.id.h_dateline);
		totalAmountText = (StyleTextView) findViewById(R.id.h_total_money);

		progressView = (CustomProgressView) findViewById(R.id.h_progress_view);
		providerView = findViewById(R.id.h_bid_provider_view);
		providerIcon = (ImageView) findViewById(R.id.h_bid_provider_icon);
		providerText = (TextView) findViewById(R.id.h_bid_provider_text);
		providerArrow = (ImageView) findViewById(R.id.h_bid_provider_arrow);
		tipView = findViewById(R.id.h_tip_view);

		progressView.setWaterColor(R.color.color_EEFDE29E);
		progressView.setContentTextColor1(R.color.color_EBB100);
		progressView.setContentTextColor2(R.color.color_EBB100);
		progressView.setFrameType(0);

		projectInfoView = (ItemView) findViewById(R.id.view_project_info);
		loanInfoView = (ItemView) findViewById(R.id.view_loan_info);
		verifyView = (ItemView) findViewById(R.id.view_verify);
		guaranteeWayView = (ItemView) findViewById(R.id.view_guarantee_way);
		investView = (ItemView) findViewById(R.id.view_invest);
		costVoucherView = (ItemView) findViewById(R.id.view_cost_voucher);
		incomeWayView = (ItemView) findViewById(R.id.view_income_way);

		submitButton = (Button) findViewById(R.id.submit);

		projectInfoView.setOnClickListener(this);
		incomeWayView.setOnClickListener(this);
		helpImage.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		nicknameText.setOnClickListener(this);
		tipView.setOnClickListener(this);
		loanInfoView.setOnClickListener(this);
		verifyView.setOnClickListener(this);
		investView.setOnClickListener(this);
		costVoucherView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		guaranteeWayView.setOnClickListener(this);
		providerView.setOnClickListener(this);
		
		// The title bar back action goes through onBackPressed below and returns true to mark the
		// event handled.
		mTitleView.setOnBackCall(new TitleView.BackCallListener() {
			@Override
			public boolean onBack() {
				MarkDetailActivity.this.onBackPressed();
				return true;
			}
		});
	}

	private void loadData() {

		if (Tools.isNetWorkAvailable()) {
			// A screen with data already shown keeps it and adds a progress overlay; a first load
			// shows the full-page loading state instead.
			if (dataLoaded) {
				reloadTipsView.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				showProgress(null);
			} else {
				reloadTipsView.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				reloadTipsView.showLoading();
			}

			// 标前详情
			bidDetailPresenter.queryProjectDetail(mProjectId);
		} else {
			// Without a network, the request is skipped; the old content stays if loaded,
			// otherwise the failure view offers a reload.
			dismissProgress();
			if (dataLoaded) {
				reloadTipsView.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
			} else {
				reloadTipsView.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				reloadTipsView.showLoadFailed();
			}

			ToastUtil.showToast(R.string.common_network_is_not_avaliable);
		}
	}

	@Override
	public void onHandBack(Object data, int url) {
		dismissProgress();
		switch (url) {
		// Request code labelled by the existing comment as the listing detail; 13038 below is the
		// precondition check started by invest().
		case 19003:// 标前详情
			ResponseInfo response = (ResponseInfo) data;
			if (response != null && response.getData() != null
					&& response.getData() instanceof BidDetailBean) {
				BidDetailBean result = (BidDetailBean) response.getData();
				// Tiny values up to 0.0000001 count as no bonus; for example a year rate of 0.08
				// plus a bonus of 0.01 gives a total rate of 0.09.
				if (result.activityAddInerest > 0.0000001)
					result.totalInterestRate = result.yearInterestRate
							+ result.activityAddInerest;
				else
					result.totalInterestRate = result.yearInterestRate;
				contentLayout.setVisibility(View.VISIBLE);
				reloadTipsView.showLoadSuccess();
				dataLoaded = true;
				// Binding comes before updateInvestButton and invest() because both read the
				// bidDetail field set in bindBidDetail.
				bindBidDetail(result);
				updateInvestButton();
				if (confirmInvestPending) {
					invest();
					confirmInvestPending = false;
				}
			} else {
				ToastUtil.showToast("请求失败");
				dismissProgress();
				// A failed refresh after a good load leaves the old content on screen.
				if (!dataLoaded) {
					contentLayout.setVisibility(View.GONE);
					reloadTipsView.showLoadFailed();
				}
			}
			break;
		case 13038:// 获取投资前置条件验证类型
			// Re-enables the button that invest() disabled, whatever the response holds.
			setSubmitEnabled(true);
		ResponseInfo result=(ResponseInfo)data;
			if (result != null && result.getData() != null
					&& result.getData() instanceof PreconditionBean) {
				handlePrecondition((PreconditionBean) result.getData());
			} else {
				ToastUtil.showToast("请求失败");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int executionCode, int errorCode, String responseCode, String msg, String msgDes) {
		dismissProgress();
		// A failed detail request keeps loaded content, shows the failure view only on a first
		// load, then falls back to the base class handling.
		if (executionCode == 19003) {
			if (!dataLoaded) {
				contentLayout.setVisibility(View.GONE);
				reloadTipsView.showLoadFailed();
			}

			super.onException(executionCode, errorCode, responseCode, msg, msgDes);
		} else if (executionCode == 13038) {
			setSubmitEnabled(true);
			// For response code "TRD30002" with a non-empty message, the server message is shown
			// in an OK dialog instead of the default error handling.
			if ("TRD30002".equals(responseCode)&&!TextUtils.isEmpty(msg)) {
				DialogUtil.showTipsDialog(this, null, msg,getString(R.string.dialog_bn_ok),null);
			} else {
				super.onException(executionCode, errorCode, responseCode, msg, msgDes);
			}
		}
	}

	/**
	 * Stores the listing and fills every view from it; it runs on each successful load, so every
	 * branch sets both the shown and hidden states of its views.
	 */
	private void bindBidDetail(BidDetailBean bidDetail) {
		this.bidDetail = bidDetail;
		nicknameText.setText(bidDetail.nickName);
		// Borrower type 2 gets a company icon, no score and the company info label; any other type
		// gets a score, a gender icon (1 boy, 2 girl, otherwise none) and a remote avatar.
		if (bidDetail.borrowerType == 2) {
			scoreText.setVisibility(View.GONE);
			nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			loanInfoView.setCenterText("借款企业信息");
			avatarView.setImageResource(R.drawable.icon_company);
		} else {
			scoreText.setVisibility(View.VISIBLE);
			scoreText.setText(bidDetail.belvoriaScore + "分");
			nicknameText
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							bidDetail.gender == 1 ? R.drawable.icon_boy
									: bidDetail.gender == 2 ? R.drawable.icon_girl
											: 0, 0);
			loanInfoView.setCenterText("借款人信息");
			imageLoader.displayThumbnail(avatarView, bidDetail.headImage,
					imageConfig);
		}
		if (bidDetail.repetitionCount > 0) {
			repeatCountText.setVisibility(View.VISIBLE);
			repeatCountText.setText(String.format(REPEAT_COUNT_FORMAT,
					bidDetail.repetitionCount));
		} else {
			repeatCountText.setVisibility(View.GONE);
		}
		// 地区
		if (StringUtil.isEmpty(bidDetail.loanCity)
				&& StringUtil.isEmpty(bidDetail.loanArea)) {
			// INVISIBLE keeps the row's space; with only one part present, the other null part is
			// replaced by an empty string before the two are joined with a space.
			locationText.setVisibility(View.INVISIBLE);
		} else {
			locationText.setVisibility(View.VISIBLE);
			locationText.setTextColor(getResources().getColor(
					R.color.color_ABABAB));
			locationText.setText((bidDetail.loanCity == null ? "" : bidDetail.loanCity) + " "
					+ (bidDetail.loanArea == null ? "" : bidDetail.loanArea));
		}

		// 发布时间
		if (bidDetail.publishTime != null
				&& bidDetail.publishTime.contains(" 发布")) {
			// Drops the space before the "发布" or "满标" marker, so "3小时前 发布" becomes "3小时前发布"; text
			// with neither marker is shown unchanged.
			publishDateText.setText(bidDetail.publishTime.replaceAll(" 发布",
					"发布"));
		} else if (bidDetail.publishTime != null
				&& bidDetail.publishTime.contains(" 满标")) {
			publishDateText.setText(bidDetail.publishTime.replaceAll(" 满标",
					"满标"));
		} else if (bidDetail.publishTime == null) {
			publishDateText.setText("");
		} else {
			publishDateText.setText(bidDetail.publishTime);
		}

		loanMoneyText.setText(getString(R.string.format_loan_money_v2,
				FormatUtil.formatNumberSplitNoPoint(bidDetail.successAmount)));
		successCountText.setText(getString(
				R.string.format_loan_success_count_v2, bidDetail.successCount));
		clearedCountText.setText(getString(R.string.format_loan_cleared_v2,
				bidDetail.finishCount));
		overdueCountText.setText(getString(R.string.format_loan_overdue_v2,
				bidDetail.overdueCount));

		loanTitleText.setText(bidDetail.loanUsage);

		// The stored rate is a fraction, so 0.085 is multiplied to 8.5 before formatting; the "%"
		// suffix is set later by showBidStatus or bindActivityStatus.
		rateText.setSimple1Text(FormatUtil.formatDoubleDeleteUselessZero(bidDetail.yearInterestRate*100));
		deadlineText.setSimple1Text(bidDetail.deadline + "");
		// Deadline unit 1 means months; any other value shows days.
		deadlineText.setSimple2Text(bidDetail.deadlineUnit == 1 ? "个月"
				: "天");
		String totalMoneyFormatted = FormatUtil
				.formatAmount(bidDetail.contractAmount);
		// 总金额需要分开展示，单位字体变小
		if (totalMoneyFormatted.endsWith("万")) {
			totalAmountText.setSimple1Text(totalMoneyFormatted.substring(0,
					totalMoneyFormatted.length() - 1));
			totalAmountText.setSimple2Text("万");
		} else {
			totalAmountText.setSimple1Text(totalMoneyFormatted);
			totalAmountText.setSimple2Text("");
		}

		incomeWayView.setRightText(LoanConstants.RepayTypes
				.getRepayTypeName(bidDetail.repaymentWay));

		// The invest-record count shows as, for example, "12笔", and is hidden when there are no
		// records.
		if (bidDetail.investmentRecord > 0) {
			investView.setRightTextVisible(true);
			investView.setRightText(bidDetail.investmentRecord + "笔");
		} else {
			investView.setRightTextVisible(false);
		}

		if (OnLineApplication.isBusinessLogin()) {
			// Logged-in users see the share icon except for status 1, status 5 or the one channel
			// code checked below; the share panel is still built for them even when the icon is
			// hidden.
			if (bidDetail.status == 1
					|| bidDetail.status == 5) {
				shareImage.setVisibility(View.GONE);
			} else if ("kaolalicai".equals(bidDetail.channelCode)) {// 该渠道不显示分享
				shareImage.setVisibility(View.GONE);
			} else {
				shareImage.setVisibility(View.VISIBLE);
			}

			sharePanel = new ShareProjectDialog(MarkDetailActivity.this,
					bidDetail);
		} else {
			shareImage.setVisibility(View.GONE);
		}
		// The borrower's own view gets the status-only layout with no invest buttons; other users
		// get the bonus-rate and invest layout.
		if (bidDetail.isBorrower()) {
			showBidStatus();
		} else {
			bindActivityStatus(bidDetail);
		}

		// 费用凭证
		if (bidDetail.isShowLoanVoucher) {
			// The verify row's divider line is shown only when the cost voucher row below it is
			// visible.
			costVoucherView.setVisibility(View.VISIBLE);
			verifyView.setLineVisibility(true);
		} else {
			costVoucherView.setVisibility(View.GONE);
			verifyView.setLineVisibility(false);
		}

		// 社会认证
		if (StringUtil.isEmpty(bidDetail.loanTypeDesc)) {

			socialAuthText.setVisibility(View.GONE);

		} else {

			socialAuthText.setVisibility(View.VISIBLE);
			socialAuthText.setText(bidDetail.loanTypeDesc);

		}

		if (!TextUtils.isEmpty(bidDetail.provider)) {
			providerView.setVisibility(View.VISIBLE);
			String providerText = "标的由" + bidDetail.provider + "推荐";
			this.providerText.setText(providerText);
			// Project types 11 and 12 show an arrow and a remote logo using a separate display
			// config, so the avatar config set in init stays unchanged; gotoProviderInfo also only
			// navigates for these two types.
			if (isMarkProjectType(bidDetail.projectType)) {
				providerArrow.setVisibility(View.VISIBLE);
				BitmapDisplayConfig providerImageConfig = imageLoader
						.loadDefautConfig();
				// 初始化图片显示配置，带圆角
				providerImageConfig.setCornerPx(6);
				// 设置加载失败的图片
				providerImageConfig
						.setLoadfailBitmapRes(R.drawable.icon_company_logo);
				providerImageConfig
						.setLoadingBitmapRes(R.drawable.icon_company_logo);
				imageLoader.displayThumbnail(providerIcon,
						bidDetail.providerLogo, providerImageConfig);
			} else {
				providerArrow.setVisibility(View.GONE);
				providerIcon.setImageResource(R.drawable.icon_mark_office);
			}
		} else {
			providerView.setVisibility(View.GONE);
		}

		// 该借款类型不显示项目信息
		if (bidDetail.loanType == 9) {
			projectInfoView.setVisibility(View.GONE);
		} else {
			projectInfoView.setVisibility(View.VISIBLE);
		}

		// 剩余时间
		if (this.bidDetail.status == 2 && this.bidDetail.subStatus == 200
				&& this.bidDetail.remainingAmount > 0) {
			if (bidDetail.remainingTime > 0) {
				countDownText.setVisibility(View.VISIBLE);
				startCountDown(bidDetail.remainingTime / 1000);
			} else {
				countDownText.setVisibility(View.GONE);
			}
		} else {
			countDownText.setVisibility(View.GONE);
		}
		
		//上报标的信息
        DataPointHelper.reportBidDetail(this.bidDetail);
	}

	/**
	 * Used when the viewer is the borrower: hides the invest buttons and the bonus tip, and shows
	 * a plain "%" after the rate.
	 */
	public void showBidStatus() {
		findViewById(R.id.layoutButtons).setVisibility(View.GONE);
		rateTipText.setVisibility(View.GONE);
		rateText.setSimple2Text("%");
		String tipString = ValuesUtil.getStatusString(bidDetail.status,
				bidDetail.subStatus);
		if (bidDetail.status == 2 && bidDetail.subStatus == 200) {
			if (this.bidDetail.remainingAmount > 0) {
				progressView.setContentTextSize2(12);
				progressView.setContentText2("可投");
				progressView.setContentTextColor1(R.color.color_FF6040);
				progressView.setContentTextColor2(R.color.color_FF6040);
				progressView.stopAnim();

				// Remaining and contract amounts are cast to int before InvestProgressUtil
				// computes the fill level.
				progressView.setProgress(InvestProgressUtil.calcProgress(
						(int) bidDetail.remainingAmount,
						(int) bidDetail.contractAmount));
				String text = FormatUtil.formatAmount(bidDetail.remainingAmount);
				// Amounts below 10000 get the "元" unit; larger amounts are shown as formatAmount
				// returns them.
				if (bidDetail.remainingAmount < 10000) {
					text += "元";
				}
				progressView.getmTextView1().setText(text);
			} else {
				progressView.showStatus(
						R.drawable.circle_status_yiwancheng, "已抢光",
						R.color.color_B8BDD2, null, 0);
			}
		} else {
			// Any state other than open shows the status text from ValuesUtil; status 5 also hides
			// the repayment, guarantee and invest-record rows.
			progressView.showStatus(
					R.drawable.circle_status_yiwancheng, tipString,
					R.color.color_B8BDD2, null, 0);
			if (bidDetail.status == 5) {
				incomeWayView.setVisibility(View.GONE);
				guaranteeWayView.setVisibility(View.GONE);
				investView.setVisibility(View.GONE);
			}
		}
	}

	public void bindActivityStatus(BidDetailBean bidDetail) {

		// 活动加息
		if (!StringUtil.isEmpty(bidDetail.activityTitle)) {
			rateTipText.setVisibility(View.VISIBLE);
			rateTipText.setText(bidDetail.activityTitle);
		} else {
			rateTipText.setVisibility(View.GONE);
		}
		// A bonus of 0.01 gives the suffix "%+1%", shown after the base rate.
		if (bidDetail.activityAddInerest > 0.0000001)
			rateText.setSimple2Text("%+" + FormatUtil.formatDoubleDeleteUselessZero(bidDetail.activityAddInerest*100) + "%");
		else
			rateText.setSimple2Text("%");
		
		if (this.bidDetail.status == 2 && this.bidDetail.subStatus == 200) {
			if (this.bidDetail.remainingAmount > 0) {
				progressView.setContentTextSize2(12);
				progressView.setContentText2("可投");
				progressView.setContentTextColor1(R.color.color_FF6040);
				progressView.setContentTextColor2(R.color.color_FF6040);
				progressView.stopAnim();
				progressView.setProgress(InvestProgressUtil.calcProgress(
						(int) this.bidDetail.remainingAmount,
						(int) this.bidDetail.contractAmount));
				String text = FormatUtil.formatAmount(this.bidDetail.remainingAmount);
				if (this.bidDetail.remainingAmount < 10000) {
					text += "元";
				}
				progressView.getmTextView1().setText(text);
			} else {
				progressView.showStatus(
						R.drawable.circle_status_yiwancheng, "已抢光",
						R.color.color_B8BDD2, null, 0);
			}
		} else if (this.bidDetail.status == 5) {
			progressView.showStatus(
					R.drawable.circle_status_yiwancheng, "已流标",
					R.color.color_B8BDD2, null, 0);
			incomeWayView.setVisibility(View.GONE);
			guaranteeWayView.setVisibility(View.GONE);
			investView.setVisibility(View.GONE);
		} else {
			progressView.showStatus(
					R.drawable.circle_status_yiwancheng, "已抢光",
					R.color.color_B8BDD2, null, 0);
		}

		// 如果是智能投资或已流标，隐藏掉投资按钮
		if (bidDetail.isIntelligentInvestment || bidDetail.status == 5) {
			findViewById(R.id.layoutButtons).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layoutButtons).setVisibility(View.VISIBLE);
		}

		// 逾期统计
		if (this.bidDetail.popUpWindows) {
			String tip = getString(R.string.format_invest_no_repay,
					this.bidDetail.investingCount, this.bidDetail.expireTime);
			DialogUtil.showTipsDialog(this, null, tip,getString(R.string.dialog_bn_ok),null);
		}
	}

	@Override
	public void onBackPressed() {
		// Once a listing has been loaded, back simply finishes this screen instead of using the
		// base class behaviour.
		if (bidDetail != null) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			invest();
			break;
		case R.id.btnBack:
			// Returns the starting intent with a cancelled result before closing.
			this.setResult(RESULT_CANCELED, getIntent());
			this.finish();
			break;
		case R.id.view_project_info:
			gotoProjectIntro();
			// 上报
			PointTracker.track("普通标详情-项目介绍", "2", null);
			break;
		case R.id.view_loan_info:
			gotoLoanInfo();
			// Only borrower types 2 and 1 are tracked; the navigation itself happens for any
			// loaded listing.
			if (bidDetail != null) {
				if (bidDetail.borrowerType == 2) {
					PointTracker.track("普通标详情-借款企业信息", "2",
							null);
				} else if (bidDetail.borrowerType == 1) {
					PointTracker.track("普通标详情-借款人信息", "2",
							null);
				}
			}

			break;
		case R.id.view_verify:
			gotoAuditReport();
			// 上报
			PointTracker.track("普通标详情-审核报告", "2", null);
			break;
		case R.id.view_cost_voucher:
			gotoCostVoucher();
			break;
		case R.id.view_income_way:
			gotoRepaymentPlan();
			// 上报
			PointTracker.track("普通标详情-还款方式", "2", null);
			break;
		case R.id.view_guarantee_way:
			gotoGuaranteeWay();
			// 上报
			PointTracker.track("普通标详情-担保方式", "2", null);
			break;
		case R.id.view_invest:
			gotoInvestRecord();
			// 上报
			PointTracker.track("普通标详情-投资记录", "2", null);
			break;
		case R.id.h_bid_provider_view:
			gotoProviderInfo();
			break;
		case R.id.right_img_2:
			gotoCommonProblem();
			// 上报
			PointTracker.track("普通标详情-常见问题", "2", null);
			break;
		case R.id.right_img_1:
			share();
			// 上报
			PointTracker.track("普通标详情-分享", "2", null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onReloadData() {
		// Clearing the flag makes loadData use the full-page loading state again.
		dataLoaded = false;
		loadData();
	}

	/**
	 * Only sets the label; invest() decides what a press does. Checks run in order: status 5, then
	 * no remaining amount, then the open state; a logged-out user sees "登录".
	 */
	public void updateInvestButton() {
		if (isBusinessLogin()) {
			if (bidDetail != null) {
				if (bidDetail.status == 5) {
					submitButton.setText("已流标，投资其他标");
					return;
				}
				if (bidDetail.remainingAmount <= 0) {
					submitButton.setText("已抢光，投资其他标");
					return;
				}
				if (bidDetail.status == 2 && bidDetail.subStatus == 200) {
					// An open listing reads "追加投资" when isAdditionalInvestment is true, otherwise
					// "立即投资".
					if (bidDetail.isAdditionalInvestment()) {
						submitButton.setText("追加投资");
					} else {
						submitButton.setText("立即投资");
					}
				} else {
					submitButton.setText("已抢光，投资其他标");
				}
			}
		} else {
			submitButton.setText("登录");
		}
	}

	private void gotoCostVoucher() {
		if (isBusinessLogin()) {
			// 去费用凭证界面
			Intent intent = new Intent(this, CostVoucherUploadActivity.class);
			// Both ids are passed as strings.
			intent.putExtra("projectId", bidDetail.projectId + "");
			intent.putExtra("BorrowerUserId", bidDetail.userId + "");
			startActivity(intent);
		} else {
			gotoLogin();
		}
	}

	private void gotoProjectIntro() {
		Intent intent = new Intent(context, ProjectIntroducationActivity.class);
		Bundle bundle = new Bundle();
		// The product readme text travels under the key "intentLoanTerm".
		bundle.putString("intentLoanTerm", bidDetail.productReadme);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void invest() {
		if (isBusinessLogin()) {

			// Before a listing loads, a press does nothing; a listing that is not open or has no
			// money left closes this screen.
			if (bidDetail == null) {
				return;
			} else if (bidDetail.remainingAmount <= 0
					|| bidDetail.status != 2 || bidDetail.subStatus != 200) {
				finish();
				return;
			}

			showProgress(null);
			// Disabling the button stops repeated precondition requests; onHandBack and
			// onException for code 13038 enable it again.
			setSubmitEnabled(false);
			investPresenter.getPreconditionType(mProjectId);

			// 上报
			PointTracker.track("普通标详情-立即投资", "2", null);
		} else {
			gotoLogin();
		}
	}

	/**
	 * Checks run in this order, and only the first failing one acts: account opened, risk
	 * evaluation done, server prompt, forbid list (first entry's text), then a zero remaining
	 * investable amount; only when all pass does the confirm screen open.
	 */
	private void handlePrecondition(PreconditionBean data) {
		if (!data.isAccountStatusOk()) {
			DepositUtil
					.showDepositOpenAccount(this,
							DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
		} else if (!data.isHadEvaluate()) {
			showRiskEvaluationDialog();
		} else if (data.isPrompt() && !TextUtils.isEmpty(data.prompt)) {
			DialogUtil.showTipsDialog(this, null, data.prompt,getString(R.string.dialog_bn_ok),null);
		} else if (data.userForbidList != null && data.userForbidList.size() > 0) {
			showToast(data.userForbidList.get(0).desc);
		} else if (data.surplusCanInvestAmount == 0) {
			// Levels 1 and 2 get a dialog whose confirm opens the risk test; level 3 gets a notice
			// only; any other level shows nothing.
			switch (data.evaluateLevel) {
			case 1:// 保守型
			case 2:// 稳健型
				String riskType = data.evaluateLevel == 1 ? "保守型" : "稳健型";
				DialogUtil.showDialogTips(
						MarkDetailActivity.this,
						"你的风险类型为【"
								+ riskType
								+ "】，当前投资金额已达该风险类型投资上限，可提升风险类型后进行投资。",
						"确定", new DialogUtil.OnConfirmListener() {
							@Override
							public void confirm(String money) {
								changeView(RiskTestActivity.class);
							}
						});
				break;
			case 3:// 积极型
				DialogUtil.showDialogSimpleTips(
						MarkDetailActivity.this,
						"你的风险类型为【积极型】，当前投资金额已达该风险类型投资上限，暂不可投资。",
						"我已了解");
				break;
			default:
				break;
			}

		} else {
			// The confirm screen gets both the listing and the precondition data, and slides in
			// from the bottom.
			UIHelper.uiMarkDetailConfirm(context, bidDetail, data);
			overridePendingTransition(R.anim.push_bottom_in, 0);
		}
	}

	private void showRiskEvaluationDialog() {
		// Only the confirm button opens the risk test; cancel and dismiss do nothing.
		DialogUtil.showTwoButtonDialog(this, getString(R.string.risk_evaluation), getString(R.string.risk_evaluation_desc), getString(R.string.cancelBtn),
				getString(R.string.risk_evaluation_atonce), new DialogUtil.OnNewConfirmListener() {
					@Override
					public void confirm(String message) {
						Intent intent = new Intent(context, RiskTestActivity.class);
						startActivity(intent);
					}

					@Override
					public void cancel() {
					}

					@Override
					public void dismissed() {

					}
				});
	}

	private void setSubmitEnabled(boolean enabled) {
		submitButton.setEnabled(enabled);
	}

	private void share() {
        // Status 1 shows a toast instead; the panel exists only when bindBidDetail ran for a
        // logged-in user.
        if (bidDetail != null && bidDetail.status == 1) {
            ToastUtil.showToast("审核状态中的借款标不允许分享");
        } else if (sharePanel != null){
            sharePanel.show();
        }
	}

	/* 跳转用户信息界面 */
	@SuppressWarnings("unused")
	private void gotoUserInfo() {
		if (bidDetail != null
				&& bidDetail.borrowerType == 1) {
			Intent intent = new Intent(context, UserInfoActivity.class);
			intent.putExtra("userId", bidDetail.userId);
			startActivity(intent);
		}
	}

	/* 借款信息 */
	private void gotoLoanInfo() {
		if (bidDetail != null) {
			if (bidDetail.borrowerType == 2) {
				// Company borrowers (type 2) need only the project id; other borrowers also pass
				// user id, project type and loan type.
				UIHelper.uiLoanInfoOfCompany(context, mProjectId);
			} else {
				UIHelper.uiLoanInfoOfPersonal(context, mProjectId,
						bidDetail.userId, bidDetail.projectType,
						bidDetail.loanType);
			}
		}
	}

	private void gotoInvestRecord() {
		// Opens the invest-record list for this project.
		UIHelper.uiInvestRecord(context, 1,
				mProjectId);
	}

	private void gotoRepaymentPlan() {
		if (bidDetail != null) {
			UIHelper.uiBidRepaymentPlan(context, mProjectId,
					bidDetail.repaymentWay);
		}
	}

	private void gotoAuditReport() {
		if (bidDetail != null) {
			UIHelper.goToAuditReportActivity(context,
					bidDetail.borrowerType, bidDetail.userId,
					bidDetail.projectId, bidDetail.projectType,
					bidDetail.provider, bidDetail.loanType);
		}
	}

	private void gotoGuaranteeWay() {
		if (bidDetail != null) {
			UIHelper.uiWeb(context, bidDetail.guaranteeModelH5Url, "担保方式");
		}
	}

	private void gotoProviderInfo() {
		// Only project types 11 and 12, the ones shown with an arrow, lead to the provider info
		// screen.
		if (bidDetail != null && isMarkProjectType(bidDetail.projectType)) {
			UIHelper.uiMarkOrganizeInfo(context, mProjectId);
		}
	}

	private void gotoCommonProblem() {
		// Opens the help page in a web view only when the listing carries its address.
		if (bidDetail != null && !TextUtils.isEmpty(bidDetail.commonProblem)) {
			UIHelper.uiWeb(context, bidDetail.commonProblem, "常见问题");
		}
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results are passed on to the share panel, if one has been built.
		if (sharePanel != null)
			sharePanel.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points at this screen, so a newer screen
		// keeps its reference.
		if (instance == this)
			instance=null;
		// Calls onFinish on the countdown, if one was started.
		if (countDownTimer != null)
			countDownTimer.onFinish();
	}

	private boolean isMarkProjectType(int type) {
		// Types 11 and 12 are the ones with a provider logo and a provider info screen.
		return type == 11
				|| type == 12;
	}

	private void startCountDown(long countDown) {
		if (countDown > 0) {
			// The timer is created only once; later reloads keep the running timer instead of
			// restarting it with the new remaining time.
			if (countDownTimer == null) {
				countDownTimer = new TimeCountDown(countDown,
						new TimeCountDown.OnTimeListener() {

							@Override
							public void onTime(int d, int h, int m, int s) {
								if (countDownText != null) {
									StringBuilder sb = new StringBuilder();
									// Whole days remaining show as "仅剩N天"; under one day the
									// hours, minutes and seconds are formatted by TimeCountDown.
									if (d > 0) {
										sb.append("仅剩" + d + "天");
									} else {
										sb.append(TimeCountDown.formatTime(h,m,s));
									}

									setCountDownText(sb.toString());
								}
							}
						});
				countDownTimer.start();
			}
		} else {
			// Zero or negative input shows all zeros and starts no timer.
			setCountDownText("00:00:00");
		}
	}

	private void setCountDownText(String txt) {
		// Every countdown text gets the "募集倒计时：" prefix.
		countDownText.setText("募集倒计时：" + txt);
	}
}
