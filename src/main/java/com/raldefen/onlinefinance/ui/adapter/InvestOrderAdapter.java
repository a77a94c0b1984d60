/*
 * Shows the user's investment orders, each as a row built entirely in code. A row holds the title
 * with the borrower nickname, the amount with rate and term, an optional overdue note, and three
 * buttons. The buttons pass the order's project id, borrower id and head image, or contract links
 * to the InvestOrderActionListener.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean_cg.invest.MyInvestOrderBean;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 我的投资订单：标题、借款人、投资金额与利率；可进项目群聊、与借款人私聊、查看合同与风险提示书
 */
public class InvestOrderAdapter extends BaseAdapter {

    /**
     * These are the callbacks for the three row buttons. The listener must be non-null before any
     * button is pressed, because the click handlers call it directly.
     */
    public interface InvestOrderActionListener {
        void onProjectGroupChat(String projectId);

        void onSingleChat(String borrowerId, String borrowerHeadImage);

        void onViewContracts(String contractSrc, String riskSrc);
    }

    private Context context;
    private List<MyInvestOrderBean> orders;
    private InvestOrderActionListener listener;

    public InvestOrderAdapter(Context context, List<MyInvestOrderBean> orders, InvestOrderActionListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public MyInvestOrderBean getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyInvestOrderBean order = getItem(position);
        // A new row is built on every call and convertView is not reused, so each bind creates
        // fresh views and listeners.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // The padding is 12 dp turned into pixels, so density 2.0 gives 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        // A null nickname becomes an empty string instead of being printed as null.
        title.setText(order.title + "  " + (order.borrowerNickName == null ? "" : order.borrowerNickName));
        TextView amount = new TextView(context);
        amount.setText("投资 " + FormatUtil.formatNumSplit2(order.investedAmount) + "元  年化 " + order.borrowRate + "%  "
                + order.deadLine + (order.deadLineUnit == 2 ? "天" : "个月"));
        row.addView(title);
        row.addView(amount);
        // The overdue line is added only when the tip is non-empty.
        if (order.overdueTip != null && order.overdueTip.length() > 0) {
            TextView overdue = new TextView(context);
            overdue.setText(order.overdueTip);
            row.addView(overdue);
        }
        LinearLayout buttons = new LinearLayout(context);
        Button group = new Button(context);
        group.setText("项目群");
        // A focusable child stops a ListView row from receiving item clicks, so each button is
        // made non-focusable.
        group.setFocusable(false);
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric projectId is turned into a String before it reaches the listener.
                listener.onProjectGroupChat(String.valueOf(order.projectId));
            }
        });
        Button chat = new Button(context);
        chat.setText("联系借款人");
        chat.setFocusable(false);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSingleChat(order.borrowerUserId, order.borrowerHeadImage);
            }
        });
        Button contracts = new Button(context);
        contracts.setText("合同");
        contracts.setFocusable(false);
        contracts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewContracts(order.contractUrl, order.riskTipsContractUrl);
            }
        });
        buttons.addView(group);
        buttons.addView(chat);
        buttons.addView(contracts);
        row.addView(buttons);
        return row;
    }
}
