/*
 * Sends ID card images to an OCR service through VerifyIDCardRequest and turns the JSON replies
 * into a FaceIDCardBean for an IdCardCallback. verifyIdCard chains the two sides: the back request
 * starts only inside the front success handler, so each onPrepare and onError call carries that
 * side's number. Credentials are fixed at construction, while verifyRequest, frontBean and
 * resultBean are instance fields replaced by each call. verifyIdCardSingleSide reads one side
 * using the caller's URL as given.
 */
package com.raldefen.onlinefinance.ui.activity.auth.identity.ocr;

import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.auth.FaceBackBean;
import com.raldefen.onlinefinance.bean.auth.FaceFrontBean;
import com.raldefen.onlinefinance.bean.auth.FaceIDCardBean;
import com.megvii.idcardlib.util.FileWriteUtils;
import com.megvii.idcardlib.util.VerifyIDCardRequest;
import com.megvii.idcardlib.util.onIDCardCallBack;
import com.belvoria.util.log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Face++ 身份证OCR识别：
 * 先识别正面，成功后若有背面图片再识别背面；任一步失败时回调对应面的错误。
 */
public class IdCardVerifier {
    /**
     * Defaults used when a constructor gets no key or secret, or verifyIdCard gets no URL.
     */
    private static final String APP_KEY = "YOUR_FACEPP_API_KEY";
    private static final String APP_SECRET = "YOUR_FACEPP_API_SECRET";
    private static final String URL = "https://api.faceid.com/faceid/v1/ocridcard";
    /**
     * Per instance, so each verifier keeps the credentials and address it was given.
     */
    private String
            mApiKey = "",
            mApiSecret = "",
            mUrl = "";

    private VerifyIDCardRequest verifyRequest; //验证请求处理类
    private FaceFrontBean frontBean;
    private FaceIDCardBean resultBean = null; //验证证件返回的结果

    /**
     * Face++ 证件检查需要
     */
    public IdCardVerifier() {
        // The no-argument form takes all three defaults.
        mApiKey = APP_KEY;
        mApiSecret = APP_SECRET;
        mUrl = URL;
    }

    /**
     * Face++ 证件检查,仅提供app_key和app_secret
     *
     * @param app_key    Face++ APP_KEY
     * @param app_secret Face++ APP_SECRET
     */
    public IdCardVerifier(String app_key, String app_secret) {
        // Key and secret each fall back to their own default when null or empty; mUrl stays empty
        // until verifyIdCard sets it.
        if (TextUtils.isEmpty(app_key))
            mApiKey = APP_KEY;
        else
            mApiKey = app_key;

        if (TextUtils.isEmpty(app_secret))
            mApiSecret = APP_SECRET;
        else
            mApiSecret = app_secret;

    }

    /**
     * 验证身份证正反面
     *
     * @param url          识别接口地址，为空时使用默认地址
     * @param bitmapFront  正面图片
     * @param bitmapBack   背面图片，为null时只识别正面
     * @param onPreExecute 传给识别请求的参数
     * @param callback     结果回调
     */
    public void verifyIdCard(String url, final byte[] bitmapFront, final byte[] bitmapBack, final int onPreExecute, final IdCardCallback callback) {

        // An empty url falls back to URL. It is stored in mUrl and copied locally so the back-side
        // request uses the same address.
        if (TextUtils.isEmpty(url))
            mUrl = URL;
        else
            mUrl = url;
        final String requestUrl = mUrl;
        // A new request per call, built from the credentials chosen at construction.
        verifyRequest = new VerifyIDCardRequest(mApiKey, mApiSecret);
        // A fresh bean, so sides from an earlier call are not carried into this result.
        resultBean = new FaceIDCardBean();

        // Side numbers reported to the callback: 0 for front, 1 for back.
        final int side0 = 0, side1 = 1;
        // onPreExecute is passed unchanged to each request.
        verifyRequest.getIDCardVerityData(requestUrl, bitmapFront, onPreExecute, new onIDCardCallBack() {
            @Override
            public void onPre() {
                callback.onPrepare(side0);
            }

            @Override
            public void onSuccess(int code, String data) {
                try {
                    // Success needs code 200 and a non-empty body; for example, code 200 with an
                    // empty body goes to onError(200, 0, data, null).
                    if (code == 200 && !TextUtils.isEmpty(data)) {
                        // The raw front reply replaces the saved ocr_front.txt before parsing, so
                        // it is kept even if the JSON is invalid.
                        FileWriteUtils.delAllFile(FileWriteUtils.filePath + "ocr_front.txt");
                        FileWriteUtils.writeTxtToFile(data, FileWriteUtils.filePath, "ocr_front.txt");
                        JSONObject jsonObject = new JSONObject(data);
                        // Kept in a field so the back handler can put it into the combined result.
                        frontBean = new FaceFrontBean(jsonObject);
                        resultBean.setFaceFrontBean(frontBean);
                        // The back request is nested here, so it runs only after the front has
                        // parsed; a null back image finishes with the front alone.
                        if (bitmapBack != null) {
                            verifyRequest.getIDCardVerityData(requestUrl, bitmapBack, onPreExecute, new onIDCardCallBack() {
                                @Override
                                public void onPre() {
                                    callback.onPrepare(side1);
                                }

                                @Override
                                public void onSuccess(int code, String data) {
                                    try {
                                        if (code == 200 && !TextUtils.isEmpty(data)) {
                                            // Same save-before-parse step for the back reply, in
                                            // ocr_back.txt.
                                            FileWriteUtils.delAllFile(FileWriteUtils.filePath + "ocr_back.txt");
                                            FileWriteUtils.writeTxtToFile(data, FileWriteUtils.filePath, "ocr_back.txt");
                                            JSONObject jsonObject = new JSONObject(data);
                                            FaceBackBean faceBackBean = new FaceBackBean(jsonObject);
                                            resultBean.setFaceBackBean(faceBackBean);
                                            // The front is set again from the field so the bean
                                            // passed on holds both sides; onSuccess gets the back
                                            // reply's code.
                                            resultBean.setFaceFrontBean(frontBean);
                                            callback.onSuccess(code, resultBean);
                                        } else
                                            callback.onError(code, side1, data, null);
                                    } catch (JSONException e) {
                                        Logs.logE(e);
                                        // -100 marks a JSON parse error rather than a server code;
                                        // the message goes in data and the throwable is null.
                                        callback.onError(-100, side1, e.getMessage(), null);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String data, Throwable throwable) {
                                    // A back-side transport failure is forwarded with side 1; the
                                    // already parsed front is not reported.
                                    callback.onError(code, side1, data, throwable);
                                }
                            });
                        } else {
                            // Back set to null explicitly, so the callback receives a front-only
                            // result.
                            resultBean.setFaceBackBean(null);
                            callback.onSuccess(code, resultBean);
                        }
                    } else
                        callback.onError(code, side0, data, null);
                } catch (JSONException e) {
                    Logs.logE(e);
                    // A front parse error is reported as -100 with side 0, and no back request is
                    // made.
                    callback.onError(-100, side0, e.getMessage(), null);
                }

            }

            @Override
            public void onFailure(int code, String data, Throwable throwable) {
                // A front request failure stops the chain before any back request.
                callback.onError(code, side0, data, throwable);
            }
        });
    }

    /***
     * 单面认证
     * @param url          识别接口地址
     * @param image        图片
     * @param onPreExecute 传给识别请求的参数
     * @param side         0为正面，其他为背面
     * @param callback     结果回调
     */
    public void verifyIdCardSingleSide(String url, final byte[] image, final int onPreExecute, final int side, final IdCardCallback callback) {
        // Uses url exactly as given, with no default, and leaves mUrl untouched.
        verifyRequest = new VerifyIDCardRequest(mApiKey, mApiSecret);
        verifyRequest.getIDCardVerityData(url, image, onPreExecute, new onIDCardCallBack() {
            @Override
            public void onPre() {
                callback.onPrepare(side);
            }

            @Override
            public void onSuccess(int code, String data) {
                // A new bean per reply, holding only the one side that was read.
                resultBean = new FaceIDCardBean();
                try {
                    if (code == 200 && !TextUtils.isEmpty(data)){
                        // Only 0 means front; any other side value, such as 1 or 2, is parsed as
                        // the back.
                        if (side == 0) {
                            JSONObject jsonObject = new JSONObject(data);
                            FaceFrontBean frontBean = new FaceFrontBean(jsonObject);
                            resultBean.setFaceFrontBean(frontBean);
                        } else {
                            JSONObject jsonObject = new JSONObject(data);
                            FaceBackBean backBean = new FaceBackBean(jsonObject);
                            resultBean.setFaceBackBean(backBean);
                        }
                        callback.onSuccess(code, resultBean);
                    } else
                        callback.onError(code, side, data, null);
                } catch (JSONException e) {
                    Logs.logE(e);
                    // Parse errors use the same -100 code with the caller's side number.
                    callback.onError(-100, side, e.getMessage(), null);
                }
            }

            @Override
            public void onFailure(int code, String data, Throwable throwable) {
                callback.onError(code, side, data, throwable);
            }
        });

    }


}
