package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyEmp;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import java.util.ArrayList;
import java.util.List;

/**
 * 担保公司员工列表。结果以ResponseInfo交回
 */
public class GuaranteeEmpController extends BaseController {

    public static final int EMPLOYEE_LIST = 1016;

    public GuaranteeEmpController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case EMPLOYEE_LIST:
                bean = employees(data);
                break;
            default:
                bean = data;
                break;
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        return info;
    }

    private void post(int requestId, int urlId, Object body) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(body)));
        sendRequest(request);
    }

    private static List<GuaranteeCpyEmp> employees(String data) {
        List<GuaranteeCpyEmp> list = new ArrayList<GuaranteeCpyEmp>();
        try {
            org.json.JSONArray array = new org.json.JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                list.add(new GuaranteeCpyEmp(array.getJSONObject(i)));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return list;
    }

    private static JSONObject params(Object... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        return json;
    }

    public void requestEmpList(int pageNumber) {
        post(EMPLOYEE_LIST, R.string.url_guarantee_cpy_employees, params("pageNumber", pageNumber));
    }
}
