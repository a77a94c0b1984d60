/*
 * Turns numeric status codes into the Chinese labels shown to users: one method for project status
 * codes and one for loan repayment status codes, each refined by a sub-status. Both return an
 * empty string for a main code they do not list. Some labels contain a line break so that they
 * show on two lines.
 */
package com.raldefen.onlinefinance.ui.activity.index.bean;

public class LoanStatusText {
    /**
     * Only status 13 looks at projectSubStatus: (13, 4) gives "审核通过\n待确认" and 13 with any other
     * sub-status gives "借款退回". For 1 to 12 the sub-status is ignored, and 0 or 14 return "".
     */
    public static String getProjectStatusText(int projectStatus, int projectSubStatus) {
        String statusTxt = "";

        switch (projectStatus) {
            case 1: //等待尽调
                statusTxt = "等待尽调";
                break;
            case 2://尽调中
                statusTxt = "尽调中";
                break;
            case 3: //担保中
                statusTxt = "担保中";
                break;
            case 4://投资中
                statusTxt = "投资中";
                break;
            case 5://还款中
                statusTxt = "还款中";
                break;
            case 6: //还款逾期
                statusTxt = "还款逾期";
                break;
            case 7://已流标
                statusTxt = "已流标";
                break;
            case 8://已结束
                statusTxt = "已结束";
                break;
            case 9://严重逾期
                statusTxt = "严重逾期";
                break;
            case 10://严重逾期 已结清
                statusTxt = "严重逾期\n已结清";
                break;
            case 11://等待发布
                statusTxt = "等待发布";
                break;
            case 12://审核中
                statusTxt = "审核中";
                break;
            case 13:// 审核不通过/已拒绝
                if (projectSubStatus == 4) {// 审核通过
                    statusTxt = "审核通过\n待确认";
                } else {
                    statusTxt = "借款退回";
                }
                break;
        }
        return statusTxt;
    }


    /**
     * 获取借款状态文案
     */
    public static String getRepaymentStatusText(int loanStatus, int repaySubStatus) {
        // Every main code except 5 checks its sub-status, and the sub-status codes tested begin
        // with the main code's digit, such as 301 and 302 under 3. Unlisted sub-statuses fall to
        // their group's default label: (3, 301) gives "还款逾期", (3, 300) gives "还款中", and (1, 106)
        // gives "审核通过\n待确认".
        String statusText = "";
        switch (loanStatus) {
            case 1: //待审核
                if (repaySubStatus == 101 || repaySubStatus == 107 || repaySubStatus == 108) {
                    statusText = "借款退回";
                } else if (repaySubStatus == 106) {
                    statusText = "审核通过\n待确认";
                } else {
                    statusText = "审核中";
                }
                break;
            case 2:    //待放款
                if (repaySubStatus == 201) {
                    statusText = "放款中";
                } else {
                    statusText = "投资中";
                }
                break;
            case 3:
                if (repaySubStatus == 301) {
                    statusText = "还款逾期";
                } else if (repaySubStatus == 302) {
                    statusText = "严重逾期";
                } else {
                    statusText = "还款中";
                }
                break;
            case 4:    //已还款
                if (repaySubStatus == 402) {
                    statusText = "严重逾期\n已结清";
                } else {
                    statusText = "已结清";
                }
                break;
            case 5:    //已流标
                statusText = "已流标";
                break;
        }
        return statusText;
    }
}
