package com.raldefen.onlinefinance.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.LoanBill;
import com.raldefen.onlinefinance.bean.loan.LoanCheckLimitBean;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.loan.LoanBillHolder;
import com.raldefen.onlinefinance.ui.activity.loan.LoanFlowListener;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.LoanSubmitChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * A loan submit sends the held bill with its loan type, and the server's limit-check answer reaches
 * both the submit callback (which LoanSubmitChecker branches on) and the screen under the submit code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanRequestTest {

    private RecordingMediator mediator;

    @Before
    public void setUp() throws Exception {
        int port = BackendServer.start(0);
        String host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
        mediator = new RecordingMediator();
        OnLineApplication.getContext().registIMeditor(mediator);
    }

    @After
    public void tearDown() {
        OnLineApplication.getContext().removeMediator(mediator);
        BackendServer.stop();
    }

    @Test
    public void submitSendsTheHeldBillAndHandsTheCheckResultToTheCallback() throws Exception {
        LoanBill bill = new LoanBill();
        bill.setLoanAmount(5000);
        bill.setLoanTerm(6);
        bill.setLoanUsage("装修");
        LoanBillHolder.setLoanBill(bill);
        final LoanCheckLimitBean[] checked = new LoanCheckLimitBean[1];

        new LoanRequest(mediator.getMediatorName()).submitSocialSecurityLoan(new LoanSubmitChecker.LoanCheckResultCallback() {
            @Override
            public void onCheckResult(LoanCheckLimitBean result) {
                checked[0] = result;
            }
        });
        mediator.await();

        assertEquals(LoanFlowListener.CODE_13005, mediator.resultTask);
        assertTrue(((ResponseInfo) mediator.result).getData() == checked[0] && checked[0] != null);
        JSONObject sent = JSON.parseObject(BackendServer.received("loan_submit").get(0));
        assertEquals(9, sent.getIntValue("loanType"));
        assertEquals(5000, sent.getDoubleValue("loanAmount"), 0.001);
        assertEquals(6, sent.getIntValue("loanTerm"));
        assertEquals("装修", sent.getString("loanUsage"));
    }
}
