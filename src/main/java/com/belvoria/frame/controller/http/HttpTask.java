/*
 * Sends one HttpRequest over HttpURLConnection on a background thread via AsyncTask and reports
 * the HttpResponse to the listener. doInBackground uses only the first request. execute builds the
 * connection from the request's method, headers, body and read timeout, then fills in the code,
 * the body and the JSON "respCode" and "message" fields on success, or an error message otherwise.
 * onPostExecute runs on the main thread and routes on isSuccess to onSuccess with an empty
 * PageInfo or to onFailure. execute is static, so it can also be called directly, and it catches
 * exceptions from connecting and reading, turning them into error messages.
 */
package com.belvoria.frame.controller.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.OnHttpListener;
import com.belvoria.frame.model.response.PageInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTask extends AsyncTask<HttpRequest, Void, HttpResponse> {

    protected OnHttpListener mListener;
    private HttpRequest request;

    public HttpTask(OnHttpListener listener) {
        this.mListener = listener;
    }

    @Override
    protected HttpResponse doInBackground(HttpRequest... requests) {
        // Only the first request is used; any extra requests are ignored.
        request = requests[0];
        HttpResponse httpResponse = execute(request);
        return httpResponse;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(HttpResponse res) {
        // Without a listener the response is dropped; the PageInfo returned by onSuccess is
        // ignored and nothing is cached here.
        if (mListener != null) {
            if (res.isSuccess()) {
                PageInfo pageInfo = new PageInfo();
                mListener.onSuccess(res, pageInfo);
            } else {
                mListener.onFailure(res);
            }
        }
    }

    @Override
    protected void onCancelled(HttpResponse httpResponse) {
        super.onCancelled(httpResponse);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public static HttpResponse execute(HttpRequest request) {
        HttpResponse response = new HttpResponse(request.getMediatorName());
        response.setRequestId(request.getRequestID());
        response.setRequestUrl(request.getUrl());
        response.setPipeData(request.getPipeData());
        HttpURLConnection httpurlconnection = null;
        BufferedReader br = null;
        OutputStreamWriter osw = null;
        try {
            URL url = new URL(request.getUrl());
            // The https branch casts to HttpsURLConnection, but both branches are then used only
            // through the HttpURLConnection API.
            if (request.getUrl().startsWith("https")) {
                httpurlconnection = (HttpsURLConnection) url.openConnection();
            } else {
                httpurlconnection = (HttpURLConnection) url.openConnection();
            }
            // The enum constant's name is sent as the HTTP verb, so constants must be spelled like
            // GET or POST.
            httpurlconnection.setRequestMethod(request.getRequestType().name());
            for (String key : request.getHeaders().keySet()) {
                httpurlconnection.addRequestProperty(key, request.getHeaders().get(key));
            }
            httpurlconnection.setDoOutput(request.hasData());
            httpurlconnection.setDoInput(true);
            // The connect timeout is fixed at 10 seconds, while the read timeout comes from the
            // request, in milliseconds.
            httpurlconnection.setConnectTimeout(10000);
            httpurlconnection.setReadTimeout(request.getTimeOut());
            if (httpurlconnection.getDoOutput()) {
                // OutputStreamWriter without a charset encodes the body with the platform default
                // charset.
                osw = new OutputStreamWriter(httpurlconnection.getOutputStream());
                osw.write(request.getData());
                osw.flush();
                osw.close();
            }

            // getResponseCode sends the request if needed and blocks until the status line
            // arrives, before any body is read.
            response.setCode(httpurlconnection.getResponseCode());
            if (response.isSuccess()) {
                br = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream()));
                // readLine strips line terminators, so lines are joined directly: "a\nb" becomes
                // "ab".
                String response_value = getResponseValue(br);
                response.setData(response_value);
                response.setErrorCode(getErrorCode(response_value));
                response.setErrorMsg(getErrorMessage(response_value));
            } else {
                // fall back to a generic code message when no error body can be read
                String error_value = "";
                if (response.canReadError()) {
                    br = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream()));
                    error_value = getResponseValue(br);
                }
                // For example, status 500 for request id 7 with no readable body gives
                // "错误代码:500:7".
                response.setErrorMsg(TextUtils.isEmpty(error_value)
                        ? "错误代码:" + response.getCode() + ":" + request.getRequestID() : error_value);
            }
        } catch (final ProtocolException e) {
            e.printStackTrace();
            response.setErrorMsg("协议异常:" + e.getMessage());
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
            response.setErrorMsg("URL异常:" + e2.getMessage());
        } catch (IOException e3) {
            response.setErrorMsg("服务器繁忙，请稍后再试或联系客服。");
        } catch (Exception e) {
            response.setErrorMsg("服务器繁忙，请稍后再试或联系客服。");
        } finally {
            // On the normal path the writer is already closed, and closing it again has no effect;
            // this covers failures between opening and closing.
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (httpurlconnection != null) {
                httpurlconnection.disconnect();
            }
        }
        return response;
    }

    static String getResponseValue(BufferedReader br) throws IOException {
        StringBuilder sb = new StringBuilder();
        String temp = br.readLine();
        while (temp != null) {
            sb.append(temp);
            temp = br.readLine();
        }
        return sb.toString();
    }

    /**
     * respCode may be a number or a string; String.valueOf turns 0 into "0". A missing key gives
     * null and invalid JSON gives "".
     */
    static String getErrorCode(String result) {
        String errorCode = "";
        try {
            JSONObject json = new JSONObject(result);
            Object code = json.opt("respCode");
            errorCode = code == null ? null : String.valueOf(code);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return errorCode;
    }

    static String getErrorMessage(String result) {
        String errorCode = "";
        try {
            JSONObject json = new JSONObject(result);
            // A missing "message" key gives null, while invalid JSON leaves "".
            errorCode = (String) json.opt("message");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return errorCode;
    }

}
