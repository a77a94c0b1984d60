/*
 * A screen that lists loan types and starts a loan application when one is tapped. Each onResume
 * calls loadLoanTypes. Offline, it shows the reload view. Online, it asks the BorrowRequester for
 * the types, and the reply comes back through onHandBack or onException under code 1001. A good
 * reply refills the shared loanTypes list, notifies the adapter and passes the student switch to
 * LoanApplyHelper. A tap goes through LoanApplyHelper.applyLoan unless the current user's
 * investigator type is 1. The reload view calls loadLoanTypes again.
 */
package com.raldefen.onlinefinance.ui.activity.creditloan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoanTypeInfo;
import com.raldefen.onlinefinance.bean.LoanTypeInfoListResponse;
import com.raldefen.onlinefinance.controller.BorrowRequester;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.adapter.LoanTypeAdapter;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanApplyHelper;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.ArrayList;
import java.util.List;

public class LoanTypeListActivity extends BelvoRiaBaseActivity implements LoanTypeAdapter.LoanTypeClickListener, ReloadTipsView.OnReloadDataListener {

    private BorrowRequester loanTypeModel;
    private LoanTypeAdapter loanTypeAdapter;
    /**
     * showLoanTypes clears and refills this same list in place and then notifies the adapter that
     * was built on it.
     */
    private List<LoanTypeInfo> loanTypes = new ArrayList<>();
    private ListView mListView;
    protected ReloadTipsView reloadTipsView;
    private LoanApplyHelper loanApplyHelper;
    /**
     * Taken from each successful loan-type reply and forwarded to loanApplyHelper before the list
     * is shown.
     */
    private int StudentSwtich;//学生贷开关
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_type_list);
        // Built in onCreate, before onResume first calls loadLoanTypes, so a request never runs
        // without a requester.
        loanTypeModel = new BorrowRequester(mediatorName);
        loanApplyHelper = new LoanApplyHelper(this);
        initView();
    }


    private void initView() {
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
        reloadTipsView.setOnReloadDataListener(this);
        mListView = (ListView) findViewById(R.id.loanTypeList);
        loanTypeAdapter = new LoanTypeAdapter(this, loanTypes, this);
        mListView.setAdapter(loanTypeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen fetches the list again.
        loadLoanTypes();
    }

    @Override
    public void onLoanTypeClick(int itemId) {
        // Each step of the chain is null-checked. Users with investigator type 1 only see a toast,
        // and applyLoan is not called.
        if (OnLineApplication.getMyInfo() != null && OnLineApplication.getMyInfo().getUserInfo() != null && OnLineApplication.getMyInfo().getUserInfo().getInvestigatorType() == 1) {
            ToastUtil.showScreenWidthToast(this, getString(R.string.qib_guarantee_limit_borrow_tips));
            return;
        }
        loanApplyHelper.applyLoan(itemId);
    }

    @Override
    public void openLoanIntro(int type, String page_url) {
        Intent intent = new Intent(this, WebActivity.class);
        // Types 0 to 3 each add a page-name extra. Any other type starts WebActivity with only the
        // url extra.
        if (type == 2)
            intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_about_fast_borrow));
        else if (type == 0)
            intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_about_credit_borrow));
        else if (type == 3)
            intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_about_student_borrow));
        else if (type == 1)
            intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_about_qqj_borrow));

        intent.putExtra("url", page_url);
        startActivity(intent);
    }

    public void loadLoanTypes() {
        // Loading shows first. Online, the list is hidden until the reply arrives. Offline, the
        // reload view and toast appear after 300 ms.
        reloadTipsView.showLoading();
        if (Tools.isNetWorkAvailable()) {
            mListView.setVisibility(View.GONE);
            loanTypeModel.requestLoanTypes();
        } else {
            // The Handler is created on the UI thread, so the delayed Runnable also runs there and
            // may touch the views.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showNetworkError();
                    ToastUtil.showToast(R.string.common_network_is_not_avaliable);
                }
            }, 300);
        }
    }

    private void showNetworkError() {
        mListView.setVisibility(View.GONE);
        reloadTipsView.showReload();
    }

    @Override
    public void onException(int hashCode, int exceptionType, String message, String requestInfo) {
        super.onException(hashCode, exceptionType, message, requestInfo);
        // Code 701 only closes the progress dialog and shows the message. Code 1001, the loan-type
        // request, also hides the list and offers reload. Other codes are left to the superclass.
        switch (hashCode) {
            case 701:
                dismissProgress();
                ToastUtil.showToast(message);
                break;
            case 1001:
                showNetworkError();
                ToastUtil.showToast(message);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandBack(Object result, int hashCode) {
        super.onHandBack(result, hashCode);
        switch (hashCode) {
            case 1001:
                ResponseInfo info = (ResponseInfo) result;
                // A null reply or one with no data is handled like a network failure, showing the
                // reload view.
                if (info != null && info.getData() != null) {
                    LoanTypeInfoListResponse data = (LoanTypeInfoListResponse) info.getData();
                    StudentSwtich = data.getStudentSwtich();
                    if(loanApplyHelper!=null)
                        loanApplyHelper.setStudentSwtich(StudentSwtich);
                    showLoanTypes(data.getProjectTypeList());
                } else {
                    showNetworkError();
                }
                break;
            default:
                break;
        }
    }

    private void showLoanTypes(List<LoanTypeInfo> loanTypeInfos) {
        mListView.setVisibility(View.VISIBLE);
        reloadTipsView.hideTips();
        // A null project list keeps the old items, but the list is still shown and the adapter is
        // still notified.
        if (loanTypeInfos != null) {
            loanTypes.clear();
            loanTypes.addAll(loanTypeInfos);
        }
        loanTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReloadData() {
        loadLoanTypes();
    }

	@Override
	protected String getSayingPageNo() {
		// Page name given to the base activity for this screen.
		return getString(R.string.sd_page_borrow_type_select);
	}
}
