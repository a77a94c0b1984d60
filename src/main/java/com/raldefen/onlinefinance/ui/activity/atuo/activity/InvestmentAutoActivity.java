/*
 * Screen for viewing and editing automatic-investment settings. initView asks
 * AutoInvestmentPresenter to load them, and the answers arrive in onHandBack: task 8627 fills
 * autoInvestment and redraws the views, and task 8620 reports a save. Two beans are kept.
 * autoInvestment is the working copy that the rate bar, deadline picker and amount fields write
 * into; draftInvestment holds the loaded values and per-field change flags, which together with
 * the authorization read in onResume decide whether saving is enabled. Turning the switch on
 * passes through a forbid-state request and a confirm dialog; saving passes through validation, a
 * second dialog and the payment password keyboard, while turning off saves draftInvestment
 * directly.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.ForbidStateRequest;
import com.raldefen.onlinefinance.ui.activity.atuo.AutoInvestHelpPopup;
import com.raldefen.onlinefinance.ui.activity.atuo.InterestRateView;
import com.raldefen.onlinefinance.ui.activity.atuo.InvestTimeLimitView;
import com.raldefen.onlinefinance.ui.activity.atuo.bean.AutoInvestmentBean;
import com.raldefen.onlinefinance.ui.activity.atuo.presenter.AutoInvestmentPresenter;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.PayPasswordKeyboard;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that implements the click, rate-bar, deadline-picker and password-keyboard callbacks
 * itself; every edit lands in autoInvestment and is compared against draftInvestment to update the
 * save button.
 */
@ELayout(Layout = R.layout.activity_invest_auto)
public class InvestmentAutoActivity extends BelvoRiaBaseActivity implements View.OnClickListener, InterestRateView.OnValueChangeListener, InvestTimeLimitView.OnValueSetListener, PayPasswordKeyboard.OnPasswordListener {
    @EWidget(id = R.id.txtTitle, parentId = R.id.titleView)
    private TextView titleText;//标题
    @EWidget(id = R.id.btnSave)
    private Button saveButton;//后面的保存按钮
    @EWidget(id = R.id.timeView)
    private InvestTimeLimitView timeLimitView;//投资时间
    @EWidget(id = R.id.tv_rates)
    private TextView rateText;//tv_rates 利率
    @EWidget(id = R.id.tv_date)
    private TextView dateText;
    @EWidget(id = R.id.ivSwitch)
    private CheckBox switchBox;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.signedContact)
    private View signedContactView;//授权按钮
    @EWidget(id = R.id.tvTips, parentId = R.id.signedContact)
    private TextView tvTips;
    @EWidget(id = R.id.etAmountKept)
    private EditText keptAmountEdit;//最小账户余额 lower limit
    @EWidget(id = R.id.etAmountMax)
    private EditText maxAmountEdit;//单笔最大投资金额 maximum amount
    @EWidget(id = R.id.inView)
    private InterestRateView rateView;//利率条
    @EWidget(id = R.id.container)
    private LinearLayout containerLayout;// 设置项容器，控制隐藏/显示
    /**
     * The injected view is replaced in initView by a PayPasswordKeyboard built around the same
     * layout view, and that object is the one shown on save.
     */
    @EWidget(id = R.id.key_board)
    private PayPasswordKeyboard payPwdKeyboard;
    private AutoInvestmentPresenter presenter; //presenter处理类
    /**
     * Working copy that the UI edits and that onPayPwdConfirmed sends; it stays null until task
     * 8627 returns data, and the watchers and callbacks dereference it without a null check.
     */
    private AutoInvestmentBean autoInvestment;
    /**
     * Besides the loaded values copied in by copyToDraft, this bean carries the per-field change
     * flags read by updateSaveEnabled, and it is the object confirmTurnOff sends with the closed
     * state.
     */
    private AutoInvestmentBean draftInvestment;//原始设置，用于判断是否有修改
    /**
     * Set true when the save dialog is confirmed and false on the turn-off path; the task 8620
     * handlers use it to pick the result message and to decide whether to roll the switch back.
     */
    private boolean forceClose;
    private OperationVerifyUtil verifyUtil;//授权校验
    private AutoInvestHelpPopup optionPopup;
    /**
     * Deadline choices parsed from autoInvestment's string array and passed to timeLimitView;
     * cleared and rebuilt on each refresh.
     */
    private List<Integer> deadLineList;
    /**
     * Re-read in every onResume, so the value updates after returning from the signing screen;
     * while false the save button stays disabled.
     */
    private boolean authorized = false;//是否授权标志位

    /**
     * This listener is attached only after syncSwitch has run, so setting the switch from
     * loaded data never starts the forbid check or a dialog.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        // Checking starts an asynchronous forbid-state request and shows the confirm dialog only
        // if investing is allowed; unchecking asks to turn off only when the loaded setting was
        // on, and hides the settings either way.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                showProgress(null);
                ForbidStateRequest ageis = new ForbidStateRequest(InvestmentAutoActivity.this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        dismissProgress();
                        ResultInfo result = (ResultInfo) msg.obj;
                        // If the result or its data is null, the progress is dismissed but the
                        // switch stays checked and no dialog appears.
                        if (result != null) {
                            UserInvestForbidStateData data = (result.getData() == null) ? null
                                    : (UserInvestForbidStateData) result.getData();
                            if (null == data) {
                                return;
                            }

                            if (data.forbidState == 1) {// 1表示禁止投资
                                showToast(data.tip);
                                // Unchecking here re-enters this listener's unchecked branch,
                                // which hides the settings again.
                                switchBox.setChecked(false);
                            } else {
                                // 弹对话框确认开启
                                showOpenConfirm();
                            }
                        }
                    }
                });
                ageis.send();
            } else {
                // draftInvestment holds the loaded state, so switching off a setting that was only
                // turned on in this session needs no server call.
                if (draftInvestment.isTurnOn()) {
                    confirmTurnOff();
                }
                setButtonsVisible(false);
            }
        }
    };

    /**
     * Save is enabled only when the user is authorized and draftInvestment reports a changed field
     * or a changed switch state; every edit callback calls this after updating its flag.
     */
    public void updateSaveEnabled() {
        if (authorized == true) {
            if (draftInvestment.isDataInvestChanged() || draftInvestment.isChenckChanged()) {
                saveButton.setEnabled(true);
            } else {
                saveButton.setEnabled(false);
            }
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * Shows or hides the settings container and the save button together, so the button is never
     * visible without the fields it saves.
     */
    private void setButtonsVisible(boolean flag) {
        if (flag) {
            containerLayout.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            containerLayout.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The superclass call comes first because the @EWidget fields and mediatorName used below
        // are read only after it.
        super.initView(view, savedInstanceState);
        presenter = new AutoInvestmentPresenter(mediatorName);
        deadLineList = new ArrayList<Integer>();
        // Wraps the key_board view in a new keyboard object with this activity as its password
        // listener, replacing the injected field.
        payPwdKeyboard = new PayPasswordKeyboard(this, findViewById(R.id.key_board), this);
        // The draft is created only if absent, so copyToDraft and updateSaveEnabled in the later
        // callbacks have an object to use.
        if (null == draftInvestment) {
            draftInvestment = new AutoInvestmentBean();
        }
        // The switch stays disabled until refreshViews runs with loaded data, so it cannot be
        // toggled before autoInvestment exists.
        switchBox.setEnabled(false);//初始默认关闭状态
        switchBox.setChecked(false);
        setButtonsVisible(false);
        // Watchers are bound before loading, so they also fire when refreshViews fills the fields
        // with the loaded amounts.
        bindListeners();

        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_button_help);
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);

        // Created here because onResume reads it to refresh the authorization state.
        verifyUtil = new OperationVerifyUtil(this);
        loadData();
    }

    private void bindListeners() {
        titleText.setOnClickListener(this);// 标题提示信息
        saveButton.setOnClickListener(this);// 保存按钮
        signedContactView.setOnClickListener(this);// 授权点击
        rateView.setOnValueChangeListener(this);// 利率
        timeLimitView.setOnValueSetListener(this);// 投资时间
        keptAmountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole field is reread rather than using s, since the loop below may rewrite
                // it.
                String sellAmount = keptAmountEdit.getText().toString();
                // 第一个是不是0
                while (sellAmount.startsWith("0") && sellAmount.length() > 1) {
                    keptAmountEdit.setText(sellAmount.substring(1));
                    sellAmount = keptAmountEdit.getText().toString();
                    keptAmountEdit.setSelection(keptAmountEdit.getText().toString().length());
                }

                // An empty field makes parseInt throw; the exception is caught, so autoInvestment
                // keeps its previous value and the save state is not updated.
                try {
                    autoInvestment.setMinAcountAmount(Integer.parseInt(sellAmount));
                    // The flag compares the typed value with the loaded one, so typing back the
                    // original amount clears it again.
                    if (draftInvestment.getMinAcountAmount() != Integer.parseInt(sellAmount)) {
                        draftInvestment.setIsMinAccountAmount(true);
                    } else {
                        draftInvestment.setIsMinAccountAmount(false);
                    }
                    updateSaveEnabled();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        maxAmountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sellAmount = maxAmountEdit.getText().toString();
                // 第一个是不是0
                while (sellAmount.startsWith("0") && sellAmount.length() > 1) {
                    maxAmountEdit.setText(sellAmount.substring(1));
                    sellAmount = maxAmountEdit.getText().toString();
                    maxAmountEdit.setSelection(maxAmountEdit.getText().toString().length());
                }
                try {
                    // Values above the manager cap are clamped: with a cap of 50000, typing 60000
                    // resets the field to "50000", which re-enters this watcher and takes the else
                    // branch.
                    if (Integer.parseInt(sellAmount) > autoInvestment.getTheSignleMaxInvestmentAmountManager()) {
                        maxAmountEdit.setText(String.valueOf(autoInvestment.getTheSignleMaxInvestmentAmountManager()));
                        autoInvestment.setMaxInvestementAmount(autoInvestment.getTheSignleMaxInvestmentAmountManager());
                    } else {
                        autoInvestment.setMaxInvestementAmount(Integer.parseInt(sellAmount));
                    }

                    // Compared after clamping, so the flag reflects the amount that would actually
                    // be saved.
                    if (draftInvestment.getMaxInvestementAmount() != autoInvestment.getMaxInvestementAmount()) {
                        draftInvestment.setIsMaxInvestementAmount(true);
                    } else {
                        draftInvestment.setIsMaxInvestementAmount(false);
                    }
                    updateSaveEnabled();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // The back button is looked up directly and routed through onClick to onBackPressed, which
        // lets the password keyboard see the key first.
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    private void showOpenConfirm() {
        DialogUtil.showDialogTips(InvestmentAutoActivity.this, false,
                "确定开启自动投资后，系统会为您匹配符合条件的借款项目并且自动从您的账户扣除相应金额以完成投资，"
                        + "如您有进行中的借款项目请谨慎开启！", "确认", new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String param) {
                        // The switch counts as changed only when the loaded setting was off;
                        // confirming an already-on setting clears the flag.
                        if (draftInvestment.isTurnOn() == false) {
                            draftInvestment.setIsChenckChanged(true);
                        } else {
                            draftInvestment.setIsChenckChanged(false);
                        }
                        // Only autoInvestment is marked open; draftInvestment keeps the loaded
                        // state for comparison.
                        autoInvestment.setAutoInvestmentIsClose(0);//开启状态
                        updateSaveEnabled();
                        setButtonsVisible(true);
                    }
                }, new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String param) {
                        // Cancelling unchecks the box, which runs checkedListener's unchecked
                        // branch and hides the settings again.
                        switchBox.setChecked(false);
                    }
                });
    }

    private void loadData() {
        showProgress(null);
        // The result arrives asynchronously in onHandBack or onException, which dismiss the
        // progress shown here.
        presenter.loadAutoInvestment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from AutoSignFadadaActivity updates the tips text
        // and the save button without reloading.
        authorized = verifyUtil.isAutoSignFaDaDa();
        if (!authorized) {
            saveButton.setEnabled(false);
            tvTips.setText("未授权");
        } else {
            // Uses updateSaveEnabled rather than enabling outright, so save stays off until
            // something has changed.
            updateSaveEnabled();
            tvTips.setText("已授权");
        }
    }

    /**
     * Does nothing until autoInvestment is loaded. copyToDraft runs before the fields are filled,
     * so the amount watchers find equal values and leave their change flags false. syncSwitch runs
     * before checkedListener is attached, so setting the loaded state starts no request or dialog.
     */
    private void refreshViews() {
        if (autoInvestment != null) {
            switchBox.setEnabled(true);
            copyToDraft();
            updateRateText();//利率
            updateDateText();//投资期限
            maxAmountEdit.setText(autoInvestment.getMaxInvestementAmount() + "");//单笔最大出借额
            keptAmountEdit.setText(autoInvestment.getMinAcountAmount() + "");//最小账户余额
            updateSaveEnabled();//保存按钮
            syncSwitch();//开启
            switchBox.setOnCheckedChangeListener(checkedListener);//开关监听,
            updateRateRange();//利率条
            updateDeadLines();//投资时间
        }
    }

    private void updateRateText() {
        rateText.setText(autoInvestment.getMinLoanRate() + "%");
    }

    private void updateDateText() {
        dateText.setText(autoInvestment.getMinLoanDeadLine() + "个月至" + autoInvestment.getMaxLoanDeadLine() + "个月");
    }

    private void updateDeadLines() {
        deadLineList.clear();
        // Each entry must be a decimal integer string; parseInt throws otherwise, and nothing here
        // catches it.
        int length = autoInvestment.getDeadLineList().length;
        for (int i = 0; i < length; i++) {
            deadLineList.add(Integer.parseInt(autoInvestment.getDeadLineList()[i]));
        }

        // A loaded minimum of 0 is replaced by a range of 1 to 6 months. The defaults go into
        // autoInvestment after the draft copy, so the draft keeps 0, and this method sets no
        // change flag itself.
        if (autoInvestment.getMinLoanDeadLine() == 0) {
            timeLimitView.setValues(deadLineList, 1, 6);
            if (autoInvestment != null) {
                autoInvestment.setMinLoanDeadLine(1);
                autoInvestment.setMaxLoanDeadLine(6);
                updateDateText();
            }
        } else {
            timeLimitView.setValues(deadLineList, autoInvestment.getMinLoanDeadLine(), autoInvestment.getMaxLoanDeadLine());
        }
    }

    private void updateRateRange() {
        // A loaded rate of 0 puts the bar at 10 within the borrower rate bounds and writes 10 into
        // autoInvestment; as with the deadlines, the draft keeps the loaded 0.
        if (autoInvestment.getMinLoanRate() == 0) {
            rateView.setRange(autoInvestment.getBorrowMinRate(), autoInvestment.getBorrowMaxRate(), 10);
            if (autoInvestment != null) {
                autoInvestment.setMinLoanRate(10);
                updateRateText();
            }
        } else {
            rateView.setRange(autoInvestment.getBorrowMinRate(), autoInvestment.getBorrowMaxRate(), autoInvestment.getMinLoanRate());
        }
    }

    /**
     * An empty field becomes "0" and so fails the zero check. For example 250 fails the
     * multiple-of-100 rule, and 300 with a cap of 200 fails the cap rule; each failure shows its
     * own toast.
     */
    private boolean checkSingleMaxAmount() {
        boolean ret = true;
        String maxMumAmount = maxAmountEdit.getText().toString();
        // Writing "0" also triggers the max-amount watcher, which stores 0 in autoInvestment.
        if (StringUtil.isEmpty(maxMumAmount)) {
            maxMumAmount = "0";
            maxAmountEdit.setText(maxMumAmount);
        }
        int amount = Integer.parseInt(maxMumAmount);
        if (amount == 0) {
            ToastUtil.showToast("单笔最大投资额不能为0元");
            ret = false;
        } else if (amount % 100 != 0) {
            ToastUtil.showToast("单笔最大投资额为100的整数倍");
            ret = false;
        } else if (amount > autoInvestment.getTheSignleMaxInvestmentAmountManager()) {
            ToastUtil.showToast("单笔最大投资额不能超过"
                    + FormatUtil.formatNumberSplitNoPoint(autoInvestment.getTheSignleMaxInvestmentAmountManager()) + "元");
            ret = false;
        }
        return ret;
    }

    /**
     * Only fills an empty field with "0" so the caller's parseInt succeeds; no range is checked
     * and it returns true in every case.
     */
    private boolean checkKeptAmount() {
        String minAmountStr = keptAmountEdit.getText().toString();
        if (StringUtil.isEmpty(minAmountStr)) {
            minAmountStr = "0";
            keptAmountEdit.setText(minAmountStr);
        }
        return true;
    }

    /**
     * Returns false when nothing is loaded or the max amount fails. Otherwise both parsed amounts
     * are copied into autoInvestment so the saved bean matches the visible fields.
     */
    private boolean validateAndFillInput() {
        boolean ret = false;
        if (autoInvestment != null && checkSingleMaxAmount()) {
            autoInvestment.setMaxInvestementAmount(Integer.parseInt(maxAmountEdit.getText().toString()));
            if (checkKeptAmount()) {
                autoInvestment.setMinAcountAmount(Integer.parseInt(keptAmountEdit.getText().toString()));
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Sets the switch and the settings visibility from autoInvestment. Callers must have
     * checkedListener detached, or setChecked would start the forbid check or the turn-off dialog.
     */
    public void syncSwitch() {
        if (autoInvestment.isTurnOn()) {
            switchBox.setChecked(true);
            setButtonsVisible(true);
        } else {
            switchBox.setChecked(false);
            setButtonsVisible(false);
        }
    }

    /**
     * Copies nine loaded values into the draft but no change flags, so flags set by earlier edits
     * remain as they were.
     */
    private void copyToDraft() {
        draftInvestment.setAutoInvestmentIsClose(autoInvestment.getAutoInvestmentIsClose());
        draftInvestment.setMaxInvestementAmount(autoInvestment.getMaxInvestementAmount());
        draftInvestment.setMaxLoanDeadLine(autoInvestment.getMaxLoanDeadLine());
        draftInvestment.setMinAcountAmount(autoInvestment.getMinAcountAmount());
        draftInvestment.setMinLoanDeadLine(autoInvestment.getMinLoanDeadLine());
        draftInvestment.setMinLoanRate(autoInvestment.getMinLoanRate());
        draftInvestment.setBorrowMaxRate(autoInvestment.getBorrowMaxRate());
        draftInvestment.setBorrowMinRate(autoInvestment.getBorrowMinRate());
        draftInvestment.setTheSignleMaxInvestmentAmountManager(autoInvestment.getTheSignleMaxInvestmentAmountManager());
    }

    @Override
    public void onHandBack(Object result, int taskId) {
        super.onHandBack(result, taskId);
        dismissProgress();
        // taskId decides how the response is read: task 8620 only checks for data, task 8627 casts
        // the data to AutoInvestmentBean.
        ResponseInfo response = (result == null) ? null : (ResponseInfo) result;
        switch (taskId) {
            case 8620:// 保存自动投资设置
                if (response != null && response.getData() != null) {
                    sendCommand(new ICommand(8702));
                    // forceClose is true after the save-dialog and password path and false after
                    // the turn-off path, so it picks the success message.
                    if (forceClose) {
                        UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动投资设置成功", true);
                    } else {
                        UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动投资设置关闭", true);
                    }
                } else {
                    // A failed turn-off marks the draft open again. autoInvestment was not changed
                    // on that path, so syncSwitch restores the switch from it before
                    // checkedListener is reattached, after it was detached in confirmTurnOff.
                    if (!forceClose) {
                        draftInvestment.setAutoInvestmentIsClose(0);
                        syncSwitch();
                        switchBox.setOnCheckedChangeListener(checkedListener);
                        UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动投资设置失败", false);
                    }
                }
                break;
            case 8627:// 获取自动投资设置
                // Without data the progress is dismissed but the switch stays disabled and the
                // settings stay hidden.
                if (response != null && response.getData() != null) {
                    autoInvestment = (AutoInvestmentBean) response.getData();
                    copyToDraft();
                    refreshViews();
                }
                break;
        }
    }

    @Override
    public void onException(int taskId, int code, String msg) {
        super.onException(taskId, code, msg);
        dismissProgress();
        switch (taskId) {
            // Mirrors the failed-save branch of onHandBack for the turn-off path, also showing the
            // settings again, and then shows the server message.
            case 8620:
                if (!forceClose) {
                    draftInvestment.setAutoInvestmentIsClose(0);
                    setButtonsVisible(true);
                    syncSwitch();
                    switchBox.setOnCheckedChangeListener(checkedListener);
                }
                showToast(msg);
                break;
            case 8627:
                ToastUtil.showToast("获取数据失败");
                // The screen closes because every control depends on autoInvestment, which stays
                // null on this path.
                finish();
                break;
            default:
                ToastUtil.showToast((msg == null) ? "保存设置失败" : msg);
                break;
        }
    }

    private void showSaveConfirm() {
        // The dialog appears only when autoInvestment.checkOpend() returns true; otherwise tapping
        // save does nothing further.
        if (autoInvestment.checkOpend()) {
            DialogUtil.showTwoButtonDialog(this, "", getResources().getString(R.string.investment_auto_confirm), "取消", "确认",
                    new DialogUtil.OnNewConfirmListener() {

                        @Override
                        public void confirm(String msg) {
                            // The save request is sent only after a password is entered, in
                            // onPayPwdConfirmed; forceClose is set here so the result handlers
                            // treat it as a save.
                            payPwdKeyboard.show();
                            forceClose = true;
                        }

                        @Override
                        public void cancel() {
                            forceClose = false;
                        }

                        @Override
                        public void dismissed() {
                            // do nothing
                        }
                    });
        }
    }

    /**
     * Turning off needs no password. Confirming detaches checkedListener so the result handlers
     * can call syncSwitch safely, and sends draftInvestment, which holds the loaded values, with
     * the closed state; edits in autoInvestment are not sent.
     */
    private void confirmTurnOff() {
        DialogUtil.showTwoButtonDialog(this, "", getResources().getString(R.string.investment_auto_close), "取消", "确认",
                new DialogUtil.OnNewConfirmListener() {

                    @Override
                    public void confirm(String msg) {
                        switchBox.setOnCheckedChangeListener(null);
                        forceClose = false;
                        draftInvestment.setAutoInvestmentIsClose(1);
                        showProgress(null);
                        presenter.saveAutoInvestment(draftInvestment);
                    }

                    @Override
                    public void cancel() {
                        // Cancelling restores the loaded switch state with the listener detached,
                        // so re-checking the box starts no forbid request.
                        switchBox.setOnCheckedChangeListener(null);
                        syncSwitch();
                        switchBox.setOnCheckedChangeListener(checkedListener);
                    }

                    @Override
                    public void dismissed() {
                        switchBox.setOnCheckedChangeListener(null);
                        syncSwitch();
                        switchBox.setOnCheckedChangeListener(checkedListener);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signedContact:
                if (!authorized) {
                    // Opens the signing screen; onResume re-reads the authorization when the user
                    // returns.
                    changeView(AutoSignFadadaActivity.class);
                } else {
                    showToast("您已开启授权");
                }
                break;
            case R.id.btnSave:
                // Invalid input stops at the toast from checkSingleMaxAmount, and no dialog is
                // shown.
                if (validateAndFillInput()) {
                    showSaveConfirm();
                }
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.txtTitle://标题帮助
                optionPopup = new AutoInvestHelpPopup(this, 2);
                optionPopup.showAt(mTitleView);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // payPwdKeyboard.onBackPressed is called first; either result, the activity then handles
        // back normally.
        if (payPwdKeyboard.onBackPressed()) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onValueChanged(int newValue) {
        // Compared against the loaded rate, so moving the bar back to the original value clears
        // the flag.
        if (draftInvestment.getMinLoanRate() != newValue) {
            draftInvestment.setIsMinLoanRate(true);
        } else {
            draftInvestment.setIsMinLoanRate(false);
        }
        autoInvestment.setMinLoanRate(newValue);
        rateText.setText(String.valueOf(newValue) + "%");
        updateSaveEnabled();
    }

    @Override
    public void set(int minDeadLine, int maxDeadLine) {
        autoInvestment.setMinLoanDeadLine(minDeadLine);
        autoInvestment.setMaxLoanDeadLine(maxDeadLine);

        if (minDeadLine == maxDeadLine) {
            dateText.setText(String.valueOf(minDeadLine) + "个月");
        } else {
            dateText.setText(String.valueOf(minDeadLine) + "个月至" + String.valueOf(maxDeadLine) + "个月");
        }
        if (draftInvestment.getMinLoanDeadLine() != minDeadLine) {
            draftInvestment.setIsdeadLine(true);
            updateSaveEnabled();
        } else {
            draftInvestment.setIsdeadLine(false);
            if (draftInvestment.getMaxLoanDeadLine() != maxDeadLine) {
                draftInvestment.setIsdeadLine(true);
                updateSaveEnabled();
            } else {
                draftInvestment.setIsdeadLine(false);
                updateSaveEnabled();
            }
        }
    }

    @Override
    public void onPayPwdConfirmed(String pwd) {
        showProgress(null);
        autoInvestment.setPayPwd(pwd);
        presenter.saveAutoInvestment(autoInvestment);
    }

    @Override
    public void onPayPwdCancelled() {
    }
}
