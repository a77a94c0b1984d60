/*
 * Renders the user's bill history as rows showing an avatar or bank icon, a time, a title, a
 * signed amount and a status. The first bill of each calendar month uses a layout that adds a
 * month header. isMonthStart decides this by comparing each bill with the one just before it. That
 * one test picks the view type, chooses between the layouts in createLabeledView and
 * createNormalView, and decides whether bindView fills the header. setData appends a page of bills
 * while refreshData swaps in a new list. Because only neighbours are compared, a month's bills
 * form a single group only when they sit next to each other.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bankcard.BankConstant;
import com.raldefen.onlinefinance.bean.bill.BillInfo;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.Date;
import java.util.List;

/**
 * 账单数据适配器
 */
public class MyBillAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<BillInfo> mList;
    private FinalBitmap bitmapLoader;
    /**
     * Both configs come from loadDefautConfig in the constructor and differ only in the drawable
     * shown while loading and when loading fails.
     */
    private BitmapDisplayConfig avatarConfig, companyConfig; // 头像加载样式
    final private String datePattern = "yyyy年MM月";
    /**
     * These values double as ListView view-type ids, which must lie between 0 and
     * getViewTypeCount() - 1.
     */
    public static final int TYPE_LABELED = 0; // 标注效果日期的账单
    public static final int TYPE_NORMAL = 1; // 日期同前一项相同的账单

    /**
     * UI  Constructor
     *
     * @param ctx
     */
    public MyBillAdapter(Context ctx) {
        this.mContext = ctx;
        this.inflater = LayoutInflater.from(ctx);
        // 图片加载对象实例化
        this.bitmapLoader = FinalBitmap.create(ctx);
        // 默认头像加载配置
        this.avatarConfig = this.bitmapLoader.loadDefautConfig();
        this.avatarConfig.setCornerPx(6);
        this.avatarConfig.setLoadfailBitmapRes(R.drawable.avater);
        this.avatarConfig.setLoadingBitmapRes(R.drawable.avater);
        // 机构头像加载配置
        this.companyConfig = this.bitmapLoader.loadDefautConfig();
        this.companyConfig.setCornerPx(6);
        this.companyConfig.setLoadfailBitmapRes(R.drawable.icon_company);
        this.companyConfig.setLoadingBitmapRes(R.drawable.icon_company);
    }

    public List<BillInfo> getList() {
        return mList;
    }

    public void setData(List<BillInfo> bills) {
        // Null or empty pages are ignored. The first non-empty page is held by reference, and
        // later pages are appended to it.
        if (bills == null || bills.isEmpty()) {
            return;
        }
        if (mList == null) {
            mList = bills;
        } else {
            mList.addAll(bills);
        }
        notifyDataSetChanged();
    }

    public void refreshData(List<BillInfo> bills) {
        // Unlike setData, this accepts a null or empty list, which clears the rows.
        this.mList = bills;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != this.mList && !this.mList.isEmpty() ? this.mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return this.getBill(i);
    }

    public BillInfo getBill(int i) {
        return this.mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the bill's hashCode rather than its position. hasStableIds is not
        // overridden, so BaseAdapter reports it as false.
        return this.mList.get(i).hashCode();
    }

    @Override
    public int getItemViewType(int i) {
        return isMonthStart(i) ? TYPE_LABELED : TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, matching TYPE_LABELED and TYPE_NORMAL, so ListView keeps a separate recycle
        // pool for each and only passes back a view of the same type.
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view != null) {
            try {
                // A recycled view carries the holder set by createLabeledView or createNormalView.
                // Because ListView recycles per view type, the holder's fields match the layout
                // about to be bound.
                holder = (ViewHolder) view.getTag();
            } catch (Exception e) {
                holder = new ViewHolder();
            }
        }
        switch (this.getItemViewType(i)) {
            case TYPE_LABELED:
                view = createLabeledView(holder, view, viewGroup);
                break;
            case TYPE_NORMAL:
            default:
                view = createNormalView(holder, view, viewGroup);
                break;
        }
        // The holder is read back from the tag because the create method may have made a new one
        // that the local variable here cannot see.
        this.bindView(i, (ViewHolder) view.getTag());
        return view;
    }

    /**
     * 为视图加载内容
     */
    private void bindView(int i, ViewHolder holder) {
        BillInfo bill = this.getBill(i);
        if (bill == null) return;
        // Only labeled rows have monthView, so the header is filled only when isMonthStart is
        // true, the same test that chose the layout.
        if (this.isMonthStart(i)) {
            String month = this.formatMonth(bill.getCreateTime());
            // A total of 0 or more is appended; e.g. a total of 1200 gives the month text followed
            // by (合计:￥ and the formatted 1200. A negative total shows the month alone.
            if (bill.getMonthTotalAmount() >= 0) {
                holder.monthView.setText(month + "(合计:￥ " + Tools.formatNumberSplit(bill.getMonthTotalAmount()) + ")");
            } else {
                holder.monthView.setText(month);
            }
        }
        // avatar
        this.loadAvatar(bill.getFundImage(), bill.getBankCode(), bill.isAccountTypeCompany(), holder.avatarView);
        // date
        Date date = new Date(bill.getCreateTime());
        // Bills from today show 今天, a tab and HH:mm; all others show MM-dd HH:mm.
        if (DateUtil.isToday(date)) {
            holder.dateView.setText("今天\t" + DateUtil.date2Str(date, "HH:mm"));
        } else {
            holder.dateView.setText(DateUtil.date2Str(date, "MM-dd HH:mm"));
        }
        // title
        holder.tvTitle.setText(bill.getFundTitle());
        // amount
        if (bill.getFundAmount() > 0) {
            holder.amountView.setTextColor(this.mContext.getResources().getColor(R.color.color_29CA88));
            holder.amountView.setText("+" + Tools.formatNumberSplit(bill.getFundAmount()));
        } else if (bill.getFundAmount() == 0) {
            holder.amountView.setTextColor(this.mContext.getResources().getColor(R.color.color_404040));
            holder.amountView.setText("0");
        } else {
            holder.amountView.setTextColor(this.mContext.getResources().getColor(R.color.color_F3864A));
            holder.amountView.setText(Tools.formatNumberSplit(bill.getFundAmount()));
        }
        // status
        holder.statusView.setText(bill.getStatusDesc());
    }

    /**
     * 创建基本样式视图
     */
    private View createNormalView(ViewHolder holder, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.my_bill_list_item, viewGroup, false);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.ivAvatar);
            holder.dateView = (TextView) view.findViewById(R.id.tvDate);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.amountView = (TextView) view.findViewById(R.id.tvAmount);
            holder.statusView = (TextView) view.findViewById(R.id.tvStatus);
        }
        // The tag is set for recycled views too, which keeps the passed holder attached.
        view.setTag(holder);
        return view;
    }

    /**
     * 创建带分组标签样式的视图
     */
    private View createLabeledView(ViewHolder holder, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.my_bill_list_item_with_label, viewGroup, false);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.ivAvatar);
            holder.monthView = (TextView) view.findViewById(R.id.tvMonth);
            holder.dateView = (TextView) view.findViewById(R.id.tvDate);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.amountView = (TextView) view.findViewById(R.id.tvAmount);
            holder.statusView = (TextView) view.findViewById(R.id.tvStatus);
        }
        view.setTag(holder);
        return view;
    }

    /**
     * 判断当前项是否是月账单的起始位置
     *
     * @param i 当前项的位置
     */
    boolean isMonthStart(int i) {
        // Position 0 always starts a group; for bills in months A, A and B, the three positions
        // give true, false and true.
        if (i == 0) return true;
        // Positions past the end are treated as not starting a month, which keeps getBill from
        // being called out of range.
        if (i >= this.mList.size()) return false;
        Date priorDate = new Date(this.getBill(i - 1).getCreateTime());
        Date nextDate = new Date(this.getBill(i).getCreateTime());
        return !DateUtil.isSameMonth(priorDate, nextDate);
    }

    /**
     * 设置用户或机构头像
     */
    private void loadAvatar(String url, String bankCode, boolean isCompany, CircleImageView avatarView) {
        // An empty bank code means the image is loaded from url, using the company or personal
        // placeholder config as isCompany selects. Otherwise the bank's icon from BankConstant is
        // shown and url is not used.
        if (StringUtil.isEmpty(bankCode)) {
            if (isCompany) {
                this.bitmapLoader.displayThumbnail(avatarView, url, this.companyConfig);
            } else {
                this.bitmapLoader.displayThumbnail(avatarView, url, this.avatarConfig);
            }
        } else {
            BankConstant bank = BankConstant.getByCode(bankCode);
            avatarView.setImageResource(bank.ResourceId);
        }
    }

    /**
     * 将 Long 类型的时间戳格式化为 月份 字符串
     */
    public String formatMonth(long time) {
        // Uses the yyyy年MM月 pattern, giving the four-digit year and two-digit month with 年 and 月
        // suffixes.
        return DateUtil.formatStr(time, datePattern);
    }

    /**
     * 视图布局
     */
    class ViewHolder {
        TextView monthView; // 月份标签
        TextView amountView; // 金额
        TextView dateView; // 日期
        TextView statusView; // 状态
        TextView tvTitle;
        CircleImageView avatarView; // 头像
    }
}
