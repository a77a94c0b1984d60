/*
 * Runs the second step of a fast-loan application. The user enters an amount, picks a term, fills
 * in a title and description, agrees to the terms and submits. Amount, term, title, description,
 * red package and location are all written into the params object held by the FastLoanManager
 * singleton, and the handlers read them back from there, so that shared object is what gets
 * submitted, not the views. Loading and submitting run through asynchronous BorrowRequester calls
 * whose replies reach onHandBack or onException under the codes 706 (loan info), 1002 (config) and
 * 710 (submit result). The device location is taken through LocationHelper and reverse geocoded
 * with GeocodeSearch, and checkInput blocks the submit button until that has succeeded.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BorrowConfirmCostBean;
import com.raldefen.onlinefinance.bean.BorrowerRedPackageBean;
import com.raldefen.onlinefinance.bean.FastLoanConfigResponse;
import com.raldefen.onlinefinance.bean.LoanInfo;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.constant.OnlineConstant.RepaymentType;
import com.raldefen.onlinefinance.controller.BorrowRequester;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.BidTitleEditActivity;
import com.raldefen.onlinefinance.ui.activity.creditloan.LoanTypeListActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.DeadlineHelper;
import com.raldefen.onlinefinance.ui.fragment.loan.ListScrollView;
import com.raldefen.onlinefinance.ui.fragment.loan.RedPackageAdapter;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.TongDunUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;
import com.raldefen.onlinefinance.view.ExpandableLayout;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.view.dialog.OptionDialog;
import com.raldefen.onlinefinance.view.lockpattern.TextCheckUtil;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.dialog.listener.DialogButtonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 极速借
 *
 */
public class FastLoanSettingsActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {

    /**
     * Request code for the title and description editor; its RESULT_OK reply carries the new title
     * and description.
     */
    private static final int REQUEST_CODE_DESC = 1110;
    /**
     * Request code whose RESULT_OK reply carries a LatLonPoint under "camera_center_point", which
     * is reverse geocoded into the address row.
     */
    private static final int REQUEST_CODE_MAP = 1111;
    /**
     * Request code for the cost confirmation screen; a RESULT_OK from it finishes this screen with
     * RESULT_OK as well.
     */
    private static final int REQUEST_CODE_CONFIRM = 1114;

    /**
     * Sends the loan requests; each reply comes back through onHandBack or onException under the
     * code the handlers switch on.
     */
    private BorrowRequester borrowRequester;

    /**
     * 借款金额
     */
    private EditText borrowMoneyEdit;

    /**
     * 最大借款
     */
    private TextView maxBorrowMoneyText;

    /**
     * 立即发布信用标
     */
    private TextView releaseCreditText;

    /**
     * 还款期限
     */
    private TextView repaymentDeadlineText;
    /**
     * 还款方式
     */
    private TextView repaymentTypeText;
    /**
     * 借款利率
     */
    private TextView interestRateText;
    /**
     * 借款用途
     */
    private TextView loanDescriptionText;
    /**
     * 位置获取
     */
    private TextView researchAddressText;
    /**
     * 协议
     */
    private CheckBoxViewTwo protocolCheckBox;

    /**
     * 确定
     */
    private Button submitButton;

    /**
     * 加载提示
     */
    protected ReloadTipsView reloadTipsView;

    /**
     * 红包说明
     */
    private TextView redPackageDesc;
    private RelativeLayout redPackageLayout;
    private ListView listView;
    private RedPackageAdapter redPackageAdapter;
    /**
     * Collapsible red-package section; bindListeners sets its canExpand hook, and bindConfig reads
     * its expanded state to decide whether the divider shows.
     */
    private ExpandableLayout readPackageLayout;
    private View dividerLine;
    private ListScrollView scrollView;
    private TitleView mTitleView;

    /**
     * Shared step header; this screen always sets it to step 2.
     */
    private FastLoanStepIndicator stepIndicator;

    /**
     * 定位帮助类
     */
    private LocationHelper locationHelper;

    /**
     * 是否需要二次确认
     */
    private boolean needCostConfirm = true;
    /**
     * 标题：极速借 或 学生借
     */
    private  String loanTypeName = "极速借";

    /**
     * Order matters here: the manager is initialised and given the project id before loadData
     * reads it. A project id in the saved state is applied after the intent's, so on recreation
     * the saved one wins.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fastloan_params_activity);
        borrowRequester = new BorrowRequester(mediatorName);

        //参数初始化
        FastLoanManager.getInstance().init();
        if(getIntent() != null) {
            String projectId = getIntent().getStringExtra("projectId");
            FastLoanManager.getInstance().setProjectId(projectId);
        }
        // Only a key that is present overrides the intent value, so saved state without a project
        // id leaves the intent's id in place.
        if (savedInstanceState != null && savedInstanceState.containsKey("projectId")) {
            String projectId = savedInstanceState.getString("projectId");
            FastLoanManager.getInstance().setProjectId(projectId);
        }

        // initView has to run first because bindListeners, initLocation and loadData all use the
        // views it looks up; loadData runs last so the loading tips are showing before any reply
        // can arrive.
        initView();
        bindListeners();
        initLocation();
        loadData();

        TongDunUtil.uploadBlackBox(FastLoanSettingsActivity.this);
    }

    /**
     * Looks up every view, marks this as step 2, picks the title from the user's identity and sets
     * the submit button's first enabled state from whatever the manager already holds.
     */
    private void initView() {
        scrollView = (ListScrollView) findViewById(R.id.scrollview);
        stepIndicator = (FastLoanStepIndicator) findViewById(R.id.stepIndicator);
        mTitleView = (TitleView)findViewById(R.id.titleView);
        borrowMoneyEdit = (EditText) findViewById(R.id.tv_borrow_money);
        maxBorrowMoneyText = (TextView) findViewById(R.id.tv_max_borrow_money);
        releaseCreditText = (TextView) findViewById(R.id.tv_release_credit);
        repaymentDeadlineText = (TextView) findViewById(R.id.tv_repayment_deadline);
        repaymentTypeText = (TextView) findViewById(R.id.tv_repayment_type);
        interestRateText = (TextView) findViewById(R.id.tv_interest_rate);
        loanDescriptionText = (TextView) findViewById(R.id.tv_loan_description);
        researchAddressText = (TextView) findViewById(R.id.tv_research_address);
        protocolCheckBox = (CheckBoxViewTwo) findViewById(R.id.checkbox_protocol);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
        readPackageLayout = (ExpandableLayout) findViewById(R.id.ex_layout_readpackage);
        redPackageDesc = (TextView) findViewById(R.id.tv_red_des);
        dividerLine = findViewById(R.id.line1);
        redPackageLayout = (RelativeLayout)findViewById(R.id.rl_redpackage);
        listView = (ListView)findViewById(R.id.iv_listView);

        scrollView.setListView(listView);

        stepIndicator.setStep(2);
        // Identity 1 selects the student variant; the same test picks the borrow type code in
        // submitProject and the limit wording in bindConfig.
        if (OnLineApplication.getIdentity() == 1){
            loanTypeName = "学生借";
        }
        else {
            loanTypeName = "极速借";
        }
        mTitleView.setTitle(loanTypeName);
        updateSubmitState();
        setBackCancel();
    }

    /**
     * 设置协议显示文字
     */
    private void setupProtocolText() {
        // Runs only after the 1002 config reply has been stored; until then the agreement text is
        // left unchanged.
        if (FastLoanManager.getInstance().getFastLoanConfig() == null) {
            return;
        }
        // Four text variants, keyed on whether the withhold flag and the push switch are each 1.
        // The span offsets are character positions in the chosen string resource and must follow
        // its wording: with both flags at 1, the withhold link covers 15 to 26 and the submit link
        // covers 27 to 37.
        if (FastLoanManager.getInstance().getFastLoanConfig().getIsSupportWithhold() == 1 && FastLoanManager.getInstance().getFastLoanConfig().getPushProjectToTuandaiSwitch() == 1) {
            protocolCheckBox.setContentText(R.string.opentuandai_and_issupport_fastloan, 12, 0, 15);
            setupWithholdProtocolSpan();
            setupSubmitProtocolSpan(27, 37);
        } else if (FastLoanManager.getInstance().getFastLoanConfig().getPushProjectToTuandaiSwitch() == 1) {
            protocolCheckBox.setContentText(R.string.opentuandai_fastloan, 12, 0, 15);
            setupSubmitProtocolSpan(15, 25);
        } else if (FastLoanManager.getInstance().getFastLoanConfig().getIsSupportWithhold() == 1) {
            protocolCheckBox.setContentText(R.string.fast_loan_contract_weituo, 12, 0, 15);
            setupWithholdProtocolSpan();
            setupProtocolSpan(27, 39);
        } else {
            protocolCheckBox.setContentText(R.string.fast_loan_contract, 12, 0, 15);
            setupProtocolSpan(15, 27);
        }
    }

    /**
     * Makes characters 15 to 26 of the agreement text the withhold-contract link; used by both
     * variants in which isSupportWithhold is 1.
     */
    private void setupWithholdProtocolSpan() {
        //设置委托代扣协议链接
        protocolCheckBox.setClickableSpan(15, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Only when isWithhold is 1 is the config's withhold contract URL handed to
                // openContract.
                if (FastLoanManager.getInstance().getFastLoanConfig().getIsWithhold() == 1) {
                    FastLoanManager.getInstance().openContract(FastLoanSettingsActivity.this, FastLoanManager.getInstance().getFastLoanConfig().getWithholdContractUrl());
                } else {
                    FastLoanManager.getInstance().openContract(FastLoanSettingsActivity.this, "");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the theme link colour without an underline; unlike the other
                // two spans, this one applies the default styling first.
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        });
    }

    /**
     * Contract link whose tap does not open a document. It validates amount, term and title (not
     * description or location, which checkInput also checks) and then submits with needCostConfirm
     * false, so the 710 reply goes straight to startBorrowing and skips the cost screen.
     */
    private void setupProtocolSpan(int spanStart, int spanEnd) {
        protocolCheckBox.setClickableSpan(spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (!FastLoanHelper.validateLoanAmount(FastLoanManager.getInstance().getFastLoanConfig(), borrowMoneyEdit)) {
                    return;
                }
                if (FastLoanManager.getInstance().getFastLoanParams().getDeadline() < 1) {
                    showToast("请您先设置“借款期限”！");
                    return;
                }
                if (StringUtil.isEmpty(FastLoanManager.getInstance().getFastLoanParams().getTitle())) {
                    showToast("请您先设置“借款标题”！");
                    return;
                }
                // Has to be set before submitProject, because the 710 reply reads it to choose
                // between the cost screen and borrowing directly.
                needCostConfirm = false;
                submitProject();
            }
        });
    }

    /**
     * Same checks and submit path as setupProtocolSpan; used by the two variants in which the push
     * switch is 1.
     */
    private void setupSubmitProtocolSpan(int spanStart, int spanEnd) {
        protocolCheckBox.setClickableSpan(spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (!FastLoanHelper.validateLoanAmount(FastLoanManager.getInstance().getFastLoanConfig(), borrowMoneyEdit)) {
                    return;
                }
                if (FastLoanManager.getInstance().getFastLoanParams().getDeadline() < 1) {
                    showToast("请您先设置“借款期限”！");
                    return;
                }
                if (StringUtil.isEmpty(FastLoanManager.getInstance().getFastLoanParams().getTitle())) {
                    showToast("请您先设置“借款标题”！");
                    return;
                }
                needCostConfirm = false;
                submitProject();
            }
        });
    }

    /**
     * A 706 or 1002 failure swaps the form for the reload view, and a 710 failure only clears the
     * progress started by submit. Every code, listed or not, ends with a toast of msg.
     */
    @Override
    public void onException(int code, int errorCode, String msg, String topTip) {
        super.onException(code, errorCode, msg, topTip);
        switch (code) {
            //请求借款信息失败
            case 706:
                showLoadError();
                break;
            //提交借款信息失败
            case 710:
                dismissProgress();
                break;
            //获取配置信息失败
            case 1002:
                showLoadError();
                break;
        }
        showToast(msg);
    }

    /**
     * Loading arrives in sequence: the 706 reply stores the loan info and requests project info,
     * the 1002 reply stores the config and binds the form, and the 710 reply is the result of a
     * submit.
     */
    @Override
    public void onHandBack(Object data, int what) {
        super.onHandBack(data, what);
        ResponseInfo responseInfo;
        switch (what) {
            case 706:
                responseInfo = (ResponseInfo) data;
                // A load reply with no body is treated like a failure, so the reload view appears
                // and onReload can restart loading.
                if (responseInfo == null || responseInfo.getData() == null) {
                    showLoadError();
                    return;
                }
                LoanInfo loanInfo = (LoanInfo) responseInfo.getData();
                FastLoanManager.getInstance().setLoanInfo(loanInfo);
                //请求项目信息
                borrowRequester.requestProjectInfo(FastLoanManager.getInstance().getProjectId());
                break;
            case 1002:
                responseInfo = (ResponseInfo) data;
                if (responseInfo == null || responseInfo.getData() == null) {
                    showLoadError();
                    return;
                }
                FastLoanConfigResponse fastLoanConfig = (FastLoanConfigResponse) responseInfo.getData();
                FastLoanManager.getInstance().setFastLoanConfig(fastLoanConfig);
                // The agreement text depends on the config's flags, so it can only be built now.
                setupProtocolText();
                //授信额度已更新
                if(FastLoanManager.getInstance().getFastLoanConfig()!= null && FastLoanManager.getInstance().getUserLimit() != null){
                    // With confirmFlag 1, the stored amount is replaced by the config maximum
                    // before bindConfig runs, so bindConfig writes that maximum into the amount
                    // field. The dialog only informs the user, and its button listener does
                    // nothing else.
                    if(FastLoanManager.getInstance().getUserLimit().getConfirmFlag() == 1){
                        MessageDialog.create(FastLoanSettingsActivity.this,DialogType.C_TYPE_TEXT)
                                .setButtonListener(new DialogButtonListener() {
                                    @Override
                                    public boolean okBtnClick(MessageDialog messageDialog) {
                                        return true;
                                    }
                                })
                                .show("", "您的授信额度已更新，系统自动将您的借款金额调整为当前最大可借额度！", "确认", "");
                        FastLoanManager.getInstance().getFastLoanParams().setLoanAmount(fastLoanConfig.getMaxLoanAmount());
                    }
                }
                bindConfig(FastLoanManager.getInstance().getFastLoanParams(), fastLoanConfig);
                break;
            case 710:
                dismissProgress();
                responseInfo = (ResponseInfo) data;
                // A 710 reply without data stops here with nothing shown; the progress has already
                // been dismissed above.
                if (responseInfo == null || responseInfo.getData() == null) {
                    return;
                }
                BorrowConfirmCostBean borrowPostBean = (BorrowConfirmCostBean) responseInfo.getData();
                if (borrowPostBean == null) {
                    return;
                }
                // Contract amount and guarantee fee come from the server reply, not from the form,
                // and are stored before the params are copied below.
                FastLoanManager.getInstance().getFastLoanParams().setContractAmount(borrowPostBean.getContractAmount());
                FastLoanManager.getInstance().getFastLoanParams().setSpeedLoanCreditGuaranteeFee(borrowPostBean.getSpeedLoanCreditGuaranteeFee());
                // The loan info the cost screen submits (a new loan) or updates (a loaded project) takes the settings.
                FastLoanParams params = FastLoanManager.getInstance().getFastLoanParams();
                // Either way, every field set below is overwritten from the params, so the stored
                // loan info always mirrors what was just submitted.
                LoanInfo sent = FastLoanManager.getInstance().getLoanInfo() != null ? FastLoanManager.getInstance().getLoanInfo() : new LoanInfo();
                sent.setBorrowerAmount(params.getLoanAmount());
                sent.setDeadline(params.getDeadline());
                sent.setTitle(params.getTitle());
                sent.setAmountUsedDesc(params.getDescription());
                sent.setBorrowerRate(params.getInterestRate());
                sent.setRepaymentTypeId(params.getRepaymentType().Value);
                sent.setContractAmount(params.getContractAmount());
                sent.setPrizeId(params.getPrizeId());
                sent.setProvince(params.getProvince());
                sent.setCity(params.getCity());
                sent.setArea(params.getArea());
                sent.setLatitude(params.getLatitude());
                sent.setLongitude(params.getLongitude());
                FastLoanManager.getInstance().setLoanInfo(sent);
                // True when the submit button started the request; false when one of the agreement
                // links did.
                if (needCostConfirm) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("borrow_cost_bean", borrowPostBean);
                    // The cost screen gets the server's cost bean plus the numeric repayment type
                    // of the current params.
                    bundle.putInt("repayment_type_id", FastLoanManager.getInstance().getFastLoanParams().getRepaymentType().Value);
                    Intent intent = new Intent(this, BorrowingFastCostActivity.class);
                    intent.putExtras(bundle);
                    // The cost screen's answer returns through onNiWooActivityResult under
                    // REQUEST_CODE_CONFIRM.
                    startActivityForResult(intent,REQUEST_CODE_CONFIRM);
                } else {
                    FastLoanManager.getInstance().startBorrowing(FastLoanSettingsActivity.this,loanTypeName,FastLoanManager.getInstance().getFastLoanParams());
                }
                break;
        }
    }

    /**
     * Wires every interactive view. The amount watcher is the busiest of them: each keystroke can
     * change the term, repayment type, rate and red-package usability.
     */
    private void bindListeners() {
        repaymentDeadlineText.setOnClickListener(this);
        researchAddressText.setOnClickListener(this);
        loanDescriptionText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);
        readPackageLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            // Allows expansion when the amount check fails, or when no term is set (with a toast
            // in that case). Returns false once both the amount and a term of at least 1 pass.
            @Override
            public boolean canExpand() {
                boolean flag  = true;
                boolean checkInputResult = FastLoanHelper.validateLoanAmount(FastLoanManager.getInstance().getFastLoanConfig(), borrowMoneyEdit);
                if (!checkInputResult) {
                    flag = true;
                }
                else {
                    boolean checkLoanDeadlineResult = (FastLoanManager.getInstance().getFastLoanParams().getDeadline() >= 1);
                    if (!checkLoanDeadlineResult) {
                        showToast("请您先设置“借款期限”！");
                    }
                    flag = checkLoanDeadlineResult ? false : true;
                }
                return flag;
            }
        });
        //协议选中监听
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Ticking or unticking the agreement box recomputes whether the submit button is
            // enabled.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitState();
            }
        });
        borrowMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit rewrites the loan amount in params. Clearing the field stores 0, which
                // updateSubmitState and bindConfig both treat as not filled in, since they need
                // more than 1.
                if (s != null && s.length() > 0) {
                    try {
                        // Text that does not parse as a double is ignored by the catch below, so
                        // params keeps the last amount that did parse.
                        double money = Double.parseDouble(s.toString());
                        FastLoanManager.getInstance().getFastLoanParams().setLoanAmount(money);
                        // Amounts from the config minimum up to 1000 are locked to a one-month
                        // term. With a minimum of 500, typing 800 sets the term to 1, hides the
                        // picker arrow, loads the one-month repayment type and rate, and makes the
                        // term row unclickable. Typing 1500 restores the arrow and clickability
                        // but keeps the term already set.
                        if(money >= FastLoanManager.getInstance().getFastLoanConfig().getMinLoanAmount() && money <= 1000.00){
                            FastLoanManager.getInstance().getFastLoanParams().setDeadline(1);
                            repaymentDeadlineText.setText(FastLoanManager.getInstance().getFastLoanParams().getDeadline() + "个月");
                            repaymentDeadlineText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            updateRepaymentType(1);
                            updateInterestRate(1);
                            refreshLoanInfo();
                            repaymentDeadlineText.setClickable(false);
                        }
                        else{
                            repaymentDeadlineText.setClickable(true);
                            repaymentDeadlineText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_click_tag, 0);
                        }
                        // Runs for every parsed amount, because whether a red package can be used
                        // depends on both amount and term.
                        refreshRedPackageState();
                    } catch (NumberFormatException e) {
                        // 非法金额输入，忽略
                    }
                } else {
                    FastLoanManager.getInstance().getFastLoanParams().setLoanAmount(0.0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Re-tests every package against the current amount and term; a checked package that no longer
     * qualifies is unchecked and the prize id is reset to 0.
     */
    private void refreshRedPackageState() {
        if (redPackageAdapter == null || redPackageAdapter.getCount() <= 0) {
            return;
        }
        List<BorrowerRedPackageBean> redPackageBeans = redPackageAdapter.getDataList();
        for (BorrowerRedPackageBean redPackageBean : redPackageBeans) {
            redPackageBean.setCanUser(redPackageBean.isCanUser(FastLoanManager.getInstance().getFastLoanParams().getLoanAmount(), FastLoanManager.getInstance().getFastLoanParams().getDeadline()));
            if (!redPackageBean.isCanUser() && redPackageBean.isChecked()) {
                redPackageBean.setChecked(false);
                FastLoanManager.getInstance().getFastLoanParams().setPrizeId(0);
                // Falls back to the number of real packages: the adapter list also holds the "no
                // red package" entry, so 4 entries show 3.
                redPackageDesc.setText(redPackageAdapter.getCount() - 1 + "");
            }
        }
        redPackageAdapter.notifyDataSetChanged();
    }

    /**
     * The reload view's retry simply restarts the whole load sequence.
     */
    @Override
    public void onReload() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //确定
            case R.id.btnSubmit:
                submit();
                break;
            //还款期限
            case R.id.tv_repayment_deadline:
                // The term picker opens only for a valid amount, because its options depend on it.
                // The amount is cast to int, so 800.75 gets the options for 800.
                if (!FastLoanHelper.validateLoanAmount(FastLoanManager.getInstance().getFastLoanConfig(), borrowMoneyEdit)) {
                    return;
                }
                showPeriodPicker(repaymentDeadlineText,FastLoanManager.getInstance().getFastLoanConfig(),(int)FastLoanManager.getInstance().getFastLoanParams().getLoanAmount());
                break;
            //借款描述
            case R.id.tv_loan_description:
                // The editor receives the current title and description plus the config's
                // suggested titles; its answer comes back under REQUEST_CODE_DESC.
                Bundle bundle = new Bundle();
                bundle.putString("title_content",FastLoanManager.getInstance().getFastLoanParams().getTitle());
                bundle.putStringArray("recommend_title_array",FastLoanManager.getInstance().getFastLoanConfig().getLoanTitleList());
                bundle.putString("description_content",FastLoanManager.getInstance().getFastLoanParams().getDescription());
                bundle.putString("SAYING_PAGE_NO", getString(R.string.sd_page_fast_borrow_purpose));
                changeViewForResult(BidTitleEditActivity.class, bundle, REQUEST_CODE_DESC);
                break;
            //获取位置
            case R.id.tv_research_address:
                // A refresh restarts LocationHelper; the progress shown here is dismissed when the
                // reverse geocode reply arrives.
                if(Tools.isNetWorkAvailable()){
                    showProgress("正在获取位置信息...");
                    initLocation();
                }
                else{
                    ToastUtil.showToast("请检查网络");
                }
                break;
            default:
        }
    }

    /**
     * 显示还款时间选择
     *
     * @param textView
     */
    private void showPeriodPicker(final TextView textView, FastLoanConfigResponse fastLoanConfigResponse, int loanMoney) {
        // Options are built from the amount and the config, and the preselected row is found by
        // looking up the current term in the config's deadline list.
        final List<String> periodOptions = FastLoanHelper.buildPeriodOptions(loanMoney, fastLoanConfigResponse);
        int deadline = FastLoanManager.getInstance().getFastLoanParams().getDeadline();
        OptionDialog dialog = OptionDialog.create(this, getString(R.string.bid_borrowing_choose_loan_period),
                periodOptions,
                DeadlineHelper.getDefaultIndex(deadline,fastLoanConfigResponse.getDeadlineList()),
                Gravity.CENTER);
        dialog.setOnOptionSelectedListener(new OptionDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(OptionDialog widget, int position) {
                String selectedPeriod = periodOptions.get(position);
                if (TextUtils.isEmpty(selectedPeriod)) {
                    return;
                }
                textView.setText(periodOptions.get(position));
                // The option text is read up to the month suffix, so "6个月" gives 6; every option
                // must contain that suffix, or indexOf returns -1 and substring throws.
                int loanDeadline = Integer.parseInt(selectedPeriod.substring(0, selectedPeriod.indexOf("个月")));
                // Choosing the term already set only closes the dialog; a new term updates params
                // first and then redraws the dependent rows.
                if (loanDeadline != FastLoanManager.getInstance().getFastLoanParams().getDeadline()) {
                    //借款期限
                    FastLoanManager.getInstance().getFastLoanParams().setDeadline(loanDeadline);
                    //还款方式
                    updateRepaymentType(loanDeadline);
                    //更新利率
                    updateInterestRate(loanDeadline);
                    //借款详情
                    refreshLoanInfo();
                }
                widget.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Button path: full checkInput, then needCostConfirm true so the 710 reply opens the cost
     * screen. The non-cancellable progress stays until the 710 reply or its failure dismisses it.
     */
    private void submit() {
        if (!checkInput()) return;
        needCostConfirm = true;
        showProgressNoCancle("");
        submitProject();
    }

    /**
     * Copies the params into a Project. If params is null, an empty Project is still sent. Borrow
     * type 4 is sent for identity 1 and 2 otherwise, matching the title chosen in initView.
     */
    private void submitProject() {
        Project project = new Project();
        FastLoanParams fastLoanParams = FastLoanManager.getInstance().getFastLoanParams();
        if (fastLoanParams != null) {
            project.setTitle(fastLoanParams.getTitle());
            project.setTotalAmount(fastLoanParams.getLoanAmount());
            project.setInvestRate(fastLoanParams.getInterestRate());
            project.setDeadline(fastLoanParams.getDeadline());
            //位置信息字段
            project.setLongitude(fastLoanParams.getLongitude());
            project.setLatitude(fastLoanParams.getLatitude());
            project.setCity(fastLoanParams.getCity());
            project.setArea(fastLoanParams.getArea());
            project.setRepaymentTypeId(fastLoanParams.getRepaymentType().Value);
            project.setBusinessDesc(fastLoanParams.getDescription());
        }
        if(OnLineApplication.getIdentity() == 1){
            borrowRequester.requestBorrow(project, 4);
        }
        else{
            borrowRequester.requestBorrow(project, 2);
        }
    }

    /**
     * Takes the repayment type from the config's rate entry for this term and falls back to
     * monthly principal and interest when no entry matches.
     */
    private void updateRepaymentType(int deadline) {
        FastLoanConfigResponse.ParamsRate deadlineRate = FastLoanHelper.findParamsRate(FastLoanManager.getInstance().getFastLoanConfig(), deadline);
        RepaymentType repaymentType = deadlineRate != null
                ? RepaymentType.getByValue(deadlineRate.getRepaymentType())
                : RepaymentType.MONTHLY_PRINCIPAL_INTEREST;
        FastLoanManager.getInstance().getFastLoanParams().setRepaymentType(repaymentType);
    }

    /**
     * The first entry whose term matches wins. The rate is truncated to int, so 12.8 becomes 12.
     * With no match, the previous rate stays in params.
     */
    private void updateInterestRate(int loanDeadline) {
        List<FastLoanConfigResponse.ParamsRate> paramsRateList = FastLoanManager.getInstance().getFastLoanConfig().getParamsRateList();
        for (int i = 0; i < paramsRateList.size(); i++) {
            FastLoanConfigResponse.ParamsRate paramsRate = paramsRateList.get(i);
            if (paramsRate.getLoanDeadLine() == loanDeadline) {
                FastLoanManager.getInstance().getFastLoanParams().setInterestRate((int) paramsRate.getLoanRate());
                break;
            }
        }
    }

    /**
     * Redraws rate, repayment type and term from params, then re-evaluates the submit button and
     * the red packages; a rate or term of zero leaves its view empty.
     */
    private void refreshLoanInfo() {
        //借款利率
        setTextWithSuffix(interestRateText, FastLoanManager.getInstance().getFastLoanParams().getInterestRate(), "%");
        //还款方式
        repaymentTypeText.setText(FastLoanManager.getInstance().getFastLoanParams().getRepaymentType().FullDesc);
        //还款期限
        setTextWithSuffix(repaymentDeadlineText, FastLoanManager.getInstance().getFastLoanParams().getDeadline(), "个月");
        updateSubmitState();
        //更新红包状态
        refreshRedPackageState();
    }

    /**
     * Enabled only when the manager reports ready, the agreement is checked, the amount exceeds 1,
     * and both title and description are set; an amount of exactly 1 keeps the button disabled.
     */
    private void updateSubmitState() {
        FastLoanParams fastLoanParams = FastLoanManager.getInstance().getFastLoanParams();
        boolean isReady = FastLoanManager.getInstance().isReady();
        //准备就绪
        isReady &= true;
        //协议选中
        isReady &= isProtocolChecked();
        //信息填写
        isReady &= FastLoanManager.getInstance().getFastLoanParams().getLoanAmount() > 1;
        isReady &= (!TextUtils.isEmpty(fastLoanParams.getTitle()) && !TextUtils.isEmpty(fastLoanParams.getDescription()));
        submitButton.setEnabled(isReady);
    }

    /**
     * The order of the checks decides which toast the user sees first: amount, then term, then
     * title and description, then location.
     */
    public boolean checkInput() {
        FastLoanParams fastLoanParams = FastLoanManager.getInstance().getFastLoanParams();
        if (!FastLoanHelper.validateLoanAmount(FastLoanManager.getInstance().getFastLoanConfig(), borrowMoneyEdit)) {
            return false;
        }
        if (fastLoanParams.getDeadline() < 1) {
            ToastUtil.showToast("请您先设置“借款期限”！");
            return false;
        }

        if (TextUtils.isEmpty(fastLoanParams.getTitle()) || TextUtils.isEmpty(fastLoanParams.getDescription())) {
            ToastUtil.showToast("请完善“借款用途”！");
            return false;
        }

        // Location counts as missing while the address row still shows the pending text set in
        // initLocation, or while the longitude is 0, which searchAddress stores after a failed
        // lookup.
        if(fastLoanParams.getLongitude() == 0 || fastLoanParams.getLongitude() == 0 || "位置获取中".equals(researchAddressText.getText().toString())){
            ToastUtil.showToast("获取位置失败，请确认是否开启定位");
            return false;
        }

        return true;
    }

    public boolean isProtocolChecked() {
        return protocolCheckBox == null ? false : protocolCheckBox.isChecked();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so a cancelled editor leaves the title and
        // description unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DESC:
                    if (resultCode == RESULT_OK) {
                        // The title comes back under an upper-case key, while the description uses
                        // the same key that was sent to the editor.
                        String title = data.getStringExtra("TITLE_CONTENT");
                        String description = data.getStringExtra("description_content");
                        FastLoanManager.getInstance().getFastLoanParams().setTitle(title);
                        FastLoanManager.getInstance().getFastLoanParams().setDescription(description);
                        loanDescriptionText.setText(title);
                        updateSubmitState();
                    }
                    break;
                case REQUEST_CODE_MAP:
                    if (resultCode == RESULT_OK) {
                        LatLonPoint latLonPoint = (LatLonPoint) data.getParcelableExtra("camera_center_point");
                        searchAddress(latLonPoint);
                    }
                    break;
                // The cost screen finished the application, so this screen closes too and passes
                // RESULT_OK to its caller.
                case REQUEST_CODE_CONFIRM: //借款费用确认界面跳转过来退出界面
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Fills the form from params and config after the 1002 reply. It also rebuilds the red-package
     * adapter, so each config reply replaces both the list and its selection listener.
     */
    private void bindConfig(final FastLoanParams fastLoanParams, FastLoanConfigResponse fastLoanConfigResponse) {
        scrollView.setVisibility(View.VISIBLE);
        reloadTipsView.hideTips();

        int identity = OnLineApplication.getIdentity();
        // The maximum amount is formatted once and then wrapped in the student or fast wording
        // depending on identity.
        String istudentLoan = FormatUtil.formatNumberSplitNoPoint(fastLoanConfigResponse.getMaxLoanAmount());
        if (identity == 1) {
            istudentLoan ="您当前学生借可借金额："+istudentLoan+"元，按约还款可提升额度！";
            maxBorrowMoneyText.setText(istudentLoan);
            releaseCreditText.setVisibility(View.GONE);
        } else {
            istudentLoan ="您当前极速借可借金额："+istudentLoan+"元";
            maxBorrowMoneyText.setText(istudentLoan);

            String text = "如需更高借款额度，请发布信用借";
            int spanStart = text.indexOf("信用借");
            // The keyword is not at position 0 of this fixed text, so the test passes, and the
            // span covers exactly the keyword's three characters.
            if (spanStart > 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(text);
                builder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        Intent intent = new Intent(FastLoanSettingsActivity.this, LoanTypeListActivity.class);
                                        // CLEAR_TOP returns to an existing LoanTypeListActivity in
                                        // the back stack rather than stacking a second one.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                },
                        spanStart, spanStart + "信用借".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                releaseCreditText.setText(builder, TextView.BufferType.SPANNABLE);
                // A ClickableSpan only receives taps when its TextView has a movement method set.
                releaseCreditText.setMovementMethod(new LinkClickMovement());
                releaseCreditText.setVisibility(View.VISIBLE);
            }
        }

        borrowMoneyEdit.setHint(getString(R.string.bid_borrowing_tips_loan_input,FormatUtil.formatNumberSplitNoPoint(fastLoanConfigResponse.getMinLoanAmount())));

        // Setting the text fires the amount watcher, so a restored amount between the minimum and
        // 1000 also locks the term to one month here.
        if (fastLoanParams.getLoanAmount() > 1) {
            String loanMoneyText = FormatUtil.formatNumberSplitDecimal(fastLoanParams.getLoanAmount());
            borrowMoneyEdit.setText(loanMoneyText);
            borrowMoneyEdit.setSelection(loanMoneyText.length());
        }

        if (fastLoanParams.getDeadline() > 0) {
            repaymentDeadlineText.setText(fastLoanParams.getDeadline() + "个月");
        }
        // Stores the same params object back on the manager, so the listeners below and the
        // manager keep sharing one instance.
        FastLoanManager.getInstance().setFastLoanParams(fastLoanParams);
        //还款方式
        if (fastLoanParams.getRepaymentType() != null) {
            repaymentTypeText.setText(fastLoanParams.getRepaymentType().FullDesc);
        }
        if (!TextCheckUtil.isEmpty(fastLoanParams.getTitle())) {
            loanDescriptionText.setText(fastLoanParams.getTitle());
        }
        //更新利率
        setTextWithSuffix(interestRateText, FastLoanManager.getInstance().getFastLoanParams().getInterestRate(), "%");
        // Index 0 is always the "no red package" entry with prize id 0, which is always usable;
        // the server's packages follow it.
        final List<BorrowerRedPackageBean> redPackageList = new ArrayList<>();
        List<BorrowerRedPackageBean> redPackageBeanList = fastLoanConfigResponse.getCashBackPrizeList();
        BorrowerRedPackageBean notUseRedBean = new BorrowerRedPackageBean();
        notUseRedBean.setPrizeId(0);
        notUseRedBean.setPrizeName("不使用红包");
        notUseRedBean.setCanUser(true);
        redPackageList.add(notUseRedBean);
        if (redPackageBeanList != null && redPackageBeanList.size() > 0) {
            for (BorrowerRedPackageBean borrowerPrizeInfo : redPackageBeanList) {
                // Only a nonzero stored prize id marks a package as checked; the description then
                // shows its value, 元 and its name.
                if (fastLoanParams.getPrizeId() != 0 && borrowerPrizeInfo.getPrizeId() == fastLoanParams.getPrizeId()) {
                    borrowerPrizeInfo.setChecked(true);
                    redPackageDesc.setText(borrowerPrizeInfo.getPrizeValue() + "元" + borrowerPrizeInfo.getPrizeName());
                }
                // Each server package is marked usable or not for the restored amount and term
                // before the list is shown.
                borrowerPrizeInfo.setCanUser(borrowerPrizeInfo.isCanUser(fastLoanParams.getLoanAmount(), fastLoanParams.getDeadline()));
            }
            redPackageList.addAll(redPackageBeanList);
        }

        // No packages hides the section and shows the divider; any package shows the section and
        // hides the divider, and the collapsed check below brings the divider back.
        if (redPackageList.size() <= 1) {
            readPackageLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            readPackageLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.GONE);
        }
        // Net effect: the divider shows whenever the section is collapsed, and hides while it is
        // expanded.
        if (!readPackageLayout.isExpanded()) {
            //当收起布局时如果有红包需要添加Divider分割线
            if (redPackageList.size() > 1) {
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            dividerLine.setVisibility(View.GONE);
        }
        // With no package chosen, the description shows how many real packages exist: 3 from the
        // server make a list of 4, which shows "3".
        if (fastLoanParams.getPrizeId() == 0) {
            redPackageDesc.setText("" + (redPackageList.size() - 1));
        }
        redPackageAdapter = new RedPackageAdapter(this, redPackageList, new RedPackageAdapter.OnPrizeSelectedListener() {
            @Override
            public void onPrizeSelected(int position) {
                // Tapping the row that is already checked does nothing. Otherwise the loop leaves
                // only the tapped row checked: earlier rows are set true and then false, the
                // tapped row becomes true, and later rows see it as true and get false.
                if (redPackageList.get(position).isChecked() != true) {
                    for (int i = 0; i < redPackageList.size(); i++) {
                        redPackageList.get(i).setChecked(!redPackageList.get(position).isChecked());
                        if (i != position) {
                            redPackageList.get(i).setChecked(false);
                        }
                    }
                    if (redPackageAdapter != null) {
                        redPackageAdapter.notifyDataSetChanged();
                    }
                    // Picking "no red package" stores prize id 0, the same value used elsewhere to
                    // mean no selection.
                    fastLoanParams.setPrizeId(redPackageList.get(position).getPrizeId());
                    // Packages with a value are named as value plus 元 plus name; the "no red
                    // package" entry has no value and keeps its plain name.
                    if (!TextCheckUtil.isEmpty(redPackageList.get(position).getPrizeValue())) {
                        fastLoanParams.setPrizeName(redPackageList.get(position).getPrizeValue()+"元"+redPackageList.get(position).getPrizeName());
                    } else {
                        fastLoanParams.setPrizeName(redPackageList.get(position).getPrizeName());
                    }
                    FastLoanManager.getInstance().setFastLoanParams(fastLoanParams);
                    redPackageDesc.setText(fastLoanParams.getPrizeName());
                }
            }
        });
        listView.setAdapter(redPackageAdapter);
    }

    /**
     * Hides the form and shows the failure tips, whose reload action calls onReload.
     */
    private void showLoadError() {
        scrollView.setVisibility(View.GONE);
        reloadTipsView.showLoadFailed();
    }


    /**
     * Hides the form behind the loading view; the replies to the requests sent here drive the rest
     * of loading until bindConfig shows the form again.
     */
    public void loadData() {
        scrollView.setVisibility(View.GONE);
        reloadTipsView.showLoading();
        // 首次请求
        if (TextUtils.isEmpty(FastLoanManager.getInstance().getProjectId())) {
            borrowRequester.requestProjectInfo(FastLoanManager.getInstance().getProjectId());
        }
        // 已有项目编号
        else {
            borrowRequester.requestProject(OnLineApplication.getCurrentUser().getUserId(), FastLoanManager.getInstance().getProjectId(), 0, null);
        }
    }

    /**
     * For example, 12 with "%" shows "12%"; zero or a negative amount clears the view instead.
     */
    private void setTextWithSuffix(TextView textView, int amount, String suffix) {
        if (textView == null) {
            return;
        }
        if (amount > 0) {
            textView.setText(amount + suffix);
        } else {
            textView.setText(null);
        }
    }

    /**
     * 初始化位置
     */
    public void initLocation() {
        // checkInput looks for this exact pending text, so the two literals must stay identical.
        researchAddressText.setText("位置获取中");
        researchAddressText.setTextColor(Color.parseColor("#404040"));
        // Stops and detaches any earlier helper first, so a repeated refresh tap does not leave
        // two helpers writing into params.
        stopLocation();
        locationHelper = new LocationHelper(new LocationHelper.LocationListener() {
            @Override
            public void setCurrLocationInfo(String str, double latitude, double longitude, float radius) {
                // On the first fix, the coordinates go into params, reverse geocoding fills the
                // address row, and the helper is stopped so it produces no further fixes.
                LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                FastLoanManager.getInstance().getFastLoanParams().setLatitude(latitude);
                FastLoanManager.getInstance().getFastLoanParams().setLongitude(longitude);
                searchAddress(latLonPoint);
                stopLocation();
            }

            @Override
            public void onLocationResult(AMapLocation aMapLocation) {
                // Province, city and district from the location result are stored; a later
                // successful reverse geocode overwrites city and area.
                FastLoanManager.getInstance().getFastLoanParams().setProvince(aMapLocation.getProvince());
                FastLoanManager.getInstance().getFastLoanParams().setCity(aMapLocation.getCity());
                FastLoanManager.getInstance().getFastLoanParams().setArea(aMapLocation.getDistrict());
            }

            @Override
            public void onLocationFailure() {
                ToastUtil.showToast("定位失败");
            }
        });
        locationHelper.start();
    }

    /**
     * Stops the helper and clears its listener; it does nothing when no helper has been created
     * yet.
     */
    private void stopLocation() {
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper.setListener(null);
        }
    }

    public void searchAddress(LatLonPoint latLonPoint) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
                dismissProgress();
                // Code 0 with a formatted address counts as success. The shown place is the city,
                // or the province when the city is empty, followed by the district.
                if (code == 0) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        String city = regeocodeResult.getRegeocodeAddress().getCity();
                        String provinceName="";
                        if(!TextUtils.isEmpty(city)){
                            provinceName=city;
                        }else{
                            provinceName=regeocodeResult.getRegeocodeAddress().getProvince();
                        }
                        String address = provinceName + regeocodeResult.getRegeocodeAddress().getDistrict();
                        researchAddressText.setText(address);
                        researchAddressText.setTextColor(Color.parseColor("#404040"));
                        // The city stored in params receives that same city-or-province name, so
                        // it can end up holding a province.
                        FastLoanManager.getInstance().getFastLoanParams().setCity(provinceName);
                        FastLoanManager.getInstance().getFastLoanParams().setArea(regeocodeResult.getRegeocodeAddress().getDistrict());
                    } else {
                        researchAddressText.setText("未获取到位置信息！");
                        researchAddressText.setTextColor(Color.parseColor("#ff6040"));
                        // Zeroed coordinates make checkInput refuse submission until a later
                        // lookup succeeds.
                        FastLoanManager.getInstance().getFastLoanParams().setLatitude(0);
                        FastLoanManager.getInstance().getFastLoanParams().setLongitude(0);
                    }
                } else {
                    researchAddressText.setText("未获取到位置信息！");
                    researchAddressText.setTextColor(Color.parseColor("#ff6040"));
                    FastLoanManager.getInstance().getFastLoanParams().setLatitude(0);
                    FastLoanManager.getInstance().getFastLoanParams().setLongitude(0);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

        // Asynchronous reverse geocode of the point with a search radius of 200; the answer
        // arrives in onRegeocodeSearched above.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Location is stopped before the activity is torn down so that no further fixes are requested.
     */
    @Override
    protected void onDestroy() {
        stopLocation();
        super.onDestroy();
    }

    @Override
    protected String getSayingPageNo() {
        return getString(R.string.sd_page_fast_borrow_setting);
    }
}
