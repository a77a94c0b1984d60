/*
 * Lets the user rework a rejected loan-purpose voucher by showing the audit's failure reason and
 * earlier description, listing the images accepted before, and letting the user add, retry, delete
 * and finally submit images with text. onAttach reads projectId and auditInfo from the arguments,
 * and initView turns them into pictureList and the filled form. pictureList is shared by the grid
 * adapter, the gallery result handler and the upload callbacks. The callbacks match entries by
 * local path and set the upload status to 3 while in progress, 1 on success and 2 on failure.
 * submit proceeds only when no entry is at status 3, and it sends just the entries that have a
 * server URL.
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
import com.raldefen.onlinefinance.bean.loan.LoanVoucherAuditInfoQueryBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 借款用途凭证信息页面 上传失败状态
 */
@ELayout(Layout = R.layout.fragment_cost_voucher_upload_fail)
public class CostVoucherUploadFailFragment extends BelvoRiaBaseFragment implements VoucherPage {

    @EWidget(id = R.id.svgv_choose_pic)
    private ScrollViewGridView picGridView;
    @EWidget(id = R.id.tv_num_tips)
    private TextView numTipsView;
    @EWidget(id = R.id.et_content)
    private EditText contentEdit;
    @EWidget(id = R.id.tv_fail_reason)
    private TextView failReasonView;


    /**
     * Used only as the denominator of the character counter, e.g. 37 typed characters show as
     * 37/120.
     */
    private final int maxContentLength = 120;//最大输入长度
    /**
     * Request code for the gallery pick, routed in onNiWooActivityResult.
     */
    private static final int REQUEST_GALLERY_CHOOSE = 11;// 图库
    /**
     * Request code for the image detail and delete screen opened from onUploadClick.
     */
    public static final int REQUEST_IMAGE_DELETE = 12; // 删除图片

    private PictureInfoAdapter pictureAdapter;
    /**
     * Shared list behind the grid, also scanned by the upload callbacks and by submit; it is
     * created in loadPicturesFromAudit, so that must run before the adapter is built.
     */
    private ArrayList<PictureInfo> pictureList;

    /**
     * Local path of the image the user asked to retry; onRetryClick sets it just before
     * retryUpload looks it up.
     */
    private String mPicUrl;
    /**
     * Edit mode of the grid, toggled by onEditClick, cleared when adding, and passed to the detail
     * screen as COMMON_KEY.
     */
    private boolean selectMode = false;
    /**
     * Created lazily by getUploadHelper, so one callback set serves every upload from this page.
     */
    private Base64PicUploadHelper uploadHelper;

    private String projectId;
    private LoanVoucherAuditInfoQueryBean auditInfo;

    private LoanRequest2 myLoanController;

    /**
     * Reads the arguments before any view exists so that initView can build the list; getArguments
     * is dereferenced directly, so the fragment must be created with a bundle.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = this.getArguments();
        projectId = bundle.getString("projectId");
        auditInfo = (LoanVoucherAuditInfoQueryBean) bundle.getSerializable("costVoucherResultBean");
    }

    /**
     * Order matters: loadPicturesFromAudit creates and fills pictureList, which initView() then
     * hands to the adapter.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {


        loadPicturesFromAudit();
        initView();
    }


    /**
     * Copies each non-null audit image into a PictureInfo whose service URL and upload-success URL
     * are both the stored image URL. As a result these earlier images count as uploaded and are
     * sent again by submit unless the user deletes them. No local path is set on them.
     */
    private void loadPicturesFromAudit() {
        if (pictureList == null) {
            pictureList = new ArrayList<>();
        }
        if (auditInfo != null && auditInfo.getLoanVoucherImgList() != null
                && auditInfo.getLoanVoucherImgList().size() != 0) {
            //图片附加到表单中
            for (LoanVoucherImgUploadBean imgTaskBean : auditInfo
                    .getLoanVoucherImgList()) {
                if (imgTaskBean == null) {
                    continue;
                }
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setPicServiceUrl(imgTaskBean.getImgUrl());
                pictureInfo.setPicServiceThumbnailUrl(imgTaskBean.getImgThumbnailUrl());
                pictureInfo.setUploadSuccessUrl(imgTaskBean.getImgUrl());
                pictureList.add(pictureInfo);
            }
        }
    }

    /**
     * Fills the form: the failure reason is shown only when the audit description has non-blank
     * text, and the earlier loan description is restored only when it is non-blank.
     */
    private void initView() {
        if (auditInfo != null && auditInfo.getAuditDesc() != null && auditInfo.getAuditDesc().trim().length() > 0) {
            failReasonView.setVisibility(View.VISIBLE);
            failReasonView.setText("借款凭证审核失败原因：" + auditInfo.getAuditDesc());
        }else{
            failReasonView.setVisibility(View.GONE);
        }
        if (auditInfo != null && auditInfo.getLoanDesc() != null && auditInfo.getLoanDesc().trim().length() > 0) {
            contentEdit.setText(auditInfo.getLoanDesc());
        }

        // Keeps the counter as length/120, e.g. "abc" gives 3/120 and empty text gives 0/120.
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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

        // The adapter wraps the same pictureList instance, so list changes made elsewhere appear
        // after notifyDataSetChanged; the grid is capped at 5 images.
        pictureAdapter = new PictureInfoAdapter(mBaseActivity, pictureList,
                getPictureActionListener(), true, true, false);
        pictureAdapter.setMaxCount(5);
        picGridView.setAdapter(pictureAdapter);
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * @param pictureInfo
     * @Description: 上传图片
     */
    private void uploadPicture(PictureInfo pictureInfo) {
        // Hands the local path to the shared helper; the result comes back through onSuccessUpload
        // or onFailUpload, which find the entry by this same path. A thrown exception only shows a
        // toast.
        try {
            UploadFileInfo uploadFileInfo = new UploadFileInfo();
            uploadFileInfo.setLocalPath(pictureInfo.getPicUrl());
            getUploadHelper().uploadFile(mBaseActivity, uploadFileInfo);
        } catch (Exception e) {
            ToastUtil.showToast("上传失败");
        }
    }

    /**
     * @Description: 图片上传 - 失败重试
     */
    private void retryUpload() {

        // Finds the first entry whose local path equals mPicUrl, marks it in progress with status
        // 3 and refreshes the grid before uploading it again.
        PictureInfo pictureInfo = null;
        for (int i = 0; i < pictureList.size(); i++) {
            PictureInfo temp = pictureList.get(i);
            if (temp != null && !TextUtils.isEmpty(temp.getPicUrl()) && temp.getPicUrl().equals(mPicUrl)) {
                //正在上传中
                pictureInfo = pictureList.get(i);
                pictureList.get(i).setUploadStatus(3);

                break;
            }

        }

        pictureAdapter.notifyDataSetChanged();

        uploadPicture(pictureInfo);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Only gallery picks and returns from the image detail screen are handled; any other
        // request code is ignored.
        switch (requestCode) {
            // 调用相册(多选)
            case REQUEST_GALLERY_CHOOSE: {
                // 只处理选择相册
                if (resultCode == mBaseActivity.RESULT_OK) {
                    List<String> pictureUrlRes = null;
                    // The gallery returns the chosen local paths as a serializable list under
                    // "object".
                    Object params = data.getSerializableExtra("object");
                    if (params != null) {
                        pictureUrlRes = (ArrayList<String>) params;
                    }
                    addPicturesFromPaths(pictureUrlRes);
                }
                break;
            }
            // 图库详情
            case REQUEST_IMAGE_DELETE: {
                if (data != null) {
                    data.getBooleanExtra("COMMON_KEY", false);
                }
                break;
            }
            default:
                break;

        }
    }

    /**
     * Adds one entry per chosen path, marked in progress, and starts its upload at once, so
     * several uploads can be in flight together. The extension is the text from the last dot, e.g.
     * "/sdcard/a.jpg" gives ".jpg", so each path must contain a dot.
     */
    private void addPicturesFromPaths(List<String> pictureUrlRes) {

        if (pictureUrlRes == null || pictureUrlRes.size() == 0) {
            return;
        }

        for (int i = 0; i < pictureUrlRes.size(); i++) {

            String picPath = pictureUrlRes.get(i);
            PictureInfo pictureInfo = new PictureInfo();
            pictureInfo.setExtensionName(picPath.substring(picPath.lastIndexOf("."), picPath.length()));
            pictureInfo.setUploadStatus(3);
            pictureInfo.setPicUrl(picPath);

            pictureList.add(pictureInfo);

            //每添加一张图片马上上传
            uploadPicture(pictureInfo);

        }
        // A single refresh after the loop shows all new entries together.
        pictureAdapter.notifyDataSetChanged();

    }


    /**
     * Always returns false.
     */
    @Override
    public boolean onClose() {
        return false;
    }


    /**
     * The checks run in order. Any entry at status 3 blocks with a toast, and then at least one
     * entry with a server URL is required, while failed entries or entries without a URL are
     * dropped without notice. Each kept entry sends its success URL and thumbnail URL together
     * with the trimmed description. The outcome arrives in onHandBack or onException.
     */
    @Override
    public void submit() {

        //提交之前判断当前图片是否上传完毕，若未上传完毕，提示图片未上传完毕
        //上传完毕之后，获取文字
        //从所有图片中筛选出上传成功的则上传，未上传成功的不予上传

        if (hasUploadingPicture()) {
            ToastUtil.showToast(R.string.image_uplaod_ing);
            return;
        }
        String content = contentEdit.getText().toString().trim();
        // This local list shadows the field; it is null when the field is empty and empty when no
        // entry has a success URL, and both cases reach the toast below.
        List<PictureInfo> pictureList = getUploadedPictures();

        if (pictureList != null && pictureList.size() > 0) {
            List<LoanVoucherImgUploadBean> loanVoucherImgUploadBeanList = new ArrayList<>();
            for (PictureInfo PictureInfo : pictureList) {
                if (PictureInfo == null) {
                    continue;
                }
                LoanVoucherImgUploadBean loanVoucherImgUploadBean = new LoanVoucherImgUploadBean();
                loanVoucherImgUploadBean.setImgThumbnailUrl(PictureInfo.getPicServiceThumbnailUrl());
                loanVoucherImgUploadBean.setImgUrl(PictureInfo.getUploadSuccessUrl());
                loanVoucherImgUploadBeanList.add(loanVoucherImgUploadBean);
            }
            // The progress shown here is dismissed only in the 18026 branches of onHandBack or
            // onException.
            showProgress("");
            getMyLoanController().submitCostVoucher(projectId, loanVoucherImgUploadBeanList, content);

        } else {
            ToastUtil.showToast("没有上传有效图片，无法提交");
            return;
        }

    }

    /**
     * Always true here, while the review-state page returns false.
     */
    @Override
    public boolean isRightButtonVisible() {
        return true;
    }

    @Override
    public String getTitle() {
        return "上传借款凭证";
    }

    /**
     * Created once and reused both for building image upload requests and for the final
     * submission, bound to this fragment's mediatorName.
     */
    private LoanRequest2 getMyLoanController() {
        if (null == myLoanController) {
            myLoanController = new LoanRequest2(mediatorName);
        }
        return myLoanController;
    }

    private Base64PicUploadHelper getUploadHelper() {
        if (uploadHelper == null) {
            // The helper's callbacks locate an entry by comparing its local path with the uploaded
            // file's path, so entries sharing one path are all updated together.
            uploadHelper = new Base64PicUploadHelper(new iUploadBase64CallBack() {
                @Override
                public HttpRequest creatHttpRequest(String base64) {
                    // The helper supplies the image as base64, and the loan request builds the
                    // HTTP request that carries it.
                    return getMyLoanController().uploadCostVoucher(base64);
                }

                @Override
                public void onStartUpload(UploadFileInfo uploadFileInfo) {
                }

                @Override
                public void onSuccessUpload(UploadFileInfo uploadFileInfo,
                                            String data) {
                    if (uploadFileInfo != null && pictureList != null) {
                        LoanVoucherImgUploadBean uploadBean = null;
                        // An empty response leaves uploadBean null, so the entry still gets status
                        // 1 but a null success URL, and getUploadedPictures then skips it.
                        if (!StringUtil.isEmpty(data)) { // 成功返回信息
                            uploadBean = JSON.parseObject(data, LoanVoucherImgUploadBean.class);
                        }
                        //找到当前上传文件对应的对象，设置上传成功后的url为服务端地址
                        for (PictureInfo tempPictureInfo : pictureList) {
                            if (tempPictureInfo == null) {
                                continue;
                            }
                            if (tempPictureInfo.getPicUrl() != null && tempPictureInfo.getPicUrl().equals
                                    (uploadFileInfo.getLocalPath())) {
                                tempPictureInfo.setUploadSuccessUrl(uploadBean == null ? null : uploadBean.getImgUrl
                                        ());
                                tempPictureInfo.setPicServiceThumbnailUrl(uploadBean == null ? null : uploadBean.
                                        getImgThumbnailUrl());
                                tempPictureInfo.setUploadStatus(1);
                            }
                        }
                        pictureAdapter.notifyDataSetChanged();
                    }


                }

                @Override
                public void onFailUpload(UploadFileInfo uploadFileInfo,
                                         HttpResponse data) {
                    if (uploadFileInfo != null && pictureList != null) {
                        //找到当前上传文件对应的对象，设置上传失败
                        for (PictureInfo tempPictureInfo : pictureList) {
                            if (tempPictureInfo == null) {
                                continue;
                            }
                            if (tempPictureInfo.getPicUrl() != null && tempPictureInfo.getPicUrl().equals
                                    (uploadFileInfo.getLocalPath())) {
                                // Status 2 marks the failure; the grid's retry action sends the
                                // entry again through onRetryClick and retryUpload.
                                tempPictureInfo.setUploadStatus(2);
                            }
                        }
                        pictureAdapter.notifyDataSetChanged();
                    }
                }

            });
        }
        return uploadHelper;
    }

    /**
     * 是否有正在上传的图片
     *
     * @return boolean
     */
    private boolean hasUploadingPicture() {
        boolean hasUploading = false;
        for (int i = 0; i < pictureList.size(); i++) {
            if (pictureList.get(i).getUploadStatus() == 3) {
                hasUploading = true;
                break;
            }
        }
        return hasUploading;
    }

    /**
     * 获取所有已经上传完图片的url集合
     * 筛选出没有上传成功的
     *
     * @return List<PictureInfo>
     */
    private List<PictureInfo> getUploadedPictures() {

        // Returns null for a null or empty list, and otherwise a list, possibly empty, of entries
        // with a non-empty success URL, which covers both audit images and finished uploads.
        List<PictureInfo> pictures = null;
        if (pictureList != null && pictureList.size() != 0) {
            pictures = new ArrayList<>();
            for (PictureInfo tempPictureInfo : pictureList) {
                if (tempPictureInfo == null) {
                    continue;
                }
                if (!StringUtil.isEmpty(tempPictureInfo.getUploadSuccessUrl())) {
                    pictures.add(tempPictureInfo);
                }
            }
        }

        return pictures;
    }

    /**
     * Only task 18026 is handled: it hides the progress, confirms with a toast and closes the host
     * activity.
     */
    @Override
    public void onHandBack(Object data, int taskId) {
        super.onHandBack(data, taskId);
        switch (taskId) {
            case 18026:
                dismissProgress();
                ToastUtil.showToast("提交成功");
                mBaseActivity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Here the switch is on action rather than taskId; action 18026 hides the progress and shows a
     * failure toast, leaving the form open for another try.
     */
    @Override
    public void onException(int action, int taskId, String errorMsg) {
        super.onException(action, taskId, errorMsg);
        switch (action) {
            case 18026:
                dismissProgress();
                ToastUtil.showToast("提交失败");
                break;
            default:
                break;
        }
    }


    /**
     * Built once and cached in pictureActionListener, so the adapter and later calls share one
     * instance.
     */
    private PictureInfoAdapter.PictureActionListener getPictureActionListener() {
        if (pictureActionListener == null) {
            pictureActionListener = new PictureInfoAdapter.PictureActionListener() {
                @Override
                public void onUploadClick(int position, PictureInfo pictureInfo, int progress) {
                    // Opens the detail and delete screen with the usable images, the tapped
                    // position and the current edit mode; its result arrives under
                    // REQUEST_IMAGE_DELETE.
                    Intent picdelete = new Intent(mBaseActivity, MyImageDeleteActivity.class);
                    picdelete.putExtra("object", Utils.getUseImage(pictureList));
                    picdelete.putExtra("position", position);
                    picdelete.putExtra("COMMON_KEY", selectMode);
                    picdelete.putExtra("keyboolean", true);
                    startActivityForResult(picdelete, REQUEST_IMAGE_DELETE);
                }

                @Override
                public void onRetryClick(int position, PictureInfo pictureInfo, int progress) {
                    // Reads the entry at that grid position, stores its path in mPicUrl and
                    // retries it.
                    PictureInfo ef = pictureList.get(position);
                    if (null != ef) {
                        mPicUrl = ef.getPicUrl();
                        retryUpload();
                    }
                }

                @Override
                public void onAddClick(int position, PictureInfo pictureInfo, int progress) {

                    // Adding an image leaves edit mode first.
                    if (selectMode) {
                        selectMode = !selectMode;
                        pictureAdapter.setEditable(false);
                    }

                    // The count comes from Utils.getUseImage; when it reaches the adapter's
                    // maximum of 5 a toast is shown instead of opening the gallery.
                    int selectCount = Utils.getUseImage(pictureList).size();
                    if (selectCount >= pictureAdapter.getMaxCount()) {
                        ToastUtil.showToast("最多可选择" + pictureAdapter.getMaxCount() + "张图片!");

                    } else {
                        openGallery(selectCount);
                    }

                }

                @Override
                public void onDeleteClick(int position, PictureInfo pictureInfo, int progress) {
                    // Removes the object itself; if its upload is still running, the later
                    // callback finds no matching entry unless another entry has the same path.
                    if (pictureInfo != null) {
                        pictureList.remove(pictureInfo);
                        pictureAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onEditClick(PictureInfo pictureInfo, int progress) {

                    // Each click flips between edit mode and normal mode and tells the adapter.
                    if (selectMode) {// 编辑模式
                        selectMode = false;
                        pictureAdapter.setEditable(false);
                    } else {// 编辑模式
                        selectMode = true;
                        pictureAdapter.setEditable(true);
                    }
                }

            };
        }
        return pictureActionListener;
    }

    /**
     * MAX_COUNT is 5 minus the images already usable, e.g. 3 in use lets the gallery pick 2 more.
     */
    private void openGallery(int selectCount) {
        Intent intent = new Intent(mBaseActivity, GalleryActivity.class);
        intent.putExtra("IS_MANY", true);
        intent.putExtra("MAX_COUNT", 5 - selectCount);
        startActivityForResult(intent, REQUEST_GALLERY_CHOOSE);
    }


    /**
     * Cache for the listener built in getPictureActionListener.
     */
    private PictureInfoAdapter.PictureActionListener pictureActionListener;

}
