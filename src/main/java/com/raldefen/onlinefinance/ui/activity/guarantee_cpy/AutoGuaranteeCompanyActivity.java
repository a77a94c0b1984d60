/*
 * Lets a user view and change the auto follow-guarantee setting for one company, identified by the
 * "cpy_id" intent extra. Data flows in this order. AutoFansManager loads the detail (response id
 * 810) into originBean, which is copied into draftBean. Amount edits go into draftBean. Saving
 * runs validation, a confirm dialog, and a trade password from the KeyBoardHelper, then a password
 * check (819) and submission of draftBean (811). Turning the switch on first asks
 * AutoInvestRequest for the forbid state, which is answered through mHandler. Turning it off
 * submits originBean with the switch cleared, with no password step.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.UserGuaranteeForbidStateData;
import com.raldefen.onlinefinance.bean.guarantee_cpy.AutoGuranteeBean;
import com.raldefen.onlinefinance.controller.autofans.AutoFansManager;
import com.raldefen.onlinefinance.controller.AutoInvestRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.atuo.AutoInvestHelpPopup;
import com.raldefen.onlinefinance.ui.activity.atuo.activity.AutoSignFadadaActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司自动跟保主页
 */
@ELayout(Layout = R.layout.activity_company_auto_guarantee)
public class AutoGuaranteeCompanyActivity extends BelvoRiaBaseActivity implements View.OnClickListener, KeyBoardHelper.KeyBoardCallback {

    @EWidget(id = R.id.cIUserAvatar)
    private CircleImageView avatarView;

    @EWidget(id = R.id.tvNickName)
    private TextView nickNameText;

    @EWidget(id = R.id.tvPosition)
    private TextView positionText;

    @EWidget(id = R.id.tvCommonTips)
    private TextView tipsText;

    @EWidget(id = R.id.tvMoney)
    private EditText amountEdit;

    @EWidget(id = R.id.tvDeposit)
    private TextView depositText;

    @EWidget(id = R.id.ivAllPerson)
    private InvestigateItemView allPersonView;

    @EWidget(id = R.id.signedContact)
    private InvestigateItemView signedContactView;

    @EWidget(id = R.id.autoGuaranteeSave)
    private Button saveButton;

    @EWidget(id = R.id.container)
    private LinearLayout containerLayout;

    @EWidget(id = R.id.btnBack, parentId = R.id.titleView)
    private Button backButton;

    @EWidget(id = R.id.txtTitle, parentId = R.id.titleView)
    private TextView titleText;

    @EWidget(id = R.id.titleView)
    private TitleView titleView;

    @EWidget(id = R.id.autoCompanyIsOpen)
    private CheckBox followCheckBox;

    @EWidget(id = R.id.key_board)
    private KeyBoardHelper securityKeyboard;

    /**
     * Settings as loaded from the server. It also carries the isChecked and dataChange flags that
     * decide whether saving is allowed, and it is the object submitted when the setting is closed.
     */
    private AutoGuranteeBean originBean;

    /**
     * Working copy filled by copyToDraft. Amount edits and the open flag land here, and this copy
     * is what submitDraft sends.
     */
    private AutoGuranteeBean draftBean;

    private AutoInvestHelpPopup titlePopup;

    private AutoInvestRequest followController;

    /**
     * Set by the open dialog's confirm button and cleared by its cancel button, so the 811
     * handlers know whether an open or a close was submitted.
     */
    private boolean isOpenConfirmed = false;

    /**
     * Holds -1 when the intent has no "cpy_id", in which case loadData sends no request.
     */
    private int companyId;

    private AutoFansManager guaranteeModel;

    private PictureLoader mPictureLoader;

    /**
     * Refreshed on every onResume, so it reflects an authorization granted in
     * AutoSignFadadaActivity once the user returns.
     */
    private boolean isAuthorized = false;

    private OperationVerifyUtil operationVerifier;

    @Override
    public void onBackPressed() {
        // Back is passed on to the activity only when the keyboard helper's canGoBack returns
        // true; otherwise the press is consumed here.
        if (securityKeyboard.canGoBack()) {
            super.onBackPressed();

        }
    }

    @Override
    public void initView(View container, Bundle savedInstanceState) {
        super.initView(container, savedInstanceState);
        readIntentArgs();
        tipsText.setText(getResources().getString(R.string.company_auto_guarantee_del));

        allPersonView.getTvTitle().setText("他们也在该公司自动跟保");

        mPictureLoader = new PictureLoader(R.drawable.avater);
        guaranteeModel = new AutoFansManager(mediatorName);
        followController = new AutoInvestRequest(getApplicationContext(), mHandler);
        originBean = new AutoGuranteeBean();
        draftBean = new AutoGuranteeBean();
        // The injected field is replaced by a helper bound to the key_board view, with this
        // activity as its KeyBoardCallback for onInputSubmit and onKeyboardCancel.
        securityKeyboard = new KeyBoardHelper(this, findViewById(R.id.key_board), this);
        // Disables the switch until bindGuaranteeInfo has loaded data and enables it again.
        setSaveEnabled(false);
        // This runs before bindListeners attaches the TextWatcher, so this default value does not
        // change the dataChange flag.
        amountEdit.setText("100");
        // Four characters cap the amount at 9999, and validateInput narrows it further to the
        // 100–1000 range.
        amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});//最多允许输入的字符

        titleText.setText("自动跟保");
        Drawable drawable = getResources().getDrawable(
                R.drawable.icon_button_help);
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        titleText.setOnClickListener(this);

        // The progress indicator is dismissed by onHandBack or onException once the detail request
        // answers.
        showProgress(null);
        loadData();
        bindListeners();

        followCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking the switch does not open the setting directly; the forbid-state reply
                // in mHandler decides whether onFollowOpened runs or the box is unchecked again.
                if (isChecked) {
                    followController.checkForbidState();
                } else {
                    // Only a setting that the server already has open needs a close request, so
                    // the confirm dialog appears only then; otherwise unchecking just hides the
                    // edit area.
                    if (originBean.getIsOpenFollowGuarantee() == 1) {
                        showCloseConfirm();
                    }
                    setFollowViewsVisible(isChecked);
                }
            }
        });

    }

    /**
     * 设置自动跟保是否可用
     */
    private void setSaveEnabled(boolean enabled) {
        // Despite its name, this toggles whether the follow switch can be used, not the save
        // button.
        if (enabled) {
            followCheckBox.setEnabled(true);
        } else {
            followCheckBox.setEnabled(false);
        }
    }

    /**
     * 开启跟投权限验证回调
     */
    private void onFollowOpened() {
        // Marks that opening is a new change, which lets refreshSaveButton enable saving. If the
        // server already had the setting open, the flag is cleared, so only an amount change can
        // enable it.
        if (originBean.getIsOpenFollowGuarantee() == 0) {
            originBean.setIsChecked(true);
        } else {
            originBean.setIsChecked(false);
        }
        // Saves the open flag on the draft, so showOpenConfirm shows its dialog and submitDraft
        // sends the setting as open.
        draftBean.setIsOpenFollowGuarantee(1);
        refreshSaveButton();
        setFollowViewsVisible(true);
    }

    /**
     * 根据自动跟投打开状态判断展示区域
     */
    private void setFollowViewsVisible(boolean visible) {
        // The save button and the amount area are shown and hidden together, so saving is only
        // reachable while the switch is on.
        if (visible) {
            saveButton.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
            containerLayout.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {

        allPersonView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is reset to "0" in the else branch. That setText runs this
                // watcher again with "0", which then fails the validation check on save.
                if (!TextUtils.isEmpty(amountEdit.getText()
                        .toString())) {
                    String text = amountEdit.getText().toString();
                    // Keeps the cursor at the end after the text is rewritten below.
                    amountEdit.setSelection(text.length());
                    // Strips leading zeros one at a time while keeping a single "0"; for example
                    // "007" becomes "07" and then "7". Each setText runs this watcher again.
                    while (text.startsWith("0")
                            && text.length() > 1) {
                        amountEdit.setText(text.substring(1));
                        text = amountEdit.getText().toString();
                    }
                    if (originBean != null) {
                        // The amount counts as changed only while it differs from the loaded
                        // maximum, so typing back the original value clears the flag again.
                        if (Double.parseDouble(text) != originBean.getMaxGuaranteeAmount()) {
                            originBean.setDataChange(true);
                        } else {
                            originBean.setDataChange(false);
                        }
                        draftBean.setMaxGuaranteeAmount(Double.parseDouble(text));
                        try {
                            // The deposit is the whole amount divided by the guarantee lever; for
                            // example 500 with a lever of 5 shows 100. A zero lever falls into the
                            // catch, which shows "0" and a toast.
                            depositText.setText(""
                                    + new Double(text).intValue() / originBean.getGuatanteeLever());
                        } catch (Exception e) {
                            depositText.setText("0");
                            showToast("担保杠杆不可以为0");
                            Logs.logPrint("担保杠杆不能为0");
                        }
                        refreshSaveButton();
                    }
                } else {
                    amountEdit.setText("0");
                }
            }
        });

        signedContactView.setOnClickListener(this);
    }

    private void readIntentArgs() {
        if (getIntent() != null) {
            // Without a "cpy_id" extra the value is -1, and no detail request is made.
            companyId = getIntent().getExtras().getInt("cpy_id", -1);
        }
        operationVerifier = new OperationVerifyUtil(this);
    }

    private void loadData() {
        if (companyId != -1) {
            guaranteeModel.loadAutoGuaranteeDetail(companyId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {

            if (originBean != null) {
                // Both beans and the company id are stored so that onRestoreInstanceState can put
                // the screen state back after the activity is recreated.
                outState.putSerializable("autoguaranteBean", originBean);
            }

            if (draftBean != null) {
                outState.putSerializable("saveguaranteBean", draftBean);
            }

            outState.putInt("company_bound_id", companyId);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // These values replace the beans that initView created, because the system calls this
            // after onStart.
            originBean = (AutoGuranteeBean) savedInstanceState
                    .getSerializable("autoguaranteBean");
            draftBean = (AutoGuranteeBean) savedInstanceState
                    .getSerializable("saveguaranteBean");
            companyId = savedInstanceState.getInt("company_bound_id");
        }
    }


    /**
     * 刷新自动跟投switch状态
     */
    private void refreshFollowSwitch() {

        // The switch follows draftBean, not originBean. Calling setChecked fires the
        // checked-change listener whenever the state actually changes.
        if (draftBean.getIsOpenFollowGuarantee() == 1) {
            followCheckBox.setChecked(true);
            setFollowViewsVisible(true);
        } else {
            followCheckBox.setChecked(false);
            setFollowViewsVisible(false);
        }
    }

    /**
     * Checks run in order and only the first failure is toasted. For example 50 gives the
     * not-below-100 message, 250 the multiple-of-100 message, and 1100 the over-1000 message. The
     * computed deposit must also be non-empty and positive.
     */
    public boolean validateInput() {

        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            showToast("请输入担保保证金");
        } else if (Double.parseDouble(amountEdit.getText().toString()) < 100) {
            showToast("单笔的担保金额应该不低于100元");
        } else if (Double.parseDouble(amountEdit.getText().toString()) % 100 != 0) {
            showToast("担保金额为100的整数倍");
        } else if (Double.parseDouble(amountEdit.getText().toString()) > 1000) {
            showToast("担保金额不能超过1000元");
        } else if (TextUtils.isEmpty(depositText.getText().toString())) {
            showToast("请输入所需保证金");
        } else if (Double.parseDouble(depositText.getText().toString()) <= 0) {
            showToast("单笔所需保证金应该大于0元");
        } else {
            return true;
        }
        return false;
    }

    public void refreshSaveButton() {
        // Saving needs the authorization from onResume, plus either a newly opened setting or a
        // changed amount.
        if (!isAuthorized) {
            saveButton.setEnabled(false);
        } else {
            if (originBean.isChecked() || originBean.isDataChange()) {
                saveButton.setEnabled(true);
            } else {
                saveButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onHandBack(Object responseInfo, int rid) {
        super.onHandBack(responseInfo, rid);
        dismissProgress();
        // The response is handled only when it is present and carries data.
        ResponseInfo result = responseInfo == null ? null
                : (ResponseInfo) responseInfo;
        if (result != null && result.getData() != null) {
            switch (rid) {
                // Detail load result, which replaces originBean and fills the screen.
                case 810:
                    originBean = (AutoGuranteeBean) result.getData();
                    bindGuaranteeInfo();
                    break;

                case 811:
                    // isOpenConfirmed is set by the open dialog's confirm button and cleared by the
                    // close dialog's confirm button, so it tells which message to show.
                    if (isOpenConfirmed) {
                        UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动跟保设置成功", true);
                    } else {
                        UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动跟保设置关闭", true);
                    }
                    // After either message the page closes 500 ms later, leaving the tip animation
                    // on screen for that time.
                    sendCommand(new ICommand(7009));
                    // 延迟退出页面
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 500);

                    break;

                // The trade password passed the check, so the draft is submitted, provided a
                // network is available.
                case 819:
                    if (Tools.isNetWorkAvailable()) {
                        submitDraft();
                    } else {
                        dismissProgress();
                        showToast("网络访问失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void bindGuaranteeInfo() {
        if (originBean != null) {
            // Re-enables the follow switch that initView disabled.
            setSaveEnabled(true);
            mPictureLoader.displayImage(originBean.getCpyAvatarUrl(), avatarView);
            nickNameText.setText(StringUtil.doEmpty(originBean.getCpyName(), ""));

            // Builds the line as "[ address]" followed by the manager name; for example address A
            // and manager B give "[ A]B". Either part is left out when it is empty.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(originBean.getLivingAddress())) {
                sb.append("[ " + StringUtil.doEmpty(originBean.getLivingAddress(), "") + "]");
            }
            if (!TextUtils.isEmpty(originBean.getManagerName())) {
                sb.append(StringUtil.doEmpty(originBean.getManagerName(), ""));
            }
            positionText.setText(sb.toString());

            //设置性别
            Drawable male = getResources().getDrawable(R.drawable.my_icon_male);
            Drawable female = getResources().getDrawable(R.drawable.my_icon_female);
            // Sex value 1 shows the male icon; any other value shows the female icon.
            if (originBean.getSex() == 1) {
                positionText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        male, null);
            } else {
                positionText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        female, null);
            }
            positionText.setCompoundDrawablePadding(Tools.dip2px(5.0F));
            allPersonView.getTvRightFlag().setText(originBean.getTotalFollowGuarantorNumber() + "人");
            // Setting the amount runs the TextWatcher. Because originBean is already the loaded
            // bean at this point, dataChange ends up false.
            amountEdit.setText("" + new Double(originBean.getMaxGuaranteeAmount()).intValue());
            try {
                depositText.setText(""
                        + new Double(originBean.getMaxGuaranteeAmount()).intValue() / originBean.getGuatanteeLever());
            } catch (Exception e) {
                Logs.logPrint("担保杠杆不可以为零");
            }

            // Order matters here. The draft is rebuilt from the loaded values, the switch is then
            // set from the draft, and only after that is the save state computed from the flags.
            copyToDraft();
            refreshFollowSwitch();
            refreshSaveButton();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAuthorized = operationVerifier.isAutoSignFaDaDa();
        if (!isAuthorized) {
            saveButton.setEnabled(false);
            signedContactView.setStatusText("未授权");
        } else {
            refreshSaveButton();
            signedContactView.setStatusText("已授权");
        }
    }

    /**
     * 拷贝
     */
    private void copyToDraft() {
        if (originBean != null) {
            // The draft starts with both change flags cleared. Only the fields listed here are
            // copied; the company id is added at submit time.
            draftBean.setDataChange(false);
            draftBean.setGuatanteeLever(originBean.getGuatanteeLever());
            draftBean.setIsChecked(false);
            draftBean.setIsOpenFollowGuarantee(originBean.getIsOpenFollowGuarantee());
            draftBean.setManagerName(originBean.getManagerName());
            draftBean.setTotalFollowGuarantorNumber(originBean.getTotalFollowGuarantorNumber());
            draftBean.setMaxGuaranteeAmount(originBean.getMaxGuaranteeAmount());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autoGuaranteeSave:
                // Validation must pass before the open dialog, which leads to the password
                // keyboard.
                if (validateInput()) {
                    showOpenConfirm();
                }
                break;
            case R.id.signedContact:
                // Unauthorized users are sent to AutoSignFadadaActivity; onResume re-reads the
                // status when they come back.
                if (!isAuthorized) {
                    changeView(AutoSignFadadaActivity.class);
                } else {
                    showToast("您已开启授权");
                }
                break;
            case R.id.txtTitle:
                titlePopup = new AutoInvestHelpPopup(this, 3);
                titlePopup.show(titleView);
                break;
            case R.id.ivAllPerson:
                // Opens the list of other followers of this company, passing type 1 and the
                // company id.
                Bundle followTypeBundle = new Bundle();
                followTypeBundle.putInt("type", 1);
                followTypeBundle.putInt("companyId", companyId);
                changeView(AutoCompanyFansActivity.class, followTypeBundle);
                break;

        }
    }


    /**
     * 提交修改前确认
     */
    private void showOpenConfirm() {
        // The dialog appears only when the draft is marked open; otherwise pressing save does
        // nothing further.
        if (draftBean.getIsOpenFollowGuarantee() == 1) {
            DialogUtil.showTwoButtonDialog(this, "", getResources().getString(R.string.guarantee_auto_opne_content), "取消", "确认", new DialogUtil.OnNewConfirmListener() {

                @Override
                public void dismissed() {

                }

                @Override
                public void confirm(String data) {
                    //输入交易密码
                    securityKeyboard.show();
                    isOpenConfirmed = true;
                }

                @Override
                public void cancel() {
                    isOpenConfirmed = false;
                }
            });
        }
    }

    /**
     * 关闭自动跟保前确认
     */
    private void showCloseConfirm() {
        DialogUtil.showTwoButtonDialog(this, "", getResources().getString(R.string.guarantee_auto_close_content), "取消", "确认", new DialogUtil.OnNewConfirmListener() {
            @Override
            public void dismissed() {
                // Dismissing or cancelling puts the switch back to the draft's open state, which
                // undoes the user's uncheck.
                refreshFollowSwitch();
            }

            @Override
            public void confirm(String data) {
                isOpenConfirmed = false;
                // Closing sends the loaded bean with the open flag cleared and the company id set;
                // the answer arrives as response 811.
                originBean.setIsOpenFollowGuarantee(0);
                originBean.setCpyId(companyId);
                showProgress(null);
                guaranteeModel.submitAutoGuarantee(originBean);
            }

            @Override
            public void cancel() {
                refreshFollowSwitch();
            }
        });
    }

    /**
     * 提交修改
     */
    private void submitDraft() {
        // The draft is sent with the company id attached, and the result comes back as response
        // 811.
        if (draftBean != null) {
            showProgress(null);
            draftBean.setCpyId(companyId);
            guaranteeModel.submitAutoGuarantee(draftBean);
        }
    }

    @Override
    public void onException(int rid, int exceptionType, String exceptionMsg, String data) {
        super.onException(rid, exceptionType, exceptionMsg, data);
        dismissProgress();
        // A failed password check shows the server's "Msg" text and stops here. If data is not
        // valid JSON, handling continues with the generic branches below.
        if (rid == 819) {
            try {
                JSONObject object = new JSONObject(data);
                String errorMsg = object.optString("Msg", "");
                showToast(errorMsg);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (rid == 811) {
            // When a close request failed, the loaded bean is marked open again and the switch is
            // re-synced from draftBean.
            if (!isOpenConfirmed) {
                originBean.setIsOpenFollowGuarantee(1);
                refreshFollowSwitch();
            }
            UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动跟保设置失败", false);
        } else if (exceptionType == -16777215) {
            showToast("网络访问失败");
        } else if (!TextUtils.isEmpty(exceptionMsg)) {
            showToast(exceptionMsg);
        }
    }

    @Override
    protected void setBackText() {
        // The back button in the title bar is shown as a text-only "取消" label with no icon.
        if (backButton != null) {
            backButton.setText("取消");
            backButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    @Override
    public void onInputSubmit(String data) {
        // Empty input is ignored. Otherwise the password is verified only when a network is
        // available, and the result returns through onHandBack or onException as 819.
        if (!TextUtils.isEmpty(data)) {
            if (Tools.isNetWorkAvailable()) {
                guaranteeModel.verifyTradePassword(data);
            } else {
                showToast("网络访问失败");
            }
        }
    }

    @Override
    public void onKeyboardCancel() {

    }

    /**
     * 开启跟投权限验证回调
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Every message clears the progress indicator before it is handled.
            dismissProgress();
            switch (msg.what) {

                // Reply to checkForbidState, sent when the switch is checked.
                case 456:
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        UserGuaranteeForbidStateData data = (UserGuaranteeForbidStateData) resultInfo
                                .getData();
                        // A forbidden user sees the server's tip, and the box is unchecked. That
                        // runs the checked-change listener with false, which hides the follow
                        // views.
                        if (data.forbidState == 1) {
                            ToastUtil.showToast(data.tip);
                            followCheckBox.setChecked(false);
                        } else {
                            onFollowOpened();
                        }
                    }
                    break;
            }
            return false;
        }
    });

}
