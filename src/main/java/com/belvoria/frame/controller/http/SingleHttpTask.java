/*
 * Sends one HttpRequest off the main thread and delivers its outcome to a SingleHttpListener on
 * the main thread. sendHttpRquest starts a new thread only when it is called from the main looper;
 * otherwise the request runs on the caller's thread. send uses HttpTask.execute when the request
 * has no files, or executeMultipart, which streams a multipart/form-data POST. Upload progress
 * goes through the same main-thread Handler. A null listener drops both results and progress.
 */
package com.belvoria.frame.controller.http;

import android.os.Handler;
import android.os.Looper;

import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.response.SingleHttpListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 单个 http 请求：在子线程发送（在主线程调用时另开线程），结果回到主线程的监听
 */
public class SingleHttpTask {

    /**
     * Marks the start of each part of the multipart body and, with a trailing "--", its end. It is
     * also sent in the Content-Type header so the server can split the parts.
     */
    private static final String BOUNDARY = "----BelvoriaFormBoundary7MA4YWxk";

    private SingleHttpListener mListener;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread whichever thread
     * did the network work.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public SingleHttpTask(SingleHttpListener listener) {
        this.mListener = listener;
    }

    public void sendHttpRquest(final HttpRequest request) {
        // On the main thread a blocking network call would stall the UI, so a fresh thread is
        // started. From any other thread the call blocks that thread until the request finishes
        // and the result is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    send(request);
                }
            }).start();
        } else {
            send(request);
        }
    }

    private void send(HttpRequest request) {
        // A request with at least one file goes through the multipart path, and its params and
        // RequestBody are not sent.
        final HttpResponse response = request.getFiles().isEmpty()
                ? HttpTask.execute(request) : executeMultipart(request);
        // The result is posted rather than delivered directly, so onSuccess and onFailure always
        // run on the main thread, after send has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                // Only status 200 counts as success. A new, empty PageInfo is passed because this
                // path does no paging.
                if (response.isSuccess()) {
                    mListener.onSuccess(response.getData(), response.getRequestId(), new PageInfo(), response);
                } else {
                    mListener.onFailure(response.getRequestId(), response.getCode(), response.getErrorMsg(), response);
                }
            }
        });
    }

    /**
     * 以 multipart/form-data 上传文件，写出的字节数作为进度回调
     */
    private HttpResponse executeMultipart(HttpRequest request) {
        // Request id, URL and pipe data are copied into the response so the listener can match it
        // to its request.
        HttpResponse response = new HttpResponse(request.getMediatorName());
        response.setRequestId(request.getRequestID());
        response.setRequestUrl(request.getUrl());
        response.setPipeData(request.getPipeData());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setRequestMethod("POST");
            // The caller's Content-Type is skipped because the multipart type with boundary, set
            // just below, must replace it.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (!"Content-Type".equals(header.getKey())) {
                    conn.addRequestProperty(header.getKey(), header.getValue());
                }
            }
            conn.setRequestProperty("Content-Type", BaseTask.HTTP_FILE_TYPE + "; boundary=" + BOUNDARY);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(request.getTimeOut());
            // total counts only file bytes and feeds the progress callback. length counts the
            // whole body, which fixed-length streaming needs before anything is written.
            long total = 0;
            long length = 0;
            for (Map.Entry<String, File> entry : request.getFiles().entrySet()) {
                total += entry.getValue().length();
                // Per file this adds the boundary line (36 bytes), the Content-Disposition line as
                // UTF-8 bytes so non-ASCII names count correctly, the part Content-Type line plus
                // a blank line (42) and the CRLF after the data (2). Example: one file "a.jpg" of
                // 1000 bytes gives 36 + 63 + 42 + 2 + 1000 + 38 for the closing line = 1181. These
                // terms must match what the write loop emits byte for byte, or the fixed length
                // will not fit the body.
                length += ("--" + BOUNDARY + "\r\n").length()
                        + ("Content-Disposition: form-data; name=\"file\"; filename=\"" + entry.getKey() + "\"\r\n")
                        .getBytes("UTF-8").length
                        + "Content-Type: application/octet-stream\r\n\r\n".length() + "\r\n".length();
            }
            length += total + ("--" + BOUNDARY + "--\r\n").length();
            // Fixed-length streaming sends the body without buffering it all in memory, and the
            // connection fails if the bytes written differ from length.
            conn.setFixedLengthStreamingMode(length);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            long written = 0;
            for (Map.Entry<String, File> entry : request.getFiles().entrySet()) {
                out.writeBytes("--" + BOUNDARY + "\r\n");
                out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + entry.getKey() + "\"\r\n")
                        .getBytes("UTF-8"));
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                FileInputStream in = new FileInputStream(entry.getValue());
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        written += len;
                        // Posted after every chunk of up to 8192 bytes. written counts across all
                        // files, so for files unchanged since length() was read, current reaches
                        // total on the last chunk of the last file.
                        postProgress((int) written, (int) total);
                    }
                } finally {
                    in.close();
                }
                // The CRLF that closes each part's data, already counted in length.
                out.writeBytes("\r\n");
            }
            // The closing delimiter ends the body and is the last term added to length.
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            out.flush();
            out.close();
            // Reading the status completes the upload and waits for the server's reply.
            response.setCode(conn.getResponseCode());
            if (response.isSuccess()) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String value = HttpTask.getResponseValue(br);
                br.close();
                response.setData(value);
                // The error code and message are parsed out of the body by HttpTask even on status
                // 200.
                response.setErrorCode(HttpTask.getErrorCode(value));
                response.setErrorMsg(HttpTask.getErrorMessage(value));
            } else {
                // On a non-200 status no body is read, and the message carries the status and the
                // request id.
                response.setErrorMsg("错误代码:" + response.getCode() + ":" + request.getRequestID());
            }
        } catch (IOException e) {
            // When the exception comes before the status is read, code stays 0, so send reports a
            // failure with this message.
            response.setErrorMsg("服务器繁忙，请稍后再试或联系客服。");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * The listener is checked when the runnable runs on the main thread, so progress is dropped if
     * it is null.
     */
    private void postProgress(final int current, final int total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onProgress(current, total);
                }
            }
        });
    }
}
