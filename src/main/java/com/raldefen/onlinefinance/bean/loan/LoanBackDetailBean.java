/*
 * Holds a loan's detail as public fields: creator info, project id and title, status codes, and
 * two nested parts. One part is for a loan awaiting the borrower's confirmation and carries its
 * amounts, rates and fees; the other carries a reason list. All three classes implement
 * Serializable, so the whole graph can pass through Java serialization. Either nested reference
 * may be null.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;
import java.util.List;

public class LoanBackDetailBean implements Serializable {

    public String createTime;
    public int disStatus;
    public String headImage;
    public int loanVoucherAuditStatus;
    public String nickName;
    public long projectId;
    public String projectTitle;
    public int type;
    public boolean showIncreaseLoanAmount;
    public DetailToBeConfirmedBean detailToBeConfirmed;
    public NewDetailBackBean newDetailBack;

    public static class DetailToBeConfirmedBean implements Serializable {

        public double applyAmount;
        public int applyDeadline;
        public boolean applyIsChange;
        public int bizType;
        public double borrowRate;
        public String channelCode;
        public String confirmEndTime;
        public double contractAmount;
        public int deadline;
        public int deadlineUnit;
        public int fromSource;
        public double guaranteeFee;
        public double guaranteeServiceFeeRate;
        public double handAmount;
        public double interest;
        public double managementFee;
        public double monthRefundAmount;
        public String noticeContent;
        public double overDueFee;
        public double platformManageFeeRate;
        public double platformServiceFee;
        public double prophaseServiceFee;
        public double refundTotalAmount;
        public int repaymentType;
        public String title;
    }


    public static class NewDetailBackBean implements Serializable {

        public double handAmount;
        public int loanTerm;
        public String loanUsage;
        public String noticeContent;
        public int type;
        /**
         * Declared as List, which is not Serializable itself, so serializing a filled bean needs
         * the runtime list to be a serializable implementation such as ArrayList.
         */
        public List<String> reasonList;
    }

}
