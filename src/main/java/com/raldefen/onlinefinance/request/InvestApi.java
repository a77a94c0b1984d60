/*
 * Builds and sends the app's investment-related HTTP requests and turns their JSON replies into
 * typed beans. Each public request method fills a fastjson JSONObject or a literal string body. It
 * wraps the body in an ApiRequest tagged with mediatorName and one of the int request codes
 * declared below, sets POST and usually a version and media type, then passes it to sendRequest.
 * analysisBelvoRiaData switches on those same codes to choose the bean class, single object or
 * list, that the reply text is parsed into, and wraps the result in a ResponseInfo. The codes are
 * the only link between sending and parsing. A new request therefore needs its own constant and,
 * if it wants a bean instead of raw text, a matching case.
 */
package com.raldefen.onlinefinance.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.bean.invest.AutoInvestNewBean;
import com.raldefen.onlinefinance.bean.invest.AutoInvestSaveBean;
import com.raldefen.onlinefinance.bean.invest.CreditorSalePageBean;
import com.raldefen.onlinefinance.bean.invest.CreditorSwitchBean;
import com.raldefen.onlinefinance.bean.invest.IntelligenceDetailListBean;
import com.raldefen.onlinefinance.bean.invest.IntelligenceOrderDetailBean;
import com.raldefen.onlinefinance.bean.invest.InvestAmountBean;
import com.raldefen.onlinefinance.bean.invest.InvestConfirmBean;
import com.raldefen.onlinefinance.bean.invest.InvestDetailBean;
import com.raldefen.onlinefinance.bean.invest.InvestEvaluationInfoBean;
import com.raldefen.onlinefinance.bean.invest.InvestOrderDetailBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeNewBean;
import com.raldefen.onlinefinance.bean.invest.InvestReturnMoneyDetailBean;
import com.raldefen.onlinefinance.bean.invest.InvestSelectorBean;
import com.raldefen.onlinefinance.bean.invest.InvestSmartMarkBean;
import com.raldefen.onlinefinance.bean.invest.InvestSuccessInfoBean;
import com.raldefen.onlinefinance.bean.invest.InvestingPageBean;
import com.raldefen.onlinefinance.bean.invest.InvestingProjectByProjectIdBean;
import com.raldefen.onlinefinance.bean.invest.MarkSmartDetailBean;
import com.raldefen.onlinefinance.bean.invest.MyInvestIntelligenceListBean;
import com.raldefen.onlinefinance.bean.invest.MyInvestListBean;
import com.raldefen.onlinefinance.bean.invest.MyInvestStatisticsBean;
import com.raldefen.onlinefinance.bean.invest.NoticeInfoBean;
import com.raldefen.onlinefinance.bean.invest.NoticeInvestBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.bean.invest.ProtocolInfo;
import com.raldefen.onlinefinance.bean.invest.ReturnMoneyPlanInfo;
import com.raldefen.onlinefinance.bean.invest.SmartInvestResultBean;
import com.raldefen.onlinefinance.bean.invest.SmartMarkGroupBean;
import com.raldefen.onlinefinance.bean.invest.ValidateCreditorSaleBean;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * Neither mediatorName nor sendRequest is declared here, so both are inherited through
 * BaseController; every request method depends on them.
 */
public class InvestApi extends BaseController {

    /**
     * Parses the reply text of one request, with requestCode selecting the target type. Cases that
     * call parseArray store a List and cases that call parseObject store a single bean, so a
     * reader of getData must cast according to the code. For example, getInvestOrderProtocol
     * (13077) yields a List of ProtocolInfo, while getInvestOrderDetail (13076) yields one
     * InvestOrderDetailBean.
     */
    @Override
    protected Object analysisBelvoRiaData(String data, int requestCode) {

        // A new ResponseInfo is built on every call, and this method sets only its data.
        ResponseInfo info = new ResponseInfo();

        // Case labels must be compile-time constants, which is why the request codes below are
        // static final ints.
        switch (requestCode) {
            case getUserPrizeList:
                info.setData(JSONArray.parseArray(data, InvestPrizeBean.class));
                break;
            // Unlike getUserPrizeList just above, the newer prize reply is a single object, not a
            // JSON array.
            case getUserPrizeNewList:
                info.setData(JSONObject.parseObject(data, InvestPrizeNewBean.class));
                break;
            case getMyInvestDetail:
                info.setData(JSONObject.parseObject(data, InvestDetailBean.class));
                break;
            // The overall statistics code and the by-type code share one bean class, so only the
            // request code tells the two replies apart.
            case getMyInvestStatistics:
            case myInvestStatisticsByType:
                info.setData(JSON.parseObject(data, MyInvestStatisticsBean.class));
                break;
            case getMyInvestList:
                info.setData(JSON.parseObject(data, MyInvestListBean.class));
                break;
            case getInvestOrderDetail:
                info.setData(JSON.parseObject(data, InvestOrderDetailBean.class));
                break;
            case getInvestOrderProtocol:
                info.setData(JSONArray.parseArray(data, ProtocolInfo.class));
                break;
            // getPreconditionType also sends under the getPrecondition code, and
            // smartMarkPreCondition parses into the same class, so all three precondition replies
            // become a PreconditionBean.
            case getPrecondition:
            case smartMarkPreCondition:
                info.setData(JSONObject.parseObject(data, PreconditionBean.class));
                break;
            case getInvestAvailableAmount:
                info.setData(JSONObject.parseObject(data, InvestAmountBean.class));
                break;
            case investConfirm:
                info.setData(JSON.parseObject(data, InvestConfirmBean.class));
                break;
            case getReturnMoneyPlanList:
                info.setData(JSONArray.parseArray(data, ReturnMoneyPlanInfo.class));
                break;
            case investingPage:
                info.setData(JSON.parseObject(data, InvestingPageBean.class));
                break;
            // Recommended projects reuse InvestingPageBean, the same page shape used for
            // investingPage.
            case recommendProjectList:
                info.setData(JSON.parseObject(data, InvestingPageBean.class));
                break;
            // The reply is a JSON array, parsed into one bean per element, for the id list sent by
            // getInvestingProjectByProjectId.
            case investingProjectById:
                info.setData(JSONArray.parseArray(data, InvestingProjectByProjectIdBean.class));
                break;
            // Adding an evaluation and fetching evaluation info both produce an
            // InvestEvaluationInfoBean.
            case addInvestEvaluation:
                info.setData(JSON.parseObject(data, InvestEvaluationInfoBean.class));
                break;
            case investEvaluationInfo:
                info.setData(JSON.parseObject(data, InvestEvaluationInfoBean.class));
                break;
            case investSuccessInfo:
                info.setData(JSON.parseObject(data, InvestSuccessInfoBean.class));
                break;
            case getCreditorSwitch:
                info.setData(JSON.parseObject(data, CreditorSwitchBean.class));
                break;
            case creditorSalePage:
                info.setData(JSONObject.parseObject(data, CreditorSalePageBean.class));
                break;
            case normalInvestingSelector:
                info.setData(JSON.parseObject(data, InvestSelectorBean.class));
                break;
            case getReturnMoneyPlanItemInfo:
                info.setData(JSON.parseObject(data, InvestReturnMoneyDetailBean.class));
                break;
            case validateCreditorSale:
                info.setData(JSON.parseObject(data, ValidateCreditorSaleBean.class));
                break;
            case getAutoInvestNew:
                info.setData(JSON.parseObject(data, AutoInvestNewBean.class));
                break;
            // Batch-invest configuration reuses AutoInvestNewBean. The matching save codes have no
            // case and fall through to default.
            case getBatchInvestNew:
                info.setData(JSON.parseObject(data, AutoInvestNewBean.class));
                break;
            // The banner reply is a list of ActiveBean from the operate bean package, not an
            // invest bean.
            case investBanner:
                info.setData(JSON.parseArray(data, ActiveBean.class));
                break;
            case getNoviceInvestList:
                info.setData(JSON.parseObject(data, NoticeInvestBean.class));
                break;
            case getNoviceInvestInfos:
                info.setData(JSON.parseObject(data, NoticeInfoBean.class));
                break;
            // Only this case unwraps the reply. The text is an object whose "items" field holds
            // the list, and every other field is dropped.
            case investSmartMarkList:
                JSONObject result = JSON.parseObject(data);
                // If the text parses to null or has no items value, setData is never called and
                // the ResponseInfo is returned with whatever data it was constructed with.
                if (result != null && result.get("items") != null) {
                    // toString turns the items value back into JSON text for parseArray. For
                    // example, {"items":[{…},{…}]} yields a two-element list of
                    // InvestSmartMarkBean.
                    info.setData(JSON.parseArray(result.get("items").toString(), InvestSmartMarkBean.class));
                }
                break;
            case investSmartMarkDetail:
                info.setData(JSON.parseObject(data, MarkSmartDetailBean.class));
                break;
            case smartMarkGroup:
                info.setData(JSON.parseObject(data, SmartMarkGroupBean.class));
                break;
            case confirmSmartMarkInvest:
                info.setData(JSON.parseObject(data, SmartInvestResultBean.class));
                break;
            case myInvestIntelligenceList:
                info.setData(JSON.parseObject(data, MyInvestIntelligenceListBean.class));
                break;
            case investIntelligenceOrderDetail:
                info.setData(JSON.parseObject(data, IntelligenceOrderDetailBean.class));
                break;
            case myInvestIntelligenceOrderDetailList:
                info.setData(JSON.parseObject(data, IntelligenceDetailListBean.class));
                break;
            // Codes without a case, here closeAutoInvest, saveAutoInvestNew, saveBatchInvestNew
            // and any unknown code, get the unparsed reply string as data.
            default:
                info.setData(data);
                break;

        }
        // Returned in every case, including when nothing was set.
        return info;
    }

    /**
     * The mediatorName handed to the base constructor is the value each ApiRequest built in this
     * class is tagged with.
     */
    public InvestApi(String mediatorName) {
        super(mediatorName);
    }

    /**
     * Request codes. analysisBelvoRiaData uses each one to choose how to parse the reply. Two
     * constants used as case labels cannot share a value, or the switch will not compile. A code
     * without a case gets the raw string back.
     */
    public final static int closeAutoInvest = 13003;
    /**
     * Every declared code except closeAutoInvest, saveAutoInvestNew and saveBatchInvestNew has a
     * case in analysisBelvoRiaData.
     */
    public final static int investConfirm = 13006;
    public final static int getInvestAvailableAmount = 13009;
    /**
     * Values do not follow declaration order: 13060 is declared before 13059, and there are gaps.
     * A new code must be checked against every listed value, not just its neighbours.
     */
    public final static int getUserPrizeNewList = 13060;
    public final static int getUserPrizeList = 13059;
    public final static int getMyInvestDetail = 13015;
    public final static int investingPage = 13051;
    public final static int recommendProjectList = 13054;
    public final static int investingProjectById = 13055;
    public final static int addInvestEvaluation = 13056;
    public final static int investEvaluationInfo = 13057;
    public final static int investSuccessInfo = 13058;
    public final static int getCreditorSwitch = 13079;
    public final static int creditorSalePage = 13071;
    public final static int getPrecondition = 13038;
    public final static int normalInvestingSelector = 13073;
    public final static int getMyInvestStatistics = 13074;
    public final static int getMyInvestList = 13075;
    public final static int getInvestOrderDetail = 13076;
    public final static int getInvestOrderProtocol = 13077;
    public final static int getReturnMoneyPlanList = 13078;
    public final static int getReturnMoneyPlanItemInfo = 13080;
    public final static int validateCreditorSale = 13081;
    public final static int getAutoInvestNew = 13082;
    public final static int getBatchInvestNew = 13083;
    public final static int saveAutoInvestNew = 13084;
    public final static int saveBatchInvestNew = 13085;
    public final static int investBanner = 13086;
    public final static int getNoviceInvestList = 13087;
    public final static int getNoviceInvestInfos = 13088;
    public final static int investSmartMarkList = 13089;
    public final static int investSmartMarkDetail = 13090;
    public final static int smartMarkGroup = 13091;
    public final static int smartMarkPreCondition = 13092;
    public final static int confirmSmartMarkInvest = 13093;
    public final static int myInvestStatisticsByType = 13095;
    public final static int myInvestIntelligenceList = 13096;
    public final static int investIntelligenceOrderDetail = 13097;
    public final static int myInvestIntelligenceOrderDetailList = 13098;

    /**
     * 获取投资页活动列表
     */
    public void getInvestBanner(int investPosition) {
        ApiRequest request = new ApiRequest(mediatorName, investBanner, R.string.url_get_invest_banner, true);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        // The body is assembled by string concatenation, which produces valid JSON here because
        // investPosition is an int. Both values are sent as JSON strings; investPosition 2 gives
        // {"devType":"1","investPosition":"2"}.
        String requestBody = "{\"devType\":\"1\",\"investPosition\":\"" + investPosition + "\"}";
        request.setRequestBody(RequestBody.build().addJSONBody(requestBody));
        sendRequest(request);
    }


    /**
     * 获取新手投资列表
     */
    public void getNoviceInvestList(int pageNumber, String channelCode) {
        // The reply is parsed as NoticeInvestBean. The page number comes from the caller.
        ApiRequest request = new ApiRequest(mediatorName, InvestApi.getNoviceInvestList, R.string.url_novice_invest_list);
        JSONObject body = new JSONObject();
        body.put("pageNumber", pageNumber);
        // Every paged request in this class asks for 10 rows per page. Here the size is sent as
        // the JSON number 10.
        body.put("pageSize", 10);
        body.put("channelCode", channelCode);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 获取新手投资信息
     */
    public void getNoviceInvestInfos(String channelCode) {
        ApiRequest request = new ApiRequest(mediatorName, InvestApi.getNoviceInvestInfos, R.string.url_novice_invest_infos);
        JSONObject body = new JSONObject();
        body.put("channelCode", channelCode);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 关闭自动投资
     */
    public void closeAutoInvest() {
        // Sent with no body and no version. Its reply comes back as the raw string because
        // closeAutoInvest has no parse case.
        ApiRequest request = new ApiRequest(mediatorName, closeAutoInvest, R.string.url_close_auto_invest);
        request.setRequestType(HTTP_TYPE.POST);
        sendRequest(request);
    }


    /**
     * 验证债权转让
     */
    public void validateCreditorSale(String investOrderId) {
        JSONObject jsonObject = new JSONObject();
        // investOrderId is a String here, so it is sent as a JSON string. getInvestSuccessInfo
        // sends the same key as a long number instead.
        jsonObject.put("investOrderId", investOrderId);
        ApiRequest request = new ApiRequest(mediatorName, InvestApi.validateCreditorSale, R.string.url_validate_creditor_sale);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 确认投资，prizeId大于0时附带所选奖励
     */
    public void confirmInvest(double investAmount, long prizeId, long projectId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("amount", investAmount);
        jsonObject.put("projectId", projectId);
        // A prizeId of 0 or less means no prize chosen, and the key is left out rather than sent
        // as 0. confirmInvest(500.0, 0, 88) sends only amount 500.0 and projectId 88.
        if (prizeId > 0) {
            jsonObject.put("prizeId", prizeId);
        }
        ApiRequest request = new ApiRequest(mediatorName, investConfirm, R.string.url_invest_confirm);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 智能投资确认
     * @param investAmount 本次投资金额
     * @param prizeId 选择的奖励id，大于0时才提交
     * @param projectPackageId 智能包ID
     */
    public void confirmSmartMarkInvest(double investAmount, long prizeId, long projectPackageId) {
        // Uses the same prize rule as confirmInvest, but with projectPackageId in place of
        // projectId. No version is set on this request.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("amount", investAmount);
        jsonObject.put("projectPackageId", projectPackageId);
        if (prizeId > 0) {
            jsonObject.put("prizeId", prizeId);
        }
        ApiRequest request = new ApiRequest(mediatorName, confirmSmartMarkInvest, R.string.url_smart_mark_invest_confirm);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取投资中项目分页
     */
    public void getInvestingPage(int pageNumber, JSONObject jsonObject) {
        ApiRequest request = new ApiRequest(mediatorName, investingPage, R.string.url_investing_page);
        // Writes into the caller's JSONObject, so the caller's filter keys travel with the
        // request. Each call overwrites pageNumber and pageSize, so one filter object can be
        // reused across pages.
        jsonObject.put("pageNumber", pageNumber);
        jsonObject.put("pageSize", 10);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 获取智能标列表
     */
    public void getInvestSmartMarkList(int pageNumber) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNumber", pageNumber);
        jsonObject.put("pageSize", 10);
        // The reply is handled by the case that unwraps the "items" array, so the result is a List
        // of InvestSmartMarkBean.
        ApiRequest request = new ApiRequest(mediatorName, InvestApi.investSmartMarkList, R.string.url_get_invest_smart_mark_list);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取智能标详情
     */
    public void getInvestSmartMarkDetail(long packageId) {
        JSONObject jsonObject = new JSONObject();
        // packageId is sent as a JSON number. The reply parses as MarkSmartDetailBean.
        jsonObject.put("packageId", packageId);
        ApiRequest request = new ApiRequest(mediatorName, InvestApi.investSmartMarkDetail, R.string.url_get_invest_smart_mark_detail);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 分页获取智能标分组
     */
    public void getSmartMarkGroup(long packageId, int pageNumber) {
        JSONObject jsonObject = new JSONObject();
        // Pages through the groups of one package, with the same fixed page size of 10 as the
        // other lists.
        jsonObject.put("packageId", packageId);
        jsonObject.put("pageNumber", pageNumber);
        jsonObject.put("pageSize", 10);
        ApiRequest request = new ApiRequest(mediatorName, InvestApi.smartMarkGroup, R.string.url_get_smart_mark_group);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取投资前置条件
     */
    public void getPrecondition(){
        // Sent with no body. getPreconditionType below uses the same request code with a project
        // id.
        ApiRequest request = new ApiRequest(mediatorName, getPrecondition, R.string.url_precondition);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 按项目获取投资前置条件
     */
    public void getPreconditionType(long projectId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectId", projectId);
        // Reuses the getPrecondition code with a different URL, so a listener cannot tell this
        // reply from a plain getPrecondition reply by code; both parse as PreconditionBean.
        ApiRequest request = new ApiRequest(mediatorName, getPrecondition, R.string.url_precondition_type);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取智能包投资前置条件
     */
    public void getSmartMarkPreCondition(long packageId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("packageId", packageId);
        // Has its own code, 13092, but analysisBelvoRiaData maps it to the same PreconditionBean
        // as getPrecondition.
        ApiRequest request = new ApiRequest(mediatorName, InvestApi.smartMarkPreCondition, R.string.url_get_smart_mark_pre_condition);
        request.setRequestType(HTTP_TYPE.POST);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取投资项目详情可投金额
     */
    public void getInvestAvailableAmount(long projectId, int requestType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectId", projectId);
        // requestType is a caller-chosen int placed in the JSON body. It is unrelated to the HTTP
        // method set two lines below.
        jsonObject.put("requestType", requestType);
        ApiRequest request = new ApiRequest(mediatorName, getInvestAvailableAmount, R.string.url_invest_available_amount);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取债权页
     */
    public void getCreditorSalePage(int pageNumber, JSONObject jsonObject) {
        ApiRequest request = new ApiRequest(mediatorName, creditorSalePage, R.string.url_creditor_sale_page);
        // Mutates the caller's JSONObject just as getInvestingPage does: filters are kept, and
        // pageNumber and pageSize are overwritten on each call.
        jsonObject.put("pageNumber", pageNumber);
        jsonObject.put("pageSize", 10);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取常规项目筛选条件
     */
    public void getNormalInvestingSelector(int filterType) {
        ApiRequest request = new ApiRequest(mediatorName, normalInvestingSelector, R.string.url_normal_investing_selector);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        // filterType is concatenated into a literal and so sent as a JSON string; filterType 1
        // gives {"filterType":"1"}.
        request.setRequestBody(RequestBody.build().addJSONBody("{\"filterType\":\"" + filterType + "\"}"));
        sendRequest(request);
    }

    /**
     * 获取债务转让入口开关API
     */
    public void getCreditorSwitch() {
        ApiRequest request = new ApiRequest(mediatorName, getCreditorSwitch, R.string.url_get_creditor_switch);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * Only an alias, so the reply arrives under the getCreditorSwitch code and parses as
     * CreditorSwitchBean.
     */
    public void requestCreditorSwitch() {
        getCreditorSwitch();
    }

    /**
     * Also just calls getCreditorSwitch, so a listener cannot tell which of the three entry points
     * started the request.
     */
    public void requestInvestSwitch() {
        getCreditorSwitch();
    }

    /**
     * 获取投资成功信息
     */
    public void getInvestSuccessInfo(long investOrderId) {
        ApiRequest request = new ApiRequest(mediatorName, investSuccessInfo, R.string.url_get_invest_success_info);
        try {
            JSONObject jsonObject = new JSONObject();
            // investOrderId is a long here and is sent as a JSON number. The reply parses as
            // InvestSuccessInfoBean.
            jsonObject.put("investOrderId", investOrderId);
            request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        } catch (Exception e) {
        }
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 获取推荐项目列表
     */
    public void getRecommendProjectList(String borrowUserId, long projectId) {
        ApiRequest request = new ApiRequest(mediatorName, recommendProjectList, R.string.url_get_recomend_project_list);
        try {
            JSONObject jsonObject = new JSONObject();
            // channelCode is fixed to "APP" here, whereas the novice requests take it from the
            // caller.
            jsonObject.put("channelCode", "APP");
            jsonObject.put("borrowUserId", borrowUserId);
            jsonObject.put("projectId", projectId);
            request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        } catch (Exception e) {
        }
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 根据项目ids查投资中项目信息
     */
    public void getInvestingProjectByProjectId(JSONArray projectIdList) {
        ApiRequest request = new ApiRequest(mediatorName, investingProjectById, R.string.url_get_investing_project_by_projectid);
        try {
            JSONObject jsonObject = new JSONObject();
            // The JSONArray is nested as a real array, so ids 3 and 5 go out as
            // {"projectIdList":[3,5]}.
            jsonObject.put("projectIdList", projectIdList);
            request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        } catch (Exception e) {
        }
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 添加投资评估
     */
    public void addInvestEvaluation(int score, int incomeSource) {
        ApiRequest request = new ApiRequest(mediatorName, addInvestEvaluation, R.string.url_add_invest_evaluation);
        try {
            JSONObject jsonObject = new JSONObject();
            // isDefOpeartion is always sent as 0 by this method; only score and incomeSource vary.
            jsonObject.put("isDefOpeartion", 0);
            jsonObject.put("score", score);
            jsonObject.put("incomeSource", incomeSource);
            request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        } catch (Exception e) {
        }
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 获取投资评估
     */
    public void getInvestEvaluationInfo() {
        ApiRequest request = new ApiRequest(mediatorName, investEvaluationInfo, R.string.url_get_invest_evaluation_info);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 获取用户奖励列表
     */
    public void getUserPrizeList(Integer... prizeTypeIds) {
        JSONObject jsonObject = new JSONObject();
        // fastjson writes the varargs Integer array as a JSON array. getUserPrizeList(1, 3) sends
        // {"prizeTypeIds":[1,3]}, and a call with no arguments sends an empty array.
        jsonObject.put("prizeTypeIds", prizeTypeIds);
        ApiRequest request = new ApiRequest(mediatorName, getUserPrizeList, R.string.url_get_user_prize_list, true);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取用户奖励列表，suitProjectType固定提交0
     */
    public void getUserPrizeNewList(int suitProjectType, int[] prizeTypeIds) {
        JSONObject jsonObject = new JSONObject();
        // The int[] is likewise written as a JSON array. Its reply parses as one
        // InvestPrizeNewBean rather than a list.
        jsonObject.put("prizeTypeIds", prizeTypeIds);
        jsonObject.put("suitProjectType", 0);
        ApiRequest request = new ApiRequest(mediatorName, getUserPrizeNewList, R.string.url_get_user_prize_new_list, true);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取投资详情
     */
    public void getMyInvestDetail(long orderId) {
        JSONObject jsonObject = new JSONObject();
        // The orderId parameter is sent under the key investOrderId as a number.
        // getInvestOrderDetail sends its String orderId under the key orderId instead.
        jsonObject.put("investOrderId", orderId);
        ApiRequest request = new ApiRequest(mediatorName, getMyInvestDetail, R.string.url_get_my_invest_detail);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取分类投资统计
     */
    public void getMyInvestStatisticsByType(int statisticType) {
        JSONObject jsonObject = new JSONObject();
        // statisticType goes out under the key queryType. The reply parses as
        // MyInvestStatisticsBean, the same class as the overall statistics.
        jsonObject.put("queryType", statisticType);
        ApiRequest request = new ApiRequest(mediatorName, myInvestStatisticsByType, R.string.url_get_my_invest_statistics_by_type);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取投资记录列表
     */
    public void getMyInvestList(int pageIndx, int queryType, int productType, int status, long startTime, long endTime,
                                int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNumber", pageIndx);
        jsonObject.put("queryType", queryType);
        jsonObject.put("productType", productType);
        jsonObject.put("status", status);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        jsonObject.put("type", type);
        int pageSize = 10;
        // pageSize + "" turns 10 into the string "10", so this request and the two intelligence
        // lists below send pageSize as a JSON string, while the other paged requests send the
        // number 10.
        jsonObject.put("pageSize", pageSize + "");
        ApiRequest request = new ApiRequest(mediatorName, getMyInvestList, R.string.url_get_my_invest_list);
        request.setRequestType(HTTP_TYPE.POST);

        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));

        sendRequest(request);
    }

    /**
     * 获取智能投资计划 投资记录列表
     */
    public void getMyInvestIntelligenceList(int pageIndex, int status, long startTime, long endTime, int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNumber", pageIndex);
        jsonObject.put("status", status);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        jsonObject.put("type", type);
        int pageSize = 10;
        jsonObject.put("pageSize", pageSize + "");
        // Same paging and time-range fields as getMyInvestList, without queryType and productType.
        // The reply parses as MyInvestIntelligenceListBean.
        ApiRequest request = new ApiRequest(mediatorName, myInvestIntelligenceList, R.string.url_get_my_invest_intelligence_list);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));

        sendRequest(request);
    }

    /**
     * 获取智能投资计划 投资记录 详情列表
     */
    public void getMyInvestIntelligenceOrderDetailList(String packageInvestOrderId, int pageIndx) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNumber", pageIndx);

        // The same packageInvestOrderId key is sent by getInvestIntelligenceOrderDetail; here it
        // is paged with pageSize as the string "10".
        jsonObject.put("packageInvestOrderId", packageInvestOrderId);
        int pageSize = 10;
        jsonObject.put("pageSize", pageSize + "");
        ApiRequest request = new ApiRequest(mediatorName, myInvestIntelligenceOrderDetailList, R.string.url_get_my_invest_intelligence_order_detail_list);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));

        sendRequest(request);
    }

    /**
     * 获取我的投资订单详情
     */
    public void getInvestOrderDetail(String orderId) {
        JSONObject jsonObject = new JSONObject();
        // orderId is a String and is sent as a JSON string. The reply parses as one
        // InvestOrderDetailBean.
        jsonObject.put("orderId", orderId);
        ApiRequest request = new ApiRequest(mediatorName, getInvestOrderDetail, R.string.url_invest_order_detail);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取智能投资计划的订单详情
     */
    public void getInvestIntelligenceOrderDetail(String packageInvestOrderId) {
        JSONObject jsonObject = new JSONObject();
        // The reply parses as IntelligenceOrderDetailBean under code 13097.
        jsonObject.put("packageInvestOrderId", packageInvestOrderId);
        ApiRequest request = new ApiRequest(mediatorName, investIntelligenceOrderDetail, R.string.url_invest_get_intelligence_order_detail);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取我的投资详情相关协议列表
     */
    public void getInvestOrderProtocol(String orderId) {
        JSONObject jsonObject = new JSONObject();
        // The reply is a JSON array, parsed into a List of ProtocolInfo.
        jsonObject.put("orderId", orderId);

        ApiRequest request = new ApiRequest(mediatorName, getInvestOrderProtocol, R.string.url_invest_order_protocol);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取我的投资详情相关协议列表，协议类型为2
     */
    public void getInvestOrderProtocolWithType(String orderId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);

        // The only difference from getInvestOrderProtocol is the added type 2. Both use the same
        // code and URL, so replies from the two methods cannot be told apart by code.
        jsonObject.put("type", 2);
        ApiRequest request = new ApiRequest(mediatorName, getInvestOrderProtocol, R.string.url_invest_order_protocol);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取待收明细列表
     */
    public void getReturnMoneyPlanList(String investOrderId) {
        JSONObject jsonObject = new JSONObject();
        // The reply is a JSON array, parsed into a List of ReturnMoneyPlanInfo.
        jsonObject.put("investOrderId", investOrderId);
        ApiRequest request = new ApiRequest(mediatorName, getReturnMoneyPlanList, R.string.url_return_money_plan_list);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取单条待收明细信息
     */
    public void getReturnMoneyPlanItemInfo(String investOrderId, String planId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("investOrderId", investOrderId);
        // Both ids are Strings and are sent as JSON strings. The reply is one
        // InvestReturnMoneyDetailBean, not a list.
        jsonObject.put("planId", planId);
        ApiRequest request = new ApiRequest(mediatorName, getReturnMoneyPlanItemInfo, R.string.url_return_money_plan_item_info);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    /**
     * 获取自动投资配置信息
     */
    public void getAutoInvestNew() {
        // Sent with no body. The reply parses as AutoInvestNewBean.
        ApiRequest request = new ApiRequest(mediatorName, getAutoInvestNew, R.string.url_get_auto_invest_new);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 获取批量投资配置信息
     */
    public void getBatchInvestNew() {
        // Sent with no body and no version. The reply parses into the same AutoInvestNewBean as
        // getAutoInvestNew.
        ApiRequest request = new ApiRequest(mediatorName, getBatchInvestNew, R.string.url_get_batch_invest_new);
        request.setRequestType(HTTP_TYPE.POST);
        sendRequest(request);
    }

    /**
     * 保存自动投资配置信息
     */
    public void saveAutoInvestNew(AutoInvestSaveBean saveBean) {
        ApiRequest request = new ApiRequest(mediatorName, saveAutoInvestNew, R.string.url_save_auto_invest_new);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        // fastjson serialises the whole bean from its getters. No parse case exists for
        // saveAutoInvestNew, so the reply is handed back as the raw string.
        request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(saveBean)));
        sendRequest(request);
    }

    /**
     * 保存批量投资配置信息
     */
    public void saveBatchInvestNew(AutoInvestSaveBean saveBean) {
        ApiRequest request = new ApiRequest(mediatorName, saveBatchInvestNew, R.string.url_save_batch_invest_new);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        // Takes the same AutoInvestSaveBean as the auto-invest save but uses its own code and URL.
        // Its reply is also returned as the raw string.
        request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(saveBean)));
        sendRequest(request);
    }

}
