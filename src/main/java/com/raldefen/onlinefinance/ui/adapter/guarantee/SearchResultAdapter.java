/*
 * Feeds guarantee company search results into TwoLineAdapter (company name over leader and city);
 * refreshData swaps in a new result list and redraws.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;

import com.raldefen.onlinefinance.bean.guarantee_cpy.CpySearchListItemMdl;
import java.util.List;

/**
 * 担保公司搜索结果: company, leader and city.
 */
public class SearchResultAdapter extends TwoLineAdapter<CpySearchListItemMdl> {

    public SearchResultAdapter(Context context, List<CpySearchListItemMdl> list) {
        super(context, list);
    }

    @Override
    CharSequence title(CpySearchListItemMdl item) {
        return item.CompanyName;
    }

    @Override
    CharSequence detail(CpySearchListItemMdl item) {
        return item.CompanyLeaderNickName + "  " + item.City;
    }

    public void refreshData(List<CpySearchListItemMdl> data) {
        // The list is taken by reference, not copied; null is allowed and shows an empty list.
        this.list = data;
        notifyDataSetChanged();
    }
}
