/*
 * Posts guarantee requests and turns each reply into a typed object before it reaches the caller.
 * Every public method funnels into post with a URL resource and a TYPE_ constant; post hands
 * postWithParamsDefault a ResultHandler, and on success parse builds the object from the data
 * text, stores it as the ResultInfo data and calls the callback's onSuccess. Methods that take a
 * JSON string first flatten it into form pairs through toParams, so a malformed string throws
 * before anything is sent. One shared instance comes from getInstance.
 */
package com.raldefen.onlinefinance.business;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.GuaranteeInvestment;
import com.raldefen.onlinefinance.bean.Guarantor;
import com.raldefen.onlinefinance.bean.InvestigatorApplyInfo;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.UserGuaranteeForbidStateData;
import com.raldefen.onlinefinance.bean.invest.InvestRecordBean;
import com.raldefen.onlinefinance.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标的担保相关接口（上报位置并取担保项目详情、项目担保人、投资记录、申请人、提前担保、取消项目、支付密码验证）。
 * 结果以callback.onSuccess(请求码, ResultInfo)交回，ResultInfo的data为解析后的对象；失败走callback.onResult
 */
public class BidGuaranteeService extends ApiClient {

    /** 用户担保禁止状态（ProjectRequest.REQUEST_USER_ACCOUNT） */
    private static final int REQUEST_GUARANTEE_FORBID_STATE = 0x01c8;
    /** 发送位置信息（ProjectRequest.REQUEST_SAVE_LOCATION） */
    private static final int REQUEST_SAVE_LOCATION = 0x0197;

    /**
     * Parser selectors for parse; TYPE_RAW and any value without a case leave the data text
     * unchanged.
     */
    private static final int TYPE_RAW = 0;
    private static final int TYPE_FORBID_STATE = 1;
    private static final int TYPE_GUARANTORS = 2;
    private static final int TYPE_INVEST_RECORDS = 3;
    private static final int TYPE_APPLY_USERS = 4;
    private static final int TYPE_PROJECT = 5;
    private static final int TYPE_PROJECT_DETAIL = 6;
    private static final int TYPE_GUARANTEE_INVESTMENT = 7;

    private static BidGuaranteeService instance;

    /**
     * Synchronized so two threads calling at once cannot each create their own instance.
     */
    public static synchronized BidGuaranteeService getInstance() {
        if (instance == null) {
            instance = new BidGuaranteeService();
        }
        return instance;
    }

    /**
     * 按请求码发送JSON请求
     */
    public void sendJsonRequest(int requestCode, String json, ResultCallback callback) throws JSONException {
        // Only the forbid-state code is handled; any other code sends nothing, and the callback is
        // never called.
        if (requestCode == REQUEST_GUARANTEE_FORBID_STATE) {
            post(requestCode, json, toParams(json), callback, R.string.url_user_guarantee_forbid_state, TYPE_FORBID_STATE);
        }
    }

    /**
     * 按请求码发送表单请求
     */
    public void sendRequest(int requestCode, List<NameValuePair> params, ResultCallback callback) {
        if (requestCode == REQUEST_SAVE_LOCATION) {
            // The location upload's reply is read as a ProjectMdl rather than kept as raw text.
            post(requestCode, null, params, callback, R.string.url_user_upload_location, TYPE_PROJECT_DETAIL);
        }
    }

    /** 项目担保人列表 */
    public void getProjectDetail(int requestCode, List<NameValuePair> params, ResultCallback callback) {
        // Posts to the guarantor list URL; the data becomes what Guarantor.getGuarantor builds
        // from the reply's JSON array.
        post(requestCode, null, params, callback, R.string.url_project_guarantor_list, TYPE_GUARANTORS);
    }

    /** 用户对项目可担保的状态，回包为可担保的详情（担保确认页直接展示） */
    public void getRepaymentAll(int requestCode, List<NameValuePair> params, ResultCallback callback) {
        post(requestCode, null, params, callback, R.string.url_project_user_status, TYPE_GUARANTEE_INVESTMENT);
    }

    /** 项目投资记录 */
    public void getInvestRecords(int requestCode, List<NameValuePair> params, ResultCallback callback) {
        // Parsed with fastjson into a List of InvestRecordBean.ItemsBean, while the other typed
        // replies go through org.json.
        post(requestCode, null, params, callback, R.string.url_project_invest_records, TYPE_INVEST_RECORDS);
    }

    /** 项目考察申请人 */
    public void getInvestApplyUser(int requestCode, List<NameValuePair> params, ResultCallback callback) {
        post(requestCode, null, params, callback, R.string.url_project_apply_users, TYPE_APPLY_USERS);
    }

    /** 提前付担保 */
    public void getAdvanceGuarantee(int requestCode, List<NameValuePair> params, ResultCallback callback) {
        // TYPE_RAW hands the reply's data text back unparsed as the ResultInfo data.
        post(requestCode, null, params, callback, R.string.url_project_advance_guarantee, TYPE_RAW);
    }

    /** 取消项目(停止招标)，回包为取消后的项目 */
    public void cancelProject(int requestCode, String json, ResultCallback callback) throws JSONException {
        // The JSON is passed both as content and as flattened pairs; a JSONException from toParams
        // reaches the caller before anything is posted.
        post(requestCode, json, toParams(json), callback, R.string.url_project_cancel, TYPE_PROJECT);
    }

    /** 验证支付密码 */
    public void verifyPayPwd(int requestCode, String json, ResultCallback callback) throws JSONException {
        post(requestCode, json, toParams(json), callback, R.string.url_project_verify_pay_pwd, TYPE_RAW);
    }

    private void post(final int requestCode, String content, List<NameValuePair> params, final ResultCallback callback, int urlId, final int type) {
        postWithParamsDefault(requestCode, content, params, callback, urlId, new ResultHandler() {
            @Override
            public void onSuccess(ResultInfo resultInfo, String data) {
                // The callback's own onSuccess runs inside this try, so an exception it throws is
                // also caught and followed by onResult with the parse-error message.
                try {
                    resultInfo.setData(parse(type, data));
                    callback.onSuccess(requestCode, resultInfo);
                } catch (Exception e) {
                    // If parse threw, setData never ran, so the ResultInfo keeps the data it
                    // arrived with and only its message is replaced.
                    resultInfo.setMessage("数据解析错误");
                    callback.onResult(requestCode, resultInfo);
                }
            }
        });
    }

    /**
     * Maps a TYPE_ constant to a parser; malformed text makes the org.json constructors or
     * fastjson throw, and post turns that into onResult.
     */
    private static Object parse(int type, String data) throws JSONException {
        switch (type) {
            case TYPE_FORBID_STATE:
                return UserGuaranteeForbidStateData.fromJson(data);
            case TYPE_GUARANTORS:
                return Guarantor.getGuarantor(new JSONArray(data));
            case TYPE_INVEST_RECORDS:
                return JSON.parseArray(data, InvestRecordBean.ItemsBean.class);
            case TYPE_APPLY_USERS:
                return new InvestigatorApplyInfo(new JSONObject(data));
            case TYPE_PROJECT:
                return new Project(new JSONObject(data));
            case TYPE_PROJECT_DETAIL:
                return new ProjectMdl(new JSONObject(data));
            case TYPE_GUARANTEE_INVESTMENT:
                return new GuaranteeInvestment(new JSONObject(data));
            default:
                return data;
        }
    }

    /** JSON对象转为表单参数 */
    private static List<NameValuePair> toParams(String json) throws JSONException {
        // Each top-level key becomes a pair holding optString's text:
        // {"projectId":"12","amount":5} yields projectId=12 and amount=5, and a nested object
        // becomes its JSON text.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.add(new BasicNameValuePair(key, object.optString(key)));
        }
        return params;
    }
}
