package com.raldefen.onlinefinance.util.upload_cg.base;

import android.content.Context;

import com.raldefen.onlinefinance.util.upload_cg.entity.UploadFileInfo;

/**
 * desc:上传文件的Service
 */
public interface iUploadActionService {
    /**
     * 上传一个文件
     */
    void uploadFile(Context c, UploadFileInfo uploadFileInfo);
}
