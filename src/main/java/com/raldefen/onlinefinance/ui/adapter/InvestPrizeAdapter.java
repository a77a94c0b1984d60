/*
 * Supplies a list of coupons and cash packets that a user can apply to one investment. Each row
 * shows the value, the term and amount conditions, the validity dates, and either a checkbox or
 * the reason the prize cannot be used. setData appends rows, while setSelectableData replaces
 * them, records the selected prize id and can put a synthetic no-prize row first. getView picks a
 * layout from the bean's view type: view type 1 gets a bare checkbox row and every other type gets
 * the full card. The InvestAmountBean and amount given to the constructor are what
 * getUnusableReason checks each unusable prize against.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.InvestAmountBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.NumberUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InvestPrizeAdapter extends BaseAdapter {

    /**
     * Investment that the prizes are checked against: its deadline, deadline unit and project type
     * feed getUnusableReason. If it is null, that method returns null, so unusable rows show no
     * reason text.
     */
    private InvestAmountBean amountBean;

    /**
     * Amount being invested; the gap between this and a prize's minimum amount becomes the "invest
     * N more" reason.
     */
    private double amount;

    /**
     * Prize id whose checkbox is ticked; getView compares it with each row's prizeId, so passing
     * NO_PRIZE_ID ticks the no-prize row.
     */
    private long selectedId;

    /**
     * View type values must stay in 0..getViewTypeCount()-1, which is why the two types are 0 and
     * 1.
     */
    private final int TYPE_NORMAL = 0;

    private final int TYPE_SPECIAL = 1;

    /**
     * prizeId given to the synthetic no-prize row, so a caller can select "use no prize" the same
     * way it selects a real one.
     */
    public static final int NO_PRIZE_ID = -1;

    /**
     * Null until data arrives, and getCount treats null as empty; on the first set it is the very
     * list passed in, so later add, addAll and clear calls act on that same list object.
     */
    private List<InvestPrizeBean> mList;

    private LayoutInflater mInflater;

    private Context mContext;

    public InvestPrizeAdapter(Context context, InvestAmountBean amountBean, double amount){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.amountBean = amountBean;
        this.amount = amount;
    }

    @Override
    public Object getItem(int i) {
        return getPrize(i);
    }

    /**
     * Appends for paging rather than replacing, e.g. 10 rows plus a page of 5 gives 15; null or
     * empty input changes nothing and triggers no refresh.
     */
    public void setData(List<InvestPrizeBean> investPrizeBeans){

        if (investPrizeBeans != null && !investPrizeBeans.isEmpty()){
            if (mList == null){
                mList = investPrizeBeans;
            }else {
                mList.addAll(investPrizeBeans);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows; the selected id is stored before the refresh so the redraw ticks the
     * right box.
     */
    public void setSelectableData(List<InvestPrizeBean> investPrizeBeans, boolean hasNoPrize, long selectedId){

        this.selectedId = selectedId;

        if (investPrizeBeans != null && !investPrizeBeans.isEmpty()){
                // On the first call the no-prize row goes to index 0 of the given list; on later
                // calls the list is cleared and refilled with the no-prize row first.
                if (mList == null){
                    mList = investPrizeBeans;
                    if (hasNoPrize){
                        mList.add(0,createNoPrizeBean());
                    }
                }else {
                    mList.clear();
                    if (hasNoPrize){
                        mList.add(createNoPrizeBean());
                    }
                    mList.addAll(investPrizeBeans);
                }
        }else {
            // Null or empty input is stored as is, with no no-prize row even when hasNoPrize is
            // true, so the list shows zero rows.
            mList = investPrizeBeans;
        }
        notifyDataSetChanged();
    }

    private InvestPrizeBean createNoPrizeBean(){
        InvestPrizeBean noPrizeBean = new InvestPrizeBean();
        // View type 1 is what getItemViewType maps to TYPE_SPECIAL; canUse true keeps this row's
        // checkbox visible.
        noPrizeBean.setViewType(1);
        noPrizeBean.prizeId = NO_PRIZE_ID;
        noPrizeBean.setCanUse(true);
        return noPrizeBean;
    }

    @Override
    public int getCount() {
        return (mList != null && !mList.isEmpty()) ? mList.size() : 0;
    }

    /**
     * Does no bounds check, so position must be below getCount.
     */
    public InvestPrizeBean getPrize(int position){
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when rows are added or replaced.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        InvestPrizeBean prize = getPrize(position);
        // Any view type other than 1 falls back to the full card layout.
        return prize.getViewType() == 1 ? TYPE_SPECIAL : TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled convertView is reused as is, which relies on the list passing back a view of
        // the same type; a special-row holder only has mainLayout, leftTitle2 and checkBox filled.
        if (convertView == null){
            holder = new ViewHolder();
            if (getItemViewType(i) == TYPE_SPECIAL){
                convertView = mInflater.inflate(R.layout.adapter_red_packet_dialog2,viewGroup,false);
                holder.mainLayout = convertView.findViewById(R.id.rp_main2);
                holder.leftTitle2 = (TextView) convertView.findViewById(R.id.r_left_title);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.r_checked2);
            }else {
                convertView = mInflater.inflate(R.layout.adapter_red_packet_dialog, viewGroup, false);
                holder.mainLayout = convertView.findViewById(R.id.rp_main);
                holder.dividerLayout = convertView.findViewById(R.id.ll_devide);
                holder.leftLayout = convertView.findViewById(R.id.r_left);
                holder.leftTitle = (TextView) convertView.findViewById(R.id.tv_left_title);
                holder.leftDesc = (TextView) convertView.findViewById(R.id.tv_left_desc);
                holder.centerTitle = (TextView) convertView.findViewById(R.id.tv_center_title);
                holder.centerDesc = (TextView) convertView.findViewById(R.id.tv_center_desc);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.r_checked);
                holder.rightTitle = (TextView) convertView.findViewById(R.id.tv_right_title);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            }
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final InvestPrizeBean prize = getPrize(i);

        // Set on every bind because a recycled checkbox keeps the checked state of the row it
        // showed before.
        holder.checkBox.setChecked(selectedId == prize.prizeId);

        if (prize.isCanUse()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Special rows stop here with only their checkbox set; every card field below exists only
        // in the full layout.
        if (getItemViewType(i) != TYPE_SPECIAL) {

            StringBuilder sbRight = new StringBuilder();

            // Both limits 0 means any term; max below min means at least min months; equal limits
            // means exactly that many; otherwise a range, e.g. min 3 and max 12 gives a 3~12 month
            // range, and min 6 with max 0 gives at least 6 months.
            if(prize.minSuitProjectLimit==0&&prize.maxSuitProjectLimit==0){
                sbRight.append("不限期限");
            }else{
                if(prize.maxSuitProjectLimit < prize.minSuitProjectLimit){
                    sbRight.append("期限>="+prize.minSuitProjectLimit+"个月");
                    sbRight.append("可用");
                }else if(prize.maxSuitProjectLimit == prize.minSuitProjectLimit){
                    sbRight.append("期限仅"+prize.minSuitProjectLimit+"个月");
                    sbRight.append("可用");
                }else{
                    sbRight.append("期限"+prize.minSuitProjectLimit+"~"+prize.maxSuitProjectLimit+"个月");
                    sbRight.append("可用");
                }
            }

            // Icons and the centre title are picked per prize type here and applied later,
            // depending on whether the prize is usable.
            int iconUse = 0,iconUnUse = 0;
            String leftTitleCenterTitleRight = "";

            //现金和卡券
            if(prize.prizeTypeId==7 || prize.prizeTypeId==9){

                // Types 7 and 9 show the prize value as whole yuan after the currency unit.
                holder.leftTitle.setText(mContext.getString(R.string.unit_rmb) + NumberUtil.getInt(prize.prizeValue));
                iconUse = R.drawable.icon_redpackage;
                iconUnUse = R.drawable.icon_redpackage_no;
                leftTitleCenterTitleRight = "投资返现红包";
            }
            //加息券
            else if(prize.prizeTypeId==8){

                // A count below 1 means the rate increase applies for any period; otherwise the
                // count gets a day or month unit, plus a cap when maxDiscountAmount is positive,
                // e.g. 3, type 2 and a cap of 50.8 read as 3 days with a 50 yuan cap, because the
                // cast truncates.
                if(prize.numberMount<1){
                    sbRight.append("\n加息不限期限");
                }else {
                    sbRight.append("\n加息" + prize.numberMount + getRateUnit(prize.rateIncreaseType));

                    if (prize.maxDiscountAmount > 0){
                        sbRight.append("，"+(int)prize.maxDiscountAmount+"元封顶");
                    }
                }

                // Rate coupons show their investRate as a percentage instead of a money value.
                holder.leftTitle.setText(NumberUtil.getDouble2Lose(prize.investRate)+"%");
                iconUse = R.drawable.icon_coupon;
                iconUnUse = R.drawable.icon_coupon_no;
                leftTitleCenterTitleRight = "投资加息券";
            }
            //其他类型按红包显示
            else {

                // Any other prize type is drawn the same way as a cash packet.
                holder.leftTitle.setText(mContext.getString(R.string.unit_rmb) + NumberUtil.getInt(prize.prizeValue));
                iconUse = R.drawable.icon_redpackage;
                iconUnUse = R.drawable.icon_redpackage_no;
                leftTitleCenterTitleRight = "投资返现红包";
            }

            sbRight.append("\n" + prize.suitProjectTypeName);

            // A minimum below 1 reads as no amount limit; otherwise it is truncated, e.g. 999.9
            // shows as 999.
            if(prize.minSuitPojectAmount < 1){
                holder.leftDesc.setText("出借金额不限");
            }else{
                holder.leftDesc.setText("出借>="+(int)prize.minSuitPojectAmount+"可用");
            }

            holder.centerTitle.setText(leftTitleCenterTitleRight);
            holder.centerDesc.setText(sbRight.toString());
            // Text for the expandable detail panel, which is shown only when the arrow is toggled
            // open.
            holder.descText.setText(prize.prizeDescription+"\n来源："+prize.fromSource);
            if (prize.isCanUse()) {

                // isExpired also returns true for prizes ending on the service day or one of the
                // next two days, so usable prizes close to their end get the overdue icon.
                if(isExpired(prize.effectiveEnd,prize.serviceDate)){
                    holder.centerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_overdue, 0);
                }else{
                    holder.centerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                holder.leftLayout.setBackgroundResource(iconUse);
                holder.rightTitle.setVisibility(View.GONE);
                holder.centerTitle.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                holder.centerDesc.setTextColor(mContext.getResources().getColor(R.color.color_828282));
            } else {
                // Unusable rows get grey text, the greyed icon and the visible reason; the
                // drawable is cleared because a recycled view may still carry the overdue icon.
                holder.centerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.leftLayout.setBackgroundResource(iconUnUse);
                holder.rightTitle.setVisibility(View.VISIBLE);
                holder.centerTitle.setTextColor(mContext.getResources().getColor(R.color.color_ABABAB));
                holder.centerDesc.setTextColor(mContext.getResources().getColor(R.color.color_ABABAB));
                holder.rightTitle.setText(getUnusableReason(prize, amountBean,amount));
            }

            // The divider is shown only on rows whose flag is set, for example to mark where a
            // group starts.
            if (prize.noCanUseFistNumber) {
                holder.dividerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.dividerLayout.setVisibility(View.GONE);
            }

            // The expanded state lives on the bean, not the view, so it survives recycling; the
            // listener is set again on each bind so it captures the prize this view now shows.
            holder.arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    prize.isArrowClick = !prize.isArrowClick;
                    notifyDataSetChanged();
                }
            });

            if (prize.isArrowClick) {
                holder.descText.setVisibility(View.VISIBLE);
                holder.arrowView.setImageResource(R.drawable.arrow_upper_gray);
            } else {
                holder.descText.setVisibility(View.GONE);
                holder.arrowView.setImageResource(R.drawable.arrow_down_gray);
            }

            // Both dates are formatted as yyyy.MM.dd and joined as a validity range.
            holder.timeText.setText(DateUtil.formatStr(prize.effectiveStart,"yyyy.MM.dd")+"～"+ DateUtil.formatStr(prize.effectiveEnd, "yyyy.MM.dd"));
        }
        return convertView;
    }

    private String getRateUnit(int rateIncreaseType){
        // Type 2 means days; any other value means months.
        return rateIncreaseType == 2 ? "天" : "个月";
    }

    /**
     * Checks run in a fixed priority: not yet started, expired, project type mismatch, term
     * mismatch, amount shortfall. It returns the first reason that applies, or null when none does
     * or when either argument is null. Example: limits 3 to 12, deadline 6 in unit 1, amount 800
     * and a minimum of 1000 give "invest 200 more".
     */
    private String getUnusableReason(InvestPrizeBean data,InvestAmountBean bean,double amount){

        if (bean == null || data == null){
            return null;
        }

        // Both ends are inclusive, so a service date equal to the start or end counts as in range.
        boolean start = data.serviceDate >= data.effectiveStart;
        boolean end = data.serviceDate <= data.effectiveEnd;

        boolean useDateError = !start || !end;
        boolean suitTypeError = isTypeMismatch(data.suitProjectType,bean.userPrizeSuitProjectType);
        boolean canUseLimitError = false;
        boolean canUseAmountError = false;

        // If either limit is below 1, the older single suitProjectLimit acts as a minimum
        // deadline; otherwise the deadline must lie within min..max. In both branches, deadline
        // unit 2 with a type 8 coupon counts as a term mismatch.
        if(data.minSuitProjectLimit < 1 || data.maxSuitProjectLimit < 1){//旧期限
            if(bean.getDeadline() < data.suitProjectLimit){
                canUseLimitError = true;
            }else if(bean.getDeadlineUnit()==2&&data.prizeTypeId==8){
                canUseLimitError = true;
            }else if(amount < data.minSuitPojectAmount){
                canUseAmountError = true;
            }
        }else{//新期限
            if(bean.getDeadline() < data.minSuitProjectLimit || bean.getDeadline() > data.maxSuitProjectLimit){
                canUseLimitError = true;
            }else if(bean.getDeadlineUnit()==2&&data.prizeTypeId==8){
                canUseLimitError = true;
            }else if(amount < data.minSuitPojectAmount){
                canUseAmountError = true;
            }
        }

        String reason = null;
        if(useDateError && !start){
            reason = "未到可用日期";
        }else if(useDateError){
            reason = "已过期";
        }else if(suitTypeError){
            reason = "标的类型不符";
        }else if(canUseLimitError){
            reason = "出借期限不符";
        }else if(canUseAmountError){
            // The shortfall is truncated, e.g. 1000 - 799.5 = 200.5 shows as 200.
            reason = "再出借"+((int)(data.minSuitPojectAmount-amount))+"元可用";
        }
        return reason;
    }

    /**
     * Builds a label from comma-separated type codes; a null or empty input gives "", and a "0"
     * anywhere returns the all-types text at once.
     */
    private String getSuitTypeText(String suitProjectType){

        if(TextUtils.isEmpty(suitProjectType)){
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("适用标的类型：");
        if(suitProjectType.contains(",")){
            String[] suitTypeArray = suitProjectType.split(",");
            for (int i = 0; i < suitTypeArray.length; i++) {
                String typeStr = suitTypeArray[i];
                if(!TextUtils.isEmpty(typeStr)){
                    if(typeStr.equals("0")){
                        return "适用于所有标的类型";
                    }
                    String text = getSuitTypeName(suitTypeArray[i]);
                    if(!TextUtils.isEmpty(text)){
                        sb.append(text);
                        if(i != (suitTypeArray.length-1)){
                            sb.append("、");
                        }
                    }
                }
            }
        }else{
            if(suitProjectType.equals("0")){
                return "适用于所有标的类型";
            }
            sb.append(getSuitTypeName(suitProjectType));
        }
        return sb.toString();
    }

    /**
     * Maps the codes "6" to "13" to display names; any other code gives "".
     */
    private String getSuitTypeName(String suitTypeStr){
        String result = "";
        if(suitTypeStr.equals("6")){
            result = "小易贷";
        }else if(suitTypeStr.equals("7")){
            result = "社保贷";
        }else if(suitTypeStr.equals("8")){
            result = "信用卡贷";
        }else if(suitTypeStr.equals("9")){
            result = "远景科技";
        }else if(suitTypeStr.equals("10")){
            result = "智能投";
        }else if(suitTypeStr.equals("11")){
            result = "消费贷";
        }else if(suitTypeStr.equals("12")){
            result = "生意贷";
        }else if(suitTypeStr.equals("13")){
            result = "薪金贷";
        }
        return result;
    }

    /**
     * Returns true when the prize's type list excludes the investment's type. A null list means no
     * restriction. A "0" or a matching code clears the mismatch, e.g. "6,8" with type 7 gives true
     * and "6,7" with 7 gives false; an empty string without a comma gives true.
     */
    public static boolean isTypeMismatch(String suitTypes,int suitType){//true:不可用

        if (suitTypes == null){
            return false;
        }

        String suitType2 = String.valueOf(suitType);
        boolean unUse = false;
        if(suitTypes.contains(",")){
            String[] types = suitTypes.split(",");
            // Starts as a mismatch and is cleared by any match; only "0" breaks early, since it
            // already allows every type.
            boolean unUse2 = true;
            for (String type : types) {
                if(!TextUtils.isEmpty(type)){
                    if(type.equals("0")){
                        unUse2 = false;
                        break;
                    }else if(type.equals(suitType2)){
                        unUse2 = false;
                    }
                }
            }
            unUse = unUse2;
        }else{
            if(suitTypes.equals("0") || suitTypes.equals(suitType2)){
                unUse = false;
            }else{
                unUse = true;
            }
        }
        return unUse;
    }

    /**
     * Returns false only when the end date falls after the service day plus two, because days are
     * compared as yyyy-MM-dd strings in the default time zone. With service day D, an end on D+2
     * gives true and an end on D+3 gives false; an end before the service time is always true.
     */
    public boolean isExpired (long effectEnd,long serviceTime){

        boolean expired = true;

        if(effectEnd >= serviceTime){
            String effectEndStr = formatDate(effectEnd);
            String serviceDateStr = formatDate(serviceTime);
            String serviceDate2Str = formatDate(addDays(serviceTime,1));
            String serviceDate3Str = formatDate(addDays(serviceTime,2));
            //结束日期在服务日期及其后两天之外才不算即将过期
            if(effectEndStr != null && !effectEndStr.equals(serviceDateStr) && !effectEndStr.equals(serviceDate2Str) && !effectEndStr.equals(serviceDate3Str)){
                expired = false;
            }
        }
        return expired;
    }

    public String formatDate (long date){
        Date time = new Date(date);
        // A new formatter is created per call, using the default locale and time zone.
        SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(time);
    }

    private long addDays(long curTime, int day){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(curTime);
        // Calendar is lenient by default, so a day past the end of the month rolls over, e.g. the
        // 31st plus 1 becomes the 1st of the next month.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + day);
        return c.getTimeInMillis();
    }

    /**
     * Which fields are filled depends on the inflated layout; holders for special rows leave the
     * card fields null.
     */
    private class ViewHolder {
        private View mainLayout;
        private View leftLayout;
        private View dividerLayout;
        private TextView leftTitle;
        private TextView leftDesc;
        private TextView centerTitle;
        private TextView centerDesc;
        private TextView rightTitle;
        private TextView timeText;
        private ImageView arrowView;
        private TextView descText;
        private TextView leftTitle2;
        private CheckBox checkBox;
    }
}
