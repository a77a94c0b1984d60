/*
 * Runs the confirmation screen where a user invests in a project in whole shares, picks a red
 * packet and pays a service fee. onResume calls loadData, and the project data reaches
 * handleInvestStatus either from the intent or through mHandler; handleInvestStatus stores
 * guaranteeInvestment, builds the red packet lists and sets maxShareCount. After that, each edit
 * of etShare runs refreshInvestDetail. It recomputes expected earnings, the fee and the amount to
 * pay, and it filters the red packets and picks the best one for the amount. Many calculations
 * read the share count from etShare's text and the packet from the shared field selectedRedPacket,
 * so code writes the field or assigns the packet before calling getExpectedEarnings. The confirm
 * button first queries the project status, and then checkAndInvest leads either to the password
 * dialog or to AuthDialog and SignatureActivity, whose order id comes back before the password
 * dialog and doInvest.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.AuditReportRequest;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.GetInvestProjectStatusResponse;
import com.raldefen.onlinefinance.bean.GuaranteeInvestment;
import com.raldefen.onlinefinance.bean.InvestResultInfo;
import com.raldefen.onlinefinance.bean.RedPacket;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleCommentTextView;
import com.raldefen.onlinefinance.ui.activity.auth.view.AuthDialog;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.activity.index.LoanContractNavigator;
import com.raldefen.onlinefinance.ui.adapter.RedPacketAdapter;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.InterestCalculateUtil;
import com.raldefen.onlinefinance.util.InterestRaiseUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.TextViewUtils;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CheckBoxView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TipsPopupWindow;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.util.log.Logs;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and receives AuthDialog's two callbacks, which
 * start the signature screen. It also handles reload taps from the failed-load view.
 */
public class BidConfirmInvestmentNewActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AuthDialog.AuthCallback, ReloadTipsView.ReloadListener {
    /**
     * Read from the "type" extra. The value 7 changes the agreement text and button label, 4 and 7
     * enable the minimum-amount earnings tip, and the value is passed through to the invest
     * request.
     */
    private int projectType;
    private String projectId;
    /**
     * The value 1 selects the day-based interest formula in getExpectedEarnings and
     * refreshInvestDetail. Any other value uses the repayment-type formula with the deadline.
     */
    private int deadlineUnit;
    /**
     * Chooses which contract page string startSignature sends: 0 and 1 each map to a page, and
     * other values send none.
     */
    private int intentProjectType;
    private OnlineConstant.RepaymentType repaymentType;

    private TextView tvShareAmount;
    private ImageView imgSubtract;
    private EditText etShare;
    private TextView tvExpectedEarnings;
    private TextView tvExpectedEarningsTips;
    private TextView tvRedPacket;
    private ImageView imgAdd;
    private TextView tvRedPacketFlag;
    private TextView tvActualPay;
    private TextView tvActualPayFlag;
    private RedPacketAdapter redPacketAdapter;
    private LinearLayout panelPayDetail;
    private LinearLayout barRedPacket;
    private LinearLayout barActualPay;
    private TextView tvPayDetailInvestAmount;
    private TextView tvPayDetailRedPacketValue;
    private TextView tvPayDetailBelvoRiaInsure;
    private TextView tvPayDetailOriginalBelvoRiaInsure;
    private TextView tvBelvoRiaInsureTips;
    private TextView tvAccountBalance;
    private CheckBoxView agreeCheckBox;
    private Button btnConfirmInvestment;
    private ReloadTipsView reloadTips;

    /**
     * Kept in step with the field by getInvestAmount, and stepped by the plus and minus buttons.
     * It can lag the typed text until getInvestAmount runs again.
     */
    private int currentShareCount;
    /**
     * aviMaxAmount divided by lowerUnit, truncated. It stays 0 until data arrives, which keeps the
     * plus and minus buttons disabled.
     */
    private int maxShareCount;
    /**
     * Principal plus the rounded real service fee, without any red packet deducted. The
     * affordability probes also overwrite it, so its value is whatever the last refresh or probe
     * computed.
     */
    private double payableAmount;

    /**
     * Null means no packet. getExtraInterest and getRedPacketValue both read it, so assigning it
     * changes what getExpectedEarnings returns.
     */
    private RedPacket selectedRedPacket;
    private GuaranteeInvestment guaranteeInvestment;
    private ListView redPacketListView;

    private TipsPopupWindow helpTipsPopup;

    private BidInvestRequester investRequester;
    private AuditReportRequest investConfirmCommand;
    private OperationVerifyUtil operationVerifyUtil;
    /**
     * When true, the screen skips the agreement and signature flow and goes straight to the
     * password dialog, matching the button label set in initView.
     */
    private boolean isInvestCurrentProject = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_confirm_investment_layout_new);
        // A missing extra defaults to value 1 before it is mapped to a repayment type.
        this.repaymentType = OnlineConstant.RepaymentType.getByValue(getIntent().getIntExtra("repayment_type", 1));
        this.projectType = getIntent().getIntExtra("type", 0);
        this.projectId = getIntent().getStringExtra("projectId");
        this.deadlineUnit = getIntent().getIntExtra("DEAD_LINE_UNIT", 0);
        this.intentProjectType = getIntent().getIntExtra("projectType", -1);
        this.isInvestCurrentProject = getIntent().getBooleanExtra("isInvestCurrentProject", false);
        // Load and invest results from this requester arrive as messages on mHandler.
        this.investRequester = new BidInvestRequester(getApplicationContext(), mHandler);
        // The project status query sent through this object answers through onHandBack or
        // onException with request id 83601.
        this.investConfirmCommand = new AuditReportRequest(this.mediatorName);
        this.operationVerifyUtil = new OperationVerifyUtil(this);
        this.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Tools.isNetWorkAvailable()) {
            // loadData runs on every resume, not only the first one. Returning from top-up,
            // signature or the page started with request 35 therefore refreshes the balance and
            // limits.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, 100);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            // Hides the form and shows the failed state; a reload tap comes back through
            // onReloadData.
            findViewById(R.id.layoutContent).setVisibility(View.GONE);
            reloadTips.showFailed();
        }
    }

    private void initView() {
        this.tvShareAmount = (TextView) findViewById(R.id.tvShareAmount);
        this.imgSubtract = (ImageView) findViewById(R.id.imgSubtract);
        this.imgAdd = (ImageView) findViewById(R.id.imgAdd);
        this.etShare = (EditText) findViewById(R.id.etShare);
        this.tvAccountBalance = (TextView) findViewById(R.id.tvAccountBalance);
        this.tvExpectedEarnings = (TextView) findViewById(R.id.tvExpectedEarnings);
        this.tvExpectedEarningsTips = (TextView) findViewById(R.id.tvExpectedEarningsTips);
        this.barRedPacket = (LinearLayout) findViewById(R.id.barRedPacket);
        this.tvRedPacket = (TextView) findViewById(R.id.tvRedPacket);
        this.tvRedPacketFlag = (TextView) findViewById(R.id.tvRedPacketFlag);
        this.barActualPay = (LinearLayout) findViewById(R.id.barActualPay);
        this.tvActualPay = (TextView) findViewById(R.id.tvActualPay);
        this.tvActualPayFlag = (TextView) findViewById(R.id.tvActualPayFlag);
        this.panelPayDetail = (LinearLayout) findViewById(R.id.panelPayDetail);
        this.tvPayDetailInvestAmount = (TextView) findViewById(R.id.tvPayDetailInvestAmount);
        this.tvPayDetailBelvoRiaInsure = (TextView) findViewById(R.id.tvPayDetailBelvoRiaInsure);
        this.tvPayDetailOriginalBelvoRiaInsure = (TextView) findViewById(R.id.tvPayDetailOriginalBelvoRiaInsure);
        this.tvPayDetailRedPacketValue = (TextView) findViewById(R.id.tvPayDetailRedPacketValue);
        this.tvBelvoRiaInsureTips = (TextView) findViewById(R.id.tvBelvoRiaInsureTips);
        this.agreeCheckBox = (CheckBoxView) findViewById(R.id.cbAgree);
        this.btnConfirmInvestment = (Button) findViewById(R.id.btnConfirmInvestment);
        this.reloadTips = (ReloadTipsView) findViewById(R.id.viewReload);
        this.redPacketListView = (ListView) findViewById(R.id.lvRedPacket);

        // Type 7 uses the custom agreement hint and the plain confirm label. Other types choose
        // the label by isInvestCurrentProject, and needsPassword follows the same split.
        if (projectType == 7) {
            agreeCheckBox.setAgreementText(getString(R.string.anoloan_text_read), getString(R.string.bid_borrowing_agreement_hint_custom));
            this.btnConfirmInvestment.setText("确认投资");
        } else {
            agreeCheckBox.setAgreementText(getString(R.string.anoloan_text_read), getString(R.string
                    .bid_borrowing_agreement_hint));

            if (isInvestCurrentProject) {
                this.btnConfirmInvestment.setText("确认投资");
            } else {
                this.btnConfirmInvestment.setText("签约并确定投资");
            }

        }
        this.tvBelvoRiaInsureTips.setText("购买投资服务费:");
        // Colors the keyword in the default fee label. highlightDisclaimer replaces this styling
        // if handleInvestStatus later switches to the discount label.
        TextViewUtils.highLight(tvBelvoRiaInsureTips, getResources().getColor(R.color.color_45C3D5), 0, new String[]{"投资服务费"});
        bindListeners();
        // Runs before any data exists, so maxShareCount is 0 and both stepper buttons and the
        // confirm button start disabled.
        refreshButtons();
    }

    private void bindListeners() {
        agreeCheckBox.setCheckBoxViewCallback(new CheckBoxView.CheckBoxCallback() {
            @Override
            public void onStateChanged(boolean checked) {
                refreshButtons();
            }

            @Override
            public void onViewClicked(View v) {
                // Opens the contract page with the amount currently typed, which is 0 before data
                // loads because getInvestAmount needs guaranteeInvestment.
                LoanContractNavigator.openContractPage(BidConfirmInvestmentNewActivity.this, 2, getInvestAmount(), projectId, OnLineApplication.getCurrentUser().getUserId());
            }
        });
        this.imgSubtract.setOnClickListener(this);
        this.imgAdd.setOnClickListener(this);
        findViewById(R.id.imgMost).setOnClickListener(this);
        findViewById(R.id.btnRecharge).setOnClickListener(this);
        this.tvBelvoRiaInsureTips.setOnClickListener(this);
        this.btnConfirmInvestment.setOnClickListener(this);
        this.reloadTips.setOnReloadDataListener(this);
        this.barRedPacket.setOnClickListener(this);
        this.barActualPay.setOnClickListener(this);
        this.etShare.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action hides the keyboard. Returning false lets the editor's
                // default handling continue.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        hideSoftInput(etShare);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        this.etShare.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // fillMaxShares sets isSettingAmount while it writes trial counts, so those writes
                // skip the refresh. Edits made before project data loads are ignored as well.
                if (isSettingAmount || guaranteeInvestment == null) {
                    return;
                }
                String text = etShare.getText().toString().trim();
                // An empty field becomes "0", and that write re-enters this watcher, which then
                // refreshes. A leading zero is removed one step at a time, for example "005"
                // becomes "05", then "5", and only the final text reaches refreshInvestDetail.
                if (StringUtil.isEmpty(text)) {
                    etShare.setText("0");
                } else if (text.length() > 1 && text.startsWith("0")) {
                    etShare.setText(text.replaceFirst("0", ""));
                } else {
                    refreshInvestDetail();
                }
            }
        });
    }

    private void refreshInvestDetail() {
        // 预期收益不足0.01时，提示：投资XXX元以上可获得收益
        if (getExpectedEarnings() < 0.01) {
            // Estimates the smallest amount that earns anything. For example, with deadlineUnit 1,
            // rate 10 and deadline 30 days, 365 / 10 / 30 ≈ 1.21. With monthly terms, rate 12 and
            // deadline 3, 0.12 / (0.12 × 3) ≈ 0.33.
            double amountShow = 0;
            if (deadlineUnit == 1) {
                amountShow = (365 / guaranteeInvestment.getInvestRate()) / guaranteeInvestment.getDeadline();
            } else {
                amountShow = 0.12 / ((guaranteeInvestment.getInvestRate() / 100) * guaranteeInvestment.getDeadline());
            }

            // The "#" pattern with rounding DOWN truncates to a whole number, so 1.21 shows as
            // "1".
            DecimalFormat df = new DecimalFormat("#");
            df.setRoundingMode(RoundingMode.DOWN);
            String df_amountShow = String.valueOf(df.format(amountShow));
            // Only project types 4 and 7 show the tip; other types clear it.
            if (projectType == 4 || projectType == 7)
            {
                tvExpectedEarningsTips.setText("投资" + df_amountShow + "元以上可获得收益");
            }else{
                tvExpectedEarningsTips.setText("");
            }

        } else {
            tvExpectedEarningsTips.setText("");
        }
        double investAmount = getInvestAmount();
        // At zero shares the full list comes back with every choice cleared. The placeholder with
        // id "-1" is then passed, which selectRedPacket turns into no selection once it passes
        // that method's checks.
        if (investAmount == 0) {
            redPacketList.clear();
            redPacketList.addAll(allRedPackets);
            for (RedPacket packet : redPacketList) {
                packet.setChoice(false);
            }
            selectRedPacket(new RedPacket("-1"));
            refreshRedPacketView();
        } else {
            // Filtering also chooses the best packet, so the selected packet follows the amount
            // without a user tap.
            filterRedPackets(investAmount);
        }

        // The fee is a percentage of expected earnings, not of principal. For example, earnings of
        // 50 at a real rate of 10 give a fee of 5. The "show" rate gives the struck-through
        // original price.
        double belvoRiaInsureReal = getExpectedEarnings() * guaranteeInvestment.getInvestServiceRateReal() / 100;
        double belvoRiaInsureShow = getExpectedEarnings() * guaranteeInvestment.getInvestServiceRateShow() / 100;

        this.tvPayDetailInvestAmount.setText(FormatUtil.formatNumberSplit(investAmount) + "元");
        if (guaranteeInvestment.getInvestServiceRateReal() != guaranteeInvestment.getInvestServiceRateShow()) {
            this.tvPayDetailOriginalBelvoRiaInsure.setText(FormatUtil.formatNumberSplit(belvoRiaInsureShow) + "元");
            // setFlags replaces the paint flags with strikethrough, which marks the show-rate fee
            // as the pre-discount price.
            this.tvPayDetailOriginalBelvoRiaInsure.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            this.tvPayDetailOriginalBelvoRiaInsure.setText("");
        }
        this.tvPayDetailBelvoRiaInsure.setText(FormatUtil.formatNumberSplit(belvoRiaInsureReal) + "元");
        // The rounded fee is added to the principal; red packets are deducted only in the
        // displayed actual pay below.
        this.payableAmount = FormatUtil.formateDouble2(belvoRiaInsureReal) + investAmount;
        this.tvExpectedEarnings.setText(FormatUtil.formatNumberSplit(getExpectedEarnings()));
        double usableRedPacketValue = getRedPacketValue();
        // Actual pay is payable minus the cash packet value, clamped at 0 when the packet exceeds
        // the payable amount.
        tvActualPay.setText(FormatUtil.formatNumberSplit((payableAmount - usableRedPacketValue) >= 0 ? (payableAmount - usableRedPacketValue) : 0));
        // Setting text from the steppers moves the cursor to the start, so it is put back at the
        // end.
        etShare.setSelection(etShare.getText().toString().length());
        refreshButtons();
    }


    private void filterRedPackets(double investAmount) {
        Logs.logError("prize", "filterRedpkg " + investAmount);
        // Rebuilds from the full snapshot on every call, so packets dropped for a small amount
        // return when the amount grows.
        redPacketList.clear();
        redPacketList.addAll(allRedPackets);
        // Walks backwards so that removing index i does not shift entries still to be checked. For
        // example, an amount of 500 drops a packet whose minimum is 1000.
        for (int i = redPacketList.size() - 1; i >= 0; i--) {
            if (redPacketList.get(i).getId() != "-1") {
                if (investAmount < redPacketList.get(i).getMinSuitProjectAmount()) {
                    redPacketList.remove(i);
                }
            }
        }
        // Sorts by expected earnings plus cash value, highest first. getExpectedEarnings() and getRedPacketValue
        // read selectedRedPacket, so the comparator assigns each side to that field before
        // computing. The field is left on whichever packet was compared last, so it must be
        // reassigned after sorting.
        Collections.sort(redPacketList, new Comparator<RedPacket>() {
            @Override
            public int compare(RedPacket lhs, RedPacket rhs) {
                selectedRedPacket = lhs;
                double lhsSum = getExpectedEarnings() + getRedPacketValue();
                // Type 9 adds its prize value on top, because getRedPacketValue counts only types
                // 1 to 3.
                if (lhs.getPrizeType() == 9) {
                    lhsSum += Double.parseDouble(lhs.getPrizeValue());
                }
                selectedRedPacket = rhs;
                double rhsSum = getExpectedEarnings() + getRedPacketValue();
                if (rhs.getPrizeType() == 9) {
                    rhsSum += Double.parseDouble(rhs.getPrizeValue());
                }
                // Compares the sums after display formatting, so values that print the same count
                // as ties and fall through to the tie rules below.
                double lhsFormat = Double.parseDouble(FormatUtil.formatDoubleDeleteUselessZero(lhsSum));
                double rhsFormat = Double.parseDouble(FormatUtil.formatDoubleDeleteUselessZero(rhsSum));

                if (lhsFormat > rhsFormat) {
                    return -1;
                } else if (lhsFormat < rhsFormat) {
                    return 1;
                } else if (lhs.getPrizeType() == rhs.getPrizeType() && lhs.getEffectiveEnd() != null) {
                    return lhs.getEffectiveEnd().compareTo(rhs.getEffectiveEnd());
                } else {
                    return rhs.getPrizeType() - lhs.getPrizeType();
                }
            }
        });
        if (redPacketList.size() > 0) {
            // The loop skips the placeholder and keeps the first packet with the largest positive
            // sum; strict ">" lets the earlier sorted entry win ties. If no packet gives a sum
            // above 0, bestPacket stays null and the selection is cleared. This assignment also
            // replaces whatever packet the comparator left in selectedRedPacket.
            double maxSum = 0;
            RedPacket bestPacket = null;
            for (RedPacket packet : redPacketList) {
                if (!packet.getId().trim().equals("-1")) {
                    selectedRedPacket = packet;
                    double sum = getExpectedEarnings() + getRedPacketValue();
                    if (selectedRedPacket.getPrizeType() == 9) {
                        sum += Double.parseDouble(selectedRedPacket.getPrizeValue());
                    }
                    if (sum > maxSum) {
                        maxSum = sum;
                        bestPacket = selectedRedPacket;
                    }
                }
            }
            selectedRedPacket = bestPacket;
            // With null, selectRedPacket skips its checks and only unmarks every entry and
            // collapses the list.
            selectRedPacket(selectedRedPacket);
            refreshRedPacketView();
        } else {
            selectedRedPacket = null;
            refreshRedPacketView();
        }
        // The adapter is recreated by refreshRedPacketView, so this notifies whichever adapter was
        // set last.
        if (redPacketAdapter != null) {
            redPacketAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The amount comes from the field through getInvestAmount, the interest from the project rate
     * (stored as a percent, hence the division by 100), and the coupon interest from
     * selectedRedPacket. guaranteeInvestment must be loaded before this is called.
     */
    private double getExpectedEarnings() {
        double investAmount = getInvestAmount();
        double expectedEarnings = 0;
        if (deadlineUnit == 1) {
            expectedEarnings = expectedEarnings + InterestCalculateUtil
                    .getSumOfInterestDayUnit(guaranteeInvestment.getDeadline(),
                            guaranteeInvestment.getInvestRate() / 100, investAmount);
        } else {
            expectedEarnings = expectedEarnings +
                    InterestCalculateUtil.getSumOfInterest(repaymentType, guaranteeInvestment.getDeadline
                            (),
                            guaranteeInvestment.getInvestRate() / 100, investAmount);
        }
        expectedEarnings += getExtraInterest(investAmount);
        return expectedEarnings;
    }

    private double getExtraInterest(double investAmount) {
        double extraInterest = 0;
        // Only prize type 8 adds interest; every other type, and no selection, add 0.
        if (selectedRedPacket != null && selectedRedPacket.getPrizeType() == 8) {
            int strategy;
            // Picks how many months the coupon applies: the full deadline when the coupon has 0
            // months or more months than the deadline, otherwise the coupon's months. For example,
            // deadline 12 with a 3-month coupon gives 3, and an 18-month or 0-month coupon gives
            // 12.
            if (selectedRedPacket.getAdditionalMonths() == 0 || guaranteeInvestment.getDeadline() < selectedRedPacket.getAdditionalMonths()) {
                strategy = guaranteeInvestment.getDeadline();
            } else {
                strategy = guaranteeInvestment.getDeadline() < selectedRedPacket.getAdditionalMonths() ? guaranteeInvestment.getDeadline() : selectedRedPacket.getAdditionalMonths();
            }
            extraInterest = InterestRaiseUtil.getSumOfExtraInterest(repaymentType,
                    guaranteeInvestment.getDeadline(), guaranteeInvestment.getInvestRate() / 100, investAmount,
                    selectedRedPacket.getAdditionalRate() / 100, strategy);
        }
        return extraInterest;
    }

    private double getRedPacketValue() {
        double usableRedPacketValue = 0;
        if (selectedRedPacket != null) {
            // Only prize types 1 to 3 are cash deductions. A prize value that does not parse as a
            // number leaves the deduction at 0.
            if (selectedRedPacket.getPrizeType() <= 3
                    && selectedRedPacket.getPrizeType() > 0
                    ) {
                try {
                    usableRedPacketValue = Double.valueOf(selectedRedPacket.getPrizeValue());
                } catch (NumberFormatException ex) {

                }
            }
        }
        return usableRedPacketValue;
    }

    private void refreshButtons() {
        // Reads the raw field text rather than currentShareCount, so the buttons follow exactly
        // what is typed.
        int shareCount = getShareCount(etShare);
        imgSubtract.setEnabled(shareCount > 0 && maxShareCount > 0);
        imgAdd.setEnabled(shareCount < maxShareCount && maxShareCount > 0);
        tvActualPayFlag.setVisibility(shareCount > 0 ? View.VISIBLE : View.GONE);
        barActualPay.setEnabled(shareCount > 0);
        // Confirming needs at least one share and a checked agreement box.
        btnConfirmInvestment.setEnabled(shareCount > 0 && agreeCheckBox.isChecked());
    }

    private void highlightDisclaimer() {
        String keywords = "投资服务费";
        String keywords_1 = "优惠";
        SpannableString originalSpannableString = new SpannableString(tvBelvoRiaInsureTips.getText
                ().toString());
        // Pattern.quote makes each keyword match literally, and every occurrence gets the color,
        // not just the first.
        String regex = Pattern.quote(keywords); // 要搜索的字符串
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(originalSpannableString);
        int start;
        int end;
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            originalSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_45C3D5)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        regex = Pattern.quote(keywords_1);
        p = Pattern.compile(regex);
        matcher = p.matcher(originalSpannableString);
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            // The second keyword gets a different color, applied on the same spannable after the
            // first pass.
            originalSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F14331)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.tvBelvoRiaInsureTips.setText(originalSpannableString);
    }

    private int getShareCount(EditText etShare) {
        String number = etShare.getText().toString();
        // Empty text counts as 0 shares; other text is parsed as an integer.
        return TextUtils.isEmpty(number) ? 0 : Integer.valueOf(number);
    }

    @Override
    public void onHandBack(Object response, int requestId) {
        switch (requestId) {
            // Answer to the status query sent from the confirm button. The button disabled in
            // onClick is re-enabled first, whatever the result.
            case 83601:
                btnConfirmInvestment.setEnabled(true);
                ResponseInfo responseInfo = (ResponseInfo) response;
                try {
                    GetInvestProjectStatusResponse status = new GetInvestProjectStatusResponse(new JSONObject((String) responseInfo.getData()));
                    // Only the first status in the list is checked. Status 4 continues to
                    // checkAndInvest, and any other status shows the toast and closes the screen.
                    int statusID = status.ProjectStatusList.get(0).ProjectStatusId;
                    if (statusID == 4) {
                        checkAndInvest();
                    } else {
                        showToast("该项目已投资满标，请选择其他项目投资");
                        finish();
                    }


                } catch (JSONException e) {
                    // A parse failure is only logged, so the screen stays open with the button
                    // enabled again.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onException(int command, int errorCode, String errorMsg) {
        super.onException(command, errorCode, errorMsg);
        switch (command) {
            case 83601:
                // A failed status query re-enables the confirm button so the user can retry.
                btnConfirmInvestment.setEnabled(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;

            case R.id.btnRecharge:
                // The top-up flow is started by OperationVerifyUtil, and the transition animation
                // is suppressed.
                operationVerifyUtil.clickTopUp();
                overridePendingTransition(0, 0);
                break;

            case R.id.imgAdd:
                // Writing the field triggers the watcher, which refreshes the details and updates
                // currentShareCount through getInvestAmount.
                if (currentShareCount < maxShareCount) {
                    currentShareCount++;
                    etShare.setText(String.valueOf(currentShareCount));
                }
                break;

            case R.id.imgSubtract:
                if (currentShareCount > 0) {
                    currentShareCount--;
                    etShare.setText(String.valueOf(currentShareCount));
                }
                break;

            case R.id.imgMost:
                fillMaxShares();
                break;

            case R.id.barRedPacket:
                toggleRedPacketList();
                break;
            case R.id.barActualPay:
                togglePayDetail();
                break;
            case R.id.btnConfirmInvestment:
                // The button stays disabled until the 83601 answer arrives through onHandBack or
                // onException, which blocks repeat queries.
                investConfirmCommand.queryProjectStatus(projectId);
                v.setEnabled(false);
                break;
            case R.id.tvBelvoRiaInsureTips:
                // The help popup needs the loaded service rate, so taps before data arrives do
                // nothing.
                if (guaranteeInvestment == null) break;
                if (helpTipsPopup == null) {
                    helpTipsPopup = new TipsPopupWindow(this);
                }
                helpTipsPopup.showAtLocation(findViewById(R.id.layMain), Gravity.CENTER, 0, 0);
                // The shown rate is truncated to an integer for the message, so 12.5 appears as
                // 12%.
                String content = MessageFormat.format(this.getString(R.string.bid_borrowing_help_tips), "<font color='#ff6040'>" + String.valueOf((int) guaranteeInvestment.getInvestServiceRateShow()) + "%</font>");
                helpTipsPopup.setContent("投资服务费", content);
                break;
        }
    }

    /**
     * Set only inside fillMaxShares so the text watcher ignores the trial counts written there.
     */
    private boolean isSettingAmount = false;

    private void fillMaxShares() {
        if (guaranteeInvestment == null)
            return;
        isSettingAmount = true;
        // Estimates the largest share count whose principal plus fee fits the balance, then probes
        // the neighbouring counts to correct rounding.
        double aviMoney = guaranteeInvestment.getAviMoney();
        double lowerUnit = guaranteeInvestment.getLowerUnit();
        int deadline = guaranteeInvestment.getDeadline();
        double investRate = guaranteeInvestment.getInvestRate();
        double serviceRate = guaranteeInvestment.getInvestServiceRateReal();
        int shareCount = 0;
        // For equal monthly installments, pow is (1 + r/1200)^n. The bracket (n × r/1200 × pow /
        // (pow − 1) − 1) is the total interest per unit of principal, which is scaled by the
        // service rate.
        if (repaymentType == OnlineConstant.RepaymentType.MONTHLY_PRINCIPAL_INTEREST) {
            double pow = Math.pow(1 + investRate / 1200, deadline);
            shareCount =
                    (int) Math.floor(
                            aviMoney
                                    / lowerUnit
                                    * ((deadline * investRate / 1200 * pow / (pow - 1) - 1) * serviceRate / 100 + 1)
                    );

        } else
            shareCount = (int) Math.floor(aviMoney / (lowerUnit * (deadline * investRate / 1200 * serviceRate / 100 + 1)));
        // The estimate never exceeds the project's share limit.
        if (shareCount > maxShareCount)
            shareCount = maxShareCount;
        // getExpectedEarnings() reads the share count from etShare, so each affordability check needs the matching
        // count written into the field first.
        etShare.setText(String.valueOf(shareCount));

        // Each probe runs with the field holding the count it tests: shareCount, then shareCount +
        // 1, then shareCount − 1.
        boolean canAffordShareCount2 = canAffordShares(shareCount);
        etShare.setText(String.valueOf(shareCount + 1));
        boolean canAffordShareCount2_p = canAffordNextShare(shareCount);
        etShare.setText(String.valueOf(shareCount - 1));
        boolean canAffordShareCount2_m = canAffordPreviousShare(shareCount);
        // Cleared before the final writes, so the chosen count runs the normal refresh through the
        // watcher.
        isSettingAmount = false;
        // If one more share fits, a second extra share is tried with the field at shareCount + 2.
        // The field ends at + 2 if that fits, and at + 1 otherwise.
        if (canAffordShareCount2_p) {

            etShare.setText(String.valueOf(shareCount + 1));
            etShare.setText(String.valueOf(shareCount + 2));
            boolean canAffordShareCount2_2p = canAffordNextShare(shareCount + 1);
            etShare.setText(String.valueOf(shareCount + 1));
            if (canAffordShareCount2_2p) {
                etShare.setText(String.valueOf(shareCount + 2));
            }

        } else if (canAffordShareCount2) {
            etShare.setText(String.valueOf(shareCount));
        } else if (canAffordShareCount2_m) {
            etShare.setText(String.valueOf(shareCount - 1));
        } else {
            // When even shareCount − 1 does not fit, findMaxAffordable steps further down, and
            // each of its writes refreshes the screen.
            etShare.setText(String.valueOf(findMaxAffordable(shareCount)));
        }

    }

    /**
     * Steps down from currentCount and writes each count so that getExpectedEarnings() sees it. Returns the first
     * affordable count, or 0 if none is, which leaves the field at "0".
     */
    public int findMaxAffordable(int currentCount) {
        int start = currentCount;
        // Starts at currentCount itself; a negative start skips the loop and returns 0.
        for (int i = start; i >= 0; i--) {
            etShare.setText(String.valueOf(i));
            if (canAffordShares(i)) {
                return i;
            }
        }
        return 0;
    }

    public boolean canAffordShares(int count) {
        double aviMoney = guaranteeInvestment.getAviMoney();
        // Fee is the real service rate applied to the earnings for the count currently in the
        // field, rounded by formateDouble2. For example, 98 shares of 100 earning 1176 at a 10%
        // fee give 9800 + 117.6 = 9917.6, which fits a balance of 10000. No red packet is deducted
        // here.
        payableAmount = count
                * guaranteeInvestment.getLowerUnit() + FormatUtil.formateDouble2(getExpectedEarnings() * guaranteeInvestment
                .getInvestServiceRateReal() / 100);
        // The payable amount is formatted before comparing, so the balance is checked against the
        // displayed value; a negative amount counts as 0.
        return aviMoney >= Double.parseDouble(FormatUtil.formatNumber((payableAmount >= 0 ? payableAmount : 0)));
    }

    /**
     * Same as canAffordShares for count + 1. The fee still comes from getExpectedEarnings(), so the field must
     * already hold count + 1.
     */
    public boolean canAffordNextShare(int count) {
        double aviMoney = guaranteeInvestment.getAviMoney();
        payableAmount = (count + 1)
                * guaranteeInvestment.getLowerUnit() + FormatUtil.formateDouble2(getExpectedEarnings() * guaranteeInvestment
                .getInvestServiceRateReal() / 100);
        return aviMoney >= Double.parseDouble(FormatUtil.formatNumber((payableAmount >= 0 ? payableAmount : 0)));
    }

    /**
     * Same check for count − 1, so the field must already hold count − 1.
     */
    public boolean canAffordPreviousShare(int count) {
        double aviMoney = guaranteeInvestment.getAviMoney();
        payableAmount = (count - 1)
                * guaranteeInvestment.getLowerUnit() + FormatUtil.formateDouble2(getExpectedEarnings() * guaranteeInvestment
                .getInvestServiceRateReal() / 100);
        return aviMoney >= Double.parseDouble(FormatUtil.formatNumber((payableAmount >= 0 ? payableAmount : 0)));
    }

    private void setPayDetailVisible(boolean isVisible) {
        setPanelVisible(isVisible, panelPayDetail, tvActualPayFlag);
    }

    private void showRedPacketList(boolean isVisible) {
        setPanelVisible(isVisible, redPacketListView, tvRedPacketFlag);
    }

    /**
     * The red packet flag keeps its packet icon and shows a down arrow when open and a right arrow
     * when closed. The pay detail flag shows a down arrow in both states.
     */
    private void setPanelVisible(boolean isVisible, View panel, TextView flagView) {
        if (isVisible) {
            panel.setVisibility(View.VISIBLE);
            if (flagView.getId() == R.id.tvRedPacketFlag) {
                flagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .redpacket_conrim, 0, R.drawable.arrow_down_gray, 0);
            } else {
                flagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                        .arrow_down_gray, 0);
            }
        } else {
            panel.setVisibility(View.GONE);
            if (flagView.getId() == R.id.tvRedPacketFlag) {
                flagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .redpacket_conrim, 0, R.drawable.arrow_right_gray, 0);
            } else {
                flagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                        .arrow_down_gray, 0);
            }

        }
    }

    /**
     * Opening the pay detail closes the red packet list so that at most one panel is open.
     */
    private void togglePayDetail() {
        if (panelPayDetail.getVisibility() == View.VISIBLE) {
            setPayDetailVisible(false);
        } else {
            setPayDetailVisible(true);
            showRedPacketList(false);
        }
    }

    private void toggleRedPacketList() {
        List<RedPacket> redPacketList = guaranteeInvestment != null ?
                guaranteeInvestment.getRedPacketList() : null;
        // A missing or empty packet list shows a toast instead of opening an empty panel. Opening
        // the list closes the pay detail.
        if (redPacketList != null && redPacketList.size() > 0) {
            if (redPacketListView.getVisibility() == View.VISIBLE) {
                showRedPacketList(false);
            } else {
                showRedPacketList(true);
                setPayDetailVisible(false);
            }
        } else {
            ToastUtil.showToast("您没有可使用的红包");
        }

    }

    private void checkAndInvest() {

        // Runs after the status check. Without loaded data the balance is unknown, so the
        // investment stops here.
        if (guaranteeInvestment == null) {
            ToastUtil.showToast("无法获取余额");
            return;
        }

        int intShareCount = getShareCount(etShare);
        if (intShareCount <= 0) {
            ToastUtil.showToast("请填写购买份数");
            return;
        }

        // With a zero share limit the method returns without any message.
        if (maxShareCount <= 0) {
            return;
        } else if (selectedRedPacket != null
                && selectedRedPacket.getPrizeType() == 8
                && selectedRedPacket.getAdditionalMonths() > guaranteeInvestment.getDeadline()) {
            DialogUtil.showDialogTips(this, false, "你使用的加息券的加息月数大于该标的借款期限", "确认", new DialogUtil.OnConfirmListener() {
                @Override
                public void confirm(String payPassword) {
                    confirmInvest();
                }
            });
            return;
        } else {

            double expectlyGet = getExpectedEarnings();
            // Earnings under 0.01 ask for confirmation. Cancel and dismiss do nothing, which
            // leaves the user on the form.
            if (expectlyGet < 0.01) {
                DialogUtil.showTwoButtonDialog(this, "", "您投资" + String.valueOf(getInvestAmount()) + "元，预期收益为0，是否确认投资？", "取消", "确认", new DialogUtil.OnNewConfirmListener() {
                    @Override
                    public void confirm(String payPassword) {
                        confirmInvest();
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismissed() {

                    }
                });

                return;
            }
        }
        confirmInvest();
    }

    private void confirmInvest() {
        // A fresh verifier is built here instead of the field; its isCanConfirmInvestment check
        // decides whether anything happens.
        OperationVerifyUtil operationVerifyUtil = new OperationVerifyUtil(this);
        if (operationVerifyUtil.isCanConfirmInvestment()) {
            double usableRedPacketValue = getRedPacketValue();
            // The shortfall is computed in hundredths to limit floating-point error. For example,
            // payable 10117.6, balance 10000 and a cash packet of 50 give (1011760 − 1000000 −
            // 5000) / 100 = 67.6.
            if (payableAmount > guaranteeInvestment.getAviMoney() + usableRedPacketValue) {
                double lack = (payableAmount * 100 - guaranteeInvestment.getAviMoney
                        () * 100 - usableRedPacketValue * 100) / 100;
                DialogUtil.showDialogGuaranteeAmountLess(this, lack);
            } else if (needsPassword()) {
                DialogUtil.showDialogEnterPasswordPayment(BidConfirmInvestmentNewActivity.this, passwordConfirmListener);
            } else {
                showAgreement();
            }
        }
    }

    /**
     * Matches the button labels set in initView. These cases go straight to the password dialog;
     * others carry the sign-and-confirm label. When this is false, confirmInvest starts the
     * agreement and signature flow.
     */
    private boolean needsPassword() {
        return projectType == 7 || isInvestCurrentProject;
    }

    /**
     * orderId is set only by a signature result in onNiWooActivityResult. On the direct password
     * path it holds whatever that field already has, null if no signature has returned.
     */
    private DialogUtil.OnConfirmListener passwordConfirmListener = new DialogUtil.OnConfirmListener() {
        @Override
        public void confirm(String payPassword) {
            doInvest(orderId,payPassword);
        }
    };

    private void doInvest(String orderId,String payPassword) {
        // The progress indicator is dismissed by mHandler, which handles both the success message
        // and the error messages.
        showProgress(null);
        investRequester.invest(projectId, getInvestAmount(), payPassword,
                selectedRedPacket != null ? selectedRedPacket.getId() : "",
                orderId, projectType);
    }

    /**
     * Besides returning shares × lowerUnit (field "7" with unit 100 gives 700), this updates
     * currentShareCount. It may also rewrite the field, which re-enters the text watcher.
     */
    private double getInvestAmount() {
        double investAmount = 0;
        String number = etShare.getText().toString();
        // Returns 0 until project data exists, since the unit size comes from guaranteeInvestment.
        if (!TextUtils.isEmpty(number) && guaranteeInvestment != null) {
            try {
                currentShareCount = Integer.valueOf(number);
            } catch (Exception ex) {
                // Unparsable text is replaced by the share limit, but this call still returns 0.
                etShare.setText(String.valueOf(maxShareCount));
                return investAmount;
            }
            // A count above the limit is written back as the limit, yet this call computes the
            // amount from the larger count.
            if (currentShareCount > maxShareCount) {
                etShare.setText(String.valueOf(maxShareCount));
            }
            investAmount = currentShareCount * guaranteeInvestment.getLowerUnit();
        }
        return investAmount;
    }

    private void loadData() {
        reloadTips.showLoading();
        try {
            int type = 0;
            // The extra says whether the caller already supplied the project data.
            type = getIntent().getIntExtra(
                    "INVEST_AND_GUARANTEE_INT", 0);

            ResultInfo resultInfo = (ResultInfo) getIntent()
                    .getSerializableExtra(
                            "INVEST_AND_GUARANTEE_OBT");

            // 0 fetches from the server with a progress dialog.
            if (type == 0) {// 如果数据没有获得
                showProgress(null);
                investRequester.loadInvestInfo(projectId);
            } else if (type == 433) {
                // 433 uses the data passed in the intent once. Removing the extra makes later
                // resumes fetch fresh data instead.
                getIntent().removeExtra("INVEST_AND_GUARANTEE_INT");
                dismissProgress();
                reloadTips.hideTips();
                handleInvestStatus(resultInfo);
            } else {
                // Any other value fetches without showing the progress dialog.
                investRequester.loadInvestInfo(projectId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Working list bound to the adapter. It is filtered by amount and gets a placeholder entry at
     * index 0. allRedPackets holds the unfiltered copy that each filter pass starts from.
     */
    List<RedPacket> redPacketList;
    List<RedPacket> allRedPackets = new ArrayList<>();

    private void setupRedPackets() {
        // A missing project or packet list becomes an empty list, so the other methods can iterate
        // without null checks.
        redPacketList = guaranteeInvestment != null && guaranteeInvestment.getRedPacketList() != null ?
                guaranteeInvestment.getRedPacketList() : new ArrayList<RedPacket>();
        allRedPackets.clear();
        // The snapshot is taken before refreshRedPacketView inserts the placeholder, so
        // allRedPackets holds only real packets. The placeholder is added again after each refill.
        allRedPackets.addAll(redPacketList);
        refreshRedPacketView();
    }

    private void refreshRedPacketView() {
        if (redPacketList != null && redPacketList.size() > 0) {
            // The placeholder starts chosen only when no real packet is marked.
            boolean noneIsChoice = true;
            for (RedPacket item : redPacketList) {
                if (item.isChoice()) {
                    noneIsChoice = false;
                    break;
                }
            }
            RedPacket noOption = new RedPacket("-1", "暂不使用", "暂不使用", noneIsChoice);
            // The placeholder is inserted once; later refreshes see it at index 0 and skip it.
            if (!redPacketList.get(0).getId().equals("-1")) {
                redPacketList.add(0, noOption);
            }
            tvPayDetailRedPacketValue.setText(selectedRedPacket != null ? selectedRedPacket.getPrizeValue() + "元" : "0元");
            // The count excludes the placeholder.
            tvRedPacketFlag.setText("X " + String.valueOf(redPacketList.size() - 1));
            tvRedPacketFlag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.redpacket_conrim, 0, R.drawable.arrow_right_gray, 0);
            // A new adapter is bound on every refresh, so the field always points at the current
            // one.
            redPacketAdapter = new RedPacketAdapter(redPacketList, this);
            redPacketListView.setAdapter(redPacketAdapter);
            redPacketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions map directly to redPacketList, with the placeholder at 0.
                    RedPacket redPacket = redPacketList.get(position);
                    selectRedPacket(redPacket);
                }
            });
            ViewGroup.LayoutParams lp = redPacketListView.getLayoutParams();
            // The list is sized to at most three bar heights; for example, five entries get three.
            // getMeasuredHeight returns 0 before the bar is laid out, which would give a zero
            // height.
            lp.height = (int) (barRedPacket.getMeasuredHeight() * getListHeightRatio
                    (redPacketList, 3));
            redPacketListView.setLayoutParams(lp);
        } else {
            // With no packets, every packet display is reset and the list collapses to zero
            // height.
            tvPayDetailRedPacketValue.setText("0元");
            tvRedPacketFlag.setText("0");
            tvRedPacketFlag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0);
            tvRedPacket.setText("");
            ViewGroup.LayoutParams lp = redPacketListView.getLayoutParams();
            lp.height = 0;
            redPacketListView.setLayoutParams(lp);
        }
    }

    private void selectRedPacket(RedPacket redPacket) {
        // Availability is checked against currentShareCount × lowerUnit rather than a fresh parse
        // of the field. A rejected packet shows its minimum amount and leaves the selection
        // unchanged.
        if (redPacket != null && !redPacket.isAvailabel(currentShareCount * guaranteeInvestment.getLowerUnit())) {
            ToastUtil.showToast("投资金额需满"
                    + redPacket.getMinSuitProjectAmount() + "元");
            return;
        } else if (redPacket != null
                && redPacket.getPrizeType() == 8
                && getInvestAmount() <= 0) {
            ToastUtil.showToast("请输入认购份额");
            return;
        }
        for (RedPacket item : redPacketList) {
            item.setChoice(false);
        }
        // Marks only entries whose id equals the chosen one. A null choice unmarks them all.
        for (int i = 0; i < redPacketList.size(); i++) {
            RedPacket item = redPacketList.get(i);
            if (item != null && !TextUtils.isEmpty(item.getId()) && redPacket != null && item.getId().equals(redPacket.getId())) {
                Logs.logError("prize", "set choice true:" + String.valueOf(redPacketList.get(i)));
                redPacketList.get(i).setChoice(true);
            } else {
                Logs.logError("prize", "set choice false:" + String.valueOf(redPacketList.get(i)));
                redPacketList.get(i).setChoice(false);
            }
        }

        if (redPacket != null) {
            String strRedPacketDesc = "";
            // Choosing the placeholder clears the selection and leaves the description empty.
            if ("-1".equals(redPacket.getId())) {
                selectedRedPacket = null;
            } else {
                selectedRedPacket = redPacket;
                if (selectedRedPacket.getPrizeType() == 8) {
                    // The coupon text shows the rate with trailing zeros removed, plus either no
                    // month limit or the number of months.
                    strRedPacketDesc = selectedRedPacket.getAdditionalMonths() == 0 ?
                            FormatUtil.formatDoubleDeleteUselessZero(redPacket.getAdditionalRate()) + "%加息券 (不限月份)"
                            :
                            FormatUtil.formatDoubleDeleteUselessZero(redPacket.getAdditionalRate()) + "%加息券 (前" + redPacket.getAdditionalMonths() + "个月)";
                } else {
                    strRedPacketDesc = redPacket.getPrizeValue() + "元" + redPacket.getPrizeName();
                }
            }
            tvRedPacket.setText(strRedPacketDesc);
            double usableRedPacketValue = getRedPacketValue();
            // The detail row shows only cash packet value; every other type shows "0 元".
            String strRedPacketValue = (usableRedPacketValue > 0 ? usableRedPacketValue : "0") + " 元";
            // Earnings are recomputed because selectedRedPacket just changed and a coupon adds
            // extra interest.
            tvExpectedEarnings.setText(FormatUtil.formatNumberSplit(getExpectedEarnings()));

            tvPayDetailRedPacketValue.setText(strRedPacketValue);
            if (redPacket.getPrizeType() == 9
                    || redPacket.getPrizeType() == 10
                    || redPacket.getPrizeType() == 11) {
                usableRedPacketValue = 0;
            }
            // Uses payableAmount from the last refresh, so actual pay updates without recomputing
            // the fee.
            tvActualPay.setText(FormatUtil.formatNumberSplit((payableAmount - usableRedPacketValue) >= 0 ? (payableAmount - usableRedPacketValue) : 0));
        }
        if (redPacketAdapter != null) {
            redPacketAdapter.notifyDataSetChanged();
        }
        // The list closes after every handled selection.
        showRedPacketList(false);
    }

    private float getListHeightRatio(List<RedPacket> list, int size) {
        // Returns the list size capped at the given count.
        return list.size() > size ? size : list.size();
    }

    private void handleInvestStatus(ResultInfo resultInfo) {
        if (resultInfo != null) {
            findViewById(R.id.layoutContent).setVisibility(View.VISIBLE);
            // The data object is cast to GuaranteeInvestment; a null payload leaves the form
            // without limits.
            GuaranteeInvestment data = resultInfo.getData() == null ?
                    null : (GuaranteeInvestment) resultInfo.getData();
            if (data != null) {
                guaranteeInvestment = data;
                setupRedPackets();
                // Truncates to whole shares; for example, a limit of 5050 with unit 100 gives 50.
                maxShareCount = (int) (data.getAviMaxAmount() / data.getLowerUnit());
                tvAccountBalance.setText(FormatUtil.formatNumberSplit(data.getAviMoney()));
                etShare.setHint("限额" + maxShareCount + "份");
                tvShareAmount.setText("认购份额(每份" + (int) data.getLowerUnit() + "元):");
                String totalStr = tvShareAmount.getText().toString();
                String target = String.valueOf((int) data.getLowerUnit());
                // Finds the first occurrence of the unit's digits in the label. Index 0 is
                // excluded, and the label starts with text, so a match is always after that text.
                int index = totalStr.indexOf(target);
                if (index > 0) {
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append(totalStr);
                    style.setSpan(
                            new ForegroundColorSpan(Color.rgb(255, 96, 64)), index,
                            index + target.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvShareAmount.setText(style, TextView.BufferType.SPANNABLE);
                    tvShareAmount.setMovementMethod(CircleCommentTextView.ClickMovementMethod.getInstance());
                }
                // The discount label is used when the real and show rates differ or the show rate
                // is 0. highlightDisclaimer then colors both of its keywords.
                if (data.getInvestServiceRateReal() != data.getInvestServiceRateShow() || data.getInvestServiceRateShow() == 0) {
                    tvBelvoRiaInsureTips.setText("购买投资服务费(优惠):");
                    highlightDisclaimer();
                }
            }
            // Runs even when the payload was null, so the buttons reflect the current limit.
            refreshButtons();
        }
    }


    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 35 reloads the data. A successful signature returns the order id and opens the
        // password dialog, which leads to doInvest with that id.
        if (requestCode == 35) {
            loadData();
        } else if (requestCode == REQUEST_SIGNATURE) {
            if (resultCode == RESULT_OK && data != null) {
                orderId = data.getStringExtra("COMMON_KEY");
                DialogUtil.showDialogEnterPasswordPayment(BidConfirmInvestmentNewActivity.this, passwordConfirmListener);
            }
        }
    }

    @Override
    public void onException(int type, int errorCode, String errorMsg,
                            String expMessage) {
        super.onException(type, errorCode, errorMsg, expMessage);
        // Only non-empty error messages are shown as a toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back reports cancellation to the caller.
        setResult(RESULT_CANCELED);
        finish();

    }

    @Override
    public void onReloadData() {
        loadData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // viewSlop is the screen height minus the content height. For example, a 1920-pixel screen
        // with content 1200 high closes the screen on any touch above y = 720 within the screen
        // width.
        final float viewSlop = Tools.getScreenHeight(this)
                - findViewById(R.id.layoutContent).getHeight();
        final float viewSlopW = Tools.getScreenPixelsWidth(this);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float oldX = event.getX(), oldY = event.getY();
                // 点击内容区域以外时关闭页面
                if (oldY < viewSlop && oldX > 0 && oldX < viewSlopW) {
                    finish();
                    overridePendingTransition(0, R.anim.push_up_out2);
                }
                // Down events return false whether or not the screen closes; other actions use the
                // default handling.
                return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onPositiveClick() {
        // Both AuthDialog answers open the signature screen, and the boolean tells it which button
        // was chosen.
        startSignature(true);
    }

    String orderId;

    @Override
    public void onNegativeClick() {
        startSignature(false);
    }

    private void startSignature(boolean isSign) {
        // The amount sent is currentShareCount × lowerUnit as text, not a fresh parse of the
        // field.
        Intent intent = new Intent(getApplicationContext(),
                SignatureActivity.class);
        intent.putExtra("keyboolean", isSign);
        intent.putExtra("projectid", projectId);
        intent.putExtra("type", 4);
        intent.putExtra("amount", String.valueOf(currentShareCount * guaranteeInvestment.getLowerUnit()));

        if (intentProjectType == 0) {
            intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_invest_contract_credit));
        } else if (intentProjectType == 1) {
            intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_invest_contract_fast));
        }
        // The result comes back through onNiWooActivityResult under this request code.
        startActivityForResult(intent, REQUEST_SIGNATURE);
    }

    static final int REQUEST_SIGNATURE = 102;

    private void showAgreement() {
        new AuthDialog(this, BidConfirmInvestmentNewActivity.this).show();
    }

    // 逻辑处理 Handler
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message dismisses the progress dialog first, including types not handled
            // below.
            dismissProgress();
            switch (msg.what) {
                case 100:
                case 101:
                    // 100 and 101 are failures; when arg1 is 433 the failed-load view is shown as
                    // well. The message comes from a ResultInfo or the object's text, with a
                    // default when it is null.
                    if (msg.arg1 == 433) {
                        reloadTips.showFailed();
                    }
                    if (msg.obj != null) {
                        String err_msg = null;
                        if (msg.obj instanceof ResultInfo) {
                            ResultInfo errorInfo = (ResultInfo) msg.obj;
                            err_msg = errorInfo.getMessage();
                        } else {
                            err_msg = msg.obj.toString();
                        }
                        ToastUtil.showToast(err_msg == null ? "操作失败" : err_msg);
                    }
                    break;
                case 102:
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        // 102 passes the server message to the base class's permission handling.
                        handlePermissionDeny(resultInfo.getMessage());
                    }
                    break;
                case 433:
                    // 433 carries the loaded project data, handled as in the intent path.
                    reloadTips.hideTips();
                    ResultInfo resultInfo2 = msg.obj == null ? null : (ResultInfo) msg.obj;
                    handleInvestStatus(resultInfo2);
                    break;
                case 434:
                    ResultInfo resultInfo1 = (ResultInfo) msg.obj;
                    if (resultInfo1 != null) {
                        Object data = resultInfo1.getData();
                        // 434 is a successful investment. Without result data only a toast
                        // appears; otherwise the result is parsed and the result screen opens with
                        // the project id set.
                        if (data == null) {
                            ToastUtil.showToast(resultInfo1.getMessage() == null ?
                                    "投资成功" : resultInfo1.getMessage());
                        } else {
                            try {
                                InvestResultInfo investResultInfo = new InvestResultInfo(new JSONObject
                                        (data.toString()));
                                investResultInfo.setProjectId(projectId);
                                Bundle pendingIntent = new Bundle();
                                pendingIntent.putSerializable(
                                        "intentKeyInvestResultInfo",
                                        investResultInfo);
                                changeView(InvestResultActivity.class, pendingIntent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Commands 7010 and 20002 are sent, RESULT_OK is set and the screen closes
                    // whether or not parsing succeeded.
                    sendCommand(new ICommand(7010));
                    ICommand command = new ICommand(20002);
                    sendCommand(command);
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(0, R.anim.push_up_out2);
                    break;
            }
            // Returning false means the Handler still calls its own handleMessage after this
            // callback.
            return false;
        }
    });
}
