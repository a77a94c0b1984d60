/*
 * Sends the due diligence requests as JSON POSTs and wraps every reply in a ResultInfo marked
 * RESULT_OK. The list reply is parsed into InvestigateListInfo with its total count, the guarantor
 * check into InvestigatorCheckInfo, and the task check and abandon replies keep only what
 * ResultInfo's constructor holds. Each public method fills a body and goes through post with its
 * request id, which analysisBelvoRiaData switches on when the reply comes back.
 */
package com.raldefen.onlinefinance.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateListInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigatorCheckInfo;

/**
 * 尽调列表、放弃尽调、调查任务与担保人检查。结果以ResultInfo交回，请求码即消息码
 */
public class InvestigateListPresenter extends BaseController {

    public static final int INVESTIGATE_LIST = 304;
    public static final int CHECK_GUARANTOR = 308;
    public static final int CHECK_TASK = 309;
    public static final int ABANDON = 310;

    public InvestigateListPresenter(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResultInfo info = new ResultInfo("", data);
        // Every reply is marked OK here; a failed request does not reach this method.
        info.setResult(ResultInfo.RESULT_OK);
        switch (requestId) {
            case INVESTIGATE_LIST:
                InvestigateListInfo list = JSON.parseObject(data, InvestigateListInfo.class);
                info.setData(list);
                // A null parse, as for an empty body, gives a total of 0 rather than an exception.
                info.setTotalCount(list == null ? 0 : list.getAllCount());
                break;
            case CHECK_GUARANTOR:
                info.setData(JSON.parseObject(data, InvestigatorCheckInfo.class));
                break;
            // CHECK_TASK and ABANDON set no parsed data.
            default:
                break;
        }
        return info;
    }

    private void post(int requestId, int urlId, JSONObject body) {
        // The request id travels with the request so the reply is parsed by the matching case.
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }

    /**
     * @param type 列表类型
     * @param projectFilterId 按员工筛选时的用户id，可为空
     */
    public void requestInvestigateList(int pageIndex, int pageSize, double latitude, double longitude, int type, String projectFilterId) {
        JSONObject body = new JSONObject();
        body.put("pageIndex", pageIndex);
        body.put("pageSize", pageSize);
        body.put("latitude", latitude);
        body.put("longitude", longitude);
        body.put("type", type);
        // fastjson leaves null values out of the JSON text by default, so a null filter id sends
        // no filterUserId key.
        body.put("filterUserId", projectFilterId);
        post(INVESTIGATE_LIST, R.string.url_investigate_list, body);
    }

    public void loadInvestigateList(int pageIndex, int pageSize, double latitude, double longitude, int type, String projectFilterId) {
        // Same request as requestInvestigateList; both reply with INVESTIGATE_LIST.
        requestInvestigateList(pageIndex, pageSize, latitude, longitude, type, projectFilterId);
    }

    /**
     * @param reasonIds 选中的放弃原因id，逗号分隔
     * @param reasonText 补充说明
     */
    public void abandonInvestigate(String projectId, String reasonIds, String reasonText) {
        JSONObject body = new JSONObject();
        body.put("projectId", projectId);
        body.put("reasonIds", reasonIds);
        body.put("reason", reasonText);
        // The reply carries no parsed data; callers check the result only.
        post(ABANDON, R.string.url_investigate_abandon, body);
    }

    public void checkInvestigateTask(String projectId) {
        JSONObject body = new JSONObject();
        body.put("projectId", projectId);
        post(CHECK_TASK, R.string.url_investigate_task_check, body);
    }

    /**
     * Takes longitude before latitude, unlike requestInvestigateList, so callers must keep the
     * order straight.
     */
    public void checkGuarantor(double investigatorLongitude, double investigatorLatitude, String guarantorId,
                               double guarantorLongitude, double guarantorLatitude, String projectId) {
        JSONObject body = new JSONObject();
        body.put("investigatorLongitude", investigatorLongitude);
        body.put("investigatorLatitude", investigatorLatitude);
        body.put("guarantorId", guarantorId);
        body.put("guarantorLongitude", guarantorLongitude);
        body.put("guarantorLatitude", guarantorLatitude);
        body.put("projectId", projectId);
        post(CHECK_GUARANTOR, R.string.url_investigate_guarantor_check, body);
    }
}
