/*
 * Runs the identity check step of a pay-password reset. onCreate reads the MSG_CODE extra, builds
 * the controller and asks for the user's identity status; a successful task-700 reply shows the
 * real name and keeps it. Tapping Next sends that stored name with the typed ID number to
 * checkIdentity, and a successful task-732 reply opens RealNamePayPwdSettingaActivity with the
 * same MSG_CODE under request code 101. When that screen returns RESULT_OK, this one passes
 * RESULT_OK back to its caller and finishes, so both steps close together.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.auth.RealNamePayPwdSettingaActivity;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.IdentityStatusInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.util.ToastUtil;

public class MyPayPswResetCheckIDActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
	/**
	 * 姓名
	 */
	private TextView nameText;
	/**
	 * 身份证号
	 */
	private EditText identificationEdit;
	/**
	 * 下一步
	 */
	private Button nextStepButton;
	/**
	 * Built with mediatorName, and its replies arrive in onHandBack keyed by taskId.
	 */
	private PictureUploader controller;
	/**
	 * Stays null until a task-700 reply succeeds, and checkIdentity is sent whatever value is held
	 * at that moment.
	 */
	private String mRealName;
	private MyPayPswResetCheckIDActivity activity;
	/**
	 * Taken from the launching intent and passed on unchanged to the password setting screen.
	 */
	private String msgCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pay_pwd_reset_check_id_layout);
		msgCode = getIntent().getStringExtra("MSG_CODE");
		controller = new PictureUploader(mediatorName);
		activity = this;
		init();
		// Runs after init, so nameText already exists when the 700 reply fills it in.
		controller.requestIdentityStatus();
	}

	private void init() {
		nextStepButton = (Button) findViewById(R.id.btnNextStep);
		nextStepButton.setOnClickListener(this);
		identificationEdit = (EditText) findViewById(R.id.etIdentification);
		nameText = (TextView) findViewById(R.id.tvName);
	}

	@Override
	protected void onDestroy() {
		activity = null;
		super.onDestroy();
	}

	@Override
	public void onHandBack(final Object task, final int taskId) {
		// Progress is dismissed for every taskId, including ones that fall to default.
		dismissProgress();
		switch (taskId) {
		case 700:
			// A failed 700 reply leaves the name label empty and mRealName null.
			if (((ResultInfo) task).getResult() == ResultInfo.RESULT_OK) {
				mRealName = ((IdentityStatusInfo) ((ResultInfo) task).getData()).getRealName();
				nameText.setText(mRealName);
			}
			break;
		case 732:
			ResultInfo ret = (ResultInfo) task;
			if (ret.getResult() == ResultInfo.RESULT_OK) {
				Intent intent = new Intent(this, RealNamePayPwdSettingaActivity.class);
				intent.putExtra("MSG_CODE", msgCode);
				startActivityForResult(intent, 101);
			} else {
				ToastUtil.showToast(ret.getMessage());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		String username;
		switch (v.getId()) {
		case R.id.btnNextStep:// 下一步
			username = identificationEdit.getText().toString();
			// Only emptiness is checked here, and the format of the ID number is left to the
			// server-side check.
			if (!TextUtils.isEmpty(username)) {
				showProgress("");
				controller.checkIdentity(mRealName, username);
			} else {
				ToastUtil.showToast("请输入身份证号");
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		// Request code 101 matches the code used when the password setting screen is started, so
		// only its success closes this screen.
		if (resultCode == RESULT_OK && requestCode == 101) {
			setResult(RESULT_OK);
			finish();
		}
		
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Handles 732 the same way onHandBack does, and for 100 it shows msg.obj as a toast.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case 732:
				ResultInfo ret = (ResultInfo) msg.obj;
				if (ret.getResult() == ResultInfo.RESULT_OK) {
					Intent intent = new Intent(MyPayPswResetCheckIDActivity.this, RealNamePayPwdSettingaActivity.class);
					intent.putExtra("MSG_CODE", msgCode);
					startActivityForResult(intent, 101);
				} else {
					ToastUtil.showToast(ret.getMessage());
				}
				break;

			case 100:
				ToastUtil.showToast(msg.obj.toString());
				break;

			default:
				break;

			}
			return false;
		}
	});

}
