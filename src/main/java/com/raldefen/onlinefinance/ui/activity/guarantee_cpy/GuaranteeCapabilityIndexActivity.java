/*
 * Shows a guarantee company's capability index: twelve statistic texts, a score with a star
 * rating, and a radar view sized to the screen width. onCreate reads the company id, status and
 * home-page flag from the intent, builds the views, and requests the index only for a non-zero id
 * whose status is 6, 7 or 9. Otherwise, and also with no network or an empty reply, the statistics
 * show "——". The action-8308 reply fills the texts and sends the header data either to the score
 * and star views or to CapabilityHeaderHelper, depending on isOneselfHomePage.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.AbilityIndexBean;
import com.raldefen.onlinefinance.controller.autofans.AutoFansManager;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.InvestLevelBarView;
import com.raldefen.onlinefinance.view.RadarView;

public class GuaranteeCapabilityIndexActivity extends BelvoRiaBaseActivity {
    private AutoFansManager dataRequest;

    private TextView investigateSuccessText;
    private TextView guaranteeSuccessText;
    private TextView lineUtilizationText;
    private TextView projectOverdueText;
    private TextView seriousOverdueText;
    private TextView allOverdueText;
    private TextView allSeriousOverdueText;
    private TextView paymentTimeText;
    private TextView guaranteedNumText;
    private TextView investmentNumText;
    private TextView evaluationText;
    private TextView reportQualifiedText;

    /**
     * Read from the intent extras; it stays 0 when no extras are present, and loadData then skips
     * the request.
     */
    private int companyStatus;
    private int bondingCompanyId;

    /**
     * Static, so all instances share the value and it persists between launches. It is only
     * overwritten when the intent carries extras, and a bundle without the OneselfHomePage key
     * gives false.
     */
    public static boolean isOneselfHomePage = true;

    private TextView starCapabilityText;
    private InvestLevelBarView starRatingView;
    private RadarView radarView;

    private View commonHeaderView;
    private CapabilityHeaderHelper headerHelper;
    private View capabilityHeaderView;

    private Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guarantee_capability_index);
        dataRequest = new AutoFansManager(mediatorName);
        readIntentExtras();
        initViews();
        loadData();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys read as 0, and an id of 0 makes loadData show dashes without a request.
            bondingCompanyId = bundle.getInt("BondingCompanyId");
            companyStatus = bundle.getInt("companyStatus");
            isOneselfHomePage = bundle.getBoolean("OneselfHomePage");
        }
    }

    private void initViews() {
        commonHeaderView = findViewById(R.id.common_header_view);
        capabilityHeaderView = findViewById(R.id.capability_header_view);
        investigateSuccessText = (TextView) findViewById(R.id.tv_investigate_success);//平均每月通过尽调数量
        guaranteeSuccessText = (TextView) findViewById(R.id.tv_guarantee_success);//平均每月担保成功数量
        lineUtilizationText = (TextView) findViewById(R.id.tv_line_utilization);//担保额度使用率
        projectOverdueText = (TextView) findViewById(R.id.tv_project_overdue);//当前逾期率
        seriousOverdueText = (TextView) findViewById(R.id.tv_serious_overdue);//当前严重逾期率
        allOverdueText = (TextView) findViewById(R.id.tv_the_cumulative_overdue);//累计逾期率
        allSeriousOverdueText = (TextView) findViewById(R.id.tv_cumulative_serious_overdue);//累计严重逾期率
        paymentTimeText = (TextView) findViewById(R.id.tv_the_payment_time);//代偿时间
        guaranteedNumText = (TextView) findViewById(R.id.tv_with_guaranteed_number);//跟尽调的担保商数量
        investmentNumText = (TextView) findViewById(R.id.tv_and_the_number_of);//的投资次数
        evaluationText = (TextView) findViewById(R.id.tv_the_evaluation_score);//评价分数
        reportQualifiedText = (TextView) findViewById(R.id.tv_report_qualified_rate);//尽调报告合格率

        // The helper fills the common header, which is visible only when this is not the user's
        // own home page.
        headerHelper = new CapabilityHeaderHelper(this, commonHeaderView, null);
        starCapabilityText = (TextView) findViewById(R.id.tv_star_capability_index);//星级能力指数
        starRatingView = (InvestLevelBarView) findViewById(R.id.ratingbar_capability_index);//星级指数
        radarView = (RadarView) findViewById(R.id.mRadarView);

        // The radar view is made square with a side equal to the display width, for example 1080
        // by 1080 on a screen 1080 pixels wide.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = radarView.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        radarView.setLayoutParams(layoutParams);

        // Exactly one header is visible: the capability header on the user's own page, the common
        // header otherwise.
        if (isOneselfHomePage) {
            commonHeaderView.setVisibility(View.GONE);
            capabilityHeaderView.setVisibility(View.VISIBLE);
        } else {
            commonHeaderView.setVisibility(View.VISIBLE);
            capabilityHeaderView.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Only a non-zero company id with status 6, 7 or 9 is fetched; anything else shows dashes
        // without a request.
        if (bondingCompanyId == 0 || (companyStatus != 6 && companyStatus != 7 && companyStatus != 9)) {
            showPlaceholders();
            return;
        }
        if (Tools.isNetWorkAvailable()) {
            showProgress(null);
            dataRequest.getAbilityIndex(bondingCompanyId);
        } else {
            showToast(R.string.common_network_is_not_avaliable);
            showPlaceholders();
        }
    }

    @Override
    public void onHandBack(Object object, int action) {
        super.onHandBack(object, action);
        dismissProgress();
        // A null reply changes nothing, so the views keep whatever they already show.
        if (object != null) {
            ResponseInfo responseInfo = null;
            if (object instanceof ResponseInfo) {
                responseInfo = (ResponseInfo) (object == null ? null : object);
            }

            switch (action) {
                // 8308 is handled as the ability-index reply.
                case 8308:
                    showAbilityIndex(responseInfo);
                    break;
            }
        }
    }

    private void showAbilityIndex(ResponseInfo response) {
        if (response == null || response.getData() == null) {
            showPlaceholders();
            return;
        }

        AbilityIndexBean data = (AbilityIndexBean) response.getData();

        if (null != data) {
            // Each statistic is shown as received, with a null or empty string shown as "0", so a
            // blank field in a reply reads differently from the "——" of no reply.
            investigateSuccessText.setText(emptyToZero(data.avgMonthInvestigation));
            guaranteeSuccessText.setText(emptyToZero(data.avgMonthGuarantor));
            lineUtilizationText.setText(emptyToZero(data.guarantorQuota));
            projectOverdueText.setText(emptyToZero(data.currentProjOverdue));
            seriousOverdueText.setText(emptyToZero(data.currentSeriousOverdue));
            allOverdueText.setText(emptyToZero(data.allProjOverdue));
            allSeriousOverdueText.setText(emptyToZero(data.allSeriousOverdue));
            paymentTimeText.setText(emptyToZero(data.advancePayTime));
            guaranteedNumText.setText(emptyToZero(data.followGuarantor));
            investmentNumText.setText(emptyToZero(data.followInvestment));
            evaluationText.setText(emptyToZero(data.evaluationScore));
            reportQualifiedText.setText(emptyToZero(data.investigationReportQualified));

            if (data.headerBean != null) {
                if (isOneselfHomePage) {
                    // The score is clamped to 0..1000 before display: 1200 shows as 1000, -5 as 0,
                    // and 750 unchanged.
                    starCapabilityText.setText(String.valueOf(data.headerBean.abilityIndexScore < 0 ? 0 : (data.headerBean.abilityIndexScore > 1000 ? 1000 : data.headerBean.abilityIndexScore)));
                    String str = data.headerBean.newStarValue;
                    starRatingView.setData(str);
                } else {
                    headerHelper.setHeaderData(data.headerBean);
                }
            }
        }
    }

    private String emptyToZero(String str) {
        return TextUtils.isEmpty(str) ? "0" : str;
    }

    /**
     * Dashes mark that no data was loaded, unlike the "0" shown for blank fields.
     */
    private void showPlaceholders() {
        investigateSuccessText.setText("——");
        guaranteeSuccessText.setText("——");
        lineUtilizationText.setText("——");
        projectOverdueText.setText("——");
        seriousOverdueText.setText("——");
        allOverdueText.setText("——");
        allSeriousOverdueText.setText("——");
        paymentTimeText.setText("——");
        guaranteedNumText.setText("——");
        investmentNumText.setText("——");
        evaluationText.setText("——");
        reportQualifiedText.setText("——");
    }

    @Override
    public void onException(int actionId, int errorType, String message, String description) {
        super.onException(actionId, errorType, message, description);
        dismissProgress();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }
}
