/*
 * Lists creditor sale offers, or a single no-data placeholder when the data set is empty. getView
 * inflates or recycles a row, and bindSaleView fills it from the CreditorSalePage at that
 * position. Rows with status 1 get a SaleCountDownTimer that writes the remaining time into the
 * row each second. Every started timer is also kept in a shared list, so cancelTimers can stop
 * them all. When a timer finishes, its sale is removed from the list and the SaleDataListener is
 * told, so the owner can refresh.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.CreditorSalePage;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ScreenUtils;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.TimerTextView;
import com.raldefen.onlinefinance.view.WaveProgressView.CustomProgressView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class CreditorSaleAdapter extends BaseAdapter implements TimerTextView.TimerFinishListener {
    protected Context mContext;
    protected List<CreditorSalePage> mList;
    /**
     * One bitmap loader serves both placeholder configs set up in the constructor.
     */
    protected FinalBitmap bitmapLoader;
    protected BitmapDisplayConfig avatarConfig;
    protected BitmapDisplayConfig companyConfig;
    private SaleDataListener listener;
    /**
     * Set by setDataList when it receives no data; getView then ignores the position and always
     * draws the no-data layout.
     */
    private boolean emptyState = false;

    /**
     * Holds each timer started in bindSaleView until it is replaced on rebind, cancelled when the
     * row's status is not 1, or cleared by cancelTimers.
     */
    private List<SaleCountDownTimer> timers = new ArrayList<SaleCountDownTimer>();

    public Object getItem(int i) {
        return this.getSale(i);
    }

    public CreditorSaleAdapter(Context context, List<CreditorSalePage> list, SaleDataListener listener) {
        super();
        this.listener = listener;
        mList = list;
        mContext = context;
        // Two configs come from the loader's default. Rows with borrowerType 2 use the one showing
        // icon_company while loading and on failure; all other rows use the one showing avater.
        bitmapLoader = FinalBitmap.create(context);
        avatarConfig = bitmapLoader.loadDefautConfig();
        avatarConfig.setLoadingBitmapRes(R.drawable.avater);
        avatarConfig.setLoadfailBitmapRes(R.drawable.avater);
        companyConfig = bitmapLoader.loadDefautConfig();
        companyConfig.setLoadingBitmapRes(R.drawable.icon_company);
        companyConfig.setLoadfailBitmapRes(R.drawable.icon_company);
    }

    /**
     * Null is treated as an empty list. For an empty list, the list is replaced by one
     * placeholder and emptyState makes every row draw the no-data layout.
     */
    public void setDataList(List<CreditorSalePage> list) {
        if (list == null)
            list = new ArrayList<CreditorSalePage>();

        emptyState = false;
        if (list.size() == 0) {
            emptyState = true;
            mList = new ArrayList<CreditorSalePage>();
            mList.add(new CreditorSalePage());
        } else
            mList = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    public CreditorSalePage getSale(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // The id is the sale object's hashCode, so it follows the object rather than its position.
        return mList.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    private void bindSaleView(int pos, SaleViewHolder holder) {
        // Every field of the row is set on each bind, including visibility, because the holder may
        // carry values from another sale.
        CreditorSalePage sale = mList.get(pos);

        // 利率
        holder.rateView.setText(FormatUtil.formatDoubleDeleteUselessZero((sale.borrowRate) * 100.0));
        // 待还期限
        if (sale.remainingDeadlineMonth == 0) {
            holder.monthView.setVisibility(View.GONE);
            holder.monthUnitView.setVisibility(View.GONE);
        } else {
            holder.monthView.setText(sale.remainingDeadlineMonth + "");
            holder.monthView.setVisibility(View.VISIBLE);
            holder.monthUnitView.setVisibility(View.VISIBLE);
        }

        if (sale.remainingDeadlineDay == 0) {
            holder.dayView.setVisibility(View.GONE);
            holder.dayUnitView.setVisibility(View.GONE);
        } else {
            holder.dayView.setText(sale.remainingDeadlineDay + "");
            holder.dayView.setVisibility(View.VISIBLE);
            holder.dayUnitView.setVisibility(View.VISIBLE);
        }

        // 姓名
        holder.nameView.setText(sale.creditorNickName);
        // 性别
        holder.genderView.setVisibility(View.VISIBLE);
        // Gender 1 and 2 select the two icons; any other value hides the icon.
        if (sale.creditorGender == 1)
            holder.genderView.setImageResource(R.drawable.icon_boy);
        else if (sale.creditorGender == 2)
            holder.genderView.setImageResource(R.drawable.icon_girl);
        else
            holder.genderView.setVisibility(View.GONE);
        // 积分
        holder.scoreView.setVisibility(View.VISIBLE);
        // A score of zero hides the score label.
        if (sale.creditorBelvoriaScore == 0) {
            holder.scoreView.setVisibility(View.GONE);
        } else {
            holder.scoreView.setText(sale.creditorBelvoriaScore + "");
            holder.scoreView.setVisibility(View.VISIBLE);
        }
        // 头像
        if (sale.borrowerType == 2)
            bitmapLoader.displayThumbnail(holder.avatarView, StringUtil.getThumbPicturUrls(sale.creditorHeadImage), companyConfig);
        else
            bitmapLoader.displayThumbnail(holder.avatarView, StringUtil.getThumbPicturUrls(sale.creditorHeadImage), avatarConfig);
        // 待收本金
        holder.amountView.setText(FormatUtil.formatAmount(sale.saleAmount));
        // 已降
        if (sale.offAmount == 0 || sale.status != 1) {
            // INVISIBLE rather than GONE keeps the label's space in the row. The reduction text
            // shows only for status 1 with a nonzero offAmount.
            holder.lowMoneyView.setVisibility(View.INVISIBLE);
        } else {
            holder.lowMoneyView.setVisibility(View.VISIBLE);
            holder.lowMoneyView.setText("已降" + FormatUtil.formatNumberSplit(sale.offAmount) + "元");
        }
        // 倒计时
        if (sale.status == 1) {
            // Status 1 shows the countdown block; every other status hides it and shows the
            // progress view with a finished status instead.
            holder.transView.setVisibility(View.VISIBLE);
            holder.clockView.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.GONE);
            holder.dateView.setVisibility(View.VISIBLE);

            // A recycled holder may still run a timer for another row. It is cancelled so it stops
            // writing into this TextView, and dropped from the running timers.
            if (null != holder.countDownTimer) {
                holder.countDownTimer.cancel();
                timers.remove(holder.countDownTimer);
            }
            // The new timer starts from the row's current countDownTime, which earlier ticks may
            // have lowered.
            holder.countDownTimer = new SaleCountDownTimer(holder.dateView, pos);
            holder.countDownTimer.start();
            timers.add(holder.countDownTimer);
        } else {
            if (null != holder.countDownTimer) {
                holder.countDownTimer.cancel();
                timers.remove(holder.countDownTimer);
                // Nulling the field means a later status-1 bind finds no old timer to cancel.
                holder.countDownTimer = null;
            }
            holder.transView.setVisibility(View.GONE);
            holder.clockView.setVisibility(View.GONE);
            holder.dateView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.showStatus(R.drawable.circle_status_yiwancheng, "已抢光", R.color.color_B8BDD2, null, 0);
        }
    }

    /**
     * Cancels every running countdown. The screen that owns the list calls this when it is
     * destroyed.
     */
    public void cancelTimers() {
        for (SaleCountDownTimer timer : timers)
            timer.cancel();
        // After cancelling, the list drops its references, so later binds build a fresh set.
        timers.clear();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SaleViewHolder holder = null;
        // In empty state the view is inflated on every call without recycling, and its height is
        // set to the window height minus 192.
        if (emptyState) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_list_no_data_tips_layout, null);
            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.layEmptyTips);
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.getWindowHeight(mContext) - 192));
        } else {
            // A recycled view is reused only when its id is layItem; any other view, such as the
            // no-data layout, is replaced by a fresh inflation.
            if (convertView == null || convertView.getId() != R.id.layItem) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bid_debt_invest, parent, false);
                holder = new SaleViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (SaleViewHolder) convertView.getTag();
            bindSaleView(position, holder);
        }
        return convertView;
    }

    @Override
    public void onSaleFinished(int posotion) {
        // Removes by index, unlike onFinish, which removes by object; the listener is then told so
        // it can redraw.
        mList.remove(posotion);
        if (listener != null)
            listener.onDataChanged();
    }

    /**
     * Implemented by the list's owner, which is told after a sale leaves the list.
     */
    public interface SaleDataListener {
        public void onDataChanged();
    }

    /**
     * Caches the row's child views; a holder also owns the timer currently writing into its
     * dateView.
     */
    class SaleViewHolder {
        private TextView rateView;
        private TextView monthView;
        private TextView monthUnitView;
        private TextView dayView;
        private TextView dayUnitView;
        private TextView scoreView;
        private CircleImageView avatarView;
        private TextView nameView;
        private ImageView genderView;
        private ImageView clockView;
        private TimerTextView dateView;
        private TextView amountView;
        private TextView lowMoneyView;
        private CustomProgressView progressView;
        private LinearLayout transView;
        private SaleCountDownTimer countDownTimer;

        public SaleViewHolder(View view) {
            rateView = (TextView) view.findViewById(R.id.tvInterestRate);
            monthView = (TextView) view.findViewById(R.id.tvDeadline);
            monthUnitView = (TextView) view.findViewById(R.id.tvDeadLineUnit);
            dayView = (TextView) view.findViewById(R.id.tvDeadlineDay);
            dayUnitView = (TextView) view.findViewById(R.id.tvDeadLineUnitDay);
            scoreView = (TextView) view.findViewById(R.id.tvBelvoriaScore);
            avatarView = (CircleImageView) view.findViewById(R.id.ivAvater);
            nameView = (TextView) view.findViewById(R.id.tvName);
            genderView = (ImageView) view.findViewById(R.id.imgSex);
            clockView = (ImageView) view.findViewById(R.id.iv_clock);
            dateView = (TimerTextView) view.findViewById(R.id.tvDate);
            amountView = (TextView) view.findViewById(R.id.tvAmount);
            lowMoneyView = (TextView) view.findViewById(R.id.tvLowMoney);
            progressView = (CustomProgressView) view.findViewById(R.id.progressWheel);
            transView = (LinearLayout) view.findViewById(R.id.ll_trans_view);
        }
    }

    /**
     * Counts down one sale's remaining time, updating its TextView once per second and lowering
     * the sale's stored countDownTime.
     */
    public class SaleCountDownTimer extends CountDownTimer {
        private TextView textView;
        private CreditorSalePage sale;

        public SaleCountDownTimer(TextView textView, int position) {
            // countDownTime is in seconds and is scaled to milliseconds. Both the span and the
            // sale reference are read from mList at construction time.
            super(mList.get(position).countDownTime * 1000L, 1 * 1000);
            this.textView = textView;
            this.sale = mList.get(position);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = (int) (millisUntilFinished / 1000);
            // The stored countDownTime of the timer's own row drops each tick, so a later rebind
            // starts from the time left instead of the full span.
            sale.countDownTime--;

            // Under one minute shows 00:00:ss, under one hour 00:mm:ss, otherwise hh:mm:ss. For
            // example, 45 seconds gives 00:00:45, 125 gives 00:02:05 and 3725 gives 01:02:05.
            if (seconds <= 59)
                textView.setText(String.format("00:00:%02d", seconds));
            else if (seconds <= 59 * 60 + 59)
                textView.setText(String.format("00:%02d:%02d", seconds / 60, seconds % 60));
            else
                textView.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        }

        @Override
        public void onFinish() {
            this.cancel();
            // This removes the row the timer was created for, then leaves the redraw to the
            // listener.
            mList.remove(sale);
            if (listener != null)
                listener.onDataChanged();
        }
    }

}
