/*
 * Renders rows for a list of prize beans, supplying BaseDataAdapter with the row layout, a holder,
 * one-time view lookup and per-item binding. bindItem first writes all texts through fillData and
 * then styles the row by whether the prize can be used, whether it is checked and its type id.
 * Type 11 is shown as a loan cash-back packet in yuan, and type 12 as a rate-discount card showing
 * a discount value, a duration and a maximum discount amount.
 */
package com.raldefen.onlinefinance.ui.activity.loan.limitcheck;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.RedPackagePrizeBean;
import com.raldefen.onlinefinance.ui.adapter.BaseDataAdapter;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

public class RedPackagePrizeAdapter extends BaseDataAdapter<RedPackagePrizeBean, RedPackagePrizeAdapter.ViewHolder> {

    public RedPackagePrizeAdapter(Context ctx, List dataList) {
        super(ctx, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_redpack_info;
    }

    @Override
    protected ViewHolder createHolder() {
        return new ViewHolder();
    }

    /**
     * Looks each view up once per inflated row and stores it in the holder, so later binds avoid
     * findViewById.
     */
    @Override
    protected void bindItemViews(ViewHolder holder, View convertView) {
        holder.layoutParent = convertView.findViewById(R.id.layout_parent);
        holder.layoutContent = convertView.findViewById(R.id.layout_content);
        holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
        holder.yuanText = (TextView) convertView.findViewById(R.id.tv_yuan);
        holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tvOne = (TextView) convertView.findViewById(R.id.tv_one);
        holder.tvTwo = (TextView) convertView.findViewById(R.id.tv_two);
        holder.tvThree = (TextView) convertView.findViewById(R.id.tv_three);
        holder.checkIcon = (ImageView) convertView.findViewById(R.id.btn_select);
        holder.tvFour = (TextView)convertView.findViewById(R.id.tv_four);
    }

    @Override
    protected void bindItem(RedPackagePrizeBean prize, ViewHolder holder) {


        //填充数据
        fillData(prize, holder);

        // An unusable prize gets a grey background, light grey detail text and no checkbox,
        // whatever its checked state.
        if (!prize.isCanUse()) {
            holder.layoutContent.setBackgroundResource(R.drawable.bg_redpack_grey);
            applyTextColor(holder, Color.parseColor("#D5D5D5"));
            holder.checkIcon.setVisibility(View.GONE);
        } else {
            holder.checkIcon.setVisibility(View.VISIBLE);
            if (prize.isChecked()) {
                holder.checkIcon.setImageResource(R.drawable.icon_checkbox_selected);
            } else {
                holder.checkIcon.setImageResource(R.drawable.icon_checkbox_unselected);
            }

            // Type 11 gets the red background and type 12 the green one.
            switch (prize.getPrizeTypeId()) {
                case 11:
                    holder.layoutContent.setBackgroundResource(R.drawable.bg_redpack_red);
                    break;
                case 12:
                    holder.layoutContent.setBackgroundResource(R.drawable.bg_redpack_green);
                    break;
            }

            // Applied after the background so that a row reused from an unusable item loses its
            // light grey text.
            applyTextColor(holder, Color.parseColor("#ABABAB"));
        }

    }

    /**
     * Only the four detail lines change colour; the value, unit and name keep the colours from the
     * layout.
     */
    private void applyTextColor(ViewHolder holder, int color) {
        holder.tvOne.setTextColor(color);
        holder.tvTwo.setTextColor(color);
        holder.tvThree.setTextColor(color);
        holder.tvFour.setTextColor(color);
    }

    private void fillData(RedPackagePrizeBean prize, ViewHolder holder) {
        // Each string starts empty, so a type other than 11 or 12 shows blank value, unit, name
        // and first two lines, while line three keeps its bare label and line four still shows the
        // expiry date.
        String valueStr = "", yuanStr = "", nameStr = "", tvOneStr = "", tvTwoStr = "", tvThreeStr = "最高折扣金额：",tvFourStr = "";

        int prizeType = prize.getPrizeTypeId();
        prize.getSuitTypes();
        String discountAmountStr = "最高折扣金额：";

        // Reset on every bind because type 11 hides this line and the holder may be reused for a
        // type 12 row.
        holder.tvThree.setVisibility(View.VISIBLE);

        switch (prizeType) {
            case 11:
                valueStr = "" + FormatUtil.formatNumberSplitDecimal(prize.getPrizeValue());
                yuanStr = "元";
                nameStr = "借款返现红包";
                tvOneStr = "标的类型：" + prize.getSuitProjectTypeStr() + "，期限" + prize.getSuitProjectLimitStr();
                // Builds the loan amount range as the label, the formatted minimum, a dash, the
                // formatted maximum and the yuan unit.
                tvTwoStr = "单笔借款金额" + FormatUtil.formatNumberSplitDecimal(prize.getMinSuitPojectAmount()) + "-" + FormatUtil.formatNumberSplitDecimal(prize.getMaxSuitProjectAmount()) + "元";
                // INVISIBLE rather than GONE, so the row keeps its height.
                holder.tvThree.setVisibility(View.INVISIBLE);
                break;
            case 12:
                // The rate is joined as a raw string without FormatUtil, and the unit becomes the
                // discount character.
                valueStr = prize.getInvestRate() + "";
                yuanStr = "折";
                nameStr = "借款利率折扣卡";
                tvOneStr = "标的类型：" + prize.getSuitProjectTypeStr() + "，期限" + prize.getDiscountSuitProjectLimitStr();
                tvTwoStr = "折扣利率时长：" + prize.getDiscountRateMonths();
                // The existing label is followed by the formatted maximum discount and the yuan
                // unit.
                tvThreeStr = discountAmountStr + FormatUtil.formatNumberSplitDecimal(prize.getMaxDiscountAmount()) + "元";
                break;
        }
        // The expiry line is built the same way for every prize type.
        tvFourStr = "有效期至 " + DateUtil.formatStr(prize.getEffectiveEnd());

        holder.valueText.setText(valueStr);
        holder.yuanText.setText(yuanStr);
        holder.nameText.setText(nameStr);
        holder.tvOne.setText(tvOneStr);
        holder.tvTwo.setText(tvTwoStr);
        holder.tvThree.setText(tvThreeStr);
        holder.tvFour.setText(tvFourStr);
    }

    /**
     * The fields are private, but the outer adapter can still reach them because the class is
     * nested.
     */
    public class ViewHolder {
        private View layoutParent;
        private View layoutContent;
        private TextView valueText;
        private TextView yuanText;
        private TextView nameText;
        private TextView tvOne;
        private TextView tvTwo;
        private TextView tvThree;
        private TextView tvFour;
        private ImageView checkIcon;
    }
}
