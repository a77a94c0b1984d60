/*
 * Runs the automatic-investment settings screen. It loads the saved or default configuration and
 * the investor's preconditions, lets the user edit the single-investment cap, the minimum kept
 * balance, the coupon rules and the target filter, and then submits them. Requests go through
 * InvestApi and CreditRequest, and their replies arrive in onHandBack keyed by request code;
 * applyConfig copies the configuration into the views and the coupon fields. The coupon and
 * target-filter screens return through onNiWooActivityResult and overwrite those same fields.
 * Submitting needs both replies, validates the cap, asks for confirmation, runs the precondition
 * checks in a fixed order, and only then saves and reports the values.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.AuthHistoryListBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestDeadlineBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestNewBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestSaveBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestSelectedBean;
import com.raldefen.onlinefinance.bean.invest.InvestManySelectorBean;
import com.raldefen.onlinefinance.bean.invest.InvestSelectorBean;
import com.raldefen.onlinefinance.bean.invest.MyAutoInvestSelectedBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.CreditRequest;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MySafeCenterActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.RuleDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.CheckStyleTextView;
import com.raldefen.onlinefinance.view.FastLoanPersonInfoItemView;
import com.raldefen.onlinefinance.view.ItemView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自动投资
 * <p>
 * 点击“授权记录”按钮，跳转授权记录界面
 * 点击项目类型，跳转到目标筛选界面
 * 点击自动卡券，跳转到自动使用卡券界面
 * 点击“规则”按钮，弹框规则
 * 填写内容并勾选协议后，提交按钮为可点击操作，点击时弹出确认提示框
 */
@ELayout(Layout = R.layout.activity_auto_invest)
public class AutoInvestActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {
    /**
     * Intent extra key read in init. When the extra is absent the screen behaves as INTO_TYPE_NEW.
     * The value chooses the title, the submit button text and the success toast.
     */
    public static final String INTO_TYPE = "into_type";
    public static final int INTO_TYPE_NEW = 0;
    public static final int INTO_TYPE_MODIFY = 1;
    public static final String BATCH_TYPE = "batch";
    /**
     * Passed both to the rule dialog and to the authorization record screen.
     */
    public static final String AUTO_TYPE = "auto";

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.right_btn)
    private Button rightButton;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.layout_content)
    private View contentLayout;
    @EWidget(id = R.id.fl_max_invest)
    private FastLoanPersonInfoItemView maxInvestItem;
    @EWidget(id = R.id.fl_min_account)
    private FastLoanPersonInfoItemView minAccountItem;
    @EWidget(id = R.id.iv_area)
    private ItemView areaItem;
    @EWidget(id = R.id.tv_rule)
    private TextView ruleText;
    @EWidget(id = R.id.cs_protocol)
    private CheckStyleTextView protocolCheck;
    @EWidget(id = R.id.submit)
    private Button submitButton;
    @EWidget(id = R.id.fl_card)
    private FastLoanPersonInfoItemView cardItem;

    /**
     * Request codes for startActivityForResult; onNiWooActivityResult routes the returned data by
     * these values.
     */
    public static final int REQUEST_PACKAGE = 1002;
    public static final int REQUEST_TARGET_FILTER = 1003;

    /**
     * Both are built in init with mediatorName, and their replies come back through onHandBack and
     * onException.
     */
    private InvestApi autoInvestController;
    private CreditRequest infoController;

    /**
     * Fixed once in init; later code compares it only against INTO_TYPE_MODIFY and INTO_TYPE_NEW.
     */
    private int intoType;

    /**
     * Set only from a successful configuration reply. Submitting and opening the target filter do
     * nothing while it is null.
     */
    private AutoInvestNewBean autoInvestConfig;
    /**
     * Current target selection that goes into the save bean. applyConfig replaces it from the
     * configuration, and a target-filter result replaces it whenever parsing yields a non-null
     * value.
     */
    private AutoInvestSelectedBean selectedBean;
    /**
     * Option data handed to the target filter screen. That screen's returned copy replaces it when
     * it is non-null.
     */
    private InvestManySelectorBean manySelectorBean;

    /**
     * 自动卡券及金额相关字段
     */
    private int autoUsePrize;
    /**
     * Coupon flags compared against 1, so autoUsePrize == 1 labels the coupon row "已开启".
     * applyConfig seeds them and the coupon screen result overwrites them.
     */
    private int mustUsePrize;
    private double couponMinAmount;
    /**
     * Not bound to the inputs; both are re-parsed from the edit texts just before they are used.
     */
    private double singleMaxAmount;
    private double minKeepBalance;

    /**
     * Submitting silently does nothing until the first reply stores this. It is fetched again on
     * each restart so the checks see changes made in other screens.
     */
    private PreconditionBean preconditionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init has to run first, because initView reads intoType for the title and loadData uses
        // the request controllers.
        init();
        initView();
        // Authorization history is queried only in the new flow. Its reply decides whether the
        // right button appears.
        if (intoType == INTO_TYPE_NEW) {
            infoController.queryAuthHistory(1, "1");
        }
        loadData();
        // Page-view tracking event with no extra parameters.
        PointTracker.track("自动投资页面", "1", null);
    }

    @Override
    protected void onRestart() {
        // The deposit, risk test and safety center screens opened from checkPrecondition can
        // change account, evaluation or password-free status, so the refetch on return keeps the
        // checks current.
        super.onRestart();
        //返回本页时重新获取投资前置条件
        autoInvestController.getPrecondition();
    }

    private void init() {
        autoInvestController = new InvestApi(mediatorName);//自动投资相关请求
        infoController = new CreditRequest(mediatorName);
        // Missing extra defaults to INTO_TYPE_NEW.
        intoType = getIntent().getIntExtra(INTO_TYPE, INTO_TYPE_NEW);
    }

    private void initView() {
        rightButton.setText("授权记录");
        // Stays hidden unless the authorization history reply lists at least one item.
        rightButton.setVisibility(View.GONE);
        // A numeric keypad alone does not guarantee a parseable value, so parseAmount still checks
        // the text.
        maxInvestItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        minAccountItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        //注册输入框监听，控制提交按钮状态
        maxInvestItem.getEditText().addTextChangedListener(amountWatcher);
        minAccountItem.getEditText().addTextChangedListener(amountWatcher);
        // The initial call leaves the button disabled until both amounts are filled and the
        // agreement box is checked.
        refreshSubmitState();

        reloadView.setOnReloadDataListener(this);//网络异常重新加载事件监听

        rightButton.setOnClickListener(this);//授权记录按钮监听
        areaItem.setOnClickListener(this);//项目类型选择监听

        ruleText.setOnClickListener(this);//规则监听
        submitButton.setOnClickListener(this);//开启自动投资按钮监听
        cardItem.setOnClickListener(this);//自动卡券按钮监听

        //协议选择框监听
        protocolCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshSubmitState();
            }
        });

        //是否修改投资设置流程
        if (intoType == INTO_TYPE_MODIFY) {
            mTitleView.setTitle("修改投资设置");
        } else {
            mTitleView.setTitle("自动投资");
        }
    }

    @Override
    public void onHandBack(Object object, int requestCode) {
        // dismissProgress runs for every reply, including replies to requests that showed no
        // progress.
        ResponseInfo info = null;
        dismissProgress();
        switch (requestCode) {
            // Precondition reply is kept only if its data is a PreconditionBean. Otherwise a toast
            // appears and any earlier value stays.
            case 13038:
                info = (ResponseInfo) object;
                if (info != null && info.getData() instanceof PreconditionBean) {
                    preconditionBean = (PreconditionBean) info.getData();
                } else {
                    showToast("请求失败");
                }
                break;
            // A valid configuration reply reveals the form and fills it; an invalid one hides the
            // form and offers reload.
            case 13082:
                info = (ResponseInfo) object;
                if (info != null && info.getData() instanceof AutoInvestNewBean) {
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadView.hide();
                    autoInvestConfig = (AutoInvestNewBean) info.getData();
                    applyConfig();
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadView.showReload();
                }
                break;
            // The save reply's data is not inspected. In the modify flow the toast depends on
            // whether auto investing was already enabled in the loaded configuration. Afterwards
            // the result screen opens and this one closes.
            case 13084:
                if (intoType == INTO_TYPE_MODIFY) {
                    if (autoInvestConfig != null && autoInvestConfig.isEnableAuto()) {
                        ToastUtil.ShowAlphaToast(0, "已保存设置");
                    } else {
                        ToastUtil.ShowAlphaToast(0, "已开启自动投资");
                    }
                } else {
                    ToastUtil.ShowAlphaToast(0, "已开启自动投资");
                }
                UIHelper.uiAutoInvestResult(context);
                this.finish();
                break;
            // Authorization history reply. An empty or missing list leaves the right button
            // hidden.
            case 24009:
                info = object == null ? null : (ResponseInfo) object;
                if (info != null && (info.getData() instanceof AuthHistoryListBean)) {
                    AuthHistoryListBean bean = (AuthHistoryListBean) info.getData();
                    if (bean.items != null && !bean.items.isEmpty()) {
                        setRightButtonVisible(true);
                    }
                }
                break;

        }
    }

    @Override
    public void onException(int requestCode, int httpCode, String errorMessage, String errorType, String messageObj) {
        super.onException(requestCode, httpCode, errorMessage, errorType, messageObj);
        // Only a configuration failure switches to the reload view; other failures get just the
        // base class handling.
        if (requestCode == 13082) {
            contentLayout.setVisibility(View.GONE);
            reloadView.showReload();
        }
    }

    /**
     * 刷新界面的配置信息
     */
    private void applyConfig() {
        AutoInvestNewBean.UserConfigBean userConfig;
        AutoInvestNewBean.DefaultConfigBean defaultConfig;

        // Nothing is applied unless both the configuration and its defaultConfig exist, so a
        // userConfig without defaults is ignored.
        if (autoInvestConfig != null) {
            userConfig = autoInvestConfig.userConfig;
            defaultConfig = autoInvestConfig.defaultConfig;

            if (defaultConfig != null) {

                // The reading tip dialog appears every time the configuration is applied while the
                // read flag is false.
                if (!autoInvestConfig.isReadFlag()) {
                    showReadTipDialog();
                }
                //刷新协议链接
                bindContractLinks();
                //刷新提交按钮状态
                updateSubmitText(autoInvestConfig.isEnableAuto());
                //刷新版块筛选展示
                manySelectorBean = AutoInvestSelectedBean.getDefaultAll(autoInvestConfig.linkageConfigs);

                //刷新界面展示
                if (null != userConfig) {
                    //使用自动使用卡券
                    setAutoUsePrizeState(userConfig.isAutoUsePrize());
                    // Amounts are cast to int, dropping any fraction; for example, 5000.75 is
                    // shown as "5000".
                    maxInvestItem.setCenterTitle("" + (int) userConfig.singleMaxInvestAmount);
                    minAccountItem.setCenterTitle("" + (int) userConfig.minKeepBalance);
                    selectedBean = AutoInvestSelectedBean.getUserDefault(autoInvestConfig);
                    // If getUserDefault returns null, the area label falls back to the userConfig
                    // flag.
                    setAreaSelectedState(null == selectedBean ? userConfig.isSelectInvestArea() : selectedBean.isSelectInvestArea(autoInvestConfig.linkageConfigs));
                    // Coupon row visibility is adjusted only on the user-config path; the default
                    // path leaves it as it is.
                    updateDeadlineVisibility(userConfig.periodTypes);
                    autoUsePrize = userConfig.autoUsePrize;
                    mustUsePrize = userConfig.mustUsePrize;
                    couponMinAmount = userConfig.useCouponMinInvestAmount;
                } else {
                    //使用默认卡券使用策略
                    setAutoUsePrizeState(defaultConfig.isAutoUsePrize());
                    maxInvestItem.setCenterTitle("" + (int) defaultConfig.singleMaxInvestAmount);
                    minAccountItem.setCenterTitle("" + (int) defaultConfig.minKeepBalance);
                    // The default path selects every option and labels the area "全部".
                    selectedBean = AutoInvestSelectedBean.getInitAll(autoInvestConfig.linkageConfigs);
                    setAreaSelectedState(false);
                    autoUsePrize = defaultConfig.autoUsePrize;
                    mustUsePrize = defaultConfig.mustUsePrize;
                    couponMinAmount = defaultConfig.useCouponMinInvestAmount;
                }
            }
        }
    }

    private void setRightButtonVisible(boolean isVisible) {
        if (isVisible) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新提交按钮文案
     *
     * @param isEnableAuto 是否当前处于自动投资状态
     */
    private void updateSubmitText(boolean isEnableAuto) {
        // The modify flow distinguishes between saving an already enabled setup and enabling it;
        // the new flow always shows the enable text.
        if (intoType == INTO_TYPE_MODIFY) {
            if (isEnableAuto) {
                submitButton.setText("保存设置");
            } else {
                submitButton.setText("保存并开启自动投资");
            }
        } else {
            submitButton.setText("开启自动投资");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn: //授权记录
                openAuthRecord();
                break;
            case R.id.iv_area: //项目类型选择
                openTargetFilter();
                break;
            case R.id.fl_card: //自动卡券
                openAutoUsePackage();
                break;
            case R.id.tv_rule: //规则
                // The dialog is only constructed here with AUTO_TYPE and 0.0; no separate show
                // call is made.
                new RuleDialog(this, AUTO_TYPE, 0.0);
                break;
            case R.id.submit: //开启自动投资
                submitAutoInvest();
                break;
        }
    }

    private void openAuthRecord() {
        UIHelper.uiAuthRecord(context, AUTO_TYPE);
    }

    private void openTargetFilter() {
        // Until the configuration and the selection have loaded, the click is ignored.
        if (selectedBean == null || autoInvestConfig == null) {
            return;
        }
        MyAutoInvestSelectedBean mySelectedBean = selectedBean.getMySelectedBean();
        // Passes the four selected lists from the current selection so the filter screen opens
        // with them pre-checked.
        UIHelper.uiTargetFilter(this, REQUEST_TARGET_FILTER, manySelectorBean, mySelectedBean.product, mySelectedBean.period, mySelectedBean.repayment, mySelectedBean.rate);
    }

    private void openAutoUsePackage() {
        // 读取单笔上限金额输入框的值，无效时为0
        singleMaxAmount = parseAmount(maxInvestItem.getEditText());
        Intent intent = new Intent(this, AutoUsePackageActivity.class);
        // These extra keys match the ones read back in onNiWooActivityResult for REQUEST_PACKAGE.
        intent.putExtra("is_auto_package", autoUsePrize);
        intent.putExtra("is_must_package", mustUsePrize);
        intent.putExtra("max_amount", singleMaxAmount);
        intent.putExtra("amount", couponMinAmount);
        startActivityForResult(intent, REQUEST_PACKAGE);
    }

    private void submitAutoInvest() {
        // Silent return while either reply is still missing, for example when the precondition
        // request failed.
        if (autoInvestConfig == null || preconditionBean == null) {
            return;
        }
        // When no investable amount remains, levels 1 and 2 get a dialog offering a re-test, and
        // level 3 gets an information dialog. Any other level gets no dialog, and every case
        // returns without saving.
        if (preconditionBean.surplusCanInvestAmount <= 0) {
            // 风险类型
            if (preconditionBean.evaluateLevel == 1
                    || preconditionBean.evaluateLevel == 2) { //保守型、稳健型
                String type = preconditionBean.evaluateLevel == 1 ? "保守型" : "稳健型";
                String content = "你的风险类型为【" + type + "】，当前投资金额已达该风险类型投资上限，可提升风险类型后进行投资。";
                DialogUtil.showDialogTips(this,
                        null, content, "重新评测",
                        new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String inputContent) {
                                changeView(RiskTestActivity.class);
                            }
                        });

            } else if (preconditionBean.evaluateLevel == 3) { //积极型
                String content = "你的风险类型为【" + "积极型" + "】，当前投资金额已达该风险类型投资上限，暂不可投资。";
                DialogUtil.showDialogSimpleTips(this,
                        content,
                        "我已了解");
            }
            return;
        }
        // Cap checks, traced: 2550 fails because 2550 % 100 is 50, 150000 exceeds 100000, and 3000
        // passes if it is at least minInvestAmount. Blank or non-numeric text parses to 0, which
        // fails whenever minInvestAmount is above zero.
        singleMaxAmount = parseAmount(maxInvestItem.getEditText());
        minKeepBalance = parseAmount(minAccountItem.getEditText());
        if (singleMaxAmount < autoInvestConfig.minInvestAmount
                || singleMaxAmount > 100000
                || singleMaxAmount % 100 != 0) {
            showToast("单笔投资上限范围" + (int) autoInvestConfig.minInvestAmount + "~100,000元，且为100整数倍");
            return;
        }

        // The button is normally disabled while unchecked, but this still blocks submission with a
        // toast.
        if(!protocolCheck.isChecked()){
            showToast("请授权星河平台进行自动签约");
        } else {
            String content;
            /**
             * 如果是修改投资设置界面，并且用户已经开启了自动投资，则提示文案变化
             */
            if (intoType == INTO_TYPE_MODIFY && autoInvestConfig.isEnableAuto()) {
                // Already enabled modify flow uses the settings-saved wording; every other case
                // uses the enable wording.
                content = getString(R.string.invest_dialog_auto_setting);
            } else {
                content = getString(R.string.invest_dialog_auto);
            }

            new BelvoriaCommonDialog.Builder(context)
                    .setCancelText(getString(R.string.common_cancel))
                    .setContent(content)
                    .setConfirmText(getString(R.string.common_confirm))
                    .setCallback(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            // The checks run only after the user confirms, using whatever
                            // precondition data is current at that moment.
                            checkPrecondition(preconditionBean);
                        }
                    }).create().show();

        }

    }

    /**
     * Checks run in a fixed order: account opened, risk evaluation done, password-free investing
     * enabled, no forbid entries. Only the first failing check acts, and saving happens only when
     * all of them pass.
     */
    private void checkPrecondition(PreconditionBean bean) {

        if(!bean.isAccountStatusOk()) { //是否开户
            DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
            return;
        }

        // Any hadEvaluate value other than 1 counts as not evaluated.
        if (bean.hadEvaluate != 1) { //是否风险评测
            new BelvoriaCommonDialog.Builder(this)
                    .setContent(getString(R.string.risk_evaluation_desc))
                    .setCancelText(getString(R.string.cancelBtn)).setConfirmText(getString(R.string.risk_evaluation_atonce))
                    .setTitle(getString(R.string.risk_evaluation))
                    .setCallback(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            super.onConfirmBtnClick();
                            startActivity(new Intent(context, RiskTestActivity.class));
                        }
                    }).create().show();
        } else if (bean.nonePwdInvestStatus != 1) {//是否开启免密投资
            new BelvoriaCommonDialog.Builder(this)
                    .setContent("请授权开通免密投资功能，成功开通后才可自动投资。")
                    .setCancelText(getString(R.string.cancelBtn)).setConfirmText("立即开启")
                    .setTitle("开启免密投资")
                    .setCallback(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            super.onConfirmBtnClick();
                            startActivity(new Intent(context, MySafeCenterActivity.class));
                        }
                    }).create().show();
        } else if (bean.userForbidList != null && bean.userForbidList.size() > 0) { //是否是异常用户
            // Only the first forbid entry's description is shown.
            showToast(bean.userForbidList.get(0).desc);
        } else {
            saveAutoInvest();
        }
    }

    private void saveAutoInvest() {
        // The progress indicator is dismissed in onHandBack when any reply arrives.
        showProgress("");
        // Uses the amount values last parsed in submitAutoInvest, plus the coupon fields and the
        // selection as they currently stand.
        AutoInvestSaveBean bean = new AutoInvestSaveBean(autoUsePrize, mustUsePrize, minKeepBalance, singleMaxAmount, couponMinAmount, selectedBean);
        autoInvestController.saveAutoInvestNew(bean);
        // Reported as soon as the request is sent, whatever its outcome.
        reportAutoInvestClick();
    }

    /**
     * 自动卡券及目标筛选页面的返回结果
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PACKAGE:
                if (resultCode == RESULT_OK) {
                    // Keys must match those written in openAutoUsePackage. The coupon row label
                    // follows the new autoUsePrize flag.
                    autoUsePrize = data.getExtras().getInt("is_auto_package");
                    mustUsePrize = data.getExtras().getInt("is_must_package");
                    couponMinAmount = data.getExtras().getDouble("amount");
                    setAutoUsePrizeState(autoUsePrize == 1);
                }
                break;
            case REQUEST_TARGET_FILTER:
                if (resultCode == RESULT_OK) {
                    ArrayList<ArrayList<InvestSelectorBean.Options>> optionList;
                    // The result is a list of option lists; only the second one, index 1, is
                    // examined for month-based periods.
                    optionList = (ArrayList<ArrayList<InvestSelectorBean.Options>>) data.getSerializableExtra("checkResult");
                    InvestManySelectorBean dataBean = (InvestManySelectorBean) data.getSerializableExtra("dataBean");
                    // Coupon row visibility is updated even if parsing the selection fails.
                    updateMonthVisibility(optionList);
                    AutoInvestSelectedBean selectedData = AutoInvestSelectedBean.parseList(optionList);
                    if (selectedData != null) {
                        selectedBean = selectedData;
                        // A missing configuration passes null linkage configs to the selection
                        // check.
                        setAreaSelectedState(selectedData.isSelectInvestArea(autoInvestConfig == null ? null : autoInvestConfig.linkageConfigs));
                    }
                    if (dataBean != null) {
                        manySelectorBean = dataBean;
                    }
                }
                break;
        }
    }

    /**
     * The coupon row shows when any entry has deadlineUnit 1 and hides otherwise. For example,
     * units [2, 1] show it and [2, 2] hide it. A null or empty list leaves the visibility
     * unchanged.
     */
    private void updateDeadlineVisibility(List<AutoInvestDeadlineBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        boolean isVisible = true;
        for (AutoInvestDeadlineBean data : datas) {
            if (data.deadlineUnit == 1) {
                isVisible = false;
            }
        }
        if (isVisible) {
            cardItem.setVisibility(View.GONE);
        } else {
            cardItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs at least two option lists. The coupon row shows if any option in the second list has a
     * name ending in "月" and hides otherwise.
     */
    private void updateMonthVisibility(ArrayList<ArrayList<InvestSelectorBean.Options>> optionList) {
        if (optionList == null || optionList.isEmpty()) {
            return;
        }
        if (optionList.size() < 2) {
            return;
        }
        ArrayList<InvestSelectorBean.Options> months = optionList.get(1);
        boolean isVisible = true;
        for (int i = 0; i < months.size(); i++) {
            InvestSelectorBean.Options option = months.get(i);
            String monthName = option.name;
            if (monthName != null && monthName.endsWith("月")) {
                isVisible = false;
            }
        }
        if (isVisible) {
            cardItem.setVisibility(View.GONE);
        } else {
            cardItem.setVisibility(View.VISIBLE);
        }
    }

    private void setAutoUsePrizeState(boolean isOpen) {
        if (isOpen) {
            cardItem.setCenterTitle("已开启");
        } else {
            // null clears the label, showing the coupon feature as off.
            cardItem.setCenterTitle(null);
        }
    }

    private void setAreaSelectedState(boolean isSelected) {
        if (isSelected) {
            areaItem.setRightText("已选择");
        } else {
            areaItem.setRightText("全部");
        }
    }

    private void refreshSubmitState() {
        // Reads each item's center title rather than the raw edit text. Called from the text
        // watcher, the checkbox listener and initView.
        String maxAmountStr = maxInvestItem.getCenterTitle();
        String minAccountStr = minAccountItem.getCenterTitle();
        boolean isAgree = protocolCheck.isChecked();
        if (!TextUtils.isEmpty(maxAmountStr)
                && !TextUtils.isEmpty(minAccountStr)
                && isAgree) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    private void setSubmitEnabled(boolean isEnabled) {
        submitButton.setEnabled(isEnabled);
    }

    /**
     * Trims and parses, so " 300 " gives 300.0, while "" or "3a" gives 0 rather than throwing.
     */
    private double parseAmount(EditText editText) {
        String target = editText.getText().toString().trim();
        return !TextUtils.isEmpty(target) && Utils.isNumeri(target) ? Double.parseDouble(target) : 0;
    }

    private void showReadTipDialog() {
        new BelvoriaCommonDialog.Builder(context)
                .setConfirmText(getString(R.string.dialog_bn_ok))
                .setContent(getString(R.string.invest_tip)).create().show();
    }

    private void bindContractLinks() {
        final AutoInvestNewBean.ContractInfoBean contractInfo;
        // Captured once at binding time; the second and third links use this snapshot.
        contractInfo = autoInvestConfig == null ? null : autoInvestConfig.contractInfo;
        protocolCheck.setText(
                new CheckStyleTextView.StyledText("我已阅读并同意"),
                new CheckStyleTextView.StyledText("《居间借款合同》", new CheckStyleTextView.SpanClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the configuration at click time. A missing URL makes the click do
                        // nothing, as with the other two links.
                        AutoInvestNewBean.ContractInfoBean contractInfo1 = autoInvestConfig == null ? null : autoInvestConfig.contractInfo;
                        if (contractInfo1 == null || TextUtils.isEmpty(contractInfo1.autoInvestContractUrl)) return;
                        UIHelper.uiWeb(context, contractInfo1.autoInvestContractUrl, "居间借款合同");
                    }
                }),
                new CheckStyleTextView.StyledText("《委托授权协议》", new CheckStyleTextView.SpanClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (contractInfo == null || TextUtils.isEmpty(contractInfo.commissionAuthorizeAgreementUrl))
                            return;
                        UIHelper.uiWeb(context, contractInfo.commissionAuthorizeAgreementUrl, "委托授权协议");
                    }
                }),
                new CheckStyleTextView.StyledText("《风险提示书》", new CheckStyleTextView.SpanClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (contractInfo == null || TextUtils.isEmpty(contractInfo.riskTipsUrl))
                            return;
                        UIHelper.uiWeb(context, contractInfo.riskTipsUrl, "风险提示书");
                    }
                }));
    }

    /**
     * 网络异常，重新加载数据
     */
    @Override
    public void onReloadClick() {
        // Retries both the configuration request and the precondition request.
        loadData();
    }

    private void loadData() {
        // Both requests fire together. The form stays hidden behind the loading view until the
        // configuration reply arrives, and with no network the reload view appears instead.
        if (Tools.isNetWorkAvailable()) {
            contentLayout.setVisibility(View.GONE);
            reloadView.showLoading();
            autoInvestController.getAutoInvestNew();
            autoInvestController.getPrecondition();
        } else {
            contentLayout.setVisibility(View.GONE);
            reloadView.showReload();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    /**
     * Only afterTextChanged does work: it re-evaluates the submit button on every edit of either
     * amount field.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSubmitState();
        }
    };

    /**
     * Builds one map per value, with "v" holding the value and "n" holding a label, and sends
     * three entries with the submit event.
     */
    private void reportAutoInvestClick() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> info = null;
        info = new HashMap<>();
        // String.valueOf on a double keeps the decimal, so 5000 is reported as "5000.0".
        info.put("v", String.valueOf(singleMaxAmount));
        info.put("n","单笔上限金额");
        list.add(info);

        info = new HashMap<>();
        info.put("v", String.valueOf(minKeepBalance));
        info.put("n","账户保留最低金额");
        list.add(info);

        info = new HashMap<>();
        info.put("v", String.valueOf(autoUsePrize));
        info.put("n","自动使用卡券");
        list.add(info);

        PointTracker.track("自动投资-开启自动投资", "2", list);
    }
}
