/*
 * Lets a user set the rules for automatic investing, or run a one-off batch investment, by
 * choosing project types, deadlines, an amount cap, a balance to keep, red-packet use and syncing.
 * initView reads the mode from the intent and asks AutoInvestController for the config and the
 * investment preconditions; replies arrive in onHandBack, where applyAutoConfig fills the screen
 * from the user's saved config or the server default. Types, deadlines and rates are derived from
 * one another through selectedConfigs, selectedProjects and the two choice lists, so the order in
 * which they are rebuilt matters. Confirming validates the inputs, shows a dialog, walks
 * checkPrecondition, and then submitConfig sends the save or batch request, whose reply closes the
 * screen.
 */
package com.raldefen.onlinefinance.ui.activity;

import com.raldefen.onlinefinance.ui.activity.invest.AutoUsePackageActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.invest.SyncSettingActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MySafeCenterActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.MultiChooseBean;
import com.raldefen.onlinefinance.bean_cg.invest.AutoInvestBean;
import com.raldefen.onlinefinance.bean_cg.invest.AutoUserConfigBean;
import com.raldefen.onlinefinance.bean_cg.invest.BatchUserConfigBean;
import com.raldefen.onlinefinance.bean_cg.invest.ContractInfoBean;
import com.raldefen.onlinefinance.bean_cg.invest.InvestProjectBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.bean_cg.invest.UserConfigBean;
import com.raldefen.onlinefinance.bean_cg.userbasic.MyselfIndexBean;
import com.raldefen.onlinefinance.controller_cg.AutoInvestController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.AuthRecordActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.dialog.InvestRuleDialog;
import com.raldefen.onlinefinance.ui.dialog.MultiChooseDialog;
import com.raldefen.onlinefinance.ui.dialog.TipsConfirmDialog;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.CommonIconContentView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.view.dialog_cg.BelvoriaDialogClickListener;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_auto_invest_v2)
public class AutoInvestActivityV2 extends BelvoRiaBaseActivity implements View.OnClickListener, CommonIconContentView.OnTextChangeListener {

    /**
     * Mode values carried in the INVEST_TYPE_KEY extra and passed on to AuthRecordActivity and
     * InvestRuleDialog.
     */
    public static final String BATCH_TYPE = "batch";
    public static final String AUTO_TYPE = "auto";               //自动投标
    public static final String INVEST_TYPE_KEY = "invest_type";
    /**
     * Request codes matched in onNiWooActivityResult to tell the red-packet screen's result from
     * the sync screen's.
     */
    public static final int REQUEST_AUTO_PACKAGE = 1002;               //使用红包
    public static final int REQUEST_SYNC = 1003;               //同步

    private AutoInvestController autoInvestController;
    private AutoInvestBean autoInvestBean;
    private PreconditionBean preconditionBean;
    private MyselfIndexBean myselfIndexBean;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.switch_auto_invest)
    private ImageView autoSwitch;                       // 自动投资开关
    @EWidget(id = R.id.tv_invest_rule)
    private TextView investRuleText;                   //投资规则
    @EWidget(id = R.id.cicv_choose_project_type)
    private CommonIconContentView projectTypeView;       // 选择投资类型
    @EWidget(id = R.id.cicv_choose_project_deadline)
    private CommonIconContentView deadlineView;        // 选择期限
    @EWidget(id = R.id.cicv_choose_project_rate)
    private CommonIconContentView chooseRateView;        // 选择利率
    @EWidget(id = R.id.cicv_max_invest)
    private CommonIconContentView maxInvestView;         // 单笔投资上限
    @EWidget(id = R.id.cicv_min_account)
    private CommonIconContentView minAccountView;        // 最低账户留存
    @EWidget(id = R.id.btn_auto_invest_confirm)
    private Button confirmButton;

    @EWidget(id = R.id.cicv_use_red_package)
    private CommonIconContentView redPackageView;

    @EWidget(id = R.id.iv_sign_checked)
    private ImageView signCheckedView;

    @EWidget(id = R.id.rl_auto_open)
    private RelativeLayout autoOpenLayout;

    @EWidget(id = R.id.cicv_synchronizing)
    private CommonIconContentView synchronizingView;        // 同步

    @EWidget(id = R.id.tv_batch_tips)
    private TextView batchTipsText;

    @EWidget(id = R.id.content_1)
    private LinearLayout contentLayout1;
    @EWidget(id = R.id.content_2)
    private LinearLayout contentLayout2;

    /**
     * Starts false, so in automatic mode the form stays hidden until applyAutoConfig reads
     * enableAuto; in batch mode the server value is never read.
     */
    private boolean isOpen;                 //自动开关
    private boolean contractSigned = false; //是否授权协议
    private boolean allTypesChosen; //是否选中全部投资类型
    private boolean allDeadlinesChosen; //是否选中全部期限
    /**
     * Read as flags: autoUsePrize counts as on when non-zero, syncToAutoInvest only when exactly
     * 1; all three are sent back as they are in submitConfig.
     */
    private int autoUsePrize;                   //是否使用红包
    private int mustUsePrize; //是否必须使用红包
    private int syncToAutoInvest; //是否同步
    /**
     * Percent values (rate fractions times 100) spanning selectedConfigs, recomputed by
     * updateDeadlineSelection.
     */
    private float maxRate;
    private float minRate;
    /**
     * Kept as doubles for display and editing but cast to int when submitted, so fractions are
     * dropped.
     */
    private double minAmount; //红包最低投资金额
    private double singleMaxInvestAmount;//单笔投资上限
    private double minKeepBalance;//最低账户资金
    /**
     * sysConfigList holds every offered config from the server; selectedConfigs is the subset to
     * submit, and its ids form configIds; selectedProjects holds every config whose type is
     * ticked. After a type choice, the two selected fields point to the same list.
     */
    private List<InvestProjectBean> sysConfigList;    // 系统配置列表
    private List<InvestProjectBean> selectedConfigs;    // 已选择配置列表
    private List<InvestProjectBean> selectedProjects;   // 已选项目列表
    /**
     * Rows shown by MultiChooseDialog; a deadline row's projectId holds comma-terminated config
     * ids, e.g. "12,15,".
     */
    private List<MultiChooseBean> typeChooseList;       // 项目多选框列表
    private List<MultiChooseBean> deadlineChooseList;   // 期限多选框列表
    /**
     * Comma-joined ids of selectedConfigs, e.g. "12,15", rebuilt by buildConfigIds and split again
     * by parseLongList in submitConfig.
     */
    private String configIds;
    private String typeText = "";
    private String deadlineText = "";
    /**
     * dialogTitle and pointingPageNo are set once per mode in initInvestType; pointingPageNo tags
     * every tracked event.
     */
    private String dialogTitle; //确认对话框文案
    private String pointingPageNo;
    private String investType;
    /**
     * State string taken right after the config is applied; in automatic mode the confirm button
     * stays disabled until buildStateString returns something different.
     */
    private String initialStateSnapshot;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The controller is built with this screen's mediator name, and its replies come back
        // through onHandBack and onException.
        autoInvestController = new AutoInvestController(mediatorName);
        // Must run first: the mode it sets picks the request below and is read by every later
        // handler.
        initInvestType();

        // With no cached profile nothing is requested, applyAutoConfig never runs and the form's
        // listeners stay unbound.
        myselfIndexBean = OnLineApplication.getMyselfIndexBean();
        if (myselfIndexBean != null) {
            // One progress indicator covers both requests, and the first reply or error dismisses
            // it.
            showProgress("");
            if (investType.equals(AUTO_TYPE))
                autoInvestController.getAutoInvestConfig(); //自动投资配置信息
            else
                autoInvestController.getBatchInvestConfig(); //批量投资配置信息

            // The precondition reply is only stored when it arrives and is used later on the
            // confirm path, which asks for it again if it is still missing.
            autoInvestController.getInvestPrecondition();  //前置判断
            setupRightButton();
        }
    }

    /**
     * Clicks on this button arrive in onClick, where the right_btn case opens AuthRecordActivity
     * with the current mode.
     */
    private void setupRightButton() {
        mTitleView.getRightBtn().setText("授权记录");
        mTitleView.getRightBtn().setVisibility(View.VISIBLE);
        mTitleView.getRightBtn().setOnClickListener(this);
    }

    /**
     * 打开webview
     *
     * @param title
     * @param url
     */
    public void openWebPage(String title, String url) {
        // The title and url extras are what the web view screen receives; the contract links in
        // setupContractText open through here.
        Intent intent = new Intent(this, NWWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Called from applyAutoConfig, so the controls react only after a config reply; the two amount
     * fields report edits through onTextChange instead of clicks.
     */
    private void bindClickListeners() {
        autoSwitch.setOnClickListener(this);
        investRuleText.setOnClickListener(this);
        projectTypeView.setOnClickListener(this);
        deadlineView.setOnClickListener(this);
        redPackageView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        synchronizingView.setOnClickListener(this);
        maxInvestView.setOnTextChangeListener(this);
        minAccountView.setOnTextChangeListener(this);
        signCheckedView.setOnClickListener(this);
    }

    /**
     * 拦截到消息
     *
     * @param msg
     */
    @Override
    public void onHandBack(Object msg, int reponseCode) {
        // Progress is dismissed for every reply code before the payload is looked at.
        super.onHandBack(msg, reponseCode);
        dismissProgress();
        // Cast before the null checks; the codes that use the payload check it, and the others
        // ignore it.
        ResponseInfo responseInfo = (ResponseInfo) msg;
        switch (reponseCode) {
            // The automatic and the batch config replies both carry an AutoInvestBean and are
            // applied the same way; an empty reply leaves the form as it was.
            case 13004://获取自动投标设置
            case 13005://获取批量投资数据
                if (responseInfo == null || responseInfo.getData() == null)
                    break;
                autoInvestBean = (AutoInvestBean) responseInfo.getData();
                applyAutoConfig();
                break;
            case 13001: //修改自动配置
                ToastUtil.ShowAlphaToast(0, "自动投资设置成功");
                // Sends command 12345 through the base class before closing; the same happens when
                // automatic investing is switched off.
                sendFinishCommand();
                finish();
                break;
            case 13038: //检查投资条件
                // A bad precondition reply leaves the stored precondition as it was, so the
                // confirm path works from the earlier value or from none.
                if (responseInfo == null || responseInfo.getData() == null || !(responseInfo.getData() instanceof PreconditionBean)) {
                    showToast("请求失败");
                    return;
                }
                preconditionBean = (PreconditionBean) responseInfo.getData();
                break;
            case 13002://设置批量投资成功
                showToast("正在为您投资，请稍后在“消息”中查看结果");
                finish();
                break;
            case 13003://关闭自动投资保存
                ToastUtil.ShowAlphaToast(0, "自动投资已关闭");
                sendFinishCommand();
                finish();
                break;
            default:
                break;
        }
    }

    private void sendFinishCommand() {
        sendCommand(new ICommand(12345));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own prompt: open
     * the deposit account, take the risk test, authorize password-free investing, then any server
     * forbid reason, of which only the first desc is shown. The config is submitted only when all
     * of them pass.
     */
    private void checkPrecondition(PreconditionBean preconditionBean) {
        if (!preconditionBean.isAccountStatusOk()) {
            DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
        } else if (preconditionBean.hadEvaluate != 1) {
            new BelvoriaCommonDialog.Builder(this).setMessage(getString(R.string.risk_evaluation_desc)).setCancelText(getString(R.string.cancelBtn)).setConfirmText(getString(R.string.risk_evaluation_atonce)).setTitle(getString(R.string.risk_evaluation)).setClickListener(new BelvoriaDialogClickListener() {
                @Override
                public void onConfirmBtnClick() {
                    super.onConfirmBtnClick();
                    startActivity(new Intent(AutoInvestActivityV2.this, RiskTestActivity.class));
                }
            }).create().show();
        } else if (preconditionBean.nonePwdInvestStatus != 1) {
            new BelvoriaCommonDialog.Builder(this).setMessage("请授权开通免密投资功能，成功开通后才可自动投资。").setCancelText(getString(R.string.cancelBtn)).setConfirmText("去授权").setTitle("授权开通免密投资").setClickListener(new BelvoriaDialogClickListener() {
                @Override
                public void onConfirmBtnClick() {
                    super.onConfirmBtnClick();
                    startActivity(new Intent(AutoInvestActivityV2.this, MySafeCenterActivity.class));
                }
            }).create().show();
        } else if (preconditionBean.userForbidList != null && preconditionBean.userForbidList.size() > 0) {
            showToast(preconditionBean.userForbidList.get(0).desc);
        } else {
            submitConfig();
        }
    }

    /**
     * 出错返回
     *
     * @param stateCode
     * @param taskId
     * @param errorLevel
     * @param errorMsg
     */
    @Override
    public void onException(int stateCode, int taskId, String errorLevel, String errorMsg) {
        super.onException(stateCode, taskId, errorLevel, errorMsg);
        dismissProgress();
        // Shows errorLevel when the base class passes one, otherwise the generic no-network text;
        // errorMsg is not shown.
        if (TextUtils.isEmpty(errorLevel))
            ToastUtil.showToast(R.string.no_network);
        else
            ToastUtil.showToast(errorLevel);
    }

    /**
     * 显示投资配置
     */
    private void applyAutoConfig() {
        // The saved userConfig wins. Without it, every offered config is selected and the server's
        // defaultConfig, if present, fills the amounts and flags. The order after that matters:
        // the type and deadline lists need selectedConfigs, and listeners are bound before the
        // snapshot is taken. The snapshot must exist before the first updateConfirmButton, which
        // compares against it.
        UserConfigBean userConfig = null;
        if (autoInvestBean != null) {
            userConfig = autoInvestBean.userConfig;

            // autoOpenLayout is visible only in automatic mode, so batch mode never reads
            // enableAuto here.
            if (autoOpenLayout.getVisibility() == View.VISIBLE && userConfig != null) {
                isOpen = autoInvestBean.userConfig.enableAuto == 1 ? true : false;
                updateAutoSwitchView();
            }

            sysConfigList = autoInvestBean.sysConfigList;
            if (userConfig != null) {
                autoUsePrize = userConfig.autoUsePrize;
                mustUsePrize = userConfig.mustUsePrize;
                minAmount = userConfig.useCouponMinInvestAmount;
                singleMaxInvestAmount = userConfig.singleMaxInvestAmount;
                minKeepBalance = userConfig.minKeepBalance;
                syncToAutoInvest = userConfig.syncToAutoInvest;
                // Cast to int for display: 5000.0 shows as "5000" and 150.5 as "150".
                maxInvestView.setRightEditText("" + (int) singleMaxInvestAmount);
                minAccountView.setRightEditText("" + (int) minKeepBalance);

                updateSyncView();
                updateRedPackageView();

                // configIdSet narrows selectedConfigs to the saved ids; a null or empty set
                // selects every offered config.
                filterConfigs(userConfig.configIdSet);
            } else {
                filterConfigs(null);
                if (autoInvestBean.defaultConfig != null)
                    applyDefaultConfig();
            }

            buildTypeList();
            bindClickListeners();
            initialStateSnapshot = buildStateString();
            updateConfirmButton();
            setupContractText();
        }
    }

    /**
     * Does nothing without contractInfo, so the tips text keeps what the layout gave it.
     */
    private void setupContractText() {
        if (autoInvestBean.contractInfo != null) {
            final ContractInfoBean contractInfo = autoInvestBean.contractInfo;
            // The span offsets below are counted on this exact text. 7–14, 15–23 and 24–32 each
            // cover one title with its book-title marks, and 32 is the full length. Editing the
            // text means recounting them.
            String source = "我已阅读并同意《风险提示书》、《居间借款合同》、《委托授权协议》";
            SpannableString spanStr = new SpannableString(source);
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ABABAB)), 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each link opens its URL from contractInfo in the web view, or shows a toast when
            // that URL is empty.
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!TextUtils.isEmpty(contractInfo.riskTipsUrl))
                        openWebPage("风险提示书", contractInfo.riskTipsUrl);
                    else
                        showToast("风险提示书为空");
                }
            }, 7, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Recolors the same range and turns the underline off, so the link shows as colored
            // plain text.
            spanStr.setSpan(new NoUnderLineSpan(), 7, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!TextUtils.isEmpty(contractInfo.autoInvestContractUrl))
                        openWebPage("居间借款合同", contractInfo.autoInvestContractUrl);
                    else
                        showToast("居间借款合同为空");
                }
            }, 15, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new NoUnderLineSpan(), 15, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!TextUtils.isEmpty(contractInfo.commissionAuthorizeAgreementUrl))
                        openWebPage("委托授权协议", contractInfo.commissionAuthorizeAgreementUrl);
                    else
                        showToast("委托协议为空");
                }
            }, 24, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new NoUnderLineSpan(), 24, 32, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            batchTipsText.setMovementMethod(LinkMovementMethod.getInstance());//超链接必须设置
            // A transparent highlight keeps a tapped link from showing a pressed background.
            batchTipsText.setHighlightColor(getResources().getColor(android.R.color.transparent));
            batchTipsText.setText(spanStr);
        }
    }

    /**
     * Declared as an inner, non-static class so it can read this activity's resources for the link
     * color.
     */
    public class NoUnderLineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_1FBA66));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Mirrors the userConfig branch of applyAutoConfig but leaves isOpen and the selected configs
     * alone.
     */
    private void applyDefaultConfig() {
        singleMaxInvestAmount = autoInvestBean.defaultConfig.singleMaxInvestAmount;
        minKeepBalance = autoInvestBean.defaultConfig.minKeepBalance;
        syncToAutoInvest = autoInvestBean.defaultConfig.syncToAutoInvest;
        autoUsePrize = autoInvestBean.defaultConfig.autoUsePrize;
        mustUsePrize = autoInvestBean.defaultConfig.mustUsePrize;
        minAmount = autoInvestBean.defaultConfig.useCouponMinInvestAmount;

        maxInvestView.setRightEditText("" + (int) singleMaxInvestAmount);
        minAccountView.setRightEditText("" + (int) minKeepBalance);
        updateSyncView();
        updateRedPackageView();
    }

    /**
     * Joins every value the user can change with '|', e.g. "true|...|1|0|100.0"; only its equality
     * with initialStateSnapshot matters. A value left out of this string would not enable the
     * button when edited.
     */
    private String buildStateString() {
        String state = isOpen + "|" +
                projectTypeView.getRightText() + "|" +
                deadlineView.getRightText() + "|" +
                chooseRateView.getRightText() + "|" +
                maxInvestView.getRightEditText() + "|" +
                minAccountView.getRightEditText() + "|" +
                redPackageView.getRightText() + "|" +
                synchronizingView.getRightText() + "|" +
                autoUsePrize + "|" +
                mustUsePrize + "|" +
                minAmount;
        return state;
    }

    /**
     * Automatic mode needs the signed contract and a change from the loaded state; batch mode
     * needs only the signed contract. initialStateSnapshot must already be set, which
     * applyAutoConfig does.
     */
    private void updateConfirmButton() {
        if (investType.equals(AUTO_TYPE))
            confirmButton.setEnabled(contractSigned && !initialStateSnapshot.equals(buildStateString()));
        else
            confirmButton.setEnabled(contractSigned);
    }

    private void updateSyncView() {
        // Only 1 counts as synced; any other value shows as not synced.
        synchronizingView.setRightText(syncToAutoInvest == 1 ? "已同步" : "未同步");
        synchronizingView.setRightColor(syncToAutoInvest == 1 ? R.color.color_404040 : R.color.color_828282);
    }

    private void updateRedPackageView() {
        redPackageView.setRightText(autoUsePrize == 0 ? "未开启" : "已开启");
        redPackageView.setRightColor(autoUsePrize == 0 ? R.color.color_828282 : R.color.color_404040);
    }

    /**
     * 构建类型
     */
    private void buildTypeList() {
        // Builds one row per distinct investment type, in first-seen order. Each config is checked
        // against the rows so far and added if its type is new; the first config is added up front
        // and then matches itself. Example: types A, B, A give rows A and B.
        typeChooseList = new ArrayList<MultiChooseBean>();

        for (int i = 0; i < sysConfigList.size(); i++) {

            if (typeChooseList.size() == 0) {
                typeChooseList.add(new MultiChooseBean(sysConfigList.get(i).getInvestTypeStr(), "", false));
            }

            boolean isInUse = false;

            for (int j = 0; j < typeChooseList.size(); j++) {
                if (sysConfigList.get(i).getInvestTypeStr().equals(typeChooseList.get(j).content)) {
                    isInUse = true;
                }
            }

            if (!isInUse) {
                typeChooseList.add(new MultiChooseBean(sysConfigList.get(i).getInvestTypeStr(), "", false));
            }
        }

        // A row is ticked when any selected config has its type, so a saved selection of a single
        // A config ticks the whole A row.
        for (int i = 0; i < selectedConfigs.size(); i++) {
            for (int j = 0; j < typeChooseList.size(); j++) {
                if (selectedConfigs.get(i).getInvestTypeStr().equals(typeChooseList.get(j).content))
                    typeChooseList.get(j).isChoose = true;
            }
        }

        refreshSelections();
    }

    /**
     * The order is required: updateTypeSelection fills selectedProjects, which buildDeadlineList
     * reads, and updateDeadlineSelection then reads the rebuilt deadline rows.
     */
    private void refreshSelections() {
        updateTypeSelection();
        buildDeadlineList();
        updateDeadlineSelection();
    }

    /**
     * Collects every config of each ticked type into selectedProjects and joins the ticked type
     * names with commas. allTypesChosen stays true when no row is unticked, including when the
     * list is empty, and the field then shows the "all" text instead of the names.
     */
    private void updateTypeSelection() {
        if (selectedProjects == null) {
            selectedProjects = new ArrayList<InvestProjectBean>();
        } else {
            selectedProjects.clear();
        }
        typeText = "";
        allTypesChosen = true;
        for (int i = 0; i < typeChooseList.size(); i++) {
            if (typeChooseList.get(i).isChoose) {
                for (int j = 0; j < sysConfigList.size(); j++) {
                    if (typeChooseList.get(i).content.equals(sysConfigList.get(j).getInvestTypeStr())) {
                        selectedProjects.add(sysConfigList.get(j));
                    }
                }
                typeText += typeChooseList.get(i).content + ",";
            } else {
                allTypesChosen = false;
            }

        }

        // Drops the trailing comma: "A,B," becomes "A,B".
        if (typeText.length() > 0)
            typeText = typeText.substring(0, typeText.length() - 1);

        // The red-packet row is visible only when the joined names of the ticked types contain
        // this text.
        redPackageView.setVisibility(typeText.contains("极速借个人") ? View.VISIBLE : View.GONE);
        projectTypeView.setRightText(allTypesChosen ? "全部" : typeText);
    }

    /**
     * Builds the deadline summary from the ticked rows, but takes the rate range from
     * selectedConfigs rather than from the rows.
     */
    private void updateDeadlineSelection() {
        deadlineText = "";
        allDeadlinesChosen = true;
        for (int i = 0; i < deadlineChooseList.size(); i++) {
            if (deadlineChooseList.get(i).isChoose) {
                deadlineText += deadlineChooseList.get(i).content + ",";
            } else {
                allDeadlinesChosen = false;
            }
        }

        // Zero is the starting mark: the first config sets both ends, and later ones widen them.
        // Rates are fractions times 100, so begins of 0.08 and 0.07 with ends of 0.10 and 0.12
        // give 7 to 12.
        maxRate = 0f;
        minRate = 0f;
        for (int i = 0; i < selectedConfigs.size(); i++) {
            float rateBegin = selectedConfigs.get(i).rateBegin * 100;
            float rateEnd = selectedConfigs.get(i).rateEnd * 100;
            if (minRate == 0) {
                minRate = rateBegin;
            } else if (minRate > rateBegin) {
                minRate = rateBegin;
            }

            if (maxRate == 0) {
                maxRate = rateEnd;
            } else if (maxRate < rateEnd) {
                maxRate = rateEnd;
            }
        }

        if (deadlineText.length() > 0)
            deadlineText = deadlineText.substring(0, deadlineText.length() - 1);
        // Shows "all" only when every type and every deadline row is ticked; otherwise the ticked
        // deadlines are listed.
        deadlineView.setRightText(allTypesChosen && allDeadlinesChosen ? "全部" : deadlineText);

        // Formats to two decimals, then strips trailing zeros and a bare point: 8.50 becomes 8.5,
        // and 9.00 becomes 9.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String minResult = decimalFormat.format(minRate);
        //去掉多余的0
        if (minResult.indexOf(".") > 0) {
            //正则表达
            minResult = minResult.replaceAll("0+?$", "");
            minResult = minResult.replaceAll("[.]$", "");
        }

        String maxResult = decimalFormat.format(maxRate);
        //去掉多余的0
        if (maxResult.indexOf(".") > 0) {
            //正则表达
            maxResult = maxResult.replaceAll("0+?$", "");
            maxResult = maxResult.replaceAll("[.]$", "");
        }

        // Shows one value when the range collapses, e.g. 8%, and otherwise min%~max%, e.g. 7%~12%.
        chooseRateView.setRightText(maxRate > minRate ? (minResult + "%~" + maxResult + "%") : (minResult + "%"));
    }

    /**
     * True when any selected config has exactly this period string; used to pre-tick deadline
     * rows.
     */
    private boolean containsPeriod(String period) {
        boolean isContained = false;
        for (int i = 0; i < selectedConfigs.size(); i++) {
            if (period.equals(selectedConfigs.get(i).period)) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }

    /**
     * 筛选配置
     *
     * @param idList
     */
    private void filterConfigs(List<Long> idList) {
        // 初始化已选列表
        if (selectedConfigs == null) {
            // Cleared in place rather than replaced, so a list shared with selectedProjects is
            // cleared too.
            selectedConfigs = new ArrayList<InvestProjectBean>();
        } else {
            selectedConfigs.clear();
        }
        // 过滤用户之前选择的配置
        if (idList != null && idList.size() > 0) {
            // Follows idList order and adds every config whose id matches, so a repeated id adds
            // its config twice and an id with no match adds nothing.
            for (int i = 0; i < idList.size(); i++) {
                if (sysConfigList.size() > 0) {
                    for (int j = 0; j < sysConfigList.size(); j++) {
                        if (idList.get(i).longValue() == sysConfigList.get(j).configId) {
                            selectedConfigs.add(sysConfigList.get(j));
                        }
                    }
                }
            }
        } else { // 全选
            // A null or empty idList selects every offered config; updateDeadlineFilter passes an
            // empty list when no deadline is ticked.
            selectedConfigs.addAll(sysConfigList);
        }
        // Keeps configIds in step with every change to selectedConfigs.
        buildConfigIds();
    }

    private void buildConfigIds() {
        // Example: ids 12 and 15 give "12," then "12,15," and finally "12,15"; no selection gives
        // an empty string.
        configIds = "";
        for (int i = 0; i < selectedConfigs.size(); i++) {
            configIds += selectedConfigs.get(i).configId + ",";
        }
        if (configIds.length() >= 1)
            configIds = configIds.substring(0, configIds.length() - 1);
    }

    private void initInvestType() {
        // The string extra is tried first; when it is empty, the extras bundle is read again with
        // automatic mode as the default.
        investType = getIntent().getStringExtra(INVEST_TYPE_KEY);
        if (TextUtils.isEmpty(investType))
            investType = getIntent().getExtras().getString(INVEST_TYPE_KEY, AUTO_TYPE);

        // Batch mode hides the on/off switch and shows the sync row, tips and contract check;
        // automatic mode ties them to isOpen, which is still false here.
        if (BATCH_TYPE.equals(investType)) {
            mTitleView.setTitle("批量投资");
            autoOpenLayout.setVisibility(View.GONE);
            synchronizingView.setVisibility(View.VISIBLE);
            batchTipsText.setVisibility(View.VISIBLE);
            signCheckedView.setVisibility(View.VISIBLE);
            confirmButton.setText("确认投资");
            dialogTitle = getString(R.string.invest_dialog_batch);
            pointingPageNo = getString(R.string.pd_page_batch_invest);
        } else {
            mTitleView.setTitle("自动投资");
            autoOpenLayout.setVisibility(View.VISIBLE);
            updateAutoSwitchView();
            synchronizingView.setVisibility(View.GONE);
            batchTipsText.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            signCheckedView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            confirmButton.setText("确认设置");
            dialogTitle = getString(R.string.invest_dialog_auto);
            pointingPageNo = getString(R.string.pd_page_auto_invest);
        }
        // Placeholder shown until applyAutoConfig fills in the type and deadline rows.
        projectTypeView.setRightText("暂未选择");
        deadlineView.setRightText("暂未选择");
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.switch_auto_invest: // 自动投标开关
                // Turning the switch off while the server already has automatic investing on needs
                // confirmation and sends the close request; the switch flips only on confirm, and
                // the reply closes the screen. Other flips stay local until the config is saved.
                if (isOpen) {
                    trackPoint(R.string.pd_click_aip_auto_invest_close);
                    //如果是开通自动功能
                    if (myselfIndexBean.isOpenAutoInvest == 1) {
                        new BelvoriaCommonDialog.Builder(this)
                                .setMessage(getString(R.string.open_auto_tips))
                                .setCancelText(getString(R.string.cancelBtn))
                                .setConfirmText(getString(R.string.common_confirm))
                                .setClickListener(new BelvoriaDialogClickListener() {
                                    @Override
                                    public void onConfirmBtnClick() {
                                        super.onConfirmBtnClick();
                                        autoInvestController.closeAutoInvest();
                                        isOpen = !isOpen;
                                        updateAutoSwitchView();
                                    }
                                })
                                .create()
                                .show();
                    } else {
                        isOpen = !isOpen;
                        updateAutoSwitchView();
                    }
                } else {
                    trackPoint(R.string.pd_click_aip_auto_invest_open);
                    isOpen = !isOpen;
                    updateAutoSwitchView();
                }

                // Runs right after the click. On the dialog path that is before the flip, so the
                // button reflects the state before confirming.
                updateConfirmButton();
                break;
            // 选择投资类型
            case R.id.cicv_choose_project_type:
                // A new type choice rebuilds everything downstream: the selected projects, then
                // selectedConfigs set to that same list, its ids, the deadline rows re-ticked from
                // the new selection, and the rate summary.
                new MultiChooseDialog(AutoInvestActivityV2.this, "选择投资类型", typeChooseList, new MultiChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose(List<MultiChooseBean> chooseList) {
                        typeChooseList = chooseList;
                        updateTypeSelection();
                        // From here on the two fields share one list, so a later clear in
                        // filterConfigs empties both.
                        selectedConfigs = selectedProjects;
                        buildConfigIds();
                        buildDeadlineList();
                        updateDeadlineSelection();
                        updateConfirmButton();
                    }
                });
                break;
            case R.id.cicv_choose_project_deadline: //选择投资期限
                new MultiChooseDialog(AutoInvestActivityV2.this, "选择投资期限", deadlineChooseList,
                        new MultiChooseDialog.OnChooseListener() {
                            @Override
                            public void onChoose(List<MultiChooseBean> chooseList) {
                                if (investType.equals(AUTO_TYPE))
                                    trackPoint(R.string.pd_click_aip_time_confirm_choose);
                                else
                                    trackPoint(R.string.pd_click_bip_time_confirm_choose);

                                // A deadline choice narrows selectedConfigs to the ids carried by
                                // the ticked rows without rebuilding the rows; ticking none
                                // selects every offered config again.
                                deadlineChooseList = chooseList;
                                updateDeadlineFilter();

                                updateDeadlineSelection();
                                updateConfirmButton();
                            }
                        });
                break;
            case R.id.cicv_use_red_package:  //设置红包
                if (investType.equals(AUTO_TYPE))
                    trackPoint(R.string.pd_click_aip_auto_uset_red_packet);
                else
                    trackPoint(R.string.pd_click_bip_auto_use_red_packet);

                // Reads the field now so the red-packet screen gets the amount cap as currently
                // typed, not as loaded.
                singleMaxInvestAmount = parseAmount(maxInvestView.getRightEditText());
                intent = new Intent(this, AutoUsePackageActivity.class);
                // The same keys, except max_amount, are read back in onNiWooActivityResult.
                intent.putExtra("is_auto_package", autoUsePrize);
                intent.putExtra("is_must_package", mustUsePrize);
                intent.putExtra("max_amount", singleMaxInvestAmount);
                intent.putExtra("amount", minAmount);
                startActivityForResult(intent, REQUEST_AUTO_PACKAGE);
                break;
            case R.id.cicv_synchronizing:  //是否同步
                trackPoint(R.string.pd_click_bip_batch_synchro_auto_invest);
                intent = new Intent(this, SyncSettingActivity.class);
                intent.putExtra("is_sync", syncToAutoInvest);
                startActivityForResult(intent, REQUEST_SYNC);
                break;
            case R.id.tv_invest_rule: //计息规则
                new InvestRuleDialog(this, investType);
                break;
            case R.id.btn_auto_invest_confirm:  // 确认设置
                // With no room left under the risk limit, levels 1 and 2 get an offer to retest,
                // level 3 only a notice, and other levels nothing. Without a stored precondition,
                // the submit path runs and deals with it.
                if (preconditionBean != null && preconditionBean.surplusCanInvestAmount <= 0) {

                    switch (preconditionBean.evaluateLevel) {
                        case 1: // 保守型
                        case 2:
                            DialogUtil.showDialogTips(AutoInvestActivityV2.this, null,
                                    "你的风险类型为【" + (preconditionBean.evaluateLevel == 1 ? "保守型" : "稳健型") + "】，当前投资金额已达该风险类型投资上限，可提升风险类型后进行投资。",
                                    "重新评测", new DialogUtil.OnConfirmListener() {
                                        @Override
                                        public void confirm(String content) {
                                            changeView(RiskTestActivity.class);
                                        }
                                    });
                            break;
                        case 3: // 激进型
                            DialogUtil.showDialogSimpleTips(AutoInvestActivityV2.this,
                                    "你的风险类型为【激进型】，当前投资金额已达该风险类型投资上限，暂不可投资。", "我已了解");
                            break;
                        default:
                            break;
                    }
                } else {
                    if (investType.equals(AUTO_TYPE))
                        trackPoint(R.string.pd_click_aip_auto_invest_confirm);
                    else
                        trackPoint(R.string.pd_click_bip_confirm_invest);

                    submitInvest();
                }
                break;
            case R.id.iv_sign_checked:
                if (!contractSigned) {
                    if (investType.equals(AUTO_TYPE))
                        trackPoint(R.string.pd_click_aip_auto_sign_contract);
                    else
                        trackPoint(R.string.pd_click_bip_auto_sign_contract);
                }
                // Signing is tracked only when the box is ticked; the button state is recomputed
                // because both modes need the signature.
                contractSigned = !contractSigned;
                signCheckedView.setImageResource(contractSigned ? R.drawable.icon_contract_checked : R.drawable.icon_contract_uncheck);
                updateConfirmButton();
                break;
            case R.id.right_btn:
                intent = new Intent(this, AuthRecordActivity.class);
                intent.putExtra(INVEST_TYPE_KEY, investType);
                startActivity(intent);
                break;
        }
    }

    private void submitInvest() {
        // Both amounts are re-read from their fields. The cap must be 100 to 100000 and a multiple
        // of 100: 300 passes, 250 fails on its remainder of 50, and 50 fails and resets the field
        // to 100. The balance is not range-checked.
        singleMaxInvestAmount = parseAmount(maxInvestView.getRightEditText());
        minKeepBalance = parseAmount(minAccountView.getRightEditText());
        //判断数据是否正确
        if (singleMaxInvestAmount < 100 || singleMaxInvestAmount > 100000 || singleMaxInvestAmount % 100 != 0) {
            showToast("单笔投资上限范围100~100,000元，且为100整数倍");
            if (singleMaxInvestAmount < 100)
                maxInvestView.setRightEditText("100");
        } else {
            if (!contractSigned)
                showToast("请授权你我金融进行自动签约");
            else
                //提交数据
                new TipsConfirmDialog(this, dialogTitle, new TipsConfirmDialog.OnCommitListener() {
                    @Override
                    public void commit() {
                        // Without a precondition reply, the request is sent again and the user
                        // must confirm once more after it arrives.
                        if (preconditionBean == null) {
                            showToast("请求失败");
                            autoInvestController.getInvestPrecondition();
                            return;
                        }
                        checkPrecondition(preconditionBean);
                    }
                });
        }
    }

    private double parseAmount(String text) {
        // Empty text counts as 0, which the cap check then rejects.
        return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
    }

    private void updateDeadlineFilter() {
        // Concatenates the comma-terminated ids of the ticked rows: "12,15," and "20," give
        // "12,15,20,", which parses to 12, 15 and 20.
        String strProjectId = "";
        for (int i = 0; i < deadlineChooseList.size(); i++) {
            if (deadlineChooseList.get(i).isChoose) {
                strProjectId += deadlineChooseList.get(i).projectId;
            }
        }
        filterConfigs(parseLongList(strProjectId));
    }

    private List<Long> parseLongList(String str) {
        List<Long> idList = new ArrayList<Long>();
        // Empty pieces are skipped, so trailing commas and an empty string produce no ids.
        String[] tmpStrInts = str.split(",");
        for (int i = 0; i < tmpStrInts.length; i++) {
            if (!TextUtils.isEmpty(tmpStrInts[i]))
                idList.add(new Long(tmpStrInts[i]));
        }
        return idList;
    }

    /**
     * 构建期限显示列表
     */
    private void buildDeadlineList() {

        // Rebuilt from selectedProjects as one row per distinct period, in first-seen order, with
        // each row collecting the ids of the configs that have that period.
        if (deadlineChooseList == null) {
            deadlineChooseList = new ArrayList<MultiChooseBean>();
        } else {
            deadlineChooseList.clear();
        }

        for (int j = 0; j < selectedProjects.size(); j++) {
            InvestProjectBean project = selectedProjects.get(j);
            if (deadlineChooseList.size() == 0) { // 如果期限为0个,直接加入;
                MultiChooseBean bean = new MultiChooseBean(project.period, "", false);
                bean.projectId = project.configId + ",";
                deadlineChooseList.add(bean);
            } else {
                //期限重复标示
                boolean isDeadLineRepeat = false;

                for (int i = 0; i < deadlineChooseList.size(); i++) {

                    //如果期限重复的话，增加projectId
                    if (deadlineChooseList.get(i).content.equals(project.period)) {
                        // The leading comma makes the match whole-id: for "12,15," the test
                        // searches ",12,15," for ",5,", so id 5 is not taken as present and is
                        // appended.
                        if (!("," + deadlineChooseList.get(i).projectId).contains("," + project.configId + ",")) {
                            deadlineChooseList.get(i).projectId += project.configId + ",";
                        }
                        //期限重复
                        isDeadLineRepeat = true;
                    }
                }

                //如果这个期限未与原有期限重复，则增加新期限
                if (!isDeadLineRepeat) {
                    MultiChooseBean bean = new MultiChooseBean(project.period, "", false);
                    bean.projectId = project.configId + ",";
                    deadlineChooseList.add(bean);
                }
            }
        }

        // Each row's range spans every selected project with its period, with rates times 100 and
        // 0 marking a bound not yet set.
        for (int i = 0; i < deadlineChooseList.size(); i++) {
            for (int j = 0; j < selectedProjects.size(); j++) {
                if (deadlineChooseList.get(i).content.equals(selectedProjects.get(j).period)) {
                    float rateBegin = selectedProjects.get(j).rateBegin * 100;
                    float rateEnd = selectedProjects.get(j).rateEnd * 100;
                    if (deadlineChooseList.get(i).minRate == 0) {
                        deadlineChooseList.get(i).minRate = rateBegin;
                    } else if (deadlineChooseList.get(i).minRate > rateBegin) {
                        deadlineChooseList.get(i).minRate = rateBegin;
                    }

                    if (deadlineChooseList.get(i).maxRate == 0) {
                        deadlineChooseList.get(i).maxRate = rateEnd;
                    } else if (deadlineChooseList.get(i).maxRate < rateEnd) {
                        deadlineChooseList.get(i).maxRate = rateEnd;
                    }
                }
            }
        }


        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        // Equal bounds give a single value like (8.5%), otherwise a range like (7%~12%), with
        // zeros trimmed as in updateDeadlineSelection.
        for (int i = 0; i < deadlineChooseList.size(); i++) {
            if (deadlineChooseList.get(i).minRate == deadlineChooseList.get(i).maxRate) {
                float rate = deadlineChooseList.get(i).minRate;
                String result = decimalFormat.format(rate);
                //去掉多余的0
                if (result.indexOf(".") > 0) {
                    //正则表达
                    result = result.replaceAll("0+?$", "");
                    result = result.replaceAll("[.]$", "");
                }
                deadlineChooseList.get(i).detail = "(" + result + "%)";
            } else {
                float rateMin = deadlineChooseList.get(i).minRate;
                String resultMin = decimalFormat.format(rateMin);
                //去掉多余的0
                if (resultMin.indexOf(".") > 0) {
                    //正则表达
                    resultMin = resultMin.replaceAll("0+?$", "");
                    resultMin = resultMin.replaceAll("[.]$", "");
                }

                float rateMax = deadlineChooseList.get(i).maxRate;
                String resultMax = decimalFormat.format(rateMax);
                //去掉多余的0
                if (resultMax.indexOf(".") > 0) {
                    //正则表达
                    resultMax = resultMax.replaceAll("0+?$", "");
                    resultMax = resultMax.replaceAll("[.]$", "");
                }

                deadlineChooseList.get(i).detail = "(" + resultMin + "%~" + resultMax + "%)";
            }

            // Ticks rows whose period appears in selectedConfigs. On load that marks the saved
            // periods; after a type choice selectedConfigs is selectedProjects, so every row ends
            // up ticked.
            if (containsPeriod(deadlineChooseList.get(i).content))
                deadlineChooseList.get(i).isChoose = true;
        }
    }

    /**
     * 更新自动投资开关
     */
    private void updateAutoSwitchView() {
        // Shows or hides the whole form along with the switch; the batch-only sync row is not
        // touched.
        autoSwitch.setBackgroundResource(isOpen ? R.drawable.my_handle_click : R.drawable.my_handle_normal);
        contentLayout1.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        contentLayout2.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        batchTipsText.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        signCheckedView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理其他Activity的返回
     *
     * @param requestCode
     * @param responseCode
     * @param intent
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int responseCode, Intent intent) {
        // Results are applied only on RESULT_OK, so a cancelled screen leaves the values as they
        // were. Each applied result re-checks the confirm button, because these values are part of
        // buildStateString.
        switch (requestCode) {
            case REQUEST_AUTO_PACKAGE:
                if (responseCode == RESULT_OK) {
                    autoUsePrize = intent.getExtras().getInt("is_auto_package");
                    mustUsePrize = intent.getExtras().getInt("is_must_package");
                    minAmount = intent.getExtras().getDouble("amount");

                    updateRedPackageView();
                    updateConfirmButton();
                }
                break;
            case REQUEST_SYNC:
                if (responseCode == RESULT_OK) {
                    syncToAutoInvest = intent.getExtras().getInt("is_sync");
                    updateSyncView();
                    updateConfirmButton();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交配置
     */
    private void submitConfig() {
        //已选配置id列表
        List<Long> projectIdList = parseLongList(configIds);

        //修改数据
        if (investType.equals(AUTO_TYPE)) {
            // Amounts are cast to int, so 99.9 is sent as 99. The automatic save replies with code
            // 13001 and the batch submit, which also carries the sync flag, with 13002; both
            // replies close the screen.
            showProgress("");
            AutoUserConfigBean autoUserConfigBean = new AutoUserConfigBean(autoUsePrize, (int) minKeepBalance, mustUsePrize, (int) singleMaxInvestAmount, (int) minAmount, projectIdList);
            autoInvestController.saveAutoInvestConfig(autoUserConfigBean);
        } else {
            showProgress("正在为您投资，请稍后在“消息”中查看结果");
            BatchUserConfigBean batchUserConfigBean = new BatchUserConfigBean(autoUsePrize, (int) minKeepBalance, mustUsePrize, (int) singleMaxInvestAmount, (int) minAmount, syncToAutoInvest, projectIdList);
            autoInvestController.submitBatchInvest(batchUserConfigBean);
        }
    }

    /**
     * view的输入发生变化
     */
    @Override
    public void onTextChange() {
        // Typing in either amount field compares against the snapshot again, so restoring the
        // loaded value disables the button again.
        updateConfirmButton();
    }

    @Override
    protected String getPointingPageNo() {
        return pointingPageNo;
    }

    private void trackPoint(int openAipAutoInvest) {
        // Every event uses one category, an empty second field and the current page number; the
        // parameter is the string id of the event name.
        OnLineApplication.getPointingControl().onEvent(getString(R.string.pd_category_4_5_4_new),  "",
                getString(openAipAutoInvest), pointingPageNo, 0);
    }

}
