/*
 * Queries a project's status over HTTP and opens the matching detail screen. checkProject stores
 * the id, builds a POST carrying API version, user token and a JSON body with the id, shows a
 * non-cancelable progress and sends it through SingleHttpTask with this object as listener.
 * onSuccess hides the progress, reads the status from the Data object and picks the activity;
 * onFailure hides the progress and toasts the error. SendBackFlag lives on the instance, so the
 * one-argument checkProject reuses whatever flag an earlier two-argument call set, starting at -1.
 */
package com.raldefen.onlinefinance.util;

import android.content.Intent;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.ui.activity.BidInvestDetailActivity;
import com.raldefen.onlinefinance.ui.activity.BidInvestDetailGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.BidInvestDetailInvestigationActivity;
import com.belvoria.frame.controller.http.SingleHttpTask;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.response.SingleHttpListener;
import com.belvoria.util.log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectCheckHelper implements SingleHttpListener {
    /**
     * A fresh task is created on every checkProject call.
     */
    private SingleHttpTask task;
    /**
     * Supplies the mediator name and progress display and starts the detail activity.
     */
    private BelvoRiaBaseActivity context;
    /**
     * Kept so onSuccess can pass the id on as the projectId extra.
     */
    private String projectId;

    public ProjectCheckHelper(BelvoRiaBaseActivity activity) {
        context = activity;
    }

    private static final String KEY_PROJECT_ID = "ProjectId";
    private static final String KEY_PARAMS_JSON_STRING = "jsonString";
    private static final String KEY_PARAMS_USER_TOKEN = "userToken";
    private static final String KEY_PARAMS_API_VERSION = "v";

    /**
     * Sent as the enterType extra; stays -1 until the two-argument overload sets it.
     */
    private int SendBackFlag = -1;

    public void checkProject(String projectId, int mSendBackFlag) {
        SendBackFlag = mSendBackFlag;
        checkProject(projectId);
    }

    /**
     * 发送请求查询项目状态，并跳转到对应的详情页
     *
     * @param id 项目ID
     */
    public void checkProject(String id) {
        this.projectId = id;
        task = new SingleHttpTask(this);
        // Full URL is the base URL plus the relative path held in a string resource.
        String http_url = UrlConfig.getBaseUrl() + OnLineApplication.getContext().getString(R.string.url_query_project_status);
        String token = OnLineApplication.getContext().getToken().getToken();

        /** 添加请求参数 */
        HttpRequest request = new HttpRequest(context.getMediatorName());
        request.setRequestType(HTTP_TYPE.POST);
        request.setUrl(http_url);
        request.addParams(KEY_PARAMS_API_VERSION, "2.8");
        request.addParams(KEY_PARAMS_USER_TOKEN, token);

        try {
            JSONObject jsonObject = new JSONObject();
            // Body becomes e.g. {"ProjectId":"123"}, sent under the jsonString parameter.
            jsonObject.put(KEY_PROJECT_ID, id);
            String mJsonString = jsonObject.toString();
            request.addParams(KEY_PARAMS_JSON_STRING, mJsonString);

            // The token is written as *** in the log.
            Logs.logW("P_S", "url=" + http_url + " params:" + "[" + KEY_PARAMS_API_VERSION + ":" + "2.8" + "," + KEY_PARAMS_USER_TOKEN + ":" + "***" + "," + KEY_PARAMS_JSON_STRING + ":" + mJsonString + "]");

        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error nothing is sent and no progress is shown.
            return;
        }

        // 显示progress
        context.showProgressNoCancle(null);
        // Progress is shown before sending so both callbacks can dismiss it.
        task.sendHttpRquest(request);
    }

    @Override
    public void onSuccess(String jsonString, int total, PageInfo page, HttpResponse response) {
        Logs.logW("P_S", jsonString + "," + total + "," + response.getData());
        // Dismissed before parsing, so a parse error still clears the progress.
        context.dismissProgress();

        String data = null;
        try {
            // Data holds another JSON object as text; if it is missing optString gives "", which
            // new JSONObject rejects with a JSONException that ends in the toast.
            data = new JSONObject(jsonString).optString("Data");
            ShareProjectBean shareProjectBean = new ShareProjectBean(new JSONObject(data));
            int Status = shareProjectBean.getProjectStatusId();
            Intent intent = null;
            // Status 1 or 2 opens the investigation screen, 3 the guarantee screen, and any other
            // value, e.g. 5, the general detail screen.
            if (Status == 2 || Status == 1) {
                intent = new Intent(context, BidInvestDetailInvestigationActivity.class);
            } else if (Status == 3) {
                intent = new Intent(context, BidInvestDetailGuaranteeActivity.class);
            } else {
                intent = new Intent(context, BidInvestDetailActivity.class);
            }
            if (intent != null) {
                intent.putExtra("projectId", String.valueOf(projectId));

                intent.putExtra("enterType", SendBackFlag);
                context.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("err:" + StringUtil.doEmpty(e.getMessage(), ""));
        }

    }

    @Override
    public void onFailure(int urlType, int errCode, String jsonString, HttpResponse response) {
        Logs.logW("P_S", errCode + ":" + StringUtil.doEmpty(jsonString, ""));
        context.dismissProgress();
        ToastUtil.showToast("err:" + errCode + " " + StringUtil.doEmpty(jsonString, ""));
    }

    /**
     * Paging progress is ignored for this single request.
     */
    @Override
    public void onProgress(int count, int pageSize) {

    }
}
