/*
 * Shows a user's investment records as list rows. Each row shows an avatar, the name, a
 * term-and-rate line, the status, an overdue tip, the amount, the earned interest and the end
 * date. A tap first tells an optional PageVisibilityListener that a detail page is being opened,
 * then opens the order detail for that record. setData swaps in a new list and refreshes the rows.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.MyInvestListBean;
import com.raldefen.onlinefinance.constant.CommonEnum;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

/**
 * 投标管理
 */
public class MyInvestListAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because the row click handler casts it to one.
     */
    private Context mContext;
    private List<MyInvestListBean.PageResponseVOBean.ItemsBean> itemList;
    protected FinalBitmap bitmapLoader;
    protected BitmapDisplayConfig displayConfig;
    /**
     * Null when the two-argument constructor is used; the click handler checks for null before
     * calling it.
     */
    private PageVisibilityListener pageVisibilityListener;

    /**
     * 列表所在页被别的页盖住时回调：1 表示打开了投资详情，返回时列表需要刷新
     */
    public interface PageVisibilityListener {
        void onPageVisibility(int position);
    }

    /**
     * Delegates to the two-argument constructor for list and image setup, then stores the
     * listener.
     */
    public MyInvestListAdapter(Context context, List<MyInvestListBean.PageResponseVOBean.ItemsBean> list, PageVisibilityListener listener) {
        this(context, list);
        this.pageVisibilityListener = listener;
    }

    /**
     * Replaces the list reference rather than copying items, and calls notifyDataSetChanged so the
     * list view rebinds its rows.
     */
    public void setData(List<MyInvestListBean.PageResponseVOBean.ItemsBean> list) {
        this.itemList = list;
        notifyDataSetChanged();
    }

    public MyInvestListAdapter(Context context, List<MyInvestListBean.PageResponseVOBean.ItemsBean> list) {
        this.mContext = context;
        this.itemList = list;
        // Avatars use the avatar drawable both while loading and when loading fails.
        bitmapLoader = FinalBitmap.create(context);
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final MyInvestViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_invest, viewGroup, false);
            vh = new MyInvestViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (MyInvestViewHolder) view.getTag();
        }

        final MyInvestListBean.PageResponseVOBean.ItemsBean item = itemList.get(i);
        //头像显示
        if (item.isEnterpriseProject) {//企业借款
            vh.avatarView.setImageResource(R.drawable.icon_company);
        } else {//个人借款
            bitmapLoader.display(vh.avatarView, item.headImg, displayConfig);
        }
        vh.nameView.setText(item.nickName); //名字

        StringBuilder sb = new StringBuilder();
        // Product type 6 shows the remaining term: 2 months and 10 days give "2个月10天", and zero
        // parts are left out, so both zero give only the rate text. Other types show deadline plus
        // unit, where unit 1 means months and anything else days.
        if (item.productType == 6) {//按剩余期限显示
            if (item.remainingDeadlineMonth > 0) {//期限：个月
                sb.append(item.remainingDeadlineMonth + "个月");
            }
            if (item.remainingDeadlineDay > 0) {//期限：天
                sb.append(item.remainingDeadlineDay + "天");
            }
        } else {
            sb.append(item.deadline);
            if (item.deadlineUnit == 1) {    //期限类型：月
                sb.append("个月");
            } else {                          //期限类型：天
                sb.append("天");
            }
        }
        // Rates are fractions scaled by 100. A nonzero bonus rate is appended after a "+", for
        // example "8%+1%".
        if (item.addRate != 0.0) {//奖励利率不为0
            sb.append(" " + FormatUtil.formatDoubleDeleteUselessZero(item.borrowRate * 100.0) + "%+" + FormatUtil.formatDoubleDeleteUselessZero(item.addRate * 100.0) + "%");//年化利率
        } else {
            sb.append(" " + FormatUtil.formatDoubleDeleteUselessZero(item.borrowRate * 100.0) + "% ");//年化利率
        }
        vh.deadlineView.setText(sb.toString());//设置期限+期限类型+ 年化利率
        vh.statusView.setText(CommonEnum.InvestProjectStatusEnum.getStatusTitle(item.status));//投标状态

        //逾期显示
        if (item.overdueMsg != null && !"".equals(item.overdueMsg)) {
            vh.overdueTipView.setVisibility(View.VISIBLE);
            vh.overdueTipView.setText(item.overdueMsg);
        } else {
            vh.overdueTipView.setVisibility(View.GONE);
        }
        vh.capitalView.setText(FormatUtil.formatNumSplit2(item.amount));//投标金额
        // Earned interest here comes from repayInterest and uses the formatNumberSplit helper,
        // while the amount uses formatNumSplit2.
        vh.interestView.setText("+" + FormatUtil.formatNumberSplit(item.repayInterest));//已赚收益
        vh.interestNameView.setText("已赚收益(元)");
        vh.submitDateView.setText("结束日期：" + DateUtil.formatStr(item.time, "yyyy-MM-dd"));//投标结束时间
        //项目详情
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports 1 before navigating, which by the interface's contract tells the host
                // the list should refresh on return.
                if (pageVisibilityListener != null) {
                    pageVisibilityListener.onPageVisibility(1);
                }
                UIHelper.uiInvestOrderDetail((Activity) mContext, item.orderId);
            }
        });
        return view;
    }

    class MyInvestViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView deadlineView;
        TextView statusView;
        TextView overdueTipView;
        TextView interestNameView;
        TextView capitalView;
        TextView interestView;
        TextView submitDateView;

        /**
         * Looks up each row's views once; getView sets every one of them on each bind.
         */
        public MyInvestViewHolder(View view) {
            avatarView = (CircleImageView) view.findViewById(R.id.civ_header);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            deadlineView = (TextView) view.findViewById(R.id.tv_deadline);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            overdueTipView = (TextView) view.findViewById(R.id.tv_overdue_tip);
            interestNameView = (TextView) view.findViewById(R.id.tv_interest_name);
            capitalView = (TextView) view.findViewById(R.id.tv_capital);
            interestView = (TextView) view.findViewById(R.id.tv_interest);
            submitDateView = (TextView) view.findViewById(R.id.tv_submit_date);
        }
    }

}
