/*
 * Shows notices as rows with a title and a time, coloured by read state and with a marker for
 * pinned notices. Callers fill the adapter only through replaceNotices or appendNotices, which
 * both copy into the adapter's own list and then notify the list view to redraw. getView picks
 * grey tones for read notices and darker ones for unread notices.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.operate.NoticeListBean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

public class BelvoriaNoticeAdapter extends BaseAdapter {

    /**
     * Starts as an empty list owned by the adapter; incoming lists are copied in element by
     * element, never kept by reference.
     */
    private List<NoticeBean> mList = new ArrayList<NoticeBean>();
    private Context mContext;

    public BelvoriaNoticeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (mList != null && mList.size() > position) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the rows; a null
     * list throws from addAll.
     */
    public void replaceNotices(List<NoticeBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds after the current notices, so 10 existing notices plus 5 new ones give a count of 15.
     */
    public void appendNotices(List<NoticeBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeBean notice = mList.get(position);
        NoticeViewHolder holder;
        // Also inflates afresh when the recycled view's tag is not a NoticeViewHolder, so a view
        // without a holder is never cast.
        if (convertView == null || !(convertView.getTag() instanceof NoticeViewHolder)) {
            holder = new NoticeViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_belvoria_notice_item, null);
            holder.newStarIcon = (ImageView) convertView.findViewById(R.id.iv_newst);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mView = convertView.findViewById(R.id.view_item);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        // Both branches set the title and time colours, so a reused row never keeps the colours of
        // the other read state.
        if (notice.isRead()) {
            holder.titleText.setTextColor(mContext.getResources().getColor(R.color.color_828282));
            holder.timeText.setTextColor(mContext.getResources().getColor(R.color.color_CCCCCC));
        } else {
            holder.titleText.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            holder.timeText.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
        holder.titleText.setText(notice.getNoticeTitle());
        holder.timeText.setText(notice.getNoticeTime());
        // An isStick value of 1 shows both the star icon and the extra item view.
        if (notice.getIsStick() == 1) {
            holder.newStarIcon.setVisibility(View.VISIBLE);
            holder.mView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class NoticeViewHolder {
        private ImageView newStarIcon;
        private TextView titleText;
        private TextView timeText;
        private View mView;
    }
}
