/*
 * Shows each investment as a vertical block with the title and status tip, a line of invested
 * amount, profit and annual rate, and three buttons that always appear. The buttons hand the
 * project id, subscriber id or contract URL to the OnItemActionListener. Beyond the list and the
 * listener, the adapter keeps no state.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.InvestmentProject;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 我的投资项目：标题、我投的金额、收益与状态；可私聊、进项目群、查看借款合同
 */
public class MyInvestmentListAdapter extends BaseAdapter {

    public interface OnItemActionListener {
        void onChatClick(String projectId, String subscriberId);

        void onContractClick(String url);

        void onGroupClick(String projectId);
    }

    private Context context;
    private List<InvestmentProject> projects;
    private OnItemActionListener listener;

    public MyInvestmentListAdapter(Context context, List<InvestmentProject> projects, OnItemActionListener listener) {
        this.context = context;
        this.projects = projects;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public InvestmentProject getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InvestmentProject project = getItem(position);
        // Built anew on each call; convertView is not reused.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        // A null status tip prints as empty.
        title.setText(project.getTitle() + "  " + (project.getProjectStatusTips() == null ? "" : project.getProjectStatusTips()));
        TextView amount = new TextView(context);
        // Both amounts go through FormatUtil.formatNumSplit2, while the rate is printed as given,
        // followed by %.
        amount.setText("我投 " + FormatUtil.formatNumSplit2(project.getMyInvestAmount()) + "元  收益 "
                + FormatUtil.formatNumSplit2(project.getInvestProfit()) + "元  年化 " + project.getInvestRate() + "%");
        row.addView(title);
        row.addView(amount);
        LinearLayout buttons = new LinearLayout(context);
        // Each handler closes over this call's project, so a click acts on its own row's item; the
        // listener is called with no null check.
        addButton(buttons, "私聊", new View.OnClickListener() {
            public void onClick(View v) {
                listener.onChatClick(project.getProjectId(), project.getSubscribeId());
            }
        });
        addButton(buttons, "项目群", new View.OnClickListener() {
            public void onClick(View v) {
                listener.onGroupClick(project.getProjectId());
            }
        });
        addButton(buttons, "合同", new View.OnClickListener() {
            public void onClick(View v) {
                // The contract URL is passed on as the project holds it, with no check for null or
                // empty.
                listener.onContractClick(project.getContractUrl());
            }
        });
        row.addView(buttons);
        return row;
    }

    /**
     * Unlike LoanListAdapter's helper, this one has no visibility flag, so every button is added;
     * non-focusable keeps the row's own click working.
     */
    private void addButton(LinearLayout buttons, String text, View.OnClickListener onClick) {
        Button button = new Button(context);
        button.setText(text);
        button.setFocusable(false);
        button.setOnClickListener(onClick);
        buttons.addView(button);
    }
}
