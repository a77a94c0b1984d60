/*
 * Builds the batch-invest settings screen: it loads the batch configuration and the investment
 * precondition, fills in the amount fields and option rows, and then validates and saves the
 * user's choices. Two request helpers send the calls, and their replies come back through
 * onHandBack or onException, keyed by an action code. The fields investConfig, precondition,
 * selectedInvest and the flag ints are the shared state. They are filled from the server reply,
 * overwritten by results from the sub-screens, and finally packed into an AutoInvestSaveBean.
 * Submitting requires both replies to have arrived, because checkAndSubmit returns silently while
 * either is null.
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
import com.raldefen.onlinefinance.request.CreditRequest;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.AuthHistoryListBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestDeadlineBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestNewBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestSaveBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestSelectedBean;
import com.raldefen.onlinefinance.bean.invest.InvestManySelectorBean;
import com.raldefen.onlinefinance.bean.invest.InvestSelectorBean;
import com.raldefen.onlinefinance.bean.invest.MyAutoInvestSelectedBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.bean.userdata.MyselfIndexBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MySafeCenterActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.ui.dialog.RuleDialog;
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
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 批量投资
 */
@ELayout(Layout = R.layout.activity_batch_invest)
public class BatchInvestActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {

    //请求跳转自动投资
    public static final int REQUEST_AUTO_PACKAGE = 1002;
    /**
     * Request codes for the sub-screens; onNiWooActivityResult switches on them to decide which
     * extras to read, so each must stay distinct.
     */
    public static final int REQUEST_SYNC = 1003;
    public static final int REQUEST_FILTER = 1004;

    @EWidget(id = R.id.iv_area)
    private ItemView areaItem;

    /**
     * The card row and cardLine below it are always shown or hidden together, by the two
     * deadline-visibility methods.
     */
    @EWidget(id = R.id.fl_card)
    private FastLoanPersonInfoItemView cardItem;

    /**
     * Hidden while loading or after a failed config load; only a successful config reply in
     * onHandBack makes it visible.
     */
    @EWidget(id = R.id.layout_content)
    private View contentLayout;

    @EWidget(id = R.id.view_card_line)
    private View cardLine;

    @EWidget(id = R.id.fl_max_invest)
    private FastLoanPersonInfoItemView maxInvestItem;

    @EWidget(id = R.id.fl_min_account)
    private FastLoanPersonInfoItemView minAccountItem;

    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;

    @EWidget(id = R.id.right_btn)
    private Button rightBtn;

    @EWidget(id = R.id.fl_sync)
    private FastLoanPersonInfoItemView syncItem;

    @EWidget(id = R.id.tv_rule)
    private TextView ruleText;

    /**
     * Its checked state both enables the submit button through updateSubmitState and is re-checked
     * inside checkAndSubmit.
     */
    @EWidget(id = R.id.cs_protocol)
    private CheckStyleTextView protocolView;

    @EWidget(id = R.id.submit)
    private Button submitBtn;

    /**
     * Both helpers are built with mediatorName, which is how their async replies are routed back
     * to onHandBack and onException.
     */
    private InvestApi autoInvestManager;
    private CreditRequest dataPresenter;

    /**
     * Null until the config reply arrives; applyConfig, openAreaFilter, checkAndSubmit and the
     * rule dialog all guard against that.
     */
    private AutoInvestNewBean investConfig;

    /**
     * Full option set handed to the range filter screen; it is replaced only when that screen
     * returns a non-null bean.
     */
    private InvestManySelectorBean selectorBean;//所有选项
    private AutoInvestSelectedBean selectedInvest;//当前选择项

    /**
     * Both amounts are re-parsed from the edit texts at submit time, so values set by applyConfig
     * are not what gets saved.
     */
    private double maxInvestAmount;
    private double minKeepBalance;
    /**
     * Integer flags where 1 means on, as the setPackageTitle(autoUsePrize == 1) and setSyncTitle
     * calls show; they are seeded from the config and overwritten by sub-screen results.
     */
    private int autoUsePrize;
    private int mustUsePrize;
    private double couponMinAmount;
    private int syncToAutoInvest;

    /**
     * Needed by checkAndSubmit for the risk limit, the account, evaluation and no-password checks,
     * and the forbid list.
     */
    private PreconditionBean precondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the request calls below, since they use the helpers it creates.
        init();
        initView();
        // The history reply only decides whether the auth-record button becomes visible; the
        // screen works without it.
        dataPresenter.queryAuthHistory(1, "2");
        loadData();
        PointTracker.track("批量投资页面", "1", null);
    }

    private void init() {
        autoInvestManager = new InvestApi(mediatorName);
        dataPresenter = new CreditRequest(mediatorName);
    }

    private void initView() {
        rightBtn.setText("授权记录");
        rightBtn.setVisibility(View.GONE);
        // Restricts the keyboard to digits, so parseAmount normally sees whole numbers.
        maxInvestItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        minAccountItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        maxInvestItem.getEditText().addTextChangedListener(amountWatcher);
        minAccountItem.getEditText().addTextChangedListener(amountWatcher);
        // Runs before any config arrives, so the submit button starts from whatever the empty
        // items report.
        updateSubmitState();
        reloadView.setOnReloadDataListener(this);
        rightBtn.setOnClickListener(this);
        areaItem.setOnClickListener(this);
        syncItem.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        cardItem.setOnClickListener(this);
        // Re-evaluates the button whenever the agreement box is toggled, in addition to the text
        // watcher on both amount fields.
        protocolView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitState();
            }
        });
    }

    @Override
    public void onReloadData() {
        // A retry from the reload view repeats the full load, re-requesting both config and
        // precondition.
        loadData();
    }

    private void loadData() {
        // Without a network both branches hide content; this one shows the retry view instead of a
        // spinner and does no request.
        if (Tools.isNetWorkAvailable()) {
            contentLayout.setVisibility(View.GONE);
            reloadView.showLoading();
            // The two requests are independent and their replies can arrive in any order; only the
            // config reply changes the visible layout.
            autoInvestManager.getBatchInvestNew();
            autoInvestManager.getPrecondition();
        } else {
            contentLayout.setVisibility(View.GONE);
            reloadView.showReload();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object res, int action) {
        ResponseInfo response;
        // Called first for every action so any progress shown by saveAutoInvest is cleared
        // whatever the reply is.
        dismissProgress();
        switch (action) {
            case 13038://投资前置
                response = res == null ? null : (ResponseInfo) res;
                // instanceof also rejects null data, so a reply without a PreconditionBean leaves
                // the field as it was and shows a toast.
                if (response != null && response.getData() instanceof PreconditionBean) {
                    precondition = (PreconditionBean) response.getData();
                } else {
                    showToast("请求失败");
                }
                break;
            case 13083://批量投资配置
                response = res == null ? null : (ResponseInfo) res;
                // On success the reload view is dismissed and applyConfig fills the form; any
                // other payload falls back to the retry view.
                if (response != null && response.getData() instanceof AutoInvestNewBean) {
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadView.dismiss();
                    investConfig = (AutoInvestNewBean) response.getData();
                    applyConfig();
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadView.showReload();
                }
                break;
            case 13085:
                dismissProgress();
                // No payload is read here; the screen shows the pending message and closes.
                showToast("正在为您投资，请稍后在“消息”中查看结果");
                finish();
                break;
            case 24009://我的授权记录
                response = res == null ? null : (ResponseInfo) res;
                if (response != null && response.getData() instanceof AuthHistoryListBean) {
                    AuthHistoryListBean historyListBean = (AuthHistoryListBean) response.getData();
                    // The button is only ever turned on here, never hidden again, and an empty or
                    // null item list leaves it hidden.
                    if (historyListBean.items != null && !historyListBean.items.isEmpty())
                        setRightBtnVisible(true);
                }
                break;
        }
    }

    @Override
    public void onException(int action, int exceptionCode, String message, String result, String url) {
        // Only a failed config load resets the layout to the retry view; other failures just clear
        // progress after the base handling.
        super.onException(action, exceptionCode, message, result, url);
        dismissProgress();
        switch (action) {
            case 13083:
                contentLayout.setVisibility(View.GONE);
                reloadView.showReload();
                break;
        }
    }

//###################### HandleMessage

    //设置批量投资配置
    private void applyConfig() {
        // Both guards leave the form untouched; a missing default config skips it even when a user
        // config exists.
        if (investConfig == null) return;
        AutoInvestNewBean.UserConfigBean userBean = investConfig.userConfig;
        AutoInvestNewBean.DefaultConfigBean defaultBean = investConfig.defaultConfig;
        if (defaultBean == null) return;
        setContractText();
        // The full option set is always built from linkageConfigs, whichever branch below runs.
        selectorBean = AutoInvestSelectedBean.getDefaultAll(investConfig.linkageConfigs);
        if (userBean != null) {
            setPackageTitle(userBean.isAutoUsePrize());
            setSyncTitle(userBean.isSyncToAutoInvest());
            // The cast truncates, so a saved 5000.9 shows as "5000".
            maxInvestItem.setCenterTitle((int) userBean.singleMaxInvestAmount + "");
            minAccountItem.setCenterTitle((int) userBean.minKeepBalance + "");
            // If no saved selection can be built, the area text falls back to the user config's
            // own flag.
            selectedInvest = AutoInvestSelectedBean.getUserDefault(investConfig);
            setAreaText(selectedInvest == null ? userBean.isSelectInvestArea() : selectedInvest.isSelectInvestArea(investConfig.linkageConfigs));
            // Deadline-based card visibility is applied only for saved user settings; the default
            // branch leaves the card row as laid out.
            updateDeadlineVisibility(userBean.periodTypes);
            autoUsePrize = userBean.autoUsePrize;
            mustUsePrize = userBean.mustUsePrize;
            couponMinAmount = userBean.useCouponMinInvestAmount;
            syncToAutoInvest = userBean.syncToAutoInvest;
        } else {
            setPackageTitle(defaultBean.isAutoUsePrize());
            setSyncTitle(defaultBean.isSyncToAutoInvest());
            maxInvestItem.setCenterTitle((int) defaultBean.singleMaxInvestAmount + "");
            minAccountItem.setCenterTitle((int) defaultBean.minKeepBalance + "");
            // With no user config the whole option set is preselected and the area row reads "全部".
            selectedInvest = AutoInvestSelectedBean.getInitAll(investConfig.linkageConfigs);
            setAreaText(false);
            autoUsePrize = defaultBean.autoUsePrize;
            mustUsePrize = defaultBean.mustUsePrize;
            couponMinAmount = defaultBean.useCouponMinInvestAmount;
            syncToAutoInvest = defaultBean.syncToAutoInvest;
        }
    }

    private void setRightBtnVisible(boolean isVisible) {
        if (isVisible)
            rightBtn.setVisibility(View.VISIBLE);
        else
            rightBtn.setVisibility(View.GONE);
    }

//###################### Click

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                openAuthRecord();
                break;
            case R.id.iv_area:
                openAreaFilter();
                break;
            case R.id.fl_card:
                openPackageSetting();
                break;
            case R.id.fl_sync:
                openSyncSetting();
                break;
            case R.id.tv_rule:
                // Passes 0.0 to the rule dialog while the config has not loaded.
                double investAmount = investConfig == null ? 0.0 : investConfig.minInvestAmount;
                new RuleDialog(BatchInvestActivity.this, "batch", investAmount);
                break;
            case R.id.submit:
                checkAndSubmit();
                break;
        }
    }

    //授权记录
    private void openAuthRecord() {
        UIHelper.uiAuthRecord(this.context, "batch");
    }

    //跳转投资范围
    private void openAreaFilter() {
        // Without a loaded config and selection there is nothing to pre-check in the filter, so
        // the tap is ignored.
        if (selectedInvest == null || investConfig == null) return;
        MyAutoInvestSelectedBean myAutoInvestSelectedBean = selectedInvest.getMySelectedBean();
        UIHelper.uiTargetFilter(BatchInvestActivity.this, REQUEST_FILTER, selectorBean
                , myAutoInvestSelectedBean.product
                , myAutoInvestSelectedBean.period
                , myAutoInvestSelectedBean.repayment
                , myAutoInvestSelectedBean.rate);
    }

    //跳转同步设置
    private void openSyncSetting() {
        Intent intent = new Intent(BatchInvestActivity.this, SyncSettingActivity.class);
        intent.putExtra("is_sync", syncToAutoInvest);
        startActivityForResult(intent, REQUEST_SYNC);
    }

    //跳转卡券设置
    private void openPackageSetting() {
        // Refreshes the cap from the field so the coupon screen sees what the user has typed, not
        // the loaded value.
        maxInvestAmount = parseAmount(maxInvestItem.getEditText());

        Intent mIntent = new Intent(BatchInvestActivity.this, AutoUsePackageActivity.class);
        mIntent.putExtra("is_auto_package", autoUsePrize);
        mIntent.putExtra("is_must_package", mustUsePrize);
        mIntent.putExtra("max_amount", maxInvestAmount);
        mIntent.putExtra("amount", couponMinAmount);
        startActivityForResult(mIntent, REQUEST_AUTO_PACKAGE);
    }

//###################### Submit

    //检测并提交
    private void checkAndSubmit() {
        // Quiet return until both replies have arrived.
        if (investConfig == null || precondition == null) return;

        //===========
        // check risk
        if (precondition.surplusCanInvestAmount <= 0) {
            switch (precondition.evaluateLevel) {
                case 1:
                case 2:
                    DialogUtil.showDialogTips(BatchInvestActivity.this, null
                            , "你的风险类型为" + "【" + (precondition.evaluateLevel == 1 ? "保守型" : "稳健型") + "】，当前投资金额已达该风险类型投资上限，可提升风险类型后进行投资。"
                            , "重新评测", new DialogUtil.OnConfirmListener() {
                                @Override
                                public void confirm(String content) {
                                    changeView(RiskTestActivity.class);
                                }
                            });
                    return;
                case 3:
                    DialogUtil.showDialogSimpleTips(BatchInvestActivity.this, "你的风险类型为【积极型】，当前投资金额已达该风险类型投资上限，暂不可投资。", "我已了解");
                    return;
            }
            return;
        }

        //===========
        // check info
        maxInvestAmount = parseAmount(maxInvestItem.getEditText());
        minKeepBalance = parseAmount(minAccountItem.getEditText());

        // With a minimum of 100: 250 fails (250 % 100 = 50), 100000 passes, 100100 fails for
        // exceeding the cap, and 1050.5 fails since the remainder is 50.5.
        if (maxInvestAmount < investConfig.minInvestAmount || maxInvestAmount > 100000 || (maxInvestAmount % 100) != 0) {
            showToast("单笔投资上限范围" + (int) investConfig.minInvestAmount + "~100,000元，且为100整数倍");
            return;
        }
        if (!protocolView.isChecked()) {
            showToast("请授权示例科技进行自动签约");
            return;
        }
        // If the cached profile is null, both balance checks are skipped and submission proceeds.
        MyselfIndexBean myselfIndex = OnLineApplication.getMyselfIndexBean();
        if (myselfIndex != null) {
            if (myselfIndex.balanceAmount < investConfig.minInvestAmount) {
                showToast("投资账户余额不足，请充值后再试");
                return;
            }
            // Example: balance 1000, reserve 950, minimum 100 gives 50 < 100, so it is rejected.
            if ((myselfIndex.balanceAmount - minKeepBalance < investConfig.minInvestAmount)) {
                showToast("您设置的最低保留金额不符合投资条件，请重新设置");
                return;
            }
        }

        //===========
        // check next
        handlePrecondition(precondition);
        trackConfirmInvest();
    }

    private void handlePrecondition(PreconditionBean precondition) {
        // Checks run in a fixed order and only the first failing one acts: account, then
        // evaluation, then no-password investing, then the forbid list; saving happens only when
        // all pass.
        if (!precondition.isAccountStatusOk()) {
            DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
        } else if (precondition.hadEvaluate != 1) {
            new BelvoriaCommonDialog.Builder(this)
                    .setContent(getString(R.string.risk_evaluation_desc))
                    .setCancelText(getString(R.string.cancelBtn))
                    .setConfirmText(getString(R.string.risk_evaluation_atonce))
                    .setTitle(getString(R.string.risk_evaluation))
                    .setListener(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            super.onConfirmBtnClick();
                            startActivity(new Intent(context, RiskTestActivity.class));
                        }
                    })
                    .create().show();
        } else if (precondition.nonePwdInvestStatus != 1) {
            new BelvoriaCommonDialog.Builder(this)
                    .setContent("请授权开通免密投资功能，成功开通后才可自动投资。")
                    .setCancelText(getString(R.string.cancelBtn))
                    .setConfirmText("立即开启")
                    .setTitle("开启免密投资")
                    .setListener(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            super.onConfirmBtnClick();
                            startActivity(new Intent(context, MySafeCenterActivity.class));
                        }
                    })
                    .create().show();
        } else if (precondition.userForbidList != null && precondition.userForbidList.size() > 0) {
            // Only the first entry's description is shown, even if several restrictions exist.
            showToast(precondition.userForbidList.get(0).desc);
        } else {
            saveAutoInvest();
        }
    }

    private void saveAutoInvest() {
        // The progress shown here is cleared by dismissProgress in onHandBack or onException.
        showProgress(null);
        // Uses the amounts parsed in checkAndSubmit together with the flags and selection built up
        // on this screen.
        AutoInvestSaveBean bean = new AutoInvestSaveBean(autoUsePrize, mustUsePrize, minKeepBalance, maxInvestAmount, couponMinAmount, selectedInvest, syncToAutoInvest);
        autoInvestManager.saveBatchInvestNew(bean);
    }

//###################### Result

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK, so a cancelled sub-screen leaves the current
        // settings unchanged.
        switch (requestCode) {
            case REQUEST_AUTO_PACKAGE:// 卡券设置结果
                if (resultCode == RESULT_OK) {
                    // Extra keys must match the ones the sub-screens put, such as
                    // "is_auto_package" and "amount" sent in openPackageSetting.
                    autoUsePrize = data.getExtras().getInt("is_auto_package");
                    mustUsePrize = data.getExtras().getInt("is_must_package");
                    couponMinAmount = data.getExtras().getDouble("amount");
                    setPackageTitle(autoUsePrize == 1);
                }
                break;
            case REQUEST_SYNC:
                if (resultCode == RESULT_OK) {
                    syncToAutoInvest = data.getExtras().getInt("is_sync");
                    setSyncTitle(syncToAutoInvest == 1);
                }
                break;
            //选择投资范围后
            case REQUEST_FILTER:
                if (resultCode == RESULT_OK) {
                    // Unchecked cast of the serialized selection; its second list holds the chosen
                    // deadline options read by updateCardVisibilityByOptions.
                    ArrayList<ArrayList<InvestSelectorBean.Options>> checkResult = (ArrayList<ArrayList<InvestSelectorBean.Options>>) data.getSerializableExtra("checkResult");
                    InvestManySelectorBean selectorBean = (InvestManySelectorBean) data.getSerializableExtra("dataBean");
                    //卡券设置隐藏
                    updateCardVisibilityByOptions(checkResult);
                    //设置选中项
                    AutoInvestSelectedBean selected = AutoInvestSelectedBean.parseList(checkResult);
                    if (selected != null) {
                        selectedInvest = selected;
                        // The area text is recomputed against linkageConfigs, or null when no
                        // config is loaded.
                        setAreaText(selected.isSelectInvestArea(investConfig == null ? null : investConfig.linkageConfigs));
                    }
                    //设置所有项
                    if (selectorBean != null) {
                        // The local selectorBean shadows the field, hence the explicit this to
                        // store it.
                        this.selectorBean = selectorBean;
                    }
                }
                break;
        }
    }

//###################### UI

    //设置协议
    private void setContractText() {
        // Captured once when the text is set; the second and third links use this snapshot, while
        // the first re-reads investConfig at click time.
        final AutoInvestNewBean.ContractInfoBean contractInfo = investConfig == null ? null : investConfig.contractInfo;
        protocolView.setText(
                new CheckStyleTextView.StyledText("我已阅读并同意")
                , new CheckStyleTextView.StyledText("《居间借款合同》"
                        , new CheckStyleTextView.SpanClickListener() {
                    @Override
                    public void onClick(View widget) {
                        //居间借款合同
                        AutoInvestNewBean.ContractInfoBean contract = investConfig == null ? null : investConfig.contractInfo;
                        // A link does nothing when its URL is empty or the contract info is
                        // missing.
                        if (contract != null && !TextUtils.isEmpty(contract.autoInvestContractUrl)) {
                            UIHelper.uiWeb(BatchInvestActivity.this.context
                                    , contract.autoInvestContractUrl, "居间借款合同");
                        }
                    }
                })
                , new CheckStyleTextView.StyledText("《委托授权协议》"
                        , new CheckStyleTextView.SpanClickListener() {
                    @Override
                    public void onClick(View widget) {
                        //委托授权协议
                        if (contractInfo != null && !TextUtils.isEmpty(contractInfo.commissionAuthorizeAgreementUrl)) {
                            UIHelper.uiWeb(BatchInvestActivity.this.context
                                    , contractInfo.commissionAuthorizeAgreementUrl, "委托授权协议");
                        }
                    }
                })
                , new CheckStyleTextView.StyledText("《风险提示书》"
                        , new CheckStyleTextView.SpanClickListener() {
                    @Override
                    public void onClick(View widget) {
                        //风险提示书
                        if (contractInfo != null && !TextUtils.isEmpty(contractInfo.riskTipsUrl)) {
                            UIHelper.uiWeb(BatchInvestActivity.this.context
                                    , contractInfo.riskTipsUrl, "风险提示书");
                        }
                    }
                })
        );
    }

    //卡券启动状态
    private void setPackageTitle(boolean isChecked) {
        // Passing null clears the center title rather than showing an off label.
        if (isChecked)
            cardItem.setCenterTitle("已开启");
        else
            cardItem.setCenterTitle(null);
    }

    private void setSyncTitle(boolean isSynced) {
        if (isSynced)
            syncItem.setCenterTitle("已同步");
        else
            syncItem.setCenterTitle(null);
    }

    //设置区域状态
    private void setAreaText(boolean selected) {
        if (selected) {
            areaItem.setRightText("已选择");
        } else {
            areaItem.setRightText("全部");
        }
    }

    //更新卡券设置隐藏
    private void updateCardVisibilityByOptions(ArrayList<ArrayList<InvestSelectorBean.Options>> checkResult) {
        // Needs at least two lists because only index 1 is examined; shorter input leaves
        // visibility unchanged.
        if (checkResult == null || checkResult.isEmpty() || checkResult.size() < 2) return;
        ArrayList<InvestSelectorBean.Options> investDeadlines = checkResult.get(1);
        // The card row is shown if any selected deadline name ends with "月"; if none does, or the
        // list is empty, the row and its line are hidden.
        boolean noHasDay = true;
        for (int i = 0; i < investDeadlines.size(); i++) {
            String deadlineName = investDeadlines.get(i).name;
            if (deadlineName != null && deadlineName.endsWith("月")) {
                noHasDay = false;
            }
        }
        if (noHasDay) {
            cardItem.setVisibility(View.GONE);
            cardLine.setVisibility(View.GONE);
        } else {
            cardItem.setVisibility(View.VISIBLE);
            cardLine.setVisibility(View.VISIBLE);
        }
    }

    //初始化隐藏
    private void updateDeadlineVisibility(List<AutoInvestDeadlineBean> deadlines) {
        if (deadlines == null || deadlines.isEmpty()) return;
        // The card row stays hidden unless at least one deadline has deadlineUnit equal to 1.
        boolean hasDay = true;
        for (AutoInvestDeadlineBean deadline : deadlines) {
            if (deadline.deadlineUnit == 1) {
                hasDay = false;
            }
        }
        if (hasDay) {
            cardItem.setVisibility(View.GONE);
            cardLine.setVisibility(View.GONE);
        } else {
            cardItem.setVisibility(View.VISIBLE);
            cardLine.setVisibility(View.VISIBLE);
        }
    }

    //更新提交按钮状态
    private void updateSubmitState() {
        // Reads the center titles of the two items, and requires both non-empty plus the checked
        // agreement to enable submit.
        String investAmount = maxInvestItem.getCenterTitle();
        String accountReserve = minAccountItem.getCenterTitle();
        boolean isChecked = protocolView.isChecked();
        if (TextUtils.isEmpty(investAmount) ||
                TextUtils.isEmpty(accountReserve) ||
                !isChecked) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    private void setSubmitEnabled(boolean enable) {
        submitBtn.setEnabled(enable);
    }

//###################### Input

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for both amount fields, so editing either re-evaluates the button.
            updateSubmitState();
        }
    };

//###################### Tools

    private double parseAmount(EditText editText) {
        String contentStr = editText.getText().toString().trim();
        // Returns 0.0 for an empty field or one Utils.isNumeri rejects, so Double.parseDouble only
        // sees text that passed that check.
        return TextUtils.isEmpty(contentStr) || !Utils.isNumeri(contentStr) ? 0.0 : Double.parseDouble(contentStr);
    }

//###################### Track

    private void trackConfirmInvest() {
        // Each entry is a map with "v" for the value and "n" for its label; four entries are sent
        // in this fixed order.
        ArrayList<HashMap<String, String>> onclicks = new ArrayList<>();
        HashMap<String, String> item = new HashMap<>();
        item.put("v", String.valueOf(maxInvestAmount));
        item.put("n", "单笔上限金额");
        onclicks.add(item);
        item = new HashMap<>();
        item.put("v", String.valueOf(minKeepBalance));
        item.put("n", "账户保留最低金额");
        onclicks.add(item);
        item = new HashMap<>();
        item.put("v", String.valueOf(autoUsePrize));
        item.put("n", "自动使用卡券");
        onclicks.add(item);
        item = new HashMap<>();
        item.put("v", String.valueOf(syncToAutoInvest));
        item.put("n", "是否同步自动投资");
        onclicks.add(item);
        // Values are the ones parsed at this submit, so they reflect what was validated above.
        PointTracker.track("批量投资-确认投资", "2", onclicks);
    }
}
