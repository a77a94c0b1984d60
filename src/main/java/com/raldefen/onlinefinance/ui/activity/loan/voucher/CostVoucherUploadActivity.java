/*
 * Loads the borrower's voucher audit info for one project and shows the page that matches its
 * audit status. onCreate reads the borrower and project ids from the intent, then starts the query
 * while the reload view shows a loading state. When the result arrives, onHandBack picks a
 * fragment, stores it as voucherPage and refreshes the title. A failure switches the reload view
 * to its failed state, and a reload repeats the query. The title's right button and back button
 * forward to whichever page voucherPage holds at that moment.
 */
package com.raldefen.onlinefinance.ui.activity.loan.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.loan.LoanVoucherAuditInfoQueryBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.page.VoucherPage;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.fragment.CostVoucherUnderReviewFragment;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.fragment.CostVoucherUpLoadFragment;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.fragment.CostVoucherUploadFailFragment;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.fragment.CostVoucherUploadSuccessFragment;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * Description: 这是上传借款凭证 界面，进入到这个界面时先判断现在的审核状态，
 * 再显示不同的状态界面，状态一共分四种( 0-待上传 , 1-审核中 , 2- 审核通过 , 3-审核不通过 )
 * 上传借款凭证
 * 以fragment形式替换页面，每个页面都用一个类去处理相关逻辑，所有的相关页面
 * 都要实现VoucherPage接口。在这个类处理onHandback和Error
 *
 */
@ELayout(Layout = R.layout.activity_cost_voucher_result)
public class CostVoucherUploadActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    /**
     * Both ids come from the launching intent and are sent with the query; projectId is also
     * passed on to each page.
     */
    private String borrowerUserId;
    private String projectId;
    private LoanRequest2 loanController;
    /**
     * The page currently shown. It is null until the first query result arrives, and the title's
     * right button and back handling both read it.
     */
    private VoucherPage voucherPage;

    @EWidget(id = R.id.view_reload)
    ReloadTipsView reloadTipsView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids must be read before loadData, because loadData sends them with the query.
        readIntentExtras();
        initListener();
        loadData();
        // Runs once, and voucherPage may still be null here, so the default title is used until
        // refreshTitle runs after a result.
        initTitle();
    }

    private void initListener() {
        reloadTipsView.setOnReloadDataListener(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        borrowerUserId = intent.getStringExtra("BorrowerUserId");//借款人用户Id
        projectId = intent.getStringExtra("projectId");//标的ID
    }

    private void loadData() {
        reloadTipsView.setVisibility(View.VISIBLE);
        reloadTipsView.showLoading();
        getLoanController().queryCostVoucherInfo(borrowerUserId, projectId);
    }

    @Override
    public void onReload() {
        loadData();
    }

    private void initTitle(){
        // With no page yet, the right button stays hidden and the title falls back to 借款凭证.
        mTitleView.getRightBtn().setVisibility(voucherPage != null && voucherPage.isRightButtonVisible() ? View.VISIBLE : View.GONE);
        mTitleView.setTitle(voucherPage == null ? "借款凭证" : voucherPage.getTitle());
        mTitleView.getRightBtn().setText("提交");
        mTitleView.getRightBtn().setOnClickListener(this);
        mTitleView.setOnBackCall(new TitleView.BackCallListener() {
            @Override
            public boolean onBack() {
                // Delegates back handling to the current page. With no page it returns false,
                // which is also what both pages shown here return.
                return voucherPage != null ? voucherPage.onClose() : false;
            }
        });
    }

    private void refreshTitle(){
        mTitleView.getRightBtn().setVisibility(voucherPage != null && voucherPage.isRightButtonVisible() ? View.VISIBLE : View.GONE);
        mTitleView.setTitle(voucherPage == null ? "借款凭证" : voucherPage.getTitle());
    }

    @Override
    public void onHandBack(Object result, int request) {
        super.onHandBack(result, request);
        // Hides the reload view for any handled request before switching on the request code.
        reloadTipsView.setVisibility(View.GONE);
        switch (request) {
            case 18027://查询借款凭证审核信息
                // A null result is treated as nothing uploaded yet. It shows status 0, the upload
                // page, with no audit bean.
                if (result == null) {
                    showVoucherFragment(0, null);
                } else {
                    LoanVoucherAuditInfoQueryBean costVoucherResultBean = (LoanVoucherAuditInfoQueryBean) ((ResponseInfo) result).getData();
                    showVoucherFragment(costVoucherResultBean.getAuditStatus(), costVoucherResultBean);
                }
                refreshTitle();
                break;
        }
    }

    @Override
    public void onException(int request, int error, String msg) {
        super.onException(request, error, msg);
        // Leaves the reload view visible in its failed state, so its reload action calls onReload
        // and repeats the query.
        reloadTipsView.showLoadFailed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                //点击右上角按钮
                hideSoftInput(mTitleView.getRightBtn());
                // Forwards to the current page; the button is shown only when that page's
                // isRightButtonVisible returned true.
                voucherPage.submit();
                break;
        }
    }

    /**
     * 根据审核状态不同自动显示
     *
     * @param status
     */
    private void showVoucherFragment(int status, LoanVoucherAuditInfoQueryBean costVoucherResultBean) {
        BelvoRiaBaseFragment fragment = null;
        switch (status) {
            case 0:
                //待上传
                fragment = new CostVoucherUpLoadFragment();
                break;
            case 1:
                //审核中
                fragment = new CostVoucherUnderReviewFragment();
                break;
            case 2:
                //审核通过
                fragment = new CostVoucherUploadSuccessFragment();
                break;
            case 3:
                //审核不通过
                fragment = new CostVoucherUploadFailFragment();
                break;
        }
        voucherPage = (VoucherPage) fragment;
        // Starts from the activity's own extras, so the page sees the same intent values plus
        // projectId and, when present, the audit bean under costVoucherResultBean.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("projectId",projectId);
        if (costVoucherResultBean != null) {
            bundle.putSerializable("costVoucherResultBean", costVoucherResultBean);
        }
        fragment.setArguments(bundle);
        // This uses replace, not add. Each query result, including after a reload or recreation,
        // swaps the fragment in fragment_container, and voucherPage refers to the one shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    private LoanRequest2 getLoanController() {
        if (loanController == null) {
            // Created lazily once and reused for every query.
            loanController = new LoanRequest2(mediatorName);
        }
        return loanController;
    }
}
