/*
 * Builds the cost-confirmation screen in code: a title view above a scroll view, where each cost
 * figure from the intent extras becomes one text row. A confirm button is added unless the cost
 * type is 2. Clicking it either returns RESULT_OK at once or, when the passed project has no id
 * yet, submits the project through BorrowRequester while a progress indicator shows. The reply
 * comes back through onHandBack, which stores the returned id on the same project field and sends
 * the project back to the caller.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.BorrowConfirmCostBean;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.controller.BorrowRequester;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 借款费用确认：列出 "borrow_cost_bean" 中的合同金额、利息与各项服务费。
 * 确认后以 RESULT_OK 返回，新借款（"borrow_project" 尚无项目id）先保存为草稿，带着项目id返回；"borrow_cost_type" 为 2（修改借款）时只查看，不显示确认按钮。
 */
public class BorrowingCreditCostActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Filled from "borrow_cost_bean". When it is null, no rows are added and only the button can
     * appear.
     */
    private BorrowConfirmCostBean costBean;
    private LinearLayout contentLayout;
    /**
     * Filled from "borrow_project". onHandBack writes the server id into it and returns it in the
     * result intent.
     */
    private Project project;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        titleView.setId(R.id.titleView);
        rootLayout.addView(titleView);
        rootLayout.addView(scrollView);
        setContentView(rootLayout);

        Bundle bundle = getIntent().getExtras();
        // Without extras, costType and repaymentTypeId both stay 0, so the confirm button is still
        // shown.
        int costType = 0;
        int repaymentTypeId = 0;
        if (bundle != null) {
            costBean = (BorrowConfirmCostBean) bundle.getSerializable("borrow_cost_bean");
            costType = bundle.getInt("borrow_cost_type");
            repaymentTypeId = bundle.getInt("borrow_repayment");
            project = (Project) bundle.getSerializable("borrow_project");
        }
        if (costBean != null) {
            addRow("合同金额", FormatUtil.formatNumSplit2(costBean.getContractAmount()) + "元");
            addRow("到账金额", FormatUtil.formatNumSplit2(costBean.getFinalAmount()) + "元");
            addRow("借款期限", costBean.getDeadline() + "个月");
            // The repayment label comes from the "borrow_repayment" extra, not from costBean, and
            // getByValue(0) is used when that extra is absent.
            addRow("还款方式", OnlineConstant.RepaymentType.getByValue(repaymentTypeId).FullDesc);
            addRow("总利息", FormatUtil.formatNumSplit2(costBean.getTotalInterest()) + "元");
            addRow("平台服务费", FormatUtil.formatNumSplit2(costBean.getPlatformServiceFee()) + "元");
            addRow("平台管理费", FormatUtil.formatNumSplit2(costBean.getPlatformManagerFee()) + "元");
            addRow("担保服务费", FormatUtil.formatNumSplit2(costBean.getGuaranteeServiceFee()) + "元");
            addRow("服务费合计", FormatUtil.formatNumSplit2(costBean.getLoanTotalServiceFee()) + "元");
        }
        // Type 2 is view-only. With no button added, onClick cannot be reached from this screen.
        if (costType != 2) {
            Button confirmButton = new Button(this);
            confirmButton.setText("确认借款");
            confirmButton.setOnClickListener(this);
            contentLayout.addView(confirmButton);
        }
    }

    private void addRow(String label, String value) {
        TextView textView = new TextView(this);
        textView.setText(label + "  " + value);
        contentLayout.addView(textView);
    }

    @Override
    public void onClick(View v) {
        // Only a non-null project with an empty id is submitted first. A null project, or one that
        // already has an id, ends the screen with RESULT_OK and no data.
        if (project != null && TextUtils.isEmpty(project.getProjectId())) {
            // The progress is dismissed only in onHandBack, on a non-null SUBMIT_LOAN_INFO reply.
            showProgressNoCancle("");
            new BorrowRequester(mediatorName).submitProject(project);
            // Returning here keeps the activity open until onHandBack receives the reply with
            // requestCode SUBMIT_LOAN_INFO.
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onHandBack(Object data, int requestCode) {
        super.onHandBack(data, requestCode);
        // If data is null or the request code differs, the screen stays open and the progress
        // stays visible.
        if (requestCode == BorrowRequester.SUBMIT_LOAN_INFO && data != null) {
            dismissProgress();
            // The response data is cast to String as the new project id, and any other type throws
            // ClassCastException.
            project.setProjectId((String) ((ResponseInfo) data).getData());
            // The updated project goes back under the same "borrow_project" key it arrived with.
            setResult(RESULT_OK, new Intent().putExtra("borrow_project", project));
            finish();
        }
    }
}
