/*
 * Displays the outcome of a debt purchase for the order id and DebtDetailBean passed in the
 * intent. During creation it binds the buttons, reads the extras and queries the success info for
 * that order. A successful reply fills the invest amount, income and repayment time from the
 * server. The principal, interest and concession rows come from the passed detail and are filled
 * only when that reply succeeds. "完成" closes the page, and the submit button goes to the
 * investment list.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.loan.DebtDetailBean;
import com.raldefen.onlinefinance.bean.loan.DebtInvestSuccessBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.myinvest.MyInvestTypeListActivity;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.MyItemView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 投资成功界面
 */
@ELayout(Layout = R.layout.activity_debt_success)
public class DebtSuccessActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Intent extra holding the DebtDetailBean used for the principal, interest and concession
     * rows.
     */
    public static final String EXTRA_DATA = "data";
    /**
     * Intent extra holding the order id that loadData queries.
     */
    public static final String EXTRA_ORDER_ID = "order_id";

    @EWidget(id = R.id.btnBack)
    private Button backButton;
    @EWidget(id = R.id.right_btn)
    private Button rightButton;
    @EWidget(id = R.id.submit)
    private Button submitButton;

    @EWidget(id = R.id.iv_invest_money)
    private MyItemView investMoneyItem;
    @EWidget(id = R.id.iv_income)
    private MyItemView incomeItem;
    @EWidget(id = R.id.iv_repayment_time)
    private MyItemView repaymentTimeItem;

    @EWidget(id = R.id.miv_corpus)
    private MyItemView corpusItem;
    @EWidget(id = R.id.miv_interest)
    private MyItemView interestItem;
    @EWidget(id = R.id.miv_concession_money)
    private MyItemView concessionItem;

    private ProjectRequest investApi;

    /**
     * Defaults to 0 when the extra is missing, and that 0 is still sent to querySuccessInfo.
     */
    private long orderId;
    private DebtDetailBean debtDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: loadData uses the investApi and orderId that init sets up.
        initView();
        init();
        loadData();
    }

    private void initView() {
        // The back button is hidden, so this page is left through "完成" or the investment-list
        // button.
        backButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        rightButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void init() {
        investApi = new ProjectRequest(mediatorName);
        Intent intent = getIntent();
        orderId = intent.getLongExtra(EXTRA_ORDER_ID, 0l);
        debtDetail = (DebtDetailBean) intent.getSerializableExtra(EXTRA_DATA);
    }

    private void loadData() {
        // The progress indicator stays up until onHandBack dismisses it.
        showProgress(null);
        investApi.querySuccessInfo(orderId);
    }


    @Override
    public void onHandBack(Object object, int key) {
        dismissProgress();
        switch (key) {
            case 19015://投资成功
                dismissProgress();
                ResponseInfo response = (ResponseInfo) object;
                // On failure only a toast appears. All rows keep their layout defaults, including
                // the detail rows, because those are filled in showInvestResult too.
                if (response != null && response.getData() != null && response.getData() instanceof DebtInvestSuccessBean) {
                    DebtInvestSuccessBean bean = (DebtInvestSuccessBean) response.getData();

                    showInvestResult(bean);
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit://查看我的投资
                openInvestList();
                break;
            case R.id.right_btn://完成
                closePage();
                break;
        }
    }

    private void showInvestResult(DebtInvestSuccessBean bean) {
        investMoneyItem.setRightText(Tools.formatNumberSplit(bean.investAmount));
        incomeItem.setRightText(Tools.formatNumberSplit(bean.interest));
        // currentDate is formatted with the pattern yyyy-MM-dd for the repayment time row.
        repaymentTimeItem.setRightText(DateUtil.formatStr(bean.currentDate, "yyyy-MM-dd"));

        // Without a passed detail, the principal, interest and concession rows keep their layout
        // defaults.
        if (debtDetail != null) {
            corpusItem.setRightText(FormatUtil.formatNumberSplit(debtDetail.amount));
            interestItem.setRightText(FormatUtil.formatNumberSplit(debtDetail.assigneeInterest));
            // Same rule as the confirm dialog: a zero offAmount hides the row, and any other
            // amount is shown with a leading minus.
            if (debtDetail.offAmount == 0) {
                concessionItem.setVisibility(View.GONE);
            } else {
                concessionItem.setVisibility(View.VISIBLE);
                concessionItem.setRightText("-" + FormatUtil.formatNumberSplit(debtDetail.offAmount));
            }
        }
    }

    private void closePage() {
        finish();
    }

    /**
     * 跳到投资列表界面
     */
    private void openInvestList() {
        changeView(MyInvestTypeListActivity.class);
        // Finishing right after changeView keeps this page from reappearing when the user goes
        // back from the list.
        finish();
    }
}
