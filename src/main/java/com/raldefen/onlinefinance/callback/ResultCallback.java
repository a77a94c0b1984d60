package com.raldefen.onlinefinance.callback;

import com.raldefen.onlinefinance.bean.ResultInfo;

/**
 * 通用接口回调处理
 *
 */
public abstract class ResultCallback {

    /**
     *  接口请求返回数据回调
     *
     * @param requestType 请求类型
     * @param cmd 业务类型
     * @param value json数据
     */
    public abstract void onData(int requestType, int cmd, Object value);

    /**
     * 接口请求返回处理
     *
     * @param requestType 请求类型
     * @param info 结果data 部分数据
     */
    public abstract void onResult(int requestType, ResultInfo info);

    /**
     *  业务处理判断
     *
     * @param requestType    请求类型
     * @param info           结果data 部分数据
     * @param businessFailed 业务提示数据
     */
    public abstract void onResultWithMessage(int requestType, ResultInfo info, String businessFailed);

    /**
     *  请求接口返回成功
     * @param requestType 请求类型
     * @param o           返回处理结果
     */
    public abstract void onSuccess(int requestType, Object o);

    /**
     * 请求接口返回失败
     *
     * @param requestType 请求类型
     * @param errorInfo   网络返回错误
     */
    public abstract void onFail(int requestType, String errorInfo);
}
