/*
 * Lists spread-earning records, one vertical row per item: a line with the spread amount, a line
 * with profit and expiry date, and optionally an immediate-repay button. The button appears only
 * when three flags agree: the adapter-wide isDoing and showIRButton, both set by the owner, and
 * the item's own isShowIRButton. A tap reports that item's spread project id to the
 * SpreadsAdapterListener given at construction.
 */
package com.raldefen.onlinefinance.anoloan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyMakeSpreadsBean;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 我的赚利差列表；进行中且允许时每行带“立即还款”按钮，点按交给 SpreadsAdapterListener
 */
public class SpreadsListAdapter extends BaseAdapter {

    public interface SpreadsAdapterListener {
        void onImmediateRepay(String projectId);
    }

    private Context context;
    private List<AnoLoanMyMakeSpreadsBean> spreads;
    private SpreadsAdapterListener listener;
    private boolean showIRButton;
    private boolean hasOverdue;
    private boolean isDoing;

    public SpreadsListAdapter(Context context, List<AnoLoanMyMakeSpreadsBean> spreads, SpreadsAdapterListener listener) {
        this.context = context;
        this.spreads = spreads;
        this.listener = listener;
    }

    public void setData(List<AnoLoanMyMakeSpreadsBean> spreads) {
        this.spreads = spreads;
        // Only setData refreshes the list; the flag setters do not, so flags must be set before
        // setData or followed by a refresh to show.
        notifyDataSetChanged();
    }

    public boolean isShowIRButton() {
        return showIRButton;
    }

    public void setIsShowIRButton(boolean showIRButton) {
        this.showIRButton = showIRButton;
    }

    public boolean hasOverdue() {
        return hasOverdue;
    }

    public void setHasOverdue(boolean hasOverdue) {
        this.hasOverdue = hasOverdue;
    }

    public void setIsDoing(boolean isDoing) {
        this.isDoing = isDoing;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index the list directly for
        // any position below the count.
        return spreads == null ? 0 : spreads.size();
    }

    @Override
    public Object getItem(int position) {
        return spreads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AnoLoanMyMakeSpreadsBean item = spreads.get(position);
        // convertView is never reused: each call builds a new row, so a button from an earlier
        // item cannot carry over to this one.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(AnoLoanRows.bind(context, null, "赚利差 " + FormatUtil.formatNumSplit2(item.getSpreadsAmount()) + "元",
                "收益 " + FormatUtil.formatNumSplit2(item.getSpreadsProfit()) + "元  到期 " + item.getExpireDate()));
        // All three flags must be true. For example, isDoing and showIRButton both true but the
        // item's flag false gives no button.
        if (isDoing && showIRButton && item.isShowIRButton()) {
            Button repay = new Button(context);
            repay.setText("立即还款");
            // Not focusable, so the ListView can still treat taps on the rest of the row as item
            // clicks.
            repay.setFocusable(false);
            repay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is final and captured, so the callback gets the id of the row this
                    // button was built for.
                    listener.onImmediateRepay(item.getSpreadProjectId());
                }
            });
            row.addView(repay);
        }
        return row;
    }
}
