/*
 * Loads, uploads and saves the credit-report images as JSON POSTs and delivers every outcome as a
 * Handler message through a HandlerMediator registered under this instance's unique name. Uploads
 * send the image as Base64 and carry the PictureInfo as pipe data, so both the success path in
 * analysisData and the failure path in onFailure can hand that same object back. Uploading comes
 * before saving: savePBankImages sends each picture's current picUrl, which analysisData replaces
 * with the server address only after a successful upload.
 */
package com.raldefen.onlinefinance.controller;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PBankImage;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.util.FileUtil;

import java.util.ArrayList;

/**
 * 人行征信报告图片的读取、上传与保存。结果以ResultInfo作Handler消息交回，请求码即消息码；
 * 失败时what为100，arg1为请求码，obj为带提示文字与所传图片的ResultInfo
 */
public class PBankAuthController extends BaseController {

    public static final int LOAD_IMAGES = 800;
    public static final int SAVE_IMAGES = 801;
    public static final int UPLOAD_IMAGE = 802;

    /**
     * Kept so onFailure can post error messages directly instead of going through the mediator.
     */
    private final Handler handler;

    public PBankAuthController(Handler handler) {
        super(PBankAuthController.class.getSimpleName() + System.nanoTime());
        this.handler = handler;
        OnLineApplication.getContext().registIMeditor(new HandlerMediator(mediatorName, handler));
    }

    @Override
    public void onFailure(HttpResponse response) {
        // The error message carries the request code in arg1 and the pipe data in the ResultInfo
        // (the PictureInfo for uploads), so the page can tell which picture failed.
        handler.obtainMessage(HandlerMediator.REQUEST_ERROR, response.getRequestId(), 0,
                new ResultInfo(response.getErrorMsg(), response.getPipeData())).sendToTarget();
    }

    /**
     * 上传成功的图片换成服务器给的地址，保存时提交的即是它
     */
    @Override
    public Object[] analysisData(String data, int requestId, PageInfo pageInfo, HttpResponse httpResponse) {
        Object[] result = super.analysisData(data, requestId, pageInfo, httpResponse);
        // result[0] is read as the success flag and result[1] as the ResultInfo built by
        // analysisBelvoRiaData, whose data for uploads is still the raw reply string.
        if (requestId == UPLOAD_IMAGE && (Boolean) result[0]) {
            ResultInfo info = (ResultInfo) result[1];
            PictureInfo picture = (PictureInfo) httpResponse.getPipeData();
            // The local path that was read for Base64 is overwritten with ImageUrl from the reply,
            // changing the caller's PictureInfo in place.
            picture.setPicUrl(JSON.parseObject((String) info.getData()).getString("ImageUrl"));
            info.setData(picture);
        }
        return result;
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        // Uploads and saves keep the raw string as data; analysisData finishes the upload case.
        ResultInfo info = new ResultInfo("", data);
        if (requestId == LOAD_IMAGES) {
            info.setData(JSON.parseObject(data, PBankImage.class));
        }
        return info;
    }

    private void post(int requestId, int urlId, JSONObject body) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }

    public void loadPBankImages() {
        post(LOAD_IMAGES, R.string.url_user_pbank_images, new JSONObject());
    }

    public void uploadPBankImage(PictureInfo picture) {
        JSONObject body = new JSONObject();
        // picUrl is read here as a local image path; after a successful upload it holds the server
        // address instead.
        body.put("ImagesByte", FileUtil.getBase64ByImageUrl(picture.getPicUrl()));
        ApiRequest request = new ApiRequest(mediatorName, UPLOAD_IMAGE, R.string.url_user_pbank_image_upload);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        // Attaching the picture as pipe data is what lets analysisData and onFailure find it
        // again, which is why this method builds its own request rather than using post.
        request.setPipeData(picture);
        sendRequest(request);
    }

    /**
     * 只提交已上传图片的地址
     */
    public void savePBankImages(ArrayList<PictureInfo> images) {
        JSONArray urls = new JSONArray();
        // Every image in the list is included, and an empty list sends an empty ImageList.
        for (PictureInfo image : images) {
            urls.add(image.getPicUrl());
        }
        JSONObject body = new JSONObject();
        body.put("ImageList", urls);
        post(SAVE_IMAGES, R.string.url_user_pbank_images_save, body);
    }
}
