/*
 * Posts three loan queries and parses each reply by request code: LOAN_DETAIL into LoanDetailBean,
 * MY_LOANS into MyLoanBean and ORDER_DETAIL into OrderDetailBean. Unknown codes keep the response
 * text, and every result is wrapped in a ResponseInfo, so callers read the bean from its data.
 */
package com.raldefen.onlinefinance.controller_cg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.LoanDetailBean;
import com.raldefen.onlinefinance.bean_cg.loan.MyLoanBean;
import com.raldefen.onlinefinance.bean_cg.loan.OrderDetailBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 存管借款：借款详情、我的借款、订单详情。结果以ResponseInfo交回
 */
public class LoanController2 extends BaseController {

    public static final int LOAN_DETAIL = 18003;
    public static final int MY_LOANS = 18113;
    public static final int ORDER_DETAIL = 18114;

    public LoanController2(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case LOAN_DETAIL:
                bean = JSON.parseObject(data, LoanDetailBean.class);
                break;
            case MY_LOANS:
                bean = JSON.parseObject(data, MyLoanBean.class);
                break;
            case ORDER_DETAIL:
                bean = JSON.parseObject(data, OrderDetailBean.class);
                break;
            default:
                bean = data;
                break;
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        return info;
    }

    public void getLoanDetail(Long projectId) {
        JSONObject body = new JSONObject();
        body.put("projectId", projectId);
        post(LOAN_DETAIL, R.string.url_loan_detail, body);
    }

    /**
     * Sends an empty body, so the request passes no paging or filter values.
     */
    public void queryMyLoans() {
        post(MY_LOANS, R.string.url_loan_index_query, new JSONObject());
    }

    public void queryOrderDetail(long orderId) {
        JSONObject body = new JSONObject();
        body.put("orderId", orderId);
        post(ORDER_DETAIL, R.string.url_loan_order_detail, body);
    }
}
