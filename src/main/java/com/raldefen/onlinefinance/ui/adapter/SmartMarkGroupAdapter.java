/*
 * Shows borrowing project entries in a list, one inflated row per SmartMarkGroupBean.ItemsBean,
 * using a ViewHolder cached in the view tag. getView maps each item's fields onto text and
 * visibility. Rows with borrowerType 2 get a fixed icon and hide their personal fields, while
 * other rows load a head image through FinalBitmap. Rate, deadline and amount are formatted with
 * FormatUtil. Tapping a row opens that project's detail through UIHelper, which requires the
 * adapter's Context to be an Activity.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.SmartMarkGroupBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.StyleTextView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

public class SmartMarkGroupAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference with no null check, so callers must pass a non-null list. getCount reads
     * its size directly.
     */
    private List<SmartMarkGroupBean.ItemsBean> items;
    protected FinalBitmap bitmapLoader;
    protected BitmapDisplayConfig displayConfig;

    public SmartMarkGroupAdapter(Context context, List<SmartMarkGroupBean.ItemsBean> items) {
        this.mContext = context;
        this.items = items;
        bitmapLoader = FinalBitmap.create(context);
        // This config is shared by all rows, and its loading and failure images are set once here.
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setLoadingBitmapRes(R.drawable.avater); // 设置默认图片
        displayConfig.setLoadfailBitmapRes(R.drawable.avater); // 设置图片加载失败图片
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_mark_smart_group_list_item, parent, false);
            // The ViewHolder looks up every child view once per inflated row, and later binds
            // reuse it from the tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SmartMarkGroupBean.ItemsBean item = items.get(position);

        if (item.borrowerType == 2) { //企业
            holder.headerImage.setImageResource(R.drawable.icon_company);
        } else {
            // Every other borrower type loads its head image from a URL. The avatar drawable is
            // shown while the image loads and if the load fails.
            bitmapLoader.display(holder.headerImage, item.borrowerHeadImage, displayConfig);
        }
        holder.nameText.setText(item.borrowerNickName);
        // Type 2 hides both the score and the gender icon. The other branch sets both views'
        // visibility again, because recycled rows may carry a hidden state from a type 2 row.
        if (item.borrowerType == 2) {
            holder.scoreText.setVisibility(View.GONE);
            holder.sexImage.setVisibility(View.GONE);
        } else {
            holder.sexImage.setVisibility(View.VISIBLE);
            // Gender 1 and 2 each pick an icon, and any other value hides the icon.
            if (item.borrowerGender == 1) {
                holder.sexImage.setImageResource(R.drawable.icon_boy);
            } else if (item.borrowerGender == 2) {
                holder.sexImage.setImageResource(R.drawable.icon_girl);
            } else {
                holder.sexImage.setVisibility(View.GONE);
            }
            // The score appears only when it is positive, e.g. 85 shows as "85分". Zero or a
            // negative score hides it.
            if (item.borrowerBelvoriaScore > 0) {
                holder.scoreText.setVisibility(View.VISIBLE);
                holder.scoreText.setText(item.borrowerBelvoriaScore + "分");
            } else {
                holder.scoreText.setVisibility(View.GONE);
            }
        }
        holder.addressText.setText(item.city + " " + item.area);
        // Empty loan type text hides the view, so an empty label is never left on screen.
        if (StringUtil.isEmpty(item.loanTypeDesc)) {
            holder.borrowTypeText.setVisibility(View.GONE);
        } else {
            holder.borrowTypeText.setVisibility(View.VISIBLE);
            holder.borrowTypeText.setText(item.loanTypeDesc);
        }
        // Example: loanTimes 3 shows "复借3笔". A value of zero or less hides the view.
        if (item.loanTimes > 0) {
            holder.borrowNumberText.setVisibility(View.VISIBLE);
            holder.borrowNumberText.setText("复借" + item.loanTimes + "笔");
        } else {
            holder.borrowNumberText.setVisibility(View.GONE);
        }
        holder.borrowReasonText.setText(item.title);
        if (item.publishTime != null) {
            // Removes the space before the trailing "发布", so "X 发布" becomes "X发布". A null publish
            // time shows empty text rather than keeping a recycled row's date.
            holder.dateText.setText(item.publishTime.replaceAll(" 发布", "发布"));
        } else {
            holder.dateText.setText("");
        }
        // borrowRate is stored as a fraction and multiplied by 100 before formatting, e.g. 0.5
        // becomes 50.0.
        holder.rateText.setText(FormatUtil.formatDoubleDeleteUselessZero(item.borrowRate * 100));
        if (item.activityInfo != null) {
            if (TextUtils.isEmpty(item.activityInfo.activityTitle)) {
                holder.activityTitleText.setVisibility(View.GONE);
            } else {
                holder.activityTitleText.setVisibility(View.VISIBLE);
                holder.activityTitleText.setText(item.activityInfo.activityTitle);
            }
            if (item.activityInfo.increaseInterest > 0) {
                // The rate's suffix carries the percent sign. It is "%" alone, or "%+" followed by
                // the formatted bonus and "%", so a rate of 10 with a bonus of 2 reads as 10%+2%.
                holder.addRateText.setText("%+" + FormatUtil.formatDoubleDeleteUselessZero(item.activityInfo.increaseInterest) + "%");
            } else {
                holder.addRateText.setText("%");
            }
        } else {
            // Without activity info, the activity title is hidden and the suffix falls back to a
            // plain "%".
            holder.activityTitleText.setVisibility(View.GONE);
            holder.addRateText.setText("%");
        }
        // The number and the unit go into the two parts of the StyleTextView. Any deadlineUnit
        // other than 1 is shown as days.
        holder.deadlineView.setSimple1Text(String.valueOf(item.deadline));
        if (item.deadlineUnit == 1) {  //个月
            holder.deadlineView.setSimple2Text("个月");
        } else { //天
            holder.deadlineView.setSimple2Text("天");
        }
        // If the formatted amount ends in "万", that unit is moved into the second part so the
        // number and unit are styled separately. Otherwise the whole string goes in the first part
        // and the unit is blank.
        String formatAmount = FormatUtil.formatAmount(item.contractAmount);
        if (formatAmount.endsWith("万")) {
            holder.investAmountView.setSimple1Text(formatAmount.substring(0, formatAmount.length() - 1));
            holder.investAmountView.setSimple2Text("万");
        } else {
            holder.investAmountView.setSimple1Text(formatAmount);
            holder.investAmountView.setSimple2Text("");
        }
        // A new listener is attached on each bind and captures this row's item, so a recycled view
        // opens the project it currently shows. The cast to Activity fails at click time if the
        // adapter was built with any other Context.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.uiMarkDetail((Activity) mContext, item.projectId, false);
            }
        });
        return convertView;
    }

    /**
     * Built once per inflated row, finding each child of adapter_mark_smart_group_list_item by its
     * id.
     */
    class ViewHolder {
        CircleImageView headerImage;
        TextView nameText;
        ImageView sexImage;
        TextView scoreText;
        TextView addressText;
        TextView borrowTypeText;
        TextView borrowNumberText;
        TextView borrowReasonText;
        TextView dateText;
        TextView activityTitleText;
        TextView rateText;
        TextView addRateText;
        StyleTextView deadlineView;
        LinearLayout investAmountLayout;
        StyleTextView investAmountView;

        public ViewHolder(View convertView) {
            headerImage = (CircleImageView) convertView.findViewById(R.id.civ_header);
            nameText = (TextView) convertView.findViewById(R.id.tv_name);
            sexImage = (ImageView) convertView.findViewById(R.id.iv_sex);
            scoreText = (TextView) convertView.findViewById(R.id.tv_score);
            addressText = (TextView) convertView.findViewById(R.id.tv_address);
            borrowTypeText = (TextView) convertView.findViewById(R.id.tv_borrow_type);
            borrowNumberText = (TextView) convertView.findViewById(R.id.tv_borrow_number);
            borrowReasonText = (TextView) convertView.findViewById(R.id.tv_borrow_reason);
            dateText = (TextView) convertView.findViewById(R.id.tv_date);
            activityTitleText = (TextView) convertView.findViewById(R.id.tv_activity_title);
            rateText = (TextView) convertView.findViewById(R.id.tv_rate);
            addRateText = (TextView) convertView.findViewById(R.id.tv_add_rate);
            deadlineView = (StyleTextView) convertView.findViewById(R.id.tv_deadline);
            investAmountLayout = (LinearLayout) convertView.findViewById(R.id.ll_invest_amount);
            investAmountView = (StyleTextView) convertView.findViewById(R.id.tv_invest_amount);
        }
    }
}
