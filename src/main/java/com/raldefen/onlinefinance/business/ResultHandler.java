/*
 * Single callback taking the ResultInfo and raw data text; BidGuaranteeService implements it per
 * request to parse and forward.
 */
package com.raldefen.onlinefinance.business;

import com.raldefen.onlinefinance.bean.ResultInfo;

/**
 * 接口成功(Result为1)时的处理：resultInfo带Message与TotalCount，data为回包Data字段的原文
 */
public interface ResultHandler {

    void onSuccess(ResultInfo resultInfo, String data);
}
