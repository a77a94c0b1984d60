/*
 * Shows a user's smart-bid investment records as list rows. Each row shows the title, a
 * term-and-rate line, a status title, the amount, the earned interest and the end date. A tap on a
 * row opens the order detail page for that record's package order id. The list is used as given
 * and never copied.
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
import com.raldefen.onlinefinance.bean.invest.MyInvestIntelligenceListBean;
import com.raldefen.onlinefinance.constant.CommonEnum;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

/**
 * 投标管理
 */
public class MyInvestIntelligenceListAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because the row click handler casts it to one to open the detail page.
     */
    private Context mContext;
    private List<MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean> itemList;
    protected FinalBitmap bitmapLoader;
    protected BitmapDisplayConfig displayConfig;

    public MyInvestIntelligenceListAdapter(Context context, List<MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean> list) {
        this.mContext = context;
        this.itemList = list;
        // The loader and its config use the avatar drawable both while loading and on failure.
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
        // The row position doubles as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final MyIntelligenceViewHolder vh;
        // New rows get a holder stored as the view's tag; recycled rows reuse it.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .adapter_my_intelligence_histroy_invest_item, viewGroup, false);
            vh = new MyIntelligenceViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (MyIntelligenceViewHolder) view.getTag();
        }

        final MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean item = itemList.get(i);
        vh.nameView.setText(item.title); //标题

        // With deadline 12, unit 1, borrow rate 0.08 and add rate 0.01, the text becomes "12个月
        // 8%+1%" if the helper drops trailing zeros. Any unit other than 1 is treated as days.
        StringBuilder sb = new StringBuilder();
        sb.append(item.deadline);
        if (item.deadlineUnit == 1) {    //期限类型：月
            sb.append("个月");
        } else {                          //期限类型：天
            sb.append("天");
        }

        // Rates are stored as fractions and multiplied by 100 for display. Without a bonus rate
        // the text ends in "% " with a trailing space.
        if (item.addRate != 0.0) {//奖励利率不为0
            sb.append(" " + FormatUtil.formatDoubleDeleteUselessZero(item.borrowRate * 100.0) + "%+" + FormatUtil.formatDoubleDeleteUselessZero(item.addRate * 100.0) + "%");//年化利率
        } else {
            sb.append(" " + FormatUtil.formatDoubleDeleteUselessZero(item.borrowRate * 100.0) + "% ");//年化利率
        }
        vh.deadlineView.setText(sb.toString());//设置期限+期限类型+ 年化利率
        vh.statusView.setText(CommonEnum.InvestProjectStatusEnum.getStatusTitle(item.status));//投标状态

        vh.capitalView.setText(FormatUtil.formatNumSplit2(item.amount));//投标金额
        vh.interestView.setText("+" + FormatUtil.formatNumSplit2(item.interest));//已赚收益
        vh.interestNameView.setText("已赚收益(元)");
        vh.submitDateView.setText("结束日期：" + DateUtil.formatStr(item.time, "yyyy-MM-dd"));//投标结束时间
        //项目详情
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.uiInvestIntelligenceOrderDetail((Activity) mContext, item.packageInvestOrderId);
            }
        });
        return view;
    }

    class MyIntelligenceViewHolder {
        TextView nameView;
        TextView deadlineView;
        TextView statusView;
        TextView interestNameView;
        TextView capitalView;
        TextView interestView;
        TextView submitDateView;

        public MyIntelligenceViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            deadlineView = (TextView) view.findViewById(R.id.tv_deadline);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            interestNameView = (TextView) view.findViewById(R.id.tv_interest_name);
            capitalView = (TextView) view.findViewById(R.id.tv_capital);
            interestView = (TextView) view.findViewById(R.id.tv_interest);
            submitDateView = (TextView) view.findViewById(R.id.tv_submit_date);
        }
    }

}
