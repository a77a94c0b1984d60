/*
 * Shows the detail of one investment. The investor id comes from saved state or from the launching
 * intent, one detail request goes out through the borrow mediator, and the reply arrives in
 * onHandBack, which passes the bean to bindDetail. bindDetail fills the borrower avatar and name,
 * hands the whole bean to the repayment info widget, and writes the project status, amounts, rate,
 * dates and texts into the layout's views. The id is written back on save, so a recreated activity
 * requests the same detail again. Tapping the safety view opens a web page with a fixed safety
 * address.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyInvestmentDetailBean;
import com.raldefen.onlinefinance.anoloan.ui.widget.AnoLoanRepaymentInfoView;
import com.raldefen.onlinefinance.constant.AppConstants;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.lockpattern.LockPatternUtil;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 悄悄借：我的投资详情
 */
@ELayout(Layout = R.layout.activity_anoloan_my_investment_detail)
public class AnoLoanMyInvestmentDetailActivity extends BelvoRiaBaseActivity {
    @EWidget(id = R.id.iv_avator)
    private ImageView avatarView;

    @EWidget(id = R.id.iv_project_status)
    private ImageView projectStatusIcon;

    @EWidget(id = R.id.tv_safety)
    private View safetyView;

    @EWidget(id = R.id.tv_borrower)
    private TextView borrowerNameView;


    @EWidget(id = R.id.tv_invest_amount)
    private TextView investAmountView;

    @EWidget(id = R.id.tv_interest_rate)
    private TextView interestRateView;

    @EWidget(id = R.id.tv_total_interest)
    private TextView totalInterestView;

    @EWidget(id = R.id.tv_publish_date)
    private TextView publishDateView;

    @EWidget(id = R.id.tv_deadline_date)
    private TextView deadlineDateView;

    @EWidget(id = R.id.tv_project_status)
    private TextView projectStatusView;

    @EWidget(id = R.id.tv_usage)
    private TextView usageView;

    @EWidget(id = R.id.tv_remark)
    private TextView remarkView;

    /**
     * Built in initView over the lly_repayment_info container and filled from the same detail bean
     * as the rest of the screen.
     */
    private AnoLoanRepaymentInfoView repaymentInfoView;

    private AnoLoanBorrowMediator investmentRequester;

    /**
     * Key for the detail request. It stays null when there is neither saved state nor intent
     * extras, and loadData then decides through its emptiness check.
     */
    private String investorId;

    /**
     * Status icons chosen in bindDetail: the checked icon for statuses 0, 1 and 3 and the alert
     * icon for status 5.
     */
    private int alertIconRes = R.drawable.icon_alert;
    private int checkedIconRes = R.drawable.ic_checked;
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // The image loader and its config are prepared before loadData, because the reply is bound
        // with them. The avatar is drawn with 6 px rounded corners, and the avater drawable is
        // shown both while loading and when loading fails.
        bitmapLoader = FinalBitmap.create(this);
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        // Saved state is checked before the intent, so a recreated activity keeps the id it first
        // had; onSaveInstanceState writes the same INVESTOR_ID key.
        if (savedInstanceState != null) {
            investorId = savedInstanceState.getString("INVESTOR_ID", "");
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            investorId = getIntent().getExtras().getString("INVESTOR_ID", "");
        }
        // The requester must exist before loadData, which sends through it.
        investmentRequester = new AnoLoanBorrowMediator(getMediatorName());

        // The repayment widget is bound to its container before loadData, so bindDetail always has
        // a ready view to fill.
        View lyRepaymentInfo = findViewById(R.id.lly_repayment_info);
        repaymentInfoView = new AnoLoanRepaymentInfoView(this);
        repaymentInfoView.initView(lyRepaymentInfo);
        loadData();
        safetyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSafetyPage();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that initView reads back on recreation.
        outState.putString("INVESTOR_ID", investorId);
    }

    private void openSafetyPage() {
        Intent intent = new Intent(this, WebActivity.class);
        // WebActivity reads the page address from the url extra and the heading from the title
        // extra.
        intent.putExtra("url", AppConstants.ApiUrls.SAFETY_URL);
        intent.putExtra("title", "安全");
        startActivity(intent);
    }

    private void loadData() {
        // An empty id sends nothing. Without network only a toast appears, and this screen has no
        // retry.
        if (!LockPatternUtil.isEmpty(investorId)) {
            if (Tools.isNetWorkAvailable()) {
                // The progress shown here is dismissed in onHandBack or onException.
                showProgress("");
                investmentRequester.requestMyInvestmentDetail(investorId);
            } else {
                showToast(R.string.common_network_is_not_avaliable);
            }
        }
    }

    @Override
    public void onHandBack(Object data, int transactionId) {
        super.onHandBack(data, transactionId);
        // Progress closes for every reply, whatever its transaction id, so the spinner from
        // loadData ends either way.
        dismissProgress();
        switch (transactionId) {
            // Only transaction 8707 carrying a detail bean is bound; any other reply is dropped
            // once the spinner closes.
            case 8707:
                if (data != null && data instanceof AnoLoanMyInvestmentDetailBean) {
                    bindDetail((AnoLoanMyInvestmentDetailBean) data);
                }
                break;
        }
    }

    @Override
    public void onException(final int transationId, final int exceptionType, final String des) {
        // Failures close the spinner and show the server's description as a toast.
        dismissProgress();
        ToastUtil.showToast(des);
    }

    private void bindDetail(AnoLoanMyInvestmentDetailBean detail) {
        if (detail != null) {
            // Borrower and project sections are guarded separately, so one missing section does
            // not stop the other from being filled.
            if (detail.BorrowerInfo != null) {
                bitmapLoader.displayThumbnail(avatarView, StringUtil.getThumbPicturUrls(detail.BorrowerInfo.getBorrowerHeadImg()), displayConfig);
                borrowerNameView.setText(detail.BorrowerInfo.getNickName());
            }

            // The repayment widget gets the whole bean whichever sections are present.
            repaymentInfoView.bindData(detail);

            if (detail.ProjectInfo != null) {
                // The status text and icon are made visible only when project info exists.
                projectStatusView.setVisibility(View.VISIBLE);
                projectStatusIcon.setVisibility(View.VISIBLE);
                // Ids 0, 1 and 3 give black text with the checked icon, 5 gives red_dot text with
                // the alert icon, and 4 sets only the text. Ids outside these cases leave the
                // text, color and icon unchanged.
                switch (detail.ProjectInfo.getProjectStatusId()) {
                    case 0: // 0：借款进行中
                        projectStatusView.setText("借款进行中");
                        projectStatusView.setTextColor(getResources().getColor(R.color.black));
                        projectStatusIcon.setImageResource(checkedIconRes);
                        break;
                    case 1:
                        projectStatusView.setText("正常计息");
                        projectStatusView.setTextColor(getResources().getColor(R.color.black));
                        projectStatusIcon.setImageResource(checkedIconRes);
                        break;
                    case 3:
                        projectStatusView.setText("还款结束");
                        projectStatusView.setTextColor(getResources().getColor(R.color.black));
                        projectStatusIcon.setImageResource(checkedIconRes);
                        break;
                    case 4:
                        projectStatusView.setText("借款取消");
                        break;
                    case 5:
                        projectStatusView.setText("还款逾期");
                        projectStatusView.setTextColor(getResources().getColor(R.color.red_dot));
                        projectStatusIcon.setImageResource(alertIconRes);
                        break;
                }

                // The amount and total interest go through FormatUtil.formatMoneySplit. The rate
                // is shown raw with a percent sign, and only the total interest gets the 元 suffix.
                investAmountView.setText("" + FormatUtil.formatMoneySplit(detail.ProjectInfo.getAmount()));
                interestRateView.setText(detail.ProjectInfo.getInterestRate() + "%");
                totalInterestView.setText(FormatUtil.formatMoneySplit(detail.ProjectInfo.getTotalInterest()) + "元");
                // Dates, usage and remark are shown exactly as the server sends them.
                publishDateView.setText(detail.ProjectInfo.getCreateTime());
                deadlineDateView.setText(detail.ProjectInfo.getRepayDate());
                usageView.setText(detail.ProjectInfo.getLoanUseDesc());
                remarkView.setText(detail.ProjectInfo.getDescription());
            }
        }
    }
}
