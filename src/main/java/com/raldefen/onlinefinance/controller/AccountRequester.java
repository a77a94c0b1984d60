/*
 * Sends account requests and turns each reply into the object its listener receives. Each public
 * method posts a body to a URL resource under a fixed request id through BaseController's post and
 * params helpers, and analysisBelvoRiaData picks a parser by that id. The constructor registers a
 * HandlerMediator under this instance's name with the application so the given Handler can receive
 * results. Several methods share one id and therefore parse alike.
 */
package com.raldefen.onlinefinance.controller;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ApplyStudentCertification;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.bean.BankCardPaymentAmount;
import com.raldefen.onlinefinance.bean.BankType;
import com.raldefen.onlinefinance.bean.BorrowRepaymentInfo;
import com.raldefen.onlinefinance.bean.CreditInfo;
import com.raldefen.onlinefinance.bean.MyInvestmentList;
import com.raldefen.onlinefinance.bean.MyLoanList;
import com.raldefen.onlinefinance.bean.ReChargeResponse;
import com.raldefen.onlinefinance.bean.RedPacket;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.SafetyResponse;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 账户：找回密码、银行卡、充值提现、安全信息、学生认证等。结果以Handler消息交回：what为请求码，
 * 成功时obj为ResultInfo（验证码类请求为服务器返回的结果字符串），失败时what为100、obj为带提示文字的ResultInfo
 */
public class AccountRequester extends BaseController {

    /**
     * Request ids: each is both the switch key in analysisBelvoRiaData and the what of its result,
     * so values must stay distinct or two requests would parse the same way.
     */
    public static final int MY_INVESTMENT_LIST = 504;
    public static final int BANK_TYPE = 523;
    public static final int BORROW_LIST = 525;
    public static final int SEND_RESET_CODE = 537;
    public static final int CHECK_RESET_CODE = 538;
    public static final int RESET_PASSWORD = 539;
    public static final int BANK_CARD = 550;
    public static final int INIT_RECHARGE = 551;
    public static final int WITHDRAW = 552;
    public static final int UPDATE_BANK_CARD = 554;
    public static final int SAFETY_INFO = 555;
    public static final int RED_PACKETS = 560;
    public static final int REPAYMENT_INFO = 569;
    public static final int CANCEL_BANK_CARD_CHANGE = 572;
    public static final int RESUBMIT_BANK_CARD_CHANGE = 573;
    public static final int CHANGE_BANK_CARD = 600;
    public static final int CREDIT_INFO = 703;
    public static final int STUDENT_CERTIFICATION = 711;
    public static final int MODIFY_LOAN = 725;
    public static final int MARK_READ = 446;
    public static final int RECHARGE = 1;
    public static final int SUBMIT_INVITE_CODE = 724;
    public static final int PAY_CHANNEL = 5501;
    public static final int BANK_LIST = 524;

    /**
     * Registered with the application in the constructor; the list requests set its arg1 before
     * posting.
     */
    private final HandlerMediator handlerMediator;

    public AccountRequester(Context context, Handler handler) {
        // The nanoTime suffix gives each requester its own mediator name, so requesters on
        // different screens register separately.
        super(AccountRequester.class.getSimpleName() + System.nanoTime());
        handlerMediator = new HandlerMediator(mediatorName, handler);
        OnLineApplication.getContext().registIMeditor(handlerMediator);
    }

    /**
     * Returns raw text for the two reset-code ids and RECHARGE, the reply itself parsed as a
     * ResultInfo for the invite code, and otherwise a ResultInfo with an empty message holding the
     * parsed bean, or the text for ids without a case.
     */
    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case SEND_RESET_CODE:
            case CHECK_RESET_CODE:
            case RECHARGE:
                return data;
            case BANK_CARD:
            case UPDATE_BANK_CARD:
            case CHANGE_BANK_CARD:
                bean = JSON.parseObject(data, BankCard.class);
                break;
            case BANK_TYPE:
                bean = JSON.parseObject(data, BankType.class);
                break;
            // Unlike BANK_TYPE, this reply is a JSON array, giving a List of BankType.
            case BANK_LIST:
                bean = JSON.parseArray(data, BankType.class);
                break;
            // The recharge order and a withdrawal share one reply shape, ReChargeResponse.
            case INIT_RECHARGE:
            case WITHDRAW:
                bean = JSON.parseObject(data, ReChargeResponse.class);
                break;
            case RED_PACKETS:
                bean = JSON.parseArray(data, RedPacket.class);
                break;
            case SAFETY_INFO:
                bean = JSON.parseObject(data, SafetyResponse.class);
                break;
            case CREDIT_INFO:
                bean = JSON.parseObject(data, CreditInfo.class);
                break;
            case STUDENT_CERTIFICATION:
                bean = JSON.parseObject(data, ApplyStudentCertification.class);
                break;
            case PAY_CHANNEL:
                bean = JSON.parseObject(data, BankCardPaymentAmount.class);
                break;
            case REPAYMENT_INFO:
                bean = JSON.parseObject(data, BorrowRepaymentInfo.class);
                break;
            case SUBMIT_INVITE_CODE:
                return JSON.parseObject(data, ResultInfo.class);
            // The data is parsed twice: into the list bean, and as a generic object to copy
            // TotalCount. For {"TotalCount":25, ...} the result's total count is 25; when
            // TotalCount is missing, getIntValue gives 0.
            case MY_INVESTMENT_LIST:
                ResultInfo investments = new ResultInfo("", JSON.parseObject(data, MyInvestmentList.class));
                investments.setTotalCount(JSON.parseObject(data).getIntValue("TotalCount"));
                return investments;
            case BORROW_LIST:
                ResultInfo list = new ResultInfo("", JSON.parseObject(data, MyLoanList.class));
                list.setTotalCount(JSON.parseObject(data).getIntValue("TotalCount"));
                return list;
            // Ids with no case, such as RESET_PASSWORD, MARK_READ, MODIFY_LOAN and the card change
            // cancel and resubmit, land here with their text unparsed.
            default:
                bean = data;
                break;
        }
        return new ResultInfo("", bean);
    }

    // ---------- 找回登录密码 ----------

    public void sendResetCode(String mobileNo) {
        // The reply arrives as a raw string, not wrapped in a ResultInfo.
        post(SEND_RESET_CODE, R.string.url_forget_pwdCode, params("mobileNo", mobileNo));
    }

    /**
     * Alias of sendResetCode: same id, URL and body.
     */
    public void sendAuthenticationCode(String mobileNo) {
        sendResetCode(mobileNo);
    }

    public void checkResetCode(String mobileNo, String smsCode) {
        post(CHECK_RESET_CODE, R.string.url_forget_pwdCode_correct, params("mobileNo", mobileNo, "smsCode", smsCode));
    }

    /**
     * Alias of checkResetCode.
     */
    public void validateAuthenticationCode(String mobileNo, String smsCode) {
        checkResetCode(mobileNo, smsCode);
    }

    public void resetPassword(String mobileNo, String password, String smsCode) {
        post(RESET_PASSWORD, R.string.url_login_pwd_sms_reset, params("mobileNo", mobileNo, "password", password, "smsCode", smsCode));
    }

    // ---------- 银行卡 ----------

    public void requestBankCard() {
        // Posts an empty body; queryBankCard() with no argument delegates here.
        post(BANK_CARD, R.string.url_get_user_bank_card, new JSONObject());
    }

    public void queryBankCard() {
        requestBankCard();
    }

    /**
     * Same id and URL as requestBankCard but sends bankAccount, so both replies parse as BankCard.
     */
    public void queryBankCard(String bankAccount) {
        post(BANK_CARD, R.string.url_get_user_bank_card, params("bankAccount", bankAccount));
    }

    public void getBankInfo() {
        post(BANK_TYPE, R.string.url_account_bank_type, new JSONObject());
    }

    /**
     * Same URL as getBankInfo, but with an account number instead of an empty body.
     */
    public void queryBankType(String bankAccount) {
        post(BANK_TYPE, R.string.url_account_bank_type, params("bankAccount", bankAccount));
    }

    public void getBankList() {
        post(BANK_LIST, R.string.url_get_support_bank_type_list, new JSONObject());
    }

    public void updateBankCard(BankCard bankCard) {
        post(UPDATE_BANK_CARD, R.string.url_account_update_bank_card, bankCard);
    }

    /**
     * Converts the card to a JSONObject and adds isRebind, overwriting any card field of that
     * name. It uses CHANGE_BANK_CARD, not UPDATE_BANK_CARD, so the result arrives under the change
     * id even though the URL is the update one.
     */
    public void updateBankCard(BankCard bankCard, boolean isRebind) {
        JSONObject body = (JSONObject) JSON.toJSON(bankCard);
        body.put("isRebind", isRebind);
        post(CHANGE_BANK_CARD, R.string.url_account_update_bank_card, body);
    }

    /**
     * Adds the reason to the card's fields; rebindBankCard posts to the same URL with only the
     * account.
     */
    public void changeBankCard(BankCard bankCard, String reason) {
        JSONObject body = (JSONObject) JSON.toJSON(bankCard);
        body.put("reason", reason);
        post(CHANGE_BANK_CARD, R.string.url_rebind_bank_card_submit, body);
    }

    public void rebindBankCard(String bankAccount) {
        post(CHANGE_BANK_CARD, R.string.url_rebind_bank_card_submit, params("bankAccount", bankAccount));
    }

    public void cancelBankCardChange(String applyId) {
        post(CANCEL_BANK_CARD_CHANGE, R.string.url_account_cancel_bank_card_change, params("applyId", applyId));
    }

    public void resubmitBankCardChange(String applyId) {
        post(RESUBMIT_BANK_CARD_CHANGE, R.string.url_account_resubmit_bank_card_change, params("applyId", applyId));
    }

    // ---------- 充值、提现 ----------

    /** The card to top up from, handed back as the screen's selected card (550). */
    public void initRecharge() {
        // Because the id is BANK_CARD, a listener cannot tell this reply from requestBankCard's by
        // what alone.
        post(BANK_CARD, R.string.url_account_init_recharge, new JSONObject());
    }

    /** The recharge order (551); the screen's message 1 is the LianLian plugin's result. */
    public void recharge(BankCard bankCard) {
        post(INIT_RECHARGE, R.string.url_account_recharge, bankCard);
    }

    public void recommendPayChannel(String userBankId, String channelId) {
        post(PAY_CHANNEL, R.string.url_account_recommend_pay_channel, params("userBankId", userBankId, "channelId", channelId));
    }

    /**
     * The amount goes as a string beside the card's fields; the reply shares ReChargeResponse with
     * the recharge order.
     */
    public void withdraw(String amount, BankCard bankCard) {
        JSONObject body = (JSONObject) JSON.toJSON(bankCard);
        body.put("amount", amount);
        post(WITHDRAW, R.string.url_withdraw_submit, body);
    }

    public void queryRedPackets() {
        post(RED_PACKETS, R.string.url_get_user_prize_list, new JSONObject());
    }

    // ---------- 其他 ----------

    public void loadSafetyInfo() {
        post(SAFETY_INFO, R.string.url_post_account_safety, new JSONObject());
    }

    public void applyStudentCertification(String school, String major, String enrollmentDate, String studentNo) {
        post(STUDENT_CERTIFICATION, R.string.url_account_student_certification,
                params("school", school, "major", major, "enrollmentDate", enrollmentDate, "studentNo", studentNo));
    }

    public void loadCreditInfo(String userId, String type) {
        post(CREDIT_INFO, R.string.url_account_credit_info, params("userId", userId, "type", type));
    }

    /**
     * Rates and type go as numbers; with no parser case, the reply is raw text in a ResultInfo.
     */
    public void modifyLoan(String projectId, int borrowerRate, int guaranteeRate, int type) {
        post(MODIFY_LOAN, R.string.url_account_modify_loan, params("projectId", projectId, "borrowerRate", borrowerRate, "guaranteeRate", guaranteeRate, "type", type));
    }

    /**
     * Unlike most ids, the reply is parsed straight into a ResultInfo rather than wrapped in one.
     */
    public void submitInviteCode(String invitationCode) {
        post(SUBMIT_INVITE_CODE, R.string.url_account_submit_invite_code, params("invitationCode", invitationCode));
    }

    public void getMyInvestmentList(int loadType, int pageNumber, int pageSize, int type) {
        // The mediator holds a single arg1, so a later list request may replace this load type
        // before an earlier reply is handled.
        handlerMediator.arg1 = loadType;
        post(MY_INVESTMENT_LIST, R.string.url_account_invest_list,
                params("pageNumber", pageNumber, "pageSize", pageSize, "type", type));
    }

    public void getBorrowList(int loadType, int pageNumber, int type) {
        handlerMediator.arg1 = loadType;
        // Page size is fixed at 10: page 3 sends pageNumber 3 and pageSize 10.
        post(BORROW_LIST, R.string.url_account_borrow_list, params("pageNumber", pageNumber, "pageSize", 10, "type", type));
    }

    public void getRepaymentInfo(String projectId) {
        post(REPAYMENT_INFO, R.string.url_account_repayment_info, params("projectId", projectId));
    }

    public void markRead(String userId, String projectId, String type) {
        // With no parser case, the reply is raw text in a ResultInfo.
        post(MARK_READ, R.string.url_remove_red_point, params("userId", userId, "projectId", projectId, "type", type));
    }
}
