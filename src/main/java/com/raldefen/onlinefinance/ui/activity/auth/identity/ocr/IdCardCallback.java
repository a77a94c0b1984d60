/*
 * Receives ID card OCR outcomes: onPrepare before each side's request, then onSuccess with the
 * result, or onError.
 */
package com.raldefen.onlinefinance.ui.activity.auth.identity.ocr;

import com.raldefen.onlinefinance.bean.auth.FaceIDCardBean;

public interface IdCardCallback {

    void onError(int code, int side, String data, Throwable throwable);// 验证失败

    void onSuccess(int code, FaceIDCardBean resultBean);// 成功保存验证结果

    void onPrepare(int side);// 准备去请求验证接口

}
