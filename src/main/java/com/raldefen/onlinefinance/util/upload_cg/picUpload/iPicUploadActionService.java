package com.raldefen.onlinefinance.util.upload_cg.picUpload;

import android.content.Context;

import com.raldefen.onlinefinance.util.upload_cg.base.iUploadActionService;

/**
 * desc:图片带base64上传的Service
 */

public interface iPicUploadActionService extends iUploadActionService
{
    /**
     * 图片转base64
     */
    String convertBitmapToBase64Str(Context c, String localPath);

}
