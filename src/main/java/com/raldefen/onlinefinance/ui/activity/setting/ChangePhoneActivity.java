/*
 * First step of changing the bound phone number: it asks whether the current number can still
 * receive SMS codes and routes to the matching next screen. Each onResume shows progress and asks
 * UserMediator whether a change is allowed. The reply arrives in onHandBack as type 16028, is kept
 * in mobileInfo and is drawn by updateStatusView. The two buttons then choose the next activity,
 * using mobileInfo's realNameStatus when it has arrived. The EWidget fields are used without any
 * findViewById, so they are expected to be filled from the ELayout layout before onCreate's body
 * runs.
 */
package com.raldefen.onlinefinance.ui.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.UserIsChangeMobileNoBean;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 更换绑定手机号Activity
 */
@ELayout(Layout = R.layout.activity_change_phone)
public class ChangePhoneActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.btn_unable_receive)
    Button unableReceiveButton;
    @EWidget(id = R.id.btn_can_receive)
    Button canReceiveButton;
    private UserMediator presenter;
    @EWidget(id = R.id.ll_unable_change)
    LinearLayout unableChangeLayout;
    @EWidget(id = R.id.tv_confirm_number)
    TextView confirmNumberView;
    @EWidget(id = R.id.tv_unable_tip)
    TextView unableTipView;
    private String phoneNumber;
    @EWidget(id = R.id.tv_change_tip)
    TextView changeTipView;
    private UserIsChangeMobileNoBean mobileInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserMediator(mediatorName);
        // The prompt shows the current mobile number passed through Utils.getFilterPhone, then
        // asks whether SMS codes arrive.
        String confirm = "请确认手机号" + Utils.getFilterPhone(OnLineApplication.getContext().getUserBasicInfo().getMobileNo()) + "\n是否能接收到短信验证码";
        confirmNumberView.setText(confirm);
        unableReceiveButton.setOnClickListener(this);
        canReceiveButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume refreshes the status every time the screen returns to the front,
        // for example back from a later step.
        showProgress(null);
        presenter.requestIsChangeMobileNo();
    }

    @Override
    public void onHandBack(Object data, int type) {
        super.onHandBack(data, type);
        // Progress is dismissed for any reply type, but only 16028 carries the eligibility bean.
        dismissProgress();
        switch (type) {
            case 16028:
                mobileInfo = (UserIsChangeMobileNoBean) data;
                updateStatusView();
                break;
            default:
                break;
        }
    }

    /**
     * 复合文字点击
     */
    private View.OnClickListener dialClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    };

    private void updateStatusView() {
        // A result of 0 hides the "unable" section and shows promptMessage as a plain tip. Any
        // other result shows the section.
        if (mobileInfo.result == 0) {
            unableChangeLayout.setVisibility(View.GONE);
            changeTipView.setText(mobileInfo.promptMessage);
        } else {
            unableChangeLayout.setVisibility(View.VISIBLE);
            if (mobileInfo.promptMessage.contains("[") && mobileInfo.promptMessage.contains("]")) {
                // Only the first "[" and first "]" are used. Example: "Call us [12345] now" gives
                // phoneNumber "12345" and content "Call us 12345", dropping the " now" after the
                // bracket.
                phoneNumber = mobileInfo.promptMessage.substring(mobileInfo.promptMessage.indexOf("[") + 1, mobileInfo.promptMessage.indexOf("]"));
                String content = mobileInfo.promptMessage.substring(0, mobileInfo.promptMessage.indexOf("[")) + phoneNumber;
                // The phoneNumber part of content is coloured, and tapping it runs
                // dialClickListener with that number.
                UIUtil.doTextViewClickEvent(unableTipView, content, phoneNumber,
                        getResources().getColor(R.color.color_45C3D5), dialClickListener);
            }

        }

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            //不能接收到短信
            case R.id.btn_unable_receive:
                // realNameStatus 0 goes straight to entering a new number with fromSource 1.
                // Otherwise, including when mobileInfo has not arrived yet and is null, the bean
                // is passed on to identity verification.
                if (mobileInfo != null && mobileInfo.realNameStatus == 0) {
                    bundle.putInt("fromSource", 1);
                    changeView(ChangePhoneNewNumberActivity.class, bundle);
                } else {
                    bundle.putSerializable("userIsChangeMobileNoBean", mobileInfo);
                    changeView(ChangePhoneVerifyIdentityActivity.class, bundle);
                }
                break;
            case R.id.btn_can_receive:
                // The user can still receive SMS, so the change is verified by a code sent to the
                // current number.
                changeView(ChangePhoneVerifyMessageActivity.class);
                break;
            default:
                break;
        }
    }
}
