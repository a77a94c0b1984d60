/*
 * Adapts the base controller's parsing for subclasses that branch on the request code. The
 * two-argument parse hook forwards to the abstract four-argument parser with null page info and a
 * false flag. analysisData copies the response's pipe data onto a ResultInfo result that has none
 * yet.
 */
package com.raldefen.onlinefinance.request.http.base;

import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;

/**
 * 以请求码选择解析分支的请求基类：回包的data交给analysisBelvoRiaData(data, 请求码, 分页, 是否同步)
 */
public abstract class BaseRequester extends BaseController {

    public BaseRequester(String mediatorName) {
        super(mediatorName);
    }

    /**
     * 请求带的管道数据(如列表的刷新/加载更多)随ResultInfo交回
     */
    @Override
    public Object[] analysisData(String data, int requestId, PageInfo pageInfo, HttpResponse httpResponse) {
        Object[] result = super.analysisData(data, requestId, pageInfo, httpResponse);
        // Only result[1] is checked, and only a ResultInfo with null pipe data gets it, so pipe
        // data the parser already set is kept.
        if (result[1] instanceof ResultInfo && ((ResultInfo) result[1]).getPipData() == null) {
            ((ResultInfo) result[1]).setPipData(httpResponse.getPipeData());
        }
        return result;
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        try {
            return analysisBelvoRiaData(data, requestId, null, false);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public abstract Object analysisBelvoRiaData(String result, int pipeData, PageInfo pageInfo, boolean isSyntony) throws Exception;
}
