/*
 * Lists red packets and vouchers in the platform two-line item, with the value, 元 and name above
 * and the validity period below. It has no click handling and no state beyond the list.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.RedPacket;

import java.util.List;

/**
 * 体验标可用的红包/体验券：名称、面值与有效期
 */
public class RedPacketAdapter2 extends BaseAdapter {
    private Context context;
    private List<RedPacket> redPackets;

    public RedPacketAdapter2(Context context, List<RedPacket> redPackets) {
        this.context = context;
        this.redPackets = redPackets;
    }

    @Override
    public int getCount() {
        return redPackets == null ? 0 : redPackets.size();
    }

    @Override
    public RedPacket getItem(int position) {
        return redPackets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and both of its lines are rewritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // For example, value 10 with name N gives "10元 N"; the period prints as "start - end" from
        // the raw strings.
        RedPacket packet = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(packet.getPrizeValue() + "元 " + packet.getPrizeName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(packet.getEffectiveStart() + " - " + packet.getEffectiveEnd());
        return convertView;
    }
}
