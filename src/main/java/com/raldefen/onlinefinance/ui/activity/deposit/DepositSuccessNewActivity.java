/*
 * Shows a success screen after a depository account opens, with an investment or a loan layout
 * chosen by the "account" extra (2 or 3). It also asks for an investment recommendation, and the
 * answer (task 18013) is kept in recommend. That value drives two things: the novice bonus-rate
 * line and where the main button leads for investors. The main button finishes this screen first,
 * then opens the recommended project or the loan flow. The "完成" button finishes every activity
 * except the main one.
 */
package com.raldefen.onlinefinance.ui.activity.deposit;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.operate.IndexInvestRecommend;
import com.raldefen.onlinefinance.request.HomePageApi;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_deposit_success_new)
public class DepositSuccessNewActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    public static final String EXTRA_REQUEST_CODE = "requestCode";
    private final int defaultRequestCode = -1000;
    private int mRequestCode = defaultRequestCode;
    @EWidget(id = R.id.titleView)
    TitleView mTitleView;
    @EWidget(id = R.id.ll_loan)
    LinearLayout loanLayout;
    @EWidget(id = R.id.ll_invest)
    LinearLayout investLayout;
    @EWidget(id = R.id.btn_to_operate)
    Button operateButton;
    @EWidget(id = R.id.right_btn)
    Button rightButton;
    @EWidget(id = R.id.tv_add_interest)
    TextView addInterestView;

    private int accountType;

    /**
     * Stays null until task 18013 answers. A tap before that, or a project id below 1, makes the
     * investor button only close the screen.
     */
    private IndexInvestRecommend recommend;

    private HomePageApi presenter;

    @Override
    public void initView(final View view, Bundle savedInstanceState) {
        // The title bar's back button is hidden, so the right-hand button and the main button are
        // the on-screen ways out.
        mTitleView.getBackBtn().setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        if (getIntent() != null) {
            accountType = getIntent().getIntExtra("account", 0);
        }

        // Any other code, including the default 0, leaves both layouts and the button text as the
        // layout defines them.
        switch (accountType) {
            case 2:
                investLayout.setVisibility(View.VISIBLE);
                loanLayout.setVisibility(View.GONE);
                operateButton.setText("立即投资赚收益");
                break;
            case 3:
                loanLayout.setVisibility(View.VISIBLE);
                investLayout.setVisibility(View.GONE);
                operateButton.setText("立即借款");
                break;
        }

        presenter = new HomePageApi(mediatorName);
        // Answered as task 18013 in onHandBack.
        presenter.getInvestRecommend();

        rightButton.setOnClickListener(this);
        operateButton.setOnClickListener(this);
    }

    @Override
    public void onHandBack(Object businessObject, int taskId) {
        // The base class sees every answer first; only 18013 is handled here.
        super.onHandBack(businessObject, taskId);
        switch (taskId) {
            case 18013:
                recommend = (IndexInvestRecommend) businessObject;
                refreshAddInterest();
                break;
        }
    }

    private void refreshAddInterest() {

        // With no usable project, the bonus line keeps its layout visibility.
        if (recommend != null && recommend.projectInfo != null && recommend.projectInfo.projectId >= 1) {

            if (recommend.isNovice == 1) {
                addInterestView.setVisibility(View.VISIBLE);
                String text = "立即投资，新手标加息高至<font color='#FF6040'>"
                        + FormatUtil.formatDoubleDeleteUselessZero(recommend.activityInfoVo.addInerest * 100.0) + "%</font>";
                addInterestView.setText(Html.fromHtml(text));
            } else {
                // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift.
                addInterestView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_operate:
                // Finishing before navigating means backing out of the next screen does not return
                // here.
                finish();
                switch (accountType) {
                    case 2:
                        openProjectDetail();
                        break;
                    case 3:
                        UIHelper.goFastLoan(this);
                        break;
                }
                break;
            case R.id.right_btn:
                // Closes the whole open-account flow and lands on the main screen.
                OnLineApplication.finishAllKeepMain();
                break;
            default:
                break;
        }
    }

    private void openProjectDetail() {
        if (recommend != null && recommend.projectInfo != null && recommend.projectInfo.projectId >= 1) {
            IndexInvestRecommend.ProjectInfoBean project = recommend.projectInfo;

            // Attribute 2 projects use the smart detail screen and all others the plain one. In
            // both branches a sold-out project opens without a login check, an available one opens
            // only when logged in, and otherwise the user is sent to log in.
            if (recommend.projectAttribute == 2) {
                if (project.isSoldOut()) {
                    UIHelper.uiMarkSmartDetail(this, project.projectId, false);
                } else if (isBusinessLogin()) {
                    UIHelper.uiMarkSmartDetail(this, project.projectId, true);
                } else {
                    gotoLogin();
                }
            } else {
                if (project.isSoldOut()) {
                    UIHelper.uiMarkDetail(this, project.projectId);
                } else if (isBusinessLogin()) {
                    UIHelper.uiMarkDetail(this, project.projectId, true);
                } else {
                    gotoLogin();
                }
            }
        }
    }

    @Override
    protected String getPointingPageNo() {
        // Codes 2 and 3 pick the investor or borrower success page for tracking; other values use
        // the base class value.
        switch (accountType) {
            case 2:
                return getString(R.string.pd_page_invest_open_account_success);
            case 3:
                return getString(R.string.pd_page_loan_open_account_success);
        }

        return super.getPointingPageNo();
    }
}
