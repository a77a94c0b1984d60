/*
 * Builds POST requests for the identity, credit and asset authorization endpoints and turns their
 * JSON replies into objects. Each send method creates an ApiRequest tagged with one of the request
 * IDs below and a URL string resource, then hands it to sendRequest from BaseHttpController. When
 * the reply arrives, analysisBelvoRiaData switches on that same ID to pick the parser. The earlier
 * methods build their ApiRequest inline, while most later ones go through the private post helper.
 * A reply comes back in one of three shapes: a bare bean, a list or EstateInfo, or a ResponseInfo
 * whose data holds the parsed value or the raw string.
 */
package com.raldefen.onlinefinance.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoanInfoBean;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.TCBoxBlackListQuery;
import com.raldefen.onlinefinance.bean.auth.AuthUrlBean;
import com.raldefen.onlinefinance.bean.auth.ChannelQueryListBean;
import com.raldefen.onlinefinance.bean.auth.FadadaStatusBean;
import com.raldefen.onlinefinance.bean_cg.auth.UserZhiMaInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ApplyInvestInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CarInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CreditLoanDetail;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CreditQuotaInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.EstateInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.GuaranteeState;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.IncomeInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ObligateContactInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.UserInfoItemState;
import com.raldefen.onlinefinance.util.DateUtil;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.RequestBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds authentication requests and parses their replies. Every reply from analysisBelvoRiaData
 * comes back wrapped in ResponseInfo.
 */
public class AuthRequest extends BaseHttpController {
    /**
     * The request ID is the only link between a send method and its parsing case, so each value
     * here must differ from every other one. All of them currently do, across the 256–322,
     * 8002–8003, 12014–12027 and 13000–13100 groups.
     */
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
    public final static int USER_INFO_STATE_REQUEST = 256;// 认证项状态
    public final static int APPLY_GUARANTOR_REQUEST = 261;// 申请担保人
    public final static int CONTACTS_REQUEST = 303;// 联系人
    public final static int SAVE_CONTACTS_REQUEST = 304;// 保存联系人
    public final static int GUARANTEE_STATE_REQUEST = 308;// 担保认证状态
    public final static int CREDIT_QUOTA_REQUEST = 309;// 授信额度
    public final static int CREDIT_LOAN_DETAIL_REQUEST = 310;// 信用贷额度信息
    public final static int APPLY_CREDIT_LIMIT_REQUEST = 311;// 申请信用贷额度
    public final static int INVEST_INFO_REQUEST = 312;// 尽调证申请人信息
    public final static int APPLY_INVEST_CARD_REQUEST = 313;// 申请尽调证
    public final static int BLACK_LIST_QUERY_REQUEST = 322;// 黑名单查询
    public final static int ESTATE_INFO_REQUEST = 8002;// 资产信息
    public final static int SAVE_AUTH_INFO_REQUEST = 8003;// 保存资产信息
    public AuthRequest(String mediatorName) {
        super(mediatorName);
    }

    /**
     * Picks a parser by request ID. Six IDs return the parsed bean directly, with no ResponseInfo
     * around it. Contacts come back as an ArrayList, and estate info comes back as an EstateInfo
     * or null. The add-channel-user and Taobao IDs return an empty ResponseInfo. Every other ID
     * fills a ResponseInfo, and an ID with no case of its own, such as SAVE_CONTACTS_REQUEST or
     * SAVE_AUTH_INFO_REQUEST, stores the raw reply text as its data.
     */
    @Override
    protected Object analysisBelvoRiaData(String object, int requestID) {
        // Created before the switch so the early-return cases below can hand it back with no data
        // set.
        ResponseInfo responseInfo = new ResponseInfo();
        Object data = null;
        switch (requestID) {
            // The screens of these requests take the bean itself, not a ResponseInfo.
            case USER_INFO_STATE_REQUEST:
                return JSON.parseObject(object, UserInfoItemState.class);
            case GUARANTEE_STATE_REQUEST:
                return JSON.parseObject(object, GuaranteeState.class);
            case CREDIT_QUOTA_REQUEST:
                return JSON.parseObject(object, CreditQuotaInfo.class);
            case CREDIT_LOAN_DETAIL_REQUEST:
                return JSON.parseObject(object, CreditLoanDetail.class);
            case INVEST_INFO_REQUEST:
                return JSON.parseObject(object, ApplyInvestInfo.class);
            case BLACK_LIST_QUERY_REQUEST:
                return JSON.parseObject(object, TCBoxBlackListQuery.class);
            case CONTACTS_REQUEST:
                // ObligateContactInfo.decode receives org.json objects, so this reply is walked
                // with org.json. A reply that is not an array gives an empty list. If one element
                // fails to decode, the loop stops there and the contacts decoded before it are
                // still returned, so the list can be partial.
                ArrayList<ObligateContactInfo> contacts = new ArrayList<ObligateContactInfo>();
                try {
                    org.json.JSONArray array = new org.json.JSONArray(object);
                    for (int i = 0; i < array.length(); i++) {
                        ObligateContactInfo contact = new ObligateContactInfo();
                        contact.decode(array.getJSONObject(i));
                        contacts.add(contact);
                    }
                } catch (Exception e) {
                }
                return contacts;
            case ESTATE_INFO_REQUEST:
                try {
                    // Any parse failure, including a reply that is not a JSON object, gives null
                    // rather than an empty EstateInfo, so callers must check for null.
                    return new EstateInfo(new org.json.JSONObject(object));
                } catch (Exception e) {
                    return null;
                }
            case ZHIMA_INFO_REQUEST:
                data = JSON.parseObject(object, UserZhiMaInfoBean.class);
                break;
            // These six requests share one reply shape, so all of them parse into AuthUrlBean.
            case ZHIMA_AUTH_REQUEST:
            case EDUCATION_AUTH_REQUEST:
            case CREDIT_CARD_AUTH_REQUEST:
            case JD_AUTH_REQUEST:
            case SOCIAL_SECURITY_AUTH_REQUEST:
            case OPERATOR_AUTH_REQUEST:
                data = JSON.parseObject(object, AuthUrlBean.class);
                break;
            case OUT_DRAINAGE_CHANNEL_REQUEST:
                // The reply must be a JSON array; data becomes a List of ChannelQueryListBean.
                data = JSONArray.parseArray(object, ChannelQueryListBean.class);
                break;
            // The reply text is ignored; the caller receives a ResponseInfo with no data set.
            case ADD_OUT_DRAINAGE_USER_REQUEST:
                return responseInfo;
            case FADADA_STATUS_REQUEST:
                data = JSON.parseObject(object, FadadaStatusBean.class);
                break;
            case FADADA_AUTH_REQUEST:
                // Uses the same bean as the status query, so both Fadada replies are read as one
                // type.
                data = JSON.parseObject(object, FadadaStatusBean.class);
                break;
            // The four loan authorization submits share LoanInfoBean for their replies.
            case SMALL_LOAN_AUTH_REQUEST:
            case CREDIT_CARD_LOAN_AUTH_REQUEST:
            case SOCIAL_SECURITY_LOAN_AUTH_REQUEST:
            case CONSUME_LOAN_AUTH_REQUEST:
                data = JSON.parseObject(object, LoanInfoBean.class);
                break;  
            // As with the add-channel-user request, the reply body is dropped and an empty
            // ResponseInfo is returned.
            case TAOBAO_AUTH_REQUEST:                 
            	return responseInfo;
            default:
                // This covers every ID without its own case, including the guarantor,
                // save-contacts, credit-limit, invest-card and save-estate requests; their raw
                // reply text becomes the data.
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
    	// The JSON body keys sucessFlag and taskId go out exactly as written here, so renaming
    	// them changes what the server receives. The reply is not parsed; an empty ResponseInfo
    	// comes back.
    	ApiRequest taobaoAuthRequest = new ApiRequest(mediatorName, TAOBAO_AUTH_REQUEST, R.string.url_user_taobao_auth);
    	taobaoAuthRequest.setRequestType(HTTP_TYPE.POST);    
    	JSONObject object=new JSONObject();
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
        // Sends a POST with no body; the reply is parsed as UserZhiMaInfoBean inside a
        // ResponseInfo.
        ApiRequest zhimaInfoRequest = new ApiRequest(mediatorName, ZHIMA_INFO_REQUEST, R.string.url_user_zhi_ma_info);
        zhimaInfoRequest.setRequestType(HTTP_TYPE.POST);
        zhimaInfoRequest.setApiVersion("1.0.0");
        sendRequest(zhimaInfoRequest);
    }

    /**
     * 提交芝麻认证申请
     */
    public void submitZhimaAuth() {
        // Sends a POST with no body; the reply is read as AuthUrlBean.
        ApiRequest zhimaApiRequest = new ApiRequest(mediatorName, ZHIMA_AUTH_REQUEST, R.string.url_zhi_ma_auth);
        zhimaApiRequest.setRequestType(HTTP_TYPE.POST);
        zhimaApiRequest.setApiVersion("1.0.0");
        sendRequest(zhimaApiRequest);
    }

    /**
     * 提交运营商认证信息
     */
    public void submitOperatorAuth() {
        // Same shape as the zhima submit: a POST with no body whose reply becomes AuthUrlBean.
        ApiRequest zhimaApiRequest = new ApiRequest(mediatorName, OPERATOR_AUTH_REQUEST, R.string.url_operator_auth);
        zhimaApiRequest.setRequestType(HTTP_TYPE.POST);
        zhimaApiRequest.setApiVersion("1.0.0");
        sendRequest(zhimaApiRequest);
    }

    /**
     * 提交社保认证信息
     */
    public void submitSocialSecurityAuth() {
        // Sends a POST with no body; the reply becomes AuthUrlBean like the operator submit.
        ApiRequest zhimaApiRequest = new ApiRequest(mediatorName, SOCIAL_SECURITY_AUTH_REQUEST, R.string.url_social_security_auth);
        zhimaApiRequest.setRequestType(HTTP_TYPE.POST);
        zhimaApiRequest.setApiVersion("1.0.0");
        sendRequest(zhimaApiRequest);
    }


    /**
     * 获取外部渠道列表
     */
    public void getOutDrainageChannelList() {
        // The reply is parsed as a JSON array of ChannelQueryListBean.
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
        // The reply becomes a FadadaStatusBean inside a ResponseInfo.
        ApiRequest fadadaStatusRequest = new ApiRequest(mediatorName, FADADA_STATUS_REQUEST, R.string.url_get_fadada_status);
        fadadaStatusRequest.setRequestType(HTTP_TYPE.POST);
        fadadaStatusRequest.setApiVersion("1.0.0");
        sendRequest(fadadaStatusRequest);
    }

    /**
     * 法大大认证请求
     */
    public void submitFadadaAuth() {
        // The reply is read with the same FadadaStatusBean as getFadadaStatus.
        ApiRequest fadadaStatusRequest = new ApiRequest(mediatorName, FADADA_AUTH_REQUEST, R.string.url_fadada_auth);
        fadadaStatusRequest.setRequestType(HTTP_TYPE.POST);
        fadadaStatusRequest.setApiVersion("1.0.0");
        sendRequest(fadadaStatusRequest);
    }

    /**
     * 小额借款授权资料认证
     */
    public void submitSmallLoanAuth() {
        // This and the three loan submits below differ only in ID and URL; every reply becomes a
        // LoanInfoBean.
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
        // The body is attached only when the application holds user basic info. Without it, the
        // POST goes out with no body at all, not even channelId and rejectReason.
        ApiRequest addOutDrainageUserRequest = new ApiRequest(mediatorName, ADD_OUT_DRAINAGE_USER_REQUEST,
                R.string.url_add_out_drainge_user, true);
        JSONObject param = new JSONObject();
        try {
            param.put("channelId", channelId);
            param.put("createTime", DateUtil.date2Str(new Date(), null));
            param.put("rejectReason", rejectReason);
            // getUserBasicInfo is fetched again for each field rather than held in a local, and
            // this one null check covers all three reads.
            if (OnLineApplication.getContext().getUserBasicInfo() != null) {
                param.put("mobileNo", OnLineApplication.getContext()
                        .getUserBasicInfo().getMobileNo());
                param.put("userId", OnLineApplication.getContext().getUserBasicInfo().getUserId());
                param.put("userName", OnLineApplication.getContext().getUserBasicInfo().getNickName());
				addOutDrainageUserRequest.setRequestBody(RequestBody.build().addJSONBody(param.toJSONString()));
            }
        } catch (Exception e) {
        }
        // Any exception while building the body is swallowed, and the request is still sent,
        // possibly without a body. Its reply returns an empty ResponseInfo.
        addOutDrainageUserRequest.setRequestType(HTTP_TYPE.POST);
        addOutDrainageUserRequest.setApiVersion("1.0.0");
        sendRequest(addOutDrainageUserRequest);
    }

    /**
     * 请求信用卡认证Url
     */
    public void getCreditCardAuthUrl() {
        // These three URL requests set POST but no API version, unlike the submits above; their
        // replies are read as AuthUrlBean.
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


    /**
     * This is the shared path for the later requests: a POST, an optional JSON body and the base
     * class's VERSION_1_0_0. A null body skips setRequestBody entirely.
     */
    private void post(int requestId, int urlId, JSONObject body) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        if (body != null) {
            request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        }
        request.setApiVersion(VERSION_1_0_0);
        sendRequest(request);
    }

    /**
     * 获取认证项状态
     */
    public void loadUserInfoState(int type, int step) {
        // type and step are sent as numbers; the reply comes back as a bare UserInfoItemState, not
        // wrapped in a ResponseInfo.
        JSONObject body = new JSONObject();
        body.put("type", type);
        body.put("step", step);
        post(USER_INFO_STATE_REQUEST, R.string.url_user_auth_item_state, body);
    }

    /**
     * Alias of loadUserInfoState, with the same body and the same reply type.
     */
    public void requestUserInfo(int type, int step) {
        loadUserInfoState(type, step);
    }

    /**
     * 申请成为担保人
     */
    public void applyGuarantor(int grantType) {
        // Keys in this group are capitalised (GrantType, Identity, Contacts) while
        // loadUserInfoState uses lower case; each goes out as written. The reply has no parse
        // case, so it arrives as a ResponseInfo holding the raw string.
        JSONObject body = new JSONObject();
        body.put("GrantType", grantType);
        post(APPLY_GUARANTOR_REQUEST, R.string.url_apply_guarantor, body);
    }

    /**
     * 按身份加载联系人
     */
    public void setIdentity(int identity) {
        // Sends the contacts query for one identity; the reply is the ArrayList of
        // ObligateContactInfo built in analysisBelvoRiaData.
        JSONObject body = new JSONObject();
        body.put("Identity", identity);
        post(CONTACTS_REQUEST, R.string.url_user_contacts, body);
    }

    /**
     * 保存联系人
     */
    public void saveContacts(int identity, ArrayList<ObligateContactInfo> contacts) {
        // buildToObj output goes into an org.json array, and its text is re-parsed below into a
        // fastjson array so it can sit in the fastjson body.
        org.json.JSONArray array = new org.json.JSONArray();
        try {
            // A null list or a failing buildToObj is caught silently, and the array keeps what was
            // added before the failure. For example, with three contacts whose second one throws,
            // only the first is sent. A null list sends an empty Contacts array.
            for (ObligateContactInfo contact : contacts) {
                array.put(contact.buildToObj());
            }
        } catch (Exception e) {
        }
        JSONObject body = new JSONObject();
        body.put("Identity", identity);
        body.put("Contacts", JSON.parseArray(array.toString()));
        post(SAVE_CONTACTS_REQUEST, R.string.url_save_user_contacts, body);
    }

    /**
     * 担保认证状态
     */
    public void loadGuaranteeState() {
        // No body is set because post skips setRequestBody for null. The reply is a bare
        // GuaranteeState.
        post(GUARANTEE_STATE_REQUEST, R.string.url_guarantee_state, null);
    }

    /**
     * 授信额度
     */
    public void loadCreditQuota() {
        // The reply is a bare CreditQuotaInfo.
        post(CREDIT_QUOTA_REQUEST, R.string.url_credit_quota, null);
    }

    /**
     * 信用贷额度信息
     */
    public void loadCreditLoanDetail() {
        // The reply is a bare CreditLoanDetail.
        post(CREDIT_LOAN_DETAIL_REQUEST, R.string.url_credit_loan_detail, null);
    }

    /**
     * 申请信用贷额度
     */
    public void applyCreditLimit() {
        // There is no parse case for this ID, so data is the raw reply string.
        post(APPLY_CREDIT_LIMIT_REQUEST, R.string.url_apply_credit_limit, null);
    }

    /**
     * 尽调证申请人信息
     */
    public void requestInvestInfo() {
        // The reply is a bare ApplyInvestInfo.
        post(INVEST_INFO_REQUEST, R.string.url_invest_card_info, null);
    }

    /**
     * 申请尽调证
     */
    public void applyInvestCard(String photoUrl, String name, String phone, String province, String city,
                                String district, String address) {
        // The seven values go into the body unchanged. The reply falls to the default case: a
        // ResponseInfo holding the raw string.
        JSONObject body = new JSONObject();
        body.put("PhotoUrl", photoUrl);
        body.put("Name", name);
        body.put("Phone", phone);
        body.put("Province", province);
        body.put("City", city);
        body.put("District", district);
        body.put("Address", address);
        post(APPLY_INVEST_CARD_REQUEST, R.string.url_apply_invest_card, body);
    }

    /**
     * 黑名单查询
     */
    public void query(String name, String idCard, String phone) {
        // The reply is a bare TCBoxBlackListQuery.
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("idCard", idCard);
        body.put("phone", phone);
        post(BLACK_LIST_QUERY_REQUEST, R.string.url_black_list_query, body);
    }

    /**
     * 资产信息（收入、房产、车产）
     */
    public void loadEstateInfo(String identity) {
        // identity is sent as a string here, while setIdentity sends Identity as an int. The reply
        // is an EstateInfo, or null if parsing fails.
        JSONObject body = new JSONObject();
        body.put("Identity", identity);
        post(ESTATE_INFO_REQUEST, R.string.url_user_estate_info, body);
    }

    /**
     * Alias of loadEstateInfo; no type of its own is sent.
     */
    public void setAuthType(String identity) {
        loadEstateInfo(identity);
    }

    /**
     * Alias of loadEstateInfo; no status of its own is sent.
     */
    public void setStatus(String identity) {
        loadEstateInfo(identity);
    }

    /**
     * 保存资产信息中的一项，section为IncomeInfo、HouseInfo或CarInfo
     */
    public void saveAuthInfo(String identity, String section, EstateInfo estateInfo) {
        // Sends one section of the estate info. section chooses which list is serialized, and it
        // is also the body key that holds that list next to the section's auth ID.
        JSONObject body = new JSONObject();
        body.put("Identity", identity);
        JSONArray items = new JSONArray();
        // A section matching none of the three constants sends an empty array under that key and
        // no auth ID.
        if (EstateInfo.INCOME_INFO.equals(section)) {
            body.put(EstateInfo.KEY_INCOMEAUTHID, estateInfo.getmIncomeAuthId());
            if (estateInfo.getIncomeInfo() != null) {
                // Each income item carries its source type, monthly average and photo list.
                for (IncomeInfo income : estateInfo.getIncomeInfo()) {
                    JSONObject item = new JSONObject();
                    item.put(IncomeInfo.SOURCE_TYPE, income.getSourceType());
                    item.put(IncomeInfo.MONTH_AVG, income.getMonthAvg());
                    item.put(IncomeInfo.PHOTO, photos(income.getPhoto()));
                    items.add(item);
                }
            }
        } else if (EstateInfo.HOUSE_INFO.equals(section)) {
            body.put(EstateInfo.KEY_HOUSEAUTHID, estateInfo.getmHouseAuthId());
            if (estateInfo.getHouseInfo() != null) {
                // Photo groups are paired with these kinds by index: group 0 goes under HouseCard,
                // group 1 under HouseContract, and so on. With five groups the fifth is dropped;
                // with two, only HouseCard and HouseContract are sent.
                String[] kinds = {"HouseCard", "HouseContract", "HouseInvoice", "ChadangData"};
                for (HouseInfo house : estateInfo.getHouseInfo()) {
                    JSONObject item = new JSONObject();
                    // HouseValue and HouseLoan send the id of the chosen option and are left out
                    // when unset.
                    if (house.getHouseValue() != null) {
                        item.put("HouseValue", house.getHouseValue().getId());
                    }
                    if (house.getHouseLoanState() != null) {
                        item.put("HouseLoan", house.getHouseLoanState().getId());
                    }
                    JSONArray photo = new JSONArray();
                    // The null check sits in the loop condition, so a house with no photo list
                    // still gets an empty Photo array.
                    for (int i = 0; house.getPhoto() != null && i < house.getPhoto().size() && i < kinds.length; i++) {
                        JSONObject group = new JSONObject();
                        group.put(kinds[i], photos(house.getPhoto().get(i)));
                        photo.add(group);
                    }
                    item.put("Photo", photo);
                    items.add(item);
                }
            }
        } else if (EstateInfo.CAR_INFO.equals(section)) {
            body.put(EstateInfo.KEY_CARAUTHID, estateInfo.getmCarAuthId());
            if (estateInfo.getCarInfo() != null) {
                for (CarInfo car : estateInfo.getCarInfo()) {
                    JSONObject item = new JSONObject();
                    // CAR_VALUE is left out when unset, but PHOTO is always present, possibly as
                    // an empty array.
                    if (car.getCarValue() != null) {
                        item.put(CarInfo.CAR_VALUE, car.getCarValue().getId());
                    }
                    item.put(CarInfo.PHOTO, photos(car.getPhoto()));
                    items.add(item);
                }
            }
        }
        body.put(section, items);
        // The reply has no parse case, so it returns a ResponseInfo with the raw string.
        post(SAVE_AUTH_INFO_REQUEST, R.string.url_save_user_estate_info, body);
    }

    /** 图片按PictureInfo.parseAuthImage读取的字段写出 */
    private static JSONArray photos(List<PictureInfo> pictures) {
        // A null list gives an empty array, never null, so every photo key above holds an array.
        // Each picture becomes one object with PhotoId, PhotoUrl, AssortName and FileSort.
        JSONArray array = new JSONArray();
        if (pictures != null) {
            for (PictureInfo picture : pictures) {
                JSONObject object = new JSONObject();
                object.put("PhotoId", picture.getFileID());
                object.put("PhotoUrl", picture.getPicServiceUrl());
                object.put("AssortName", picture.getAssortName());
                object.put("FileSort", picture.getFileSort());
                array.add(object);
            }
        }
        return array;
    }

}
