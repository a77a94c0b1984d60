/*
 * Lists guarantee income or investment income in one row layout, chosen per row by listType and
 * the item's runtime class. Every row is inflated through MyDueHolder with the guarantee due type,
 * whatever the list shows. Its holder then gets a title, a date, a text line and two formatted
 * amounts.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.ui.activity.fortune.bean.GuaranteeIncome;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.InvestmentIncome;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 担保收益 / 投资收益列表适配器。listType 为 GuaranteeIncomeActivity.GUARANTEE 时条目是
 * GuaranteeIncome.GuaranteeList，为 INVESTMENT 时是 InvestmentIncome.InvestmentList。
 */
public class IncomeListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Raw List so both income item classes can be held; getView tells them apart with instanceof.
     */
    private List mList;
    private int listType;
    private int selectedType;

    public IncomeListAdapter(Context context, List list, int listType) {
        this.mContext = context;
        this.mList = list;
        this.listType = listType;
    }

    /**
     * Takes effect for rows bound after the call; rows on screen keep their content until the list
     * redraws them.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    /** 筛选类型（全部/收益中/已结束…），只影响下次加载的数据 */
    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and a position below getCount, as the list view supplies.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = MyDueHolder.inflateItemView(mContext, convertView, MyDueHolder.DUE_TYPE.GUARANTEE);
        MyDueHolder holder = MyDueHolder.getHolder(view);
        Object item = getItem(position);
        // Reset on every bind because convertView may be a recycled row; this list never shows the
        // year tag or the penalty.
        holder.yearTagView.setVisibility(View.GONE);
        holder.penaltyView.setVisibility(View.GONE);
        // The guarantee branch needs both the list type and the item class; the investment branch
        // checks only the item class.
        if (listType == GuaranteeIncomeActivity.GUARANTEE && item instanceof GuaranteeIncome.GuaranteeList) {
            GuaranteeIncome.GuaranteeList guarantee = (GuaranteeIncome.GuaranteeList) item;
            holder.tvTitle.setText(guarantee.getTitle());
            holder.dateView.setText(guarantee.getProjectAddDate());
            // Null overdue info becomes an empty string so the recycled row's old text is
            // replaced.
            holder.tvContent.setText(guarantee.getOverdueInfo() == null ? "" : guarantee.getOverdueInfo());
            holder.amountView.setText(FormatUtil.formatNumSplit2(guarantee.getGuranteeAmount()));
            holder.secondAmountView.setText(FormatUtil.formatNumSplit2(guarantee.getGuranteeProfile()));
        } else if (item instanceof InvestmentIncome.InvestmentList) {
            InvestmentIncome.InvestmentList invest = (InvestmentIncome.InvestmentList) item;
            holder.tvTitle.setText(invest.getProjectTitle());
            holder.dateView.setText(invest.getPublishDate());
            holder.tvContent.setText(invest.getProjectPeriods() == null ? "" : invest.getProjectPeriods());
            holder.amountView.setText(FormatUtil.formatNumSplit2(invest.getInvestmentAmount()));
            holder.secondAmountView.setText(FormatUtil.formatNumSplit2(invest.getInvestmentProfit()));
        }
        return view;
    }
}
