/*
 * Lets the user set the branch location of a bank card and hands the edited card back to the
 * caller. The card arrives as the "bank_card" extra, and its stored province, city and area codes,
 * address and branch name pre-fill the screen. Tapping the area row opens AreaSelectionActivity,
 * whose result replaces all four location values. On Next the branch name and area are checked,
 * and the values are then written into the same card object, which is returned as RESULT_OK.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.util.ToastUtil;

public class MySupplementaryBankCardInfoActivity extends BelvoRiaBaseActivity implements View.OnClickListener
{
	/**
	 * The card passed in by the caller, which saveAndReturn updates and sends back.
	 */
	private BankCard bankCard;

	private TextView cardNameText;
	private TextView areaText;
	private EditText subBranchInput;
	/**
	 * The three codes come from the card at start and from the area picker afterwards, and
	 * isAreaEmpty tests only these codes.
	 */
	private String provinceCode;
	private String cityCode;
	private String areaCode;
	/**
	 * These start empty so that with no card the views are given blank text.
	 */
	private String address = "";
	private String branchName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_supplementary_bankcard_info_layout);
		// initData must run first, because initViews reads bankCard, address and branchName.
		initData();
		initViews();
	}

	/**
	 * Shows the back button as text-only Cancel with no icon, and does nothing if the layout has
	 * no btnBack.
	 */
	protected void setBackText()
	{
		Button btnBack = (Button) findViewById(R.id.btnBack);
		if(btnBack != null)
		{
			btnBack.setText(getString(R.string.common_cancel));
			btnBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	private void initData()
	{
		bankCard = (BankCard) getIntent().getSerializableExtra("bank_card");
		if(bankCard != null)
		{
			provinceCode = bankCard.getBankProvince();
			cityCode = bankCard.getBankCity();
			areaCode = bankCard.getBankArea();
			address = bankCard.getBankAddress();
			branchName = bankCard.getBankBranchName();
		}
	}

	private void initViews()
	{
		cardNameText = (TextView) findViewById(R.id.txtCardName);
		LinearLayout areaLayout = (LinearLayout) findViewById(R.id.layArea);
		areaText = (TextView) findViewById(R.id.txtArea);
		subBranchInput = (EditText) findViewById(R.id.edtBankSubBranch);
		Button nextButton = (Button) findViewById(R.id.btnNext);

		areaLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		areaText.setText(address);
		subBranchInput.setText(branchName);

		showCardSummary(bankCard);
	}

	private void startAreaSelection()
	{
		Intent intent = new Intent(getApplicationContext(), AreaSelectionActivity.class);
		// Request code 100 is the one onNiWooActivityResult routes to loadAreaFromIntent.
		startActivityForResult(intent, 100);
	}

	private boolean isAreaEmpty()
	{
		// This is true only when all three codes are empty, so a card with only a province code
		// passes validation.
		return TextUtils.isEmpty(provinceCode) && TextUtils.isEmpty(cityCode) && TextUtils.isEmpty(areaCode);
	}

	private boolean isBranchEmpty()
	{
		return TextUtils.isEmpty(branchName);
	}

	/**
	 * Copies the edited values into the same BankCard received in initData, so the caller gets
	 * back its card with only these five fields changed.
	 */
	private void saveAndReturn()
	{
		bankCard.setBankProvince(provinceCode);
		bankCard.setBankCity(cityCode);
		bankCard.setBankArea(areaCode);
		bankCard.setBankAddress(address);
		bankCard.setBankBranchName(branchName);
		Intent intent = new Intent();
		intent.putExtra("bank_card", bankCard);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.layArea:
				startAreaSelection();
				break;
			case R.id.btnNext:
				// The field is refreshed before validation because saveAndReturn writes branchName
				// into the card.
				branchName = subBranchInput.getText().toString();

				// The branch is checked before the area, so when both are missing only the branch
				// prompt appears.
				if(isBranchEmpty())
				{
					ToastUtil.showToast("请输入支行名称");
				}
				else if(isAreaEmpty())
				{
					ToastUtil.showToast("请选择开户行所在地区");
				}
				else
				{
					saveAndReturn();
				}
				break;
		}
	}

	private void loadAreaFromIntent(Intent data)
	{
		// A successful pick overwrites all four values, and an extra the picker did not set
		// becomes null.
		if(data != null)
		{
			provinceCode = data.getStringExtra("province_code");
			cityCode = data.getStringExtra("city_code");
			areaCode = data.getStringExtra("area_code");
			address = data.getStringExtra("address_name");
			areaText.setText(address);
		}
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed picks leave the previous area in place.
		if(resultCode == RESULT_OK)
		{
			switch(requestCode)
			{
				case 100:
					loadAreaFromIntent(data);
					break;
			}
		}
	}

	private void showCardSummary(BankCard bankCard)
	{
		if(bankCard != null)
		{
			String content = bankCard.getBankAccount();
			if(!TextUtils.isEmpty(content))
			{
				// This keeps the last four characters, so the account 6222020200001234 shows as
				// 1234.
				content = content.substring(content.length() - 4, content.length() + 0);
			}
			this.cardNameText.setText(bankCard.getBankName() + "   " + "储蓄卡" + "    " + "尾号" + content);
		}
	}
}
