/*
 * Collects two camera photos and a written explanation for changing a bank card, uploads each
 * photo as base64 through BankCardController, and returns the uploaded URLs with the text to the
 * caller. Intent extras seed the picture list and the text. The adapter's add tile checks count,
 * pending upload and permissions, then opens the camera writing to imagePath; the capture result
 * builds currentPicture and starts its upload, and onHandBack or onException later write status 1
 * or 2 onto currentPicture. Saving needs exactly two uploaded pictures and non-empty text, and
 * finish is refused while any picture still has status 3.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BankCardController;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.cache.ImageDiskCache;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.adapter.PictureInfoAdapter;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.PictureUtils;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_bank_upload_material)
public class BankUploadMaterialActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    @EWidget(id = R.id.et_content)
    private EditText etContent;

    @EWidget(id = R.id.tv_num_tips)
    private TextView tvNumTips;

    @EWidget(id = R.id.svgv_choose_pic)
    private ScrollViewGridView picGridView;

    /**
     * Used only to build the counter text under the input; no length limit is applied to the
     * EditText here.
     */
    private final int maxLength = 120;

    private PictureInfoAdapter pictureAdapter;
    /**
     * Backing list shared with pictureAdapter, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PictureInfo> pictures;

    public static final String KEY_IMAGES = "KEY_IMAGES";
    public static final String KEY_IMAGES_DESC = "KEY_IMAGES_DESC";
    private BankCardController uploader;


    private static final int REQUEST_CAPTURE_IMAGE = 11;

    /**
     * Most recently captured picture; task 10005 callbacks write their status onto it, and while
     * it lacks a success URL, onAddClick refuses to open the camera again.
     */
    private PictureInfo currentPicture;
    /**
     * Path of the file the camera app writes to; kept across recreation under "bitmap" so the
     * capture result can still find the file if the activity was recreated while the camera was
     * open.
     */
    private String imagePath;

    private boolean editMode = false;
    /**
     * Local path of the picture chosen for retry; retryUpload matches entries against it by
     * equals.
     */
    private String mPicUrl;
    private static final int REQUEST_PERMISSIONS = 10000;

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the capture request is handled; on cancel nothing is added and the empty file
        // created by openCamera stays on disk.
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == RESULT_OK)
                    addCapturedPicture(imagePath);
                break;
        }
    }


    @Override
    public void initView(View container, Bundle savedInstanceState) {
        uploader = new BankCardController(this.mediatorName);

        pictures = new ArrayList<PictureInfo>();
        // Unchecked cast; previously chosen pictures from the caller are copied in so the grid
        // shows them again.
        ArrayList<PictureInfo> imginfos = (ArrayList<PictureInfo>) getIntent().getSerializableExtra(KEY_IMAGES);
        if (imginfos != null && imginfos.size() > 0) {
            pictures.addAll(imginfos);
        }
        String desc = getIntent().getStringExtra(KEY_IMAGES_DESC);
        if (!TextUtils.isEmpty(desc)) {
            etContent.setText(desc);
        }
        initView();
        // Runs after initView() so the restored path is in place before a pending capture result
        // is delivered.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("bitmap");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Empty or null paths are not written, so no "bitmap" key exists when no capture was
        // started.
        if (StringUtil.notEmpty(imagePath)) {
            outState.putString("bitmap", imagePath);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Writes the live imagePath into the incoming bundle before super runs, so the current
        // field value is put into the bundle, replacing any saved copy.
        if (StringUtil.notEmpty(imagePath)) {
            savedInstanceState.putString("bitmap", imagePath);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onException(int taskId, int errorCode, String msg,
                            String exception) {
        // 10005 is the picture upload task; any other task's error only shows the message below.
        if (taskId == 10005) {
            // 2: upload failed
            currentPicture.setUploadStatus(2);
            pictureAdapter.notifyDataSetChanged();
        }
        showToast(msg);
    }

    @Override
    public void onHandBack(Object result, int taskId) {
        super.onHandBack(result, taskId);
        dismissProgress();
        switch (taskId) {
            case 10005:
                // The response data is the server URL of the stored image, later returned to the
                // caller from onClick.
                String picUrl = (String) ((ResponseInfo) result).getData();
                currentPicture.setUploadSuccessUrl(picUrl);
                // 1: upload succeeded
                currentPicture.setUploadStatus(1);
                pictureAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void initView() {
        mTitleView.getRightBtn().setVisibility(View.VISIBLE);
        mTitleView.getRightBtn().setText("保存");
        mTitleView.getRightBtn().setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // For example, 37 typed characters show "37/120".
                    tvNumTips.setText(s.length() + "/" + maxLength);
                } else {
                    tvNumTips.setText("0/" + maxLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pictureAdapter = new PictureInfoAdapter(this, pictures, pictureListener, true, true, false);
        // With a maximum of 2, onAddClick rejects the add tile once two usable images are in the
        // list.
        pictureAdapter.setMaxCount(2);
        picGridView.setAdapter(pictureAdapter);
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * An empty base64 string, such as when encoding the photo failed, marks the picture failed
     * without sending a request; an exception thrown while sending also marks it failed and shows
     * a toast.
     */
    private void uploadPicture(PictureInfo picture) {
        try {
            if (!TextUtils.isEmpty(picture.getBase64()))
                uploader.uploadBankCardImage(picture.getBase64());
            else
                markUploadFailed(picture);
        } catch (Exception e) {
            markUploadFailed(picture);
            ToastUtil.showToast("上传失败");
        }
    }

    /**
     * Accepts null because retryUpload can pass null when no entry matches.
     */
    private void markUploadFailed(PictureInfo picture) {
        if (picture != null) {
            // 2: upload failed
            picture.setUploadStatus(2);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the first entry whose local path equals mPicUrl as uploading (3) and resends it; if
     * none matches, info stays null and uploadPicture ends in its catch branch, which only shows
     * the failure toast.
     */
    private void retryUpload() {
        PictureInfo info = null;
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i) != null && !TextUtils.isEmpty(pictures.get(i).getPicUrl()) && pictures.get(i).getPicUrl().equals(mPicUrl)) {
                info = pictures.get(i);
                // 3: uploading
                pictures.get(i).setUploadStatus(3);
                break;
            }
        }
        pictureAdapter.notifyDataSetChanged();
        uploadPicture(info);
    }

    private void addCapturedPicture(String url) {
        currentPicture = new PictureInfo();
        // Keeps the dot, e.g. ".../123.jpg" gives ".jpg".
        String extendName = url.substring(url.lastIndexOf("."), url.length());
        currentPicture.setExtensionName(extendName);
        // Status 3 is set before the upload starts so isUploading blocks finish until a callback
        // sets 1 or 2.
        currentPicture.setUploadStatus(3);
        currentPicture.setPicUrl(url);
        // Encodes the file at imagePath, which is the same path passed in as url from
        // onNiWooActivityResult.
        currentPicture.setBase64(PictureUtils.bitmapToBase64String(imagePath));
        pictures.add(currentPicture);
        pictureAdapter.notifyDataSetChanged();
        uploadPicture(currentPicture);
    }

    @Override
    public void finish() {
        // Blocks back navigation and the save path alike while an upload is pending; a request
        // that never calls back keeps the screen open.
        if (isUploading()) {
            ToastUtil.showToast(R.string.image_uplaod_ing);
        } else {
            super.finish();
        }
    }

    private boolean isUploading() {
        boolean gotIt = false;
        for (int i = 0; i < pictures.size(); i++) {
            // Status codes used here: 1 uploaded, 2 failed, 3 uploading.
            if (pictures.get(i).getUploadStatus() == 3) {
                gotIt = true;
                break;
            }
        }
        return gotIt;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                // 如果软键盘是打开的，则点击确定的时候，把软键盘关闭
                hideSoftInput(mTitleView.getRightBtn());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String des = etContent.getText().toString().trim();
                List<PictureInfo> getImgInfo = new ArrayList<>();
                // Builds fresh PictureInfo objects holding only the success URL and local path, so
                // base64 data is not placed in the result Intent.
                for (PictureInfo info : pictures) {
                    if (info.getUploadSuccessUrl() != null && !TextUtils.isEmpty(info.getUploadSuccessUrl())) {
                        PictureInfo imageInfo = new PictureInfo();
                        imageInfo.setUploadSuccessUrl(info.getUploadSuccessUrl());
                        imageInfo.setPicUrl(info.getPicUrl());
                        getImgInfo.add(imageInfo);
                    }
                }
                // Exactly two uploaded pictures are required, matching the adapter maximum; the
                // text check runs only after the picture count passes.
                if (getImgInfo == null || getImgInfo.size() != 2) {
                    ToastUtil.showToast("请上传本人手持身份证正面和反面照片");
                } else if (TextUtils.isEmpty(des)) {
                    ToastUtil.showToast("换绑银行卡说明尚未填写");
                } else {
                    bundle.putString(KEY_IMAGES_DESC, des);
                    bundle.putSerializable(KEY_IMAGES, (Serializable) getImgInfo);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    // Goes through the overridden finish, which still refuses to close if any
                    // picture is marked uploading.
                    finish();
                }
                break;
        }
    }

    private PictureInfoAdapter.PictureActionListener pictureListener = new PictureInfoAdapter.PictureActionListener() {
        @Override
        public void onUploadClick(int position, PictureInfo picture, int count) {
            // Opens the image viewer on the usable images, starting at the tapped position.
            Intent intent = new Intent(getApplicationContext(), MyImageActivity.class);
            intent.putExtra("object", Utils.getUseImage(pictures));
            intent.putExtra("position", position);
            startActivity(intent);
        }

        @Override
        public void onRetryClick(int position, PictureInfo picture, int count) {
            // The picture is looked up by position but identified for retry by its local path via
            // mPicUrl.
            PictureInfo error = pictures.get(position);
            if (error != null) {
                mPicUrl = error.getPicUrl();
                retryUpload();
            }
        }

        @Override
        public void onAddClick(int position, PictureInfo picture, int count) {
            // Leaves edit mode so the grid returns to normal display before a new photo is added.
            if (editMode) {
                editMode = !editMode;
                pictureAdapter.setEditable(false);
            }
            // 先判断数量  再调用
            if (Utils.getUseImage(pictures).size() >= pictureAdapter.getMaxCount()) {
                ToastUtil.showToast("最多可选择" + pictureAdapter.getMaxCount() + "张图片!");
                return;
            }
            // Applies to failed uploads too: the user must retry or delete the last photo before
            // taking another.
            if (currentPicture != null && TextUtils.isEmpty(currentPicture.getUploadSuccessUrl())) {
                showToast("请上传完毕再选择！");
                return;
            }
            // Runtime permissions exist from API 23; older versions open the camera directly.
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkCameraPermissions()) {
                    openCamera();
                }
            } else {
                openCamera();
            }

        }

        private void openCamera() {
            ImageDiskCache cache = new ImageDiskCache(BankUploadMaterialActivity.this);
            // A new timestamp-named jpg per capture; the empty file is created before the camera
            // app writes into it.
            imagePath = cache.getFileDir(System.currentTimeMillis() + ".jpg");
            File file = new File(imagePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Uri mCameraURL;
            if (Build.VERSION.SDK_INT > 23) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                mCameraURL = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                mCameraURL = Uri.fromFile(file);
            }
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraURL);
            startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
        }

        @Override
        public void onDeleteClick(int position, PictureInfo picture, int count) {
            if (picture != null) {
                pictures.remove(picture);
                // A picture still uploading stays as currentPicture so its pending callback has an
                // object to update; otherwise clearing it lets a new photo be taken.
                if (picture == currentPicture && picture.getUploadStatus() != 3) {
                    currentPicture = null;
                }
                pictureAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEditClick(PictureInfo picture,
                                int position) {
            // Flips editMode and tells the adapter to match.
            if (editMode) {
                editMode = false;
                pictureAdapter.setEditable(false);
            } else {
                editMode = true;
                pictureAdapter.setEditable(true);
            }
        }
    };


    /**
     * Returns true only when both permissions are already granted; otherwise it requests the
     * missing ones and returns false, so the camera opens only on a later tap of the add tile.
     */
    private boolean checkCameraPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            int isHasSdPerm = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int isHasCameraPerm = checkSelfPermission(Manifest.permission.CAMERA);
            if (isHasSdPerm != PackageManager.PERMISSION_GRANTED
                    && isHasCameraPerm != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        REQUEST_PERMISSIONS);
            } else if (isHasSdPerm != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
            } else if (isHasCameraPerm != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                                Manifest.permission.CAMERA},
                        REQUEST_PERMISSIONS);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (Build.VERSION.SDK_INT >= 23) {
                    // A denial of either permission in a two-item request, or of the single
                    // permission asked for, shows the settings dialog; a grant does not open the
                    // camera by itself.
                    if (permissions.length == 2 && grantResults.length == 2
                            && (grantResults[0] != PackageManager.PERMISSION_GRANTED
                            || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                        showPermissionDialog("在设置-应用-示例应用-权限中开启存储空间权限和相机权限，以正常使用示例应用功能");
                    } else if (permissions.length == 1 && grantResults.length == 1
                            && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog("在设置-应用-示例应用-权限中开启存储空间权限和相机权限，以正常使用示例应用功能");

                    }
                }
                break;
        }
    }

    /**
     * Confirming opens this app's system details screen, where the permissions can be enabled by
     * hand.
     */
    private void showPermissionDialog(String message) {
        BelvoriaCommonDialog.Builder builder = new BelvoriaCommonDialog.Builder(BankUploadMaterialActivity.this);
        builder.setContent(message).setCancelText(getString(R.string.cancelBtn)).setConfirmText("去设置").
                setTitle("权限申请").setListener(new SimpleDialogCallback() {
            @Override
            public void onConfirmBtnClick() {
                super.onConfirmBtnClick();
                try {
                    Intent intent = new Intent();
                    // NEW_TASK lets the settings screen start as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).create().show();
    }
}
