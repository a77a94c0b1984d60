/*
 * Shows a ranking as rows of place number, avatar, nickname and one value, reusing
 * ranking_list_item rows through a ViewHolder kept in the tag. The value column is chosen by the
 * type given to the constructor: 1 shows the ability index score and any other type shows the
 * yield. Avatars load through FinalBitmap, with a placeholder shown while loading and on failure.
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
import com.raldefen.onlinefinance.bean.RankingList;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

/**
 * 发现-排行榜：名次、头像、昵称，类型 1 显示能力指数，其他类型显示收益率。
 */
public class RankingListAdapter extends BaseAdapter {

    private Context context;
    private List<RankingList> rankingLists;
    /**
     * Set only in the constructor, so one adapter always shows the same value column.
     */
    private int type;
    private FinalBitmap finalBitmap;
    private BitmapDisplayConfig displayConfig;

    public RankingListAdapter(Context context, List<RankingList> rankingLists, int type) {
        this.context = context;
        this.rankingLists = rankingLists;
        this.type = type;
        finalBitmap = FinalBitmap.create(context);
        displayConfig = finalBitmap.loadDefautConfig();
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    public RankingList getRankingList(int position) {
        return rankingLists.get(position);
    }

    @Override
    public int getCount() {
        return rankingLists == null ? 0 : rankingLists.size();
    }

    @Override
    public Object getItem(int position) {
        return rankingLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row caches its four views in a holder set as the tag; a recycled row reads the
        // holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ranking_list_item, parent, false);
            holder = new ViewHolder();
            holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_item_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_nickname);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_rank_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankingList item = rankingLists.get(position);
        // The place comes from the position, so the list must already be in rank order; position 0
        // shows "1".
        holder.rankView.setText(String.valueOf(position + 1));
        holder.nameView.setText(item.getNickName());
        // For example, type 1 shows the ability index score, while type 2 or any other value shows
        // the yield.
        holder.valueView.setText(type == 1 ? item.getAbilityIndexScore() : item.getYield());
        // Reloaded on each bind so a recycled row does not keep another user's avatar.
        finalBitmap.display(holder.avatarView, item.getHeadImage(), displayConfig);
        return convertView;
    }

    private static class ViewHolder {
        TextView rankView;
        ImageView avatarView;
        TextView nameView;
        TextView valueView;
    }
}
