/*
 * Requests one page of a guarantee company's employees and turns the reply, a JSON array, into a
 * list of GuaranteeCpyEmp wrapped in a ResponseInfo; any other request code yields the raw string.
 */
package com.raldefen.onlinefinance.controller;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyEmp;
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

    /**
     * Builds one GuaranteeCpyEmp per array element, in order. An empty array gives an empty list,
     * while one bad element or a reply that is not an array aborts the whole list with
     * IllegalArgumentException.
     */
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

    public void requestEmpList(int pageNumber) {
        // Only the page number is sent; no page size goes with it.
        post(EMPLOYEE_LIST, R.string.url_guarantee_cpy_employees, params("pageNumber", pageNumber));
    }
}
