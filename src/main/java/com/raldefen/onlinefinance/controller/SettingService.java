/*
 * Queries and changes the sign-contract reminder setting. requestSignWarn chooses the request code
 * from type, and analysisBelvoRiaData parses the replies to both codes into a SignWarn inside
 * ResponseInfo.
 */
package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.SignWarn;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 签约提醒设置的查询与修改。结果以ResponseInfo交回
 */
public class SettingService extends BaseController {

    public static final int SIGN_WARN = 9790;
    public static final int SET_SIGN_WARN = 9791;

    public SettingService(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case SIGN_WARN:
            case SET_SIGN_WARN:
                bean = JSON.parseObject(data, SignWarn.class);
                break;
            default:
                // Any other code keeps the reply as the raw string.
                bean = data;
                break;
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        return info;
    }

    public void requestSignWarn(int warnStatus, int type) {
        // type 0查询（warnStatus为-1），1修改
        if (type == 0) {
            // Any type other than 0 takes the change branch. For example, requestSignWarn(-1, 0)
            // posts SIGN_WARN with only type=0, while requestSignWarn(1, 1) posts SET_SIGN_WARN
            // with only warnStatus=1.
            post(SIGN_WARN, R.string.url_query_sign_warn_setting, params("type", type));
        } else {
            post(SET_SIGN_WARN, R.string.url_set_sign_warn, params("warnStatus", warnStatus));
        }
    }
}
