/*
 * Collects the borrower's choices for a quick loan and checks whether they are complete before
 * applying. The choices are amount, term, purpose title, coupon, location, rates, fee breakdown
 * and project id. isLoanSettingsOk checks silently, while isApplySettingValidate checks in a fixed
 * order and shows a toast for the first missing item.
 */
package com.raldefen.onlinefinance.bean.loan;

import android.text.TextUtils;
import android.widget.EditText;

import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.io.Serializable;

/**
 * 快贷借款信息
 */
public class FastLoanBill implements Serializable {
    /**
     * Starts at 0, which isLoanSettingsOk rejects because it needs an amount of at least 1.
     */
    private double loanAmount;
    //期限
    private int loanTime = 0;
    //标题
    private String loanTitle;
    // 优惠券id
    private String prizeId;
    private String prizeType;
    private ParamRate paramRate;
    private LocationInfo locationInfo;

    private FastLoanBillFee fastLoanBillFee;

    private String projectId;

    /**
     * Maps repayment codes 1, 2 and 3 to their display names. Any other code, including 0, gives
     * an empty string rather than null.
     */
    public String getRepaymentTypeName(int rapaymentWay) {
        String repaymentTypeName = "";
        switch (rapaymentWay) {
            case 1:
                repaymentTypeName = "到期还本息";
                break;
            case 2:
                repaymentTypeName = "等额本息";
                break;
            case 3:
                repaymentTypeName = "按月还息，到期还本";
                break;
        }
        return repaymentTypeName;

    }

    /**
     * Passes only when the term is at least 1, the amount is not below 1, the title is non-empty,
     * and a location with a non-empty address exists. The null check on the location comes first,
     * so getAddress is never called on null.
     */
    public boolean isLoanSettingsOk() {
        return getLoanTime() >= 1 && !(getLoanAmount() < 1) && !TextUtils.isEmpty(getLoanTitle()) && getLocationInfo() != null && !StringUtil.isEmpty(getLocationInfo().getAddress());
    }

    /**
     * Runs four checks in order and stops at the first failure. The amount typed in loanMoney is
     * judged by the config object, then the term, the purpose title and the location address are
     * checked. Each of the last three shows its own toast. The stored loanAmount itself is not
     * checked here.
     */
    public boolean isApplySettingValidate(SpeedLoanConfigResponse speedLoanConfigResponse, EditText loanMoney) {
        //1.借款金额识别
        if (!speedLoanConfigResponse.isEditTextLoanAmountValidate(loanMoney)) {
            return false;
        }
        //2.借款期限识别
        if (getLoanTime() < 1) {
            ToastUtil.showToast("请您先设置“借款期限”！");
            return false;
        }
        //3.借款用途识别
        String loanTitle = getLoanTitle();
        if (TextUtils.isEmpty(loanTitle)) {
            ToastUtil.showToast("请完善“借款用途”！");
            return false;
        }
        //4.定位信息识别
        String loactionInfo = getLocationInfo() == null ? null : getLocationInfo().getAddress();
        if (TextUtils.isEmpty(loactionInfo)) {
            ToastUtil.showToast("定位失败或获取定位超时,\n请检查定位权限重试");
            return false;
        }
        return true;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public int getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(int loanTime) {
        this.loanTime = loanTime;
    }

    public String getLoanTitle() {
        return loanTitle;
    }

    public void setLoanTitle(String loanTitle) {
        this.loanTitle = loanTitle;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public ParamRate getParamRate() {
        return paramRate;
    }

    public void setParamRate(ParamRate paramRate) {
        this.paramRate = paramRate;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public FastLoanBillFee getFastLoanBillFee() {
        return fastLoanBillFee;
    }

    public void setFastLoanBillFee(FastLoanBillFee fastLoanBillFee) {
        this.fastLoanBillFee = fastLoanBillFee;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }
}
