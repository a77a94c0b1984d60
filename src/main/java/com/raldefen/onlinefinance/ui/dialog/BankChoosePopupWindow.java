/*
 * Shows a full-screen list of banks in a popup, lets the user pick one and reports the pick. The
 * constructor sets up the window and inflates the content; the list's adapter holds the same bean
 * list as this class. A tap on a row updates the choice flags on those beans, tells the listener
 * and closes the popup. A tap on the dimmed area closes it without a choice.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bankcard.BankTypeBean;

import java.util.List;

public class BankChoosePopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Context context;
	private List<BankTypeBean> bankList;//当前支持银行
	private BankTypeAdapter adapter;
	private View alphaView;
	private BankChooseListener listener;

	public BankChoosePopupWindow(Context context, List<BankTypeBean> bankList, BankChooseListener listener) {
		super(context);
		this.context = context;
		this.bankList = bankList;
		this.listener = listener;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setTouchable(true); /*设置弹出窗口可触摸*/
		setOutsideTouchable(true); /*设置非popupWindow区域可触摸*/
		/*设置弹出窗口的显示与消失动画 */
		setAnimationStyle(R.style.bottom_tran_alpha_anim_style);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.choose_bank_popup_window, null);
		alphaView = view.findViewById(R.id.alphaView);
		alphaView.setOnClickListener(this);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		// The third argument turns on check-mark drawing, which reads the isChoosed flags that
		// onItemClick sets.
		adapter = new BankTypeAdapter(context, bankList, true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alphaView:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clearing every flag first keeps at most one bank marked. The beans are the caller's own
		// objects, so the caller's list sees the new mark too.
		for(int i = 0; i < bankList.size();i++) {
			bankList.get(i).isChoosed = false;
		}
		BankTypeBean bank = bankList.get(position);
		bank.isChoosed = true;
		adapter.notifyDataSetChanged();
		if (listener != null) {
			listener.onBankSelected(bank);
		}
		dismiss();
	}

	public interface BankChooseListener {
		void onBankSelected(BankTypeBean bank);
	}

}
