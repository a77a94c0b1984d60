/*
 * Shows the list of loan products and routes a tapped product to a web page or to a loan limit
 * check. Each onResume puts the reload view into its loading state and requests the products from
 * HomePageApi. The result comes back through onHandBack under key 18012 and refills the list
 * behind the adapter. A failure under the same key switches the reload view to its retry state,
 * and the retry callback repeats the request. Tapping a product of type 99 opens its jumpUrl; any
 * other product needs a logged-in user and runs a LoanLimitChecker whose callbacks open the apply
 * page or the limit-failure page.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.LoanCheckLimitBean;
import com.raldefen.onlinefinance.bean.loan.LoanHomePageProductBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.request.HomePageApi;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.LoanLimitChecker;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.LoanHomePageProductAdapter;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：借款首页产品列表
 */
@ELayout(Layout = R.layout.activity_loan_home_page)
public class LoanHomePageProductListActivity
        extends BelvoRiaBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, LoanLimitChecker.LoanLimitListener, ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.tv_my_loan)
    TextView tvMyLoan;
    @EWidget(id = R.id.tv_loan_guide)
    TextView tvLoanGuide;
    @EWidget(id = R.id.reload_view)
    ReloadTipsView reloadView;
    @EWidget(id = R.id.lv_loan_product)
    ListView lvLoanProduct;

    private HomePageApi presenter;
    private LoanHomePageProductAdapter productAdapter;
    /**
     * Handed to productAdapter at creation and afterwards only cleared and refilled, never
     * reassigned, before each notifyDataSetChanged.
     */
    private List<LoanHomePageProductBean> productList = new ArrayList<>();
    /**
     * The product last tapped; onItemClick reads its productType after the index check.
     */
    private LoanHomePageProductBean selectedProduct;
    /**
     * Read from the is_to_home extra; when true, both the title back button and the system back
     * key start MainActivity with FLAG_ACTIVITY_NEW_TASK and finish this screen instead of
     * returning to the previous one.
     */
    private boolean isToHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HomePageApi(mediatorName);
        productAdapter = new LoanHomePageProductAdapter(this, productList);
        if (lvLoanProduct != null) {
            lvLoanProduct.setAdapter(productAdapter);
            lvLoanProduct.setOnItemClickListener(this);
        }
        tvMyLoan.setOnClickListener(this);
        tvLoanGuide.setOnClickListener(this);
        reloadView.setOnReloadDataListener(this);

        if (getIntent() != null) {
            isToHome = getIntent().getBooleanExtra("is_to_home", false);
            if (isToHome) {
                // Only the title back button is replaced here; onBackPressed applies the same
                // redirect to the system back key.
                getBackBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LoanHomePageProductListActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }

        PointTracker.track("我要借款页面", "1", null);
    }

    @Override
    public void onBackPressed() {
        if (isToHome) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the apply or limit pages reloads the list.
        reloadView.showLoading();
        presenter.getLoanProductList();//获取借款产品列表
    }

    @Override
    public void onHandBack(Object obj, int key) {
        super.onHandBack(obj, key);
        // Content is shown for any response key, before the key is checked.
        reloadView.showContent();
        switch (key) {
            case 18012://获取借款产品列表
                productList.clear();
                // Unchecked cast: the key 18012 payload is expected to be a List of
                // LoanHomePageProductBean, which replaces the previous contents.
                productList.addAll((List<LoanHomePageProductBean>) obj);
                productAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 处理异常
     */
    @Override
    public void onException(int key, int errorCode, String msg, String requestUrl, String responseData) {
        super.onException(key, errorCode, msg, requestUrl, responseData);
        switch (key) {
            case 18012://获取借款产品列表
                // Only the product-list request switches to the retry view; failures under other
                // keys leave the view as it is.
                reloadView.showReload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_loan:
                // A user who is not logged in is sent to login instead; the tracking event is
                // recorded in both cases.
                if (OnLineApplication.isBusinessLogin()) {
                    changeView(MyLoanListActivity.class);
                } else {
                    gotoLogin();
                }

                PointTracker.track("我要借款-我的借款", "2", null);
                break;
            case R.id.tv_loan_guide:
                Intent intent = new Intent(this, NWWebViewActivity.class);
                intent.putExtra("url", OnlineConstant.H5PageUrls.CUSTOMER_SERVICE_ENTRY_PAGE);
                startActivity(intent);

                PointTracker.track("我要借款-借款指引", "2", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The product is read only when the index lies within productList; type 99 opens its
        // jumpUrl in a web view and skips the login and limit check entirely.
        if (productList.size() > i) {
            selectedProduct = productList.get(i);
            if (99 == selectedProduct.productType) {
                UIHelper.jumpToNWWebView(this, selectedProduct.jumpUrl, "");

                PointTracker.track("我要借款-团贷", "2", null);
                return;
            }
        }

        // Other products need a logged-in user; the checker gets this activity as its listener, so
        // the outcome arrives in onLimitPassed or onLimitFailed.
        if (OnLineApplication.isBusinessLogin()) {
            new LoanLimitChecker(this, selectedProduct.productType, this).checkLimit();

            switch (selectedProduct.productType) {
                default:
                    break;
            }
        } else {
            gotoLogin();
        }
    }

    @Override
    public void onLimitPassed(int loanType) {
        // The loan type reported by the checker is passed on under the loanType extra.
        Intent intent = new Intent(this, LoanApplyActivity.class);
        intent.putExtra("loanType", loanType);
        startActivity(intent);
    }

    @Override
    public void onLimitFailed(LoanCheckLimitBean checkLimitBean) {
        // The failed check result goes under EXTRA_LOAN_CHECK_LIMIT_BEAN, which LoanLimitActivity
        // reads with getSerializableExtra.
        Intent intent = new Intent(this, LoanLimitActivity.class);
        intent.putExtra(LoanLimitActivity.EXTRA_LOAN_CHECK_LIMIT_BEAN, checkLimitBean);
        startActivity(intent);
    }

    @Override
    public void onReloadData() {
        // Same loading state and request as onResume, started from the retry view.
        reloadView.showLoading();
        presenter.getLoanProductList();
    }
}
