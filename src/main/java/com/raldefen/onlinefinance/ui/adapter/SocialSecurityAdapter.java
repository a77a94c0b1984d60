/*
 * Shows one month's social insurance as five fixed rows, each with the personal, company and total
 * contributions. The constructor takes the five Money entries from the month's item in a fixed
 * order that matches NAMES, and getView labels each row from NAMES by its position.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean_cg.auth.SocialSecurityDetailBean;
import com.raldefen.onlinefinance.util.Tools;

/**
 * 一个月的社保明细：养老、失业、工伤、生育、医疗各一行，列出个人、单位缴纳与合计
 */
public class SocialSecurityAdapter extends BaseAdapter {

    /**
     * The order must match the array built in the constructor: endowment, unemployment, accident,
     * maternity, medical.
     */
    private static final String[] NAMES = {"养老保险", "失业保险", "工伤保险", "生育保险", "医疗保险"};

    private LayoutInflater inflater;
    private SocialSecurityDetailBean.Money[] moneys;

    public SocialSecurityAdapter(Context context, SocialSecurityDetailBean.MonthInsurance insurance) {
        this.inflater = LayoutInflater.from(context);
        SocialSecurityDetailBean.Item item = insurance.item;
        // A null item gives zero rows; otherwise there are always five rows, though some entries
        // may be null.
        moneys = item == null ? new SocialSecurityDetailBean.Money[0] : new SocialSecurityDetailBean.Money[]{
                item.endowment, item.unemployment, item.accident, item.maternity, item.medical};
    }

    @Override
    public int getCount() {
        return moneys.length;
    }

    @Override
    public SocialSecurityDetailBean.Money getItem(int position) {
        return moneys[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_social_security, parent, false);
        }
        // A null Money shows "--" in all three columns; otherwise each amount goes through
        // Tools.formatNumberSplit.
        SocialSecurityDetailBean.Money money = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_insurance_name)).setText(NAMES[position]);
        ((TextView) convertView.findViewById(R.id.tv_insurance_personal)).setText(money == null ? "--" : Tools.formatNumberSplit(money.monthlyPersonalIncome));
        ((TextView) convertView.findViewById(R.id.tv_insurance_company)).setText(money == null ? "--" : Tools.formatNumberSplit(money.monthlyCompanyIncome));
        ((TextView) convertView.findViewById(R.id.tv_insurance_total)).setText(money == null ? "--" : Tools.formatNumberSplit(money.monthlyTotalIncome));
        return convertView;
    }
}
