/*
 * Lets an investigator publish a report for a project, either with a guarantee bought in whole
 * shares or alone with a list of give-up reasons. onCreate reads projectId and reportStatus from
 * the intent and builds the views. loadData then asks BidInvestRequester for the give-up reasons
 * and, when reportStatus is 0, for the guarantee terms; the replies come back through mHandler by
 * message code. The radio group sets publishType, which chooses between the guarantee panel and
 * the reason list and decides how updateConfirmButton enables the single btnNext button. A
 * guarantee publish goes through an operation check, AuthDialog, SignatureActivity and a password
 * dialog before submitReport, while a publish-only report submits the joined reason text at once.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.GuaranteeInvestment;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.ui.activity.auth.view.AuthDialog;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.activity.index.IndexPageLauncher;
import com.raldefen.onlinefinance.ui.activity.investigate.options.GuaranteeReasonInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.GuaranteeReasonItemInfo;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.TextViewUtils;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CheckBoxView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.ScrollViewListView;
import com.raldefen.onlinefinance.view.TipsPopupWindow;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, reason-row clicks, the radio group, both auth dialog
 * buttons and the reload view, so every callback reads and writes the shared fields below.
 */
public class BidAddReportEvaluationStudentActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, AuthDialog.AuthCallback, ReloadTipsView.ReloadListener {

    /**
     * Values sent to the server as publishType; the radio group and the republish path in save
     * choose between them.
     */
    private static final int TYPE_PUBLISH_ONLY = 2;       // 仅发布
    private static final int TYPE_PUBLISH_GUARANTEE = 1;  // 发布并担保

    private RadioGroup guaranteeRadioGroup;
    private RadioButton positiveRadio;
    private ScrollViewListView reasonListView;
    private TextView guaranteeReasonLabel;
    private Button nextButton;

    /**
     * Guarantee terms from the 435 reply: share limits, money per share, lever and rates; every
     * amount on the guarantee panel is derived from it.
     */
    private GuaranteeInvestment guaranteeInvestment;

    /**
     * Reason items from the 439 reply; list clicks toggle their checked flags in place, and
     * buildReasonText reads those flags back.
     */
    private List<GuaranteeReasonItemInfo> giveUpReasons;

    private ReloadTipsView reloadTipsView;

    private BidInvestRequester requestManager;
    private String projectId;

    private ReasonAdapter reasonAdapter;
    /**
     * Read from the intent with default 0: status 0 also loads the guarantee terms, and status 3
     * hides the guarantee and reason areas and turns the button into a republish.
     */
    private int reportStatus;

    private LinearLayout reasonLayout;

    /**
     * Stays 0 until the radio group or save assigns one of the two TYPE constants.
     */
    private int publishType;

    //--------------guarantee-------------------//
    private EditText guaranteeAmountEdit;
    /**
     * Number of guarantee shares chosen; the TextWatcher on guaranteeAmountEdit keeps it in sync,
     * and multiplying it by getLowerUnit gives the money amount.
     */
    private int guarantorShare;//担保份数

    private TextView mostGuaranteeMoneyView;
    private TextView leverageView;//杠杆
    private TextView shareView;
    private TextView securityDepositView;//保证金
    private TextView guaranteeMoneyView;//担保金额
    private TextView expectedEarningsView;//预期收益
    private TextView guaranteeRateView;//担保比例提示
    private TextView totalBuyView;
    private TextView serviceFeeLabel;//展示标签
    private View confirmGuaranteeLayout;//担保布局

    private CheckBoxView agreeCheckBox;

    private TextView serviceFeeValueView;//担保服务费数值
    private TextView originalEarningsView;//优惠前的预期收益
    private TextView privilegeServiceFeeView;//优惠后的担保服务费


    /**
     * After any edit this holds the deposit (shares × unit ÷ lever), although
     * handleInvestmentResult first stores the full guarantee amount in it.
     */
    private double guaranteeMoney;
    private double aviMoney;

    private TipsPopupWindow tipsPopup;
    /**
     * Looked up from the same btnNext id as nextButton, so both fields refer to one button, which
     * updateConfirmButton enables or disables.
     */
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_add_report_evaluation_student_layout);
        // Placeholder so the share buttons and updateConfirmButton have an object before the 435
        // result arrives. handleInvestmentResult replaces it when the result has data, and keeps
        // it otherwise.
        guaranteeInvestment = new GuaranteeInvestment();
        projectId = getIntent().getStringExtra("projectId");
        reportStatus = getIntent().getIntExtra("reportStatus", 0);
        // The requester posts its replies to mHandler, which is a field initialiser and so already
        // exists when this line runs.
        requestManager = new BidInvestRequester(getApplicationContext(), mHandler);
        // Views are looked up before any request goes out, because the reply handling writes
        // straight into them.
        initView();
        loadData();
    }

    //获取数据
    private void loadData() {
        // The loading state lasts until a 435 or 439 reply calls showContent or a 100/101 reply
        // calls showError.
        reloadTipsView.showLoading();
        requestManager.requestGuaranteeReasons(projectId);
        // With any other status only the reasons request is sent, and guaranteeInvestment keeps
        // the placeholder created in onCreate.
        if (reportStatus == 0) {
            //如果reportStatus == 0 来查询担保信息
            requestManager.requestGuaranteeInvestment(projectId);
        }
    }

    private void initView() {
        //是否担保
        guaranteeRadioGroup = (RadioGroup) findViewById(R.id.rgIsGuarantee);
        guaranteeRadioGroup.setOnCheckedChangeListener(this);
        positiveRadio = (RadioButton) findViewById(R.id.rbPositive);
        //确定发布
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
        reloadTipsView.setOnReloadDataListener(this);
        //标签列表
        reasonListView = (ScrollViewListView) findViewById(R.id.lvReason);
        reasonListView.setOnItemClickListener(this);

        totalBuyView = (TextView) findViewById(R.id.tvTotalBuy);
        serviceFeeLabel = (TextView) findViewById(R.id.tvServiceFee);
        serviceFeeLabel.setText("已扣担保服务费");
        // Colours the fee part of the label; initGuaranteeViews makes the label clickable so it
        // opens the fee tips popup.
        TextViewUtils.highLight(serviceFeeLabel, getResources().getColor(R.color.color_45C3D5), 0, new String[]{"担保服务费"});


        confirmGuaranteeLayout = findViewById(R.id.layoutConfirmGuarantee);
        LinearLayout guaranteeLayout = (LinearLayout) findViewById(R.id.llGuarantee);
        reasonLayout = (LinearLayout) findViewById(R.id.layReason);
        guaranteeReasonLabel = (TextView) findViewById(R.id.tvGuaranteeReasonLabel);
        // onReasonLoaded repeats this hiding once the reasons arrive and also hides the radio
        // group and the agreement box.
        if (reportStatus == 3) {
            //reportStatus 为 3 时隐藏担保和原因区域
            guaranteeLayout.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.GONE);
            nextButton.setText(getString(R.string.investigate_republish));
        }
        // Must run after serviceFeeLabel is looked up above, because initGuaranteeViews registers
        // a click listener on it.
        initGuaranteeViews();
    }

    @Override
    public void onClick(View et) {
        switch (et.getId()) {
            case R.id.btnNext:  //点击下一步判断是否担保还是纯发布
                save();
                break;
            case R.id.imgAdd:  //加
                // Adds one share while below the maximum; if the count is still under the minimum
                // it jumps straight to it, e.g. minimum 10 and 0 shares gives 1, then 10. Setting
                // the text lets the TextWatcher recompute every amount.
                if (guarantorShare < guaranteeInvestment.getGuarantorMaxShare()) {
                    guarantorShare++;
                    if (guarantorShare < guaranteeInvestment.getGuarantorMinShare()) {
                        guarantorShare = guaranteeInvestment.getGuarantorMinShare();
                    }
                    guaranteeAmountEdit.setText(String.valueOf(guarantorShare));
                }
                break;
            case R.id.imgSubtract:  //减
                // Never steps below the minimum share count.
                if (guarantorShare > guaranteeInvestment.getGuarantorMinShare()) {
                    guarantorShare--;
                    guaranteeAmountEdit.setText(String.valueOf(guarantorShare));
                }
                break;
            case R.id.imgMost:
                // Only sets the text; the TextWatcher then updates guarantorShare and the amounts.
                guaranteeAmountEdit.setText(String.valueOf(guaranteeInvestment.getGuarantorMaxShare()));
                break;
            case R.id.tvServiceFee:
                // The popup is created once and reused; its text shows the service rate cut to a
                // whole number.
                if (tipsPopup == null) {
                    tipsPopup = new TipsPopupWindow(this);
                }
                tipsPopup.showAtLocation(findViewById(R.id.layMain), Gravity.CENTER, 0, 0);
                tipsPopup.setTipsContent("提示", getString(R.string.bid_guarantee_help_tips, (int) guaranteeInvestment.getGuaranteeServiceRate()));
                break;
        }
    }

    //获取EditText内容的方法
    private String getTrimmedText(EditText editText) {
        // Returns an empty string for a null field, which happens in buildReasonText when no row
        // view carries the searched tag.
        return editText == null ? "" : editText.getText().toString().trim();
    }

    private void save() {
        // Guarantee path: a republish (status 3) submits at once with empty password, amount and
        // order id; otherwise OperationVerifyUtil must allow guaranteeing before the auth dialog
        // starts the signature flow.
        if (positiveRadio.isChecked()) {
            if (reportStatus == 3) { //reportStatus 为 3 时直接发布
                publishType = TYPE_PUBLISH_GUARANTEE;
                submitReport("", "", "", "");
            } else if (new OperationVerifyUtil(this).isCanImmediatelyGuarantee(true)) {
                showAuthDialog();
            }
        } else {
            // Publish-only path: when reason items exist, the joined text must be non-empty; when
            // there are no items, an empty reason is submitted.
            String reason = buildReasonText(giveUpReasons);
            String reasonTip = getString(R.string.investigate_tip_not_guarantee_reason);//选择放弃担保
            if (hasReasons(giveUpReasons) && TextUtils.isEmpty(reason)) {//如果标签不为空
                ToastUtil.showToast(reasonTip);
            } else {
                submitReport(reason, "", "", "");
            }
        }
    }

    //提交报告
    private void submitReport(String reason, String password, String guaranteeAmount, String orderId) {
        // The progress shown here is dismissed by mHandler on whatever reply arrives next.
        showProgress(null);
        requestManager.submitReport(projectId, publishType, reason, password, guaranteeAmount, orderId);
    }

    //如果标签不为空  拼接者文字内容
    private String buildReasonText(List<GuaranteeReasonItemInfo> reasons) {
        if (reasons == null) {
            return "";
        }
        int len = reasons.size();
        StringBuilder sb = new StringBuilder();
        boolean hasCheckedCheckBox = false;
        int size = 0;
        // Walks the items in list order. A checked '其他' item adds the trimmed text of the EditText
        // tagged with its reasonId, which exists only while that row is bound in the list.
        for (int i = 0; i < len; i++) {
            GuaranteeReasonItemInfo reasonItem = reasons.get(i);
            if (reasonItem.isChecked()) {
                String desc = reasonItem.getDescription();
                if ("其他".equals(desc)) {
                    hasCheckedCheckBox = true;
                    EditText reasonEditText = (EditText) reasonListView.findViewWithTag(reasonItem.getReasonId());
                    sb.append(getTrimmedText(reasonEditText));
                } else {
                    sb.append(desc);
                }

                // A comma follows every checked item except the last item of the whole list, e.g.
                // A✓ B C✓ gives "A,C", while A✓ B✓ C gives "A,B," before the trim below.
                if (i != (len - 1)) {
                    sb.append(",");
                }
                size++;
            }
        }
        // Drops one trailing comma. If only a blank '其他' at the start is checked, the text is ","
        // and ends up empty, which makes save show the tip.
        if (sb.length() > 0 && ",".equals(String.valueOf(sb.charAt(sb.length() - 1)))) {
            sb.deleteCharAt(sb.length() - 1);
        }

        if (hasCheckedCheckBox && size < 2 && sb.length() == 0) {
            sb = new StringBuilder();
        }

        return sb.toString();
    }

    //放弃原因加载完成
    private void onReasonLoaded(GuaranteeReasonInfo _data) {
        // Restores earlier choices before the list is built, then selects the guarantee radio,
        // which fires onCheckedChanged when the selection changes and so sets publishType and
        // shows the guarantee panel.
        giveUpReasons = _data.getGiveupResons();
        checkSelectedReasons(_data.getSelectedReasons());

        guaranteeRadioGroup.check(R.id.rbPositive);

        // For a republish, the guarantee controls and the agreement are hidden and the button is
        // enabled without any agreement or share check.
        if (reportStatus == 3) {
            nextButton.setText(getString(R.string.investigate_republish));
            nextButton.setEnabled(true);
            guaranteeRadioGroup.setEnabled(false);
            confirmGuaranteeLayout.setVisibility(View.GONE);
            guaranteeRadioGroup.setVisibility(View.GONE);
            agreeCheckBox.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) nextButton.getLayoutParams()).topMargin = Tools.dip2px(50);
        }
    }

    private boolean hasReasons(List<GuaranteeReasonItemInfo> reasons) {
        return reasons != null && reasons.size() != 0;
    }

    //将已选的原因标记为选中
    private void checkSelectedReasons(String reasonStr) {
        // Ids are comma-separated. indexOf matches through equals, so a match depends on how
        // GuaranteeReasonItemInfo compares an item built from the id alone. Ids that match nothing
        // are ignored.
        String[] items = reasonStr.split(",");
        for (String id : items) {
            GuaranteeReasonItemInfo item = new GuaranteeReasonItemInfo(id);
            int index = giveUpReasons.indexOf(item);
            if (index >= 0) {
                GuaranteeReasonItemInfo guaItem = giveUpReasons.get(index);
                guaItem.setIsChecked(true);
            }
        }
    }

    //----------------------------guarantee-----------------------------------//

    private void handleInvestmentResult(Message msg) {
        ResultInfo rst = (msg.obj == null ? null : (ResultInfo) msg.obj);
        if (rst != null) {
            if (rst.getData() != null) {
                guaranteeInvestment = (GuaranteeInvestment) rst.getData();

                // Starts the editor at the minimum share count. For example, minimum 10 shares,
                // 100 per share and lever 5 give a guarantee of 1000 and a deposit of 200.
                guarantorShare = guaranteeInvestment.getGuarantorMinShare();
                aviMoney = guaranteeInvestment.getAviMoney();
                guaranteeMoney = guaranteeInvestment.getGuarantorMinShare() * guaranteeInvestment.getLowerUnit();
                // Earnings are the rate as a percent of the guarantee amount: rate 12 on 1000
                // gives 120, which is shown after the service rate is taken off, e.g. 20% leaves
                // 96.
                double guaranteeEper = guaranteeInvestment.getGuarantorRate() / 100.0 * guaranteeInvestment.getGuarantorMinShare() * guaranteeInvestment.getLowerUnit();


                mostGuaranteeMoneyView.setText(getString(R.string.creditfiles_yuan, FormatUtil.formatNumberSplitNoPoint(guaranteeInvestment.getBorrowerAmount())));

                leverageView.setText(guaranteeInvestment.getLever() + getString(R.string.common_times));
                shareView.setText((int) guaranteeInvestment.getLowerUnit() + "元/份");//借款单位
                securityDepositView.setText(FormatUtil.formatNumberSplit(guaranteeMoney / guaranteeInvestment.getLever()) + "元");//保证金
                guaranteeMoneyView.setText(FormatUtil.formatNumberSplit(guaranteeMoney) + "元");//担保金额

                expectedEarningsView.setText(FormatUtil.formatNumberSplit(guaranteeEper) + "元");//担保收益

                expectedEarningsView.setText(FormatUtil.formatNumberSplit(guaranteeEper * (1.0 - guaranteeInvestment.getGuaranteeServiceRate() / 100.0)) + "元");//扣除担保服务费后的收益

                // Both rates are cut to whole percents for this hint.
                guaranteeRateView.setText("您是该借款项目的尽调人，您需担保该借款项目的" + (int) guaranteeInvestment.getGuaranteeMinRate() + "% - " + (int) guaranteeInvestment.getGuaranteeMaxRate() + "% !");
                // Setting the text runs the TextWatcher, which recomputes the panel with the
                // discounted service rate and then updates the confirm button.
                guaranteeAmountEdit.setText(guaranteeInvestment.getGuarantorMinShare() + "");
            }

        }
    }

    private void initGuaranteeViews() {
        mostGuaranteeMoneyView = (TextView) findViewById(R.id.txtMostGuaranteeMoney);

        leverageView = (TextView) findViewById(R.id.txtLeverage);

        shareView = (TextView) findViewById(R.id.txtShare);

        securityDepositView = (TextView) findViewById(R.id.txtSecurityDeposit);

        guaranteeMoneyView = (TextView) findViewById(R.id.txtGuaranteeMoney);
        expectedEarningsView = (TextView) findViewById(R.id.txtExpectedEarnings);

        guaranteeRateView = (TextView) findViewById(R.id.txtGuaranteeRate);

        confirmButton = (Button) findViewById(R.id.btnNext);
        confirmButton.setOnClickListener(this);

        reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
        reloadTipsView.setOnReloadDataListener(this);

        agreeCheckBox = (CheckBoxView) findViewById(R.id.cbAgree);
        agreeCheckBox.setAgreementText(getString(R.string.anoloan_text_read), getString(R.string.bid_borrowing_agreement_hint));
        // Ticking or unticking the agreement re-checks the confirm button; tapping the agreement
        // text opens it with the current money amount, shares × unit.
        agreeCheckBox.setCheckBoxViewCallback(new CheckBoxView.CheckBoxCallback() {
            @Override
            public void onStateChanged(boolean isChecked) {
                updateConfirmButton();
            }

            @Override
            public void onViewClicked(View view) {

                IndexPageLauncher.openAgreement(BidAddReportEvaluationStudentActivity.this, 1, guarantorShare * guaranteeInvestment.getLowerUnit(),
                        projectId, OnLineApplication.getCurrentUser().getUserId());
            }
        });

        guaranteeAmountEdit = (EditText) findViewById(R.id.edtGuaranteeAmount);

        ImageView subtractView = (ImageView) findViewById(R.id.imgSubtract);
        ImageView addView = (ImageView) findViewById(R.id.imgAdd);
        Button mostButton = (Button) findViewById(R.id.imgMost);

        serviceFeeLabel.setOnClickListener(this);
        subtractView.setOnClickListener(this);
        addView.setOnClickListener(this);
        mostButton.setOnClickListener(this);

        serviceFeeValueView = (TextView) findViewById(R.id.tvServiceFeeValue);
        originalEarningsView = (TextView) findViewById(R.id.txtOriginalExpectedEarnings);//原预期收益
        privilegeServiceFeeView = (TextView) findViewById(R.id.tvPrivilegeServiceFee);//优惠后的担保服务费

        guaranteeAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input is replaced by "0" and one leading zero is dropped, e.g. "05"
                // becomes "5". Each setText runs this watcher again, so only normalised text
                // reaches the calculation branch.
                if (guaranteeInvestment != null) {
                    String content = guaranteeAmountEdit.getText().toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        guaranteeAmountEdit.setText("0");
                    } else {
                        if (content.length() > 1 && content.startsWith("0")) {
                            guaranteeAmountEdit.setText(content.replaceFirst("0", ""));
                        } else {
                            guarantorShare = Integer.valueOf(content);
                            // calculateGuaranteeFee parses the text again and, above the maximum,
                            // rewrites it to the maximum. That nested watcher call sets
                            // guarantorShare to the maximum, so the rest of this pass uses the
                            // capped value.
                            guaranteeMoney = calculateGuaranteeFee();//保证金

                            guaranteeMoneyView.setText(FormatUtil.formatNumberSplitNoPoint(guarantorShare * guaranteeInvestment.getLowerUnit()) + "元");//担保金额
                            securityDepositView.setText(FormatUtil.formatNumberSplit(guaranteeMoney) + "元");//保证金

                            // With 120 in earnings and a discounted service rate of 10%, the panel
                            // shows 108 as earnings and 12 as the fee.
                            double guaranteeEper = guaranteeInvestment.getGuaranteeRate() / 100.0 * guarantorShare * guaranteeInvestment.getLowerUnit();

                            expectedEarningsView.setText(FormatUtil.formatNumberSplit(guaranteeEper * (1.0 - guaranteeInvestment.getDiscountedGuaranteeServiceRate() / 100.0)) + "元");//担保收益 各种折扣后的收益（可直接展现）

                            // Puts the cursor at the end after any rewrite of the text.
                            guaranteeAmountEdit.setSelection(guaranteeAmountEdit.getText().toString().length());

                            serviceFeeLabel.setText("已扣担保服务费");
                            TextViewUtils.highLight(serviceFeeLabel, getResources().getColor(R.color.color_45C3D5), 0, new String[]{"担保服务费"});

                            privilegeServiceFeeView.setText(FormatUtil.formatNumberSplit(guaranteeEper * guaranteeInvestment.getDiscountedGuaranteeServiceRate() / 100.0) + "元");//优惠后的担保服务费（各种折扣后的可直接展现）

                            // When a discount applies, the undiscounted earnings and fee appear
                            // struck through beside the discounted ones, e.g. 96 and 24 against
                            // 108 and 12. Equal rates blank both views.
                            if (guaranteeInvestment.getGuaranteeServiceRate() != guaranteeInvestment.getDiscountedGuaranteeServiceRate()) {
                                // 显示优惠前的原预期收益和担保服务费，并加删除线
                                originalEarningsView.setText(FormatUtil.formatNumberSplit(guaranteeEper * (1.0 - guaranteeInvestment.getGuaranteeServiceRate() / 100.0)) + "元");//原预期收益
                                originalEarningsView.getPaint().setFlags(originalEarningsView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                                serviceFeeValueView.setText(FormatUtil.formatNumberSplit(guaranteeEper * guaranteeInvestment.getGuaranteeServiceRate() / 100.0) + "元");//担保服务费

                                serviceFeeValueView.getPaint().setFlags(serviceFeeValueView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                            } else {//与优惠之前一样则清空
                                originalEarningsView.setText("");
                                serviceFeeValueView.setText("");
                            }

                            // The total to pay equals the deposit, not the full guarantee amount.
                            totalBuyView.setText(FormatUtil.formatNumberSplit(guaranteeMoney) + "元");//合计支付
                            updateConfirmButton();
                        }
                    }
                }
            }
        });
    }

    private void updateConfirmButton() {
        // Publish-only is always allowed. A guarantee needs the agreement ticked and a share count
        // within [min, max], so the 0 shares of an emptied field disable the button whenever the
        // minimum is above 0.
        if (publishType == TYPE_PUBLISH_ONLY) {//仅仅发布
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(agreeCheckBox.isChecked()
                    && guarantorShare >= guaranteeInvestment.getGuarantorMinShare()
                    && guarantorShare <= guaranteeInvestment.getGuarantorMaxShare());
        }
    }

    //计算保证金 担保金额 除以杠杆
    private double calculateGuaranteeFee() {
        double guaranteeFee = 0;
        // Returns 0 when the field is empty or no terms exist; otherwise shares × unit ÷ lever
        // passed through formateDouble2, e.g. 10 × 100 ÷ 5 = 200.
        String amount = guaranteeAmountEdit.getText().toString();

        if (!TextUtils.isEmpty(amount) && guaranteeInvestment != null) {
            guarantorShare = Integer.valueOf(amount);
            // Rewriting the text fires the TextWatcher again, this time with the maximum.
            if (guarantorShare > guaranteeInvestment.getGuarantorMaxShare()) {
                guaranteeAmountEdit.setText(String.valueOf(guaranteeInvestment.getGuarantorMaxShare()));
            }

            guaranteeFee = FormatUtil.formateDouble2((double) guarantorShare * guaranteeInvestment.getLowerUnit() / guaranteeInvestment.getLever());

        }
        return guaranteeFee;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each side hides the other's panel. The reason list is rebuilt only on the publish-only
        // side, and its label and area stay hidden when the server sent no reasons.
        if (group.getCheckedRadioButtonId() == R.id.rbPositive) {
            publishType = TYPE_PUBLISH_GUARANTEE;
            confirmGuaranteeLayout.setVisibility(View.VISIBLE);
            reasonLayout.setVisibility(View.GONE);
            nextButton.setText(getString(R.string.investigate_publish_and_guarantee));
            guaranteeRateView.setVisibility(View.VISIBLE);
        } else {
            publishType = TYPE_PUBLISH_ONLY;
            confirmGuaranteeLayout.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.VISIBLE);
            guaranteeRateView.setVisibility(View.GONE);
            nextButton.setText(getString(R.string.investigate_publish));
            guaranteeReasonLabel.setText(R.string.bid_give_up_reason);
            setReasonList(giveUpReasons);
            setReasonVisible(hasReasons(giveUpReasons));
        }
        updateConfirmButton();
        hideSoftInput(group);
    }

    private void setReasonVisible(boolean yes) {
        if (!yes) {
            guaranteeReasonLabel.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.GONE);
        } else {
            guaranteeReasonLabel.setVisibility(View.VISIBLE);
            reasonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReloadData() {
        loadData();
    }

    //展示的数据集
    private void setReasonList(List<GuaranteeReasonItemInfo> reasons) {
        // The adapter is created and bound once; later calls swap its data list and refresh the
        // rows.
        if (reasonAdapter == null) {
            reasonAdapter = new ReasonAdapter(reasons);
            reasonListView.setAdapter(reasonAdapter);
        }
        reasonAdapter.setDataList(reasons);
        reasonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ReasonAdapter adapter = (ReasonAdapter) adapterView.getAdapter();
        GuaranteeReasonItemInfo reasonItemInfo = adapter.getReasonItem(i);
        reasonItemInfo.setIsChecked(!reasonItemInfo.isChecked());
        reasonAdapter.notifyDataSetChanged();
    }

    //密碼确定投资，密碼支付
    private DialogUtil.OnConfirmListener passwordConfirmListener = new DialogUtil.OnConfirmListener() {
        @Override
        public void confirm(String password) {
            submitWithPassword(password);
        }
    };

    private void submitWithPassword(String password) {

        showProgress(null);
        // Sends the guarantee as money, shares × unit, together with the order id returned by
        // SignatureActivity.
        submitReport("", password, String.valueOf(guarantorShare * guaranteeInvestment.getLowerUnit()), orderId);
    }

    /**
     * Set from the signature result before the password dialog opens, and read when the password
     * is submitted.
     */
    String orderId;

    static final int REQUEST_SIGNATURE = 102;

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 35 reloads the page data; only a successful REQUEST_SIGNATURE result that carries
        // data goes on to the password payment.
        if (requestCode == 35) {
            loadData();
        } else {
            if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK && data != null) {//签名成功
                orderId = data.getStringExtra("COMMON_KEY");
                DialogUtil.showDialogEnterPasswordPayment(BidAddReportEvaluationStudentActivity.this, passwordConfirmListener);

            }
        }
    }

    private void showAuthDialog() {
        // This activity handles both dialog buttons; each one starts the signature screen, and
        // they differ only in the keyboolean extra.
        AuthDialog authDialog = new AuthDialog(this, this);
        authDialog.show();
    }

    @Override
    public void onPositiveClick() {
        startSignature(true);
    }

    @Override
    public void onNegativeClick() {
        startSignature(false);
    }

    private void startSignature(boolean keyBoolean) {
        Intent intent = new Intent(getApplicationContext(), SignatureActivity.class);
        intent.putExtra("keyboolean", keyBoolean);
        intent.putExtra("projectid", projectId);
        intent.putExtra("type", 2);
        // The amount goes as money, shares × unit, converted to a string.
        intent.putExtra("amount", String.valueOf(guarantorShare * guaranteeInvestment.getLowerUnit()));
        startActivityForResult(intent, REQUEST_SIGNATURE);
    }

    /*------------------------------------Handler---------------------------------------*/

    // 网络请求后消息处理
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            ResultInfo rst;
            // Dismissed for every reply, including those that only fill the page.
            dismissProgress();
            switch (msg.what) {
                case 417://提交成功
                    rst = msg.obj == null ? null : (ResultInfo) msg.obj;
                    if (rst != null) {
                        ToastUtil.showToast(rst.getMessage());
                    }

                    // Only a first-time guarantee publish opens the success screen. Every
                    // successful submit then clears the activity list, sends two commands through
                    // Facede and closes this screen.
                    if (publishType == TYPE_PUBLISH_GUARANTEE && reportStatus != 3) {// 提交成功
                        Intent intent = new Intent(getApplicationContext(), InvestigateSuccessActivity.class);
                        startActivity(intent);

                    }
                    ActivityManager.clearList();

                    Facede.getInstance().sendCommand(new ICommand(12345));
                    Facede.getInstance().sendCommand(new ICommand(7005));

                    finish();

                    break;

                case 100://失败信息
                case 101://错误信息
                    // The message comes from msg.obj's toString. The reload view's callback,
                    // onReloadData, calls loadData again.
                    ToastUtil.showToast(msg.obj == null ? "" : msg.obj.toString());
                    reloadTipsView.showError();
                    break;

                case 435://担保信息
                    reloadTipsView.showContent();
                    handleInvestmentResult(msg);
                    break;
                case 439://放弃原因
                    reloadTipsView.showContent();
                    rst = msg.obj == null ? null : (ResultInfo) msg.obj;
                    if (rst != null) {
                        GuaranteeReasonInfo _data = (GuaranteeReasonInfo) rst.getData();
                        onReasonLoaded(_data);
                    }
                    break;
            }
            return false;
        }

    });

    /**
     * Shows reason items as tappable rows with a check icon; the '其他' row also shows a free-text
     * field while it is checked.
     */
    class ReasonAdapter extends BaseAdapter {

        private List<GuaranteeReasonItemInfo> mList;

        public ReasonAdapter(List<GuaranteeReasonItemInfo> _list) {
            setDataList(_list);
        }

        public void setDataList(List<GuaranteeReasonItemInfo> _list) {
            // A null list is replaced by an empty one, so getCount never sees null.
            mList = _list != null ? _list : new ArrayList<GuaranteeReasonItemInfo>();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return getReasonItem(i);
        }

        public GuaranteeReasonItemInfo getReasonItem(int pos) {
            return mList.get(pos);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GuaranteeReasonItemInfo itemInfo = mList.get(i);
            ViewHolder vh = null;
            if (view == null) {
                view = LayoutInflater.from(BidAddReportEvaluationStudentActivity.this).inflate(R.layout.item_quit_investigate_reason, viewGroup, false);
                vh = new ViewHolder();
                vh.mTvContent = (TextView) view.findViewById(R.id.tvContent);
                vh.mTvContent.setTextColor(getResources().getColor(R.color.color_4A4E52));
                vh.mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                vh.editText = (EditText) view.findViewById(R.id.edtOther);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            // The listener is rebound on every bind and reads the item from the tag set below, so
            // a recycled row toggles the item it now shows.
            vh.mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuaranteeReasonItemInfo itemInfo = (GuaranteeReasonItemInfo) view.getTag();
                    itemInfo.setIsChecked(!(itemInfo.isChecked()));
                    notifyDataSetChanged();
                }
            });
            vh.mTvContent.setText(itemInfo.getDescription());
            vh.mTvContent.setCompoundDrawablesWithIntrinsicBounds(itemInfo.isChecked() ? R.drawable.ic_checked : R.drawable.ic_unchecked, 0, 0, 0);
            vh.mTvContent.setTag(itemInfo);
            if ("其他".equals(itemInfo.getDescription())) {
                // The reasonId tag lets buildReasonText find this field with findViewWithTag;
                // other rows clear the tag so a recycled field cannot match a stale id.
                vh.editText.setTag(itemInfo.getReasonId());
                if (itemInfo.isChecked()) {
                    vh.editText.setVisibility(View.VISIBLE);
                    EmojiFilter.addEmojiFilter(vh.editText);
                } else {
                    vh.editText.setVisibility(View.GONE);
                }
            } else {
                vh.editText.setTag(null);
                vh.editText.setVisibility(View.GONE);
            }
            // Closes the keyboard for any field that is not being edited.
            if (!vh.editText.isFocused()) {
                hideSoftInput(vh.editText);
            }
            return view;
        }

        /**
         * Holds the row's views and is stored as the row tag, so recycled rows skip the lookups.
         */
        class ViewHolder {

            TextView mTvContent;
            EditText editText;

        }

    }


}
