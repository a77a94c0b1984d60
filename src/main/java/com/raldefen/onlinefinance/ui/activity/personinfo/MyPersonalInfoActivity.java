/*
 * Shows and edits the signed-in user's profile: onResume asks the UserMediator for basic info and
 * the third-party binding list, and onHandBack fills the rows as each response arrives, keyed by
 * processId. Row taps either open editor screens for a result or open other screens directly.
 * Returned signatures and avatar images come back through onNiWooActivityResult and are sent
 * through the same mediator. The avatar flow starts from a bottom sheet offering a bundled default
 * image, the camera or the gallery; camera and default images are cropped first, and the final
 * image is Base64-encoded into headImageBase64 before upload. On API 23 and up, the camera and
 * gallery are gated by runtime permission checks, and a denial leads to a dialog that points to
 * the app's settings page.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.cache.ImageDiskCache;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.data_point.DataPointHelper;
import com.raldefen.onlinefinance.im.model.QrCodeMd;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.ui.activity.ModifyNickNameActivity;
import com.raldefen.onlinefinance.ui.activity.MultipleEditActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.image.crop.ImageCropper;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.AvatarGridAdapter;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.dialog.ActionSheetDialog;
import com.belvoria.dialog.view.PopupItem;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.UniqueStrCreator;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息View
 *
 */
public class MyPersonalInfoActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    private View avatarLayout, nameLayout, accountLayout, districtLayout,
            signatureLayout, qrLayout, accountRelevanceLayout;
    private TextView tvName, tvAccount, tvSignature, tvSex;
    private RelativeLayout scoreLayout, riskLayout;
    private TextView tvScore, tvRisk, tvDeposit;
    private Button btnBack;
    private CircleImageView avatarView;
    private RelativeLayout depositLayout;
    private TitleView mTitleView;
    private int mRequestCode;
    // 当前选中的省(默认)
    private String provinceName = "";
    // 当前选中的市(默认)
    private String cityName = "";
    private ActionSheetDialog avatarDialog;
    private static final String USER_HEAD_IMAGE_PREFS = "user_headImage";
    /**
     * Path of the gallery or cropped image; it is shown in avatarView and encoded for upload.
     */
    private String mPicUrl;

    private static final int REQUEST_FIRST = 1;
    private static final int REQUEST_REGION = 2;
    private static final int REQUEST_NICKNAME = 3;
    private static final int REQUEST_SIGNATURE = 4;

    /**
     * These request codes are matched in onNiWooActivityResult, next to Crop.REQUEST_CROP for the
     * cropper's result.
     */
    private static final int REQUEST_GALLERY = 806;
    private static final int REQUEST_CAMERA = 808;

    private BitmapDisplayConfig displayConfig;
    private FinalBitmap imageLoader;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Base64 avatar payload sent by uploadHeadImage; the gallery, camera and crop branches each
     * set it before calling that method.
     */
    private String headImageBase64;
    /**
     * Set by takePhoto just before the camera launches; photoUri is read again when the
     * REQUEST_CAMERA result arrives, so the camera result depends on takePhoto having run in this
     * instance.
     */
    private String photoPath;
    private Uri photoUri;
    private UserMediator presenter;
    private String signature;


    /**
     * Stays null until the first basic-info response arrives; until then, taps on the QR and
     * deposit rows do nothing.
     */
    UserBasicInfoResponseBean userInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_personal_info_layout);
        // loadData and the edit flows issue their requests through this mediator; onHandBack
        // receives the returned data together with a processId.
        presenter = new UserMediator(mediatorName);

        sharedPreferences = getSharedPreferences(USER_HEAD_IMAGE_PREFS, Context.MODE_PRIVATE);
        prefsEditor = sharedPreferences.edit();

        // Views are bound before the image loader exists, but nothing here displays an image until
        // a response or result arrives.
        initViews();
        imageLoader = FinalBitmap.create(this);
        // The bundled avater drawable is used both while loading and on failure, so the avatar
        // never shows an empty circle.
        displayConfig = imageLoader.loadDefautConfig();
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the rows after returning from the nickname editor,
        // the safety screen and others that report nothing back here.
        loadData();
    }

    private void loadData() {
        // One progress indicator covers two requests; onHandBack dismisses it on each response, so
        // it closes at the first reply.
        showProgress(null);
        presenter.requestBasicInfo();
        presenter.requestThirdBindList();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Binds every row and registers this activity as the click listener of each clickable one, so
     * all taps are dispatched by view id in onClick.
     */
    private void initViews() {
        avatarLayout = findViewById(R.id.rlyAvatar);
        nameLayout = findViewById(R.id.rlyName);
        accountLayout = findViewById(R.id.rlyAccount);
        signatureLayout = findViewById(R.id.rlySignature);
        districtLayout = findViewById(R.id.rlyDistrict);
        tvName = ((TextView) findViewById(R.id.tvName));
        mTitleView = ((TitleView) findViewById(R.id.titleView));
        // The back button lives inside the TitleView, so it is looked up there rather than in the
        // activity layout.
        btnBack = (Button) mTitleView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        tvSignature = (TextView) findViewById(R.id.tv_my_signature);
        tvSex = (TextView) findViewById(R.id.tv_my_sex);
        avatarView = (CircleImageView) findViewById(R.id.iv_my_avatar);
        qrLayout = findViewById(R.id.rlyQr);
        accountRelevanceLayout = findViewById(R.id.rlAccountRelevance);
        // 分数与风险评测

        scoreLayout = (RelativeLayout) findViewById(R.id.rl_score);
        tvScore = (TextView) findViewById(R.id.tv_score);
        riskLayout = (RelativeLayout) findViewById(R.id.rl_risk);
        tvRisk = (TextView) findViewById(R.id.tv_risk);

        scoreLayout.setOnClickListener(this);
        riskLayout.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        districtLayout.setOnClickListener(this);
        qrLayout.setOnClickListener(this);
        accountRelevanceLayout.setOnClickListener(this);
        // 存管入口
        tvDeposit = (TextView) findViewById(R.id.tv_my_deposit);
        depositLayout = (RelativeLayout) findViewById(R.id.rlDeposit);
        depositLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is created on every click, but only the risk and score branches put
        // anything in it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            // 头像
            case R.id.rlyAvatar:
                savePointingData("", "", getString(R.string.pd_click_mine_portrait), getPointingPageNo(), 0);
                showAvatarDialog();
                break;
            // 昵称
            case R.id.rlyName:
                savePointingData("", "", getString(R.string.pd_click_mine_nickname), getPointingPageNo(), 0);
                // The current nickname goes along as "default"; onNiWooActivityResult has no
                // REQUEST_NICKNAME branch, so the new name appears through the reload in onResume.
                startActivityForResult(new Intent(this, ModifyNickNameActivity.class).putExtra("default", tvName.getText()), REQUEST_NICKNAME);
                break;
            // 二维码名片
            case R.id.rlyQr:
                savePointingData("", "", getString(R.string.pd_click_mine_qr_code), getPointingPageNo(), 0);
                if (userInfo != null) {
                    QrCodeMd qrCodeMd = new QrCodeMd();
                    // The business id comes from the AccountUtil singleton, while the avatar and
                    // nickname come from the last basic-info response.
                    qrCodeMd.businessId = AccountUtil.getInstance().getUser().getAccountId();
                    qrCodeMd.avatorUrl = userInfo.getHeadImage();
                    qrCodeMd.nickName = userInfo.getNickName();
                    qrCodeMd.type = 2;//个人
                    toQrAct(qrCodeMd);
                }
                break;
            // 个人签名
            case R.id.rlySignature:
                // Opens the editor with the trimmed current signature as its starting text; the
                // edited text returns under REQUEST_SIGNATURE in the "text" extra.
                MultipleEditActivity.launch(this, "个性签名", 40,
                        0, tvSignature.getText().toString().trim(), "", REQUEST_SIGNATURE);

                break;
            // 存管入口
            case R.id.rlDeposit:
                // 我的-存管入口
                savePointingData("", "", getString(R.string.pd_click_mine_deposit), getPointingPageNo(), 0);
                if (userInfo != null) {
                    // A deposit state of 0 or 4 opens the account-opening dialog, and 1, 2 or 3
                    // show the result screen; any other value, or a null userInfo, does nothing.
                    if (userInfo.getDepositInfo() == 0 || userInfo.getDepositInfo() == 4) {
                        DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
                    } else if (userInfo.getDepositInfo() == 1) {
                        DepositUtil.showDepositResult(this);
                    } else if (userInfo.getDepositInfo() == 2) {
                        DepositUtil.showDepositResult(this);
                    } else if (userInfo.getDepositInfo() == 3) {
                        DepositUtil.showDepositResult(this);
                    }
                }
                break;
            // 账户安全
            case R.id.rlyDistrict:
                savePointingData("", "", getString(R.string.pd_click_mine_password), getPointingPageNo(), 0);
                changeView(MySafeCenterActivity.class);
                break;
            // 风险评测
            case R.id.rl_risk:
                // Only the risk screen gets this flag; the score branch passes the H5 page address
                // under "url" to the web view.
                bundle.putBoolean("isBtnGoToInvestment", true);
                changeView(RiskTestBeginOrResultActivity.class, bundle);
                PointTracker.track("我的-风险评测", "2", null);
                break;
            // 分数
            case R.id.rl_score:
                bundle.putString("url", OnlineConstant.H5PageUrls.BELVORIA_SCORE_PAGE);
                changeView(NWWebViewActivity.class, bundle);
                break;
            // 账号绑定
            case R.id.rlAccountRelevance:
                savePointingData("", "", getString(R.string.pd_click_mine_account), getPointingPageNo(), 0);
                changeView(MyBindThirdPlamListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * A new sheet is built on each tap and kept in avatarDialog, so the picker item's listeners
     * can dismiss the one currently shown.
     */
    private void showAvatarDialog() {
        avatarDialog = ActionSheetDialog.create(this);
        avatarDialog.addItem(new AvatarPickerDialog(0, R.layout.my_register_dialog, this));
        avatarDialog.showBottom();
    }

    private void cropAvatar(Uri uri) {
        // Prefers the app's external cache dir and falls back to the external storage root, then
        // makes sure a "photo" subdirectory exists before the cropper writes into it.
        File vFile = getExternalCacheDir() != null ? getExternalCacheDir() : Environment.getExternalStorageDirectory().getAbsoluteFile();
        vFile = new File(vFile, "photo");
        if (!vFile.exists()) {
            vFile.mkdirs();
        }

        // UniqueStrCreator supplies a unique part with prefix "T", so each crop writes to its own
        // jpg instead of overwriting an earlier one.
        Uri outputUri = Uri.parse("file://" + vFile.getAbsolutePath() + File.separator + "photo" + UniqueStrCreator.createUniqueString("T") + ".jpg");

        // The crop size is capped at 640×640 when FileUtil.checkMakeDirs is true and at 480×480
        // otherwise; the result returns as Crop.REQUEST_CROP.
        if (FileUtil.checkMakeDirs(this)) {
            new ImageCropper(uri).setOutput(outputUri).setFreeAspect().setMaxSize(640, 640).start(this);
        } else {
            new ImageCropper(uri).setOutput(outputUri).setFreeAspect().setMaxSize(480, 480).start(this);
        }

    }

    private void takePhoto() {
        //拍照
        photoPath = new ImageDiskCache(this).getFileDir(System.currentTimeMillis() + ".jpg");
        File vFile = new File(photoPath);
        if (!vFile.exists()) {
            // A failure to create the file is only printed; the camera intent is still launched
            // with the same path.
            try {
                vFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Uri uri;
        // Android 7.0 及以上通过 MediaStore 获取 Uri
        if (Build.VERSION.SDK_INT > 23) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, vFile.getAbsolutePath());
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            uri = Uri.fromFile(vFile);
        }
        // Kept so that the REQUEST_CAMERA branch can hand the captured file to cropImage.
        photoUri = uri;
        Intent intent = new Intent();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Uploads whatever headImageBase64 currently holds, so callers must set it first; the progress
     * text reads "保存中...".
     */
    private void uploadHeadImage() {
        showProgress("保存中...");
        presenter.setHeadImage(headImageBase64);
    }

    /**
     * Reads the "province_name" and "city_name" extras into the fields and builds a two-entry
     * array: index 0 holds province (Type "2") and index 1 holds city (Type "3"). A JSONException
     * is only printed.
     */
    private void saveRegion(Intent data) {
        provinceName = data.getStringExtra("province_name");
        cityName = data.getStringExtra("city_name");

        showProgress("");
        JSONArray array = new JSONArray();
        JSONObject province = new JSONObject();
        JSONObject city = new JSONObject();

        try {
            province.put("Type", "2");
            province.put("TypeValue", provinceName);
            city.put("Type", "3");
            city.put("TypeValue", cityName);
            array.put(0, province);
            array.put(1, city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled editor, camera, gallery or crop leaves the
        // screen unchanged.
        if (resultCode == RESULT_OK) {
            mRequestCode = requestCode;
            switch (requestCode) {
                case REQUEST_REGION:
                    saveRegion(data);
                    break;
                case REQUEST_SIGNATURE:
                    // A progress indicator is shown before the request; the new text is also kept
                    // in the signature field.
                    showProgress(null);
                    signature = data.getStringExtra("text");
                    presenter.updatePersonalSign(signature);
                    break;
                case REQUEST_GALLERY:
                    // The gallery answers in two shapes: when checkMakeDirs is true, the "object"
                    // extra holds an image path that is displayed and encoded; otherwise the
                    // "base64" extra is decoded only for the preview.
                    if (data != null) {
                        if (FileUtil.checkMakeDirs(this)) {
                            mPicUrl = data.getStringExtra("object");
                            imageLoader.display(avatarView, mPicUrl, displayConfig);
                            headImageBase64 = FileUtil.getBase64ByImageUrl(mPicUrl);
                        } else {
                            headImageBase64 = data.getStringExtra("base64");
                            if (!TextUtils.isEmpty(headImageBase64)) {
                                Bitmap bitmap = UIUtil.base64ToBitmap(headImageBase64);
                                avatarView.setImageBitmap(bitmap);
                            }
                        }
                    }
                    // The upload sits outside the data check, so it runs on every OK gallery
                    // result.
                    uploadHeadImage();
                    break;
                case REQUEST_CAMERA:
                    // When checkMakeDirs is true, the captured file is cropped to at most 640×640
                    // and uploaded later from Crop.REQUEST_CROP. Otherwise the bitmap is read from
                    // the intent and uploaded only if it is non-null.
                    if (FileUtil.checkMakeDirs(this)) {
                        cropImage(photoUri, 640, 640);
                    } else {
                        Bitmap bitmap = FileUtil.getBitmapByIntent(data);
                        if (bitmap != null) {
                            avatarView.setImageBitmap(bitmap);
                            headImageBase64 = FileUtil.getBase64ByIntent(data);
                            uploadHeadImage();
                        }
                    }
                    break;
                // 裁剪结果
                case Crop.REQUEST_CROP:
                    // An empty path from the crop result skips both the display and the upload.
                    mPicUrl = ImageCropper.fromResult(data).getPath();
                    if (!TextUtils.isEmpty(mPicUrl)) {
                        imageLoader.display(avatarView, mPicUrl, displayConfig);
                        headImageBase64 = FileUtil.getBase64ByImageUrl(mPicUrl);
                        uploadHeadImage();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Works like cropAvatar but takes the size cap from the caller; here only the camera branch
     * calls it, with 640×640.
     */
    private void cropImage(Uri uri, int outputX, int outputY) {
        File vFile = getExternalCacheDir() != null ? getExternalCacheDir() : Environment.getExternalStorageDirectory().getAbsoluteFile();
        vFile = new File(vFile, "photo");
        if (!vFile.exists()) {
            vFile.mkdirs();
        }

        Uri outputUri = Uri.parse("file:///" + vFile.getAbsolutePath() + File.separator + "photo" + UniqueStrCreator.createUniqueString("T") + ".jpg");

        new ImageCropper(uri).setOutput(outputUri).setFreeAspect().setMaxSize(outputX, outputY).start(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 处理网络请求返回
     *
     */
    @Override
    public void onHandBack(Object data, int processId) {
        // The progress indicator is dismissed for every processId, including ones that match no
        // case below.
        super.onHandBack(data, processId);
        dismissProgress();
        switch (processId) {
            // 基本资料
            case 16004:
                // Branch 16004 casts the data to the basic-info bean; a null cast leaves the views
                // untouched but still reaches the report below.
                userInfo = (UserBasicInfoResponseBean) data;
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getHeadImage()))
                        imageLoader.display(avatarView, userInfo.getHeadImage(), displayConfig);
                    tvName.setText(userInfo.getNickName());
                    // A gender of 0 shows nothing, 1 shows 男, and any other value shows 女.
                    tvSex.setText(userInfo.getGender() == 0 ? "" : (userInfo.getGender() == 1 ? "男" : "女"));
                    tvAccount.setText(userInfo.getBelvoriaCode());
                    tvSignature.setText(userInfo.getPersonalSign());

                    // Any positive deposit state draws the deposit label in dark grey, and 0 or a
                    // negative state draws it in light grey.
                    if (userInfo.getDepositInfo() > 0) {
                        tvDeposit.setTextColor(0xff404040);
                    } else {
                        tvDeposit.setTextColor(0xffd0d0d0);
                    }
                    String evaluation = "";
                    // Risk levels 1 to 3 map to the three labels; any other level clears the text.
                    switch (userInfo.getEvaluationLevel()) {
                        case 1:
                            evaluation = "保守型";
                            break;
                        case 2:
                            evaluation = "稳健型";
                            break;
                        case 3:
                            evaluation = "积极型";
                            break;
                        default:
                            break;
                    }
                    tvRisk.setText(evaluation);
                    tvScore.setText(String.valueOf(userInfo.getBelvoriaScore()));
                }
                // This runs outside the null check, so it also receives a null userInfo.
                DataPointHelper.reportUserInfo(userInfo);
                break;
            // 第三方账号绑定列表
            case 16016:
                // Branch 16016 shows the binding label when the list has at least one entry; a
                // null or empty list hides it.
                List<?> thirdPlamInfo = (List<?>) data;
                if (thirdPlamInfo != null && thirdPlamInfo.size() > 0) {
                    findViewById(R.id.tv_third_bind).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_third_bind).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A bottom-sheet item whose onBind wires the sheet's two tabs, the ten-image default grid, and
     * the camera, gallery and cancel actions to this activity.
     */
    private class AvatarPickerDialog extends PopupItem {
        public AvatarPickerDialog(int type, int contentViewId, Object source) {
            super(type, contentViewId, source);
        }

        @Override
        public void onBind(View parent, Object viewHelper) {
            // The sheet opens with the default-library tab bold and the custom tab plain, matching
            // the state set when the default tab is clicked.
            final TextView defaultLibraryText = (TextView) parent.findViewById(R.id.default_avatar_library);
            defaultLibraryText.getPaint().setFakeBoldText(true);
            final TextView customSettingsText = (TextView) parent.findViewById(R.id.custom_settings);
            customSettingsText.getPaint().setFakeBoldText(false);
            // 拍照
            TextView takePhoto = (TextView) parent.findViewById(R.id.take_photo_dialog_rig);
            // 相册
            TextView fromPhoneIMG = (TextView) parent.findViewById(R.id.from_phone_img_dialog_rig);
            // 取消
            TextView textCancel = (TextView) parent.findViewById(R.id.reg_dia_quxiao);
            // 默认头像库
            final ScrollViewGridView avatarGrid = (ScrollViewGridView) parent.findViewById(R.id.rig_dia_grid);
            // 自定义
            final RelativeLayout customContainer = (RelativeLayout) parent.findViewById(R.id.rig_dia_lin);
            final View defaultLibraryIndicator = parent.findViewById(R.id.default_avatar_library_view);
            final View customIndicator = parent.findViewById(R.id.custom_settings_view);
            // Grid positions index straight into this list, so the order of the ten drawables here
            // must match what AvatarGridAdapter shows.
            final List<Integer> avatarIds = new ArrayList<>();
            avatarIds.clear();
            avatarIds.add(R.drawable.default_avatar_library_0);
            avatarIds.add(R.drawable.default_avatar_library_1);
            avatarIds.add(R.drawable.default_avatar_library_2);
            avatarIds.add(R.drawable.default_avatar_library_3);
            avatarIds.add(R.drawable.default_avatar_library_4);
            avatarIds.add(R.drawable.default_avatar_library_5);
            avatarIds.add(R.drawable.default_avatar_library_6);
            avatarIds.add(R.drawable.default_avatar_library_7);
            avatarIds.add(R.drawable.default_avatar_library_8);
            avatarIds.add(R.drawable.default_avatar_library_9);
            // This cast requires the view helper passed by the dialog to be a Context.
            final Context context = (Context) viewHelper;
            avatarGrid.setAdapter(new AvatarGridAdapter(context, avatarIds));

            // Switching to the default tab hides the custom container, shows the grid and swaps
            // colour, boldness and indicator; the custom tab listener below does the mirror image.
            defaultLibraryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customContainer.setVisibility(View.GONE);
                    avatarGrid.setVisibility(View.VISIBLE);
                    defaultLibraryIndicator.setVisibility(View.VISIBLE);
                    defaultLibraryText.setTextColor(MyPersonalInfoActivity.this.getResources().getColor(R.color.color_404040));
                    defaultLibraryText.getPaint().setFakeBoldText(true);
                    customSettingsText.setTextColor(MyPersonalInfoActivity.this.getResources().getColor(R.color.color_828282));
                    customSettingsText.getPaint().setFakeBoldText(false);
                    customIndicator.setVisibility(View.INVISIBLE);
                }
            });

            customSettingsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customContainer.setVisibility(View.VISIBLE);
                    avatarGrid.setVisibility(View.GONE);
                    defaultLibraryIndicator.setVisibility(View.INVISIBLE);
                    customSettingsText.setTextColor(MyPersonalInfoActivity.this.getResources().getColor(R.color.color_404040));
                    customSettingsText.getPaint().setFakeBoldText(true);
                    defaultLibraryText.setTextColor(MyPersonalInfoActivity.this.getResources().getColor(R.color.color_828282));
                    defaultLibraryText.getPaint().setFakeBoldText(false);
                    customIndicator.setVisibility(View.VISIBLE);
                }
            });

            // 点击拍照
            takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatarDialog.dismiss();
                    // On API 23 and up, checkCameraPermissions returns false whenever it has just
                    // issued a request, so no photo is taken on that tap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (MyPersonalInfoActivity.this.checkCameraPermissions()) {
                            MyPersonalInfoActivity.this.takePhoto();
                        }
                    } else {
                        MyPersonalInfoActivity.this.takePhoto();
                    }
                }
            });

            //点击从手机相册选择图片
            fromPhoneIMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatarDialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Storage permission gates the gallery; it is launched for a single image
                        // with cropping requested, and the result returns as REQUEST_GALLERY.
                        if (MyPersonalInfoActivity.this.checkStoragePermission()) {
                            Intent intent = new Intent(MyPersonalInfoActivity.this, GalleryActivity.class);
                            intent.putExtra("IS_MANY", false);
                            intent.putExtra("IS_CROP", true);
                            MyPersonalInfoActivity.this.startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    } else {
                        Intent intent = new Intent(MyPersonalInfoActivity.this, GalleryActivity.class);
                        intent.putExtra("IS_MANY", false);
                        intent.putExtra("IS_CROP", true);
                        MyPersonalInfoActivity.this.startActivityForResult(intent, REQUEST_GALLERY);
                    }
                }
            });

            // 点击取消
            textCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatarDialog.dismiss();
                }
            });

            avatarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Uri uri = Uri.parse("android.resource://" + MyPersonalInfoActivity.this.getResources().getResourcePackageName(avatarIds.get(position)) + "/" +
                            MyPersonalInfoActivity.this.getResources().getResourceTypeName(avatarIds.get(position)) + "/" +
                            MyPersonalInfoActivity.this.getResources().getResourceEntryName(avatarIds.get(position)));
                    MyPersonalInfoActivity.this.cropAvatar(uri);
                    avatarDialog.dismiss();
                }
            });
        }
    }

    /**
     * Permission request codes are answered in onRequestPermissionsResult, not through the
     * activity-result path.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10000;
    private static final int REQUEST_STORAGE_PERMISSION = 10001;

    /**
     * Requests only the missing permissions: both together when both are denied, otherwise just
     * the missing one. It returns true only when storage and camera are both granted; below API 23
     * it returns false, and its callers only use it on API 23 and up.
     */
    private boolean checkCameraPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (storagePermission != PackageManager.PERMISSION_GRANTED && cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
            } else if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when write storage is already granted; otherwise it requests it and
     * returns false.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A denial only opens the settings dialog; a grant does nothing further, so the user must tap
     * camera or gallery again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The array lengths tell which request from checkCameraPermissions is being
                    // answered: two entries for the combined request, one for a single missing
                    // permission. Any denied entry shows the same message.
                    if (permissions.length == 2 && grantResults.length == 2) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            StringBuilder builder = new StringBuilder();
                            // permission denied, show the alert dialog
                            builder.append("在设置-应用-示例应用-");
                            builder.append("权限中开启存储空间权限和相机权限，");
                            builder.append("以正常使用示例应用拍照功能");
                            showPermissionDeniedDialog(builder.toString());
                        }
                    } else if (permissions.length == 1 && grantResults.length == 1) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            StringBuilder builder = new StringBuilder();
                            // permission denied, show the alert dialog
                            builder.append("在设置-应用-示例应用-");
                            builder.append("权限中开启存储空间权限和相机权限，");
                            builder.append("以正常使用示例应用拍照功能");
                            showPermissionDeniedDialog(builder.toString());
                        }
                    }
                }
                break;
            case REQUEST_STORAGE_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The storage request always asks for one permission, so only a one-entry
                    // result is checked.
                    if (permissions.length == 1 && grantResults.length == 1) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            StringBuilder builder = new StringBuilder();
                            // storage permission denied. show the alert dialog
                            builder.append("在设置-应用-示例应用-");
                            builder.append("权限中开启存储空间权限，");
                            builder.append("以正常使用示例应用选择图片功能");
                            showPermissionDeniedDialog(builder.toString());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 权限被拒绝时弹框，引导用户去设置中开启
     */
    private void showPermissionDeniedDialog(String content) {
        // The confirm button opens this app's details page in settings with
        // FLAG_ACTIVITY_NEW_TASK; any Throwable from starting it is only printed.
        BelvoriaCommonDialog dialog = new BelvoriaCommonDialog.Builder(this).
                setContent(content).
                setCancelText(getString(R.string.cancelBtn))
                .setConfirmText("去设置").
                        setTitle("权限申请").
                        setListener(new SimpleDialogCallback() {
                            @Override
                            public void onConfirmBtnClick() {
                                super.onConfirmBtnClick();
                                try {
                                    Intent localIntent = new Intent();
                                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    localIntent.setData(Uri.fromParts("package", MyPersonalInfoActivity.this.getPackageName(), null));
                                    MyPersonalInfoActivity.this.startActivity(localIntent);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }).create();
        dialog.show();
    }
}
