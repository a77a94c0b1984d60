/*
 * Sends the home-page, notice, activity and sign-reminder requests and parses their replies. Each
 * get or set method builds an ApiRequest tagged with a request ID and a URL resource and passes it
 * to sendRequest; analysisBelvoRiaData later switches on the same ID. Replies are returned as the
 * parsed value itself, with no ResponseInfo wrapper, and an ID without a case gives null. The
 * banner and platform-info replies are also written raw to AdvancedSP before they are parsed.
 */
package com.raldefen.onlinefinance.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ActiveBean;
import com.raldefen.onlinefinance.bean.operate.ActivityListBean;
import com.raldefen.onlinefinance.bean_cg.operate.HomeItemAndBannerInfoBean;
import com.raldefen.onlinefinance.bean_cg.operate.HomePagePropagandaInfoBean;
import com.raldefen.onlinefinance.bean_cg.operate.HomePageSmallAdvertisementBean;
import com.raldefen.onlinefinance.bean_cg.operate.IndexInvestRecommend;
import com.raldefen.onlinefinance.bean_cg.operate.LoanHomePageProductBean;
import com.raldefen.onlinefinance.bean_cg.operate.MisBean;
import com.raldefen.onlinefinance.bean.operate.NoticeListBean;
import com.raldefen.onlinefinance.bean_cg.operate.PlatformInfoBean;
import com.raldefen.onlinefinance.bean_cg.operate.UserSignWarnBean;
import com.raldefen.onlinefinance.constant.ServerUrlConfig;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * Request builder and response parser for home-page endpoints. Each request ID below ties a send
 * method to its case in analysisBelvoRiaData.
 */
public class HomeRequest extends BaseHttpController {

    public HomeRequest(String mediatorName) {
        super(mediatorName);
    }

    /**
     * Request IDs must stay unique within this controller, since analysisBelvoRiaData dispatches on
     * the ID alone.
     */
    public static final int FIRST_PAGE_IMG_REQUEST = 18001;// 引导页接口
    public static final int ACTIVITY_LIST_REQUEST = 18002;// 活动列表接口
    public static final int LATEST_NOTICE_REQUEST = 18003;// 最新公告接口
    public static final int HOMEPAGE_BANNER_REQUEST = 18004;//首页图片
    public static final int NOTICE_LIST_REQUEST = 18005;// 公告列表接口
    public static final int SIGN_WARN_REQUEST = 18006;// 签约提醒
    public static final int QUERY_SIGN_WARN_REQUEST = 18007;// 查询签约提醒设置
    public static final int SET_SIGN_WARN_REQUEST = 18008;// 设置签约提醒接口
    public static final int HOMEPAGE_INFO_REQUEST = 18009;// 首页图片接口
    public static final int EXISTS_HOT_ACTIVITY_REQUEST = 18010;// 是否存在热销产品
    public static final int RESERVED_18011_REQUEST = 18011;
    public static final int LOAN_HOME_PRODUCT_REQUEST = 18012;// 贷款首页产品列表接口
    public static final int INVEST_RECOMMEND_REQUEST = 18013;// 首页投资推荐接口
    public static final int LOAN_ENTRANCE_REQUEST = 18014;// 判断贷款入口
    public static final int SMALL_ADVERTISEMENT_REQUEST=18015;// 首页小广告
    public static final int PROPAGANDA_INFO_REQUEST=18016;// 首页宣传与关于接口

    /**
     * Returns the parsed object for the matched ID. LATEST_NOTICE_REQUEST and
     * SET_SIGN_WARN_REQUEST have no case, so their callers receive null whatever the reply held.
     */
    @Override
    protected Object analysisBelvoRiaData(String object, int requestID) {
        Object data = null;
        switch (requestID) {
            case FIRST_PAGE_IMG_REQUEST: {
                data = JSON.parseObject(object, ActiveBean.class);
                break;
            }
            case ACTIVITY_LIST_REQUEST: {
                data = JSON.parseObject(object, ActivityListBean.class);
                break;
            }
            case HOMEPAGE_BANNER_REQUEST: {
                // The raw reply text is cached before parsing, under the activity path URL plus a
                // fixed suffix, so it is stored even if parsing then fails. Any reader of that
                // preference must build the same key.
                AdvancedSP.getInstance().saveStringPref(ServerUrlConfig.getActivityPathUrl() + "2131299050", object);
                data = JSON.parseObject(object, HomeItemAndBannerInfoBean.class);
                break;
            }
            case NOTICE_LIST_REQUEST: {
                data = JSON.parseObject(object, NoticeListBean.class);
                break;
            }
            case QUERY_SIGN_WARN_REQUEST: {
                data = JSON.parseObject(object, UserSignWarnBean.class);
                break;
            }
            case EXISTS_HOT_ACTIVITY_REQUEST: {
                // The reply is parsed twice: once into MisBean, and once as a generic object to
                // read existsHot. getBooleanValue gives false when the key is missing, and that
                // value overwrites whatever the bean mapping set.
                MisBean misBean = JSON.parseObject(object, MisBean.class);
                JSONObject jsonObject = JSON.parseObject(object);
                boolean typeFlag = jsonObject.getBooleanValue("existsHot");
                misBean.setExistsHot(typeFlag);
                data = misBean;
                break;
            }
            case INVEST_RECOMMEND_REQUEST:{
                data=JSON.parseObject(object, IndexInvestRecommend.class);
                break;
            }
            case HOMEPAGE_INFO_REQUEST:
                // Same caching as the banner reply, but under a different fixed suffix, so the two
                // entries never collide.
                AdvancedSP.getInstance().saveStringPref(ServerUrlConfig.getActivityPathUrl() + "2131299386", object);
                data = JSON.parseObject(object, PlatformInfoBean.class);
                break;
            case LOAN_ENTRANCE_REQUEST:{
                // data becomes a Boolean, which is false when showEntrance is absent.
                JSONObject jsonObject=JSON.parseObject(object);
                boolean entranceFlag=jsonObject.getBooleanValue("showEntrance");
                data=entranceFlag;
                break;
            }
            case LOAN_HOME_PRODUCT_REQUEST:{
                // The reply must be a JSON array; data is a List of LoanHomePageProductBean.
                data=JSON.parseArray(object,LoanHomePageProductBean.class);
                break;
            }
            case SMALL_ADVERTISEMENT_REQUEST:{// 首页小广告
                // The reply must be a JSON array; data is a List of
                // HomePageSmallAdvertisementBean.
                data=JSON.parseArray(object,HomePageSmallAdvertisementBean.class);
                break;
            }
            case PROPAGANDA_INFO_REQUEST:{// 首页宣传与关于接口
                data=JSON.parseObject(object,HomePagePropagandaInfoBean.class);
                break;
            }

        }
        return data;
    }

    /**
     * @param url 获取app引导页图片
     */
    public void getFirstPageImg(String url) {
        // The url argument is sent under the key size, with devType fixed at 1. The reply becomes
        // an ActiveBean.
        ApiRequest firstPageRequest = new ApiRequest(mediatorName, FIRST_PAGE_IMG_REQUEST, R.string.url_get_frist_page_img,
                true);
        JSONObject object = new JSONObject();
        firstPageRequest.setRequestType(HTTP_TYPE.POST);
        object.put("devType", 1);
        object.put("size", url);
        firstPageRequest.setRequestBody(RequestBody.build()
                .addJSONBody(JSON.toJSONString(object)));
        firstPageRequest.setMediaType(MediaType.TYPE_JSON);
        firstPageRequest.setApiVersion("1.0.0");
        sendRequest(firstPageRequest);
    }
    /**
     * @param size 首页图片
     */
    public void getHomepageBanner(String size) {
        // Same body shape as getFirstPageImg; the reply is cached and then parsed as
        // HomeItemAndBannerInfoBean.
        ApiRequest firstPageRequest = new ApiRequest(mediatorName, HOMEPAGE_BANNER_REQUEST, R.string.url_get_homepage_banner,
                true);
        JSONObject object = new JSONObject();
        firstPageRequest.setRequestType(HTTP_TYPE.POST);
        object.put("devType", 1);
        object.put("size",size);
        firstPageRequest.setRequestBody(RequestBody.build()
                .addJSONBody(JSON.toJSONString(object)));
        firstPageRequest.setMediaType(MediaType.TYPE_JSON);
        firstPageRequest.setApiVersion("1.0.0");
        sendRequest(firstPageRequest);
    }

    /**
     * @param activityUserType 用户类型
     * @param pageNumber       当前页
     * @param pageSize         每页条数
     */
    public void getActivityList(int activityUserType, int pageNumber, int pageSize) {
        // The three ints are sent unchanged; the reply becomes an ActivityListBean.
        ApiRequest activityRequest = new ApiRequest(mediatorName, ACTIVITY_LIST_REQUEST,
                R.string.url_activityList, true);
        activityRequest.setRequestType(HTTP_TYPE.POST);
        JSONObject object = new JSONObject();
        object.put("activityUserType", activityUserType);
        object.put("pageNumber", pageNumber);
        object.put("pageSize", pageSize);
        activityRequest.setApiVersion("1.0.0");
        activityRequest.setRequestBody(RequestBody.build()
                .addJSONBody(JSON.toJSONString(object)));
        activityRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(activityRequest);
    }

    /**
     * 查找最新的一条公告
     */
    public void getLatestNotice() {
        // No request type is set here, unlike most requests in this class, and the reply has no
        // parse case, so data is null.
        ApiRequest eventRequest = new ApiRequest(mediatorName, LATEST_NOTICE_REQUEST,
                R.string.url_get_latest_notice, true);
        JSONObject object = new JSONObject();
        object.put("type", 2);
        eventRequest.setApiVersion("1.0.0");
        eventRequest.setRequestBody(RequestBody.build()
                .addJSONBody(JSON.toJSONString(object)));
        eventRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(eventRequest);
    }

    /**
     * 查询用户签约提醒设置
     */
    public void getSignWarnSetting() {
        // Sends a POST with no body; the reply becomes a UserSignWarnBean.
        ApiRequest eventRequest = new ApiRequest(mediatorName, QUERY_SIGN_WARN_REQUEST,
                R.string.url_query_sign_warn_setting, true);
        eventRequest.setRequestType(HTTP_TYPE.POST);
        eventRequest.setApiVersion("1.0.0");
        sendRequest(eventRequest);
    }

    /**
     * 设置用户签约提醒接口
     */
    public void setSignWarn(int openOrClose) {
        // openOrClose is sent unchanged as warnStatus. The reply has no parse case and yields
        // null.
        JSONObject object = new JSONObject();
        object.put("warnStatus", openOrClose);
        ApiRequest signWarnRequest = new ApiRequest(mediatorName, SET_SIGN_WARN_REQUEST, R.string.url_set_sign_warn,
                true);
        signWarnRequest.setRequestType(HTTP_TYPE.POST);
        signWarnRequest.setApiVersion("1.0.0");
        signWarnRequest.setMediaType(MediaType.TYPE_JSON);
        signWarnRequest.setRequestBody(RequestBody.build().addJSONBody(
                object.toJSONString()));
        sendRequest(signWarnRequest);
    }

    /**
     * 首页中部图片接口
     */
    public void getHomePageInfo() {
        // No body and no request type are set; the reply is cached and parsed as PlatformInfoBean.
        ApiRequest pageInfoRequest = new ApiRequest(mediatorName, HOMEPAGE_INFO_REQUEST,
                R.string.url_set_homePageInfo);
        pageInfoRequest.setMediaType(MediaType.TYPE_JSON);
        pageInfoRequest.setApiVersion("1.0.0");
        sendRequest(pageInfoRequest);
    }

    /**
     * get notice list
     */

    public void getNoticeList(int pageNumber, int pageSize) {
        // The page number and size are sent as given; the reply becomes a NoticeListBean.
        ApiRequest noticeRequest = new ApiRequest(mediatorName, NOTICE_LIST_REQUEST,
                R.string.url_get_notice_list);
        JSONObject object = new JSONObject();
        object.put("pageNumber", pageNumber);
        object.put("pageSize", pageSize);
        noticeRequest.setMediaType(MediaType.TYPE_JSON);
        noticeRequest.setApiVersion("1.0.0");
        noticeRequest.setRequestBody(RequestBody.build()
                .addJSONBody(JSON.toJSONString(object)));
        sendRequest(noticeRequest);
    }


    /**
     * @param activityHitDate 是否存在触发时间热销产品
     */
    public void getExistsHotActivity(String activityHitDate) {
        // activityHitDate is sent as given; the reply's existsHot flag is read into MisBean as the
        // parser shows.
        ApiRequest hotActivityRequest = new ApiRequest(mediatorName, EXISTS_HOT_ACTIVITY_REQUEST, R.string.url_get_exists_hot_activity,
                true);
        hotActivityRequest.setMediaType(MediaType.TYPE_JSON);
        hotActivityRequest.setApiVersion("1.0.0");
        JSONObject object = new JSONObject();
        object.put("activityHitDate", activityHitDate);
        hotActivityRequest.setRequestBody(RequestBody.build()
                .addJSONBody(JSON.toJSONString(object)));
        sendRequest(hotActivityRequest);
    }

    /**
     * 贷款首页产品列表接口
     */
    public void getLoanHomePageProductList() {
        // No body and no API version are set; the reply is a list of LoanHomePageProductBean.
        ApiRequest homeProductRequest = new ApiRequest(mediatorName, LOAN_HOME_PRODUCT_REQUEST,
                R.string.url_loan_home_page_get_product_list);
        homeProductRequest.setRequestType(HTTP_TYPE.POST);
        homeProductRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(homeProductRequest);
    }

    /**
     * 获取首页投资推荐
     */
    public void getInvestRecommend(){
        // No body and no API version are set; the reply becomes an IndexInvestRecommend.
        ApiRequest investRecommendRequest=new ApiRequest(mediatorName, INVEST_RECOMMEND_REQUEST,
                R.string.url_home_page_invest_recommend);
        investRecommendRequest.setRequestType(HTTP_TYPE.POST);
        investRecommendRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(investRecommendRequest);
    }

    /**
     * 判断贷款入口接口
     */
    public void getLoanEntrance(){
        // The reply reduces to a single Boolean taken from showEntrance.
        ApiRequest entranceRequest=new ApiRequest(mediatorName, LOAN_ENTRANCE_REQUEST,
                R.string.url_home_page_loan_entrance);
        entranceRequest.setRequestType(HTTP_TYPE.POST);
        entranceRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(entranceRequest);
    }

    /**
     * 首页小广告
     */
    public void getSmallAdvertisement(){
        // fromSoucre is sent as the string 3, not a number, and no request type or API version is
        // set.
        ApiRequest smallAdvertisementRequest=new ApiRequest(mediatorName,SMALL_ADVERTISEMENT_REQUEST,
                R.string.url_home_page_small_advertisement,true);
        JSONObject object=new JSONObject();
        object.put("fromSoucre","3");
        smallAdvertisementRequest.setMediaType(MediaType.TYPE_JSON);
        smallAdvertisementRequest.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(object)));
        sendRequest(smallAdvertisementRequest);
    }

    /**
     * 首页宣传与关于接口
     */
    public void getPropagandaInfo(){
        // Sends a POST with no body; the reply is parsed as HomePagePropagandaInfoBean.
        ApiRequest propagandaRequest=new ApiRequest(mediatorName,PROPAGANDA_INFO_REQUEST,
                R.string.url_home_page_propaganda_info,true);
        propagandaRequest.setRequestType(HTTP_TYPE.POST);
        propagandaRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(propagandaRequest);
    }

}
