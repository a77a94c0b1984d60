/*
 * Receives a Base64Upload outcome, together with the type, carry data and View stored with that
 * request.
 */
package com.raldefen.onlinefinance.util.upload;

import android.view.View;

public interface UploadListener {
    public void uploadSuccessFull(int requestCode, UploadResultMdl mdl, UploadType type, Object carryData, View view);

    public void uploadFail(int requestCode, int erroCode, String strMsg, UploadType type, Object carryData, View view);
}
