/*
 * Lists loans from a MyLoanEndedBean list. Each row shows title, term and unit, rate, contract
 * amount, and a date, icon, tip and action links that depend on status. getView binds a row
 * through the holder's bind, which decides per item whether the loan detail can be reached by
 * writing the shared detailDisabled flag. getView reads that flag right afterwards to attach or
 * clear the row click. The group and contract links of all rows share the adapter's onClick, which
 * reads the id or URL that bind stored in each link's tag and forwards it to the optional
 * OnLoanActionListener.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.MyLoanEndedBean;
import com.raldefen.onlinefinance.constant.LoanConstants;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIHelper;

import java.util.List;

public class MyLoanEndedAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<MyLoanEndedBean> items;
    private OnLoanActionListener listener;
    /**
     * Holds the result for the item most recently bound, not a value kept per row.
     */
    private boolean detailDisabled;

    public MyLoanEndedAdapter(Context context, List<MyLoanEndedBean> items, OnLoanActionListener listener) {
        mContext = context;
        this.items = items;
        this.listener = listener;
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
        MyLoanEndedViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_loan_list_item, parent, false);
            viewHolder = new MyLoanEndedViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (MyLoanEndedViewHolder) convertView.getTag();
        }
        // Runs first because it sets detailDisabled for this item, which the check below reads.
        viewHolder.bind(position);
        if (!detailDisabled) {
            // Looks up the item by position at click time and opens its detail page from h5Url and
            // projectId.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLoanEndedBean item = items.get(position);
                    UIHelper.uiMyLoanDetailHtml(mContext, item.h5Url, item.projectId);
                }
            });
        }
        else {
            // a recycled view may still carry the detail listener of another item
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Shared by the group and contract links of every row: the view id picks the action and the
     * tag carries the data set in bind. The group tag is always a Long set in bind, while a null
     * contract tag, from a missing viewUrl, is passed on as an empty string.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_to_group:
                    listener.onGroupClick(v.getTag().toString());
                    break;
                case R.id.tv_to_contract:
                    listener.onContractClick(v.getTag() != null ? v.getTag().toString() : "");
                    break;
            }
        }
    }

    class MyLoanEndedViewHolder {
        private TextView tvTitle;
        private TextView tvDate;
        private ImageView ivLoanStatus;
        private TextView tvDeadline;
        private TextView tvDeadlineUnit;
        private TextView tvRate;
        private TextView tvRepaidAmount;
        private TextView tvRepayTip;
        private LinearLayout llOperation;
        private TextView tvToGroup;
        private TextView tvToContract;
        private TextView tvToPay;

        public MyLoanEndedViewHolder(View convertView) {
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            ivLoanStatus = (ImageView) convertView.findViewById(R.id.iv_loan_status);
            tvDeadline = (TextView) convertView.findViewById(R.id.tv_deadline);
            tvDeadlineUnit = (TextView) convertView.findViewById(R.id.tv_deadline_unit);
            tvRate = (TextView) convertView.findViewById(R.id.tv_rate);
            tvRepaidAmount = (TextView) convertView.findViewById(R.id.tv_repaid_amount);
            tvRepayTip = (TextView) convertView.findViewById(R.id.tv_repay_tip);
            llOperation = (LinearLayout) convertView.findViewById(R.id.ll_operation);
            tvToGroup = (TextView) convertView.findViewById(R.id.tv_to_group);
            tvToContract = (TextView) convertView.findViewById(R.id.tv_to_contract);
            tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);

            // Registered once per inflated view; per-item data reaches onClick only through the
            // tags that bind refreshes.
            tvToGroup.setOnClickListener(MyLoanEndedAdapter.this);
            tvToContract.setOnClickListener(MyLoanEndedAdapter.this);
        }

        public void bind(final int position) {
            final MyLoanEndedBean item = items.get(position);
            tvTitle.setText(item.projectTitle);
            tvDeadline.setText("" + item.deadline);
            tvDeadlineUnit.setText(LoanConstants.getPeriodUnitName(item.deadlineUnit));
            tvRate.setText(FormatUtil.formatDoubleDeleteUselessZero(item.borrowRate * 100.00));
            tvRepaidAmount.setText(FormatUtil.formatNumberSplitNoPoint(item.contractAmount));

            // The pay link is always hidden in this list.
            tvToPay.setVisibility(View.GONE);
            // Refreshed on every bind so that a reused view's links carry this item's project id
            // and contract URL.
            tvToGroup.setTag(Long.valueOf(item.projectId));
            tvToContract.setTag(item.viewUrl);

            // Loan types 2, 11 and 12 have no reachable detail: getView clears the row click and
            // the group link is hidden.
            if (item.type == 2 || item.type == 11 || item.type == 12) {
                detailDisabled = true;
            }
            else {
                detailDisabled = false;
            }

            // Status 4 shows the publish time with 满标, an overdue icon when subStatus is 402 and a
            // success icon otherwise, and the optional message in grey. It also shows the
            // operation row with the contract link always visible.
            if (item.status == 4) {
                tvDate.setText(DateUtil.formatStr(item.publishTime, "yyyy-MM-dd HH:mm") + " 满标");
                if (item.subStatus == 402) {
                    ivLoanStatus.setImageResource(R.drawable.status_finished_overdue);
                } else {
                    ivLoanStatus.setImageResource(R.drawable.icon_project_succeed);
                }
                if (StringUtil.notEmpty(item.msg)) {
                    tvRepayTip.setVisibility(View.VISIBLE);
                    tvRepayTip.setText(item.msg);
                    tvRepayTip.setTextColor(mContext.getResources().getColor(R.color.color_828282));
                }
                else {
                    tvRepayTip.setVisibility(View.GONE);
                }

                llOperation.setVisibility(View.VISIBLE);
                tvToContract.setVisibility(View.VISIBLE);

                // The group link is hidden for detail-disabled types and for two listed channel
                // codes, and shown otherwise.
                if (detailDisabled || "kaolalicai".equals(item.channelCode) || "tuandai".equals(item.channelCode)) {
                    tvToGroup.setVisibility(View.GONE);
                }
                else {
                    tvToGroup.setVisibility(View.VISIBLE);
                }
            }
            else if (item.status == 5) {
                // Status 5 shows the publish time with 申请 and a failure icon, and hides both the
                // tip and the whole operation row.
                tvDate.setText(DateUtil.formatStr(item.publishTime, "yyyy-MM-dd HH:mm") + " 申请");
                ivLoanStatus.setImageResource(R.drawable.icon_project_failured);
                tvRepayTip.setVisibility(View.GONE);

                llOperation.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Implemented by the hosting screen. The group id arrives as the string form of the project
     * id, and the URL may be empty.
     */
    public interface OnLoanActionListener {
        void onGroupClick(String id);

        void onContractClick(String url);
    }

}
