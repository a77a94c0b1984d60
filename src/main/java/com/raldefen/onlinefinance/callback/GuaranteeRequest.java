/*
 * Builds and sends account, verification-code, guarantee and payment-password calls, and turns
 * their replies into result objects. Each public method creates an ApiRequest from the mediator
 * name given to the constructor, one of the integer request ids declared here and a URL string
 * resource. It then pins that call's own interface version, adds form parameters and hands the
 * request to sendRequest. When a reply arrives, analysisBelvoRiaData gets the same request id and
 * uses it to choose how to decode the content. Two calls that shared an id could not be told apart
 * in the reply.
 */
package com.raldefen.onlinefinance.callback;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.GurateeRepaymentInfo;
import com.raldefen.onlinefinance.bean.MyGuaranteeNew;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.RedPacket;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.http.base.BaseRequester;
import com.raldefen.onlinefinance.util.StringUtil;
import com.belvoria.frame.model.response.PageInfo;

import java.net.URLEncoder;

public class GuaranteeRequest extends BaseRequester {

    /**
     * 我的担保列表
     */
    public static final int MY_GUARANTEE_LIST_ID = 502;
    /**
     * 借款方信息
     */
    public static final int BORROWER_INFO_ID = 580;
    /**
     * These ids and the other constants here without a parser case come back from
     * analysisBelvoRiaData as the raw content string.
     */
    public static final int REQUEST_ID_511 = 511;
    public static final int REQUEST_ID_515 = 515;
    /**
     * 注册获取验证码
     */
    public static final int REGISTER_PHONE_CODE_ID = 535;
    /**
     * 忘记登录密码获取验证码
     */
    public static final int FORGET_PWD_CODE_ID = 537;
    /**
     * 忘记登录密码检验验证码
     */
    public static final int FORGET_PWD_CODE_CHECK_ID = 538;
    public static final int REQUEST_ID_542 = 542;
    public static final int REQUEST_ID_544 = 544;
    /**
     * 忘记支付密码检验验证码
     */
    public static final int RESET_PAY_CHECK_CODE_ID = 546;
    public static final int REGISTER_CHECK_CODE_ID = 547;
    public static final int USER_BANK_ID = 550;
    public static final int ACCOUNT_SAFETY_ID = 555;
    public static final int REQUEST_ID_556 = 556;
    /**
     * 奖金红包列表
     */
    public static final int USER_PRIZE_LIST_ID = 557;
    public static final int GUARANTOR_ADVANCE_INFO_ID = 570;
    /**
     * 设置我的项目小红点
     */
    public static final int REMOVE_RED_POINT_ID = 571;
    /**
     * 删除上传成功的某张图片
     */
    public static final int DELETE_UPLOADED_FILE_ID = 719;
    /**
     * 我的邀请码
     */
    public static final int REPACKAGE_ID = 724;
    /**
     * 获取自己设置的安全密保问题
     */
    public static final int SECURITY_QUESTIONS_ID = 730;
    /**
     * 检查自定义问题答案
     */
    public static final int CHECK_SECURITY_QUESTIONS_ID = 731;
    /**
     * 重置支付密码-检查身份证
     */
    public static final int RESET_PAY_PWD_CHECK_ID_CARD_ID = 732;
    /**
     * 重置支付密码
     */
    public static final int RESET_PAY_PWD_ID = 744;

    /**
     * 获取支付通道类型
     */
    public static final int PAY_CHANNEL_TYPE_ID = 900;
    /**
     * 获取ocr的状态
     */
    public static final int OCR_OPEN_STATE_ID = 990;

    /**
     * Id for the monthly fund summary call; its reply has no parser case, so it is returned as the
     * raw string.
     */
    public static final int MONTH_FUND_SUMMARY_ID = 1100;

    private static final String RESEND_FLAG = "IsReSend";

    public GuaranteeRequest(String mediatorName) {
        super(mediatorName);
    }

    @Override
    public Object analysisBelvoRiaData(String content, int requestId,
                                     PageInfo pageInfo, boolean isMapNotEmpty) throws Exception {
        // Every reply is wrapped in a fresh ResultInfo, and only three ids are parsed with
        // fastjson. A reply to 535, for example, reaches the caller as the unparsed content
        // string.
        ResultInfo result = new ResultInfo();
        switch (requestId) {
            case MY_GUARANTEE_LIST_ID:
                result.setData(JSON.parseObject(content, MyGuaranteeNew.class));
                break;
            case USER_PRIZE_LIST_ID:
                // The prize list reply is a JSON array, so parseArray yields a List of RedPacket
                // rather than one object.
                result.setData(JSON.parseArray(content, RedPacket.class));
                break;
            case GUARANTOR_ADVANCE_INFO_ID:
                result.setData(JSON.parseObject(content, GurateeRepaymentInfo.class));
                break;
            default:
                result.setData(content);
                break;
        }

        return result;
    }

    /**
     * 注册校验验证码
     */
    public void sendRegisterCheckCode(String phone, String checkCode) {
        // Sends the phone and SMS code under 547, apart from the 535 send step, so a mediator can
        // tell which step a reply belongs to.
        ApiRequest request = new ApiRequest(mediatorName, REGISTER_CHECK_CODE_ID,
                R.string.url_register_check_code);
        request.setInterfaceVersion("3.5");
        request.addParams("Phone", phone);
        request.addParams("MsgCode", checkCode);
        sendRequest(request);
    }

    /**
     * 注册发送验证码
     */
    public void sendRegisterPhoneCode(String phone) {
        // Only the phone is sent here; the code itself is checked by a separate call with its own
        // id.
        ApiRequest request = new ApiRequest(mediatorName, REGISTER_PHONE_CODE_ID,
                R.string.url_register_phoneCode);
        request.setInterfaceVersion("1.0");
        request.addParams("Phone", phone);
        sendRequest(request);
    }

    /**
     * 忘记登录密码发送验证码
     */
    public void sendForgetPwdCode(String phone) {
        // Sending uses 537 and checking uses 538 (verifyForgetPwdCode), so the two replies stay
        // distinct.
        ApiRequest request = new ApiRequest(mediatorName, FORGET_PWD_CODE_ID,
                R.string.url_forget_pwdCode);
        request.setInterfaceVersion("1.0");
        request.addParams("Phone", phone);
        sendRequest(request);
    }

    /**
     * 忘记登录密码校验验证码
     */
    public void verifyForgetPwdCode(String phone, String checkCode) {
        ApiRequest request = new ApiRequest(mediatorName, FORGET_PWD_CODE_CHECK_ID,
                R.string.url_forget_pwdCode_correct);
        request.setInterfaceVersion("3.5");
        request.addParams("Phone", phone);
        request.addParams("MsgCode", checkCode);
        sendRequest(request);
    }

    /**
     * 重置支付密码
     */
    public void resetPayPwd(String pwd, String phone, String msgCode) {
        try {
            // URLEncoder.encode declares UnsupportedEncodingException, hence the try. If anything
            // in the block throws, the stack trace is printed and no request is sent, so the
            // caller never gets a reply.
            String pwdVal = URLEncoder.encode(pwd, "utf-8");
            ApiRequest request = new ApiRequest(mediatorName, RESET_PAY_PWD_ID,
                    R.string.url_reset_pay_pwd);
            request.setInterfaceVersion("4.1.4");
            // The encoded value goes into NewPayPwd, not the raw password; for example '&' becomes
            // %26, '+' becomes %2B and a space becomes '+'.
            request.addParams("NewPayPwd", pwdVal);
            request.addParams("Phone", phone);
            request.addParams("MsgCode", msgCode);
            sendRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the OCR type with a terminal type fixed at 1 under id 990; the reply is returned as a
     * raw string.
     */
    public void getOcrOpenState(int ocrType, int platformType) {
        ApiRequest request = new ApiRequest(mediatorName, OCR_OPEN_STATE_ID,
                R.string.url_ocr_open_state);
        request.setInterfaceVersion("4.1.8");
        request.addParams("OcrType", ocrType);
        request.addParams("TerminalType", 1);//固定传1
        sendRequest(request);
    }

    /**
     * 我的担保列表
     */
    public void getMyGuaranteeList(int type, String status, int pageIndex, int pageSize, String customerManagerId) {
        ApiRequest request = new ApiRequest(mediatorName, MY_GUARANTEE_LIST_ID,
                R.string.url_get_my_guarantee_list);
        request.setInterfaceVersion("2.9.2");
        // Status is passed through as given, while UserId is read from the current user when the
        // request is built.
        request.addParams("status", status);
        request.addParams("UserId", OnLineApplication.getCurrentUser().getUserId());
        // Paging values are sent as strings here, whereas getUserPrizeList sends them as ints.
        request.addParams("PageIndex", String.valueOf(pageIndex));
        request.addParams("PageSize", String.valueOf(pageSize));
        // The type argument is not sent as a parameter; it is attached to the request only as pipe
        // data.
        request.setPipeData(type);
        // EmployeeUserId is added only for a non-empty manager id, so null or "" leaves the
        // parameter out entirely.
        if (!StringUtil.isEmpty(customerManagerId)) {
            request.addParams("EmployeeUserId", customerManagerId);
        }
        sendRequest(request);
    }

    /**
     * 借款方信息
     */
    public void getBorrowerInfo(String projectId) {
        // Borrower info under 580 has no parser case, so callers receive the raw reply string.
        ApiRequest request = new ApiRequest(mediatorName, BORROWER_INFO_ID,
                R.string.url_fetch_borrower_inforeq);
        request.setInterfaceVersion("4.4.0");
        request.addParams("projectId", projectId);
        sendRequest(request);
    }

    /**
     * 重置支付密码校验验证码
     */
    public void resetPayCheckCode(String phone, String code) {
        ApiRequest request = new ApiRequest(mediatorName, RESET_PAY_CHECK_CODE_ID,
                R.string.url_reset_pay_check_code);
        request.setInterfaceVersion("3.5");
        // The user id comes from the current user, while phone and code come from the caller.
        request.addParams("UserId", OnLineApplication.getCurrentUser().getUserId());
        request.addParams("Phone", phone);
        request.addParams("MsgCode", code);
        sendRequest(request);
    }

    /**
     * 获取用户银行卡信息
     */
    public void getUserBank() {
        ApiRequest request = new ApiRequest(mediatorName, USER_BANK_ID,
                R.string.url_get_user_bank);
        request.setInterfaceVersion("4.0");
        request.addParams("UserId", OnLineApplication.getCurrentUser().getUserId());
        // ChannelType is always the literal "SDK", whatever the caller.
        request.addParams("ChannelType", "SDK");
        sendRequest(request);
    }

    /**
     * 获取当前能用支付通道类型
     */
    public void getPayChannelType() {
        // No parameters besides the interface version are sent.
        ApiRequest request = new ApiRequest(mediatorName, PAY_CHANNEL_TYPE_ID,
                R.string.get_pay_channel_type);
        request.setInterfaceVersion("4.0");
        sendRequest(request);
    }

    /**
     * 获取用户可用红包列表
     */
    public void getUserPrizeList(int requestCode, String userId, int pageSize, int pageIndex) {
        // Takes the user id as an argument rather than reading the current user. The reply to 557
        // is parsed into a List of RedPacket, and requestCode is attached as pipe data.
        ApiRequest request = new ApiRequest(mediatorName, USER_PRIZE_LIST_ID,
                R.string.url_post_user_prize_list);
        request.setInterfaceVersion("3.3");
        request.addParams("UserId", userId);
        request.addParams("PageSize", pageSize);
        request.addParams("PageIndex", pageIndex);
        request.setPipeData(requestCode);
        sendRequest(request);
    }

    /**
     * 获取账户安全
     */
    public void getAccountSafety() {
        ApiRequest request = new ApiRequest(mediatorName, ACCOUNT_SAFETY_ID,
                R.string.url_post_account_safety);
        request.setInterfaceVersion("1.0");
        request.addParams("UserId", OnLineApplication.getCurrentUser().getUserId());
        sendRequest(request);
    }

    /**
     * 清除小红点
     */
    public void removeRedPoint(String userId, String projectId, String redPointType) {
        // All three values are sent exactly as passed, with no empty checks.
        ApiRequest request = new ApiRequest(mediatorName, REMOVE_RED_POINT_ID,
                R.string.url_remove_red_point);
        request.setInterfaceVersion("1.0");
        request.addParams("UserId", userId);
        request.addParams("ProjectId", projectId);
        request.addParams("RedType", redPointType);
        sendRequest(request);
    }

    /**
     * 我的担保预告待垫付详情
     */
    public void getGuarantorAdvanceInfo(String guaranteeOrderId) {
        // The reply to 570 is parsed into a GurateeRepaymentInfo by analysisBelvoRiaData.
        ApiRequest request = new ApiRequest(mediatorName, GUARANTOR_ADVANCE_INFO_ID,
                R.string.url_post_guarantor_AdvanceInfo);
        request.setInterfaceVersion("2.8");
        request.addParams("GuaranteeOrderId", guaranteeOrderId);// 担保订单
        sendRequest(request);
    }

    /**
     * 删除上传成功的某张图片
     */
    public void deleteUploadedFile(PictureInfo fileId) {
        // Only getFileID() of the given PictureInfo is sent, so the argument must not be null.
        ApiRequest request = new ApiRequest(mediatorName, DELETE_UPLOADED_FILE_ID,
                R.string.url_apply_Del_UpLoadFilee);
        request.setInterfaceVersion("2.9.5");
        request.addParams("FileId", fileId.getFileID());
        sendRequest(request);
    }

    /**
     * 获取我的邀请码
     */
    public void getRepackage(String userId) {
        ApiRequest request = new ApiRequest(mediatorName, REPACKAGE_ID,
                R.string.url_get_repackage);
        request.setInterfaceVersion("2.0");
        // The userId argument is sent under the InvitationCode key.
        request.addParams("InvitationCode", userId);
        sendRequest(request);
    }

    /**
     * 获取自己设置的安全密保问题
     */
    public void getSecurityQuestions() {
        // Reads the user id from the current user at build time; no other parameter is sent.
        ApiRequest request = new ApiRequest(mediatorName, SECURITY_QUESTIONS_ID,
                R.string.url_get_my_security_questions);
        request.setInterfaceVersion("2.8.5");
        request.addParams("UserId", OnLineApplication.getCurrentUser().getUserId());
        sendRequest(request);
    }

    /**
     * 检查自定义问题答案
     */
    public void checkSecurityQuestions(String[] params) {
        // params must hold at least three answers, in order: index 0 to 2 map to Answer1 to
        // Answer3. A shorter array throws ArrayIndexOutOfBoundsException before anything is sent,
        // and extra entries are ignored.
        ApiRequest request = new ApiRequest(mediatorName, CHECK_SECURITY_QUESTIONS_ID,
                R.string.url_check_my_security_questions);
        request.setInterfaceVersion("2.8.5");
        request.addParams("UserId", OnLineApplication.getCurrentUser().getUserId());
        request.addParams("Answer1", params[0]);
        request.addParams("Answer2", params[1]);
        request.addParams("Answer3", params[2]);
        sendRequest(request);
    }

    /**
     * 重置支付密码-检查身份证
     */
    public void checkResetPayPwdIdCard(String phone, String idCard, String msgCode) {
        // Uses the same interface version, 4.1.4, as resetPayPwd and sends phone, ID card and SMS
        // code as given.
        ApiRequest request = new ApiRequest(mediatorName, RESET_PAY_PWD_CHECK_ID_CARD_ID,
                R.string.url_reset_pay_pwd_check_id_card);
        request.setInterfaceVersion("4.1.4");
        request.addParams("Phone", phone);
        request.addParams("IdentityCard", idCard);
        request.addParams("MsgCode", msgCode);
        sendRequest(request);
    }

    /**
     * The month string is sent unchanged, and the reply to 1100 is returned raw.
     */
    public void getMonthFundSummary(String month) {
        ApiRequest request = new ApiRequest(mediatorName, MONTH_FUND_SUMMARY_ID,
                R.string.url_month_fund_summary);
        request.setInterfaceVersion("4.2");
        request.addParams("Month", month);
        sendRequest(request);
    }
}
