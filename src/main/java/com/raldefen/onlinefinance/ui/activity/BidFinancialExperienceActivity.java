/*
 * Runs an experience bid in which the user spends a voucher, either to invest (status 4) or to
 * guarantee (status 3). `readIntent` must run before `initTitle` and `initData`, since both branch
 * on `status` and `investment`. `initData` fills the rate, amount, progress circle and deadline.
 * When vouchers exist, `setupRedPackets` preselects the one whose value is closest to the
 * available amount and shows its profit, and grid taps swap the selection and recompute the
 * profit. `confirm` checks the voucher against the available amount, possibly asks in a dialog,
 * and then `submitInvest` sends the capped amount through `ExperienceService`. Results come back
 * in `onHandBack` under tags 604 and 605, and both branches close the screen.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.ExperienceService;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.GuaranteeInvestment;
import com.raldefen.onlinefinance.bean.InvestResultInfo;
import com.raldefen.onlinefinance.bean.RedPacket;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.util.ProgressCalculator;
import com.raldefen.onlinefinance.ui.adapter.RedPacketAdapter2;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.view.WaveProgressView.CustomProgressView;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.dialog.listener.DialogClickListener;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 描述：理财体验标
 */
@ELayout(Layout = R.layout.activity_bid_financail_experience)
public class BidFinancialExperienceActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @EWidget(id = R.id.gview_investment_fund)
    private GridView fundGrid;
    @EWidget(id = R.id.tvInterestRate)
    private TextView interestRateText;
    @EWidget(id = R.id.tvDeadLineUnit)
    private TextView deadlineUnitText;
    @EWidget(id = R.id.tvAmount)
    private TextView amountText;
    @EWidget(id = R.id.tvDeadline)
    private TextView deadlineText;
    @EWidget(id = R.id.tv_confirm_invest)
    private TextView confirmButton;
    @EWidget(id = R.id.tv_profit_left_name)
    private TextView profitLabel;
    @EWidget(id = R.id.tv_profit)
    private TextView profitText;
    @EWidget(id = R.id.progressWheel)
    private CustomProgressView progressView;
    @EWidget(id = R.id.layout_use_invest_fund)
    private View useInvestFundLayout;
    @EWidget(id = R.id.layout_has_no_redpet)
    private View hasNoRedPacketLayout;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    /**
     * Bound to `mediatorName`, so its responses arrive in `onHandBack` and `onException` of this
     * activity.
     */
    private ExperienceService experienceService;

    private String projectId;
    // 标的
    private GuaranteeInvestment investment;
    // 适配器
    private RedPacketAdapter2 adapter;
    // 选择的红包
    private RedPacket selectedPacket;
    // 实际利率（收益率）
    private double rate;
    // 是否有红包
    private boolean hasRedPacket;
    //体验标状态
    private int status;

    /**
     * The call order matters: the intent must be read first, the service must exist before any
     * confirm, and listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 读取intent
        readIntent();
        // 初始化网络请求
        initRequest();
        // 初始化标题
        initTitle();
        // 绑定数据
        initData();
        // 初始化监听
        initListener();
    }

    /**
     * A missing "status" extra reads as 0 from the `Bundle`. That gives the investment title,
     * leaves the rate at 0 and picks "确认投资"/"立即投资" for the button.
     */
    private void readIntent() {
        if (getIntent() != null) {
            projectId = getIntent().getExtras().getString("projectId");
            status = getIntent().getExtras().getInt("status");
            investment = (GuaranteeInvestment) getIntent().getExtras().getSerializable("object");
        }
    }

    private void initRequest() {
        experienceService = new ExperienceService(mediatorName);
    }

    private void initTitle() {
        // Only status 3 gets the guarantee title; every other value is shown as an investment
        // experience bid.
        String projectTypeStr = status == 3 ? "担保体验标" : "投资体验标";
        mTitleView.setTitle(projectTypeStr);
    }

    private void initData() {

        // A null bid stops here after the toast, so the views stay unfilled and `hasRedPacket`
        // stays false.
        if (investment == null)
            ToastUtil.showScreenWidthToast(this, "数据加载失败，请稍候重试！");
        else {

            int amount = investment.getLoanAmount();
            // Guarantee uses the guarantor rate and the guaranteed amount. Investment keeps the
            // loan amount and uses the invest rate. Any other status keeps `rate` at 0.
            switch (status) {
                case 3:
                    rate = investment.getGuarantorRate();
                    amount = investment.getProjectGuaranteeAmount();
                    break;
                case 4:
                    rate = investment.getInvestRate();
                    break;
            }
            interestRateText.setText(FormatUtil.formatNumberSplitNoPoint(rate));
            progressView.setWaterColor(R.color.color_EEFDE29E);
            progressView.setContentTextColor1(R.color.color_EBB100);
            progressView.setContentTextColor2(R.color.color_EBB100);
            progressView.setFrameType(0);

            if (investment.getAviMaxAmount() > 0) {
                progressView.setContentTextSize2(12);
                progressView.setContentText2("可投");
                progressView.stopAnim();
                // Progress is computed from the remaining investable amount against the total
                // chosen above.
                int progress = ProgressCalculator.calculate(investment.getAviMaxAmount(), amount);
                progressView.setProgress(progress);

                // For a remaining amount of 2000 the text is "2000元": `style0` covers "2000"
                // (indexes 0..4) and `style1` covers only the final "元".
                String availableAmount = investment.getAviMaxAmount() + "元";
                SpannableString spans = new SpannableString(availableAmount);
                spans.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, availableAmount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans.setSpan(new TextAppearanceSpan(this, R.style.style1), availableAmount.length() - 1, availableAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressView.getmTextView1().setText(spans, TextView.BufferType.SPANNABLE);

            } else {
                // A remaining amount of zero or less shows the sold-out state instead of a
                // progress value.
                progressView.showStatus(R.drawable.circle_status_yiwancheng, "已抢光", R.color.color_B8BDD2, null, 0);
            }

            amountText.setText(String.valueOf(amount));
            deadlineText.setText(String.valueOf(investment.getDeadline()));
            deadlineUnitText.setText(investment.isDayOfDeadline() ? "天" : "月");

            // 计算匹配红包
            List<RedPacket> redPackets = investment.getRedPacketList();
            // A null list and an empty list both count as having no vouchers.
            if (redPackets == null || redPackets.size() == 0) {
                hasRedPacket = false;
            } else {
                hasRedPacket = true;
            }

            if (hasRedPacket) {
                useInvestFundLayout.setVisibility(View.VISIBLE);
                hasNoRedPacketLayout.setVisibility(View.GONE);
                setupRedPackets();

                // Only status 3 gets the guarantee wording; every other status gets the investment
                // wording.
                confirmButton.setText(status == 4 ? "确认投资" :
                        status == 3 ? "确认担保" : "确认投资");
            } else {

                showNoRedPacket();
                confirmButton.setText("立即投资");

                confirmButton.setText(status == 4 ? "立即投资" :
                        status == 3 ? "立即担保" : "立即投资");
            }

        }
    }


    private void initListener() {
        confirmButton.setOnClickListener(this);
    }

    /**
     * Runs only when the list is non-empty, so `selectRedPacket` returns a packet here. It is
     * marked chosen before the adapter is built, so the grid draws it selected from the start.
     */
    private void setupRedPackets() {
        List<RedPacket> redPackets = investment.getRedPacketList();
        RedPacket selectedPacket = selectRedPacket(redPackets, investment.getAviMaxAmount());
        selectedPacket.setChoice(true);
        this.selectedPacket = selectedPacket;
        refreshProfit();

        adapter = new RedPacketAdapter2(this, redPackets);
        fundGrid.setAdapter(adapter);
        fundGrid.setOnItemClickListener(this);
    }

    private void showNoRedPacket() {
        useInvestFundLayout.setVisibility(View.GONE);
        hasNoRedPacketLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHandBack(Object message, int requestCode) {
        super.onHandBack(message, requestCode);
        dismissProgress();
        // 604 is the invest result and 605 is the guarantee result, matching the two calls made in
        // `submitInvest`.
        switch (requestCode) {
            // 投资
            case 604:
                ResponseInfo response = (ResponseInfo) message;
                if (response != null) {
                    // The result is tagged with this project id and handed to
                    // `InvestResultActivity`. After that, `finishWithResult` runs even when the
                    // response was null.
                    InvestResultInfo investmentResult = (InvestResultInfo) response.getData();
                    investmentResult.setProjectId(projectId);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intentKeyInvestResultInfo", investmentResult);

                    changeView(InvestResultActivity.class, bundle);
                    this.finish();
                }
                this.finishWithResult();
                break;
            // 担保
            case 605:
                ToastUtil.ShowAlphaToast(R.drawable.icon_success, "担保成功");
                // `RESULT_OK` lets the screen that started this one see that the guarantee
                // succeeded.
                setResult(RESULT_OK);
                this.finish();
                this.finishWithResult();
                break;

        }
    }

    @Override
    public void onException(int backTag, int resultCode, String resultMsg, String diyErrorDescr) {
        super.onException(backTag, resultCode, resultMsg, diyErrorDescr);
        dismissProgress();
        // Shows `resultMsg` for every tag and changes no state, so the user can press confirm
        // again.
        ToastUtil.showToast(resultMsg);
    }

    /**
     * 关闭时，发送刷新命令
     */
    private void finishWithResult() {
        // Sends `ICommand` 1234 before closing and replaces the default exit with the push-up-out
        // animation.
        this.sendCommand(new ICommand(1234));
        this.finish();
        // 设置退出动画
        this.overridePendingTransition(0, R.anim.push_up_out2);
    }

    /**
     * Tapping the already chosen voucher does nothing. Otherwise the old flag is cleared first, so
     * exactly one voucher stays chosen, and then the grid and the profit are redrawn.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            RedPacket redPacket = adapter.getItem(position);
            if (!redPacket.isChoice()) {
                // 设置默认的失效
                this.selectedPacket.setChoice(false);
                // 设置选中
                redPacket.setChoice(true);
                this.selectedPacket = redPacket;
                adapter.notifyDataSetChanged();
                refreshProfit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_invest:
                confirm();
                break;
        }
    }

    /**
     * Example: a voucher worth 1000 at status 3 with lever 5 counts as 5000. Against 3000
     * available this triggers the dialog, and "继续" submits the capped 3000.
     */
    private void confirm() {
        if (hasRedPacket) {
            if (selectedPacket == null) {
                ToastUtil.showScreenWidthToast(this, "请重新选择投资理财金");
            } else {
                double selectedFund = Double.parseDouble(selectedPacket.getPrizeValue());
                // 担保的投资面额乘以杆杠倍数
                if (status == 3) {
                    selectedFund *= investment.getLever();
                }
                double maxAmount = investment.getAviMaxAmount();

                // A non-positive available amount or voucher value is treated as a full bid and
                // nothing is sent.
                if (maxAmount <= 0 || selectedFund <= 0) {
                    // 已满标
                    ToastUtil.showScreenWidthToast(this, "当前标已满标，不可进行投资，请退出后重试！");
                } else if (selectedFund > maxAmount) {
                    DialogClickListener listener = new DialogClickListener() {
                        @Override
                        public boolean okBtnClick(CommonDialog fDialog) {
                            submitInvest();
                            return true;
                        }

                    };
                    CommonDialog.create(this, CDialogType.C_TYPE_TEXT)
                            .setWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
                            .setListener(listener)
                            .show(null, "您选择的体验券面额超出当前标的额度，超出部分，系统不会找回，是否继续？", "继续", getString(R.string.common_cancel));
                } else {
                    submitInvest();
                }
            }
        } else {
            //立即投资/立即担保
            if (status == 4) {
                startActivity(new Intent(OnLineApplication.getContext(),InvestListNewActivity.class));
            } else if (status == 3) {
                startActivity(new Intent(context, InvestListNewActivity.class));
            }
            trackClick(R.string.pd_click_IE_InvestNow);
            setResult(RESULT_OK);
            this.finish();
        }
    }

    /**
     * Recomputes the same levered amount as `confirm`, then caps it at the remaining amount. Only
     * statuses 3 and 4 send a request, and the voucher id is passed along so the server knows
     * which voucher was spent.
     */
    private void submitInvest() {
        showProgress(null);
        double selectedFund = Double.parseDouble(selectedPacket.getPrizeValue());

        // 担保的投资面额乘以杆杠倍数
        if (status == 3) {
            selectedFund *= investment.getLever();
        }

        double maxAmount = investment.getAviMaxAmount();
        switch (status) {
            case 3:
                // 担保
                // 判断当体验券的面额大于等于标的剩余可投金融时，提交标的剩余可投金额
                selectedFund = selectedFund > maxAmount ? maxAmount : selectedFund;
                experienceService.guaranteeExperience(projectId, selectedFund, "", selectedPacket.getId());
                break;
            case 4:
                // 投资
                // 判断当体验券的面额大于等于标的剩余可投金融时，提交标的剩余可投金额
                selectedFund = selectedFund > maxAmount ? maxAmount : selectedFund;
                experienceService.investExperience(projectId, selectedFund, "", selectedPacket.getId());
                break;
        }

        // 点击事件统计
        trackClick(R.string.pd_click_IE_ConfirmInvest);
    }

    /**
     * Picks the voucher whose value is nearest the available amount. With 500 available and values
     * 100, 300 and 1000, the diffs are 400, 200 and 500, so 300 is chosen. Diffs are truncated to
     * int.
     */
    private RedPacket selectRedPacket(List<RedPacket> redPackets, double availableAmount) {
        RedPacket packet = null;
        if (redPackets != null && redPackets.size() != 0) {
            if (redPackets.size() == 1) {
                packet = redPackets.get(0);
            } else {
                int[] arrayDiff = new int[redPackets.size()];
                Map<Integer, Integer> mapData = new TreeMap<>();
                for (int i = 0; i < redPackets.size(); i++) {
                    RedPacket item = redPackets.get(i);
                    // 取绝对值，从小到大排序
                    arrayDiff[i] = Math.abs((int) (Double.parseDouble(item.getPrizeValue()) - availableAmount));
                    // Keyed by diff, so when two vouchers tie the later index overwrites the
                    // earlier one and wins.
                    mapData.put(arrayDiff[i], i);
                }
                // After sorting, index 0 holds the smallest diff, and the map turns it back into a
                // list position.
                Arrays.sort(arrayDiff);
                // 选取最小值
                packet = redPackets.get(mapData.get(arrayDiff[0]));
            }
        }
        return packet;
    }

    private void refreshProfit() {
        if (selectedPacket != null) {
            // 计算收益
            String stringRate;
            // Unit 0 is labelled in days; any other unit is labelled in months.
            if (investment.getDeadlineUnit() == 0) {
                stringRate = "天";
            } else {
                stringRate = "月";
            }
            profitLabel.setText(investment.getDeadline() + stringRate + "后获得收益(元)");
            profitText.setText(FormatUtil.formatNumSplit2(calcProfit(selectedPacket)));
        }
    }

    /**
     * The base is the voucher value, levered for guarantee and capped at the remaining amount.
     * Investment example: 1000 at 8% for 30 days gives 1000*8/100/360*30 ≈ 6.67. Guarantee
     * example: lever 5 makes 5000, capped to 3000, and at 10% the profit is 300, with no deadline
     * factor.
     */
    private double calcProfit(RedPacket packet) {
        double profit;
        double selectedFund = Double.parseDouble(packet.getPrizeValue());
        double maxAmount = investment.getAviMaxAmount();
        // 担保的投资面额乘以杆杠倍数
        if (status == 3) {
            selectedFund *= investment.getLever();
        }

        if (selectedFund >= maxAmount) {
            profit = maxAmount;
        } else {
            profit = selectedFund;
        }

        // 投体验标是按照单利计算，担保是按照单次计算
        if (status == 4) {
            // A year is taken as 360 days, or as 12 months when the deadline is in months.
            int hang = investment.isDayOfDeadline() ? 360 : 12;// 按天一年360天，按月一年12个月
            return profit * rate / 100D / hang * investment.getDeadline();
        } else {
            return profit * rate / 100D;
        }
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_invest_experience);
    }

    /**
     * Sends one event under the invest category, with the label taken from the given string
     * resource and the experience page as the page.
     */
    private void trackClick(int id) {
        OnLineApplication.getPointingControl().trackEvent(getString(R.string.pd_category_invest)
                , "", getString(id), getString(R.string.pd_page_invest_experience), 0);
    }
}
