/*
 * Builds requests for home-page content, activities, notices and settings, and parses their
 * replies. Sender methods put any parameters into a fastjson object, attach it as a JSON body and
 * pass the tagged ApiRequest to sendRequest from BaseController. analysisBelvoRiaData maps each
 * raw reply by tag straight to a bean or list, with no ResponseInfo wrapper. Some tags also store
 * data along the way: the launch ad goes to LuncherImageHelper, the banner reply is cached through
 * AdvancedSP, invite infos are saved through InvitePopWindowHelper and the text configuration is
 * set on the application context. FLOW_LINK, TEXT_CONFIG, SET_SIGN_WARN and unknown tags return
 * null to the caller.
 */
package com.raldefen.onlinefinance.request;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.LoanHomePageProductBean;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.bean.operate.ActivityListBean;
import com.raldefen.onlinefinance.bean.operate.HomeItemAndBannerInfoBean;
import com.raldefen.onlinefinance.bean.operate.HomePageBusinessConfig;
import com.raldefen.onlinefinance.bean.operate.HomePagePropagandaInfoBean;
import com.raldefen.onlinefinance.bean.operate.HomePageSmallAdvertisementBean;
import com.raldefen.onlinefinance.bean.operate.IndexDynamicInvest;
import com.raldefen.onlinefinance.bean.operate.IndexIdentityTag;
import com.raldefen.onlinefinance.bean.operate.IndexInvestRecommend;
import com.raldefen.onlinefinance.bean.operate.IndexNewUser;
import com.raldefen.onlinefinance.bean.operate.IndexNoticeMessage;
import com.raldefen.onlinefinance.bean.operate.MisBean;
import com.raldefen.onlinefinance.bean.operate.NoticeListBean;
import com.raldefen.onlinefinance.bean.operate.UserSignWarnBean;
import com.raldefen.onlinefinance.bean.operate.XiaoBaoTongFirstMsgBean;
import com.raldefen.onlinefinance.bean.userdata.CopyWritingConfigurationBean;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.helper.InvitePopWindowHelper;
import com.raldefen.onlinefinance.util.helper.LuncherImageHelper;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request is tagged with one of the type constants below, and analysisBelvoRiaData uses the
 * same constant to choose how the reply string is parsed. All of them appear as case labels there,
 * so two constants sharing a value would not compile.
 */
public class HomePageApi extends BaseController {
	/**
	 * 首页图片
	 */
	public static final int FIRST_PAGE_IMG = 18001;
	/**
	 * 活动列表
	 */
	public static final int ACTIVITY_LIST = 18002;
	/**
	 * 最新公告
	 */
	public static final int LATEST_NOTICE = 18003;
	/**
	 * 首页banner
	 */
	public static final int HOMEPAGE_BANNER = 18004;
	/**
	 * 公告列表
	 */
	public static final int NOTICE_LIST = 18005;
	/**
	 * 用户标识
	 */
	public static final int IDENTITY_TAG = 18018;
	/**
	 * 动态投资信息
	 */
	public static final int DYNAMIC_INVEST = 18019;
	/**
	 * 小宝通首次提醒
	 */
	public static final int XIAOBAOTONG_FIRST_MSG = 18020;
	/**
	 * 查询签到提醒设置
	 */
	public static final int SIGN_WARN_SETTING = 18007;
	/**
	 * 设置签到提醒
	 */
	public static final int SET_SIGN_WARN = 18008;
	/**
	 * 首页消息接口
	 */
	public static final int HOME_MESSAGE_INFO = 18009;
	/**
	 * 查询当天热门活动接口
	 */
	public static final int EXISTS_HOT = 18010;
	/**
	 * 借款首页产品列表
	 */
	public static final int LOAN_PRODUCT_LIST = 18012;
	/**
	 * 投资推荐
	 */
	public static final int INVEST_RECOMMEND = 18013;
	/**
	 * 发现页banner广告
	 */
	public static final int PAGE_BANNER = 18021;
	/**
	 * 小广告
	 */
	public static final int SMALL_ADVERTISEMENT = 18015;
	/**
	 * 宣传语
	 */
	public static final int PROPAGANDA_INFO = 18016;
	/**
	 * 新手有奖
	 */
	public static final int NEW_USER_GIFT = 18017;
	/**
	 * 邀请信息
	 */
	public static final int FLOW_LINK = 1001;
	/**
	 * 文案配置
	 */
	public static final int TEXT_CONFIG = 1002;
	/**
	 * 首页各项业务配置默认图
	 */
	public static final int HOME_PAGE_BUSINESS_CONFIG = 1003;
	/**
	 * BaseController stores the name as mediatorName, and every ApiRequest built below gets it as
	 * its first argument.
	 */
	public HomePageApi(String mediatorName) {
		super(mediatorName);
	}

	/**
	 * 获取首页启动广告
	 */
	public void getFirstPageImages(String size){
		// The body is {"devType":1,"size":size}, with devType sent as a number. The FIRST_PAGE_IMG
		// case parses the reply into an ActiveBean and also hands it to LuncherImageHelper.
		ApiRequest request = new ApiRequest(mediatorName, FIRST_PAGE_IMG, R.string.url_get_frist_page_img, true);
		com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
		request.setRequestType(HTTP_TYPE.POST);
		obj.put("devType", 1);
		obj.put("size", size);
		request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(obj)));
		request.setMediaType(MediaType.TYPE_JSON);
		request.setApiVersion("1.0.0");
		sendRequest(request);
	}

	/**
	 * 获取首页banner
	 * 
	 * @param size
	 *            尺寸
	 */
	public void getHomepageBanner(String size) {
		// The body has the same shape as the launch-image request. The HOMEPAGE_BANNER case caches
		// the raw reply before parsing it into HomeItemAndBannerInfoBean.
		ApiRequest request = new ApiRequest(mediatorName, HOMEPAGE_BANNER, R.string.url_get_homepage_banner, true);
		com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
		request.setRequestType(HTTP_TYPE.POST);
		obj.put("devType", 1);
		obj.put("size", size);
		request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(obj)));
		request.setMediaType(MediaType.TYPE_JSON);
		request.setApiVersion("1.0.0");
		sendRequest(request);
	}
	/**
	 * 获取活动列表
	 * 
	 * @param activityUserType
	 *            活动用户类型
	 * @param pageNumber
	 *            请求第几页
	 * @param pageSize
	 *            每页数量
	 */
	public void getActivityList(int activityUserType, int pageNumber, int pageSize) {
		// activityUserType, pageNumber and pageSize go into the body exactly as passed. The reply
		// is parsed into one ActivityListBean.
		ApiRequest request = new ApiRequest(mediatorName, ACTIVITY_LIST, R.string.url_activityList, true);
		request.setRequestType(HTTP_TYPE.POST);
		com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
		obj.put("activityUserType", activityUserType);
		obj.put("pageNumber", pageNumber);
		obj.put("pageSize", pageSize);
		request.setApiVersion("1.0.0");
		request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(obj)));
		request.setMediaType(MediaType.TYPE_JSON);
		sendRequest(request);
	}

	/**
	 * @desc 获取最新公告
	 */
	public void getLatestNotice() {
		// The type field is always 2. No request type is set here, so the HTTP method is whatever
		// ApiRequest uses by default.
		ApiRequest request = new ApiRequest(mediatorName, LATEST_NOTICE, R.string.url_get_latest_notice, true);
		com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
		obj.put("type", 2);
		request.setApiVersion("1.0.0");
		request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(obj)));
		request.setMediaType(MediaType.TYPE_JSON);
		sendRequest(request);
	}


	/**
	 * @function 查询是否开启签到提醒
	 * */
	public void getSignWarnSetting(){
		ApiRequest request = new ApiRequest(mediatorName, SIGN_WARN_SETTING, R.string.url_query_sign_warn_setting, true);
		request.setRequestType(HTTP_TYPE.POST);
		request.setApiVersion("1.0.0");
		sendRequest(request);
	}

	/**
	 * 
	 * @param warnStatus 提醒状态
	 * @function 设置签到提醒
	 * */
	public void setSignWarn(int warnStatus){
		// warnStatus is sent as a number under "warnStatus".
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
		object.put("warnStatus", warnStatus);
		ApiRequest request = new ApiRequest(mediatorName, SET_SIGN_WARN, R.string.url_set_sign_warn, true);
		request.setRequestType(HTTP_TYPE.POST);
		request.setApiVersion("1.0.0");
		request.setMediaType(MediaType.TYPE_JSON);
		// The SET_SIGN_WARN case returns null, so the caller receives no parsed data from this
		// call.
		request.setRequestBody(RequestBody.build().addJSONBody(object.toJSONString()));
		sendRequest(request);

	}


	/**
	 * @desc 首页消息接口
	 */
	public void setHomeMessageInfo() {
		// Sends an empty POST. The reply is parsed into IndexNoticeMessage.
		ApiRequest request = new ApiRequest(mediatorName, HOME_MESSAGE_INFO, R.string.url_set_homeMessageInfo);
		request.setRequestType(HTTP_TYPE.POST);
		request.setMediaType(MediaType.TYPE_JSON);
		sendRequest(request);
	}

	/**
	 * @desc 获取公告列表
	 * @param pageNumber
	 *            请求第几页
	 * @param pageSize
	 *            每页数量
	 */
	public void getNoticeList(int pageNumber, int pageSize) {
		// This request is built without the true flag, unlike the activity list. Both paging
		// values go into the body, and the reply becomes a NoticeListBean.
		ApiRequest request = new ApiRequest(mediatorName, NOTICE_LIST, R.string.url_get_notice_list);
		com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
		obj.put("pageNumber", pageNumber);
		obj.put("pageSize", pageSize);
		request.setMediaType(MediaType.TYPE_JSON);
		request.setApiVersion("1.0.0");
		request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(obj)));
		sendRequest(request);
	}

	/**
	 * 查询当天热门活动
	 * @param activityHitDate 活动日期
	 */
	public void getExistsHotActivity(String activityHitDate) {
		// activityHitDate is sent as given. The EXISTS_HOT case reads the reply twice to fill in
		// existsHot.
		ApiRequest request = new ApiRequest(mediatorName, EXISTS_HOT, R.string.url_get_exists_hot_activity, true);
		request.setMediaType(MediaType.TYPE_JSON);
		request.setApiVersion("1.0.0");
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
		object.put("activityHitDate", activityHitDate);
		request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(object)));
		sendRequest(request);
	}

	/**
	 * 借款首页-获取产品列表
	 */
	public void getLoanProductList() {
		// The reply must be a JSON array, because the LOAN_PRODUCT_LIST case parses it as a list
		// of LoanHomePageProductBean.
		ApiRequest request = new ApiRequest(mediatorName, LOAN_PRODUCT_LIST, R.string.url_loan_home_page_get_product_list);
		request.setRequestType(HTTP_TYPE.POST);
		request.setMediaType(MediaType.TYPE_JSON);
		sendRequest(request);
	}
	/**
	 * 获取投资推荐
	 */
	public void getInvestRecommend() {
		// Sends an empty POST. The reply is parsed into IndexInvestRecommend.
		ApiRequest request = new ApiRequest(mediatorName, INVEST_RECOMMEND, R.string.url_home_page_invest_recommend);
		request.setRequestType(HTTP_TYPE.POST);
		request.setMediaType(MediaType.TYPE_JSON);
		sendRequest(request);
	}

	/**
	 * 获取小广告数据
	 */
	public void getSmallAdvertisement(){
		ApiRequest request = new ApiRequest(mediatorName, SMALL_ADVERTISEMENT, R.string.url_home_page_small_advertisement, true);
		com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
		// requestType is sent as the string "1", not as a number.
		obj.put("requestType", "1");
		request.setMediaType(MediaType.TYPE_JSON);
		request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(obj)));
		sendRequest(request);
	}

	/**
	 * 获取宣传语数据
	 */
	public void getPropagandaInfo(){
		// Sends an empty POST with the true flag. The reply becomes a HomePagePropagandaInfoBean.
		ApiRequest request = new ApiRequest(mediatorName, PROPAGANDA_INFO, R.string.url_home_page_propaganda_info, true);
		request.setRequestType(HTTP_TYPE.POST);
		request.setMediaType(MediaType.TYPE_JSON);
		sendRequest(request);
	}

	/**
	 * 获取新手有奖数据
	 */
	public void getNewUserGift(){
		// Sends an empty POST with the true flag. The reply becomes an IndexNewUser.
		ApiRequest request = new ApiRequest(mediatorName, NEW_USER_GIFT, R.string.url_home_page_new_user_gift, true);
		request.setRequestType(HTTP_TYPE.POST);
		request.setMediaType(MediaType.TYPE_JSON);
		sendRequest(request);
	}
	/**
	 * 获取用户标识信息
	 */
	public void getShowNewUser(){
		// Sends an empty POST. The reply is parsed into IndexIdentityTag.
		ApiRequest request = new ApiRequest(mediatorName, IDENTITY_TAG, R.string.url_home_page_show_new_user);
		request.setRequestType(HTTP_TYPE.POST);
		request.setMediaType(MediaType.TYPE_JSON);
		sendRequest(request);
	}

	/**
	 * 获取动态投资信息
	 */
	public void getDycInvest(){
		// Sends an empty POST. The reply is parsed into IndexDynamicInvest.
		ApiRequest request = new ApiRequest(mediatorName, DYNAMIC_INVEST, R.string.url_home_page_dyc_invest);
		request.setRequestType(HTTP_TYPE.POST);
		request.setMediaType(MediaType.TYPE_JSON);
		sendRequest(request);
	}

	/**
	 * 小宝通是否提醒
	 */
	public void getXiaoBaoTongFirstMsg(String id){
		ApiRequest request = new ApiRequest(mediatorName, XIAOBAOTONG_FIRST_MSG, R.string.url_get_find_xiaobaotong_first_msg, true);
		com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
		// The id argument is sent under the key "memberId".
		obj.put("memberId", id);
		request.setMediaType(MediaType.TYPE_JSON);
		request.setApiVersion("1.0.0");
		request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(obj)));
		sendRequest(request);
	}

	/**
	 * 获取发现页banner广告
	 */
	public void getPageBanner(){
		ApiRequest request = new ApiRequest(mediatorName, PAGE_BANNER, R.string.url_get_find_page_banner, true);
		com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
		// devType is sent here as the string "1", while the banner and launch-image requests send
		// the number 1.
		obj.put("devType", "1");
		obj.put("channelCode","");
		request.setMediaType(MediaType.TYPE_JSON);
		request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(obj)));
		request.setRequestType(HTTP_TYPE.POST);
		// The reply must be a JSON array, because the PAGE_BANNER case parses it as a list of
		// ActiveBean.
		sendRequest(request);
	}
	
	@Override
	protected Object analysisBelvoRiaData(String respone, int type) {
		// Most cases return their parsed object directly. Cases that break instead reach the final
		// return null.
		switch (type) {
		case FIRST_PAGE_IMG:
			ActiveBean activeBean = JSON.parseObject(respone, ActiveBean.class);
			// The helper gets the bean before it is returned to the caller, so it acts on every
			// launch-ad reply.
			LuncherImageHelper.getInstance().handleLaunchAd(activeBean);
			return activeBean;
		case EXISTS_HOT:
			MisBean misBean =JSON.parseObject(respone, MisBean.class);
			// The reply is parsed a second time as a generic object so existsHot can be read with
			// getBooleanValue. That method yields false when the key is missing, and its value
			// overwrites whatever the bean parse set.
			com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(respone);
			boolean existsHot = jsonObject.getBooleanValue("existsHot");
			misBean.setExistsHot(existsHot);
			return misBean;
		case HOMEPAGE_BANNER:
			// cache the raw banner response
			String url = ServerConfig.getActivityUrl() + "2131297941";
			AdvancedSP.getInstance().saveStringPref(url, respone);
			return JSON.parseObject(respone,HomeItemAndBannerInfoBean.class);
		case ACTIVITY_LIST:
			return JSON.parseObject(respone, ActivityListBean.class);
		case NOTICE_LIST:
			return JSON.parseObject(respone, NoticeListBean.class);
		case SIGN_WARN_SETTING:
			return JSON.parseObject(respone,UserSignWarnBean.class);
		case HOME_MESSAGE_INFO:
			return JSON.parseObject(respone,IndexNoticeMessage.class);
		case SET_SIGN_WARN:
			// There is no reply data to hand back for setting the warning.
			return null;
		case LOAN_PRODUCT_LIST:
			// This reply and the PAGE_BANNER reply are JSON arrays, so they come back as lists
			// rather than single beans.
			return JSON.parseArray(respone, LoanHomePageProductBean.class);
		case INVEST_RECOMMEND:
			return JSON.parseObject(respone,IndexInvestRecommend.class);
		case PAGE_BANNER:
			return JSON.parseArray(respone,ActiveBean.class);
		case SMALL_ADVERTISEMENT:
			return JSON.parseObject(respone,HomePageSmallAdvertisementBean.class);
		case PROPAGANDA_INFO:
			return JSON.parseObject(respone,HomePagePropagandaInfoBean.class);
		case NEW_USER_GIFT:
			return JSON.parseObject(respone,IndexNewUser.class);
		case IDENTITY_TAG:
			return JSON.parseObject(respone,IndexIdentityTag.class);
		case DYNAMIC_INVEST:
			return JSON.parseObject(respone,IndexDynamicInvest.class);
		case XIAOBAOTONG_FIRST_MSG:
			return JSON.parseObject(respone,XiaoBaoTongFirstMsgBean.class);
		case FLOW_LINK:
			// The list stays null unless the reply parses as a non-empty array.
			List<InvitePopWindowHelper.InviteInfo> inviteInfoList = null;
			try {
				JSONArray jsonData;
				jsonData = new JSONArray(respone);
				// an empty list leaves the saved infos untouched
				if(jsonData == null || jsonData.length() == 0){
					break;
				}
				inviteInfoList = new ArrayList<InvitePopWindowHelper.InviteInfo>();
				for(int i=0;i<jsonData.length();i++){
					// Each element is turned back into text and parsed again as an org.json
					// JSONObject, because the InviteInfo constructor takes that type.
					InvitePopWindowHelper.InviteInfo inviteInfo = new InvitePopWindowHelper.InviteInfo(new JSONObject(jsonData.get(i) + ""));
					inviteInfoList.add(inviteInfo);
				}
			} catch (JSONException e) {
				// On a parse error the exception is only printed and control goes on to the save
				// below. If the array itself failed to parse, null is saved; if an element failed,
				// the entries built before it are saved.
				e.printStackTrace();
			}
			InvitePopWindowHelper.saveInviteInfos(inviteInfoList);
			break;
		case TEXT_CONFIG:
			CopyWritingConfigurationBean copyWritingConfig = JSON.parseObject(respone, CopyWritingConfigurationBean.class);
            // A null parse result leaves the configuration already on the application context in
            // place. Either way the caller gets null.
            if (copyWritingConfig != null){
                OnLineApplication.getContext().setCopyWritingConfig(copyWritingConfig);
            }
			break;
		case HOME_PAGE_BUSINESS_CONFIG:
			// JSONObject.parseObject is the static method inherited from JSON, so it parses the
			// same way as the other cases.
			return com.alibaba.fastjson.JSONObject.parseObject(respone,HomePageBusinessConfig.class);
		default:
			// An unrecognised tag returns null.
			break;
		}
		return null;
	}

	/**
	 * 获取邀请弹窗信息
	 */
	public void getFlowLink(){
		// The reply is consumed by the FLOW_LINK branch of analysisBelvoRiaData, which saves the
		// invite infos; the caller receives null.
		ApiRequest request = new ApiRequest(mediatorName, FLOW_LINK, R.string.url_get_flow_link, true);
		// Sends an empty POST with the true flag. Invite infos are saved only when the reply is a
		// non-empty JSON array.
		request.setRequestType(HTTP_TYPE.POST);
		request.setApiVersion("1.0.0");
		sendRequest(request);
	}

	/**
	 * 文案配置
	 */
	public void getTextConfig(){

		// The TEXT_CONFIG case stores the parsed configuration on the OnLineApplication context
		// and returns null, so the result is read from there rather than from the reply.
		ApiRequest request = new ApiRequest(mediatorName, TEXT_CONFIG, R.string.url_get_text_config);
		request.setRequestType(HTTP_TYPE.POST);
		request.setApiVersion("1.0.0");
		sendRequest(request);
	}

	/**
	 *首页各项业务配置默认图
	 */
	public void getHomePageBusinessConfig(){
		// Sends an empty POST with the true flag and no API version. The reply is parsed into
		// HomePageBusinessConfig.
		ApiRequest request = new ApiRequest(mediatorName,HOME_PAGE_BUSINESS_CONFIG, R.string.url_get_home_page_business_config, true);
		request.setRequestType(HTTP_TYPE.POST);
		sendRequest(request);
	}




}
