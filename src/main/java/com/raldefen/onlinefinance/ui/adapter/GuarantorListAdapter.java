/*
 * Shows the guarantors of a project, one row each with avatar, nickname, score, rank with date,
 * and guaranteed amount, reusing the adapter_invest_record_item layout. Rows are recycled through
 * a ViewHolder kept in the view tag. The channelProject flag, fixed at construction, chooses
 * between two kinds of row. A channel row has the default avatar and no score. A full row has a
 * sex icon, the score, and the head image loaded through FinalBitmap with one shared display
 * config.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.Guarantor;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

/**
 * 项目的担保人：头像、昵称(考察员另标)、性别、分数、级别与担保时间、已担保额度。渠道项目(如团贷)的担保人
 * 显示默认头像，不显示分数
 */
public class GuarantorListAdapter extends BaseAdapter {
    private List<Guarantor> guarantors;
    private LayoutInflater mInflater;
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;
    /**
     * This is fixed for the adapter's lifetime, so every row takes the same branch in getView.
     */
    private boolean channelProject;
    private int projectType;

    public GuarantorListAdapter(Context context, List<Guarantor> guarantors, boolean channelProject) {
        this.guarantors = guarantors;
        this.channelProject = channelProject;
        mInflater = LayoutInflater.from(context);
        bitmapLoader = FinalBitmap.create(context);
        // One config is built per adapter and shared by all rows. It has 6 px corners and uses the
        // avater drawable while loading and on failure.
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    @Override
    public int getCount() {
        return guarantors == null ? 0 : guarantors.size();
    }

    @Override
    public Guarantor getItem(int position) {
        return guarantors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_invest_record_item, parent, false);
            holder = new ViewHolder();
            holder.headerImage = (CircleImageView) convertView.findViewById(R.id.civ_header);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Guarantor guarantor = getItem(position);
        // A surveyor gets (考察员) appended to the name.
        holder.nicknameView.setText(guarantor.isIsTheSurveyor() ? guarantor.getName() + "(考察员)" : guarantor.getName());
        if (channelProject) {
            // Both branches set the avatar, the name's right-hand icon and the score visibility.
            // This way a recycled row never keeps what the other branch or another guarantor left
            // behind.
            holder.headerImage.setImageResource(R.drawable.avater);
            holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.scoreView.setVisibility(View.GONE);
        } else {
            holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    guarantor.getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl, 0);
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.scoreView.setText(String.valueOf(guarantor.getBelvoRiaScore()));
            bitmapLoader.displayThumbnail(holder.headerImage, guarantor.getHeadImage(), displayConfig);
        }
        // With no rank name only the date shows; otherwise it shows the rank, a space and the
        // date.
        holder.timeView.setText(guarantor.getRankName() == null ? guarantor.getAddDate()
                : guarantor.getRankName() + " " + guarantor.getAddDate());
        // The amount goes through FormatUtil.formatNumberSplitNoPoint and gets 元 appended.
        holder.amountView.setText(FormatUtil.formatNumberSplitNoPoint(guarantor.getGuaranteedUsedAmount()) + "元");
        return convertView;
    }

    private class ViewHolder {
        CircleImageView headerImage;
        TextView nicknameView, scoreView, timeView, amountView;
    }
}
