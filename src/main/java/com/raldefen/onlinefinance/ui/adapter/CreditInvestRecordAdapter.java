/*
 * Binds a list of credit-investment records into list rows, one row per bean at the same position.
 * getView inflates item_credit_invest_record only when no recycled row is offered, keeps its child
 * views in a CreditInvestViewHolder stored as the row's tag, and then fills borrower, project and
 * amount fields from the bean. The bean's status decides which result icon, date suffix, contract
 * link and success layout appear. Two click listeners, rebound on every call, open the contract in
 * the in-app web view and open the borrower's profile. The list passed in is kept as given, so
 * getCount and getItem read it directly.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.CreditInvestInfoBean;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.WaveProgressView.CustomProgressView;

import java.util.List;

public class CreditInvestRecordAdapter extends BaseAdapter{
    
    
    private List<CreditInvestInfoBean> mList;
    private Context mContext;

    /**
     * Built once in the constructor with R.drawable.avater and reused to load every row's avatar.
     */
    protected PictureLoader mPictureLoader;
    
    public CreditInvestRecordAdapter(Context context, List<CreditInvestInfoBean> list) {
        this.mContext = context;
        this.mList = list;
        mPictureLoader = new PictureLoader(R.drawable.avater);
        
    }

    @Override
    public int getCount() {
        // The count is the size of the list given to the constructor, so a null list fails on the
        // first call.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the order of the list rather than the
        // records.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        CreditInvestViewHolder holder;
        // A row is inflated only when ListView offers none to reuse. attachToRoot false lets the
        // parent's layout params apply while ListView attaches the row itself.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_credit_invest_record, parent, false);
            holder = new CreditInvestViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CreditInvestViewHolder)convertView.getTag();
        }
        
        final CreditInvestInfoBean bean = mList.get(position);
        // A null entry is skipped: the row is returned either freshly inflated or showing what it
        // last displayed.
        if(bean != null){
            mPictureLoader.displayThumbnailImage(bean.borrowerHeadImage, holder.avatarView);
            holder.borrowerName.setText(TextUtils.isEmpty(bean.borrowerNickName) ? "" : bean.borrowerNickName);
            // A gender of 1 gives icon_boy and 2 gives icon_girl; any other value passes 0 as the
            // drawable.
            UIUtil.setRoundDrawable(holder.borrowerName, 0, bean.borrowerGender == 1 ? 
                    R.drawable.icon_boy : (bean.borrowerGender == 2 ? R.drawable.icon_girl : 0));
            // An empty city gives "", whatever the area. Otherwise the text is the city, a space,
            // then the area if there is one, e.g. city "A" and area "B" give "A B", and city "A"
            // alone gives "A ".
            holder.address.setText(TextUtils.isEmpty(bean.loanCity) ? "" : bean.loanCity + (TextUtils.isEmpty(bean.loanArea) ? " " : " " + bean.loanArea));
            holder.projectTitle.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
            // The cast truncates the fraction, so a rate of 12.8 shows as "12"; the contract
            // amount below is cut the same way.
            holder.rate.setText("" + (int) bean.borrowRate);
            holder.deadline.setText(bean.deadLine+"");
            holder.amount.setText("" + (int) bean.contractAmount);
            // Html.fromHtml colours only the formatted amount #FF721F, between the label and the
            // unit "元".
            holder.investedAmount.setText(Html.fromHtml("已投金额："+"<font color='#FF721F'>" + FormatUtil.formatNumSplit2(bean.investedAmount) + "</font>" + "元"));
            holder.profit.setText(Html.fromHtml("(实际收益" + "<font color='#FF721F'>" + FormatUtil.formatNumSplit2(bean.revenue) + "</font>" + "元)"));
            holder.projectDesc.setText(TextUtils.isEmpty(bean.text) ? "" : bean.text);
            holder.successLayout.setVisibility(bean.status == 5 ? View.VISIBLE : View.GONE);
            // A deadline unit of 1 shows "天" (days); any other value shows "月" (months).
            holder.deadlineUnit.setText(bean.deadlineUnit == 1 ? "天" : "月");
            
            // The listener is replaced on every bind, so a reused row opens the current bean's
            // contract. An empty contractUrl makes the tap do nothing.
            holder.contractView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(bean.contractUrl)){
                        Intent intent = new Intent(mContext,NWWebViewActivity.class);
                        intent.putExtra("url", bean.contractUrl);
                        mContext.startActivity(intent);
                    }
                }
            });
            
            // This resets visibility first because the final else branch hides the progress view,
            // and a reused row may still carry that state. Each branch below also sets
            // successLayout and contractView again, so their final visibility comes from here.
            holder.progressView.setVisibility(View.VISIBLE);
            // Status 4 shows the succeeded icon, fullSuccessDate with "满标", the contract link and
            // the success layout. Status 5 shows the failed icon and createTime with "发布", and
            // hides both. Any other status hides the progress view as well.
            if(bean.status == 4){
                //满标
                holder.progressView.showStatus(R.drawable.icon_project_succeed,null,0,null,0);
                holder.date.setText(TextUtils.isEmpty(bean.fullSuccessDate) ? "" : bean.fullSuccessDate + " 满标");
                holder.contractView.setVisibility(View.VISIBLE);
                holder.successLayout.setVisibility(View.VISIBLE);
            }else if(bean.status == 5){
                //未满标
                holder.progressView.showStatus(R.drawable.icon_project_failured,null,0,null,0);
                holder.date.setText(TextUtils.isEmpty(bean.createTime) ? "" : bean.createTime + " 发布");
                holder.successLayout.setVisibility(View.GONE);
                holder.contractView.setVisibility(View.GONE);
            }else{
                holder.progressView.setVisibility(View.GONE);
                holder.date.setText(TextUtils.isEmpty(bean.createTime) ? "" : bean.createTime + " 发布");
                holder.successLayout.setVisibility(View.GONE);
                holder.contractView.setVisibility(View.GONE);
            }
            
            // Rebound on every bind so the avatar opens the profile of the borrower now shown in
            // this row.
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
     * Runs findViewById once per inflated row. Its private fields stay reachable from getView
     * because this is an inner class of the adapter.
     */
    class CreditInvestViewHolder{
        
        private CircleImageView avatarView;
        private TextView borrowerName;
        private TextView address;
        private TextView date;
        private TextView projectTitle;
        private CustomProgressView progressView;
        private TextView rate;
        private TextView deadline;
        private TextView amount;
        private TextView investedAmount;
        private TextView profit;
        private TextView projectDesc;
        private TextView contractView;
        private TextView deadlineUnit;
        
        private LinearLayout successLayout;
        
        
        public CreditInvestViewHolder(View view){
            avatarView = (CircleImageView)view.findViewById(R.id.civ_avatar);
            borrowerName = (TextView)view.findViewById(R.id.tv_borrower_name);
            address = (TextView)view.findViewById(R.id.tv_address);
            date = (TextView)view.findViewById(R.id.tv_date);
            projectTitle = (TextView)view.findViewById(R.id.tv_project_title);
            progressView = (CustomProgressView)view.findViewById(R.id.cpv_progress_view);
            rate = (TextView)view.findViewById(R.id.tv_rate);
            deadline = (TextView)view.findViewById(R.id.tv_deadline);
            amount = (TextView)view.findViewById(R.id.tv_amount);
            investedAmount = (TextView)view.findViewById(R.id.tv_invested_amount);
            profit = (TextView)view.findViewById(R.id.tv_profit);
            projectDesc = (TextView)view.findViewById(R.id.tv_project_desc);
            contractView = (TextView)view.findViewById(R.id.tv_contract);
            deadlineUnit = (TextView)view.findViewById(R.id.tv_deadline_unit);
            successLayout = (LinearLayout)view.findViewById(R.id.ll_success_show);
            
        }
        
    }
    

}
