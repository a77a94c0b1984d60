/*
 * Shows investment prizes in a dialog list that uses two row layouts: an optional header row
 * standing for "no prize", and one row per prize. resetData replaces the content and records
 * selectedPrizeId, while setData appends to it. getView checks a row's box when the row's prizeId
 * equals selectedPrizeId and hides the box for prizes that cannot be used. For prize rows it picks
 * the amount text, the purpose line and the background from prizeTypeId. The header bean carries
 * NO_PRIZE_ID, so choosing "no prize" is matched the same way as choosing a real prize.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDialogAdapter extends BaseAdapter {

    /**
     * Passing this as selectId to resetData checks the header row.
     */
    public static final int NO_PRIZE_ID = -1;
    private final int VIEW_TYPE_NORMAL = 0;
    private final int VIEW_TYPE_SPECIAL = 1;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<InvestPrizeBean> mList;
    // 选中的红包
    private long selectedPrizeId;

    public RedPacketDialogAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    // 新增数据List
    public void setData(List<InvestPrizeBean> prizeList) {
        // Null or empty input is ignored and no refresh is fired.
        if (null == prizeList || prizeList.isEmpty()) {
            return;
        }

        if (mList == null) {
            // On the first call the caller's list becomes the adapter's list itself, so later
            // appends also write into the caller's list.
            mList = prizeList;
        } else {
            mList.addAll(prizeList);
        }
        notifyDataSetChanged();
    }

    // 重置List
    public void resetData(List<InvestPrizeBean> prizeBeanList, boolean addNo, long selectId) {
        // The selection is stored before the empty check, so it changes even when the list is
        // cleared; a null list makes getCount return 0.
        selectedPrizeId = selectId;
        if (prizeBeanList == null || prizeBeanList.isEmpty()) {
            mList = prizeBeanList;
            notifyDataSetChanged();
            return;
        }

        if (mList == null) {
            // The first fill adopts the caller's list, and the header is inserted at index 0 of
            // that same list.
            mList = prizeBeanList;

            if (addNo) {
                // 添加一个不使用红包的类型
                mList.add(0, createHeaderPrize());
            }

        } else {
            // The copy matters when the caller passes back the adapter's own list, because clear()
            // below would otherwise empty the source before addAll runs. In that case an existing
            // header is dropped from the copy and added again only when addNo is true. Example:
            // mList [header, A, B] passed back with addNo false gives copy [A, B], and mList ends
            // as [A, B].
            List<InvestPrizeBean> prizes = new ArrayList<>(prizeBeanList);
            if (prizeBeanList == mList && prizes.get(0).getViewType() == VIEW_TYPE_SPECIAL) {
                prizes.remove(0);
            }
            mList.clear();
            if (addNo) {
                // 添加一个不使用红包的类型
                mList.add(createHeaderPrize());
            }
            mList.addAll(prizes);
        }
        notifyDataSetChanged();
    }

    private InvestPrizeBean createHeaderPrize() {
        // Only the view type, the id and canUse are set, so the header's checkbox is shown and
        // every other field keeps its default.
        InvestPrizeBean bean = new InvestPrizeBean();
        bean.setViewType(VIEW_TYPE_SPECIAL);
        bean.prizeId = NO_PRIZE_ID;
        bean.setCanUse(true);
        return bean;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }

        if (mList.isEmpty()) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getPrize(position);
    }

    public InvestPrizeBean getPrize(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so ListView recycles each layout only
        // into rows of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        InvestPrizeBean bean = getPrize(position);
        // Any view type other than 1 is drawn with the normal layout.
        return bean.getViewType() == 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketViewHolder holder = null;
        View result = convertView;
        if (convertView == null) {
            holder = new RedPacketViewHolder();

            // Header holders fill only container, titleView and checkBox; the amount, desc, title
            // and time fields stay null and are read only in the normal branch below.
            if (getItemViewType(position) == VIEW_TYPE_SPECIAL) {
                result = mInflater.inflate(R.layout.adapter_red_packet_dialog2, parent, false);
                holder.container = result.findViewById(R.id.rp_main2);
                holder.titleView = (TextView) result.findViewById(R.id.r_left_title);
                holder.checkBox = (CheckBox) result.findViewById(R.id.r_checked2);
            } else {
                result = mInflater.inflate(R.layout.adapter_red_packet_dialog, parent, false);
                holder.container = result.findViewById(R.id.rp_main);
                holder.leftView = result.findViewById(R.id.r_left);
                holder.amountText = (TextView) result.findViewById(R.id.r_left_text);
                holder.descText = (TextView) result.findViewById(R.id.r_left_desc);
                holder.prizeTitleText = (TextView) result.findViewById(R.id.c_title);
                holder.prizeTimeText = (TextView) result.findViewById(R.id.c_time);
                holder.checkBox = (CheckBox) result.findViewById(R.id.r_checked);
            }

            result.setTag(holder);
        } else {
            holder = (RedPacketViewHolder) result.getTag();
        }

        InvestPrizeBean bean = getPrize(position);
        // The checked state and visibility are reset on every bind, so a recycled row does not
        // keep another prize's state.
        holder.checkBox.setChecked(selectedPrizeId == bean.prizeId);

        if (bean.isCanUse()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        if (getItemViewType(position) == VIEW_TYPE_SPECIAL) {
            // Header rows only get a white background; their text comes from their layout.
            holder.container.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            String purpose = null;
            int bgRes = 0;
            // Types 7 and 9 show the value in 元 on red, type 8 shows a rate in % on green, and any
            // other type shows the value in 元 on grey.
            if (bean.prizeTypeId == 7 || bean.prizeTypeId == 9) {
                setAmountText(holder.amountText, Tools.formatNumber(bean.prizeValue, 0).intValue() + "元");
                purpose = bean.prizeDescription;
                bgRes = R.drawable.bg_redpack_red;
            } else if (bean.prizeTypeId == 8) {
                String timeDes = null;
                // Example: numberMount 3 with rateIncreaseType 2 gives "加息时长:3天", any other
                // rateIncreaseType gives "加息时长:3个月", and numberMount 0 gives "不限月份".
                if (bean.numberMount == 0) {
                    timeDes = "不限月份";
                } else {
                    if (bean.rateIncreaseType == 2) {
                        timeDes = "加息时长:" + bean.numberMount + "天";
                    } else {
                        timeDes = "加息时长:" + bean.numberMount + "个月";
                    }
                }
                purpose = timeDes;
                setAmountText(holder.amountText, Tools.formatNumber(bean.investRate) + "%");
                bgRes = R.drawable.bg_redpack_green;
            } else {
                setAmountText(holder.amountText, Tools.formatNumber(bean.prizeValue, 0).intValue() + "元");
                purpose = bean.prizeDescription;
                bgRes = R.drawable.bg_redpack_grey;
            }
            holder.descText.setText(bean.prizeName);
            holder.prizeTimeText.setText("有效期至\t" + DateUtil.formatStr(bean.effectiveEnd, "yyyy-MM-dd"));

            // The title joins the minimum invest amount with the purpose line, and it is the same
            // whether or not the prize can be used; only the colours and background differ.
            String title = "满" + Tools.formatNumber(bean.minSuitPojectAmount) + "元使用，" + purpose;
            if (bean.isCanUse()) {
                holder.prizeTitleText.setText(title);
                holder.container.setBackgroundResource(bgRes);
                holder.amountText.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.descText.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.prizeTitleText.setTextColor(mContext.getResources().getColor(R.color.color_ABABAB));
                holder.prizeTimeText.setTextColor(mContext.getResources().getColor(R.color.color_ABABAB));
            } else {
                holder.prizeTitleText.setText(title);
                // An unusable prize is grey whatever its type, with lighter text colours.
                holder.container.setBackgroundResource(R.drawable.bg_redpack_grey);
                holder.amountText.setTextColor(mContext.getResources().getColor(R.color.color_C3C3C3));
                holder.descText.setTextColor(mContext.getResources().getColor(R.color.color_C3C3C3));
                holder.prizeTitleText.setTextColor(mContext.getResources().getColor(R.color.color_D5D5D5));
                holder.prizeTimeText.setTextColor(mContext.getResources().getColor(R.color.color_D5D5D5));
            }
        }

        return result;
    }

    /**
     * The last character, the unit 元 or %, is drawn at 12sp and everything before it at 28sp, both
     * converted to pixels by Tools.sp2px. Example: "50元" has length 3, so 0–2 is 28sp and 2–3 is
     * 12sp. Empty or null text is set as is.
     */
    private void setAmountText(TextView amountText, String text) {
        if (TextUtils.isEmpty(text)) {
            amountText.setText(text);
            return;
        }
        int length = text.length();
        SpannableString spanString = new SpannableString(text);
        if (length - 1 < 0) {
            return;
        }
        spanString.setSpan(new AbsoluteSizeSpan(Tools.sp2px(28)), 0, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(Tools.sp2px(12)), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountText.setText(spanString);
    }

    private class RedPacketViewHolder {
        private View container;
        private View leftView;
        private TextView amountText;
        private TextView descText;
        private TextView prizeTitleText;
        private TextView prizeTimeText;
        private CheckBox checkBox;
        private TextView titleView;
    }
}
