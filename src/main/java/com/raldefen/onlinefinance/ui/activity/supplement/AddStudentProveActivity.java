/*
 * Manages up to three pictures for auth item 13: it loads those already on the server, uploads
 * newly picked ones, deletes removed ones and reports the saved item back to the list screens.
 * initView asks SupplementManager for the item's data, which returns under callback 103 and fills
 * the grid. Each picture the grid reports as added is marked with status 3 and uploaded as a
 * Base64 request on a pooled thread; the result lands in uploadSuccessFull or uploadFail.
 * Deletions go through the manager and come back under 102. A 105 reply is forwarded as command
 * 1101 before the screen closes, and leaving is blocked while the grid reports an upload in
 * progress.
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

@ELayout(Layout = R.layout.bid_up_student_picture)
public class AddStudentProveActivity extends BelvoRiaBaseActivity implements View.OnClickListener, UploadListener, DisplayUploadGv.OnPicSelectorListener {


    /**
     * The limit on pictures in the grid. It is also used to work out how many more the gallery may
     * return.
     */
    private static final int MAX_COUNT = 3;
    private Button rightButton;
    @EWidget(id = R.id.selectImageView)
    private DisplayUploadGv uploadGrid;
    private SupplementManager loanDataPresenter;
    @EWidget(id = R.id.btnSubmit)
    private Button submitBtn;
    /**
     * Static, so every instance shares it, and init resets it. It is set after a removal or a
     * successful upload and read only by the submit button, to decide whether to show the save
     * toast.
     */
    private static boolean hasSaved = false;
    @EWidget(id = R.id.studentTitle)
    private TitleView mTitleView;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        init();
        uploadGrid.setOnPicSelectorListener(this);
        uploadGrid.setMaxCount(MAX_COUNT);
        if (loanDataPresenter == null) {
            loanDataPresenter = new SupplementManager(mediatorName);
        }
        // Fetches the pictures already stored for auth id 13. The reply arrives in onHandBack
        // under callback 103.
        loanDataPresenter.loadAuthData(OnLineApplication.getUser_2().getUserId(), 13);
    }

    private void init() {
        hasSaved = false;
        // The title's right button is reused as the link to the notice page that onClick opens.
        rightButton = (Button) mTitleView.findViewById(R.id.right_btn);
        rightButton.setText("资料须知");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        mTitleView.getBackBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // The title-bar back button, submit and the system back key all go through
                // canGoBack, so none of them closes the screen mid-upload.
                if (canGoBack()) {
                    finish();
                }
                break;
            case R.id.btnSubmit:
                if (canGoBack()) {
                    if (hasSaved) {
                        ToastUtil.showToast(R.string.save_success);
                    }
                    finish();
                }
                break;
            case R.id.right_btn:
                Intent intent = new Intent(this, NWWebViewActivity.class);
                intent.putExtra("title", "准备资料详情");
                intent.putExtra("url", OnlineConstant.OnlineUrls.STUDENT_PROVE_NOTICE_URL);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPictureAdded(DisplayUploadGv gridView, PictureInfo pictureInfo) {
        // Status 3 and the refresh are applied on the calling thread before the task is queued, so
        // the grid shows the new state at once.
        pictureInfo.setUploadStatus(3);
        uploadGrid.refresh();
        // Only doTask does any work here; prepareUpload and finishUpload are empty.
        ThreadUtils.getInstance().runChildThreadInPool(new ThreadCallBack() {

            @Override
            public void doTask(Object pictureInfo) {
                uploadPicture((PictureInfo) pictureInfo);
            }

            @Override
            public void prepareTask(Object pictureInfo) {
                prepareUpload((PictureInfo) pictureInfo);
            }

            @Override
            public void endTask(Object pictureInfo) {
                finishUpload((PictureInfo) pictureInfo);
            }

            public void prepareUpload(PictureInfo pictureInfo) {

            }

            public void uploadPicture(PictureInfo pictureInfo) {
                FileToBase64Upload fileUpload = FileToBase64Upload.getInstance();
                // Reads the local file into a Base64 string so it can travel as the FileImage
                // request parameter.
                String fileBase64 = FileUtil.getBase64ByImageUrl(pictureInfo.getPicUrl());
                // The request carries callback code 101 and this screen's mediatorName. This
                // activity is passed to uploadFile as the UploadListener, so the outcome reaches
                // uploadSuccessFull or uploadFail.
                PipeHttpRequest cmdParams = new PipeHttpRequest(AddStudentProveActivity.this.mediatorName, 101, R.string.url_save_supplement_data);
                cmdParams.addParams("UserId", OnLineApplication.getUser_2().getUserId());
                cmdParams.addParams("AuthId", Integer.valueOf(13));
                cmdParams.addParams("FileImage", fileBase64);
                cmdParams.addParams("AssortName", "学生证认证");
                cmdParams.setApiVersion("2.7.5");
                cmdParams.setTimeOut(40000);
                fileUpload.uploadFile(cmdParams, pictureInfo, AddStudentProveActivity.this, UploadType.valueOfType(1));
                try {
                    // Runs on the pool thread after the request has been handed to the uploader.
                    // It holds that thread for two seconds without blocking the UI.
                    Thread.sleep(2000);
                } catch (Exception e) {
                    Logs.logE(e);
                }
            }

            public void finishUpload(PictureInfo pictureInfo) {

            }
        }, pictureInfo);

    }

    @Override
    public void onAddClick(DisplayUploadGv gridView) {
        Intent it = new Intent(this, GalleryActivity.class);
        it.putExtra("IS_MANY", true);
        // Only the free slots are offered: with one picture already in the grid, the gallery may
        // return 2.
        it.putExtra("MAX_COUNT", MAX_COUNT - uploadGrid.getAdapterImgCount());
        startActivityForResult(it, 13);
    }

    @Override
    public void onPreviewClick(DisplayUploadGv gridView, List<PictureInfo> list, int position) {
        Intent intent = new Intent(this, MyImageActivity.class);
        intent.putExtra("object", (Serializable) excludeLastTwo(list));
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Copies every entry except the last two. A list of 5 yields the first 3, and a list of 2 or
     * fewer yields an empty list.
     */
    private List<PictureInfo> excludeLastTwo(List<PictureInfo> list) {
        List<PictureInfo> tmpList = new ArrayList<>();
        for (int i = 0; i < list.size() - 2; i++) {
            tmpList.add(list.get(i));
        }
        return tmpList;
    }

    @Override
    public void onPictureRemoved(DisplayUploadGv gridView, PictureInfo pictureInfo) {
        // Marked as saved before the delete reply arrives. The grid entry itself is only removed
        // when callback 102 returns.
        hasSaved = true;
        loanDataPresenter.deletePicture(OnLineApplication.getUser_2().getUserId(), pictureInfo);
    }


    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Request code 13 is the gallery launched by onAddClick. Each returned path becomes a new
        // local PictureInfo added to the grid.
        if (requestCode == 13 && data != null) {
            ArrayList<String> filePathList = data.getStringArrayListExtra("object");
            PictureInfo picData;
            for (int i = 0; i < filePathList.size(); i++) {
                picData = new PictureInfo();
                picData.setPicUrl(filePathList.get(i));
                uploadGrid.addPicture(picData);
            }
        }
    }

    @Override
    public void uploadSuccessFull(int requestCode, UploadResultMdl fileUploadMdls, UploadType uploadType, Object obj, View view) {
        // The grid is refreshed and hasSaved is set even when obj is null. A non-null obj gets
        // status 1 and the server's file id as text.
        if (obj != null) {
            PictureInfo picData = (PictureInfo) obj;
            picData.setUploadStatus(1);
            picData.setFileID(String.valueOf(fileUploadMdls.getFileId()));
        }
        uploadGrid.refresh();
        hasSaved = true;
    }

    @Override
    public void uploadFail(int requestCode, int errorCode, String errorMsg, UploadType uploadType, Object obj, View view) {
        // Status 2 marks the failed picture, and hasSaved is left unchanged.
        if (obj != null) {
            ((PictureInfo) obj).setUploadStatus(2);
        }
        uploadGrid.refresh();
    }

    @Override
    public void onHandBack(Object data, int callBackCode) {
        super.onHandBack(data, callBackCode);
        // 103 answers the loadAuthData call from initView and replaces the grid contents with the
        // server's list.
        if (callBackCode == 103) {
            ResponseInfo result = (ResponseInfo) data;
            if (result != null) {
                SupplementAuthData resultList = (SupplementAuthData) result.getData();
                List<AuthIdData> image_list = resultList.getAuthDataList();
                showServerPictures(image_list);
            }
        } else if (callBackCode == 102) {
            ResponseInfo result = (ResponseInfo) data;
            if(result!=null){
                try{
                    // 102 answers a deletion: the PictureInfo held in the reply's pip data is
                    // removed from the grid, and any failure is only logged.
                    PictureInfo picData = (PictureInfo) result.getPipData();
                    uploadGrid.removePicture(picData);
                }catch (Exception e){
                    Logs.logE(e);
                }
            }
        } else if (callBackCode == 105) {
            //返回到上一个界面
            ResponseInfo responseInfo = (ResponseInfo) data;
            // The MaintainData is forwarded as command 1101, which AddLoanDataPublicActivity uses
            // to repaint one row. The screen closes even when the reply is null.
            if (responseInfo != null) {
                MaintainData result = (MaintainData) responseInfo.getData();
                ICommand command = new ICommand(1101);
                command.setData(result);
                sendCommand(command);
            }
            finish();
        }
    }

    @Override
    public void onException(int callBackCode, int errorCode, String errorMsg) {
        super.onException(callBackCode, errorCode, errorMsg);
        // Errors for callback 102 show a fixed wait message; all others show the server's
        // errorMsg.
        if (callBackCode == 102) {
            ToastUtil.showToast("请稍候!");
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    /**
     * Builds grid entries from server data alone, keeping the image and thumbnail URLs, file id,
     * sort order and title. It then replaces the grid's list in one call.
     */
    private void showServerPictures(List<AuthIdData> uploadInfoList) {
        List<PictureInfo> dataList = new ArrayList<>();
        for (AuthIdData authData : uploadInfoList) {
            PictureInfo picData = new PictureInfo();
            picData.setPicServiceUrl(authData.getImageUrl());
            picData.setPicServiceThumbnailUrl(authData.getSmallImageUrl());
            picData.setFileID(authData.getFileId());
            picData.setSortOrder(authData.getSortOrder());
            picData.setFileImage(authData.getTitle());
            dataList.add(picData);
        }
        uploadGrid.setPictureList(dataList);
    }

    private boolean canGoBack() {
        // While the grid reports an upload in progress, a wait toast is shown and false tells the
        // caller not to finish.
        if (uploadGrid.isUploading()) {
            ToastUtil.showToast("图片正在上传中，请稍候!");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (canGoBack()) {
            finish();
        }
    }
}
