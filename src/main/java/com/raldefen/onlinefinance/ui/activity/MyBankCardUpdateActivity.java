/*
 * Edits the area where a bank card's account was opened and its branch name, then sends the
 * changed card to the server. The card arrives in the "object" extra. Optional "province", "city"
 * and "area" extras override its codes and build the shown address by joining their names. Tapping
 * the area row opens AreaSelectionActivity, whose result replaces the codes and the address.
 * Tapping save checks the input, copies the fields onto the card and calls
 * AccountRequester.updateBankCard. On a successful reply, mHandler clears the ActivityManager
 * list, opens MyBankCardDetailActivity with the card and finishes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.Area;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.io.Serializable;

public class MyBankCardUpdateActivity extends BelvoRiaBaseActivity implements
		View.OnClickListener {
	private EditText branchEdit;
	private TextView areaText;
	private BankCard bankCard;
	private String provinceCode;
	private String cityCode;
	private String areaCode;
	private String addressName;
	/**
	 * Built in onCreate with mHandler; handleMessage treats message code 554 as the reply to
	 * updateBankCard.
	 */
	private AccountRequester cardService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_backcard_update_layout);
		// mHandler is a field initializer, so it is already assigned and not null when onCreate
		// runs.
		cardService = new AccountRequester(OnLineApplication.getContext(),
				mHandler);
		init();
	}

	private void init() {
		RelativeLayout areaBtn = (RelativeLayout) findViewById(R.id.layBankCardArea);
		areaText = (TextView) findViewById(R.id.txtBankCardArea);
		branchEdit = (EditText) findViewById(R.id.edtBankSubBranch);
		Button saveBtn = (Button) findViewById(R.id.btnSave);
		areaBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		Serializable object = getIntent().getSerializableExtra("object");
		// Without this extra bankCard stays null. Save then does nothing, and an area result
		// updates the fields but not the card or the label.
		bankCard = object == null ? null : (BankCard) object;
		if (bankCard != null) {
			areaText.setText(bankCard.getBankAddress());
			branchEdit.setText(bankCard.getBankBranchName());
			provinceCode = bankCard.getBankProvince();
			cityCode = bankCard.getBankCity();
			// The card's area code is not read here, so areaCode stays null unless an "area" extra
			// or a selection result sets it.
			addressName = bankCard.getBankAddress();
		}
		Serializable province = getIntent()
				.getSerializableExtra("province");
		Area provinceArea = province == null ? null: (Area) province;
		if (provinceArea != null) {
			provinceCode = provinceArea.getAreaCode();
			addressName = provinceArea.getAreaName();
		}
		Serializable city = getIntent().getSerializableExtra("city");
		Area cityArea = city == null ? null : (Area) city;
		if (cityArea != null) {
			cityCode = cityArea.getAreaCode();
			// Names are joined with no separator: a province named A and a city named B give "AB".
			// With no province extra, the city name is appended to the card's stored address.
			addressName = addressName + cityArea.getAreaName();
		}
		Serializable area = getIntent().getSerializableExtra("area");
		Area areaObj = area == null ? null : (Area) area;
		if (areaObj != null) {
			areaCode = areaObj.getAreaCode();
			addressName = addressName + areaObj.getAreaName();
		}
		// Replaces the label set from the card only when some address text was built.
		if (!TextUtils.isEmpty(addressName)) {
			areaText.setText(addressName);
		}
	}
	//region 选择开户行地址
	/**
	 * 跳转到地址选择Activty
	 */
	private void openAreaSelection(){
		Intent intent = new Intent(getApplicationContext(),
				AreaSelectionActivity.class);
		intent.putExtra("showOther", false);
		// Request code 1 is the one onNiWooActivityResult checks before calling applyAreaResult.
		startActivityForResult(intent, 1);
	}
	/**
	 * 地址选择返回的结果
	 * @param data
	 */
	private void applyAreaResult(Intent data){
		// Null data leaves every field unchanged.
		if (data != null) {
			provinceCode = data.getStringExtra("province_code");
			cityCode = data.getStringExtra("city_code");
			areaCode = data.getStringExtra("area_code");
			addressName = data.getStringExtra("address_name");
			// The fields change even with no card, but the label is refreshed only when a card is
			// being edited.
			if (bankCard != null) {
				bankCard.setBankProvince(provinceCode);
				bankCard.setBankCity(cityCode);
				bankCard.setBankArea(areaCode);
				bankCard.setBankAddress(addressName);
				areaText.setText(addressName);
			}
		}
	}
	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so the outcome depends only on whether data is null.
		if (requestCode == 1)
			applyAreaResult(data);
	}
	//endregion

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layBankCardArea:
			openAreaSelection();
			break;
		case R.id.btnSave:
			// With no card loaded, the save tap is ignored and no toast is shown.
			if (bankCard != null) {
				// Passes if either the province or the city code is non-empty; the branch name is
				// checked only after the area passes.
				if (!TextUtils.isEmpty(provinceCode) || !TextUtils.isEmpty(cityCode)) {
					String branch = branchEdit.getText().toString();
					if (!TextUtils.isEmpty(branch)) {
						saveBankCard(branch);
					} else {
						ToastUtil.showToast("请输入支行名称");
					}
				} else {
					ToastUtil.showToast("请选择开户行所在地区");
				}
			}
			break;
		default:
			break;
		}
	}

	private void saveBankCard(String branch) {
		bankCard.setBankProvince(provinceCode);
		bankCard.setBankCity(cityCode);
		bankCard.setBankArea(areaCode);
		bankCard.setBankAddress(addressName);
		bankCard.setBankBranchName(branch);
		// The progress indicator is dismissed at the start of handleMessage, for any message code.
		showProgress("");
		cardService.updateBankCard(bankCard);
	}

	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case 554: //edit bank card
				handleSaveResult(msg);
				break;
			case 100:
				// Code 100 shows msg.obj as text, or a generic system-error text when obj is null.
				ToastUtil.showToast(msg.obj == null?  "系统错误": msg.obj.toString());
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}

	});

	private void handleSaveResult(Message msg){
		if (msg == null) {
			ToastUtil.showToast("修改失败！");
			return;
		}
		 // obj is cast straight to ResultInfo. A non-empty server message is shown, otherwise the
		 // default success text.
		 ResultInfo bean = msg.obj == null ? null
		 : (ResultInfo) msg.obj;
		 if (bean == null) {
             ToastUtil.showToast("修改失败！");
             return;
         }
		 ToastUtil.showToast(TextUtils.isEmpty(bean.getMessage())?
                 "修改成功！": bean.getMessage());
		 // The list is cleared before the detail screen is opened with the edited card under
		 // "bank_card", and then this screen finishes.
		 ActivityManager.clearList();
		 Intent intent = new Intent(getApplicationContext(),
		 MyBankCardDetailActivity.class);
		 intent.putExtra("bank_card", bankCard);
		 startActivity(intent);
		 finish();
	}
}
