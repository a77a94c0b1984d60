/*
 * Uploads one audio file as an AsyncTask. doInBackground reads the first file into memory,
 * Base64-encodes it, has ImFileUploadUtil wrap it as JSON and post it to the upload URL, then
 * parses the reply into an AudioUpMdl. onPostExecute runs on the UI thread, shows a toast on
 * failure and, when a callback was set before execute, reports type 2002 with the duration string
 * and the file URL.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.AudioUpMdl;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.controller.callback.ImUploadCallback;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传api＜audio＞
 */
public class AudioUploadUtil extends AsyncTask<File, Integer, AudioUpMdl> {
    private Context mContext;
    private ImUploadCallback callBack;
    private String duration;
    /**
     * Passed back unchanged to onUploadFinished so the caller can match the result to its request.
     */
    private Object keyObject;

    public AudioUploadUtil(Context context, long duration) {
        mContext = context;
        this.duration = String.valueOf(duration);
    }

    public void setCallBack(ImUploadCallback callBack) {
        this.callBack = callBack;
    }

    public void setCallBack(ImUploadCallback callBack,Object object) {
        this.callBack = callBack;
        this.keyObject=object;
    }

    @Override
    protected AudioUpMdl doInBackground(File... parent) {
        try {
            // Only the first file argument is read; extra files are ignored.
            FileInputStream fis = new FileInputStream(parent[0]);
            ByteArrayOutputStream dis = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = fis.read(buffer)) != -1) {
                dis.write(buffer, 0, count);
            }
            fis.close();
            byte[] nenglishs = dis.toByteArray();
            // Base64.DEFAULT inserts line breaks into the encoded text.
            String strChar = Base64.encodeToString(nenglishs, Base64.DEFAULT);
            dis.close();

            ImFileUploadUtil util = new ImFileUploadUtil();
            String json = util.JSonToString(strChar);
            String url = ServerConfig.getApiUrl() + mContext.getResources().getString(R.string.url_im_upl_file);
            String response = util.connectFileNet(json, url);

            try {
                // An empty response falls through to return null, which onPostExecute reports as a
                // network failure.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    AudioUpMdl mdl = new AudioUpMdl();
                    // A respCode of "0000" means success and the URL comes from data.fileUrl. A
                    // missing data object or a missing message throws, is caught below, and also
                    // ends as null.
                    if (jsonObject.optString("respCode").equals("0000")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        mdl.setImageUrl(data.optString("fileUrl"));
                        mdl.setResult(1);
                    } else {
                        mdl.setDesc(jsonObject.getString("message"));
                    }
                    return mdl;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected void onPostExecute(AudioUpMdl result) {
        // Null covers read, network and parse failures alike. The callback still fires, with an
        // empty URL and zeros.
        if (result == null) {
            ToastUtil.showToast(mContext.getResources().getString(R.string.no_network));
            if (callBack != null) {
                callBack.onUploadFinished(2002, duration, "", 0, 0,keyObject);
            }
        } else {

            if (result.getResult() == 1) {
                if (callBack != null) {
                    // Spaces are stripped from the returned URL before it is passed on.
                    callBack.onUploadFinished(2002, duration, result.getImageUrl().replace(" ", ""), 0, 0,keyObject);
                }

            } else {
                // When the server rejects the upload, only a toast shows the message and the
                // callback is not called. A null desc shows as the text "null".
                ToastUtil.showToast("" + result.getDesc());
            }

            super.onPostExecute(result);
        }


    }


}
