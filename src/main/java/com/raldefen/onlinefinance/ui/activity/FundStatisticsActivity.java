/*
 * Shows the user's fund statistics: account balances, accumulated income and spending, recharge
 * and withdrawal totals, and membership age. initView hides both content areas, puts the reload
 * view into its loading state and asks BillController for the fortune-center data. The answer
 * returns through onHandBack, which stores it in fortuneBean and calls showFortuneData to fill the
 * fields and show or hide each row. A failure lands in onException, which switches the reload view
 * to its error state; a reload from there calls onReload, which sends the same request again.
 * Clicks toggle the collapsible in-transit breakdown or open a tip popup for the other-amount
 * field.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean_cg.userdata.FortuneCenterBean;
import com.raldefen.onlinefinance.controller_cg.BillController;
import com.raldefen.onlinefinance.new_im.util.TimeUtils;
import com.raldefen.onlinefinance.util.BasePopupWindow;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 资金统计
 */

@ELayout(Layout = R.layout.activity_fund_statistics)
public class FundStatisticsActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        ReloadTipsView.ReloadListener {

    /**
     * Shown only when the response reports no money data; hidden until then.
     */
    @EWidget(id = R.id.ll_fund_statistics_no_data)
    private LinearLayout noDataLayout;

    @EWidget(id = R.id.main_fund_statistics_layout)
    LinearLayout mainLayout;


    @EWidget(id = R.id.ll_online_acount_item)
    private LinearLayout onlineAccountItem;

    /**
     * Latest response from BillController; null until onHandBack receives a non-null object, and
     * showFortuneData reads it with no null check, so it runs only after that.
     */
    private FortuneCenterBean fortuneBean;
    private BillController controller;
    /**
     * The tip popup currently open, if any; showTipPopup dismisses it before building a new one,
     * so at most one tip is on screen.
     */
    private BasePopupWindow tipPopup;
    /**
     * Dividers under the lending and borrowing account rows; each is hidden together with its row
     * so no stray line is left behind.
     */
    @EWidget(id = R.id.acount_line_1)
    private View accountLine1;

    @EWidget(id = R.id.acount_line_2)
    private View accountLine2;
    @EWidget(id = R.id.iv_online_acount_tip)
    private ImageView onlineAccountTip;
    @EWidget(id = R.id.iv_other_str_tip)
    private ImageView otherStrTip;
    @EWidget(id = R.id.rl_online_acount)
    private RelativeLayout onlineAccountLayout;
    @EWidget(id = R.id.rl_invest_acount)
    private RelativeLayout investAccountLayout;
    @EWidget(id = R.id.rl_loan_acount)
    private RelativeLayout loanAccountLayout;
    /**
     * The four rows inside the collapsible in-transit breakdown: due principal and interest,
     * guarantee deposit, advance, and other amount; showFortuneData hides each one separately by
     * its own amount.
     */
    @EWidget(id = R.id.ll_online_acount_item_one)
    private RelativeLayout onlineItemOne;
    @EWidget(id = R.id.ll_online_acount_item_two)
    private RelativeLayout onlineItemTwo;
    @EWidget(id = R.id.ll_online_acount_item_three)
    private RelativeLayout onlineItemThree;
    @EWidget(id = R.id.ll_online_acount_item_four)
    private RelativeLayout onlineItemFour;
    @EWidget(id = R.id.fl_tips)
    private FrameLayout tipsLayout;
    @EWidget(id = R.id.main_fund_statistics_scroll)
    private ScrollView scrollView;

    /**
     * Covers the content while loading or after an error; its reload callback is onReload.
     */
    @EWidget(id = R.id.reloadView)
    private ReloadTipsView reloadView;


    //债权转让费用
    @EWidget(id = R.id.tv_transfer_fee)
    private TextView creditorSaleFeeText;

    //充值/提现
    @EWidget(id = R.id.tv_chongzhi_jine)
    private TextView rechargeText;
    @EWidget(id = R.id.tv_tixian_jine)
    private TextView withdrawText;
    //总资产
    @EWidget(id = R.id.total_assets)
    private TextView totalAssetsText;
    //加入天数
    @EWidget(id = R.id.join_data)
    private TextView registerDayText;
    //成为会员时间
    @EWidget(id = R.id.join_time)
    private TextView registerDateText;
    //出借账户
    @EWidget(id = R.id.tv_invest_acount)
    private TextView investAccountText;
    //借款账户
    @EWidget(id = R.id.tv_loan_acount)
    private TextView loanAccountText;
    //在途账户
    @EWidget(id = R.id.tv_online_acount)
    private TextView onlineAccountText;

    //待收本息
    @EWidget(id = R.id.tv_daishou_benxi)
    private TextView dueInCorpusText;
    //担保保证金
    @EWidget(id = R.id.tv_danbao_baozhengji)
    private TextView guaranteeDepositText;

    //垫付金额
    @EWidget(id = R.id.tv_dianfu_jine)
    private TextView advanceText;
    //其他金额
    @EWidget(id = R.id.tv_other_jine)
    private TextView otherAmountText;

    //累计收入
    @EWidget(id = R.id.leiji_shouru_num_text)
    private TextView incomeTotalText;
    //出借收益
    @EWidget(id = R.id.tv_touzi_shouyi)
    private TextView investIncomeText;
    //尽调收益
    @EWidget(id = R.id.tv_jindiao_shouyi)
    private TextView researchIncomeText;
    //担保收益
    @EWidget(id = R.id.tv_danbao_shouyi)
    private TextView guaranteeIncomeText;
    //平台奖励
    @EWidget(id = R.id.tv_pingtai_jiangli)
    private TextView platformGivenText;
    //平台发放
    @EWidget(id = R.id.tv_pingtai_fafang)
    private TextView platformProvideText;
    //用户红包
    @EWidget(id = R.id.tv_yonghu_hongbao)
    private TextView userRedPacketText;



    //累计支出
    @EWidget(id = R.id.leiji_zhichu_num_text)
    private TextView payTotalText;
    //出借服务费
    @EWidget(id = R.id.tv_touzi_feiyong)
    private TextView investFeeText;
    //担保服务费
    @EWidget(id = R.id.tv_danbao_feiyong)
    private TextView guaranteeFeeText;
    //借款服务费
    @EWidget(id = R.id.tv_jiekuan_feiyong)
    private TextView borrowFeeText;
    //提现服务费
    @EWidget(id = R.id.tv_tixian_feiyong)
    private TextView withdrawFeeText;


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The layout comes from @ELayout rather than setContentView, and the @EWidget fields are
        // used from here on without any findViewById call.
        super.initView(view, savedInstanceState);
        controller = new BillController(mediatorName);
        // Both content areas start hidden so neither an empty page nor the no-data notice appears
        // before the first response; showFortuneData later reveals exactly one of them.
        noDataLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);


        onlineAccountLayout.setOnClickListener(this);
        onlineAccountText.setOnClickListener(this);

        otherStrTip.setOnClickListener(this);
        otherAmountText.setOnClickListener(this);

        reloadView.setOnReloadDataListener(this);

        // The arrow follows the breakdown's starting visibility from the layout: up when expanded,
        // down when collapsed; onClick applies the same rule after each toggle.
        onlineAccountTip
                .setBackgroundResource(onlineAccountItem.getVisibility()
                        == View.VISIBLE ? R.drawable.arrow_upper_gray
                        : R.drawable.arrow_down_gray);

        // The loading state is set before the request so the screen stays covered until onHandBack
        // or onException replaces it.
        reloadView.showLoading();
        controller.requestFortuneCenter();

    }


    @Override
    public void onHandBack(Object obj, int requestCode) {

        // The progress dialog, which onReload opens, is dismissed for every answer before the base
        // class handles it.
        dismissProgress();
        super.onHandBack(obj, requestCode);

        switch (requestCode) {
            // Only this request code is handled; a null result is ignored and the screen stays as
            // it was.
            case 11001:
                if (obj != null) {
                    fortuneBean = (FortuneCenterBean) obj;
                    showFortuneData();
                }
                break;

        }


    }

    @Override
    public void onException(int requestCode, int status, String url, String result, String str) {
        super.onException(requestCode, status, url, result, str);
        // The result text is shown as a toast, and the reload view's error state lets the user
        // trigger onReload.
        showToast(result);
        dismissProgress();
        reloadView.showError();

    }

    public void showFortuneData() {
        // isExistMoneyData decides which area appears: with data, the scroll view replaces the
        // reload view and the total is filled; without data, the no-data layout shows instead.
        // Either way, the code below still fills every field from the same bean.
        if (fortuneBean.isExistMoneyData()) {
            scrollView.setVisibility(View.VISIBLE);
            reloadView.setVisibility(View.GONE);
            //总资产(上半部分)
            totalAssetsText.setText(fortuneBean.getAmountTotal());
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            reloadView.setVisibility(View.GONE);
        }

        //出借账户
        if (StringUtil.notEmpty(fortuneBean.getInvestorAvailableBalance())
                && !"0.00".equals(fortuneBean.getInvestorAvailableBalance())) {
            // Reached only when the balance is non-empty and not exactly "0.00"; "12.50" shows the
            // lending row and its divider, while "0.00" hides both. The test is a string
            // comparison, so another zero spelling such as "0" still shows the row.
            investAccountText.setText(fortuneBean.getInvestorAvailableBalance());
            investAccountLayout.setVisibility(View.VISIBLE);
            accountLine1.setVisibility(View.VISIBLE);
        } else {
            investAccountLayout.setVisibility(View.GONE);
            accountLine1.setVisibility(View.GONE);
        }
        //借款账户
        if (StringUtil.notEmpty(fortuneBean.getBorrowerAvailableBalance())
                && !"0.00".equals(fortuneBean.getBorrowerAvailableBalance())) {
            loanAccountText.setText(fortuneBean.getBorrowerAvailableBalance());
            loanAccountLayout.setVisibility(View.VISIBLE);
            accountLine2.setVisibility(View.VISIBLE);
        } else {
            loanAccountLayout.setVisibility(View.GONE);
            accountLine2.setVisibility(View.GONE);
        }
        //在途账户
        if (StringUtil.notEmpty(fortuneBean.getOnWayAmount())
                && !"0.00".equals(fortuneBean.getOnWayAmount())) {
            onlineAccountText.setText(fortuneBean.getOnWayAmount());
            onlineAccountLayout.setVisibility(View.VISIBLE);
        } else {
            onlineAccountLayout.setVisibility(View.GONE);
        }

        //待收款本息
        if (StringUtil.notEmpty(fortuneBean.getDueInCorpusInterest())
                && !"0.00".equals(fortuneBean.getDueInCorpusInterest())) {
            // Each breakdown row follows the same non-empty, not-"0.00" rule on its own, so the
            // expanded breakdown may show anywhere from none to all four rows.
            dueInCorpusText.setText(fortuneBean.getDueInCorpusInterest());
            onlineItemOne.setVisibility(View.VISIBLE);
        } else {
            onlineItemOne.setVisibility(View.GONE);
        }
        //担保保证金
        if (StringUtil.notEmpty(fortuneBean.getGuaranteeCashDeposit())
                && !"0.00".equals(fortuneBean.getGuaranteeCashDeposit())) {
            guaranteeDepositText.setText(fortuneBean.getGuaranteeCashDeposit());
            onlineItemTwo.setVisibility(View.VISIBLE);
        } else {
            onlineItemTwo.setVisibility(View.GONE);
        }
        ///垫付金额
        if (StringUtil.notEmpty(fortuneBean.getAdvance())
                && !"0.00".equals(fortuneBean.getAdvance())) {
            advanceText.setText(fortuneBean.getAdvance());
            onlineItemThree.setVisibility(View.VISIBLE);
        } else {
            onlineItemThree.setVisibility(View.GONE);
        }
        //其他金额
        if (StringUtil.notEmpty(fortuneBean.getOtherAmount())
                && !"0.00".equals(fortuneBean.getOtherAmount())) {
            otherAmountText.setText(fortuneBean.getOtherAmount());
            onlineItemFour.setVisibility(View.VISIBLE);
        } else {
            onlineItemFour.setVisibility(View.GONE);
        }

        //累计收入
        if (StringUtil.notEmpty(fortuneBean.getIncomeTotal())) {
            // The income, expense and total fields have no zero rule, so "0.00" is displayed; an
            // empty value leaves whatever text the layout or an earlier response already put
            // there.
            incomeTotalText.setText(fortuneBean.getIncomeTotal());
        }
        //出借收益
        if (StringUtil.notEmpty(fortuneBean.getInvestIncome())) {
            investIncomeText.setText(fortuneBean.getInvestIncome());
        }
        //尽调收益
        if (StringUtil.notEmpty(fortuneBean.getResearchIncome())) {
            researchIncomeText.setText(fortuneBean.getResearchIncome());
        }
        //担保收益
        if (StringUtil.notEmpty(fortuneBean.getGuaranteeIncome())) {
            guaranteeIncomeText.setText(fortuneBean.getGuaranteeIncome());
        }
        //平台奖励
        if (StringUtil.notEmpty(fortuneBean.getPlatformGiven())) {
            platformGivenText.setText(fortuneBean.getPlatformGiven());
        }
        //平台发放
        if (StringUtil.notEmpty(fortuneBean.getPlatformProvide())) {
            platformProvideText.setText(fortuneBean.getPlatformProvide());
        }
        //用户红包
        if (StringUtil.notEmpty(fortuneBean.getUserRedPacket())) {
            userRedPacketText.setText(fortuneBean.getUserRedPacket());
        }

        //债权转让费用
        if (StringUtil.notEmpty(fortuneBean.getCreditorSaleFee())) {
            creditorSaleFeeText.setText(fortuneBean.getCreditorSaleFee());
        }

        //累计支出
        if (StringUtil.notEmpty(fortuneBean.getPayTotal())) {
            payTotalText.setText(fortuneBean.getPayTotal());
        }
        //出借服务费
        if (StringUtil.notEmpty(fortuneBean.getInvestFee())) {
            investFeeText.setText(fortuneBean.getInvestFee());
        }
        //担保服务费
        if (StringUtil.notEmpty(fortuneBean.getGuaranteeIncomeFee())) {
            guaranteeFeeText.setText(fortuneBean.getGuaranteeIncomeFee());
        }
        //借款服务费
        if (StringUtil.notEmpty(fortuneBean.getBorrowFee())) {
            borrowFeeText.setText(fortuneBean.getBorrowFee());
        }
        //提现服务费
        if (StringUtil.notEmpty(fortuneBean.getWithdrawFee())) {
            withdrawFeeText.setText(fortuneBean.getWithdrawFee());
        }

        //充值总额
        if (StringUtil.notEmpty(fortuneBean.getRechargeTotal())) {
            rechargeText.setText(fortuneBean.getRechargeTotal());
        }

        //提现总额
        if (StringUtil.notEmpty(fortuneBean.getWithdrawTotal())) {
            withdrawText.setText(fortuneBean.getWithdrawTotal());
        }

        //注册天数
        if (StringUtil.notEmpty(fortuneBean.getRegisterDay())) {
            registerDayText.setText(fortuneBean.getRegisterDay());
        }

        //注册时间
        if (StringUtil.notEmpty(fortuneBean.getRegisterDate())) {
            // The registration date is parsed as a long and formatted through TimeUtils before
            // display; a blank value leaves the field untouched.
            long date = Long.valueOf(fortuneBean.getRegisterDate());
            String text = TimeUtils.getTimeFormat("YYYY.MM.DD", date);
            registerDateText.setText(text);
        }


    }


    @Override
    public void onClick(View v) {

        // Both the in-transit row and its amount text toggle the breakdown, and the arrow is reset
        // from the new visibility, so two taps return to the starting state.
        switch (v.getId()) {
            case R.id.rl_online_acount:
            case R.id.tv_online_acount:
                onlineAccountItem
                        .setVisibility(onlineAccountItem.getVisibility()
                                == View.VISIBLE ? View.GONE : View.VISIBLE);

                onlineAccountTip
                        .setBackgroundResource(onlineAccountItem.getVisibility()
                                == View.VISIBLE ? R.drawable.arrow_upper_gray
                                : R.drawable.arrow_down_gray);
                break;
            // The tip icon and the other-amount text open the same explanation, and the popup is
            // anchored to the icon in both cases.
            case R.id.iv_other_str_tip:
            case R.id.tv_other_jine:
                showTipPopup(otherStrTip, "其他金额：包含投资中未成标金额，以及提现审核中的金额。");
                break;
        }
    }


    /**
     * Builds the popup on every call: it inflates the tips layout, measures it with unspecified
     * size to learn its natural width and height, and places it just above the anchor. Its left
     * edge sits a third of its own width left of the anchor's right edge, plus 4 pixels. For an
     * anchor at (100, 800) with width 40 and a 300 by 90 popup, x = 100 + 40 - 100 + 4 = 44 and y
     * = 800 - 90 = 710.
     */
    private void showTipPopup(View view, String str) {
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
        View popupView = View.inflate(this, R.layout.popup_novice_tips, null);
        popupView.measure(0, 0);
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();
        ((TextView) popupView.findViewById(R.id.tips_title)).setText(str);
        int[] location = new int[2];
        // The anchor's on-screen coordinates are used because showAtLocation with NO_GRAVITY takes
        // absolute x and y offsets rather than a position relative to the anchor.
        view.getLocationOnScreen(location);
        tipPopup = new BasePopupWindow(this);
        tipPopup.setContentView(popupView);
        if (!tipPopup.isShowing()) {
            tipPopup.showAtLocation(
                    view,
                    Gravity.NO_GRAVITY,
                    location[0] + view.getWidth() - width / 3
                            + 4, location[1] - height);
        } else {
            tipPopup.dismiss();
        }

    }

    @Override
    public void onReload() {
        // A progress dialog is used here instead of the reload view's loading state; onHandBack
        // and onException both dismiss it.
        showProgress("正在加载数据，请稍后...");
        controller.requestFortuneCenter();
    }
}
