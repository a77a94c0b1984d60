/*
 * Feeds a ListView of bill entries and groups them by calendar month. The first row, and any row
 * whose bill falls in a different month from the row before it, is drawn with a header layout.
 * That layout shows a month label, up to two monthly totals and a month-bill link above the entry
 * itself. getView picks the layout through getItemViewType, which asks isMonthHeader; bindView
 * then fills both kinds of row and rebinds click listeners that report positions to a
 * BillDateActionListener. Rows arrive through setData, which appends, or refreshData, which
 * replaces; useFullDate and billParams take effect on the next bind.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bill.BillDateItemBean;
import com.raldefen.onlinefinance.bean.bill.BillParamsBean;
import com.raldefen.onlinefinance.bean.bill.BillTimeNewBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.Date;
import java.util.List;

public class MyBillDateAdapter extends BaseAdapter {
    /** 月份的标题栏 **/
    public static final int TYPE_MONTH_HEADER = 0;
    /** 不带有时间段的 显示栏 **/
    public static final int TYPE_NORMAL = 1;

    /**
     * Date patterns passed to DateUtil.formatStr: the first gives year and month, the second the
     * month alone.
     */
    private final String yearMonthPattern = "yyyy年MM月";
    private final String monthPattern = "M月";

    private Context mContext;
    private LayoutInflater inflater;
    private FinalBitmap bitmap;
    private List<BillDateItemBean> mList;
    /**
     * Shared by every avatar load in bindView; the constructor sets its corner px to 6 and uses
     * the avater drawable both while loading and when loading fails.
     */
    private BitmapDisplayConfig displayConfig;
    private BillDateActionListener listener;
    /**
     * Set from outside and read only by bindView, where its filter type decides whether header
     * rows show the month-bill link.
     */
    private BillParamsBean billParams;
    /** 是否显示 完整的年月日 **/
    private boolean useFullDate = false;

    public MyBillDateAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.bitmap = FinalBitmap.create(mContext);
        this.displayConfig = bitmap.loadDefautConfig();
        this.displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    public List<BillDateItemBean> getList() {
        return mList;
    }

    /**
     * Appends a page of rows. The first non-empty list is kept by reference, and later lists are
     * added into that same list object, so the caller's first list grows too. A null or empty list
     * is ignored and triggers no refresh.
     */
    public void setData(List<BillDateItemBean> list) {
        if (list != null && !list.isEmpty()) {
            if (mList == null) {
                mList = list;
            } else {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows outright, null included; getCount then reports 0 for a null or empty list,
     * and header placement is recomputed on the next getView.
     */
    public void refreshData(List<BillDateItemBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 设置是否显示 完整的年月日
     */
    public void setUseFullDate(boolean useFullDate) {
        this.useFullDate = useFullDate;
    }

    public void setBillParams(BillParamsBean billParams) {
        this.billParams = billParams;
    }

    @Override
    public int getCount() {
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public BillDateItemBean getBean(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the bean's hashCode; hasStableIds is not overridden, so BaseAdapter reports
        // ids as unstable.
        return mList.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        if (isMonthHeader(position)) {
            return TYPE_MONTH_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // holder stays null for a fresh row, and the build method creates and tags one. If a
        // recycled view's tag cannot be cast, an empty holder is used instead.
        ViewHolder holder = null;
        if (convertView != null) {
            try {
                holder = (ViewHolder) convertView.getTag();
            } catch (Exception e) {
                holder = new ViewHolder();
            }
        }

        View v;
        // ListView only hands back a convertView from the same view-type pool, so a recycled view
        // here already has the layout this branch expects.
        switch (getItemViewType(position)) {
        case TYPE_MONTH_HEADER:
            v = buildMonthHeaderView(holder, convertView, parent);
            break;
        case TYPE_NORMAL:
            v = buildNormalView(holder, convertView, parent);
            break;
        default:
            v = buildNormalView(holder, convertView, parent);
            break;
        }

        // Reads the holder back from the tag rather than using the local one, because the build
        // method may have created a new holder that this method never saw.
        bindView(position, (ViewHolder) v.getTag());

        return v;
    }

    /**
     * 设置各视图的数据
     */
    private void bindView(final int position, final ViewHolder holder) {
        BillDateItemBean bean = getBean(position);
        if (bean == null) {
            return;
        }

        if (isMonthHeader(position)) {
            holder.timeView.setText(formatBillDate(bean.billTime));
            holder.bottomLineView.setVisibility(View.GONE);

            // 分月显示 收入和支出的合计
            bindMonthItems(bean.parentMonthItems, holder.incomeView, holder.payView);

            // The month-bill link is shown when no filter is set, the filter type is empty, or it
            // equals "全部"; any other filter hides it.
            if (billParams == null || TextUtils.isEmpty(billParams.getFilterType()) || "全部".equals(billParams.getFilterType())) {
                holder.monthBillView.setVisibility(View.VISIBLE);
            } else {
                holder.monthBillView.setVisibility(View.GONE);
            }
        } else {
            // Normal rows show the bottom divider that header rows hide.
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }

        // Both row kinds contain the entry views, so the avatar, day, title, amount and status
        // bindings below apply to headers too.
        bitmap.displayThumbnail(holder.avatarView, bean.billHeadImgUrl, displayConfig);
        holder.dateView.setText(DateUtil.getDayString(bean.billTime));
        holder.tvTitle.setText(bean.billTitle);
        // The amount's sign picks colour and prefix. A positive value gets color_FF6040 and an
        // explicit "+", so 1500 shows "+" followed by Tools.formatNumberSplit(1500). Zero shows a
        // bare "0". A negative value is passed to the formatter as is, in color_404040.
        if (bean.amount > 0) {
            holder.amountView.setTextColor(mContext.getResources().getColor(R.color.color_FF6040));
            holder.amountView.setText("+" + Tools.formatNumberSplit(bean.amount));
        } else if (bean.amount == 0) {
            holder.amountView.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            holder.amountView.setText("0");
        } else {
            holder.amountView.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            holder.amountView.setText(Tools.formatNumberSplit(bean.amount));
        }
        holder.statusView.setText(bean.getStatusDesc());

        // Listeners are recreated on every bind, so each one captures the row's current position
        // rather than the position the recycled view was first built for.
        bindClickListeners(position, holder);
    }

    /**
     * 除了月份标题栏 以外 的视图
     */
    private View buildNormalView(ViewHolder holder, View convertView, ViewGroup parent) {
        View v = null;
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflating with the parent and attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            v = inflater.inflate(R.layout.adapter_my_bill_date_item2, parent, false);
            // 月份标题栏 一些不显示的视图
            holder.itemMainView = v.findViewById(R.id.item2_main);
            // 基本视图
            holder.avatarView = (CircleImageView) v.findViewById(R.id.ivAvatar);
            holder.dateView = (TextView) v.findViewById(R.id.tvDate);

            holder.tvTitle = (TextView) v.findViewById(R.id.tvTitle);

            holder.amountView = (TextView) v.findViewById(R.id.tvAmount);
            holder.statusView = (TextView) v.findViewById(R.id.tvStatus);
            holder.bottomLineView = v.findViewById(R.id.lineBottom);
        } else {
            v = convertView;
        }

        // For a recycled view this stores again the holder read in getView, or the empty fallback
        // holder if its tag could not be cast.
        v.setTag(holder);
        return v;
    }

    /**
     * 每月开头显示的布局
     */
    private View buildMonthHeaderView(ViewHolder holder, View convertView, ViewGroup parent) {
        View v = null;
        if (convertView == null) {
            holder = new ViewHolder();

            v = inflater.inflate(R.layout.adapter_my_bill_date_item1, parent, false);

            // 月份标题栏 一些显示的视图
            holder.timeView = (TextView) v.findViewById(R.id.item1_time);
            holder.incomeView = (TextView) v.findViewById(R.id.item1_income);
            holder.payView = (TextView) v.findViewById(R.id.item1_pay);
            holder.monthBillView = (TextView) v.findViewById(R.id.item1_month_bill);

            // 月份标题栏 一些不显示的视图
            holder.itemMainView = v.findViewById(R.id.item2_main);
            // 基本视图
            holder.avatarView = (CircleImageView) v.findViewById(R.id.ivAvatar);
            holder.dateView = (TextView) v.findViewById(R.id.tvDate);

            holder.tvTitle = (TextView) v.findViewById(R.id.tvTitle);

            holder.amountView = (TextView) v.findViewById(R.id.tvAmount);
            holder.statusView = (TextView) v.findViewById(R.id.tvStatus);
            holder.bottomLineView = v.findViewById(R.id.lineBottom);
        } else {
            v = convertView;
        }

        v.setTag(holder);
        return v;
    }

    /**
     * 是否是分月的标题栏
     */
    boolean isMonthHeader(int position) {
        if (position == 0) {
            return true;
        } else if (position < mList.size()) {
            Date dateCurrent = new Date(getBean(position - 1).billTime);
            Date dateNext = new Date(getBean(position).billTime);
            if (!DateUtil.isSameMonth(dateCurrent, dateNext)) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * View的事件
     */
    public void bindClickListeners(final int position, final ViewHolder holder) {
        if (holder == null) {
            return;
        }

        // timeView and monthBillView exist only in header holders and stay null in normal ones, so
        // they are skipped there; itemMainView is found in both layouts and is wired without a
        // check.
        if (holder.timeView != null) {
            holder.timeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTimeClick(position);
                    }
                }
            });
        }

        if (holder.monthBillView != null) {
            holder.monthBillView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMonthBillClick(position);
                    }
                }
            });
        }

        holder.itemMainView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

    }

    /**
     * One holder type serves both layouts; the header-only fields stay null in holders built by
     * buildNormalView.
     */
    class ViewHolder {
        TextView timeView, incomeView, payView, monthBillView;
        View itemMainView;
        CircleImageView avatarView;
        TextView dateView, tvTitle, amountView, statusView;
        View bottomLineView;
    }

    /**
     * 对时间进行格式化(yyyy年MM月)
     * 
     * @param timeMillis 时间(毫秒数)
     */
    public String formatYearMonth(long timeMillis) {
        return DateUtil.formatStr(timeMillis, yearMonthPattern);
    }

    /**
     * 对时间进行格式化(显示为 年月或者 M月)
     * 
     * @param timeMillis 时间的毫秒数
     */
    public String formatBillDate(long timeMillis) {
        String result;
        if (useFullDate) {
            result = DateUtil.formatStr(timeMillis, yearMonthPattern);
        } else {
            Date date = new Date(timeMillis);
            Date now = new Date(System.currentTimeMillis());
            if (DateUtil.isSameYear(date, now)) {
                if (DateUtil.isSameMonth(date, now)) {
                    result = "本月";
                } else {
                    result = DateUtil.formatStr(timeMillis, monthPattern);
                }
            } else {
                result = DateUtil.formatStr(timeMillis, yearMonthPattern);
            }
        }

        return result;
    }

    /**
     * 绑定每月的金额
     */
    public void bindMonthItems(List<BillTimeNewBean.MonthAmountItemsBean> list, TextView view1, TextView view2) {
        if (list != null && list.size() > 0) {
            BillTimeNewBean.MonthAmountItemsBean item1 = list.get(0);
            view1.setVisibility(View.VISIBLE);
            view1.setText(item1.name + ":" + FormatUtil.formatNumSplit2(item1.amount));

            if (list.size() >= 2) {
                BillTimeNewBean.MonthAmountItemsBean item2 = list.get(1);
                view2.setVisibility(View.VISIBLE);
                view2.setText(item2.name + ":" + FormatUtil.formatNumSplit2(item2.amount));
            } else {
                view2.setVisibility(View.GONE);
            }
        } else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点击事件
     */
    public void setOnItemActionListener(BillDateActionListener listener) {
        // May be set at any time; the click handlers look the listener up when clicked and do
        // nothing while it is null.
        this.listener = listener;
    }

    /**
     * Each callback receives the adapter position of the clicked row; onTimeClick and
     * onMonthBillClick fire only from header rows.
     */
    public interface BillDateActionListener {
        void onTimeClick(int position);

        void onMonthBillClick(int position);

        void onItemClick(int position);
    }

}
