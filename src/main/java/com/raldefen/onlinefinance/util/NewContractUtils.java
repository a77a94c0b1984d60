/*
 * Opens contract pages in ContractWebViewActivity. Each public method builds a query string for
 * its kind of contract and hands it to openContract. openContract joins the query onto
 * CONTRACT_LIST_URL through Tools.getUrl and passes the result as the "url" extra.
 */
package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.ui.activity.loan.ContractWebViewActivity;

/**
 * 合同预览：打开合同H5页
 */
public class NewContractUtils {

    private static void openContract(Context context, String query) {
        Intent intent = new Intent(context, ContractWebViewActivity.class);
        intent.putExtra("url", Tools.getUrl(OnlineConstant.OnlineUrls.CONTRACT_LIST_URL, query));
        // No new-task flag is added, so the context passed in should be an Activity.
        context.startActivity(intent);
    }

    /**
     * 借款（仲裁）合同
     */
    public static void showZhongcaiContract(Context context, String contractNo, String projectId,
                                            int type, int loanTime, double amount, String zhongcaiInfo) {
        // zhongcaiInfo is percent-encoded so that & or = inside it cannot split the query; the
        // other values are appended as they are.
        openContract(context, "contractNo=" + contractNo + "&projectId=" + projectId + "&type=" + type
                + "&deadline=" + loanTime + "&amount=" + Tools.formatNumber(amount) + "&zhongcai=" + Uri.encode(zhongcaiInfo));
    }

    /**
     * 极速借借款（仲裁）合同：按还款方式、期限、金额、利率生成
     */
    public static void showZhongcaiContract(Context context, OnlineConstant.RepaymentType repaymentType, String contractId,
                                            int type, int loanTime, double amount, int interestRate) {
        // A null repayment type sends an empty repaymentType value.
        openContract(context, "contractId=" + contractId + "&type=" + type
                + "&repaymentType=" + (repaymentType == null ? "" : repaymentType.Value)
                + "&deadline=" + loanTime + "&amount=" + Tools.formatNumber(amount) + "&rate=" + interestRate);
    }

    /**
     * 担保（仲裁）合同
     */
    public static void showZhongcaiContractGuarantee(Context context, String projectId, int type) {
        openContract(context, "projectId=" + projectId + "&type=" + type + "&guarantee=1");
    }

    /**
     * 反担保合同
     */
    public static void showFandanbaoContract(Context context, String contractId) {
        // This kind sends the literal type "fandanbao" instead of a number.
        openContract(context, "contractId=" + contractId + "&type=fandanbao");
    }
}
