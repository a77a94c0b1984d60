/*
 * Lists the extra authentication items that can raise a loan limit and sends the user to the
 * matching authorization step. The list is fetched on every onResume using the loanType extra, and
 * the reply arrives in onHandBack, which refills the shared item list and calls the onAmountLoaded
 * hook. Tapping an item logs a click event for types 1 to 4. An item with status 1 or 2 opens
 * AuthSuccessActivity; any other status requests an authorization URL, and the reply opens it in
 * NWWebViewActivity. Subclasses can change the tip text, adapter mode, project id and post-load
 * behavior through the protected hooks.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.AuthApi;
import com.raldefen.onlinefinance.request.UserDataRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.auth.AuthUrlBean;
import com.raldefen.onlinefinance.bean.userdata.CopyWritingConfigurationBean;
import com.raldefen.onlinefinance.bean.userdata.IncreaseLoanAmountBean;
import com.raldefen.onlinefinance.bean.userdata.IncreaseTheAmountOfLoanBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.IncreaseLoanAmountAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提额认证首页
 */
public class IncreaseLoanAmountActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView listView;
    TextView tipView;
    private IncreaseLoanAmountAdapter amountAdapter;
    /**
     * The same list instance is handed to the adapter in onCreate, so onHandBack clears and
     * refills it in place instead of reassigning it.
     */
    private List<IncreaseLoanAmountBean> items = new ArrayList<>();
    /**
     * Chooses which list request onResume sends. It is protected so the confirm subclass can
     * forward it to the next screen.
     */
    protected int loanType;
    private UserDataRequest loanRequest;
    private AuthApi authRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_loan_amount);
        if (getIntent() != null) {
            // When the extra is absent the value is 8, the same value that selects
            // requestSmallLoanIncrease in onResume.
            loanType = getIntent().getIntExtra("loanType", 8);
        }

        // Both request objects are built with mediatorName, and their replies come back through
        // onHandBack with a request id.
        loanRequest = new UserDataRequest(mediatorName);
        authRequest = new AuthApi(mediatorName);
        initView();
        // The adapter must exist before onHandBack can call notifyDataSetChanged on it.
        amountAdapter = new IncreaseLoanAmountAdapter(this, items);
        listView.setAdapter(amountAdapter);
        listView.setOnItemClickListener(this);
        // refreshTip is overridable, so a subclass's version runs here, before that subclass's own
        // onCreate code continues.
        refreshTip();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.lv_raise_limit);
        tipView = (TextView) findViewById(R.id.tv_raise_tip);
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle("提额认证");
    }

    /**
     * Shows the amount-auth text from the application's copywriting config. The tip is hidden when
     * the config or that text is null or empty.
     */
    protected void refreshTip() {
        CopyWritingConfigurationBean bean = OnLineApplication.getContext().getCopyWritingConfig();
        if (bean != null && !StringUtil.isEmpty(bean.getAmountAuth())) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(bean.getAmountAuth());
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, for example after the web view or
        // AuthSuccessActivity closes, so item statuses are reloaded. For a loanType other than 8,
        // 9, 10 or 14 the progress is shown but no request is sent.
        showProgress(null);
        switch (loanType) {
            case 8:
                loanRequest.requestSmallLoanIncrease(getProjectId());
                break;

            case 9:
                loanRequest.requestSocialLoanIncrease(getProjectId());
                break;

            case 10:
                loanRequest.requestCreditLoanIncrease(getProjectId());
                break;
            case 14:
                loanRequest.requestConsumeLoanIncrease(getProjectId());
                break;
        }
    }

    @Override
    public void onHandBack(Object obj, int requesId) {
        super.onHandBack(obj, requesId);
        dismissProgress();
        // The 170xx ids are list replies and are handled the same way. The 120xx ids are
        // authorization URL replies sent after an item tap.
        switch (requesId) {
            case 17010:
            case 17011:
            case 17012:
            case 17014:
                // Assumes obj is a ResponseInfo whose data is an IncreaseTheAmountOfLoanBean.
                IncreaseTheAmountOfLoanBean increaseRespBean = (IncreaseTheAmountOfLoanBean) ((ResponseInfo) obj).getData();
                List<IncreaseLoanAmountBean> increaseLoanAmountBeans = increaseRespBean.list;
                items.clear();
                items.addAll(increaseLoanAmountBeans);
                // isReapplyMode is false here and true in the confirm subclass, so the same
                // adapter can render both screens.
                amountAdapter.notifyDataSetChanged(isReapplyMode());
                // Runs after the list has been replaced, so overrides see the new items.
                onAmountLoaded(increaseRespBean);
                break;
            case 12022:
            case 12025:
            case 12026:
            case 12027:
                AuthUrlBean testMsg = (AuthUrlBean) ((ResponseInfo) obj).getData();
                // A null bean or an empty URL shows a "server busy" toast instead of opening a
                // page.
                if (testMsg != null && !StringUtil.isEmpty(testMsg.url)) {
                    Intent i = new Intent(this, NWWebViewActivity.class);
                    i.putExtra("url", testMsg.url);
                    startActivity(i);
                } else {
                    ToastUtil.showToast("服务器繁忙！");
                }
                break;
        }
    }

    /**
     * 提额列表加载完成后回调
     */
    protected void onAmountLoaded(IncreaseTheAmountOfLoanBean bean) {

    }

    /**
     * 提额认证列表
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IncreaseLoanAmountBean increaseLoanAmountBean = items.get(position);
        // Only types 1 to 4 are logged. The log call comes before the status check, so taps on
        // items that are already done are still recorded.
        switch (increaseLoanAmountBean.type) {
            case 1:
                reportPointing(R.string.pd_click_liap_education_record);
                break;
            case 2:
                reportPointing(R.string.pd_click_liap_jingdong);
                break;
            case 3:
                reportPointing(R.string.pd_click_liap_credit_record);
                break;
            case 4:
                reportPointing(R.string.pd_click_liap_social_record);
                break;
        }

        // Status 1 or 2 skips the authorization request. It opens a result screen with the type's
        // display name and the raw status, and returns without showing progress.
        if (increaseLoanAmountBean.status == 1 ||
                increaseLoanAmountBean.status == 2) {
            String title = IncreaseLoanAmountBean.getIncreaseTypeName(increaseLoanAmountBean.type);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putInt("status", increaseLoanAmountBean.status);
            changeView(AuthSuccessActivity.class, bundle);
            return;
        }
        // The progress is dismissed in onHandBack. For an item type outside 1 to 4 no request is
        // sent.
        showProgress(null);
        switch (increaseLoanAmountBean.type) {
            case 1:
                authRequest.getEducationAuthUrl();
                break;
            case 2:
                authRequest.getJdAuthUrl();
                break;
            case 3:
                authRequest.getCreditCardAuthUrl();
                break;
            case 4:
                authRequest.getSocialSecurityAuth();
                break;
        }

    }

    /**
     * Left empty here. The confirm subclass calls super before handling its button.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_loan_increase_amount_page);
    }

    /**
     * This value is passed to the adapter on each list refresh.
     */
    protected boolean isReapplyMode() {
        return false;
    }

    /**
     * An empty string by default. The confirm subclass returns its loan bill's project id for the
     * list requests.
     */
    protected String getProjectId() {
        return "";
    }

    /**
     * Logs a click in the loan category. The page name resource is passed both as the page and as
     * the fourth argument, with 0 as the final value.
     */
    private void reportPointing(int viewDesno) {
        OnLineApplication.getPointingControl().addClickEvent(getString(R.string.pd_category_loan),
                getString(R.string.pd_page_loan_increase_amount_page),
                getString(viewDesno),
                getString(R.string.pd_page_loan_increase_amount_page),
                0);
    }
}
