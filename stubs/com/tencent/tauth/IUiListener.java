// Stand-in for the QQ connect SDK's listener (com.tencent.tauth.IUiListener), which no registry
// serves. See Tencent.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
