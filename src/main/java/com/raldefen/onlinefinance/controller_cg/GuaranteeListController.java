/*
 * Requests one page of the user's guarantee projects and wraps the parsed GuaranteeListBean in a
 * ResponseInfo. Instead of the post helper, the request is assembled here as an ApiRequest with
 * POST, JSON media type and a JSON string body, then handed to sendRequest.
 */
package com.raldefen.onlinefinance.controller_cg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean_cg.credit_loan.GuaranteeListBean;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * 我的担保列表（分页）。结果以ResponseInfo交回
 */
public class GuaranteeListController extends BaseController {

    public static final int GUARANTEE_LIST = 24007;

    public GuaranteeListController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        // Any other code keeps the raw text, so the return is always a ResponseInfo.
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        if (requestId == GUARANTEE_LIST) {
            info.setData(JSON.parseObject(data, GuaranteeListBean.class));
        } else {
            info.setData(data);
        }
        return info;
    }

    /**
     * Only pageIndex is sent, with no page size in the body.
     */
    public void requestGuaranteeList(int pageIndex) {
        JSONObject body = new JSONObject();
        body.put("pageIndex", pageIndex);
        ApiRequest request = new ApiRequest(mediatorName, GUARANTEE_LIST, R.string.url_guarantee_project_list);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }
}
