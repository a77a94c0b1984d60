/*
 * Uploads a local file to a remote file server with an HTTP POST and reports each stage to an
 * OnUploadListener. Images are compressed first, and each compressed path is then posted from a
 * pool thread to the image endpoint. Every other file type is checked for existence and posted
 * from a child thread to the general endpoint. Both paths send headers carrying the name, type,
 * size, SHA-1 of the content, business id and token. Both parse the JSON reply, and a code of 1
 * yields a download URL made from the returned file_key. An instance keeps its task id, listener
 * and optional cut size, so initCutScale must run before an upload starts.
 */
package com.raldefen.onlinefinance.util.file_upload;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.belvoria.frame.controller.http.SingleHttpTask;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.response.SingleHttpListener;
import com.belvoria.frame.util.BitmapCompressUtil;
import com.belvoria.frame.util.ThreadUtils;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileUpload {

    /**
     * May be null; every callback site checks it first, so without a listener uploads still run
     * but report nothing.
     */
    private OnUploadListener mListener;

    /**
     * Set once by newInstance and passed to each HttpRequest2; reply callbacks report the task id
     * handed back by the HTTP layer.
     */
    private int taskId;

    public static final String SHA1 = "SHA-1";

    /**
     * Sent unchanged as the token header on every general and image upload.
     */
    public static final String TOKEN = "YOUR_UPLOAD_TOKEN";

    /**
     * Carries the general-upload arguments into the child thread, where doTask builds the request
     * away from the calling thread.
     */
    class ParamContainer {
        File file;
        String ApiUrl;
        B_TYPE bType;
        FILE_TYPE fileType;
        String localPath;
        Object pipData;
        int taskId;
    }

    /**
     * Private so that instances come only from newInstance, which sets the task id and listener.
     */
    private FileUpload() {
    }

    /**
     * 取实例
     *
     * @param taskId   分配的taskID
     * @param listener 回调监听
     */
    public static FileUpload newInstance(int taskId, OnUploadListener listener) {
        FileUpload upload = new FileUpload();
        upload.taskId = taskId;
        upload.mListener = listener;
        return upload;
    }

    /**
     * Both stay 0 until initCutScale runs; only image uploads read them.
     */
    private int cut_width = 0;
    private int cut_height = 0;

    /**
     * Returns this for chaining, e.g. newInstance(id, l).initCutScale(300,
     * 200).uploadSmallImage(path, type).
     */
    public FileUpload initCutScale(int width, int height) {
        this.cut_width = width;
        this.cut_height = height;
        return this;
    }

    /**
     * 文件上传
     */
    public void commonUploadFile(String path, B_TYPE bType, FILE_TYPE fileType) {
        // A null pipData means no pipe data is attached to the request.
        commonUploadFile(path, bType, fileType, null);
    }

    /**
     * 文件上传
     *
     * @param path     本地文件路径
     * @param bType    业务类型
     * @param fileType 文件类型
     * @param pipData  管道数据
     */
    public void commonUploadFile(String path, B_TYPE bType, FILE_TYPE fileType, Object pipData) {
        // Images go entirely through compression; every other FILE_TYPE, including TYPE_COMMON,
        // goes to the general endpoint.
        if (fileType == FILE_TYPE.TYPE_IMG) {
            uploadSmallImage(path, bType, pipData);
        } else {
            final ParamContainer paramContainer = new ParamContainer();
            paramContainer.ApiUrl = API_CONSTANT.UPLOAD_BASE_URL + API_CONSTANT.COMMON_FILE_UPLOAD_API;
            paramContainer.localPath = path;
            paramContainer.bType = bType;
            paramContainer.fileType = fileType;
            paramContainer.pipData = pipData;
            paramContainer.taskId = taskId;
            File file = new File(path);
            // Checked on the caller's thread; a missing file reports failure with only fileType
            // and message set, and prepareUpload is never called.
            if (!file.exists()) {
                if (mListener != null) {
                    UploadResult result = new UploadResult();
                    result.fileType = fileType;
                    result.message = "file not exist";
                    mListener.uploadFailure(taskId, result);
                }
            } else {
                if (mListener != null) {
                    // Fires before the worker thread starts, so the listener sees it before any
                    // progress or result.
                    mListener.prepareUpload(taskId, fileType, pipData);
                }
                paramContainer.file = file;
                // Only doTask does work; it receives the paramContainer passed as the second
                // argument, which shadows the outer variable.
                ThreadUtils.getInstance().runChildThread(new ThreadCallBack<ParamContainer>() {
                    @Override
                    public void prepareTask(ParamContainer paramContainer) {
                    }

                    @Override
                    public void doTask(ParamContainer paramContainer) {
                        HttpRequest2 httpRequest = new HttpRequest2("", paramContainer.taskId, R.string.app_name);
                        httpRequest.setUrl(paramContainer.ApiUrl);
                        // The header name is the part of the path after the last '/'.
                        httpRequest.addHeader(FIlED_KEY.FILE_NAME, getFileName(paramContainer.localPath));
                        httpRequest.addHeader(FIlED_KEY.FILE_TYPE, String.valueOf(paramContainer.fileType.getValue()));
                        httpRequest.addHeader(FIlED_KEY.FILE_SIZE, String.valueOf(paramContainer.file.length()));
                        // expiry_date -1 and public_type 1 are fixed values sent with every
                        // upload.
                        httpRequest.addHeader(FIlED_KEY.EXPIRY_DATE, String.valueOf(-1));
                        httpRequest.addHeader(FIlED_KEY.APP_ID, String.valueOf(paramContainer.bType.getValue()));
                        httpRequest.addHeader(FIlED_KEY.PUBLIC_TYPE, String.valueOf(1));
                        // Hashes the whole file on this worker thread; getFileSha1 returns null if
                        // the file cannot be read or hashed.
                        httpRequest.addHeader(FIlED_KEY.SHA1, getFileSha1(paramContainer.localPath));
                        httpRequest.addHeader(FIlED_KEY.TOKEN, TOKEN);
                        httpRequest.addFile(paramContainer.file.getName(), paramContainer.file);
                        httpRequest.setRequestType(HTTP_TYPE.POST);
                        // Pipe data is echoed back in the HttpResponse so the result can be
                        // matched to this call.
                        if (paramContainer.pipData != null) {
                            httpRequest.setPipeData(paramContainer.pipData);
                        }
                        // The request is sent from this worker thread, and results arrive through
                        // the listener built in startUploadCommonFile.
                        startUploadCommonFile(httpRequest, paramContainer.fileType);
                    }

                    @Override
                    public void endTask(ParamContainer paramContainer) {
                    }
                }, paramContainer);
            }
        }
    }

    /**
     * 上传文件
     */
    private void startUploadCommonFile(HttpRequest2 httpRequest, final FILE_TYPE fileType) {
        // Turns the server reply into an UploadResult; fileType is captured as final so the
        // anonymous listener can read it.
        final SingleHttpTask task = new SingleHttpTask(new SingleHttpListener() {
            @Override
            public void onSuccess(String data, int taskId, PageInfo pageInfo, HttpResponse hr) {
                UploadResult result = new UploadResult();
                result.pipData = hr.getPipeData();
                try {
                    JSONObject jo = new JSONObject(data);
                    // optInt yields 0 when code is absent, which counts as failure; getString
                    // throws when msg is absent, which lands in the catch.
                    result.result = jo.optInt(FIlED_KEY.CODE);
                    result.message = jo.getString(FIlED_KEY.MESSAGE);
                    result.fileType = fileType;
                    // Only code 1 is success; with file_key "abc" the URL is the base URL, then
                    // the general download path, then "?file_key=abc".
                    if (result.result == 1) {
                        result.fileUrl = API_CONSTANT.UPLOAD_BASE_URL + API_CONSTANT.COMMON_FILE_DOWNLOAD_API + "?file_key=" + jo.getJSONObject(FIlED_KEY.DATA).optString(FIlED_KEY.FILE_KEY);
                        if (mListener != null) {
                            mListener.uploadSuccess(taskId, result);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.uploadFailure(taskId, result);
                        }
                    }
                } catch (Exception e) {
                    // Any JSON error still reports failure, carrying whatever fields were filled
                    // before the exception.
                    Logs.logE(e);
                    if (mListener != null) {
                        mListener.uploadFailure(taskId, result);
                    }
                }
            }

            @Override
            public void onProgress(int taskId, int position) {
                if (mListener != null) {
                    // The position is passed as the percentage; the first argument is this
                    // instance's task id.
                    mListener.uploadGress(FileUpload.this.taskId, position * 1f, taskId);
                }
            }

            @Override
            public void onFailure(int taskId, int statusCode, String response, HttpResponse hr) {
                // Transport failure: the HTTP status code becomes result and the response body
                // becomes message.
                UploadResult result = new UploadResult();
                result.result = statusCode;
                result.message = response;
                result.fileType = fileType;
                result.pipData = hr.getPipeData();
                if (mListener != null) {
                    mListener.uploadFailure(taskId, result);
                }
            }
        });
        task.sendHttpRquest(httpRequest);
    }

    /**
     * Same as the three-argument form with no pipe data.
     */
    public void uploadSmallImage(String path, B_TYPE bType) {
        uploadSmallImage(path, bType, null);
    }

    /**
     * 上传文件
     *
     * @param localPath 本地路径
     * @param type      所属业务
     * @param pipData   管道数据
     */
    public void uploadSmallImage(String localPath, final B_TYPE type, final Object pipData) {
        final BitmapCompressUtil compressUtil = new BitmapCompressUtil(new BitmapCompressUtil.BitmapCompressListener() {
            @Override
            public void compressOver(ArrayList<String> arrayList) {
                // A null list uploads nothing, so the listener gets prepareUpload but no result.
                if (arrayList != null) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        // Each compressed path gets its own pool thread, and all of them share
                        // this instance's taskId.
                        ThreadUtils.getInstance().runChildThreadInPool(new ThreadCallBack<String>() {
                            @Override
                            public void prepareTask(String str) {

                            }

                            @Override
                            public void doTask(String str) {
                                startUploadImage(API_CONSTANT.UPLOAD_BASE_URL + API_CONSTANT.IMAGE_UPLOAD_API,
                                        str, type, pipData);
                            }

                            @Override
                            public void endTask(String str) {

                            }
                        }, arrayList.get(i));
                    }
                }
            }
        });
        List<String> pathList = new ArrayList<>();
        pathList.add(localPath);
        // Compressed copies are written to compress_img under the application's local path.
        String oPath = OnLineApplication.getLocalPath() + File.separator + "compress_img/";
        if (mListener != null) {
            // Fires before compression begins, earlier than any request is built.
            mListener.prepareUpload(taskId, FILE_TYPE.TYPE_IMG, pipData);
        }
        // The enum values are compared by getValue: IM uploads pass 100L with 800 and 960, and
        // every other business type passes 200L only.
        if (type.getValue() == B_TYPE.TYPE_IM.getValue()) {
            compressUtil.compressImgList(pathList, 100L, 800, 960, oPath);
        } else {
            compressUtil.compressImgList(pathList, 200L, oPath);
        }
    }

    /**
     * 发起上传请求
     *
     * @param url      远程api地址
     * @param path     本地路径
     * @param bType    所属业务
     * @param pipeData 管道数据
     */
    private void startUploadImage(String url, String path, B_TYPE bType, Object pipeData) {
        // Uses the instance taskId; unlike the general path, this runs on whichever pool thread
        // called it.
        HttpRequest2 httpRequest = new HttpRequest2("", taskId, R.string.app_name);
        httpRequest.setUrl(url);
        httpRequest.addHeader(FIlED_KEY.FILE_NAME, getFileName(path));
        httpRequest.addHeader(FIlED_KEY.FILE_TYPE, String.valueOf(FILE_TYPE.TYPE_IMG.getValue()));
        File file = new File(path);
        // The compressed file may be missing; failure is reported and the method returns before
        // any request is sent.
        if (!file.exists()) {
            if (mListener != null) {
                UploadResult result = new UploadResult();
                result.fileType = FILE_TYPE.TYPE_IMG;
                result.message = "file not exist";
                mListener.uploadFailure(taskId, result);
            }
            return;
        }
        httpRequest.addHeader(FIlED_KEY.FILE_SIZE, String.valueOf(file.length()));
        httpRequest.addHeader(FIlED_KEY.EXPIRY_DATE, String.valueOf(-1));
        httpRequest.addHeader(FIlED_KEY.APP_ID, String.valueOf(bType.getValue()));
        httpRequest.addHeader(FIlED_KEY.PUBLIC_TYPE, String.valueOf(1));
        httpRequest.addHeader(FIlED_KEY.SHA1, getFileSha1(path));
        httpRequest.addHeader(FIlED_KEY.TOKEN, TOKEN);
        // cut_scale is always 1 for images, even when no cut size was set.
        httpRequest.addHeader(FIlED_KEY.CUT_SCALE, String.valueOf(1));
        // Sent only when both dimensions are nonzero, e.g. 300 and 200 give "300x200".
        if (cut_width != 0 && cut_height != 0) {
            httpRequest.addHeader(FIlED_KEY.CUT_RESOLUTION, cut_width + "x" + cut_height);
        }
        httpRequest.addFile(file.getName(), file);
        httpRequest.setRequestType(HTTP_TYPE.POST);
        if (pipeData != null) {
            httpRequest.setPipeData(pipeData);
        }

        // Same reply mapping as the general upload, except fileType is fixed to TYPE_IMG and the
        // URL uses the image download path.
        SingleHttpTask task = new SingleHttpTask(new SingleHttpListener() {
            @Override
            public void onSuccess(String data, int taskId, PageInfo pageInfo, HttpResponse hr) {
                UploadResult result = new UploadResult();
                result.pipData = hr.getPipeData();
                try {
                    JSONObject jo = new JSONObject(data);
                    result.result = jo.optInt(FIlED_KEY.CODE);
                    result.message = jo.getString(FIlED_KEY.MESSAGE);
                    result.fileType = FILE_TYPE.TYPE_IMG;
                    if (result.result == 1) {
                        // A success URL is the base URL, then the image download path, then
                        // "?file_key=" and the returned key.
                        result.fileUrl = API_CONSTANT.UPLOAD_BASE_URL + API_CONSTANT.IMAGE_DOWNLOAD_API + "?file_key=" + jo.getJSONObject(FIlED_KEY.DATA).optString(FIlED_KEY.FILE_KEY);
                        if (mListener != null) {
                            mListener.uploadSuccess(taskId, result);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.uploadFailure(taskId, result);
                        }
                    }
                } catch (Exception e) {
                    Logs.logE(e);
                    if (mListener != null) {
                        mListener.uploadFailure(taskId, result);
                    }
                }
            }

            @Override
            public void onProgress(int taskId, int position) {
                if (mListener != null) {
                    mListener.uploadGress(FileUpload.this.taskId, position * 1f, taskId);
                }
            }

            @Override
            public void onFailure(int taskId, int statusCode, String response, HttpResponse hr) {
                UploadResult uploadResult = new UploadResult();
                uploadResult.result = statusCode;
                uploadResult.message = response;
                uploadResult.fileType = FILE_TYPE.TYPE_IMG;
                uploadResult.pipData = hr.getPipeData();
                if (mListener != null) {
                    mListener.uploadFailure(taskId, uploadResult);
                }
            }
        });
        // Sent from the pool thread that ran doTask; callbacks come back through the listener
        // above.
        task.sendHttpRquest(httpRequest);

    }

    /**
     * 取得文件name
     *
     * @param path 文件存在路径
     */
    private String getFileName(String path) {
        // Returns -1 when there is no '/', so substring(0) yields the whole path; "a/b/c.jpg"
        // gives "c.jpg". Only forward slashes are split on.
        int i = path.lastIndexOf("/");
        return path.substring(i + 1);
    }

    /**
     * 取得文件sha1
     */
    private String getFileSha1(String path) {
        // Streams the file through SHA-1 in chunks of up to 10 MiB, so the whole file is never
        // held in memory at once.
        File file = new File(path);
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                MessageDigest md = MessageDigest.getInstance(SHA1);
                byte[] sh = new byte[10 * 1024 * 1024];
                int ret = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((ret = fis.read(sh)) > 0) {
                    md.update(sh, 0, ret);
                }
                byte[] digest = md.digest();

                // The 20-byte SHA-1 digest becomes a 40-character lowercase hex string.
                return byte2hex(digest);
            } catch (Exception e) {
                Logs.logE(e);
            } finally {
                // Closes the stream whether hashing succeeded or threw.
                fis.close();
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
        // Reached when opening, reading or digesting fails.
        return null;
    }

    /**
     * 二进制转字符串
     */
    private String byte2hex(byte[] b) {
        // Each byte is masked with 0xFF to make it unsigned and then written as two hex digits; a
        // single digit gets a leading zero, e.g. 0x0A gives "0a" and 0xFF gives "ff".
        StringBuffer sb = new StringBuffer(b.length);
        String tmp = null;
        for (int i = 0; i < b.length; i++) {
            tmp = Integer.toHexString(0xFF & b[i]);
            if (tmp.length() < 2) {
                sb.append(0);
            }
            sb.append(tmp.toLowerCase());// 小写
        }
        return sb.toString();
    }

    // ===========================================================
    // inner and anonymous class
    // ===========================================================
    public interface API_CONSTANT {

        /**
         * Prefixed to both the upload and the download paths.
         */
        String UPLOAD_BASE_URL = "http://fileserver.example:8182";

        // 通过api访问图片 file_key
        String IMAGE_DOWNLOAD_API = "/api/file/download/direct/pic";

        // 通过api访问文件 file_key
        String COMMON_FILE_DOWNLOAD_API = "/api/file/download/direct/general";

        // 上传图片 api
        String IMAGE_UPLOAD_API = "/api/file/upload_smallfile/pic";

        // 上传通用文件api
        String COMMON_FILE_UPLOAD_API = "/api/file/upload_smallfile/general";
    }

    /**
     * These keys serve as request header names and as field names read from the JSON reply.
     */
    public interface FIlED_KEY {

        String FILE_NAME = "file_name";

        String FILE_TYPE = "file_type";

        String FILE_SIZE = "file_size";

        String EXPIRY_DATE = "expiry_date";

        String APP_ID = "appid";

        String PUBLIC_TYPE = "public_type";

        String SHA1 = "sha1";

        String TOKEN = "token";

        /**
         * CODE, MESSAGE, DATA and FILE_KEY are read from the reply; FILE_KEY is nested under DATA.
         */
        String CODE = "code";

        String MESSAGE = "msg";

        String DATA = "data";

        String FILE_KEY = "file_key";

        /**
         * The cut keys are sent only by image uploads.
         */
        String CUT_SCALE = "cut_scale";

        String CUT_RESOLUTION = "cut_resolution";

    }

    // 文件类型
    public enum FILE_TYPE {

        /**
         * The value goes out in the file_type header; TYPE_IMG also selects the compression path
         * in commonUploadFile.
         */
        TYPE_IMG(1001),

        TYPE_VOICE(2001),

        TYPE_RADIO(3001),

        TYPE_COMMON(0);

        final int value;

        private FILE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // 业务类型
    public enum B_TYPE {

        /**
         * The value goes out as the appid header; TYPE_IM also changes the compression arguments.
         */
        TYPE_IM(1),
        TYPE_BUSINESS(2);

        final int value;

        private B_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
