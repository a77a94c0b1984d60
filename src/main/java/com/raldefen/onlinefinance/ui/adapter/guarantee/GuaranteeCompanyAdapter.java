/*
 * Shows followed guarantee companies through TwoLineAdapter (creator name over city) from a list
 * of its own. filterData rebuilds that list from a source and a keyword, refreshData is the same
 * without a keyword, and both redraw.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyAttentionMdl;

import java.util.ArrayList;
import java.util.List;

/**
 * The guarantee companies followed: filtered by a keyword (creator name or city), a row click goes
 * to the listener.
 */
public class GuaranteeCompanyAdapter extends TwoLineAdapter<GuaranteeCpyAttentionMdl> {

    public interface CompanyAdapterListener {
        void onItemClick(GuaranteeCpyAttentionMdl data);
    }

    private final CompanyAdapterListener listener;

    public GuaranteeCompanyAdapter(Context context, List<GuaranteeCpyAttentionMdl> list, CompanyAdapterListener listener) {
        // The list is copied, so later changes to the caller's list show only after filterData or
        // refreshData; null becomes empty.
        super(context, new ArrayList<>(list == null ? new ArrayList<GuaranteeCpyAttentionMdl>() : list));
        this.listener = listener;
    }

    @Override
    CharSequence title(GuaranteeCpyAttentionMdl item) {
        return item.getCreatorName();
    }

    @Override
    CharSequence detail(GuaranteeCpyAttentionMdl item) {
        return item.getCity();
    }

    /** Shows the items whose name or city holds the keyword (all of them without one). */
    public void filterData(List<GuaranteeCpyAttentionMdl> data, String keyword) {
        List<GuaranteeCpyAttentionMdl> shown = new ArrayList<>();
        if (data != null) {
            for (GuaranteeCpyAttentionMdl mdl : data) {
                // A case-sensitive substring test: keyword "ab" keeps a city "xaby" but not "XAB";
                // a null or empty keyword keeps every item.
                if (TextUtils.isEmpty(keyword)
                        || (mdl.getCreatorName() != null && mdl.getCreatorName().contains(keyword))
                        || (mdl.getCity() != null && mdl.getCity().contains(keyword))) {
                    shown.add(mdl);
                }
            }
        }
        // Only the adapter's list is replaced; the source list passed in is left unchanged.
        list = shown;
        notifyDataSetChanged();
    }

    public void refreshData(List<GuaranteeCpyAttentionMdl> data) {
        filterData(data, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final GuaranteeCpyAttentionMdl item = getItem(position);
        // Set on every bind and capturing this position's item, so a recycled row reports the item
        // it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        return view;
    }
}
