/*
 * Runs the student-status certification screen. It loads the user's current certification record,
 * submits an account, a password and an optional verification code, and then shows the outcome.
 * init reads interType from the launch extras, builds an AccountRequester bound to mHandler and
 * starts the load. mHandler receives every reply by message code and keeps the record in
 * creditInfo. refreshView draws a form, a pending notice or a certified summary from that record.
 * setupInputs rebuilds the input rows and shows the verification row only when it is given a
 * verification URL.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.ApplyStudentCertification;
import com.raldefen.onlinefinance.bean.CreditInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 学生认证
 *
 */
@ELayout(Layout = R.layout.auth_student)
public class AuthStudentActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener {

    @EWidget(id = R.id.studentTips)
    private TextView tipsText;

    @EWidget(id = R.id.tvTips)
    private TextView tvTips;

    @EWidget(id = R.id.itemAccount)
    private InfoItemView accountItem;

    @EWidget(id = R.id.itemPassword)
    private InfoItemView passwordItem;

    @EWidget(id = R.id.itemVerifyCode)
    private InfoItemView verifyCodeItem;

    @EWidget(id = R.id.btnSubmit)
    private TextView submitButton;

    /**
     * This is the current record. It stays null until the first load reply or certification reply
     * arrives, and refreshView does nothing while it is null.
     */
    private CreditInfo creditInfo;

    private AccountRequester studentRequest;

    private final int actionCode = 1;

    /**
     * onClick compares the button text with updateLabel, so these labels also decide what a click
     * does: the update label resets to the form, and any other text submits.
     */
    private final String updateLabel = "学籍更新";
    private final String verifyLabel = "验证学籍信息";
    /**
     * This value is overwritten in init from the launch extras and is sent through string
     * concatenation with both requests, so 2 becomes the text 2.
     */
    private int interType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSubmit:
                if (this.submitButton
                        .getText()
                        .equals(updateLabel)) {
                    // In update mode, setting the result to 0 makes refreshView show the blank
                    // form. The code field is emptied, and setupInputs(null) keeps the
                    // verification row hidden.
                    creditInfo.setCreditResult(0);
                    verifyCodeItem.setEditValue("");
                    this.refreshView();
                    setupInputs(null);

                } else {
                    //验证
                    String studentAccount = accountItem.getEditValue().trim();
                    String studentPassword = passwordItem.getEditValue().trim();
                    // Both fields are trimmed first, so input made only of whitespace counts as
                    // empty and shows its hint toast.
                    if (StringUtil.empty(studentAccount)) {
                        ToastUtil.showToast(this
                                .getString(R.string.authStudentAccountHint));
                        return;
                    }
                    if (StringUtil.isEmpty(studentPassword)) {
                        ToastUtil.showToast(R.string.authStudentPasswordHint);
                        return;
                    }
                    // The code is required only when the verification row is visible, which
                    // happens after a reply that carries a verification URL. Otherwise an empty
                    // string is sent.
                    String addId = "";
                    if (verifyCodeItem.getVisibility() == View.VISIBLE) {
                        addId = verifyCodeItem.getEditValue().trim();
                        if (StringUtil.empty(addId)) {
                            ToastUtil.showToast(R.string.authVerifyCodeHint);
                            return;
                        }
                    }
                    studentRequest.applyStudentCertification(interType + "", studentAccount, studentPassword, addId);
                    // The progress dialog cannot be cancelled, and it is dismissed when mHandler
                    // receives any message.
                    showProgressNoCancle(null);
                }
                break;
        }
    }

    /**
     * 初始化
     */
    private void init() {
        this.setBackCancel();
        // The launching intent must carry extras. Bundle.getInt returns 0 when interType is
        // absent.
        interType = getIntent().getExtras().getInt("interType");
        studentRequest = new AccountRequester(this, mHandler);
        // The form is built before the load starts, so the inputs are ready while the progress
        // dialog is showing.
        setupInputs(null);
        this.loadStudentInfo();
        showProgress(null);
        this.submitButton.setOnClickListener(this);
        this.submitButton.setEnabled(true);
    }


    /**
     * 加载学籍信息
     */
    private void loadStudentInfo() {
        this.studentRequest.loadCreditInfo(interType + "", "1");
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message, whether success or error, ends the progress dialog first.
            dismissProgress();
            switch (msg.what) {
                // This is the load reply. Its data becomes the whole CreditInfo record and
                // replaces any earlier one.
                case 703:

                    ResultInfo resultLoadCreditInfo = (ResultInfo) msg.obj;
                    creditInfo = (CreditInfo) resultLoadCreditInfo.getData();
                    refreshView();
                    break;

                //加载显示错误提示.
                case 100:
                    // For the error message, obj is shown through its toString.
                    ToastUtil.showToast(msg.obj.toString());
                    break;

                case 711:
                    ResultInfo result = (ResultInfo) msg.obj;
                    ApplyStudentCertification studentCertification = (ApplyStudentCertification) result.getData();

                    // A certification reply can arrive before any record is loaded, so a fresh
                    // CreditInfo is created to hold the copied fields.
                    if (creditInfo == null) {
                        creditInfo = new CreditInfo();
                    }
                    creditInfo.setCreditResult(studentCertification.getCreditResult());
                    creditInfo.setCreditAmount(studentCertification.getCreditAmount());
                    creditInfo.setXueXinUserName(studentCertification.getXueXinUserName());
                    creditInfo.setVerificationUrl(studentCertification.getVerificationUrl());
                    creditInfo.setCreditDate(studentCertification.getCreditDate());

                    // A non-empty verification URL forces the record back to result 0, and
                    // refreshView then draws the form. That path calls setupInputs(null), which
                    // hides the verification row. setupInputs with the URL must therefore run
                    // afterwards to show the row again, prefilled with that URL.
                    if (!StringUtil.empty(studentCertification.getVerificationUrl())) {
                        ToastUtil.showToast(result.getMessage());
                        creditInfo.setCreditResult(0);
                        refreshView();
                        tipsText.setTextColor(getResources().getColorStateList(R.color.gray_ab));
                        tipsText.setText(getResources().getString(R.string.studentTips));
                        setupInputs(studentCertification.getVerificationUrl());
                    } else {
                        // Without a URL, the status, result and error text are stored, so
                        // refreshView can pick the right branch and tip.
                        creditInfo.setStudentCheckStatus(studentCertification.getStudentCheckStatus());
                        creditInfo.setCreditResult(studentCertification.getCreditResult());
                        creditInfo.setErrorMsg(studentCertification.getErrorMsg());
                        refreshView();
                    }

                    break;
                default:
                    break;
            }

            return true;
        }
    });


    private void refreshView() {
        if (creditInfo == null) {
            return;
        }
        // The color is reset on every render, so the yellow tip color from result 3 does not carry
        // over.
        tipsText.setTextColor(getResources().getColorStateList(
                R.color.gray_ab));
        // A result outside 0 to 3 changes nothing except the tip color.
        switch (creditInfo.getCreditResult()) {
            case 0:
                //未认证
                this.submitButton.setText(verifyLabel);
                this.tipsText.setVisibility(View.VISIBLE);
                this.tvTips.setVisibility(View.GONE);
                this.tipsText.setText(getResources().getString(R.string.studentTips));
                setupInputs(null);
                break;

            //申请中
            case 1:
                // In the pending state, every input and the button are hidden, and tvVerifyIng
                // shows the account label followed by the stored user name.
                this.tipsText
                        .setText(R.string.tips_email_apply_ing);

                this.accountItem.setVisibility(View.GONE);
                this.passwordItem.setVisibility(View.GONE);
                this.verifyCodeItem.setVisibility(View.GONE);
                this.submitButton.setVisibility(View.GONE);
                TextView tvVerifyIng = (TextView) findViewById(R.id.tvVerifyIng);
                tvVerifyIng.setText(getResources().getString(R.string.authStudentAccount) + ":" + creditInfo.getXueXinUserName());
                tvVerifyIng.setVisibility(View.VISIBLE);


                break;
            //已认证
            case 2:
            case 3:
                accountItem.initInputItem(getString(R.string.authStudentAccount),
                        creditInfo.getXueXinUserName(),
                        getString(R.string.authStudentAccountHint), false, true,
                        true, 0, false, null);
                this.submitButton.setText(updateLabel);

                // showCertifiedState shows the success date and hides the password and code rows,
                // which leaves only the account row visible.
                this.showCertifiedState();

                // Result 3 keeps the certified layout but adds a yellow tip chosen by
                // studentCheckStatus. Statuses 2, 3 and 4 get fixed texts, and any other status
                // falls back to the record's errorMsg.
                if (creditInfo.getCreditResult() == 3) {
                    tipsText.setTextColor(getResources().getColorStateList(
                            R.color.yellow_tips));
                    this.submitButton.setText(updateLabel);

                    boolean isKnown = true;
                    switch (creditInfo.getStudentCheckStatus()) {
                        case 2:
                            tipsText.setText("恭喜您已经毕业，请重新选择您现在所从事的职业");
                            submitButton.setText(updateLabel);
                            break;
                        case 3:
                            tipsText.setText("抱歉，该学信网账号信息与您实名认证信息不一致，请重新认证");
                            break;
                        case 4:
                            tipsText.setText("您的学信网账号暂无您的学籍信息，请可以咨询学校老师具体原因");
                            break;
                        default:
                            isKnown = false;
                            break;
                    }
                    if (!isKnown) {
                        tipsText.setText(creditInfo.getErrorMsg());
                    }
                } else {
                    // Result 2 needs no tip, so the tip is hidden and only the success line in
                    // tvTips remains.
                    tipsText.setVisibility(View.GONE);
                    this.submitButton.setText(updateLabel);
                }

                break;


        }
    }

    private void showCertifiedState() {
        // The date is inserted exactly as getCreditDate returns it, with no formatting.
        tvTips.setText("您于" + creditInfo.getCreditDate() + "学籍认证成功");
        tvTips.setTextColor(getResources().getColorStateList(R.color.font_green));
        tvTips.setVisibility(View.VISIBLE);
        UIUtil.setRoundDrawable(tvTips, R.drawable.home_icon_ck_sel, 0);

        accountItem.initInputItem(getString(R.string.authStudentAccount),
                creditInfo.getXueXinUserName(), null, false, true,
                true, 0, false, null);
        passwordItem.setVisibility(View.GONE);
        verifyCodeItem.setVisibility(View.GONE);
    }

    //设置输入框，有验证码地址时显示验证码输入框
    private void setupInputs(String creditViewUrl) {
        // Each row's current edit value is passed back into initInputItem, so whatever the user
        // has already typed survives when the rows are rebuilt.
        passwordItem.setEditPassword(true);
        passwordItem.setVisibility(View.VISIBLE);

        accountItem.initInputItem(getString(R.string.authStudentAccount),
                this.accountItem.getEditValue(),
                getString(R.string.authStudentAccountHint), true, true,
                true, R.dimen.dip12, false, null);
        accountItem.setEnabledDefaultColor(true);

        // A null or empty URL hides the verification row. A non-empty URL shows the row with the
        // URL as its text and removes the field's padding.
        if (StringUtil.isEmpty(creditViewUrl)) {
            this.passwordItem.initInputItem(
                    getString(R.string.authStudentPassword),
                    passwordItem.getEditValue(),
                    getString(R.string.authStudentPasswordHint), true, false,
                    true, 0, false, null);

            this.verifyCodeItem.initInputItem(
                    getString(R.string.authVerifyCode),
                    null,
                    getString(R.string.authVerifyCodeHint), true, false,
                    true, 0, false, null);
            verifyCodeItem.setVisibility(View.GONE);
        } else {

            this.passwordItem.initInputItem(
                    getString(R.string.authStudentPassword),
                    passwordItem.getEditValue(),
                    getString(R.string.authStudentPasswordHint), true, false,
                    true, R.dimen.dip12, false, null);
            passwordItem.setEnabledDefaultColor(true);

            this.verifyCodeItem.initInputItem(
                    getString(R.string.authVerifyCode),
                    null,
                    getString(R.string.authVerifyCodeHint), true, false,
                    true, 0, false, null);
            verifyCodeItem.setEnabledDefaultColor(true);
            verifyCodeItem.setEditValue(creditViewUrl);
            verifyCodeItem.getmEt().setPadding(0, 0, 0, 0);
            verifyCodeItem.setVisibility(View.VISIBLE);
        }
    }
}
