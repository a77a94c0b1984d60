/*
 * Shows the detail screen for one loan project, whose id comes from the launching intent. Each
 * onResume runs a detail query, and a successful reply stores the BidDetailBean in bidDetail and
 * binds it to the header views and items. The screen then takes one of two layouts, a borrower
 * layout or an investor layout, and may start a funding countdown. The submit button drives the
 * invest flow: startInvest disables the button and sends a precondition query, and onHandBack
 * passes the reply to handlePrecondition, which shows a blocking dialog or opens the confirm
 * screen. The fields bidDetail, dataLoaded and confirmInvestPending carry state between these
 * steps, and the static instance is set in onCreate and cleared in onDestroy.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.BidDetailBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.constant.CommonConstants;
import com.raldefen.onlinefinance.data_point.BidDataPointRecorder;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.im.ui.activity.helper.ProgressCalculator;
import com.raldefen.onlinefinance.ui.activity.index.bean.LoanStatusText;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.CostVoucherUploadActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.TimeCountDown;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.dialog.ProjectShareDialogUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ItemView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.StyleTextView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.view.WaveProgressView.CustomProgressView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

public class MarkDetailActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.ReloadListener {

    /**
     * Intent extra key for a boolean flag. When the flag is true, the invest flow starts once on
     * its own after the first successful detail load.
     */
    public static final String CONFIRM_INVEST_KEY = "confirmInvest";
    /**
     * Static reference to the live screen. It is set in onCreate and reset to null in onDestroy,
     * so it is null whenever no instance exists.
     */
    public static MarkDetailActivity instance = null;
    /**
     * Filled with bidDetail.repetitionCount. For example, a count of 3 gives "复借3笔". The label is
     * shown only when the count is positive.
     */
    private static final String repeatCountFormat = "复借%d笔";
    private ImageView helperImage;
    private ImageView shareImage;
    /**
     * Created at most once by startCountDown, so later reloads reuse the first timer. onDestroy
     * calls its onFinish.
     */
    private TimeCountDown countDown;
    private ReloadTipsView reloadView;
    private View contentLayout;
    /**
     * Read from the "projectId" extra, and 0 when that extra is absent. The same id is sent with
     * both the detail query and the precondition query, and it is passed to several sub-screens.
     */
    private long mProjectId = 0;
    /**
     * Set from the CONFIRM_INVEST_KEY extra. It is cleared right after the automatic startInvest,
     * so a later reload or resume does not start the invest flow again.
     */
    private boolean confirmInvestPending = false;
    /**
     * The last successfully loaded detail. It stays null until the first successful query, which
     * is why most click handlers check it before reading from it.
     */
    private BidDetailBean bidDetail;
    private ItemView projectInfoItem;
    private ItemView loanInfoItem;
    private ItemView verifyItem;
    private ItemView costVoucherItem;
    private ItemView guaranteeWayItem;
    private ItemView investItem;
    private ProjectRequest detailMediator;
    private InvestApi investMediator;
    /**
     * Shared display settings for the borrower avatar: 6 px rounded corners, with the default
     * avatar drawable shown while loading and on failure.
     */
    private BitmapDisplayConfig bitmapConfig;
    private Button submitButton;
    private ItemView incomeWayItem;
    private FinalBitmap bitmapLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. init reads the intent extras before initView looks up the views, and
        // both request objects exist before onResume calls loadData.
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_mark_detail);
        init();
        initView();
        detailMediator = new ProjectRequest(mediatorName);
        investMediator = new InvestApi(mediatorName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is queried again on every resume, including a return from the confirm, login
        // or risk-test screens. This keeps the remaining amount and the button state in step with
        // the server.
        loadData();
    }

    private void init() {
        Intent intent = getIntent();
        // A missing extra yields project id 0, and the queries are still sent with that id.
        mProjectId = intent.getLongExtra("projectId", 0);
        confirmInvestPending = intent.getBooleanExtra(CONFIRM_INVEST_KEY, false);

        bitmapLoader = FinalBitmap.create(this.context);
        bitmapConfig = bitmapLoader.loadDefautConfig();
        bitmapConfig.setCornerPx(6);
        bitmapConfig.setLoadfailBitmapRes(R.drawable.avater);
        bitmapConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    private void initView() {
        reloadView = (ReloadTipsView) findViewById(R.id.reloadview);
        contentLayout = findViewById(R.id.layout_content);
        reloadView.setOnReloadDataListener(this);
        // mTitleView is inherited from the base activity and is assigned here, before the back
        // callback is attached to it.
        mTitleView = (TitleView) findViewById(R.id.titleView);

        helperImage = (ImageView) findViewById(R.id.right_img_2);
        shareImage = (ImageView) findViewById(R.id.right_img_1);
        helperImage.setImageResource(R.drawable.icon_helper);
        shareImage.setImageResource(R.drawable.icon_share);

        // The share icon stays hidden until bindBidDetail checks the login state and the project
        // status.
        shareImage.setVisibility(View.GONE);
        helperImage.setVisibility(View.VISIBLE);

        avatarView = (CircleImageView) findViewById(R.id.h_avatar);
        nicknameText = (TextView) findViewById(R.id.h_nickname);
        scoreText = (TextView) findViewById(R.id.h_score);
        loanCountText = (TextView) findViewById(R.id.h_loan_count);
        locationText = (TextView) findViewById(R.id.h_location);
        publishDateText = (TextView) findViewById(R.id.h_publish_date);

        timeText = (TextView) findViewById(R.id.h_time);

        loanMoneyText = (TextView) findViewById(R.id.h_loan_money);
        loanSuccessText = (TextView) findViewById(R.id.h_loan_success);
        loanClearedText = (TextView) findViewById(R.id.h_loan_cleared);
        loanOverdueText = (TextView) findViewById(R.id.h_loan_overdue);
        socialAuthText = (TextView) findViewById(R.id.h_social_auth);

        titleText = (TextView) findViewById(R.id.h_title);

        rateText = (StyleTextView) findViewById(R.id.h_rate);
        rateTipText = (TextView) findViewById(R.id.h_rate_tip);
        datelineText = (TextView) findViewById(R.id.h_dateline);
        totalMoneyText = (TextView) findViewById(R.id.h_total_money);

        progressView = (CustomProgressView) findViewById(R.id.h_progress_view);

        bidProviderView = findViewById(R.id.h_bid_provider_view);
        bidProviderIcon = (ImageView) findViewById(R.id.h_bid_provider_icon);
        bidProviderText = (TextView) findViewById(R.id.h_bid_provider_text);
        bidProviderArrow = (ImageView) findViewById(R.id.h_bid_provider_arrow);
        tipView = findViewById(R.id.h_tip_view);

        // These are the starting progress colours. When the project is open and has remaining
        // amount, applyBorrowerView or applyInvestorView replaces them.
        progressView.setWaterColor(R.color.color_EEFDE29E);
        progressView.setContentTextColor1(R.color.color_EBB100);
        progressView.setContentTextColor2(R.color.color_EBB100);
        progressView.setFrameType(0);

        projectInfoItem = (ItemView) findViewById(R.id.view_project_info);
        loanInfoItem = (ItemView) findViewById(R.id.view_loan_info);
        verifyItem = (ItemView) findViewById(R.id.view_verify);
        guaranteeWayItem = (ItemView) findViewById(R.id.view_guarantee_way);
        investItem = (ItemView) findViewById(R.id.view_invest);
        costVoucherItem = (ItemView) findViewById(R.id.view_cost_voucher);
        incomeWayItem = (ItemView) findViewById(R.id.view_income_way);
        submitButton = (Button) findViewById(R.id.submit);

        projectInfoItem.setOnClickListener(this);
        incomeWayItem.setOnClickListener(this);
        helperImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        tipView.setOnClickListener(this);

        loanInfoItem.setOnClickListener(this);
        verifyItem.setOnClickListener(this);
        investItem.setOnClickListener(this);
        costVoucherItem.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        guaranteeWayItem.setOnClickListener(this);
        bidProviderView.setOnClickListener(this);

        // The title-bar back button goes through onBackPressed, so it follows the same finish
        // logic as the hardware back key.
        mTitleView.setOnBackCall(new TitleView.BackCallListener() {

            @Override
            public boolean onBackCall() {
                onBackPressed();
                return true;
            }
        });
    }

    /**
     * Picks one of four display states from two tests: whether the network is up and whether a
     * detail has already been shown. Online it always sends the detail query. Offline it never
     * queries and shows a toast instead.
     */
    private void loadData() {
        boolean available = Tools.isNetWorkAvailable();
        if (available) {
            // After a first successful load, the old content stays visible under a progress
            // overlay. Before that, a full-screen loading view replaces the content.
            if (dataLoaded) {
                reloadView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                showProgress(null);
            } else {
                reloadView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                reloadView.showLoading();
            }
            detailMediator.queryProjectDetail(mProjectId);
        } else {
            // Offline with content already loaded keeps the stale content visible. Offline before
            // any load shows the failed state, whose reload action calls onReloadData.
            dismissProgress();
            if (dataLoaded) {
                reloadView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                reloadView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                reloadView.showLoadFailed();
            }
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object result, int requestCode) {
        // The progress indicator is dismissed before dispatching, so both reply kinds end any
        // overlay that loadData or startInvest showed.
        dismissProgress();
        switch (requestCode) {
            case 19003:
                ResponseInfo responseInfo = (result == null) ? null : (ResponseInfo) result;
                // Only a reply whose data is a BidDetailBean counts as success. A null result,
                // null data or another data type falls through to the failed state.
                if (responseInfo != null && responseInfo.getData() != null && responseInfo.getData() instanceof BidDetailBean) {
                    BidDetailBean data = (BidDetailBean) responseInfo.getData();
                    // The extra activity rate counts only above 1e-7, so near-zero floating values
                    // are treated as no bonus. For example, a yearly rate of 0.08 plus a bonus of
                    // 0.01 gives totalInterestRate 0.09, while a bonus of 0 leaves it at 0.08.
                    if (data.activityAddInerest > 0.0000001) {
                        data.totalInterestRate = (data.yearInterestRate + data.activityAddInerest);
                    } else {
                        data.totalInterestRate = data.yearInterestRate;
                    }
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadView.showLoadSuccess();
                    // dataLoaded becomes true before binding. From now on, loadData and
                    // onException keep the content visible on later refreshes or failures.
                    dataLoaded = true;
                    bindBidDetail(data);
                    updateSubmitText();
                    // The automatic invest runs only after bindBidDetail has set bidDetail,
                    // because startInvest does nothing while bidDetail is null and the user is
                    // logged in.
                    if (confirmInvestPending) {
                        startInvest();
                        confirmInvestPending = false;
                    }
                } else {
                    ToastUtil.showToast("请求失败");
                    dismissProgress();
                    contentLayout.setVisibility(View.GONE);
                    reloadView.showLoadFailed();
                }
                break;
            case 13038:
                // Re-enables the submit button that startInvest disabled, whatever the reply
                // contains.
                setSubmitEnabled(true);
                responseInfo = (result == null) ? null : (ResponseInfo) result;
                if (responseInfo != null && responseInfo.getData() != null && responseInfo.getData() instanceof PreconditionBean) {
                    PreconditionBean data = (PreconditionBean) responseInfo.getData();
                    handlePrecondition(data);
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
        }
    }

    @Override
    public void onException(int requestCode, int what, String errorCode, String errorMessage, String url) {
        dismissProgress();
        if (requestCode == 19003) {
            if (!dataLoaded) {
                contentLayout.setVisibility(View.GONE);
                reloadView.showLoadFailed();
            }
            super.onException(requestCode, what, errorCode, errorMessage, url);
        } else if (requestCode == 13038) {
            setSubmitEnabled(true);
            if ("TRD30002".equals(errorCode) && !TextUtils.isEmpty(errorMessage)) {
                DialogUtil.showTipsDialog(this, null, errorMessage, getString(R.string.dialog_bn_ok), null);
            } else {
                super.onException(requestCode, what, errorCode, errorMessage, url);
            }
        }
    }

    /**
     * Header and provider-row views, all assigned in initView before any data is bound.
     */
    private ImageView bidProviderIcon;
    private TextView bidProviderText;
    private View bidProviderView;
    private CircleImageView avatarView;
    private TextView titleText;
    private StyleTextView rateText;
    private TextView nicknameText;
    private TextView scoreText;
    private TextView timeText;
    private TextView loanMoneyText;
    private TextView loanSuccessText;
    private TextView loanClearedText;
    private TextView loanOverdueText;
    private TextView socialAuthText;
    private TextView datelineText;
    private TextView totalMoneyText;
    private CustomProgressView progressView;
    private TextView loanCountText;
    private TextView locationText;
    private TextView publishDateText;
    private TextView rateTipText;
    private ImageView bidProviderArrow;
    private View tipView;
    /**
     * False until the first successful detail reply. onReloadData resets it to false to force the
     * full-screen loading state.
     */
    private boolean dataLoaded;
    /**
     * Created only for logged-in users in bindBidDetail, and then even when the share icon stays
     * hidden. doShare and onNiWooActivityResult both do nothing while it is null.
     */
    private ProjectShareDialogUtil shareDialog;

    /**
     * Writes every field of the reply into the views. It stores the reply in bidDetail first,
     * because the helper methods it calls read that field.
     */
    private void bindBidDetail(BidDetailBean data) {
        this.bidDetail = data;

        nicknameText.setText(bidDetail.nickName);

        // borrowerType 2 gets the company layout: no score, no gender icon, a fixed company image
        // instead of the loaded avatar, and a company caption on the borrower item.
        if (bidDetail.borrowerType == 2) {
            scoreText.setVisibility(View.GONE);
            nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            loanInfoItem.setCenterText("借款企业信息");
            avatarView.setImageResource(R.drawable.icon_company);
        } else {
            scoreText.setVisibility(View.VISIBLE);
            scoreText.setText(bidDetail.belvoriaScore + "分");
            // A resId of 0 clears the right-hand drawable, so a gender value other than 1 or 2
            // shows no icon.
            int resId = 0;

            if (data.gender == 1) {
                resId = R.drawable.icon_boy;
            } else if (data.gender == 2) {
                resId = R.drawable.icon_girl;
            }

            nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            loanInfoItem.setCenterText("借款人信息");
            bitmapLoader.displayThumbnail(avatarView, bidDetail.headImage, bitmapConfig);
        }

        if (bidDetail.repetitionCount > 0) {
            loanCountText.setVisibility(View.VISIBLE);
            loanCountText.setText(String.format(repeatCountFormat, bidDetail.repetitionCount));
        } else {
            loanCountText.setVisibility(View.GONE);
        }

        // The label is hidden (INVISIBLE, which keeps its space) only when both parts are empty. A
        // null part is replaced by "", so a city "A" with a null area shows "A ".
        if (StringUtil.isEmpty(bidDetail.loanCity) && StringUtil.isEmpty(bidDetail.loanArea)) {
            locationText.setVisibility(View.INVISIBLE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setTextColor(getResources().getColor(R.color.color_ABABAB));
            locationText.setText((bidDetail.loanCity == null ? "" : bidDetail.loanCity) + " "
                    + (bidDetail.loanArea == null ? "" : bidDetail.loanArea));
        }

        // Removes the space before the "发布" or "满标" suffix. For example, "x 发布" becomes "x发布". Any
        // other non-null text is shown as it is.
        if (bidDetail.publishTime != null && bidDetail.publishTime.contains(" 发布")) {
            publishDateText.setText(bidDetail.publishTime.replaceAll(" 发布", "发布"));
        } else if (bidDetail.publishTime != null && bidDetail.publishTime.contains(" 满标")) {
            publishDateText.setText(bidDetail.publishTime.replaceAll(" 满标", "满标"));
        } else if (bidDetail.publishTime == null) {
            publishDateText.setText("");
        } else {
            publishDateText.setText(bidDetail.publishTime);
        }

        loanMoneyText.setText(getString(R.string.format_loan_money_v2, FormatUtil.formatNumberSplitNoPoint(bidDetail.successAmount)));
        loanSuccessText.setText(getString(R.string.format_loan_success_count_v2, bidDetail.successCount));
        loanClearedText.setText(getString(R.string.format_loan_cleared_v2, bidDetail.finishCount));
        loanOverdueText.setText(getString(R.string.format_loan_overdue_v2, bidDetail.overdueCount));

        titleText.setText(bidDetail.loanUsage);
        // The rate arrives as a fraction and is scaled to a percent. For example, 0.085 is
        // formatted from 8.5. The "%" suffix is added separately by the layout methods.
        rateText.setSimple1Text(FormatUtil.formatDoubleDeleteUselessZero(bidDetail.yearInterestRate * 100));

        // deadlineUnit 1 means months and any other value means days. For example, a deadline of
        // 12 with unit 1 shows "12个月".
        datelineText.setText(String.valueOf(bidDetail.deadline) + (bidDetail.deadlineUnit == 1 ? "个月" : "天"));
        totalMoneyText.setText(FormatUtil.formatAmount(bidDetail.contractAmount));

        incomeWayItem.setRightText(CommonConstants.RepayType.repayTypeName(bidDetail.repaymentWay));

        // The investment-record count is shown as "N笔" only when it is positive. Otherwise the
        // right-hand text is hidden.
        if (bidDetail.investmentRecord > 0) {
            investItem.setRightTextVisible(true);
            investItem.setRightText(bidDetail.investmentRecord + "笔");
        } else {
            investItem.setRightTextVisible(false);
        }

        if (OnLineApplication.isBusinessLogin()) {
            // For logged-in users, the share icon is hidden when status is 1 or 5 or when the
            // project carries one specific channel code, and shown otherwise.
            if (bidDetail.status == 1 || bidDetail.status == 5) {
                shareImage.setVisibility(View.GONE);
            } else if ("kaolalicai".equals(bidDetail.channelCode)) {
                shareImage.setVisibility(View.GONE);
            } else {
                shareImage.setVisibility(View.VISIBLE);
            }
            shareDialog = new ProjectShareDialogUtil(this, bidDetail);
        } else {
            shareImage.setVisibility(View.GONE);
        }

        // isBorrower picks which layout method fills the progress circle, the rate suffix and the
        // button bar.
        if (bidDetail.isBorrower()) {
            applyBorrowerView();
        } else {
            applyInvestorView(data);
        }

        // The cost-voucher item and the divider line under the verify item are toggled together,
        // so the list has no stray separator.
        if (data.isShowLoanVoucher) {
            costVoucherItem.setVisibility(View.VISIBLE);
            verifyItem.setLineVisibility(true);
        } else {
            costVoucherItem.setVisibility(View.GONE);
            verifyItem.setLineVisibility(false);
        }

        if (bidDetail.isCreditShow()) {
            socialAuthText.setVisibility(View.VISIBLE);
            socialAuthText.setText(bidDetail.getCreditTextShow());
        } else {
            socialAuthText.setVisibility(View.GONE);
        }

        // The provider row appears only when a provider name is present. For project types 11 and
        // 12, the row shows the provider logo and an arrow, and a click opens the organisation
        // info. Other types show a generic icon with no arrow, and a click does nothing.
        if (!TextUtils.isEmpty(bidDetail.provider)) {
            bidProviderView.
                    setVisibility(View.VISIBLE);
            String providerText = "标的由" + bidDetail.provider + "推荐";
            bidProviderText.setText(providerText);

            if (isCompanyProject(bidDetail.projectType)) {
                bidProviderArrow.setVisibility(View.VISIBLE);
                // A separate config is used here so the company-logo placeholder does not
                // overwrite the avatar placeholder in the shared bitmapConfig.
                BitmapDisplayConfig config = bitmapLoader.loadDefautConfig();
                config.setCornerPx(6);
                config.setLoadfailBitmapRes(R.drawable.icon_company_logo);
                config.setLoadingBitmapRes(R.drawable.icon_company_logo);
                bitmapLoader.displayThumbnail(bidProviderIcon, bidDetail.providerLogo, config);
            } else {
                bidProviderArrow.setVisibility(View.GONE);
                bidProviderIcon.setImageResource(R.drawable.icon_mark_office);
            }
        } else {
            bidProviderView.setVisibility(View.GONE);
        }
        // loanType 9 hides the project-introduction item. Every other loan type shows it.
        if (bidDetail.loanType == 9) {
            projectInfoItem.setVisibility(View.GONE);
        } else {
            projectInfoItem.setVisibility(View.VISIBLE);
        }
        // The countdown appears only while the project is open (status 2, subStatus 200) with both
        // remaining amount and remainingTime positive. The time passed in is remainingTime divided
        // by 1000, so 90000 becomes 90.
        if (bidDetail.status == 2 && bidDetail.subStatus == 200) {
            if (bidDetail.remainingAmount > 0) {
                if (bidDetail.remainingTime > 0) {
                    timeText.setVisibility(View.VISIBLE);
                    startCountDown(bidDetail.remainingTime / 1000);
                } else {
                    timeText.setVisibility(View.GONE);
                }
            } else {
                timeText.setVisibility(View.GONE);
            }
        } else {
            timeText.setVisibility(View.GONE);
        }
        // Records the detail only after all views are bound.
        BidDataPointRecorder.recordBidDetail(bidDetail);
    }

    public void applyBorrowerView() {
        // Borrowers get no invest buttons and no activity-rate tip, and the rate suffix is a plain
        // "%".
        findViewById(R.id.layoutButtons).setVisibility(View.GONE);
        rateTipText.setVisibility(View.GONE);
        rateText.setSimple2Text("%");
        // The status text comes from status and subStatus. It is used only when the project is not
        // open.
        String status = LoanStatusText.getProjectStatusText(bidDetail.status, bidDetail.subStatus);
        // An open project with money left shows the remaining amount in the circle. An open
        // project with nothing left shows the sold-out status.
        if (bidDetail.status == 2 && bidDetail.subStatus == 200) {
            if (bidDetail.remainingAmount > 0) {
                progressView.setContentTextSize2(12);
                progressView.setContentText2("可投(元)");
                progressView.setContentTextColor1(R.color.color_FF6040);
                progressView.setContentTextColor2(R.color.color_FF6040);
                progressView.stopAnim();
                // Both amounts are cast to int before the percentage is computed, so fractions are
                // dropped. For example, 2500.7 remaining of 10000 is passed as 2500 and 10000.
                progressView.setProgress(ProgressCalculator.percent((int) (bidDetail.remainingAmount), (int) bidDetail.contractAmount));
                progressView.getmTextView1().setText(FormatUtil.formatAmount(bidDetail.remainingAmount));
            } else {
                progressView.showStatus(R.drawable.circle_status_yiwancheng,
                        "已抢光", R.color.color_B8BDD2, null, 0);
            }
        } else {
            progressView.showStatus(R.drawable.circle_status_yiwancheng, status, R.color.color_B8BDD2, null, 0);
            // For status 5, the repayment-method, guarantee and investment-record items are
            // hidden.
            if (bidDetail.status == 5) {

                incomeWayItem.setVisibility(View.GONE);
                guaranteeWayItem.setVisibility(View.GONE);
                investItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The investor layout. It shows the activity title and the bonus rate, sets the circle from
     * the remaining amount or a closed status, and decides whether the invest buttons appear.
     */
    public void applyInvestorView(BidDetailBean data) {
        if (!StringUtil.isEmpty(data.activityTitle)) {
            rateTipText.setVisibility(View.VISIBLE);
            rateTipText.setText(data.activityTitle);
        } else {
            rateTipText.setVisibility(View.GONE);
        }

        // The bonus is appended to the suffix using the same 1e-7 threshold as onHandBack. For
        // example, a bonus of 0.01 gives "%+1%".
        if (data.activityAddInerest > 0.0000001) {
            rateText.setSimple2Text("%" + "+" + FormatUtil.formatDoubleDeleteUselessZero(data.activityAddInerest * 100) + "%");
        } else {
            rateText.setSimple2Text("%");
        }
        if (bidDetail.status == 2 && bidDetail.subStatus == 200) {
            if (bidDetail.remainingAmount > 0) {
                progressView.setContentTextSize2(12);
                progressView.setContentText2("可投(元)");
                progressView.setContentTextColor1(R.color.color_FF6040);
                progressView.setContentTextColor2(R.color.color_FF6040);
                progressView.stopAnim();
                progressView.setProgress(ProgressCalculator.percent((int) (bidDetail.remainingAmount), (int) bidDetail.contractAmount));
                progressView.getmTextView1().setText(FormatUtil.formatAmount(bidDetail.remainingAmount));
            } else {
                progressView.showStatus(R.drawable.circle_status_yiwancheng,
                        "已抢光", R.color.color_B8BDD2, null, 0);
            }
        } else {
            // A closed project with status 5 gets its own label and hides three items. Every other
            // closed status gets the sold-out label.
            if (bidDetail.status == 5) {
                progressView.showStatus(R.drawable.circle_status_yiwancheng,
                        "已流标", R.color.color_B8BDD2, null, 0);
                incomeWayItem.setVisibility(View.GONE);
                guaranteeWayItem.setVisibility(View.GONE);
                investItem.setVisibility(View.GONE);
            } else {
                progressView.showStatus(R.drawable.circle_status_yiwancheng,
                        "已抢光", R.color.color_B8BDD2, null, 0);
            }
        }

        // The invest button bar shows only when the project is not an intelligent investment and
        // status is not 5.
        if (!data.isIntelligentInvestment && data.status != 5) {
            findViewById(R.id.layoutButtons).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layoutButtons).setVisibility(View.GONE);
        }

        // 针对未还款的人展示弹窗提示
        if (bidDetail.popUpWindows) {
            // The message is filled with investingCount and expireTime from the detail. The dialog
            // has only an OK button.
            String msg = getString(R.string.format_invest_no_repay, bidDetail.investingCount, bidDetail.expireTime);
            DialogUtil.showTipsDialog(this, null, msg, getString(R.string.dialog_bn_ok), null);
        }
    }

    @Override
    public void onBackPressed() {
        // Once a detail has loaded, back finishes this screen directly. Before that, the base back
        // handling runs.
        if (bidDetail != null) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. For the items that are tracked, the tracking event is recorded
        // after the target screen is opened.
        switch (v.getId()) {
            case R.id.submit:
                startInvest();
                break;
            case R.id.btnBack:
                Intent i = this.getIntent();
                setResult(RESULT_CANCELED, i);
                this.finish();
                break;
            case R.id.view_project_info:
                openProjectIntro();
                DataPointTracker.trackEvent("普通标详情-项目介绍", "2", null);
                break;
            case R.id.view_loan_info:
                openLoanInfo();
                // The loan-info click is tracked only for borrowerType 2 or 1, each under its own
                // event name. Any other type opens the screen but records no event.
                if (bidDetail != null) {
                    if (bidDetail.borrowerType == 2) {
                        DataPointTracker.trackEvent("普通标详情-借款企业信息", "2", null);
                    } else if (bidDetail.borrowerType == 1) {
                        DataPointTracker.trackEvent("普通标详情-借款人信息", "2", null);
                    }
                }
                break;
            case R.id.view_verify:
                openAuditReport();
                DataPointTracker.trackEvent("普通标详情-审核报告", "2", null);
                break;
            case R.id.view_cost_voucher:
                openCostVoucherUpload();
                break;
            case R.id.view_income_way:
                openRepaymentPlan();
                DataPointTracker.trackEvent("普通标详情-还款方式", "2", null);
                break;
            case R.id.view_guarantee_way:
                openGuaranteeWay();
                DataPointTracker.trackEvent("普通标详情-担保方式", "2", null);
                break;
            case R.id.view_invest:
                openInvestRecord();
                DataPointTracker.trackEvent("普通标详情-投资记录", "2", null);
                break;
            case R.id.h_bid_provider_view:
                openOrganizeInfo();
                break;
            case R.id.right_img_2:
                openCommonProblem();
                DataPointTracker.trackEvent("普通标详情-常见问题", "2", null);
                break;
            case R.id.right_img_1:
                doShare();
                DataPointTracker.trackEvent("普通标详情-分享", "2", null);
                break;
        }
    }

    @Override
    public void onReloadData() {
        // Resetting dataLoaded makes loadData show the full-screen loading view instead of the
        // overlay.
        dataLoaded = false;
        loadData();
    }

    /**
     * The label follows the same branches as startInvest. Logged out shows a login label. Status 5
     * has its own label. A project that is not open, or has no remaining amount, shows the
     * sold-out label. Otherwise the label is invest now or additional invest. For example, status
     * 2, subStatus 200 and remaining 0 gives the sold-out label. While logged in with no detail
     * yet, the label is left unchanged.
     */
    public void updateSubmitText() {
        if (!isBusinessLogin()) {
            submitButton.setText("登录");
        } else if (bidDetail != null) {
            if (bidDetail.status == 5) {
                submitButton.setText("已流标，投资其他标");
            } else if (bidDetail.remainingAmount <= 0 || !(bidDetail.status == 2 && bidDetail.subStatus == 200)) {
                submitButton.setText("已抢光，投资其他标");
            } else {
                if (bidDetail.isAdditionalInvestment()) {
                    submitButton.setText("追加投资");
                } else {
                    submitButton.setText("立即投资");
                }
            }
        }
    }

    private void openCostVoucherUpload() {
        if (isBusinessLogin()) {
            Intent intent = new Intent(this, CostVoucherUploadActivity.class);
            // Both ids are sent as strings, built by prefixing an empty string.
            intent.putExtra("projectId", "" + bidDetail.projectId);
            intent.putExtra("BorrowerUserId", "" + bidDetail.userId);
            startActivity(intent);
        } else {
            gotoLogin();
        }
    }

    private void openProjectIntro() {
        Intent i = new Intent(context, ProjectIntroducationActivity.class);
        Bundle b = new Bundle();
        // The project's loanType is passed under the "intentLoanTerm" key.
        b.putInt("intentLoanTerm", bidDetail.loanType);
        i.putExtras(b);
        startActivity(i);
    }

    /**
     * Without login, it records an event and opens login. A project that is closed or has no
     * remaining amount opens the bid list instead. Otherwise it disables submit and sends the
     * precondition query, and onHandBack or onException enables submit again. While logged in with
     * a null bidDetail, it does nothing.
     */
    private void startInvest() {
        if (!isBusinessLogin()) {
            reportPageEvent(R.string.pd_click_idi_detail_login);
            gotoLogin();
        } else if (bidDetail != null) {
            if (bidDetail.remainingAmount <= 0 || !(bidDetail.status == 2 && bidDetail.subStatus == 200)) {
                reportPageEvent(R.string.pd_click_idi_loan_invest_other_bid);
                changeView(InvestListNewActivity.class);
            } else {
                if (bidDetail.isAdditionalInvestment()) {
                    reportPageEvent(R.string.pd_click_idi_loan_append_invest);
                } else {
                    reportPageEvent(R.string.pd_click_idi_invest_now);
                }
                showProgress(null);
                setSubmitEnabled(false);
                investMediator.getPreconditionType(mProjectId);
                DataPointTracker.trackEvent("普通标详情-立即投资", "2", null);
            }
        }
    }

    /**
     * The checks run in order and the first one that matches wins: account not open, risk test not
     * done, a non-empty prompt, any forbid entry (only the first description is shown), then zero
     * remaining investable amount. If none matches, the confirm screen opens with a bottom
     * slide-in animation.
     */
    private void handlePrecondition(PreconditionBean data) {
        if (!data.isAccountStatusOk()) {
            DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
        } else if (!data.isHadEvaluate()) {
            showRiskEvaluationDialog();
        } else if (data.isPrompt() && !TextUtils.isEmpty(data.prompt)) {
            DialogUtil.showTipsDialog(this, null, data.prompt, getString(R.string.dialog_bn_ok), null);
        } else if (data.userForbidList != null && data.userForbidList.size() > 0) {
            showToast(data.userForbidList.get(0).desc);
        } else if (data.surplusCanInvestAmount == 0) {
            // With zero remaining investable amount, levels 1 and 2 get a dialog whose confirm
            // opens the risk test. Level 3 gets a notice only. Any other level shows nothing.
            switch (data.evaluateLevel) {
                case 1:
                case 2:
                    // Level 1 maps to the conservative label and level 2 to the steady label,
                    // inside the same limit-reached message.
                    String risk_type = (data.evaluateLevel == 1) ? "保守型" : "稳健型";
                    String msg = "你的风险类型为【" + risk_type + "】，当前投资金额已达该风险类型投资上限，可提升风险类型后进行投资。";
                    DialogUtil.showDialogTips(this, msg, "确定", new DialogUtil.OnConfirmListener() {

                        @Override
                        public void confirm(String object) {
                            changeView(RiskTestActivity.class);
                        }
                    });
                    break;
                case 3:
                    msg = "你的风险类型为【积极型】，当前投资金额已达该风险类型投资上限，暂不可投资。";
                    DialogUtil.showDialogSimpleTips(this, msg, "我已了解");
                    break;
            }
        } else {
            UIHelper.uiMarkDetailConfirm(context, bidDetail, data);
            this.overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    private void showRiskEvaluationDialog() {
        // Only the confirm button opens the risk test. Cancel and dismiss do nothing, and the user
        // stays on this screen.
        DialogUtil.showTwoButtonDialog(this, getString(R.string.risk_evaluation), getString(R.string.risk_evaluation_desc),
                getString(R.string.cancelBtn), getString(R.string.risk_evaluation_atonce), new DialogUtil.OnNewConfirmListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm(String data) {
                        Intent intent = new Intent(context, RiskTestActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void dismissed() {
                    }
                });
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    private void doShare() {
        // Status 1 is blocked with a toast. Otherwise sharing happens only when shareDialog
        // exists, which means the user was logged in when the detail was bound.
        if (bidDetail != null && bidDetail.status == 1) {
            ToastUtil.showToast("审核状态中的借款标不允许分享");
        } else if (shareDialog != null) {
            shareDialog.shareProject();
        }
    }

    private void openBorrowerInfo() {
        // Opens the user-info screen only for borrowerType 1, passing the borrower's userId.
        if (bidDetail != null && bidDetail.borrowerType == 1) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("userId", bidDetail.userId);
            startActivity(intent);
        }
    }

    private void openLoanInfo() {
        if (bidDetail != null) {
            // borrowerType 2 opens the company info with the project id. Any other type opens the
            // personal info, which also takes userId and projectType.
            if (bidDetail.borrowerType == 2) {
                UIHelper.uiLoanInfoOfCompany(context, mProjectId);
            } else {
                UIHelper.uiLoanInfoOfPersonal(context, mProjectId, bidDetail.userId, bidDetail.projectType);
            }
        }
    }

    private void openInvestRecord() {
        // Opens the investment-record list for this project, with 1 as the fixed first argument.
        UIHelper.uiInvestRecord(context, 1, mProjectId);
    }

    private void openRepaymentPlan() {
        if (bidDetail != null) {
            UIHelper.uiBidRepaymentPlan(context, mProjectId, bidDetail.repaymentWay);
        }
    }

    private void openAuditReport() {
        if (bidDetail != null) {
            UIHelper.goToAuditReportActivity(context, bidDetail.borrowerType, bidDetail.userId, bidDetail.projectId,
                    bidDetail.projectType, bidDetail.provider);
        }
    }

    private void openGuaranteeWay() {
        if (bidDetail != null) {
            // Opens the guarantee-model H5 page in the web screen, titled with the guarantee
            // caption.
            UIHelper.uiWeb(context, bidDetail.guaranteeModelH5Url, "担保方式");
        }
    }

    private void openOrganizeInfo() {
        // Only project types 11 and 12 navigate, which matches the rows where bindBidDetail shows
        // the arrow.
        if (bidDetail != null && isCompanyProject(bidDetail.projectType)) {
            UIHelper.uiMarkOrganizeInfo(context, mProjectId);
        }
    }

    private void openCommonProblem() {
        // Opens the FAQ page only when its URL is non-empty.
        if (bidDetail != null && !TextUtils.isEmpty(bidDetail.commonProblem)) {
            UIHelper.uiWeb(context, bidDetail.commonProblem, "常见问题");
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go only to the share dialog. If shareDialog is null, results are
        // ignored.
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference. The countdown timer, if one was created, gets an onFinish
        // call.
        instance = null;
        if (countDown != null) {
            countDown.onFinish();
        }
    }

    @Override
    protected String getPointingPageNo() {
        // Page identifier that the base activity uses for tracking.
        return getString(R.string.pd_page_invest_detail_info);
    }

    private void reportPageEvent(int nameRes) {
        // Records a click with a fixed category and page. Only the event name changes, taken from
        // the given string resource.
        OnLineApplication.getPointingControl().trackClick(getString(R.string.pd_category_fast_loan), "",
                getString(nameRes), getString(R.string.pd_page_invest_detail_info), 0);
    }

    // Project types 11 and 12 are recommended by a partner organization
    private boolean isCompanyProject(int projectType) {
        return projectType == 11
                || projectType == 12;
    }

    private void startCountDown(long time) {
        // A timer is created only on the first positive call. Later calls with a positive time,
        // such as those from reloads, are ignored, and the first timer keeps running. A
        // non-positive time just writes a zero countdown.
        if (time > 0) {
            if (countDown == null) {
                countDown = new TimeCountDown(time, new TimeCountDown.OnTimeListener() {
                    @Override
                    public void onTime(int day, int hour, int minute, int second) {
                        if (timeText != null) {
                            StringBuilder sBuilder = new StringBuilder();
                            // With at least one full day left, only the day count is shown, for
                            // example "仅剩2天". Below one day, the time is shown as hours, minutes
                            // and seconds.
                            if (day > 0) {
                                sBuilder.append("仅剩" + day + "天");
                            } else {
                                sBuilder.append(TimeCountDown.formatTime(hour, minute, second));
                            }
                            setCountDownText(sBuilder.toString());
                        }
                    }
                });
                countDown.start();
            }
        } else {
            setCountDownText("00:00:00");
        }
    }

    private void setCountDownText(String time) {
        // Every countdown text, including the zero case, gets the same funding-countdown prefix.
        timeText.setText("募集倒计时：" + time);
    }

}
