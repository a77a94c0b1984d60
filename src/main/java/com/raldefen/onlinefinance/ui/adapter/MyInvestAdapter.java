/*
 * Shows a page of the user's investment orders in a ListView and pads short pages with blank rows.
 * setItems is the entry point for new data: it pads the list and sets isEmpty, and getView reads
 * that flag to choose between one full-height empty-state view and normal order rows. Each row
 * shows avatar, name, term and rate, status, overdue tip, amounts and submit time. Its clicks
 * first report the order status to the optional OnInvestStatusListener, then open the order detail
 * or the project detail screen.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.MyInvestListBean;
import com.raldefen.onlinefinance.constant.CommonEnum;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ScreenUtils;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class MyInvestAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so the placeholders that setItems appends also grow the caller's own
     * list.
     */
    private List<MyInvestListBean.PageResponseVOBean.ItemsBean> items;
    protected FinalBitmap bitmap;
    protected BitmapDisplayConfig displayConfig;
    /**
     * Minimum number of rows that setItems shows for a non-empty page; shorter pages are padded up
     * to it.
     */
    private static final int PAGE_SIZE = 4;
    /**
     * True only when setItems received an empty list; getCount is then 1 and getView draws the
     * empty-state layout instead of a row.
     */
    private boolean isEmpty;
    private OnInvestStatusListener listener;

    public MyInvestAdapter(Context context, List<MyInvestListBean.PageResponseVOBean.ItemsBean> items, OnInvestStatusListener listener) {
        mContext = context;
        this.items = items;
        this.listener = listener;
        bitmap = FinalBitmap.create(mContext);
        displayConfig = bitmap.loadDefautConfig();
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
    }

    /**
     * Resets isEmpty, then pads. An empty list gets one placeholder and sets isEmpty; 1 to 3 items
     * get PAGE_SIZE minus size placeholders; 4 or more stay as they are. For example, 2 orders
     * gain 2 placeholders, giving 4 rows whose last two getView hides through the orderId check.
     * The list passed in must support addAll.
     */
    public void setItems(List<MyInvestListBean.PageResponseVOBean.ItemsBean> items) {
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
    private List<MyInvestListBean.PageResponseVOBean.ItemsBean> createPlaceholders(int placeholderCount) {
        // Placeholders are new beans with no server data; getView hides any row whose orderId is
        // 0.
        List<MyInvestListBean.PageResponseVOBean.ItemsBean> temp = new ArrayList<>();
        for (int i = 0; i < placeholderCount; i++) {
            temp.add(new MyInvestListBean.PageResponseVOBean.ItemsBean());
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
            MyInvestViewHolder viewHolder;
            final MyInvestListBean.PageResponseVOBean.ItemsBean item = items.get(position);
            // A reused view is kept only when its id is ll_invest_item; any other view, such as
            // the empty-state layout, is replaced by a freshly inflated row with a new holder in
            // its tag.
            if (convertView == null || convertView.getId() != R.id.ll_invest_item) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_invest, parent, false);
                viewHolder = new MyInvestViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (MyInvestViewHolder) convertView.getTag();
            }
            // Reset to VISIBLE before the placeholder check because a reused view may have shown a
            // hidden placeholder. Placeholders become INVISIBLE rather than GONE, so the row still
            // takes up space.
            viewHolder.llItem.setVisibility(View.VISIBLE);
            if (item.orderId == 0) {
                viewHolder.llItem.setVisibility(View.INVISIBLE);
            }

            if (item.isEnterpriseProject) {
                viewHolder.ivAvatar.setImageResource(R.drawable.icon_company);
            }
            else {
                bitmap.display(viewHolder.ivAvatar, item.headImg, displayConfig);
            }

            viewHolder.tvName.setText(item.nickName);
            StringBuilder deadlineBuilder = new StringBuilder();

            // Product type 6 shows the remaining term as months then days, each only when above
            // zero. For example, 3 months and 10 days give 3个月10天, and when both are zero no term
            // text comes before the rate. Other types show deadline with a month unit when
            // deadlineUnit is 1 and a day unit for any other value.
            if (item.productType == 6) {
                if (item.remainingDeadlineMonth > 0) {
                    deadlineBuilder.append(item.remainingDeadlineMonth + "个月");
                }
                if (item.remainingDeadlineDay > 0) {
                    deadlineBuilder.append(item.remainingDeadlineDay + "天");
                }

            }
            else {
                deadlineBuilder.append(item.deadline);
                if (item.deadlineUnit == 1) {
                    deadlineBuilder.append("个月");
                }
                else {
                    deadlineBuilder.append("天");
                }
            }

            // Rates are fractions multiplied by 100 for display, and a non-zero addRate adds a
            // +extra% part. For example, borrowRate 0.08 and addRate 0.01 give roughly 8 and 1
            // before formatting.
            if (item.addRate != 0) {
                deadlineBuilder.append(" " + FormatUtil.formatDoubleDeleteUselessZero(item.borrowRate * 100.00) + "%+" +FormatUtil
                        .formatDoubleDeleteUselessZero(item.addRate * 100.00) + "%");
            }
            else {
                deadlineBuilder.append(" " + FormatUtil.formatDoubleDeleteUselessZero(item.borrowRate * 100.00) + "% ");
            }

            viewHolder.tvDeadline.setText(deadlineBuilder.toString());
            viewHolder.tvStatus.setText(CommonEnum.InvestProjectStatusEnum.getStatusTitle(item.status));

            // The tip is shown only for a non-null, non-empty message; otherwise it is GONE, so it
            // leaves no gap.
            if (item.overdueMsg != null && !"".equals(item.overdueMsg)) {
                viewHolder.tvOverdueTip.setVisibility(View.VISIBLE);
                viewHolder.tvOverdueTip.setText(item.overdueMsg);
            } else {
                viewHolder.tvOverdueTip.setVisibility(View.GONE);
            }

            viewHolder.tvCapital.setText(FormatUtil.formatNumSplit2(item.amount));
            viewHolder.tvInterest.setText("+" + FormatUtil.formatNumberSplit(item.interest));
            viewHolder.tvInterestName.setText("参考收益(元)");

            viewHolder.tvSubmitDate.setText("提交时间：" + DateUtil.formatStr(item.time, "yyyy-MM-dd HH:mm"));
            if (item.status == 1) {
                viewHolder.btnContinueInvest.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.btnContinueInvest.setVisibility(View.GONE);
            }

            // Listeners are set on every getView call so that they capture this position's item.
            // On click the status is reported before navigation starts, and mContext must be an
            // Activity or the cast fails.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStatusClick(item.status);
                    }
                    UIHelper.uiInvestOrderDetail((Activity) mContext, item.orderId);
                }
            });

            // Shown only for status 1. After the same status callback it opens the project detail
            // by projectId instead of the order detail.
            viewHolder.btnContinueInvest.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    if (listener != null) {
                                                                        listener.onStatusClick(item.status);
                                                                    }
                                                                    UIHelper.uiMarkDetail((Activity) mContext, item.projectId);
                                                                }
                                                            }
            );
        }
        return convertView;
    }

    class MyInvestViewHolder {
        LinearLayout llItem;
        CircleImageView ivAvatar;
        TextView tvName;
        TextView tvDeadline;
        TextView tvStatus;
        TextView tvOverdueTip;
        TextView tvInterestName;
        TextView tvCapital;
        TextView tvInterest;
        TextView tvSubmitDate;
        Button btnContinueInvest;

        public MyInvestViewHolder(View convertView) {
            llItem = (LinearLayout) convertView.findViewById(R.id.ll_invest_item);
            ivAvatar = (CircleImageView) convertView.findViewById(R.id.civ_header);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvDeadline = (TextView) convertView.findViewById(R.id.tv_deadline);
            tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            tvOverdueTip = (TextView) convertView.findViewById(R.id.tv_overdue_tip);
            tvInterestName = (TextView) convertView.findViewById(R.id.tv_interest_name);
            tvCapital = (TextView) convertView.findViewById(R.id.tv_capital);
            tvInterest = (TextView) convertView.findViewById(R.id.tv_interest);
            tvSubmitDate = (TextView) convertView.findViewById(R.id.tv_submit_date);
            btnContinueInvest = (Button) convertView.findViewById(R.id.btn_continue_invest);

        }
    }

    /**
     * Optional callback that receives the clicked order's status code before any navigation
     * starts; it may be null.
     */
    public interface OnInvestStatusListener {
        public void onStatusClick(int status);
    }

}
