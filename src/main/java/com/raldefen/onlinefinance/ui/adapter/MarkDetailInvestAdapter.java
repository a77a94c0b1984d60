/*
 * Lists the investments made in a bid, one row per InvestPlanBean.ItemsBean, with the investor's
 * nickname, gender icon, amount and time, plus either a loaded avatar and score or a default
 * avatar. setData appends pages and refreshData replaces the contents; both skip null or empty
 * input and then notify the ListView. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean_cg.bid.InvestPlanBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.StyleTextView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

public class MarkDetailInvestAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;

    private List<InvestPlanBean.ItemsBean> mList;

    public MarkDetailInvestAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Loader and config shared by all rows: 6 px corners, with the avatar drawable as
        // placeholder while loading and on failure.
        bitmapLoader = FinalBitmap.create(mContext);
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    public void setData(List<InvestPlanBean.ItemsBean> data) {
        if (data != null && !data.isEmpty()) {
            if (mList == null) {
                mList = data;
            } else {
                mList.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * If the backing list and the argument are the same object it is kept as is, since clearing it
     * first would empty the argument before addAll copies from it; otherwise the backing list is
     * cleared and refilled in place. A null or empty argument leaves the old rows showing.
     */
    public void refreshData(List<InvestPlanBean.ItemsBean> data) {
        if (data != null && !data.isEmpty()) {
            if (mList == null || mList == data) {
                mList = data;
            } else {
                mList.clear();
                mList.addAll(data);
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    public InvestPlanBean.ItemsBean getItemBean(int position) {
        return mList.get(position);
    }

    @Override
    public Object getItem(int pos) {
        return getItemBean(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_mark_detail_invest,
                    parent, false);
            vh = new ViewHolder();
            vh.avatarView = (CircleImageView) convertView.findViewById(R.id.a_avatar);
            vh.nicknameView = (TextView) convertView.findViewById(R.id.a_nickname);
            vh.scoreView = (TextView) convertView.findViewById(R.id.a_score);
            vh.moneyView = (StyleTextView) convertView.findViewById(R.id.a_money);
            vh.timeView = (TextView) convertView.findViewById(R.id.a_time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        InvestPlanBean.ItemsBean investBean = getItemBean(pos);
        // Gender 1 gets the boy icon and every other value the girl icon; the channel branch below
        // may clear the icon again, so this must come first.
        if (investBean.investorGender == 1) {
            vh.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_boy, 0);
        } else {
            vh.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_girl, 0);
        }

        vh.nicknameView.setText(investBean.investorNickName);
        //投标金额
        vh.moneyView.setSimple1Text(FormatUtil.formatNumberSplitNoPoint(investBean.amount));
        //投标时间
        vh.timeView.setText(DateUtil.formatStr(investBean.investTime, "yyyy-MM-dd HH:mm:ss"));
        // A nonzero channelCode shows the fixed avatar, removes the gender icon and hides the
        // score; zero shows the score with a 分 suffix and loads the head image. Each branch sets
        // visibility itself, so a recycled row does not keep the other branch's state.
        if (investBean.channelCode != 0) {
            vh.avatarView.setImageResource(R.drawable.avater);
            vh.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            vh.scoreView.setVisibility(View.GONE);
        } else {
            vh.scoreView.setVisibility(View.VISIBLE);
            vh.scoreView.setText(String.valueOf(investBean.investorBelvoriaScore) + "分");
            bitmapLoader.displayThumbnail(vh.avatarView, investBean.investorHeadImage, displayConfig);
        }

        return convertView;
    }

    private class ViewHolder {
        CircleImageView avatarView;
        TextView nicknameView;
        TextView scoreView;
        StyleTextView moneyView;
        TextView timeView;
    }
}
