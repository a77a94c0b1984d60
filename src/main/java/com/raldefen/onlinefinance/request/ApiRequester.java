/*
 * Builds and sends this app's HTTP API requests, and turns the JSON text of their responses into
 * objects. Each public request method creates an ApiRequest tagged with mediatorName and one of
 * the integer codes below, sets an API version and named parameters, and hands it to the inherited
 * sendRequest. When a response comes back, the base requester calls analysisBelvoRiaData with the
 * code, and the switch picks a parser by that code. Most branches wrap their result in a
 * ResultInfo, but three return a bare object, so callers must know the result type for each code.
 */
package com.raldefen.onlinefinance.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.RedPacket;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.guarantee.AutoResult;
import com.raldefen.onlinefinance.bean.guarantee.GurateeRepaymentInfo;
import com.raldefen.onlinefinance.bean.guarantee.MyGuaranteeNew;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.http.base.BaseRequester;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.response.PageInfo;

import org.json.JSONObject;

/**
 * Builds the app's API requests and parses their responses. Each request code below tags a request
 * when it is sent and picks the parsing branch in analysisBelvoRiaData when its response returns.
 */
public class ApiRequester extends BaseRequester {

    /**
     * Codes that share a case label in analysisBelvoRiaData must differ, or the switch will not
     * compile. Codes with no case label fall to the default branch.
     */
    public static final int GET_PAY_CHANNEL_TYPE = 900;

    /**
     * Both codes have request methods below but no parser of their own, so their responses reach
     * the default branch as raw text.
     */
    public static final int CHECK_DISPLAY_COLLECTION = 1012;
    public static final int PUSH_SAVE_USER_DEVICE = 1013;

    /**
     * 登录：验证码和绑定手机
     */
    public static final int LOGIN_BIND_PHONE_CODE = 704; //验证码
    public static final int LOGIN_BIND_PHONE = 705; //绑定手机

    /**
     * Responses for these three codes are not wrapped in ResultInfo: the parser returns an
     * AutoResult, a String URL or a Project directly.
     */
    public static final int FADADA_AUTO_SIGNATURE = 804;    // 自动合同签章
    public static final int FADADA_MANUAL_SIGNATURE = 805;  // 手动签章
    public static final int MOST_WANTED_INFO = 806;         // 最想获得

    /**
     * Only MY_GUARANTEE_LIST, USER_PRIZE_LIST and ADVANCE_INFO from this group have their own
     * parse branch; the other codes here fall to the default branch and get the raw response
     * string.
     */
    public static final int MY_GUARANTEE_LIST = 502;
    public static final int BORROWER_INFO = 580;
    public static final int REGISTER_PHONE_CODE = 535;
    public static final int FORGET_PWD_CODE = 537;
    public static final int FORGET_PWD_CODE_CORRECT = 538;
    public static final int REGISTER_CHECK_CODE = 547;
    public static final int USER_PRIZE_LIST = 557;
    public static final int ADVANCE_INFO = 570;
    public static final int REMOVE_RED_POINT = 571;
    public static final int DELETE_UPLOAD_FILE = 719;
    public static final int REPACKAGE = 724;

    /**
     * The tag goes straight to BaseRequester, and the request methods read the inherited
     * mediatorName when they build each ApiRequest.
     */
    public ApiRequester(String callbackTag) {
        super(callbackTag);
    }

    /**
     * Returns a value whose type depends on pipeData, so callers must cast by code. Parse failures
     * from fastjson, Gson or org.json are not caught here; they pass up through the declared
     * Exception.
     */
    @Override
    public Object analysisBelvoRiaData(String result, int pipeData, PageInfo pageInfo, boolean isSyntony) throws Exception {
        // This ResultInfo is returned only by the cases that break out of the switch; the cases
        // that return directly discard it.
        ResultInfo rs = new ResultInfo();
        switch (pipeData) {
            case MY_GUARANTEE_LIST:
                // fastjson maps the whole response object onto MyGuaranteeNew; fields it does not
                // recognise are dropped.
                MyGuaranteeNew pgeInfo = JSON.parseObject(result, MyGuaranteeNew.class);
                rs.setData(pgeInfo);
                break;
            case USER_PRIZE_LIST:
                // The response must be a JSON array, which becomes a List of RedPacket stored as
                // the data.
                rs.setData(JSON.parseArray(result, RedPacket.class));
                break;
            case ADVANCE_INFO:
                rs.setData(JSON.parseObject(result, GurateeRepaymentInfo.class));
                break;
            case FADADA_AUTO_SIGNATURE:
                // Gson is used here instead of fastjson, and the AutoResult is returned as is, not
                // inside ResultInfo.
                return new Gson().fromJson(result, AutoResult.class);
            case FADADA_MANUAL_SIGNATURE:
                JSONObject manualResult = new JSONObject(result);
                // org.json's getString throws JSONException when the key is absent, so a response
                // without ExtSignUrl fails the parse instead of returning null.
                return manualResult.getString("ExtSignUrl");
            case MOST_WANTED_INFO:
                JSONObject mostWantedResultObject = new JSONObject(result);
                // Project builds itself from the parsed JSONObject and is returned directly.
                return new Project(mostWantedResultObject);
            // This label makes CHECK_DISPLAY_COLLECTION take the default branch explicitly, so its
            // result is the unparsed response string inside ResultInfo.
            case CHECK_DISPLAY_COLLECTION:
            default:
                rs.setData(result);
                break;
        }
        return rs;
    }


    /**
     * 注册验证码
     */
    public void verifyRegisterCode(String phone, String verifyCode) {
        ApiRequest apiRequest = new ApiRequest(mediatorName,
                REGISTER_CHECK_CODE, R.string.url_register_check_code);
        // Each request sets its own API version string, and the version differs even between
        // paired calls such as sending and checking a code.
        apiRequest.setApiVersion("3.5");
        apiRequest.addParams("Phone", phone);
        apiRequest.addParams("MsgCode", verifyCode);
        sendRequest(apiRequest);
    }

    /**
     * 注册发送验证码
     */
    public void sendRegisterPhoneCode(String phone) {
        ApiRequest apiRequest = new ApiRequest(mediatorName,
                REGISTER_PHONE_CODE, R.string.url_register_phoneCode);
        apiRequest.setApiVersion("1.0");
        apiRequest.addParams("Phone", phone);
        sendRequest(apiRequest);
    }

    /**
     * 忘记密码发送验证码
     */
    public void sendForgetPwdCode(String phone) {
        ApiRequest apiRequest = new ApiRequest(mediatorName,
                FORGET_PWD_CODE, R.string.url_forget_pwdCode);
        apiRequest.setApiVersion("1.0");
        apiRequest.addParams("Phone", phone);
        sendRequest(apiRequest);
    }

    /**
     * 忘记密码校验验证码
     */
    public void verifyForgetPwdCode(String phone, String verifyCode) {
        ApiRequest apiRequest = new ApiRequest(mediatorName, FORGET_PWD_CODE_CORRECT, R.string.url_forget_pwdCode_correct);
        apiRequest.setApiVersion("3.5");
        apiRequest.addParams("Phone", phone);
        apiRequest.addParams("MsgCode", verifyCode);
        sendRequest(apiRequest);
    }

    /**
     * 获取我担保记录列表
     *
     * @param pipeData
     * @param status
     * @param pageIndex
     * @param pageSize
     */
    public void getMyGuaranteeList(int pipeData, String status, int pageIndex, int pageSize, String mobile) {
        ApiRequest apiRequest = new ApiRequest(mediatorName,
                MY_GUARANTEE_LIST, R.string.url_get_my_guarantee_list);
        apiRequest.setApiVersion("2.9.2");
        apiRequest.addParams("status", status);
        // UserId comes from the application's current user at call time, not from a parameter,
        // unlike getUserPrizeList, which takes userId from the caller.
        apiRequest.addParams("UserId", OnLineApplication.getCurrentUser().getUserId());
        apiRequest.addParams("PageIndex", String.valueOf(pageIndex));
        apiRequest.addParams("PageSize", String.valueOf(pageSize));
        // The caller's pipeData is stored on the request in addition to the MY_GUARANTEE_LIST code
        // passed to the constructor.
        apiRequest.setPipeData(pipeData);
        // EmployeeUserId is added only when mobile is non-empty by StringUtil.isEmpty; otherwise
        // the key is left out of the request rather than sent blank.
        if (!StringUtil.isEmpty(mobile))
            apiRequest.addParams("EmployeeUserId", mobile);
        sendRequest(apiRequest);
    }

    /**
     * 获取我担保项目借款人
     *
     * @param projectId
     */
    public void getBorrowerInfo(String projectId) {
        ApiRequest apiRequest = new ApiRequest(mediatorName,
                BORROWER_INFO, R.string.url_fetch_borrower_inforeq);
        apiRequest.setApiVersion("4.4.0");
        apiRequest.addParams("projectId", projectId);
        sendRequest(apiRequest);
    }


    /**
     * 获取支付渠道
     */
    public void getPayChannelType() {
        // No parameters are sent, and GET_PAY_CHANNEL_TYPE has no case label, so the response
        // reaches the caller as a raw string in ResultInfo.
        ApiRequest apiRequest = new ApiRequest(mediatorName, GET_PAY_CHANNEL_TYPE, R.string.get_pay_channel_type);
        apiRequest.setApiVersion("4.0");
        sendRequest(apiRequest);
    }


    /**
     * 我的礼券列表
     */
    public void getUserPrizeList(int pipeData, String userId, int pageSize, int pageIndex) {
        ApiRequest apiRequest = new ApiRequest(mediatorName, USER_PRIZE_LIST, R.string.url_post_user_prize_list);
        apiRequest.setApiVersion("3.3");
        apiRequest.addParams("UserId", userId);
        // The int addParams overload is used here, while getMyGuaranteeList converts its paging
        // numbers with String.valueOf first.
        apiRequest.addParams("PageSize", pageSize);
        apiRequest.addParams("PageIndex", pageIndex);
        // As in getMyGuaranteeList, the caller's pipeData is set as well as the USER_PRIZE_LIST
        // code.
        apiRequest.setPipeData(pipeData);
        sendRequest(apiRequest);
    }

    /**
     * 让红点消失
     *
     * @param userId
     * @param projectId
     */
    public void removeRedPoint(String userId, String projectId, String redType) {
        ApiRequest apiRequest = new ApiRequest(mediatorName, REMOVE_RED_POINT, R.string.url_remove_red_point);
        apiRequest.setApiVersion("1.0");
        apiRequest.addParams("UserId", userId);
        apiRequest.addParams("ProjectId", projectId);
        apiRequest.addParams("RedType", redType);
        sendRequest(apiRequest);
    }

    /**
     * 获取待垫款详情
     *
     * @param guaranteeOrderId
     */
    public void getAdvanceInfo(String guaranteeOrderId) {
        ApiRequest apiRequest = new ApiRequest(mediatorName, ADVANCE_INFO, R.string.url_post_guarantor_AdvanceInfo);
        apiRequest.setApiVersion("2.8");
        apiRequest.addParams("GuaranteeOrderId", guaranteeOrderId);
        sendRequest(apiRequest);
    }


    /**
     * 删除已上传的文件
     */
    public void deleteUploadFile(PictureInfo pictureInfo) {
        ApiRequest apiRequest = new ApiRequest(mediatorName,
            DELETE_UPLOAD_FILE, R.string.url_apply_Del_UpLoadFilee);
        apiRequest.setApiVersion("2.9.5");
        // pictureInfo is dereferenced at once, so a null argument throws NullPointerException
        // before anything is sent.
        apiRequest.addParams("FileId", pictureInfo.getFileID());
        sendRequest(apiRequest);
    }

    /**
     * 根据邀请码请求 repackage 数据
     * @param invitationCode
     */
    public void getRepackage(String invitationCode) {
        ApiRequest apiRequest = new ApiRequest(mediatorName,
            REPACKAGE, R.string.url_get_repackage);
        apiRequest.setApiVersion("2.0");
        apiRequest.addParams("InvitationCode", invitationCode);
        sendRequest(apiRequest);
    }

    /**
     * 校验是否显示借条
     *
     * @param projectId
     */
    public void checkDisplayCollection(String projectId) {
        // TextUtils.isEmpty is true for both null and "", so in either case no request is sent and
        // no callback follows.
        if (TextUtils.isEmpty(projectId)) return;
        ApiRequest apiRequest = new ApiRequest(mediatorName, CHECK_DISPLAY_COLLECTION, R.string.url_CHECK_DISPLAY_COLLENCTION);
        apiRequest.setApiVersion("3.6");
        apiRequest.addParams("ProjectId", projectId);
        sendRequest(apiRequest);
    }

    /**
     * 保存用户设备数据
     *
     * @param userId
     * @param registrationId
     * @param isOnline:      true在线 false离线
     */
    public void saveUserDeviceData(String userId, String registrationId, boolean isOnline) {
        // Calling isEmpty on the arguments means a null userId or registrationId throws
        // NullPointerException; an empty one quietly skips the request.
        if (userId.isEmpty() || registrationId.isEmpty()) return;

        ApiRequest apiRequest = new ApiRequest(mediatorName,
                PUSH_SAVE_USER_DEVICE, R.string.url_push_save_user_device_data);
        apiRequest.setApiVersion("2.0");
        apiRequest.addParams("UserId", userId);
        apiRequest.addParams("RegistrationId", registrationId);
        apiRequest.addParams("DeviceType", "Android");
        // The flag is sent as the strings "True" and "False", so the capitalisation matters to
        // whatever reads IsOnline.
        apiRequest.addParams("IsOnline", isOnline ? "True" : "False");
        sendRequest(apiRequest);
    }


    public void getLoginBindPhoneCode(String phone, String utId) {
        ApiRequest apiRequest = new ApiRequest(mediatorName,
                LOGIN_BIND_PHONE_CODE, R.string.url_login_bind_phone_get_code);
        apiRequest.setApiVersion("1.0");
        apiRequest.addParams("UserId", utId);
        apiRequest.addParams("Phone", phone);
        sendRequest(apiRequest);
    }

    public void bindPhone(String phone, String code, String userId) {
        ApiRequest apiRequest = new ApiRequest(mediatorName,
                LOGIN_BIND_PHONE, R.string.url_login_bind_phone_get_code);
        apiRequest.setApiVersion("1.0");
        apiRequest.addParams("UserId", userId);
        apiRequest.addParams("TelAuthenCode", code);
        apiRequest.addParams("TelNo", phone);
        sendRequest(apiRequest);
    }

    /**
     * 请求法大大自动合同签章数据
     *
     * @param projectId
     * @param bidIds
     */
    public void requestFadadaAutoSignature(String projectId, int bidIds, String payPwd, String realNameCode) {
        ApiRequest apiRequest = new ApiRequest(mediatorName,
                FADADA_AUTO_SIGNATURE, R.string.url_post_fadada_auto_signature);
        apiRequest.setApiVersion("3.0");
        apiRequest.addParams("ProjectId", projectId);
        apiRequest.addParams("Type", bidIds);
        apiRequest.addParams("Amount", payPwd);
        apiRequest.addParams("PayPwd", StringUtil.doEmpty(realNameCode, ""));
        // Only the two signature requests set POST explicitly; the other methods use whatever
        // request type ApiRequest has by default.
        apiRequest.setRequestType(HTTP_TYPE.POST);
        sendRequest(apiRequest);
    }

    /**
     * 请求法大大手动合同签章页面地址
     *
     * @param projectId
     * @param bidIds
     */
    public void requestFadadaManualSignature(String projectId, int bidIds, String payPwd, String realNameCode) {
        ApiRequest apiRequest = new ApiRequest(mediatorName,
                FADADA_MANUAL_SIGNATURE, R.string.url_post_fadada_manual_signature);
        apiRequest.setApiVersion("3.0");
        apiRequest.addParams("ProjectId", projectId);
        apiRequest.addParams("Type", bidIds);
        apiRequest.addParams("Amount", payPwd);
        apiRequest.addParams("PayPwd", StringUtil.doEmpty(realNameCode, ""));
        // FromSource is fixed at 0 and is the only parameter that sets this request apart from the
        // automatic signature request.
        apiRequest.addParams("FromSource", 0);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        sendRequest(apiRequest);
    }

    /**
     * 最想获得借款详情
     *
     * @param userId
     * @param projectId
     */
    public void getMostWantedInfo(String userId, String projectId) {
        // The response is built into a Project by the MOST_WANTED_INFO branch of the parser, so
        // the callback receives a Project object, not a ResultInfo.
        ApiRequest apiRequest = new ApiRequest(mediatorName, MOST_WANTED_INFO, R.string.url_post_mostwanted_info_details);
        apiRequest.setApiVersion("1.0");
        apiRequest.addParams("UserId", userId);
        apiRequest.addParams("ProjectId", projectId);
        sendRequest(apiRequest);
    }
}
