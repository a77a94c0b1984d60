/*
 * Reads and saves two sets of quick-loan data under four request ids through the inherited post
 * helper, wrapping every reply in a ResponseInfo. Only the two read ids get a parser; both save
 * replies pass through as raw text in the data slot.
 */
package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CreditWorkInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.StudentUserBean;

/**
 * 速贷资料：工作信息与学生基本信息的读取与保存。结果以ResponseInfo交回
 */
public class AdvanceController extends BaseController {

    public static final int WORK_INFO = 301;
    public static final int SAVE_WORK_INFO = 302;
    public static final int STUDENT_USER = 8000;
    public static final int SAVE_STUDENT_USER = 8001;

    public AdvanceController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case WORK_INFO:
                bean = JSON.parseObject(data, CreditWorkInfo.class);
                break;
            case STUDENT_USER:
                bean = JSON.parseObject(data, StudentUserBean.class);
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
     * Converts a bean to a JSONObject and adds type and step, overwriting same-named bean fields;
     * for type 1 and step 2 the body gains "type":1 and "step":2. Protected and static, so
     * subclasses can build the same body.
     */
    protected static JSONObject withTypeStep(Object bean, int type, int step) {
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

    /**
     * Here type and step go as plain params, while submitStudentUserInfo merges them into the
     * student bean.
     */
    public void loadStudentUserInfo(int type, int step) {
        post(STUDENT_USER, R.string.url_credit_student_user, params("type", type, "step", step));
    }

    public void submitStudentUserInfo(StudentUserBean student, int type, int step) {
        post(SAVE_STUDENT_USER, R.string.url_credit_save_student_user, withTypeStep(student, type, step));
    }
}
