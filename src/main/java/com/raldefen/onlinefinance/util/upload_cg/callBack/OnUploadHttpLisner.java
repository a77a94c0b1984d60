/*
 * Turns an upload HTTP reply into a callback. onSuccess passes the body to analysisData, which
 * reads it as CommonResponse JSON and returns a success flag and a payload. On success the
 * abstract onSuccess(Object) gets the payload; otherwise onFailure gets the response. onProgress
 * and onFailure are empty, so subclasses override only what they need.
 */
package com.raldefen.onlinefinance.util.upload_cg.callBack;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.bean.CommonResponse;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.OnHttpListener;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.util.log.Logs;

/**
 * desc:通用的post http监听
 */

public abstract class OnUploadHttpLisner implements OnHttpListener
{

    @Override
    public void onProgress(int currentSize, int totalSize)
    {

    }

    @Override
    public PageInfo onSuccess(HttpResponse response, PageInfo pageInfo)
    {
        try
        {
            Object[] datas = analysisData(response.getData(), response.getRequestId(), pageInfo, response);
            // Index 0 holds the boolean flag and index 1 the payload; pageInfo is returned only on
            // this path, null otherwise.
            if ((boolean) datas[0])
            {
                onSuccess(datas[1]);
                return pageInfo;
            }
            onFailure(response);
        } catch (Exception e)
        {
            Logs.logE(e);

            // Any parse or callback exception is reported through onFailure with code ERR_0000 and
            // the exception message.
            response.setErrorCode("ERR_0000");
            response.setErrorMsg(e.getMessage());
            onFailure(response);
        }
        return null;
    }

    @Override
    public void onFailure(HttpResponse response)
    {

    }

    public abstract void onSuccess(Object resultObject);

    @Override
    public Object[] analysisData(String jsonString, int reqId, PageInfo pageInfo, HttpResponse baseActionResponse)
    {
        Object[] datas = new Object[2];
        CommonResponse baseResponse = JSON.parseObject(jsonString, CommonResponse.class);
        // Only a respCode of "0000" counts as success.
        datas[0] = "0000".equals(baseResponse.getRespCode());
        datas[1] = baseResponse.getData();
        return datas;
    }
}
