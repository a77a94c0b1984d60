/*
 * Shows four notification switches for the logged-in user. The system, sound and vibrate switches
 * are stored locally under their key plus the user id, and the system switch also stops or resumes
 * JPush. The sign-reminder switch is sent through HomePageApi.setSignWarn, and its local value is
 * stored only when onHandBack receives request code 18008.
 */
package com.raldefen.onlinefinance.ui.activity.setting;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.request.HomePageApi;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_message_setting)
public class MessageSettingActivity extends BelvoRiaBaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Each key is a prefix with the user id appended, so every user keeps separate settings; for
	 * example, user 42 gets "notice_system42".
	 */
	public static final String noticeSystemKey = "notice_system";// 系统通知
	public static final String warnSignKey = "warn_sign";//签到提醒
	public static final String noticeSoundKey = "notice_sound";// 通知声音
	public static final String noticeVibrateKey = "notice_vibrate";// 通知震动

	@EWidget(id = R.id.cb_system)
	CheckBox systemCheckBox;
	@EWidget(id = R.id.cb_sign)
	CheckBox signCheckBox;
	@EWidget(id = R.id.cb_voice)
	CheckBox voiceCheckBox;
	@EWidget(id = R.id.cb_vibrate)
	CheckBox vibrateCheckBox;

	private HomePageApi messageSettings;
	
	/**
	 * Holds the last requested sign-reminder state until onHandBack stores it.
	 */
	private boolean warnSignChecked;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageSettings = new HomePageApi(mediatorName);
		String userId=String.valueOf(OnLineApplication.getContext().getUserBasicInfo().getUserId());
		// Every switch defaults to true, so a user with nothing stored sees all four on.
		systemCheckBox.setChecked(AdvancedSP.getInstance().loadBooleanPref(
				noticeSystemKey+userId, true));
		signCheckBox.setChecked(AdvancedSP.getInstance().loadBooleanPref(
				warnSignKey+userId, true));
		voiceCheckBox.setChecked(AdvancedSP.getInstance().loadBooleanPref(
				noticeSoundKey+userId, true));
		vibrateCheckBox.setChecked(AdvancedSP.getInstance().loadBooleanPref(
				noticeVibrateKey+userId, true));
		// Listeners are attached after the initial setChecked calls, so loading the screen neither
		// writes prefs, calls JPush nor contacts the server.
		systemCheckBox.setOnCheckedChangeListener(this);
		signCheckBox.setOnCheckedChangeListener(this);
		voiceCheckBox.setOnCheckedChangeListener(this);
		vibrateCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_system:
			AdvancedSP.getInstance().saveBooleanPref(noticeSystemKey
					+ OnLineApplication.getContext().getUserBasicInfo().getUserId(),
					isChecked);
			if (isChecked) {
				//极光重新唤起
				JPushInterface.resumePush(OnLineApplication.getContext());
			} else {
				JPushInterface.stopPush(OnLineApplication.getContext());
			}
			break;
		case R.id.cb_sign:
			warnSignChecked = isChecked;
			// Sends 1 for on and 0 for off; the local pref is not written here.
			messageSettings.setSignWarn(isChecked ? 1 : 0);
			break;
		case R.id.cb_voice:
			AdvancedSP.getInstance().saveBooleanPref(noticeSoundKey
					+ OnLineApplication.getContext().getUserBasicInfo().getUserId(),
					isChecked);
			break;
		case R.id.cb_vibrate:
			AdvancedSP.getInstance().saveBooleanPref(noticeVibrateKey
					+ OnLineApplication.getContext().getUserBasicInfo().getUserId(),
					isChecked);
			break;

		default:
			break;
		}
	}

	@Override
	public void onHandBack(Object object, int requestCode) {
		super.onHandBack(object, requestCode);
		switch (requestCode) {
		// Stores warnSignChecked, so after quick repeated toggles the most recent request's state
		// is the one saved.
		case 18008:
			AdvancedSP.getInstance().saveBooleanPref(warnSignKey
					+ OnLineApplication.getContext().getUserBasicInfo().getUserId(),
					warnSignChecked);
			break;

		default:
			break;
		}
		
	}
	

}
