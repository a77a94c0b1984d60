/*
 * Lists banks so the user can pick one, and returns the choice to the caller. The list comes from
 * the bank_list extra. When that extra is missing or empty, the list is fetched through
 * AccountRequester and mHandler swaps the reply into the adapter. Each row shows the bank's icon,
 * a withhold icon when the bank supports it, and a check mark when the bank's code matches
 * current_bank_code. A tap sends the bank back as selected_bank with RESULT_OK and then finishes.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bankcard.BankConstant;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.bean.Bank;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_bank_selection)
public class BankSelectionActivity extends BelvoRiaBaseActivity {
	@EWidget(id = R.id.lvBank)
	private ListView bankListView;
	private List<Bank> bankList;
	private AccountRequester bankRequest;
	private String currentBankCode;
	private QuickAdapter bankAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		setupAdapter();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			bankList = (List<Bank>) intent.getSerializableExtra("bank_list");
			currentBankCode = intent.getStringExtra("current_bank_code");
		}

		if (bankList == null || bankList.size() == 0) {
			showProgress(null);
			bankRequest = new AccountRequester(OnLineApplication.getContext(), mHandler);
			bankRequest.getBankList(); // 获取银行列表
		}
	}

	private void setupAdapter() {
		// The adapter may start with a null list while a fetch is pending. The fetched list
		// replaces it later through replaceAll.
		bankAdapter = new QuickAdapter(this, R.layout.bank_type_list_item, bankList) {
			@Override
			protected void convert(BaseAdapterHelper helper, Object item) {
				bindBank(helper, (Bank) item);
			}

			protected void bindBank(BaseAdapterHelper helper, Bank bank) {
				TextView textView = (TextView) helper.getView(android.R.id.text1);
				textView.setText(bank.getBankName());
				BankConstant bankIconInfo = BankConstant.getByCode(bank.getBankCode());
				int leftBankDrawable = bankIconInfo.ResourceId;
				// Only a withhold flag of 1 adds the right-hand icon. A drawable id of 0 means no
				// icon is drawn.
				int daikouDrawableId = bank.getIsSupportWithhold() == 1 ? R.drawable.icon_daikou : 0;
				textView.setCompoundDrawablesWithIntrinsicBounds(leftBankDrawable, 0, daikouDrawableId, 0);
				ImageView imageView = (ImageView) helper.getView(R.id.imageView);

				// The match ignores case, and a null current_bank_code marks no row.
				if (bank.getBankCode().equalsIgnoreCase(currentBankCode)) {
					imageView.setVisibility(View.VISIBLE);
				} else {
					imageView.setVisibility(View.GONE);
				}
			}
		};
		bankListView.setAdapter(bankAdapter);
	}

	@Override
	public void initView(View convertView, Bundle parameters) {
		super.initView(convertView, parameters);
		bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// bankList is reassigned to the fetched list before replaceAll, so the positions
				// here line up with the adapter's rows.
				Bank bank = bankList.get(position);
				returnSelectedBank(bank);
			}
		});
	}

	private void returnSelectedBank(Bank bank) {
		Intent intent = new Intent();
		intent.putExtra("selected_bank", bank);
		setResult(RESULT_OK, intent);
		finish();
	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			dismissProgress();
			// Any message is treated as the bank list reply. A null obj leaves the list as it was.
			ResultInfo result = (ResultInfo) msg.obj;
			if (result != null) {
				bankList = (ArrayList<Bank>) result.getData();
				bankAdapter.replaceAll(bankList);
			}
			return false;
		}
	});
}
