package com.raldefen.onlinefinance.controller_cg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bill.BillMenuBean;
import com.raldefen.onlinefinance.bean_cg.userdata.FortuneCenterBean;
import com.raldefen.onlinefinance.request.BaseController;

import java.util.ArrayList;

/**
 * 账单分类与财富中心
 */
public class BillController extends BaseController {

    public static final int FORTUNE_CENTER = 11001;
    public static final int BILL_TYPES = 11002;

    public BillController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        switch (requestId) {
            case FORTUNE_CENTER:
                return JSON.parseObject(data, FortuneCenterBean.class);
            case BILL_TYPES:
                return new ArrayList<BillMenuBean>(JSON.parseArray(data, BillMenuBean.class));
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
