/*
 * Fetches the settings summary with a bodyless POST under id 8622 and parses the reply with
 * fastjson into a MarkInfo. A reply to any other id is passed on as the raw string.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.presenter;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.atuo.model.MarkInfo;
import com.belvoria.frame.model.request.HTTP_TYPE;

/**
 * 我的标记：自动投资与自动担保的设置汇总（8622，应答为 MarkInfo）
 */
public class MarkPresenter extends BaseController {
    public static final int LOAD_MARK_INFO = 8622;

    public MarkPresenter(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResponseInfo info = new ResponseInfo();
        if (requestId == LOAD_MARK_INFO) {
            // JSON keys map onto MarkInfo's setters by name, and keys missing from the reply leave
            // defaults.
            info.setData(JSON.parseObject(data, MarkInfo.class));
        } else {
            info.setData(data);
        }
        return info;
    }

    public void loadMarkInfo() {
        ApiRequest request = new ApiRequest(mediatorName, LOAD_MARK_INFO, R.string.url_get_mark_info);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        sendRequest(request);
    }
}
