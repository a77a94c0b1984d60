/*
 * Issues supplement-data requests as JSON POSTs and decodes replies by request id. Each request id
 * is tied to one URL, and the reply data becomes an auth data, completion state or auth item state
 * object. Anything else, or a body that fails to parse, is kept as the raw string. Each decoded
 * result is wrapped in a ResponseInfo. The request's pipe data is copied back into that
 * ResponseInfo, so a delete reply carries the deleted picture.
 */
package com.raldefen.onlinefinance.ui.activity.supplement;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.MaintainData;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.SupplementAuthData;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.SupplementDataState;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;

/**
 * 补充资料：各认证项的图片（103）、删除图片（102，删掉的PictureInfo作为pipData交回）、
 * 补充资料完成状态（104）、提交认证项（105，交回该项的新状态MaintainData）。结果都以ResponseInfo交回
 */
public class SupplementManager extends BaseController {

    public static final int DELETE_PICTURE = 102;
    public static final int AUTH_DATA = 103;
    public static final int SUPPLEMENT_STATE = 104;
    public static final int SUBMIT_AUTH = 105;

    public SupplementManager(String mediatorName) {
        super(mediatorName);
    }

    @Override
    public Object[] analysisData(String data, int requestId, PageInfo pageInfo, HttpResponse httpResponse) {
        Object[] result = super.analysisData(data, requestId, pageInfo, httpResponse);
        // The parent result keeps the payload at index 1. When it is a ResponseInfo, it gets the
        // pipe data attached by post.
        if (result[1] instanceof ResponseInfo) {
            ((ResponseInfo) result[1]).setPipData(httpResponse.getPipeData());
        } else if (requestId == DELETE_PICTURE) {
            // 删除的应答没有data时也要带回被删的图片
            ResponseInfo info = new ResponseInfo();
            info.setPipData(httpResponse.getPipeData());
            result[1] = info;
        }
        return result;
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResponseInfo info = new ResponseInfo();
        try {
            org.json.JSONObject json = new org.json.JSONObject(data);
            // Only the three decoded ids get typed data. DELETE_PICTURE and any other id keep the
            // raw string.
            switch (requestId) {
                case AUTH_DATA:
                    SupplementAuthData authData = new SupplementAuthData();
                    authData.decode(json);
                    info.setData(authData);
                    break;
                case SUPPLEMENT_STATE:
                    SupplementDataState state = new SupplementDataState();
                    state.decode(json);
                    info.setData(state);
                    break;
                case SUBMIT_AUTH:
                    MaintainData maintainData = new MaintainData();
                    maintainData.decode(json);
                    info.setData(maintainData);
                    break;
                default:
                    info.setData(data);
                    break;
            }
        } catch (org.json.JSONException e) {
            // A reply that is not a JSON object is handed back as its raw string, not dropped.
            info.setData(data);
        }
        return info;
    }

    /**
     * Shared by every request method: version 1.0.0, JSON body, and pipe data that analysisData
     * copies into the reply.
     */
    private void post(int requestId, int urlId, JSONObject body, Object pipeData) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion(VERSION_1_0_0);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        request.setPipeData(pipeData);
        sendRequest(request);
    }

    /** 某认证项已上传的图片 */
    public void loadAuthData(String userId, int authId) {
        JSONObject body = new JSONObject();
        body.put("UserId", userId);
        body.put("AuthId", authId);
        post(AUTH_DATA, R.string.url_supplement_auth_data, body, null);
    }

    /** 删除一张已上传的图片 */
    public void deletePicture(String userId, PictureInfo picture) {
        JSONObject body = new JSONObject();
        body.put("UserId", userId);
        body.put("FileId", picture.getFileID());
        // The picture travels as pipe data, so the reply handler knows which image was removed.
        post(DELETE_PICTURE, R.string.url_supplement_delete_picture, body, picture);
    }

    /** 补充资料各项的完成状态 */
    public void loadSupplementState(String userId) {
        JSONObject body = new JSONObject();
        body.put("UserId", userId);
        post(SUPPLEMENT_STATE, R.string.url_supplement_state, body, null);
    }

    /** 提交认证项，status 为空时只提交已上传的图片 */
    public void submitAuthStatus(String userId, int authId, String status) {
        JSONObject body = new JSONObject();
        body.put("UserId", userId);
        body.put("AuthId", authId);
        // A null status omits the "Status" key entirely; an empty string would still be sent.
        if (status != null) {
            body.put("Status", status);
        }
        post(SUBMIT_AUTH, R.string.url_supplement_submit_auth, body, null);
    }

    public void submitAuthData(String userId, int authId, String status) {
        // Same request as submitAuthStatus, with the same arguments.
        submitAuthStatus(userId, authId, status);
    }
}
