/*
 * Lets the user attach up to 20 images to the supplementary record with auth id 3, showing the
 * stored ones from the server and uploading new ones. On start it loads the server records into
 * the DisplayUploadGv grid. Each picture the grid reports as added is encoded as base64 and handed
 * to FileToBase64Upload, whose success and failure callbacks update that entry's status and redraw
 * the grid. Removing a picture asks SupplementManager to delete it, and responses arriving through
 * onHandBack fill or trim the grid. Leaving is refused while the grid reports an upload in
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

@ELayout(Layout = R.layout.bid_up_bank_bill)
public class AddBankBillActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener, UploadListener,
        DisplayUploadGv.PicSelectorListener {
    /**
     * Caps the grid through setMaxCount, and onAddClick lets the gallery return only MAX_COUNT
     * minus the images already shown.
     */
    private static final int MAX_COUNT = 20;
    @EWidget(id = R.id.selectImageView)
    private DisplayUploadGv uploadGridView;
    @EWidget(id = R.id.btnSubmit)
    private Button submitButton;
    @EWidget(id = R.id.bankBillTitle)
    private TitleView mTitleView;
    private Button rightButton;
    private SupplementManager manager;
    /**
     * Static, so every instance of this activity shares it; init resets it on each start. It turns
     * true after a successful upload or a removal, and only then does submit show the save toast.
     */
    private static boolean uploaded = false;

    /**
     * init binds the title and button listeners first, then the grid gets its listener and cap.
     * The manager is created once per instance with this activity's mediatorName and asked for the
     * current user's auth id 3 records.
     */
    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        init();
        uploadGridView.setOnPicSelectorListener(this);
        uploadGridView.setMaxCount(MAX_COUNT);
        if (manager == null) {
            manager = new SupplementManager(mediatorName);
        }
        manager.loadAuthData(OnLineApplication.getCurrentUser().getUserId(),
                3);
    }

    private void init() {
        uploaded = false;
        // The right-hand title button is looked up inside TitleView by id and reused as the link
        // to the material notice page.
        rightButton = (Button) mTitleView.findViewById(R.id.right_btn);
        rightButton.setText("资料须知");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        mTitleView.getBackBtn().setOnClickListener(this);
    }

    /**
     * Back and submit both go through canGoBack, so neither closes the screen mid-upload. Submit
     * sends nothing itself, since each picture is uploaded when added; only the toast depends on
     * uploaded.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                if (canGoBack()) {
                    finish();
                }
                break;
            case R.id.btnSubmit:
                if (canGoBack()) {
                    if (uploaded) {
                        ToastUtil.showToast(R.string.save_success);
                    }
                    finish();
                }
                break;
            case R.id.right_btn:
                Intent intent = new Intent(AddBankBillActivity.this,
                        NWWebViewActivity.class);
                intent.putExtra("title", "准备资料详情");
                intent.putExtra("url", OnlineConstant.OnlineUrls.MATERIAL_NOTICE_URL);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns false and shows a wait toast while the grid reports an upload in progress. The title
     * back button, submit and the system back key all depend on this check.
     */
    private boolean canGoBack() {
        boolean result = false;
        if (uploadGridView.isUploading()) {
            ToastUtil.showToast("图片正在上传中，请稍候!");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onPictureAdded(DisplayUploadGv displayGv, PictureInfo picInfo) {
        // The entry is set to status 3 and the grid is redrawn before the task starts; the upload
        // callbacks later move it to 1 or 2.
        picInfo.setUploadStatus(3);
        uploadGridView.refresh();
        // picInfo is passed as the task parameter, so each stage receives the same PictureInfo;
        // only doTask does work, and the prepare and end hooks are empty.
        ThreadUtils.getInstance().runChildThreadInPool(new ThreadCallBack() {

            @Override
            public void prepareTask(Object param) {
                handlePrepare((PictureInfo) param);
            }

            @Override
            public void doTask(Object param) {
                uploadInBackground((PictureInfo) param);
            }

            @Override
            public void endTask(Object param) {
                handleEnd((PictureInfo) param);
            }

            public void handleEnd(PictureInfo param) {

            }

            public void handlePrepare(PictureInfo param) {

            }

            // Reads the local file at picUrl as base64 and posts it with the user id, auth id 3
            // and a fixed assort name, using a 40-second timeout and upload mode. Passing param as
            // the carried object is what lets uploadSuccessFull and uploadFail find the entry to
            // update; this activity is the listener.
            public void uploadInBackground(PictureInfo param) {
                FileToBase64Upload uploader = FileToBase64Upload.getInstance();
                String base64 = FileUtil.getBase64ByImageUrl(param.getPicUrl());
                PipeHttpRequest request = new PipeHttpRequest(mediatorName,
                        101, R.string.url_save_supplement_data);
                request.addParams("UserId", OnLineApplication.getCurrentUser().getUserId());
                request.addParams("AuthId", Integer.valueOf(3));
                request.addParams("FileImage", base64);
                request.addParams("AssortName", "收入认证");
                request.setTimeOut(40 * 1000);
                request.setApiVersion("2.7.5");
                request.setUploadMode(true);
                uploader.uploadFile(request,
                        param, AddBankBillActivity.this,
                        UploadType.valueOfType(1));

                // Holds the worker for two seconds after the request is handed over; any exception
                // from the sleep is only logged.
                try {
                    Thread.sleep(2000);// 间隔2秒
                } catch (Exception e) {
                    Logs.logE(e);
                }
            }
        }, (Object) picInfo);

    }

    @Override
    public void onAddClick(DisplayUploadGv displayGv) {
        // Opens the gallery in multi-select with the room that is left, e.g. 20 minus 5 shown
        // images allows 15 picks. Request code 3 is the one onNiWooActivityResult checks.
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("IS_MANY", true);
        intent.putExtra("MAX_COUNT", MAX_COUNT
                - uploadGridView.getAdapterImgCount());
        startActivityForResult(intent, 3);
    }

    @Override
    public void onPreviewClick(DisplayUploadGv displayGv,
                               List<PictureInfo> datas, int index) {
        Intent intent = new Intent(this, MyImageActivity.class);
        intent.putExtra("object", (Serializable) trimPreviewList(datas));
        intent.putExtra("position", index);
        startActivity(intent);
    }

    /**
     * Copies every entry except the last two. For a list of 0, 1 or 2 entries the loop bound is at
     * most zero, so the result is empty.
     */
    private List<PictureInfo> trimPreviewList(List<PictureInfo> previewList) {
        List<PictureInfo> tempList = new ArrayList<PictureInfo>();
        for (int i = 0; i < previewList.size() - 2; i++) {
            tempList.add(previewList.get(i));
        }
        return tempList;
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are required. Each path in the "object" list
        // becomes a new PictureInfo with just its local URL set, added to the grid.
        if (requestCode == 3 && data != null) {
            ArrayList<String> selPics = data.getStringArrayListExtra("object");
            for (int i = 0; i < selPics.size(); i++) {
                PictureInfo p = new PictureInfo();
                p.setPicUrl(selPics.get(i));
                uploadGridView.addPicture(p);
            }
        }
    }

    @Override
    public void onPictureRemoved(DisplayUploadGv displayGv, PictureInfo picInfo) {
        // Counts as a change for the submit toast. This activity calls removePicture in response
        // 102, using the PictureInfo from that response's pipe data.
        uploaded = true;
        manager.deletePicture(OnLineApplication.getCurrentUser().getUserId(), picInfo);
    }

    @Override
    public void uploadSuccessFull(int requestId, UploadResultMdl resultMdl,
                                  UploadType type, Object resultObject, View v) {
        // resultObject is the PictureInfo given to uploadFile; it gets status 1 and the server
        // file id as a string.
        if (resultObject != null) {
            PictureInfo info = (PictureInfo) resultObject;
            info.setUploadStatus(1);
            info.setFileID(String.valueOf(resultMdl.getFileId()));
        }
        uploadGridView.refresh();
        uploaded = true;
    }

    @Override
    public void uploadFail(int requestId, int failType, String message,
                           UploadType type, Object resultObject, View v) {
        // A failed entry gets status 2 and stays in the grid, and uploaded is left unchanged.
        if (resultObject != null) {
            PictureInfo info = (PictureInfo) resultObject;
            info.setUploadStatus(2);
        }
        uploadGridView.refresh();
        Logs.v("ABC", message + "---错误编码：" + failType);
    }

    /**
     * Dispatches on the response id: 103 fills the grid from the server records, 102 removes a
     * deleted picture, and 105 forwards the MaintainData as command 1101 before closing.
     */
    @Override
    public void onHandBack(Object response, int id) {
        super.onHandBack(response, id);
        switch (id) {
            case 103:
                ResponseInfo info = (ResponseInfo) response;
                if (info != null) {
                    showAuthPictures(((SupplementAuthData) info.getData()).getAuthDataList());
                }
                break;
            case 102:
                info = (ResponseInfo) response;
                if (info != null) {
                    // A failed cast or removal is logged rather than thrown, so the screen stays
                    // open.
                    try {
                        PictureInfo p = (PictureInfo) info.getPipData();
                        uploadGridView.removePicture(p);
                    } catch (Exception e) {
                        Logs.logE(e);
                    }
                }
                break;
            case 105:
                info = (ResponseInfo) response;
                if (info != null) {
                    MaintainData reponse = (MaintainData) info.getData();
                    ICommand command = new ICommand(1101);
                    command.setData(reponse);
                    sendCommand(command);
                }
                // finish runs even when the response is null.
                finish();
                break;
        }
    }

    @Override
    public void onException(int requestId, int exceptionType, String message) {
        super.onException(requestId, exceptionType, message);
        // Request 102 gets a fixed wait toast; every other failure shows the message passed in.
        switch (requestId) {
            case 102:
                ToastUtil.showToast("请稍候!");
                break;
            default:
                ToastUtil.showToast(message);
                break;
        }
    }

    /**
     * Builds entries from server data only, with no local URL: image and thumbnail URLs, file id,
     * sort order, and the title stored as file image. The whole list is then handed to the grid at
     * once.
     */
    private void showAuthPictures(List<AuthIdData> list) {
        List<PictureInfo> pictures = new ArrayList<PictureInfo>();
        PictureInfo p = null;
        for (AuthIdData d : list) {
            p = new PictureInfo();
            p.setPicServiceUrl(d.getImageUrl());
            p.setPicServiceThumbnailUrl(d.getSmallImageUrl());
            p.setFileID(d.getFileId());
            p.setSortOrder(d.getSortOrder());
            p.setFileImage(d.getTitle());
            pictures.add(p);
        }
        uploadGridView.setPictureList(pictures);
    }

    /**
     * The system back key follows the same rule as the title back button.
     */
    @Override
    public void onBackPressed() {
        if (canGoBack()) {
            finish();
        }
    }
}
