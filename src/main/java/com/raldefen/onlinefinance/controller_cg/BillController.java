/*
 * Requests bill types and the fortune center, and turns one bill-type reply into two deliveries:
 * the raw type list and a menu list derived from it. Parsing returns the FortuneCenterBean
 * unwrapped but the bill types inside a ResponseInfo, and any other code yields null.
 */
package com.raldefen.onlinefinance.controller_cg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bill.BillMenuBean;
import com.raldefen.onlinefinance.bean_cg.bill.BillTypeBean;
import com.raldefen.onlinefinance.bean_cg.userdata.FortuneCenterBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.belvoria.frame.view.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单分类与财富中心
 */
public class BillController extends BaseController {

    public static final int FORTUNE_CENTER = 11001;
    /**
     * 账单类型：MyBillActivity 收到的 data 为 List&lt;BillTypeBean&gt;
     */
    public static final int BILL_TYPES = 1102;
    /**
     * 同一账单类型请求的筛选菜单：BaseBillActivity 收到的 data 为 ArrayList&lt;BillMenuBean&gt;
     */
    public static final int BILL_MENUS = 11002;

    public BillController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        switch (requestId) {
            case FORTUNE_CENTER:
                return JSON.parseObject(data, FortuneCenterBean.class);
            case BILL_TYPES:
                List<BillTypeBean> types = JSON.parseArray(data, BillTypeBean.class);
                ArrayList<BillMenuBean> menus = new ArrayList<BillMenuBean>();
                // Each type becomes one menu: desc is the title and indexSort, as a string, is the
                // type, so indexSort 4 gives type "4".
                for (BillTypeBean type : types) {
                    BillMenuBean menu = new BillMenuBean();
                    menu.setTitle(type.desc);
                    menu.setType(String.valueOf(type.indexSort));
                    menus.add(menu);
                }
                // Hands the menus to BaseApplication for this controller's mediator under
                // BILL_MENUS before the type list is returned, so one request serves both codes.
                BaseApplication.getInstance().excuteDataFunction(mediatorName, menus, BILL_MENUS);
                return new ResponseInfo<>(types, null, false);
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
