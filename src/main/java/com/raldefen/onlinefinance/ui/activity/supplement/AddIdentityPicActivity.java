/*
 * Manages three fixed identity image slots for the supplementary record with auth id 1; each slot
 * is an ImageView with its own progress bar and failure tip. On start it loads the server records
 * and shows up to three thumbnails in the slots in list order, tagging each view with its
 * PictureInfo. Tapping a slot opens a single-pick gallery under that slot's request code, and the
 * result is uploaded as base64 with a slot-specific assort name. A NetCarryData object carries the
 * slot's views to the upload callbacks so they update the right slot. Submit reports the record to
 * SupplementManager only after a successful upload.
 */
package com.raldefen.onlinefinance.ui.activity.supplement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.net.http.request.PipeHttpRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.AuthIdData;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.NetCarryData;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.SupplementAuthData;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.upload.FileToBase64Upload;
import com.raldefen.onlinefinance.util.upload.UploadListener;
import com.raldefen.onlinefinance.util.upload.UploadResultMdl;
import com.raldefen.onlinefinance.util.upload.UploadType;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.bid_up_identity_picture)
public class AddIdentityPicActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener, UploadListener {
    /**
     * Request codes for the three slots; onNiWooActivityResult maps each one back to its views and
     * to identity type 1, 2 or 3.
     */
    private static final int FRONT_REQUEST = 1;
    private static final int BACK_REQUEST = 2;
    private static final int TAKE_REQUEST = 3;
    @EWidget(id = R.id.btnSubmit)
    private Button submitButton;
    @EWidget(id = R.id.imgIdentityFront)
    private ImageView frontImage;
    @EWidget(id = R.id.imgIdentityBack)
    private ImageView backImage;
    @EWidget(id = R.id.imgIdentityTake)
    private ImageView takeImage;
    @EWidget(id = R.id.pbFrontUpload)
    private ProgressBar frontProgress;
    @EWidget(id = R.id.pbBackUpload)
    private ProgressBar backProgress;
    @EWidget(id = R.id.pbTakeUpload)
    private ProgressBar takeProgress;
    private List<PictureInfo> pictureList;
    private SupplementManager manager;
    private Button rightButton;
    /**
     * Static and reset in init. It is set only by a successful upload and decides whether submit
     * calls submitAuthData.
     */
    private static boolean uploaded = false;
    @EWidget(id = R.id.upIdentityTitle)
    private TitleView mTitleView;
    /**
     * Loads thumbnails into the slot views; it is created in initView with ic_default.
     */
    private PictureLoader pictureLoader;
    private FileToBase64Upload uploader;
    @EWidget(id = R.id.txtFrontTips)
    private TextView frontTips;
    @EWidget(id = R.id.txtBackTips)
    private TextView backTips;
    @EWidget(id = R.id.txtTakeTips)
    private TextView takeTips;

    /**
     * init runs first so the listeners and hidden indicators are in place. Then the manager,
     * created once per instance, requests the current user's auth id 1 records.
     */
    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        init();
        if (manager == null) {
            manager = new SupplementManager(mediatorName);
        }
        pictureLoader = new PictureLoader(R.drawable.ic_default);
        manager.loadAuthData(OnLineApplication.getCurrentUser().getUserId(),
                1);
    }

    private void init() {
        uploaded = false;
        frontImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        takeImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        rightButton = (Button) mTitleView.findViewById(R.id.right_btn);
        rightButton.setText("资料须知");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        // Tips and progress bars start hidden; uploadIdentityPic shows a bar and uploadFail shows
        // a tip.
        frontTips.setVisibility(View.GONE);
        frontProgress.setVisibility(View.GONE);
        backTips.setVisibility(View.GONE);
        backProgress.setVisibility(View.GONE);
        takeTips.setVisibility(View.GONE);
        takeProgress.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        // One gallery intent, single pick without cropping, is built on every click; only the
        // three slot cases use it, each under its own request code.
        Intent intent = new Intent(AddIdentityPicActivity.this,
                GalleryActivity.class);
        intent.putExtra("IS_MANY", false);
        intent.putExtra("IS_CROP", false);
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Without a successful upload during this visit, submit just closes. Otherwise it
                // submits auth id 1 with null data and shows the save toast.
                if (uploaded) {
                    manager.submitAuthData(OnLineApplication.getCurrentUser().getUserId(),
                            1, null);
                    ToastUtil.showToast(R.string.save_success);
                }
                finish();
                break;
            case R.id.imgIdentityFront:
                startActivityForResult(intent, FRONT_REQUEST);
                break;
            case R.id.imgIdentityBack:
                startActivityForResult(intent, BACK_REQUEST);
                break;
            case R.id.imgIdentityTake:
                startActivityForResult(intent, TAKE_REQUEST);
                break;
            case R.id.right_btn:
                Intent intent2 = new Intent(AddIdentityPicActivity.this,
                        NWWebViewActivity.class);
                intent2.putExtra("title", "准备资料详情");
                intent2.putExtra("url", OnlineConstant.OnlineUrls.MATERIAL_NOTICE_URL);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // A result is used only when it is RESULT_OK, carries an intent and has a non-empty
        // "object" path. The "base64" extra is kept as a fallback body for the upload.
        if (resultCode == RESULT_OK && data != null) {
            PictureInfo p = new PictureInfo();
            String url = data.getStringExtra("object");
            if (!StringUtil.empty(url)) {
                p.setPicUrl(url);
                String base64 = data.getStringExtra("base64");
                p.setBase64(base64);
                // For example, a pick from the back slot returns code 2 and is uploaded with
                // identity type "2", updating backImage, backProgress and backTips.
                switch (requestCode) {
                    case FRONT_REQUEST:
                        uploadIdentityPic(
                                p,
                                frontImage,
                                String.valueOf(1),
                                frontProgress, frontTips);
                        break;
                    case BACK_REQUEST:
                        uploadIdentityPic(
                                p,
                                backImage,
                                String.valueOf(2),
                                backProgress, backTips);
                        break;
                    case TAKE_REQUEST:
                        uploadIdentityPic(
                                p,
                                takeImage,
                                String.valueOf(3),
                                takeProgress, takeTips);
                        break;
                }
            }
        }
    }

    private void uploadIdentityPic(PictureInfo p, ImageView imageView,
                                   String identityType, ProgressBar bar, TextView tvTips) {
        if (uploader == null) {
            uploader = FileToBase64Upload.getInstance();
        }
        FileToBase64Upload uploader = FileToBase64Upload.getInstance();
        // The file at picUrl is encoded first; the gallery's base64 is used only if that yields
        // nothing.
        String base64 = FileUtil.getBase64ByImageUrl(p.getPicUrl());
        if (StringUtil.isEmpty(base64)) {
            base64 = p.getBase64();
        }
        PipeHttpRequest request = new PipeHttpRequest(mediatorName,
                101, R.string.url_save_supplement_data);
        request.addParams("UserId", OnLineApplication.getCurrentUser().getUserId());
        request.addParams("AuthId", Integer.valueOf(1));
        request.addParams("FileImage", base64);
        request.addParams("AssortName", "身份认证" + identityType);
        // The tag is set by showPicturesInViews from a server record, so a slot that already shows
        // a stored picture sends that record's file id with the new image.
        if (imageView.getTag() != null) {
            request.addParams("FileId",
                    ((PictureInfo) imageView.getTag()).getFileID());
        }
        request.setApiVersion("2.7.5");
        request.setUploadMode(true);
        request.setTimeOut(40 * 1000);
        // Bundles the slot's image, bar and tip; the callbacks get it back as resultObject and
        // update only that slot.
        NetCarryData data = new NetCarryData();
        data.setImageView(imageView);
        data.setProgressBar(bar);
        data.setTvTips(tvTips);
        uploader.uploadFile(request, data, AddIdentityPicActivity.this,
                UploadType.valueOfType(1));
        // Both the slot's bar and a progress dialog are shown, and each upload callback dismisses
        // the dialog.
        bar.setVisibility(View.VISIBLE);
        showProgress("上传中...");
    }

    @Override
    public void uploadSuccessFull(int requestId, UploadResultMdl resultMdl,
                                  UploadType type, Object resultObject, View v) {
        dismissProgress();
        if (resultObject != null) {
            NetCarryData data = (NetCarryData) resultObject;
            data.getProgressBar().setVisibility(View.GONE);
            // Shows the server's small URL in the slot, and uploaded lets submit report the
            // record.
            pictureLoader.displayImage(resultMdl.getSmallUrl(),
                    data.getImageView());
        }
        uploaded = true;
    }

    @Override
    public void uploadFail(int requestId, int failType, String message,
                           UploadType type, Object resultObject, View v) {
        dismissProgress();
        if (resultObject != null) {
            // On failure the slot keeps its previous picture, the bar is hidden and the tip is
            // shown.
            NetCarryData data = (NetCarryData) resultObject;
            data.getProgressBar().setVisibility(View.GONE);
            data.getTvTips().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHandBack(Object response, int id) {
        super.onHandBack(response, id);
        // Only response 103, whose data is SupplementAuthData, is handled here; other ids reach
        // only the superclass.
        switch (id) {
            case 103:
                ResponseInfo info = (ResponseInfo) response;
                if (info != null) {
                    loadAuthPictures(((SupplementAuthData) info.getData()).getAuthDataList());
                }
                break;
        }
    }

    @Override
    public void onException(int requestId, int exceptionType, String message) {
        super.onException(requestId, exceptionType, message);
        // Every request failure shows its message as a toast.
        ToastUtil.showToast(message);
    }

    /**
     * Records are appended to pictureList, which nothing here clears, and the whole accumulated
     * list is then shown.
     */
    private void loadAuthPictures(List<AuthIdData> list) {
        if (pictureList == null) {
            pictureList = new ArrayList<PictureInfo>();
        }
        for (int i = 0; i < list.size(); i++) {
            AuthIdData d = list.get(i);
            PictureInfo p = new PictureInfo();
            p.setPicServiceUrl(d.getImageUrl());
            p.setPicServiceThumbnailUrl(d.getSmallImageUrl());
            p.setFileID(d.getFileId());
            p.setSortOrder(d.getSortOrder());
            p.setFileImage(d.getTitle());
            p.setAssortName(d.getAssortName());
            pictureList.add(p);
        }
        showPicturesInViews(pictureList);
    }

    private void showPicturesInViews(List<PictureInfo> list) {
        List<ImageView> views = new ArrayList<ImageView>();
        views.add(frontImage);
        views.add(backImage);
        views.add(takeImage);
        // Slots are filled in list order: index 0 front, 1 back, 2 take. With two records the take
        // slot keeps its current image; with five only the first three are used, because the i !=
        // views.size() test stops at three.
        for (int i = 0; i < list.size() && i != views.size(); i++) {
            ImageView iv = views.get(i);
            PictureInfo p = list.get(i);
            iv.setTag(p);
            pictureLoader.displayImage(p.getPicServiceThumbnailUrl(), iv);
        }
    }
}
