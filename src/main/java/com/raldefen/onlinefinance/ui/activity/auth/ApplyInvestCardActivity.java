/*
 * Collects an investment card application (a photo, recipient name, phone, area and street
 * address) and sends it through AuthRequest. On start it asks the server for the existing details
 * and prefills the form from the reply that arrives in onHandBack. A photo comes either from the
 * system camera, whose file is then cropped, or from GalleryActivity, and the chosen image is
 * shown in addImage. A camera or gallery result that arrives in landscape is only flagged. The
 * flag and cameraPath are saved in the instance state, and the photo is shown when onCreate runs
 * again. A successful submit opens ApplyInvestCardResultActivity and finishes this screen.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.cache.ImageDiskCache;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ApplyInvestInfo;
import com.raldefen.onlinefinance.ui.activity.auth.view.BabushkaText;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.popup.PopMenuItem;
import com.belvoria.dialog.listener.OnPopItemClickListener;
import com.belvoria.dialog.view.PPView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.util.UniqueStrCreator;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.soundcloud.android.crop.Crop;

import java.io.File;

@ELayout(Layout = R.layout.apply_invest_card)
public class ApplyInvestCardActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.edtName)
    private EditText nameEdit;

    //联系电话
    @EWidget(id = R.id.edtPhone)
    private EditText phoneEdit;

    //详细地址
    @EWidget(id = R.id.edtAddress)
    private EditText addressEdit;

    @EWidget(id = R.id.layArea)
    private LinearLayout areaLayout;

    @EWidget(id = R.id.tvArea)
    private TextView areaText;

    @EWidget(id = R.id.tvUserInfo)
    private BabushkaText userInfoText;

    @EWidget(id = R.id.right_btn)
    private Button submitButton;

    @EWidget(id = R.id.ppView)
    private PPView photoPopupView;

    @EWidget(id = R.id.imgAdd)
    private CircleImageView addImage;

    /**
     * Server copy of the applicant's data from the 312 reply; fillUserInfo reads it to prefill the
     * form.
     */
    private ApplyInvestInfo investInfo;
    /**
     * Photo that submit requires a non-empty URL for; set from the server photo in fillUserInfo or
     * replaced by the 802 message in mHandler.
     */
    private PictureInfo pictureInfo;


    private PictureUploader infoPresenter;
    /**
     * Sends the info request in onCreate and the application in submit; its replies arrive in
     * onHandBack or onException.
     */
    private AuthRequest cardPresenter;


    protected FinalBitmap mFb;

    /**
     * Area parts filled by the area picker or by the server data; submit rejects the area only
     * when all three are empty.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * Full text returned by the area picker and shown in areaText; submit sends the three parts,
     * not this value.
     */
    private String detailAddressName;

    /**
     * Ids of the popup items; the item click handler compares the clicked position with
     * photoPickTypeCamera.
     */
    private final int photoPickTypeCamera = 1;
    private final int photoPickTypeAlbum = 2;

    /**
     * Request codes passed to startActivityForResult and matched in onNiWooActivityResult, so they
     * must differ from each other and from Crop.REQUEST_CROP.
     */
    private final int galleryRequestCode = 11;
    private final int cameraRequestCode = 12;
    private final int areaRequestCode = 13;
    private final String fileUriPrefix = "file://";
    //拍照的文件路径
    private String cameraPath;
    //横屏时返回的照片，待页面重建后再处理
    private boolean orientationLandscape = false;


    /**
     * init runs before the saved state is read, so the views and mFb exist when a pending
     * landscape photo is shown; the progress shown at the end is dismissed by onHandBack or
     * onException when the info request answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        if (savedInstanceState != null) {
            orientationLandscape = savedInstanceState.getBoolean("doOrientationLandscape", false);
            cameraPath = savedInstanceState.getString("cameraPath", null);
        }
        // A photo result arrived in landscape before the rebuild; show it now and clear the flag
        // so a later save does not carry it again.
        if (orientationLandscape && !TextUtils.isEmpty(cameraPath)) {
            showPhotoByPath(cameraPath);
            orientationLandscape = false;
        }
        cardPresenter = new AuthRequest(mediatorName);
        cardPresenter.requestInvestInfo();
        showProgress(null);
    }


    /**
     * Turns the title-bar button into the submit button labelled 确定 and routes clicks on the photo
     * and area views to onClick.
     */
    private void init() {
        infoPresenter = new PictureUploader(mediatorName);
        mFb = FinalBitmap.create(this);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("确定");
        submitButton.setOnClickListener(this);
        addImage.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
    }

    /**
     * Keeps the landscape flag and camera path across recreation; onCreate reads both back under
     * the same keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("doOrientationLandscape", orientationLandscape);
        outState.putString("cameraPath", cameraPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //拍照
            case R.id.imgAdd:
                showPhotoDialog();
                break;
            case R.id.right_btn:
                submit();
                break;
            case R.id.layArea:
                openAreaSelection();
                break;
        }
    }


    /**
     * Checks the fields in order and toasts only the first problem: photo URL, name, phone
     * present, phone in mobile or fixed-line format, area, street address. Text is trimmed, so a
     * name of only spaces counts as empty. Only when every check passes does it show progress and
     * send the application; the 313 reply then opens the result page.
     */
    private void submit() {
        if (pictureInfo == null || StringUtil.isEmpty(pictureInfo.getPicUrl())) {
            ToastUtil.showToast("请上传照片");
        } else {
            String name = nameEdit.getText().toString().trim();
            if (StringUtil.isEmpty(name)) {
                ToastUtil.showToast("请填写收件人");
            } else {
                String phone = phoneEdit.getText().toString().trim();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.showToast("请填写联系方式");
                } else if (!ValidateUtil.isValidatePhone(phone) && !ValidateUtil.isFixedPhone(phone)) {
                    ToastUtil.showToast("请填写正确的联系电话");
                } else if (StringUtil.isEmpty(provinceName) && StringUtil.isEmpty(cityName) && StringUtil.isEmpty(districtName)) {
                    ToastUtil.showToast("请选择所在地区");
                } else {
                    String addressDetail = addressEdit.getText().toString().trim();
                    if (StringUtil.isEmpty(addressDetail)) {
                        ToastUtil.showToast("请填写详细地址");
                    } else {
                        showProgress(null);
                        cardPresenter.applyInvestCard(pictureInfo.getPicUrl(), name, phone, provinceName, cityName, districtName, addressDetail);
                    }
                }
            }
        }
    }


    /**
     * Dismisses progress for every message. For 802 it takes the PictureInfo from the ResultInfo
     * payload and sets upload status 1, making it the photo that submit sends. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case 802:
                    ResultInfo result = (ResultInfo) msg.obj;
                    pictureInfo = (PictureInfo) result.getData();
                    //填上状态
                    pictureInfo.setUploadStatus(1);
                    break;
            }
            return false;
        }
    });

    /**
     * Replies from cardPresenter: 312 carries ApplyInvestInfo for prefilling, and 313 follows a
     * submit and replaces this screen with the result page.
     */
    @Override
    public void onHandBack(Object object, int requestCode) {
        super.onHandBack(object, requestCode);
        dismissProgress();
        switch (requestCode) {
            case 312:
                investInfo = (ApplyInvestInfo) object;
                fillUserInfo();
                break;
            case 313:
                startActivity(new Intent(this, ApplyInvestCardResultActivity.class));
                this.finish();
                break;
        }
    }


    /**
     * Rebuilds the header from styled pieces: the name at 1.8x size, then the pinyin, then a No.
     * line only when a partner number exists. It then prefills the fields the server already has.
     * A server photo URL becomes pictureInfo, so submit accepts it without a new photo. The area
     * parts are copied even when empty, so the area check in submit follows the server data.
     */
    private void fillUserInfo() {
        if (investInfo != null) {
            userInfoText.reset();

            userInfoText.addPiece(new BabushkaText.Piece.Builder(investInfo.getRealName() + "\n").textColor(Color.parseColor("#4A4E52")).textSizeRelative(1.8f).build());
            userInfoText.addPiece(new BabushkaText.Piece.Builder(investInfo.getRealNamePinyin() + "\n").textColor(Color.parseColor("#606162")).textSizeRelative(1f).build());
            if (!StringUtil.isEmpty(investInfo.getPartnerNumber())) {
                userInfoText.addPiece(new BabushkaText.Piece.Builder("No." + investInfo.getPartnerNumber()).textColor(Color.parseColor("#606162")).textSizeRelative(1.2f).build());
            }
            userInfoText.display();

            if (!StringUtil.isEmpty(investInfo.getPhotoUrl())) {
                mFb.display(addImage, investInfo.getPhotoUrl());
                pictureInfo = new PictureInfo();
                pictureInfo.setPicUrl(investInfo.getPhotoUrl());
            }

            if (!StringUtil.isEmpty(investInfo.getApplyName())) {
                nameEdit.setText(investInfo.getApplyName());
            }
            if (!StringUtil.isEmpty(investInfo.getMobileNo())) {
                phoneEdit.setText(investInfo.getMobileNo());
            }


            String area = StringUtil.getAddress(investInfo.getLivingProvince(), investInfo.getLivingCity(), investInfo.getLivingArea(), null);
            provinceName = investInfo.getLivingProvince();
            cityName = investInfo.getLivingCity();
            districtName = investInfo.getLivingArea();
            areaText.setText(area);
            if (!StringUtil.isEmpty(investInfo.getLivingAddress())) {
                addressEdit.setText(investInfo.getLivingAddress());
            }
        }
    }

    /**
     * While finishing, neither progress nor the error toast is touched.
     */
    @Override
    public void onException(int requestCode, int error, String msg) {
        if (!isFinishing()) {
            dismissProgress();
            ToastUtil.showToast(msg);
        }


    }

    //显示选图方式
    private void showPhotoDialog() {
        // Clearing first keeps a reopened popup from holding the two items twice.
        photoPopupView.clear();
        photoPopupView.addItem(new PopMenuItem(photoPickTypeCamera, R.layout.dialog_apply_invest_card_item, "拍照", 0, Gravity.CENTER));
        photoPopupView.addItem(new PopMenuItem(photoPickTypeAlbum, R.layout.dialog_apply_invest_card_item, "我的相册", 0, Gravity.CENTER));
        photoPopupView.setOnItemClickListener(new OnPopItemClickListener() {
            @Override
            public void onItemClick(View view, View textView, int position) {
                photoPopupView.dismiss();
                // A position equal to photoPickTypeCamera (1) opens the camera; any other position
                // opens the gallery.
                if (position == photoPickTypeCamera)
                    takePhoto();
                else
                    openGallery();
            }
        });
        photoPopupView.showFromBottom();
    }

    //打开城市选择
    private void openAreaSelection() {
        // The picked names come back under areaRequestCode and are read in onNiWooActivityResult.
        Intent intent = new Intent(this, AreaSelectionActivity.class);
        intent.putExtra("showOther", false);
        startActivityForResult(intent, areaRequestCode);
    }


    //打开系统拍照，保存文件到cameraPath
    private void takePhoto() {
        // 下面这句指定调用相机拍照后的照片存储的路径
        ImageDiskCache imageCache = new ImageDiskCache(this);
        // The file name is the current time in milliseconds plus .jpg, e.g. 12345.jpg.
        cameraPath = imageCache.getFileDir(System.currentTimeMillis() + ".jpg");
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // An output file is requested only when checkMakeDirs succeeds; otherwise the result
        // handler reads a base64 extra instead of cameraPath.
        if (FileUtil.checkMakeDirs(this)) {
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.parse(fileUriPrefix + cameraPath));
        }
        startActivityForResult(takeIntent, cameraRequestCode);
    }

    //从相册中选择
    private void openGallery() {
        //打开相册
        Intent openAlbumIntent = new Intent(getApplicationContext(), GalleryActivity.class);
        // GalleryActivity options: no camera entry, single selection, crop on; the chosen path
        // comes back in the object extra.
        openAlbumIntent.putExtra("IS_CAN_CAMERA", false);
        openAlbumIntent.putExtra("IS_MANY", false);
        openAlbumIntent.putExtra("IS_CROP", true);
        startActivityForResult(openAlbumIntent, galleryRequestCode);
    }

    /**
     * Shows the image at path in addImage with a progress that cannot be cancelled, then builds a
     * status 3 PictureInfo. Its extension is the text from the last dot, e.g. /c/photo1.jpg gives
     * .jpg. The path must contain a dot, since lastIndexOf returns -1 otherwise and substring
     * throws.
     */
    private void showPhotoByPath(String path) {
        if (!StringUtil.isEmpty(path)) {
            mFb.display(addImage, path);
            showProgressNoCancle(null);
            PictureInfo uploadP = new PictureInfo();
            uploadP.setExtensionName(path.substring(path.lastIndexOf("."), path.length()));
            uploadP.setUploadStatus(3);
            uploadP.setPicUrl(path);
        }

    }

    /**
     * Counterpart of showPhotoByPath for an image delivered as base64: the text is decoded to a
     * bitmap for addImage. The status 3 PictureInfo carries the base64 text and the .jpg extension
     * of the fixed file name.
     */
    private void showPhotoBase64(String base64Code) {
        if (!StringUtil.isEmpty(base64Code)) {
            Bitmap sourceBitmap = UIUtil.base64ToBitmap(base64Code);
            addImage.setImageBitmap(sourceBitmap);
            showProgressNoCancle(null);
            PictureInfo uploadP = new PictureInfo();
            String url = "noWhitePhonePremiss.jpg";
            uploadP.setExtensionName(url.substring(url.lastIndexOf("."), url.length()));
            uploadP.setUploadStatus(3);
            uploadP.setPicUrl(url);
            uploadP.setBase64(base64Code);
        }

    }

    //裁剪照片，输出到缓存目录的photo文件夹
    private void cropPhoto(final Uri photoUri) {
        // Uses the app's external cache dir, falling back to the external storage root when that
        // is null.
        File filesDir = getExternalCacheDir() != null ? getExternalCacheDir() : Environment.getExternalStorageDirectory().getAbsoluteFile();
        File pathDir = new File(filesDir, "photo");
        if (!pathDir.exists()) {
            pathDir.mkdirs();
        }
        // The unique string from UniqueStrCreator gives each crop a new file under photo/.
        Uri destUri = Uri.parse(fileUriPrefix + pathDir.getAbsolutePath() + File.separator + "photo" + UniqueStrCreator.createUniqueString("T") + ".jpg");
        // Square crop capped at 640x640; the result returns with Crop.REQUEST_CROP.
        new Crop(photoUri).output(destUri).asSquare().withMaxSize(640, 640).start(this);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Reset first, so only a result handled in this call can mark a photo as pending for the
        // rebuild.
        orientationLandscape = false;
        String localPath = "";
        // A camera result in landscape is only flagged and later shown from onCreate using the
        // saved cameraPath. Without usable storage the photo comes as a base64 extra; otherwise
        // the file at cameraPath goes to the cropper.
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {//横屏时先标记，待页面重建后处理
                orientationLandscape = true;
                return;
            }
            if (!FileUtil.checkMakeDirs(this)) {
                showPhotoBase64(data.getStringExtra("base64"));
                return;
            }
            Uri photoUri = Uri.parse(fileUriPrefix + cameraPath);
            cropPhoto(photoUri);
            return;
        } else if (requestCode == Crop.REQUEST_CROP) {
            // A cancelled crop or missing output leaves the current photo as it was.
            if (data == null) {
                return;
            }
            Uri resultUri = Crop.getOutput(data);
            if (resultUri == null) {
                return;
            }
            showPhotoByPath(resultUri.getPath());
        }
        // A result without data, such as a cancelled picker, stops here.
        if (data == null) return;
        switch (requestCode) {
            case galleryRequestCode:
                // For a landscape gallery result, the picked path is kept in cameraPath so
                // onCreate can show it after the rebuild.
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {//横屏时先保存路径，待页面重建后处理
                    cameraPath = data.getStringExtra("object");
                    orientationLandscape = true;
                    return;
                }
                if (!FileUtil.checkMakeDirs(this)) {

                    showPhotoBase64(data.getStringExtra("base64"));
                    return;
                }
                localPath = data.getStringExtra("object");
                showPhotoByPath(localPath);
                break;
            //选择地区
            case areaRequestCode:
                // Names come back under these extras from AreaSelectionActivity, and areaText
                // shows the full address text.
                provinceName = data.getStringExtra("province_name");
                cityName = data.getStringExtra("city_name");
                districtName = data.getStringExtra("area_name");
                detailAddressName = data.getStringExtra("address_name");
                areaText.setText(detailAddressName);
                break;
        }
    }


}
