package com.raldefen.onlinefinance.controller_cg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean_cg.bill.BillTypeBean;
import com.raldefen.onlinefinance.bean_cg.userdata.FortuneCenterBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 账单分类与财富中心
 */
public class BillController extends BaseController {

    public static final int FORTUNE_CENTER = 11001;
    /**
     * 账单类型：MyBillActivity 收到的 data 为 List&lt;BillTypeBean&gt;
     */
    public static final int BILL_TYPES = 1102;

    public BillController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        switch (requestId) {
            case FORTUNE_CENTER:
                return JSON.parseObject(data, FortuneCenterBean.class);
            case BILL_TYPES:
                return new ResponseInfo<>(JSON.parseArray(data, BillTypeBean.class), null, false);
            default:
                return null;
        }
    }

    public void requestBillTypes(int type) {
        JSONObject body = new JSONObject();
        body.put("type", type);
        post(BILL_TYPES, R.string.url_bill_type_new, body);
    }

    public void requestFortuneCenter() {
        post(FORTUNE_CENTER, R.string.url_get_wealth_center, new JSONObject());
    }
}
