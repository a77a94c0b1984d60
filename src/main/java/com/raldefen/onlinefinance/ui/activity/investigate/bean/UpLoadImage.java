/*
 * Bundles what one upload needs (the HTTP request, its upload type, a listener and an associated
 * view) into a single object. The full constructor routes each argument through its setter. The
 * empty constructor leaves all four fields null for callers to fill in later.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import android.view.View;

import com.raldefen.onlinefinance.util.upload.UploadListener;
import com.raldefen.onlinefinance.util.upload.UploadType;
import com.belvoria.frame.model.request.HttpRequest;

import java.io.Serializable;

public class UpLoadImage implements Serializable {

    private HttpRequest request;
    private UploadType type;
    private UploadListener listener;
    private View v;

    public UpLoadImage() {
    }

    public UpLoadImage(HttpRequest request, UploadListener listener, UploadType type, View view) {
        setRequest(request);
        setType(type);
        setListener(listener);
        setV(view);
    }

    public HttpRequest getRequest() {
        return request;
    }

    public void setRequest(HttpRequest request) {
        this.request = request;
    }

    public UploadType getType() {
        return type;
    }

    public void setType(UploadType type) {
        this.type = type;
    }

    public UploadListener getListener() {
        return listener;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public View getV() {
        return v;
    }

    public void setV(View v) {
        this.v = v;
    }
}
