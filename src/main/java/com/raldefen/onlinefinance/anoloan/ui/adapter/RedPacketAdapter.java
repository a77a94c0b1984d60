/*
 * Lists borrower red packets and marks each usable or not for the current loan term and amount.
 * updateLimits asks each bean for its usability, stores that flag on the bean and refreshes the
 * list. getView then reads the stored flag to enable or dim each row.
 */
package com.raldefen.onlinefinance.anoloan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.bean.BorrowerRedPackageBean;

import java.util.List;

/**
 * 借款红包：按当前借款期限和金额标出哪些红包可用
 */
public class RedPacketAdapter extends BaseAdapter {
    private Context context;
    private List<BorrowerRedPackageBean> packets;

    public RedPacketAdapter(Context context, List<BorrowerRedPackageBean> packets) {
        this.context = context;
        this.packets = packets;
    }

    /** 期限（天）或金额变化后重新计算每个红包是否可用 */
    public void updateLimits(int deadlineDays, int amount) {
        if (packets != null) {
            for (BorrowerRedPackageBean packet : packets) {
                // The bean's check takes the amount first and the days second, the reverse of this
                // method's parameter order.
                packet.setCanUser(packet.isCanUser(amount, deadlineDays));
            }
        }
        // This is called even for a null list, so the view still re-reads a count of 0.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return packets == null ? 0 : packets.size();
    }

    @Override
    public BorrowerRedPackageBean getItem(int position) {
        return packets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BorrowerRedPackageBean packet = getItem(position);
        // For example, a value of 10 and a name "X" give the title "10元 X". A null description
        // shows as an empty string.
        View row = AnoLoanRows.bind(context, convertView, packet.getPrizeValue() + "元 " + packet.getPrizeName(),
                packet.getPrizeDescription() == null ? "" : packet.getPrizeDescription());
        row.setEnabled(packet.isCanUser());
        // Unusable rows are both disabled and drawn at half opacity.
        row.setAlpha(packet.isCanUser() ? 1f : 0.5f);
        return row;
    }
}
