/*
 * Shows the investor's totals (backing amount, capital, profit, interest and award) and links to
 * related lists. On each resume it shows a progress dialog and asks statisticsMediator for the
 * figures. The reply arrives in onHandBack under action 13007, which dismisses the dialog, fills
 * the text views and shows or hides the two record entries. The title bar is drawn transparent
 * over the status bar, and titleHandler pads it down by the status bar height just after creation;
 * clicks are reported through trackClickEvent before navigating.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean_cg.invest.InvestorStatisticsBean;
import com.raldefen.onlinefinance.controller_cg.AutoInvestController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.invest.CreditInvestRecordActivity;
import com.raldefen.onlinefinance.ui.activity_cg.InvestBackPlanActivity;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.SystemBarTintManagerUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.helper.InvitePopWindowHelper;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_my_invest_statistics)
public class MyInvestStatisticsActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.tv_banking_amount)
    private TextView bankingAmountText;
    @EWidget(id = R.id.tv_backing_capital)
    private TextView backingCapitalText;
    @EWidget(id = R.id.tv_invest_profit)
    private TextView investProfitText;
    @EWidget(id = R.id.tv_backing_interest)
    private TextView backingInterestText;
    @EWidget(id = R.id.tv_invest_award)
    private TextView investAwardText;
    @EWidget(id = R.id.tv_my_invest)
    private TextView myInvestText;
    @EWidget(id = R.id.tv_received_plan)
    private TextView receivedPlanText;
    @EWidget(id = R.id.tv_invest_bill)
    private TextView investBillText;
    @EWidget(id = R.id.ll_credit_invest_record)
    private LinearLayout creditInvestRecordLayout;
    @EWidget(id = R.id.ll_origin_invest_record)
    private LinearLayout originInvestRecordLayout;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    private AutoInvestController statisticsMediator;

    /**
     * Message id for the delayed title-bar adjustment posted by initStatusBar.
     */
    private final int MSG_ADJUST_TITLE = 12;
    private Handler titleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADJUST_TITLE:
                    // If the window reports no status bar height (below 1 px), the dip25 dimension
                    // is used instead.
                    int height = Tools.getStatusBarHeight(getWindow());
                    if (height < 1) {
                        height = getResources().getDimensionPixelSize(R.dimen.dip25);
                    }
                    mTitleView.setPadding(0, height, 0, 0);

                    int dip48 = getResources().getDimensionPixelSize(R.dimen.dip48);
                    // Title height is the 48dp bar plus the status bar padding, e.g. with dip48 at
                    // 144 px and a 72 px status bar the view is 216 px tall.
                    mTitleView.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, dip48 + height));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent background with alpha 0 so the content behind it shows through under the
        // status bar.
        mTitleView.setTitleBackGround(R.drawable.transparent);
        mTitleView.getBackground().setAlpha(0);

        initStatusBar();
        statisticsMediator = new AutoInvestController(mediatorName);

        myInvestText.setOnClickListener(this);
        receivedPlanText.setOnClickListener(this);
        investBillText.setOnClickListener(this);
        creditInvestRecordLayout.setOnClickListener(this);
        originInvestRecordLayout.setOnClickListener(this);

        setupInviteView();
    }

    private void setupInviteView() {
        InvitePopWindowHelper.changeInivtieViewContent(this, 0, findViewById(R.id.layout_invite), new InvitePopWindowHelper.OnLineLinkUrLClickListener() {
            @Override
            public void onLineLinkUrlClick() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statisticsMediator == null)
            statisticsMediator = new AutoInvestController(mediatorName);
        // The progress shown here is dismissed in onHandBack, which dismisses for every action id
        // before checking which one arrived.
        showProgress(null);
        statisticsMediator.getInvestorStatistics();
    }

    private void initStatusBar() {
        SystemBarTintManagerUtil systemBarTintManager = new SystemBarTintManagerUtil(this.getWindow(), this);
        systemBarTintManager.initSystemBar(R.color.transparent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only on KitKat and later; the 4 ms delay makes the height read happen after onCreate
            // has returned, not during it.
            titleHandler.sendEmptyMessageDelayed(MSG_ADJUST_TITLE, 4);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_invest:
                trackClickEvent(R.string.pd_click_uilp_click_mine_invest);
                changeView(MyInvestOrderListActivity.class);
                break;
            case R.id.tv_received_plan:
                trackClickEvent(R.string.pd_click_uilp_click_payment_plan);
                changeView(InvestBackPlanActivity.class);
                break;
            case R.id.tv_invest_bill:
                trackClickEvent(R.string.pd_click_uilp_click_mine_invest_bill);
                UIHelper.uiMyBill(context, 1003);
                break;
            case R.id.ll_credit_invest_record:
                // Both record entries open the same screen and differ only in the from_type extra,
                // credit_record or orgin_record.
                openInvestRecord("credit_record");
                break;
            case R.id.ll_origin_invest_record:
                openInvestRecord("orgin_record");
                break;
        }
    }

    private void openInvestRecord(String fromType) {
        Intent intent = new Intent(this, CreditInvestRecordActivity.class);
        intent.putExtra("from_type", fromType);
        startActivity(intent);
    }

    @Override
    public void onHandBack(Object data, int actionId) {
        super.onHandBack(data, actionId);
        dismissProgress();
        switch (actionId) {
            case 13007:
                ResponseInfo responseInfo = (ResponseInfo) data;
                // A null reply or one without data leaves the figures from the previous load on
                // screen.
                if (responseInfo == null || responseInfo.getData() == null)
                    return;
                InvestorStatisticsBean statisticsBean = (InvestorStatisticsBean) responseInfo.getData();
                showStatistics(statisticsBean);
                break;
            default:
                break;
        }
    }

    private void showStatistics(InvestorStatisticsBean statisticsBean) {
        // Each amount arrives as a string, is parsed to a double and formatted by formatNumSplit2
        // for display.
        bankingAmountText.setText(FormatUtil.formatNumSplit2(Double.parseDouble(statisticsBean.backingAmount)));
        backingCapitalText.setText(FormatUtil.formatNumSplit2(Double.parseDouble(statisticsBean.backingCapital)));
        investProfitText.setText(FormatUtil.formatNumSplit2(Double.parseDouble(statisticsBean.investProfit)));
        backingInterestText.setText(FormatUtil.formatNumSplit2(Double.parseDouble(statisticsBean.backingInterest)));
        investAwardText.setText(FormatUtil.formatNumSplit2(Double.parseDouble(statisticsBean.investAward)));
        // A flag of exactly 1 shows the entry; any other value hides it.
        creditInvestRecordLayout.setVisibility(statisticsBean.isExistCredit == 1 ? View.VISIBLE : View.GONE);
        originInvestRecordLayout.setVisibility(statisticsBean.isOrgLoan == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_user_invest_layout);
    }

    private void trackClickEvent(int eventId) {
        // Reports the click under the 4_5_4 category string with an empty label, the given event
        // name, this screen's page name and 0.
        OnLineApplication.getPointingControl().addClickPoint(
                getString(R.string.pd_category_4_5_4_new), "",
                getString(eventId), getString(R.string.pd_page_user_invest_layout), 0);
    }
}
