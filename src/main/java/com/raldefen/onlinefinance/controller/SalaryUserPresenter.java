package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CreditWorkInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.SalaryUserBean;

/**
 * 速贷资料：工薪用户基本信息与工作信息的读取与保存。结果以ResponseInfo交回
 */
public class SalaryUserPresenter extends BaseController {

    public static final int WORK_INFO = 301;
    public static final int SAVE_WORK_INFO = 302;
    public static final int SALARY_USER = 8000;
    public static final int SAVE_SALARY_USER = 8001;

    public SalaryUserPresenter(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case WORK_INFO:
                bean = JSON.parseObject(data, CreditWorkInfo.class);
                break;
            case SALARY_USER:
                bean = JSON.parseObject(data, SalaryUserBean.class);
                break;
            default:
                bean = data;
                break;
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        return info;
    }

    private static JSONObject withTypeStep(Object bean, int type, int step) {
        JSONObject body = (JSONObject) JSON.toJSON(bean);
        body.put("type", type);
        body.put("step", step);
        return body;
    }

    public void loadWorkInfo(int type) {
        post(WORK_INFO, R.string.url_credit_work_info, params("type", type));
    }

    public void saveWorkInfo(CreditWorkInfo workInfo) {
        post(SAVE_WORK_INFO, R.string.url_credit_save_work_info, workInfo);
    }

    public void requestSalaryUser(int type, int step) {
        post(SALARY_USER, R.string.url_credit_salary_user, params("type", type, "step", step));
    }

    public void saveSalaryUser(SalaryUserBean salaryUser, int type, int step) {
        post(SAVE_SALARY_USER, R.string.url_credit_save_salary_user, withTypeStep(salaryUser, type, step));
    }
}
