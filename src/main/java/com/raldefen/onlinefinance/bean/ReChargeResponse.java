package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: ReChargeResponse
 * @Description: 充值---返回参数
 */
public class ReChargeResponse implements Serializable {
    /**
     * Kept fixed at 1L so instances serialized before a field is added or removed can still be
     * read; changing it makes those stored copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * LLSignType：签名类型 RSA---借款 MD5---充值
     * EnumCollection.APPLYSIGNTYPE：BorrowSignType.MD5 BorrowSignType.RSA
     */
    private String SignType;
    /**
     * Held apart from SignType; setting one never changes the other, so each must be set on its
     * own.
     */
    private String LLSignType;
    private String Sign;
    /**
     * @Field:
     * @Description: 是否校验成功
     */
    private boolean ISuccess;

    private String HandFeeDesc;//手续费描述
    /**---------------请求连连支付的参数-----------------Start--------
     * @Field:
     * @Description: 错误值
     */
    private String ErrorId;
    //————————————————————————————————————URL处态时通知————————————————
    /**------------------------必须 start----------------------------*/
    /**
     * @Field:
     * @Description: 商户编号
     */
    private String OidPartner;
    /**
     * @Field:
     * @Description: 商家业务号
     */
    private String BusiPartner;
    /**
     * @Field:
     * @Description: 商户唯一订单号
     * 充值单号
     * 格式为 租户代码+U/R/V+充值/提现/支付订单号
     */
    private String NoOrder;
    /**
     * @Field:
     * @Description: 订单时间
     * 格式为 yyyyMMdd
     */
    private String OrderDate;
    /**
     * @Field:
     * @Description: 交易金额
     * 充值金额
     */
    private String MoneyOrder;
    /**
     * 有效时间
     */
    private String ValidOrder;

    /**
     * 交易描述
     */
    private String NameGoods;

    /**
     * @Field:
     * @Description: 签名
     * 交易数据的签名，详
     * 见安全规范的签名
     */
    private String LLSign;//

    /**
     * @Field:
     * @Description: 后台通知URL
     * 连连支付回调通知接口地址
     */
    private String NotifyUrl;//

    /**---------------------------end !重要------------------------*/
//-------------------------------选填------------------------------
    /**
     * @Field:
     * @Description: 借款人用户编号 填写商户自己编号
     * 但不能为空，连连系统方保存这个字段，提供给某些业务查使用，一般用UserId来对应商户自己的用户唯一标识，方便后期的使用。
     */
    private String UserId;

    /**
     * @Field:
     * @Description: 借款人身份证
     * 只能输入15位或18位
     */
    private String IdNo;

    /**
     * @Field:
     * @Description: 借款人银行帐号开户名称.
     * 这是借款人银行卡的开户名称，连连现已验证是否与IdNo匹配。
     */
    private String AcctName;

    /**
     * @Field:
     * @Description: 风险控制参数
     * 风险控制参数(JSONObject数据进行base64编码)(其中PID_id必填)
     *      *             String jsonRisk="{\"PID\":\"001\",\"Addr\":\"厦门思明\",\"IP\":\"192.168.0.1\",\"MAC\":\"沪tpn344\",\"IMSI\":\"agede2fd\",\"CELL\":\"123456\",\"GPS\":\"30.11\",\"IMEI\":\"qwdj\",\"SSID\":\"dasb\"}";
     */
    private String RiskItem;

    /** ---------------请求连连支付的参数--------------End-------- */

    /**---------------------添加充值参数需要返回 Start-----------
     * @Field:
     * @Description:
     * 1.这是唯一不同的参数，
     * 2.付款类型 2 表示：宝付，1；连连支付 由于公共组件中就以这个为判断使用哪个支付
     */
    private int PayWay;
    /**
     * @Field:
     * @Description: 平台充值订单号（必填）----平台自己给的充值编号，目前和参数NoOrder一样
     */
    private String OrderNo;

    /**---------------------添加充值参数需要返回 Stop-----------*/

    /**---------------------联动充值参数需要返回 Start-----------
     * 以下字段为联动充值公用
     * @Field:
     * @Description: 查看用户绑定的银行卡号 str
     */
    private String CardNo;
    /**
     * @Field:
     * @Description: 充值的用户参数
     * 已绑定的银行卡列表（bank_code、bank_name、card_no、card_type）
     */
    private List<ReChargeAgreement> AgreementList;

    /**---------------------联动充值参数需要返回 Stop-----------*/


    /**
     * @Field:
     * @Description: 说明
     */
    private String Remark;

    public String getLLSignType() {
        return LLSignType;
    }

    public void setLLSignType(String LLSignType) {
        this.LLSignType = LLSignType;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        this.CardNo = cardNo;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        this.OrderDate = orderDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    /**
     * Returns the stored list itself, or null if none was set. Changes made to the returned list
     * change this object.
     */
    public List<ReChargeAgreement> getAgreementList() {
        return AgreementList;
    }

    public void setAgreementList(List<ReChargeAgreement> agreementList) {
        this.AgreementList = agreementList;
    }

    public String getSignType() {
        return SignType;
    }

    public String getSign() {
        return Sign;
    }

    public String getErrorId() {
        return ErrorId;
    }

    /**
     * @return the oidPartner
     */
    public String getOidPartner() {
        return OidPartner;
    }

    /**
     * @return the busiPartner
     */
    public String getBusiPartner() {
        return BusiPartner;
    }

    /**
     * @return the noOrder
     */
    public String getNoOrder() {
        return NoOrder;
    }

    /**
     * @return the moneyOrder
     */
    public String getMoneyOrder() {
        return MoneyOrder;
    }

    /**
     * @return the nameGoods
     */
    public String getNameGoods() {
        return NameGoods;
    }

    /**
     * @return the notifyUrl
     */
    public String getNotifyUrl() {
        return NotifyUrl;
    }

    /**
     * @return the LLSign
     */
    public String getLLSign() {
        return LLSign;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return UserId;
    }

    /**
     * @return the idNo
     */
    public String getIdNo() {
        return IdNo;
    }

    /**
     * @return the acctName
     */
    public String getAcctName() {
        return AcctName;
    }

    /**
     * @return the riskItem
     */
    public String getRiskItem() {
        return RiskItem;
    }

    /**
     * @return the validOrder
     */
    public String getValidOrder() {
        return ValidOrder;
    }

    public void setSignType(String signType) {
        SignType = signType;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public boolean isISuccess() {
        return ISuccess;
    }

    public void setISuccess(boolean iSuccess) {
        ISuccess = iSuccess;
    }

    public void setErrorId(String errorId) {
        ErrorId = errorId;
    }

    public void setOidPartner(String oidPartner) {
        OidPartner = oidPartner;
    }

    public void setBusiPartner(String busiPartner) {
        BusiPartner = busiPartner;
    }

    public void setNoOrder(String noOrder) {
        NoOrder = noOrder;
    }

    public void setMoneyOrder(String moneyOrder) {
        MoneyOrder = moneyOrder;
    }

    public void setNameGoods(String nameGoods) {
        NameGoods = nameGoods;
    }

    public void setNotifyUrl(String notifyUrl) {
        NotifyUrl = notifyUrl;
    }

    public void setLLSign(String lLSign) {
        LLSign = lLSign;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setIdNo(String idNo) {
        IdNo = idNo;
    }

    public void setAcctName(String acctName) {
        AcctName = acctName;
    }

    public void setRiskItem(String riskItem) {
        RiskItem = riskItem;
    }

    public void setValidOrder(String validOrder) {
        ValidOrder = validOrder;
    }

    /**
     * Spelled InputChareset here but InputCharset in RechargeParam, so code copying the value
     * between the two classes has to name each one explicitly.
     */
    private String InputChareset;// 编码方式 1 代表 UTF-8
    // ; 2 代表 GBK; 默认为 1 注：商户创建的网页采用的编码的一致，否则会造成签名错误

    public String getInputChareset() {
        return InputChareset;
    }

    public void setInputChareset(String inputChareset) {
        InputChareset = inputChareset;
    }

    /**
     * Returns "" instead of null so the text can be shown or joined without a null check; an unset
     * value and an empty one read the same.
     */
    public String getHandFeeDesc() {
        return HandFeeDesc == null ? "" : HandFeeDesc;
    }

    public void setHandFeeDesc(String handFeeDesc) {
        HandFeeDesc = handFeeDesc;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    /**
     * 连连充值
     */
    public boolean rechargeWithLianLian() {
        // True for every PayWay other than 2, including the default 0 when PayWay was never set.
        // It is always the exact opposite of rechargeWithBaofu(), so exactly one of the two is
        // true.
        return PayWay != 2;
    }

    /**
     * 宝富充值
     */
    public boolean rechargeWithBaofu() {
        // Only the value 2 selects this path; any other number, known or not, goes to
        // rechargeWithLianLian().
        return PayWay == 2;
    }

    /**
     * PayWay has no getter, so it can only be read through the two recharge predicates above.
     */
    public void setPayWay(int payWay) {
        PayWay = payWay;
    }


}
