/*
 * Runs image sending off the main thread: each file is read as a bitmap, optionally scaled down
 * and recompressed into a new file under GetAndSendImg.BASE_PATH, then uploaded as Base64 in a
 * blocking request. Results travel back through a handler bound to the main looper. That handler
 * first builds one placeholder chat message per file with the choose listener, then reports each
 * file's outcome to the send callback by its index. The begin notice is posted before any per-file
 * notice from the same thread, so the placeholders exist by the time a result for a given position
 * is handled. For a resend, the single given message is reported instead of placeholders.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.IMImage;
import com.raldefen.onlinefinance.constant.ServerUrlConfig;
import com.raldefen.onlinefinance.im.controller.callback.ImSendCallback;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.util.imgGet.FromatType;
import com.raldefen.onlinefinance.new_im.util.imgGet.GetAndSendImg;
import com.raldefen.onlinefinance.new_im.util.imgGet.ImgConfig;
import com.raldefen.onlinefinance.new_im.util.imgGet.OnImageChooseListener;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class CompressAndUploadImgTask extends Thread {

    private Context mContext;
    private ImgConfig mConfig;
    private ImSendCallback callBack;
    private OnImageChooseListener mChooseListener;
    /**
     * When true, the handler skips placeholder creation and every result is reported against
     * resendImMessage.
     */
    private boolean isResend;
    private ChatMessage resendImMessage;
    private ArrayList<File> uploadFiles;
    /**
     * Written and read only inside the handler on the main thread; position i matches position i
     * of uploadFiles.
     */
    private ArrayList<Object> imMessages;

    /**
     * Message codes for the handler: begin once per task, then an end or an error for each file.
     */
    private final int NOTICE_BEGIN = 1;
    private final int NOTICE_END = 2;
    private final int NOTICE_ERROR = 0;

    public CompressAndUploadImgTask(Context mContext, ImgConfig mConfig,
                                    ImSendCallback callBack, OnImageChooseListener mChooseListener,
                                    ArrayList<File> uploadFiles, boolean isResend,
                                    ChatMessage resendImMessage) {
        super();
        this.mContext = mContext;
        this.mConfig = mConfig;
        this.callBack = callBack;
        this.mChooseListener = mChooseListener;
        this.uploadFiles = uploadFiles;
        this.isResend = isResend;
        this.resendImMessage = resendImMessage;
    }

    @Override
    public void run() {
        super.run();
        compressAndUpload();

    }

    private void compressAndUpload() {
        // Posted before any file work so the main thread can create the placeholders ahead of the
        // results.
        Message msg = handler.obtainMessage();
        msg.what = NOTICE_BEGIN;
        msg.sendToTarget();

        // Files are handled one after another on this thread; the loop index becomes the position
        // carried back in each result message.
        for (int i = 0; i < uploadFiles.size(); i++) {
            compress(mConfig, uploadFiles.get(i), i);
        }
    }

    private void compress(ImgConfig config, File file, int uploadPos) {
        // A missing input, an unusable output directory or an unreadable bitmap each end this file
        // with an error notice and no upload.
        if (file == null || !file.exists()) {
            notifyError(uploadPos);
            return;
        }
        File baseDir = new File(GetAndSendImg.BASE_PATH);

        baseDir.mkdirs();

        if (!baseDir.isDirectory()) {
            notifyError(uploadPos);
            return;
        }
        Bitmap bitmap = GetAndSendImg.readBitmap(file.getAbsolutePath(), config);

        if (bitmap == null) {
            notifyError(uploadPos);
            return;
        }
        // 如果需要压缩
        if (config.getMaxWidth() != -100 && config.getMaxHeight() != -100) {
            File baseFile = null;
            Bitmap resizeBitmap = null;
            try {
                resizeBitmap = bitmap;
                int baseWith = resizeBitmap.getWidth();
                int baseHeigth = resizeBitmap.getHeight();
                // Only the longer side is compared with the max width. A 4000x3000 bitmap with max
                // 1280x720 gives sw = 1280/4000 = 0.32 and sh = 720/3000 = 0.24. The smaller
                // value, 0.24, scales it to 960x720, so both limits hold. A bitmap already within
                // the max width skips scaling but is still recompressed below.
                if (Math.max(baseWith, baseHeigth) > config
                        .getMaxWidth()) {
                    float sw = (config.getMaxWidth() * 1f)
                            / Math.max(baseWith, baseHeigth);
                    float sh = (config.getMaxHeight() * 1f)
                            / Math.min(baseWith, baseHeigth);
                    float scale = sw > sh ? sh : sw;
                    resizeBitmap = Bitmap.createScaledBitmap(resizeBitmap,
                            (int) (resizeBitmap.getWidth() * scale),
                            (int) (resizeBitmap.getHeight() * scale), true);

                }
                // Without a scaled bitmap, the original file is sent with zero dimensions.
                if (resizeBitmap == null) {
                    upload(config, file, 0, 0, uploadPos);
                    return;
                } else {
                    baseFile = null;
                    int width = resizeBitmap.getWidth();
                    int height = resizeBitmap.getHeight();
                    try {
                        // The new file's extension follows the configured save format.
                        if (config.getSaveFormatType() == FromatType.PNG) {
                            baseFile = GetAndSendImg.createImageFile(baseDir, ".png");
                        } else {
                            baseFile = GetAndSendImg.createImageFile(baseDir, ".jpg");
                        }

                    } catch (Exception e) {
                        // If no output file can be made, any partial file is removed and the
                        // original is uploaded with the scaled size.
                        if (baseFile != null && baseFile.exists()) {
                            baseFile.delete();
                            baseFile = null;
                        }
                        upload(config, file, width, height, uploadPos);
                        return;
                    }
                    // Writes the scaled bitmap into the new file, bounded by the configured max
                    // length, as PNG or otherwise as JPEG.
                    GetAndSendImg.compress(config.getMaxLength(), resizeBitmap, baseFile,
                            config.getSaveFormatType() == FromatType.PNG);
                    // The bitmap is recycled once written, so its pixel memory is freed before the
                    // blocking upload.
                    if (resizeBitmap != null && !resizeBitmap.isRecycled()) {
                        resizeBitmap.recycle();
                        resizeBitmap = null;
                    }
                    upload(config, baseFile, width, height, uploadPos);
                    // The original is deleted only when the compressed file sits in the same
                    // directory, so pictures taken from other directories are left in place.
                    if (baseFile != null && baseFile.exists()
                            && baseFile.getParentFile().getAbsolutePath()
                            .equals(file.getParentFile().getAbsolutePath())) {
                        file.delete();
                    }
                    return;
                }
            } catch (Exception e) {
                // A failure while resizing or compressing still uploads the original file, with
                // the scaled size when a bitmap is at hand.
                if (resizeBitmap != null) {
                    upload(config, file, resizeBitmap.getWidth(), resizeBitmap.getHeight(),
                            uploadPos);

                } else {
                    upload(config, file, 0, 0, uploadPos);
                    return;
                }
            }
        } else {
            if (bitmap != null) {
                upload(config, file, bitmap.getWidth(), bitmap.getHeight(), uploadPos);
            } else {
                upload(config, file, 0, 0, uploadPos);
            }
        }
    }

    /**
     * Reports a failed file with a generic upload-failure text, which the handler shows as a
     * toast.
     */
    private void notifyError(int uploadPos) {
        Message message = handler.obtainMessage();
        message.arg1 = uploadPos;
        message.obj = mContext.getResources().getString(R.string.image_uplaod_fail);
        message.what = NOTICE_ERROR;
        message.sendToTarget();
    }

    /**
     * @Title: upload
     * @Description: 上传图片到服务器
     */
    private void upload(ImgConfig config, File file, int imageWidth, int imageHeight,
                        int uploadPos) {
        ImFileUploadUtil uploadUtil;
        // Runs on the worker thread and blocks on the network call; each path below fills the same
        // message, which is sent once at the end.
        Message message = handler.obtainMessage();
        uploadUtil = new ImFileUploadUtil();
        String imageStr = FileUtil.getBase64ByImageUrl(file.getAbsolutePath());
        String uploadUrl = ServerUrlConfig.getCivetUrl() + mContext.getResources().getString(R.string.url_im_upl_file);
        // The image is sent as Base64 text wrapped by JSonToString and posted to the server base
        // URL joined with the upload path resource.
        String responseStr = uploadUtil.connectFileNet(uploadUtil.JSonToString(imageStr), uploadUrl);
        try {
            if (!TextUtils.isEmpty(responseStr)) {
                JSONObject json = new JSONObject(responseStr);
                final IMImage imImage = new IMImage();
                // A respCode of 0000 counts as success. Its data object supplies the full and
                // small image URLs, while the dimensions are the ones passed in, not read from the
                // server.
                if (json.optString("respCode").equals("0000")) {

                    JSONObject data = json.optJSONObject("data");

                    imImage.setImageUrl(data.optString("fileUrl"));
                    imImage.setSmallImageUrl(data.optString("smallImageUrl"));
                    imImage.setImageWidth(imageWidth);
                    imImage.setImageHeight(imageHeight);
                    imImage.setResult(1);
                    message.arg1 = uploadPos;
                    message.obj = imImage;
                    message.what = NOTICE_END;

                } else {
                    // Any other code reports the server's message text as the error.
                    imImage.setDesc(json.optString("message"));
                    message.arg1 = uploadPos;
                    message.obj = imImage.getDesc();
                    message.what = NOTICE_ERROR;
                }

            } else {
                // An empty response is reported as a network failure.
                message.arg1 = uploadPos;
                message.obj = mContext.getResources().getString(R.string.no_network);
                message.what = NOTICE_ERROR;
            }
        } catch (Exception e) {
            // Parsing errors, including a success reply without a data object, are also reported
            // as a network failure.
            message.arg1 = uploadPos;
            message.obj = mContext.getResources().getString(R.string.no_network);
            message.what = NOTICE_ERROR;
        }
        message.sendToTarget();
    }

    /**
     * Bound to the main looper, so listener and callback calls, toasts and the imMessages list are
     * all handled on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int uploadPos;
            switch (msg.what) {
                case NOTICE_BEGIN:
                    if (mChooseListener != null && !isResend) {
                        imMessages = new ArrayList<>();
                        // Placeholders are built in file order, so index i pairs with the result
                        // for position i of uploadFiles.
                        for (int i = 0; i < uploadFiles.size(); i++) {
                            Object temp = mChooseListener.prepareImg(mConfig,
                                    uploadFiles.get(i));
                            imMessages.add(temp);
                        }
                    }
                    break;
                case NOTICE_END:
                    if (callBack != null) {
                        uploadPos = Integer.valueOf(msg.arg1);
                        IMImage imMessage = (IMImage) msg.obj;
                        // Spaces are stripped from both URLs before they reach the callback.
                        callBack.onUploadResult(1001, imMessage.getSmallImageUrl().replace(" ", ""),
                                imMessage.getImageUrl().replace(" ", ""),
                                imMessage.getImageWidth(), imMessage.getImageHeight(),
                                isResend ? resendImMessage : imMessages.get(uploadPos));

                    }
                    break;
                case NOTICE_ERROR:
                    if (callBack != null) {
                        uploadPos = Integer.valueOf(msg.arg1);
                        // On error the callback gets null URLs and zero dimensions for the same
                        // message, and the error text is then shown as a toast.
                        callBack.onUploadResult(1001, null, null,
                                0, 0, isResend ? resendImMessage : imMessages.get(uploadPos));

                    }
                    ToastUtil.showToast((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
}
