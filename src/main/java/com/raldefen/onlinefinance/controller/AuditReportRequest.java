/*
 * Posts JSON bodies for a project's audit report, detail, filter options and status, and converts
 * each reply by request id into a ResponseInfo. It builds every ApiRequest itself in a private
 * post (POST, JSON media type, the body's JSON text) and hands it to sendRequest. Audit report and
 * detail are parsed with org.json, the filter config from the text, and status passes through raw.
 */
package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.AuditReport;
import com.raldefen.onlinefinance.bean.BidFilterConfig;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * 标的审核报告、标的详情、投资/担保筛选配置、标的状态。结果以ResponseInfo交回（标的状态为原始JSON文本）
 */
public class AuditReportRequest extends BaseController {

    public static final int FILTER_CONFIG = 8361;
    public static final int AUDIT_REPORT = 8362;
    public static final int PROJECT_DETAIL = 8363;
    public static final int PROJECT_STATUS = 83601;

    public AuditReportRequest(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        try {
            switch (requestId) {
                case FILTER_CONFIG:
                    bean = new BidFilterConfig(data);
                    break;
                case AUDIT_REPORT:
                    bean = new AuditReport(new org.json.JSONObject(data));
                    break;
                case PROJECT_DETAIL:
                    bean = new ProjectMdl(new org.json.JSONObject(data));
                    break;
                default:
                    bean = data;
                    break;
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        return info;
    }

    private void post(int requestId, int urlId, JSONObject body) {
        // A fresh request per call, carrying this controller's mediator name and the request id.
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }

    public void loadAuditReport(String projectId) {
        JSONObject body = new JSONObject();
        body.put("projectId", projectId);
        post(AUDIT_REPORT, R.string.url_loan_user_audit_report, body);
    }

    public void loadProjectDetail(String projectId, double latitude, double longitude, int type) {
        JSONObject body = new JSONObject();
        body.put("projectId", projectId);
        body.put("latitude", latitude);
        body.put("longitude", longitude);
        body.put("type", type);
        post(PROJECT_DETAIL, R.string.url_query_project_info_detail, body);
    }

    /**
     * @param isInvestment true投资筛选，false担保筛选
     */
    public void loadFilterConfig(boolean isInvestment, int value) {
        JSONObject body = new JSONObject();
        // True sends type 1 and false sends 2: (false, 3) posts {"type":2,"value":3}.
        body.put("type", isInvestment ? 1 : 2);
        body.put("value", value);
        post(FILTER_CONFIG, R.string.url_normal_investing_selector, body);
    }

    public void queryProjectStatus(String projectId) {
        JSONObject body = new JSONObject();
        // This body's key is ProjectId with a capital P, unlike the other bodies here.
        body.put("ProjectId", projectId);
        post(PROJECT_STATUS, R.string.url_query_project_status, body);
    }
}
