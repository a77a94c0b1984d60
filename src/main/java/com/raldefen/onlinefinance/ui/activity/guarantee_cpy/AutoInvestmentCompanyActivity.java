/*
 * Loads one company's automatic follow-investment settings and lets the user edit the maximum
 * amount, kept balance, deadline range and rate range, then save them or switch them off. Two
 * beans hold the state: autoInvestBean keeps the loaded values plus per-field changed flags, and
 * saveBean collects what will be submitted. Turning the switch on first runs a forbid-state query
 * answered in mHandler. Saving runs the input checks, a confirmation dialog, the password
 * keyboard, password verification (reply type 819) and then the save (reply type 813), after which
 * the screen closes. Server replies arrive in onHandBack and onException, keyed by request type.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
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
import com.raldefen.onlinefinance.bean.UserInvestForbidStateData;
import com.raldefen.onlinefinance.bean.guarantee_cpy.AutoInvestmentBean;
import com.raldefen.onlinefinance.controller.AutoInvestRequest;
import com.raldefen.onlinefinance.controller.autofans.AutoFansManager;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.atuo.AutoInvestHelpPopup;
import com.raldefen.onlinefinance.ui.activity.atuo.InvestTimeLimitView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_company_auto_investment)
public class AutoInvestmentCompanyActivity extends BelvoRiaBaseActivity implements View.OnClickListener, KeyBoardHelper.KeyBoardCallback {
    @EWidget(id = R.id.autoUsePrize)
    private InvestigateItemView autoUsePrizeItem;
    @EWidget(id = R.id.cIUserAvatar)
    private CircleImageView avatarImage;
    @EWidget(id = R.id.btnBack, parentId = R.id.titleView)
    private Button backButton;
    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.tvInvestmentMaxMoney)
    private EditText maxMoneyEdit;
    @EWidget(id = R.id.tvUserAccountMin)
    private EditText minAccountEdit;
    @EWidget(id = R.id.container)
    private LinearLayout container;
    @EWidget(id = R.id.timeView)
    private InvestTimeLimitView deadlineLimitView;
    /**
     * The annotated instance is replaced in initDefaultViews by one built around the key_board
     * view, with this activity as its callback.
     */
    @EWidget(id = R.id.key_board)
    private KeyBoardHelper keyBoardHelper;
    @EWidget(id = R.id.inView)
    private InvestTimeLimitView rateLimitView;
    @EWidget(id = R.id.txtTitle, parentId = R.id.titleView)
    private TextView titleText;
    @EWidget(id = R.id.tvNickName)
    private TextView nickNameText;
    @EWidget(id = R.id.tv_rates)
    private TextView ratesText;
    @EWidget(id = R.id.tv_date)
    private TextView dateText;
    @EWidget(id = R.id.tvPosition)
    private TextView positionText;
    @EWidget(id = R.id.tvCommonTips)
    private TextView tipsText;
    @EWidget(id = R.id.autoGuaranteeIsOpned)
    private CheckBox guaranteeCheckBox;
    /* UI Controls */
    @EWidget(id = R.id.autoInvestmentSave)
    private Button saveButton;
    @EWidget(id = R.id.ivAllPerson)
    private InvestigateItemView allPersonItem;
    @EWidget(id = R.id.signedContact)
    private InvestigateItemView signedContactItem;
    /**
     * Snapshot of the settings from the load reply. The edit listeners compare new values against
     * it and set its changed flags, which refreshSaveButton reads. It is replaced whole when the
     * load reply arrives.
     */
    private AutoInvestmentBean autoInvestBean;
    /**
     * Values to submit on save. It is filled from autoInvestBean after loading and then updated by
     * each listener. Its open flag, not autoInvestBean's, decides whether the switch is checked
     * and the form shown.
     */
    private AutoInvestmentBean saveBean;
    private PictureLoader mPictureLoader;
    private AutoFansManager presenter;
    private AutoInvestHelpPopup helpPopup;
    private List<Integer> deadlineOptions;
    /**
     * Company id from the cpy_id extra; -1 means none was passed, and then loadData sends no
     * request.
     */
    private int cpyId = -1;
    /**
     * Re-read on every onResume; while false the save button stays disabled whatever has changed.
     */
    private boolean isAuthorized = false;
    /**
     * Set only by the open confirmation dialog. It gates onInputSubmit and decides the success
     * text and the failure handling for reply type 813.
     */
    private boolean followOpenRequested = false;  // flag if we are attempting to enable
    private OperationVerifyUtil operationVerifyUtil;

    private AutoInvestRequest autoInvestRequest;

    @Override
    public void initView(View viewRoot, Bundle savedInstanceState) {
        super.initView(viewRoot, savedInstanceState);
        // This request posts its replies to mHandler, so the forbid-state result is handled in
        // handleMessage rather than onHandBack.
        autoInvestRequest = new AutoInvestRequest(getApplicationContext(), mHandler);
        initDefaultViews();
        showProgress(null);
        // Intent extras must be read before loadData, because the load is skipped while cpyId is
        // still -1.
        readIntentExtras();
        bindListeners();
        presenter = new AutoFansManager(mediatorName);
        loadData();
    }

    private void initDefaultViews() {
        tipsText.setText(getResources().getString(R.string.company_auto_investment_del));
        allPersonItem.getTvTitle().setText("他们也在该公司自动跟投");
        mPictureLoader = new PictureLoader(R.drawable.avater);
        presenter = new AutoFansManager(mediatorName);
        saveBean = new AutoInvestmentBean();
        autoInvestBean = new AutoInvestmentBean();
        // The switch starts off and disabled and the form hidden until fillAutoInvestData enables
        // the switch with loaded settings.
        guaranteeCheckBox.setChecked(false);
        guaranteeCheckBox.setEnabled(false);
        setFormVisible(false);
        keyBoardHelper = new KeyBoardHelper(this, this.findViewById(R.id.key_board), this);
        operationVerifyUtil = new OperationVerifyUtil(this);

        // Default maximum amount. The length filter caps typing at six digits, so at most 999999
        // can be entered, and checkInput narrows that to 100 through 100000.
        maxMoneyEdit.setText("10000");
        maxMoneyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        titleText.setText("自动跟投");
        // The help icon sits at the right of the title, and a click on the title opens the help
        // popup in onClick.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_button_help);
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        titleText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so coming back from the authorization screen updates the button and
        // label without a reload.
        isAuthorized = operationVerifyUtil.isAutoSignFaDaDa();
        if (!isAuthorized) {
            saveButton.setEnabled(false);
            signedContactItem.setRightText("未授权");
        } else {
            refreshSaveButton();
            signedContactItem.setRightText("已授权");
        }
    }

    /**
     * Called once the forbid-state check passes. isChecked marks the switch itself as a pending
     * change only when the loaded settings had following off. For example, a loaded flag of 0
     * gives isChecked true, so save can enable with no other edits. saveBean is marked open in
     * either case.
     */
    private void toggleFollowInvestment() {  // used when the user is allowed to invest
        if (autoInvestBean.getIsOpenFollowInvestment() == 0) {
            autoInvestBean.setIsChecked(true);
        } else {
            autoInvestBean.setIsChecked(false);
        }
        saveBean.setIsOpenFollowInvestment(1);
        refreshSaveButton();
        // syncFollowCheckBox reads the open flag just set on saveBean, so this shows the form.
        syncFollowCheckBox();
    }

    /* UI forms wrapper, hide from user if following is currently disabled */
    private void setFormVisible(boolean show) {
        if (show) {
            container.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }
    }

    private void confirmOpenFollow() {  // asks for confirmation before the password keyboard is shown
        // Nothing happens unless saveBean is marked open. Only confirming sets
        // followOpenRequested, which onInputSubmit needs before it will verify a password.
        if (saveBean.getIsOpenFollowInvestment() == 1) {
            DialogUtil.showTwoButtonDialog(this, "", getResources().getString(R.string.investment_auto_confirm), "取消", "确认", new DialogUtil.OnNewConfirmListener() {
                @Override
                public void dismissed() {
                }

                @Override
                public void confirm(String editTxt) {
                    // show the password keyboard
                    keyBoardHelper.showKeyboard();
                    followOpenRequested = true;
                }

                @Override
                public void cancel() {
                    followOpenRequested = false;
                }
            });
        }
    }

    /**
     * On confirm, the close is sent from autoInvestBean rather than saveBean, with only the open
     * flag and company id set. Dismiss or cancel re-syncs the switch from saveBean's open flag,
     * which re-checks it while that flag is still 1.
     */
    private void confirmCloseFollow() {
        DialogUtil.showTwoButtonDialog(this, "", getResources().getString(R.string.guarantee_auto_close_content), "取消", "确认", new DialogUtil.OnNewConfirmListener() {
            @Override
            public void dismissed() {
                syncFollowCheckBox();
            }

            @Override
            public void confirm(String editTxt) {
                // Clearing the flag here means a failed save has to set it back, which onException
                // does for type 813.
                autoInvestBean.setIsOpenFollowInvestment(0);
                autoInvestBean.setCpyId(cpyId);
                showProgress(null);
                presenter.saveAutoInvestment(autoInvestBean);
            }

            @Override
            public void cancel() {
                syncFollowCheckBox();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // hideKeyboard reports whether the password keyboard was showing. If it was, back only
        // closes the keyboard and the screen stays.
        if (keyBoardHelper.hideKeyboard()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    private void loadData() {
        if (cpyId != -1) {
            presenter.loadCompanyAutoInvestment(cpyId);
        }
    }

    private void bindListeners() {
        // 1 logic for enabling/disabling auto investment
        guaranteeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking never opens the form directly: the forbid-state reply in mHandler
                // either unchecks the box again or calls toggleFollowInvestment. Programmatic
                // setChecked calls, such as those from syncFollowCheckBox, also land here, because
                // the listener fires on every change of state.
                if (isChecked) {
                    // check whether the user is forbidden from investing
                    autoInvestRequest.queryInvestForbidState();

                } else {
                    // The close dialog is offered only when the loaded settings are open.
                    // Unchecking a switch that was only just turned on simply hides the form.
                    if (autoInvestBean.getIsOpenFollowInvestment() == 1) {
                        // 关闭自动跟投
                        confirmCloseFollow();
                    }
                    setFormVisible(false);
                }
            }
        });

        // 2 save button
        saveButton.setOnClickListener(this);

        // 3 fans list
        allPersonItem.setOnClickListener(this);

        // 4 auto sigining
        signedContactItem.setOnClickListener(this);

        // 5 coupon selection switch
        autoUsePrizeItem.setOnClickListener(this);

        // 6 input boxes data checking logic
        // max investment amount value
        maxMoneyEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = maxMoneyEdit.getText().toString();
                if (!TextUtils.isEmpty(input)) {  // 输入不为空时
                    // Each setText re-enters this watcher, so nested calls strip zeros too. For
                    // example, 007 becomes 07 and then 7, and the loop ends once the re-read text
                    // no longer starts with 0. A lone 0 is kept.
                    while (input.startsWith("0") && input.length() > 1) {  // length大于1才进行下一步的处理
                        maxMoneyEdit.setText(input.substring(1));  // 去掉第一个0
                        input = maxMoneyEdit.getText().toString();
                    }
                    // Keeps the cursor at the end after the rewrites above.
                    maxMoneyEdit.setSelection(maxMoneyEdit.getText().toString().length());

                    if (autoInvestBean != null) {
                        // The changed flag is true only while the value differs from the loaded
                        // one, so typing the original back clears it and can disable save again.
                        // saveBean receives the value either way.
                        if (autoInvestBean.getMaxInvestmentAmount() != Double.parseDouble(input)) {
                            autoInvestBean.setIsMaxInvestmentAmount(true);
                        } else {
                            autoInvestBean.setIsMaxInvestmentAmount(false);
                        }
                        saveBean.setMaxInvestmentAmount(Double.parseDouble(input));
                        refreshSaveButton();
                    }
                } else {
                    // An emptied field becomes 0, which re-enters this watcher and records 0 in
                    // saveBean. checkInput then rejects it as below 100.
                    maxMoneyEdit.setText("0");
                }


            }
        });

        // min money personal has in account
        minAccountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = minAccountEdit.getText().toString();
                // Same leading-zero and empty handling as the maximum field. Here a 0 passes
                // checkInput, which rejects only negative values.
                if (!TextUtils.isEmpty(input)) {  // 输入不为空时
                    while (input.startsWith("0") && input.length() > 1) {  // length大于1才进行下一步的处理
                        minAccountEdit.setText(input.substring(1));  // 去掉第一个0
                        input = minAccountEdit.getText().toString();
                    }
                    minAccountEdit.setSelection(minAccountEdit.getText().toString().length());

                    if (autoInvestBean != null) {
                        if (autoInvestBean.getMinAccountAmount() != Double.parseDouble(input)) {
                            autoInvestBean.setIsMinAccountAmount(true);
                        } else {
                            autoInvestBean.setIsMinAccountAmount(false);
                        }
                        saveBean.setMinAccountAmount(Double.parseDouble(input));
                        refreshSaveButton();
                    }
                } else {
                    minAccountEdit.setText("0");
                }
            }
        });

        // 7 rate range change listener
        rateLimitView.setOnValueSetListener(new com.raldefen.onlinefinance.ui.activity.atuo.InvestTimeLimitView.OnValueSetListener() {
            @Override
            public void set(int min, int max) {
                // saveBean takes the chosen bounds at once, and each bound's flag is set against
                // the loaded rate. For example, loaded 8–12 and chosen 8–10 leaves the minimum
                // flag false and sets the maximum flag true.
                saveBean.setMinInvestmentRate(min);
                saveBean.setMaxInvestmentRate(max);
                if (autoInvestBean.getMinInvestmentRate() != min) {
                    autoInvestBean.setIsMinInvestmentRate(true);
                    refreshSaveButton();
                } else {
                    autoInvestBean.setIsMinInvestmentRate(false);
                }
                if (autoInvestBean.getMaxInvestmentRate() != max) {
                    autoInvestBean.setIsMaxInvestmentRate(true);
                    refreshSaveButton();
                } else {
                    autoInvestBean.setIsMaxInvestmentRate(false);
                }
                refreshSaveButton();
                showRate(min, max);
            }
        });

        // 8 deadline change listener
        deadlineLimitView.setOnValueSetListener(new InvestTimeLimitView.OnValueSetListener() {
            @Override
            public void set(int min, int max) {
                // Shows both ends, collapsed to a single value when they match; for example, 6 to
                // 6 shows 6个月.
                dateText.setText(min + "个月至" + max + "个月");
                if (min == max) {
                    dateText.setText(min + "个月");
                }
                saveBean.setMinInvestmentDeadline(min);
                saveBean.setMaxInvestmentDeadline(max);
                // One flag covers both deadline bounds. It ends true if either bound differs from
                // the loaded range, and the else-if clears it only when both match. For example,
                // loaded 3–12 and chosen 3–6 leaves it true.
                if (autoInvestBean.getMinInvestmentDeadline() != min) {
                    autoInvestBean.setIsDeadLine(true);
                    refreshSaveButton();
                } else {
                    autoInvestBean.setIsDeadLine(false);
                }
                if (autoInvestBean.getMaxInvestmentDeadline() != max) {
                    autoInvestBean.setIsDeadLine(true);
                    refreshSaveButton();
                } else if (autoInvestBean.getMinInvestmentDeadline() == min) {
                    autoInvestBean.setIsDeadLine(false);
                }
                // A new deadline range can change the allowed rate band, so the rate view is
                // rebuilt for that band.
                applyRateForDeadline();
                refreshSaveButton();
            }
        });
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // Only the cpy_id int extra is read; -1 stands for absent.
            cpyId = getIntent().getExtras().getInt("cpy_id", -1);
        }
    }

    public void syncFollowCheckBox() {
        // Drives both the switch and the form's visibility from saveBean's open flag. setChecked
        // here fires the checked-change listener whenever the state actually changes.
        if (saveBean.getIsOpenFollowInvestment() == 1) {
            guaranteeCheckBox.setChecked(true);
            setFormVisible(true);
        } else {
            guaranteeCheckBox.setChecked(false);
            setFormVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signedContact:  // 启用授权
                // Unauthorized users go to the signing screen, and onResume re-reads the state
                // when they come back.
                if (!isAuthorized) {
                    changeView(AutoSignFadadaActivity.class);
                } else {
                    showToast("您已开启授权");
                }
                break;

            case R.id.autoInvestmentSave: // 保存
                if (checkInput()) {
                    confirmOpenFollow();  // call this method will eventually call the http request
                }
                break;

            case R.id.autoUsePrize:   // auto use prize
                // The coupon screen gets the current coupon flag, the coupon minimum and the
                // maximum amount truncated to int, so 10000.0 is sent as 10000. Its answer comes
                // back to onNiWooActivityResult under request code 1001.
                Bundle bundleUsePrize = new Bundle();
                bundleUsePrize.putInt("IsAutoUsePrize", saveBean.getIsAutoUsePrize());
                bundleUsePrize.putInt("UseCouponMinInvestAmount", saveBean.getUseCouponMinInvestAmount());
                bundleUsePrize.putInt("MaxInvestmentAmount", (int) saveBean.getMaxInvestmentAmount());
                changeViewForResult(AutoUsePrizeActivity.class, bundleUsePrize, 1001);
                break;

            case R.id.txtTitle:
                helpPopup = new AutoInvestHelpPopup(this, 4);
                helpPopup.show(titleView);
                break;
            case R.id.ivAllPerson:  // all person auto followed
                Bundle b = new Bundle();
                // Type 2 and the company id tell the fans list which followers to show.
                b.putInt("type", 2);
                b.putInt("companyId", cpyId);
                changeView(AutoCompanyFansActivity.class, b);
                break;

            default:
                break;
        }
    }

    // handle auto use prize activity response
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // The request code is not checked. On OK, the returned coupon flag is copied to both
        // beans, and so is the coupon minimum when present; -1, the default for an absent minimum,
        // keeps the old one. On cancel, values are taken only when the returned flag is 0, so that
        // path can only switch the row to off.
        if (resultCode == RESULT_OK) {
            int isAutoUsePrize = data.getIntExtra("IsAutoUsePrize", 0);
            int minInvestmentAmount = data.getIntExtra("UseCouponMinInvestAmount", -1);  // default -1, in case never select
            if (minInvestmentAmount != -1) {
                autoInvestBean.setUseCouponMinInvestAmount(minInvestmentAmount);
                saveBean.setUseCouponMinInvestAmount(minInvestmentAmount);
            }
            autoInvestBean.setIsAutoUsePrize(isAutoUsePrize);
            saveBean.setIsAutoUsePrize(isAutoUsePrize);
            autoUsePrizeItem.setRightText(isAutoUsePrize == 0 ? "未开启" : "已开启");
        } else if (resultCode == RESULT_CANCELED) {
            int isAutoUsePrize = data.getIntExtra("IsAutoUsePrize", 0);
            if (isAutoUsePrize == 0) {
                int minInvestmentAmount = data.getIntExtra("UseCouponMinInvestAmount", -1);  // default -1, in case never select
                if (minInvestmentAmount != -1) {
                    autoInvestBean.setUseCouponMinInvestAmount(minInvestmentAmount);
                    saveBean.setUseCouponMinInvestAmount(minInvestmentAmount);
                }
                autoInvestBean.setIsAutoUsePrize(isAutoUsePrize);
                saveBean.setIsAutoUsePrize(isAutoUsePrize);
                autoUsePrizeItem.setRightText("未开启");
            }
        }
    }

    @Override
    protected void setBackText() {
        // Replaces the title bar's back icon with a text label; the null check covers a layout
        // without that button.
        if (backButton != null) {
            backButton.setText("取消");
            backButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }


    private void refreshSaveButton() {
        // Save is enabled only when authorized and either some field differs from the loaded
        // values or the switch was just turned on from a loaded off state.
        if (isAuthorized) {
            if (autoInvestBean.isDataChanged() || autoInvestBean.isChecked()) {
                saveButton.setEnabled(true);
            } else {
                saveButton.setEnabled(false);
            }
        } else {
            saveButton.setEnabled(false);
        }
    }

    private void submitSettings() {
        if (saveBean == null) return;

        // copyAutoToSaveBean does not carry the company id, so it is set here just before sending.
        saveBean.setCpyId(cpyId);
        presenter.saveAutoInvestment(saveBean);
    }

    /**
     * check that max money is between 100 and 100000 and account money is not negative.
     */
    public boolean checkInput() {
        // max amount value
        if (TextUtils.isEmpty(maxMoneyEdit.getText().toString())) {
            showToast("请输入投资上限金额");
            return false;
        } else if (Double.parseDouble(maxMoneyEdit.getText().toString()) < 100 || Double.parseDouble(maxMoneyEdit.getText().toString()) > 100000) {
            // Bounds are inclusive: 100 and 100000 pass, while 99.5 or 100001 fail.
            showToast("单笔投资上限金额必须大于等于100元，小于等于100,000元。");
            return false;
        }
        // min amount value
        else if (TextUtils.isEmpty(minAccountEdit.getText().toString())) {
            showToast("请输入账号中保留最低余额");
            return false;
        } else if (Double.parseDouble(minAccountEdit.getText().toString()) < 0) {
            // Zero passes; only a negative balance is rejected here.
            showToast("你输入的金额应该大于0元");
            return false;
        }
        return true;
    }

    @Override
    public void onHandBack(Object data, int type) {
        super.onHandBack(data, type);

        // Every reply clears the progress indicator first, including types this screen ignores. A
        // reply without data stops here.
        dismissProgress();
        ResponseInfo responseValue = (ResponseInfo) data;
        if (responseValue == null || responseValue.getData() == null) {
            return;
        }

        switch (type) {
            case 812:  // get auto information with cpy id
                // The load reply replaces the whole snapshot, dropping any changed flags set
                // earlier.
                autoInvestBean = (AutoInvestmentBean) responseValue.getData();
                if (autoInvestBean != null) {
                    fillAutoInvestData();  // copy and display data
                }
                break;

            case 813:  // settings saved
                // Sends command 7009 through the base class, then shows the tip. The screen
                // finishes 500 ms later so the tip has time to show.
                sendCommand(new ICommand(7009));
                // followOpenRequested separates an open-and-save from a close, since both end in
                // this reply.
                if (followOpenRequested) {
                    UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动投资设置成功", true);
                } else {
                    UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动投资已关闭", true);
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 500);
                break;

            case 819:  // password verified, submit the settings
                // Network availability is checked before the save is sent; without a network, the
                // progress is dismissed and a toast shown instead.
                if (Tools.isNetWorkAvailable()) {
                    showProgress(null);
                    submitSettings();
                } else {
                    showToast("网络访问失败");
                    dismissProgress();
                }
                break;
        }
    }

    private void fillAutoInvestData() {
        if (autoInvestBean != null) {
            // The switch is enabled only once settings exist, so it cannot be toggled before the
            // load reply arrives.
            guaranteeCheckBox.setEnabled(true);

            // basic company info
            mPictureLoader.displayImage(autoInvestBean.getCpyAvatarUrl(), avatarImage);
            nickNameText.setText(StringUtil.doEmpty(autoInvestBean.getCpyName(), ""));
            StringBuilder sb = new StringBuilder();
            // The position line is the bracketed address followed by the manager name, so address
            // A and name B give [ A]B. Either part is skipped when empty.
            if (!TextUtils.isEmpty(autoInvestBean.getLivingAddress())) {
                sb.append("[ " + StringUtil.doEmpty(autoInvestBean.getLivingAddress(), "") + "]");
            }
            if (!TextUtils.isEmpty(autoInvestBean.getManagerName())) {
                sb.append(StringUtil.doEmpty(autoInvestBean.getManagerName(), ""));
            }
            positionText.setText(sb.toString());

            Drawable drawableMan = getResources().getDrawable(R.drawable.my_icon_male);
            Drawable drawableWomen = getResources().getDrawable(R.drawable.my_icon_female);
            // A sex value of 1 shows the male icon; any other value shows the female one.
            if (autoInvestBean.getSex() == 1) {  // gender icon
                positionText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableMan, null);
            } else {
                positionText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableWomen, null);
            }

            positionText.setCompoundDrawablePadding(Tools.dip2px(5));
            allPersonItem.getTvRightFlag().setText(autoInvestBean.getTotalFollowInvestmentNumber() + "人");

            // settings show
            // 投资利率range
            showRate(autoInvestBean.getMinInvestmentRate(), autoInvestBean.getMaxInvestmentRate());
            // deadline range
            showDeadline(autoInvestBean.getMinInvestmentDeadline(), autoInvestBean.getMaxInvestmentDeadline());
            // max
            maxMoneyEdit.setText("" + new Double(autoInvestBean.getMaxInvestmentAmount()).intValue());
            // min
            minAccountEdit.setText("" + new Double(autoInvestBean.getMinAccountAmount()).intValue());

            // attempts to load deadline options (if deadline data exists)
            loadDeadlineOptions();

            // use loaded data attempt to update corresponding rate for current deadline range
            applyRateForDeadline();

            // save updated data to saveBean
            copyAutoToSaveBean();
            // Order matters in this method. The amount fields are shown as whole numbers (1234.56
            // shows 1234), and setting them fires their watchers against the new snapshot.
            // loadDeadlineOptions must fill the deadline view before applyRateForDeadline reads
            // its bounds. copyAutoToSaveBean must run before this line, which reads saveBean's
            // open flag.
            syncFollowCheckBox();

            // Runs last, so the button reflects the flags the watchers above have just compared.
            refreshSaveButton();
            autoUsePrizeItem.setRightText(autoInvestBean.getIsAutoUsePrize() == 0 ? "未开启" : "已开启");
        }

    }

    private void showRate(int min, int max) {
        ratesText.setText(min + "%至" + max + "%");
    }

    /**
     * Unlike the deadline listener, this always shows the two-ended form, even when both ends
     * match.
     */
    private void showDeadline(int min, int max) {
        dateText.setText(min + "个月至" + max + "个月");
    }

    private void loadDeadlineOptions() {
        // Converts the string list of allowed deadlines to integers and hands it to the deadline
        // view with the loaded bounds preselected. With a null or empty list, the view is left as
        // it was and deadlineOptions stays null.
        if (autoInvestBean != null) {
            List<String> raw = autoInvestBean.getSystemDeadlineList();  // avail deadline list as string
            if (raw != null && raw.size() != 0) {
                deadlineOptions = new ArrayList<Integer>();
                for (String item : raw) {
                    deadlineOptions.add(Integer.parseInt(item));
                }
                deadlineLimitView.setData(deadlineOptions, autoInvestBean.getMinInvestmentDeadline(), autoInvestBean.getMaxInvestmentDeadline());
            }
        }
    }

    /**
     * Build range of values as List of Integers
     *
     * @param lower the lower bound
     * @param upper the upper bound
     * @return the int list for rate range
     */
    private List<Integer> buildIntRange(double lower, double upper) {
        // Both bounds are truncated toward zero before the loop, so 6.5 to 10.9 yields 6 through
        // 10. A lower bound above the upper one yields an empty list.
        int i = (int) lower;
        int j = (int) upper;
        List<Integer> ret = new ArrayList<Integer>();
        for (int k = i; k <= j; k++) {
            ret.add(k);
        }
        return ret;
    }

    /**
     * update RateView for selected deadline range.
     */
    private void applyRateForDeadline() {
        // Reads the bounds the deadline view currently holds, so the view must already have data.
        int currentDeadlineLowerBound = deadlineLimitView.getLower();
        int currentDeadlineUpperBound = deadlineLimitView.getLager();

        // The rate band for the chosen deadline range comes from the loaded snapshot's data.
        AutoInvestmentBean.AutoInvestRateList deadlineRateRange = autoInvestBean.getRateByDeadLine(currentDeadlineLowerBound, currentDeadlineUpperBound);  // update current matching list

        // need to reset the range here
        if ((autoInvestBean.getMinInvestmentRate() == 0 && autoInvestBean.getMaxInvestmentRate() == 0)
                || autoInvestBean.getMaxInvestmentRate() < autoInvestBean.getMinInvestmentRate()) {  // something is wrong with current invest rate range

            // When the loaded rates are unset (0 and 0) or inverted, the whole band is selected,
            // and saveBean follows it. For example, a band of 6.0 to 10.0 gives options 6 through
            // 10 with 6 and 10 chosen.
            rateLimitView.setData(
                    buildIntRange(deadlineRateRange.getMinInvestRate(), deadlineRateRange.getMaxInvestRate()),
                    (int) deadlineRateRange.getMinInvestRate(),
                    (int) deadlineRateRange.getMaxInvestRate()
            );
            // update saveBean
            saveBean.setMinInvestmentRate((int) deadlineRateRange.getMinInvestRate());
            saveBean.setMaxInvestmentRate((int) deadlineRateRange.getMaxInvestRate());
            showRate((int) deadlineRateRange.getMinInvestRate(), (int) deadlineRateRange.getMaxInvestRate());
        } else {
            // Otherwise the loaded rates stay selected within the band's options. saveBean's rates
            // are set back to the loaded ones, replacing any rate picked earlier in the rate view.
            rateLimitView.setData(
                    buildIntRange(deadlineRateRange.getMinInvestRate(), deadlineRateRange.getMaxInvestRate()),
                    autoInvestBean.getMinInvestmentRate(),
                    autoInvestBean.getMaxInvestmentRate()
            );

            saveBean.setMinInvestmentRate(autoInvestBean.getMinInvestmentRate());
            saveBean.setMaxInvestmentRate(autoInvestBean.getMaxInvestmentRate());
            showRate(autoInvestBean.getMinInvestmentRate(), autoInvestBean.getMaxInvestmentRate());
        }

    }

    private void copyAutoToSaveBean() {
        // Copies the loaded values into saveBean field by field. The company id, changed flags and
        // isChecked are not among them.
        if (autoInvestBean != null) {
            saveBean.setManagerName(autoInvestBean.getManagerName());
            saveBean.setIsOpenFollowInvestment(autoInvestBean.getIsOpenFollowInvestment());
            saveBean.setMaxInvestmentAmount(autoInvestBean.getMaxInvestmentAmount());
            saveBean.setMinAccountAmount(autoInvestBean.getMinAccountAmount());
            saveBean.setMaxInvestmentDeadline(autoInvestBean.getMaxInvestmentDeadline());
            saveBean.setMinInvestmentDeadline(autoInvestBean.getMinInvestmentDeadline());
            saveBean.setMinInvestmentRate(autoInvestBean.getMinInvestmentRate());
            saveBean.setMaxInvestmentRate(autoInvestBean.getMaxInvestmentRate());
            saveBean.setSystemDeadlineList(autoInvestBean.getSystemDeadlineList());
            saveBean.setSystemLoanMinRate(autoInvestBean.getSystemLoanMinRate());
            saveBean.setSystemLoanMaxRate(autoInvestBean.getSystemLoanMaxRate());

            saveBean.setIsAutoUsePrize(autoInvestBean.getIsAutoUsePrize());
            saveBean.setUseCouponMinInvestAmount(autoInvestBean.getUseCouponMinInvestAmount());

            saveBean.setAutoInvestDeadlineList(autoInvestBean.getAutoInvestDeadlineList());
            saveBean.setAutoInvestRateList(autoInvestBean.getAutoInvestRateList());
        }

    }

    @Override
    public void onException(int type, int errorCode, String Msg, String resposeBody) {
        super.onException(type, errorCode, Msg, resposeBody);

        // Every failure clears the progress indicator.
        dismissProgress();
        if (type == 819) {
            // For a failed password check, the server body is parsed and its Msg field shown. If
            // the body is not valid JSON, the generic handling below runs instead.
            try {
                JSONObject obj = new JSONObject(resposeBody);
                showToast(obj.optString("Msg", ""));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // saving the settings failed
        if (type == 813) {
            // After a failed close, the snapshot's open flag is set back to 1 and the switch
            // re-synced from saveBean. A failed open keeps the current state.
            if (!followOpenRequested) {
                autoInvestBean.setIsOpenFollowInvestment(1);
                syncFollowCheckBox();
            }
            UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动投资设置失败", false);
        } else if (errorCode == -16777215) {
            showToast("网络访问失败");
        } else if (!TextUtils.isEmpty(Msg)) {
            showToast(Msg);
        }
    }

    @Override
    public void onInputSubmit(String input) {
        // Keyboard input is ignored unless the open confirmation was accepted. The password goes
        // to verifyPassword, and its reply arrives as type 819.
        if (followOpenRequested) {
            showProgress(null);
            presenter.verifyPassword(input);
        }
    }

    @Override
    public void onKeyboardCancel() {

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Stores both beans and the company id under fixed keys that onRestoreInstanceState reads
        // back.
        if (savedInstanceState != null) {
            if (autoInvestBean != null) {
                savedInstanceState.putSerializable("auto_investment_bean", autoInvestBean);
            }
            if (saveBean != null) {
                savedInstanceState.putSerializable("save_investment_bean", saveBean);
            }
            savedInstanceState.putInt("company_ID", cpyId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            autoInvestBean = (AutoInvestmentBean) savedInstanceState.getSerializable("auto_investment_bean");
            saveBean = (AutoInvestmentBean) savedInstanceState.getSerializable("save_investment_bean");
            // A missing company_ID key reads back as 0, not -1.
            cpyId = savedInstanceState.getInt("company_ID");
        }
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Progress is cleared for any message, not only type 457.
            dismissProgress();
            switch (msg.what) {
                case 457:  // invest forbid state
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        UserInvestForbidStateData userInvestForbidStateData = (UserInvestForbidStateData) resultInfo.getData();
                        // A forbidState of 1 blocks following: its tip is shown and the switch
                        // unchecked, which re-enters the listener's unchecked branch. Any other
                        // value goes on to toggleFollowInvestment.
                        if (userInvestForbidStateData.forbidState == 1) {
                            ToastUtil.showToast(userInvestForbidStateData.tip);
                            guaranteeCheckBox.setChecked(false);
                        } else {
                            toggleFollowInvestment();
                        }
                    }

                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

}
