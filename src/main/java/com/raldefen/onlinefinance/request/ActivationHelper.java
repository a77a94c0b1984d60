/*
 * Sends the custody-account requests for an account role and turns each reply into a bean chosen
 * by request id. The status query yields a DepositStatusResponseBean, and the three
 * account-opening requests each yield the custody page form built by DepositPostBean. Every call
 * goes through the inherited post with its id, and analysisBelvoRiaData later uses that id to pick
 * the parser. The wrapper methods only forward to the request methods, so both names send the same
 * request.
 */
package com.raldefen.onlinefinance.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.deposit.DepositStatusResponseBean;
import com.raldefen.onlinefinance.bean.deposit.RegisterPersonPrepareRequestBean;

/**
 * 存管开户：开户状态与方式、个人开户、激活（关联）开户。开户类请求返回存管页面的表单（DepositPostBean）
 */
public class ActivationHelper extends BaseController {

    public static final int REGISTER_PERSON = 22001;
    public static final int OPEN_ACCOUNT = 22002;
    public static final int DEPOSIT_STATUS = 22003;
    public static final int OPEN_ACCOUNT_ALTERNATE = 22004;

    public ActivationHelper(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        switch (requestId) {
            case DEPOSIT_STATUS:
                return JSON.parseObject(data, DepositStatusResponseBean.class);
            case REGISTER_PERSON:
            case OPEN_ACCOUNT:
            case OPEN_ACCOUNT_ALTERNATE:
                return DepositPostBean.getDepositPostBean(data);
            default:
                // Ids other than these four constants parse to null.
                return null;
        }
    }

    /**
     * Builds the body that all role-based calls share; for example, role 1 gives
     * {"accountRole":1}.
     */
    private static JSONObject role(int accountRole) {
        JSONObject body = new JSONObject();
        body.put("accountRole", accountRole);
        return body;
    }

    public void checkDepositStatus(int accountRole) {
        post(DEPOSIT_STATUS, R.string.url_deposit_account_status, role(accountRole));
    }

    /**
     * Uses the same endpoint and request id as the status check, so its reply arrives as a
     * DepositStatusResponseBean under DEPOSIT_STATUS.
     */
    public void queryOpenAccountWay(int accountRole) {
        checkDepositStatus(accountRole);
    }

    public void registerPerson(RegisterPersonPrepareRequestBean requestBean) {
        // The whole request bean is the body here, unlike the other calls, which send only the
        // role.
        post(REGISTER_PERSON, R.string.url_deposit_register_person, requestBean);
    }

    public void requestOpenAccount(int accountRole) {
        post(OPEN_ACCOUNT, R.string.url_deposit_open_account, role(accountRole));
    }

    public void openAccount(int accountRole) {
        requestOpenAccount(accountRole);
    }

    public void requestAlternateOpenAccount(int accountRole) {
        post(OPEN_ACCOUNT_ALTERNATE, R.string.url_deposit_activate_account, role(accountRole));
    }

    public void openAccountOnline(int accountRole) {
        requestAlternateOpenAccount(accountRole);
    }
}
