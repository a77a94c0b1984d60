/*
 * Turns text HTTP callbacks into HttpResponse objects for an OnHttpListener and keeps response
 * bodies in a cache. Each callback copies the request's mediator name, id, pipe data and URL, plus
 * the status code, the body and any "ErrorCode" JSON field, into a new HttpResponse and hands it
 * to the listener. Cached bodies come back through cacheDataBack, which replays them through
 * onSuccess with a single "iscache" header. That header marks them as cache pages so they are not
 * saved again. Saving reads the `request` field, so that field must be set before a response
 * arrives for anything to be cached.
 */
package com.belvoria.frame.controller.http;

import android.text.TextUtils;

import com.belvoria.frame.controller.cache.CacheManger;
import com.belvoria.frame.controller.cache.base.CacheCallBack;
import com.belvoria.frame.controller.http.base.TextHttpResponseHandler;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.OnHttpListener;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.util.log.Logs;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpHead;
import org.json.JSONObject;

/**
 * @Description: http数据提交基类
 */
public abstract class BaseTask extends TextHttpResponseHandler implements CacheCallBack {

    protected static final String TAG = "HTTP";

    public static final int ERROR_NET = -16777215;
    public static final String HTTP_FILE_TYPE = "multipart/form-data";

    protected OnHttpListener mListener;

    /**
     * Request whose cache flag and key decide saving; separate from the per-callback request
     * parameter, which onSuccess shadows, and null here disables saving.
     */
    protected HttpRequest request;


    public BaseTask(OnHttpListener mListener) {
        super();
        this.mListener = mListener;
    }

    public void setOnHttpListener(OnHttpListener listener) {
        this.mListener = listener;
    }

    /**
     * Key under which saveCacheData stores bodies; readCache takes its key from the caller, so
     * both must agree for cached data to be found.
     */
    protected String buildKey(HttpRequest request) {
        return request.buildKey();
    }

    @Override
    public void cacheDataBack(String data) {
        // A missing or empty cache entry produces no listener callback at all.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Logs.logPrint(TAG, "-- 缓存数据读取成功  --");
        // HttpHead is used only as a header holder; exactly one "iscache: true" header is what
        // onSuccess checks to recognise a replay.
        HttpHead head = new HttpHead();
        head.addHeader("iscache", "true");
        // Replays with status 200 and the field request, since no per-callback request exists for
        // cached data.
        onSuccess(200, head.getAllHeaders(), data, request);
    }

    /**
     * @param key 缓存唯一标示
     */
    protected void readCache(String key) {
        Logs.logPrint(TAG, "从缓存读取数据...");
        // Passes this as the CacheCallBack, so the cached body is delivered to cacheDataBack.
        CacheManger.getInstance().readCache(key, this);
    }

    private void saveCache(String data, String key) {
        CacheManger.getInstance().saveCache(key, data);
    }

    /**
     * Returns "" when the body is null, not a JSON object or lacks "ErrorCode"; parse errors are
     * swallowed.
     */
    private String getErrorCode(String result) {
        String code = "";
        try {
            JSONObject errorJson = new JSONObject(result);
            if (errorJson.has("ErrorCode")) {
                code = errorJson.optString("ErrorCode");
            }
        } catch (Exception e2) {
        }
        return code;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable, HttpRequest request) {
        Logs.logPrint(TAG, "http failure " + statusCode);
        HttpResponse httpResponse = new HttpResponse(request.getMediatorName());
        httpResponse.setRequestId(request.getRequestID());
        httpResponse.setPipeData(request.getPipeData());
        httpResponse.setCode(statusCode);
        httpResponse.setData(responseString);
        httpResponse.setRequestUrl(request.getUrl());
        httpResponse.setErrorCode(getErrorCode(responseString));
        if (mListener != null) {
            mListener.onFailure(httpResponse);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, HttpRequest request) {
        boolean isCache = false;//是否为缓存数据
        if (headers != null && headers.length == 1 && headers[0].getValue().equals("true") && headers[0].getName().equals("iscache")) {
            isCache = true;
        }
        Logs.logPrint(TAG, "http success ");
        HttpResponse httpResponse = new HttpResponse(request.getMediatorName());
        httpResponse.setRequestId(request.getRequestID());
        httpResponse.setPipeData(request.getPipeData());
        httpResponse.setCode(statusCode);
        httpResponse.setData(responseString);
        httpResponse.setRequestUrl(request.getUrl());
        httpResponse.setErrorCode(getErrorCode(responseString));
        Logs.logPrint(TAG, "http success, code:" + httpResponse.getCode());

        PageInfo pageInfo = new PageInfo();
        pageInfo.setCachePage(isCache);
        // Stays true when the listener returns no PageInfo, so only a non-null PageInfo can stop
        // saving.
        boolean reqSuccess = true;//true 历史请求 请求成功后自动保存缓存 ；false 本地无数据根据最新返回 可从缓存中取
        if (mListener != null) {
            PageInfo pageInfoBean = mListener.onSuccess(httpResponse, pageInfo);
            if (pageInfoBean != null) {
                // Only the first page is cached: index 0 or 1 saves, while index 2 leaves the
                // earlier cached page in place.
                reqSuccess = pageInfoBean.getCurrentIndex() == 0 || pageInfoBean.getCurrentIndex() == 1;
                // Saves only fresh (non-replayed) data for a cache-enabled field request, and only
                // when the response code is 1; nothing is saved when no listener is set.
                if (reqSuccess && this.request != null && this.request.isCache() && !isCache) {
                    if (httpResponse.getCode() == 1 && httpResponse != null) {
                        saveCacheData(responseString);
                    }
                }
            } else {
                if (this.request != null && this.request.isCache() && !isCache) {
                    if (httpResponse.getCode() == 1 && httpResponse != null) {
                        saveCacheData(responseString);
                    }
                }
            }
        }

    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Parent progress handling runs first, then the listener gets the same byte counts.
        super.onProgress(bytesWritten, totalSize);
        if (mListener != null) {
            mListener.onProgress(bytesWritten, totalSize);
        }
    }

    public void saveCacheData(String responseString) {
        // Empty bodies are never stored, matching cacheDataBack, which ignores empty entries.
        if (TextUtils.isEmpty(responseString))
            return;
        saveCache(responseString, buildKey(request));
        Logs.logPrint(TAG, "存储缓存..");
    }

}
