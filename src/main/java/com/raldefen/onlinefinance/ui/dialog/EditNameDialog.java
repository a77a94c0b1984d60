/*
 * Dialog for entering a name, set up in one of two ways depending on the type. With the company
 * type, it is an editable, cancellable prompt prefilled with the current value. Any other type
 * hides the cancel button, shows an alert text, puts the given string in the title and blocks the
 * back key. initView derives the length bounds, hint and watcher from the type. The confirm button
 * checks the text and hands it to the listener, which has to close the dialog itself.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.TxtLenWatcher;
import com.belvoria.dialog.base.IDialog;

/**
 * 公司名输入Dialog
 */
public class EditNameDialog extends IDialog implements View.OnClickListener, LoginInputView.LoginInputListener {

	private Context mContext;

	private LoginInputView inputView;
	private TextView alertView;// 提示

	private EditConfirmListener listener;

	public static EditNameDialog newInstance(Context mContext, String company) {
		EditNameDialog dialog = new EditNameDialog(mContext, company);
		return dialog;
	}

	/**
	 * Any type other than 10008 gives the restricted setup; s becomes the title text and
	 * alertString the alert.
	 */
	public static EditNameDialog newInstance(Context mContext, String s, int type, String alertString) {
		EditNameDialog dialog = new EditNameDialog(mContext, s, type, alertString);
		return dialog;
	}

	private String alertText;

	private TxtLenWatcher textWatcher;
	private int minLength = 0;
	private int maxLength = 0;

	private static final int CODE_COMPANY = 10008;

	private int mType;

	private EditNameDialog(Context mContext, String company) {
		super(mContext, R.style.mydialog);
		this.mContext = mContext;
		mType = CODE_COMPANY;
		this.company = company;
		setContentView(R.layout.dialog_edit_company_name);
	}

	private String company = "";

	private EditNameDialog(Context mContext, String s, int type, String alertString) {
		super(mContext, R.style.mydialog);
		this.mContext = mContext;
		company = s;
		mType = type;
		alertText = alertString;
		setContentView(R.layout.dialog_edit_company_name);
	}

	/**
	 * inputView is set only once initView has run. Before that, only company is stored, and
	 * initView uses it.
	 */
	public void showDialog(String s) {
		company = s;
		if (inputView != null) {
			if (!TextUtils.isEmpty(company) && mType == CODE_COMPANY) {
				inputView.getEdtRegisterPhone().setText(company);
			} else {
				inputView.getEdtRegisterPhone().setText("");
			}
			if (mType != CODE_COMPANY) {
				if (alertView != null) {
					alertView.setVisibility(View.VISIBLE);
				}
			}
		}
		show();
	}

	public void setOnEditListener(EditConfirmListener mListener) {
		this.listener = mListener;
	}

	@Override
	public void initView(View v) {
		v.setPadding(0, 0, 0, 0);

		// Types 10008 and 10006 allow 4 to 24 characters; every other type allows 2 to 32. The
		// bounds also form the hint, for example "请输入4~24个字符".
		if (mType == CODE_COMPANY || mType == 10006) {
			minLength = 4;
			maxLength = 24;
		} else {
			minLength = 2;
			maxLength = 32;
		}

		inputView = (LoginInputView) v.findViewById(R.id.et_name);
		String hint = "请输入" + minLength + "~" + maxLength + "个字符";
		inputView.getEdtRegisterPhone().setHint(hint);
		inputView.getEdtRegisterPhone().setGravity(Gravity.CENTER_VERTICAL);
		// maxLength goes both to the input view and to the watcher, and the watcher also measures
		// the text in onClick.
		inputView.setMaxLength(maxLength);
		inputView.getEdtRegisterPhone().setSingleLine();
		inputView.setOnLoginInputListener(this);
		textWatcher = new TxtLenWatcher(maxLength);
		inputView.getEdtRegisterPhone().addTextChangedListener(textWatcher);
		alertView = (TextView) v.findViewById(R.id.tv_alert);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		if (mType != CODE_COMPANY) {
			findViewById(R.id.btn_cancel).setVisibility(View.GONE);
			alertView.setVisibility(View.VISIBLE);
			alertView.setText(alertText);
			((TextView) findViewById(R.id.tv_title)).setText(company);
		} else {
			inputView.getEdtRegisterPhone().setText(company);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The keyboard is hidden on every click, before either button is handled.
		hideKeyboard();
		if (id == R.id.btn_cancel) {
			dismiss();
		} else if (id == R.id.btn_ok) {
			String phone = inputView.getEdtRegisterPhone().getText().toString();
			// With no listener set, the OK button does nothing. A valid entry only reaches
			// onConfirm, and the dialog stays open until the listener closes it.
			if (listener != null) {
				if (TextUtils.isEmpty(phone)) {
					showAlert(alertText);
				} else {
					// Length is measured by the watcher's own rule, not String.length(); only the
					// lower bound is checked here.
					int textLength = textWatcher.String_length(phone);
					if (textLength < minLength) {
						// Only type 10005 gets the first message; every other type gets the
						// second.
						if (mType == 10005) {
							ToastUtil.showToast("昵称限制字符为2~32个字符（即1-16个中文汉字）");
						} else {
							ToastUtil.showToast("微担保公司名称限制字符为4~24个字符（即2-12个中文汉字）");
						}
					} else {
						listener.onConfirm(phone, mType);
					}
				}
			}
		}
	}

	public void showAlert(String txt) {
		// Does nothing until initView has set alertView. Otherwise it shakes the dialog layout and
		// vibrates the device.
		if (alertView != null) {
			alertView.setVisibility(View.VISIBLE);
			alertView.setText(txt);
			// 显示动画
			Animation shakeAnim = AnimationUtils.loadAnimation(mContext, R.anim.shake_anim);
			findViewById(R.id.ll_dialog).startAnimation(shakeAnim);
			// 手机震动
			Vibrator mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
			// 震动1.5秒
			mVibrator.vibrate(1500);
		}
	}

	public void hideAlert() {
		if (alertView != null) {
			alertView.setVisibility(View.GONE);
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(inputView.getEdtRegisterPhone().getWindowToken(), 0);
		}
	}

	@Override
	public void onBackPressed() {
		// Non-company types cannot be closed with the back key; pressing it only shows the toast.
		if (mType != CODE_COMPANY) {
			ToastUtil.showToast("请完成敏感字修改！");
		} else {
			super.onBackPressed();
		}
	}

	/** 确定监听器 **/
	public interface EditConfirmListener {
		/**
		 * 确定
		 */
		void onConfirm(String newCompany, int type);
	}

	@Override
	public void onInputFocusChanged(LoginInputView loginInputView, boolean hasFocus) {

	}

	@Override
	public void onInputCleared(LoginInputView loginInputView) {
		inputView.clearText();
	}
}
