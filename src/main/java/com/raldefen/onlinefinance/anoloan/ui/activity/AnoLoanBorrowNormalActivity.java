/*
 * Runs a borrow form screen that overrides the hooks of AnoLoanBorrowActivity. The deadline
 * dialog, the timeout-days field, the red-packet list, the identity photo status and the protocol
 * checkbox all feed state that hasInputError and doSubmit check. Choosing a deadline stores an
 * index that getDeadlineDays, refreshDeadline, getLoanPeriod and submitRequest use to read the
 * configuration's server deadline list, so those methods depend on a deadline having been picked.
 * Before submitting, isExtraCheckNeeded gets a location and city and asks BorrowRequester for a
 * loan-limit check. The reply with request type 1008 either shows the confirm dialog or opens a
 * guide screen, and submitRequest sends the collected values through the mediator.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.util.AnoLoanShareUtil;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowConfigurationBean;
import com.raldefen.onlinefinance.anoloan.ui.adapter.RedPacketAdapter;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BorrowerRedPackageBean;
import com.raldefen.onlinefinance.bean.LoanLimitCheckingResult;
import com.raldefen.onlinefinance.controller.BorrowRequester;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.BidRapidGuideActivity;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthInfoUploadCardActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.ListScrollView;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.CheckBoxView;
import com.raldefen.onlinefinance.view.ExpandableLayout;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.dialog.OptionDialog;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@ELayout(Layout = R.layout.activity_anoloan_borrow)
public class AnoLoanBorrowNormalActivity extends AnoLoanBorrowActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, CheckBoxView.CheckBoxViewCallback, ReloadTipsView.OnReloadDataListener {
    private final static String TAG = AnoLoanBorrowNormalActivity.class.getSimpleName();

    @EWidget(id = R.id.tv_deadline)
    private TextView deadlineText;

    @EWidget(id = R.id.tv_cur_identity_photo)
    private TextView identityPhotoText;

    @EWidget(id = R.id.iv_reupload)
    private ImageView reuploadImage;

    @EWidget(id = R.id.edittext_timeout_days)
    private EditText timeoutDaysEdit;

    @EWidget(id = R.id.checkbox_protocol)
    protected CheckBoxView protocolCheckBox;

    @EWidget(id = R.id.scrollview)
    private ListScrollView scrollView;

    @EWidget(id = R.id.listview_red_packet)
    private ListView redPacketListView;

    @EWidget(id = R.id.tv_choose_red_packet)
    private TextView redPacketText;

    @EWidget(id = R.id.layout_red_package)
    private ExpandableLayout redPacketLayout;

    /**
     * 期限选择对话框
     */
    private OptionDialog deadlineDialog;
    /**
     * 红包适配器
     */
    private RedPacketAdapter redPacketAdapter;
    /**
     * 选中的期限
     */
    private int selectedDeadlineIndex = -1;
    /**
     * 选中的红包
     */
    private BorrowerRedPackageBean selectedRedPacket;
    /**
     * 超时天数无限制
     */
    private final int unlimitedDays = Integer.MAX_VALUE;

    /**
     * Stays at Integer.MAX_VALUE until a deadline is chosen. After that, refreshDeadline sets it
     * from clampDays, which only returns 1 to 30, so the unlimited hint and the unlimited upper
     * bound in doSubmit only apply before any deadline is chosen.
     */
    private int maxTimeoutDays = unlimitedDays;

    /**
     * Created at the end of initView from mediatorName and used only for the loan-limit check.
     */
    private BorrowRequester borrowRequester;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        View deadlineLayout = view.findViewById(R.id.spinner_deadline);
        deadlineLayout.setOnClickListener(this);

        view.findViewById(R.id.iv_hint_timeout_days).setOnClickListener(this);
        view.findViewById(R.id.iv_hint_borrow_max_money).setOnClickListener(this);

        View identityPhotoLayout = view.findViewById(R.id.spinner_identity_photo);
        identityPhotoLayout.setOnClickListener(this);

        protocolCheckBox.setCheckBoxViewCallback(this);
        protocolCheckBox.setTextSize(11);
        protocolCheckBox.setProtocolText(getString(R.string.anoloan_borrow_protocol), getString(R.string.anoloan_borrow_protocol1));
        scrollView.setListView(redPacketListView);

        // updateSubmitState runs on every edit of the timeout field, so the submit state follows
        // the field's current contents.
        timeoutDaysEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is null when the configuration had no red packets. Otherwise each
                // amount edit passes the new deadline number and amount to it.
                if (redPacketAdapter != null) {
                    redPacketAdapter.updateLimits(getDeadlineDays(), getBorrowAmount());
                }
            }
        });
        borrowRequester = new BorrowRequester(mediatorName);
    }

    @Override
    public void bindConfiguration(AnoLoanBorrowConfigurationBean configuration) {
        maxAmountView.setText(getString(R.string.anoloan_borrow_hint_max_money, configuration.getLoanMaxAmount()));

        if (configuration.isIdentityIsUploaded()) {
            setTextWithColor(identityPhotoText, getString(R.string.upload_yes), R.color.my_font_black);
            // The reupload icon only shows when the flag equals 1. The same flag is sent to the
            // upload screen as "keyboolean".
            if (configuration.getIdentityReUpload() == 1) {
                reuploadImage.setVisibility(View.VISIBLE);
            }
        } else {
            setTextWithColor(identityPhotoText, getString(R.string.upload_no), R.color.font_gray_a7);
        }
        setupRedPackets(configuration);
    }

    /**
     * 对红包进行检查
     */
    public boolean checkRedPacket(BorrowerRedPackageBean borrowerRedPackageBean, boolean shouldTip) {
        // A null packet and the dummy entry with prizeId -1 always pass. The amount range is
        // tested first, then the deadline. With min "100", max "5000" and amount 50, the money
        // toast shows and the method returns false. A suit limit of 0 means no deadline limit.
        // Days comes from getDeadlineDays, so a week deadline such as "2w" counts as 0 and fails
        // any nonzero limit.
        boolean isAvailable = true;
        int days = getDeadlineDays();
        int amount = getBorrowAmount();
        if (borrowerRedPackageBean != null) {
            // The bounds are decimal strings parsed with Double.parseDouble, so non-numeric bounds
            // throw NumberFormatException.
            if (borrowerRedPackageBean.getPrizeId() != -1 && (amount < Double.parseDouble(borrowerRedPackageBean.getMinSuitProjectAmount()) || amount > Double.parseDouble(borrowerRedPackageBean.getMaxSuitProjectAmount()))) {
                if (shouldTip) {
                    ToastUtil.showToast(R.string.anoloan_borrow_error_redpackage_money);
                }
                isAvailable = false;
            } else if (borrowerRedPackageBean.getPrizeId() != -1 && borrowerRedPackageBean.getSuitProjectLimit() != 0 && days < borrowerRedPackageBean.getSuitProjectLimit()) {
                if (shouldTip) {
                    ToastUtil.showToast(R.string.anoloan_borrow_error_redpackage_deadline);
                }
                isAvailable = false;
            }
        }
        return isAvailable;
    }

    public void setupRedPackets(AnoLoanBorrowConfigurationBean configuration) {
        List<BorrowerRedPackageBean> redPackets = configuration.getRedPacketList();
        // A null or empty list hides the section and leaves redPacketAdapter null, which every
        // adapter call in this class checks for.
        if (redPackets != null && redPackets.size() > 0) {

            // 首项为“不使用红包”
            BorrowerRedPackageBean dummyRedPackage = new BorrowerRedPackageBean();
            dummyRedPackage.setPrizeName("不使用红包");
            dummyRedPackage.setPrizeId(-1);
            // The dummy entry sits at position 0, so the count text further down subtracts one for
            // it.
            redPackets.add(0, dummyRedPackage);

            redPacketLayout.setVisibility(View.VISIBLE);

            redPacketAdapter = new RedPacketAdapter(this, redPackets);

            redPacketListView.setSelector(R.color.transparent);
            redPacketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BorrowerRedPackageBean borrowerRedPackageBean = redPacketAdapter.getItem(position);
                    // Only packets that pass checkRedPacket are taken. The previous packet is
                    // unchecked first, so at most one packet is marked checked at a time.
                    if (checkRedPacket(borrowerRedPackageBean, true)) {
                        if (selectedRedPacket != null) {
                            selectedRedPacket.setChecked(false);
                        }

                        borrowerRedPackageBean.setChecked(true);
                        selectedRedPacket = borrowerRedPackageBean;
                        redPacketAdapter.notifyDataSetChanged();
                        redPacketText.setText(selectedRedPacket.getPrizeName());
                    }
                }
            });

            redPacketLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                @Override
                public boolean interceptExpand() {
                    // Returning true cancels the expansion. Packets can only be judged once both
                    // an amount and a deadline exist, so the list stays closed until then.
                    boolean cancelExpand = false;
                    if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                        cancelExpand = true;
                        ToastUtil.showToast(R.string.anoloan_borrow_error_money_empty);
                    } else if (selectedDeadlineIndex < 0) {
                        cancelExpand = true;
                        ToastUtil.showToast(R.string.anoloan_borrow_hint_deadline);
                    }
                    return cancelExpand;
                }
            });

            // Three configured packets make a list of four with the dummy entry, and the text
            // shows 3.
            redPacketText.setText(getString(R.string.anoloan_borrow_redpackage_count, redPackets.size() - 1));
            redPacketListView.setAdapter(redPacketAdapter);
        } else {
            redPacketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 带颜色设置TextView内容
     */
    private void setTextWithColor(TextView view, String str, int colorId) {
        view.setText(str);
        view.setTextColor(getResources().getColor(colorId));
    }

    private void refreshDeadline() {
        // Needs a valid selectedDeadlineIndex, and is only called from the deadline dialog after
        // the index is set.
        String period = configuration.getDeadLineListForServer().get(selectedDeadlineIndex);
        // For example, "2w" gives 14 days, while "3" (months) gives about 90, which is clamped to
        // 30.
        maxTimeoutDays = clampDays(period);

        if (maxTimeoutDays != unlimitedDays) {
            timeoutDaysEdit.setHint(getString(R.string.anoloan_borrow_hint_timeout_days1, maxTimeoutDays));
        } else {
            timeoutDaysEdit.setHint(R.string.anoloan_borrow_hint_timeout_days);
        }

        if (StringUtil.isEmpty(timeoutDaysEdit.getText().toString().trim())) {
            // The default of 3 is only written when the field is blank, so a value the user typed
            // survives a change of deadline.
            timeoutDaysEdit.setText(String.valueOf(3));
        }

        if (redPacketAdapter != null) {
            redPacketAdapter.updateLimits(getDeadlineDays(), getBorrowAmount());
        }
    }

    /**
     * 获取借款金额
     */
    public int getBorrowAmount() {
        String str = amountEdit.getText().toString();
        // An empty field counts as 0. Any other text goes through parseInt, which throws on
        // non-integer input.
        return TextUtils.isEmpty(str) ? 0 : Integer.parseInt(str);
    }

    /**
     * 获取数字形式的借款期限，非数字时返回 0
     */
    public int getDeadlineDays() {
        // Returns the raw number in the server deadline string, not a day count. For example, "6"
        // gives 6, and "2w" gives 0 because it is not a number.
        int day = 0;
        if (selectedDeadlineIndex >= 0) {
            String deadline = configuration.getDeadLineListForServer().get(selectedDeadlineIndex);
            if (Utils.isNumber(deadline)) {
                day = Integer.valueOf(deadline);
            }
        }
        return day;
    }

    /**
     * 首次进入时先打开介绍网页
     */
    public static void launch(Activity activity, int requestCode) {
        // The pref defaults to true, so the first call opens WebActivity with the guide URL
        // instead of this screen, using the same requestCode. The flag is saved as false after
        // either branch, so later calls open this screen directly.
        if (AdvancedSP.getInstance().loadBooleanPref("first_jump_qqj", true)) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", AppUrls.ApiUrls.ANOLOAN_GUIDE_URL);
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(new Intent(activity, AnoLoanBorrowNormalActivity.class), requestCode);
        }
        AdvancedSP.getInstance().saveBooleanPref("first_jump_qqj", false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.spinner_deadline) {
            showDeadlineDialog();
        } else if (id == R.id.iv_hint_timeout_days) {
            AnoLoanShareUtil.showHintDialog(
                    this,
                    getString(R.string.anoloan_borrow_hint_time_out_title),
                    getString(R.string.anoloan_borrow_hint_time_out)
            );
        } else if (id == R.id.iv_hint_borrow_max_money) {
            AnoLoanShareUtil.showHintDialog(
                    this,
                    getString(R.string.anoloan_borrow_hint_borrow_max_money_title),
                    getString(R.string.anoloan_borrow_hint_borrow_max_money)
            );
        } else if (id == R.id.spinner_identity_photo) {
            Bundle bundle = new Bundle();
            // The photo list is only put in the bundle when it is non-empty.
            if (configuration.getIdentityPhotoList() != null && configuration.getIdentityPhotoList().size() > 0) {
                bundle.putSerializable("authList", configuration.getIdentityPhotoList());
            }
            bundle.putBoolean("IS_CAN_EDIT_IMAGE", true);
            bundle.putInt("AuthId", configuration.getIdentityAuthId());
            // This is true exactly when the reupload flag equals 1.
            bundle.putBoolean("keyboolean", configuration.getIdentityReUpload() != 1 ? false : true);
            bundle.putInt("identity", 2);
            // Request code 1044 is the one onNiWooActivityResult handles.
            changeViewForResult(AuthInfoUploadCardActivity.class, bundle, 1044);
        }
    }

    @Override
    public boolean doSubmit(boolean was_bid_new_protocol) {
        // Checks run in order, and only the last check passing sets true. An empty timeout field
        // shows a toast. A value below 1 is reset to 1, and one above the maximum is reset to the
        // maximum. An unchecked protocol fails unless was_bid_new_protocol is true, and then the
        // selected red packet is checked. For example, with a maximum of 14 and an input of 20,
        // the field becomes "14", the cursor moves to position 2, and the result is false.
        boolean submitOK = false;
        if (selectedDeadlineIndex == -1) {
            ToastUtil.showToast(getString(R.string.anoloan_borrow_hint_deadline));
        }
        String timeoutDaysStr = timeoutDaysEdit.getText().toString();
        if (!TextUtils.isEmpty(timeoutDaysStr)) {
            int timeoutDays = Integer.parseInt(timeoutDaysStr);

            if (timeoutDays < 1) {
                ToastUtil.showToast(getString(R.string.anoloan_borrow_error_timeout_days_0));
                timeoutDaysEdit.setText("1");
                timeoutDaysEdit.setSelection(1);
            } else if (timeoutDays > maxTimeoutDays) {
                ToastUtil.showToast(getString(R.string.anoloan_borrow_error_timeout_days_big, maxTimeoutDays));
                String days = String.valueOf(maxTimeoutDays);
                timeoutDaysEdit.setText(days);
                timeoutDaysEdit.setSelection(days.length());
            } else if (!was_bid_new_protocol && !protocolCheckBox.isChecked()) {
                ToastUtil.showToast(getString(R.string.anoloan_borrow_error_protocol));
            } else if (checkRedPacket(selectedRedPacket, true)) {
                submitOK = true;
            }
        } else {
            ToastUtil.showToast(getString(R.string.anoloan_borrow_error_timeout_days_empty));
        }

        return submitOK;
    }

    public int clampDays(String period) {
        // "1w" gives 7. "2" gives about 60 and returns 30. An unparseable value gives -1, which
        // also returns 30.
        int days = countDaysUntil(period);
        return days > 30 || days <= 0 ? 30 : days;
    }

    @Override
    protected boolean isExtraCheckNeeded() {
        showProgress("");
        // Each stage fills in what is missing: without a point it starts location, and without a
        // city it reverse-geocodes. Only when both exist does it request the check here.
        // onAddressResolved issues the same checkLoanLimit call. Every path returns true.
        if (latLonPoint == null) {
            startLocation();
        } else if (city == null) {
            reverseGeocode(latLonPoint);
        } else {
            showProgress("");
            borrowRequester.checkLoanLimit(1, null, null, city);
        }
        return true;
    }

    @Override
    protected void onAddressResolved() {
        // Sends the same loan-limit request as the last branch of isExtraCheckNeeded, using the
        // city now set.
        borrowRequester.checkLoanLimit(1, null, null, city);
    }

    @Override
    public void onHandBack(Object data, int requestType) {
        super.onHandBack(data, requestType);
        // Responses of type 1008 are treated as the loan-limit reply, and the progress shown in
        // isExtraCheckNeeded is dismissed here.
        if (requestType == 1008) {
            dismissProgress();
            ResponseInfo responseInfo = (ResponseInfo) data;

            if (responseInfo != null && responseInfo.getData() != null) {
                LoanLimitCheckingResult loanLimitCheckingResult = (LoanLimitCheckingResult) responseInfo.getData();

                LoanLimitCheckingResult.LimitReason limitReason = LoanLimitCheckingResult.LimitReason.getByValue(loanLimitCheckingResult.getStatus());
                // NO_LIMIT continues to the confirm dialog. Any other reason opens
                // BidRapidGuideActivity with the result and loan_type 1, and no confirm dialog is
                // shown.
                if (limitReason == LoanLimitCheckingResult.LimitReason.NO_LIMIT) {
                    showConfirmDialog();
                    return;
                } else {
                    Intent intent = new Intent(this, BidRapidGuideActivity.class);
                    intent.putExtra("loan_limit_check_result", loanLimitCheckingResult);
                    intent.putExtra("loan_type", 1);
                    startActivity(intent);
                    return;
                }
            }
        }
    }

    @Override
    public void onException(int requestType, int rspCode, String rspMsg, String errorMsg) {
        super.onException(requestType, rspCode, rspMsg, errorMsg);
        if (requestType == 1008) {
            dismissProgress();
            // Shows the server message, or the no-network string when that message is empty.
            ToastUtil.showToast(StringUtil.isEmpty(rspMsg) ? getString(R.string.no_network) : rspMsg);
        }
    }

    /**
     * 显示期限选择对话框
     */
    private void showDeadlineDialog() {
        if (deadlineDialog == null) {
            // Built once, on the first tap, from the app deadline list. The position picked there
            // is then used to read the server list, so the two lists must line up by position.
            deadlineDialog = OptionDialog.create(this, getString(R.string.anoloan_borrow_hint_deadline),
                    configuration.getDeadLineListForApp(), -1);
            deadlineDialog.setOnItemSelectedListener(new OptionDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(OptionDialog dialog, int position) {
                    selectedDeadlineIndex = position;
                    String deadline = configuration.getDeadLineListForApp().get(selectedDeadlineIndex);
                    deadlineText.setText(deadline);
                    // The timeout limit and hint are updated before updateSubmitState, so the
                    // submit state sees the new deadline.
                    refreshDeadline();
                    dialog.dismiss();
                    updateSubmitState();
                }
            });
        }
        if (!deadlineDialog.isShowing()) {
            deadlineDialog.show();
        }
    }

    @Override
    public void submitRequest() {
        // Expects a numeric amount, a chosen deadline, a numeric timeout and a non-null
        // latLonPoint, which doSubmit and the location step in isExtraCheckNeeded are there to
        // provide.
        double bidAmount = Double.parseDouble(amountEdit.getText().toString());
        String deadline = configuration.getDeadLineListForServer().get(selectedDeadlineIndex);
        String loanUsage = this.loanUsage;
        String loanInfo = this.loanRemark;
        int timeout = Integer.parseInt(timeoutDaysEdit.getText().toString());
        // A missing selection sends -1, the same id the dummy "no red packet" entry carries.
        int prizeId = selectedRedPacket != null ? selectedRedPacket.getPrizeId() : -1;

        mediator.submitAnoLoan(0, null, bidAmount, rateId, deadline, loanUsage, loanInfo, loanMonth, timeout, selectedFriends, latLonPoint.getLongitude(), latLonPoint.getLatitude(), district, city, payPassword, prizeId);
    }

    @Override
    public void loadBorrowConfig() {
        mediator.loadAnoLoanConfig(1, null);
    }

    @Override
    public int getLoanPeriod() {
        int loanPeriod;

        if (selectedDeadlineIndex < 0) {
            ToastUtil.showToast(getString(R.string.anoloan_borrow_hint_deadline));
            // Returns -2 when no deadline is chosen, which keeps it apart from the -1 that
            // countDaysUntil returns for an unparseable deadline.
            loanPeriod = -2;
        } else {
            String deadline = configuration.getDeadLineListForServer().get(selectedDeadlineIndex);
            loanPeriod = countDaysUntil(deadline);
        }
        return loanPeriod;
    }

    @Override
    public boolean hasInputError() {
        // True when any of four things is missing: the deadline, the timeout text, the uploaded
        // identity photos or the protocol tick. The amount is not checked here.
        return selectedDeadlineIndex == -1 || TextUtils.isEmpty(timeoutDaysEdit.getText().toString())
                || !configuration.isIdentityIsUploaded() || !protocolCheckBox.isChecked();
    }

    /**
     * 从现在起经过该期限的天数
     *
     * @param date 期限，以 "w" 结尾为周数，纯数字为月数
     * @return 天数，无法解析时返回 -1
     */
    public int countDaysUntil(String date) {
        // Counts from now to the end of the period, truncating to whole days. "12w" adds 84 days
        // and gives 84. A month value uses Calendar.MONTH, so "1" gives 28 to 31 depending on the
        // current date. Because now is read before the Calendar is created, the difference is
        // never under the full period, so "1w" gives exactly 7.
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        if (date.contains("w")) {
            // The text before the first "w" must be an integer, otherwise Integer.valueOf throws
            // NumberFormatException.
            c.add(Calendar.DATE, Integer.valueOf(date.substring(0, date.indexOf("w"))) * 7);
        } else if (Utils.isNumber(date)) {
            c.add(Calendar.MONTH, Integer.valueOf(date));
        } else {
            return -1;
        }
        long future = c.getTimeInMillis();
        long seconds = (future - now) / 1000;
        long hours = seconds / 60 / 60;
        long days = hours / 24;
        return (int) days;
    }

    @Override
    public void onProtocolChecked(boolean checked) {
        updateSubmitState();
    }

    @Override
    public void onViewClick(View view) {
        try {
            // With no deadline the protocol gets "0w", with an empty amount it gets 0, and a
            // negative rateId is sent as 0.0. Any exception is caught and printed, so opening the
            // protocol cannot crash the screen.
            String deadline = selectedDeadlineIndex >= 0 ? configuration.getDeadLineListForServer().get(selectedDeadlineIndex) : "0w";
            String moneyStr = amountEdit.getText().toString();
            double money = TextUtils.isEmpty(moneyStr) ? 0 : Double.parseDouble(moneyStr);
            String userName = OnLineApplication.getCurrentUser().getUserId();
            AnoLoanShareUtil.openProtocol(
                    this,
                    loanUsage,
                    1,
                    deadline,
                    money,
                    rateId >= 0 ? rateId : 0.0,
                    userName,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before super.finish().
        hideSoftInput(maxAmountView);
        super.finish();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1044 that carries data is handled.
        if (requestCode == 1044 && resultCode == Activity.RESULT_OK && data != null) {
            boolean reupload = data.getBooleanExtra("keyboolean", false);
            // The upload screen returns "keyboolean" true after a reupload, which clears the flag
            // and hides the icon.
            if (reupload) {
                reuploadImage.setVisibility(View.GONE);
                configuration.setIdentityReUpload(0);
            }
            ArrayList uploadAuthorizedInfoBeans = (ArrayList) data.getExtras().getSerializable("COMMON_KEY");
            if (uploadAuthorizedInfoBeans != null) {
                // At least three returned entries count as uploaded. Fewer entries, or a null
                // list, mark the photos as not uploaded.
                if (uploadAuthorizedInfoBeans.size() >= 3) {
                    configuration.setIdentityIsUploaded(true);
                    setTextWithColor(identityPhotoText, getString(R.string.upload_yes), R.color.my_font_black);
                } else {
                    configuration.setIdentityIsUploaded(false);
                    setTextWithColor(identityPhotoText, getString(R.string.upload_no), R.color.font_gray_a7);
                }
            } else {
                configuration.setIdentityIsUploaded(false);
                setTextWithColor(identityPhotoText, getString(R.string.upload_no), R.color.font_gray_a7);
            }
            // The returned list is stored even when it is null, and is what the next tap on the
            // photo row sends back to the upload screen.
            configuration.setIdentityPhotoList(uploadAuthorizedInfoBeans);
            updateSubmitState();
        }
    }
}
