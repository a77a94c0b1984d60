/*
 * Lists the user's red packets and ends with one footer row that opens WebViewRepackActivity.
 * getCount adds one to the list size and getItemViewType maps the last position to the footer, so
 * getPacket is only called for positions below redPackets.size(). Packet rows show name,
 * description, an optional subject reminder, the value, the validity dates, an amount reminder and
 * a status icon.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.RedPacket;
import com.raldefen.onlinefinance.ui.activity.webview.WebViewRepackActivity;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;

import java.util.List;

/**
 * 我的红包适配器
 */
public class RedPacketAdapter extends BaseAdapter {

    /**
     * Held by reference and must not be null, since getCount reads its size.
     */
    private List<RedPacket> redPackets;
    private Context mContext;

    private final static int TYPE_ITEM = 0; //普通的item
    private final static int TYPE_FOOTER = 1; //底部的item
    @Override
    public Object getItem(int i) {
        return getPacket(i);
    }

    public RedPacketAdapter(List<RedPacket> redPackets, Context context) {
        this.redPackets = redPackets;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The extra slot is the footer, so an empty list still shows one row.
        return redPackets.size() + 1;
    }

    public RedPacket getPacket(int position) {
        return redPackets.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; all others map to packets.
        return position == getCount() -1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        int type = getItemViewType(i);
        if (type == TYPE_FOOTER){
           // The footer is inflated on each bind, ignoring any recycled view, and gets a fresh
           // click listener.
           view = LayoutInflater.from(mContext).inflate(R.layout.my_red_packet_how, viewGroup, false);
            view.findViewById(R.id.tvGetPacket).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, WebViewRepackActivity.class));
                }
            });
        }else {
            ViewHolder holder = null;
            // A recycled view reaching this branch carries an item holder, because the list
            // recycles views by type.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.my_red_packet_listitem, viewGroup, false);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_rp_title);
                holder.subtitle1 = (TextView) view.findViewById(R.id.tv_rp_subtitle_1);
                holder.subtitle2 = (TextView) view.findViewById(R.id.tv_rp_subtitle_2);
                holder.subtitle3 = (TextView) view.findViewById(R.id.tv_rp_subtitle_3);
                holder.subtitle4 = (TextView) view.findViewById(R.id.tv_rp_subtitle_4);
                holder.prizeValue = (TextView) view.findViewById(R.id.tvMyRedPacketPrize);
                holder.statusIcon = (ImageView) view.findViewById(R.id.iv_rp_status);
                holder.unitText = (TextView) view.findViewById(R.id.tv_unit);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            RedPacket packet = getPacket(i);
            if (packet != null) {
                holder.subtitle1.setText(packet.getPrizeDescription());
                holder.tvTitle.setText(packet.getPrizeName());
                // Type 8 shows a rate: a deadline of 0 reads as no month limit, and a positive
                // deadline reads as the first N months, with a smaller two-line text.
                if (packet.getPrizeType()== 8){
                    if (packet.getDeadline()== 0){
                        holder.prizeValue.setText(FormatUtil.formatDoubleDeleteUselessZero(packet.getInvestRate())+
                                "%\n(不限月份)");
                        holder.prizeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
                    }else if (packet.getDeadline() > 0){
                        holder.prizeValue.setText(FormatUtil.formatDoubleDeleteUselessZero(packet.getInvestRate())+
                                "%\n(前"+packet.getDeadline() + "个月)");
                        holder.prizeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
                    }
                    holder.unitText.setVisibility(View.GONE);
                    holder.prizeValue.setSingleLine(false);
                }else {
                    // The single-line mode, the 22sp size and the unit label are reset here
                    // because a recycled view may still carry the type 8 settings.
                    holder.prizeValue.setText(packet.getPrizeValue());
                    holder.unitText.setVisibility(View.VISIBLE);
                    holder.prizeValue.setSingleLine(true);
                    holder.prizeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
                }

                // Only the text before the first space is kept, so a date-time string shows just
                // its date.
                String[] effectiveStartArray = redPackets.get(i).getEffectiveStart().split(" ");
                String[] effectiveEndArray = redPackets.get(i).getEffectiveEnd().split(" ");
                holder.subtitle3.setText("有效期:" + effectiveStartArray[0] + " - " + effectiveEndArray[0]);
                holder.subtitle4.setText(redPackets.get(i).getAmountRemind());
                // The status maps to an icon through getStatusIconRes.
                int statusIconResId = getStatusIconRes(packet.getIsUsed());
                holder.statusIcon.setImageResource(statusIconResId);
                // The subject reminder row is hidden when empty so it takes no space.
                if(StringUtil.isEmpty(packet.getSubjectRemind())){
                    holder.subtitle2.setVisibility(View.GONE);
                }else{
                    holder.subtitle2.setText(packet.getSubjectRemind());
                    holder.subtitle2.setVisibility(View.VISIBLE);
                }
            }
        }
        return view;
    }

    /**
     * 根据红包的状态获取到状态的图标
     * @param status 红包的状态，1:已使用,2:过期,3:待回款,4:已回款,5:已回收
     * @return 图片的Id
     */
    private int getStatusIconRes(int status){
        // Any status outside 1 to 5 leaves the id at 0, so no icon resource is chosen.
        int iconResId = 0;
        switch (status){
            case 1:
                iconResId = R.drawable.icon_rp_used;
                break;
            case 2:
                iconResId = R.drawable.icon_rp_expired;
                break;
            case 3:
                iconResId = R.drawable.icon_rp_to_return;
                break;
            case 4:
                iconResId = R.drawable.icon_rp_returned;
                break;
            case 5:
                iconResId = R.drawable.icon_rp_recycled;
                break;
        }
        return iconResId;
    }

    /**
     * Holds the packet row's views only; footer rows use no holder.
     */
    class ViewHolder {

        private TextView tvTitle;
        private TextView subtitle1;
        private TextView subtitle2;
        private TextView subtitle3;
        private TextView subtitle4;
        private ImageView statusIcon;
        private TextView prizeValue;
        private TextView unitText;
    }
}
