/*
 * Uploads a PointingBatch on one background thread as three HTTP POSTs, one per trace type, in the
 * order start, page, click. Each request appends its flag to serverUrl and posts the JSON array
 * that batch.toJson() stores under that same flag. After each step the listener gets one onResult
 * call: success for an empty array or a 200/206 reply, failure for any other status or exception.
 * isUploading lets callers skip a new batch while the latest task is still running.
 */
package com.raldefen.onlinefinance.data_point;

import android.content.Context;

import com.raldefen.onlinefinance.data_point.bean.PointingBatch;
import com.raldefen.onlinefinance.data_point.util.CommonUtils;
import com.raldefen.onlinefinance.data_point.util.PointingLogger;

import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONArray;

/**
 * 负责用户行为记录的发送
 */
public class PointingUploader {
    
    private static final String TAG = PointingUploader.class.getSimpleName();
    
    private static final int READ_TIMEOUT = 30 * 1000;
    
    private static final int CONNECT_TIMEOUT = 30 * 1000;
    
    private String serverUrl;
    
    /**
     * A single worker runs submitted tasks one at a time, in submission order.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    
    /**
     * Holds only the most recently submitted task, and isUploading looks at nothing else.
     */
    private Future<?> uploadFuture;
    
    private UploadCallback listener;
    
    /**
     * Implemented by PointingSender; its method is called on the executor thread, not on the
     * caller's thread.
     */
    protected interface UploadCallback {
        /**
         * 上传结果回调
         * 
         * @param success 上传结果，成功为true，失败为false
         * @param batch 上传的用户行为数据
         * @param eventFlag 上传的事件类型参数
         */
        void onResult(boolean success, PointingBatch batch, String eventFlag);
        
    }
    
    private Context mContext;
    
    public PointingUploader(String url, Context context) {
        this.serverUrl = url;
        this.mContext = context.getApplicationContext();
        
    }
    
    public void setListener(UploadCallback listener) {
        this.listener = listener;
    }
    
    /**
     * 上传用户行为数据
     * 
     * @param batch 用户行为数据
     * @return true: 已提交上传任务，false: 无网络
     */
    public boolean upload(PointingBatch batch) {
        // Returns false without queuing anything when no network is available, so the batch is not
        // sent by this call.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            uploadFuture = mExecutor.submit(new UploadTask(serverUrl, batch));
            return true;
        }
        return false;
    }
    
    public boolean isUploading() {
        // False before the first upload has been submitted.
        return uploadFuture != null && !uploadFuture.isDone();
    }
    
    private class UploadTask implements Runnable {
        private String serverUrl;
        
        private PointingBatch batch;
        
        private UploadTask(String serverUrl, PointingBatch batch) {
            this.batch = batch;
            this.serverUrl = serverUrl;
        }
        
        @Override
        public void run() {
            // Each call reports on its own, so a failure in one trace does not stop the next.
            uploadTrace("&eventType=StartTrace");
            uploadTrace("&eventType=PageTrace");
            uploadTrace("&eventType=ClickTrace");
        }
        
        private void uploadTrace(String eventFlag) {
            JSONArray jsonArray;
            try {
                // getJSONArray throws when the batch JSON has no array under this flag; the catch
                // below turns that into a failure callback.
                jsonArray = batch.toJson().getJSONArray(eventFlag);
                // An empty array counts as success without any request being made.
                if (jsonArray.length() <= 0) {
                    listener.onResult(true, batch, eventFlag);
                    return;
                }
                PointingLogger.info(TAG, "请求发送 ---> mServerURL：" + serverUrl+eventFlag);
                HttpURLConnection connection = openConnection(serverUrl +eventFlag );
                try {
                    writeBody(connection, jsonArray);
                    if (checkResponse(connection)) {
                        listener.onResult(true, batch, eventFlag);
                        return;
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                PointingLogger.logException(e);
                PointingLogger.error(TAG, "接口交互失败:" + e.toString());
            }
            // Reached after a reply other than 200 or 206, or after any exception; listener must
            // be set before upload, since it is called without a null check.
            listener.onResult(false, batch, eventFlag);
        }
        
        private HttpURLConnection openConnection(String strUrl) throws Exception {
            URL url = new URL(strUrl);
            HttpURLConnection connection;
            // For https URLs a default TLS context is built and installed as HttpsURLConnection's
            // process-wide default socket factory, so it also applies to later connections;
            // failures there are only printed.
            if (strUrl.startsWith("https")) {
                try {
                    SSLContext context = SSLContext.getInstance("TLS");
                    context.init(null, null, null);
                    HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) connection).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            // Connecting and each read wait at most 30 seconds.
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            return connection;
        }
        
        private void writeBody(HttpURLConnection connection, JSONArray jsonObject) throws Exception {
            // doOutput and the POST method must be set before getOutputStream opens the request
            // body; closing the stream flushes the JSON text.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            String paramsStr = jsonObject.toString();
            PrintStream out = new PrintStream(connection.getOutputStream());
            out.print(paramsStr);
            out.close();
            PointingLogger.info(TAG, "请求参数 ---> JSONObject：" + paramsStr);
        }
        
        private boolean checkResponse(HttpURLConnection connection) throws Exception {
            // Example: 200 or 206 returns true; a 500 reads the error stream, if any, into the log
            // and returns false. The connection is disconnected here and again by the caller's
            // finally block.
            int errorCode = connection.getResponseCode();
            if (errorCode != 200 && errorCode != 206) {
                String errorMessage = "";
                if (connection.getErrorStream() != null) {
                    errorMessage = CommonUtils.readStream(connection.getErrorStream());
                }
                PointingLogger.info(TAG, "请求发送失败 ---> errorCode：" + errorCode + "  errorMessage:" + errorMessage);
                connection.disconnect();
                return false;
            }
            return true;
        }
    }
    
}
