/*
 * Builds POST requests with JSON media type for the bank-card endpoints and turns their response
 * data into ResponseInfo objects. Each public request method picks a request code and URL resource
 * through createBankCardRequest, may attach a JSON body, and hands the request to the inherited
 * sendRequest. That method adds the token header, or fails at once when there is no network. When
 * a reply arrives, the base class unwraps the common envelope and calls analysisBelvoRiaData with
 * the same code, whose switch decides what type of data goes into ResponseInfo.
 */
package com.raldefen.onlinefinance.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bankcard.BankCardApplyRequest;
import com.raldefen.onlinefinance.bean.bankcard.BankTypeBean;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.bankcard.SupportBankListBean;
import com.raldefen.onlinefinance.bean.bankcard.UserBankInfoBean;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡相关控制类
 */
public class BankCardController extends BaseHttpController {
    /**
     * Request codes tie each outgoing request to its parse case in analysisBelvoRiaData, so a new
     * endpoint needs both a constant here and a matching case.
     */
    public final static int USER_BANK_INFO_CODE = 10001; //获取用户绑定的银行卡
    public final static int SUPPORT_BANK_LIST_CODE = 10003; //获取支持的银行卡列表
    public final static int DEPOSIT_POST_CODE = 10004; //提交银行卡变更申请
    public final static int UPLOAD_FILE_CODE = 10005; //上传银行卡变更申请的文件
    
    public BankCardController(String mName) {
        super(mName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int code) {
        ResponseInfo info = new ResponseInfo();
        // BaseHttpController.analysisData calls this only when the envelope data is non-empty. The
        // ResponseInfo returned here is never null, so the caller always passes it on instead of
        // the raw string.
        switch (code) {
            case USER_BANK_INFO_CODE:
                info.setData(JSON.parseObject(data, UserBankInfoBean.class));
                break;
            case SUPPORT_BANK_LIST_CODE:
                SupportBankListBean listBean = JSON.parseObject(data, SupportBankListBean.class);
                // Only the bankTypeList field of the wrapper is handed on, so listeners receive
                // the list itself rather than a SupportBankListBean.
                info.setData(listBean.bankTypeList);
                break;
            case DEPOSIT_POST_CODE:
                info.setData(DepositPostBean.getDepositPostBean(data));
                break;
            case UPLOAD_FILE_CODE:
                try {
                    JSONObject jo = new JSONObject(data);
                    // optString yields an empty string when fileUrl is absent. If the data is not
                    // a JSON object, the exception is printed and the ResponseInfo goes back with
                    // no data set.
                    info.setData(jo.optString("fileUrl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                info.setData(data);
                break;
        }

        return info;
    }

    /**
     * 解析银行卡类型
     *
     * @param data
     * @return
     */
    private BankTypeBean parseBankType(String data) {
        BankTypeBean result = null;
        // Returns null for empty input, for a missing or empty bankType field, or when the outer
        // string is not valid JSON. bankType is read as a string and then parsed a second time
        // into BankTypeBean.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jb = new JSONObject(data);
                String bankTypeData = jb.optString("bankType");
                if (!TextUtils.isEmpty(bankTypeData)) {
                    result = JSON.parseObject(bankTypeData, BankTypeBean.class);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 获取当前用户绑定的银行卡信息
     * <p/>
     */
    public void requestUserBankCard() {
        ApiRequest apiRequest = createBankCardRequest(USER_BANK_INFO_CODE, R.string.url_get_user_bank_card);
        sendRequest(apiRequest);
    }

    /**
     * 获取支持银行卡列表
     * <p/>
     */
    public void requestSupportBankTypeList() {

        ApiRequest apiRequest = createBankCardRequest(SUPPORT_BANK_LIST_CODE, R.string.url_get_support_bank_type_list);
        sendRequest(apiRequest);
    }

    /**
     * 提交补换卡申请的信息到后台
     *
     * @param postBean 申请信息
     */
    public void submitRebindBankCard(BankCardApplyRequest postBean) {

        ApiRequest apiRequest = createBankCardRequest(DEPOSIT_POST_CODE, R.string.url_rebind_bank_card_submit);
        RequestBody body = RequestBody.build().addJSONBody(JSON.toJSONString(postBean));
        apiRequest.setRequestBody(body);
        sendRequest(apiRequest);
    }

    /**
     * 上传补换卡申请的文件
     *
     * @param filePath base64编码的字符串
     */
    public void uploadRebindBankCardFile(String filePath) {

        ApiRequest apiRequest = createBankCardRequest(UPLOAD_FILE_CODE, R.string.url_rebind_bank_card_upload_file);
        // The argument is inserted verbatim as the base64Image value of a hand-built JSON object.
        RequestBody body = RequestBody.build().addJSONBody("{\"base64Image\":\"" + filePath + "\"}");
        apiRequest.setRequestBody(body);
        sendRequest(apiRequest);
    }

    /**
     * 创建POST方式、JSON格式的ApiRequest
     *
     * @param code
     * @param urlResId
     * @return
     */
    private ApiRequest createBankCardRequest(int code, int urlResId) {

        // No API version is set here, unlike the requests in FlowLinkController and
        // InvestStatController, which add VERSION_1_0_0.
        ApiRequest apiRequest = new ApiRequest(mediatorName, code, urlResId);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        return apiRequest;
    }

}
