/*
 * Shows one debt-transfer listing and drives the flow for investing in it. onCreate reads the
 * detail id and seller id from the intent and asks the presenter once for the transfer notice.
 * Every onResume reloads the detail, and the results come back through onHandBack, keyed by
 * command id. showDebtDetail fills the views, starts the countdown and decides whether the submit
 * button is enabled. A tap on submit sends a precondition check, and handleInvestCheck then picks
 * exactly one next step: account opening, risk test, a prompt, a limit dialog, a top-up dialog or
 * the confirm screen.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.DebtDetailBean;
import com.raldefen.onlinefinance.bean.loan.DebtInvestCheckBean;
import com.raldefen.onlinefinance.bean.loan.DebtNotifyBean;
import com.raldefen.onlinefinance.constant.LoanConstants;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.ui.dialog.MyTextListDialog;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.TimeCountDown;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.StyleTextView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 债权转让详情
 */
public class DebtDetailActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {
    /**
     * Intent extra key for the listing id; init reads it as a long and falls back to 0 when it is
     * absent.
     */
    public static final String EXTRA_DETAIL_ID = "detailId";
    /**
     * Intent extra key for the seller id; the same value is sent with both the detail query and
     * the invest precondition check.
     */
    public static final String EXTRA_SALE_USER_ID = "saleUserId";
    /**
     * Static handle to the live screen; onCreate sets it, and onDestroy clears it only while it
     * still points at this instance, so destroying an older copy never clears a newer one.
     */
    public static DebtDetailActivity instance = null;
    /**
     * Request code for the top-up screen, matched again in onNiWooActivityResult.
     */
    private static final int REQUEST_RECHARGE = 0x66;
    /**
     * Full-page loading/failed view, shown instead of contentView until the first detail load
     * succeeds.
     */
    private ReloadTipsView reloadView;
    private View contentView;

    // debt
    private ImageView rightImage;
    private CircleImageView avatarView;
    private TextView nicknameText;
    private TextView scoreText;
    private TextView timeText;
    private StyleTextView rateText;
    private StyleTextView deadlineText;
    private View productView;
    private TextView repaymentWayText;
    private TextView repaymentText;
    private TextView makeOverText;
    private TextView bidTypeText;
    private View bidDetailView;
    private StyleTextView introWayText;
    private StyleTextView debtMoneyText;
    private Button submitButton;
    /**
     * Created on the first positive countdown only; later calls to startCountDown reuse it and do
     * not restart it with a new time.
     */
    private TimeCountDown countDownTimer;
    /**
     * The avatar config rounds its corners and falls back to a person icon; the company config
     * falls back to a company icon. showDebtDetail picks one by borrowerType.
     */
    private BitmapDisplayConfig avatarConfig, companyConfig;
    private FinalBitmap bitmapLoader;

    // data
    private ProjectRequest presenter;

    private long detailId;
    private String saleUserId;
    /**
     * Detail currently on screen; it stays null until the first successful load, and most click
     * handlers do nothing while it is null.
     */
    private DebtDetailBean debtDetail;
    /**
     * Notice contents from the notify response, which can arrive before or after the detail; the
     * condition dialog and the product intro read it.
     */
    private DebtNotifyBean debtNotify;
    /**
     * True after any successful detail load; it selects how loadData shows progress, and
     * onReloadClicked resets it.
     */
    private boolean dataLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so other code can reach this screen as soon as it exists.
        instance = this;
        setContentView(R.layout.activity_debt_detail);
        init();
        initView();

        // 分析点
        PointTracker.track("债权转让详情页面", "1", null);
    }

    private void init() {
        // mediatorName comes from the base activity; responses to requests sent through this
        // presenter return via onHandBack and onException.
        presenter = new ProjectRequest(mediatorName);
        bitmapLoader = FinalBitmap.create(context);
        avatarConfig = bitmapLoader.loadDefautConfig();
        avatarConfig.setCornerPx(6);
        avatarConfig.setLoadfailBitmapRes(R.drawable.avater);
        avatarConfig.setLoadingBitmapRes(R.drawable.avater);
        companyConfig = bitmapLoader.loadDefautConfig();
        companyConfig.setLoadingBitmapRes(R.drawable.icon_company);
        companyConfig.setLoadfailBitmapRes(R.drawable.icon_company);
        Intent intent = getIntent();
        detailId = intent.getLongExtra(EXTRA_DETAIL_ID, 0);
        saleUserId = intent.getStringExtra(EXTRA_SALE_USER_ID);
        // Sent once per creation, unlike the detail query, which repeats on every resume.
        presenter.notifyCredit();
    }

    private void initView() {
        reloadView = (ReloadTipsView) findViewById(R.id.reloadview);
        contentView = findViewById(R.id.layout_content);
        reloadView.setOnReloadDataListener(this);

        rightImage = (ImageView) findViewById(R.id.right_img_1);
        rightImage.setImageResource(R.drawable.icon_helper);
        // Stays hidden until a detail has loaded, because its click handler needs the detail's
        // problem URL.
        rightImage.setVisibility(View.GONE);

        avatarView = (CircleImageView) findViewById(R.id.h_avatar);
        nicknameText = (TextView) findViewById(R.id.h_nickname);
        scoreText = (TextView) findViewById(R.id.h_score);
        timeText = (TextView) findViewById(R.id.h_time);

        rateText = (StyleTextView) findViewById(R.id.stv_rate);
        deadlineText = (StyleTextView) findViewById(R.id.stv_dateline);
        productView = findViewById(R.id.product_view);
        repaymentWayText = (TextView) findViewById(R.id.tv_repayment_way);
        repaymentText = (TextView) findViewById(R.id.tv_repayment_text);
        makeOverText = (TextView) findViewById(R.id.tv_make_over);
        bidTypeText = (TextView) findViewById(R.id.bid_type);
        bidDetailView = findViewById(R.id.bid_detail_view);
        introWayText = (StyleTextView) findViewById(R.id.stv_intro_way);
        debtMoneyText = (StyleTextView) findViewById(R.id.debt_money);
        submitButton = (Button) findViewById(R.id.submit);

        rightImage.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        productView.setOnClickListener(this);
        bidDetailView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        repaymentWayText.setOnClickListener(this);
        makeOverText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes status, balance-dependent state and the button after
        // the user returns from login, the risk test, top-up or confirm screens.
        loadData();
    }

    /**
     * Once data has loaded, a reload keeps the old content visible under a progress dialog; before
     * that it uses the full-page loading view. Without network, the page shows either the old
     * content or the failed state, plus a toast.
     */
    private void loadData() {
        if (Tools.isNetWorkAvailable()) {
            if (dataLoaded) {
                reloadView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                showProgress(null);
            } else {
                reloadView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                reloadView.showLoading();
            }
            // Both loading modes send the same query; the response with a DebtDetailBean is
            // handled under 19011.
            presenter.queryDebtDetail(detailId, saleUserId);
        } else {
            // Clears any progress left over from an earlier request, since no request is sent on
            // this path.
            dismissProgress();
            if (dataLoaded) {
                reloadView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            } else {
                reloadView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                reloadView.showLoadFailed();
            }
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object data, int cmdId) {
        dismissProgress();
        ResponseInfo response;
        switch (cmdId) {
            case 19011:
                // A null or non-ResponseInfo payload ends up in the failure branch; the cast
                // itself assumes that any non-null data is a ResponseInfo.
                response = data == null ? null : (ResponseInfo) data;
                if (response != null && response.getData() != null && response.getData() instanceof DebtDetailBean) {
                    DebtDetailBean detail = (DebtDetailBean) response.getData();
                    contentView.setVisibility(View.VISIBLE);
                    reloadView.hideLoading();
                    dataLoaded = true;
                    showDebtDetail(detail);
                } else {
                    ToastUtil.showToast("请求失败");
                    dismissProgress();
                    contentView.setVisibility(View.GONE);
                    reloadView.showLoadFailed();
                }
                break;
            case 19012:
                dismissProgress();
                // Re-enables the button that invest disabled while the check was in flight.
                setSubmitEnabled(true);
                response = data == null ? null : (ResponseInfo) data;
                if (response != null && response.getData() != null && response.getData() instanceof DebtInvestCheckBean) {
                    handleInvestCheck((DebtInvestCheckBean) response.getData());
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
            case 19014:
                response = data == null ? null : (ResponseInfo) data;
                if (response != null && response.getData() != null && response.getData() instanceof DebtNotifyBean) {
                    // Stored without a UI refresh; the notice is only read later, on a click.
                    debtNotify = (DebtNotifyBean) response.getData();
                }
                break;
        }
    }

    @Override
    public void onException(int cmdId, int behavior, String errorCode, String errorMessage, String responseString) {
        dismissProgress();
        super.onException(cmdId, behavior, errorCode, errorMessage, responseString);
        // A failed detail load shows the failed page only before the first success; otherwise the
        // old content stays.
        if (cmdId == 19011) {
            if (!dataLoaded) {
                contentView.setVisibility(View.GONE);
                reloadView.showLoadFailed();
            }
        } else if (cmdId == 19012) {
            // Lets the user retry after a failed precondition check.
            setSubmitEnabled(true);
        }
    }

    private void showDebtDetail(DebtDetailBean detail) {
        rightImage.setVisibility(View.VISIBLE);
        debtDetail = detail;
        // borrowerType 2 uses the company placeholder; every other value uses the person
        // placeholder.
        bitmapLoader.displayThumbnail(avatarView, detail.creditorHeadImage, detail.borrowerType == 2 ? companyConfig : avatarConfig);
        nicknameText.setText(detail.creditorNickName);
        // Gender 1 gets the boy icon and 2 the girl icon; any other value passes 0, which shows no
        // end drawable.
        int drawable = detail.creditorGender == 1 ? R.drawable.icon_boy : detail.creditorGender == 2 ? R.drawable.icon_girl : 0;
        nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        scoreText.setText(detail.creditorBelvoriaScore + "分");
        startCountDown(detail.countDownTime);

        // The rate arrives as a fraction and is scaled to a percent before formatting, so 0.085
        // becomes 8.5.
        rateText.setSimple1Text(FormatUtil.formatDoubleDeleteUselessZero(detail.borrowRate * 100.0));
        // Example: 3 months 10 days shows "3" and "个月10天"; 3 months 0 days shows "3" and "个月"; 0
        // months 20 days shows "20" and "天".
        if (detail.remainingDeadlineMonth > 0) {
            String date = detail.remainingDeadlineDay > 0 ? "个月" + detail.remainingDeadlineDay + "天" : "个月";
            deadlineText.setSimple1Text(String.valueOf(detail.remainingDeadlineMonth));
            deadlineText.setSimple2Text(date);
        } else {
            deadlineText.setSimple1Text(String.valueOf(detail.remainingDeadlineDay));
            deadlineText.setSimple2Text("天");
        }
        bidTypeText.setText("债转标");
        repaymentWayText.setText("还款方式：" + LoanConstants.RepayTypes.getRepayTypeName(detail.repaymentType));
        // endDate is parsed as yyyy-MM-dd and then formatted twice, once as the day of the month
        // and once as the full date.
        repaymentText.setText(getString(R.string.format_debt_income, Tools.formatNumberSplit(detail.interest), DateUtil.formatStr((detail.endDate), "yyyy-MM-dd", "d"),
                DateUtil.formatStr((detail.endDate), "yyyy-MM-dd", "yyyy年M月d日")));
        if (detail.isTransfer()) {
            makeOverText.setVisibility(View.VISIBLE);
        } else {
            makeOverText.setVisibility(View.GONE);
        }
        // 安全资金介绍
        introWayText.setItems(
                new StyleTextView.StyleTextItem(getString(R.string.debt_safe_intro)),
                new StyleTextView.StyleTextItem("了解详情").setTextColor(Color.parseColor("#13ABE8")).setClickableSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Reads the field at click time, so the link follows whichever detail was
                        // loaded last.
                        UIHelper.uiWeb(context, debtDetail.guaranteeModelH5Url, "担保方式");
                    }
                })
        ).build();

        // 折价
        if (detail.offAmount > 0) {
            debtMoneyText.setItems(new StyleTextView.StyleTextItem("转让价格" + Tools.formatNumberSplit(detail.saleAmount) + "元("),
                    new StyleTextView.StyleTextItem("已降" + Tools.formatNumberSplit(detail.offAmount) + "元").setTextColor(Color.parseColor("#FF6040")),
                    new StyleTextView.StyleTextItem(")"))
                    .build();
        } else {
            debtMoneyText.setItems(new StyleTextView.StyleTextItem("转让价格" + Tools.formatNumberSplit(detail.saleAmount) + "元")).build();
        }

        // A user who is not logged in gets an empty id, which the isEmpty checks below keep from
        // matching any listing user.
        String userId = OnLineApplication.getCurrentUser() == null ? "" : OnLineApplication.getCurrentUser().getUserId();
        if (detail.countDownTime > 0) {
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
        }
        // Status 1 is open, but the seller's own listing is disabled. Statuses 2 and 3 disable the
        // button with their own labels. Any other status leaves the button and its text as they
        // were.
        if (detail.status == 1) {
            submitButton.setText("立即投资");
            if (!TextUtils.isEmpty(detail.creditorUserId) && detail.creditorUserId.equals(userId)) {
                setSubmitEnabled(false);
                stopCountDown();
            } else {
                setSubmitEnabled(true);
            }
        } else if (detail.status == 2) {
            setSubmitEnabled(false);
            submitButton.setText("已抢光");
            stopCountDown();
            timeText.setVisibility(View.GONE);
        } else if (detail.status == 3) {
            setSubmitEnabled(false);
            submitButton.setText("已失效");
            stopCountDown();
        }
        // Runs after the status branches, so a viewer who is the borrower always gets a disabled
        // button and a stopped timer, whatever the status.
        if (!TextUtils.isEmpty(userId) && userId.equals(debtDetail.borrowUserId)) {
            setSubmitEnabled(false);
            stopCountDown();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                invest();

                // 分析点
                PointTracker.track("债权转让详情-立即投资", "2", null);
                break;
            case R.id.h_avatar:
                // The avatar and the nickname both open the creditor's profile.
                openCreditorProfile();
                break;
            case R.id.h_nickname:
                openCreditorProfile();
                break;
            case R.id.product_view:
                openProductIntro();
                break;
            case R.id.tv_repayment_way:
                showRepaymentWayDialog();
                break;
            case R.id.tv_make_over:
                showConditionDialog();
                break;
            case R.id.bid_detail_view:
                openBidDetail();
                break;
            case R.id.right_img_1:
                openCommonProblem();
                break;
        }
    }

    /**
     * 打开常见问题
     */
    private void openCommonProblem() {
        if (debtDetail == null || TextUtils.isEmpty(debtDetail.commonProblemUrl)) {
            return;
        }
        UIHelper.uiWeb(context, debtDetail.commonProblemUrl, "常见问题");
    }

    /**
     * 查看债权人资料
     */
    private void openCreditorProfile() {
        if (debtDetail == null) {
            return;
        }
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", debtDetail.creditorUserId);
        startActivity(intent);
    }

    /**
     * 打开产品详情
     */
    private void openProductIntro() {
        if (debtDetail == null) {
            return;
        }
        // debtNotify may still be null here if the notify response has not arrived or failed.
        UIHelper.uiDebtProductIntro(context, debtDetail, debtNotify);
    }

    /**
     * 打开标的详情
     */
    private void openBidDetail() {
        if (debtDetail == null) {
            return;
        }
        UIHelper.uiMarkDetail(this, debtDetail.projectId);
    }

    /**
     * 立即投资
     */
    private void invest() {
        // A guest is sent to login; a logged-in user before the first load gets no reaction at
        // all.
        if (!isBusinessLogin()) {
            gotoLogin();
        } else if (debtDetail != null) {
            String userId = OnLineApplication.getCurrentUser() == null ? "" : OnLineApplication.getCurrentUser().getUserId();
            // Repeats the borrower check from showDebtDetail, because the button may have been
            // re-enabled after a failed check.
            if (!TextUtils.isEmpty(userId) && userId.equals(debtDetail.borrowUserId)) {
                ToastUtil.showToast("借款用户不能投自己的债权");
                return;
            }
            // The button stays disabled until the 19012 response or an exception re-enables it,
            // which blocks duplicate checks.
            showProgress(null);
            setSubmitEnabled(false);
            presenter.queryCreditPrecondition(debtDetail.creditorSaleDetailId, saleUserId);
        }
    }

    /**
     * The checks run in a fixed order and only the first failing one acts: account state, risk
     * evaluation, a non-empty prompt, the first forbid reason, exhausted limit, and finally
     * balance.
     */
    private void handleInvestCheck(DebtInvestCheckBean investCheckBean) {
        if (!investCheckBean.isAccountStatusOk()) {
            DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
        } else if (!investCheckBean.isHadEvaluate()) {
            showRiskEvaluationDialog();
        } else if (investCheckBean.isPrompt() && !TextUtils.isEmpty(investCheckBean.prompt)) {
            DialogUtil.showTipsDialog(this, null, investCheckBean.prompt, getString(R.string.known_it), null);
        } else if (investCheckBean.userForbidList != null && investCheckBean.userForbidList.size() > 0) {
            showToast(investCheckBean.userForbidList.get(0).desc);
        } else if (investCheckBean.surplusCanInvestAmount == 0) {
            switch (investCheckBean.evaluateLevel) {
                case 1:
                case 2:
                    final String levelName = investCheckBean.evaluateLevel == 1 ? "保守型" : "稳健型";
                    final String tips = "你的风险类型为【" + levelName + "】，当前投资金额已达该风险类型投资上限，可提升风险类型后进行投资。";
                    DialogUtil.showDialogTips(this, tips, "确定", new DialogUtil.OnConfirmListener() {

                        @Override
                        public void confirm(String content) {
                            changeView(RiskTestActivity.class);
                        }
                    });
                    break;
                case 3:
                    DialogUtil.showDialogSimpleTips(this, "你的风险类型为【积极型】，当前投资金额已达该风险类型投资上限，暂不可投资。", "我已了解");
                    break;
            }
        } else if (debtDetail != null) {
            // Shortfall is the price minus the returned amount. For example, a price of 1000 and
            // an amount of 800 gives 200, which opens the top-up dialog. The 0.00001 margin lets
            // amounts that are equal but for floating-point error go straight to confirmation.
            final double money = debtDetail.saleAmount - investCheckBean.amount;
            if (money > 0.00001) {
                showInsufficientBalanceDialog(money);
            } else {
                UIHelper.uiDebtInvestConfirm(context, debtDetail);
            }
        }
    }

    // 还款方式
    private void showRepaymentWayDialog() {
        // Type 2 and type 3 each have their own explanation text; every other type shares the
        // third text. The title always comes from the type-name lookup.
        if (debtDetail != null) {
            BelvoriaCommonDialog.Builder builder = new BelvoriaCommonDialog.Builder(this);
            String type;
            String content;
            if (debtDetail.repaymentType == 2) {
                type = LoanConstants.RepayTypes.getRepayTypeName(debtDetail.repaymentType);
                content = getString(R.string.repayment_way_text1);
            } else if (debtDetail.repaymentType == 3) {
                type = LoanConstants.RepayTypes.getRepayTypeName(debtDetail.repaymentType);
                content = getString(R.string.repayment_way_text2);
            } else {
                type = LoanConstants.RepayTypes.getRepayTypeName(debtDetail.repaymentType);
                content = getString(R.string.repayment_way_text3);
            }
            builder.setTitle(type).setContent(content).setConfirmText(getString(R.string.my_know)).create().show();
        }
    }


    /**
     * 债权转让须知
     */
    private void showConditionDialog() {
        // With no notice loaded, or an empty one, the tap does nothing.
        if (debtNotify == null || debtNotify.contents == null || debtNotify.contents.isEmpty()) {
            return;
        }
        MyTextListDialog.newInstance(getString(R.string.dialog_debt_condition_title), debtNotify.contents, getString(R.string.my_know), null).show(getSupportFragmentManager());
    }


    private void showRiskEvaluationDialog() {
        DialogUtil.showTwoButtonDialog(this, getString(R.string.risk_evaluation), getString(R.string.risk_evaluation_desc), getString(R.string.cancelBtn),
                getString(R.string.risk_evaluation_atonce), new DialogUtil.OnNewConfirmListener() {

                    @Override
                    public void confirm(String content) {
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

    /**
     * recharge is the shortfall computed in handleInvestCheck; the message compares the balance
     * with the full sale price, not with the shortfall.
     */
    private void showInsufficientBalanceDialog(final double recharge) {
        if (debtDetail == null) {
            return;
        }
        final String rechargeText = Tools.formatNumberSplit(recharge);
        String msg = "你的可用余额<" + Tools.formatNumberSplit(debtDetail.saleAmount) + "元，还需充值" + rechargeText + "元。";
        DialogUtil.showTwoButtonDialog(this, "投资账户余额不足", msg, getString(R.string.cancelBtn), "立即充值", new DialogUtil.OnNewConfirmListener() {

            @Override
            public void confirm(String content) {
                // The top-up screen reports back under REQUEST_RECHARGE, and onNiWooActivityResult
                // then shows the success page and reloads.
                UIHelper.uiWebRecharge(DebtDetailActivity.this, recharge, 2, REQUEST_RECHARGE);
                // The tracking payload is one map whose value is the formatted top-up amount.
                ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("v", rechargeText);
                param.put("n", "充值金额");
                params.add(param);
                // 分析点
                PointTracker.track("债权转让详情-立即充值", "2", params);
            }

            @Override
            public void cancel() {

                // 分析点
                PointTracker.track("债权转让详情-充值取消", "2", null);
            }

            @Override
            public void dismissed() {

            }
        });
    }

    @Override
    protected void onNiWooActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK results act. Every such result reloads the detail, and a top-up result
        // also shows its success page first.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_RECHARGE:
                    String recharge = data.getStringExtra("data");
                    UIHelper.uiRechargeSuccess(context, recharge);
                    break;
                default:
                    break;
            }
            loadData();
        }
    }

    @Override
    public void onReloadClicked() {
        // Resetting the flag makes the retry use the full-page loading view rather than a progress
        // dialog.
        dataLoaded = false;
        loadData();
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    /**
     * A non-positive time never creates a timer and just shows zeros.
     */
    private void startCountDown(long time) {
        if (time > 0) {
            if (countDownTimer == null) {
                countDownTimer = new TimeCountDown(time, new TimeCountDown.OnTimeListener() {

                    @Override
                    public void onTime(int day, int hour, int minute, int second) {
                        if (timeText != null) {
                            StringBuilder sb = new StringBuilder();
                            // The day prefix appears only when at least one day remains, e.g. "2天
                            // " followed by the formatted hours, minutes and seconds.
                            if (day > 0) {
                                sb.append(day + "天 ");
                            }
                            sb.append(TimeCountDown.formatTime(hour, minute, second));
                            timeText.setText(sb.toString());
                        }
                    }
                });
                countDownTimer.start();
            }
        } else {
            timeText.setText("00:00:00");
        }
    }

    /**
     * The timer is ended but not nulled, so later startCountDown calls will not create a new one;
     * the text is zeroed even when no timer exists.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
        timeText.setText("00:00:00");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guard against an older instance clearing the reference to a newer one.
        if (instance == this)
            instance = null;
        // Ends the countdown together with the screen.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }
}
