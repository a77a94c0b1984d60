/*
 * Screen where the user uploads up to 8 pictures for authorization 2. On start it asks
 * SupplementManager for the pictures saved before and shows them from the 103 reply. Each picked
 * picture is base64-encoded and uploaded in its own pool task, and its status is updated by the
 * upload callbacks. Removals are sent to the server and applied to the grid on the 102 reply.
 * Submit sends nothing itself: once no upload is running it finishes, showing a save message only
 * if an upload succeeded or a picture was removed during this visit.
 */
package com.raldefen.onlinefinance.ui.activity.supplement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.net.http.request.PipeHttpRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.AuthIdData;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.MaintainData;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.SupplementAuthData;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.upload.FileToBase64Upload;
import com.raldefen.onlinefinance.util.upload.UploadListener;
import com.raldefen.onlinefinance.util.upload.UploadResultMdl;
import com.raldefen.onlinefinance.util.upload.UploadType;
import com.raldefen.onlinefinance.view.DisplayUploadGv;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.ThreadUtils;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 名称：工作认证 <br>
 * 描述：工作认证 <br>
 */
@ELayout(Layout = R.layout.bid_up_job_prove)
public class AddJobProveActivity extends BelvoRiaBaseActivity implements View.OnClickListener, UploadListener, DisplayUploadGv.OnPicSelectorListener {

    /**
     * Grid of picture slots. Its upload state gates back and submit, and its count sets the
     * picker's room.
     */
    @EWidget(id = R.id.selectImageView)
    private DisplayUploadGv uploadGrid;
    @EWidget(id = R.id.btnSubmit)
    private Button submitButton;//提交按钮

    @EWidget(id = R.id.jobProveTitle)
    private TitleView mTitleView;//标题

    /**
     * Static flag set by a successful upload or by a removal. The submit button shows the save
     * message only when it is set.
     */
    private static boolean uploadSucceeded = false;

    /**
     * Limit passed to the grid and used to work out the picker's room that is left.
     */
    private static final int MAX_COUNT = 8;

    private Button rightButton;

    /**
     * Created once with this screen's mediatorName, so replies to its requests reach onHandBack
     * and onException here.
     */
    private SupplementManager presenter;

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        init();
        uploadGrid.setOnPicSelectorListener(this);
        uploadGrid.setMaxCount(MAX_COUNT);
        if (presenter == null) {
            presenter = new SupplementManager(mediatorName);
        }
        // Requests saved pictures for authorization 2; the 103 branch of onHandBack shows them.
        presenter.loadAuthData(OnLineApplication.getCurrentUser().getUserId(), 2);
    }


    private void init() {
        // Cleared on every initView, including when the screen is recreated, so each start begins
        // with no saved change.
        uploadSucceeded = false;
        rightButton = (Button) mTitleView.findViewById(R.id.right_btn);
        rightButton.setText("资料须知");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        mTitleView.getBackBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack://返回
                if (canGoBack()) {
                    finish();
                }
                break;
            case R.id.btnSubmit://提交
                // Submit only closes the screen, and is blocked while an upload runs. Example: one
                // picture uploaded this visit → save toast, then finish; nothing changed → finish
                // silently.
                if (canGoBack()) {
                    if (uploadSucceeded) {
                        ToastUtil.showToast(R.string.save_success);
                    }
                    finish();
                }
                break;
            case R.id.right_btn://资料须知
                Intent intent = new Intent(this, NWWebViewActivity.class);
                intent.putExtra("title", "准备资料详情");
                intent.putExtra("url", OnlineConstant.OnlineUrls.PREPARE_MATERIAL_URL);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPictureAdded(DisplayUploadGv mDisplayUploadGv, PictureInfo pictureInfo) {
        // 3 is held while the upload runs; uploadSuccessFull replaces it with 1 and uploadFail
        // with 2.
        pictureInfo.setUploadStatus(3);
        uploadGrid.refresh();
        // pictureInfo is passed as the task tag and handed back to all three steps.
        ThreadUtils.getInstance().runChildThreadInPool(new ThreadCallBack() {//后台执行
            @Override
            public void prepareTask(Object requestTag) {//准备工作
                prepareUpload((PictureInfo) requestTag);
            }

            @Override
            public void doTask(Object requestTag) {//任务在后台执行
                uploadInBackground((PictureInfo) requestTag);
            }

            @Override
            public void endTask(Object requestTag) {//执行完成后在UI线程中执行
                onUploadEnd((PictureInfo) requestTag);
            }
        }, pictureInfo);
    }

    /**
     * 准备工作 <br>
     */
    private void prepareUpload(final PictureInfo pictureInfo) {

    }

    /**
     * Runs on the pool thread from doTask. It reads the local image at picUrl as base64 and builds
     * a request with code 101 and a 40-second timeout, carrying the user id, authorization 2 and
     * the category name. pictureInfo is passed as extra data so the upload callbacks get it back.
     * The two-second sleep afterwards delays endTask.
     */
    public void uploadInBackground(final PictureInfo pictureInfo) {
        //文件转为base64
        FileToBase64Upload fileToBase64 = FileToBase64Upload.getInstance();
        String fileImage = FileUtil.getBase64ByImageUrl(pictureInfo.getPicUrl());
        //使用网络工具
        PipeHttpRequest request = new PipeHttpRequest(mediatorName, 101, R.string.url_save_supplement_data);
        request.addParams("UserId", OnLineApplication.getCurrentUser().getUserId());
        request.addParams("AuthId", 2);
        request.addParams("FileImage", fileImage);
        request.addParams("AssortName", "工作认证");
        request.setVersion("2.7.5");
        request.setFileUpload(true);
        request.setTimeOut(40000);
        fileToBase64.uploadFile(request, pictureInfo, AddJobProveActivity.this, UploadType.valueOfType(1));
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /**
     * 执行完成后在UI线程中执行 <br>
     */
    public void onUploadEnd(final PictureInfo pictureInfo) {

    }

    @Override
    public void onAddClick(DisplayUploadGv s) {
        //选择图片
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("IS_MANY", true);
        // Room that is left, e.g. 8 − 5 shown = 3.
        intent.putExtra("MAX_COUNT", MAX_COUNT - uploadGrid.getAdapterImgCount());
        // Request code 2 is matched in onNiWooActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onPreviewClick(DisplayUploadGv s, List<PictureInfo> data, int selectedPosition) {
        Intent intent = new Intent(this, MyImageActivity.class);
        // The viewer gets the list without its last two entries.
        intent.putExtra("object", (Serializable) withoutTrailingItems(data));
        intent.putExtra("position", selectedPosition);
        startActivity(intent);
    }

    /**
     * 去掉列表末尾的两项 <br>
     */
    private List<PictureInfo> withoutTrailingItems(List<PictureInfo> data) {
        List<PictureInfo> pictureInfoList = new ArrayList<PictureInfo>();
        // Copies all but the last two items, e.g. 4 items → first 2. With two or fewer the result
        // is empty.
        for (int i = 0; i < data.size() - 2; i++) {
            pictureInfoList.add(data.get(i));
        }
        return pictureInfoList;
    }

    @Override
    public void onPictureRemoved(DisplayUploadGv s, PictureInfo pictureInfo) {
        //移除图片
        uploadSucceeded = true;
        // The grid drops the picture only in the 102 branch of onHandBack.
        presenter.deletePicture(OnLineApplication.getCurrentUser().getUserId(), pictureInfo);
    }

    /**
     * 获取多张图片
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Any return with data for request 2 is taken, whatever resultCode is. Each path becomes a
        // new PictureInfo handed to the grid.
        if (requestCode == 2 && data != null) {
            ArrayList<String> picList = data.getStringArrayListExtra("object");
            for (int i = 0; i < picList.size(); i++) {
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setPicUrl(picList.get(i));
                uploadGrid.addPicture(pictureInfo);
            }
        }
    }

    /**
     * 上传成功
     */
    @Override
    public void uploadSuccessFull(int requestCode, UploadResultMdl response, UploadType uploadType, Object exData, View animView) {
        // exData is the pictureInfo passed in uploadInBackground. The server's file id is stored
        // on it as text.
        if (exData != null)//如果上传的时候传递了附加参数pictureInfo
        {
            PictureInfo pictureInfo = (PictureInfo) exData;
            pictureInfo.setUploadStatus(1);
            pictureInfo.setFileID(response.getFileId() + "");
        }
        uploadGrid.refresh();
        // Lets the submit button report a save.
        uploadSucceeded = true;
    }

    @Override
    public void uploadFail(int requestCode, int errorCode, String errMsg, UploadType uploadType, Object exData, View animView) {
        if (exData != null) {
            PictureInfo pictureInfo = (PictureInfo) exData;
            pictureInfo.setUploadStatus(2);
        }
        uploadGrid.refresh();
    }

    /**
     * 获取之前上传过的图片
     */

    @Override
    public void onHandBack(Object obj, int requestCode) {
        super.onHandBack(obj, requestCode);
        // Replies are told apart by request code: 103 is loaded data, 102 a deletion, 105 a
        // submission.
        if (requestCode == 103) {//获取之前认证图片
            ResponseInfo responseInfo = (ResponseInfo) obj;
            if (responseInfo != null) {
                SupplementAuthData authData = (SupplementAuthData) responseInfo.getData();
                List<AuthIdData> authDataList = authData.getAuthDataList();
                showAuthPictures(authDataList);
            }
        } else if (requestCode == 102) {
            ResponseInfo responseInfo = (ResponseInfo) obj;
            if (responseInfo != null) {
                try {
                    //删除图片
                    PictureInfo tag = (PictureInfo) responseInfo.getPipData();
                    // Any exception, such as pip data that is not a PictureInfo, is logged and the
                    // grid is left unchanged.
                    uploadGrid.removePicture(tag);
                } catch (Exception e) {
                    Logs.logE(e);
                }
            }
        } else if (requestCode == 105) {//提交数据
            ResponseInfo responseInfo = (ResponseInfo) obj;
            if (responseInfo != null) {
                MaintainData maintainData = (MaintainData) responseInfo.getData();
                // Passes the returned MaintainData on as command 1101.
                ICommand command = new ICommand(1101);//发送广播 通知完成度
                command.setData(maintainData);
                sendCommand(command);
            }
            // Finishes for every 105 reply, even a null one.
            finish();
        }
    }

    @Override
    public void onException(int requestCode, int errorCode, String errorMsg) {
        super.onException(requestCode, errorCode, errorMsg);
        // A failed deletion (102) gets a generic wait message; other failures show the server's
        // text.
        if (requestCode == 102) {
            ToastUtil.showToast("请稍候!");
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    /**
     * 展示认证图片
     */
    private void showAuthPictures(List<AuthIdData> list) {
        // Builds entries from server image and thumbnail urls rather than local paths. It keeps
        // the file id and sort order and stores the title in fileImage.
        List<PictureInfo> pictureInfos = new ArrayList<PictureInfo>();
        for (AuthIdData data : list) {
            PictureInfo pictureInfo = new PictureInfo();
            pictureInfo.setPicServiceUrl(data.getImageUrl());
            pictureInfo.setPicServiceThumbnailUrl(data.getSmallImageUrl());
            pictureInfo.setFileID(data.getFileId());
            pictureInfo.setSortOrder(data.getSortOrder());
            pictureInfo.setFileImage(data.getTitle());
            pictureInfos.add(pictureInfo);
        }
        uploadGrid.setPictureList(pictureInfos);
    }

    @Override
    public void onBackPressed() {
        // System back is held the same way as the title back button.
        if (canGoBack()) {
            finish();
        }
    }

    private boolean canGoBack() {
        // Returns false and toasts while the grid reports an upload running. Back, the title
        // button and submit all go through this check.
        if (uploadGrid.isUploading()) {
            ToastUtil.showToast("图片正在上传中，请稍候!");
            return false;
        } else {
            return true;
        }
    }
}
