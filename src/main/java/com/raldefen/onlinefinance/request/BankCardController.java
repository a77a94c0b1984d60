/*
 * Sends the bank card requests and turns the data field of each reply into a ResponseInfo. Every
 * request is a JSON POST built by createPostJsonRequest and sent through
 * BaseController.sendRequest. When the reply arrives, the base class passes its non-empty data
 * field here with the same request id, and that id picks the parsing.
 */
package com.raldefen.onlinefinance.request;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.bean.bankcard.BankCardApplyRequest;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.bankcard.SupportBankListBean;
import com.raldefen.onlinefinance.bean.bankcard.UserBankInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求银行卡以及银行列表信息的接口
 */
public class BankCardController extends BaseController {

    /**
     * These ids are matched in analysisBelvoRiaData. Any unlisted id falls to the default branch and
     * keeps the raw data string.
     */
    public static final int REQUEST_USER_BANK_CARD = 10001;
    public static final int REQUEST_SUPPORT_BANK_LIST = 10003;
    /**
     * 提交更换银行卡的申请
     */
    public static final int REQUEST_DEPOSIT_POST = 10004;
    /**
     * 上传银行卡照片
     */
    public static final int REQUEST_UPLOAD_FILE = 10005;

    public BankCardController(String mediatorName) {
        super(mediatorName);
    }

    /**
     * Returns a ResponseInfo for every id and never null, so BaseController never falls back to
     * the raw string for replies handled here.
     */
    @Override
    protected Object analysisBelvoRiaData(String data, int resquestId) {
        ResponseInfo userinfo = new ResponseInfo();
        switch (resquestId) {
            case REQUEST_USER_BANK_CARD:
                userinfo.setData(JSON.parseObject(data, UserBankInfoBean.class));
                break;
            case REQUEST_SUPPORT_BANK_LIST:
                // Only the bankTypeList field of the parsed bean is kept as the data.
                userinfo.setData(JSON.parseObject(data, SupportBankListBean.class).bankTypeList);
                break;
            case REQUEST_DEPOSIT_POST:
                userinfo.setData(DepositPostBean.getDepositPostBean(data));
                break;
            case REQUEST_UPLOAD_FILE:
                try {
                    // optString gives an empty string when fileUrl is absent. If the data is not a
                    // JSON object, the exception is printed and the returned ResponseInfo carries
                    // no data.
                    JSONObject jsonObject = new JSONObject(data);
                    userinfo.setData(jsonObject.optString("fileUrl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                userinfo.setData(data);
                break;
        }
        return userinfo;
    }

    /**
     * 请求登录用户的银行卡信息
     */
    public void requestUserBankCard() {
        // No body is set for this request or for the support bank list request; only the id and
        // the URL resource are given.
        sendRequest(createPostJsonRequest(REQUEST_USER_BANK_CARD, R.string.url_get_user_bank_card));
    }

    /**
     * 获取支持的银行列表
     */
    public void requestSupportBankList() {
        sendRequest(createPostJsonRequest(REQUEST_SUPPORT_BANK_LIST, R.string.url_get_support_bank_type_list));
    }

    /**
     * 换绑银行卡
     *
     * @param bankCardApplyRequest 银行卡基本信息
     */
    public void submitRebindBankCard(BankCardApplyRequest bankCardApplyRequest) {
        ApiRequest apiRequest = createPostJsonRequest(REQUEST_DEPOSIT_POST,
                R.string.url_rebind_bank_card_submit);

        // The whole request bean is serialized with fastjson, so its field names become the JSON
        // keys.
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(JSON
                .toJSONString(bankCardApplyRequest)));

        sendRequest(apiRequest);
    }

    /**
     * 上传银行卡照片
     *
     * @param base64Image 图片的Base64字符串
     */
    public void uploadBankCardImage(String base64Image) {
        ApiRequest apiRequest = createPostJsonRequest(REQUEST_UPLOAD_FILE,
                R.string.url_rebind_bank_card_upload_file);

        // The body is joined as text, so a value of abc gives {"base64Image":"abc"}.
        apiRequest.setRequestBody(RequestBody.build().addJSONBody("{\"base64Image\":\""
                + base64Image + "\"}"));

        sendRequest(apiRequest);
    }

    /**
     * 创建以JSON提交的POST请求
     */
    private ApiRequest createPostJsonRequest(int requestId, int urlResId) {
        // All four request methods share this. Callers add a body when the endpoint needs one.
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlResId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        return request;
    }
}
