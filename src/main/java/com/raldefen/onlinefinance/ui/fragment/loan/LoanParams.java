/*
 * Holds the values a borrower enters while building a loan request, on top of the rate-aware base
 * class it extends. Amount validation and its limits are inherited and fed with the
 * ProjectManagerRate passed in. The term is stored as the inherited loan time. isComplete tells
 * callers whether enough has been filled in, and getInvestRate decides which rate is reported as
 * the invest rate. LoanCalculator writes into one instance of this class as the user picks
 * options.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.text.TextUtils;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * 借款参数：金额、期限、利率、还款方式、借款描述、位置与红包。金额上下限来自 ProjectManagerRate。
 */
public class LoanParams extends CreditMaterialCallback {
    private int projectStatus;
    private int loanRate;
    private int borrowerRate;
    /**
     * Set from the rate's default only while still 0, so a fee set earlier is not overwritten.
     */
    private int trafficFee;
    private double platformDuningServiceRate;
    private double platformManagerFee;
    private String title;
    private String description;
    private String amountUsedDesc;
    private String province;
    private String city;
    private String area;
    private LatLonPoint latLonPoint;
    private int prizeId;
    private String prizeName;

    /**
     * Calling the overriding setter after super ensures the default traffic fee is taken from the
     * rate.
     */
    public LoanParams(ProjectManagerRate projectManagerRate) {
        super(projectManagerRate);
        setProjectManagerRate(projectManagerRate);
    }

    /**
     * 校验输入框中的借款金额：不能为空，且在最低与最高借款金额之间；通过时写入 loanAmount
     */
    public boolean checkLoanAmount(EditText amountInput) {
        return isEditTextLoanAmountValidate(amountInput);
    }

    /** 金额、期限、描述与位置都已填写 */
    public boolean isComplete() {
        // Every condition must hold: amount above 0, term of at least 1, a repayment type,
        // non-empty title, description and city, and a location point. Province and area are not
        // checked.
        return getLoanAmount() > 0 && getDeadline() >= 1 && getRepaymentType() != null
                && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)
                && !TextUtils.isEmpty(city) && latLonPoint != null;
    }


    @Override
    public void setProjectManagerRate(ProjectManagerRate projectManagerRate) {
        super.setProjectManagerRate(projectManagerRate);
        // A fee of 0 is treated as unset, so an explicit 0 is replaced by the default. A null rate
        // leaves the fee alone.
        if (projectManagerRate != null && trafficFee == 0) {
            trafficFee = projectManagerRate.getDefaultTrafficFee();
        }
    }



    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }





    /** 借款期限（月），与 loanTime 为同一值 */
    public int getDeadline() {
        return getLoanTime();
    }

    public void setDeadline(int deadline) {
        setLoanTime(deadline);
    }

    public int getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(int loanRate) {
        this.loanRate = loanRate;
    }

    /** 借款人给出的利率即投资人收益率 */
    @Override
    public int getInvestRate() {
        // Precedence is borrowerRate, then loanRate, then the base value, with 0 meaning unset.
        // For example, borrowerRate 0 and loanRate 9 gives 9, while borrowerRate 10 gives 10
        // whatever loanRate is.
        return borrowerRate != 0 ? borrowerRate : loanRate != 0 ? loanRate : super.getInvestRate();
    }

    public void setBorrowerRate(int borrowerRate) {
        this.borrowerRate = borrowerRate;
    }



    public int getTrafficFee() {
        return trafficFee;
    }

    public void setTrafficFee(int trafficFee) {
        this.trafficFee = trafficFee;
    }

    /**
     * The fee is stored as a whole number, so the amount is the same value widened to double.
     */
    public double getTrafficFeeAmount() {
        return trafficFee;
    }

    public double getPlatformDuningServiceRate() {
        return platformDuningServiceRate;
    }

    public void setPlatformDuningServiceRate(double platformDuningServiceRate) {
        this.platformDuningServiceRate = platformDuningServiceRate;
    }

    public double getPlatformManagerFee() {
        return platformManagerFee;
    }

    public void setPlatformManagerFee(double platformManagerFee) {
        this.platformManagerFee = platformManagerFee;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** 借款描述（用于项目的 BusinessDesc） */
    public String getBusinessDesc() {
        // Reads the same field as getDescription; no separate business description is kept.
        return description;
    }

    public void setAmountUsedDesc(String amountUsedDesc) {
        // Also fills description while it is null or empty. A later setDescription replaces it,
        // and a description set earlier is kept.
        this.amountUsedDesc = amountUsedDesc;
        if (TextUtils.isEmpty(description)) {
            description = amountUsedDesc;
        }
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }
}
