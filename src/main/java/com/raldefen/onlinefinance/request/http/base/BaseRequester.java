package com.raldefen.onlinefinance.request.http.base;

import com.raldefen.onlinefinance.request.BaseController;
import com.belvoria.frame.model.response.PageInfo;

/**
 * 以请求码选择解析分支的请求基类：回包的data交给analysisBelvoRiaData(data, 请求码, 分页, 是否同步)
 */
public abstract class BaseRequester extends BaseController {

    public BaseRequester(String mediatorName) {
        super(mediatorName);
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
