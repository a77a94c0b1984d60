/*
 * Lists guarantee records, one row per GuaranteeInfoBean, and caches each inflated row's child
 * views in a ViewHolder kept as the row's tag. getView fills in borrower details, rate, term and
 * amounts, then shows or hides parts of the row according to viewStatus. Each action button is
 * wired to the OnGuaranteeActionListener given to the constructor and passes the bean fields that
 * action needs. The avatar instead opens the user info screen directly through UIHelper.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.guarantee.GuaranteeInfoBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.WaveProgressView.CustomProgressView;

import java.util.List;

/**
 * 担保信息
 *
 */
public class GuaranteeInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<GuaranteeInfoBean> mList;
    private PictureLoader mPictureLoader;
    /**
     * Must be non-null before any button is tapped, because every click handler calls it without a
     * check.
     */
    private OnGuaranteeActionListener listener;

    public GuaranteeInfoAdapter(Context context, List<GuaranteeInfoBean> list, OnGuaranteeActionListener listener) {
        this.mContext = context;
        this.mList = list;
        this.listener = listener;
        mPictureLoader = new PictureLoader(R.drawable.avater);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it yet.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_guarantee_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GuaranteeInfoBean bean = mList.get(position);
        // A null entry skips all binding, so the row is returned with whatever contents it already
        // had.
        if (bean != null) {
            // 借款人头像
            mPictureLoader.displayThumbnailImage(bean.borrowerHeadImg, holder.avatarView);
            // 借款人昵称
            holder.nameView.setText(TextUtils.isEmpty(bean.borrowerNickName) ? "" : bean.borrowerNickName);
            // 借款人性别
            int sex = 0;
            // Gender 1 picks the boy icon and 2 the girl icon; any other value leaves 0 as the
            // drawable argument.
            if (bean.borrowerSex == 1) {
                sex = R.drawable.icon_boy;
            } else if (bean.borrowerSex == 2) {
                sex = R.drawable.icon_girl;
            }
            UIUtil.setRoundDrawable(holder.nameView, 0, sex);

            // 借款人所在地
            holder.addressView.setText(TextUtils.isEmpty(bean.loanCity) ? "" : bean.loanCity + (TextUtils.isEmpty(bean.loanArea) ? " " : " " + bean.loanArea));

            // 标题
            holder.titleView.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);

            // The int casts drop any fractional part; for example, a rate of 12.8 would show as
            // 12. The empty-string prefix only turns the number into text.
            holder.rateView.setText("" + (int) bean.guaranteeRate);
            holder.deadlineView.setText("" + bean.deadline);
            holder.amountView.setText("" + (int) bean.contractAmount);

            // Only the formatted amount inside the font tag is colored; the label and the unit
            // keep the view's own color.
            holder.investedAmountView.setText(Html.fromHtml("担保金额：<font color='#FF721F'>" + FormatUtil.formatNumSplit2(bean.realAmount) + "</font>元"));
            holder.profitView.setText(Html.fromHtml("(担保收益<font color='#FF721F'>" + FormatUtil.formatNumSplit2(bean.expectedReturn) + "</font>元)"));
            holder.descView.setText(TextUtils.isEmpty(bean.tips) ? "" : bean.tips);
            // Each bind creates new listeners that capture this position's bean, replacing those
            // left on a recycled row by its earlier position.
            holder.chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onChatClick(bean.projectId);
                }
            });

            holder.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCallClick(bean.borrowerMobile);
                }
            });

            holder.messageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMessageClick(bean.borrowerUserId, bean.borrowerName);
                }
            });

            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPayClick();
                }
            });

            holder.contractView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onContractClick(bean.contractUrl);
                }
            });

            // These views are reset to visible first, because case 3 and the default case hide
            // some of them and a recycled row would otherwise keep them hidden.
            holder.progressView.setVisibility(View.VISIBLE);
            holder.descView.setVisibility(View.VISIBLE);
            holder.chatButton.setVisibility(View.VISIBLE);
            holder.messageButton.setVisibility(View.VISIBLE);
            holder.phoneButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.VISIBLE);
            // Statuses 1 and 2 differ only in the status image. Status 3 also hides the
            // description and all four action buttons. Status 4 and any unknown value show the
            // publish time instead of the full-subscription time, and unknown values also hide the
            // progress view. Every branch sets successLayout and guaranteeAmountLayout, so those
            // two need no reset above.
            switch (bean.viewStatus) {
                case 1:
                    holder.guaranteeAmountLayout.setVisibility(View.VISIBLE);
                    holder.successLayout.setVisibility(View.VISIBLE);
                    holder.progressView.setStatusImage(R.drawable.icon_project_paybacking, null, 0, null, 0);
                    // With no fullSuccessTime the date is blank; otherwise it is that time string
                    // followed by " 满标".
                    holder.dateView.setText(TextUtils.isEmpty(bean.fullSuccessTime) ? "" : bean.fullSuccessTime + " 满标");
                    break;
                case 2:
                    holder.guaranteeAmountLayout.setVisibility(View.VISIBLE);
                    holder.successLayout.setVisibility(View.VISIBLE);
                    holder.progressView.setStatusImage(R.drawable.icon_project_advances, null, 0, null, 0);
                    holder.dateView.setText(TextUtils.isEmpty(bean.fullSuccessTime) ? "" : bean.fullSuccessTime + " 满标");
                    break;
                case 3:
                    holder.progressView.setStatusImage(R.drawable.icon_project_succeed, null, 0, null, 0);
                    holder.descView.setVisibility(View.GONE);
                    holder.chatButton.setVisibility(View.GONE);
                    holder.messageButton.setVisibility(View.GONE);
                    holder.phoneButton.setVisibility(View.GONE);
                    holder.payButton.setVisibility(View.GONE);
                    holder.successLayout.setVisibility(View.VISIBLE);
                    holder.guaranteeAmountLayout.setVisibility(View.VISIBLE);
                    holder.dateView.setText(TextUtils.isEmpty(bean.fullSuccessTime) ? "" : bean.fullSuccessTime + " 满标");
                    break;
                case 4:
                    holder.progressView.setStatusImage(R.drawable.icon_project_failured, null, 0, null, 0);
                    holder.successLayout.setVisibility(View.GONE);
                    // INVISIBLE, unlike GONE, keeps the guarantee amount block's space in the row.
                    holder.guaranteeAmountLayout.setVisibility(View.INVISIBLE);
                    holder.dateView.setText(TextUtils.isEmpty(bean.publishTime) ? "" : bean.publishTime + " 发布");
                    break;
                default:
                    holder.progressView.setVisibility(View.GONE);
                    holder.successLayout.setVisibility(View.GONE);
                    holder.guaranteeAmountLayout.setVisibility(View.INVISIBLE);
                    holder.dateView.setText(TextUtils.isEmpty(bean.publishTime) ? "" : bean.publishTime + " 发布");
                    break;
            }

            // 借款人详情
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.jumpUserInfoActivity(mContext, bean.borrowerUserId);
                }
            });
        }

        return convertView;
    }

    /**
     * Looks up every child view once when a row is inflated; later binds of that row read them
     * from here.
     */
    class ViewHolder {
        private CircleImageView avatarView;// 头像
        private TextView nameView; // 用户名
        private TextView addressView; // 地址
        private TextView dateView; // 日期
        private TextView titleView; // 标题
        private RelativeLayout chatButton, phoneButton, messageButton, payButton;
        private CustomProgressView progressView;
        private TextView rateView, deadlineView, amountView, investedAmountView, profitView, descView, contractView;
        private LinearLayout guaranteeAmountLayout, successLayout;

        public ViewHolder(View convertView) {
            avatarView = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
            nameView = (TextView) convertView.findViewById(R.id.tv_borrower_name);
            addressView = (TextView) convertView.findViewById(R.id.tv_address);
            dateView = (TextView) convertView.findViewById(R.id.tv_date);
            titleView = (TextView) convertView.findViewById(R.id.tv_project_title);
            progressView = (CustomProgressView) convertView.findViewById(R.id.cpv_progress_view);
            rateView = (TextView) convertView.findViewById(R.id.tv_rate);
            deadlineView = (TextView) convertView.findViewById(R.id.tv_deadline);
            amountView = (TextView) convertView.findViewById(R.id.tv_amount);
            investedAmountView = (TextView) convertView.findViewById(R.id.tv_invested_amount);
            profitView = (TextView) convertView.findViewById(R.id.tv_profit);
            descView = (TextView) convertView.findViewById(R.id.tv_project_desc);
            guaranteeAmountLayout = (LinearLayout) convertView.findViewById(R.id.ll_guarantee_amount);
            successLayout = (LinearLayout) convertView.findViewById(R.id.ll_success_show);
            chatButton = (RelativeLayout) convertView.findViewById(R.id.rl_char_group);
            phoneButton = (RelativeLayout) convertView.findViewById(R.id.rl_phone);
            messageButton = (RelativeLayout) convertView.findViewById(R.id.rl_message);
            payButton = (RelativeLayout) convertView.findViewById(R.id.rl_pay_now);
            contractView = (TextView) convertView.findViewById(R.id.tv_contract);
        }
    }

    /**
     * Callbacks for the row buttons, each receiving the bean fields its click needs. onPayClick
     * gets no argument, so the receiver is not told which row's pay button was tapped.
     */
    public interface OnGuaranteeActionListener {
        void onChatClick(String projectId);

        void onCallClick(String mobile);

        /**
         * Receives borrowerUserId and borrowerName, not the nickname shown in the row.
         */
        void onMessageClick(String uid, String name);

        void onPayClick();

        void onContractClick(String url);
    }
}
