/*
 * Renders each selectable borrower red packet as a card row. The overrides supply the layout and
 * create a RedPackInfoHolder, whose views bindViews caches. For each item they call fillItem,
 * which writes all texts in fillTexts and then styles the card by usability, checked state and
 * prize type. Type 11 shows a loan cash-back amount in 元, and type 12 shows a rate discount card
 * in 折. Because rows are reused, each bind resets the visibilities, backgrounds and colours it may
 * have changed.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BorrowerRedPackageBean;
import com.raldefen.onlinefinance.callback.BorrowerRedPackageFilter;

import java.util.List;

/**
 * 可选红包
 */
public class RedPackInfoAdapter extends BaseDataAdapter {

    public RedPackInfoAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_redpack_info;
    }

    protected RedPackInfoHolder newHolder() {
        return new RedPackInfoHolder();
    }

    @Override
    protected void bindItemViews(Object holder, View rootView) {
        bindViews((RedPackInfoHolder) holder, rootView);
    }

    @Override
    protected void bindItem(Object bean, Object holder) {
        fillItem((BorrowerRedPackageBean) bean, (RedPackInfoHolder) holder);
    }

    @Override
    protected Object createHolder() {
        return newHolder();
    }

    protected void bindViews(RedPackInfoHolder holder, View rootView) {
        holder.layoutParent = rootView.findViewById(R.id.layout_parent);
        holder.layoutContent = rootView.findViewById(R.id.layout_content);
        // Captured once per inflated row, before any bind replaces it. This lets fillItem restore
        // the layout's own background for other prize types after a reused row showed a grey,
        // green or red card.
        holder.defaultContentBackground = holder.layoutContent.getBackground();
        holder.tvValue = (TextView) rootView.findViewById(R.id.tv_value);
        holder.tvYuan = (TextView) rootView.findViewById(R.id.tv_yuan);
        holder.tvName = (TextView) rootView.findViewById(R.id.tv_name);
        // 使用限制
        holder.tvOne = (TextView) rootView.findViewById(R.id.tv_one);
        //单笔借款
        holder.tvTwo = (TextView) rootView.findViewById(R.id.tv_two);
        //最高折扣
        holder.tvThree = (TextView) rootView.findViewById(R.id.tv_three);
        //有效期至
        holder.tvFour = (TextView) rootView.findViewById(R.id.tv_four);
        holder.btnSelect = (ImageView) rootView.findViewById(R.id.btn_select);
    }

    protected void fillItem(BorrowerRedPackageBean bean, RedPackInfoHolder holder) {

        fillTexts(bean, holder);

        // 分为两个大类, 是否可用
        if (!bean.isCanUser()) {
            // An unusable packet is greyed out and loses its selector, whatever its checked state
            // or prize type.
            holder.layoutContent.setBackgroundResource(R.drawable.bg_redpack_grey);
            tintTexts(holder, Color.parseColor("#D5D5D5"));
            holder.btnSelect.setVisibility(View.GONE);
        } else {
            // Set back explicitly because a reused row may have shown an unusable packet with the
            // selector gone.
            holder.btnSelect.setVisibility(View.VISIBLE);
            if (bean.isChecked()) {
                holder.btnSelect.setImageResource(R.drawable.icon_checkbox_selected);
            } else {
                holder.btnSelect.setImageResource(R.drawable.icon_checkbox_unselected);
            }


            // Prize types 11 and 12 get their own card; other types get the layout's own background.
            switch (bean.getPrizeType()) {
                case 11:// 借款返现
                    holder.layoutContent.setBackgroundResource(R.drawable.bg_redpack_green);
                    break;
                case 12:// 利率折扣卡
                    holder.layoutContent.setBackgroundResource(R.drawable.bg_redpack_red);
                    break;
                default:
                    holder.layoutContent.setBackgroundDrawable(holder.defaultContentBackground);
                    break;
            }

            // Runs for every usable packet, so texts tinted by an earlier unusable bind of the
            // same row get their colour back.
            tintTexts(holder, Color.parseColor("#ABABAB"));
        }
    }

    /**
     * Only the four detail lines are tinted; value, unit and name keep their layout colours.
     */
    private void tintTexts(RedPackInfoHolder holder, int color) {
        holder.tvOne.setTextColor(color);
        holder.tvTwo.setTextColor(color);
        holder.tvThree.setTextColor(color);
        holder.tvFour.setTextColor(color);
    }


    private void fillTexts(BorrowerRedPackageBean bean, RedPackInfoHolder holder) {

        String value = "";
        String yValue = "";
        String nameValue = "";
        String oneValue = "";
        String twoValue = "";
        // Only type 12 appends an amount, type 11 hides this line, and other types show this label
        // alone.
        String threeValue = "最高折扣金额：";
        String fourValue = "";


        int prizeType = bean.getPrizeType();
        // 不显示统一隐藏, 根据需求再打开
        holder.tvThree.setVisibility(View.VISIBLE);
        String[] types = bean.getSuitTypes();
        // Types other than 11 and 12 fall through with an empty value, unit, name and first two
        // lines.
        switch (prizeType) {
            case 11:// 借款返现
                value = bean.getPrizeValue();
                yValue = "元";
                nameValue = "借款返现红包";
                // Type 11 formats a single loan-term limit, while type 12 below formats a min–max
                // month range.
                oneValue = "标的类型：" + BorrowerRedPackageFilter.describeUsage(types) + "，期限" + BorrowerRedPackageFilter.formatMinLoanMonths(bean.getSuitProjectLimit());
                // For a packet with min 1000 and max 5000, this reads 单笔借款金额1000-5000元.
                twoValue = "单笔借款金额" + bean.getMinSuitProjectAmount() + "-" + bean.getMaxSuitProjectAmount() + "元";
                // 借款还现金类型, 隐藏最高折扣金额
                holder.tvThree.setVisibility(View.INVISIBLE);
                break;
            case 12:// 利率折扣卡
                value = bean.getDiscountRate() + "";
                yValue = "折";
                nameValue = "借款利率折扣卡";
                oneValue = "标的类型：" + BorrowerRedPackageFilter.describeUsage(types) + "，期限" +
                        BorrowerRedPackageFilter.formatMonthRange(bean.getMinSuitProjectLimit(), bean.getMaxSuitProjectLimit());
                twoValue = "折扣利率时长：" + BorrowerRedPackageFilter.formatLoanMonths(bean.getDiscountRateMonths());
                threeValue = "最高折扣金额：" + bean.getMaxDiscountAmount() + "元";
                break;
        }
        fourValue = "有效期至 " + bean.getEffectiveEnd();
        holder.tvValue.setText(value);
        holder.tvYuan.setText(yValue);
        holder.tvName.setText(nameValue);
        holder.tvOne.setText(oneValue);
        holder.tvTwo.setText(twoValue);
        holder.tvThree.setText(threeValue);
        holder.tvFour.setText(fourValue);
    }

    /**
     * An inner class, so the enclosing adapter reads and writes its private fields directly,
     * filling them in bindViews.
     */
    public class RedPackInfoHolder {
        private View layoutParent;
        private View layoutContent;
        private android.graphics.drawable.Drawable defaultContentBackground;
        private TextView tvValue;
        private TextView tvYuan;
        private TextView tvName;
        private TextView tvOne;
        private TextView tvTwo;
        private TextView tvThree;
        private TextView tvFour;
        private ImageView btnSelect;
    }
}
