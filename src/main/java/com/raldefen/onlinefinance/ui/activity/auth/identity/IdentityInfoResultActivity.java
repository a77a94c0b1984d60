/*
 * Shows the outcome of an identity check from intent extras: a masked name and ID number, plus an
 * icon and message chosen by an integer status. Only the rejected status shows the retry button. A
 * retry click sets the retry result and logs a tracking event. It then shows a blocking dialog or
 * opens the OCR or non-OCR identity entry page, depending on the passed UserIdentityBean. Commands
 * 111 and 9010 close the page.
 */
package com.raldefen.onlinefinance.ui.activity.auth.identity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.UserIdentityBean;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.StringUtil;

/**
 * 证件信息结果页
 */
public class IdentityInfoResultActivity extends BelvoRiaBaseActivity {

    /**
     * Intent extra keys read in onCreate; KEY_USER_IDENTITY_INFO is also the key used to pass the
     * bean on to IdentityInfoNoOCRActivity.
     */
    public final static String KEY_PORTRAIT_AUTH_STATUS = "DATA_PORTRAIT_AUTH_STATUS";

    public final static String KEY_IDENTITY_ID = "DATA_IDENTITY_ID";

    public final static String KEY_REAL_NAME = "DATA_REALNAME";
    public final static String KEY_USER_IDENTITY_INFO = "DATA_USERIDENTITY_INFO";

    /**
     * Passed to setResult as the result code when retry is clicked, not used as a request code
     * here.
     */
    public final static int REQUEST_CODE_RETRY = 9999;

    private TextView nameInput, identityInput;
    private String identityId;
    private String realname;
    /**
     * Read with getInt, so a missing extra gives 0, which matches no case in the status switch.
     */
    private int portraitAuthStatus;
    private ImageView resultIcon;
    private TextView resultTips;
    private Button retryButton;
    /**
     * Null when the extra is absent; the retry handler checks for null before reading it.
     */
    public UserIdentityBean userIdentityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_info_result);
        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to show, and returning keeps the rest of onCreate from
        // reading a null bundle.
        if (extras == null) {
            finish();
            return;
        }
        realname = extras.getString(KEY_REAL_NAME);
        identityId = extras.getString(KEY_IDENTITY_ID);
        portraitAuthStatus = extras.getInt(KEY_PORTRAIT_AUTH_STATUS);
        userIdentityBean = (UserIdentityBean) getIntent().getSerializableExtra(KEY_USER_IDENTITY_INFO);
        resultIcon = (ImageView) findViewById(R.id.result_icon);
        resultTips = (TextView) findViewById(R.id.result_tips);
        nameInput = (TextView) findViewById(R.id.name_input);
        identityInput = (TextView) findViewById(R.id.identity_input);
        retryButton = (Button) findViewById(R.id.try_again_button);
        if (StringUtil.notEmpty(realname)) {
            // Keeps the first character and adds a fixed mask: a two-character name gets one star,
            // any other length gets two, so "ABCD" shows "A**".
            nameInput.setText(realname.substring(0, 1) + (realname.length() == 2 ? "*" : "**"));
            nameInput.setEnabled(false);
        }
        if (StringUtil.notEmpty(identityId)) {
            // Shows the first five and last four characters around eight stars; an 18-character ID
            // becomes 5 + 8 + 4 = 17 characters shown.
            identityInput.setText(identityId.substring(0, 5) + "********" + identityId.substring(identityId.length() - 4));
            identityInput.setEnabled(false);
        }
        // Both fields are hidden only when both values are null or empty; if either is present,
        // both stay visible.
        if (TextUtils.isEmpty(realname) && TextUtils.isEmpty(identityId)) {
            nameInput.setVisibility(View.GONE);
            identityInput.setVisibility(View.GONE);
        }
        // Status 1 is under review, 2 passed, 4 submitted, and only 3 (rejected) shows retry; any
        // other value, including the default 0, leaves icon, tips and button as the layout defines
        // them.
        switch (portraitAuthStatus) {
            case 1:
                resultIcon.setImageResource(R.drawable.identity_process_icon);
                resultTips.setText("身份信息已提交审核");
                retryButton.setVisibility(View.GONE);
                break;
            case 2:
                resultIcon.setImageResource(R.drawable.identity_success_icon);
                resultTips.setText("身份信息已认证通过");
                retryButton.setVisibility(View.GONE);
                break;
            case 3:
                resultIcon.setImageResource(R.drawable.icon_submit_fail_sitdown);
                resultTips.setText("抱歉，您的身份信息审核未通过");
                retryButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                resultIcon.setImageResource(R.drawable.identity_success_icon);
                resultTips.setText("身份信息提交成功");
                retryButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before branching, so the caller receives this result code whichever branch
                // runs once the page finishes.
                setResult(REQUEST_CODE_RETRY);
                trackEvent(R.string.pd_click_idc_retry);
                // 重新认证被禁止
                if (userIdentityBean != null && userIdentityBean.getIdentityAuthForbidStatus() == 1) {
                    // A forbidden re-check (flag 1) wins over the channel check; confirming the
                    // dialog closes this page instead of opening an entry page.
                    new BelvoriaCommonDialog.Builder(IdentityInfoResultActivity.this)
                            .setContent("对不起，您的身份认证被禁止，若有疑问请联系客服。")
                            .setConfirmText(getString(R.string.known_it))
                            .setListener(new SimpleDialogCallback() {
                                @Override
                                public void onConfirmBtnClick() {
                                    super.onConfirmBtnClick();
                                    IdentityInfoResultActivity.this.finish();
                                }
                            }).create().show();
                }
                // 判断是否有OCR通道，没有OCR跳转到非OCR身份认证页面
                else if (userIdentityBean != null && userIdentityBean.getOrcIdCardChannel() == 0) {
                    // Channel 0 means no OCR; the bean goes in a Bundle under
                    // KEY_USER_IDENTITY_INFO.
                    Intent intent = new Intent(IdentityInfoResultActivity.this, IdentityInfoNoOCRActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(KEY_USER_IDENTITY_INFO, userIdentityBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // 跳转至OCR录入身份信息页面
                    Intent intent = new Intent(IdentityInfoResultActivity.this, IdentityInfoActivity.class);
                    // The OCR page gets the bean under the literal key "userIdentityBean", not the
                    // key the non-OCR page uses; a null bean also reaches this branch.
                    intent.putExtra("userIdentityBean", userIdentityBean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 埋点统计当前页面的点击事件
     *
     * @param pointRess 事件对应的R.string资源
     */
    private void trackEvent(int pointRess) {
        // Sends a fixed category, label and page string, the event name from the given resource,
        // and 0 to the app's pointing control.
        OnLineApplication.getPointingControl().onEvent(
                getString(R.string.pd_category_4_5_4_new),
                getString(R.string.pd_label_fast_loan_id_card_result),
                getString(pointRess),
                getString(R.string.pd_page_fast_loan_id_card_result),
                0
        );
    }

    @Override
    protected String getPointingPageNo() {
        // Same page string that trackEvent sends.
        return getString(R.string.pd_page_fast_loan_id_card_result);
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Command ids this page subscribes to; onHandCommand finishes the page for either one.
        return new int[]{111, 9010};
    }

    @Override
    public void onHandCommand(int typeId, Object obj) {
        super.onHandCommand(typeId, obj);
        switch (typeId) {
            case 111:
            case 9010:
                finish();
                break;
            default:
                break;
        }
    }
}
