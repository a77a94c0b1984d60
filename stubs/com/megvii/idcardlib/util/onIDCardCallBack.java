// Stand-in for the Megvii ID-card SDK's OCR request callback (com.megvii.idcardlib.util.onIDCardCallBack),
// which no registry serves. See VerifyIDCardRequest.
package com.megvii.idcardlib.util;

public interface onIDCardCallBack {
    void onPre();

    void onSuccess(int code, String data);

    void onFailure(int code, String data, Throwable throwable);
}
