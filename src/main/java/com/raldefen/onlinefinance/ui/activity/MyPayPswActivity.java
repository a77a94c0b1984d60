/*
 * Validates and submits a change of the user's payment password, or sends the user to a reset
 * flow. The caller picks the mode with the operateType extra and says whether real-name
 * verification and security questions are set, and init uses the mode to choose which layout is
 * visible. The Next button checks the three fields in order and calls mediator.updatePayPassword;
 * success arrives in onHandBack under action 516 and closes the screen.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.DialerKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;

public class MyPayPswActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

	/** 修改交易密码 */
	public static final int OPERATE_UPDATE = 10;
	public static final int OPERATE_SETTING = 11;
	public static final int OPERATE_FORGET = 12;

	public static final String KEY_HAVE_REAL_NAME = "HAVE_REAL_NAME";// 是否实名认证
	public static final String KEY_HAVE_SAFETY_SET = "HAVE_SAFETY_SET";// 是否设置安全问答属性

	private int operateType;//操作类型
	private EditText loginPswEdit;
	private EditText payPswEdit;
	private EditText confirmPswEdit;
	private RelativeLayout updatePswLayout;
	private RelativeLayout forgetPswLayout;
	private Button nextButton;
	private LinearLayout updateLayout;
	private LinearLayout settingLayout;
	private PictureUploader mediator;

	private boolean haveRealName = false;//是否已经实名认证
	private boolean haveSafetySet = false;//是否设置安全问答属性

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 100:
					// Message 100 toasts the text of the message's object.
					ToastUtil.showToast(msg.obj.toString());
					break;
				default:
					break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pay_psw_layout);
		// Defaults to 0, which matches none of the three modes, so init then leaves both layouts
		// as the layout file sets them.
		operateType = getIntent().getIntExtra("operateType",0);
		haveRealName = getIntent().getBooleanExtra(KEY_HAVE_REAL_NAME,false);
		haveSafetySet = getIntent().getBooleanExtra(KEY_HAVE_SAFETY_SET,false);
		mediator = new PictureUploader(mediatorName);
		init();
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHandBack(Object data, int actionId) {
		switch (actionId) {
			// Success reply for the password update: toast and close; other action ids are
			// ignored.
			case 516:
				ToastUtil.showToast("修改成功");
				finish();
				break;
		}
	}

	private void init() {
		loginPswEdit = (EditText)findViewById(R.id.edtLoginPsw);
		payPswEdit = (EditText)findViewById(R.id.edtPayPsw);
		confirmPswEdit = (EditText)findViewById(R.id.edtConfirmPsw);
		nextButton = (Button)findViewById(R.id.btnNext);
		updateLayout = (LinearLayout) findViewById(R.id.llyUpdate);
		settingLayout = (LinearLayout) findViewById(R.id.llySetting);
		updatePswLayout = (RelativeLayout)findViewById(R.id.rlyUpdate);
		forgetPswLayout = (RelativeLayout)findViewById(R.id.rlyForget);
		nextButton.setOnClickListener(this);
		updatePswLayout.setOnClickListener(this);
		forgetPswLayout.setOnClickListener(this);
		// DialerKeyListener limits typing in all three fields to digits and phone-dialing symbols.
		loginPswEdit.setKeyListener(DialerKeyListener.getInstance());
		payPswEdit.setKeyListener(DialerKeyListener.getInstance());
		confirmPswEdit.setKeyListener(DialerKeyListener.getInstance());
		// Update and setting both show settingLayout, and only update also changes the title;
		// forget shows updateLayout instead.
		if (operateType == OPERATE_UPDATE) {
			settingLayout.setVisibility(View.VISIBLE);
			updateLayout.setVisibility(View.GONE);
			TitleView title = (TitleView)findViewById(R.id.titleView);
			title.setTitle("修改交易密码");
		}else if(operateType == OPERATE_SETTING){
			settingLayout.setVisibility(View.VISIBLE);
			updateLayout.setVisibility(View.GONE);
		}else if(operateType == OPERATE_FORGET){
			settingLayout.setVisibility(View.GONE);
			updateLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:
			String loginPsw = loginPswEdit.getText().toString();
			String payPsw = payPswEdit.getText().toString();
			String confirmPsw = confirmPswEdit.getText().toString();
			// Checks stop at the first failure, each with its own toast: all three fields must be
			// filled, the new password must be exactly 6 characters, and the confirmation must
			// match, e.g. 12345 is rejected on length before the match is compared.
			if (TextUtils.isEmpty(loginPsw)) {
				ToastUtil.showToast("请输入交易密码");
				return;
			}
			if (TextUtils.isEmpty(payPsw)) {
				ToastUtil.showToast("请输入新的交易密码");
				return;
			}
			if (TextUtils.isEmpty(confirmPsw)) {
				ToastUtil.showToast("请输入确认密码");
				return;
			}
			if (payPsw.length() != 6) {
				ToastUtil.showToast("密码长度为6位数字");
				return;
			}
			if (!payPsw.equals(confirmPsw)) {
				ToastUtil.showToast("新交易密码与确认密码不一致");
				return;
			}
			// confirmPsw equals payPsw at this point, so the value sent is the new password the
			// user typed twice.
			mediator.updatePayPassword(loginPsw,confirmPsw);
			break;
		case R.id.rlyUpdate:
			// Opens another instance of this screen in update mode; the real-name and safety flags
			// are not passed on, so that instance starts with both false.
			Intent intent = new Intent(MyPayPswActivity.this, MyPayPswActivity.class);
			intent.putExtra("operateType", OPERATE_UPDATE);
			startActivity(intent);
			break;
		case R.id.rlyForget://重置密码
			// With neither verification set, the user goes straight to the reset screen, started
			// for a result with request code 101; otherwise the choice screen receives both flags.
			boolean unSetSafetySecurity = !haveRealName && !haveSafetySet;//用户既没有实名认证也没有设置安全问答属性
			if(unSetSafetySecurity){
				Intent intent1 = new Intent(this, MyForgetPayPswActivity.class);
				startActivityForResult(intent1, 101);//直接前往重置密码页面
			}else{
				Intent intent2 = new Intent(this, MyPayPswChooseCheckTypeActivity.class);
				intent2.putExtra(KEY_HAVE_REAL_NAME, haveRealName);
				intent2.putExtra(KEY_HAVE_SAFETY_SET, haveSafetySet);
				startActivity(intent2);
			}
			break;
		default:
			break;
		}
	}

}
