/*
 * Builds the HTTP requests for user data, identity, portrait verification, loan-limit increases,
 * complaints and repayment plans, and turns their replies back into objects. Each request method
 * creates an ApiRequest tagged with mediatorName, one of the class codes and a URL string
 * resource. It sets POST and any JSON body, then hands the request to sendRequest from
 * BaseController. analysisBelvoRiaData is called with a code and picks the parser for it, so the
 * code a request method uses decides how its reply is read. The class declares no instance fields
 * of its own.
 */
package com.raldefen.onlinefinance.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.bean.auth.FaceRequestBean;
import com.raldefen.onlinefinance.bean.auth.FaceVerificationRequest;
import com.raldefen.onlinefinance.bean.auth.PortraitAuthBean;
import com.raldefen.onlinefinance.bean.auth.PortraitResultBean;
import com.raldefen.onlinefinance.bean.loan.RepaymentPlanBean;
import com.raldefen.onlinefinance.bean.userdata.IdentityPicBean;
import com.raldefen.onlinefinance.bean.userdata.IncreaseTheAmountOfLoanBean;
import com.raldefen.onlinefinance.bean.userdata.UserDataInfoBean;
import com.raldefen.onlinefinance.bean.userdata.UserIdentityBean;
import com.raldefen.onlinefinance.bean.userdata.UserPersonalInfoBean;
import com.raldefen.onlinefinance.bean.userdata.UserProfessionInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.model.circle.CircleImageBean;
import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户数据请求:个人信息、专业信息等
 */
public class UserDataRequest extends BaseController{
    /**
     * Each code tags one request and picks its parser in analysisBelvoRiaData, so codes must stay
     * unique within this class. complaintCode and repaymentPlanCode sit outside the 17xxx range
     * but follow the same rule.
     */
    public static final int userDataInfoCode = 17001;//用户数据页面数据
    public static final int postPersonalInfoCode = 17002;//提交个人信息
    public static final int postProfessionInfoCode = 17003;//提交专业信息
    public static final int userIdentityInfoCode = 17004;//获取身份信息(信息取证)
    public static final int postIdCardInfoCode = 17005;//提交身份证信息(上传身份证照片)
    public static final int portraitAuthInfoCode = 17007;//获取人像认证初始化数据
    public static final int portraitAuthCode = 17008;//人像认证提交
    public static final int postIdentityPicCode = 17009;//提交身份证身份证正反面照片
    public static final int smallLoanIncreaseCode = 17010;//小额贷额度提升接口
    public static final int socialLoanIncreaseCode = 17011;//社保贷额度提升接口
    public static final int creditLoanIncreaseCode = 17012;//信用卡额度提升接口
    public static final int newReceiveCode = 17013;//是否是新人反馈接口
    public static final int consumeLoanIncreaseCode = 17014;//消费贷额度提升接口

    public static final int complaintCode = 1999;//举报
    public static final int repaymentPlanCode = 14002;//获取还款计划

    /**
     * The name goes to BaseController and comes back as the mediatorName field that every
     * ApiRequest below is tagged with.
     */
    public UserDataRequest(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String json, int code) {
        ResponseInfo responseInfo = new ResponseInfo();
        // 未单独解析为对象的接口返回包装后的 ResponseInfo
        Object object = responseInfo;
        switch (code) {
            case userDataInfoCode:
                responseInfo.setData(JSON.parseObject(json, UserDataInfoBean.class));
                break;
            case postPersonalInfoCode:
                // Submissions give no parsed result: null is returned whatever json holds. The
                // other post codes and complaintCode below behave the same way.
                object = null;
                break;
            case postProfessionInfoCode:
                object = null;
                break;
            case userIdentityInfoCode:
                // Parsed directly and not wrapped, so this result is not a ResponseInfo.
                object = JSON.parseObject(json, UserIdentityBean.class);
                break;
            case postIdCardInfoCode:
                object = null;
                break;
            case portraitAuthInfoCode:
                object = JSON.parseObject(json,PortraitAuthBean.class);
                break;
            case portraitAuthCode:
                object = JSON.parseObject(json,PortraitResultBean.class);
                break;
            case postIdentityPicCode:
                object = null;
                break;
            case smallLoanIncreaseCode:
                // The four loan-increase codes all wrap an IncreaseTheAmountOfLoanBean, so the
                // result alone does not show which product it came from.
                responseInfo.setData(JSON.parseObject(json, IncreaseTheAmountOfLoanBean.class));
                break;
            case socialLoanIncreaseCode:
                responseInfo.setData(JSON.parseObject(json, IncreaseTheAmountOfLoanBean.class));
                break;
            case creditLoanIncreaseCode:
                responseInfo.setData(JSON.parseObject(json, IncreaseTheAmountOfLoanBean.class));
                break;
            case newReceiveCode:{
                // Only the isNewReceive field is read. The result is that Integer, which fastjson
                // returns as null when the key is absent.
                JSONObject jsonObj = JSON.parseObject(json);
                Integer newReceive = jsonObj.getInteger("isNewReceive");
                object = newReceive;
            }break;
            case complaintCode:
                object = null;
                break;
            case repaymentPlanCode:
                // The reply is a JSON array, so data becomes a List of RepaymentPlanBean. Both
                // repayment-plan request methods use this code and end up here.
                responseInfo.setData(JSON.parseArray(json,RepaymentPlanBean.class));
                break;
            case consumeLoanIncreaseCode:
                responseInfo.setData(JSON.parseObject(json, IncreaseTheAmountOfLoanBean.class));
                break;
            default:
                // Unknown codes give null rather than an empty ResponseInfo.
                object = null;
                break;
        }
        return object;
    }

    /**
     * 请求用户头部数据
     */
    public void requestUserDataInfo(){
        ApiRequest apiRequest = new ApiRequest(mediatorName, userDataInfoCode, R.string.url_user_data_info);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        // Most requests here set this version. The four loan-increase calls, the new-receive call
        // and the complaint call leave it unset.
        apiRequest.setVersion("1.0.0");
        sendRequest(apiRequest);
    }

    /**
     * 提交个人资料
     */
    public void postUserPersonalInfo(UserPersonalInfoBean userPersonalInfo){
        ApiRequest apiRequest = new ApiRequest(mediatorName, postPersonalInfoCode, R.string.url_post_user_personal_info);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        // fastjson serializes the bean to a JSON string, so the body's field names follow the
        // bean's properties.
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(userPersonalInfo)));
        sendRequest(apiRequest);
    }

    /**
     * 用户专业信息
     * @param userProfessionInfo
     */
    public void postUserProfessionInfo(UserProfessionInfoBean userProfessionInfo){
        ApiRequest apiRequest = new ApiRequest(mediatorName, postProfessionInfoCode, R.string.url_post_user_profession_info);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(userProfessionInfo)));
        sendRequest(apiRequest);
    }

    /**
     * 身份信息(信息取证)
     */
    public void requestUserIdentityInfo(){
        ApiRequest apiRequest = new ApiRequest(mediatorName, userIdentityInfoCode, R.string.url_user_identity_info);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        // The JSON media type is set, but no body is attached.
        sendRequest(apiRequest);
    }

    /**
     * 上传身份证照片
     * @param userIdCardInfo
     */
    public void postUserIdCardInfo(UserIdentityBean.UserIdCardInfo userIdCardInfo){
        ApiRequest apiRequest = new ApiRequest(mediatorName, postIdCardInfoCode, R.string.url_post_user_identity_info);
        // The nested UserIdCardInfo is serialized on its own, not the whole UserIdentityBean.
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(userIdCardInfo)));
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setVersion("1.0.0");
        sendRequest(apiRequest);
    }

    /**
     * 获取人像认证初始化数据
     */
    public void requestPortraitAuthInfo(){
        ApiRequest apiRequest = new ApiRequest(mediatorName, portraitAuthInfoCode, R.string.url_user_data_portraitAuthInfo);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(apiRequest);
    }

    /**
     * 人像认证接口
     */
    public void requestPortraitAuth(FaceVerificationRequest bean){
        ApiRequest apiRequest = new ApiRequest(mediatorName, portraitAuthCode, R.string.url_user_data_portraitAuth);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setVersion("1.0.0");
        // A new FaceRequestBean is filled from the verification result instead of sending bean as
        // is. clientType is fixed at 1, delta is copied, and the env and best images go to the env
        // and live image fields.
        FaceRequestBean faceRequestBean = new FaceRequestBean();
        faceRequestBean.setClientType(1);
        faceRequestBean.setDelta(bean.getDelta());
        // Channel "0" maps to 0 and any other value maps to 1, so "2" also gives 1.
        faceRequestBean.setChannel(bean.getFaceVerifyChannelType().equals("0")?0:1);
        faceRequestBean.setFacePlusEnvImageBase64(bean.getImageEnv());
        faceRequestBean.setLiveImageBase64(bean.getImageBest());
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(faceRequestBean)));
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(apiRequest);
    }

    /**
     * 提交身份证正反面照片
     * @param identityPicBean
     */
    public void postIdentityPic(IdentityPicBean identityPicBean){
        ApiRequest apiRequest = new ApiRequest(mediatorName, postIdentityPicCode, R.string.url_user_identity_info_pic);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setVersion("1.0.0");
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(identityPicBean)));
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(apiRequest);
    }

    /**
     * 小额贷提额接口
     */
    public void requestSmallLoanIncrease(String projectId){
        ApiRequest apiRequest = new ApiRequest(mediatorName, smallLoanIncreaseCode, R.string.url_small_loan_increase_amount);
        // The body is a single projectId field. For example, projectId "P1" gives
        // {"projectId":"P1"}.
        JSONObject object = new JSONObject();
        object.put("projectId", projectId);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(object.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 社保贷提额
     * @param creditProjectId
     */
    public void requestSocialLoanIncrease(String creditProjectId){
        ApiRequest apiRequest = new ApiRequest(mediatorName, socialLoanIncreaseCode, R.string.url_social_loan_increase_amount);
        JSONObject object = new JSONObject();
        // The parameter is named creditProjectId, but it is sent under the same projectId key as
        // the other increase calls.
        object.put("projectId",creditProjectId);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(object.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 信用卡提额
     */
    public void requestCreditLoanIncrease(String projectId){
        ApiRequest apiRequest = new ApiRequest(mediatorName, creditLoanIncreaseCode, R.string.url_credit_loan_increase_amount);
        JSONObject object = new JSONObject();
        object.put("projectId",projectId);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(object.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 消费贷提额
     */
    public void requestConsumeLoanIncrease(String projectId){
        ApiRequest apiRequest = new ApiRequest(mediatorName, consumeLoanIncreaseCode, R.string.url_consume_loan_increases_the_amount_of_loan);
        JSONObject object = new JSONObject();
        object.put("projectId",projectId);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(object.toJSONString()));
        sendRequest(apiRequest);
    }
    /**
     * 获取是否是新人反馈接口
     */
    public void requestNewReceiveFeedback(){
        ApiRequest apiRequest = new ApiRequest(mediatorName, newReceiveCode, R.string.url_feed_backis_new_receive);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        // No media type, version or body is set; only the URL and the POST method are given.
        sendRequest(apiRequest);
    }

    /**
     * 投诉接口
     */
    public void reportComplaint(int reportType,int reportSource,String content, int sourceImId,long[] msgId,String[] stringImages, Blog blog){
        // This body is built with org.json rather than fastjson. report_type, report_source and
        // remark are always put first, then the optional parts.
        ApiRequest apiRequest = new ApiRequest(mediatorName, complaintCode, R.string.im_complain_user);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);

        RequestBody requestBody = RequestBody.build();
        org.json.JSONObject jsonResponse = new org.json.JSONObject();
        try {
            jsonResponse.put("report_type",reportType);
            jsonResponse.put("report_source",reportSource);
            jsonResponse.put("remark",content);
            // 来源为 2 或 3 时上报群 id,否则上报用户 imid
            if(reportSource == 2 || reportSource == 3){
                // A sourceImId of zero or less leaves both id keys out of the body.
                if(sourceImId>0) {
                    jsonResponse.put("be_reported_group_id", sourceImId);
                }
            }else if(sourceImId>0) {
                jsonResponse.put("be_reported_imid", sourceImId);
            }

            // msg_ids is always sent, as an empty array when msgId is null or empty.
            // picture_evidence below follows the same rule.
            JSONArray mids = new JSONArray();
            if(msgId != null && msgId.length > 0){
                for(int i=0;i<msgId.length;i++){
                    mids.put(msgId[i]);
                }
            }
            jsonResponse.put("msg_ids",mids);

            JSONArray imgsArray = new JSONArray();
            if(stringImages != null && stringImages.length > 0){
                for(int i=0;i<stringImages.length;i++){
                    imgsArray.put(stringImages[i]);
                }
            }
            jsonResponse.put("picture_evidence", imgsArray);

            // The circle object is added only when blog is non-null. Its imgUrls holds each file's
            // HTTP URL in list order, and it is an empty array when the file list is null.
            if(blog!=null){
                org.json.JSONObject circle = new org.json.JSONObject();
                circle.put("content",blog.getMsgContent().getCustomData());
                circle.put("msgid",blog.getMsgId());
                circle.put("time",blog.getCreateTime());
                List<String> imgUrls = new ArrayList<>();
                List<CircleImageBean> cbList = blog.getMsgContent().getFiles();
                if (cbList!=null){
                    for (CircleImageBean imgBean :
                            cbList) {
                        imgUrls.add(imgBean.getHttpUrl());
                    }
                }
                JSONArray ccarray = new JSONArray(imgUrls);
                circle.put("imgUrls",ccarray);
                jsonResponse.put("circle",circle);
            }

        }catch (Exception ex){
            // An exception is only logged. The request is still sent below with whatever keys were
            // put before it was thrown.
            Logs.logE(ex);
        }

        // The org.json object is passed directly here and in the repayment-plan methods, while the
        // other methods pass a JSON string.
        requestBody.addJSONBody(jsonResponse);
        apiRequest.setRequestBody(requestBody);
        sendRequest(apiRequest);
    }

    /**
     * 获取还款计划
     */
    public void requestRepaymentPlan(double loanAmount,int loanTerm){
        ApiRequest apiRequest = new ApiRequest(mediatorName, repaymentPlanCode, R.string.url_get_repayment_plan);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setVersion("1.0.0");
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            // loanAmount is sent as a JSON number taken from the double, and loanTerm as an
            // integer.
            jsonObject.put("loanAmount",loanAmount);
            jsonObject.put("loanTerm",loanTerm);
            apiRequest.setRequestBody(RequestBody.build().addJSONBody(jsonObject));
        } catch (JSONException e) {

        }
        sendRequest(apiRequest);
    }

    /**
     * 根据借款类型获取还款计划
     */
    public void requestRepaymentPlanByType(double loanAmount, int loanTerm, int loanType){
        // Only loan types 8, 9, 10 and 14 set a URL resource. The chosen resource then feeds the
        // same request shape as requestRepaymentPlan.
        int resourceId = -1;
        switch (loanType){
            case 8://小额贷
                resourceId = R.string.url_get_repayment_plan_for_simple;
                break;
            case 9://社保贷
                resourceId = R.string.url_get_repayment_plan_for_shebao;
                break;
            case 10://信用卡
                resourceId = R.string.url_get_repayment_plan_for_credit_card;
                break;
            case 14://消费贷
                resourceId = R.string.url_get_repayment_plan_for_consume;
                break;
        }
        // repaymentPlanCode is reused, so the reply is parsed into the same RepaymentPlanBean list
        // whichever URL was chosen.
        ApiRequest apiRequest = new ApiRequest(mediatorName, repaymentPlanCode, resourceId);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setVersion("1.0.0");
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("loanAmount",loanAmount);
            jsonObject.put("loanTerm",loanTerm);
            apiRequest.setRequestBody(RequestBody.build().addJSONBody(jsonObject));
        } catch (JSONException e) {

        }
        sendRequest(apiRequest);
    }
}
