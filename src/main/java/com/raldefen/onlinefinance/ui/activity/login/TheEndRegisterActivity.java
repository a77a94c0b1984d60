/*
 * Lets a newly registered user choose an avatar and set a nickname before leaving the registration
 * flow. initView configures the injected widgets and attaches listeners. Tapping the avatar opens
 * a bottom sheet with three sources: a built-in avatar grid, the camera, or the gallery. Each
 * source returns through onNiWooActivityResult, sometimes after a crop step, and leaves the image
 * in picUrl (a file path), avatarBase64 (the encoded image), or both; uploadHeadImage then sends
 * avatarBase64 to presenter. The complete button checks the nickname, requires an avatar, and asks
 * presenter to update the nickname; server replies arrive in onHandBack and onException by
 * business type. The skip button, the back button and the back key all set RESULT_OK and finish.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.cache.ImageDiskCache;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.image.crop.ImageCropper;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.ui.adapter.AvatarGridAdapter;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.TxtLenWatcher;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.dialog.ActionSheetDialog;
import com.belvoria.dialog.view.PopupItem;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.UniqueStrCreator;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_login_noavatar)
public class TheEndRegisterActivity extends BaseLoginActivity implements View.OnClickListener, LoginInputView.LoginInputListener {

    /**
     * 首次显示时提示欢迎语
     */
    boolean value = true;

    /**
     * 使用FinalBitmap来进行图片显示
     */
    private FinalBitmap imageLoader;

    @EWidget(id = R.id.titleView)
    private TitleView titleView;

    @EWidget(id = R.id.btnBack)
    private Button backButton;
    @EWidget(id = R.id.right_btn)
    private Button rightButton;

    @EWidget(id = R.id.btnRegisterComplete)
    private Button registerCompleteButton;

    @EWidget(id = R.id.btnRegisterUploadAvatar)
    private ImageView avatarImage;

    @EWidget(id = R.id.tvDescription)
    private TextView descriptionView;

    @EWidget(id = R.id.edtRegisterNickname)
    private LoginInputView nicknameInput;

    /**
     * Replaced each time showAvatarDialog runs; the picker item's click listeners call dismiss on
     * this field, which is assigned before showBottom.
     */
    private ActionSheetDialog dialog;

    /**
     * 用于进行界面上的操作，或者处理逻辑
     */
    private UserMediator presenter;

    /**
     * Shared by both imageLoader.display calls in onNiWooActivityResult; initView sets
     * login_default as both the loading and the failure image.
     */
    private BitmapDisplayConfig displayConfig;

    /**
     * 是否是注册功能
     */
    private boolean isRegisterMode;

    /**
     * Opened in initView with mode 0, which is Context.MODE_PRIVATE; this class uses it only to
     * obtain prefEditor.
     */
    private SharedPreferences prefs;
    private static final String HEAD_IMAGE_PREFS = "user_headImage";
    /**
     * Set by launchCamera to the file the camera writes into; unlike cameraUri it is not written
     * to the saved instance state.
     */
    private String cameraPath;
    /**
     * Output location passed to the camera in launchCamera; read back on REQUEST_CAPTURE as the
     * crop source and persisted through onSaveInstanceState.
     */
    private Uri cameraUri;
    private static final String CAMERA_PATH_KEY = "cameraPath";

    // 图片保存在本地的文件名
    private String picUrl;

    /**
     * Request codes that onNiWooActivityResult switches on; crop results arrive under
     * Crop.REQUEST_CROP instead.
     */
    private static final int REQUEST_CAPTURE = 0x325;
    private static final int REQUEST_GALLERY = 0x326;

    private final String fileUriPrefix = "file://";

    /**
     * Encoded image that uploadHeadImage sends; on the complete button, a non-empty value here or
     * in picUrl counts as an avatar having been chosen.
     */
    private String avatarBase64;

    /**
     * Matched in onRequestPermissionsResult; the camera code covers every request made by
     * checkCameraPermissions, whether it asks for one permission or two.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10000;
    private static final int REQUEST_STORAGE_PERMISSION = 10001;
    /**
     * Filled from the "nickName" extra, defaulting to empty; stays null when the intent has no
     * extras, which TextUtils.isEmpty treats as empty.
     */
    private String nickName;

    @Override
    public void initView(View currentView, Bundle savedInstanceState) {
        super.initView(currentView, savedInstanceState);
        // Both loginHelper and presenter are built from mediatorName, so this must run after
        // super.initView.
        loginHelper = new LoginHelper(mediatorName);
        imageLoader = FinalBitmap.create(this);

        presenter = new UserMediator(mediatorName);

        // 默认图片显示配置
        displayConfig = imageLoader.loadDefautConfig();
        // The same placeholder is used while loading and on failure, so the avatar view always
        // shows an image.
        displayConfig.setLoadfailBitmapRes(R.drawable.login_default);
        displayConfig.setLoadingBitmapRes(R.drawable.login_default);

        // 获取意图传递的信息
        readIntentExtras();

        // Must follow readIntentExtras, because it prefills the nickname from nickName and enables
        // the complete button when nickName is non-empty.
        setupNicknameInput();

        prefs = getSharedPreferences(HEAD_IMAGE_PREFS, 0);
        if (prefs != null) {
            prefEditor = prefs.edit();
        }

        // Listeners are attached only after the views have been configured.
        setListener();

        // The title's back button is hidden. Its right button is labeled skip and routed to this
        // activity's onClick, which acts on it only when its id matches one of the switch cases.
        titleView.getBackBtn().setVisibility(View.GONE);
        titleView.getRightBtn().setText("跳过");
        titleView.getRightBtn().setOnClickListener(this);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // cameraUri must survive recreation of this activity while the camera app is in front,
        // because the REQUEST_CAPTURE result only carries the image through this location.
        // It is written in onSaveInstanceState below.
        cameraUri = savedInstanceState.getParcelable(CAMERA_PATH_KEY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null if the camera has not been launched yet; onRestoreInstanceState reads it
        // back under the same key.
        outState.putParcelable(CAMERA_PATH_KEY, cameraUri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the welcome toast only once per instance. Because value is not saved, an instance
        // recreated by the system shows the toast again.
        if (value) {
            showToast("欢迎使用示例应用！");
            value = false;
        }
    }

    /**
     * 读取意图传递的值
     */
    private void readIntentExtras() {
        // Both checks are needed; without extras, isRegisterMode keeps its default of false and
        // nickName keeps null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // 传进来的数据，用于判定是否为注册功能
            isRegisterMode = getIntent().getExtras().getBoolean("isRegister", false);
            nickName = getIntent().getExtras().getString("nickName", "");
        }
    }


    /**
     * 设置昵称编辑和提示内容
     */
    private void setupNicknameInput() {
        // setPadding takes raw pixel values, not dp.
        nicknameInput.setPadding(24, 0, 12, 0);
        nicknameInput.getEdtRegisterPhone().setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(nickName)) {
            registerCompleteButton.setEnabled(true);
        }
        nicknameInput.getEdtRegisterPhone().setText(nickName);
        // The 16-character limit matches the TxtLenWatcher(16) attached in setListener.
        nicknameInput.setMaxLength(16);
        nicknameInput.getEdtRegisterPhone().setSingleLine();
        resetDescriptionStyle();

        // This second skip button is handled by the right_btn case in onClick, which returns
        // RESULT_OK and finishes.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("跳过");
    }

    /**
     * 重置说明控件的样式
     */
    private void resetDescriptionStyle() {
        // Undoes the warning colour and icon that onHandBack applies when a nickname is already
        // taken; the text itself is left as is.
        descriptionView.setTextColor(getResources().getColor(R.color.color_A6A6A6));
        descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        registerCompleteButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        nicknameInput.setOnLoginInputListener(this);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // noNetView comes from the base class; its clicks reach the noNet case, which calls
        // openNetErrorView.
        noNetView.setOnClickListener(this);

        // 输入框加入字符限制监听
        nicknameInput.getEdtRegisterPhone().addTextChangedListener(new TxtLenWatcher(16));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Back and skip both return RESULT_OK, so by result code alone the caller cannot
                // tell them apart from a completed registration.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.noNet:
                openNetErrorView();
                break;
            case R.id.btnRegisterUploadAvatar:
                showAvatarDialog();
                break;
            case R.id.btnRegisterComplete:
                // Copies the current input into the nickNameInput field; that field is written
                // only here.
                nickNameInput = nicknameInput.getEditRegisterPhone();

                // If validation fails, nothing else happens in this case.
                if (ValidateUtil.validateNick(nickNameInput, null)) {
                    // 提交服务器

                    if (TextUtils.isEmpty(picUrl) && TextUtils.isEmpty(avatarBase64)) {
                        // Break leaves the switch before updateNickName, so no request is sent
                        // until an avatar exists.
                        showToast("请选择头像");
                        break;
                    }

                    // onHandBack finishes the activity on type 16006, and onException shows
                    // nickname errors for that same type.
                    presenter.updateNickName(nickNameInput, 1);
                }
                break;
            case R.id.right_btn:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Declared after onClick but is a plain field.
     */
    private String nickNameInput;

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so that it is in place when the activity
        // finishes.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * 页面返回结果处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // 请求成功，进行显示处理
        if (resultCode == Activity.RESULT_OK) {
            // Shared by the branches below; it is assigned only on the paths that decode an image.
            Bitmap bitmap;
            switch (requestCode) {
                case REQUEST_CAPTURE:
                    // 先找到本地文件，再进入截图界面进行截取
                    if (FileUtil.checkMakeDirs(this)) {
                        // When checkMakeDirs passes, the camera wrote the photo to cameraUri and
                        // the crop is taken from there. Otherwise the bitmap and base64 are
                        // taken from the result intent, with no crop and no upload.
                        startCrop(cameraUri, 640, 640);
                    } else {
                        // On this path the image comes from the result intent itself, and neither
                        // cropping nor uploadHeadImage takes place.
                        bitmap = FileUtil.getBitmapByIntent(data);
                        if (bitmap != null) {
                            avatarImage.setImageBitmap(bitmap);
                            avatarBase64 = FileUtil.getBase64ByIntent(data);
                        }
                    }
                    break;
                case REQUEST_GALLERY:
                    // When data is null, this case displays nothing and changes no field.
                    if (data != null) {

                        if (FileUtil.checkMakeDirs(this)) {
                            // The "object" extra is a local path; it is displayed with
                            // displayConfig and then encoded so that the upload has base64
                            // content.
                            picUrl = data.getStringExtra("object");
                            imageLoader.display(avatarImage, picUrl, displayConfig);
                            avatarBase64 = FileUtil.getBase64ByImageUrl(picUrl);
                        } else {
                            // When the directory check fails, the gallery supplies base64
                            // directly, and it is decoded for display.
                            avatarBase64 = data.getStringExtra("base64");
                            bitmap = UIUtil.base64ToBitmap(avatarBase64);
                            avatarImage.setImageBitmap(bitmap);
                        }
                    }
                    // Runs whether or not data was null, so it sends whatever avatarBase64 holds
                    // at that moment.
                    uploadHeadImage();
                    break;
                // Cropper results arrive under this code. Both the file branch and the base64
                // branch show the image and then call uploadHeadImage.
                case Crop.REQUEST_CROP:
                    // 截图界面返回的结果

                    if (!FileUtil.checkMakeDirs(this)) {
                        // On this path only the base64 extra is used; an empty value means nothing
                        // is shown and nothing is uploaded.
                        avatarBase64 = data.getStringExtra("base64");
                        if (!StringUtil.isEmpty(avatarBase64)) {
                            bitmap = UIUtil.base64ToBitmap(avatarBase64);
                            avatarImage.setImageBitmap(bitmap);
                            uploadHeadImage();
                        }
                    } else {
                        // getOutput returns the output URI that startCrop or cropAvatar passed to
                        // the cropper; its path is the cropped file. The base64 is computed before
                        // the empty check below.
                        picUrl = ImageCropper.getOutput(data).getPath();
                        avatarBase64 = FileUtil.getBase64ByImageUrl(picUrl);
                        if (!TextUtils.isEmpty(picUrl)) {
                            imageLoader.display(avatarImage, picUrl, displayConfig);
                            uploadHeadImage();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 当输入框被清空或者填入内容时，提示正确说明
     *
     * @param inputView
     * @param isEmpty
     */
    @Override
    public void onInputFocusChanged(LoginInputView inputView, boolean isEmpty) {
        // An empty input disables the complete button. A non-empty input re-enables it, and the
        // description text depends on isRegisterMode.
        if (isEmpty) {
            // 输入框内空
            registerCompleteButton.setEnabled(false);
        } else {
            // Only register mode also resets colour, gravity and icon; in the other mode the text
            // changes but any warning styling from onHandBack stays.
            if (isRegisterMode) {
                descriptionView.setTextColor(Color.parseColor("#A6A6A6"));
                descriptionView.setGravity(Gravity.LEFT);
                descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                descriptionView.setText("完善社交名片，让更多的人认识你");
            } else {
                descriptionView.setText("设置更有个性的图片及昵称，让大家更好的认识你");
            }
            registerCompleteButton.setEnabled(true);
        }
    }

    /**
     * 当输入框被清空
     *
     * @param inputView
     */
    @Override
    public void onInputCleared(LoginInputView inputView) {
        // Called by the input view when its clear action fires; clearing then reports an empty
        // input through onInputFocusChanged only if the view does so.
        nicknameInput.clearText();
    }

    /**
     * 裁剪头像图片
     *
     * @param source
     */
    private void startCrop(Uri source, int width, int height) {
        // Falls back to the external storage root when the app's external cache directory is
        // unavailable.
        File cacheDirFile = getExternalCacheDir();
        if (null == cacheDirFile) {
            cacheDirFile = Environment.getExternalStorageDirectory().getAbsoluteFile();
        }
        // Crops go into a "photo" subfolder, which is created on demand.
        File cacheFile = new File(cacheDirFile, "photo");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }

        // A unique name with the prefix "T" gives each crop a new file, so an earlier crop is not
        // overwritten.
        String fileName = UniqueStrCreator.createUniqueString("T");
        Uri outAddress = Uri.parse("file:///" + cacheFile.getAbsolutePath() + File.separator + "photo" + fileName + ".jpg");
        // Produces a square crop no larger than width by height; the caller passes 640 by 640, and
        // the result returns under Crop.REQUEST_CROP.
        new ImageCropper(source).output(outAddress).asSquare().withMaxSize(width, height).start(this);
    }

    /**
     * 服务返回处理
     *
     * @param messages 消息数据
     * @param type     业务类型
     */
    @Override
    public void onHandBack(Object messages, int type) {
        // Dismisses the progress shown by uploadHeadImage for every reply type, before the switch.
        dismissProgress();
        switch (type) {
            case 16006:
                // 修改昵称
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case 16005:
                // 上传头像
                showToast("上传成功");
                break;
            case 8697:
                // 检查昵称
                ResponseInfo response = (ResponseInfo) messages;
                if (response != null && response.getData() != null) {
                    try {
                        if (TextUtils.isEmpty(response.getData().toString())) {
                            return;
                        }

                        // A value of 1 shows the nickname with a red warning and icon; any other
                        // number restores the grey style, and a non-numeric value is caught below.
                        if (Integer.parseInt(response.getData().toString()) == 1) {
                            descriptionView.setText(nicknameInput.getEditRegisterPhone() + "已经被占有");
                            descriptionView.setTextColor(Color.parseColor("#FF785A"));
                            descriptionView.setGravity(Gravity.LEFT);
                            Drawable drawable = getResources().getDrawable(R.drawable.message_warning);
                            descriptionView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            // Tools.dip2px turns 5 dp into pixels for the gap between the icon and
                            // the text.
                            descriptionView.setCompoundDrawablePadding(Tools.dip2px(5.0f));
                        } else {
                            resetDescriptionStyle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 网络错误或服务端错误
     *
     * @param type         业务类型
     * @param errorNumber  异常编号
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     * @param extra        附加信息
     */
    @Override
    public void onException(int type, int errorNumber, String errorCode, String errorMessage, String extra) {
        switch (type) {
            case 16006:
                // Colons are removed from the server message, which is only inserted in the
                // USR10029 text.
                String message = errorMessage.replaceAll(":", "");
                if (errorCode.equals("USR10008")) {
                    // Html.fromHtml renders the font tags, so only the static parts appear in red
                    // and the quoted message keeps the default colour.
                    descriptionView.setText(Html.fromHtml("<font color='#FF6040'>昵称已被占有，换一个更有个性的昵称吧！</font>"));
                } else if (errorCode.equals("USR10029")) {
                    descriptionView.setText(Html.fromHtml("<font color='#FF6040'>昵称不能包含 “</font>" + message + "<font color='#FF6040'>”，请重新输入</font>"));
                }
                break;
            default:
                // Only types other than 16006 reach super; for 16006 error codes other than the
                // two above, no message is shown.
                super.onException(type, errorNumber, errorCode, errorMessage, extra);
        }
    }

    /**
     * 弹出修改头像对话框
     */
    private void showAvatarDialog() {
        // Item id 0 and layout my_register_dialog; passing this as the item lets
        // AvatarPickerItem.onBind cast it to a Context for the grid adapter.
        dialog = ActionSheetDialog.create(this);
        dialog.addItem(new AvatarPickerItem(0, R.layout.my_register_dialog, this));
        dialog.showBottom();
    }

    /**
     * 调用相机功能
     */
    private void launchCamera() {
        // The camera file is named from the current time in milliseconds, inside the directory
        // that ImageDiskCache returns.
        ImageDiskCache cache = new ImageDiskCache(this);
        cameraPath = cache.getFileDir(System.currentTimeMillis() + ".jpg");
        File eFile = new File(cameraPath);
        if (!eFile.exists()) {
            // A failure to create the file is only printed, and the camera is launched anyway.
            try {
                //在指定的文件夹中创建文件
                eFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT > 23) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, eFile.getAbsolutePath());
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            uri = Uri.fromFile(eFile);
        }
        // Stored before the camera starts, so onSaveInstanceState can keep it if this activity is
        // recreated while the camera is in front.
        cameraUri = uri;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void uploadHeadImage() {
        // Hides the tv_warning view each time an upload begins.
        findViewById(R.id.tv_warning).setVisibility(View.GONE);
        // onHandBack dismisses this progress when any reply arrives.
        showProgress("保存中...");
        // Only the base64 content is sent; picUrl is not passed.
        presenter.setHeadImage(avatarBase64);
    }

    /**
     * Used for the built-in avatars; the output goes to the same photo folder that startCrop uses,
     * with a new unique name.
     */
    private void cropAvatar(Uri source) {
        // 传递资源文件到截图
        File cacheDirFile = getExternalCacheDir();
        if (null == cacheDirFile) {
            cacheDirFile = Environment.getExternalStorageDirectory().getAbsoluteFile();
        }
        File cacheFile = new File(cacheDirFile, "photo");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        String fileName = UniqueStrCreator.createUniqueString("T");
        Uri outAddress = Uri.parse("file://" + cacheFile.getAbsolutePath() + File.separator + "photo" + fileName + ".jpg");
        // The maximum crop size is 480 when the directory check fails and 640 when it passes.
        if (!FileUtil.checkMakeDirs(this)) {
            new ImageCropper(source).output(outAddress).asSquare().withMaxSize(480, 480).start(this);
        } else {
            new ImageCropper(source).output(outAddress).asSquare().withMaxSize(640, 640).start(this);
        }
    }

    /**
     * 对话框中的文字按钮项
     */
    class DialogButtonItem extends PopupItem {

        /**
         * onBind styles the view by id: -2 keeps the default background, -1 uses black text, and
         * any other id uses green text.
         */
        public DialogButtonItem(int id, int layoutId, Object item) {
            super(id, layoutId, item);
        }

        @Override
        public void onBind(final View view, final Object data) {
            ((TextView) view).setText(String.valueOf(data));
            if (id != -2)
                view.setBackgroundResource(R.drawable.bg_no_stroke_selector);
            if (id == -1) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_000000));
            } else {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_1FBA66));
            }
        }
    }

    /**
     * 检查存储和相机权限，缺少时发起申请
     */
    private boolean checkCameraPermissions() {
        // Returns true only on API 23 and above, and only when both permissions are already
        // granted. Otherwise it requests whichever permissions are missing and returns false, so
        // the camera opens only on a later tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storageCode = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraCode = checkSelfPermission(Manifest.permission.CAMERA);

            // For example, with storage granted and camera denied, the first two branches are
            // skipped and only CAMERA is requested.
            if (storageCode != PackageManager.PERMISSION_GRANTED && cameraCode != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else if (storageCode != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
            } else {
                if (cameraCode == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                this.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        }
        return false;
    }

    /**
     * Returns true only when storage is already granted on API 23 and above; otherwise it requests
     * it and returns false, so the gallery opens on a later tap.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storageCode = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storageCode != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            }else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // For a request with two permissions, a denial of either one shows the dialog;
                    // a single-permission request shows the same dialog when it is denied. A grant
                    // does not launch the camera by itself.
                    if (permissions.length == 2 && grantResults.length == 2) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            showPermissionDialog("在设置-应用-示例应用-权限中开启存储空间权限和相机权限，以正常使用示例应用拍照功能");
                        }
                    } else if (permissions.length == 1 && grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog("在设置-应用-示例应用-权限中开启存储空间权限和相机权限，以正常使用示例应用拍照功能");
                    }
                }
                break;
            case REQUEST_STORAGE_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The storage request always asks for exactly one permission, so only that
                    // shape is checked.
                    if (permissions.length == 1 && grantResults.length == 1) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            showPermissionDialog("在设置-应用-示例应用-权限中开启存储空间权限，以正常使用示例应用选择图片功能");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A refusal leads here. The confirm button opens this app's system details page, where
     * permissions can be changed.
     */
    private void showPermissionDialog(String message) {
        BelvoriaCommonDialog.Builder builder = new BelvoriaCommonDialog.Builder(this);
        BelvoriaCommonDialog dialog = builder
                .setContent(message)
                .setCancelText(getString(R.string.cancelBtn))
                .setConfirmText("去设置")

                .setTitle("权限申请")
                .setListener(new SimpleDialogCallback() {
                    @Override
                    public void onConfirmBtnClick() {
                        super.onConfirmBtnClick();
                        // Any failure to open the settings page is caught and only printed.
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    private class AvatarPickerItem extends PopupItem {
        public AvatarPickerItem(int id, int layoutId, Object item) {
            super(id, layoutId, item);
        }

        @Override
        public void onBind(final View view, Object data) {
            // The views come from my_register_dialog. Two tabs switch between the built-in avatar
            // grid and a row with camera, gallery and cancel.
            TextView default_avatar_library = (TextView) view.findViewById(R.id.default_avatar_library);
            TextView custom_settings = (TextView) view.findViewById(R.id.custom_settings);

            TextView take_photo_dialog_rig = (TextView) view.findViewById(R.id.take_photo_dialog_rig);
            TextView from_phone_img_dialog_rig = (TextView) view.findViewById(R.id.from_phone_img_dialog_rig);
            TextView reg_dia_quxiao = (TextView) view.findViewById(R.id.reg_dia_quxiao);
            ScrollViewGridView rig_dia_grid = (ScrollViewGridView) view.findViewById(R.id.rig_dia_grid);
            RelativeLayout rig_dia_lin = (RelativeLayout) view.findViewById(R.id.rig_dia_lin);
            View default_avatar_library_view = view.findViewById(R.id.default_avatar_library_view);
            View custom_settings_view = view.findViewById(R.id.custom_settings_view);

            // Ten built-in drawables; list positions 0 to 9 match grid positions in onItemClick.
            final List<Integer> image_ids = new ArrayList<Integer>();
            image_ids.clear();

            image_ids.add(R.drawable.default_avatar_library_0);
            image_ids.add(R.drawable.default_avatar_library_1);
            image_ids.add(R.drawable.default_avatar_library_2);
            image_ids.add(R.drawable.default_avatar_library_3);
            image_ids.add(R.drawable.default_avatar_library_4);
            image_ids.add(R.drawable.default_avatar_library_5);
            image_ids.add(R.drawable.default_avatar_library_6);
            image_ids.add(R.drawable.default_avatar_library_7);
            image_ids.add(R.drawable.default_avatar_library_8);
            image_ids.add(R.drawable.default_avatar_library_9);

            // The data passed in by showAvatarDialog is the activity itself, so the cast to
            // Context holds for that call.
            rig_dia_grid.setAdapter(new AvatarGridAdapter((Context) data, image_ids));

            // The library tab shows the grid and its underline and hides the custom row; the
            // custom tab does the reverse.
            default_avatar_library.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rig_dia_lin.setVisibility(View.GONE);
                    rig_dia_grid.setVisibility(View.VISIBLE);

                    default_avatar_library_view.setVisibility(View.VISIBLE);
                    custom_settings_view.setVisibility(View.INVISIBLE);
                }
            });

            custom_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rig_dia_lin.setVisibility(View.VISIBLE);
                    rig_dia_grid.setVisibility(View.GONE);

                    default_avatar_library_view.setVisibility(View.INVISIBLE);
                    custom_settings_view.setVisibility(View.VISIBLE);
                }
            });

            // 拍照
            take_photo_dialog_rig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭当前对话框
                    dialog.dismiss();

                    // On API 23 and above the camera opens only when checkCameraPermissions
                    // returns true; on older versions it opens at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkCameraPermissions()) {
                            launchCamera();
                        }
                    } else {
                        launchCamera();
                    }
                }
            });

            from_phone_img_dialog_rig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭当前对话框
                    dialog.dismiss();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkStoragePermission()) {
                            // 跳转到图片界面
                            Intent galleryIntent = new Intent(TheEndRegisterActivity.this, GalleryActivity.class);
                            // The extras ask the gallery for a single image with cropping enabled;
                            // the result arrives under REQUEST_GALLERY.
                            galleryIntent.putExtra("IS_MANY", false);

                            galleryIntent.putExtra("IS_CROP", true);
                            startActivityForResult(galleryIntent, REQUEST_GALLERY);
                        }
                    } else {
                        // 跳转到图片界面
                        Intent galleryIntent = new Intent(TheEndRegisterActivity.this, GalleryActivity.class);
                        galleryIntent.putExtra("IS_MANY", false);

                        galleryIntent.putExtra("IS_CROP", true);
                        startActivityForResult(galleryIntent, REQUEST_GALLERY);
                    }
                }
            });

            reg_dia_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rig_dia_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    Uri uri = Uri.parse("android.resource://" + getResources().getResourcePackageName(image_ids.get(position))
                            + "/" + getResources().getResourceTypeName(image_ids.get(position))
                            + "/" + getResources().getResourceEntryName(image_ids.get(position)));

                    // The built-in avatar is cropped like any other image, and its result is
                    // handled under Crop.REQUEST_CROP.
                    cropAvatar(uri);

                    dialog.dismiss();
                }
            });
        }
    }
}
