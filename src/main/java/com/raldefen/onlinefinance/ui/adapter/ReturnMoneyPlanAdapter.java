/*
 * Draws a repayment plan as a vertical timeline with one node per period, each joined by a green
 * or grey line above and below. bindPlanInfo styles a row from its own ReturnMoneyPlanInfo.
 * bindPositionViews uses the row's position and the next item to trim the lines at the ends and to
 * colour the line leading down. Both write the same holder views, and bindPlanInfo makes both
 * lines visible again, so the end rows stay trimmed only if the position pass runs after the item
 * pass.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.ReturnMoneyPlanInfo;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * Description: 还款计划适配器
 */
public class ReturnMoneyPlanAdapter extends BaseDataAdapter {

    @Override
    protected void bindItemViews(Object holder, View convertView) {
        initViews((ReturnMoneyViewHolder) holder, convertView);
    }

    @Override
    protected void bindItem(Object item, Object holder) {
        bindPlanInfo((ReturnMoneyPlanInfo) item, (ReturnMoneyViewHolder) holder);
    }

    @Override
    protected void bindPosition(int position, Object holder) {
        bindPositionViews(position, (ReturnMoneyViewHolder) holder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_return_money_item;
    }

    @Override
    protected Object createHolder() {
        return newHolder();
    }

    protected ReturnMoneyViewHolder newHolder() {
        return new ReturnMoneyViewHolder();
    }

    protected void initViews(ReturnMoneyViewHolder holder, View convertView) {
        holder.lineGreenTop = convertView.findViewById(R.id.line_green_top);
        holder.lineGreenBottom = convertView.findViewById(R.id.line_green_bottom);
        holder.ivProgress = (ImageView) convertView.findViewById(R.id.iv_progress);
        holder.tvReturnMoneyTime = (TextView) convertView.findViewById(R.id.tv_return_money_time);
        holder.tvReturnMoney = (TextView) convertView.findViewById(R.id.tv_return_money);
        holder.tvPeriod = (TextView) convertView.findViewById(R.id.tv_period);
        holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        holder.tvNotify = (TextView) convertView.findViewById(R.id.tv_notify);
        holder.lineBottom = convertView.findViewById(R.id.line_botttom);
        holder.layoutNextPageLabel = convertView.findViewById(R.id.layout_next_page_label);
    }

    public ReturnMoneyPlanAdapter(Context context, List datas) {
        super(context, datas);
    }

    protected void bindPositionViews(int position, ReturnMoneyViewHolder holder) {
        // Calls the base bindPosition before adjusting the timeline edges.
        super.bindPosition(position, holder);
        // The first row has no line above its node.
        if (position == 0) {
            holder.lineGreenTop.setVisibility(View.GONE);
        }
        holder.lineBottom.setVisibility(View.VISIBLE);

        // The last row drops both the separator and the line below its node; with 3 rows, only
        // position 2 does this.
        if (position == (getCount() - 1)) {
            holder.lineBottom.setVisibility(View.GONE);
            holder.lineGreenBottom.setVisibility(View.GONE);
        }
        // The line below a node takes the next period's state. It is green once that period's
        // receiveDate is reached or when it has returnStatus 4, and grey otherwise.
        if (position < (getCount() - 1)) {
            ReturnMoneyPlanInfo next = (ReturnMoneyPlanInfo) getItem(position + 1);//下一个点
            if (next.currentTime >= next.receiveDate) {//已还款
                holder.lineGreenBottom.setBackgroundResource(R.color.color_2AD779);//绿
            } else{
                holder.lineGreenBottom.setBackgroundResource(R.color.color_D0D0D0);//灰色
                if(next.returnStatus == 4){//提前结清和提前转让
                    holder.lineGreenBottom.setBackgroundResource(R.color.color_2AD779);
                }
            }
        }
    }

    protected void bindPlanInfo(ReturnMoneyPlanInfo info, ReturnMoneyViewHolder holder) {
        holder.lineGreenTop.setVisibility(View.VISIBLE);
        holder.lineGreenBottom.setVisibility(View.VISIBLE);//初始化状态

        // A period whose receiveDate is reached gets dark text and a green top line. Its node
        // shows done when receivedAmount covers dueAmount or returnStatus is 4, and partial
        // otherwise, as with 500 received of 1000 due.
        if (info.currentTime >= info.receiveDate) {//已还款
            if (info.receivedAmount >= info.dueAmount ||
                    info.returnStatus == 4) {//已还完  4:提前结清和提前转让
                holder.ivProgress.setImageResource(R.drawable.progress_now);
            } else {
                holder.ivProgress.setImageResource(R.drawable.progress_unover);//还缺点
            }

            holder.tvReturnMoneyTime.setTextColor(this.getContext().getResources().getColor(R.color.color_404040));
            holder.tvReturnMoney.setTextColor(this.getContext().getResources().getColor(R.color.color_404040));
            holder.lineGreenTop.setBackgroundResource(R.color.color_2AD779);
        } else {
            holder.ivProgress.setImageResource(R.drawable.progress_will);
            holder.tvReturnMoneyTime.setTextColor(this.getContext().getResources().getColor(R.color.color_ABABAB));
            holder.tvReturnMoney.setTextColor(this.getContext().getResources().getColor(R.color.color_ABABAB));
            holder.lineGreenTop.setBackgroundResource(R.color.color_D0D0D0);
            //提前结清和提前转让
            if(info.returnStatus == 4){
                holder.ivProgress.setImageResource(R.drawable.progress_now);
                holder.tvReturnMoneyTime.setTextColor(this.getContext().getResources().getColor(R.color.color_404040));
                holder.tvReturnMoney.setTextColor(this.getContext().getResources().getColor(R.color.color_404040));
                holder.lineGreenTop.setBackgroundResource(R.color.color_2AD779);
            }
        }
        holder.tvReturnMoneyTime.setText(DateUtil.formatStr(info.receiveDate, "yyyy-MM-dd"));
        holder.tvReturnMoney.setText(FormatUtil.formatNumSplit2(info.dueAmount));
        holder.tvPeriod.setText("第" + info.periodNum + "期");
        holder.tvStatus.setText(info.getReturnStatusStr());

        int receiveDisplayStatus = info.receiveDisplayStatus;
        // A value of 0 hides the note. Values 1, 2 and 3 show, in turn, the received amount, the
        // period that settled early, or the transfer amount and period.
        if (receiveDisplayStatus == 0) {
            holder.tvNotify.setVisibility(View.GONE);
        } else {
            holder.tvNotify.setVisibility(View.VISIBLE);
            switch (receiveDisplayStatus) {
                case 1://正常还款
                    holder.tvNotify.setText("已收" + FormatUtil.formatNumSplit2(info.receivedAmount) + "元");
                    break;
                case 2://提前结清
                    holder.tvNotify.setText("该期本金已在" + info.clearingPeriodNumber + "期提前结清");
                    break;
                case 3://转让
                    holder.tvNotify.setText("本金" + FormatUtil.formatNumSplit2(info.receivedAmount) + ", 已在" + info.numberOfTransfers + "期转让");
                    break;
            }
        }

        holder.layoutNextPageLabel.setVisibility(View.VISIBLE);
        // For returnStatus 4 rows noted as settled early or transferred, the label is made
        // invisible but keeps its space in the layout.
        if(info.returnStatus == 4 && (info.receiveDisplayStatus == 2 || info.receiveDisplayStatus ==3)){
            holder.layoutNextPageLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Views of one timeline row, filled once by initViews and rewritten on every bind.
     */
    public class ReturnMoneyViewHolder {
        private View lineGreenTop;//绿线-上
        private View lineGreenBottom;//绿线-下
        private ImageView ivProgress;
        private TextView tvReturnMoneyTime;
        private TextView tvReturnMoney;
        private TextView tvPeriod;
        private TextView tvStatus;
        private TextView tvNotify;
        private View layoutNextPageLabel;
        private View lineBottom;
    }
}
