/*
 * Lets the user replace their circle cover by picking from the gallery, taking a photo, or opening
 * CircleGalleryActivity. A chosen image first goes to a preview screen, and the upload starts only
 * when command 5038 arrives carrying a local file path. From there each step's callback starts the
 * next: compress, then base64 upload through UploadImageUtils, then updateBackGround on the
 * controller with the returned URL. When the server replies with case 8607, a background thread
 * caches the original file bytes under that URL, saves the URL in preferences, broadcasts command
 * 5023 and closes the screen.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.http.circle.CircleController;
import com.raldefen.onlinefinance.im.controller.listener.OnUploadStatusListener;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.ConfimImageAct;
import com.raldefen.onlinefinance.im.ui.adapter.image.ImageAdapter;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.UploadImageUtils;
import com.raldefen.onlinefinance.new_im.util.imgGet.ImageIntentHelper;
import com.raldefen.onlinefinance.new_im.util.imgGet.ImgConfig;
import com.raldefen.onlinefinance.new_im.util.imgGet.OnImageChooseListener;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.BitmapCompressUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements five callback interfaces so that clicks, image choice, compression and upload all
 * report back into this one instance, which carries the shared fields below from stage to stage.
 */
@ELayout(Layout = R.layout.activity_circle_change_cover)
public class CircleChangeCoverActivity extends BelvoRiaBaseActivity implements View.OnClickListener, OnUploadStatusListener, ImageAdapter.OnUploadListener, OnImageChooseListener, BitmapCompressUtil.BitmapCompressListener {
    @EWidget(id = R.id.layoutChooseFromGallery)
    private LinearLayout chooseFromGalleryLayout;
    @EWidget(id = R.id.layoutTakePhoto)
    private LinearLayout takePhotoLayout;
    @EWidget(id = R.id.layoutSystemCover)
    private LinearLayout systemCoverLayout;
    private ImgConfig imgConfig;
    private BitmapCompressUtil compressUtil;
    private CircleController circleController;
    private ImageIntentHelper imageIntentHelper;
    /**
     * Set from the upload result just before updateBackGround is called, then read on the cache
     * thread as both the disk-cache key and the value saved to preferences; it stays null until an
     * upload returns a URL.
     */
    String coverUrl;
    /**
     * Holds the uncompressed file the flow started from, not the compressed copy, so those
     * original bytes are what go into the disk cache after the server accepts the cover.
     */
    private File coverFile;//原本路径
    /**
     * Written only in imageChoosed and passed to the preview screen; nothing here reads it back.
     */
    private String previewPath = "";
    /**
     * Read once in initView and used as the prefix of the preferences key, so each account gets
     * its own key.
     */
    private long accountId = 0;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        imageIntentHelper = new ImageIntentHelper(this);
        imageIntentHelper.setOnImageChooseListener(this);
        imageIntentHelper.setConfimActivity(ConfimImageAct.class);
        // Reapplies the helper data that onSaveInstanceState merged into the bundle, so after
        // recreation the helper resumes with the data it had before.
        if (savedInstanceState != null){
            imageIntentHelper.setData(savedInstanceState);
        }
        // Precondition: a user must be available here, since the account id is read from it
        // directly.
        accountId = AccountUtil.getInstance().getUser().getAccountId();
        chooseFromGalleryLayout.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);
        systemCoverLayout.setOnClickListener(this);
        compressUtil = new BitmapCompressUtil(this);
        circleController = new CircleController(mediatorName);
        imgConfig = ImgConfig.initImgCfg();
        // maxLength 100*1024*8 evaluates to 819200, and the crop size and the max width and height
        // all use the same 1080x576 frame, a 15:8 ratio.
        imgConfig.setCompress(true).setMaxLength(100*1024*8).setNeedConfim(true).IsCrop(true)
                .setCropSize(1080,576).setMaxWidth(1080).setMaxHeight(576);
    }

    @Override
    public void onUploadStatus(int status) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutChooseFromGallery:
                // Gallery selection gets no config here; imgConfig reaches the helper in
                // onNiWooActivityResult before the result is processed.
                imageIntentHelper.selectPhoto(true);
                break;
            case R.id.layoutTakePhoto:
                imageIntentHelper.takePhoto(imgConfig);
                break;
            case R.id.layoutSystemCover:
                startActivity(new Intent(getApplicationContext(), CircleGalleryActivity.class));
                break;
        }
    }

    @Override
    public void onHandBack(Object sender, int caseKey) {
        super.onHandBack(sender, caseKey);
        ResponseInfo responseInfo = (ResponseInfo)(sender == null ? null : sender);
        switch (caseKey) {
            case 8607:
                dismissProgress();
                if (responseInfo != null){
                    // The file read and the cache and preference writes run on a new thread so the
                    // main thread is not blocked; finish() is called from this thread as well.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            // If no file was recorded by compressAndUpload, nothing is cached, no
                            // command is sent and the activity stays open.
                            if (coverFile != null) {
                                try {
                                    FinalBitmap.create(OnLineApplication.getContext()).getmImageCache().addToDiskCache(coverUrl, FileUtil.getBytesFromFile(coverFile));
                             /*加入本地*/
                                    AdvancedSP.getInstance().saveStringPref(getBackgroundCacheKey(), coverUrl);
                                    // Sent only after the URL is in preferences; on IOException
                                    // neither this command nor finish() happens, and the screen
                                    // remains.
                                    Facede.getInstance().sendCommand(new ICommand(5023));
                                    finish();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                }

                break;
        }
    }

    @Override
    public void onException(int commandId, int errCode, String errMsg) {
        super.onException(commandId, errCode, errMsg);
        switch (commandId){
            // Only the cover update reports failure here; compression and upload failures are
            // handled in compressOver and onUploadResult.
            case 8607:
                ToastUtil.showToast(StringUtil.doEmpty(errMsg,"设置失败"));
                dismissProgress();
                break;
        }
    }


    /**
     * 上传封面
     * @param url
     */
    private void uploadCover(String url) {
        // The dialog closed in onUploadResult is shown again for the server call; case 8607 in
        // onHandBack or onException closes it.
        showProgress("设置中...");
        circleController.updateBackGround(url);
    }

    /**
     * 压缩并上传图片
     * @param url
     */
    private void compressAndUpload(String url) {
        // An empty path does nothing, and the no-network and finishing checks return before
        // coverFile or the progress dialog is touched.
        if (!StringUtil.isEmpty(url)) {
            if (!Tools.isNetWorkAvailable()){
                Logs.logI("ChangeCoverAct","无网络，取消任务");
                return;
            }
            if (isFinishing()){
                return;
            }
            // Recorded before compression starts, so it is still set when the 8607 reply arrives
            // on a later callback.
            coverFile = new File(url);
            showProgress("设置中...");
            Logs.logI("ChangeCoverAct","开始压缩图片 " + url);
            String temPath = null;
            File extFile = getExternalCacheDir();
            if (extFile != null){
                // Compressed output goes to a circle subfolder of the app's external cache, for
                // example <externalCacheDir>/circle/.
                temPath = extFile.getAbsoluteFile()+"/circle/";
            }
            // 外部缓存目录不可用时无法压缩
            if (temPath == null){
                dismissProgress();
                return;
            }
            List<String> path = new ArrayList<>();
            path.add(url);
            // A single-element list is queued, and the result comes back in compressOver on this
            // instance.
            compressUtil.compressImgList(path,800,temPath);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (imageIntentHelper != null) {
            if (imageIntentHelper != null) {
                // The config is set before every result, so the crop and size rules apply to
                // gallery picks as well as camera shots.
                imageIntentHelper.setConfig(imgConfig);
            }
            imageIntentHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * 保存图片选择的状态
     *
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (imageIntentHelper != null) {
            // Helper data is merged in before super, so it is part of the saved bundle that
            // initView later hands to setData.
            outState.putAll(imageIntentHelper.getData());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 图片选择完成之后的回调
     */
    @Override
    public void imageChoosed(ImgConfig config, File iFile, Object iBm) {
        // Only opens the preview; no upload starts here, and a null file is ignored without
        // feedback.
        if (iFile != null) {
            previewPath = iFile.getAbsolutePath();
            Intent intent = new Intent(getApplicationContext(), CirclePreviewBannerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("file_path",previewPath);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // 5037 only closes the progress dialog; 5038 must carry the local image path as a String,
        // which starts compressAndUpload.
        return new int[]{5037, 5038};
    }

    @Override
    public void onHandCommand(int commandId, Object data) {
        super.onHandCommand(commandId, data);
        switch (commandId) {
            case 5037:
              dismissProgress();
                break;
            case 5038:
                if (data != null) {
                    compressAndUpload((String) data);
                }
        }
    }

    @Override
    public Object prepareImg(ImgConfig config, File iFile) {
        return null;
    }

    private String getBackgroundCacheKey() {
        // For account id 42 the key is 42_circle_bg_cache.
        return accountId + "_circle_bg_cache";
    }

    /**
     * 压缩完成的回调
     * @param fileList
     */
    @Override
    public void compressOver(ArrayList<String> fileList) {
        // A null or empty list means compression produced nothing; the dialog shown in
        // compressAndUpload is closed and the flow stops.
        if (fileList == null || fileList.size() == 0){
            Logs.logI("ChangeCoverAct","压缩图片失败 ");
            dismissProgress();
            return;
        }
        // Only the first entry is used, matching the single path queued in compressAndUpload.
        String basePath = fileList.get(0);
        String base64ByImageUrl = FileUtil.getBase64ByImageUrl(basePath);
        UploadImageUtils uploadImageUtils = new UploadImageUtils(OnLineApplication.getContext(), this);
        uploadImageUtils.setCallBack(this);
        Logs.logI("ChangeCoverAct","开始上传图片 " + basePath);
        // The compressed file is sent as a base64 string, and because this activity is the
        // callback, the result returns through onUploadResult.
        uploadImageUtils.execute(base64ByImageUrl);
    }

    /**
     * 上传的回调
     * @param state
     * @param errorMsg
     * @param imageUrl
     * @param imageWidth
     * @param imageHeigth
     * @param orientation
     */
    @Override
    public void onUploadResult(int state, String errorMsg, String imageUrl, int imageWidth, int imageHeigth, Object orientation) {
        // The dialog is closed on every outcome and reopened by uploadCover on success; state and
        // errorMsg are not checked, so only an empty imageUrl counts as failure.
        dismissProgress();
        if (StringUtil.isEmpty(imageUrl)){
            ToastUtil.showToast("设置失败");
            return;
        }

        coverUrl = imageUrl;
        uploadCover(imageUrl);
    }
}
