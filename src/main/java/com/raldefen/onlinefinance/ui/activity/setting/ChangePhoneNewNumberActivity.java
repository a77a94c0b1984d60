/*
 * Collects a new phone number and an SMS code and submits them to change the bound number. The
 * activity watches both fields to enable the next button and swap icons and clear buttons, and a
 * second watcher reformats the phone field into 3-4-4 groups. Tapping the seconds label requests a
 * code; the 16001 reply starts a two-minute resend countdown. The next button strips spaces and
 * calls confirmMobileNo with fromSource from the intent. On the 16031 reply it exits the Sobot
 * chat, clears user data and forces a fresh login through a dialog.
 */
package com.raldefen.onlinefinance.ui.activity.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.sobot.chat.SobotApi;

@ELayout(Layout = R.layout.activity_change_phone_new_number)
public class ChangePhoneNewNumberActivity extends BelvoRiaBaseActivity implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener {

    @EWidget(id = R.id.et_phone)
    EditText phoneEdit;
    @EWidget(id = R.id.et_code)
    EditText codeEdit;
    @EWidget(id = R.id.btn_next)
    Button nextButton;
    private UserMediator presenter;
    private ResendCountDownTimer countDownTimer;
    @EWidget(id = R.id.iv_phone)
    ImageView phoneIcon;
    @EWidget(id = R.id.iv_phone_delete)
    ImageView phoneClearIcon;
    @EWidget(id = R.id.iv_msg)
    ImageView codeIcon;
    @EWidget(id = R.id.iv_code_delete)
    ImageView codeClearIcon;
    private int fromSource;
    @EWidget(id = R.id.tv_seconds)
    TextView secondsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromSource defaults to 0 when the extra is absent; ChangePhoneActivity passes 1. The
        // value is handed to confirmMobileNo unchanged.
        fromSource = getIntent().getIntExtra("fromSource", 0);
        presenter = new UserMediator(mediatorName);

    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        phoneClearIcon.setOnClickListener(this);
        codeClearIcon.setOnClickListener(this);
        secondsView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text has nothing to format, which also avoids indexing into an empty
                // builder below.
                if (s == null || s.length() == 0)
                    return;
                StringBuilder sb = new StringBuilder();
                /*
                 * 遍历s，按 3-4-4 的格式插入空格；除第 3、8 位外的空格跳过。
                 */
                for (int i = 0; i < s.length(); i++) {
                    // Non-space characters are kept, as is any character at input index 3 or 8.
                    // When the builder reaches 4 or 9 characters and the last one is not a space,
                    // a space is inserted before it. Example: "13812345678" becomes "138 1234
                    // 5678".
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }

                // Rewriting only when the result differs is what ends the recursion: setText fires
                // this watcher again, and the already formatted text then matches and returns
                // unchanged.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor goes just after the edited character, then skips past an inserted
                    // space when typing or steps back when deleting. Example: typing a fourth
                    // digit into "138" gives start 3, before 0 and "138 1"; the char at 3 is a
                    // space, so the cursor lands at 5.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    phoneEdit.setText(sb.toString());
                    phoneEdit.setSelection(index);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit of either field, since both register the activity. Next is enabled
        // only when neither field is empty.
        if (phoneEdit.getText().toString().length() > 0 && codeEdit.getText().toString().length() > 0) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Icons show whether each field has text, and a clear icon appears only for the focused
        // field. The code clear icon uses INVISIBLE so it keeps its layout space, while the phone
        // one uses GONE.
        if (phoneEdit.getText().toString().length() > 0) {
            phoneIcon.setImageResource(R.drawable.phone_focus);
            if (phoneEdit.hasFocus()) {
                phoneClearIcon.setVisibility(View.VISIBLE);
            }
        } else {
            phoneIcon.setImageResource(R.drawable.phone_focus_none);
            phoneClearIcon.setVisibility(View.GONE);
        }
        if (codeEdit.getText().toString().length() > 0) {
            codeIcon.setImageResource(R.drawable.register_code_tap);
            if (codeEdit.hasFocus()) {
                codeClearIcon.setVisibility(View.VISIBLE);
            }
        } else {
            codeIcon.setImageResource(R.drawable.icon_msg_normal);
            codeClearIcon.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus changes, a clear icon is visible only while its field is focused and non-empty.
        switch (v.getId()) {
            case R.id.et_phone:
                if (!hasFocus) {
                    phoneClearIcon.setVisibility(View.GONE);
                } else {
                    if (phoneEdit.getText().toString().length() > 0) {
                        phoneClearIcon.setVisibility(View.VISIBLE);
                    } else {
                        phoneClearIcon.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.et_code:
                if (!hasFocus) {
                    codeClearIcon.setVisibility(View.INVISIBLE);
                } else {
                    if (codeEdit.getText().toString().length() > 0) {
                        codeClearIcon.setVisibility(View.VISIBLE);
                    } else {
                        codeClearIcon.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //下一步
            case R.id.btn_next:
                showProgress(null);
                // Spaces added by the 3-4-4 formatter are removed, so "138 1234 5678" is sent as
                // "13812345678".
                String phone = phoneEdit.getText().toString().replaceAll(" ", "");
                String code = codeEdit.getText().toString().replaceAll(" ", "");
                presenter.confirmMobileNo(phone, code, fromSource);
                break;
            //删除相关
            case R.id.iv_phone_delete:
                phoneEdit.setText("");
                break;
            case R.id.iv_code_delete:
                codeEdit.setText("");
                break;
            case R.id.tv_seconds:
                // The emptiness check runs after stripping spaces, so a field of only spaces
                // counts as empty. Otherwise a code is requested with type 8.
                if (phoneEdit.getText().toString().replaceAll(" ", "").isEmpty()) {
                    showToast("手机号码不能为空");
                } else {
                    showProgress(null);
                    presenter.sendSmsCode(phoneEdit.getText().toString().replaceAll(" ", ""), 8);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onHandBack(Object data, int type) {
        // Progress is dismissed for every reply, whatever its type.
        dismissProgress();
        switch (type) {
            case 16031:
                // The change succeeded: the chat session is exited, all user data is cleared and
                // "is_welcome" is set. The dialog cannot be cancelled, so its confirm button,
                // which opens login and finishes every activity except the main one, is the only
                // way out.
                SobotApi.exitSobotChat(getApplicationContext());
                OnLineApplication.getContext().clearAllUserData();
                AdvancedSP.getInstance().saveBooleanPref("is_welcome", true);
                new BelvoriaCommonDialog.Builder(this)
                        .setContent(getString(R.string.change_phone_success))
                        .setConfirmText(getString(R.string.login_again))
                        .setCancelable(false)
                        .setListener(new SimpleDialogCallback() {
                            @Override
                            public void onConfirmBtnClick() {
                                gotoLogin();
                                OnLineApplication.finishAllKeepMain();
                            }
                        }).create().show();
                break;
            case 16001:
                showToast("验证码已发送到您的手机，请注意查收！");
                // The label stays disabled until the countdown's onFinish, which blocks a second
                // code request in the meantime.
                secondsView.setEnabled(false);
                // 启动倒计时
                countDownTimer = new ResendCountDownTimer(2 * 60 * 1000, 1000);
                countDownTimer.start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so its ticks do not update views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 倒计时:发送验证码使用
     */
    class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end, the label is re-enabled and shows the resend text in green.
            secondsView.setEnabled(true);
            secondsView.setText("重新获取");
            secondsView.setTextColor(getResources().getColor(R.color.color_1FBA66));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds come from integer division, so 119500 ms shows "119s". The label stays grey
            // while counting.
            secondsView.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            secondsView.setTextColor(getResources().getColor(R.color.color_ABABAB));
        }
    }

}
