/*
 * Lists a page of MyInvestIntelligenceListBean order items in a ListView. setItems pads short
 * pages with placeholder beans and flags an empty result. getView then draws either one
 * full-height empty-state view or a row with title, order count and status, term and rate, amount,
 * interest and submit time. Tapping a row reports the status to the optional
 * OnIntelligenceStatusListener and opens the order detail by packageInvestOrderId.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.MyInvestIntelligenceListBean;
import com.raldefen.onlinefinance.constant.CommonEnum;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ScreenUtils;
import com.raldefen.onlinefinance.util.UIHelper;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class MyInvestIntelligenceAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; setItems appends placeholders to the caller's list itself.
     */
    private List<MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean> items;
    protected FinalBitmap bitmap;
    protected BitmapDisplayConfig displayConfig;
    /**
     * Minimum number of rows shown for any non-empty page.
     */
    private static final int PAGE_SIZE = 4;
    /**
     * Set only by setItems for an empty list; it switches getView to the single empty-state view.
     */
    private boolean isEmpty;
    private OnIntelligenceStatusListener listener;

    public MyInvestIntelligenceAdapter(Context context, List<MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean> items, OnIntelligenceStatusListener listener) {
        mContext = context;
        this.items = items;
        this.listener = listener;
        bitmap = FinalBitmap.create(mContext);
        displayConfig = bitmap.loadDefautConfig();
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
    }

    /**
     * Resets isEmpty, then pads. An empty list gets one placeholder; a list of 1 to 3 items is
     * filled up to PAGE_SIZE, so 3 items gain 1 placeholder; 4 or more are unchanged. getView
     * later hides placeholders through their amount of 0.
     */
    public void setItems(List<MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean> items) {
        this.items = items;
        isEmpty = false;
        if (this.items.size() == 0) {
            isEmpty = true;
            this.items.addAll(createPlaceholders(1));
        }
        else if (this.items.size() < PAGE_SIZE) {
            this.items.addAll(createPlaceholders(PAGE_SIZE - this.items.size()));
        }
        notifyDataSetChanged();
    }

    /**
     * 创建Items占位项，配合isEmpty显示placeholder
     */
    private List<MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean> createPlaceholders(int placeholderCount) {
        List<MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean> temp = new ArrayList<>();
        for (int i = 0; i < placeholderCount; i++) {
            temp.add(new MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean());
        }
        return temp;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored in the empty state: a new empty layout is inflated on each call
        // and given the window height minus 176 as its height.
        if (isEmpty) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_invest_filter_empty, null);
            LinearLayout layoutEmpty = (LinearLayout) convertView.findViewById(R.id.ll_filter_empty);
            layoutEmpty.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getWindowHeight(mContext) - 176));
        }
        else {
            MyInvestIntelligenceViewHolder viewHolder;
            final MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean item = items.get(position);
            // Only a view whose id is ll_invest_item is reused. Any other view, including the
            // empty-state layout, is replaced by a fresh adapter_my_invest_auto row whose views
            // initViews looks up once.
            if (convertView == null || convertView.getId() != R.id.ll_invest_item) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_invest_auto, parent, false);
                viewHolder = new MyInvestIntelligenceViewHolder();
                initViews(convertView, viewHolder);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (MyInvestIntelligenceViewHolder) convertView.getTag();
            }

            // Rows with an amount of 0, such as placeholders, stay INVISIBLE and keep their
            // height. Both branches set visibility, so a reused row is always reset.
            if (item.amount == 0) {
                viewHolder.llItem.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolder.llItem.setVisibility(View.VISIBLE);
            }

            // Joins the order count with the status title from CommonEnum, while tvStatus below
            // takes its text from the bean's own getStatusTitle.
            viewHolder.tvAccount.setText(item.intelligenceCount + "个" + CommonEnum.InvestProjectStatusEnum.getStatusTitle(item.status));

            viewHolder.tvName.setText(item.title);
            StringBuilder deadlineBuilder = new StringBuilder();
            // A deadlineUnit of 1 means months; any other value is shown in days, so a deadline of
            // 6 with unit 1 reads 6个月.
            deadlineBuilder.append(item.deadline);
            if (item.deadlineUnit == 1) {
                deadlineBuilder.append("个月");
            }
            else {
                deadlineBuilder.append("天");
            }
            // Rates are fractions scaled by 100, and a non-zero addRate adds a +extra% part. For
            // example, 0.09 and 0.02 give roughly 9 and 2 before formatting.
            if (item.addRate != 0) {
                deadlineBuilder.append(" " + FormatUtil.formatDoubleDeleteUselessZero(item.borrowRate * 100.00) + "%+" + FormatUtil
                        .formatDoubleDeleteUselessZero(item.addRate * 100.00) + "%");
            }
            else {
                deadlineBuilder.append(" " + FormatUtil.formatDoubleDeleteUselessZero(item.borrowRate * 100.00) + "% ");
            }

            viewHolder.tvDeadline.setText(deadlineBuilder.toString());
            viewHolder.tvStatus.setText(item.getStatusTitle());

            viewHolder.tvCapital.setText(FormatUtil.formatNumSplit2(item.amount));
            viewHolder.tvInterest.setText("+" + FormatUtil.formatNumberSplit(item.interest));
            viewHolder.tvInterestName.setText("参考收益(元)");

            viewHolder.tvSubmitDate.setText("提交时间：" + DateUtil.formatStr(item.time, "yyyy-MM-dd HH:mm"));
            // The listener is created anew on each bind so that it captures this item. mContext
            // must be an Activity for the detail navigation cast to succeed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStatusClick(item.status);
                    }
                    UIHelper.uiInvestIntelligenceOrderDetail((Activity) mContext, item.packageInvestOrderId);
                }
            });

        }
        return convertView;
    }

    /**
     * Fills a new holder from a freshly inflated row. It is called only on inflation, because
     * reused rows take their holder from the view tag.
     */
    private void initViews(View convertView, MyInvestIntelligenceViewHolder viewHolder) {
        viewHolder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_invest_item);
        viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.tvDeadline = (TextView) convertView.findViewById(R.id.tv_deadline);
        viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        viewHolder.tvInterestName = (TextView) convertView.findViewById(R.id.tv_interest_name);
        viewHolder.tvCapital = (TextView) convertView.findViewById(R.id.tv_capital);
        viewHolder.tvInterest = (TextView) convertView.findViewById(R.id.tv_interest);
        viewHolder.tvSubmitDate = (TextView) convertView.findViewById(R.id.tv_submit_date);
        viewHolder.tvAccount = (TextView) convertView.findViewById(R.id.tv_account);
    }

    class MyInvestIntelligenceViewHolder {
        LinearLayout llItem;
        TextView tvName;
        TextView tvDeadline;
        TextView tvStatus;
        TextView tvInterestName;
        TextView tvCapital;
        TextView tvInterest;
        TextView tvSubmitDate;
        TextView tvAccount;
    }

    /**
     * Optional; it receives the tapped item's status before the detail screen opens.
     */
    public interface OnIntelligenceStatusListener {
        public void onStatusClick(int status);
    }

}
