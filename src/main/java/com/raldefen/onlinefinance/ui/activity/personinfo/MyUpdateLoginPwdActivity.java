/*
 * Changes the user's login password. Next is enabled only while the old, new and confirm fields
 * are all non-empty. A click runs validatePasswordInput and, if it passes, calls modifyPassword on
 * the UserMediator. On the 16018 success response, a hash of the new password is saved in
 * preferences under the user id and the screen closes. The forgot-password button opens the
 * recovery flow with request code 102; when that flow returns RESULT_OK, this screen passes
 * RESULT_OK on and finishes.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.login.BaseLoginActivity;
import com.raldefen.onlinefinance.ui.activity.login.NewForgetPasswordActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Utils;

/**
 * 修改登录密码界面
 */
public class MyUpdateLoginPwdActivity extends BelvoRiaBaseActivity implements View.OnClickListener{
	private Button nextButton,forgetPasswordButton;
	/**
	 * Declared as TextView but given the EditText views from initViews; only getText and text
	 * watching are used.
	 */
	private TextView loginPwdEdit,newLoginPwdEdit,confirmPwdEdit;
	UserMediator presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_update_login_psw_layout);
		presenter=new UserMediator(mediatorName);
		// Registers this screen in the shared ActivityManager list.
		ActivityManager.addActivityToList(this);
		initViews();
	}
	
	private void initViews(){
		nextButton=(Button) findViewById(R.id.btnNext);
		
		loginPwdEdit=(EditText) findViewById(R.id.edtLoginPsw);
		newLoginPwdEdit=(EditText) findViewById(R.id.edtNewLoginPsw);
		confirmPwdEdit=(EditText) findViewById(R.id.edtConfirmPsw);
		forgetPasswordButton=(Button) findViewById(R.id.btnLoginForgetPassword);
		
		nextButton.setOnClickListener(this);
		
		forgetPasswordButton.setOnClickListener(this);
		
		loginPwdEdit.addTextChangedListener(inputWatcher);
		newLoginPwdEdit.addTextChangedListener(inputWatcher);
		confirmPwdEdit.addTextChangedListener(inputWatcher);
		
	}
	
	/**
	 * Checks run in order and only the first failure shows a toast. For example, old "a", new
	 * "abc1" and confirm "abc2" give the mismatch message, and the format check through
	 * Utils.isSecret runs only after the two new entries match.
	 */
	private boolean validatePasswordInput(String oldPwd, String newPwd, String confirmingNewPwd){
		boolean isPassesValidation = false;
		if (TextUtils.isEmpty(oldPwd)) {
			ToastUtil.showToast("请输入登录密码");
		} else if (TextUtils.isEmpty(newPwd)) {
			ToastUtil.showToast("请输入新的登录密码");
		} else if (TextUtils.isEmpty(confirmingNewPwd)) {
			ToastUtil.showToast("请确认新密码");
		}else if (!newPwd.equals(confirmingNewPwd)) {
			ToastUtil.showToast("两次新密码不一致,请重新输入");
		} else if(!Utils.isSecret(confirmingNewPwd)){
			ToastUtil.showToast("新密码格式错误，请重新输入");
		} else {
			isPassesValidation = true;
		}
		return isPassesValidation;
	}

	private void logoutToLogin() {
		// 全部清空，回登录界面
		OnLineApplication.getContext().clearAllUserData();
		gotoLogin();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:
			String oldPwd=loginPwdEdit.getText().toString();
			String newPwd=newLoginPwdEdit.getText().toString();
			String confirmingNewPwd=confirmPwdEdit.getText().toString();
			// A request is sent only when validation passes; the reply arrives in onHandBack under
			// 16018.
			boolean isPassesValidation = validatePasswordInput(oldPwd, newPwd, confirmingNewPwd);
			if (isPassesValidation) {
				showProgress(null);
				presenter.modifyPassword(oldPwd, newPwd);
			}
			break;
		
		case R.id.btnLoginForgetPassword:
			Bundle bundle = new Bundle();
			// Starts the recovery screen at step 1; request code 102 is handled in
			// onNiWooActivityResult.
			bundle.putInt("forgetStep", 1);
			changeViewForResult(NewForgetPasswordActivity.class, bundle, 102);
			break;
		
		default:
			break;
		}
	}
	
	private TextWatcher inputWatcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Runs after an edit in any of the three fields and enables Next only while all three
			// are non-empty; the full checks still run on click.
			if (loginPwdEdit.getText().toString().length()>0&&
					newLoginPwdEdit.getText().toString().length()>0&&confirmPwdEdit.getText().toString().length()>0) {
				nextButton.setEnabled(true);
			}else {
				nextButton.setEnabled(false);
			}
		}
	};

	@Override
	public void onHandBack(Object respBody, int reqCode) {
		switch (reqCode) {
		case 16018://修改登录密码
			// The progress dialog shown on click is dismissed only for this success code.
			dismissProgress();
			showToast("修改成功，请牢记新密码");
			if (OnLineApplication.getContext().getUserBasicInfo()!=null) {
				String customerId=OnLineApplication.getContext().getUserBasicInfo().getUserId();
				if (!TextUtils.isEmpty(customerId)) {
					// The new field text is inserted at offset 4 of a fixed string, hashed with
					// BaseLoginActivity.hashPassword and saved under "niwopassword" plus the user
					// id. The field is read when the response arrives, not when the request was
					// sent.
					StringBuilder loginPassword = new StringBuilder("saltkey");
					loginPassword.insert(4, newLoginPwdEdit.getText());
					String pwdServer = BaseLoginActivity.hashPassword(loginPassword.toString());
					AdvancedSP.getInstance().saveStringPref("niwopassword"+customerId,pwdServer);
				}
			}
			
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 102 is the forgot-password flow; its RESULT_OK is passed up to the caller before
			// this screen closes.
			case 102:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
