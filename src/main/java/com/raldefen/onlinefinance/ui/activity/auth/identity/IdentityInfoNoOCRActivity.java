/*
 * Collects the three identity-card photos (front, back and hand-held) and submits them, starting
 * from identity data passed in the intent and then refreshed from the server. onCreate wires the
 * click listeners and asks for the current identity info. A reply with code 17004 replaces
 * identityBean and redraws the thumbnails through initView. A photo click either opens the image
 * viewer for an already verified card or shows the ChoseIDPicActionView chooser, whose selection
 * arrives in onTypeSelected and starts a camera. The camera result is decoded in
 * onNiWooActivityResult into a Base64 string stored in picBean for the slot given by photoType.
 * The confirm button checks that every slot has a server URL or a local capture, then posts
 * picBean.
 */
package com.raldefen.onlinefinance.ui.activity.auth.identity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserDataRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.userdata.IdentityPicBean;
import com.raldefen.onlinefinance.bean.userdata.UserIdentityBean;
import com.raldefen.onlinefinance.cache.ImageDiskCache;
import com.raldefen.onlinefinance.ui.activity.auth.IdCardCameraActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageDeleteActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.PictureUtils;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.ChoseIDPicActionView;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.util.ArrayList;

@ELayout(Layout = R.layout.activity_identity_info_no_ocr_cg)
public class IdentityInfoNoOCRActivity extends BelvoRiaBaseActivity implements View.OnClickListener, View.OnTouchListener, ChoseIDPicActionView.PicTypeListener {

    // 身份证信息
    public static final String EXTRA_IDENTITY_INFO = "DATA_USERIDENTITY_INFO";

    // 拍照请求码
    private static final int REQUEST_SYSTEM_CAMERA = 501;
    /**
     * The two request codes select the two branches of onNiWooActivityResult, so they must stay
     * distinct.
     */
    private static final int REQUEST_ID_CARD_CAMERA = 502;

    /**
     * Runs the per-slot photo check and then uploads picBean.
     */
    @EWidget(id = R.id.ocr_confirm_button)
    private Button confirmButton;
    /**
     * Used only as the anchor view for the chooser popups.
     */
    @EWidget(id = R.id.content)
    private LinearLayout contentLayout;
    @EWidget(id = R.id.identity_images_container)
    private View imagesContainer;           // 证件照片容器
    /**
     * Holds the server photo ids copied in by initView and the Base64 strings of new captures; the
     * confirm check accepts a slot when either this string or the server URL is present.
     */
    private IdentityPicBean picBean;        // 身份证图片由bitmap转化而成的字符串
    private PictureLoader pictureLoader;    // 图片装配器
    /**
     * Created in onCreate with this activity as listener, so a chosen action comes back through
     * onTypeSelected.
     */
    private ChoseIDPicActionView picActionView;
    @EWidget(id = R.id.imgPicFront)         // 身份证正面(添加背景图片)
    private ImageView frontImage;
    @EWidget(id = R.id.imgPicBack)          // 身份证背面(添加背景图片)
    private ImageView backImage;
    @EWidget(id = R.id.imgPicTack)          // 手持身份证正面(添加背景图片)
    private ImageView handImage;

    @EWidget(id = R.id.identity_front_img_take)
    private TextView frontTakeImage;         // 身份证正面(拍照)
    @EWidget(id = R.id.identity_back_img_take)
    private TextView backTakeImage;          // 身份证背面(拍照)
    @EWidget(id = R.id.identity_hand_img_take)
    private TextView handTakeImage;          //手持身份证正面(拍照)

    /**
     * Starts as the intent extra, which may be null, and is replaced by each 17004 reply; the
     * photo click branches check it for null before reading URLs.
     */
    private UserIdentityBean identityBean;  // 身份证信息
    private UserDataRequest submitter;      // 当前类请求
    /**
     * Path of the file the camera writes to; it is set before the system camera starts, or read
     * from the custom camera's result, and saved in the instance state so it survives recreation
     * while the camera is open.
     */
    private String photoPath;               //相机的图片路径
    @EWidget(id = R.id.name_input)
    private EditText nameInput;             //姓名
    @EWidget(id = R.id.identity_input)
    private EditText identityInput;         //身份证号
    /**
     * Written in onTypeSelected before any camera is launched and read when the result comes back
     * to decide which slot the photo fills.
     */
    private int photoType;                  //照片身份标识0:正面，1:反面，2:手持 @see ChoseIDPicActionView

    /**
     * Set when the custom camera returns while the screen is in landscape, and cleared at the
     * start of every activity result.
     */
    private boolean landscapeRetry = false;//横版拍摄重试
    private boolean cardFlag = false;

    /**
     * Thumbnails shown from server data, in front, back, hand order, and passed whole to the image
     * viewer.
     */
    private ArrayList<PictureInfo> pictureInfos = new ArrayList<PictureInfo>();  // 图片集

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores the capture path and slot so a result delivered after recreation still lands in
        // the right slot.
        if (bundle != null) {
            photoPath = bundle.getString("photoPath");
            photoType = bundle.getInt("photoType");
        }
        // 获取请求请求、已有身份证信息
        submitter = new UserDataRequest(this.getMediatorName());
        // The cast relies on the extra being a UserIdentityBean; a missing extra leaves the field
        // null.
        identityBean = (UserIdentityBean) getIntent().getSerializableExtra(EXTRA_IDENTITY_INFO);
        picBean = new IdentityPicBean();
        imagesContainer.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(this);
        frontImage.setOnClickListener(this);
        frontTakeImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        backTakeImage.setOnClickListener(this);
        handImage.setOnClickListener(this);
        //  图片装配器
        pictureLoader = new PictureLoader(R.drawable.transparent);
        // 初始化界面内容
        initView();
        if (landscapeRetry && !TextUtils.isEmpty(photoPath)) {
            landscapeRetry = false;
        }
        handTakeImage.setOnClickListener(this);
        //图片操作类型选择器
        picActionView = new ChoseIDPicActionView(this);
        picActionView.setOnItemListener(this);
        // 刷新身份证信息
        submitter.requestUserIdentityInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the two fields that the result handler needs if the activity is destroyed while a
        // camera is open.
        outState.putString("photoPath", photoPath);
        outState.putInt("photoType", photoType);
    }

    /**
     * 初始化界面内容
     */
    private void initView() {
        // 清空已展示的图片
        pictureInfos.clear();
        // With no identity info, nothing is shown and the picture list stays empty; slots whose
        // URL is empty keep any earlier image and picBean id.
        if (identityBean != null) {
            // 添加图片，装配图片
            if (StringUtil.notEmpty(identityBean.getFrontPhotoUrl())) {
                // The server URL goes into both URL fields; for example, with front empty and back
                // and hand present, back gets index 0 and hand gets index 1, which indexOfPicture
                // later reports.
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setFileID(identityBean.getFrontPhotoId());
                pictureInfo.setPicServiceUrl(identityBean.getFrontPhotoUrl());
                pictureInfo.setPicUrl(identityBean.getFrontPhotoUrl());
                pictureInfos.add(pictureInfo);
                pictureLoader.displayImage(identityBean.getFrontPhotoUrl(), frontImage);
                picBean.frontPhotoId = identityBean.getFrontPhotoId();
            }
            if (StringUtil.notEmpty(identityBean.getBackPhotoUrl())) {
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setFileID(identityBean.getBackPhotoId());
                pictureInfo.setPicServiceUrl(identityBean.getBackPhotoUrl());
                pictureInfo.setPicUrl(identityBean.getBackPhotoUrl());
                pictureInfos.add(pictureInfo);
                pictureLoader.displayImage(identityBean.getBackPhotoUrl(), backImage);
                picBean.backPhotoId = identityBean.getBackPhotoId();
            }
            if (StringUtil.notEmpty(identityBean.getHandPhotoUrl())) {
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setFileID(identityBean.getHandPhotoId());
                pictureInfo.setPicServiceUrl(identityBean.getHandPhotoUrl());
                pictureInfo.setPicUrl(identityBean.getHandPhotoUrl());
                pictureInfos.add(pictureInfo);
                pictureLoader.displayImage(identityBean.getHandPhotoUrl(), handImage);
                picBean.handPhotoId = identityBean.getHandPhotoId();
            }


        }
    }

    /**
     * The front and back slots share one pattern and the hand slot a simpler one, while the
     * confirm button validates and submits; all three photo branches first check the camera and
     * otherwise show a dialog that leads to system settings.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.identity_front_img_take:
            case R.id.imgPicFront://正面照
                // Each photo branch records its own tracking action before any other check.
                trackClick(R.string.pd_click_idc_exception_take_front);
                if (Utils.cameraIsCanUse()) {
                    // A front photo already on the server counts as verified only when both
                    // statuses equal 1; then the viewer opens at that photo, and otherwise the
                    // chooser popup is shown with the replace option.
                    if (identityBean != null && StringUtil.notEmpty(identityBean.getFrontPhotoUrl())) {
                        if (identityBean.getTwoFactorStatus() == 1
                                && identityBean.getOcrStatus() == 1) {
                            showToast("身份证照片已上传");
                            Intent intent = new Intent(getApplicationContext(), MyImageDeleteActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("object", pictureInfos);
                            // The viewer starts at the front photo's index in pictureInfos, which
                            // falls back to 0 when the id is absent.
                            bundle.putInt("position", indexOfPicture(pictureInfos, identityBean.getFrontPhotoId()));
                            bundle.putBoolean("COMMON_KEY", false);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            picActionView.showPopup(contentLayout, 0, true);
                        }

                    } else {
                        // With no server photo, a local capture makes the popup variant show,
                        // while an empty slot goes straight to the plain chooser.
                        if (picBean != null && StringUtil.notEmpty(picBean.frontPhotoByte)) {
                            picActionView.showPopup(contentLayout, 0, true);
                        } else {
                            picActionView.show(contentLayout, 0);
                        }
                    }

                } else {
                    // Confirming the dialog opens the general system settings screen rather than
                    // this app's permission page.
                    new BelvoriaCommonDialog.Builder(this)
                            .setTitle("无权限访问相机权限")
                            .setContent("请到“设置页面”，允许“示例应用”访问您的相机。")
                            .setConfirmText(getString(R.string.known_it))
                            .setListener(new SimpleDialogCallback() {
                                @Override
                                public void onConfirmBtnClick() {
                                    super.onConfirmBtnClick();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_SETTINGS);
                                    IdentityInfoNoOCRActivity.this.context.startActivity(intent);
                                }
                            })
                            .create()
                            .show();
                }
                break;
            case R.id.identity_back_img_take:
            case R.id.imgPicBack://背面照
                trackClick(R.string.pd_click_idc_exception_take_back);
                if (Utils.cameraIsCanUse()) {
                    // Same decision as the front slot, using the back photo's URL and id and
                    // chooser type 1.
                    if (identityBean != null && StringUtil.notEmpty(identityBean.getBackPhotoUrl())) {
                        if (identityBean.getTwoFactorStatus() == 1
                                && identityBean.getOcrStatus() == 1) {
                            showToast("身份证照片已上传");
                            Intent intent = new Intent(getApplicationContext(), MyImageDeleteActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("object", pictureInfos);
                            bundle.putInt("position", indexOfPicture(pictureInfos, identityBean.getBackPhotoId()));
                            bundle.putBoolean("COMMON_KEY", false);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            picActionView.showPopup(contentLayout, 1, true);
                        }
                    } else {
                        if (picBean != null && StringUtil.notEmpty(picBean.backPhotoByte)) {
                            picActionView.showPopup(contentLayout, 1, true);
                        } else {
                            picActionView.show(contentLayout, 1);
                        }
                    }
                } else {
                    new BelvoriaCommonDialog.Builder(this)
                            .setTitle("无权限访问相机权限")
                            .setContent("请到“设置页面”，允许“示例应用”访问您的相机。")
                            .setConfirmText(getString(R.string.known_it))
                            .setListener(new SimpleDialogCallback() {
                                @Override
                                public void onConfirmBtnClick() {
                                    super.onConfirmBtnClick();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_SETTINGS);
                                    IdentityInfoNoOCRActivity.this.context.startActivity(intent);
                                }
                            })
                            .create()
                            .show();
                }
                break;
            case R.id.imgPicTack:
            case R.id.identity_hand_img_take://手持身份证
                trackClick(R.string.pd_click_idc_exception_take_hand);
                if (Utils.cameraIsCanUse()) {
                    // The hand slot has no verified-viewer branch, so a local capture or a server
                    // photo always leads to the popup.
                    if ((picBean != null && StringUtil.notEmpty(picBean.handPhotoByte))
                            || (identityBean != null && StringUtil.notEmpty(identityBean.getHandPhotoUrl()))) {
                        picActionView.showPopup(contentLayout, 2, true);
                    } else {
                        picActionView.show(contentLayout, 2);
                    }
                } else {
                    new BelvoriaCommonDialog.Builder(this)
                            .setTitle("无权限访问相机权限")
                            .setContent("请到“设置页面”，允许“示例应用”访问您的相机。")
                            .setConfirmText(getString(R.string.known_it))
                            .setListener(new SimpleDialogCallback() {
                                @Override
                                public void onConfirmBtnClick() {
                                    super.onConfirmBtnClick();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_SETTINGS);
                                    IdentityInfoNoOCRActivity.this.context.startActivity(intent);
                                }
                            })
                            .create()
                            .show();
                }
                break;
            case R.id.ocr_confirm_button://确认并提交
                trackClick(R.string.pd_click_idc_exception_keep);
                // Slots are checked in the order front, back, hand, and only the first missing one
                // is reported; a slot passes when it has either a server URL or a local Base64
                // string.
                if (TextUtils.isEmpty(identityBean.getFrontPhotoUrl()) &&
                        TextUtils.isEmpty(picBean.frontPhotoByte)) {
                    showToast("请拍摄身份证正面照");
                    return;
                }
                if (TextUtils.isEmpty(identityBean.getBackPhotoUrl()) &&
                        TextUtils.isEmpty(picBean.backPhotoByte)) {
                    showToast("请拍摄身份证背面照");
                    return;
                }
                if (TextUtils.isEmpty(identityBean.getHandPhotoUrl()) &&
                        TextUtils.isEmpty(picBean.handPhotoByte)) {
                    showToast("请拍摄手持身份证正面照");
                    return;
                }
                // The progress dialog is dismissed in both onHandBack and onException.
                showProgress("正在提交，请稍候...");
                submitter.postIdentityPic(picBean);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到系统相机拍摄
     */
    private void captureSystemPhoto(int picType) {
        File file;
        Uri uri;
        //适配7.0
        photoPath = new ImageDiskCache(this).getFileDir(System.currentTimeMillis() + ".jpg");
        file = new File(photoPath);
        if (!file.exists()) {
            // A failure to create the file is only printed, and the camera still launches with
            // that path.
            try {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            uri = this.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent captureIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MediaStore.EXTRA_OUTPUT, uri);
        captureIntent.putExtras(bundle);
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only the hand-held slot adds the camera-facing extra; whether a camera app honours it is
        // up to that app.
        if (picType == 2) {
            captureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        // The photo is picked up in onNiWooActivityResult under REQUEST_SYSTEM_CAMERA.
        startActivityForResult(captureIntent, REQUEST_SYSTEM_CAMERA);
    }

    /**
     * 跳转到拍摄界面
     *
     * @param isShouChi 是否拍摄手持身份证
     */
    private void launchIdCardCamera(boolean isShouChi) {
        // The flag tells the custom camera whether the hand-held shot is wanted; it returns the
        // saved file path in the cameraPath extra.
        Intent cameraIntent = new Intent(this, IdCardCameraActivity.class);
        cameraIntent.putExtra("isShouChi", isShouChi);
        startActivityForResult(cameraIntent, REQUEST_ID_CARD_CAMERA);
    }

    /**
     * 检测系统相机是否可用
     */
    private boolean isCaptureIntentAvailable() {
        // True when at least one activity resolves ACTION_IMAGE_CAPTURE with the default category.
        return (getPackageManager().queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);

        // Any earlier landscape flag is dropped, so it only reflects the latest result.
        landscapeRetry = false;
        if (requestCode == REQUEST_SYSTEM_CAMERA && resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(photoPath)) {
                Bitmap bitmap = null;
                //适配7.0
                try {
                    // The file is decoded first; when that throws or yields null, the bitmap is
                    // taken from the returned intent instead.
                    bitmap = PictureUtils.getBitmapByFilePath(photoPath);
                } catch (Exception ex) {
                    Logs.logE(ex);
                    ex.printStackTrace();
                }
                // Records which source supplied the bitmap so the Base64 string comes from that
                // same source.
                boolean fileFailed = bitmap == null;
                if (bitmap == null) {
                    bitmap = FileUtil.getBitmapByIntent(data);
                }
                if (bitmap != null) {
                    // photoType picks the slot; front and back show the bitmap as is, while the
                    // hand slot scales it to the image view's measured size.
                    switch (photoType) {
                        case 0://正面照
                            if (fileFailed) {
                                // The Base64 string comes from the intent when the file could not
                                // be decoded, and otherwise from the file at photoPath.
                                picBean.frontPhotoByte = PictureUtils.getBase64ByIntent(data);
                            } else {
                                picBean.frontPhotoByte = PictureUtils.bitmapToBase64String(photoPath);
                            }
                            frontImage.setImageBitmap(bitmap);
                            break;
                        case 1://背面照
                            backImage.setImageBitmap(bitmap);
                            if (fileFailed) {
                                picBean.backPhotoByte = PictureUtils.getBase64ByIntent(data);
                            } else {
                                picBean.backPhotoByte = PictureUtils.bitmapToBase64String(photoPath);
                            }
                            break;
                        case 2: // 手持身份证正面照
                            handImage.setImageBitmap(PictureUtils.zoomImg(bitmap, handImage.getMeasuredWidth(),
                                    handImage.getMeasuredHeight()));
                            if (fileFailed) {
                                picBean.handPhotoByte = PictureUtils.getBase64ByIntent(data);
                            } else {
                                picBean.handPhotoByte = PictureUtils.bitmapToBase64String(photoPath);
                            }

                            break;
                        default:
                            break;
                    }
                } else {
                    showToast("拍摄图片失败");
                }
            } else {
                showToast("获取图片失败");
            }
        } else if (requestCode == REQUEST_ID_CARD_CAMERA && resultCode == Activity.RESULT_OK) {
            // A custom camera result arriving in landscape only sets the retry flag and does not
            // use the photo.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeRetry = true;
            } else {
                // Overwrites photoPath with the custom camera's file path, and the decoding then
                // follows the same steps as the system camera branch.
                photoPath = data.getStringExtra("cameraPath");
                if (!TextUtils.isEmpty(photoPath)) {
                    Bitmap bitmap = null;
                    //适配7.0
                    try {
                        bitmap = PictureUtils.getBitmapByFilePath(photoPath);
                    } catch (Exception ex) {
                        Logs.logE(ex);
                        ex.printStackTrace();
                    }
                    boolean fileFailed = bitmap == null;
                    if (bitmap == null) {
                        bitmap = FileUtil.getBitmapByIntent(data);
                    }
                    if (bitmap != null) {
                        switch (photoType) {
                            case 0://正面照
                                if (fileFailed) {
                                    picBean.frontPhotoByte = PictureUtils.getBase64ByIntent(data);
                                } else {
                                    picBean.frontPhotoByte = PictureUtils.bitmapToBase64String(photoPath);
                                }
                                frontImage.setImageBitmap(bitmap);
                                break;
                            case 1://背面照
                                backImage.setImageBitmap(bitmap);
                                if (fileFailed) {
                                    picBean.backPhotoByte = PictureUtils.getBase64ByIntent(data);
                                } else {
                                    picBean.backPhotoByte = PictureUtils.bitmapToBase64String(photoPath);
                                }
                                break;
                            case 2: // 手持身份证正面照
                                handImage.setImageBitmap(PictureUtils.zoomImg(bitmap, handImage.getMeasuredWidth(),
                                        handImage.getMeasuredHeight()));
                                if (fileFailed) {
                                    picBean.handPhotoByte = PictureUtils.getBase64ByIntent(data);
                                } else {
                                    picBean.handPhotoByte = PictureUtils.bitmapToBase64String(photoPath);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        showToast("拍摄图片失败");
                    }
                } else {
                    showToast("获取图片失败");
                }
            }
        }
    }

    @Override
    public void finish() {
        // Broadcasts command 9009 before finishing; this class also registers for 9009 and answers
        // it by requesting identity info again.
        ICommand command = new ICommand(9009);
        Facede.getInstance().sendCommand(command);
        super.finish();
    }

    @Override
    public void onHandBack(Object msg, int requestCode) {
        super.onHandBack(msg, requestCode);
        dismissProgress();
        // Code 17009 broadcasts 9010 and closes the screen, which also sends 9009 through finish.
        if (requestCode == 17009) {
            ICommand command = new ICommand(9010);
            sendCommand(command);
            finish();
        } else if (requestCode == 17004 && msg != null && msg instanceof UserIdentityBean) {
            identityBean = (UserIdentityBean) msg;
            // The redraw is posted to the UI thread because initView touches views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initView();
                }
            });
        }
    }

    @Override
    public void onException(int requestCode, int returnCode, String method, String showMsg, String originMsg) {
        dismissProgress();
        // The server message is preferred; when it is empty, the raw message is shown with a
        // prefix.
        if (TextUtils.isEmpty(showMsg)) {
            showToast("未知原因:" + originMsg);
        } else {
            showToast(showMsg);
        }
    }


    @Override
    public void onBackPressed() {
        // Defers only to the default back behaviour.
        super.onBackPressed();
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch event on any view this listener is attached to.
        return true;
    }


    private void trackClick(int pointRes) {
        // Every event shares the same category, label and page, and only the action string passed
        // in differs.
        OnLineApplication.getPointingControl().trackEvent(
                getString(R.string.pd_category_4_5_4_new),
                getString(R.string.pd_label_fast_loan_id_card),
                getString(pointRes),
                getString(R.string.pd_page_fast_loan_id_exception_ocr), 0);
    }

    @Override
    protected String getPointingPageNo() {
        // Same page string that trackClick sends with each event.
        return getString(R.string.pd_page_fast_loan_id_exception_ocr);
    }

    @Override
    public void onTypeSelected(int type) {
        // Stored before launching so the result handler knows which slot to fill.
        photoType = type;//图片类型
        // The system camera is tried first; if no app handles the capture intent, or launching
        // throws, the custom camera is used, in hand-held mode for any type other than 0 or 1.
        if (isCaptureIntentAvailable()) {
            try {
                captureSystemPhoto(type);
            } catch (Exception ex) {
                if (type == 0 || type == 1) {
                    launchIdCardCamera(false);//跳转到相机
                } else {
                    launchIdCardCamera(true);//跳转到手持身份证正面
                }
            }
        } else {
            if (type == 0 || type == 1) {
                launchIdCardCamera(false);//跳转到相机
            } else {
                launchIdCardCamera(true);//跳转到手持身份证正面
            }
        }
    }

    /**
     * 获取图片的索引值
     *
     * @param pics   图片集
     * @param fileID 图片文件ID
     * @return 图片在图片集中的索引，未找到时为0
     */
    public static int indexOfPicture(ArrayList<PictureInfo> pics, String fileID) {
        // Returns the first match, or 0 when fileID is empty or not found, so a missing id and the
        // first picture give the same index; for example, with ids a and b, "b" gives 1 and "c"
        // gives 0. Null entries are skipped.
        int index = 0;
        if (!TextUtils.isEmpty(fileID)) {
            for (int i = 0; i < pics.size(); i++) {
                if (!StringUtil.isEmpty(fileID)
                        && pics.get(i) != null
                        && fileID.equals(pics.get(i).getFileID())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public int[] registerReceiveCmdId() {
        // The commands this screen receives: 111 closes it, and 9009 refreshes its identity data.
        return new int[]{111, 9009};
    }

    @Override
    public void onHandCommand(int commandId, Object cmdData) {
        super.onHandCommand(commandId, cmdData);
        // 111 closes the screen, while 9009, which finish also sends, asks the server for identity
        // info again.
        if (commandId == 111) {
            finish();
        } else if (commandId == 9009) {
            submitter.requestUserIdentityInfo();
        }
    }
}
