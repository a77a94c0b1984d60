/*
 * Builds agreement URLs from ServerUrlConfig.getCivetUrl() plus a string-resource path and opens
 * each one in NWWebViewActivity with "title" and "url" extras. The withhold agreement uses the
 * given url or a default. The loan agreement adds the loan's current parameters as query values.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerUrlConfig;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

/**
 * 借款资料页的协议：自动代扣协议（为空时用平台默认页）与按当前借款参数生成的借款协议
 */
public class ContractNavigator {

    public static void openWithholdContract(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty url falls back to the base address plus the resource path.
            url = ServerUrlConfig.getCivetUrl() + activity.getString(R.string.url_withhold_contract);
        }
        open(activity, "自动代扣协议", url);
    }

    public static void openLoanAgreement(Activity activity, String loanTypeName, CreditMaterialCallback loan) {
        StringBuilder url = new StringBuilder(ServerUrlConfig.getCivetUrl());
        url.append(activity.getString(R.string.url_loan_contract));
        // loanTypeName and the values below are appended as they are, without URL encoding.
        url.append("?loanType=").append(loanTypeName);
        // With a null loan only loanType and userId are sent, e.g. "...?loanType=X&userId=Y".
        if (loan != null) {
            url.append("&loanAmount=").append(loan.getLoanAmount());
            url.append("&deadLine=").append(loan.getLoanTime());
            url.append("&loanRate=").append(loan.getInvestRate());
            url.append("&guaranteeRate=").append(loan.getGuaranteeRate());
            // repaymentType and projectId are added only when present, so a loan without an id
            // sends no projectId parameter.
            if (loan.getRepaymentType() != null) {
                url.append("&repaymentType=").append(loan.getRepaymentType().Value);
            }
            if (!TextUtils.isEmpty(loan.getProjectId())) {
                url.append("&projectId=").append(loan.getProjectId());
            }
        }
        // getCurrentUser() has to return a user here, or this line throws NullPointerException.
        url.append("&userId=").append(OnLineApplication.getCurrentUser().getUserId());
        open(activity, "借款协议", url.toString());
    }

    /**
     * Gives the same result as openLoanAgreement.
     */
    public static void openLoanContract(Activity activity, String loanTypeName, CreditMaterialCallback loan) {
        openLoanAgreement(activity, loanTypeName, loan);
    }

    private static void open(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, NWWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
