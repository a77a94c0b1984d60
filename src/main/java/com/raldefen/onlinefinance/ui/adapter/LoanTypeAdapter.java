/*
 * Lists loan types, each as a vertical block with a name, an amount range, any number of
 * description lines and two buttons. The intro button passes the type's project type and
 * description URL to the listener. The apply button passes only the project type. The listener
 * given at construction carries out both actions.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.LoanTypeInfo;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 借款类型列表：名称、额度范围和说明；“申请”按 ProjectType 申请，“了解详情”打开说明页
 */
public class LoanTypeAdapter extends BaseAdapter {

    public interface LoanTypeClickListener {
        void onLoanTypeClick(int projectType);

        void openLoanIntro(int projectType, String pageUrl);
    }

    private Context context;
    private List<LoanTypeInfo> loanTypes;
    private LoanTypeClickListener listener;

    public LoanTypeAdapter(Context context, List<LoanTypeInfo> loanTypes, LoanTypeClickListener listener) {
        this.context = context;
        this.loanTypes = loanTypes;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return loanTypes == null ? 0 : loanTypes.size();
    }

    @Override
    public LoanTypeInfo getItem(int position) {
        return loanTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LoanTypeInfo info = getItem(position);
        // A fresh row is built on each call and convertView is ignored, so a varying number of
        // description lines never carries over between recycled rows.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        TextView nameView = new TextView(context);
        nameView.setText(info.getDisplayName());
        TextView amountView = new TextView(context);
        // The range reads "min - max元", with both ends formatted by FormatUtil.formatNumSplit2.
        amountView.setText(FormatUtil.formatNumSplit2(info.getMinAmount()) + " - " + FormatUtil.formatNumSplit2(info.getMaxAmount()) + "元");
        row.addView(nameView);
        row.addView(amountView);
        // A null description list adds no lines; otherwise each string becomes its own TextView,
        // in list order.
        if (info.getDescList() != null) {
            for (String desc : info.getDescList()) {
                TextView descView = new TextView(context);
                descView.setText(desc);
                row.addView(descView);
            }
        }
        Button introButton = new Button(context);
        introButton.setText("了解详情");
        // Both handlers call the listener without a null check, so it must be supplied.
        introButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openLoanIntro(info.getProjectType(), info.getDescUrl());
            }
        });
        Button applyButton = new Button(context);
        applyButton.setText("申请");
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLoanTypeClick(info.getProjectType());
            }
        });
        // The buttons are added after the descriptions, so they sit at the bottom, intro above
        // apply.
        row.addView(introButton);
        row.addView(applyButton);
        return row;
    }
}
