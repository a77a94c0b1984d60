/*
 * Screen where the user uploads up to 20 pictures for authorization 4, or ticks a box saying no
 * report is provided while the loan is in progress. On start it asks SupplementManager for the
 * pictures and status saved before. Replies come back through onHandBack by request code and fill
 * the grid and the checkbox. Each picture added to the grid is base64-encoded and uploaded in its
 * own pool task, and the upload callbacks mark it uploaded or failed. Submit sends a status of 0,
 * 1 or 2 only when pictures were touched or the box differs from its loaded state. Back and submit
 * are held while an upload runs.
 */
package com.raldefen.onlinefinance.ui.activity.supplement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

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
 * 名称：上传征信认证图片 <br>
 * 描述：上传征信认证图片 <br>
 */
@ELayout(Layout = R.layout.bid_up_investigation_picture)
public class AddInvestigationPicActivity extends BelvoRiaBaseActivity implements View.OnClickListener, UploadListener, DisplayUploadGv.OnPicSelectorListener {

    /**
     * Grid of picture slots. Its upload state gates back and submit, and its counts feed
     * getAuthStatus and the picker limit.
     */
    @EWidget(id = R.id.selectImageView)
    private DisplayUploadGv uploadGrid;
    @EWidget(id = R.id.btnSubmit)
    private Button submitButton;//提交按钮

    /**
     * When ticked, the grid is hidden and getAuthStatus reports 2. onClick refuses the tick while
     * the grid holds pictures.
     */
    @EWidget(id = R.id.checkBox)
    private CheckBox mCheckBox;//贷款中暂时不提供凭证报告checkBox

    @EWidget(id = R.id.studentTitle)
    private TitleView mTitleView;//标题

    private Button rightButton;

    /**
     * Created once in initView with this screen's mediatorName, so replies to its requests reach
     * onHandBack and onException here.
     */
    private SupplementManager presenter;

    /**
     * Static, so the flag is shared by every instance of this activity; initView clears it when a
     * new visit starts. It is set when a picture is added or the picker is opened, and submitData
     * reads it to decide whether to send anything.
     */
    private static boolean imageChanged = false;//图片是否改变
    /**
     * Checkbox state as loaded from the server, recorded by applyCreditStatus. submitData compares
     * the current box with it to detect a change. It is static, like imageChanged.
     */
    private static boolean originalChecked = false;//原始状态下checkBox的选中状态

    /**
     * Upper bound on pictures in the grid. onAddClick passes the room that is left to the gallery.
     */
    private static final int MAX_COUNT = 20;

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // A new visit starts unchanged; a screen recreated mid-visit keeps its earlier changes.
        if (savedInstanceState == null) {
            imageChanged = false;
        }
        init();
        uploadGrid.setOnPicSelectorListener(this);
        uploadGrid.setMaxCount(MAX_COUNT);
        if (presenter == null) {
            presenter = new SupplementManager(mediatorName);
        }
        // Requests the saved pictures and status for authorization 4. The earlier pictures are
        // handled in the 103 branch of onHandBack.
        presenter.loadAuthData(OnLineApplication.getCurrentUser().getUserId(), 4);
    }

    private void init() {
        // The right button lives inside TitleView, so it is looked up there rather than injected.
        rightButton = (Button) mTitleView.findViewById(R.id.right_btn);
        rightButton.setText("资料须知");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        mTitleView.getBackBtn().setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack://返回上一层
                if (canGoBack()) {
                    finish();
                }
                break;
            case R.id.btnSubmit://提交
                submitData();
                break;
            case R.id.checkBox://checkBox
                // isChecked already holds the new state when the click listener runs. Ticking is
                // undone if the grid holds any picture: with 2 pictures there is a toast and the
                // box is unticked. With 0 pictures the grid is hidden instead.
                if (mCheckBox.isChecked()) {
                    if (uploadGrid.getAdapterImgCount() > 0) {
                        ToastUtil.showToast("您有已上传的征信报告!");
                        mCheckBox.setChecked(false);
                    } else {
                        uploadGrid.setVisibility(View.GONE);
                    }
                } else {
                    uploadGrid.setVisibility(View.VISIBLE);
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

    /**
     * Does nothing but toast while an upload runs. Otherwise it submits only when imageChanged is
     * set or the box differs from originalChecked, then finishes at once without waiting for the
     * 105 reply. With no change the screen stays open. Example: loaded unticked, user ticks the
     * box, no picture touched → status "2" is sent.
     */
    private void submitData() {
        boolean isChecked = mCheckBox.isChecked();
        if (uploadGrid.isUploading()) {
            ToastUtil.showToast("图片正在上传中，请稍候!");
            return;
        } else if (imageChanged || originalChecked != isChecked) {
            presenter.submitAuthStatus(OnLineApplication.getCurrentUser().getUserId(), 4, getAuthStatus());//提交数据
            finish();
        }
    }

    private boolean canGoBack() {
        if (uploadGrid.isUploading()) {
            ToastUtil.showToast("图片正在上传中，请稍候!");
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return 获取认证状态，未上传：0；已上传：1；贷款中暂时不提供凭证报告：2 <br>
     */
    private String getAuthStatus() {
        // Example: 3 pictures and box unticked → "1"; 0 pictures → "0". A ticked box overrides
        // either value with "2".
        String status = uploadGrid.getCount() < 1 ? String.valueOf(0) : String.valueOf(1);
        status = mCheckBox.isChecked() ? String.valueOf(2) : status;
        return status;
    }

    @Override
    public void onPictureAdded(DisplayUploadGv mDisplayUploadGv, PictureInfo pictureInfo) {
        // Marks the visit as changed before the upload starts, so submitData will send a status.
        imageChanged = true;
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
     * a request with code 101 and a 40-second timeout, carrying the user id, authorization 4 and
     * the category name. pictureInfo is passed as extra data so uploadSuccessFull or uploadFail
     * get it back. It then sleeps two seconds before doTask returns, which delays endTask.
     */
    public void uploadInBackground(final PictureInfo pictureInfo) {
        String fileImage = FileUtil.getBase64ByImageUrl(pictureInfo.getPicUrl());//转为base64
        FileToBase64Upload fileToBase64 = FileToBase64Upload.getInstance();
        PipeHttpRequest request = new PipeHttpRequest(mediatorName, 101, R.string.url_save_supplement_data);
        request.addParams("UserId", OnLineApplication.getCurrentUser().getUserId());
        request.addParams("AuthId", 4);
        request.addParams("FileImage", fileImage);
        request.addParams("AssortName", "征信认证");
        request.setVersion("2.7.5");
        request.setTimeOut(40000);
        request.setFileUpload(true);
        fileToBase64.uploadFile(request, pictureInfo, AddInvestigationPicActivity.this, UploadType.valueOfType(1));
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
        // Set when the picker opens, even if the user then picks nothing.
        imageChanged = true;
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("IS_MANY", true);
        // Room that is left, e.g. 20 − 7 shown = 13.
        intent.putExtra("MAX_COUNT", MAX_COUNT - uploadGrid.getAdapterImgCount());
        // Request code 4 is matched in onNiWooActivityResult.
        startActivityForResult(intent, 4);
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
        // Copies all but the last two items, e.g. 5 items → first 3. With two or fewer, the bound
        // is 0 or negative and the result is empty.
        List<PictureInfo> pictureInfoList = new ArrayList<PictureInfo>();
        for (int i = 0; i < data.size() - 2; i++) {
            pictureInfoList.add(data.get(i));
        }

        return pictureInfoList;
    }

    @Override
    public void onPictureRemoved(DisplayUploadGv s, PictureInfo pictureInfo) {
        // Only asks the server to delete. The grid drops the picture in the 102 branch of
        // onHandBack, using the PictureInfo read from the reply's pip data.
        presenter.deletePicture(OnLineApplication.getCurrentUser().getUserId(), pictureInfo);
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
        // Redraws so the new status of the picture shows.
        uploadGrid.refresh();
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
     * 获取多张图片
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Any return with data for request 4 is taken, whatever resultCode is. Each path in the
        // "object" list becomes a new PictureInfo handed to the grid.
        if (requestCode == 4 && data != null) {
            ArrayList<String> picList = data.getStringArrayListExtra("object");
            for (int i = 0; i < picList.size(); i++) {
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setPicUrl(picList.get(i));
                uploadGrid.addPicture(pictureInfo);
            }
        }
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
                // Status is applied before the pictures; this also sets originalChecked, the
                // baseline submitData compares against.
                applyCreditStatus(authData.getIsCredit());//认证状态
                showAuthPictures(authDataList);
            }
        } else if (requestCode == 102) {//删除图片
            ResponseInfo responseInfo = (ResponseInfo) obj;
            if (responseInfo != null) {
                try {
                    //删除图片
                    PictureInfo tag = (PictureInfo) responseInfo.getPipData();
                    // Any exception here, such as pip data that is not a PictureInfo, is logged
                    // and the grid is left as it was.
                    uploadGrid.removePicture(tag);
                } catch (Exception e) {
                    Logs.logE(e);
                }
            }
        } else if (requestCode == 105) {//提交数据
            ResponseInfo responseInfo = (ResponseInfo) obj;
            if (responseInfo != null) {
                MaintainData maintainData = (MaintainData) responseInfo.getData();//提交数据成功
                // Passes the returned MaintainData on as command 1101.
                ICommand command = new ICommand(1101);//发送广播 通知完成度
                command.setData(maintainData);
                sendCommand(command);
            }
            // The toast shows for every 105 reply, even a null one.
            ToastUtil.showToast(R.string.save_success);
        }
    }

    /**
     * Maps the server's isCredit to the screen. 0 or 1 show the grid and untick the box; 2 hides
     * the grid and ticks it; either way originalChecked records the loaded state. Any other value
     * changes nothing.
     */
    private void applyCreditStatus(int isCredit) {
        if (isCredit == 1 || isCredit == 0) {
            uploadGrid.setVisibility(View.VISIBLE);
            mCheckBox.setChecked(false);
            originalChecked = false;
        } else if (isCredit == 2) {
            uploadGrid.setVisibility(View.GONE);
            mCheckBox.setChecked(true);
            originalChecked = true;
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
        // the file id and sort order and stores the title in fileImage; the list is then set on
        // the grid.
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
}
