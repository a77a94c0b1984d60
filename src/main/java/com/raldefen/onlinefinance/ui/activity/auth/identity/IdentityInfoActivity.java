/*
 * Runs the ID card verification screen. It gets the user's identity record from the intent or from
 * the server, lets the user photograph the front and back of the card, sends the photos to a
 * remote OCR service, and copies the recognized fields into the record's userIdCardInfo before
 * posting it. Almost every method reads userIdentity's status flags (OCR, two-factor, expiry,
 * portrait and OCR channel) to choose a branch, and frontCardData and backCardData hold the latest
 * recognition results. The flow runs from initView through onHandBack to updateStatusViews. A
 * photo tap starts a capture screen with request code 1000, whose result goes through
 * onNiWooActivityResult to runOcr and then applyRecognizedData. The confirm button runs
 * checkTwoFactorIdentity and validateInput, then postUserIdCardInfo, and action 17005 in
 * onHandBack leads to startLiveness.
 */
package com.raldefen.onlinefinance.ui.activity.auth.identity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.ApiRequester;
import com.raldefen.onlinefinance.request.UserDataRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.auth.FaceIDCardBean;
import com.raldefen.onlinefinance.bean.auth.IDCardViewData;
import com.raldefen.onlinefinance.bean.userdata.UserIdentityBean;
import com.raldefen.onlinefinance.ui.activity.auth.identity.ocr.IdCardVerifier;
import com.raldefen.onlinefinance.ui.activity.auth.identity.ocr.IdCardCallback;
import com.raldefen.onlinefinance.ui.activity.liveness.LivenessManager;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.CommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ScreenUtils;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.TxtLenWatcher;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.Utils;
import com.megvii.idcardlib.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

/**
 * 身份证实名认证页面
 */
@ELayout(Layout = R.layout.activity_identity_info_cg)
public class IdentityInfoActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Extra key under which a caller may pass a serialized UserIdentityBean. When it is absent,
     * initView fetches the record from the server instead.
     */
    public static final String USER_IDENTITY_EXTRA = "userIdentityBean";
    /**
     * Request code for the runtime storage and camera permission request.
     * onRequestPermissionsResult reacts only to this code.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 10000;
    /**
     * Front-side fields from the last successful OCR run. It stays null until one succeeds, and is
     * reset to null when the result's legality score is below 0.8. The front-photo click,
     * checkTwoFactorIdentity and validateInput all read it.
     */
    private IDCardViewData frontCardData;
    /**
     * Back-side fields (issuing authority and validity text) from the last successful OCR run. It
     * is cleared on a low legality score, like the front data.
     */
    private IDCardViewData backCardData;
    /**
     * Dialog built when a recognized side fails the 0.8 legality check. Any earlier one is
     * cancelled before it is replaced, and onDestroy cancels the last one.
     */
    public CommonDialog confirmDialog;
    /**
     * The front photo and its take-photo icon share one case in onClick, so a tap on either one
     * opens front capture.
     */
    @EWidget(id=R.id.identity_front_img)
    ImageView identityFrontImg;
    @EWidget(id=R.id.identity_front_img_take)
    ImageView identityFrontImgTake;
    /**
     * The back photo and its icon share the back-capture case in onClick.
     */
    @EWidget(id=R.id.identity_back_img)
    ImageView identityBackImg;
    @EWidget(id=R.id.identity_back_img_take)
    ImageView identityBackImgTake;
    /**
     * Both inputs become enabled only through enableEditing. The confirm button reads their
     * trimmed text into the submitted info.
     */
    @EWidget(id=R.id.name_input)
    EditText nameInput;
    @EWidget(id=R.id.identity_input)
    EditText identityInput;
    @EWidget(id=R.id.confirm_button)
    Button confirmButton;
    /**
     * Pencil icons. Each tap focuses its input and opens the keyboard, but only while that input
     * is enabled.
     */
    @EWidget(id=R.id.name_editable)
    ImageView nameEditable;
    @EWidget(id=R.id.identity_card_editable)
    ImageView identityCardEditable;
    /**
     * playCardAnimation shrinks and moves these two card containers, then reveals
     * ocrNextContainer.
     */
    @EWidget(id=R.id.ocr_front_container)
    LinearLayout ocrFrontContainer;
    @EWidget(id=R.id.ocr_back_container)
    LinearLayout ocrBackContainer;
    @EWidget(id=R.id.ocr_next_container)
    LinearLayout ocrNextContainer;

    /**
     * Identity record shared by nearly every method. It can be null until the server reply
     * arrives. Its userIdCardInfo collects the fields that are finally posted.
     */
    public UserIdentityBean userIdentity;
    /**
     * Sends identity fetch and submit requests. The replies come back through onHandBack and
     * onException.
     */
    public UserDataRequest presenter;
    /**
     * Set to true by the license thread when checkCachedLicense returns a positive value. Nothing
     * in this class sets it back to false.
     */
    public boolean licenseValid;

    /**
     * Loader that shows the stored card photos from their server URLs in applyOcrResult.
     */
    private FinalBitmap bitmapLoader;

    /**
     * Set by playCardAnimation, so that later captures in onNiWooActivityResult do not replay the
     * card animation.
     */
    private boolean animationStarted = false;

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // The license check starts on its own thread before userIdentity is read. Its failure
        // branch may therefore run while the record is still null, which is why that branch checks
        // for null.
        checkOcrLicense();
        presenter = new UserDataRequest(mediatorName);
        bitmapLoader = FinalBitmap.create(OnLineApplication.getContext());
        // Null when the extra is missing. updateStatusViews tolerates that, and the request below
        // fills the record in later through onHandBack.
        userIdentity = (UserIdentityBean) getIntent().getSerializableExtra(USER_IDENTITY_EXTRA);
        // Focusable in touch mode, so the pencil handlers can call requestFocus and place the
        // cursor.
        nameInput.setFocusableInTouchMode(true);
        identityInput.setFocusableInTouchMode(true);
        initListener();
        // With a null record this only sets the next-step button label. The status-dependent
        // layout waits for the 17004 reply.
        updateStatusViews();
        //没有传入数据时，重新请求
        if (userIdentity == null) {
            // The spinner is dismissed when the reply arrives, in either onHandBack or
            // onException.
            showProgress("正在加载数据，请稍后...");
            presenter.requestUserIdentityInfo();
        }
    }

    /**
     * 设置跟新页面
     */
    public void updateStatusViews() {

        //设置view
        if (null != userIdentity && userIdentity.getPortraitStatus() == 2) {
            // Portrait status 2 gives the final "完成" label. Any other value, or a null record,
            // gives the next-step label.
            confirmButton.setText("完成");
        } else {
            confirmButton.setText("确认，下一步");
        }

        //如果OCR的情况下，并返属于OCR认证，设置view
        if(null != userIdentity && userIdentity.getOcrStatus() == 1) {
            // OCR status 1 means the record already holds server-side photos and fields. Status 0
            // goes to applyNoOcrState, and any other value leaves the layout unchanged.
            applyOcrResult();
        }
        //如果OCR的情况下，并属于非OCR认证，设置view
        if(null != userIdentity && userIdentity.getOcrStatus() == 0) {
            applyNoOcrState();
        }


    }

    public void applyOcrResult() {

        // Starts the restore of a record that was already recognized. A duration of 0 jumps
        // straight to the collapsed layout, so ocrNextContainer appears at once. The method needs
        // a non-null userIdentity and userIdCardInfo.
        playCardAnimation(0);
        String tip = "";
        // Expiry status 2 and status 1 give different warnings. Any other value leaves tip empty,
        // and no dialog is shown.
        if (userIdentity.getIdCardExpiredStatus() == 2) {
            tip = "身份证已过期，请使用有效证件拍摄上传";
        }
        if (userIdentity.getIdCardExpiredStatus() == 1) {
            tip = "身份证快过期，快去办理新证件再拍摄上传";
        }
        if (StringUtil.notEmpty(tip)) {
            // The confirm callback is empty, so this dialog only informs the user and does not
            // block further steps.
            BelvoriaCommonDialog commonDialog = new BelvoriaCommonDialog.Builder(IdentityInfoActivity.this)
                    .setMessage(tip)
                    .setPositiveText("确定")
                    .setCallback(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {

                        }

                    })
                    .create();
            commonDialog.show();
        }

        // The stored photo ids are copied into the submitted info, so a submit without a new scan
        // still refers to the uploaded photos.
        userIdentity.userIdCardInfo.setFrontPhotoId(userIdentity.getFrontPhotoId());
        userIdentity.userIdCardInfo.setBackPhotoId(userIdentity.getBackPhotoId());
        if (StringUtil.notEmpty(userIdentity.getFrontPhotoUrl())) {
            // The frame background is set only when a URL exists, so a side with no stored photo
            // keeps its placeholder look.
            bitmapLoader.display(identityFrontImg, userIdentity.getFrontPhotoUrl());
            identityFrontImg.setBackgroundResource(R.drawable.identity_img_bg);
        }
        if (StringUtil.notEmpty(userIdentity.getBackPhotoUrl())) {
            bitmapLoader.display(identityBackImg, userIdentity.getBackPhotoUrl());
            identityBackImg.setBackgroundResource(R.drawable.identity_img_bg);
        }

        // Name and ID number are shown in the inputs and also copied. The later fields are only
        // copied into userIdCardInfo, and each one is skipped when empty, so earlier values
        // survive.
        if (StringUtil.notEmpty(userIdentity.getName())) {
            nameInput.setText(userIdentity.getName());
            userIdentity.userIdCardInfo.setName(userIdentity.getName());
        }
        if (StringUtil.notEmpty(userIdentity.getIdCard())) {
            identityInput.setText(userIdentity.getIdCard());
            userIdentity.userIdCardInfo.setIdCard(userIdentity.getIdCard());
        }
        if (StringUtil.notEmpty(userIdentity.getSex())) {
            userIdentity.userIdCardInfo.setSex(userIdentity.getSex());
        }
        if (StringUtil.notEmpty(userIdentity.getNation())) {
            userIdentity.userIdCardInfo.setNation(userIdentity.getNation());
        }
        if (StringUtil.notEmpty(userIdentity.getBirthday())) {
            userIdentity.userIdCardInfo.setBirthday(userIdentity.getBirthday());
        }
        if (StringUtil.notEmpty(userIdentity.getAddress())) {
            userIdentity.userIdCardInfo.setAddress(userIdentity.getAddress());
        }
        if (StringUtil.notEmpty(userIdentity.getSigningAuthority())) {
            userIdentity.userIdCardInfo.setSigningAuthority(userIdentity.getSigningAuthority());
        }
        if (StringUtil.notEmpty(userIdentity.getStartDate())) {
            userIdentity.userIdCardInfo.setStartDate(userIdentity.getStartDate());
        }
        if (StringUtil.notEmpty(userIdentity.getEndDate())) {
            userIdentity.userIdCardInfo.setEndDate(userIdentity.getEndDate());
        }
        // The working channel starts as the record's configured channel. The OCR success and error
        // paths set it to 1, and submit sends it as the OCR channel.
        userIdentity.currentOCRchanne = userIdentity.getOrcIdCardChannel();

        // Two-factor status 0 and status 1 both enable editing. Any other value leaves the inputs
        // in their layout state.
        if (userIdentity.getTwoFactorStatus() == 1) {
            enableEditing();
        } else if (userIdentity.getTwoFactorStatus() == 0) {
            enableEditing();
        }
    }

    public void applyNoOcrState() {
        // Handles a record without a stored OCR result. Two-factor status 0 or 1 hides the
        // next-step area and enables editing. Status 1 also prefills the stored name and ID. Any
        // other value changes nothing.
        if (userIdentity.getTwoFactorStatus() == 0) {
            ocrNextContainer.setVisibility(View.GONE);
            enableEditing();
        } else if (userIdentity.getTwoFactorStatus() == 1) {
            ocrNextContainer.setVisibility(View.GONE);
            enableEditing();

            if (StringUtil.notEmpty(userIdentity.getName())) {
                nameInput.setText(userIdentity.getName());
            }
            if (StringUtil.notEmpty(userIdentity.getIdCard())) {
                identityInput.setText(userIdentity.getIdCard());
            }
            //如果三个都有值
            if (StringUtil.notEmpty(userIdentity.getHandPhotoUrl()) && StringUtil.notEmpty(userIdentity.getFrontPhotoUrl()) && StringUtil.notEmpty(userIdentity.getBackPhotoUrl())) {
                new BelvoriaCommonDialog.Builder(IdentityInfoActivity.this)
                        .setMessage("因服务升级，请继续完善身份信息，以便您能享受更好的服务。")
                        .setPositiveText(getString(R.string.common_confirm))
                        .create()
                        .show();
            } else {
                playCardAnimation(0);
            }

        }
    }

    @Override
    public void onHandBack(Object data, int actionType) {
        // The spinner is dismissed before any filtering, so every reply clears it, even one this
        // screen ignores.
        dismissProgress();
        // finishing is set in finish(). It stops a closing screen from acting on late replies.
        if (finishing) {
            return;
        }
        // Only action types 17004 and 17005 are handled. The base class sees only these two,
        // because super is called after this filter.
        if (actionType != 17005 && actionType != 17004) {
            return;
        }
        super.onHandBack(data, actionType);
        switch (actionType) {
            case 17004:
                // 17004 carries a fresh identity record. A payload of any other type is ignored.
                if (data != null && data instanceof UserIdentityBean) {
                    userIdentity = (UserIdentityBean) data;
                    // For OCR status 1, the working channel comes from the last channel used, not
                    // from the configured one.
                    if (userIdentity.getOcrStatus() == 1) {
                        userIdentity.currentOCRchanne = userIdentity.getLastOCRIdCardChannel();
                    }
                    // Configured channel 0 passes the record to IdentityInfoNoOCRActivity under
                    // "DATA_USERIDENTITY_INFO" and finishes this screen. The view update below is
                    // still posted afterwards.
                    if(userIdentity.getOrcIdCardChannel() == 0){
                        Intent intent = new Intent(context,IdentityInfoNoOCRActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("DATA_USERIDENTITY_INFO", userIdentity);
                        intent.putExtras(b);
                        context.startActivity(intent);
                        this.finish();
                    }
                    // updateStatusViews can reset currentOCRchanne through applyOcrResult to the
                    // configured channel. For OCR status 1 the last-used channel is therefore
                    // assigned again after it. Example: configured 3 and last used 1 ends as 1.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateStatusViews();
                            if (userIdentity.getOcrStatus() == 1) {
                                userIdentity.currentOCRchanne = userIdentity.getLastOCRIdCardChannel();
                            }
                        }
                    });
                }
                break;
            case 17005:
                // 17005 broadcasts command 8699 and starts liveness with the record's portrait
                // status.
                dismissProgress();
                sendCommand(new ICommand(8699));
                startLiveness();
                break;

        }
    }

    @Override
    public void onException(int resultCode, int actionType, String requestTag, String msg, String errorUrl) {
        dismissProgress();
        // Only the codes 17004 and 17005 are handled. Any other resultCode just dismisses the
        // spinner.
        if (resultCode != 17005 && resultCode != 17004) {
            return;
        }
        // With no server message, a toast shows errorUrl, and the tag switch is skipped.
        if (TextUtils.isEmpty(msg)) {
            showToast("未知原因:" + errorUrl);
            return;
        }
        switch (requestTag) {
            // Both tags offer a re-login. USR19034 gets its own message and also clears the local
            // user data before login.
            case "BSC10005":
            case "USR19034":
                final String tag = requestTag;
                String message = "您还未登录，点击重新登录进行登录。";
                if (tag.equals("USR19034")) {
                    message = "该身份证号已绑定其他手机号，您可使用该手机号重新登录。";
                }
                BelvoriaCommonDialog commonDialog = new BelvoriaCommonDialog.Builder(IdentityInfoActivity.this)
                        .setMessage(message)
                        .setNegativeText("取消")
                        .setPositiveText("重新登录")
                        .setCallback(new SimpleDialogCallback() {
                            @Override
                            public void onConfirmBtnClick() {
                                if (tag.equals("USR19034")) {
                                    // The device data is saved for the current user, with the push
                                    // registration id and false. The current token is read before
                                    // clearAllUserData and saved again after it, so it stays
                                    // stored once the data is cleared. The welcome flag is set
                                    // true.
                                    String  u = OnLineApplication.getLoginUser().getUserId();
                                    ApiRequester request = new ApiRequester(mediatorName);
                                    request.saveUserDeviceData(u, JPushInterface.getRegistrationID(IdentityInfoActivity.this),false);
                                    AccessToken token = new AccessToken();
                                    token.setToken(OnLineApplication.getContext().getToken().getToken());
                                    AdvancedSP.getInstance().saveBooleanPref("is_welcome", true);
                                    OnLineApplication.getContext().clearAllUserData();
                                    AccessTokenHelper.saveToken(token);
                                }
                                gotoLoginForResult();
                            }

                        })
                        .create();
                commonDialog.show();
                break;
            case "USR19030":
            case "USR19064":
            case "USR19065":
                // These three tags replace the server message with fixed text. Confirming the
                // dialog closes this screen.
                if (requestTag.equals("USR19064")) {
                    msg = "身份证快过期，请使用有效证件拍摄上传。";
                } else if (requestTag.equals("USR19065")) {
                    msg = "身份证已过期，快去办理新证件再拍摄上传。";
                } else if (requestTag.equals("USR19030")) {
                    msg = "抱歉，姓名或身份证信息与您实名信息不符，请重新扫描。";
                }
                BelvoriaCommonDialog commonImgDialog = new BelvoriaCommonDialog.Builder(IdentityInfoActivity.this)
                        .setMessage(msg)
                        .setPositiveText("确定")
                        .setCallback(new SimpleDialogCallback() {
                            @Override
                            public void onConfirmBtnClick() {
                                finish();
                            }
                        })
                        .create();
                commonImgDialog.show();
                break;
            default:
                // Any other tag shows the server message as a toast.
                showToast(msg);
                break;
        }
    }


    /**
     * 使能编辑
     */
    public void enableEditing() {
        // Shows both pencil icons and enables both inputs. The cursor moves to the end of a
        // non-empty name, so typing appends to the recognized text.
        nameEditable.setVisibility(View.VISIBLE);
        identityCardEditable.setVisibility(View.VISIBLE);
        nameInput.setEnabled(true);
        identityInput.setEnabled(true);
        if (StringUtil.notEmpty(nameInput.getText())) {
            nameInput.setSelection(nameInput.getText().length());
        }
    }

    public void initListener() {
        // Both images of each side map to the same case in onClick. The confirm button also goes
        // through onClick.
        identityFrontImg.setOnClickListener(this);
        identityFrontImgTake.setOnClickListener(this);
        identityBackImg.setOnClickListener(this);
        identityBackImgTake.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // A TxtLenWatcher built with 18 is attached to the ID number input.
        identityInput.addTextChangedListener(new TxtLenWatcher(18));
        nameEditable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the input is disabled, so the icon only works after
                // enableEditing.
                if (nameInput.isEnabled()) {
                    nameInput.requestFocus();
                    if (StringUtil.notEmpty(nameInput.getText())) {
                        nameInput.setSelection(nameInput.getText().length());
                    }
                    showSoftInput(nameInput);
                }
            }
        });
        identityCardEditable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (identityInput.isEnabled()) {
                    identityInput.requestFocus();
                    if (StringUtil.notEmpty(identityInput.getText())) {
                        identityInput.setSelection(identityInput.getText().length());
                    }
                    showSoftInput(identityInput);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.identity_front_img:
            case R.id.identity_front_img_take:
                // On API 23 and above capture waits for permissions. When
                // checkAndRequestPermissions returns false, it has issued a request, and the user
                // must tap again after granting, because the permission result does not reopen
                // capture.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkAndRequestPermissions()) {
                        // side starts at 1. It drops to 0 only once the back has been recognized
                        // and its photo encoded, and the calls below pass the opposite value.
                        // Example: no back yet gives 0, back done gives 1.
                        int side = 1;
                        if (null != backCardData && userIdentity.backPhotoOCRBase64 != null) {
                            side = 0;
                        }

                        // For channels 1 and 3, the value 1 is passed when the record has server
                        // OCR with expiry status below 1, or when the front was recognized in this
                        // session. Otherwise, and for other channels, the side-based value is
                        // passed.
                        if (userIdentity.getOrcIdCardChannel() == 1 || userIdentity.getOrcIdCardChannel() == 3) {
                            if ((userIdentity.getIdCardExpiredStatus() < 1 && userIdentity.getOcrStatus() == 1) || frontCardData != null) {
                                // Every capture uses request code 1000, and its result comes back
                                // in onNiWooActivityResult.
                                UIHelper.openFaceOCR(this, 1, 0, 1000);
                            } else {
                                UIHelper.openFaceOCR(this, side==0?1:0, 0, 1000);
                            }
                        } else {
                            UIHelper.openFaceOCR(this, side==0?1:0, 0, 1000);
                        }
                    }
                } else {
                    // Below API 23 no runtime permission exists, so openFrontCardOcr checks the
                    // camera instead and then makes the same choices.
                    openFrontCardOcr();
                }
                break;
            case R.id.identity_back_img:
            case R.id.identity_back_img_take:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkAndRequestPermissions()) {

                        // Back capture passes (1, 1) in both branches, whatever the channel.
                        if (userIdentity.getOrcIdCardChannel() == 1 || userIdentity.getOrcIdCardChannel() == 3) {
                            UIHelper.openFaceOCR(this, 1, 1, 1000);
                        } else {
                            UIHelper.openFaceOCR(this, 1, 1, 1000);
                        }
                    }
                } else {
                    openBackCardOcr();
                }
                break;
            case R.id.confirm_button:
                // The trimmed input text goes into the submitted info and into frontCardData.
                // checkTwoFactorIdentity then compares what the user typed, not the raw OCR text.
                String name = nameInput.getText().toString().trim();
                String idCard = identityInput.getText().toString().trim();
                userIdentity.userIdCardInfo.setName(name);
                userIdentity.userIdCardInfo.setIdCard(idCard);
                if (frontCardData != null) {
                    frontCardData.setStrName(name);
                    frontCardData.setStrID(idCard);
                }
                // A two-factor mismatch shows its own dialog and stops the submit before
                // validation runs.
                if (!checkTwoFactorIdentity()) { //二要素验证判断
                    break;
                }
                if (validateInput()) {
                    // The spinner is cleared when onHandBack or onException receives the reply.
                    showProgress("正在提交，请稍等...");
                    userIdentity.userIdCardInfo.setOcrChannel(userIdentity.currentOCRchanne);
                    // The address code is the first six characters of the validated ID number.
                    // Example: an ID starting 110105 gives 110105.
                    userIdentity.userIdCardInfo.setAddressCode(userIdentity.userIdCardInfo.getIdCard().substring(0, 6));
                    // These hold the Base64 photos captured in this session. Each stays null for a
                    // side not captured since the record was loaded.
                    userIdentity.userIdCardInfo.setFrontPhotoByte(userIdentity.frontPhotoOCRBase64);
                    userIdentity.userIdCardInfo.setBackPhotoByte(userIdentity.backPhotoOCRBase64);
                    presenter.postUserIdCardInfo(userIdentity.userIdCardInfo);
                }
                break;
        }
    }

    private void openBackCardOcr() {
        // The camera-usable check replaces the runtime permission check on older platforms. If it
        // fails, a dialog offers to open system settings.
        if (Utils.cameraIsCanUse()) {

            if (userIdentity.getOrcIdCardChannel() == 1 || userIdentity.getOrcIdCardChannel() == 3) {
                // Both channel branches open back capture the same way, with (1, 1) and request
                // code 1000.
                UIHelper.openFaceOCR(this, 1, 1, 1000);
            } else {
                UIHelper.openFaceOCR(this, 1, 1, 1000);
            }
        } else {
            BelvoriaCommonDialog commonDialog = new BelvoriaCommonDialog.Builder(IdentityInfoActivity.this)
                    .setTitle("无权限访问相机权限")
                    .setMessage("请到“设置页面”，允许“示例应用”访问您的相机。")
                    .setPositiveText(getString(R.string.known_it))
                    .setCallback(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_SETTINGS);
                            context.startActivity(intent);

                        }
                    })
                    .create();
            commonDialog.show();
        }
    }

    private void openFrontCardOcr() {
        // Mirrors the API 23+ front branch of onClick, after a camera check in place of a
        // permission check: side stays 1 until the back is recognized and encoded.
        if (Utils.cameraIsCanUse()) {
            int side = 1;
            if (null != backCardData && userIdentity.backPhotoOCRBase64 != null) {
                side = 0;
            }
            if (userIdentity.getOrcIdCardChannel() == 1 || userIdentity.getOrcIdCardChannel() == 3) {
                if ((userIdentity.getIdCardExpiredStatus() < 1 && userIdentity.getOcrStatus() == 1) || frontCardData != null) {
                    UIHelper.openFaceOCR(this, 1, 0, 1000);
                } else {
                    UIHelper.openFaceOCR(this, side==0?1:0, 0, 1000);
                }
            } else {
                UIHelper.openFaceOCR(this, side==0?1:0, 0, 1000);
            }
        } else {
            BelvoriaCommonDialog commonDialog = new BelvoriaCommonDialog.Builder(IdentityInfoActivity.this)
                    .setTitle("无权限访问相机权限")
                    .setMessage("请到“设置页面”，允许“示例应用”访问您的相机。")
                    .setPositiveText(getString(R.string.known_it))
                    .setCallback(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_SETTINGS);
                            context.startActivity(intent);

                        }
                    })
                    .create();
            commonDialog.show();
        }
    }

    private void showPermissionSettingsDialog(String msg) {
        // Builds a cancel-or-settings dialog around the given message. The positive button opens
        // system settings.
        String noPermissionText = msg;
        BelvoriaCommonDialog commonDialog = new BelvoriaCommonDialog.Builder(IdentityInfoActivity.this)
                .setMessage(noPermissionText)
                .setNegativeText(getString(R.string.cancelBtn))
                .setPositiveText("去设置")
                .setTitle("权限申请")
                .setCallback(new SimpleDialogCallback() {
                    @Override
                    public void onConfirmBtnClick() {
                        super.onConfirmBtnClick();
                        // Any failure to start the settings screen is caught and logged, so the
                        // dialog callback cannot crash the screen.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                }).create();
        commonDialog.show();
    }

    private boolean checkAndRequestPermissions() {
        // Returns true only on API 23 and above, and only when both WRITE_EXTERNAL_STORAGE and
        // CAMERA are granted. Otherwise it requests both or just the missing one and returns
        // false. Below API 23 it returns false without asking.
        boolean func = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = checkSelfPermission(Manifest.permission.CAMERA);
            if (permissionWrite != PackageManager.PERMISSION_GRANTED && permissionRead != PackageManager.PERMISSION_GRANTED) {
                //申请存储和相机权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSIONS);
            } else if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
                //申请存储权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSIONS);
            } else if (permissionRead != PackageManager.PERMISSION_GRANTED) {
                //申请相机权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSIONS);
            } else {
                func = true;
            }
        }
        return func;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Checks the two-permission request and the one-permission request separately.
                    // Any denied entry shows the settings dialog, and a full grant does nothing
                    // more.
                    if (permissions.length == 2 && grantResults.length == 2) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            showPermissionSettingsDialog("在设置-应用-示例应用-权限中开启存储空间权限和相机权限，以正常使用示例应用借款功能");
                        }
                    } else if (permissions.length == 1 && grantResults.length == 1) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            showPermissionSettingsDialog("在设置-应用-示例应用-权限中开启存储空间权限和相机权限，以正常使用示例应用借款功能");
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finishing is cleared so that replies and command 9009 are acted on again after returning
        // to the screen. The license is then checked again.
        finishing = false;
        checkOcrLicense();
    }

    /**
     * True from finish() until the next onResume. onHandBack and command 9009 skip their work
     * while it is set.
     */
    boolean finishing = false;

    @Override
    public void finish() {
        // The flag is set before command 9009 is broadcast. This screen also receives 9009, and
        // onHandCommand must see finishing already true, so that it does not start another
        // identity fetch.
        finishing = true;
        ICommand command = new ICommand(9009);
        Facede.getInstance().sendCommand(command);
        super.finish();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Both arrays stay null for any request other than 1000. The image branch below then does
        // nothing for them.
        byte[] frontBytes = null;
        byte[] backBytes = null;
        // 1000 is the capture result. The capture screen's resultCode, not this request code,
        // chooses the OCR mode in runOcr. If there is no data, the method returns early.
        if (requestCode == 1000) {
            if (data != null) {
                frontBytes = data.getByteArrayExtra("frontImg");
                backBytes = data.getByteArrayExtra("backImg");
                data.getByteArrayExtra("portraitImg");
                runOcr(resultCode, frontBytes, backBytes);
            } else {
                return;
            }
        }
        // 111 refetches the identity record on RESULT_OK. Any other result closes every screen
        // except the main one, and this screen too.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                presenter.requestUserIdentityInfo();
            } else {
                OnLineApplication.finishAllKeepMain();
                finish();
            }
        } else if (requestCode == 1004) {
            showToast(data.getStringExtra("bankNum"));
        } else {
            try {
                // Captured photos are shown at once, whatever the OCR result. They are stored as
                // Base64 with NO_WRAP, so the encoded text has no line breaks for submit.
                if (frontBytes != null && frontBytes.length > 0) {
                    identityFrontImg.setImageBitmap(decodeSampledBitmap(frontBytes));
                    userIdentity.frontPhotoOCRBase64 = Base64.encodeToString(frontBytes, Base64.NO_WRAP);
                }
                if (backBytes != null && backBytes.length > 0) {
                    identityBackImg.setImageBitmap(decodeSampledBitmap(backBytes));
                    userIdentity.backPhotoOCRBase64 = Base64.encodeToString(backBytes, Base64.NO_WRAP);
                }
                // The animation runs once, when each side has either a server URL or a new
                // capture. Example: a new front capture plus a stored back URL starts it.
                if (!animationStarted
                        && (StringUtil.notEmpty(userIdentity.getFrontPhotoUrl()) || StringUtil.notEmpty(userIdentity.frontPhotoOCRBase64))
                        && (StringUtil.notEmpty(userIdentity.getBackPhotoUrl()) || StringUtil.notEmpty(userIdentity.backPhotoOCRBase64))) {
                    // Above KitKat the cards collapse over 400 ms after a 500 ms delay. On older
                    // versions they collapse over 15 ms with no delay.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                IdentityInfoActivity.this.playCardAnimation(400);
                            }
                        }, 500);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                IdentityInfoActivity.this.playCardAnimation(15);
                            }
                        }, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void runOcr(final int requestCode, byte[] frontBytes, byte[] backBytes) {
        // The spinner shown here is dismissed in applyRecognizedData or in onError.
        showProgress("信息识别中,请稍后");
        IdCardVerifier verifier = new IdCardVerifier();
        // 1001 and 1003 send both photos to the OCR endpoint. 1002 sends only the back photo, and
        // other values start no request.
        if (requestCode == 1003 || requestCode == 1001) {
            verifier.verifyIdCard("https://api.faceid.com/faceid/v1/ocridcard", frontBytes, backBytes, 1, new IdCardCallback() {
                @Override
                public void onPrepare(int i) {

                }

                @Override
                public void onSuccess(int prepareType, FaceIDCardBean faceIDCardBean) {
                    Logs.logV("OCR", "成功信息：code:" + prepareType + "--" + faceIDCardBean.toString());
                    // Each front field is copied only when non-empty, so a missing value stays
                    // unset in frontCardData.
                    if (faceIDCardBean.faceFrontBean != null) {
                        frontCardData = new IDCardViewData();
                        if (!TextUtils.isEmpty(faceIDCardBean.faceFrontBean.name)) {
                            frontCardData.setStrName(faceIDCardBean.faceFrontBean.name);
                        }
                        if (!TextUtils.isEmpty(faceIDCardBean.faceFrontBean.id_card_number)) {
                            frontCardData.setStrID(faceIDCardBean.faceFrontBean.id_card_number);
                        }
                        if (!TextUtils.isEmpty(faceIDCardBean.faceFrontBean.gender)) {
                            frontCardData.setStrSex(faceIDCardBean.faceFrontBean.gender);
                        }
                        if (!TextUtils.isEmpty(faceIDCardBean.faceFrontBean.race)) {
                            frontCardData.setStrNation(faceIDCardBean.faceFrontBean.race);
                        }
                        if (!TextUtils.isEmpty(faceIDCardBean.faceFrontBean.address)) {
                            frontCardData.setStrAddress(faceIDCardBean.faceFrontBean.address);
                        }
                        if (faceIDCardBean.faceFrontBean.birthday != null) {
                            if (!TextUtils.isEmpty(faceIDCardBean.faceFrontBean.birthday.year)) {
                                frontCardData.setStrYear(faceIDCardBean.faceFrontBean.birthday.year);
                            }
                            if (!TextUtils.isEmpty(faceIDCardBean.faceFrontBean.birthday.month)) {
                                frontCardData.setStrMonth(faceIDCardBean.faceFrontBean.birthday.month);
                            }
                            if (!TextUtils.isEmpty(faceIDCardBean.faceFrontBean.birthday.day)) {
                                frontCardData.setStrDay(faceIDCardBean.faceFrontBean.birthday.day);
                            }
                        }
                        // A front legality IDPhoto score below 0.8 (for example 0.75) discards the
                        // front result and clears the name and ID in the inputs and in the info.
                        // Under 1003 the back data is cleared as well. A null legality counts as
                        // accepted.
                        if (faceIDCardBean.faceFrontBean.legality != null && faceIDCardBean.faceFrontBean.legality.IDPhoto < 0.8) {
                            frontCardData = null;
                            userIdentity.userIdCardInfo.setName("");
                            userIdentity.userIdCardInfo.setIdCard("");
                            identityInput.setText("");
                            nameInput.setText("");
                            if (requestCode == 1003) {
                                backCardData = null;
                                userIdentity.userIdCardInfo.setEndDate("");
                                userIdentity.userIdCardInfo.setStartDate("");
                                userIdentity.userIdCardInfo.setSigningAuthority("");
                            }
                            // Cancels any earlier failure dialog before replacing it. The new
                            // dialog's commit clears the same front fields again.
                            if (confirmDialog != null) {
                                confirmDialog.onCancel();
                            }
                            confirmDialog = new CommonDialog(IdentityInfoActivity.this, getString(R.string.ocr_fail_sure), null, new CommonDialog.CommitListener() {
                                @Override
                                public void commit() {
                                    frontCardData = null;
                                    userIdentity.userIdCardInfo.setName("");
                                    userIdentity.userIdCardInfo.setIdCard("");
                                }
                            }, null);
                        }
                    }
                    // The back result follows the same 0.8 rule. Under 1003 a failed back also
                    // wipes the front data and inputs.
                    if (faceIDCardBean.faceBackBean != null) {
                        backCardData = new IDCardViewData();
                        if (!TextUtils.isEmpty(faceIDCardBean.faceBackBean.issued_by)) {
                            backCardData.setStrAuthority(faceIDCardBean.faceBackBean.issued_by);
                        }
                        if (!TextUtils.isEmpty(faceIDCardBean.faceBackBean.valid_date)) {
                            backCardData.setStrValidity(faceIDCardBean.faceBackBean.valid_date);
                        }
                        if (faceIDCardBean.faceBackBean.legality != null && faceIDCardBean.faceBackBean.legality.IDPhoto < 0.8) {
                            backCardData = null;
                            userIdentity.userIdCardInfo.setEndDate("");
                            userIdentity.userIdCardInfo.setStartDate("");
                            userIdentity.userIdCardInfo.setSigningAuthority("");
                            if (requestCode == 1003) {
                                frontCardData = null;
                                userIdentity.userIdCardInfo.setName("");
                                userIdentity.userIdCardInfo.setIdCard("");
                                identityInput.setText("");
                                nameInput.setText("");
                            }
                            if (confirmDialog != null) {
                                confirmDialog.onCancel();
                            }
                            confirmDialog = new CommonDialog(IdentityInfoActivity.this, getString(R.string.ocr_fail_sure), null, new CommonDialog.CommitListener() {
                                @Override
                                public void commit() {
                                    backCardData = null;
                                    userIdentity.userIdCardInfo.setEndDate("");
                                    userIdentity.userIdCardInfo.setStartDate("");
                                    userIdentity.userIdCardInfo.setSigningAuthority("");
                                }
                            }, null);
                        }
                    }
                    // A successful reply always sets the working channel to 1, and then the fields
                    // are applied on the UI thread.
                    userIdentity.currentOCRchanne = 1;
                    applyRecognizedData();
                }

                @Override
                public void onError(int errorCode, int prepareType, String errorMessasge, Throwable throwable) {
                    dismissProgress();
                    Logs.logV("OCR", "失败信息：code:" + errorCode + "--side:" + prepareType + "---" + errorMessasge);
                    // 403 with AUTHORIZATION_ERROR, 404 and 500 are treated as channel failures.
                    // With configured channel 1, a dialog offers a retry that reopens capture with
                    // (0, 0). Other channels get a toast instead.
                    if ((errorCode == 403 && errorMessasge.contains("AUTHORIZATION_ERROR")) || errorCode == 404 || errorCode == 500) {
                        if (userIdentity.getOrcIdCardChannel() == 1) {
                            DialogUtil.showDialogOCRTips(IdentityInfoActivity.this,
                                    getResources().getString(R.string.ocr_error_tips)//content
                                    , getResources().getString(R.string.ocr_error_again)//confirm
                                    ,new DialogUtil.OnConfirmListener() {
                                        @Override
                                        public void confirm(String code) {
                                            dismissProgress();
                                            userIdentity.currentOCRchanne = 1;
                                            userIdentity.setOrcIdCardChannel(1);
                                            UIHelper.openFaceOCR(IdentityInfoActivity.this, 0, 0, 1000);
                                        }
                                    });
                        } else {
                            userIdentity.currentOCRchanne = 1;
                            showToast("渠道异常：" + errorMessasge);
                        }
                    } else if ((errorCode == -100 || errorCode == -200)) {
                        if (StringUtil.notEmpty(errorMessasge) && errorMessasge.contains("timeout")) {
                            showToast("识别超时，请重新扫描识别");
                        } else {
                            showToast(errorMessasge + "请重新扫描识别");
                        }
                        userIdentity.currentOCRchanne = 1;
                    } else {
                        showToast("解析网络异常,，请重新扫描识别");
                        userIdentity.currentOCRchanne = 1;
                    }
                }
            });
        } else if (requestCode == 1002) {
            // Back-only recognition of backBytes. The result fills only backCardData, and the
            // front fields stay untouched.
            verifier.verifyIdCardSingleSide("https://api.faceid.com/faceid/v1/ocridcard", backBytes, 1, 1, new IdCardCallback() {
                @Override
                public void onSuccess(int prepareType, FaceIDCardBean faceIDCardBean) {
                    Logs.logV("OCR", "成功信息：code:" + prepareType + "--" + faceIDCardBean.toString());
                    if (faceIDCardBean.faceBackBean != null) {
                        backCardData = new IDCardViewData();
                        if (!TextUtils.isEmpty(faceIDCardBean.faceBackBean.issued_by)) {
                            backCardData.setStrAuthority(faceIDCardBean.faceBackBean.issued_by);
                        }
                        if (!TextUtils.isEmpty(faceIDCardBean.faceBackBean.valid_date)) {
                            backCardData.setStrValidity(faceIDCardBean.faceBackBean.valid_date);
                        }
                        // Same 0.8 legality rule as the two-sided path, but without clearing the
                        // front.
                        if (faceIDCardBean.faceBackBean.legality != null && faceIDCardBean.faceBackBean.legality.IDPhoto < 0.8) {
                            backCardData = null;
                            userIdentity.userIdCardInfo.setEndDate("");
                            userIdentity.userIdCardInfo.setStartDate("");
                            userIdentity.userIdCardInfo.setSigningAuthority("");
                            if (confirmDialog != null) {
                                confirmDialog.onCancel();
                            }
                            confirmDialog = new CommonDialog(IdentityInfoActivity.this, getString(R.string.ocr_fail_sure), null, new CommonDialog.CommitListener() {
                                @Override
                                public void commit() {
                                    backCardData = null;
                                    userIdentity.userIdCardInfo.setEndDate("");
                                    userIdentity.userIdCardInfo.setStartDate("");
                                    userIdentity.userIdCardInfo.setSigningAuthority("");
                                }
                            }, null);
                        }
                    }
                    userIdentity.currentOCRchanne = 1;
                    applyRecognizedData();
                }

                @Override
                public void onError(int errorCode, int prepareType, String errorMessasge, Throwable throwable) {
                    dismissProgress();
                    Logs.logV("OCR", "失败信息：code:" + errorCode + "--side:" + prepareType + "---" + errorMessasge);
                    if ((errorCode == 403 && errorMessasge.contains("AUTHORIZATION_ERROR")) || errorCode == 404 || errorCode == 500) {
                        dismissProgress();
                        if (userIdentity.getOrcIdCardChannel() == 1) {
                            DialogUtil.showDialogOCRTips(IdentityInfoActivity.this,
                                    getResources().getString(R.string.ocr_error_tips)//content
                                    , getResources().getString(R.string.ocr_error_again)//confirm
                                    ,new DialogUtil.OnConfirmListener() {
                                        @Override
                                        public void confirm(String code) {
                                            userIdentity.currentOCRchanne = 1;
                                            userIdentity.setOrcIdCardChannel(1);
                                            UIHelper.openFaceOCR(IdentityInfoActivity.this, 0, 0, 1000);
                                        }
                                    });
                        } else {
                            userIdentity.currentOCRchanne = 1;
                            showToast("渠道异常：" + errorMessasge);
                        }
                    } else if ((errorCode == -100 || errorCode == -200)) {
                        // Unlike the two-sided path, -100 and -200 show the message as it stands,
                        // with no timeout check.
                        showToast(errorMessasge);
                        userIdentity.currentOCRchanne = 1;
                    } else {
                        showToast("解析网络异常");
                        userIdentity.currentOCRchanne = 1;
                    }
                }

                @Override
                public void onPrepare(int i) {

                }
            });
        }
    }

    private void applyRecognizedData() {
        // Applies the recognition results on the UI thread and ends by dismissing the spinner. It
        // maps frontCardData and backCardData into userIdCardInfo and the inputs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (frontCardData != null) {
                    if (StringUtil.notEmpty(frontCardData.getStrName())) {
                        // A recognized name turns the confirm button green. A recognized ID number
                        // does the same below.
                        confirmButton.setBackgroundResource(R.drawable.shape_common_green_btn_corner);
                        userIdentity.userIdCardInfo.setName(frontCardData.getStrName());
                        // Below two-factor status 1, the OCR name replaces the input text. With
                        // status 1 the input is overwritten only when the record has no stored
                        // name, and then editing is enabled first.
                        if(null != nameInput && userIdentity.getTwoFactorStatus() != 1) {
                            nameInput.setText(frontCardData.getStrName());
                            if (StringUtil.notEmpty(nameInput.getText())) {
                                nameInput.requestFocus();
                                nameInput.setSelection(nameInput.getText().length());
                            }
                        }else if(StringUtil.empty(userIdentity.getName())){
                            enableEditing();
                            nameInput.setText(frontCardData.getStrName());
                            if (StringUtil.notEmpty(nameInput.getText())) {
                                nameInput.requestFocus();
                                nameInput.setSelection(nameInput.getText().length());
                            }
                        }
                    }
                    if (StringUtil.notEmpty(frontCardData.getStrID())) {
                        confirmButton.setBackgroundResource(R.drawable.shape_common_green_btn_corner);
                        userIdentity.userIdCardInfo.setIdCard(frontCardData.getStrID());
                        // Same rule for the ID number: with two-factor status 1 and a stored ID,
                        // only the submitted info takes the OCR value.
                        if(null != identityInput  && userIdentity.getTwoFactorStatus() != 1) {
                            identityInput.setText(frontCardData.getStrID());
                        }else if(StringUtil.empty(userIdentity.getIdCard())){
                            enableEditing();
                            identityInput.setText(frontCardData.getStrID());
                            if (StringUtil.notEmpty(identityInput.getText())) {
                                identityInput.requestFocus();
                                identityInput.setSelection(identityInput.getText().length());
                            }
                        }
                    }
                    if (StringUtil.notEmpty(frontCardData.getStrSex())) {
                        // "男" maps to 1, "女" to 2, and any other non-empty text to 0. An empty
                        // value leaves sex unchanged.
                        if ("男".equals(frontCardData.getStrSex())) {
                            userIdentity.userIdCardInfo.setSex(1);
                        } else if ("女".equals(frontCardData.getStrSex())) {
                            userIdentity.userIdCardInfo.setSex(2);
                        } else {
                            userIdentity.userIdCardInfo.setSex(0);
                        }
                    }
                    if (StringUtil.notEmpty(frontCardData.getStrNation())) {
                        userIdentity.userIdCardInfo.setNation(frontCardData.getStrNation());
                    }
                    if (StringUtil.notEmpty(frontCardData.getStrAddress())) {
                        userIdentity.userIdCardInfo.setAddress(frontCardData.getStrAddress());
                    }
                    // The birthday is set only when year, month and day all exist, joined with
                    // dashes and no padding. Example: 1990, 1, 2 gives "1990-1-2".
                    if (StringUtil.notEmpty(frontCardData.getStrYear()) && StringUtil.notEmpty(frontCardData.getStrMonth()) && StringUtil.notEmpty(frontCardData.getStrDay())) {
                        userIdentity.userIdCardInfo.setBirthday(frontCardData.getStrYear() + "-" + frontCardData.getStrMonth() + "-" + frontCardData.getStrDay());
                    }
                }
                if (backCardData != null) {
                    if (StringUtil.notEmpty(backCardData.getStrAuthority())) {
                        userIdentity.userIdCardInfo.setSigningAuthority(backCardData.getStrAuthority());
                    }
                    if (StringUtil.notEmpty(backCardData.getStrValidity())) {
                        // Channel 1 (working or configured) and channel 3 read dotted dates:
                        // "2015.03.01-2035.03.01" gives start 2015-03-01 and end 2035-03-01. An
                        // end containing "长期" gives 9999-12-31.
                        if (userIdentity.currentOCRchanne == 1 || userIdentity.getOrcIdCardChannel() == 1 || userIdentity.getOrcIdCardChannel() == 3) {
                            userIdentity.userIdCardInfo.setStartDate(DateUtil.formatStr(backCardData.getStrValidity().split("-")[0], "yyyy.MM.dd", "yyyy-MM-dd"));
                            if (backCardData.getStrValidity().contains("-") && (backCardData.getStrValidity().split("-").length > 1) && backCardData.getStrValidity().split("-")[1].contains("长期")) {
                                userIdentity.userIdCardInfo.setEndDate("9999-12-31");
                            } else if ((backCardData.getStrValidity().split("-").length > 1)) {
                                userIdentity.userIdCardInfo.setEndDate(DateUtil.formatStr(backCardData.getStrValidity().split("-")[1], "yyyy.MM.dd", "yyyy-MM-dd"));
                            }
                        } else {
                            // Other channels read compact dates: "20150301-20350301" gives the
                            // same pair. With no dash only the start date is set.
                            userIdentity.userIdCardInfo.setStartDate(DateUtil.formatStr(backCardData.getStrValidity().split("-")[0], "yyyyMMdd", "yyyy-MM-dd"));
                            if (backCardData.getStrValidity().split("-").length > 1 && backCardData.getStrValidity().split("-")[1].contains("长期")) {
                                userIdentity.userIdCardInfo.setEndDate("9999-12-31");
                            } else if ((backCardData.getStrValidity().split("-").length > 1)) {
                                userIdentity.userIdCardInfo.setEndDate(DateUtil.formatStr(backCardData.getStrValidity().split("-")[1], "yyyyMMdd", "yyyy-MM-dd"));
                            }
                        }
                    }
                }
                dismissProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last legality failure dialog so it does not outlive the activity.
        if (confirmDialog != null) {
            confirmDialog.onCancel();
            confirmDialog = null;
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Subscribes to commands 111, 9009 and 9010. The switch in onHandCommand acts only on 9009
        // and 9010.
        return new int[]{
                111, 9009, 9010,};
    }

    @Override
    public void onHandCommand(int commandId, Object object) {
        super.onHandCommand(commandId, object);
        switch (commandId) {
            case 9009:
                // 9009 refetches the identity record unless this screen is closing. finish()
                // itself sends 9009, and finishing is already true by then.
                if (!finishing) {
                    presenter.requestUserIdentityInfo();
                }
                break;
            case 9010:
                // 9010 closes this screen.
                finish();
                break;

        }
    }

    /**
     * 缩小身份证正反面区域并显示下一步区域
     */
    private void playCardAnimation(long duration) {
        // Marks the animation as done before it starts, so onNiWooActivityResult cannot start it a
        // second time.
        animationStarted = true;
        float windowWidth = ScreenUtils.getWindowWidth(this);
        float cardWidth = ScreenUtils.dp2Px(this, 264);
        float cardHeight = ScreenUtils.dp2Px(this, 156);
        float verticalSpace = ScreenUtils.dp2Px(this, 160);
        float verticalOffset = ScreenUtils.dp2Px(this, 45) + ScreenUtils.sp2px(this, 15);

        // The width-to-height ratio 156/264 (about 0.59) shrinks each 264 dp card to 156 dp wide.
        float scale = cardHeight / cardWidth;

        // Pivots at (0, 0) make the cards shrink toward their top-left corner. The translation
        // formulas depend on that.
        ocrFrontContainer.setPivotX(0);
        ocrFrontContainer.setPivotY(0);
        ocrBackContainer.setPivotX(0);
        ocrBackContainer.setPivotY(0);

        ObjectAnimator frontScaleXAnimator = ObjectAnimator.ofFloat(ocrFrontContainer, "scaleX", 1, scale);
        ObjectAnimator frontScaleYAnimator = ObjectAnimator.ofFloat(ocrFrontContainer, "scaleY", 1, scale);
        // The formulas take each card as horizontally centered. Two shrunk cards with three equal
        // gaps go in one row. Example: a 360 dp window gives gap 16, so the front moves -32 dp and
        // the back moves +140 dp.
        ObjectAnimator frontAnimatorXAnimator = ObjectAnimator.ofFloat(ocrFrontContainer, "translationX", 0, -((windowWidth - cardWidth) / 2 - (windowWidth - 2 * cardHeight) / 3));
        ObjectAnimator frontAnimatorYAnimator = ObjectAnimator.ofFloat(ocrFrontContainer, "translationY", 0, 0);

        ObjectAnimator backScaleXAnimator = ObjectAnimator.ofFloat(ocrBackContainer, "scaleX", 1, scale);
        ObjectAnimator backScaleYAnimator = ObjectAnimator.ofFloat(ocrBackContainer, "scaleY", 1, scale);
        ObjectAnimator backAnimatorXAnimator = ObjectAnimator.ofFloat(ocrBackContainer, "translationX", 0, -((windowWidth - cardWidth) / 2 - (windowWidth - 2 * cardHeight) * 2 / 3 - cardHeight));
        // The back card also moves up by 160 dp plus 45 dp plus 15 sp, into the front card's row.
        ObjectAnimator backAnimatorYAnimator = ObjectAnimator.ofFloat(ocrBackContainer, "translationY", 0, -(verticalSpace + verticalOffset));


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(frontScaleXAnimator).with(frontScaleYAnimator)
                .with(frontAnimatorXAnimator).with(frontAnimatorYAnimator)
                .with(backScaleXAnimator).with(backScaleYAnimator)
                .with(backAnimatorXAnimator).with(backAnimatorYAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();

        // The next-step area is revealed when the set ends. With duration 0 that happens right
        // after start.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ocrNextContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    private Bitmap decodeSampledBitmap(byte[] srcBytes) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves each dimension: a 2000x1200 photo decodes to 1000x600, a quarter
        // of the pixels. The full bytes are still kept as Base64.
        options.inSampleSize = 2;
        return BitmapFactory.decodeByteArray(srcBytes, 0, srcBytes.length, options);
    }

    private void checkOcrLicense() {
        // Each call starts a new thread, once from initView and once per onResume. The license is
        // fetched over the network with this device's UUID, and the cached license is then
        // checked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(IdentityInfoActivity.this);
                IDCardQualityLicenseManager idcardLicenseManager = new IDCardQualityLicenseManager(IdentityInfoActivity.this);
                manager.registerLicenseManager(idcardLicenseManager);
                String uuid = Util.getUUIDString(IdentityInfoActivity.this);
                manager.takeLicenseFromNetwork(uuid);
                // A positive cached-license result marks the license valid. Any other result
                // switches the record to channel 1.
                if (idcardLicenseManager.checkCachedLicense() > 0) {
                    licenseValid = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (licenseValid) {
                            }
                        }
                    });
                } else {
                    manager.getErrorType();
                    // 授权失败时改用渠道1识别
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is posted to the UI thread so that the channel is changed on
                            // the same thread as the click handlers that read it. Opened without
                            // the identity extra, the screen may have no identity reply yet; the
                            // check runs again on every onResume.
                            if (userIdentity != null) {
                                userIdentity.setOrcIdCardChannel(1);
                                userIdentity.currentOCRchanne = 1;
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public boolean checkTwoFactorIdentity() {
        // The default is true, so a missing record, a two-factor status other than 1, or missing
        // front data all allow the submit.
        boolean flag = true;
        if (null == userIdentity) {
            return true;
        }
        if (userIdentity.getTwoFactorStatus() == 1) {
            // Without a recognized name or ID, or without a stored ID, there is nothing to
            // compare, so the submit goes ahead.
            if (frontCardData == null || StringUtil.empty(frontCardData.getStrName()) || StringUtil.empty(frontCardData.getStrID()) || StringUtil.empty(userIdentity.getIdCard())) {
                return true;
            }
            // frontCardData holds the typed values here, copied in onClick. A different ID or name
            // from the stored record shows a dialog, and the method returns false.
            if ((!frontCardData.getStrID().equals(userIdentity.getIdCard())) || (!frontCardData.getStrName().equals(userIdentity.getName()))) {
                BelvoriaCommonDialog commonDialog = new BelvoriaCommonDialog.Builder(IdentityInfoActivity.this)
                        .setMessage("请使用本人身份信息进行认证")
                        .setPositiveText(getString(R.string.common_confirm))
                        .create();
                commonDialog.show();
                flag = false;
            }
        }
        return flag;
    }

    private boolean validateInput() {
        // Checks run in a fixed order, and the first failure shows a toast and returns false. OCR
        // status 0 needs both sides scanned in this session, and status 1 needs stored URLs and
        // photo ids.
        boolean result = false;
        if (userIdentity.getOcrStatus() == 0) {
            if (frontCardData == null || userIdentity.frontPhotoOCRBase64 == null) {
                showToast("请扫描身份证正面!");
                return result;
            }
            if (backCardData == null || userIdentity.backPhotoOCRBase64 == null) {
                showToast("请扫描身份证反面!");
                return result;
            }
        }
        if (userIdentity.getOcrStatus() == 1) {
            if (StringUtil.empty(userIdentity.getFrontPhotoUrl()) || StringUtil.empty(userIdentity.getFrontPhotoId())) {
                showToast("请重新扫描身份证正面");
                return result;
            }
            if (StringUtil.empty(userIdentity.getBackPhotoUrl()) || StringUtil.empty(userIdentity.getBackPhotoId())) {
                showToast("请重新扫描身份证反面");
                return result;
            }
        }
        // The info must hold an ID, a name and a sex from a front scan. The start date, end date
        // and issuing authority come from a back scan.
        if (StringUtil.empty(userIdentity.userIdCardInfo.getIdCard()) || StringUtil.empty(userIdentity.userIdCardInfo.getName()) || StringUtil.empty(userIdentity.userIdCardInfo.getSex())) {
            showToast("请扫描身份证正面");
            return result;
        }
        if (StringUtil.empty(userIdentity.userIdCardInfo.getStartDate()) || StringUtil.empty(userIdentity.userIdCardInfo.getEndDate()) || StringUtil.empty(userIdentity.userIdCardInfo.getSigningAuthority())) {
            showToast("请扫描身份证反面");
            return result;
        }
        if (StringUtil.empty(nameInput.getText())) {
            showToast("请输入姓名");
            return result;
        }
        // With two-factor status 0 the typed name overwrites the submitted name. With status 1 the
        // value copied in onClick is kept.
        if (userIdentity.getTwoFactorStatus() == 0) {
            userIdentity.userIdCardInfo.setName(nameInput.getText().toString());
        }
        if (!Utils.isChineseName(nameInput.getText().toString())) {
            showToast("您输入的姓名格式有误，请重新输入！");
            return result;
        }
        if (StringUtil.empty(identityInput.getText())) {
            showToast("请输入身份证");
            return result;
        }
        if (userIdentity.getTwoFactorStatus() == 0) {
            userIdentity.userIdCardInfo.setIdCard(identityInput.getText().toString());
        }
        // IDCardValidate returns an empty string for a valid number. Any non-empty result counts
        // as a format error.
        if (StringUtil.notEmpty(Utils.IDCardValidate(identityInput.getText().toString()))) {
            showToast("您输入的身份证号格式错误，请核对后重新输入！");
            return result;
        }
        return true;
    }

    public void startLiveness() {
        // Hands the record's portrait status to LivenessManager, which decides the next screen.
        LivenessManager.navigate(this, userIdentity.getPortraitStatus());
    }

}
