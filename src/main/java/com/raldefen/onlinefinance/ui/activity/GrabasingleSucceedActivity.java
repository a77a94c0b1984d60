/*
 * Shows a result screen that reads a fee, a borrower id and a phone number from the intent extras,
 * then writes a coloured message with the fee into resultText. The contact option slides in a
 * bottom panel, report_lay, with send-message, call and cancel actions. Each of those actions, a
 * tap on the panel itself and the back button hides the panel first. The manage option opens
 * DueDiligenceActivity and back opens MainActivity, and both finish this screen.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.DueDiligenceActivity;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.model.command.ICommand;

/**
 * Description:抢单成功页面
 *
 */

public class GrabasingleSucceedActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * 佣金字段Key
     */
    public static final String EXTRA_FEE_KEY = "horfesee";
    /**
     * 电话字段Key
     */
    public static final String EXTRA_CALL_PHONE_KEY = "callphone";
    /**
     * 借款人Id字段Key
     */
    public static final String EXTRA_BORROWER_USER_ID = "BorrowerUserId";
    private TextView resultText;
    private TextView sendMessageView;
    private TextView callPhoneView;
    private TextView cancelView;
    private Animation inAnimation;
    private Animation outAnimation;
    private View reportLay;
    private TextView manageCallbackView;
    private TextView contactBorrowerView;
    private String borrowerUserId;
    private String phoneNumber;
    /**
     * The "0" default stays only when the intent has no extras bundle. When a bundle exists, each
     * of the three fields takes whatever getString returns for its key.
     */
    private String commissionFee = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_grabasingleuscceed);
        sendCommand(new ICommand(12346));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            commissionFee = bundle.getString(EXTRA_FEE_KEY);
            borrowerUserId = bundle.getString(EXTRA_BORROWER_USER_ID);
            phoneNumber = bundle.getString(EXTRA_CALL_PHONE_KEY);
        }
        // initView builds the fee span from commissionFee, so the extras must be read before it
        // runs.
        initView();
    }

    private void initView() {
        findViewById(R.id.btnBack).setOnClickListener(this);
        reportLay = findViewById(R.id.report_lay);
        reportLay.setOnClickListener(this);
        sendMessageView = (TextView) findViewById(R.id.sendmessage);
        sendMessageView.setOnClickListener(this);
        callPhoneView = (TextView) findViewById(R.id.callphone);
        callPhoneView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        // Both animations are loaded once here and reused by every setReportLayVisible call.
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out_long);

        contactBorrowerView = (TextView) findViewById(R.id.contact_the_borrower);
        manageCallbackView = (TextView) findViewById(R.id.manage_my_callback);

        contactBorrowerView.setOnClickListener(this);
        manageCallbackView.setOnClickListener(this);

        resultText = (TextView) findViewById(R.id.payment_sthat);
        // The text is built in four pieces: a fixed prefix, the fee, the unit and a note. With a
        // fee of "200" it reads …尽调费：200元。借款成功后尽调费才会到你的账户。 with 200 in orange and the last
        // sentence in green.
        resultText.setText("对借款人进行调查需要在现场实地的调查，请你尽快前往借款人现场进行调查，本次进行调查的尽调费：");
        SpannableString ss = new SpannableString(commissionFee);
        // The span runs from 0 to the fee's length. EXCLUSIVE_EXCLUSIVE keeps the "元。" appended
        // afterwards out of the orange colour.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F88702")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultText.append(ss);
        resultText.append("元。");
        SpannableString spannableString = new SpannableString("借款成功后尽调费才会到你的账户。");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0ACB7B")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultText.append(spannableString);
        // The panel starts hidden and not clickable, so it appears only after the contact option
        // is tapped.
        setReportLayVisible(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_the_borrower:
                setReportLayVisible(true);
                break;
            case R.id.manage_my_callback:
                Bundle bundle = new Bundle();
                // DueDiligenceActivity receives "page" = "investigateHelpListFragment". The
                // finish() below removes this screen from the back stack.
                bundle.putString("page", "investigateHelpListFragment");
                Intent intent = new Intent(GrabasingleSucceedActivity.this, DueDiligenceActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            // report_lay is clickable only while shown, so a tap on the panel outside its buttons
            // closes it.
            case R.id.report_lay:
                setReportLayVisible(false);
                break;
            case R.id.sendmessage:
                setReportLayVisible(false);
                // Passes the borrower id read in onCreate to the inherited chat helper.
                businessIdToSingleChat(borrowerUserId);
                break;
            case R.id.callphone:
                setReportLayVisible(false);
                Tools.dialNumber(GrabasingleSucceedActivity.this, phoneNumber);
                break;
            case R.id.tv_cancel:
                setReportLayVisible(false);
                break;
            case R.id.btnBack:
                setReportLayVisible(false);
                // Starts MainActivity and then finishes this screen.
                startActivity(new Intent(GrabasingleSucceedActivity.this, MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * 设置举报界面的可见性
     *
     * @param visible 界面可见性
     */
    private void setReportLayVisible(boolean visible) {
        // In both branches the animation starts before the visibility change. Clickable follows
        // visibility, so the hidden panel takes no clicks.
        if (visible) {
            reportLay.startAnimation(inAnimation);
            reportLay.setVisibility(View.VISIBLE);
            reportLay.setClickable(true);
        } else {
            reportLay.startAnimation(outAnimation);
            reportLay.setVisibility(View.GONE);
            reportLay.setClickable(false);
        }
    }
}
