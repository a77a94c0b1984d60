/*
 * Loads and saves the automatic investment settings. loadAutoInvestment posts with no body under
 * 8627. saveAutoInvestment posts the bean's settings and pay password as JSON under 8620. Replies
 * to both ids are decoded the same way into an AutoInvestmentBean, so a save reply can refresh the
 * screen directly. A reply that is not a JSON object gives null data.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.presenter;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.atuo.bean.AutoInvestmentBean;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * 自动投资设置的读取（8627，应答为 AutoInvestmentBean）与保存（8620，应答为保存后的设置）
 */
public class AutoInvestmentPresenter extends BaseController {
    public static final int SAVE_AUTO_INVESTMENT = 8620;
    public static final int LOAD_AUTO_INVESTMENT = 8627;

    public AutoInvestmentPresenter(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResponseInfo info = new ResponseInfo();
        // Sharing one decode for both ids means the save reply has the same shape as the load
        // reply.
        if (requestId == LOAD_AUTO_INVESTMENT || requestId == SAVE_AUTO_INVESTMENT) {
            try {
                info.setData(AutoInvestmentBean.decodeAutoInvesGuaran(new org.json.JSONObject(data)));
            } catch (org.json.JSONException e) {
                info.setData(null);
            }
        } else {
            info.setData(data);
        }
        return info;
    }

    public void loadAutoInvestment() {
        ApiRequest request = new ApiRequest(mediatorName, LOAD_AUTO_INVESTMENT, R.string.url_get_auto_investment);
        request.setRequestType(HTTP_TYPE.POST);
        // Unlike the save, no media type or body is set.
        request.setVersion("1.0.0");
        sendRequest(request);
    }

    public void saveAutoInvestment(AutoInvestmentBean investment) {
        ApiRequest request = new ApiRequest(mediatorName, SAVE_AUTO_INVESTMENT, R.string.url_save_auto_investment);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        // the keys the settings are read back under (AutoInvestmentBean.decodeAutoInvesGuaran)
        JSONObject body = new JSONObject();
        // The close flag is sent exactly as the bean holds it, whereas AutoGuaranteeMediator
        // derives its own flag from an argument.
        body.put("AutoInvestmentIsClose", investment.getAutoInvestmentIsClose());
        body.put("TheMinLoanRate", investment.getMinLoanRate());
        body.put("TheMinLoanDeadLine", investment.getMinLoanDeadLine());
        body.put("TheMaxLoanDeadLine", investment.getMaxLoanDeadLine());
        body.put("TheSignleMaxInvestmentAmount", investment.getMaxInvestementAmount());
        body.put("TheMinAccountAmount", investment.getMinAcountAmount());
        // The pay password goes in the same body as the settings it authorizes.
        body.put("PayPwd", investment.getPayPwd());
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }
}
