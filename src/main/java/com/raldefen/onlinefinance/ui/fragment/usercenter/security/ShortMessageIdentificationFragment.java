/*
 * Shows a phone number in a read-only field, lets the user request an SMS verification code for
 * it, and hands the typed code back through getShortMessageCode. A click shows a progress
 * indicator, asks PictureUploader to send the code for the stored number, disables the button and
 * starts a 60-second SendCodeTimer that relabels the button each second and re-enables it at the
 * end. mHandler, given to PictureUploader, takes messages 726 and 100, hides the progress and
 * toasts the outcome. setPhoneNumber has to run before the view is created, because initView
 * copies the number into the field only once.
 */
package com.raldefen.onlinefinance.ui.fragment.usercenter.security;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.util.ToastUtil;

import org.json.JSONObject;

public class ShortMessageIdentificationFragment extends BelvoRiaBaseFragment
        implements View.OnClickListener{
    private View mRootView;
    /**
     * Created in onCreateView, so it is null until the view exists; onClick depends on it.
     */
    private PictureUploader mediator;

    private Button getCodeButton;
    private EditText codeEditText;
    private EditText phoneEditText;   // 手机号输入框  -----手机号不可更改
    /**
     * The value used both for the disabled field and for sendSmsCode; the field's text is never
     * read back.
     */
    private String phoneNumber;

    /**
     * Kept so onDestroy can cancel a running countdown; each click replaces it.
     */
    private SendCodeTimer countDownTimer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_short_message_identification, container, false);
        // mHandler is a field initializer that runs at construction, so it already exists when
        // passed here.
        mediator = new PictureUploader(mHandler);
        initView(mRootView);
        return mRootView;
    }

    /**
     * The parameter is ignored and mRootView is used, so this must run after mRootView is
     * assigned.
     */
    public void initView(View view) {
        getCodeButton = (Button)mRootView.findViewById(R.id.btnGetShortMessageCode);
        getCodeButton.setOnClickListener(this);
        
        phoneEditText = (EditText)mRootView.findViewById(R.id.etTelephoneNumber);
        codeEditText = (EditText)mRootView.findViewById(R.id.etShortMessageCode);
        // Copied once; a later setPhoneNumber call does not update the field, though sendSmsCode
        // will use the new number.
        phoneEditText.setText(phoneNumber);
        phoneEditText.setEnabled(false);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button and calling getResources
        // after the fragment is gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /*****************************************************************************************
     *                                                                                       *
     *                                          Event                                        *
     *                                                                                       *
     ****************************************************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnGetShortMessageCode :   // 获取验证码
                // The progress indicator is dismissed at the start of every message mHandler
                // receives.
                showProgress(null);
                mediator.sendSmsCode(phoneNumber);
                // The button stays disabled until onFinish, so a second click cannot start an
                // overlapping timer.
                getCodeButton.setEnabled(false);
                // 60 000 ms in 1 000 ms steps gives about sixty button updates before onFinish.
                countDownTimer = new SendCodeTimer(60 * 1000, 1000);
                countDownTimer.start();
                break;
        }
    }

    /***********************************************************************************
     *                                                                                  *
     *                                          倒计时器信息                                  *
     *                                                                                  *
     **********************************************************************************/
    class SendCodeTimer extends CountDownTimer{

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.color_29CA88));
            getCodeButton.setText("获取验证码");
        }

        @Override
        public void onTick(long time) {
            // Integer division drops the remainder, e.g. 45 300 ms left shows 45.
            getCodeButton.setText("重新获取("+String.valueOf(time/1000)+")");
        }
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
			// Success needs both RESULT_OK and a JSON data string whose Status is 1; a parse
			// failure or a missing Status (optInt gives 0) counts as failure.
			case 726:
                boolean requestSuccess = false;
                ResultInfo result = (ResultInfo) msg.obj;
                if (ResultInfo.RESULT_OK == result.getResult()) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result.getData());
                        requestSuccess = jsonObject.optInt("Status") == 1;
                    } catch (Exception exception) {
                    }
                }
                if (requestSuccess) {
                    showToast("发送成功，请留意查收短信");
                }else {
                	// Reached for a failed result and also for RESULT_OK with Status other than 1,
                	// both showing the result's message.
                	ToastUtil.showToast(result.getMessage());
                }
                break;
                case 100:
                    // Any object sent with what 100 is shown through its toString.
                    ToastUtil.showToast(msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    /**
     * 设置手机号码
     */
    public void setPhoneNumber(String phoneNumber) {
        // Only stores the number; call it before onCreateView for it to appear in the field.
        this.phoneNumber = phoneNumber;
    }
    
    /**
     * Returns the trimmed input, or an empty string before the view has been created.
     */
    public String getShortMessageCode() {
        if (codeEditText != null)
            return codeEditText.getText().toString().trim();
        return "";
    }
}
