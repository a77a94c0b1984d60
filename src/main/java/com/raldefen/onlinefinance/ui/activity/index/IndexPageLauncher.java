package com.raldefen.onlinefinance.ui.activity.index;

/**
 * 项目类型图标：与 LoanContractNavigator.getLoanTypeIcon 相同。
 */
public class IndexPageLauncher {

    public static int getProjectTypeIcon(int projectType) {
        return LoanContractNavigator.getLoanTypeIcon(projectType);
    }
}
