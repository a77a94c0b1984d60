/*
 * Reads and saves the salaried user's basic profile for the quick-loan flow, on top of
 * AdvanceController's work-info requests. Only SALARY_USER replies are parsed here, into a
 * SalaryUserBean inside ResponseInfo. Every other code, SAVE_SALARY_USER included, falls through
 * to the parent's analysisBelvoRiaData.
 */
package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.SalaryUserBean;

/**
 * 速贷资料：工薪用户基本信息的读取与保存，工作信息同 {@link AdvanceController}。结果以ResponseInfo交回
 */
public class SalaryUserPresenter extends AdvanceController {

    public static final int SALARY_USER = 8000;
    public static final int SAVE_SALARY_USER = 8001;

    public SalaryUserPresenter(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        if (requestId != SALARY_USER) {
            return super.analysisBelvoRiaData(data, requestId);
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(JSON.parseObject(data, SalaryUserBean.class));
        return info;
    }

    public void requestSalaryUser(int type, int step) {
        post(SALARY_USER, R.string.url_credit_salary_user, params("type", type, "step", step));
    }

    public void saveSalaryUser(SalaryUserBean salaryUser, int type, int step) {
        // Sends the bean together with type and step through the inherited withTypeStep, the same
        // pair that requestSalaryUser passes as params.
        post(SAVE_SALARY_USER, R.string.url_credit_save_salary_user, withTypeStep(salaryUser, type, step));
    }
}
