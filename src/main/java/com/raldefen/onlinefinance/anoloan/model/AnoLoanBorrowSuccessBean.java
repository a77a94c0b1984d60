/*
 * Parses a borrow-success JSON string into a read-only bean for the success page. All six keys are
 * required, and an invalid string or any missing key makes the factory return null. PublishTime is
 * reformatted through DateUtil before it is stored.
 */
package com.raldefen.onlinefinance.anoloan.model;

import com.raldefen.onlinefinance.util.DateUtil;

import org.json.JSONObject;

/**借款成功页面Bean
 */
public class AnoLoanBorrowSuccessBean {

    /**
     * 分享的Url
     */
    private String mShareUrl = null;

    private String mPublishSuccess;
    private String mPublishTime;
    private String mPaymentMethod;
    private String mLoanAmount;
    private String mPublishFriends;

    private AnoLoanBorrowSuccessBean() {
    }

    /**
     * Builds the bean only after the string parses as a JSON object; the catch turns any failure
     * into null.
     */
    public static AnoLoanBorrowSuccessBean createAnoLoanBorrowSuccessBean(String dataStr) {
        AnoLoanBorrowSuccessBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(dataStr);

            bean = new AnoLoanBorrowSuccessBean();

            bean.mPublishSuccess = jsonObject.getString("PublishSuccess");
            // Converts the server date between the yyyy/MM/dd and yyyy-MM-dd patterns using
            // DateUtil.
            bean.mPublishTime = DateUtil.getFormatDateStr(jsonObject.getString("PublishTime"), "yyyy/MM/dd", "yyyy-MM-dd");
            bean.mPaymentMethod = jsonObject.getString("PaymentMethod");
            bean.mLoanAmount = jsonObject.getString("LoanAmount");
            bean.mPublishFriends = jsonObject.getString("PublishFriends");
            bean.mShareUrl = jsonObject.getString("ShareUrl");

        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getPublishSuccess() {
        return mPublishSuccess;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public String getPaymentMethod() {
        return mPaymentMethod;
    }

    public String getLoanAmount() {
        return mLoanAmount;
    }

    public String getPublishFriends() {
        return mPublishFriends;
    }
}
