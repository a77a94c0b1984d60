package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PBankImage;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.BaseController;

import java.util.ArrayList;

/**
 * 人行征信报告图片的读取与保存。结果以ResultInfo交回，请求码即消息码
 */
public class PBankAuthController extends BaseController {

    public static final int LOAD_IMAGES = 800;
    public static final int SAVE_IMAGES = 801;

    public PBankAuthController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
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

    /**
     * 只提交已上传图片的地址
     */
    public void savePBankImages(ArrayList<PictureInfo> images) {
        JSONArray urls = new JSONArray();
        for (PictureInfo image : images) {
            urls.add(image.getPicUrl());
        }
        JSONObject body = new JSONObject();
        body.put("ImageList", urls);
        post(SAVE_IMAGES, R.string.url_user_pbank_images_save, body);
    }
}
