/*
 * Sends the account and authentication requests named by the codes above and builds a ResultInfo
 * for each reply. There are two delivery modes. Built with a mediator name, results and failures
 * go through the inherited BaseRequester handling. Built with a Handler, a HandlerMediator
 * registered under a unique name posts results, and onFailure posts error messages directly. Each
 * request's pipe data is stored by analysisData into the pipeData field and then read by
 * analysisBelvoRiaData, so the two must run in that order for the same reply.
 */
package com.raldefen.onlinefinance.controller;

import android.os.Handler;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ApplyList;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.bean.IdentityStatusInfo;
import com.raldefen.onlinefinance.bean.MarkBorrowerUserInfo;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ReChargeResponse;
import com.raldefen.onlinefinance.bean.RepayPlanBean;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.SecurityQuestionList;
import com.raldefen.onlinefinance.bean.SecurityQuestionResponse;
import com.raldefen.onlinefinance.bean.SecurityQuestionSet;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.http.base.BaseRequester;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ApplyCityBean;
import com.raldefen.onlinefinance.util.FileUtil;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;

import org.json.JSONObject;

/**
 * 认证图片上传/删除、支付密码、安全问题、担保城市、考察申请、还款计划等账户类请求。
 * 结果为ResultInfo(Result为RESULT_OK)：以mediator名构造时交给页面onHandBack(结果, 请求码)；
 * 以Handler构造时以Handler消息交回，what为请求码，失败时what为100。
 * 图片请求的ResultInfo.data为所传的PictureInfo，考察申请列表的pipData为列表类型
 */
public class PictureUploader extends BaseRequester {

    public static final int UPLOAD_PICTURE = 524;
    public static final int DELETE_PICTURE = 719;
    public static final int REPAY_PLANS = 512;
    public static final int UPDATE_PAY_PASSWORD = 516;
    public static final int CHECK_PAY_PWD = 545;
    public static final int RECHARGE = 551;
    public static final int INVESTIGATION_APPLY_LIST = 559;
    public static final int GIVE_UP_INVESTIGATION = 561;
    public static final int REMOVE_RED_POINT = 571;
    public static final int IDENTITY_STATUS = 700;
    public static final int APPLY_CITY = 702;
    public static final int SEND_SMS_CODE = 726;
    public static final int VERIFY_SMS_CODE = 727;
    public static final int QUESTION_LIST = 728;
    public static final int MODIFY_SECURITY_QUESTIONS = 729;
    public static final int SECURITY_QUESTION_SET = 730;
    public static final int VALIDATE_ANSWERS = 731;
    public static final int CHECK_IDENTITY = 732;
    public static final int SUBMIT_PASSWORD = 744;
    public static final int BORROWER_INFO = 2000;

    /** 本次回包所属请求的管道数据 */
    private Object pipeData;
    /**
     * Null when the object is built with a mediator name, and onFailure uses that to choose
     * between the inherited path and a Handler message.
     */
    private Handler handler;
    /**
     * Also null in the mediator-name mode, so the REPAY_PLANS branch sets arg1 only when it
     * exists.
     */
    private HandlerMediator handlerMediator;

    public PictureUploader(String mediatorName) {
        super(mediatorName);
    }

    public PictureUploader(Handler handler) {
        // The nanoTime suffix makes the mediator name unique per instance, so replies routed by
        // that name reach only this object's Handler.
        super(PictureUploader.class.getSimpleName() + System.nanoTime());
        this.handler = handler;
        handlerMediator = new HandlerMediator(mediatorName, handler);
        OnLineApplication.getContext().registIMeditor(handlerMediator);
    }

    /**
     * Handler方式下失败消息what为100，arg1为请求码，obj为带提示文字与所传图片的ResultInfo
     */
    @Override
    public void onFailure(HttpResponse response) {
        if (handler == null) {
            super.onFailure(response);
            return;
        }
        // 还款计划的失败消息arg1为请求时的加载方式（1 刷新，2 加载更多）
        int arg1 = response.getRequestId() == REPAY_PLANS ? (Integer) response.getPipeData() : response.getRequestId();
        handler.obtainMessage(HandlerMediator.REQUEST_ERROR, arg1, 0,
                new ResultInfo(response.getErrorMsg(), response.getPipeData())).sendToTarget();
    }

    @Override
    public Object[] analysisData(String data, int requestId, PageInfo pageInfo, HttpResponse httpResponse) {
        // Stored before super.analysisData so that analysisBelvoRiaData, when it runs for this
        // reply, sees this request's pipe data.
        pipeData = httpResponse.getPipeData();
        return super.analysisData(data, requestId, pageInfo, httpResponse);
    }

    @Override
    public Object analysisBelvoRiaData(String data, int requestId, PageInfo pageInfo, boolean isSyntony) throws Exception {
        // Every reply, including the default case, is marked RESULT_OK and carries the request's
        // pipe data in pipData, such as the list type for INVESTIGATION_APPLY_LIST.
        ResultInfo result = new ResultInfo();
        result.setResult(ResultInfo.RESULT_OK);
        result.setPipData(pipeData);
        switch (requestId) {
            case UPLOAD_PICTURE:
                // The same PictureInfo passed to uploadPicture is updated in place with the file
                // id and server URL; optString leaves them as empty strings if the reply lacks the
                // keys.
                PictureInfo picture = (PictureInfo) pipeData;
                JSONObject uploaded = new JSONObject(data);
                picture.setFileID(uploaded.optString(PictureInfo.FILE_ID));
                picture.setPicServiceUrl(uploaded.optString(PictureInfo.FILE_URL));
                result.setData(picture);
                break;
            case DELETE_PICTURE:
                // The reply body is ignored, and the PictureInfo given to deletePicture is
                // returned as the data.
                result.setData(pipeData);
                break;
            case BORROWER_INFO:
                result.setData(new MarkBorrowerUserInfo(new JSONObject(data)));
                break;
            case APPLY_CITY:
                // mGson comes from BaseRequester. Beans here are built either with Gson or with
                // org.json constructors, and a parse error propagates because this method declares
                // throws Exception.
                result.setData(mGson.fromJson(data, ApplyCityBean.class));
                break;
            case RECHARGE:
                result.setData(mGson.fromJson(data, ReChargeResponse.class));
                break;
            case INVESTIGATION_APPLY_LIST:
                result.setData(mGson.fromJson(data, ApplyList.class));
                break;
            case QUESTION_LIST:
                result.setData(mGson.fromJson(data, SecurityQuestionList.class));
                break;
            case SECURITY_QUESTION_SET:
                result.setData(new SecurityQuestionSet(new JSONObject(data)));
                break;
            case VALIDATE_ANSWERS:
                result.setData(mGson.fromJson(data, SecurityQuestionResponse.class));
                break;
            case REPAY_PLANS:
                result.setData(mGson.fromJson(data, RepayPlanBean.class));
                // The reply is parsed a second time for TotalCount, and optInt gives 0 when it is
                // absent.
                result.setTotalCount(new JSONObject(data).optInt("TotalCount"));
                // 结果消息的arg1为请求时的加载方式（1 刷新，2 加载更多）
                if (handlerMediator != null) {
                    // pipeData here is the type argument of requestRepayPlans; for example,
                    // requestRepayPlans(2, 1, 10, 0) makes arg1 equal 2. Because HandlerMediator
                    // never resets arg1, later result messages from this instance carry it too.
                    handlerMediator.arg1 = (Integer) pipeData;
                }
                break;
            case IDENTITY_STATUS:
                result.setData(mGson.fromJson(data, IdentityStatusInfo.class));
                break;
            default:
                // Codes without a case, such as the password, SMS and red-point requests, return
                // the raw reply string as data.
                result.setData(data);
                break;
        }
        return result;
    }

    private ApiRequest request(int requestId, int urlId) {
        return new ApiRequest(mediatorName, requestId, urlId);
    }

    /**
     * Reads the logged-in user's id on every call, so each request uses whoever is current when it
     * is built.
     */
    private static String userId() {
        return OnLineApplication.getCurrentUser().getUserId();
    }

    // ---------- 认证图片 ----------

    public void uploadPicture(PictureInfo info, String authId, int identityType, String cardType) {
        ApiRequest request = request(UPLOAD_PICTURE, R.string.url_auth_upload_picture);
        request.addParams("UserId", userId());
        request.addParams("AuthId", authId);
        request.addParams("IdentityType", identityType);
        request.addParams("CardType", cardType);
        // The whole image is sent inline as Base64 read from the local picUrl, and this is the
        // only request in the class that sets its own timeout.
        request.addParams("ImagesByte", FileUtil.getBase64ByImageUrl(info.getPicUrl()));
        // The PictureInfo rides along as pipe data. It comes back as the result data, or, in
        // Handler mode, inside the failure ResultInfo.
        request.setPipeData(info);
        request.setTimeOut(40000);
        sendRequest(request);
    }

    public void deletePicture(PictureInfo info) {
        ApiRequest request = request(DELETE_PICTURE, R.string.url_apply_Del_UpLoadFilee);
        request.setInterfaceVersion("2.9.5");
        // The file id is the one filled in from the reply of a successful upload.
        request.addParams("FileId", info.getFileID());
        request.setPipeData(info);
        sendRequest(request);
    }

    // ---------- 支付密码 ----------

    public void checkIdentity(String realName, String idCard) {
        ApiRequest request = request(CHECK_IDENTITY, R.string.url_reset_pay_pwd_check_id_card);
        request.addParams("UserId", userId());
        request.addParams("RealName", realName);
        request.addParams("IdentityCard", idCard);
        sendRequest(request);
    }

    public void submitPassword(String password) {
        ApiRequest request = request(SUBMIT_PASSWORD, R.string.url_reset_pay_pwd);
        request.addParams("UserId", userId());
        request.addParams("NewPayPwd", password);
        sendRequest(request);
    }

    public void updatePayPassword(String loginPassword, String payPassword) {
        ApiRequest request = request(UPDATE_PAY_PASSWORD, R.string.url_update_pay_password);
        request.addParams("UserId", userId());
        request.addParams("LoginPwd", loginPassword);
        request.addParams("PayPwd", payPassword);
        sendRequest(request);
    }

    public void checkPayPwd(String payPassword) {
        ApiRequest request = request(CHECK_PAY_PWD, R.string.url_verify_pay_pwd);
        request.addParams("UserId", userId());
        request.addParams("PayPwd", payPassword);
        sendRequest(request);
    }

    /**
     * Only the card's bank code and account are sent, and the reply is parsed as ReChargeResponse.
     */
    public void recharge(BankCard bankCard) {
        ApiRequest request = request(RECHARGE, R.string.url_account_recharge);
        request.addParams("UserId", userId());
        request.addParams("BankCode", bankCard.getBankCode());
        request.addParams("BankAccount", bankCard.getBankAccount());
        sendRequest(request);
    }

    // ---------- 安全问题 ----------

    public void requestSecurityQuestionSet() {
        ApiRequest request = request(SECURITY_QUESTION_SET, R.string.url_get_my_security_questions);
        request.setInterfaceVersion("2.8.5");
        request.addParams("UserId", userId());
        sendRequest(request);
    }

    public void requestQuestionList() {
        ApiRequest request = request(QUESTION_LIST, R.string.url_security_question_list);
        request.addParams("UserId", userId());
        sendRequest(request);
    }

    public void validateAnswers(String[] answers) {
        ApiRequest request = request(VALIDATE_ANSWERS, R.string.url_check_my_security_questions);
        request.setInterfaceVersion("2.8.5");
        request.addParams("UserId", userId());
        // answers must hold at least three entries: fewer throws ArrayIndexOutOfBoundsException,
        // and entries past the third are ignored.
        request.addParams("Answer1", answers[0]);
        request.addParams("Answer2", answers[1]);
        request.addParams("Answer3", answers[2]);
        sendRequest(request);
    }

    public void sendSmsCode(String phone) {
        ApiRequest request = request(SEND_SMS_CODE, R.string.url_security_question_sms_code);
        request.addParams("UserId", userId());
        request.addParams("Phone", phone);
        sendRequest(request);
    }

    public void verifySmsCode(String smsCode) {
        ApiRequest request = request(VERIFY_SMS_CODE, R.string.url_reset_pay_check_code);
        request.setInterfaceVersion("3.5");
        request.addParams("UserId", userId());
        // Unlike sendSmsCode, the phone is not a parameter but the mobile number from the stored
        // user basic info.
        request.addParams("Phone", OnLineApplication.getContext().getUserBasicInfo().getMobileNo());
        request.addParams("MsgCode", smsCode);
        sendRequest(request);
    }

    public void modifySecurityQuestions(SecurityQuestionSet oldSet, SecurityQuestionSet newSet) {
        ApiRequest request = request(MODIFY_SECURITY_QUESTIONS, R.string.url_modify_security_questions);
        request.addParams("UserId", userId());
        // A null oldSet sends empty strings for the three old ids; newSet must not be null, since
        // its getters are called directly.
        request.addParams("Id1", oldSet == null ? "" : oldSet.getId1());
        request.addParams("Id2", oldSet == null ? "" : oldSet.getId2());
        request.addParams("Id3", oldSet == null ? "" : oldSet.getId3());
        request.addParams("SortCode1", newSet.getSortCode1());
        request.addParams("SortCode2", newSet.getSortCode2());
        request.addParams("SortCode3", newSet.getSortCode3());
        request.addParams("Answer1", newSet.getAnswer1());
        request.addParams("Answer2", newSet.getAnswer2());
        request.addParams("Answer3", newSet.getAnswer3());
        sendRequest(request);
    }

    // ---------- 担保、考察 ----------

    public void applyCity(String province, String area) {
        ApiRequest request = request(APPLY_CITY, R.string.url_guarantee_apply_city);
        request.addParams("UserId", userId());
        request.addParams("Province", province);
        request.addParams("Area", area);
        sendRequest(request);
    }

    public void requestIdentityStatus() {
        ApiRequest request = request(IDENTITY_STATUS, R.string.url_identity_status);
        request.addParams("UserId", userId());
        sendRequest(request);
    }

    public void requestBorrowerInfo(String projectId) {
        ApiRequest request = request(BORROWER_INFO, R.string.url_fetch_borrower_inforeq);
        request.setInterfaceVersion("4.4.0");
        // This request uses a lower-case projectId key and sends no user id.
        request.addParams("projectId", projectId);
        sendRequest(request);
    }

    public void getInvestigationApplyList(int type, int pageIndex, int pageSize) {
        ApiRequest request = request(INVESTIGATION_APPLY_LIST, R.string.url_investigation_apply_list);
        request.addParams("UserId", userId());
        request.addParams("PageIndex", pageIndex);
        request.addParams("PageSize", pageSize);
        // type is not sent to the server; it returns only as the result's pipData and in failure
        // messages, so the page can match the reply to a list.
        request.setPipeData(type);
        sendRequest(request);
    }

    public void giveUpInvestigation(String projectId) {
        ApiRequest request = request(GIVE_UP_INVESTIGATION, R.string.url_investigation_give_up);
        request.addParams("UserId", userId());
        request.addParams("ProjectId", projectId);
        sendRequest(request);
    }

    public void removeRedPoint(String userId, String projectId, String redPointType) {
        ApiRequest request = request(REMOVE_RED_POINT, R.string.url_remove_red_point);
        request.setInterfaceVersion("1.0");
        // Unlike the other requests, the user id comes from the caller instead of the current
        // user.
        request.addParams("UserId", userId);
        request.addParams("ProjectId", projectId);
        request.addParams("RedType", redPointType);
        sendRequest(request);
    }

    // ---------- 还款计划 ----------

    public void requestRepayPlans(int type, int pageIndex, int pageSize, int viewMode) {
        ApiRequest request = request(REPAY_PLANS, R.string.url_repay_plan_list);
        request.addParams("UserId", userId());
        request.addParams("Type", type);
        request.addParams("PageIndex", pageIndex);
        request.addParams("PageSize", pageSize);
        request.addParams("ViewMode", viewMode);
        // type is sent as a parameter and also set as pipe data, which onFailure and the
        // REPAY_PLANS parse branch put into arg1; viewMode is only sent.
        request.setPipeData(type);
        sendRequest(request);
    }
}
