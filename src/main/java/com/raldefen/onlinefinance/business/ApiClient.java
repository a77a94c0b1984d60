/*
 * Sends form-encoded POST requests to the server base URL on one shared background thread and
 * turns each JSON reply into a ResultInfo for the caller. postWithPicture and
 * postWithParamsDefault queue a Runnable on the static handler. The Runnable builds a fresh
 * HttpClient, adds a jsonString field made by buildJsonBody plus the version and a valid user
 * token, and then reads the reply's Result code. A Result of 1 goes to the ResultHandler with the
 * raw Data string. Non-200 replies, empty bodies, other Result codes and the caught exceptions go
 * to ResultCallback.onResult instead. The static checkEmpty helpers let parsers report empty Data
 * as a success with a default message.
 */
package com.raldefen.onlinefinance.business;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.callback.ResultCallback;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.constant.ServerUrlConfig;
import com.belvoria.frame.controller.http.base.MySSLSocketFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    protected static Gson mGson = new Gson();
    /**
     * This handler is static and created by the first constructor call, so requests from any
     * instance run on that one shared thread.
     */
    protected static Handler mHandler;
    /**
     * Started by the first constructor call. Its looper runs the queued requests one at a time in
     * post order, so one slow upload delays every request behind it.
     */
    private static HandlerThread mHandlerThread;
    /**
     * Top-level keys of the server's JSON reply. Message and Result are read through string
     * literals below, while TotalCount and Data are read only when Result is 1.
     */
    private static final String MESSAGE_KEY = "Message";
    private static final String RESULT_KEY = "Result";
    private static final String TOTAL_COUNT_KEY = "TotalCount";
    private static final String DATA_KEY = "Data";
    private static final String ERROR_CODE_KEY = "ErrorCode";

    public static final String ERROR_CODE_NO_NETWORK = "-1001";
    /**
     * Form field names for outgoing requests. VERSION_KEY ("v") carries the version string and is
     * added only when that string is non-empty.
     */
    private static final String USER_TOKEN_KEY = "userToken";
    private static final String JSON_STRING_KEY = "jsonString";
    private static final String VERSION_KEY = "v";
    private static final String APP_KEY_KEY = "appKey";
    private static final String SIGN_KEY = "sign";
    /**
     * 30000 ms, that is 30 seconds. It is handed to sendRequestInternal, while the two
     * Runnable-based posts set a 60000 ms socket timeout of their own.
     */
    public static final int DEFAULT_TIMEOUT_MS = 30000;

    /**
     * Version strings for the v field. postWithParams and postWithParamsDefault use 1.0, postJson
     * uses 2.9 and postJsonV3 uses 3.0, and postWithPicture takes whatever the caller passes.
     */
    public static final String VERSION_1_0 = "1.0";
    public static final String VERSION_2_0 = "2.0";
    public static final String VERSION_2_5 = "2.5";
    public static final String VERSION_2_7 = "2.7";
    public static final String VERSION_2_9 = "2.9";
    public static final String VERSION_2_8 = "2.8";
    public static final String VERSION_2_6 = "2.6";
    public static final String VERSION_3_0 = "3.0";
    public static final String VERSION_3_2 = "3.2";
    public static final String VERSION_3_8 = "3.8";
    public static final String VERSION_3_3 = "3.3";
    public static final String VERSION_3_5 = "3.5";
    public static final String VERSION_3_9_2 = "3.9.2";
    public static final String VERSION_4_0 = "4.0";
    public static final String VERSION_2_8_5 = "2.8.5";
    public static final String VERSION_2_7_5 = "2.7.5";
    public static final String VERSION_4_1 = "4.1";
    public static final String VERSION_2_9_2 = "2.9.2";
    public static final String VERSION_3_6 = "3.6";
    public static final String VERSION_3_4 = "3.4";
    public static final String VERSION_2_9_5 = "2.9.5";
    public static final String VERSION_4_0_5 = "4.0.5";
    public static final String VERSION_4_1_2 = "4.1.2";
    public static final String VERSION_4_1_4 = "4.1.4";
    public static final String VERSION_4_1_5 = "4.1.5";
    public static final String VERSION_4_1_8 = "4.1.8";
    public static final String VERSION_4_2 = "4.2";
    public static final String VERSION_4_2_2 = "4.2.2";
    public static final String VERSION_4_2_5 = "4.2.5";
    public static final String VERSION_4_3_0 = "4.3.0";
    public static final String VERSION_4_4_0 = "4.4.0";
    public static final String VERSION_4_5_0 = "4.5.0";

    /**
     * The first construction starts the "online_thread" HandlerThread and points the shared
     * handler at its looper.
     */
    public ApiClient() {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("online_thread");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    /**
     * Flattens params into a JSON object string with buildJsonBody and forwards it as the content,
     * with version 1.0 and the default timeout.
     */
    public void postWithParams(final int taskId, List<NameValuePair> params,
                               final ResultCallback callback, int urlId, ResultHandler handler) {
        String content = buildJsonBody(params);
        sendRequestInternal(taskId, content, callback, urlId, handler, DEFAULT_TIMEOUT_MS, ApiClient.VERSION_1_0);
    }


    /**
     * Forwards an already-built JSON string unchanged, tagged with version 2.9. postJsonV3 does
     * the same with 3.0.
     */
    public void postJson(int taskId, String content, ResultCallback callback, int urlId,
                         ResultHandler handler) {
        sendRequestInternal(taskId, content, callback, urlId, handler, DEFAULT_TIMEOUT_MS, ApiClient.VERSION_2_9);
    }

    public void postJsonV3(int taskId, String content, ResultCallback callback, int urlId,
                           ResultHandler handler) {
        sendRequestInternal(taskId, content, callback, urlId, handler, DEFAULT_TIMEOUT_MS, ApiClient.VERSION_3_0);
    }

    private void sendRequestInternal(int taskId, String content, ResultCallback callback, int urlId,
                                     ResultHandler handler, int timeout, String version) {
        // No-op.
    }

    private boolean isNetworkAvailable() {
        return true;
    }


    /**
     * Queues a form POST tagged with version 1.0. content is not put in the form; it only becomes
     * the data of failure results.
     */
    protected void postWithParamsDefault(final int taskId, final String content, List<NameValuePair> params,
                                         final ResultCallback callback, int urlId, ResultHandler handler) {
        postWithContent(taskId, content, params, callback, urlId, handler, ApiClient.VERSION_1_0);
    }


    /**
     * Queues the upload on the shared handler thread and returns at once, so the callbacks later
     * run on that handler thread. pictureInfo is attached as data to every ResultInfo built here,
     * success included. params must be a modifiable list, because entries are added to it and it
     * is emptied when the request ends.
     */
    protected void postWithPicture(final int taskId, final PictureInfo pictureInfo, List<NameValuePair> params,
                                   final ResultCallback callback, final int urlId, final String version, final ResultHandler handler) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The full URL is the server base from ServerUrlConfig followed by the path stored
                // in the string resource urlId.
                String url = ServerUrlConfig.getCivetUrl() + OnLineApplication.getContext().getString(urlId);
                // A new client is made for each request, and its connection manager is shut down
                // in finally, so no connection is kept between requests.
                final HttpClient httpClient = new DefaultHttpClient();
                SchemeRegistry schemeRegistry = httpClient.getConnectionManager().getSchemeRegistry();
                Scheme sslScheme = MySSLSocketFactory.getScheme();
                schemeRegistry.register(sslScheme);
                // Read timeout of 60000 ms (60 s) on this client. The DEFAULT_TIMEOUT_MS value is
                // not used on this path.
                HttpConnectionParams.setSoTimeout(httpClient.getParams(), 60000);
                HttpPost request = new HttpPost(url);
                // buildJsonBody runs before the version and token are appended, so jsonString
                // holds only the caller's params, and each of those params is also sent as its own
                // form field. For params [a=1] the form becomes a=1, jsonString={"a":"1"}, then v
                // and userToken when present.
                params.add(new BasicNameValuePair("jsonString", buildJsonBody(params)));
                if (!TextUtils.isEmpty(version)) {
                    params.add(new BasicNameValuePair(VERSION_KEY, version));
                }
                // The token is sent only when one exists and reports itself valid. Otherwise the
                // request goes without userToken.
                if (null != OnLineApplication.getContext().getToken() && OnLineApplication.getContext().getToken().isValid()) {
                    params.add(new BasicNameValuePair("userToken", OnLineApplication.getContext().getToken().getToken()));
                }
                try {
                    HttpEntity entityx = new UrlEncodedFormEntity(params, "UTF-8");
                    request.setEntity(entityx);
                    HttpResponse response = httpClient.execute(request);
                    // Any status other than 200 skips parsing and reports the net_error string
                    // with pictureInfo as data.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String result = EntityUtils.toString(response.getEntity());
                        // An empty 200 body is reported as a network error. The return still runs
                        // the finally block, so params are cleared and the client is shut down.
                        if (TextUtils.isEmpty(result)) {
                            ResultInfo<Object> resultInfo = new ResultInfo<>();
                            resultInfo.setData(pictureInfo);
                            resultInfo.setMessage(OnLineApplication.getContext().getString(R.string.net_error));
                            callback.onResult(taskId, resultInfo);
                            return;
                        }
                        // A body that is not a JSON object throws JSONException, which the catch
                        // below turns into an empty-message result.
                        JSONObject resultObject = new JSONObject(result);
                        String message = resultObject.optString("Message");
                        // optInt yields 0 when Result is missing or not a number, so such a reply
                        // falls into the failure branch exactly like an explicit 0.
                        int resultCode = resultObject.optInt("Result");
                        // On success, TotalCount defaults to 0 and Data to an empty string when
                        // absent. The raw Data text is left for the ResultHandler to parse.
                        if (resultCode == 1) {
                            int count = resultObject.optInt(TOTAL_COUNT_KEY);
                            String data = resultObject.optString(DATA_KEY);
                            ResultInfo<Object> resultInfo = new ResultInfo<>();
                            resultInfo.setTotalCount(count);
                            resultInfo.setMessage(message);
                            resultInfo.setData(pictureInfo);
                            handler.onSuccess(resultInfo, data);
                        } else {
                            ResultInfo<Object> resultInfo = new ResultInfo<Object>();
                            resultInfo.setData(pictureInfo);
                            // A non-empty server Message always wins, and the text is chosen by
                            // code only when there is none. For example, Result 2 with an empty
                            // Message gives the token-error text, and Result 5 gives net_error.
                            if (!TextUtils.isEmpty(message)) {
                                resultInfo.setMessage(message);
                            } else if (resultCode == 0) {
                                resultInfo.setMessage("系统异常");
                            } else if (resultCode == 2) {
                                resultInfo.setMessage("Token错误");
                            } else {
                                resultInfo.setMessage(OnLineApplication.getContext().getString(R.string.net_error));
                            }
                            callback.onResult(taskId, resultInfo);
                        }
                    } else {
                        ResultInfo<Object> resultInfo = new ResultInfo<>(
                                OnLineApplication.getContext().getString(R.string.net_error), pictureInfo);
                        callback.onResult(taskId, resultInfo);
                    }
                } catch (UnsupportedEncodingException e) {
                    ResultInfo<Object> resultInfo = new ResultInfo<>("", pictureInfo);
                    callback.onResult(taskId, resultInfo);
                } catch (ClientProtocolException e) {
                    ResultInfo<Object> resultInfo = new ResultInfo<>("", pictureInfo);
                    callback.onResult(taskId, resultInfo);
                } catch (IOException e) {
                    ResultInfo<Object> resultInfo = new ResultInfo<>("", pictureInfo);
                    callback.onResult(taskId, resultInfo);
                } catch (JSONException e) {
                    ResultInfo<Object> resultInfo = new ResultInfo<>("", pictureInfo);
                    callback.onResult(taskId, resultInfo);
                } finally {
                    params.clear();
                    params.clear();
                    httpClient.getConnectionManager().shutdown();
                    System.gc();
                }
            }
        });
    }


    /**
     * Same flow as postWithPicture, with two differences. content is attached as data to failure
     * results only, and the success result carries just TotalCount and Message with no data set.
     */
    private void postWithContent(final int taskId, final String content, List<NameValuePair> params,
                                 final ResultCallback callback, final int urlId, final ResultHandler handler, final String version) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String url = ServerUrlConfig.getCivetUrl() + OnLineApplication.getContext().getString(urlId);
                final HttpClient httpClient = new DefaultHttpClient();
                SchemeRegistry schemeRegistry = httpClient.getConnectionManager().getSchemeRegistry();
                Scheme sslScheme = MySSLSocketFactory.getScheme();
                schemeRegistry.register(sslScheme);
                HttpConnectionParams.setSoTimeout(httpClient.getParams(), 60000);
                HttpPost request = new HttpPost(url);
                params.add(new BasicNameValuePair("jsonString", buildJsonBody(params)));
                if (!TextUtils.isEmpty(version)) {
                    params.add(new BasicNameValuePair(VERSION_KEY, version));
                }
                if (null != OnLineApplication.getContext().getToken() && OnLineApplication.getContext().getToken().isValid()) {
                    params.add(new BasicNameValuePair("userToken", OnLineApplication.getContext().getToken().getToken()));
                }
                try {
                    HttpEntity entityx = new UrlEncodedFormEntity(params, "UTF-8");
                    request.setEntity(entityx);
                    HttpResponse response = httpClient.execute(request);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String result = EntityUtils.toString(response.getEntity());
                        if (TextUtils.isEmpty(result)) {
                            ResultInfo<Object> resultInfo = new ResultInfo<>();
                            resultInfo.setData(content);
                            resultInfo.setMessage(OnLineApplication.getContext().getString(R.string.net_error));
                            callback.onResult(taskId, resultInfo);
                            return;
                        }
                        JSONObject resultObject = new JSONObject(result);
                        String message = resultObject.optString("Message");
                        int resultCode = resultObject.optInt("Result");
                        if (resultCode == 1) {
                            int count = resultObject.optInt(TOTAL_COUNT_KEY);
                            String data = resultObject.optString(DATA_KEY);
                            ResultInfo<Object> resultInfo = new ResultInfo<>();
                            resultInfo.setTotalCount(count);
                            resultInfo.setMessage(message);
                            handler.onSuccess(resultInfo, data);
                        } else {
                            ResultInfo<Object> resultInfo = new ResultInfo<Object>();
                            resultInfo.setData(content);
                            if (!TextUtils.isEmpty(message)) {
                                resultInfo.setMessage(message);
                            } else if (resultCode == 0) {
                                resultInfo.setMessage("系统异常");
                            } else if (resultCode == 2) {
                                resultInfo.setMessage("Token错误");
                            } else {
                                resultInfo.setMessage(OnLineApplication.getContext().getString(R.string.net_error));
                            }
                            callback.onResult(taskId, resultInfo);
                        }
                    } else {
                        ResultInfo<Object> resultInfo = new ResultInfo<>(
                                OnLineApplication.getContext().getString(R.string.net_error), content);
                        callback.onResult(taskId, resultInfo);
                    }
                } catch (UnsupportedEncodingException e) {
                    ResultInfo<Object> resultInfo = new ResultInfo<>("", content);
                    callback.onResult(taskId, resultInfo);
                } catch (ClientProtocolException e) {
                    ResultInfo<Object> resultInfo = new ResultInfo<>("", content);
                    callback.onResult(taskId, resultInfo);
                } catch (IOException e) {
                    ResultInfo<Object> resultInfo = new ResultInfo<>("", content);
                    callback.onResult(taskId, resultInfo);
                } catch (JSONException e) {
                    ResultInfo<Object> resultInfo = new ResultInfo<>("", content);
                    callback.onResult(taskId, resultInfo);
                } finally {
                    params.clear();
                    params.clear();
                    httpClient.getConnectionManager().shutdown();
                    System.gc();
                }
            }
        });
    }


    /**
     * Treats Data that is null, empty, the text "null", "[]" or "{}" as no data. In that case it
     * reports through callback.onSuccess with the server message, or a default no-data text when
     * msg is empty, and returns true. For data "[]" and msg "" the callback gets the default text
     * and true is returned. For data "[1]" nothing is called and false is returned.
     */
    protected static boolean checkEmptyResult(int action, String data, String msg, ResultCallback callback) {
        boolean isEmpty = TextUtils.isEmpty(data) || data.equals("null") || data.equals("[]") || data.equals("{}");
        if (isEmpty) {
            if (TextUtils.isEmpty(msg)) {
                msg = "暂无数据";
            }
            ResultInfo<Object> resultInfo = new ResultInfo<>();
            resultInfo.setMessage(msg);
            callback.onSuccess(action, resultInfo);
        }
        return isEmpty;
    }

    /**
     * Same empty check as checkEmptyResult, but it reports through callback.onData and passes the
     * error code through unchanged.
     */
    public static boolean checkEmptyResultWithCode(int action, int error, String data, String msg, ResultCallback callback) {
        boolean isEmpty = TextUtils.isEmpty(data) || data.equals("null") || data.equals("[]") || data.equals("{}");
        if (isEmpty) {
            if (TextUtils.isEmpty(msg)) {
                msg = "暂无数据";
            }
            ResultInfo<Object> resultInfo = new ResultInfo<>();
            resultInfo.setMessage(msg);
            callback.onData(action, error, resultInfo);
        }
        return isEmpty;
    }

    /**
     * Builds a flat JSON object from params in list order, with each name and value quoted as a
     * JSON string, so numbers and booleans are sent as strings. A null or empty list gives "{}".
     * Duplicate names are written twice, and a null value becomes the string "null". Example:
     * [a=x"y, b=null] gives {"a":"x'y","b":"null"}.
     */
    public static String buildJsonBody(List<NameValuePair> params) {
        StringBuilder jsonString = new StringBuilder();
        jsonString.append("{");
        if (null != params && params.size() > 0) {
            for (int i = 0; i < params.size(); i++) {
                /**
                 * 使参数是字符串
                 */
                jsonString.append(JSONObject.quote(String.valueOf(params.get(i).getName())));
                jsonString.append(":");
                String value = params.get(i).getValue();
                if (!TextUtils.isEmpty(value)) {
                    // Double quotes in values become single quotes. Names are escaped as JSON strings.
                    value = value.replace("\"", "'");
                }
                jsonString.append(JSONObject.quote(String.valueOf(value)));
                if (i != (params.size() - 1)) {
                    jsonString.append(",");
                }
            }
        }
        jsonString.append("}");
        return jsonString.toString();
    }


}
