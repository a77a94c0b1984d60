/*
 * Shows a bottom-anchored, dialog-styled summary of a debt purchase built from the DebtDetailBean
 * passed in the intent, and sends a confirm request once the user accepts the agreements. Submit
 * stays disabled until the protocol box is ticked, and each click disables it again while the
 * request runs with a progress indicator. The reply arrives in onHandBack: interfaceMode 2 opens
 * the success screen at once, and any other mode opens a form web page under REQUEST_INVEST_CODE,
 * whose result comes back through onNiWooActivityResult carrying an order id. Both success paths
 * finish DebtDetailActivity.instance and then this activity, and failures re-enable submit.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.DebtDetailBean;
import com.raldefen.onlinefinance.bean.loan.DebtInvestConfrimBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CheckStyleTextView;
import com.raldefen.onlinefinance.view.MyItemView;
import com.raldefen.onlinefinance.view.StyleTextView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 债权投资确认
 */
@ELayout(Layout = R.layout.dialog_debt_invest)
public class DebtInvestConfrimActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Intent extra under which the caller puts the serialized DebtDetailBean that init reads.
     */
    public static final String EXTRA_KEY = "key";
    private ProjectRequest investApi;
    /**
     * Passed to the web form screen; onNiWooActivityResult acts only on results carrying this code
     * and RESULT_OK.
     */
    private static final int REQUEST_INVEST_CODE = 111;

    @EWidget(id = R.id.cs_protocol)
    private CheckStyleTextView protocolCheckView;
    @EWidget(id = R.id.submit)
    private Button btnSubmit;

    /**
     * Null when the extra is missing, in which case init fills no rows and submitInvest sends
     * nothing.
     */
    private DebtDetailBean debtDetail;

    @EWidget(id = R.id.miv_interest)
    private MyItemView interestItem;
    @EWidget(id = R.id.miv_invest_money)
    private MyItemView investMoneyItem;
    @EWidget(id = R.id.stv_income)
    private StyleTextView incomeText;
    @EWidget(id = R.id.miv_corpus)
    private MyItemView corpusItem;
    @EWidget(id = R.id.miv_concession_money)
    private MyItemView concessionItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow touches only the window, while initView must run before init so the listener
        // and the disabled state are in place before the content is filled.
        setupWindow();
        initView();
        init();
    }

    /**
     * Makes the activity look like a bottom sheet: anchored to the bottom, full width, height
     * wrapping its content, with a transparent background and the screen behind it dimmed.
     */
    private void setupWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Without clearing the decor view's default padding, the content would not reach the
        // screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // These sizes take effect only when setAttributes writes the changed params back to the
        // window.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        btnSubmit.setOnClickListener(this);

        setSubmitEnabled(false);
        // The box is unchecked before the listener is attached, so this call does not fire the
        // listener.
        protocolCheckView.setChecked(false);
        protocolCheckView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecking the box disables submit again, so a request can only be sent while
                // the agreements are accepted.
                setSubmitEnabled(protocolCheckView.isChecked());
            }
        });
    }

    private void init() {
        investApi = new ProjectRequest(mediatorName);
        Intent intent = getIntent();
        // getSerializableExtra returns null if the caller did not supply the bean.
        debtDetail = (DebtDetailBean) intent.getSerializableExtra(EXTRA_KEY);

        if (debtDetail != null) {
            // saleAmount is the value shown here as the invest amount and also the value
            // submitInvest sends.
            investMoneyItem.setRightText(FormatUtil.formatNumberSplit(debtDetail.saleAmount));

            // Produces the text "参考收益", then the formatted interest in the accent colour, then
            // "元".
            incomeText.setItems(
                    new StyleTextView.StyleTextItem("参考收益"),
                    new StyleTextView.StyleTextItem(FormatUtil.formatNumberSplit(debtDetail.interest))
                            .setColor(Color.parseColor("#FF6040")),
                    new StyleTextView.StyleTextItem("元")
            ).build();

            // Each agreement title becomes a clickable span that opens its URL from debtDetail in
            // a web page titled with that agreement's name.
            protocolCheckView.setText(
                    new CheckStyleTextView.StyledText("我已阅读并同意"),
                    new CheckStyleTextView.StyledText("《债权转让协议》", new CheckStyleTextView.SpanClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIHelper.uiWeb(context, debtDetail.creditorAgreementUrl, "债权转让协议");
                        }
                    }),
                    new CheckStyleTextView.StyledText("《债权转让服务风险提示书》", new CheckStyleTextView.SpanClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIHelper.uiWeb(context, debtDetail.creditorRiskAgreementUrl, "债权转让服务风险提示书");
                        }
                    })
            );

            corpusItem.setRightText(FormatUtil.formatNumberSplit(debtDetail.amount));
            interestItem.setRightText(FormatUtil.formatNumberSplit(debtDetail.assigneeInterest));

            // A zero offAmount hides the concession row. Any other value shows it with a minus
            // sign before the formatted amount.
            if (debtDetail.offAmount == 0) {
                concessionItem.setVisibility(View.GONE);
            } else {
                concessionItem.setVisibility(View.VISIBLE);
                concessionItem.setRightText("-" + FormatUtil.formatNumberSplit(debtDetail.offAmount));
            }
        }
    }

    private void setSubmitEnabled(boolean enabled) {
        btnSubmit.setEnabled(enabled);
    }


    @Override
    public void onHandBack(Object object, int key) {
        // Progress is dismissed for every key, including keys this switch does not handle.
        dismissProgress();
        switch (key) {
            case 19013://债权确认
                dismissProgress();
                ResponseInfo response = (ResponseInfo) object;
                // Anything other than a non-null DebtInvestConfrimBean counts as a failure: a
                // toast is shown and submit is re-enabled so the user can retry.
                if (response != null && response.getData() != null && response.getData() instanceof DebtInvestConfrimBean) {
                    DebtInvestConfrimBean bean = (DebtInvestConfrimBean) response.getData();

                    handleConfirmBean(bean);
                } else {
                    ToastUtil.showToast("请求失败");
                    setSubmitEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onException(int which, int code, String url, String message, String content) {
        dismissProgress();
        super.onException(which, code, url, message, content);
        // Only a failed confirm re-enables submit. Other failures are left to the base handler.
        switch (which) {
            case 19013://债权确认
                setSubmitEnabled(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The click is tracked even when debtDetail is null and nothing is sent.
                submitInvest();
                trackConfirmClick(R.string.pd_click_cdp_invest_confirm);
                break;
        }
    }

    /**
     * 提交投资
     */
    private void submitInvest() {
        if (debtDetail != null) {
            // Disabling submit before sending blocks a second confirm while the first is in
            // flight. It is re-enabled on failure or after the web jump.
            setSubmitEnabled(false);
            showProgress(null);
            // Sends the sale detail id, the sale amount and the seller's user id.
            investApi.confirmCredit(debtDetail.creditorSaleDetailId, debtDetail.saleAmount, debtDetail.creditorUserId);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored, leaving the dialog open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_INVEST_CODE:
                    // The order id must be positive. A missing extra reads as 0, which keeps the
                    // dialog open instead of opening the success screen.
                    if (data != null && data.getLongExtra("key_response", 0) > 0) {
                        long orderId = data.getLongExtra("key_response", 0);

                        UIHelper.uiDebtSuccess(context, orderId, debtDetail);
                        // Replaces the default exit transition with the push_up_out2 animation
                        // while the success screen opens.
                        overridePendingTransition(0, R.anim.push_up_out2);
                        closeDetailActivity();
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * 处理债权投资确认结果
     */
    private void handleConfirmBean(DebtInvestConfrimBean confirmBean) {
        // In mode 2 the confirm response already carries investOrderId, so no web step is needed.
        if (confirmBean.interfaceMode == 2) {//跳原生页面
            UIHelper.uiDebtSuccess(context, confirmBean.investOrderId, debtDetail);
            overridePendingTransition(0, R.anim.push_up_out2);
            closeDetailActivity();
            finish();
        } else {//跳WEB页面
            UIHelper.jumpToFormWebViewActivity(this, confirmBean.action, confirmBean.parseParamJson(),
                    "key_invest", REQUEST_INVEST_CODE);
            // Submit is re-enabled so the user can try again if they return from the web page
            // without a successful result.
            setSubmitEnabled(true);
        }
    }

    /**
     * 关闭投资详情页面
     */
    public void closeDetailActivity() {
        // The static instance is null when the detail screen is not alive, so the check avoids
        // calling finish on nothing.
        if (DebtDetailActivity.instance != null) {
            DebtDetailActivity.instance.finish();
        }
    }

    @Override
    protected String getPointingPageNo() {
        // Page identifier that the base class uses for tracking.
        return getString(R.string.pd_page_creditor_detail);
    }

    /**
     * Records the click under the fast-loan category on the creditor-detail page, with an empty
     * second argument and a value of 0.
     */
    private void trackConfirmClick(int stringId) {
        OnLineApplication.getPointingControl().trackEvent(
                getString(R.string.pd_category_fast_loan),
                "", getString(stringId), getString(R.string.pd_page_creditor_detail), 0
        );
    }

}
