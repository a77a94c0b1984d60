/*
 * Uploads one image as a Base64 string on a pooled worker thread and reports events to an
 * iUploadBase64CallBack. prepareTask checks the file and announces the start. doTask encodes the
 * file at localPath, asks the callback for a request, attaches the file info and passes both to
 * startUpload. The base class's success and failure hooks are posted through mHandler, so callback
 * methods run on that handler's thread rather than the worker.
 */
package com.raldefen.onlinefinance.util.upload_cg.picUpload;

import android.content.Context;

import com.raldefen.onlinefinance.util.BitmapUtil;
import com.raldefen.onlinefinance.util.upload_cg.base.UploadBaseAction;
import com.raldefen.onlinefinance.util.upload_cg.callBack.iUploadBase64CallBack;
import com.raldefen.onlinefinance.util.upload_cg.entity.UploadFileInfo;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.util.ThreadUtils;

public class Base64PicUploadHelper extends UploadBaseAction implements iPicUploadActionService
{
    /**
     * Supplies requests and receives events; each event is skipped when it is null.
     */
    private iUploadBase64CallBack mUploadCallBack;

    public Base64PicUploadHelper(iUploadBase64CallBack uploadCallBack)
    {
        this.mUploadCallBack = uploadCallBack;
    }

    /**
     * 上传一张图片
     */

    @Override
    public void uploadFile(final Context c, final UploadFileInfo uploadFileInfo)
    {
        // uploadFileInfo is passed as the task argument and reaches each ThreadCallBack phase.
        ThreadUtils.getInstance().runChildThreadInPool(new ThreadCallBack<UploadFileInfo>()
        {
            @Override
            public void prepareTask(final UploadFileInfo uploadFileInfo)
            {
                if (checkFileCanUpload(uploadFileInfo))//检查文件是否可以上传
                {
                    if (mUploadCallBack != null)
                    {
                        // onStartUpload is posted through mHandler instead of being called on the
                        // worker thread.
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mUploadCallBack.onStartUpload(uploadFileInfo);
                            }
                        });
                    }
                }
            }

            @Override
            public void doTask(UploadFileInfo uploadFileInfo)
            {
                String base64Str = convertBitmapToBase64Str(c, uploadFileInfo.getLocalPath());
                HttpRequest request = mUploadCallBack.creatHttpRequest(base64Str);
                // A null request from the callback ends the upload with no success or failure
                // event.
                if (request != null)
                {
                    request.setPipeData(uploadFileInfo);
                    startUpload(uploadFileInfo, request);//开始上传
                }
            }

            @Override
            public void endTask(UploadFileInfo uploadFileInfo)
            {

            }
        }, uploadFileInfo);




    }

    /**
     * 转换图片为base64
     */
    @Override
    public String convertBitmapToBase64Str(Context c, String localPath)
    {
        // Encoding is delegated to BitmapUtil.decodeUri, and its result is returned unchanged.
        String base65Str = BitmapUtil.decodeUri(c, localPath);//utils包
        return base65Str;
    }

    @Override
    public void onSuccess(final UploadFileInfo uploadFileInfo, final Object resultObject)
    {
        // Without a handler the success event is dropped.
        if(mHandler!=null)
        {
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mUploadCallBack != null)
                    {
                        // The result is passed on as its toString(), or as null when the server
                        // returned no data.
                        mUploadCallBack.onSuccessUpload(uploadFileInfo, resultObject == null ? null : resultObject.toString());
                    }
                }
            });

        }
    }

    @Override
    protected void onFailure(final UploadFileInfo uploadFileInfo, final HttpResponse baseActionResponse)
    {
        // Failure is posted the same way as success, with the response passed on unchanged.
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mUploadCallBack != null)
                {
                    mUploadCallBack.onFailUpload(uploadFileInfo, baseActionResponse);

                }
            }
        });
    }

}
