/*
 * Supplies a list of red packets to a list view, with one CheckedTextView per entry built in code.
 * Each row shows the value and name, mirrors the bean's checked flag, and is disabled when the
 * packet cannot be used. Taps on usable rows pass the row position to the listener. The adapter
 * never changes checked state itself, so the caller updates the beans and refreshes the list.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.raldefen.onlinefinance.bean.BorrowerRedPackageBean;

import java.util.List;

/**
 * 借款红包选择：可用的红包可勾选，点按交给 OnPrizeSelectedListener；不可用的置灰
 */
public class RedPackageAdapter extends BaseAdapter {

    public interface OnPrizeSelectedListener {
        void onPrizeSelected(int position);
    }

    private Context context;
    private List<BorrowerRedPackageBean> dataList;
    private OnPrizeSelectedListener listener;

    public RedPackageAdapter(Context context, List<BorrowerRedPackageBean> dataList, OnPrizeSelectedListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    public List<BorrowerRedPackageBean> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public BorrowerRedPackageBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BorrowerRedPackageBean bean = getItem(position);
        // A recycled row is reused only if it is a CheckedTextView; otherwise a new one is
        // created.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // A null or empty value drops the amount prefix, e.g. value "10" puts "10元" before the
        // name, while no value shows the name alone.
        String value = bean.getPrizeValue() == null || bean.getPrizeValue().length() == 0 ? "" : bean.getPrizeValue() + "元";
        view.setText(value + bean.getPrizeName());
        view.setChecked(bean.isChecked());
        view.setEnabled(bean.isCanUser());
        // Set on every bind, including to null, so a recycled row never keeps the previous
        // packet's listener.
        view.setOnClickListener(bean.isCanUser() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPrizeSelected(position);
            }
        } : null);
        return view;
    }
}
