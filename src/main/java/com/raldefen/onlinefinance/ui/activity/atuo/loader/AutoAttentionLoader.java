/*
 * Fetches one page of the guarantors the user follows. loadAttentionList posts pageSize and
 * pageIndex as JSON under request id 8625. analysisBelvoRiaData then parses a reply to that id
 * into a list of AutoAttentionBean inside a ResponseInfo. A reply to any other id is passed on as
 * the raw string.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.loader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.atuo.bean.AutoAttentionBean;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * 我关注的大保列表（自动跟投时选择跟谁），应答为 AutoAttentionBean 列表
 */
public class AutoAttentionLoader extends BaseController {
    /**
     * This id links the request sent below to the array parsing in analysisBelvoRiaData.
     */
    public static final int ATTENTION_LIST = 8625;

    public AutoAttentionLoader(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResponseInfo info = new ResponseInfo();
        if (requestId == ATTENTION_LIST) {
            // Each element of the JSON array becomes one AutoAttentionBean.
            info.setData(JSON.parseArray(data, AutoAttentionBean.class));
        } else {
            info.setData(data);
        }
        return info;
    }

    public void loadAttentionList(int pageSize, int pageIndex) {
        JSONObject body = new JSONObject();
        body.put("pageSize", pageSize);
        body.put("pageIndex", pageIndex);
        ApiRequest request = new ApiRequest(mediatorName, ATTENTION_LIST, R.string.url_auto_attention_list);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        // For page size 10 and first index 1, the body is {"pageSize":10,"pageIndex":1}.
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }
}
