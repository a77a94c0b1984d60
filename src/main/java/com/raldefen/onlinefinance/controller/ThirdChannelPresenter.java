/*
 * Lists the third-party loan channels for fast borrowing and submits the user's pick.
 * THIRD_CHANNELS replies are read with org.json into an ArrayList of ThirdChannel. CHANNEL_CHOICE
 * and any other reply stay as the raw string, and every result is wrapped in ResponseInfo.
 */
package com.raldefen.onlinefinance.controller;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ThirdChannel;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import java.util.ArrayList;

/**
 * 极速借款的第三方借款渠道：渠道列表与选择。结果以ResponseInfo交回
 */
public class ThirdChannelPresenter extends BaseController {

    public static final int THIRD_CHANNELS = 1013;
    public static final int CHANNEL_CHOICE = 1014;

    public ThirdChannelPresenter(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case THIRD_CHANNELS:
                bean = channels(data);
                break;
            default:
                bean = data;
                break;
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        return info;
    }

    /**
     * Builds one ThirdChannel per array element, in reply order, and an empty array gives an empty
     * list. A reply that is not a JSON array, or an element that is not an object, raises a
     * JSONException that is rethrown as an IllegalArgumentException.
     */
    private static ArrayList<ThirdChannel> channels(String data) {
        ArrayList<ThirdChannel> list = new ArrayList<ThirdChannel>();
        try {
            org.json.JSONArray array = new org.json.JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                list.add(new ThirdChannel(array.getJSONObject(i)));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return list;
    }

    public void requestThirdChannels() {
        post(THIRD_CHANNELS, R.string.url_query_out_drainge_channel_list, params());
    }

    public void submitChannelChoice(int channelId, int limitCategory) {
        // channelId and limitCategory are sent exactly as given, and the reply comes back raw.
        post(CHANNEL_CHOICE, R.string.url_add_out_drainge_user, params("channelId", channelId, "limitCategory", limitCategory));
    }
}
