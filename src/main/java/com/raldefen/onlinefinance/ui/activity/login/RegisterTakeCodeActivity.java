/*
 * Drives the SMS verification step after a phone number is entered. readIntentExtras copies the
 * phone, password, flags and optional third-party profile from the launching intent. initSmsViews
 * then shows the number, limits the code field and starts a 60-second resend countdown. Tapping
 * next strips spaces and, depending on fromRegister and operType, verifies the code, binds the
 * phone or binds a third-party account built by buildThirdPartyBean. Results return through
 * onHandBack keyed by request code and failures through onException, while the countDownTimer
 * field, replaced on each resend, drives the get-code button until onDestroy cancels it.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.ApiRequester;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.bean.login.LoginThirdPlamBean;
import com.raldefen.onlinefinance.bean.login.QQUserInfo;
import com.raldefen.onlinefinance.bean.login.QqLoginBean;
import com.raldefen.onlinefinance.bean.login.WeiChatUserInfo;
import com.raldefen.onlinefinance.bean.login.WeiboUserInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.util.ViewUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 注册获取验证码界面
 */
@ELayout(Layout = R.layout.register_step2)
public class RegisterTakeCodeActivity extends BaseLoginActivity implements
		View.OnClickListener, LoginInputView.LoginInputListener {

	/**
	 * Stays disabled until onInputFocusChanged reports its flag as false.
	 */
	@EWidget(id = R.id.btnRegisterNext)
	private Button nextButton;
	@EWidget(id = R.id.titleView)
	private TitleView mTitleView;
	// 验证码的相关信息
	@EWidget(id = R.id.tvSmsSended)
	private TextView smsSentText;
	/**
	 * Input view reused for the SMS code; initSmsViews makes its edit field numeric and caps it at
	 * 7 characters.
	 */
	@EWidget(id = R.id.getRegisterCode)
	private LoginInputView codeInput;
	@EWidget(id = R.id.btnRegisterGetCode)
	private Button getCodeButton;

	/**
	 * Sends the code request and the registration code check; created in initView with the same
	 * mediatorName as loginHelper.
	 */
	private ApiRequester smsPresenter;// 界面发送时的Presenter

	/**
	 * onClick strips spaces from it before every request that uses it.
	 */
	private String phone;
	private String displayPhone;
	/**
	 * Set only when next is tapped with a non-empty code, before buildThirdPartyBean reads it.
	 */
	private String msgCode;
	private String password;
	private String invitePhone;
	/**
	 * When true, next verifies the code and operType is ignored, and cached third-party tokens are
	 * not loaded.
	 */
	private boolean fromRegister = false;
	/**
	 * Read from "oper_type" with default -1: 3 binds the phone with the password, 2 binds a
	 * third-party account, and any other value makes next do nothing beyond stripping spaces.
	 */
	private int operType;
	/**
	 * 1, 2 and 3 select the QQ, WeChat and Weibo branches here and in buildThirdPartyBean.
	 */
	private int thirdPartyType;
	private int enterType;
	private QQUserInfo qqUserInfo;
	private WeiChatUserInfo weChatUserInfo;
	private WeiboUserInfo weiboUserInfo;
	/**
	 * Loaded only outside the registration flow; when null, the Weibo token and openId are left
	 * unset.
	 */
	private Oauth2AccessToken weiboAccessToken;
	private QqLoginBean qqLoginBean;
	private QqLoginBean weChatLoginBean;
	private CodeCountDownTimer countDownTimer;

	@Override
	public void initView(View contentView, Bundle savedInstanceState) {
		super.initView(contentView, savedInstanceState);
		smsPresenter = new ApiRequester(mediatorName);
		loginHelper = new LoginHelper(mediatorName);
		// Must run before initSmsViews, which reads displayPhone and fromRegister.
		readIntentExtras();
		initSmsViews();
		bindListeners();
	}

	private void bindListeners() {
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		codeInput.setOnLoginInputListener(this);
		noNetView.setOnClickListener(this);
	}

	/**
	 * When the intent or its extras are missing, every field keeps its Java default, e.g. operType
	 * stays 0 rather than -1 and phone stays null.
	 */
	private void readIntentExtras() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			phone = getIntent().getExtras().getString("phone", "");
			displayPhone = phone;
			password = getIntent().getExtras().getString("pwd", "");
			enterType = getIntent().getExtras().getInt("enterType", -1);
			invitePhone = getIntent().getExtras().getString(
					"InviteUserPhone", "");
			fromRegister = getIntent().getExtras().getBoolean(
					"isFromRegister", false);
			operType = getIntent().getExtras().getInt("oper_type", -1);
			thirdPartyType = getIntent().getExtras().getInt("thirdType",
					-1);
			// Only the profile matching thirdPartyType is set, and the matching branch of
			// buildThirdPartyBean dereferences it.
			if (thirdPartyType == 1) {
				qqUserInfo = (QQUserInfo) getIntent().getExtras()
						.getSerializable("userinfo");
			} else if (thirdPartyType == 2) {
				weChatUserInfo = (WeiChatUserInfo) getIntent().getExtras()
						.getSerializable("userinfo");
			} else if (thirdPartyType == 3) {
				weiboUserInfo = (WeiboUserInfo) getIntent().getExtras()
						.getSerializable("userinfo");
			}
		}
	}

	/**
	 * Fills the platform fields from the stored profile and cached token, then sets the shared
	 * fields (code, password, phone, device type, JPush registration id) for every type; an
	 * unmatched type yields a bean with only the shared fields.
	 */
	private LoginThirdPlamBean buildThirdPartyBean() {
		LoginThirdPlamBean thirdPlamBean = new LoginThirdPlamBean();
		switch (thirdPartyType) {
		case 1://QQ
			thirdPlamBean = new LoginThirdPlamBean();
			// Prefers figureurl_qq_2 and falls back to figureurl_qq_1 when it is empty.
			if (!TextUtils.isEmpty(qqUserInfo.getFigureurl_qq_2())) {
				thirdPlamBean.setHeadImage(qqUserInfo.getFigureurl_qq_2());
			} else {
				thirdPlamBean.setHeadImage(qqUserInfo.getFigureurl_qq_1());
			}
			thirdPlamBean.setUserName(qqUserInfo.getNickname());
			thirdPlamBean.setNickName(qqUserInfo.getNickname());
			// Without a cached login bean, the access token and openId stay unset.
			if (qqLoginBean != null) {
				thirdPlamBean.setAccessToken(qqLoginBean.getAccess_token());
				thirdPlamBean.setOpenId(qqLoginBean.getOpenid());
			}
			thirdPlamBean.setPlatform("QQ");
			break;
		case 2: //微信
			thirdPlamBean = new LoginThirdPlamBean();
			thirdPlamBean.setHeadImage(weChatUserInfo.getHeadimgurl());
			thirdPlamBean.setUserName(weChatUserInfo.getNickname());
			thirdPlamBean.setNickName(weChatUserInfo.getNickname());
			if (weChatLoginBean != null) {
				thirdPlamBean.setAccessToken(weChatLoginBean.getAccess_token());
				thirdPlamBean.setOpenId(weChatLoginBean.getOpenid());
			}
			thirdPlamBean.setPlatform("WeiXin");
			break;
		case 3://微博
			thirdPlamBean = new LoginThirdPlamBean();
			thirdPlamBean.setHeadImage(weiboUserInfo.getHeadImage());
			thirdPlamBean.setUserName(weiboUserInfo.getNickName());
			thirdPlamBean.setNickName(weiboUserInfo.getNickName());
			if (weiboAccessToken != null) {
				thirdPlamBean.setAccessToken(weiboAccessToken.getToken());
				thirdPlamBean.setOpenId(weiboAccessToken.getUid());
			}
			thirdPlamBean.setPlatform("WeiBo");
			break;
		default:
			break;
		}
		// phone and msgCode have already been stripped of spaces by onClick.
		thirdPlamBean.setMsgCode(msgCode);
		thirdPlamBean.setPassword(password);
		thirdPlamBean.setPhone(phone);
		thirdPlamBean.setDevType("Android");
		thirdPlamBean.setRegistrationId(JPushInterface.getRegistrationID(this));
		return thirdPlamBean;
	}

	private void initSmsViews() {
		smsSentText.setText(String.format(
				getResources().getString(R.string.register_sms_sended),
				displayPhone));
		// Highlights displayPhone within the formatted sentence in black.
		ViewUtil.highLight(
				smsSentText,
				Color.BLACK,
				1,
				new String[] {displayPhone});
		codeInput.getEdtRegisterPhone().setInputType(
				InputType.TYPE_CLASS_NUMBER);
		codeInput.getEdtRegisterPhone().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(7) });
		nextButton.setEnabled(false);

		// Cached tokens are only needed by the third-party bind path.
		if (!fromRegister) {
			loadCachedLoginTokens();
		}

		mTitleView.setTitle("验证");
		// 启动计时
		countDownTimer = new CodeCountDownTimer(60000, 1000);
		countDownTimer.start();
		getCodeButton.setEnabled(false);
		codeInput.setMaxLength(7);
		codeInput.setPadding(24, 0, 12, 0);
	}

	private void loadCachedLoginTokens() {
		qqLoginBean = LoginTokenCache.readQqLoginBean(OnLineApplication.getContext());
		weChatLoginBean = LoginTokenCache.readWeChatLoginBean(OnLineApplication.getContext());
		weiboAccessToken = LoginTokenCache.readAccessToken(OnLineApplication.getContext());
	}

	@Override
	public void onHandBack(Object responseObject, int requestCode) {
		// A null response returns immediately, without dismissing progress.
		ResponseInfo rInfo = (responseObject == null) ? null
				: (ResponseInfo) responseObject;
		if (rInfo == null)
			return;
		switch (requestCode) {
		// Hands the LoginResponse to onLoginSuccess along with the third-party type, password and
		// enter type read from the intent.
		case 8691:
			dismissProgress();
			if (rInfo != null && rInfo.getData() != null) {
				onLoginSuccess((LoginResponse) rInfo.getData(), thirdPartyType,
						password, enterType);
			}
			break;
		case 8695:
			if (rInfo != null && rInfo.getData() != null) {
				showToast("绑定手机号码成功");
				// Saves the bound number as the latest account, plus the avatar when the user info
				// has one, before returning RESULT_OK.
				if (prefEditor != null) {
					prefEditor.putString("latest_account", phone);
					if (!TextUtils.isEmpty(OnLineApplication.getContext()
							.getUserBasicInfo().getHeadImage())) {
						prefEditor.putString("headimage",
								OnLineApplication.getCurrentUser().getHeadImage());
					}
					prefEditor.commit();
				}
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.noNet:
			openNetErrorView();
			break;
		case R.id.btnRegisterGetCode:// 获取验证码
			// Resend: URL-encodes the stripped number as UTF-8; an encoding exception is only
			// logged, and the fresh 60-second countdown still starts.
			phone = removeSpaces(phone);
			showProgress(null);
			try {
				smsPresenter.sendRegisterPhoneCode(URLEncoder.encode(phone,
						"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			countDownTimer = new CodeCountDownTimer(60000, 1000);
			countDownTimer.start();
			getCodeButton.setEnabled(false);
			break;
		case R.id.btnRegisterNext:// 下一步
			// An empty code only shows a toast and sends nothing.
			String codeInputStr = codeInput.getEditRegisterPhone();
			if (TextUtils.isEmpty(codeInputStr)) {
				showToast("请输入手机验证码");
				return;
			}
			msgCode = removeSpaces(codeInputStr);
			phone = removeSpaces(phone);
			// fromRegister takes precedence over operType, and operType 3 is checked before 2.
			if (fromRegister) {
				showProgress(null);
				smsPresenter.verifyRegisterCode(phone, msgCode);
			} else if (operType == 3) {
				showProgress(null);
				loginHelper.bindPhone(phone, password, msgCode);
			} else if (operType == 2){
				showProgress(null);
				LoginThirdPlamBean thirdPlamBean = buildThirdPartyBean();
				loginHelper.bindThirdParty(thirdPlamBean);
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 按钮状态改变
	 * 
	 * @see
	 * com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView.LoginInputListener
	 * #onPhoneTextChanged
	 * (com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView, boolean)
	 */
	@Override
	public void onInputFocusChanged(LoginInputView loginInputView,
			boolean isPhoneNumberExist) {
		// A false flag enables next; true disables it.
		if (!isPhoneNumberExist) {
			nextButton.setEnabled(true);
		} else
			nextButton.setEnabled(false);
	}

	@Override
	public void onInputCleared(LoginInputView loginInputView) {
		// Only the code input reacts to being cleared.
		switch (loginInputView.getId()) {
		case R.id.getRegisterCode:
			codeInput.clearText();
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int requestCode, int exceptionType, String msg,
			String debugMsg) {
		// Each failure closes the progress dialog and shows the message when it is non-empty.
		super.onException(requestCode, exceptionType, msg, debugMsg);
		dismissProgress();
		if (!TextUtils.isEmpty(msg)) {
			showToast(msg);
		}
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 114 closes this screen with RESULT_OK only in the registration flow.
		case 114:
			if (fromRegister) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer callbacks from touching the button after the activity is
		// gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 倒数定时器
	 */
	class CodeCountDownTimer extends CountDownTimer {

		/**
		 * Both arguments are milliseconds; callers pass 60000 total with 1000 per tick.
		 */
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the get-code button and labels it for resending.
			getCodeButton.setEnabled(true);
			getCodeButton.setText("重发");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59500 ms remaining shows as 59s.
			getCodeButton.setText(millisUntilFinished / 1000 + "" + "s后可重发");
		}

	}
}
