/*
 * Base for the request controllers. sendRequest checks connectivity for every request and adds the
 * stored token as a header. analysisData splits each JSON reply into a success flag and a payload.
 * Subclasses parse the payload by overriding one of the two analysisBelvoRiaData methods.
 * analysisData calls the four-argument one, which by default forwards to the two-argument one, and
 * that returns null unless overridden.
 */
package com.raldefen.onlinefinance.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.CommonResponse;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.HttpController;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;

/**
 * 所有接口分析类的基类
 */
public abstract class BaseController extends HttpController {

    protected static final String VERSION_1_0_0 = "1.0.0";

    /**
     * Set once by the constructor. It is put on every ApiRequest built here and on the simulated
     * failure response, so results go back to the same mediator.
     */
    protected String mediatorName = null;

    protected Gson mGson = new Gson();

    public BaseController(String mediatorName) {
        super();
        this.mediatorName = mediatorName;
    }

    @Override
    public Object[] analysisData(String data, int requestId, PageInfo pageInfo, HttpResponse httpResponse) {
        // Slot 0 holds a Boolean, true only when respCode equals "0000". Slot 1 holds the parsed
        // payload, or the raw data string when parsing gave null.
        Object[] objects = new Object[2];
        CommonResponse userinfo = JSON.parseObject(data, CommonResponse.class);

        objects[0] = "0000".equals(userinfo.getRespCode());

        Object belvoriaData = null;
        // Null or empty data skips subclass parsing, so analysisBelvoRiaData never receives an empty
        // string.
        if (!TextUtils.isEmpty(userinfo.getData())) {
            try {
                // hasNextPage is true only when page info exists and isLastPage is false. With no
                // page info it is false.
                belvoriaData = analysisBelvoRiaData(userinfo.getData(), requestId, pageInfo, pageInfo != null && !pageInfo.isLastPage());
            } catch (RuntimeException e) {
                // Runtime exceptions pass through unchanged. Checked ones from an override are
                // wrapped, since analysisData declares none.
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        if (belvoriaData == null) {
            objects[1] = userinfo.getData();
        } else {
            objects[1] = belvoriaData;
        }

        return objects;
    }

    /**
     * 由子类解析具体的数据
     *
     * @param data 接口返回的data字段的json数据
     * @param requestId 本次请求的id
     * @return 子类解析后的数据
     */
    protected Object analysisBelvoRiaData(String data, int requestId) {
        return null;
    }

    /**
     * 分页接口由子类覆盖：带上本次请求的分页信息，默认交给 {@link #analysisBelvoRiaData(String, int)}
     */
    public Object analysisBelvoRiaData(String data, int requestId, PageInfo pageInfo, boolean hasNextPage) throws Exception {
        return analysisBelvoRiaData(data, requestId);
    }

    /**
     * 以JSON体POST到urlId对应的接口，结果按requestId交回
     */
    protected void post(int requestId, int urlId, Object body) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(body)));
        sendRequest(request);
    }

    /**
     * 由键值对组成请求参数：params("type", 1, "step", 2)
     */
    protected static JSONObject params(Object... keyValues) {
        JSONObject json = new JSONObject();
        // Keys are cast to String, so a key of another type throws ClassCastException. An odd
        // trailing key is dropped, so params("a", 1, "b") gives {"a":1}, and a repeated key keeps
        // its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        return json;
    }

    @Override
    public void sendRequest(HttpRequest request) {
        // Offline requests never reach the network; netError reports them through onFailure as if
        // they had failed.
        if (!Tools.isNetWorkAvailable()) {
            // 网络未连接，断开网络请求
            netError(request);
            return;
        }
        OnLineApplication context = OnLineApplication.getContext();

        AccessToken token = context.getToken();
        // No header is added while the stored token is null or empty, so such requests go out
        // without it.
        if (!TextUtils.isEmpty(token.getToken())) {
            request.addHeader("token", token.getToken());
        }
        super.sendRequest(request);
    }

    /**
     * 网络断开时模拟一次失败的网络请求，错误码为-911
     *
     * @param request 请求报文
     */
    private void netError(HttpRequest request) {
        HttpResponse response = new HttpResponse(request.getMediatorName());
        // -911 is set both as the error code string and as the numeric code, next to the request
        // id and URL, so failure handlers can match it to the request.
        response.setErrorCode(String.valueOf(-911));
        response.setCode(-911);
        response.setErrorMsg("\u7f51\u7edc\u5df2\u65ad\u5f00\uff01\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
        response.setRequestId(request.getRequestID());
        response.setRequestUrl(request.getUrl());
        onFailure(response);
    }

}
