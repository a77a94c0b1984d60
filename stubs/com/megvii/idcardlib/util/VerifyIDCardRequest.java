// Stand-in for the Megvii ID-card SDK's OCR request (com.megvii.idcardlib.util.VerifyIDCardRequest),
// which no registry serves. It stands for the Face++ OCR service, which is not reachable here: the
// request starts (onPre) and is then refused, as the service refuses an unknown API key (HTTP 401,
// AUTHORIZATION_ERROR). Both answers come on the main thread.
package com.megvii.idcardlib.util;

import android.os.Handler;
import android.os.Looper;

public class VerifyIDCardRequest {

    public VerifyIDCardRequest(String apiKey, String apiSecret) {
    }

    public void getIDCardVerityData(String url, byte[] image, int onPreExecute, final onIDCardCallBack callback) {
        if (callback == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPre();
                callback.onFailure(401, "{\"error_message\":\"AUTHORIZATION_ERROR\"}", null);
            }
        });
    }
}
