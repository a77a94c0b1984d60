/*
 * Callbacks for one upload's lifecycle: start, success with the resulting URL, or failure with the
 * response holding the reason.
 */
package com.raldefen.onlinefinance.util.upload_cg.callBack;

import com.raldefen.onlinefinance.util.upload_cg.entity.UploadFileInfo;
import com.belvoria.frame.model.response.HttpResponse;

public interface iUploadCallBack
{
    /**
     * 开始上传
     */
    void onStartUpload(UploadFileInfo info);

    /**
     * 上传成功 对应的Url
     */
    void onSuccessUpload(UploadFileInfo info, String url);

    /**
     * 上传失败 接上次的失败原因
     */
    void onFailUpload(UploadFileInfo info, HttpResponse baseActionResponse);
}
