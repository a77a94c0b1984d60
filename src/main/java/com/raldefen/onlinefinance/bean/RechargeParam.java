package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: RechargeParam
 * @Description: 充值--请求参数
 */

@SuppressWarnings("serial")
public class RechargeParam implements Serializable {
    /**
     * @Field:
     * @Description:风险控制参数
     */
    private String RiskItem;
    /**
     * @Field:
     * @Description:充值请求的时间 20130609
     */
    private String OrderDate;
    /**
     * @Field:
     * @Description:充值单号有效时间 20130609
     */
    private String ValidOrder;
    /**
     * @Field:
     * @Description: 签名类型   BorrowSignType.MD5  宝富
     */
    private String SignType;

    /**
     * @Field:
     * @Description: 签名
     */
    private String LLSign;

    /**
     * Separate from LLSign; setting one leaves the other unchanged.
     */
    private String Sign;


    /**
     * @Field:
     * @Description: 商家业务号
     */
    private String BusiPartner;

    /**
     * @Field:
     * @Description: 用户ID
     */
    private String UserId;


    /**
     * @Field:
     * @Description: 宝富充值接口不调用
     和NoOrder 一样是平台自己的充值编号
     */
    private String OrderNo;
    /**
     * @Field:
     * @Description: 充值金额
     *
     */
    private String MoneyOrder;

    /**
     * @Field:
     * @Description:充值单号
     */
    private String NoOrder;
    /**
     * @Field:
     * @Description: 查看用户绑定的银行卡号 str
     */
    private String CardNo;
    /**
     * Spelled InputCharset here but InputChareset in ReChargeResponse; a copy between the two must
     * map the name by hand.
     */
    private String InputCharset;
    /**
     * @Field:
     * @Description: 银行ID
     */
    private String UserBankId;
    /**
     * @Field:
     * @Description:宝富充值的通知接口
     */
    private String NotifyUrl;
    /**
     * @Field:
     * @Description: 身份验证
     */
    private String IdNo;
    /**
     * @Field:
     * @Description: 用户名称
     */
    private String AcctName;
    /**
     * @Field:
     * @Description: 不用传
     */
    private String LLSignType;
    /**
     * @Field:
     * @Description: 商家编号
     */
    private String OidPartner;
    /**
     * @Field:
     * @Description: 交易描述
     */
    private String NameGoods;

    //-------------------根据LLPayActivity 中取出的参数
    private int PayWay;

    /**
     * Elements are the inner class RechargeParam.AgreementList, not the ReChargeAgreement type
     * used by ReChargeResponse, so lists cannot be handed from one class to the other without
     * converting each element.
     */
    private List<AgreementList> AgreementList;

    /**
     * @return the riskItem
     */
    public String getRiskItem() {
        return RiskItem;
    }

    /**
     * @param riskItem the riskItem to set
     */
    public void setRiskItem(String riskItem) {
        RiskItem = riskItem;
    }

    /**
     * @return the orderDate
     */
    public String getOrderDate() {
        return OrderDate;
    }

    /**
     * @param orderDate the orderDate to set
     */
    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    /**
     * @return the validOrder
     */
    public String getValidOrder() {
        return ValidOrder;
    }

    /**
     * @param validOrder the validOrder to set
     */
    public void setValidOrder(String validOrder) {
        ValidOrder = validOrder;
    }

    /**
     * @return the signType
     */
    public String getSignType() {
        return SignType;
    }

    /**
     * @param signType the signType to set
     */
    public void setSignType(String signType) {
        SignType = signType;
    }

    /**
     * @return the LLSign
     */
    public String getLLSign() {
        return LLSign;
    }

    /**
     * @param lLSign the LLSign to set
     */
    public void setLLSign(String lLSign) {
        LLSign = lLSign;
    }

    /**
     * @return the oidPartner
     */
    public String getOidPartner() {
        return OidPartner;
    }

    /**
     * @param oidPartner the oidPartner to set
     */
    public void setOidPartner(String oidPartner) {
        OidPartner = oidPartner;
    }

    /**
     * @return the payWay
     */
    public int getPayWay() {
        // PayWay is 0 until set. ReChargeResponse treats every value other than 2, including 0, as
        // the rechargeWithLianLian() path.
        return PayWay;
    }

    /**
     * @param payWay the payWay to set
     */
    public void setPayWay(int payWay) {
        PayWay = payWay;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return UserId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * @return the moneyOrder
     */
    public String getMoneyOrder() {
        return MoneyOrder;
    }

    /**
     * @param moneyOrder the moneyOrder to set
     */
    public void setMoneyOrder(String moneyOrder) {
        MoneyOrder = moneyOrder;
    }

    /**
     * @return the inputCharset
     */
    public String getInputCharset() {
        return InputCharset;
    }

    /**
     * @param inputCharset the inputCharset to set
     */
    public void setInputCharset(String inputCharset) {
        InputCharset = inputCharset;
    }

    /**
     * @return the cardNo
     */
    public String getCardNo() {
        return CardNo;
    }

    /**
     * @param cardNo the cardNo to set
     */
    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    /**
     * @return the userBankId
     */
    public String getUserBankId() {
        return UserBankId;
    }

    /**
     * @param userBankId the userBankId to set
     */
    public void setUserBankId(String userBankId) {
        UserBankId = userBankId;
    }

    /**
     * @return the notifyUrl
     */
    public String getNotifyUrl() {
        return NotifyUrl;
    }

    /**
     * @param notifyUrl the notifyUrl to set
     */
    public void setNotifyUrl(String notifyUrl) {
        NotifyUrl = notifyUrl;
    }

    /**
     * @return the acctName
     */
    public String getAcctName() {
        return AcctName;
    }

    /**
     * @param acctName the acctName to set
     */
    public void setAcctName(String acctName) {
        AcctName = acctName;
    }

    /**
     * @return the LLSignType
     */
    public String getLLSignType() {
        return LLSignType;
    }

    /**
     * @param lLSignType the LLSignType to set
     */
    public void setLLSignType(String lLSignType) {
        LLSignType = lLSignType;
    }

    /**
     * @return the busiPartner
     */
    public String getBusiPartner() {
        return BusiPartner;
    }

    /**
     * @param busiPartner the busiPartner to set
     */
    public void setBusiPartner(String busiPartner) {
        BusiPartner = busiPartner;
    }

    /**
     * @return the idNo
     */
    public String getIdNo() {
        return IdNo;
    }

    /**
     * @param idNo the idNo to set
     */
    public void setIdNo(String idNo) {
        IdNo = idNo;
    }

    /**
     * @return the sign
     */
    public String getSign() {
        return Sign;
    }

    /**
     * @param sign the sign to set
     */
    public void setSign(String sign) {
        Sign = sign;
    }

    /**
     * @return the nameGoods
     */
    public String getNameGoods() {
        return NameGoods;
    }

    /**
     * @param nameGoods the nameGoods to set
     */
    public void setNameGoods(String nameGoods) {
        NameGoods = nameGoods;
    }

    /**
     * @return the noOrder
     */
    public String getNoOrder() {
        return NoOrder;
    }

    /**
     * @param noOrder the noOrder to set
     */
    public void setNoOrder(String noOrder) {
        NoOrder = noOrder;
    }

    /**
     * The field comment says this matches NoOrder, but nothing keeps the two in step: each setter
     * writes only its own field.
     */
    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<AgreementList> getAgreementList() {
        return AgreementList;
    }

    public void setAgreementList(List<AgreementList> agreementList) {
        AgreementList = agreementList;
    }

    /**
     * 已经绑定的充值卡
     */
    public class AgreementList implements Serializable {
        /**
         * This is a non-static inner class: each instance holds a reference to an enclosing
         * RechargeParam, so it can only be created as outer.new AgreementList(), and serializing
         * one also serializes that RechargeParam. Neither class declares serialVersionUID, so the
         * ID is computed from the class shape, and adding or renaming a field makes previously
         * serialized copies unreadable.
         */
        private String no_agree;
        private String card_no;
        private String bank_code;
        private String bank_name;
        private String card_type;
        private String bind_mobile;

        public String getNo_agree() {
            return no_agree;
        }

        public void setNo_agree(String no_agree) {
            this.no_agree = no_agree;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getBank_code() {
            return bank_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getBind_mobile() {
            return bind_mobile;
        }

        public void setBind_mobile(String bind_mobile) {
            this.bind_mobile = bind_mobile;
        }
    }
}
