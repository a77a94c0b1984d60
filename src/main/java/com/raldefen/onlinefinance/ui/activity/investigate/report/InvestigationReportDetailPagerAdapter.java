/*
 * Pager adapter for old-format report details. Each page inflates the old layout, binds its item
 * through a new ReportPageOldHolder, and is itself the key object that ViewPager tracks.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.report;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.InvestigationReportDetails;

import java.util.List;

public class InvestigationReportDetailPagerAdapter extends PagerAdapter {

    private List<InvestigationReportDetails> mDetails;
    private LayoutInflater mInflater;

    public InvestigationReportDetailPagerAdapter(Context context, List<InvestigationReportDetails> details) {
        this.mInflater = LayoutInflater.from(context);
        this.mDetails = details;
    }

    @Override
    public int getCount() {
        // Reads the live size of the list shared with the activity; ViewPager expects
        // notifyDataSetChanged whenever that count changes.
        return mDetails.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InvestigationReportDetails details = mDetails.get(position);
        // Inflated without a parent, so the layout root's params are dropped; the (-1, -1)
        // MATCH_PARENT params on the next call make the page fill the pager.
        View contentView = mInflater.inflate(R.layout.bid_investigation_report_old_layout, null);
        container.addView(contentView, new ViewGroup.LayoutParams(-1, -1));
        //设置数据
        ReportPageOldHolder pageHolder = new ReportPageOldHolder(contentView);
        // No reference to the holder is kept after binding.
        pageHolder.bindData(details);
        return contentView;
    }

    /**
     * Removes the page's view from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
