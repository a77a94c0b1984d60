/*
 * Reads and saves the automatic guarantee settings through the inherited request helper.
 * loadAutoInvestment posts an empty object under 8628, and the reply is decoded into an
 * AutoInvestmentBean. saveAutoInvestment builds the body from a bean plus the on/off switch and
 * posts it under 8621; that reply is passed on as the raw string. Both go through post, so they
 * share method, version and media type.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.mediator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.atuo.bean.AutoInvestmentBean;
import com.raldefen.onlinefinance.ui.activity.atuo.bean.FollowGurantorIdsBean;

import org.json.JSONException;

/**
 * 自动跟保设置: loads the user's auto investment and guarantee settings (8628) and saves the
 * guarantee part, switched on or off, with the pay password (8621).
 */
public class AutoGuaranteeMediator extends BaseController {

    public static final int LOAD_AUTO_INVESTMENT = 8628;
    public static final int SAVE_AUTO_GUARANTEE = 8621;

    public AutoGuaranteeMediator(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResponseInfo responseInfo = new ResponseInfo();
        if (requestId == LOAD_AUTO_INVESTMENT) {
            try {
                // The org.json parser is used here, not fastjson, because decodeAutoInvesGuaran
                // takes an org.json object. Text that is not a JSON object throws JSONException
                // and yields null data.
                responseInfo.setData(AutoInvestmentBean.decodeAutoInvesGuaran(new org.json.JSONObject(data)));
            } catch (JSONException e) {
                responseInfo.setData(null);
            }
        } else {
            responseInfo.setData(data);
        }
        return responseInfo;
    }

    /**
     * Shared POST with a JSON body; callers choose only the id, the URL resource and the body.
     */
    private void post(int requestId, int urlRes, JSONObject body) {
        ApiRequest apiRequest = new ApiRequest(mediatorName, requestId, urlRes);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion(VERSION_1_0_0);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(apiRequest);
    }

    public void loadAutoInvestment() {
        // An empty object, so the body sent is "{}".
        post(LOAD_AUTO_INVESTMENT, R.string.url_get_auto_guarantee, new JSONObject());
    }

    /** Saves the guarantee settings; open false switches auto guarantee off. */
    public void saveAutoInvestment(AutoInvestmentBean investment, boolean open) {
        JSONObject body = new JSONObject();
        // The server field is a close flag, so it is the inverse of open: true sends 0 and false
        // sends 1.
        body.put("AutoGuaranteeIsClose", open ? 0 : 1);
        body.put("TheMaxGuaranteeAmount", investment.getMaxGuaranteeAmount());
        body.put("BorrowMinRate", investment.getBorrowMinRate());
        body.put("BorrowMaxRate", investment.getBorrowMaxRate());
        body.put("GuatanteeLever", investment.getGuatanteeLever());
        JSONArray followers = new JSONArray();
        // A null follower list still sends FollowGuarantor, as an empty array.
        if (investment.getFollowGurantorIds() != null) {
            for (FollowGurantorIdsBean follower : investment.getFollowGurantorIds()) {
                // the list ends with the screen's "+" / "-" cells, which are no guarantors
                if (!"+".equals(follower.getBusinessUserId()) && !"-".equals(follower.getBusinessUserId())) {
                    JSONObject guarantor = new JSONObject();
                    // Each kept follower becomes an object with GuarantorId, NickName and
                    // HeadImage.
                    guarantor.put("GuarantorId", follower.getBusinessUserId());
                    guarantor.put("NickName", follower.getNickName());
                    guarantor.put("HeadImage", follower.getHeadImage());
                    followers.add(guarantor);
                }
            }
        }
        body.put("FollowGuarantor", followers);
        // The pay password travels in the same body as the settings it authorizes.
        body.put("PayPwd", investment.getPayPwd());
        post(SAVE_AUTO_GUARANTEE, R.string.url_save_auto_guarantee, body);
    }
}
