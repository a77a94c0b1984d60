/*
 * Lists the investment records of a project. Each row is inflated once and its views are cached in
 * a ViewHolder kept as its tag. Each bind shows the nickname, a gender icon, the investment time
 * and the amount. It then shows either a default avatar with no score, for channel investors, or
 * the investor's score and remote head image loaded through FinalBitmap. Setting channelProject
 * through the four-argument constructor makes every row use the channel style.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.InvestRecordBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

public class InvestRecordAdapter extends BaseAdapter {
    private List<InvestRecordBean.ItemsBean> items;
    private LayoutInflater mInflater;
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;
    /** 渠道项目（如团贷）的投资人都按渠道用户显示 */
    private boolean channelProject;

    /**
     * Delegates to the two-argument constructor first, so the loader and config exist before the
     * flag is set.
     */
    public InvestRecordAdapter(Context context, List<InvestRecordBean.ItemsBean> items, boolean channelProject, String channelCode) {
        this(context, items);
        this.channelProject = channelProject;
    }

    public InvestRecordAdapter(Context context, List<InvestRecordBean.ItemsBean> items) {
        this.items = items;
        mInflater = LayoutInflater.from(context);
        bitmapLoader = FinalBitmap.create(context);
        displayConfig = bitmapLoader.loadDefautConfig();
        // Avatars get 6 px rounded corners, and the default avatar is shown both while loading and
        // when loading fails.
        displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 rows, so getView is never asked for a position.
        return (items == null || items.isEmpty()) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBeanAt(position);
    }

    public InvestRecordBean.ItemsBean getBeanAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_invest_record_item, parent, false);
            holder = new ViewHolder();
            holder.headerImage = (CircleImageView) convertView.findViewById(R.id.civ_header);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InvestRecordBean.ItemsBean bean = getBeanAt(position);
        holder.nicknameView.setText(bean.investorNickName);
        // Gender 1 shows the boy icon; every other value, including 0, shows the girl icon.
        if (bean.investorGender == 1) {
            holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_boy, 0);
        } else {
            holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_girl, 0);
        }
        // A row is drawn in the channel style if its own channelCode is nonzero or the whole
        // project is a channel project. Clearing the compound drawables here removes the gender
        // icon set just above.
        if (bean.channelCode != 0 || channelProject) {
            holder.headerImage.setImageResource(R.drawable.avater);
            holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.scoreView.setVisibility(View.GONE);
        } else {
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.scoreView.setText(String.valueOf(bean.investorBelvoriaScore));
            // The score is shown as plain text, and the head image is fetched as a thumbnail with
            // the rounded config.
            bitmapLoader.displayThumbnail(holder.headerImage, bean.investorHeadImage, displayConfig);
        }
        holder.timeView.setText(DateUtil.formatStr(bean.investTime, "yyyy-MM-dd HH:mm"));
        // The amount goes through FormatUtil and then gets the 元 suffix.
        holder.amountView.setText(FormatUtil.formatNumberSplitNoPoint(bean.amount) + "元");
        return convertView;
    }

    private class ViewHolder {
        CircleImageView headerImage;
        TextView nicknameView, scoreView, timeView, amountView;
    }
}
