/*
 * Builds authentication requests and turns their replies into data objects. Each public method
 * creates an ApiRequest tagged with one of the int constants, points it at a URL string resource,
 * marks it POST and hands it to sendRequest, which it inherits from BaseController. When a reply
 * comes back, analysisBelvoRiaData receives the raw string and the same tag, picks a parser by tag
 * and wraps the result in a ResponseInfo. A new request therefore needs a new constant, a sender
 * method and, if its reply must be parsed, a matching case in the switch.
 */
package com.raldefen.onlinefinance.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.auth.AuthUrlBean;
import com.raldefen.onlinefinance.bean.auth.ChannelQueryListBean;
import com.raldefen.onlinefinance.bean.auth.FadadaStatusBean;
import com.raldefen.onlinefinance.bean.loan.LoanInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.DateUtil;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.RequestBody;

import java.util.Date;
import java.util.List;

/***
 * 认证相关接口
 */
public class AuthApi extends BaseController {
    /**
     * 获取授权成功的引流渠道
     */
    public static final int CHANNEL_LIST = 12016;
    /**
     * 增加引流成功的用户
     */
    public static final int ADD_OUT_DRAINAGE_USER = 12017;
    /**
     * 获取当前用户的法大大认证状态
     */
    public static final int FADADA_STATUS = 12019;
    /**
     * 法大大认证
     */
    public static final int FADADA_AUTH = 12020;
    /**
     * 运营商认证
     */
    public static final int OPERATOR_AUTH = 12021;
    /**
     * 社保认证
     */
    public static final int SOCIAL_SECURITY_AUTH = 12022;
    /**
     * 提交信用卡认证url
     */
    public static final int CREDIT_CARD_AUTH_URL = 12025;
    /**
     * 提交学信网authurl
     */
    public static final int EDUCATION_AUTH_URL = 12026;
    /**
     * 提交京东authurl
     */
    public static final int JD_AUTH_URL = 12027;
    /**
     * 小额贷认证
     */
    public static final int SMALL_LOAN_DATA_AUTH = 13000;
    /**
     * 信用卡贷认证
     */
    public static final int CREDIT_CARD_LOAN_DATA_AUTH = 13001;
    /**
     * 社保贷认证
     */
    public static final int SOCIAL_SECURITY_LOAN_DATA_AUTH = 13002;
    /**
     * 消费贷认证
     */
    public static final int CONSUME_LOAN_DATA_AUTH = 13003;
    
    /**
     * 淘宝认证
     */
    public static final int TAOBAO_AUTH = 13100;

    /**
     * BaseController stores the name as mediatorName, and every ApiRequest built in this class
     * gets it as its first argument.
     */
    public AuthApi(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String respone, int type) {
        // Every branch returns this single ResponseInfo. The ADD_OUT_DRAINAGE_USER and TAOBAO_AUTH
        // branches return it without setting any data.
        ResponseInfo tmp = new ResponseInfo();
        switch (type) {
            case CHANNEL_LIST://获取授权成功的引流渠道
                // The reply must be a JSON array. Each element becomes one ChannelQueryListBean,
                // so a reply with two objects gives a two-item list.
                List<ChannelQueryListBean> items = JSONArray.parseArray(respone, ChannelQueryListBean.class);
                tmp.setData(items);
                break;
            case ADD_OUT_DRAINAGE_USER://增加引流成功的用户
            	
                break;
            case FADADA_STATUS://获取当前用户的法大大认证状态
            	FadadaStatusBean fadadaStatusBean = JSON.parseObject(respone, FadadaStatusBean.class);
            	tmp.setData(fadadaStatusBean);
                break;
            case FADADA_AUTH://法大大认证
            	// The authorisation reply is read into the same bean type as the status query, so
            	// the caller gets a FadadaStatusBean for both tags.
            	FadadaStatusBean fadadaBean = JSON.parseObject(respone, FadadaStatusBean.class);
            	tmp.setData(fadadaBean);
                break;
            case OPERATOR_AUTH://运营商认证
            case SOCIAL_SECURITY_AUTH://社保认证
            case CREDIT_CARD_AUTH_URL://信用卡认证
            case EDUCATION_AUTH_URL://学信网认证
            case JD_AUTH_URL://京东认证
                 // All five tags above share one reply shape and parse into an AuthUrlBean.
                 // Another request that returns a URL only needs its constant added as a case
                 // label here.
                 AuthUrlBean authUrlBean = JSON.parseObject(respone, AuthUrlBean.class);
	            tmp.setData(authUrlBean);
                break;
            case SMALL_LOAN_DATA_AUTH://小额贷认证
            case CREDIT_CARD_LOAN_DATA_AUTH://信用卡贷认证
            case SOCIAL_SECURITY_LOAN_DATA_AUTH://社保贷认证
            case CONSUME_LOAN_DATA_AUTH://消费贷认证
            	// All four loan-data tags parse into LoanInfoBean, so the caller can tell them
            	// apart only by the tag it asked for.
            	LoanInfoBean loanInfo =JSON.parseObject(respone,LoanInfoBean.class);
              	tmp.setData(loanInfo);
                break;
            case TAOBAO_AUTH:
                break;
            default:
                // An unrecognised tag passes the raw reply string through unchanged as the data.
                tmp.setData(respone);
                break;
        }
        return tmp;
    }
    
    /**
     * 提交淘宝认证
     * @param sucessFlag 认证成功状态
     * @param taskId 认证返回的taskId
     */
    public void submitTaobaoAuth(String sucessFlag, String taskId) {
    	// The body is a JSON object with keys "sucessFlag" and "taskId", for example
    	// {"sucessFlag":"1","taskId":"abc"}. The TAOBAO_AUTH case sets no data from the reply.
    	ApiRequest request = new ApiRequest(mediatorName, TAOBAO_AUTH, R.string.url_user_taobao_auth);
        request.setRequestType(HTTP_TYPE.POST);
        JSONObject json = new JSONObject();
        json.put("sucessFlag", sucessFlag);
        json.put("taskId", taskId);
        RequestBody body = RequestBody.build().addJSONBody(json.toJSONString());
        request.setRequestBody(body);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }

    /** 运营商认证
     * 获取运营商url地址
     */
    public void getOperatorAuth() {
        // No body is attached. The reply goes through the shared case that parses it into an
        // AuthUrlBean.
        ApiRequest request = new ApiRequest(mediatorName, OPERATOR_AUTH, R.string.url_operator_auth);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }

    /** 社保认证
     * 获取社保url地址
     */
    public void getSocialSecurityAuth() {
        ApiRequest request = new ApiRequest(mediatorName, SOCIAL_SECURITY_AUTH, R.string.url_social_security_auth);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }



    /**
     * 获取授权成功的引流渠道
     */
    public void getOutDrainageChannelList() {
        // This uses the four-argument constructor with true, as addOutDrainageUser does. The reply
        // must be a JSON array for the CHANNEL_LIST parse.
        ApiRequest request = new ApiRequest(mediatorName, CHANNEL_LIST, R.string.url_query_out_drainge_channel_list, true);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 获取当前用户的法大大认证状态
     */
    public void getFadadaStatus(){
        ApiRequest request = new ApiRequest(mediatorName, FADADA_STATUS, R.string.url_get_fadada_status);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }

    public void getFadadaAuth(){
        // Sends an empty POST. The reply is parsed exactly as for getFadadaStatus, into a
        // FadadaStatusBean.
        ApiRequest request = new ApiRequest(mediatorName, FADADA_AUTH, R.string.url_fadada_auth);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }
    public void getSmallLoanDataAuth(){
        // This sender and the three below differ only in tag and URL resource. Each sends an empty
        // POST and gets a LoanInfoBean back inside the ResponseInfo.
        ApiRequest request = new ApiRequest(mediatorName, SMALL_LOAN_DATA_AUTH, R.string.url_small_loan_data_authentication);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }
    public void getCreditCardLoanDataAuth(){
        ApiRequest request = new ApiRequest(mediatorName, CREDIT_CARD_LOAN_DATA_AUTH, R.string.url_credit_card_loan_data_authentication);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }
    public void getSocialSecurityLoanDataAuth(){
        ApiRequest request = new ApiRequest(mediatorName, SOCIAL_SECURITY_LOAN_DATA_AUTH, R.string.url_social_security_loan_data_authentication);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }
    public void getConsumeLoanDataAuth(){
        ApiRequest request = new ApiRequest(mediatorName, CONSUME_LOAN_DATA_AUTH, R.string.url_consume_loan_data_authentication);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }
    
    /**
     * 增加引流成功的用户
     */
    public void addOutDrainageUser(String channelId,String rejectReason) {
    	ApiRequest request = new ApiRequest(mediatorName, ADD_OUT_DRAINAGE_USER, R.string.url_add_out_drainge_user, true);
    	
    	// The body fields are collected here, but the body is attached to the request only inside
    	// the user-info check below.
    	JSONObject obj = new JSONObject();
    	try{
	        obj.put("channelId", channelId);
	        // createTime is the current moment formatted by DateUtil.date2Str with a null pattern
	        // argument, so the format is decided inside DateUtil.
	        obj.put("createTime", DateUtil.date2Str(new Date(),null));
	        obj.put("rejectReason", rejectReason);
            // When getUserBasicInfo returns null, setRequestBody is never reached, so the request
            // goes out with no body and without channelId or rejectReason.
            if (OnLineApplication.getContext().getUserBasicInfo()!=null){
	            obj.put("mobileNo", OnLineApplication.getContext().getUserBasicInfo().getMobileNo());
	            obj.put("userId", OnLineApplication.getContext().getUserBasicInfo().getUserId());
	            obj.put("userName", OnLineApplication.getContext().getUserBasicInfo().getNickName());
                request.setRequestBody(RequestBody.build().addJSONBody(obj.toJSONString()));
            }
    	}catch(Exception e){   		
    	}
        // Any exception raised while filling the object is caught and ignored above, so the
        // request is sent in every case, with or without a body.
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 提交信用卡认证url
     */
    public void getCreditCardAuthUrl(){
        // Sends an empty POST. The reply is parsed into an AuthUrlBean by the same case as the
        // operator and social-security requests.
        ApiRequest request = new ApiRequest(mediatorName, CREDIT_CARD_AUTH_URL, R.string.url_get_credit_card_auth_url);
        request.setRequestType(HTTP_TYPE.POST);
        sendRequest(request);
    }

    /**
     * 提交学信网authurl
     */
    public void getEducationAuthUrl(){
        // Sends an empty POST. EDUCATION_AUTH_URL is one of the five tags parsed into an
        // AuthUrlBean.
        ApiRequest request = new ApiRequest(mediatorName, EDUCATION_AUTH_URL, R.string.url_get_education_auth_url);
        request.setRequestType(HTTP_TYPE.POST);
        sendRequest(request);
    }


    /**
     * 京东认证
     * 提交京东authurl
     */
    public void getJdAuthUrl(){
        // Sends an empty POST. JD_AUTH_URL shares the AuthUrlBean parsing case with the other
        // URL-returning tags.
        ApiRequest request = new ApiRequest(mediatorName, JD_AUTH_URL, R.string.url_get_jd_auth_url);
        request.setRequestType(HTTP_TYPE.POST);
        sendRequest(request);
    }




}
