/*
 * Lets the user fill a fixed set of ID-card photo slots, upload each photo, and hand the uploaded
 * ones back to the caller. The slots come from a string-array resource and are merged with any
 * photos passed in. A camera or picker result is written into checkingPicture, the slot the bottom
 * menu was opened for. That slot is then sent to the handler and uploaded by PictureUploader,
 * whose results return to the same handler to update status and flags. If a result arrives while
 * the screen is in landscape, its path is saved and applied when onCreate runs again.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.cache.ImageDiskCache;
import com.raldefen.onlinefinance.ui.activity.image.MyImageDeleteActivity;
import com.raldefen.onlinefinance.ui.adapter.PictureGridAdapter;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;

/**
 * 身份证上传
 */
@ELayout(Layout = R.layout.identity_upload_card_activity)
public class AuthInfoUploadCardActivity extends BelvoRiaBaseActivity
        implements View.OnClickListener, View.OnTouchListener {
    /**
     * Fields marked with EWidget are bound to views of the ELayout layout by the base activity, so
     * they are read here only from onCreate onward.
     */
    @EWidget(id = R.id.vgGridEvaluation)
    private ScrollViewGridView gridView;
    @EWidget(id = R.id.layMenu)
    private RelativeLayout menuLayout;
    @EWidget(id = R.id.menuImg)
    private ImageView menuImage;
    @EWidget(id = R.id.layAlpha)
    private View alphaLayer;
    @EWidget(id = R.id.btnSave)
    private TextView saveButton;
    @EWidget(id = R.id.btnCancel)
    private TextView cancelButton;
    @EWidget(id = R.id.menuTitle)
    private TextView menuTitle;
    @EWidget(id = R.id.btnCamera)
    private TextView cameraButton;

    private String[] cardTypes;//卡种类型列表
    private String[] cardTypeTips;//卡种类示例列表
    /**
     * Holds the file path of the last photo taken or picked. It is set before the system camera
     * starts or when a result arrives, and it is saved so it survives the activity being
     * recreated.
     */
    private String cameraPath;
    private ArrayList<PictureInfo> pictureList;//上传图片列表
    private PictureGridAdapter adapter;
    private PictureUploader uploader;
    /**
     * Holds the slot the menu was opened for. Every later camera or picker result is written into
     * this object, so it must be non-null before applyPicturePath or applyIntentPicture runs.
     */
    private PictureInfo checkingPicture;

    /**
     * Decides in finish whether a result is returned at all. It is not saved to the bundle, and
     * onCreate resets it to false.
     */
    private boolean hasUploaded;// 是否有图片变动
    private boolean showTips;
    private boolean canEditImage = true;//是否可编辑图片

    private boolean handHeldUploaded = false;//是否有上传手持身份证
    private long lastToggleTime = 0L;
    /**
     * Set when a picture result arrives in landscape. It is saved with cameraPath so that onCreate
     * can apply the deferred picture once the activity is rebuilt.
     */
    private boolean orientationLandscape = false;

    private int authId;//认证ID
    private int identityType;//身份类别
    /**
     * This is a final field with a constant initializer, which makes it a constant variable, so it
     * is allowed as a case label in onNiWooActivityResult.
     */
    private final int deleteRequestCode = 911;

    private static final int multiSelectRequestCode = 11;
    private static final int uploadMessage = 13;
    private static final int captureRequestCode = 501;
    private static final int idCameraRequestCode = 502;

    /**
     * Receives both the upload results from PictureUploader and the delayed upload requests posted
     * by this class. Every message first dismisses the progress dialog. Returning false leaves the
     * message open to Handler.handleMessage as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case 100:
                    // The nested result's picture is set to status 2. If the result carries no
                    // message, a fixed toast is shown and the generic toast below is skipped;
                    // otherwise control continues to that toast.
                    if (msg.arg1 == 524) {
                        ResultInfo resultInfo = (ResultInfo) msg.obj;
                        PictureInfo info = (PictureInfo) resultInfo.getData();
                        info.setUploadStatus(2);
                        adapter.notifyDataSetChanged();
                        if (TextUtils.isEmpty(resultInfo.getMessage())) {
                            ToastUtil.showToast("上传失败");
                            break;
                        }
                    }

                    if (null != msg.obj && !(StringUtil.isEmpty(msg.obj.toString()))) {
                        ToastUtil.showToast(msg.obj.toString());
                    }
                    break;

                case 524:// 上传成功

                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    PictureInfo info = (PictureInfo) resultInfo.getData();
                    info.setUploadStatus(1);
                    // A returned name that only contains the third card type is reduced to exactly
                    // that type. That lets the equality check below recognise it.
                    if (info.getAssortName().contains(cardTypes[2])) {
                        info.setAssortName(cardTypes[2]);
                    }
                    adapter.notifyDataSetChanged();

                    hasUploaded = true;
                    if (cardTypes[2].equals(info.getAssortName())) {
                        handHeldUploaded = true;
                    }
                    break;

                case 719:

                    ResultInfo result = (ResultInfo) msg.obj;
                    PictureInfo picObj = (PictureInfo) result.getData();
                    // The slot is put back to type 202, the same type buildPictureList gives slots
                    // with no photo, and the third-type flag is cleared.
                    picObj.setType(202);
                    adapter.notifyDataSetChanged();
                    hasUploaded = true;
                    if (cardTypes[2].equals(picObj.getAssortName())) {
                        handHeldUploaded = false;
                    }
                    break;

                case uploadMessage:// 上传图片

                    // A null payload comes from markUploading when no slot matched, so the upload
                    // is skipped.
                    PictureInfo pictureInfo = (PictureInfo) msg.obj;
                    if (pictureInfo != null) {
                        uploadPicture(pictureInfo);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    PictureGridAdapter.PictureActionListener itemListener = new PictureGridAdapter.PictureActionListener() {
        @Override
        public void onUploadClick(int i, PictureInfo info, int relType) {
            // Opening the viewer is ignored while any slot has status 3. The viewer receives the
            // list filtered by Utils.getUseImage and the clicked item's position within that
            // filtered list.
            if (!isUploading()) {
                Intent intent = new Intent(getApplicationContext(),
                        MyImageDeleteActivity.class);
                ArrayList<PictureInfo> result = Utils.getUseImage(pictureList);
                intent.putExtra("object", result);
                intent.putExtra("position", Utils.getPosition(result, info));
                intent.putExtra("COMMON_KEY", canEditImage);
                startActivityForResult(intent, deleteRequestCode);
            }
        }

        @Override
        public void onRetryClick(int i, PictureInfo info, int relType) {
            // The slot is taken from pictureList by index rather than from the info argument. Its
            // local picUrl is re-uploaded through markUploading.
            PictureInfo item = pictureList.get(i);
            if (item != null) {
                markUploading(item.getPicUrl());
            }
        }

        @Override
        public void onAddClick(int i, PictureInfo info, int relType) {
            if (canEditImage) {
                checkingPicture = info;
                toggleMenu(i, true);
            }
        }

        @Override
        public void onDeleteClick(int position, PictureInfo info, int relType) {
            // A slot with no fileID was never stored on the server, so it is only reset locally.
            // Otherwise the server delete runs and its result comes back through the handler.
            if (!Tools.isNetWorkAvailable()) {
                ToastUtil.showToast("网络连接异常，请检查网络");
                return;
            }
            if (info != null) {
                if (TextUtils.isEmpty(info.getFileID())) {
                    info.setType(202);
                    adapter.notifyDataSetChanged();
                } else {
                    uploader.deletePicture(info);
                }
            }
        }

        @Override
        public void onEditClick(PictureInfo info, int relType) {
            // Edit mode and delete enabling are always toggled together, so delete buttons only
            // show in edit mode.
            adapter.setEditMode(!adapter.isEditMode());
            adapter.setDeleteEnabled(adapter.isEditMode());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardTypes = getResources().getStringArray(R.array.identity_card_type);
        cardTypeTips = getResources().getStringArray(
                R.array.identity_card_type_tips);
        // A saved bundle means the activity is being recreated. The list and the pending capture
        // state come from that bundle, and showTips stays false, so the tips dialog only appears
        // on a first launch that asks for it.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
            checkingPicture = (PictureInfo) savedInstanceState.getSerializable("checkIngPic");
            pictureList = (ArrayList<PictureInfo>) savedInstanceState.getSerializable("picList");
            orientationLandscape = savedInstanceState.getBoolean("doOrientationLandscape", false);
            cameraPath = savedInstanceState.getString("cameraPath", null);
        } else {
            restoreFromBundle(getIntent().getExtras());
            showTips = getIntent().getBooleanExtra("keyboolean", false);
            // The caller's list is merged into the fixed slots. buildPictureList removes matched
            // entries from the list it is given.
            pictureList = buildPictureList((ArrayList<PictureInfo>) getIntent().getSerializableExtra("authList"));
        }
        // The uploader is given mHandler, so every upload or delete result is delivered to
        // handleMessage on this thread.
        uploader = new PictureUploader(mHandler);
        initView();
        hasUploaded = false;
        if (showTips) {
            DialogUtil.showTipsDialog(this, null, "尊敬的用户，"
                            + "为防止由于账号信息被盗导致非本人操作，保障用户权益和账户安全,新版本增加上传“本人手持身份证姿势照”照片，请您按照要求上传身份证正、反面照和手势身份证姿势照。",
                    "知道了", null);
        }
        cameraButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        alphaLayer.setOnTouchListener(this);
        // A picture that arrived in landscape is applied only here, after recreation. The flag is
        // cleared so the picture is not applied twice.
        if (orientationLandscape) {
            if (!TextUtils.isEmpty(cameraPath)) {
                applyPicturePath(cameraPath);
                orientationLandscape = false;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read in restoreFromBundle, so the same method can restore from
        // either the launch extras or the saved state.
        outState.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        outState.putInt("AuthId", authId);
        outState.putInt("identity", identityType);
        outState.putSerializable("checkIngPic", checkingPicture);
        outState.putSerializable("picList", pictureList);
        outState.putBoolean("doOrientationLandscape", orientationLandscape);
        outState.putString("cameraPath", cameraPath);

        super.onSaveInstanceState(outState);
    }

    private void restoreFromBundle(Bundle bundle) {
        // A missing edit flag keeps the current value, which is true from the field initializer. A
        // missing authId becomes 0 and a missing identity becomes 1.
        canEditImage = bundle.getBoolean("IS_CAN_EDIT_IMAGE",
                canEditImage);
        authId = bundle.getInt("AuthId", 0);
        identityType = bundle.getInt("identity", 1);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // With editing off, the save button is shown but disabled. The adapter is also told not to
        // allow edits.
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);

        if (!canEditImage) {
            saveButton.setEnabled(false);
        }

        adapter = new PictureGridAdapter(OnLineApplication.getContext(),
                pictureList, itemListener, canEditImage, false, true);

        gridView.setAdapter(adapter);
    }

    /**
     * 构建三张图片数据源
     */
    private ArrayList<PictureInfo> buildPictureList(ArrayList<PictureInfo> picInfoList) {
        // Builds one slot per card type, in resource order, each starting as type 202 with its tip
        // as extension name. In the first pass, a slot takes the first input whose assortName
        // contains the slot's name. That input is switched to type 101 and removed from the input
        // list.
        ArrayList<PictureInfo> listInfo = new ArrayList<PictureInfo>();
        for (int i = 0; i < cardTypes.length; i++) {
            PictureInfo item = new PictureInfo();
            item.setType(202);
            item.setAssortName(cardTypes[i]);
            item.setExtensionName(cardTypeTips[i]);
            listInfo.add(item);
            if (picInfoList != null && picInfoList.size() > 0) {
                for (int j = 0; j < picInfoList.size(); j++) {
                    PictureInfo picture = picInfoList.get(j);
                    if (!StringUtil.isEmpty(picture.getAssortName())
                            && picture.getAssortName().contains(item.getAssortName())) {
                        item.setFileID(picture.getFileID());
                        item.setType(101);
                        item.setPicServiceUrl(picture.getPicServiceUrl());
                        picInfoList.remove(picture);
                        break;
                    }
                }
            }
        }
        // Leftover inputs that matched no name fill the still-empty slots in order, one each,
        // because the inner loop breaks after the first. For example, if inputs are named
        // [A-front, X] with types [A, B, C], A takes A-front in the first pass, and B takes X
        // here. C stays type 202.
        if (picInfoList != null && picInfoList.size() > 0) {
            for (int j = 0; j < listInfo.size(); j++) {
                PictureInfo item = listInfo.get(j);
                if (item.getType() == 202) {
                    for (int i = 0; i < picInfoList.size(); i++) {
                        PictureInfo picture = picInfoList.get(i);
                        item.setFileID(picture.getFileID());
                        item.setType(101);
                        item.setPicServiceUrl(picture.getPicServiceUrl());
                        picInfoList.remove(picture);
                        break;
                    }
                }
            }
        }
        return listInfo;
    }

    /**
     * 上传图片
     */
    private void uploadPicture(PictureInfo info) {
        // Nothing is uploaded unless the slot has both a local path and a card type. The card type
        // is sent as the category and authId as a string.
        String cardType = info.getAssortName();
        if (TextUtils.isEmpty(info.getPicUrl())
                || TextUtils.isEmpty(cardType)) {
            return;
        }
        uploader.uploadPicture(info, authId + "", identityType, cardType);
    }


    /**
     * Marks the first slot whose local path equals picUrl with status 3, which makes isUploading
     * true. It then posts that slot for upload after 500 ms. The redraw runs before the post so
     * the progress state is visible first.
     */
    private void markUploading(String picUrl) {
        PictureInfo selectItem = null;
        for (int i = 0; i < pictureList.size(); i++) {
            PictureInfo item = pictureList.get(i);
            if (item != null && !TextUtils.isEmpty(item.getPicUrl())
                    && item.getPicUrl().equals(picUrl)) {
                selectItem = pictureList.get(i);
                pictureList.get(i).setUploadStatus(3);
                break;
            }
        }
        adapter.notifyDataSetChanged();

        Message msg = new Message();
        msg.what = uploadMessage;
        msg.obj = selectItem;
        mHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * 应用图片
     */
    private void applyPicturePath(String picPath) {
        // An empty path leaves the slot untouched. Otherwise the slot gets type 101 and status 3
        // before the upload is queued 80 ms later.
        if (!StringUtil.isEmpty(picPath)) {
            checkingPicture.setUploadStatus(3);
            checkingPicture.setType(101);
            checkingPicture.setPicUrl(picPath);
            adapter.notifyDataSetChanged();

            Message msg = new Message();
            msg.what = uploadMessage;
            msg.obj = checkingPicture;
            mHandler.sendMessageDelayed(msg, 80);
        }
    }

    /**
     * 应用图片
     */
    private void applyIntentPicture(Intent intent) {
        // The slot is filled from both cameraPath and the Base64 data read from the result Intent.
        // The change is abandoned only when both are empty, although the status and type set above
        // stay on the slot.
        checkingPicture.setUploadStatus(3);
        checkingPicture.setType(101);
        checkingPicture.setPicUrl(cameraPath);
        checkingPicture.setBase64(FileUtil.getBase64ByIntent(intent));

        if (StringUtil.isEmpty(checkingPicture.getPicUrl())
                && StringUtil.isEmpty(checkingPicture.getBase64())) {
            return;
        }
        adapter.notifyDataSetChanged();

        Message msg = new Message();
        msg.what = uploadMessage;
        msg.obj = checkingPicture;
        mHandler.sendMessageDelayed(msg, 80);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                // Saving is just finishing; the overridden finish decides whether to return the
                // uploaded pictures.
                finish();
                break;

            case R.id.btnCancel:
                toggleMenu(0, false);
                break;

            case R.id.btnCamera:
                toggleMenu(0, false);
                // The system camera is used when some activity can handle ACTION_IMAGE_CAPTURE.
                // IdCardCameraActivity is used when none can, or when starting the system camera
                // throws.
                if (canCaptureImage()) {
                    try {
                        openSystemCamera();
                    } catch (Exception e) {
                        openIdCardCamera();
                    }
                } else {
                    openIdCardCamera();
                }
                break;
            default:
                break;
        }
    }

    private void openSystemCamera() throws Exception {
        ImageDiskCache mImageCache = new ImageDiskCache(
                this);
        // The output path is chosen before launch and kept in cameraPath, because the capture
        // result is later read from that path. EXTRA_OUTPUT is only added when
        // FileUtil.checkMakeDirs reports success.
        cameraPath = mImageCache.getFileDir(System.currentTimeMillis()
                + ".jpg");
        Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        if (FileUtil.checkMakeDirs(this)) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.parse("file://" + cameraPath));
        }
        startActivityForResult(captureIntent, captureRequestCode);
    }

    private void openIdCardCamera() {
        Intent intent = new Intent(this, IdCardCameraActivity.class);
        // Passes "isShouChi" as false for the first two card types and true for any other slot.
        if (checkingPicture.getAssortName().equals(cardTypes[0]) || checkingPicture.getAssortName().equals(cardTypes[1])) {
            intent.putExtra("isShouChi", false);
        } else {
            intent.putExtra("isShouChi", true);
        }
        startActivityForResult(intent, idCameraRequestCode);
    }

    private boolean canCaptureImage() {
        PackageManager pm = getPackageManager();
        return pm.queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        // The landscape flag is cleared first so a stale deferral from an earlier result is never
        // applied. Each landscape branch below only stores the path and sets the flag, and
        // onCreate applies it after recreation.
        super.onNiWooActivityResult(requestCode, resultCode, data);
        orientationLandscape = false;
        // A system-camera result in landscape relies on cameraPath, which was already set in
        // openSystemCamera. In portrait, the returned Intent is read for Base64 data as well.
        if (requestCode == captureRequestCode && resultCode == RESULT_OK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientationLandscape = true;
            } else {
                applyIntentPicture(data);
            }
        } else if (requestCode == idCameraRequestCode && resultCode == RESULT_OK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cameraPath = data.getStringExtra("cameraPath");
                orientationLandscape = true;
            } else {
                cameraPath = data.getStringExtra("cameraPath");
                applyPicturePath(cameraPath);
            }
        } else if (data != null) {
            switch (requestCode) {
                case multiSelectRequestCode:
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        cameraPath = data.getStringExtra("object");
                        orientationLandscape = true;
                    } else {
                        applyPicturePath(data.getStringExtra("object"));
                    }
                    break;
                // When the viewer reports a change, the slots are rebuilt from the list it
                // returns. A new adapter is created because the old one still holds the replaced
                // pictureList.
                case deleteRequestCode:
                    boolean isBack = data.getBooleanExtra("COMMON_KEY",
                            false);
                    if (isBack) {
                        hasUploaded = true;
                        if (data.getBooleanExtra("keyboolean", false)) {
                            handHeldUploaded = true;
                        }
                        pictureList = buildPictureList((ArrayList<PictureInfo>) data.getSerializableExtra("object"));
                        adapter = new PictureGridAdapter(
                                OnLineApplication.getContext(),
                                pictureList, itemListener, canEditImage,
                                false, true);
                        gridView.setAdapter(adapter);
                    }
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Leaving is blocked while any slot is uploading; a toast is shown and the activity stays
        // open.
        if (isUploading()) {
            ToastUtil.showToast(R.string.image_uplaod_ing);
            return;
        }
        if (hasUploaded) {
            // The launching Intent is reused as the result. It carries the third-type flag and
            // only the slots that getSelectedPictures accepts.
            Intent data = getIntent();
            data.putExtra("keyboolean", handHeldUploaded);
            data.putExtra("COMMON_KEY", getSelectedPictures());
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    private ArrayList<PictureInfo> getSelectedPictures() {
        // A slot counts only when it has type 101 and both a server URL and a fileID. A freshly
        // picked slot that has not finished uploading therefore is not returned.
        ArrayList<PictureInfo> result = new ArrayList<PictureInfo>();
        for (PictureInfo item : pictureList) {
            if (item != null
                    && item.getType() == 101
                    && !StringUtil.isEmpty(item
                    .getPicServiceUrl())
                    && !StringUtil.isEmpty(item
                    .getFileID())) {
                result.add(item);
            }
        }
        return result;
    }

    private boolean isUploading() {
        boolean uploading = false;
        // Any slot with status 3 counts as an upload in progress. Status 3 is set by
        // markUploading, applyPicturePath and applyIntentPicture.
        for (int i = 0; i < pictureList.size(); i++) {
            if (pictureList.get(i).getUploadStatus() == 3) {
                uploading = true;
                break;
            }
        }
        return uploading;
    }

    @Override
    public void onException(int relId, int id, String errorMsg) {
        dismissProgress();
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onBackPressed() {
        // An open menu is closed first, so back only leaves the screen when the menu is hidden.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            toggleMenu(0, false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 折叠菜单
     */
    private void toggleMenu(int btnId, boolean slideUp) {
        //防止过快触发
        long current = System.currentTimeMillis();
        // Calls within 300 ms of the last real toggle are dropped, as are opens of an open menu
        // and closes of a closed one. The timestamp moves only on a real toggle. For example, an
        // open at 1000 ms makes a close at 1200 ms do nothing, while a close at 1350 ms runs.
        if (current - lastToggleTime < 300) {
            return;
        }
        if (slideUp && menuLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!slideUp && menuLayout.getVisibility() == View.GONE) {
            return;
        }
        lastToggleTime = current;
        if (slideUp) {
            // btnId is the grid position passed from onAddClick. Positions 0 to 2 each set their
            // own title and sample image, and any other value keeps the previous ones.
            switch (btnId) {
                case 0:
                    menuTitle.setText("上传身份证正面照片\n如下例图");
                    menuImage.setImageResource(R.drawable.icon_front_bg);
                    break;
                case 1:
                    menuTitle.setText("上传身份证背面照片\n如下例图");
                    menuImage.setImageResource(R.drawable.icon_reverse_bg);
                    break;
                case 2:
                    menuTitle.setText("上传手持身份证正面照片\n如下例图");
                    menuImage.setImageResource(R.drawable.icon_shouchi_bg);
                    break;
                default:
                    break;
            }
            Animation mra = AnimationUtils.loadAnimation(this,
                    R.anim.push_bottom_in);
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.startAnimation(mra);
        } else {
            Animation mra = AnimationUtils.loadAnimation(this,
                    R.anim.push_bottom_out);
            menuLayout.setVisibility(View.GONE);
            menuLayout.startAnimation(mra);
        }
    }

    // 弹出菜单外的背景点击事件 - 关闭弹出菜单
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the dimmed layer closes the menu and is consumed, so touches do not reach
        // the views beneath it.
        toggleMenu(0, false);
        return true;
    }
}
