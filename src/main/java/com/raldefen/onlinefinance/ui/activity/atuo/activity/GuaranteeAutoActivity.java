/*
 * Runs a screen where the user turns automatic guaranteeing on or off, sets a maximum amount and
 * chooses which guarantors to follow, then submits the result through an AutoGuaranteeMediator.
 * Two beans hold the state: autoInvestment keeps the loaded settings and the change flags, and
 * draftInvestment collects the user's edits that get submitted. The followers list feeds the grid
 * adapter. It holds the real followers plus trailing "+" (add) and "-" (remove) placeholder
 * entries, which most methods strip and re-append around every change. Enabling goes through
 * confirm dialog, pay-password keyboard and submitInvestment, while disabling goes through the
 * checkbox, a close dialog and submitInvestment.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.Editable;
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
import com.raldefen.onlinefinance.api.GuaranteeForbidStateRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.UserGuaranteeForbidStateData;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.atuo.AutoHelpPopup;
import com.raldefen.onlinefinance.ui.activity.atuo.adapter.FollowGuarantorAdapter;
import com.raldefen.onlinefinance.ui.activity.atuo.bean.AutoInvestmentBean;
import com.raldefen.onlinefinance.ui.activity.atuo.bean.FollowGurantorIdsBean;
import com.raldefen.onlinefinance.ui.activity.atuo.mediator.AutoGuaranteeMediator;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.PayPasswordKeyboard;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_auto_guarantee)
public class GuaranteeAutoActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        FollowGuarantorAdapter.OnFollowerRemoveListener, PayPasswordKeyboard.OnPayPasswordListener {
    /**
     * Bundle key under which the followers list, placeholders included, is saved and restored
     * across recreation.
     */
    private static final String FOLLOWERS_STATE_KEY = "followerbeans";
    /**
     * Business user id of the trailing placeholder entry that offers adding followers;
     * containsFollower(ADD_MARK) tells whether it is present.
     */
    private static final String ADD_MARK = "+";
    /**
     * Business user id of the trailing placeholder entry that offers removing followers.
     */
    private static final String REMOVE_MARK = "-";
    /**
     * Command id broadcast through sendCommand after a successful save, just before this screen
     * finishes.
     */
    public static final int SAVE_COMMAND_ID = 8702;
    /**
     * Cap on the list size used by fillPlaceholders: below it both "+" and "-" are appended, at or
     * above it only "-".
     */
    private static final int MAX_FOLLOWERS = 20;
    @EWidget(id = R.id.autoGuaranteeMoney)
    private TextView moneyText;                 //担保总金额
    @EWidget(id = R.id.container)
    private LinearLayout containerLayout;       //布局
    @EWidget(id = R.id.autoGuaranteeIsOpned)
    private CheckBox autoOpenCheck;             //是否开启
    @EWidget(id = R.id.autoGuaranteeAmout)
    private EditText amountEdit;                //总额
    @EWidget(id = R.id.autoGuaranteeProjectes)
    private ScrollViewGridView projectGrid;     //自动跟包
    @EWidget(id = R.id.autoGuaranteeSave)
    private Button saveButton;
    @EWidget(id = R.id.txtTitle)
    private TextView tvTitle;
    @EWidget(id = R.id.tvTips, parentId = R.id.signedContact)
    private TextView tvTips;
    @EWidget(id = R.id.btnBack)
    private Button backButton;
    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.signedContact)
    private View signedContactView;
    @EWidget(id = R.id.empty)
    private View emptyView;
    @EWidget(id = R.id.auto_line)
    private View autoLineView;
    //是否签署法大大
    private boolean faDaDaAuthorized = false;
    private AutoHelpPopup helpPopup;

    private PayPasswordKeyboard keyboard;
    /**
     * Set true when the user confirms the enable dialog and false on cancel or when the keyboard
     * is cancelled; onHandBack uses it to pick the success message and whether a failure rolls
     * back the checkbox.
     */
    private boolean payConfirmed = false;
    private OperationVerifyUtil verifyUtil;
    private AutoGuaranteeMediator mediator;
    /**
     * Settings as loaded, replaced by the 8628 reply; also carries the default follower count and
     * the changed flags read by updateSaveButton.
     */
    private AutoInvestmentBean autoInvestment;
    /**
     * Holds the user's pending choices (open/closed, amount, lever, followers) and is the bean
     * submitted when the pay password is entered.
     */
    private AutoInvestmentBean draftInvestment;
    private FollowGuarantorAdapter followerAdapter;
    /**
     * Backing list of the grid adapter, so every structural change here must be followed by
     * notifyDataSetChanged.
     */
    private List<FollowGurantorIdsBean> followers;
    /**
     * Keeps the guarantee total in moneyText in step with the typed amount and records the amount
     * in draftInvestment.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(amountEdit.getText())) {
                String text = amountEdit.getText().toString();
                // Each setText re-enters this watcher, and the loop strips one leading zero per
                // pass, so "007" becomes "07" and then "7"; the cursor is moved to the end after
                // each change.
                while (text.startsWith("0") && text.length() > 1) {
                    amountEdit.setText(text.substring(1));
                    text = amountEdit.getText().toString();
                    amountEdit.setSelection(amountEdit.getText().toString().length());
                }
                if (!TextUtils.isEmpty(text)) {
                    // The displayed total is the amount divided by the lever, e.g. 600 with a
                    // lever of 3 shows 200.
                    double lever = autoInvestment.getGuatanteeLever();
                    moneyText.setText(FormatUtil.formatDoubleDeleteZero(Double.parseDouble(text) / lever) + "");
                }
                // The flag is set true when the typed amount differs from the loaded maximum and
                // false when it equals it.
                if (Double.parseDouble(text) != autoInvestment.getMaxGuaranteeAmount()) {
                    autoInvestment.setIsMaxGuaranteeAmount(true);
                } else {
                    autoInvestment.setIsMaxGuaranteeAmount(false);
                }
                // Records the typed amount in draftInvestment before refreshing the save button,
                // so a later submit uses it.
                draftInvestment.setMaxGuaranteeAmount(Double.parseDouble(text));
                updateSaveButton();
            } else {
                // An empty field shows a total of "0" and leaves draftInvestment and the save
                // button untouched.
                moneyText.setText("0");
            }
        }
    };
    /**
     * Reacts to the open/closed switch: unchecking either asks to close the stored setting or
     * drops the local placeholders, and checking asks the server whether enabling is allowed.
     */
    private CompoundButton.OnCheckedChangeListener autoCheckListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Without loaded settings the toggle is reverted immediately, which calls this
            // listener once more with the opposite value.
            if (autoInvestment == null) {
                autoOpenCheck.setChecked(!isChecked);
            } else {
                if (!isChecked) {
                    // When the loaded settings are open, unchecking goes through the close
                    // confirmation, and the content is hidden while the dialog is up.
                    if (autoInvestment.checkOpend()) {
                        showCloseConfirmDialog();
                        setContentVisible(false);
                    } else {
                        // Strips the placeholders: with three or more entries, one or two trailing
                        // entries are removed depending on the size and on whether "+" is present;
                        // with fewer than three, the last entry is removed, e.g. [+] becomes
                        // empty.
                        if (followers.size() >= 3) {
                            if (followers.size() > MAX_FOLLOWERS) {
                                if (containsFollower(ADD_MARK)) {
                                    removeLastFollower();
                                }
                                removeLastFollower();
                            } else {
                                if (containsFollower(ADD_MARK)) {
                                    removeLastFollower();
                                    removeLastFollower();
                                }
                            }
                        } else {
                            removeLastFollower();
                        }
                        // Marks the switch as changed when the loaded close value is 0, so
                        // updateSaveButton can enable saving.
                        if (autoInvestment.getAutoGuaranteeIsClose() == 0) {
                            autoInvestment.setIsChenckChanged(true);
                        } else {
                            autoInvestment.setIsChenckChanged(false);
                        }
                        // A close value of 1 in the draft is what checkOpend on the draft then
                        // evaluates to decide visibility.
                        draftInvestment.setAutoGuaranteeIsClose(1);
                        if (draftInvestment.checkOpend()) {
                            setContentVisible(true);
                        } else {
                            setContentVisible(false);
                        }
                    }
                }
                // Enabling is only checked with the server when the loaded settings are not
                // already open; progress is dismissed when the reply arrives.
                if (isChecked && !autoInvestment.checkOpend()) {
                    showProgress(null);
                    new GuaranteeForbidStateRequest(GuaranteeAutoActivity.this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            dismissProgress();
                            ResultInfo info = msg.obj == null ? null : (ResultInfo) msg.obj;
                            if (info != null) {
                                UserGuaranteeForbidStateData data = info.getData() == null ? null : (UserGuaranteeForbidStateData) info.getData();
                                if (data != null) {
                                    // A forbid state of 1 shows the server's tip and unchecks the
                                    // switch; any other state opens the enable dialog, and a null
                                    // result or data leaves the switch checked.
                                    if (data.forbidState == 1) {
                                        showToast(data.tip);
                                        autoOpenCheck.setChecked(false);
                                    } else {
                                        showEnableDialog();
                                    }
                                }
                            }
                        }
                    }).send();
                }
            }
        }
    };

    /**
     * Creates the mediator before setupViews and loadData, because loadData uses it; the progress
     * shown here is dismissed in onHandBack or onException.
     */
    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mediator = new AutoGuaranteeMediator(mediatorName);
        setupViews();
        showProgress(null);
        loadData();
    }

    /**
     * Wires the adapter to the shared followers list, creates both beans and the pay-password
     * keyboard, and keeps the checkbox disabled until the settings arrive.
     */
    private void setupViews() {
        verifyUtil = new OperationVerifyUtil(this);
        followers = new ArrayList<FollowGurantorIdsBean>();
        followerAdapter = new FollowGuarantorAdapter(this, followers, this);
        projectGrid.setAdapter(followerAdapter);

        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        signedContactView.setOnClickListener(this);

        autoInvestment = new AutoInvestmentBean();
        draftInvestment = new AutoInvestmentBean();
        amountEdit.addTextChangedListener(amountWatcher);

        tvTitle.setText("自动跟保");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_button_help);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tvTitle.setOnClickListener(this);
        //创建自定义输入框
        keyboard = new PayPasswordKeyboard(this, findViewById(R.id.key_board), this);
        // The switch stays disabled until applyInvestment runs, so it cannot be toggled before
        // data is loaded.
        setCheckBoxEnabled(false);
    }

    private void setCheckBoxEnabled(boolean enabled) {
        if (enabled) {
            autoOpenCheck.setEnabled(true);
        } else {
            autoOpenCheck.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the signing authorization on every resume, so returning from
        // AutoSignFadadaActivity updates the tip and the save button.
        faDaDaAuthorized = verifyUtil.isAutoSignFaDaDa();
        if (!faDaDaAuthorized) {
            saveButton.setEnabled(false);
            tvTips.setText("未授权");
        } else {
            updateSaveButton();
            tvTips.setText("已授权");
        }
    }

    /**
     * Accepts only whole numbers from 100 to 1000 that are multiples of 100, showing a toast for
     * each rejection, e.g. 250 fails the multiple check and 1200 the maximum.
     */
    private boolean checkAmountValid() {
        boolean valid = false;
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            showToast(getResources().getString(R.string.guarantee_empty_tips));
        } else {
            try {
                // Text that is not an integer, such as "12.5", throws here and the method returns
                // false without a toast.
                int amount = Integer.parseInt(amountEdit.getText().toString());
                if (amount < 100) {
                    showToast(getResources().getString(R.string.guarantee_auto_minMoney));
                } else if (amount > 1000) {
                    showToast(getResources().getString(R.string.guarantee_auto_maxMoney));
                } else if (amount % 100 != 0) {
                    showToast(getResources().getString(R.string.guarantee_auto_rationalMoney));
                } else {
                    valid = true;
                }
            } catch (Exception e) {

            }
        }
        return valid;
    }

    /**
     * Appends the "+" placeholder at the end of the list; callers notify the adapter themselves.
     */
    private void addPlusFollower() {
        FollowGurantorIdsBean bean = new FollowGurantorIdsBean();
        bean.setBusinessUserId(ADD_MARK);
        followers.add(bean);
    }

    /**
     * Shows or hides the settings area and the save button together.
     */
    private void setContentVisible(boolean visible) {
        if (visible) {
            containerLayout.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            containerLayout.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the "-" placeholder; fillPlaceholders and other callers add it after "+" so "-" ends
     * up last.
     */
    private void addMinusFollower() {
        FollowGurantorIdsBean bean = new FollowGurantorIdsBean();
        bean.setBusinessUserId(REMOVE_MARK);
        followers.add(bean);
    }

    private void loadData() {
        mediator.loadAutoInvestment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Saves the whole followers list, placeholders included; the cast relies on the list being
        // an ArrayList, as setupViews creates it.
        outState.putSerializable(FOLLOWERS_STATE_KEY, (Serializable) followers);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(FOLLOWERS_STATE_KEY, (Serializable) followers);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores into the existing list object instead of replacing it, because the adapter
        // holds that same reference.
        List<FollowGurantorIdsBean> saved = (List<FollowGurantorIdsBean>) savedInstanceState.getSerializable(FOLLOWERS_STATE_KEY);
        if (saved != null) {
            followers.clear();
            followers.addAll(saved);
            followerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles mediator replies by mark: 8628 carries the loaded settings and 8621 the outcome of a
     * save.
     */
    @Override
    public void onHandBack(Object hand, int mark) {
        dismissProgress();
        ResponseInfo result = hand == null ? null : (ResponseInfo) hand;
        switch (mark) {
            // A null reply or null data leaves the screen with its defaults and the switch still
            // disabled.
            case 8628:
                if (result != null && result.getData() != null) {
                    autoInvestment = (AutoInvestmentBean) result.getData();
                    if (autoInvestment != null) {
                        applyInvestment();
                    }
                }
                break;
            // Non-null data counts as a successful save, and anything else as a failure.
            case 8621:
                if (result != null && result.getData() != null) {
                    // Tells other registered components that the settings were saved before this
                    // screen closes.
                    sendCommand(new ICommand(SAVE_COMMAND_ID));
                    if (payConfirmed) {
                        UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动跟保设置成功", true);
                    } else {
                        UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动跟保设置关闭", true);
                    }
                    // Finishing is delayed by 500 ms so the tip animation can be seen first.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 500);
                } else {
                    // A failed close attempt (payConfirmed false) resets the loaded close value to
                    // 0, restores the switch from the draft and re-attaches the listener that the
                    // close dialog removed.
                    if (!payConfirmed) {
                        autoInvestment.setAutoGuaranteeIsClose(0);
                        restoreCheckState();
                        autoOpenCheck.setOnCheckedChangeListener(autoCheckListener);
                        UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动跟保设置失败", false);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard gets the back press first; the activity only handles it when the keyboard
        // does not consume it.
        if (keyboard.onBackPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 应用自动跟保设置
     */
    private void applyInvestment() {
        setCheckBoxEnabled(true);
        // The listener is attached before setChecked below, so that call goes through
        // autoCheckListener whenever it changes the switch state.
        autoOpenCheck.setOnCheckedChangeListener(autoCheckListener);
        // The amount is truncated to an int for display, e.g. 500.0 shows "500"; a maximum below 1
        // leaves the field and the total as they were.
        if (new Double(autoInvestment.getMaxGuaranteeAmount()).intValue() != 0) {
            amountEdit.setText(new Double(autoInvestment.getMaxGuaranteeAmount()).intValue() + "");
            moneyText.setText(FormatUtil.formatDoubleDeleteZero(autoInvestment.getMaxGuaranteeAmount() / autoInvestment.getGuatanteeLever()) + "");
        }
        // A close value of 0 means on; the draft copies the same value so checkOpend on both beans
        // agrees at load time.
        autoOpenCheck.setChecked(autoInvestment.getAutoGuaranteeIsClose() == 0);
        draftInvestment.setAutoGuaranteeIsClose(autoInvestment.getAutoGuaranteeIsClose());
        if (draftInvestment.checkOpend()) {
            setContentVisible(true);
        } else {
            setContentVisible(false);
        }
        // Rebuilds the list from the loaded followers and then adds placeholders, or with no
        // followers adds only "+" when the loaded settings are open.
        followers.clear();
        List<FollowGurantorIdsBean> list = autoInvestment.getFollowGurantorIds();
        if (list != null && list.size() > 0) {
            followers.addAll(list);
            fillPlaceholders();
            if (followerAdapter != null) {         //刷新跟包适配器
                followerAdapter.notifyDataSetChanged();
            }
        } else {
            if (autoInvestment.checkOpend()) {
                addPlusFollower();
            }
            if (followerAdapter != null) {         //刷新跟包适配器
                followerAdapter.notifyDataSetChanged();
            }
        }
        // Stores the loaded list size including placeholders, which later comparisons use to
        // detect a changed follower count.
        autoInvestment.setDefaultSize(followers.size());
        refreshEmptyState();
        syncDraftInvestment();
    }

    /**
     * Copies the loaded amount and lever into the draft and points it at the followers list used
     * by the adapter.
     */
    private void syncDraftInvestment() {             //用户选择的自动跟保的值，用draftInvestment来保存用户设置的值
        if (autoInvestment != null) {
            draftInvestment.setMaxGuaranteeAmount(autoInvestment.getMaxGuaranteeAmount());
            draftInvestment.setGuatanteeLever(autoInvestment.getGuatanteeLever());
            draftInvestment.setFollowGurantorIds(followers);
        }
    }

    /**
     * The line view is always shown here, and the empty view follows the adapter count.
     */
    public void refreshEmptyState() {
        autoLineView.setVisibility(View.VISIBLE);
        if (followerAdapter.getCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * On failure the progress is dismissed and the line view is hidden when no followers are
     * shown.
     */
    @Override
    public void onException(int key, int code, String message) {
        super.onException(key, code, message);
        dismissProgress();
        if (followerAdapter.getCount() <= 0) {
            autoLineView.setVisibility(View.GONE);
        } else {
            autoLineView.setVisibility(View.VISIBLE);
        }
        // This code gets a fixed network-error toast; otherwise only save failures (8621) show the
        // server message and load failures stay silent.
        if (code == -16777215) {
            showToast("网络异常");
        } else {
            switch (key) {
                case 8628:
                    break;
                case 8621:
                    showToast(message);
                    break;
            }
        }
    }

    /**
     * Dispatches the taps on save, the signing row, back and the title help icon.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.autoGuaranteeSave:
                onSaveClicked();
                break;
            case R.id.signedContact:
                // Opens the signing screen only while not yet authorized.
                if (!faDaDaAuthorized) {
                    changeView(AutoSignFadadaActivity.class);
                } else {
                    showToast("您已开启授权");
                }
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.txtTitle:
                helpPopup = new AutoHelpPopup(this, 1);
                helpPopup.show(titleView);
                break;
        }
    }

    /**
     * Validates the amount first; when the draft is open, at most one entry in the list, e.g. [+]
     * alone, means no follower is picked, so a toast is shown instead of the dialog.
     */
    private void onSaveClicked() {
        if (checkAmountValid()) {
            if (draftInvestment.checkOpend() && draftInvestment.getFollowGurantorIds().size() <= 1) {
                showToast("请选择跟保的大宝");
            } else {
                showOpenConfirmDialog();
            }
        }
    }

    /**
     * Only an open draft gets the dialog; for a closed draft nothing happens, as closing goes
     * through the checkbox.
     */
    private void showOpenConfirmDialog() {
        if (draftInvestment.checkOpend()) {
            DialogUtil.showTwoButtonDialog(this, "", getResources().getString(R.string.guarantee_auto_opne_content),
                    "取消", "确认", new DialogUtil.OnNewConfirmListener() {
                        @Override
                        public void confirm(String password) {
                            keyboard.show();
                            // Confirming shows the pay-password keyboard, whose
                            // onPayPasswordEntered performs the actual submit.
                            payConfirmed = true;
                        }

                        @Override
                        public void cancel() {
                            payConfirmed = false;
                        }

                        @Override
                        public void dismissed() {

                        }
                    });
        }
    }

    /**
     * Confirming submits the loaded settings as closed using the password passed to the dialog;
     * cancel or dismiss puts the switch back to the draft's state.
     */
    private void showCloseConfirmDialog() {
        DialogUtil.showTwoButtonDialog(this, "", getResources().getString(R.string.guarantee_auto_close_content),
                "取消", "确认", new DialogUtil.OnNewConfirmListener() {
                    @Override
                    public void confirm(String password) {
                        autoInvestment.setAutoGuaranteeIsClose(1);
                        submitInvestment(autoInvestment, password, false);
                        // Detaching the listener keeps later setChecked calls from re-entering the
                        // toggle logic while the save is pending; onHandBack re-attaches it on
                        // failure.
                        autoOpenCheck.setOnCheckedChangeListener(null);
                    }

                    @Override
                    public void cancel() {
                        restoreCheckState();
                    }

                    @Override
                    public void dismissed() {
                        restoreCheckState();
                    }
                });
    }

    /**
     * A null or empty password is sent as "", and the progress shown here is dismissed in
     * onHandBack or onException.
     */
    private void submitInvestment(AutoInvestmentBean investment, String pwd, boolean isAutoOpend) {
        if (TextUtils.isEmpty(pwd)) {
            investment.setPayPwd("");
        } else {
            investment.setPayPwd(pwd);
        }
        showProgress(null);
        mediator.saveAutoInvestment(investment, isAutoOpend);
    }

    /**
     * Removes the tapped follower and repairs the placeholders, then recomputes whether the
     * follower count differs from the loaded default.
     */
    @Override
    public void onFollowerRemove(int index) {
        int size = followers.size();
        if (followers != null && size > 0) {
            followers.remove(index);             //移除一个跟包
            // Size 2 after removal means one real follower was left with "+" and "-", e.g. [A, +,
            // -] minus A gives [+, -], and dropping "-" leaves just [+].
            if (followers.size() == 2) {
                removeLastFollower();
                if (autoInvestment.getDefaultSize() != followers.size()) {
                    autoInvestment.setIsAttentaionDaBaoCount(true);
                } else {
                    autoInvestment.setIsAttentaionDaBaoCount(false);
                }
                updateSaveButton();
                followerAdapter.notifyDataSetChanged();
            } else {
                // At the cap the tail is only "-", so after a removal it is swapped for "+" and
                // "-", e.g. 20 real plus "-" becomes 19 real plus "+" and "-".
                if (!containsFollower(ADD_MARK)) {       //判断跟包是否包含“+”，如果不包含则继续添加
                    removeLastFollower();
                    addPlusFollower();
                    addMinusFollower();
                }
                if (autoInvestment.getDefaultSize() != followers.size()) {
                    autoInvestment.setIsAttentaionDaBaoCount(true);
                } else {
                    autoInvestment.setIsAttentaionDaBaoCount(false);
                }
                updateSaveButton();
                followerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear scan over all entries, used to tell whether a placeholder is currently in the list.
     */
    public boolean containsFollower(String businessUserId) {
        boolean contains = false;
        for (FollowGurantorIdsBean bean : followers) {
            if (businessUserId.equals(bean.getBusinessUserId())) {
                contains = true;
            }
        }
        return contains;
    }

    /**
     * Subscribes this screen to command 8029, which onHandCommand treats as a list of followers to
     * add.
     */
    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{8029};
    }

    @Override
    public void onHandCommand(int key, Object args) {
        super.onHandCommand(key, args);
        switch (key) {
            case 8029:
                // Strips the trailing placeholders the same way as the unchecked-switch path,
                // appends the new followers and re-adds placeholders.
                List<FollowGurantorIdsBean> list = (List<FollowGurantorIdsBean>) args;
                if (list != null && list.size() != 0) {
                    if (followers.size() >= 3) {
                        if (containsFollower(ADD_MARK)) {
                            removeLastFollower();
                            removeLastFollower();
                        }
                    } else {
                        removeLastFollower();
                    }
                    followers.addAll(list);
                    fillPlaceholders();
                    if (autoInvestment.getDefaultSize() != followers.size()) {
                        autoInvestment.setIsAttentaionDaBaoCount(true);
                    } else {
                        autoInvestment.setIsAttentaionDaBaoCount(false);
                    }
                    updateSaveButton();
                    if (followerAdapter != null) {
                        followerAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Adds placeholders only when the draft is open: "+" and "-" below MAX_FOLLOWERS, only "-" at
     * or above it.
     */
    public void fillPlaceholders() {
        if (followers.size() < MAX_FOLLOWERS) {
            if (draftInvestment.checkOpend()) {
                addPlusFollower();
                addMinusFollower();
            }
        } else {
            if (draftInvestment.checkOpend()) {
                addMinusFollower();
            }
        }
    }

    /**
     * Removes the last entry and does nothing on an empty list.
     */
    public void removeLastFollower() {
        if (followers.size() > 0) {
            followers.remove(followers.size() - 1);
        }
    }

    /**
     * Saving is allowed only when authorized and when either the guarantee data or the switch has
     * changed from the loaded state.
     */
    public void updateSaveButton() {
        if (faDaDaAuthorized) {
            if (!autoInvestment.isGuaranteeDataChanged() && !autoInvestment.isChenckChanged()) {
                saveButton.setEnabled(false);
            } else {
                saveButton.setEnabled(true);
            }
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * Sets the switch from the draft's close value (0 means checked) and shows the content only
     * when the draft is open.
     */
    private void restoreCheckState() {
        if (draftInvestment.getAutoGuaranteeIsClose() == 0) {
            autoOpenCheck.setChecked(true);
        } else {
            autoOpenCheck.setChecked(false);
        }
        setContentVisible(draftInvestment.checkOpend());
    }

    /**
     * On confirm, placeholders are added for the current list (only "+" when empty), the draft is
     * marked open, and the typed amount and follower list are stored in the draft; the other
     * button unchecks the switch.
     */
    private void showEnableDialog() {
        DialogUtil.showDialogTips(this, false, "确定开启自动跟保后，系统将匹配您选择的担保人尽调的借款项目并且自动从您的账户扣除相应金额以完成担保，如您有进行中的借款项目请谨慎开启！",
                "确认", new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String pwd) {
                        // The limit 20 matches MAX_FOLLOWERS; at or above it only "-" is added,
                        // and only if it is not there yet.
                        if (followers != null && followers.size() < 20) { // 当前添加的大宝的个数
                            if (followers.size() == 0) {      // 当前添加大宝的个数等于0
                                addPlusFollower();
                            } else {
                                addPlusFollower();
                                addMinusFollower();
                            }
                        } else {
                            if (!containsFollower(REMOVE_MARK)) {
                                addMinusFollower();
                            }
                        }
                        // The switch counts as changed only when the loaded settings were closed
                        // (close value not 0).
                        if (autoInvestment.getAutoGuaranteeIsClose() == 0) {
                            autoInvestment.setIsChenckChanged(false);
                        } else {
                            autoInvestment.setIsChenckChanged(true);
                        }
                        draftInvestment.setAutoGuaranteeIsClose(0);
                        if (draftInvestment.checkOpend()) {
                            setContentVisible(true);
                        } else {
                            setContentVisible(false);
                        }
                        // The amount is parsed as an int here, so it is only stored when the field
                        // holds a whole number.
                        if (!TextUtils.isEmpty(amountEdit.getText().toString())) {
                            draftInvestment.setMaxGuaranteeAmount(Integer.parseInt(amountEdit.getText().toString()));
                        }
                        draftInvestment.setFollowGurantorIds(followers);
                        if (followerAdapter != null) {
                            followerAdapter.notifyDataSetChanged();
                        }
                        refreshEmptyState();
                        updateSaveButton();
                    }
                }, new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String pwd) {
                        autoOpenCheck.setChecked(false);
                    }
                });
    }

    /**
     * Submits the draft with the entered password; the flag passed is whether the "+" placeholder
     * is in the list.
     */
    @Override
    public void onPayPasswordEntered(String payPassword) {
        submitInvestment(draftInvestment, payPassword, containsFollower(ADD_MARK));
    }

    /**
     * Clearing the flag makes a later failed save be handled as a failed close.
     */
    @Override
    public void onPayCancelled() {
        payConfirmed = false;
    }

}
