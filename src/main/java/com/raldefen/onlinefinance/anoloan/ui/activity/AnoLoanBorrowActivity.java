/*
 * Runs an abstract borrow form that loads loan limits, collects amount, rate, usage and friends,
 * then confirms and submits the loan. initView wires the views and calls checkLoginAndLoad, and a
 * subclass's loadBorrowConfig request comes back through onHandBack as action 8711. That builds
 * the rate dialog and hands the configuration to the subclass. The submit button enables only
 * after amount, rate and usage are set and hasInputError reports none. Submitting runs validation,
 * a real-name check, a confirm dialog and a password dialog, then location, reverse geocoding and
 * the subclass's submitRequest. Action 8712 opens the success screen, and subclasses read the
 * shared fields (configuration, rateId, loanUsage, payPassword, city, district, latLonPoint).
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowConfigurationBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowSuccessBean;
import com.raldefen.onlinefinance.base.BaseLocationActivity;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.MyFriendActivity;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.view.dialog.RateTableDialog;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 借款页面抽象类
 */
public abstract class AnoLoanBorrowActivity extends BaseLocationActivity
        implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener,
        ReloadTipsView.OnReloadDataListener, RateTableDialog.OnRateSelectedListener {

    /**
     * Log tag used by the location and login messages below.
     */
    private static final String TAG = AnoLoanBorrowActivity.class.getSimpleName();

    // 标题栏
    private TitleView mTitleView;
    // 借款信息: 借款金额、借款利率、借款用途、备注信息、可选好友
    protected EditText amountEdit;
    protected TextView maxAmountView, rateView, purposeView, chooseFriendView;
    private Button submitButton;
    // 异常UI、容器
    protected ReloadTipsView reloadView;
    private View contentView;
    // 借款参数
    protected AnoLoanBorrowConfigurationBean configuration;
    // 当前选择的利率弹窗
    private RateTableDialog rateDialog;
    // 异步请求
    protected AnoLoanBorrowMediator mediator;
    // 好友
    protected ArrayList<UserInfo> selectedFriends;
    // 支付密码、借款用途
    protected String payPassword, loanUsage;
    protected String loanRemark;
    // 地址信息
    protected String city, district;
    protected LatLonPoint latLonPoint;
    private OperationVerifyUtil operationVerifyUtil;
    /**
     * Stays null unless a subclass sets it; when empty, the friend picker gets no "exceptStr"
     * extra.
     */
    protected String excludedFriends = null;
    /**
     * loanMonth starts at 4 and falls back to 4 when the edit screen returns no LOAN_MOON; rateId
     * -1 means no rate chosen, which blocks both updateSubmitState and validateBorrowForm.
     */
    protected int loanMonth = 4, rateId = -1;
    /**
     * True until the description editor returns a non-empty usage; openLoanDescriptionEdit sends
     * "" instead of loanUsage while it is true.
     */
    protected boolean usageEmpty = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These setters run before super.onCreate, so their values are set before the base class's
        // creation logic executes.
        setLocation(false);
        setShowLocationProgress(false);
        operationVerifyUtil = new OperationVerifyUtil(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);
        mediator = new AnoLoanBorrowMediator(mediatorName);
        amountEdit = (EditText) root.findViewById(R.id.tv_borrow_money);
        rateView = (TextView) root.findViewById(R.id.tv_rate);
        purposeView = (TextView) root.findViewById(R.id.tv_purpose);
        chooseFriendView = (TextView) root.findViewById(R.id.tv_choose_friend);
        maxAmountView = (TextView) root.findViewById(R.id.tv_max_borrow_money);
        reloadView = (ReloadTipsView) root.findViewById(R.id.reloadview);
        contentView = root.findViewById(R.id.linearlayout_content);
        mTitleView = (TitleView) root.findViewById(R.id.titleview);
        submitButton = (Button) root.findViewById(R.id.btn_submit);
        // Starts disabled; only updateSubmitState turns it on, once the form is complete and
        // error-free.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        root.findViewById(R.id.spinner_purpose).setOnClickListener(this);
        root.findViewById(R.id.spinner_choose_friend).setOnClickListener(this);
        root.findViewById(R.id.spinner_rate).setOnClickListener(this);
        reloadView.setOnReloadDataListener(this);

        amountEdit.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each edit, so input that fails to parse can be put back.
            private String lastAmountText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastAmountText = amountEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean inputError = false;
                String amount = s.toString();
                // 判断输入是否合法
                if (!TextUtils.isEmpty(amount)) {
                    try {
                        double d = Double.parseDouble(amount);
                        // Example: max 2550, user types 3000, so a toast shows and
                        // adjustAmount(2550) writes "2500", which re-enters this watcher and
                        // passes the limit check.
                        if (configuration.getLoanMaxAmount() < d) {
                            if (configuration.getLoanMaxAmount() >= 100) {
                                ToastUtil.showToast(getString(R.string.anoloan_borrow_error_money_biger,
                                        configuration.getLoanMaxAmount()));
                                adjustAmount((int) configuration.getLoanMaxAmount());
                            } else if (d != 0) {
                                ToastUtil.showToast(getString(R.string.anoloan_borrow_error_money_not_enough,
                                        configuration.getLoanMaxAmount()));
                                amountEdit.setText("0");
                            }
                        } else {
                            // The boolean result is ignored here; the call is a hook for subclass
                            // side effects on in-range amounts.
                            isAmountAllowed(d);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // Text that Double.parseDouble rejects, such as ".", marks the input as
                        // wrong.
                        inputError = true;
                    }
                    // Restoring the previous text re-enters the watcher with it; if the previous
                    // text was empty, the rejected text stays.
                    if (inputError && !StringUtil.isEmpty(lastAmountText)) {
                        String text = "" + lastAmountText;
                        amountEdit.setText(text);
                        amountEdit.setSelection(text.length());
                    }
                    updateSubmitState();
                }
            }
        });
        checkLoginAndLoad();
    }

    @Override
    protected void setBackText() {
        // Shows "cancel" on the back button and removes its icon.
        Button backBtn = mTitleView.getBackBtn();
        backBtn.setText(getString(R.string.common_cancel));
        backBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * 将金额向下取整为 100 的整数倍后填入输入框
     */
    protected final void adjustAmount(int maxAmount) {
        // Example: 2550 becomes "25" + "00" = "2500", 150 becomes "100", and anything below 100
        // becomes "0". The cursor moves to the end only in the non-zero case.
        if (maxAmount < 100) {
            amountEdit.setText("0");
        } else {
            String text = "" + maxAmount;
            text = text.substring(0, text.length() - 2) + "00";// 借款金额必须为 100 的整数倍
            amountEdit.setText(text);
            amountEdit.setSelection(text.length());
        }
    }

    /**
     * 解析请求得到的参数
     */
    private void onConfigReceived(AnoLoanBorrowConfigurationBean configuration) {
        // Swaps the loading view for the form now that limits are known.
        contentView.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.GONE);
        // The dialog starts with no rows; its two columns read the keys show_rate and show_money,
        // and showRateSelector fills rows later through setRateData.
        rateDialog = RateTableDialog.create(
                this, getString(R.string.anoloan_borrow_rate_dilaog),
                new String[]{getString(R.string.anoloan_borrow_rate_dilaog_table_head1),
                        getString(R.string.anoloan_borrow_rate_dilaog_table_head2)},
                null, new String[]{"show_rate", "show_money"}, -1);
        rateDialog.setOnRateSelectedListener(this);
        bindConfiguration(configuration);
    }

    // 抽象方法:借款参数
    public abstract void bindConfiguration(AnoLoanBorrowConfigurationBean configuration);

    // 抽象方法:借款期限（为 -2 时不校验利率）
    public abstract int getLoanPeriod();

    // 金额未超过上限时回调，默认返回 true
    public boolean isAmountAllowed(double d) {
        // Default hook; subclasses may override to react to an amount that is within the maximum.
        return true;
    }

    // 抽象方法:表单是否存在错误
    public abstract boolean hasInputError();

    // 抽象方法:子类校验，返回是否可继续提交
    public abstract boolean doSubmit(boolean complete);

    // 抽象方法:发送请求
    public abstract void submitRequest();

    //抽象方法 加载借款参数
    public abstract void loadBorrowConfig();


    /**
     * 判断是否可发标
     */
    public void updateSubmitState() {
        // The amount must be non-empty, a rate chosen and a usage set, and then the subclass's
        // hasInputError decides. If any of those is missing, the button is left as it is.
        boolean inputsReady = !TextUtils.isEmpty(amountEdit.getText().toString());
        inputsReady &= (rateId >= 0) && (loanUsage != null);
        if (inputsReady) {
            boolean hasError = hasInputError();
            if (!hasError) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

    private void checkLoginAndLoad() {
        mediator = new AnoLoanBorrowMediator(mediatorName);
        String uid = mediator.getUserId();
        // With no user id the screen closes without loading anything.
        if (!TextUtils.isEmpty(uid)) {
            contentView.setVisibility(View.GONE);
            reloadView.setVisibility(View.VISIBLE);
            // The loading state stays until onHandBack or onException receives action 8711.
            reloadView.showLoading();
            loadBorrowConfig();
        } else {
            Logs.v(TAG, "当前登录用户不存在");
            finish();
        }
    }

    @Override
    public void onHandBack(Object data, int action) {
        super.onHandBack(data, action);
        // Action 8711 carries the configuration bean; any other payload shows the failure view,
        // whose reload calls checkLoginAndLoad again.
        if (action == 8711) {
            ResponseInfo respInfo = (ResponseInfo) data;
            if (null != respInfo && respInfo.getData() instanceof AnoLoanBorrowConfigurationBean) {
                configuration = (AnoLoanBorrowConfigurationBean) respInfo.getData();
                onConfigReceived(configuration);
            } else {
                contentView.setVisibility(View.GONE);
                reloadView.setVisibility(View.VISIBLE);
                reloadView.showLoadFailed();
                ToastUtil.showToast(getString(R.string.no_server));
            }
        }

        // Action 8712 is the submission reply; pipData index 0 holds the amount string and index 1
        // the selected friends list, used when no success bean came back.
        if (action == 8712) {
            dismissProgress();
            ResponseInfo respInfo = (ResponseInfo) data;
            Object[] pipeArr = (Object[]) respInfo.getPipData();
            // 借款结果解析
            String amount, startDate, loanType, shareUrl, chooseFriends;
            if (respInfo.getData() instanceof AnoLoanBorrowSuccessBean) {
                AnoLoanBorrowSuccessBean resp = (AnoLoanBorrowSuccessBean) respInfo.getData();
                amount = resp.getLoanAmount();
                startDate = resp.getPublishTime();
                loanType = resp.getPaymentMethod();
                shareUrl = resp.getShareUrl();
                chooseFriends = resp.getPublishFriends();
            } else {
                ArrayList<UserInfo> selectedFriends = (ArrayList<UserInfo>) pipeArr[1];
                amount = (String) pipeArr[0];
                startDate = DateUtil.getCurDataStr("yyyy-MM-dd");
                loanType = getString(R.string.anoloan_borrow_payment_provider);
                shareUrl = "";
                // A null selection means every friend was notified, so the "all friends" text is
                // used.
                if (selectedFriends != null) {//选择好友
                    chooseFriends = getString(R.string.anoloan_borrow_hint_choose_friend_count, selectedFriends.size());
                } else {//默认通知“全部好友”
                    chooseFriends = getString(R.string.anoloan_borrow_hint_choose_friend_all);
                }
            }
            Bundle bundle = new Bundle();
            // ENTRY_TYPE 1 marks the AnoLoanBorrowNormalActivity subclass; every other subclass
            // sends 2.
            if (this instanceof AnoLoanBorrowNormalActivity) {
                bundle.putInt("ENTRY_TYPE", 1);
            } else {
                bundle.putInt("ENTRY_TYPE", 2);
            }
            bundle.putString("AMOUNT", amount);
            bundle.putString("TO_USERS", chooseFriends);
            bundle.putString("CREATE_TIME", startDate);
            // The share title and content come from this screen's usage and remark fields, not
            // from the server reply.
            bundle.putString("SHARE_TITLE", loanUsage);
            bundle.putString("SHARE_CONTENT", loanRemark);
            bundle.putString("SHARE_URL", shareUrl);
            bundle.putString("PAYMENT_PROVIDER", loanType);
            changeView(AnoLoanBorrowSuccessActivity.class, bundle);
            // Command 9009 goes out and RESULT_OK is set for the caller before this screen
            // finishes.
            sendCommand(new ICommand(9009));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onException(int action, int status, String message, String code) {
        // Any action that fails dismisses the progress dialog; only actions 8711 and 8712 show the
        // message, and 8711 also switches to the retry view.
        super.onException(action, status, message, code);
        if (action == 8711) {
            contentView.setVisibility(View.GONE);
            reloadView.setVisibility(View.VISIBLE);
            reloadView.showLoadFailed();
            ToastUtil.showToast(message);
        } else if (action == 8712) {
            ToastUtil.showToast(message);
        }
        dismissProgress();
    }

    @Override
    protected void onLocationSuccess(String provider, double latitude, double longitude, float accuracy) {
        Logs.logV(TAG, "正在定位中  onLocationSuccess");
        // The point is cached so later password confirmations skip locating and go straight to
        // geocoding or submission.
        latLonPoint = new LatLonPoint(latitude, longitude);
        reverseGeocode(latLonPoint);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // 选择好友
        if (requestCode == 613 && resultCode == RESULT_OK && data != null) {
            selectedFriends = (ArrayList<UserInfo>) data.getSerializableExtra("MY_FRIEND_RETURN");
            chooseFriendView.setText(getString(R.string.anoloan_borrow_hint_choose_friend_count, selectedFriends.size()));
        }
        // 编辑备注/贷款用途成功后返回
        else if (requestCode == 614 && resultCode == RESULT_OK) {
            loanRemark = data.getStringExtra("LOAN_REMARK");
            String usage = data.getStringExtra("LOAN_USAGE");
            loanMonth = data.getIntExtra("LOAN_MOON", 4);
            if (TextUtils.isEmpty(usage)) {
                loanUsage = null;
                usageEmpty = true;
                purposeView.setText("");
            } else {
                loanUsage = usage;
                usageEmpty = false;
                purposeView.setText(usage);
            }
        }
        // Runs after every result, including cancelled ones, so the button reflects the current
        // fields.
        updateSubmitState();
    }

    @Override
    public void onReloadData() {
        // Reloads by recreating the mediator and asking the subclass to load the configuration
        // again.
        checkLoginAndLoad();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_submit) {
            onSubmitClick();
        } else if (viewId == R.id.spinner_purpose) {
            openLoanDescriptionEdit();
        } else if (viewId == R.id.spinner_choose_friend) {
            openFriendSelector(selectedFriends);
        } else if (viewId == R.id.spinner_rate) {
            showRateSelector();
        }
    }

    /**
     * 显示利率弹窗
     */
    private void showRateSelector() {
        // The amount must pass checkAmountInput first, so Double.parseDouble sees a validated
        // whole-hundred value; the rows depend on amount and period.
        if (checkAmountInput() && getLoanPeriod() != -2) {
            double amount = Double.parseDouble(amountEdit.getText().toString());
            rateDialog.setRateData(configuration.getLoanRateArea(amount, getLoanPeriod(), this));
        }
    }

    protected boolean isExtraCheckNeeded() {
        return false;
    }

    protected void onAddressResolved() {
        submitRequest();
    }

    protected boolean validateBorrowForm(boolean complete) {
        if (checkAmountInput() && getLoanPeriod() != -2) {
            // Checks run in order: amount, rate, usage, then the subclass's doSubmit. Only the
            // first failure shows a toast.
            if (rateId < 0) {
                ToastUtil.showToast(getString(R.string.anoloan_borrow_error_rate_empty));
            } else if (loanUsage == null) {
                ToastUtil.showToast(getString(R.string.anoloan_borrow_hint_purpose));
            } else {
                return doSubmit(complete);
            }
        }
        return false;
    }

    /**
     * 校验借款金额是否合法
     */
    private boolean checkAmountInput() {
        String amount = amountEdit.getText().toString();
        boolean amountCorrect = false;
        if (!TextUtils.isEmpty(amount)) {
            // Example with max 5000 and min 500: "6000" is clamped to "5000", "50" fails the 100
            // rule, "300" is below the minimum, "550" becomes "500", and "1500" passes.
            int d = Integer.parseInt(amount);
            if (configuration.getLoanMaxAmount() < d) {
                ToastUtil.showToast(getString(R.string.anoloan_borrow_error_money_biger, configuration.getLoanMaxAmount()));
                adjustAmount((int) configuration.getLoanMaxAmount());
            } else if (d < 100) {
                ToastUtil.showToast(getString(R.string.anoloan_borrow_error_money_100));
            } else if (configuration.getLoanMinAmount() > d) {
                ToastUtil.showToast(getString(R.string.anoloan_borrow_error_money_smaller, configuration.getLoanMinAmount()));
            } else if (d % 100 != 0) {
                ToastUtil.showToast(getString(R.string.anoloan_borrow_error_money_100_confirm));
                adjustAmount(d);
            } else
                amountCorrect = true;
        } else {
            ToastUtil.showToast(getString(R.string.anoloan_borrow_error_money_empty));
        }
        return amountCorrect;
    }

    /**
     * 提交按钮被点击
     */
    private void onSubmitClick() {
        // Validates with complete=false. The confirm dialog opens only after the real-name check
        // passes and no subclass extra check is needed; a subclass that returns true from
        // isExtraCheckNeeded must open it itself.
        if (validateBorrowForm(false)) {
            if (operationVerifyUtil.showRealNameAuthActivityDialog()) {
                if (!isExtraCheckNeeded()) {
                    showConfirmDialog();
                }
            }
        }
    }

    protected void showConfirmDialog() {
        int amount = Integer.parseInt(amountEdit.getText().toString());
        // The value is a money amount rather than a percentage. Example: amount 1000 and 40
        // returned gives the format arguments 1000, 1000, 40.0 and a total of 1040.0.
        double rate = configuration.getBorrowRateMoney(rateId, amount, getLoanPeriod());
        MessageDialog dialog = MessageDialog.create(this, DialogType.C_TYPE_TEXT);
        // Dialog width is 80% of the screen; the second button only dismisses, since just
        // okBtnClick is overridden.
        dialog.setWidth((int) (Tools.getScreenPixelsWidth(this) * 0.8)).setLineCount(3)
                .setTitleBackground(R.drawable.dialog_shape_title_bg_green)
                .setContent("确认借款详情", Html.fromHtml(
                                String.format(getString(R.string.anoloan_borrow_info_confirm),
                                        amount, amount, rate, rate + amount)
                        ), getString(R.string.common_confirm),
                        getString(R.string.modify)).setButtonListener(new DialogButtonListener() {
            @Override
            public boolean okBtnClick(MessageDialog id) {
                // Confirming closes this dialog before the payment password prompt opens.
                id.dismiss();
                showPasswordDialog();
                return super.okBtnClick(id);
            }
        });
    }

    /**
     * Empty body, so showProgress(boolean) displays nothing here; the submit flow uses
     * showProgressNoCancle instead.
     */
    @Override
    protected void showProgress(boolean cancelable) {
    }

    private void showPasswordDialog() {
        DialogUtil.showDialogEnterPasswordPayment(this, new DialogUtil.OnConfirmListener() {
            @Override
            public void confirm(String password) {
                showProgressNoCancle(getString(R.string.anoloan_borrow_doing));
                // Stored for the subclass's submitRequest to send.
                payPassword = password;
                // 发起提交前先做定位
                if (null == latLonPoint) {
                    startLocation();
                } else if (null == city) {
                    // 逆地址编码确定区域（定位后续节点）
                    reverseGeocode(latLonPoint);
                } else {
                    // 发起提交
                    submitRequest();
                }
            }
        });
    }

    /**
     * 地址获取api
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // In AMap's RegeocodeQuery, 200 is the search radius in metres and "autonavi" is the
        // coordinate type of the point.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void onLocationFailure() {
        // Both location failures dismiss the progress so the user can submit again.
        dismissProgress();
        ToastUtil.showToast(getString(R.string.anoloan_borrow_doing_error));
        Logs.logV(TAG, "正在定位中  onLocationFailure");
    }

    @Override
    protected void onNetWorkUnable() {
        dismissProgress();
        ToastUtil.showToast(getString(R.string.net_error_message));
        Logs.logV(TAG, "正在定位中  onNetWorkUnable");
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult addressResult, int i) {
        // Only result code 0 with a formatted address counts as resolved; anything else ends the
        // submit attempt with an error toast.
        if (i == 0 && addressResult != null) {
            if (addressResult.getRegeocodeAddress() != null
                    && addressResult.getRegeocodeAddress().getFormatAddress() != null) {
                // City and district are cached, so a later attempt with the same point goes
                // straight to submitRequest.
                city = addressResult.getRegeocodeAddress().getCity();
                district = addressResult.getRegeocodeAddress().getDistrict();
                onAddressResolved();
                return;
            }
        }
        dismissProgress();
        ToastUtil.showToast(getString(R.string.anoloan_borrow_doing_error));
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    // 打开借款备注/贷款用途编辑页面
    private void openLoanDescriptionEdit() {
        Bundle bundle = new Bundle();
        // The current month, remark and usage are sent so the editor opens with them; its reply
        // returns under request code 614.
        bundle.putInt("LOAN_MOON", loanMonth);
        bundle.putString("LOAN_REMARK", loanRemark);
        if (!usageEmpty) {
            bundle.putString("LOAN_USAGE", loanUsage);
        } else {
            bundle.putString("LOAN_USAGE", "");
        }
        bundle.putStringArray("recommend_title_array", configuration.getLoanBorrowTitleArray());
        // 不设置用途提示
        bundle.putString("LOAN_USAGE_HINT", null);
        changeViewForResult(AnoLoanLoanDescriptionEditActivity.class, bundle, 614);
    }

    // 打开好友选择器
    private void openFriendSelector(ArrayList<UserInfo> selectUsers) {
        Intent intent = new Intent(this, MyFriendActivity.class);
        // Opens the picker in phone-friend select mode, adds the current selection under "users"
        // when there is one, and returns under request code 613.
        intent.putExtra("type", MyFriendActivity.FriendListMode.SELECT_PHONE_FRIENDS.getValue());
        intent.putExtra("keyboolean", true);
        if (selectUsers != null) {
            intent.putExtra("users", selectUsers);
        }
        if (!TextUtils.isEmpty(excludedFriends)) {
            intent.putExtra("exceptStr", excludedFriends);
        }
        startActivityForResult(intent, 613);
    }

    @Override
    public void onRateSelected(HashMap<String, Object> data) {
        // The row map supplies display text under "show_rate" and an Integer id under "rate",
        // which becomes rateId and can enable submit.
        rateView.setText(String.valueOf(data.get("show_rate")));
        rateId = (Integer) data.get("rate");
        updateSubmitState();
    }
}
