/*
 * Shows why a loan application that was sent back was returned, and lets the user cancel it or fix
 * its details. The project id comes from the intent. onCreate asks for the return details, which
 * arrive as 18110 and fill the reason list and the notice from detailBean.newDetailBack.
 * Confirming the cancel dialog sends cancelProject, and its 18001 reply sets RESULT_OK and closes
 * the screen. Fixing details copies amount, term and usage into a LoanBill and opens
 * LoanInfoActivity. Both buttons record a click event first.
 */
package com.raldefen.onlinefinance.ui.activity.myloan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.LoanBackDetailBean;
import com.raldefen.onlinefinance.bean.loan.LoanBill;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.LoanInfoActivity;
import com.raldefen.onlinefinance.ui.activity.loan.LoanBillHolder;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * @desc 用户查看借款最新详情（被退件）
 */
@ELayout(Layout = R.layout.activity_my_loan_detail_back_data)
public class MyLoanDetailBackDataActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.tv_expire_tip)
    TextView expireTipText;
    @EWidget(id = R.id.tv_back_reason)
    TextView backReasonText;
    @EWidget(id = R.id.tv_modify_data)
    TextView modifyDataText;
    @EWidget(id = R.id.titleView)
    TitleView mTitleView;

    private LoanRequest2 myLoanController;
    /**
     * Read from the intent with 0 as the default, and used for both the detail query and the
     * cancel request.
     */
    private long projectId;
    /**
     * Null until the 18110 reply carries data; while it is null, the fix-details button does
     * nothing.
     */
    private LoanBackDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.getRightBtn().setText("取消借款");
        mTitleView.getRightBtn().setVisibility(View.VISIBLE);
        mTitleView.getRightBtn().setOnClickListener(this);
        modifyDataText.setOnClickListener(this);
        projectId = getIntent().getLongExtra("projectId", 0L);
        myLoanController = new LoanRequest2(mediatorName);
        showProgress(null);
        myLoanController.queryLoanBackDetail(projectId);
    }

    @Override
    public void onHandBack(Object response, int requestType) {
        super.onHandBack(response, requestType);
        dismissProgress();
        ResponseInfo responseInfo = response == null ? null : (ResponseInfo) response;
        switch (requestType) {
            case 18110:
                detailBean = responseInfo == null ? null : (LoanBackDetailBean) responseInfo.getData();
                // With no data, a busy toast is shown and the layout's default texts stay in
                // place.
                if (detailBean == null) {
                    showToast("服务器繁忙！");
                    break;
                }
                showBackReasons();
                showNoticeContent();
                break;
            case 18001:
                showToast("取消成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void showNoticeContent() {
        // A missing newDetailBack counts as an empty notice, which hides the tip text.
        String noticeContent = detailBean.newDetailBack == null ? "" : detailBean.newDetailBack.noticeContent;
        if (!StringUtil.isEmpty(noticeContent)) {
            expireTipText.setVisibility(View.VISIBLE);
            expireTipText.setText(noticeContent);
        } else {
            expireTipText.setVisibility(View.GONE);
        }
    }

    private void showBackReasons() {
        // The reasons are joined one per line with a trailing newline, so ["A","B"] becomes
        // "A\nB\n". With no reasons, the text is left unchanged.
        if (detailBean.newDetailBack != null && detailBean.newDetailBack.reasonList != null && detailBean.newDetailBack.reasonList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String s : detailBean.newDetailBack.reasonList) {
                builder.append(s).append("\n");
            }
            backReasonText.setText(builder);
        }
    }

    DialogUtil.OnConfirmListener cancelConfirmListener = new DialogUtil.OnConfirmListener() {
        @Override
        public void confirm(String checkBoxTag) {
            // The progress dialog is ended by onHandBack, and a successful cancel closes the
            // screen.
            showProgress(null);
            myLoanController.cancelProject(projectId, "您已取消借款!");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn: //取消该笔借款
                recordPointing(R.string.pd_click_lfmp_material_cancel);
                DialogUtil.showDialogTips(this, "确定取消该笔借款？", "确定", cancelConfirmListener);
                break;
            case R.id.tv_modify_data: //修改资料
                recordPointing(R.string.pd_click_lfmp_faterial_fix);
                // The tap is ignored until the details have loaded.
                if (detailBean != null && detailBean.newDetailBack != null) {
                    LoanBill loanBill = new LoanBill();
                    // The id comes from the loaded details rather than from the intent extra, and
                    // is stored as a String.
                    loanBill.setProjectId(String.valueOf(detailBean.projectId));
                    loanBill.setLoanAmount(detailBean.newDetailBack.handAmount);
                    loanBill.setLoanTerm(detailBean.newDetailBack.loanTerm);
                    loanBill.setLoanUsage(detailBean.newDetailBack.loanUsage);
                    //缓存借款单
                    LoanBillHolder.setLoanBill(loanBill);
                    Bundle bundle = new Bundle();
                    bundle.putInt("loanType", detailBean.newDetailBack.type);
                    bundle.putBoolean("isLoanBack", true);
                    changeView(LoanInfoActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_loan_fix_material_page);
    }

    /**
     * 记录点击埋点
     *
     * @param resId 点击事件的字符串资源 id
     */
    private void recordPointing(int resId) {
        // The event is sent with pd_category_loan as its category and the clicked resource as its
        // event name. The fix-material page string is used in both the second and the fourth
        // argument.
        OnLineApplication.getPointingControl().recordClick(getString(R.string.pd_category_loan),
                getString(R.string.pd_page_loan_fix_material_page),
                getString(resId),
                getString(R.string.pd_page_loan_fix_material_page), 0);
    }
}
