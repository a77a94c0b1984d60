/*
 * Collects a name, an ID number and, unless the passed-in record has realNameStatus 1, a bank card
 * number, then sends them to UserMediator for identity checking before a phone number change.
 * onCreate reads the serialized bean from the intent and fixes verifyMode at 1 or 2. That mode
 * decides when the next button is enabled in onTextChanged and whether onClick checks the bank
 * card. All three fields share this activity as text watcher and focus listener, so any keystroke
 * re-evaluates every field's icon and delete button. The mediator's reply comes back in
 * onHandBack, where message 16029 opens ChangePhoneNewNumberActivity with fromSource 1.
 */
package com.raldefen.onlinefinance.ui.activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.userdata.UserIsChangeMobileNoBean;
import com.raldefen.onlinefinance.util.BankCardTextWatcher;
import com.raldefen.onlinefinance.util.ChineseFilter;
import com.raldefen.onlinefinance.util.IdentifyFilter;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.Utils;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 更换手机号验证身份信息
 */
@ELayout(Layout = R.layout.activity_change_phone_verify_identity)
public class ChangePhoneVerifyIdentityActivity extends BelvoRiaBaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set once in onCreate, 1 or 2. It is passed unchanged to the mediator and selects the
     * enabling and validation rules.
     */
    private int verifyMode;//验证的模式

    private UserMediator controller;
    private UserIsChangeMobileNoBean changeMobileInfo;//实名状态及银行卡信息

    @EWidget(id = R.id.iv_name)
    ImageView nameIcon;
    @EWidget(id = R.id.iv_id)
    ImageView idIcon;
    @EWidget(id = R.id.iv_bank_card)
    ImageView bankCardIcon;

    @EWidget(id = R.id.iv_name_delete)
    ImageView nameDeleteIcon;
    @EWidget(id = R.id.iv_id_delete)
    ImageView idDeleteIcon;
    @EWidget(id = R.id.iv_bank_card_delete)
    ImageView bankCardDeleteIcon;

    @EWidget(id = R.id.et_name)
    EditText nameEdit;
    @EWidget(id = R.id.et_id)
    EditText idEdit;
    @EWidget(id = R.id.et_bank_card)
    EditText bankCardEdit;

    @EWidget(id = R.id.rl_bank_card)
    RelativeLayout bankCardLayout;
    @EWidget(id = R.id.btn_next)
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the bean is null, the else branch runs: mode 2 with the card row visible but the
        // default hint kept.
        changeMobileInfo = (UserIsChangeMobileNoBean) getIntent().getExtras().getSerializable("userIsChangeMobileNoBean");

        // Only a status of exactly 1 skips the card. For example, a status of 0 or any other value
        // gives mode 2.
        if(changeMobileInfo!=null && changeMobileInfo.realNameStatus == 1){//已完成实名验证,无需填写银行卡信息
            bankCardLayout.setVisibility(View.GONE);
            verifyMode = 1;
        } else {//未进行实名验证,需要填写银行卡信息
            bankCardLayout.setVisibility(View.VISIBLE);
            if(changeMobileInfo!=null){
                String accountNo = changeMobileInfo.bankAccountNo;
                // Appends the stored account number as given. For example, a bankAccountNo of
                // "1234" produces a hint ending in "（尾号1234)".
                bankCardEdit.setHint("请输入您的银行卡号（尾号" + accountNo + ")");
            }
            verifyMode = 2;
        }

        // Requests made through this controller report back through onHandBack.
        controller = new UserMediator(mediatorName);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        //姓名过滤非法字符
        nameEdit.setFilters(new InputFilter[]{new ChineseFilter()});
        // One shared watcher for all fields means that a change in any field re-runs the enable
        // check and the icon updates for all three.
        nameEdit.addTextChangedListener(this);
        nameEdit.setOnFocusChangeListener(this);

        //身份证号码过滤非法字符
        idEdit.setFilters(new InputFilter[]{new IdentifyFilter()});
        idEdit.addTextChangedListener(this);
        idEdit.setOnFocusChangeListener(this);

        //银行卡文字监听和空格格式
        bankCardEdit.addTextChangedListener(this);
        // The spaces this watcher inserts for display are stripped again in onClick before the
        // length check.
        BankCardTextWatcher.bind(bankCardEdit);
        bankCardEdit.setOnFocusChangeListener(this);

        nameDeleteIcon.setOnClickListener(this);
        idDeleteIcon.setOnClickListener(this);
        bankCardDeleteIcon.setOnClickListener(this);

        btnNext.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only checks that the fields are non-empty; format checks wait until onClick. For
        // example, in mode 1 any name plus any ID text enables the button even if the card field
        // is empty.
        if (verifyMode == 1) {
            // 已完成实名验证,只需姓名和身份证号
            if (nameEdit.getText().toString().length() > 0 &&
                    idEdit.getText().toString().length() > 0) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        } else {
            // 未进行实名验证
            if (nameEdit.getText().toString().length() > 0 &&
                    idEdit.getText().toString().length() > 0 &&
                    bankCardEdit.getText().toString().length() > 0) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //输入框有文字时切换左图标
        if (nameEdit.getText().toString().length() > 0) {
            nameIcon.setImageResource(R.drawable.login_user_tap);
            if(nameEdit.hasFocus()){
                nameDeleteIcon.setVisibility(View.VISIBLE);
            }
        } else {
            nameIcon.setImageResource(R.drawable.login_user);
            nameDeleteIcon.setVisibility(View.GONE);
        }

        if (idEdit.getText().toString().length() > 0) {
            idIcon.setImageResource(R.drawable.identity_focus);
            if(idEdit.hasFocus()){
                idDeleteIcon.setVisibility(View.VISIBLE);
            }
        } else {
            idIcon.setImageResource(R.drawable.identity_focus_none);
            idDeleteIcon.setVisibility(View.GONE);
        }

        if (bankCardEdit.getText().toString().length() > 0) {
            bankCardIcon.setImageResource(R.drawable.bank_focus);
            if(bankCardEdit.hasFocus()){
                bankCardDeleteIcon.setVisibility(View.VISIBLE);
            }
        } else {
            bankCardIcon.setImageResource(R.drawable.bank_focus_none);
            bankCardDeleteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Keeps the delete icons in step with focus. On blur the icon is hidden; on focus it is
        // shown only if that field has text.
        switch (v.getId()) {
            case R.id.et_name://姓名
                if (!hasFocus) {
                    nameDeleteIcon.setVisibility(View.GONE);
                } else {
                    if (nameEdit.getText().toString().length() > 0) {
                        nameDeleteIcon.setVisibility(View.VISIBLE);
                    } else {
                        nameDeleteIcon.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.et_id://身份证

                if (!hasFocus) {
                    idDeleteIcon.setVisibility(View.GONE);
                } else {
                    if (idEdit.getText().toString().length() > 0) {
                        idDeleteIcon.setVisibility(View.VISIBLE);
                    } else {
                        idDeleteIcon.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.et_bank_card://银行卡号
                if (!hasFocus) {
                    bankCardDeleteIcon.setVisibility(View.GONE);
                } else {
                    if (bankCardEdit.getText().toString().length() > 0) {
                        bankCardDeleteIcon.setVisibility(View.VISIBLE);
                    } else {
                        bankCardDeleteIcon.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Spaces are removed before the name check, so "张 三" is tested as "张三".
                String name = nameEdit.getText().toString().replaceAll(" ", "");
                if (!Tools.isChineseName(name)) {
                    showToast("您输入的姓名有误，请重新输入");
                    return;
                }
                String idNo = idEdit.getText().toString();
                // A non-empty return from IDCardValidate counts as a failure; an empty string lets
                // the flow continue.
                if (!TextUtils.isEmpty(Utils.IDCardValidate(idNo))) {
                    showToast("您输入的身份证号格式有误，请重新输入");
                    return;
                }

                // Stays empty in mode 1, so the mediator receives "" for the card in that mode.
                String bankCardNo = "";
                if (verifyMode == 2) {//未实名才需要验证银行卡号
                    bankCardNo = bankCardEdit.getText().toString().replaceAll(" ", "");
                    if (TextUtils.isEmpty(bankCardNo)) {
                        showToast("请输入银行卡号");
                        return;
                    } else if (bankCardNo.length() < 10) {
                        showToast("您输入的银行卡号格式有误，请重新输入");
                        return;
                    }
                }

                // Reached only after all checks for the current mode pass; the result arrives
                // later through onHandBack.
                controller.verifyRealNameForPhoneChange(name, idNo, bankCardNo, verifyMode);
                break;

            case R.id.iv_name_delete:
                // Clearing through setText triggers the shared watcher, which hides this delete
                // icon and disables the next button.
                nameEdit.setText("");
                break;

            case R.id.iv_id_delete:
                idEdit.setText("");
                break;

            case R.id.iv_bank_card_delete:
                bankCardEdit.setText("");
                break;
        }
    }

    @Override
    public void onHandBack(Object bindOnHandler, int handMessage) {
        // The superclass handler runs first for every message; this screen acts only on 16029.
        super.onHandBack(bindOnHandler, handMessage);

        switch (handMessage) {
            case 16029:
                Bundle bundle = new Bundle();
                bundle.putInt("fromSource",1);
                changeView(ChangePhoneNewNumberActivity.class, bundle);
                break;
        }
    }
}
