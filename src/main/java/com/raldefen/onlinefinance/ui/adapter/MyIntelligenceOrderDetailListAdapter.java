/*
 * Binds investment order detail rows, one per IntelligenceDetailBean, into a single row layout.
 * getView reuses the holder stored on a recycled row. It then fills in avatar, name, term and rate
 * text, status, overdue note, principal and interest. Finally it picks the date block's labels
 * from the order's status code. setList replaces the data and refreshes, and a null list shows no
 * rows.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.IntelligenceDetailListBean;
import com.raldefen.onlinefinance.constant.CommonEnum;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.view.CircleImageView;

import java.util.List;

public class MyIntelligenceOrderDetailListAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by setList and may be null, which getCount and getItemId guard against.
     */
    private List<IntelligenceDetailListBean.IntelligenceDetailBean> mList;

    public Context mContext;

    public MyIntelligenceOrderDetailListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<IntelligenceDetailListBean.IntelligenceDetailBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // -1 is returned only when no list is set; otherwise the bean's hashCode serves as the id.
        return mList == null ? -1 : mList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView is only asked for positions below getCount, so mList is non-null here.
        IntelligenceDetailListBean.IntelligenceDetailBean data = mList.get(position);
        ViewHolder viewHolder = null;
        // A recycled row is reused only when its own id is ll_invest_item; any other view is
        // replaced by a freshly inflated row, with a new holder stored as its tag.
        if (convertView == null || convertView.getId() != R.id.ll_invest_item) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_intelligence_order_detail, parent, false);

            viewHolder = new ViewHolder();

            bindViews(convertView, viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //头像
        if(data.isEnterpriseProject)
        {
            // Enterprise projects always show the bundled company icon; the others load headImg
            // through PictureLoader with the avater drawable as default.
            viewHolder.avatarView.setImageResource(R.drawable.icon_company);
        }
        else{
            PictureLoader.getInstance(R.drawable.avater).displayImage(data.headImg,
                    viewHolder.avatarView);
        }
        // Visibility is reset first because rows are recycled; an orderId of 0 then makes the row
        // INVISIBLE, so it keeps its space in the list.
        viewHolder.itemLayout.setVisibility(View.VISIBLE);
        if(data.orderId==0)
        {
        	viewHolder.itemLayout.setVisibility(View.INVISIBLE);
        }
        
        //项目名字
        viewHolder.nameView.setText(data.nickName);
        // Builds the term and rate line. For example, deadline 6 with deadlineUnit 1 gives "6个月",
        // then a space, the formatted 0.08 × 100 for a borrowRate of 0.08, "%+", the formatted
        // 0.01 × 100 for an addRate of 0.01, and "%". Any unit other than 1 is shown in days, and
        // rates are stored as fractions.
        StringBuilder sb = new StringBuilder();
        sb.append(data.deadline);
        // 期限单位 1：月  其他：天
        if(data.deadlineUnit == 1)
        {
            sb.append("个月");
        }
        else
        {
            sb.append("天");
        }
        //带加息利率
        if(data.addRate != 0)
        {
            sb.append(" "+ FormatUtil.formatDoubleDeleteUselessZero(data.borrowRate * 100) +
                    "%+"+ FormatUtil.formatDoubleDeleteUselessZero(data.addRate * 100) +"%");
        }
        else
        {
            // With no added rate only the base rate follows, with a trailing space after the
            // percent sign.
            sb.append(" "+ FormatUtil.formatDoubleDeleteUselessZero(data.borrowRate * 100) +"% ");
        }
        viewHolder.deadlineView.setText(sb.toString());
        //状态
        viewHolder.statusView.setText(CommonEnum.InvestProjectStatusEnum.getStatusTitle(data.status));
        //逾期信息
        if (data.overdueMsg != null && !"".equals(data.overdueMsg)) {
            viewHolder.overdueView.setVisibility(View.VISIBLE);
            viewHolder.overdueView.setText(data.overdueMsg);
        } else {
            viewHolder.overdueView.setVisibility(View.GONE);
        }
        //本金
        viewHolder.capitalView.setText(FormatUtil.formatNumSplit2(data.amount));
        //预计收益
        viewHolder.interestView.setText("+" + FormatUtil.formatNumberSplit(data.interest));

        //时间
        if(data.status == 1)
        {
            viewHolder.dateInfoLayout.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.dateInfoLayout.setVisibility(View.VISIBLE);

            switch (data.status)
            {
                // Statuses 2 and 3 label the interest as reference income and show the interest
                // start date and the expiry date.
                case 2:
                case 3:
                {
                    //收益描述
                    viewHolder.interestLabelView.setText("参考收益(元)");
                    //计息日期
                    viewHolder.submitDateView.setText("计息日期：" + DateUtil.formatStr(data.calInterTime, "yyyy-MM-dd"));
                    //到期日期
                    viewHolder.overTimeView.setVisibility(View.VISIBLE);
                    viewHolder.overTimeView.setText("到期日期："+DateUtil.formatStr(data.expireTime, "yyyy-MM-dd"));
                    break;
                }
                // Statuses 4, 5 and 8 label the interest as earned, show the end date, and hide
                // the expiry line that 2 and 3 use.
                case 4:
                case 5:
                case 8: {
                    //收益描述
                    viewHolder.interestLabelView.setText("已赚收益(元)");
                    //结束日期
                    viewHolder.submitDateView.setText("结束日期："+ DateUtil.formatStr(data.endTime, "yyyy-MM-dd"));

                    viewHolder.overTimeView.setVisibility(View.GONE);
                    break;
                }
            }
        }

        return convertView;
    }

    /**
     * Looks up each child view once per inflated row, so getView can rebind recycled rows without
     * further searches.
     */
    private void bindViews(View v, ViewHolder viewHolder)
    {
        viewHolder.itemLayout = (LinearLayout) v.findViewById(R.id.ll_invest_item);
        viewHolder.avatarView = (CircleImageView) v.findViewById(R.id.civ_header);
        viewHolder.nameView = (TextView) v.findViewById(R.id.tv_name);
        viewHolder.deadlineView = (TextView) v.findViewById(R.id.tv_deadline);
        viewHolder.statusView = (TextView) v.findViewById(R.id.tv_status);

        viewHolder.overdueView = (TextView) v.findViewById(R.id.tv_overdue_tip);
        viewHolder.interestLabelView = (TextView) v.findViewById(R.id.tv_interest_name);
        viewHolder.capitalView = (TextView) v.findViewById(R.id.tv_capital);
        viewHolder.interestView = (TextView) v.findViewById(R.id.tv_interest);

        viewHolder.submitDateView = (TextView) v.findViewById(R.id.tv_submit_date);
        viewHolder.accountView = (TextView) v.findViewById(R.id.tv_account);
        viewHolder.overTimeView = (TextView) v.findViewById(R.id.tv_over_time);
        viewHolder.dateInfoLayout = v.findViewById(R.id.layout_date_info);
    }

    class ViewHolder {
        public CircleImageView avatarView;
        public LinearLayout itemLayout;
        public TextView nameView;
        public TextView deadlineView;
        public TextView statusView;
        public TextView overdueView;
        public TextView interestLabelView;
        public TextView capitalView;
        public TextView interestView;
        public TextView submitDateView;
        public TextView accountView;
        public TextView overTimeView;
        public View dateInfoLayout;
    }
}
