package com.raldefen.onlinefinance.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoanInfoBean;
import com.raldefen.onlinefinance.bean.auth.AuthUrlBean;
import com.raldefen.onlinefinance.bean.auth.ChannelQueryListBean;
import com.raldefen.onlinefinance.bean.auth.FadadaStatusBean;
import com.raldefen.onlinefinance.bean_cg.auth.UserZhiMaInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.util.DateUtil;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.RequestBody;

import java.util.Date;

/**
 * Builds authentication requests and parses their replies. Every reply from analysisBelvoRiaData
 * comes back wrapped in ResponseInfo.
 */
public class AuthRequest extends BaseHttpController {
    public final static int ZHIMA_INFO_REQUEST = 12014;// 获取用户芝麻认证信息
    public final static int ZHIMA_AUTH_REQUEST = 12015;// 用户芝麻认证信息
    public final static int OUT_DRAINAGE_CHANNEL_REQUEST = 12016;// 外部渠道列表
    public final static int ADD_OUT_DRAINAGE_USER_REQUEST = 12017;// 添加外部渠道用户
    public final static int FADADA_STATUS_REQUEST = 12019;
    public final static int FADADA_AUTH_REQUEST = 12020;
    public final static int OPERATOR_AUTH_REQUEST = 12021;
    public final static int SOCIAL_SECURITY_AUTH_REQUEST = 12022;
    public final static int CREDIT_CARD_AUTH_REQUEST = 12025;
    public final static int EDUCATION_AUTH_REQUEST = 12026;
    public final static int JD_AUTH_REQUEST = 12027;
    public final static int SMALL_LOAN_AUTH_REQUEST = 13000; // 小额借款认证接口
    public final static int CREDIT_CARD_LOAN_AUTH_REQUEST = 13001; // 信用卡借款认证接口
    public final static int SOCIAL_SECURITY_LOAN_AUTH_REQUEST = 13002; // 社保卡借款认证接口
    public final static int CONSUME_LOAN_AUTH_REQUEST = 13003; // 消费贷借款认证接口
    public final static int TAOBAO_AUTH_REQUEST=13100;// 淘宝授权认证接口
    public AuthRequest(String mediatorName) {
        super(mediatorName);
    }

    /**
     * Several requests share a bean type. The six authorization-URL requests parse to AuthUrlBean,
     * both fadada requests parse to FadadaStatusBean, and the four loan-auth requests parse to
     * LoanInfoBean.
     */
    @Override
    protected Object analysisBelvoRiaData(String object, int requestID) {
        ResponseInfo responseInfo = new ResponseInfo();
        Object data = null;
        switch (requestID) {
            case ZHIMA_INFO_REQUEST:
                data = JSON.parseObject(object, UserZhiMaInfoBean.class);
                break;
            case ZHIMA_AUTH_REQUEST:
            case EDUCATION_AUTH_REQUEST:
            case CREDIT_CARD_AUTH_REQUEST:
            case JD_AUTH_REQUEST:
            case SOCIAL_SECURITY_AUTH_REQUEST:
            case OPERATOR_AUTH_REQUEST:
                data = JSON.parseObject(object, AuthUrlBean.class);
                break;
            case OUT_DRAINAGE_CHANNEL_REQUEST:
                // Expects a top-level JSON array, giving a List of ChannelQueryListBean.
                data = JSONArray.parseArray(object, ChannelQueryListBean.class);
                break;
            case ADD_OUT_DRAINAGE_USER_REQUEST:
                // Returned early, so the response body is ignored and the ResponseInfo data stays
                // unset.
                return responseInfo;
            case FADADA_STATUS_REQUEST:
                data = JSON.parseObject(object, FadadaStatusBean.class);
                break;
            case FADADA_AUTH_REQUEST:
                data = JSON.parseObject(object, FadadaStatusBean.class);
                break;
            case SMALL_LOAN_AUTH_REQUEST:
            case CREDIT_CARD_LOAN_AUTH_REQUEST:
            case SOCIAL_SECURITY_LOAN_AUTH_REQUEST:
            case CONSUME_LOAN_AUTH_REQUEST:
                data = JSON.parseObject(object, LoanInfoBean.class);
                break;  
            case TAOBAO_AUTH_REQUEST:                 
            	// Same as the external-channel case: the body is ignored and the data stays unset.
            	return responseInfo;
            default:
                // Unlisted IDs pass the raw response string through unchanged as data.
                data = object;
                break;
        }
        responseInfo.setData(data);
        return responseInfo;
    }

    /**
     * 提交淘宝认证信息
     */
    public void submitTaobaoAuth(String sucessFlag,String taskId) {
    	ApiRequest taobaoAuthRequest = new ApiRequest(mediatorName, TAOBAO_AUTH_REQUEST, R.string.url_user_taobao_auth);
    	taobaoAuthRequest.setRequestType(HTTP_TYPE.POST);    
    	JSONObject object=new JSONObject();
    	// sucessFlag and taskId go out exactly as given. The key spelling is part of the payload.
    	object.put("sucessFlag", sucessFlag);
    	object.put("taskId",taskId);
    	taobaoAuthRequest.setRequestBody(RequestBody.build().addJSONBody(object.toJSONString()));
    	taobaoAuthRequest.setApiVersion("1.0.0");
		sendRequest(taobaoAuthRequest);
    }
    /**
     * 获取用户的芝麻信息
     */
    public void getZhimaInfo() {
        ApiRequest zhimaInfoRequest = new ApiRequest(mediatorName, ZHIMA_INFO_REQUEST, R.string.url_user_zhi_ma_info);
        zhimaInfoRequest.setRequestType(HTTP_TYPE.POST);
        zhimaInfoRequest.setApiVersion("1.0.0");
        sendRequest(zhimaInfoRequest);
    }

    /**
     * 提交芝麻认证申请
     */
    public void submitZhimaAuth() {
        // No body is sent. The reply is parsed as AuthUrlBean, together with the other
        // authorization-URL requests.
        ApiRequest zhimaApiRequest = new ApiRequest(mediatorName, ZHIMA_AUTH_REQUEST, R.string.url_zhi_ma_auth);
        zhimaApiRequest.setRequestType(HTTP_TYPE.POST);
        zhimaApiRequest.setApiVersion("1.0.0");
        sendRequest(zhimaApiRequest);
    }

    /**
     * 提交运营商认证信息
     */
    public void submitOperatorAuth() {
        ApiRequest zhimaApiRequest = new ApiRequest(mediatorName, OPERATOR_AUTH_REQUEST, R.string.url_operator_auth);
        zhimaApiRequest.setRequestType(HTTP_TYPE.POST);
        zhimaApiRequest.setApiVersion("1.0.0");
        sendRequest(zhimaApiRequest);
    }

    /**
     * 提交社保认证信息
     */
    public void submitSocialSecurityAuth() {
        ApiRequest zhimaApiRequest = new ApiRequest(mediatorName, SOCIAL_SECURITY_AUTH_REQUEST, R.string.url_social_security_auth);
        zhimaApiRequest.setRequestType(HTTP_TYPE.POST);
        zhimaApiRequest.setApiVersion("1.0.0");
        sendRequest(zhimaApiRequest);
    }


    /**
     * 获取外部渠道列表
     */
    public void getOutDrainageChannelList() {
        ApiRequest outDrainageChannelRequest = new ApiRequest(mediatorName, OUT_DRAINAGE_CHANNEL_REQUEST,
                R.string.url_query_out_drainge_channel_list, true);
        outDrainageChannelRequest.setRequestType(HTTP_TYPE.POST);
        outDrainageChannelRequest.setApiVersion("1.0.0");
        sendRequest(outDrainageChannelRequest);
    }

    /**
     * 查询法大大认证状态
     */
    public void getFadadaStatus() {
        ApiRequest fadadaStatusRequest = new ApiRequest(mediatorName, FADADA_STATUS_REQUEST, R.string.url_get_fadada_status);
        fadadaStatusRequest.setRequestType(HTTP_TYPE.POST);
        fadadaStatusRequest.setApiVersion("1.0.0");
        sendRequest(fadadaStatusRequest);
    }

    /**
     * 法大大认证请求
     */
    public void submitFadadaAuth() {
        // Shares FadadaStatusBean with the status query, so both replies are read the same way.
        ApiRequest fadadaStatusRequest = new ApiRequest(mediatorName, FADADA_AUTH_REQUEST, R.string.url_fadada_auth);
        fadadaStatusRequest.setRequestType(HTTP_TYPE.POST);
        fadadaStatusRequest.setApiVersion("1.0.0");
        sendRequest(fadadaStatusRequest);
    }

    /**
     * 小额借款授权资料认证
     */
    public void submitSmallLoanAuth() {
        // No body is sent. The reply is parsed as LoanInfoBean, as are the other three loan-auth
        // submissions.
        ApiRequest smallLoanApiRequest = new ApiRequest(mediatorName, SMALL_LOAN_AUTH_REQUEST, R.string.url_small_loan_data_authentication);
        smallLoanApiRequest.setRequestType(HTTP_TYPE.POST);
        smallLoanApiRequest.setApiVersion("1.0.0");
        sendRequest(smallLoanApiRequest);
    }

    /**
     * 信用卡借款授权资料认证
     */
    public void submitCreditCardLoanAuth() {
        ApiRequest creditCardLoanApiRequest = new ApiRequest(mediatorName, CREDIT_CARD_LOAN_AUTH_REQUEST, R.string.url_credit_card_loan_data_authentication);
        creditCardLoanApiRequest.setRequestType(HTTP_TYPE.POST);
        creditCardLoanApiRequest.setApiVersion("1.0.0");
        sendRequest(creditCardLoanApiRequest);
    }

    /**
     * 社保卡借款授权资料认证
     */
    public void submitSocialSecurityLoanAuth() {
        ApiRequest socialSecurityLoanApiRequest = new ApiRequest(mediatorName, SOCIAL_SECURITY_LOAN_AUTH_REQUEST, R.string.url_social_security_loan_data_authentication);
        socialSecurityLoanApiRequest.setRequestType(HTTP_TYPE.POST);
        socialSecurityLoanApiRequest.setApiVersion("1.0.0");
        sendRequest(socialSecurityLoanApiRequest);
    }

    /**
     * 消费贷借款授权资料认证
     */
    public void submitConsumeLoanAuth() {
        ApiRequest consumeLoanApiRequest = new ApiRequest(mediatorName, CONSUME_LOAN_AUTH_REQUEST, R.string.url_consume_loan_data_authentication);
        consumeLoanApiRequest.setRequestType(HTTP_TYPE.POST);
        consumeLoanApiRequest.setApiVersion("1.0.0");
        sendRequest(consumeLoanApiRequest);
    }

    /**
     * 提交外部渠道认证
     */
    public void addOutDrainageUser(String channelId, String rejectReason) {
        ApiRequest addOutDrainageUserRequest = new ApiRequest(mediatorName, ADD_OUT_DRAINAGE_USER_REQUEST,
                R.string.url_add_out_drainge_user, true);
        JSONObject param = new JSONObject();
        try {
            param.put("channelId", channelId);
            // createTime is the device clock at the moment of the call, formatted by DateUtil with
            // no explicit pattern.
            param.put("createTime", DateUtil.date2Str(new Date(), null));
            param.put("rejectReason", rejectReason);
            // The body is attached only when basic user info is loaded. Otherwise the request
            // still goes out, with no body.
            if (OnLineApplication.getContext().getUserBasicInfo() != null) {
                param.put("mobileNo", OnLineApplication.getContext()
                        .getUserBasicInfo().getMobileNo());
                param.put("userId", OnLineApplication.getContext().getUserBasicInfo().getUserId());
                param.put("userName", OnLineApplication.getContext().getUserBasicInfo().getNickName());
				addOutDrainageUserRequest.setRequestBody(RequestBody.build().addJSONBody(param.toJSONString()));
            }
        } catch (Exception e) {
        }
        addOutDrainageUserRequest.setRequestType(HTTP_TYPE.POST);
        addOutDrainageUserRequest.setApiVersion("1.0.0");
        sendRequest(addOutDrainageUserRequest);
    }

    /**
     * 请求信用卡认证Url
     */
    public void getCreditCardAuthUrl() {
        // Sends no body. The reply is parsed as AuthUrlBean.
        ApiRequest creditCardAuthRequest = new ApiRequest(mediatorName, CREDIT_CARD_AUTH_REQUEST, R.string.url_get_credit_card_auth_url);
        creditCardAuthRequest.setRequestType(HTTP_TYPE.POST);
        sendRequest(creditCardAuthRequest);
    }

    /**
     * 请求学历认证Url
     */
    public void getEducationAuthUrl() {
        ApiRequest educationApiRequest = new ApiRequest(mediatorName, EDUCATION_AUTH_REQUEST, R.string.url_get_education_auth_url);
        educationApiRequest.setRequestType(HTTP_TYPE.POST);
        sendRequest(educationApiRequest);
    }

    /**
     * 请求JD认证Url
     */
    public void getJdAuthUrl() {
        ApiRequest jdAuthRequest = new ApiRequest(mediatorName, JD_AUTH_REQUEST, R.string.url_get_jd_auth_url);
        jdAuthRequest.setRequestType(HTTP_TYPE.POST);
        sendRequest(jdAuthRequest);
    }

}
