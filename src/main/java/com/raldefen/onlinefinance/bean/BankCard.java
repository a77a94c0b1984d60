/*
 * Carries one bank card: account, holder, bank, branch location, binding details after a card is
 * bound, withholding and withdraw figures, review flags, payment-channel limits and attachment
 * images. Most members are plain accessors. The five location getters turn null into an empty
 * string on read. HasAuditingChangeBindBank() reduces its String flag to a boolean. toString
 * writes the account and location fields as JSON. The nested BankCardStatus enum maps numeric
 * review codes back to states.
 */
package com.raldefen.onlinefinance.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCard implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes such
     * as added fields, as long as existing field types stay compatible.
     */
    private static final long serialVersionUID = 136767386191L;
    private String AviMoney;
    private String BankAccount;
    private String BankUserName;
    private String BindMobile;
    private String BankName;
    private String BankCode;

    // 以下为绑定银行卡之后的银行信息
    private String UserBankId;

    /**
     * The order amount and withdraw rate are doubles, while AviMoney and the channel limits are
     * Strings, so callers must parse the latter before doing arithmetic.
     */
    private double MoneyOrder;
    private double WithdrawRate;

    /**
     * Withholding flags are ints; compare them against numeric codes rather than treating them as
     * booleans.
     */
    private int IsWithhold;
    private int IsSupportWithhold;

    // 是否为选中状态，用于列表选定
    private boolean isChoice;
    private String PayPwd;
    // 银行卡开户省份
    private String BankProvince;
    // 银行卡开户城市
    private String BankCity;
    // 银行支行名
    private String BankBranchName;
    // 用户身份证号
    private String IdentityNo;
    private String BankArea;
    private String BankAddress;
    private String UserPrizeId;
    private String WithholdContractUrl;
    /**
     * HasTradeRecord and HasAuditingWithdraw are int flags, while HasR360NotSettled and
     * HasAuditingChangeBindBank are Strings; only the last has a boolean helper.
     */
    private int HasTradeRecord;
    private int HasAuditingWithdraw;
    private String HasR360NotSettled;
    private int Status;
    /**
     * Description starts as an empty string rather than null. The attachment note and the four
     * channel fields do the same.
     */
    private String Description = "";
    /**
     * false until setNewCard(true) is called; no other method in this class reads it.
     */
    private boolean isNewCard = false;
    // 是否显示其他信息 1显示 0不显示
    private int IsShowOtherInfo;
    //是否有正在审核中的修改绑定银行卡操作  0 无， 1 有
    private String HasAuditingChangeBindBank;
    // 附件图片
    public ArrayList<String> attachImages = new ArrayList<String>();
    // 附件备注
    public String attachImageDesc = "";
    // 支付渠道id\渠道名称\每笔限额\每日限额
    private String ChannelId = "";
    private String ChannelName = "";
    private String MaxAmountPerTrade = "";
    private String MaxAmountPerDay = "";

    public BankCard() {
    }

    /**
     * Sets only account and bank name. BankCode stays null, so toString leaves the BankCode key
     * out of its JSON.
     */
    public BankCard(String bankAccount, String bankName) {
        this.BankAccount = bankAccount;
        this.BankName = bankName;
    }

    /**
     * Same as the two-argument form, but it also sets BankCode, so toString includes that key.
     */
    public BankCard(String bankAccount, String bankCode, String bankName) {
        this.BankCode = bankCode;
        this.BankAccount = bankAccount;
        this.BankName = bankName;
    }

    public boolean shouldRebind() {
        return false;
    }

    public boolean shouldRebindWithNewCard() {
        return false;
    }

    public int getIsWithhold() {
        return IsWithhold;
    }

    public void setIsWithhold(int isWithhold) {
        IsWithhold = isWithhold;
    }

    public int getIsSupportWithhold() {
        return IsSupportWithhold;
    }

    public void setIsSupportWithhold(int isSupportWithhold) {
        IsSupportWithhold = isSupportWithhold;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getUserBankId() {
        return UserBankId;
    }

    public void setUserBankId(String userBankId) {
        UserBankId = userBankId;
    }

    public String getBindMobile() {
        return BindMobile;
    }

    public void setBindMobile(String bindMobile) {
        BindMobile = bindMobile;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getBankUserName() {
        return BankUserName;
    }

    public void setBankUserName(String bankUserName) {
        BankUserName = bankUserName;
    }


    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    /**
     * Null becomes "" on read, but the field itself stays null. City, branch, area and address
     * behave the same way.
     */
    public String getBankProvince() {
        return BankProvince == null ? "" : BankProvince;
    }

    public void setBankProvince(String bankProvince) {
        BankProvince = bankProvince;
    }

    public String getBankCity() {
        return BankCity == null ? "" : BankCity;
    }

    public void setBankCity(String bankCity) {
        BankCity = bankCity;
    }

    public String getBankBranchName() {
        return BankBranchName == null ? "" : BankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        BankBranchName = bankBranchName;
    }

    /**
     * Selection state only; toString does not include it.
     */
    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }

    public double getMoneyOrder() {
        return MoneyOrder;
    }

    public void setMoneyOrder(double moneyOrder) {
        MoneyOrder = moneyOrder;
    }

    public double getWithdrawRate() {
        return WithdrawRate;
    }

    public void setWithdrawRate(double withdrawRate) {
        WithdrawRate = withdrawRate;
    }

    public boolean isNewCard() {
        return isNewCard;
    }

    public void setNewCard(boolean isNewCard) {
        this.isNewCard = isNewCard;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }

    public String getBankArea() {
        return BankArea == null ? "" : BankArea;
    }

    public void setBankArea(String bankArea) {
        BankArea = bankArea;
    }

    public String getBankAddress() {
        return BankAddress == null ? "" : BankAddress;
    }

    public void setBankAddress(String bankAddress) {
        BankAddress = bankAddress;
    }

    public String getUserPrizeId() {
        return UserPrizeId;
    }

    public void setUserPrizeId(String userPrizeId) {
        UserPrizeId = userPrizeId;
    }

    public String getPayPwd() {
        return PayPwd;
    }

    public void setPayPwd(String payPwd) {
        PayPwd = payPwd;
    }

    public String getWithholdContractUrl() {
        return WithholdContractUrl;
    }

    public void setWithholdContractUrl(String withholdContractUrl) {
        WithholdContractUrl = withholdContractUrl;
    }

    public int getHasTradeRecord() {
        return HasTradeRecord;
    }

    public void setHasTradeRecord(int hasTradeRecord) {
        HasTradeRecord = hasTradeRecord;
    }

    public int getHasAuditingWithdraw() {
        return HasAuditingWithdraw;
    }

    public void setHasAuditingWithdraw(int hasAuditingWithdraw) {
        HasAuditingWithdraw = hasAuditingWithdraw;
    }

    public String getHasR360NotSettled() {
        return HasR360NotSettled;
    }

    public void setHasR360NotSettled(String hasR360NotSettled) {
        HasR360NotSettled = hasR360NotSettled;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getIsShowOtherInfo() {
        return IsShowOtherInfo;
    }

    public void setIsShowOtherInfo(int isShowOtherInfo) {
        IsShowOtherInfo = isShowOtherInfo;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getMaxAmountPerTrade() {
        return MaxAmountPerTrade;
    }

    public void setMaxAmountPerTrade(String maxAmountPerTrade) {
        MaxAmountPerTrade = maxAmountPerTrade;
    }

    public String getMaxAmountPerDay() {
        return MaxAmountPerDay;
    }

    public void setMaxAmountPerDay(String maxAmountPerDay) {
        MaxAmountPerDay = maxAmountPerDay;
    }

    public String getAviMoney() {
        return AviMoney;
    }

    public void setAviMoney(String aviMoney) {
        AviMoney = aviMoney;
    }

    public String getHasAuditingChangeBindBank() {
        return HasAuditingChangeBindBank;
    }

    public void setHasAuditingChangeBindBank(String hasAuditingChangeBindBank) {
        HasAuditingChangeBindBank = hasAuditingChangeBindBank;
    }

    /**
     * Null or empty gives false. Otherwise only the exact string "1" gives true, so "0", "2" or "
     * 1" all give false.
     */
    public boolean HasAuditingChangeBindBank() {
        return !TextUtils.isEmpty(HasAuditingChangeBindBank) ? HasAuditingChangeBindBank.equals("1") : false;
    }

    @Override
    public String toString() {
        // Nine card and location fields go into one JSON object. A null value, such as an unset
        // BankAccount or BindMobile, removes its key instead of writing null. The five location
        // getters always supply at least an empty string, so their keys are always present.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BankAccount", getBankAccount());
            jsonObject.put("BankCode", getBankCode());
            jsonObject.put("BankName", getBankName());
            jsonObject.put("BankProvince", getBankProvince());
            jsonObject.put("BankCity", getBankCity());
            jsonObject.put("BankArea", getBankArea());
            jsonObject.put("BankAddress", getBankAddress());
            jsonObject.put("BankBranchName", getBankBranchName());
            jsonObject.put("BindMobile", getBindMobile());
        } catch (JSONException e) {
            // A JSONException is only printed; the fields put before it are still returned as
            // JSON.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 银行卡审核状态
     */
    public enum BankCardStatus {
        AUDIT_WAITING(0),//  审核待处理
        AUDIT_PASSED(1),// 审核通过
        AUDIT_FAILED(2);// 审核拒绝

        /**
         * Public and final, so the numeric code can be read directly; getByValue compares against
         * it.
         */
        public final int Value;

        BankCardStatus(int value) {
            this.Value = value;
        }

        /**
         * Scans values() for a matching code; for example, 2 gives AUDIT_FAILED. Any unknown code,
         * such as 5 or -1, falls back to AUDIT_PASSED rather than null, so callers cannot tell an
         * unknown code from a passed review.
         */
        public static BankCardStatus getByValue(int value) {
            for (BankCardStatus status : BankCardStatus.values()) {
                if (status.Value == value) {
                    return status;
                }
            }
            return AUDIT_PASSED;
        }
    }
}
