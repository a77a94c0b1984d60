/*
 * Shows the single bound bank card as one row with its bank name and a masked account number; with
 * no card the list is empty.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BankCard;

/**
 * 我的钱包里绑定的银行卡(只有一张)：银行名称和卡号后四位。
 */
public class BankCardAdapter extends BaseAdapter {

    private final BankCard bankCard;
    private final Context context;

    public BankCardAdapter(BankCard bankCard, Context context) {
        this.bankCard = bankCard;
        this.context = context;
    }

    @Override
    public int getCount() {
        // There is one row when a card is present and none otherwise, so getView never runs
        // without a card.
        return bankCard == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // The position is ignored, and the one card is returned for it.
        return bankCard;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallet_bank_card, parent, false);
        }
        String account = bankCard.getBankAccount();
        // Only the last four characters are kept, so an account of 6222020200001234 becomes ****
        // **** **** 1234. An empty account, or one of four characters or fewer, is shown
        // unchanged.
        if (!TextUtils.isEmpty(account) && account.length() > 4) {
            account = "**** **** **** " + account.substring(account.length() - 4);
        }
        ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(bankCard.getBankName());
        ((TextView) convertView.findViewById(R.id.tv_bank_account)).setText(account);
        return convertView;
    }
}
