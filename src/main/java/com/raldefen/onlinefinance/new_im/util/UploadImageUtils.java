/*
 * Uploads one image in the background and reports the resulting URLs through an ImUploadCallback.
 * doInBackground sends the first string argument, converted by ImFileUploadUtil, to the upload
 * endpoint formed from ServerConfig's API URL and a string resource. It turns a JSON reply with
 * respCode "0000" into an IMImage with result 1 and both URLs. Any other reply code gives an
 * IMImage holding the server message. An empty reply or any exception yields null. onPostExecute,
 * on the main thread, always calls back with code 1001 and passes empty URLs on failure. It also
 * shows a toast on failure, and returns the caller's keyObject and image size unchanged.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.IMImage;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.controller.callback.ImUploadCallback;
import com.raldefen.onlinefinance.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageUtils extends AsyncTask<String, Integer, IMImage> {

    private Context mContext;
    private ImUploadCallback callBack;
    /**
     * Opaque token from the caller, returned as-is in every callback so the caller can match the
     * result.
     */
    private Object keyObject;
    private int imageWidth;
    private int imageHeight;

    public UploadImageUtils(Context mContext, Object keyObject) {
        this.mContext = mContext;
        this.keyObject = keyObject;
    }

    /**
     * Must be called before execute to be reported. Otherwise width and height are reported as 0.
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setCallBack(ImUploadCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected IMImage doInBackground(String... str) {
        String imgUrl = null;
        ImFileUploadUtil mFileUtil = new ImFileUploadUtil();
        try {
            // Only str[0] is read. It holds the JSON passed to the converter.
            imgUrl = mFileUtil.connectFileNet(mFileUtil.JSonToString(str[0]), ServerConfig.getApiUrl() + mContext.getResources().getString(R.string.url_im_upl_file));
            if (!TextUtils.isEmpty(imgUrl)) {
                JSONObject jsonObject = new JSONObject(imgUrl);
                IMImage imImage = new IMImage();
                // On any code other than "0000", result is left at its default and only the server
                // message is stored.
                if (jsonObject.optString("respCode").equals("0000")) {
                    // If the reply lacks a "data" object, the next line throws, the exception is
                    // caught below, and the task returns null.
                    jsonObject = jsonObject.optJSONObject("data");
                    imImage.setImageUrl(jsonObject.optString("fileUrl"));
                    imImage.setSmallImageUrl(jsonObject.optString("smallImageUrl"));
                    imImage.setResult(1);
                } else {
                    imImage.setDesc(jsonObject.optString("message"));
                }
                return imImage;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(IMImage result) {
        super.onPostExecute(result);
        // Null means no reply or a reply that could not be parsed, so the caller gets empty URLs
        // and the no-network toast.
        if (result == null) {
            if (callBack != null) {
                callBack.onUploadResult(1001, "", "", imageWidth, imageHeight, keyObject);
            }
            ToastUtil.showToast(mContext.getResources().getString(R.string.no_network));
        } else {
            if (result.getResult() == 1) {
                if (callBack != null) {
                    // Spaces are stripped from both URLs before they are handed over.
                    callBack.onUploadResult(1001, result.getSmallImageUrl().replace(" ", ""), result.getImageUrl().replace(" ", ""), imageWidth, imageHeight, keyObject);
                }
            } else {
                // The server message is shown as a toast, and the caller still receives code 1001
                // with empty URLs.
                ToastUtil.showToast(result.getDesc() + "");
                if (callBack != null) {
                    callBack.onUploadResult(1001, "", "", imageWidth, imageHeight, keyObject);
                }
            }
        }
    }

}
