/*
 * Static entry points for the index pages that forward unchanged to LoanContractNavigator, so
 * project icons and contract screens are decided in one place.
 */
package com.raldefen.onlinefinance.ui.activity.index;

import android.app.Activity;

/**
 * 项目类型图标：与 LoanContractNavigator.getLoanTypeIcon 相同；合同/协议页：与 LoanContractNavigator.openContractPage 相同。
 */
public class IndexPageLauncher {

    public static int getProjectTypeIcon(int projectType) {
        return LoanContractNavigator.getLoanTypeIcon(projectType);
    }

    public static void openContract(Activity activity, int type, double loanAmount, String loanProjectId, String userId) {
        LoanContractNavigator.openContractPage(activity, type, loanAmount, loanProjectId, userId);
    }

    /**
     * openContract, openAgreement and showContract all open the same page with the same arguments.
     * Nothing here tells a contract from an agreement, so any difference has to come through type.
     */
    public static void openAgreement(Activity activity, int type, double loanAmount, String loanProjectId, String userId) {
        LoanContractNavigator.openContractPage(activity, type, loanAmount, loanProjectId, userId);
    }

    public static void showContract(Activity activity, int type, double loanAmount, String loanProjectId, String userId) {
        LoanContractNavigator.openContractPage(activity, type, loanAmount, loanProjectId, userId);
    }
}
