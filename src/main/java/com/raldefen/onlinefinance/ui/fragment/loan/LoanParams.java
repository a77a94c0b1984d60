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
public class LoanParams {
    private ProjectManagerRate projectManagerRate;
    private String projectId;
    private int projectStatus;
    private double loanAmount;
    private double contractAmount;
    private int deadline;
    private int loanRate;
    private int borrowerRate;
    private int guaranteeRate;
    private int trafficFee;
    private double platformDuningServiceRate;
    private double platformManagerFee;
    private OnlineConstant.RepaymentType repaymentType = OnlineConstant.RepaymentType.MONTHLY_PRINCIPAL_INTEREST;
    private String title;
    private String description;
    private String amountUsedDesc;
    private String province;
    private String city;
    private String area;
    private LatLonPoint latLonPoint;
    private int prizeId;
    private String prizeName;

    public LoanParams(ProjectManagerRate projectManagerRate) {
        setProjectManagerRate(projectManagerRate);
    }

    /**
     * 校验输入框中的借款金额：不能为空，且在最低与最高借款金额之间；通过时写入 loanAmount
     */
    public boolean checkLoanAmount(EditText amountInput) {
        String text = amountInput == null ? "" : amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("请输入借款金额");
            return false;
        }
        double amount;
        try {
            amount = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入正确的借款金额");
            return false;
        }
        if (projectManagerRate != null) {
            if (amount < projectManagerRate.getLoanMinAmount()) {
                ToastUtil.showToast("借款金额不能低于" + FormatUtil.formatNumSplit2(projectManagerRate.getLoanMinAmount()) + "元");
                return false;
            }
            if (projectManagerRate.getLoanMaxAmount() > 0 && amount > projectManagerRate.getLoanMaxAmount()) {
                ToastUtil.showToast("借款金额不能超过" + FormatUtil.formatNumSplit2(projectManagerRate.getLoanMaxAmount()) + "元");
                return false;
            }
        }
        loanAmount = amount;
        return true;
    }

    /** 金额、期限、描述与位置都已填写 */
    public boolean isComplete() {
        return loanAmount > 0 && deadline >= 1 && repaymentType != null
                && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)
                && !TextUtils.isEmpty(city) && latLonPoint != null;
    }

    public ProjectManagerRate getProjectManagerRate() {
        return projectManagerRate;
    }

    public void setProjectManagerRate(ProjectManagerRate projectManagerRate) {
        this.projectManagerRate = projectManagerRate;
        if (projectManagerRate != null && trafficFee == 0) {
            trafficFee = projectManagerRate.getDefaultTrafficFee();
        }
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public int getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(int loanRate) {
        this.loanRate = loanRate;
    }

    /** 借款人给出的利率即投资人收益率 */
    public int getInvestRate() {
        return borrowerRate != 0 ? borrowerRate : loanRate;
    }

    public void setBorrowerRate(int borrowerRate) {
        this.borrowerRate = borrowerRate;
    }

    public int getGuaranteeRate() {
        return guaranteeRate;
    }

    public void setGuaranteeRate(int guaranteeRate) {
        this.guaranteeRate = guaranteeRate;
    }

    public int getTrafficFee() {
        return trafficFee;
    }

    public void setTrafficFee(int trafficFee) {
        this.trafficFee = trafficFee;
    }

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

    public OnlineConstant.RepaymentType getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(OnlineConstant.RepaymentType repaymentType) {
        this.repaymentType = repaymentType;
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
        return description;
    }

    public void setAmountUsedDesc(String amountUsedDesc) {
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
