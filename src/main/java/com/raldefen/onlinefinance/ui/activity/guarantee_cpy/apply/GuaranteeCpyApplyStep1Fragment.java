/*
 * Drives the first step of an application form: it loads the applicant's profile and verification
 * states through ApplyStep1Mediator, fills one row per item, and lets the user edit the company
 * name, logo, intro and location. The mediator answers through onHandBack or onException, keyed by
 * a numeric flag. The first good load becomes applyData, merged with a disk cache when the form is
 * not yet posted. Later loads only refresh verification states on that same object. Edits, uploads
 * and dialog results write straight into applyData, which the host activity also holds, and
 * onDestroy serializes it back to the cache file. The isPosting flag, set by Next, changes how
 * rows re-render so that validation errors stay visible.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.helper.PortraitAuthStatusHelper;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PortraitAuthInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyApplayStep1Mdl;
import com.raldefen.onlinefinance.im.controller.callback.UploadCallback;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.new_im.util.UploadImageUtils;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.MultipleEditActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.dialog.MicroGuaranteeNameDialog;
import com.raldefen.onlinefinance.util.CacheUtil;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.localTask.AbsException;
import com.belvoria.frame.localTask.TaskManager;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/***
 * 微担保公司申请入驻第一步
 */
@ELayout(Layout = R.layout.fragment_guarantee_cpy_applay_step1)
public class GuaranteeCpyApplyStep1Fragment extends BelvoRiaBaseFragment implements
        View.OnClickListener, UploadCallback, MicroGuaranteeNameDialog.MicroGuaranteeNameListener,
        ReloadTipsView.ReloadListener {

    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;// 重新加载

    @EWidget(id = R.id.layout_content)
    private View contentLayout;// 内容

    @EWidget(id = R.id.iv_my_avatar)
    private CircleImageView myAvatarImage;
    @EWidget(id = R.id.tv_label_my_avatar)
    private TextView myAvatarLabel;

    @EWidget(id = R.id.tv_account)
    private TextView nickNameText;
    @EWidget(id = R.id.tv_label_account)
    private TextView accountLabel;

    @EWidget(id = R.id.iv_mobile_flag)
    private ImageView mobileFlagImage;
    @EWidget(id = R.id.tv_label_mobile)
    private TextView mobileLabel;
    @EWidget(id = R.id.tv_mobile)
    private TextView mobileText;
    @EWidget(id = R.id.spinner_bind_mobile)
    private View bindMobileSpinner;

    @EWidget(id = R.id.iv_fadada_flag)
    private ImageView fadadaFlagImage;
    @EWidget(id = R.id.tv_label_fadada)
    private TextView fadadaLabel;
    @EWidget(id = R.id.tv_fadada)
    private TextView fadadaText;
    @EWidget(id = R.id.spinner_fadada)
    private View fadadaSpinner;
    @EWidget(id = R.id.view_line_fadada)
    private View fadadaLine;

    @EWidget(id = R.id.iv_identity_card_flag)
    private ImageView identityCardFlagImage;
    @EWidget(id = R.id.tv_label_identity_card)
    private TextView identityCardLabel;
    @EWidget(id = R.id.tv_identity_card)
    private TextView identityCardText;
    @EWidget(id = R.id.spinner_identity_card)
    private View identityCardSpinner;

    @EWidget(id = R.id.iv_bank_credit_flag)
    private ImageView bankCreditFlagImage;
    @EWidget(id = R.id.tv_label_bank_credit)
    private TextView bankCreditLabel;
    @EWidget(id = R.id.tv_bank_credit)
    private TextView bankCreditText;
    @EWidget(id = R.id.spinner_bank_credit)
    private View bankCreditSpinner;
    @EWidget(id = R.id.view_line_bank_credit)
    private View bankCreditLine;

    @EWidget(id = R.id.tv_sesame)
    private TextView sesameText;
    @EWidget(id = R.id.spinner_sesame)
    private View sesameSpinner;

    @EWidget(id = R.id.iv_baseinfo_flag)
    private ImageView baseInfoFlagImage;
    @EWidget(id = R.id.tv_label_baseinfo)
    private TextView baseInfoLabel;
    @EWidget(id = R.id.tv_baseinfo)
    private TextView baseInfoText;
    @EWidget(id = R.id.spinner_baseinfo)
    private View baseInfoSpinner;

    @EWidget(id = R.id.tv_da_shu_ju_error)
    private TextView dataErrorText;

    @EWidget(id = R.id.iv_portrait_auth_flag)
    private ImageView portraitAuthFlagImage;
    @EWidget(id = R.id.tv_label_portrait_auth)
    private TextView portraitAuthLabel;
    @EWidget(id = R.id.tv_portrait_auth_status)
    private TextView portraitAuthStatusText;
    @EWidget(id = R.id.spinner_portrait_auth)
    private View portraitAuthSpinner;

    @EWidget(id = R.id.iv_company_name_flag)
    private ImageView companyNameFlagImage;
    @EWidget(id = R.id.tv_label_company_name)
    private TextView companyNameLabel;
    @EWidget(id = R.id.tv_company_name)
    private TextView companyNameText;
    @EWidget(id = R.id.spinner_company_name)
    private View companyNameSpinner;

    @EWidget(id = R.id.iv_company_flag)
    private ImageView companyFlagImage;
    @EWidget(id = R.id.tv_label_company_logo)
    private TextView companyLogoLabel;
    @EWidget(id = R.id.iv_company_logo)
    private CircleImageView companyLogoImage;
    @EWidget(id = R.id.spinner_company_logo)
    private View companyLogoSpinner;

    @EWidget(id = R.id.tv_label_company_recommend)
    private TextView companyRecommendLabel;
    @EWidget(id = R.id.tv_company_recommend)
    private TextView companyRecommendText;
    @EWidget(id = R.id.spinner_company_recommend)
    private View companyRecommendSpinner;

    @EWidget(id = R.id.tv_label_company_location)
    private TextView companyLocationLabel;
    @EWidget(id = R.id.tv_company_location)
    private TextView companyLocationText;
    @EWidget(id = R.id.spinner_company_location)
    private View companyLocationSpinner;

    @EWidget(id = R.id.tv_data_doing)
    private TextView dataDoingText;

    @EWidget(id = R.id.btn_next)
    private Button nextButton;

    private ApplyStep1Mediator mediator;
    private GuaranteeCpyApplyAct activity;

    private OperationVerifyUtil verifyUtil;
    private PictureLoader pictureLoader;
    /**
     * Working copy of the form, shared with the host activity through setStep1Model. It stays null
     * until the first successful load, and loadData uses that null to choose between the
     * full-screen loading view and a progress dialog. After that it is changed in place and never
     * replaced.
     */
    private GuaranteeCpyApplayStep1Mdl applyData;

    /**
     * Request codes read back in onNiWooActivityResult. The recommend and location codes share one
     * branch that reads the "text" extra.
     */
    private final int REQUEST_RECOMMEND = 100;
    private final int REQUEST_LOCATION = 200;
    private final int REQUEST_CODE_AUTH = 300;
    private final int REQUEST_GALLERY = 400;
    private final int REQUEST_EDIT_EXTRA = 500;
    private final int REQUEST_EDIT_EXTRA_2 = 600;
    private final int REQUEST_RELOGIN = 911;

    private MicroGuaranteeNameDialog nameDialog;

    private PortraitAuthStatusHelper portraitAuthHelper;

    /**
     * Dispatches mediator results by flag. Each branch first checks that the payload type matches
     * before casting, and treats any other payload as a network failure.
     */
    @Override
    public void onHandBack(Object content, int dateFlag) {
        dismissProgress();
        // This flag carries the apply model, either from the first load or from a reload after
        // returning from another screen.
        if (8203 == dateFlag) {

            ResponseInfo entity = (ResponseInfo) content;
            if (entity != null && entity.getData() instanceof GuaranteeCpyApplayStep1Mdl) {
                GuaranteeCpyApplayStep1Mdl mdl = (GuaranteeCpyApplayStep1Mdl) entity.getData();

                reloadView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

                // On the first load the fresh model is adopted and fully rendered. Later loads
                // keep the existing object, so the user's unsaved edits to company name, logo,
                // intro and location survive, and only the status rows are redrawn.
                if (applyData == null) {
                    applyData = mdl;
                    // The cache is consulted only when the server model reports isNotPost and a
                    // file exists under buildCacheFileName, the same name onDestroy writes to. A
                    // null result from loadSerializeFile is skipped, so the server data is shown
                    // unchanged.
                    if (applyData.isNotPost() && CacheUtil.existFile(OnLineApplication.getContext(), buildCacheFileName())) {
                        GuaranteeCpyApplayStep1Mdl cacheMdl = (GuaranteeCpyApplayStep1Mdl) CacheUtil.loadSerializeFile(buildCacheFileName());
                        if (cacheMdl != null) {
                            applyData.loadDataFormCache(cacheMdl);
                        }
                    }
                    showApplyData(applyData);
                } else {
                    applyData.resetAuth(mdl);
                    showAuthStatus(applyData);
                }
                // The activity is handed the same instance on every load, so later steps see edits
                // made here.
                activity.setStep1Model(applyData);
            } else {
                // The reload view is switched to its failed state only when it is showing, which
                // happens on the first load. A reload that ran under the progress dialog leaves
                // the content visible and only shows a toast.
                if (reloadView.getVisibility() == View.VISIBLE) {
                    reloadView.showLoadFailed();
                }
                ToastUtil.showToast(R.string.no_network);
            }

        } else if (8307 == dateFlag) {
            ResponseInfo entity = (ResponseInfo) content;
            if (entity != null && entity.getData() instanceof Integer) {
                if ((Integer) entity.getData() == 1) {
                    String name = (String) entity.getPipData();
                    companyNameText.setText(name);
                    applyData.setMicroGCName(name);
                    nameDialog.dismiss();
                } else {
                    showToast("此微担保公司名称已存在");
                }
            } else {
                if (reloadView.getVisibility() == View.VISIBLE) {
                    reloadView.showLoadFailed();
                }
                ToastUtil.showToast(R.string.no_network);
            }
        }
    }

    /**
     * The flag decides where the failure appears. A load failure turns a visible reload view into
     * its failed state, a name-check failure is shown inside the name dialog, and any other flag
     * gets a toast.
     */
    @Override
    public void onException(int dateFlag, int errorCode, String errorMsg, String error) {
        dismissProgress();
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(R.string.no_network);
        }

        if (dateFlag == 8203) {
            if (reloadView.getVisibility() == View.VISIBLE) {
                reloadView.showLoadFailed();
            }
        } else if (dateFlag == 8307) {
            nameDialog.showError(errorMsg);
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    /**
     * The order matters: the host activity is cast before it is used to lay out the reload view,
     * and the mediator and verifyUtil exist before loadData and the click handlers can reach them.
     * The cast throws if the host is not GuaranteeCpyApplyAct.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        pictureLoader = new PictureLoader(R.drawable.avater);
        mediator = new ApplyStep1Mediator(mediatorName);
        activity = (GuaranteeCpyApplyAct) getActivity();

        activity.adjustReloadViewLayout(reloadView);

        verifyUtil = new OperationVerifyUtil(getActivity(), this);

        reloadView.setOnReloadDataListener(this);

        bindClickListeners(view);
        loadData();
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Subscribes to a single command id, which onHandCommand handles as a portrait
        // verification state change.
        int[] ids = {9008};
        return ids;
    }

    /**
     * The payload is taken as the new portrait verification state. It is applied only when
     * portrait verification is switched on (open state 1) and the state really differs. A null or
     * non-Integer payload throws inside the try and is ignored.
     */
    @Override
    public void onHandCommand(int cmd, Object object) {
        super.onHandCommand(cmd, object);
        if (cmd == 9008) {
            try {
                final int auth_state = (Integer) object;
                if (applyData != null && applyData.getPortraitAuthInfo() != null
                        && applyData.getPortraitAuthInfo().getPortraitAuthOpenState() == 1
                        && applyData.getPortraitAuthInfo().getPortraitAuthState() != auth_state) {
                    applyData.getPortraitAuthInfo().setPortraitAuthState(auth_state);
                    if (getActivity() != null) {
                        // The row is redrawn through runOnUiThread, so the view change runs on the
                        // main thread whichever thread delivers the command. It is skipped when
                        // the fragment is no longer attached.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPortraitAuth(applyData.getPortraitAuthInfo());
                            }
                        });
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Routes every tappable row and the Next button to onClick, which tells them apart by view id.
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.spinner_bind_mobile).setOnClickListener(this);
        view.findViewById(R.id.spinner_fadada).setOnClickListener(this);
        view.findViewById(R.id.spinner_identity_card).setOnClickListener(this);
        view.findViewById(R.id.spinner_bank_credit).setOnClickListener(this);
        view.findViewById(R.id.spinner_sesame).setOnClickListener(this);
        view.findViewById(R.id.spinner_baseinfo).setOnClickListener(this);
        view.findViewById(R.id.spinner_company_name).setOnClickListener(this);
        view.findViewById(R.id.spinner_company_logo).setOnClickListener(this);
        view.findViewById(R.id.spinner_company_recommend).setOnClickListener(this);
        view.findViewById(R.id.spinner_company_location).setOnClickListener(this);
        view.findViewById(R.id.spinner_portrait_auth).setOnClickListener(this);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * Called on first display, on retry from the reload view and after returning from verification
     * screens. Before any data exists the content is hidden behind the loading view. Afterwards a
     * progress dialog covers the reload, and onHandBack or onException dismisses it.
     */
    public void loadData() {

        if (applyData == null) {
            contentLayout.setVisibility(View.GONE);
            reloadView.setVisibility(View.VISIBLE);
            reloadView.showLoading();
        } else {
            showProgress("");
        }

        mediator.loadApplyData();
    }

    /**
     * Full render, used only on the first load. Besides drawing, it fills two defaults back into
     * the model, so validation and later steps see them as if the user had entered them.
     */
    private void showApplyData(GuaranteeCpyApplayStep1Mdl mdl) {

        //nickName
        nickNameText.setText(mdl.getNickName());

        //avatar
        if (!TextUtils.isEmpty(mdl.getHeadImage())) {
            pictureLoader.displayThumbnailImage(mdl.getHeadImage(), myAvatarImage);
        }

        //microGname
        if (TextUtils.isEmpty(mdl.getMicroGCName())) {
            // Default name built from the nickname, cut by subStringByEndChr with a limit of 16,
            // plus a fixed suffix. A nickname "Li" becomes "Li的微担保".
            String name = Tools.subStringByEndChr(mdl.getNickName(), 16) + "的微担保";
            mdl.setMicroGCName(name);
            companyNameText.setText(name);
        } else {
            companyNameText.setText(mdl.getMicroGCName());
        }

        //microGlogo
        if (!TextUtils.isEmpty(mdl.getMicroGCIcon())) {
            // The logo falls back to the personal avatar, and the avatar URL is also stored as the
            // company icon. With neither image set, the logo view keeps its layout default.
            pictureLoader.displayThumbnailImage(mdl.getMicroGCIcon(), companyLogoImage);
        } else {
            //显示个人头像
            if (!TextUtils.isEmpty(mdl.getHeadImage())) {
                mdl.setMicroGCIcon(mdl.getHeadImage());
                pictureLoader.displayThumbnailImage(mdl.getHeadImage(), companyLogoImage);
            }
        }

        //microGintro
        if (TextUtils.isEmpty(mdl.getMicroGCIntro())) {
            // Empty values are written out explicitly rather than skipped.
            companyRecommendText.setText("");
        } else {
            companyRecommendText.setText(mdl.getMicroGCIntro());
        }

        //microGcity
        if (TextUtils.isEmpty(mdl.getInvestigationArea())) {
            companyLocationText.setText("");
        } else {
            companyLocationText.setText(mdl.getInvestigationArea());
        }

        showAuthStatus(mdl);
    }

    /**
     * Audit status 1 disables and greys the four company rows and hides their flag icons. This
     * code never turns them back on, so a lock lasts for the life of the view, even if a later
     * reload reports another status.
     */
    private void lockIfAuditing(GuaranteeCpyApplayStep1Mdl mdl) {
        if (mdl.getAuditStatus() == 1) {// 1审核中
            dataDoingText.setVisibility(View.VISIBLE);

            companyNameSpinner.setEnabled(false);
            companyNameLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            companyNameText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            companyNameFlagImage.setVisibility(View.GONE);

            companyLogoSpinner.setEnabled(false);
            companyLogoLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            companyFlagImage.setVisibility(View.GONE);

            companyRecommendSpinner.setEnabled(false);
            companyRecommendLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            companyRecommendText.setTextColor(getColorByResId(R.color.color_CCCCCC));

            companyLocationSpinner.setEnabled(false);
            companyLocationLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            companyLocationText.setTextColor(getColorByResId(R.color.color_CCCCCC));
        }
    }

    /**
     * Redraws every verification row from the model. A completed item shows its value and, for
     * mobile and identity card, disables its row. A missing item shows its "not done" text, unless
     * isPosting is set, in which case the red error text left by validateForm is kept.
     */
    private void showAuthStatus(GuaranteeCpyApplayStep1Mdl mdl) {
        //Mobile
        if (TextUtils.isEmpty(mdl.getMobileNo())) {
            if (!isPosting) {
                setStatusText(mobileText, activity.getString(R.string.bind_no), R.color.color_ABABAB);
                mobileFlagImage.setVisibility(View.VISIBLE);
                bindMobileSpinner.setEnabled(true);
            }
        } else {
            mobileText.setText(mdl.getMobileNo());
            mobileFlagImage.setVisibility(View.GONE);
            bindMobileSpinner.setEnabled(false);
        }

        //IdentityCard
        if (TextUtils.isEmpty(mdl.getIdentityCard())) {
            if (!isPosting) {
                setStatusText(identityCardText, activity.getString(R.string.allow_no), R.color.color_ABABAB);
                identityCardFlagImage.setVisibility(View.VISIBLE);
                identityCardSpinner.setEnabled(true);
            }
        } else {
            setStatusText(identityCardText, activity.getString(R.string.allow_yes), R.color.color_29CA88);
            identityCardFlagImage.setVisibility(View.GONE);
            identityCardSpinner.setEnabled(false);
        }

        //FaDaDa
        if (mdl.isOpenFaDaDa()) {
            fadadaSpinner.setVisibility(View.VISIBLE);
            fadadaLine.setVisibility(View.VISIBLE);
            if (mdl.getFaDaDaAuthStatus() == 0) {
                if (!isPosting) {
                    setStatusText(fadadaText, activity.getString(R.string.allow_no), R.color.color_ABABAB);
                    fadadaSpinner.setEnabled(true);
                }
            } else {
                setStatusText(fadadaText, activity.getString(R.string.allow_yes), R.color.color_29CA88);
                fadadaSpinner.setEnabled(true);
            }
        } else {
            fadadaSpinner.setVisibility(View.GONE);
            fadadaLine.setVisibility(View.GONE);
        }


        //BankCredit
        if (mdl.getPBankCredit() == 0) {
            setStatusText(bankCreditText, activity.getString(R.string.credit_no), R.color.color_ABABAB);
            bankCreditSpinner.setEnabled(true);
        } else if (mdl.getPBankCredit() == 1) {//认证中
            setStatusText(bankCreditText, activity.getString(R.string.credit_doing), R.color.color_828282);
            bankCreditSpinner.setEnabled(true);
        } else if (mdl.getPBankCredit() == 2) {//认证通过
            setStatusText(bankCreditText, activity.getString(R.string.credit_yes), R.color.color_29CA88);
            bankCreditSpinner.setEnabled(true);
        } else if (mdl.getPBankCredit() == 3) {//认证不通过
            setStatusText(bankCreditText, activity.getString(R.string.credit_fail), R.color.color_F04F2E);
            bankCreditSpinner.setEnabled(true);
        } else if (mdl.getPBankCredit() == 4) {
            setStatusText(bankCreditText, activity.getString(R.string.credit_empty), R.color.color_828282);
            bankCreditSpinner.setEnabled(true);
        } else if (mdl.getPBankCredit() == 5) {//信息超时
            setStatusText(bankCreditText, activity.getString(R.string.credit_time_out), R.color.color_F04F2E);
            bankCreditSpinner.setEnabled(true);
        } else if (mdl.getPBankCredit() == 6 || mdl.getPBankCredit() == 7) {
            setStatusText(bankCreditText, activity.getString(R.string.credit_upload), R.color.color_29CA88);
            bankCreditSpinner.setEnabled(true);
        }


        //sesame
        if (mdl.getSesameCredit() == 0) {
            setStatusText(sesameText, activity.getString(R.string.allow_no), R.color.color_ABABAB);
            sesameSpinner.setEnabled(true);
        } else if (mdl.getSesameCredit() == 2) {
            setStatusText(sesameText, activity.getString(R.string.have_no), R.color.color_828282);
            sesameSpinner.setEnabled(true);
        } else if (mdl.getSesameCredit() == 1) {
            setStatusText(sesameText, activity.getString(R.string.allow_yes), R.color.color_29CA88);
            sesameSpinner.setEnabled(true);
        }

        //BaseInfo
        if (mdl.getBasicInfo() == 0) { //填写信息
            if (!isPosting) {
                setStatusText(baseInfoText, activity.getString(R.string.input_no), R.color.color_ABABAB);
            }
        } else if (mdl.getBasicInfo() == 1) {
            setStatusText(baseInfoText, activity.getString(R.string.input_yes), R.color.color_29CA88);
        }

        //PortraitAuth
        showPortraitAuth(mdl.getPortraitAuthInfo());

        //审核中
        lockIfAuditing(mdl);

        //大数据诈骗
        if (mdl.getGuaranteeFraudLibra() == 3) {
            dataErrorText.setVisibility(View.VISIBLE);
            nextButton.setEnabled(false);
        }
    }

    /**
     * The row is shown only when portrait verification is switched on (open state 1). The helper
     * is created on first use and reused, and it formats the status text.
     */
    private void showPortraitAuth(PortraitAuthInfo portraitAuthInfo) {
        if (portraitAuthInfo != null && portraitAuthInfo.getPortraitAuthOpenState() == 1) {
            portraitAuthSpinner.setVisibility(View.VISIBLE);
            if (portraitAuthHelper == null) {
                portraitAuthHelper = new PortraitAuthStatusHelper();
            }
            portraitAuthHelper.showStatus(getActivity(), portraitAuthStatusText, portraitAuthInfo);
        } else {
            portraitAuthSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Colours are resolved through the host activity's resources, so the fragment must be
     * attached.
     */
    private void setStatusText(TextView textView, String text, int colorId) {
        textView.setText(text);
        textView.setTextColor(activity.getResources().getColor(colorId));
    }

    /**
     * Rows are told apart by view id. The logo row opens the gallery for a single picture with
     * cropping, and its result returns under REQUEST_GALLERY.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            onNextClicked();
        } else if (id == R.id.spinner_bind_mobile) {
            onBindMobileClicked();
        } else if (id == R.id.spinner_identity_card) {
            onIdentityCardClicked();
        } else if (id == R.id.spinner_fadada) {
            onFadadaClicked();
        } else if (id == R.id.spinner_bank_credit) {
            onBankCreditClicked();
        } else if (id == R.id.spinner_sesame) {
            onSesameClicked();
        } else if (id == R.id.spinner_baseinfo) {
            onBaseInfoClicked();
        } else if (id == R.id.spinner_portrait_auth) {
            if (applyData != null && verifyUtil != null && portraitAuthHelper == null) {
                portraitAuthHelper = new PortraitAuthStatusHelper();
            }
        } else if (id == R.id.spinner_company_name) {
            onCompanyNameClicked();
        } else if (id == R.id.spinner_company_logo) {
            Intent intent = new Intent(activity, GalleryActivity.class);
            intent.putExtra("IS_MANY", false);
            intent.putExtra("IS_CROP", true);
            startActivityForResult(intent, REQUEST_GALLERY);
        } else if (id == R.id.spinner_company_recommend) {
            onRecommendClicked();
        } else if (id == R.id.spinner_company_location) {
            onLocationClicked();
        }
    }

    private void onFadadaClicked() {
    }

    /**
     * Opens the real-name verification screen. Its result code makes onNiWooActivityResult reload
     * whatever the result, so the identity row refreshes.
     */
    private void onIdentityCardClicked() {
        new OperationVerifyUtil(getActivity());
        startActivityForResult(UIHelper.getRealNameAuthIntent(activity), REQUEST_CODE_AUTH);
    }

    /**
     * Checks every rule without stopping at the first failure, so every missing item turns red at
     * once. The result is false if any check fails. For example, an empty mobile and basic info 0
     * mark two rows and return false. The company name is read from the TextView rather than the
     * model. Bank credit and sesame are not checked.
     */
    private boolean validateForm() {
        String companyName = companyNameText.getText().toString();

        boolean isPost = true;

        if (TextUtils.isEmpty(applyData.getMobileNo())) {
            setStatusText(mobileText, activity.getString(R.string.guarantee_cpy_apply_error_mobile), R.color.color_FF0000);
            isPost = false;
        }

        if (applyData.isOpenFaDaDa() && applyData.getFaDaDaAuthStatus() == 0) {
            setStatusText(fadadaText, activity.getString(R.string.guarantee_cpy_apply_error_fadada), R.color.color_FF0000);
            isPost = false;
        }

        if (TextUtils.isEmpty(applyData.getIdentityCard())) {
            setStatusText(identityCardText, activity.getString(R.string.guarantee_cpy_apply_error_identity_card), R.color.color_FF0000);
            isPost = false;
        }

        if (applyData.getBasicInfo() == 0) {
            setStatusText(baseInfoText, activity.getString(R.string.guarantee_cpy_apply_error_baseinfo), R.color.color_FF0000);
            isPost = false;
        }

        if (TextUtils.isEmpty(companyName)) {
            setStatusText(companyNameText, activity.getString(R.string.guarantee_cpy_apply_empty_name), R.color.color_FF0000);
            isPost = false;
        }

        if (applyData.getPortraitAuthInfo() != null
                && applyData.getPortraitAuthInfo().getPortraitAuthOpenState() == 1
                && applyData.getPortraitAuthInfo().getPortraitAuthState() == 0) {
            setStatusText(portraitAuthStatusText, "请进行肖像认证", R.color.color_FF0000);
            isPost = false;
        }

        return isPost;
    }

    /**
     * Set by the first press of Next and not cleared in this code. From then on, showAuthStatus
     * leaves the error texts on rows that are still incomplete.
     */
    private boolean isPosting;

    private void onNextClicked() {
        // As in step 2, an incomplete form is marked and still moves on; step 3 sends the user back on submit.
        isPosting = true;
        boolean complete = validateForm();
        if (!complete) {
            ToastUtil.showToast(R.string.guarantee_cpy_apply_check_complete);
        }
        // The activity receives the result as its first flag, and the step changes whether or not
        // the form passed.
        activity.setFlagOne(complete);
        activity.showStep(GuaranteeCpyApplyAct.STEP_TWO);
    }

    /**
     * The current user's fromType chooses the binding flow: 100 goes to turnBindMobile and every
     * other value to turnBindTuanDaiMobile.
     */
    private void onBindMobileClicked() {
        //绑定手机号
        int fromType = OnLineApplication.getCurrentUser().getFromType();

        if (fromType == 100) {
            verifyUtil.turnBindMobile();
        } else {
            verifyUtil.turnBindTuanDaiMobile();
        }
    }

    private void onBankCreditClicked() {
    }

    private void onSesameClicked() {
    }

    private void onBaseInfoClicked() {
    }

    /**
     * The dialog is built once with the current name and reused. Each opening passes the current
     * text again and clears any error from an earlier check. It answers through onNameChecked.
     */
    private void onCompanyNameClicked() {//微担保公司名称
        if (nameDialog == null) {
            nameDialog = MicroGuaranteeNameDialog.newInstance(getActivity(), companyNameText.getText().toString());
            nameDialog.setListener(this);
        }
        if (!nameDialog.isShowing()) {
            nameDialog.clearError();
            nameDialog.showDialog(companyNameText.getText().toString());
        }
    }

    /**
     * Opens the multi-line editor with the current intro as its starting text. The edited text
     * comes back under REQUEST_RECOMMEND in the "text" extra.
     */
    private void onRecommendClicked() {
        MultipleEditActivity.startForResult(this, activity.getString(R.string.guarantee_cpy_apply_label_recommend), 140, 0,
                companyRecommendText.getText().toString(), activity.getString(R.string.guarantee_cpy_apply_hint_recommend), REQUEST_RECOMMEND);
    }

    /**
     * Same editor and limits as the intro, for the location field. The result comes back under
     * REQUEST_LOCATION.
     */
    private void onLocationClicked() {
        MultipleEditActivity.startForResult(this, activity.getString(R.string.guarantee_cpy_apply_label_location), 140, 0,
                companyLocationText.getText().toString(), activity.getString(R.string.guarantee_cpy_apply_hint_location), REQUEST_LOCATION);
    }

    /**
     * There are three branches. Edited text is taken only on RESULT_OK with data. The listed codes
     * reload for any result, including a cancel, so verification states refresh after those
     * screens. A gallery result uploads only on RESULT_OK. A cancelled edit (code 100,
     * RESULT_CANCELED) matches no branch and does nothing.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null
                && (requestCode == REQUEST_RECOMMEND || requestCode == REQUEST_LOCATION)) {
            if (requestCode == REQUEST_RECOMMEND) {
                String recommend = data.getStringExtra("text");
                companyRecommendText.setText(recommend);
                applyData.setMicroGCIntro(recommend);
            } else if (requestCode == REQUEST_LOCATION) {
                String location = data.getStringExtra("text");
                companyLocationText.setText(location);
                applyData.setInvestigationArea(location);
            }
        } else if (requestCode == 301
                || requestCode == 1006
                || requestCode == REQUEST_CODE_AUTH
                || requestCode == REQUEST_RELOGIN || requestCode == 911) {
            loadData();
        } else if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            uploadLogo(data);
        }
    }

    /**
     * The image is read from the file path in the "object" extra and turned into base64. If that
     * gives nothing, the "base64" extra is used instead. The upload runs through UploadImageUtils
     * with this fragment as callback, and onLogoUploaded dismisses the progress dialog opened
     * here.
     */
    private void uploadLogo(Intent data) {
        showProgress(activity.getString(R.string.image_uplaod_ing));

        String url = data.getStringExtra("object");

        String base64 = FileUtil.getBase64ByImageUrl(url);
        if (StringUtil.isEmpty(base64)) {
            base64 = data.getStringExtra("base64");
        }

        UploadImageUtils util = new UploadImageUtils(OnLineApplication.getContext(), null);
        util.setCallBack(this);
        util.execute(base64);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A draft is kept only while the model reports isNotPost. It is serialized on a background
        // task to the file that onHandBack reads on the next first load.
        if (applyData != null && applyData.isNotPost()) {
            TaskManager.getInstance().runInConcurrentTaskManager(applyData, new TaskManager.TaskRunnable<GuaranteeCpyApplayStep1Mdl>() {
                @Override
                public void run(GuaranteeCpyApplayStep1Mdl data) throws AbsException {
                    saveToCache(data);
                }

                @Override
                public void success(GuaranteeCpyApplayStep1Mdl data) {
                    onSaveSucceeded(data);
                }

                @Override
                public void fail(GuaranteeCpyApplayStep1Mdl data, AbsException e) {
                    onSaveFailed(data, e);
                }

                protected void onSaveSucceeded(GuaranteeCpyApplayStep1Mdl data) {

                }

                protected void saveToCache(GuaranteeCpyApplayStep1Mdl data) throws AbsException {
                    CacheUtil.serializeToFile(data, buildCacheFileName());
                }

                protected void onSaveFailed(GuaranteeCpyApplayStep1Mdl data, AbsException e) {

                }
            });

        }
    }

    /**
     * A name equal to the stored old name is accepted at once without a server check. Any other
     * name is sent to the mediator, and the answer comes back as the name-check flag in onHandBack
     * or onException.
     */
    @Override
    public void onNameChecked(String name, int len) {
        if (name.equals(applyData.getMicroGCOldNAME())) {
            companyNameText.setText(name);
            applyData.setMicroGCName(name);
            nameDialog.dismiss();
        } else {
            showProgress("");
            nameDialog.clearError();
            mediator.checkCompanyName(name);
        }
    }

    /**
     * Retry from the failed reload view goes through loadData. Because applyData is still null at
     * that point, the loading view appears again.
     */
    @Override
    public void onReloadRetry() {
        loadData();
    }

    /**
     * Only the returned URL is used. When it is present, it becomes the company icon in the model
     * and is shown in the logo view. When it is empty, a failure toast appears.
     */
    @Override
    public void onLogoUploaded(int code, String message, String url, int progress, int total, Object flag) {
        dismissProgress();
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(url)) {
            showToast(getString(R.string.image_uplaod_fail1));
        } else {
            applyData.setMicroGCIcon(url);
            pictureLoader.displayThumbnailImage(url, companyLogoImage);
        }
    }
}
