/*
 * Shows a user's saved automatic-investment settings and lets them turn the feature on or off, or
 * open the settings editor. On creation or a new intent it sends the settings request and the
 * precondition request together. onHandBack receives each response by call type, fills the screen
 * from the settings and keeps the precondition data for later. Turning on runs
 * checkInvestEligibility, then a confirmation, then checkPrecondition, and only then
 * saveAutoInvest. The save and close responses update autoInvestState, and both the button labels
 * and the meaning of each button tap depend on that state.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.AutoInvestDeadlineBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestNewBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestSaveBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestSelectedBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MySafeCenterActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.RuleDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ItemView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

@ELayout(Layout = R.layout.activity_auto_invest_result)
public class AutoInvestResultActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {


    //自动投资关闭状态
    public static final int STATE_CLOSED = 1;
    //自动投资开启状态
    public static final int STATE_OPEN = 0;

    //内容
    @EWidget(id = R.id.layout_content)
    private View contentLayout;
    //标题授权记录按钮
    @EWidget(id = R.id.right_btn)
    private Button rightTopBtn;

    //单笔投资上限
    @EWidget(id = R.id.iv_max_invest)
    private ItemView maxInvestItem;
    //账户保留金额
    @EWidget(id = R.id.iv_min_account)
    private ItemView minAccountItem;
    //界面刷新控件
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    //抵用券使用状态
    @EWidget(id = R.id.iv_card)
    private ItemView cardItem;

    //查看规则
    @EWidget(id = R.id.tv_rule)
    private TextView ruleText;
    //投资类型
    @EWidget(id = R.id.tv_bid_type)
    private TextView bidTypeText;
    //项目期限
    @EWidget(id = R.id.tv_deadline)
    private TextView deadlineText;
    //还款方式
    @EWidget(id = R.id.tv_repayment)
    private TextView repaymentText;
    //利率
    @EWidget(id = R.id.tv_rate)
    private TextView rateText;
    //左侧按钮操作
    @EWidget(id = R.id.bn_left)
    private Button leftBtn;
    //右侧按钮操作
    @EWidget(id = R.id.bn_right)
    private Button rightBtn;

    //接口
    private InvestApi investService;
    /**
     * Settings response; it stays null until the settings call succeeds, and the turn-on path does
     * nothing while it is null.
     */
    private AutoInvestNewBean autoInvestBean;
    /**
     * Precondition response; it is stored separately from the settings response, so the two may
     * arrive in either order, and checkInvestEligibility returns silently until both are present.
     */
    private PreconditionBean preconditionBean;
    //当前状态
    private int autoInvestState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before loadData, because loadData sends both requests through
        // investService.
        init();
        initView();
        loadData();
    }

    /**
     * 新消息传递过来
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the API object and reloads, so a reused instance shows freshly fetched
        // settings; initView is not repeated because its listeners are already attached.
        init();
        loadData();
    }

    private void init() {
        investService = new InvestApi(mediatorName);
    }

    private void initView() {
        rightTopBtn.setText("授权记录");
        rightTopBtn.setVisibility(View.VISIBLE);
        reloadView.setOnReloadDataListener(this);
        rightTopBtn.setText("授权记录");
        rightTopBtn.setVisibility(View.VISIBLE);
        rightTopBtn.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    /**
     * The content stays hidden in both branches; it is shown only once the settings response
     * arrives in onHandBack, and the reload view's retry calls back here through onReloadData.
     */
    private void loadData() {
        if (Tools.isNetWorkAvailable()) {
            contentLayout.setVisibility(View.GONE);
            reloadView.showLoading();
            // The two requests are independent; only the settings response (call type 13082)
            // decides whether the content or the reload view is visible.
            investService.getAutoInvestNew();
            investService.getPrecondition();
        } else {
            contentLayout.setVisibility(View.GONE);
            reloadView.showReload();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public void onHandBack(Object obj, int callType) {
        ResponseInfo mResponseInfo;
        // Runs for every call type, so it also closes the progress shown by saveAutoInvest.
        dismissProgress();
        switch (callType) {
            //保存自动投资
            case 13084:
                ToastUtil.ShowAlphaToast(0, "已开启自动投资");
                // The state and button labels change here, after the server confirms, not when the
                // user taps confirm.
                autoInvestState = STATE_OPEN;
                updateButtons();
                break;
            //关闭自动投资
            case 13003:
                ToastUtil.ShowAlphaToast(0, "已关闭自动投资");
                autoInvestState = STATE_CLOSED;
                updateButtons();
                break;
            //获取自动投资配置
            case 13082:
                // A null obj, or data of another type, counts as a failure and leaves the screen
                // on the reload view.
                mResponseInfo = obj == null ? null : (ResponseInfo) obj;
                if (mResponseInfo != null && mResponseInfo.getData() instanceof AutoInvestNewBean) {
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadView.hideTips();
                    autoInvestBean = (AutoInvestNewBean) mResponseInfo.getData();
                    showUserConfig();
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadView.showReload();
                }
                break;
            //自动投资前置校验
            case 13038:
                mResponseInfo = obj == null ? null : (ResponseInfo) obj;
                if ((mResponseInfo != null) && mResponseInfo.getData() instanceof PreconditionBean) {
                    // A failed precondition request only shows a toast; the screen still appears,
                    // but turning on does nothing until a reload succeeds.
                    preconditionBean = (PreconditionBean) mResponseInfo.getData();
                } else {
                    showToast("请求失败");
                }
                break;
        }
    }

    @Override
    public void onException(int callType, int state, String code, String errMsg, String failMsg) {
        super.onException(callType, state, code, errMsg, failMsg);
        // Only the settings call switches to the reload view; a failed precondition, save or close
        // call is left to the base handling.
        if (callType == 13082) {
            contentLayout.setVisibility(View.GONE);
            reloadView.showReload();
        }
    }

    /**
     * 显示用户配置信息
     */
    private void showUserConfig() {
        if (autoInvestBean != null) {
            AutoInvestNewBean.UserConfigBean config = autoInvestBean.userConfig;
            // The selection shown comes from getUserDefault and not directly from userConfig; if
            // either is null, nothing on the screen is filled and the buttons keep their previous
            // labels.
            AutoInvestSelectedBean selectedBean = AutoInvestSelectedBean.getUserDefault(autoInvestBean);
            if (selectedBean != null && config != null) {
                // Sets the state from the server flag, so the buttons match the saved setting.
                if (autoInvestBean.isEnableAuto()) {
                    autoInvestState = STATE_OPEN;
                } else {
                    autoInvestState = STATE_CLOSED;
                }
                updateButtons();
                List<AutoInvestNewBean.LinkageConfigsBean.ProductTypeBean> selTypes = selectedBean.bidTypeList;
                // A null or empty list leaves the text view unchanged rather than clearing it; the
                // same holds for the three lists below.
                if (selTypes != null && !selTypes.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (AutoInvestNewBean.LinkageConfigsBean.ProductTypeBean type : selTypes) {
                        builder.append(type.name + "、");
                    }
                    // Drops the final separator: for names A and B the builder holds "A、B、" and
                    // becomes "A、B".
                    builder.deleteCharAt(builder.length() - 1);
                    bidTypeText.setText(builder.toString());
                }
                List<AutoInvestDeadlineBean> selDeadLines = selectedBean.deadlineList;
                if (selDeadLines != null && !selDeadLines.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (AutoInvestDeadlineBean deadline : selDeadLines) {
                        builder.append(deadline.getName() + "、");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    deadlineText.setText(builder.toString());
                }
                List<AutoInvestNewBean.LinkageConfigsBean.RepaymentTypeBean> selRepays = selectedBean.repaymentTypeList;
                if (selRepays != null && !selRepays.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (AutoInvestNewBean.LinkageConfigsBean.RepaymentTypeBean type : selRepays) {
                        builder.append(type.name + "、");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    repaymentText.setText(builder.toString());
                }
                List<Double> rates = selectedBean.rateList;
                if (rates != null && !rates.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (double rate : rates) {
                        // Rates are stored as fractions and scaled by 100 before formatting, so a
                        // stored 0.12 is shown as about 12 followed by a percent sign.
                        builder.append(FormatUtil.formatDoubleDeleteUselessZero(rate * 100) + "%" + "、");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    rateText.setText(builder.toString());
                }

                // The int cast truncates, so 5000.9 is shown as "5000".
                maxInvestItem.setRightText((int) config.singleMaxInvestAmount + "");
                minAccountItem.setRightText((int) config.minKeepBalance + "");
                cardItem.setRightText(config.isAutoUsePrize() ? "已开启" : "未开启");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //查看规则
            case R.id.tv_rule:
                showRule();
                break;
            //左侧按钮操作
            case R.id.bn_left:
                onLeftClick();
                break;
            //右侧按钮操作
            case R.id.bn_right:
                onRightClick();
                break;
            //标题授权记录按钮
            case R.id.right_btn:
                openAuthRecord();
                break;
        }
    }

    private void openAuthRecord() {
        UIHelper.uiAuthRecord(context, "auto");
    }

    private void showRule() {
        new RuleDialog(this, "auto", 0.0);
    }

    /**
     * The same two buttons swap roles with the state: when closed, left edits and right turns on;
     * when open, left turns off and right edits.
     */
    private void updateButtons() {
        if (autoInvestState == STATE_CLOSED) {
            leftBtn.setText("修改设置");
            rightBtn.setText("开启自动投资");
        } else {
            leftBtn.setText("关闭自动投资");
            rightBtn.setText("修改设置");
        }
    }

    private void onLeftClick() {
        // When closed this opens the settings editor; when open it asks for confirmation and only
        // then sends the close request, whose response switches the state.
        if (autoInvestState == STATE_CLOSED) {
            UIHelper.uiAutoInvest(context, 1);
        } else {
            new BelvoriaCommonDialog.Builder(this).setMessage(getString(R.string.close_auto_tips))
                    .setCancelText(getString(R.string.cancelBtn)).setConfirmText(getString(R.string.common_confirm))
                    .setCallback(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            investService.closeAutoInvest();
                        }
                    }).create().show();
        }
    }

    private void onRightClick() {
        // Turning on is gated by checkInvestEligibility; while open, the right button just opens
        // the editor.
        if (autoInvestState == STATE_CLOSED) {
            checkInvestEligibility();
        } else {
            UIHelper.uiAutoInvest(context, 1);
        }
    }

    @Override
    public void onReloadData() {
        loadData();
    }

    private void checkInvestEligibility() {
        // Both responses must have arrived; otherwise the tap does nothing.
        if (autoInvestBean == null || null == preconditionBean) {
            return;
        }
        AutoInvestNewBean.UserConfigBean config = autoInvestBean.userConfig;
        if (config != null) {
            double singleInvestAmount = preconditionBean.surplusCanInvestAmount;
            // A positive remaining investable amount lets the flow go on, so the saved
            // single-investment limit is validated next.
            if (singleInvestAmount > 0d) {//首先判断剩余可投资金额是否已达上限
                double userDefaultAmount = config.singleMaxInvestAmount;
                // The limit must lie between the server minimum and 100000 and be a multiple of
                // 100; for example 1050 fails because 1050 % 100 is 50, while 2000 passes if the
                // minimum is not above it.
                if (userDefaultAmount < autoInvestBean.minInvestAmount || userDefaultAmount > 100000 || userDefaultAmount % 100 != 0) {
                    showToast("单笔投资上限范围" + (int) autoInvestBean.minInvestAmount + "~100,000元，且为100整数倍");
                } else {
                    new BelvoriaCommonDialog.Builder(context)
                            .setCancelText(getString(R.string.common_cancel))
                            .setMessage(getString(R.string.invest_dialog_auto))
                            .setConfirmText(getString(R.string.common_confirm))
                            .setCallback(new SimpleDialogCallback() {
                                @Override
                                public void onConfirmBtnClick() {
                                    checkPrecondition(preconditionBean);
                                }
                            }).create().show();
                }
            } else {
                // With no remaining amount, the message depends on the risk level: levels 1 and 2
                // offer a retest, level 3 only explains, and any other level shows nothing.
                switch (preconditionBean.evaluateLevel) {
                    case 1:
                    case 2:
                        String c = "";
                        if (preconditionBean.evaluateLevel == 1) {
                            c = "保守型";
                        } else if (preconditionBean.evaluateLevel == 2) {
                            c = "稳健型";
                        }
                        DialogUtil.showDialogTips(this, null, "你的风险类型为【" + c + "】，当前投资" +
                                        "金额已达该风险类型投资上限，可提升风险类型后进行投资。", "重新评测",
                                new DialogUtil.OnConfirmListener() {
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
            }
        }
    }

    /**
     * 检验能否投资前置条件
     */
    private void checkPrecondition(PreconditionBean precondition) {
        // Checks run in a fixed order and stop at the first failure, so at most one prompt appears
        // per tap: account, risk evaluation, password-free investing, then restrictions.
        if (!precondition.isAccountStatusOk()) {//1、用户还没开户
            DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
        } else if (precondition.hadEvaluate != 1) {//2、用户还没风险评测
            //----显示风险评估提示框----
            new BelvoriaCommonDialog.Builder(this)
                    .setMessage(getString(R.string.risk_evaluation_desc))
                    .setCancelText(getString(R.string.cancelBtn))
                    .setConfirmText(getString(R.string.risk_evaluation_atonce))
                    .setTitle(getString(R.string.risk_evaluation))
                    .setCallback(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            super.onConfirmBtnClick();
                            /* 跳转至风险评估界面 */
                            startActivity(new Intent(context, RiskTestActivity.class));
                        }
                    }).create().show();
        } else if (precondition.nonePwdInvestStatus != 1) {//3、免密投资已关闭（用户未授权）--需要用户去开通
            new BelvoriaCommonDialog.Builder(this)
                    .setMessage("请授权开通免密投资功能，成功开通后才可自动投资。")
                    .setCancelText(getString(R.string.cancelBtn))
                    .setConfirmText("立即开启")
                    .setTitle("开启免密投资")
                    .setCallback(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            super.onConfirmBtnClick();
                            startActivity(new Intent(context, MySafeCenterActivity.class));
                        }
                    }).create().show();
        } else if (precondition.userForbidList != null && precondition.userForbidList.size() > 0) {//4、投资限制
            // Only the first restriction's description is shown, even if several are listed.
            showToast(precondition.userForbidList.get(0).desc);
        } else {//用户通过上面条件校验后，直接保存信息
            // Reached only when every check above passes.
            saveAutoInvest();
        }
    }

    /**
     * Sends the existing configuration back unchanged with the default selection, so turning on
     * reuses the saved settings; the progress shown here is dismissed when onHandBack receives any
     * response.
     */
    private void saveAutoInvest() {
        if (autoInvestBean != null) {
            AutoInvestNewBean.UserConfigBean config = autoInvestBean.userConfig;
            if (config != null) {
                int useRedPackage = config.autoUsePrize;
                int useRedPackageForce = config.mustUsePrize;
                double retainMoney = config.minKeepBalance;
                double oneInvestLimit = config.singleMaxInvestAmount;
                double useRedPackageLimit = config.useCouponMinInvestAmount;
                AutoInvestSelectedBean selectedBean = AutoInvestSelectedBean.getUserDefault(autoInvestBean);
                showProgress("");
                AutoInvestSaveBean saveBean = new AutoInvestSaveBean(useRedPackage, useRedPackageForce, retainMoney, oneInvestLimit, useRedPackageLimit, selectedBean);
                investService.saveAutoInvestNew(saveBean);
            }
        }
    }

}
