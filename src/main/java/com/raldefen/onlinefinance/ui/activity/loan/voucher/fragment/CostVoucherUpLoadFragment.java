/*
 * Lets the borrower pick up to five images and a text description, uploads each image as soon as
 * it is chosen, then submits the uploaded image URLs with the text. Pictures live in one list
 * shared with the grid adapter. Each item carries a local path and an upload status: 3 while
 * uploading, 1 after success and 2 after failure. Upload callbacks find items by local path. The
 * gallery and edit screens return through onNiWooActivityResult, which adds or replaces items.
 * submit refuses while any item is still uploading, and a successful submit response closes the
 * activity.
 */
package com.raldefen.onlinefinance.ui.activity.loan.voucher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.loan.LoanVoucherImgUploadBean;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageDeleteActivity;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.page.VoucherPage;
import com.raldefen.onlinefinance.ui.adapter.PictureInfoAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.upload_cg.callBack.iUploadBase64CallBack;
import com.raldefen.onlinefinance.util.upload_cg.entity.UploadFileInfo;
import com.raldefen.onlinefinance.util.upload_cg.picUpload.Base64PicUploadHelper;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 上传借款凭证 ——待上传
 *
 */
@ELayout(Layout = R.layout.fragment_cost_voucher_upload)
public class CostVoucherUpLoadFragment extends BelvoRiaBaseFragment implements VoucherPage {

    /**
     * Request codes that tell the two returning screens apart in onNiWooActivityResult.
     */
    private static final int REQUEST_GALLERY = 11;
    public static final int REQUEST_EDIT_PICS = 12;

    @EWidget(id = R.id.et_content)
    private EditText contentEdit;//描述

    @EWidget(id = R.id.tv_num_tips)
    private TextView numTipsView;//字数长度

    @EWidget(id = R.id.svgv_choose_pic)
    private ScrollViewGridView picGridView;

    private LoanRequest2 loanController;
    private String projectId;
    /**
     * Edit-mode flag for the grid. The edit button toggles it, the edit screen's result sets it,
     * adding pictures clears it, and it is sent to the edit screen under COMMON_KEY.
     */
    private boolean picsChanged;//是否正在编辑图片
    /**
     * Local path of the picture the user asked to retry; onRetryClick sets it and retryUpload
     * reads it.
     */
    private String mPicUrl;

    private Base64PicUploadHelper uploadHelper;

    private PictureInfoAdapter pictureAdapter;
    private ArrayList<PictureInfo> pictures;
    private PictureInfoAdapter.PictureActionListener pictureListener;
    /**
     * Used here only for the counter text; for example, 15 typed characters show 15/120.
     */
    private final int maxContentLength = 120;

    public CostVoucherUpLoadFragment() {
        picsChanged = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // projectId comes from the arguments the hosting activity sets before showing this
        // fragment, and submit later sends it.
        projectId = getArguments().getString("projectId");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The list must exist before initView builds the adapter. The adapter is given this same
        // list, so later changes only need notifyDataSetChanged.
        pictures = new ArrayList<>();
        initView();
    }

    private void initView() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //内容不为空的情况下，才增加计数
                if (!TextUtils.isEmpty(s)) {
                    numTipsView.setText(s.length() + "/" + maxContentLength);
                } else {
                    numTipsView.setText("0/" + maxContentLength);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pictureAdapter = new PictureInfoAdapter(mBaseActivity, pictures, getPictureListener(), true, true, false);
        // Grid capacity. onAddClick compares against it, and openGallery asks the gallery for
        // whatever remains of the same five.
        pictureAdapter.setMaxCount(5);
        picGridView.setAdapter(pictureAdapter);
        pictureAdapter.notifyDataSetChanged();
    }

    //重试上传
    private void retryUpload() {
        PictureInfo item = null;
        // Marks the first picture whose local path matches mPicUrl as uploading (3) before
        // restarting its upload.
        for (int i = 0; i < pictures.size(); i++) {
            PictureInfo temp = pictures.get(i);
            if (temp != null && !TextUtils.isEmpty(temp.getPicUrl())&& temp.getPicUrl().equals(mPicUrl) ) {
                item = pictures.get(i);
                pictures.get(i).setUploadStatus(3);
                break;
            }
        }
        pictureAdapter.notifyDataSetChanged();
        uploadPicture(item);
    }

    private void uploadPicture(PictureInfo item) {
        try {
            // Any exception while starting an upload shows a toast and marks the item as failed
            // (2).
            UploadFileInfo file = new UploadFileInfo();
            // The local path is the key the upload callbacks use to find this item again.
            file.setLocalPath(item.getPicUrl());
            getUploadHelper().uploadFile(mBaseActivity, file);
        } catch (Exception e) {
            if (item != null) {
                item.setUploadStatus(2);
                pictureAdapter.notifyDataSetChanged();
            }
            ToastUtil.showToast("上传失败");
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery returns a list of local paths under object. A missing extra
                    // yields null, which addPictures ignores.
                    Serializable serializableExtra = data.getSerializableExtra("object");
                    ArrayList<String> list = serializableExtra == null ? null : (ArrayList<String>) serializableExtra;
                    addPictures(list);
                }
                break;

            case REQUEST_EDIT_PICS://编辑图片列表返回

                if (resultCode == Activity.RESULT_OK
                        && data.getBooleanExtra("COMMON_KEY", false)) {
                    picsChanged = true;
                    pictureAdapter.setEditable(true);
                    @SuppressWarnings("unchecked")
                    ArrayList<PictureInfo> infos = (ArrayList<PictureInfo>) data.getSerializableExtra("object");
                    pictures.clear();
                    pictures.addAll(infos);
                    pictureAdapter.notifyDataSetChanged();
                }

                break;
        }

    }

    private void addPictures(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        PictureInfo temp;
        for (String path : list) {
            if (path != null) {
                temp = new PictureInfo();
                // Keeps the extension from the last dot; for example, /sdcard/DCIM/a.jpg gives
                // .jpg.
                temp.setExtensionName(path.substring(path.lastIndexOf("."), path.length()));
                // Each new item is marked uploading and its upload starts at once; the grid is
                // refreshed once after the loop.
                temp.setUploadStatus(3);
                temp.setPicUrl(path);
                pictures.add(temp);
                uploadPicture(temp);
            }
        }
        pictureAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onClose() {
        return false;
    }

    /**
     * 看图片在上传中
     *
     * @return
     */
    private boolean hasUploadingPicture() {
        boolean result = false;

        if (pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                PictureInfo temp = pictures.get(i);

                // A single item still in status 3 is enough to block submit.
                if (temp.getUploadStatus() == 3) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private List<PictureInfo> getUploadedPictures(){

        // Returns null for an empty list. Otherwise it returns only items that received a
        // non-empty server URL, so failed items and successes without a URL are left out.
        List<PictureInfo> result = null;
        if (pictures != null && pictures.size() != 0) {
            result = new ArrayList<PictureInfo>();
            for (PictureInfo pic : pictures) {
                if (pic != null) {
                    if (!StringUtil.isEmpty(pic.getUploadSuccessUrl())) {
                        result.add(pic);
                    }
                }
            }

        }
        return result;
    }

    @Override
    public void onHandBack(Object result, int request) {
        super.onHandBack(result, request);
        switch (request) {
            case 18026:
                dismissProgress();
                ToastUtil.showToast("提交成功");
                // After a successful submit, the whole voucher activity is closed rather than
                // switching to another page.
                mBaseActivity.finish();
                break;
        }
    }

    @Override
    public void onException(int request, int error, String msg) {
        super.onException(request, error, msg);
        switch (request) {
            case 18026:
                // Only the progress is cleared, so the text and pictures stay in place and the
                // user can submit again.
                dismissProgress();
                ToastUtil.showToast("提交失败");
                break;
        }
    }

    @Override
    public void submit() {
        if (hasUploadingPicture()) {
            ToastUtil.showToast(R.string.image_uplaod_ing);
        } else {
            String content = contentEdit.getText().toString().trim();
            List<PictureInfo> list = getUploadedPictures();
            // Each uploaded picture becomes one bean holding its server URL and thumbnail URL. The
            // request is sent only when at least one exists, together with the trimmed
            // description, which may be empty.
            if(list != null && list.size() > 0){
                List<LoanVoucherImgUploadBean> imageList = new ArrayList<>();
                LoanVoucherImgUploadBean e;
                for(PictureInfo pictureInfo : list){
                    if(pictureInfo != null){
                        e = new LoanVoucherImgUploadBean();
                        e.setImgThumbnailUrl(pictureInfo.getPicServiceThumbnailUrl());
                        e.setImgUrl(pictureInfo.getUploadSuccessUrl());
                        imageList.add(e);
                    }
                }
                showProgress("");
                getLoanController().submitCostVoucher(projectId, imageList, content);
            }else {
                ToastUtil.showToast("没有上传有效图片，无法提交");
            }

        }
    }

    @Override
    public boolean isRightButtonVisible() {
        return true;
    }

    @Override
    public String getTitle() {
        return "上传借款凭证";
    }

    private LoanRequest2 getLoanController() {
        if (loanController == null) {
            loanController = new LoanRequest2(mediatorName);
        }
        return loanController;
    }

    private Base64PicUploadHelper getUploadHelper() {
        if (uploadHelper == null) {
            // Created once. Every upload goes through this helper, which asks the callback to
            // build the request from the encoded body.
            uploadHelper = new Base64PicUploadHelper(new iUploadBase64CallBack() {
                @Override
                public HttpRequest creatHttpRequest(String body) {
                    return getLoanController().uploadCostVoucher(body);
                }

                @Override
                public void onStartUpload(UploadFileInfo file) {

                }

                @Override
                public void onSuccessUpload(UploadFileInfo file, String result) {

                    if (file != null && pictures != null) {

                        LoanVoucherImgUploadBean imgBean = null;
                        if ( !StringUtil.isEmpty(result)){
                            // An empty result leaves imgBean null, so the item is still marked
                            // done (1) but with null URLs, and getUploadedPictures will skip it.
                            imgBean = JSON.parseObject(result, LoanVoucherImgUploadBean.class);
                        }

                        // An item removed from the list before its upload finishes has no match
                        // here, so its result is dropped.
                        for (PictureInfo item : pictures) {
                            if (item != null && item.getPicUrl() != null) {
                                // Every item with the same local path is updated, so a picture
                                // chosen twice gets both entries set.
                                if (item.getPicUrl().equals(file.getLocalPath())) {
                                    item.setUploadSuccessUrl(imgBean == null ? null : imgBean.getImgUrl());
                                    item.setPicServiceThumbnailUrl(imgBean == null ? null : imgBean.getImgThumbnailUrl());
                                    item.setUploadStatus(1);
                                }
                            }
                        }
                        pictureAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailUpload(UploadFileInfo file, HttpResponse response) {
                    // Failed items get status 2; retryUpload later resets a matching item to 3
                    // before trying again.
                    if (file != null && pictures != null) {
                        for (PictureInfo item : pictures) {
                            if (item != null && item.getPicUrl() != null) {
                                if (item.getPicUrl()
                                        .equals(file.getLocalPath())) {
                                    item.setUploadStatus(2); // 上传失败
                                }
                            }
                        }
                        pictureAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        return uploadHelper;
    }

    private PictureInfoAdapter.PictureActionListener getPictureListener() {

        if (pictureListener == null) {
            pictureListener = new PictureInfoAdapter.PictureActionListener() {
                @Override
                public void onUploadClick(int position, PictureInfo picture,
                                          int status) {

                    // Opens the edit screen with the images from Utils.getUseImage, the tapped
                    // position and the current edit flag; its result comes back as
                    // REQUEST_EDIT_PICS.
                    Intent intent = new Intent(mBaseActivity,
                            MyImageDeleteActivity.class);
                    // 把图片path封装到intent中
                    intent.putExtra("object", Utils.getUseImage(pictures));
                    intent.putExtra("position", position);
                    intent.putExtra("COMMON_KEY", picsChanged);
                    intent.putExtra("keyboolean", true);
                    startActivityForResult(intent, REQUEST_EDIT_PICS);
                }

                // 重试上传
                @Override
                public void onRetryClick(int position, PictureInfo picture,
                                         int status) {
                    PictureInfo pictureInfo = pictures.get(position);
                    if (pictureInfo == null) {
                        return;
                    }

                    // Retry is keyed by local path rather than position, and retryUpload looks the
                    // item up again.
                    mPicUrl = pictureInfo.getPicUrl();

                    retryUpload();

                }

                @Override
                public void onAddClick(int position, PictureInfo picture,
                                       int status) {
                    // Adding pictures first leaves edit mode.
                    if (picsChanged) {
                        picsChanged = !picsChanged;
                        pictureAdapter.setEditable(false);
                    }

                    int currentCount = Utils.getUseImage(pictures).size();

                    if (currentCount >= pictureAdapter.getMaxCount()) {
                        ToastUtil.showToast("最多可选择"
                                + pictureAdapter.getMaxCount() + "张图片!");
                    } else {
                        openGallery(currentCount);
                    }
                }

                private void openGallery(int currentCount) {
                    // 打开本地相册
                    Intent intent = new Intent(mBaseActivity,
                            GalleryActivity.class);
                    intent.putExtra("IS_MANY", true);

                    // Asks the gallery only for the remaining slots; for example, 2 current images
                    // allow 3 more.
                    int max_count = 5 - currentCount;
                    intent.putExtra("MAX_COUNT", max_count);
                    startActivityForResult(intent, REQUEST_GALLERY);
                }

                @Override
                public void onDeleteClick(int position, PictureInfo picture,
                                          int status) {
                    if (picture != null) {
                        // x号只负责从列表中移除
                        pictures.remove(picture);
                        pictureAdapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void onEditClick(PictureInfo picture, int status) {
                    // Toggles edit mode and the adapter's editable state together.
                    if (picsChanged) {
                        picsChanged = false;
                        pictureAdapter.setEditable(false);
                    } else {
                        picsChanged = true;
                        pictureAdapter.setEditable(true);
                    }
                }
            };
        }
        return pictureListener;
    }

}
