/*
 * Lets the user switch notification settings for system push, dynamic info, sound, vibration and a
 * sign reminder. The first four are local preferences in AdvancedSP, keyed by a fixed prefix plus
 * the user id, with a default of true. Switching system push also resumes or stops JPush. The sign
 * box is backed by the server: requestSettings calls requestSignWarn(-1, 0), and a user toggle
 * calls requestSignWarn(1 or 0, 1). onHandBack stores the returned isOpenWarn under the notiSign
 * key. restoreSignState then sets the box from that stored value with signListening off, so this
 * programmatic change sends no request.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.SignWarn;
import com.raldefen.onlinefinance.controller.SettingService;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;

/**
 * 我的消息設置页面
 * 
 */
public class MyInfoSettingActivity extends BelvoRiaBaseActivity implements CompoundButton.OnCheckedChangeListener {	
	private CheckBox systemNoticeBox;
	private CheckBox dynamicInfoBox;
	private CheckBox voiceBox;
	private CheckBox vibrationBox;
	private CheckBox signBox;

	private SettingService settingService;
	/**
	 * While false, sign box changes are ignored; restoreSignState clears it only around its own
	 * setChecked.
	 */
	private boolean signListening = true;
	
	@Override
	protected String getPointingPageNo(){
		return getString(R.string.sd_page_my_setting_message);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_setting_layout);
		// onHandBack handles reply codes 9790 and 9791, whose data is a ResponseInfo holding a
		// SignWarn.
		settingService = new SettingService(this.mediatorName);
		// init attaches the listeners before the boxes are set below. If a stored value differs
		// from a box's current state, onCheckedChanged runs and saves it again; for system push it
		// also resumes or stops JPush.
		init();

		// For user id 42 the key is "systemnotice42"; the other keys follow the same
		// prefix-plus-id pattern.
		systemNoticeBox.setChecked(AdvancedSP.getInstance().loadBooleanPref(
				"systemnotice"
						+ OnLineApplication.getUser_2().getUserId(), true));
		dynamicInfoBox.setChecked(AdvancedSP.getInstance().loadBooleanPref(
				"dynamicinfo"
						+ OnLineApplication.getUser_2().getUserId(), true));
		voiceBox.setChecked(AdvancedSP.getInstance().loadBooleanPref("notiVoce" + OnLineApplication.getUser_2().getUserId(), true));
		vibrationBox.setChecked(AdvancedSP.getInstance().loadBooleanPref("notiVibrat" + OnLineApplication.getUser_2().getUserId(), true));
		// Shows the cached sign value, default true, until a server reply replaces it.
		restoreSignState();
	}

	/**
	 * 初始化
	 */
	private void init() {
		systemNoticeBox = (CheckBox) findViewById(R.id.cbSysNotice);
		dynamicInfoBox = (CheckBox) findViewById(R.id.cbDynInfo);
		voiceBox = (CheckBox)findViewById(R.id.my_noti_voice);
		vibrationBox = (CheckBox)findViewById(R.id.my_noti_vibration);
		signBox = (CheckBox)findViewById(R.id.my_noti_sign);
		
		systemNoticeBox.setOnCheckedChangeListener(this);
		dynamicInfoBox.setOnCheckedChangeListener(this);
		voiceBox.setOnCheckedChangeListener(this);
		vibrationBox.setOnCheckedChangeListener(this);
		signBox.setOnCheckedChangeListener(this);
		
		//拉取数据
		requestSettings(true);
	}
	/**
	 * Action：拉取数据
	 */
	private void requestSettings(boolean needNotify)
	{
		if(!Tools.isNetWorkAvailable() ||!needNotify)
		{
			ToastUtil.showToast(R.string.common_network_is_not_avaliable);
			return;
		}
		showProgress(null);
		settingService.requestSignWarn(-1, 0);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == systemNoticeBox) {
			//系统推送
			AdvancedSP.getInstance().saveBooleanPref(
					"systemnotice"
							+ OnLineApplication.getUser_2().getUserId(),
					isChecked);
			if(isChecked){
				JPushInterface.resumePush(OnLineApplication.getContext());
			}else{
				JPushInterface.stopPush(OnLineApplication.getContext());
			}
		} else if (buttonView == dynamicInfoBox) {
			AdvancedSP.getInstance().saveBooleanPref(
					"dynamicinfo"
							+ OnLineApplication.getUser_2().getUserId(),
					isChecked);
		}else if(buttonView == voiceBox) {
			//声音
			AdvancedSP.getInstance().saveBooleanPref(
					"notiVoce"
							+ OnLineApplication.getUser_2().getUserId(),
					isChecked);

		}else if(buttonView == vibrationBox) {
			//震动
			AdvancedSP.getInstance().saveBooleanPref(
					"notiVibrat"
							+ OnLineApplication.getUser_2().getUserId(),
					isChecked);
		}else if(buttonView == signBox){
			// An offline toggle is undone by reloading the stored value. restoreSignState turns
			// signListening off, so the revert itself does not re-enter this branch.
			if(!Tools.isNetWorkAvailable() && signListening){
				ToastUtil.showToast(R.string.common_network_is_not_avaliable);
				restoreSignState();
				return;
			}

			// The box keeps the user's choice until onHandBack or onException calls
			// restoreSignState.
			if(signListening)
			{
				showProgress(null);
				settingService.requestSignWarn(isChecked ? 1 : 0, 1);
			}
		}
	}
	
	@Override
	public void onHandBack(Object data, int what) {
		super.onHandBack(data, what);               
		dismissProgress();
		// A null payload returns after dismissing progress and leaves the sign box as it is.
		if (data == null)
			return;
		switch (what) {
		case 9790:
		{
			// An isOpenWarn of 1 means enabled, and any other value is stored as off. The box is
			// then reset to the stored value.
			SignWarn signWarn = (SignWarn) ((ResponseInfo)data).getData();
			AdvancedSP.getInstance().saveBooleanPref("notiSign"
									+ OnLineApplication.getUser_2().getUserId(), signWarn.getIsOpenWarn() == 1);
			restoreSignState();
		}
			break;
		case 9791:
		{
			// Handled the same way as 9790: store whether isOpenWarn equals 1, then reset the box
			// from the store.
			SignWarn warn = (SignWarn) ((ResponseInfo)data).getData();
			
			AdvancedSP.getInstance().saveBooleanPref("notiSign"
					+ OnLineApplication.getUser_2().getUserId(), warn.getIsOpenWarn() == 1);
			
			restoreSignState();
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onException(int requestCode, int error, String errMsg,String extra) {
		super.onException(requestCode, error, errMsg, extra);
		dismissProgress();
		if (!TextUtils.isEmpty(errMsg))
		{
			ToastUtil.showToast(errMsg);
		}
		// Every failure resets the sign box to the stored value, undoing any toggle the server did
		// not confirm.
		restoreSignState();
	}
	
	private void restoreSignState()
	{
		signListening = false;

		// The default of true applies until a server value has been stored for this user.
		signBox.setChecked(AdvancedSP.getInstance().loadBooleanPref("notiSign"
						+ OnLineApplication.getUser_2().getUserId(), true));

		signListening = true;
	}
}
