/*
 * Builds form requests for investing, guaranteeing, project lists, grabbing projects and survey
 * reports, and turns each reply into a ResultInfo chosen by request id. Nearly every request goes
 * through the request helper, which adds the logged-in UserId. Each instance registers a
 * HandlerMediator under its own mediator name, which ties its replies to the Handler given at
 * construction. Failed replies go through onFailure, which pulls the "data" object out of the
 * error body and hands it to Relay. Relay reuses BaseRequest's callback, so failures reach the
 * same Handler.
 */
package com.raldefen.onlinefinance.request;

import android.content.Context;
import android.os.Handler;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.GuaranteeInvestment;
import com.raldefen.onlinefinance.bean.InvestigationReportDetails;
import com.raldefen.onlinefinance.bean.InvestigationReportDetailsVer2;
import com.raldefen.onlinefinance.bean.NearbyProjectDataListBean;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.SurveyReport;
import com.raldefen.onlinefinance.bean.UserInvestForbidStateData;
import com.raldefen.onlinefinance.callback.BaseRequest;
import com.raldefen.onlinefinance.controller.HandlerMediator;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.http.base.BaseRequester;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.GrabInvest;
import com.raldefen.onlinefinance.ui.activity.investigate.options.GuaranteeReasonInfo;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投资、担保、抢单考察、考察报告等标的请求。结果以Handler消息交回：what为请求码，obj为ResultInfo
 * (Result为RESULT_OK，列表请求带TotalCount)；失败时what为100，arg1为请求码，obj为带提示文字的ResultInfo
 */
public class BidInvestRequester extends BaseRequester {

    public static final int NEARBY_PROJECTS = 402;
    public static final int PROJECT_DETAIL = 407;
    public static final int SURVEY_REPORT_LIST = 415;
    public static final int SUBMIT_REPORT = 417;
    public static final int GUARANTEE_DETAIL = 431;
    public static final int SUBMIT_GUARANTEE = 432;
    public static final int INVEST_INFO = 433;
    public static final int INVEST = 434;
    public static final int GUARANTEE_INVESTMENT = 435;
    public static final int GUARANTEE_REASONS = 439;
    public static final int SURVEY_REPORT_DETAILS = 443;
    public static final int SURVEY_REPORT_DETAILS_VER2 = 444;
    public static final int PROJECT_LIST = 448;
    public static final int GRAB_PROJECT = 450;
    public static final int INVEST_FORBID_STATE = 457;
    public static final int OPEN_NO_PASSWORD_INVEST = 459;

    private final Handler handler;
    /** 失败回包经callback.BaseRequest的回调交给Handler：带Status的为101(接口状态错误)，-1001为102 */
    private final Relay relay;

    public BidInvestRequester(Context context, Handler handler) {
        // Appending System.nanoTime makes each instance's mediator name distinct, so two screens
        // that each create a requester register two separate mediators.
        super(BidInvestRequester.class.getSimpleName() + System.nanoTime());
        this.handler = handler;
        this.relay = new Relay(context, handler);
        // The mediator is registered under the same name that every ApiRequest here is built with.
        OnLineApplication.getContext().registIMeditor(new HandlerMediator(mediatorName, handler));
    }

    /**
     * 当前用户id，未登录时为空串
     */
    public String getUserId() {
        return OnLineApplication.getCurrentUser() != null ? OnLineApplication.getCurrentUser().getUserId() : "";
    }

    /**
     * 失败回包的data(如免密投资剩余次数RemainTimes)以JSONObject放在ResultInfo里
     */
    @Override
    public void onFailure(HttpResponse response) {
        JSONObject data = null;
        try {
            // A missing body, text that is not JSON, or a "data" that is not an object all leave
            // data null; the exception from the first two cases is swallowed.
            data = new JSONObject(response.getData()).optJSONObject("data");
        } catch (Exception e) {
            // 无回包或回包不是JSON
        }
        Object info = data;
        // Only a failed grab turns its data into a GrabInvest; other requests keep the JSONObject,
        // and with no data the ResultInfo carries null.
        if (data != null && response.getRequestId() == GRAB_PROJECT) {
            info = mGson.fromJson(data.toString(), GrabInvest.class);
        }
        // The third argument is the same data as text, or an empty string when there is none.
        relay.fail(response.getRequestId(), new ResultInfo(response.getErrorMsg(), info), data == null ? "" : data.toString());
    }

    /**
     * Exists only so onFailure can reach BaseRequest's callback and reuse its failure dispatch to
     * the Handler.
     */
    private static class Relay extends BaseRequest {
        Relay(Context context, Handler handler) {
            super(context, handler);
        }

        void fail(int requestId, ResultInfo result, String data) {
            callback.onResultWithMessage(requestId, result, data);
        }
    }

    @Override
    public Object analysisBelvoRiaData(String data, int requestId, PageInfo pageInfo, boolean isSyntony) throws Exception {
        ResultInfo result = new ResultInfo();
        // Every reply parsed here is marked RESULT_OK; JSON errors are not caught and leave the
        // method as exceptions.
        result.setResult(ResultInfo.RESULT_OK);
        switch (requestId) {
            case NEARBY_PROJECTS:
                // optInt returns 0 when TotalCount is missing, while the whole body is mapped onto
                // the list bean.
                result.setTotalCount(new JSONObject(data).optInt("TotalCount"));
                result.setData(mGson.fromJson(data, NearbyProjectDataListBean.class));
                break;
            case PROJECT_LIST:
                JSONObject list = new JSONObject(data);
                result.setTotalCount(list.optInt("TotalCount"));
                // When ProjectList is missing, an empty array is passed instead, so getProject
                // always gets an array and never null.
                result.setData(Project.getProject(list.optJSONArray("ProjectList") == null ? new JSONArray() : list.optJSONArray("ProjectList")));
                break;
            case PROJECT_DETAIL:
                result.setData(new ProjectMdl(new JSONObject(data)));
                break;
            case SURVEY_REPORT_LIST:
                result.setData(SurveyReport.getSurveyReport(new JSONArray(data)));
                break;
            case GUARANTEE_DETAIL:
            // Detail, invest info and guarantee investment are three ids parsed into one bean
            // type, so the id is what tells the screens apart.
            case INVEST_INFO:
            case GUARANTEE_INVESTMENT:
                result.setData(new GuaranteeInvestment(new JSONObject(data)));
                break;
            case GUARANTEE_REASONS:
                result.setData(mGson.fromJson(data, GuaranteeReasonInfo.class));
                break;
            case SURVEY_REPORT_DETAILS:
                result.setData(mGson.fromJson(data, InvestigationReportDetails.class));
                break;
            case SURVEY_REPORT_DETAILS_VER2:
                // This case also parses the preview, because getSurveyReportPreview sends its
                // request under this id.
                result.setData(new InvestigationReportDetailsVer2(new JSONObject(data)));
                break;
            case GRAB_PROJECT:
                result.setData(mGson.fromJson(data, GrabInvest.class));
                break;
            case INVEST_FORBID_STATE:
                result.setData(UserInvestForbidStateData.fromJson(data));
                break;
            // The ids with no case of their own (INVEST, SUBMIT_GUARANTEE, SUBMIT_REPORT,
            // OPEN_NO_PASSWORD_INVEST) fall through to here.
            default:
                // 投资结果等：交回原始JSON
                result.setData(data);
                break;
        }
        return result;
    }

    private ApiRequest request(int requestId, int urlId) {
        // Every request built here carries the logged-in user's UserId, or an empty string when
        // nobody is logged in.
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.addParams("UserId", getUserId());
        return request;
    }

    // ---------- 投资 ----------

    public void requestProjectDetail(String projectId, double latitude, double longitude, int type) {
        ApiRequest request = request(PROJECT_DETAIL, R.string.url_bid_project_detail);
        request.addParams("ProjectId", projectId);
        request.addParams("Latitude", latitude);
        request.addParams("Longitude", longitude);
        request.addParams("Type", type);
        sendRequest(request);
    }

    public void requestInvestForbidState() {
        // Sends no parameter besides UserId.
        sendRequest(request(INVEST_FORBID_STATE, R.string.url_user_invest_forbid_state));
    }

    public void checkProjectInvest(String projectId) {
        // Same request and id as loadInvestInfo, so its reply arrives as INVEST_INFO.
        loadInvestInfo(projectId);
    }

    public void loadInvestInfo(String projectId) {
        ApiRequest request = request(INVEST_INFO, R.string.url_bid_invest_info);
        request.addParams("ProjectId", projectId);
        sendRequest(request);
    }

    public void invest(String projectId, double amount, String payPassword, String redPacketId, String orderId, int projectType) {
        ApiRequest request = request(INVEST, R.string.url_bid_invest);
        request.addParams("ProjectId", projectId);
        // Amount goes as a double here, while the report-based guarantee sends it as a string.
        request.addParams("Amount", amount);
        request.addParams("PayPwd", payPassword);
        request.addParams("RedPacketId", redPacketId);
        request.addParams("OrderId", orderId);
        request.addParams("ProjectType", projectType);
        sendRequest(request);
    }

    public void openNoPasswordInvest(String payPassword) {
        ApiRequest request = request(OPEN_NO_PASSWORD_INVEST, R.string.url_enable_none_password_invest);
        request.addParams("PayPwd", payPassword);
        sendRequest(request);
    }

    // ---------- 担保 ----------

    public void loadGuaranteeDetail(String projectId) {
        ApiRequest request = request(GUARANTEE_DETAIL, R.string.url_bid_guarantee_info);
        request.addParams("ProjectId", projectId);
        sendRequest(request);
    }

    public void requestGuaranteeInvestment(String projectId) {
        // Same URL as loadGuaranteeDetail but a different id, so the Handler can tell the two
        // replies apart, even though both parse into GuaranteeInvestment.
        ApiRequest request = request(GUARANTEE_INVESTMENT, R.string.url_bid_guarantee_info);
        request.addParams("ProjectId", projectId);
        sendRequest(request);
    }

    public void submitGuarantee(String projectId, double amount, String payPassword, String redPacketId, String orderId) {
        ApiRequest request = request(SUBMIT_GUARANTEE, R.string.url_bid_guarantee);
        request.addParams("ProjectId", projectId);
        request.addParams("Amount", amount);
        request.addParams("PayPwd", payPassword);
        request.addParams("RedPacketId", redPacketId);
        request.addParams("OrderId", orderId);
        sendRequest(request);
    }

    /**
     * 考察报告后担保
     */
    public void submitGuaranteeInvestment(String projectId, int type, String bidInfo, String payPassword, String amount, String orderId) {
        // Reuses the SUBMIT_REPORT id, so its reply comes back raw under the same code as the
        // report submissions.
        ApiRequest request = request(SUBMIT_REPORT, R.string.url_bid_report_guarantee);
        request.addParams("ProjectId", projectId);
        request.addParams("Type", type);
        request.addParams("BidInfo", bidInfo);
        request.addParams("PayPwd", payPassword);
        request.addParams("Amount", amount);
        request.addParams("OrderId", orderId);
        sendRequest(request);
    }

    // ---------- 项目列表、抢单 ----------

    public void requestProjectList(int type, String userId, int pageIndex, int pageSize, String key) {
        // Built directly instead of through the helper: the UserId comes from the caller, so the
        // list can be fetched for any id, including an empty one.
        ApiRequest request = new ApiRequest(mediatorName, PROJECT_LIST, R.string.url_bid_project_list);
        request.addParams("Type", type);
        request.addParams("UserId", userId);
        request.addParams("PageIndex", pageIndex);
        request.addParams("PageSize", pageSize);
        request.addParams("Key", key);
        sendRequest(request);
    }

    public void requestProjects(int type, String userId, int pageIndex, int pageSize, String key) {
        // Both aliases send the same PROJECT_LIST request, so their replies can't be told apart by
        // what.
        requestProjectList(type, userId, pageIndex, pageSize, key);
    }

    public void search(int type, String userId, int pageIndex, int pageSize, String key) {
        requestProjectList(type, userId, pageIndex, pageSize, key);
    }

    public void loadNearbyProjects(int type, int pageIndex, int pageSize, double longitude, double latitude) {
        ApiRequest request = request(NEARBY_PROJECTS, R.string.url_bid_nearby_projects);
        request.addParams("Type", type);
        request.addParams("PageIndex", pageIndex);
        request.addParams("PageSize", pageSize);
        request.addParams("Longitude", longitude);
        request.addParams("Latitude", latitude);
        sendRequest(request);
    }

    public void grabProject(String projectId, double longitude, double latitude) {
        ApiRequest request = request(GRAB_PROJECT, R.string.url_bid_grab_project);
        request.addParams("ProjectId", projectId);
        request.addParams("Longitude", longitude);
        request.addParams("Latitude", latitude);
        sendRequest(request);
    }

    // ---------- 考察报告 ----------

    public void loadAppraisalOptions(String projectId) {
        // Forwards directly; the reply arrives as GUARANTEE_REASONS and is parsed into
        // GuaranteeReasonInfo.
        requestGuaranteeReasons(projectId);
    }

    public void requestGuaranteeReasons(String projectId) {
        ApiRequest request = request(GUARANTEE_REASONS, R.string.url_bid_guarantee_reasons);
        request.addParams("ProjectId", projectId);
        sendRequest(request);
    }

    public void submitInvestigateReport(String projectId, int evaluationType, String reason, String recommend, String cooperation, String tips) {
        // Same URL and id as submitReport, but with evaluation fields rather than publish type,
        // password and amount.
        ApiRequest request = request(SUBMIT_REPORT, R.string.url_bid_submit_report);
        request.addParams("ProjectId", projectId);
        request.addParams("EvaluationType", evaluationType);
        request.addParams("Reason", reason);
        request.addParams("Recommend", recommend);
        request.addParams("Cooperation", cooperation);
        request.addParams("Tips", tips);
        sendRequest(request);
    }

    public void submitReport(String projectId, int publishType, String reason, String payPassword, String guaranteeAmount, String orderId) {
        // Amount here is the guarantee amount passed as a string.
        ApiRequest request = request(SUBMIT_REPORT, R.string.url_bid_submit_report);
        request.addParams("ProjectId", projectId);
        request.addParams("PublishType", publishType);
        request.addParams("Reason", reason);
        request.addParams("PayPwd", payPassword);
        request.addParams("Amount", guaranteeAmount);
        request.addParams("OrderId", orderId);
        sendRequest(request);
    }

    public void getSurveyReportList(String projectId) {
        ApiRequest request = request(SURVEY_REPORT_LIST, R.string.url_bid_survey_report_list);
        request.addParams("ProjectId", projectId);
        sendRequest(request);
    }

    public void getSurveyReportDetails(String reportId) {
        ApiRequest request = request(SURVEY_REPORT_DETAILS, R.string.url_bid_survey_report_details);
        request.addParams("ReportId", reportId);
        sendRequest(request);
    }

    public void getSurveyReportDetailsVer2(String reportId) {
        // The ver2 reply is parsed through the bean's JSONObject constructor, not through Gson as
        // the first details request is.
        ApiRequest request = request(SURVEY_REPORT_DETAILS_VER2, R.string.url_bid_survey_report_details_ver2);
        request.addParams("ReportId", reportId);
        sendRequest(request);
    }

    /**
     * 提交前预览考察报告
     */
    public void getSurveyReportPreview(String projectId, int agreeGuarantee, String reason, String description, int reportId) {
        // Reuses the SURVEY_REPORT_DETAILS_VER2 id on another URL, so the preview reply arrives
        // under the details code and is parsed as InvestigationReportDetailsVer2; ReportId is an
        // int here.
        ApiRequest request = request(SURVEY_REPORT_DETAILS_VER2, R.string.url_bid_survey_report_preview);
        request.addParams("ProjectId", projectId);
        request.addParams("AgreeGuarantee", agreeGuarantee);
        request.addParams("Reason", reason);
        request.addParams("Description", description);
        request.addParams("ReportId", reportId);
        sendRequest(request);
    }
}
