/*
 * Builds a loan contract web address from the server base URL, a string resource path and four
 * query parameters, then opens it in NWWebViewActivity. It also maps loan type codes to icon
 * drawables.
 */
package com.raldefen.onlinefinance.ui.activity.index;

import android.app.Activity;
import android.content.Intent;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerUrlConfig;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.util.log.Logs;

public class LoanContractNavigator {

    /**
     * Parameters go into the query in the fixed order type, loanAmount, userId, loanProjectId,
     * joined with '&'. Values are appended as Java prints them, so type 1 and loanAmount 5000 give
     * "type=1&loanAmount=5000.0&...". A null userId or loanProjectId becomes the text "null".
     */
    public static void openContractPage(Activity activity, int type, double loanAmount, String loanProjectId, String userId) {
        StringBuilder contractUrl = new StringBuilder();
        contractUrl.append(ServerUrlConfig.getCivetUrl()).append(OnLineApplication.getContext().getResources().getString(R.string.url_loan_contract_invest));
        contractUrl.append("?");
        contractUrl.append("type").append("=").append(type).append("&");
        contractUrl.append("loanAmount").append("=").append(loanAmount).append("&");
        contractUrl.append("userId").append("=").append(userId).append("&");
        contractUrl.append("loanProjectId").append("=").append(loanProjectId);

        Logs.logW("contract-info", "contractUrl = [ " + contractUrl.toString() + " ]");
        Intent intent = new Intent(activity, NWWebViewActivity.class);
        intent.putExtra("url", contractUrl.toString());
        activity.startActivity(intent);
    }


    /**
     * Types 4 and 7 keep the initial fast-borrow icon, and 0, 1, 5 and 6 each get their own icon.
     * Any other value, for example 3 or -1, returns 0 instead of a drawable id.
     */
    public static int getLoanTypeIcon(int loanType) {
        int imgId = R.drawable.icon_fast_borrow;

        switch (loanType) {
            case 0:
                imgId = R.drawable.icon_credit_loan;
                break;
            case 1:
                imgId = R.drawable.icon_ano_loan;
                break;
            case 4:
            case 7:
                break;
            case 5:
                imgId = R.drawable.icon_student_loan;
                break;
            case 6:
                imgId = R.drawable.icon_experience_project_s;
                break;
            default:
                imgId = 0;
                break;
        }
        return imgId;
    }


}
