/*
 * Binds each deadline option to one text view in the simple-text row, following the
 * BaseDataAdapter template: createHolder makes an empty holder, bindItemViews looks up its text
 * view, and bindItem fills it from a MyLoanDeadlineInfo. Selection comes from each info's
 * isSelected flag, so the caller changes the selection by updating the data and refreshing the
 * list.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.MyLoanDeadlineInfo;

import java.util.List;

/***
 * 期限查询
 */
public class DeadlineSelectAdapter extends BaseDataAdapter {

    public class DeadlineViewHolder {
       private TextView tvInfo;
    }

    @Override
    protected void bindItemViews(Object holder, View view) {
        initViews((DeadlineViewHolder) holder, view);
    }

    @Override
    protected void bindItem(Object info, Object holder) {
         bindInfo((MyLoanDeadlineInfo)info,(DeadlineViewHolder)holder);
    }

    @Override
    protected Object createHolder() {
         return  newHolder();
    }

    public DeadlineSelectAdapter(Context mContext, List dataList) {
        super(mContext, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_simple_text;
    }

    protected DeadlineViewHolder newHolder(){
        return new DeadlineViewHolder();
    }

    protected void initViews(DeadlineViewHolder holder, View view){
        holder.tvInfo = (TextView)view.findViewById(R.id.tv_info);
    }

    /**
     * An item with a null or empty name keeps its space but is INVISIBLE. Otherwise background and
     * text colour are set in both branches, so the look depends only on the current isSelected
     * value and never on what the view showed before.
     */
    protected void bindInfo(MyLoanDeadlineInfo info,DeadlineViewHolder holder){
        if (TextUtils.isEmpty(info.getName())){
            holder.tvInfo.setVisibility(View.INVISIBLE);
        }else {
            holder.tvInfo.setVisibility(View.VISIBLE);
            holder.tvInfo.setText(info.getName());
            if (info.isSelected()){
                holder.tvInfo.setBackgroundResource(R.drawable.marry_item_bg_selected);
                holder.tvInfo.setTextColor(getContext().getResources().getColor(R.color.color_1FBA66));
            }else{
                holder.tvInfo.setBackgroundResource(R.drawable.marry_item_bg);
                holder.tvInfo.setTextColor(getContext().getResources().getColor(R.color.color_828282));
            }
        }
    }

}
