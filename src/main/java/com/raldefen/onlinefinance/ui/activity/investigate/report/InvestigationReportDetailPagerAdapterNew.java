/*
 * Pager adapter for Ver2 report details. It picks each page's layout and holder from the item's
 * numeric version and records the holder by page position. The activity calls getHolder with a
 * selected position to reach a 295 holder and have it show the guarantee status.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.report;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.InvestigationReportDetailsVer2;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName InvestigationReportDetailPagerAdapterNew
 * 查看报告适配器
 */
public class InvestigationReportDetailPagerAdapterNew extends PagerAdapter {

    private Context mContext;
    private List<InvestigationReportDetailsVer2> mDetailsVer2;
    private LayoutInflater mInflater;
    /**
     * Holders are stored at their page position, so getHolder(position) returns the holder of
     * that page.
     */
    private List<ReportPageHolder> mHolders;

    public InvestigationReportDetailPagerAdapterNew(Context context, List<InvestigationReportDetailsVer2> detailsVer2) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDetailsVer2 = detailsVer2;
        mHolders = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDetailsVer2.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InvestigationReportDetailsVer2 detailsVer2 = mDetailsVer2.get(position);
        View contentView;
        // Kept when the version string does not parse, so a version such as "abc" gets the 295
        // layout.
        double version = 2.95;
        try {
            version = Double.parseDouble(detailsVer2.getVersion());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ReportPageHolder pageHolder;
        // The comparison is strict. Versions above 2.75 give the 295 layout, while "2.75", "2.7"
        // and "2.3" give the 275 layout.
        if (2.75 < version) {
            contentView = mInflater.inflate(R.layout.bid_investigation_report_295_layout, container, false);
            // The 295 holder receives the ll_content child and its position, while the 275 holder
            // receives the whole page view.
            pageHolder = new ReportPage295Holder(mContext, contentView.findViewById(R.id.ll_content), position);
            //设置数据
            ((ReportPage295Holder) pageHolder).bindData(detailsVer2);
        } else {
            contentView = mInflater.inflate(R.layout.bid_investigation_report_new275_layout, container, false);
            pageHolder = new ReportPage275Holder(mContext, contentView);
            //设置数据
            ((ReportPage275Holder) pageHolder).bindData(detailsVer2);
        }
        // The holder is stored at the page position, so recreating a page replaces its entry.
        while (mHolders.size() <= position) {
            // Pads with nulls so set() can target any position. If position 2 is instantiated
            // first on an empty list, three nulls are added, slot 2 receives the holder, and slots
            // 0 and 1 stay null until those pages are created.
            mHolders.add(null);
        }
        mHolders.set(position, pageHolder);
        container.addView(contentView, new ViewGroup.LayoutParams(-1, -1));
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The holder entry stays in mHolders, so getHolder can return a holder whose page has been
        // removed.
        container.removeView((View) object);
    }

    public ReportPageHolder getHolder(int position) {
        // Returns null for positions past the recorded holders; within range it can still return
        // null for a padded slot.
        if (null == mHolders || 0 == mHolders.size() || position > mHolders.size() - 1) {
            return null;
        }
        return mHolders.get(position);
    }
}
