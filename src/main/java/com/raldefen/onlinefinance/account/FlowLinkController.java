/*
 * Fetches invite link entries and the copywriting configuration, and stores the parsed results in
 * shared places instead of returning them. Flow-link data is turned into InviteInfo objects and
 * saved through InvitePopWindowHelper. The text configuration is set on the application context.
 * Because analysisBelvoRiaData returns null, the base class passes the raw data string on as the
 * result.
 */
package com.raldefen.onlinefinance.account;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.CopyWritingConfigurationBean;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.helper.InvitePopWindowHelper;
import com.belvoria.frame.model.request.HTTP_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引流链接及文案配置控制器
 */
public class FlowLinkController extends BaseHttpController {

    /**
     * These values also appear as request codes in InvestStatController; each controller gives
     * them meaning in its own switch.
     */
    public static final int FLOW_LINK_CODE = 1001;
    public static final int TEXT_CONFIG_CODE = 1002;

    public FlowLinkController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestCode) {
        ResponseInfo info = new ResponseInfo();

        switch (requestCode) {
            case FLOW_LINK_CODE:
                List<InvitePopWindowHelper.InviteInfo> infoList = null;
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(data);
                    // 空列表时不保存
                    if (null == jsonArray || jsonArray.length() == 0) {
                        // An empty array leaves the switch before saveInviteInfos, so any
                        // previously saved invite info is left untouched.
                        break;
                    }
                    infoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into text and reparsed as a JSONObject for
                        // the InviteInfo constructor. If any element fails, the entries built so
                        // far are still saved below, or null if the array itself failed to parse.
                        infoList.add(new InvitePopWindowHelper.InviteInfo(new JSONObject(jsonArray.get(i) + "")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                info.setData(infoList);
                InvitePopWindowHelper.saveInviteInfos(infoList);
                break;
            case TEXT_CONFIG_CODE:
                CopyWritingConfigurationBean bean = JSON.parseObject(data, CopyWritingConfigurationBean.class);
                // A null bean leaves the current application configuration in place.
                if (null != bean) {
                    OnLineApplication.getContext().setCopyWritingConfig(bean);
                }
                break;
        }
        return null;
    }

    /**
     * 请求流量链接
     */
    public void requestFlowLink() {

        ApiRequest apiRequest = new ApiRequest(mediatorName, FLOW_LINK_CODE, R.string
                .url_get_flow_link, true);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion(VERSION_1_0_0);
        sendRequest(apiRequest);
    }

    /**
     * 请求文案配置
     */
    public void requestTextConfig() {

        ApiRequest apiRequest = new ApiRequest(mediatorName, TEXT_CONFIG_CODE, R.string.url_get_text_config);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion(VERSION_1_0_0);
        sendRequest(apiRequest);
    }
}
