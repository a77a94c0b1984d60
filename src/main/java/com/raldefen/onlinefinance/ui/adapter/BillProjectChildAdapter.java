/*
 * Lists bill records in rows that show title, status, a signed and coloured amount and a creation
 * time, and opens a bill's detail screen on tap. Data arrives through setData, which appends a
 * page to the current list, or through refreshData, which replaces the list, and both redraw it.
 * getView recycles rows through a holder, hides the divider on the last row and plays a one-time
 * scale animation on the first row's amount. Whether that animation has played is remembered on
 * the bean. The source and pageType given at construction go unchanged to the detail screen.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bill.BillProjectChildBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;

import java.util.Date;
import java.util.List;

public class BillProjectChildAdapter extends BaseAdapter {
    private Context mContext;
    private List<BillProjectChildBean> mList;
    private LayoutInflater mInflater;
    private int pageType;
    private String source;

    public BillProjectChildAdapter(Context context, String source, int pageType) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.source = source;
        this.pageType = pageType;
    }

    /**
     * 加载数据
     *
     * @param list
     */
    public void setData(List<BillProjectChildBean> list) {
        // Null or empty pages are skipped. The first non-empty page becomes the backing list
        // itself, and later pages are appended into that same list object, so the caller's first
        // list grows as pages arrive.
        if (list != null && !list.isEmpty()) {
            if (this.mList == null) {
                this.mList = list;
            } else {
                this.mList.addAll(list);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void refreshData(List<BillProjectChildBean> list) {
        // Replaces the list without checks; a null list makes getCount return 0.
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null && !mList.isEmpty() ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public BillProjectChildBean getBean(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BillProjectChildHolder childHolder;

        if (convertView == null) {
            childHolder = new BillProjectChildHolder();
            view = mInflater.inflate(R.layout.adapter_bill_project_child, parent, false);
            childHolder.time = (TextView) view.findViewById(R.id.a_time);
            childHolder.title = (TextView) view.findViewById(R.id.a_title);
            childHolder.status = (TextView) view.findViewById(R.id.a_status);
            childHolder.money = (TextView) view.findViewById(R.id.a_money);
            childHolder.bottomLine = view.findViewById(R.id.a_bottom_line);
            view.setTag(childHolder);
        } else {
            view = convertView;
            childHolder = (BillProjectChildHolder) view.getTag();
        }
        // Hides the divider under the last row only. It is set both ways because recycled views
        // keep their previous state.
        if (position == mList.size() - 1) {
            childHolder.bottomLine.setVisibility(View.GONE);
        } else {
            childHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        final BillProjectChildBean bean = getBean(position);
        childHolder.title.setText(bean.title);
        childHolder.status.setText(bean.statusDesc);
        // Three cases: a positive amount is green with a leading '+', zero shows a plain grey 0,
        // and a negative amount uses the orange colour with only the formatted value.
        if (bean.amount > 0) {
            childHolder.money.setTextColor(Color.parseColor("#1FBA66"));
            childHolder.money.setText("+" + Tools.formatNumberSplit(bean.amount));
        } else if (bean.amount == 0) {
            childHolder.money.setTextColor(Color.parseColor("#404040"));
            childHolder.money.setText("0");
        }else{
            childHolder.money.setTextColor(Color.parseColor("#FF714B"));
            childHolder.money.setText(Tools.formatNumberSplit(bean.amount));
        }

        // createTime is read as milliseconds since the epoch, the unit that Date(long) expects.
        Date date = new Date(bean.createTime);

        // Records from today show a 今天 prefix and a tab, then only hour and minute; older records
        // show the full date and time.
        if (DateUtil.isToday(date)) {
            childHolder.time.setText("今天\t" + DateUtil.date2Str(date, "HH:mm"));
        } else {
            childHolder.time.setText(DateUtil.date2Str(date, "yyyy-MM-dd HH:mm"));
        }

        // The flag is stored on the bean, so scrolling the first row back into view does not
        // replay the animation. Only a bean that has not yet been shown at position 0 animates.
        if (position == 0 && !bean.isShowAnim()) {
            playScaleAnimation(childHolder.money);
            bean.setShowAnim(true);
        }
        // A new listener is attached on every bind, so a recycled row opens the bill it shows now
        // and not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.uiBillDetails(mContext, bean.billId + "", source, null, pageType);
            }
        });
        return view;
    }

    /**
     * 缩放动画
     *
     * @param account
     */
    private void playScaleAnimation(TextView account) {
        // Both axes scale together from 0 up to 2 and back to 1 over 1000 ms, slowing toward the
        // end, so the amount pops in and settles at normal size.
        AnimatorSet animSet = new AnimatorSet();

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(account, "scaleX", 0f, 2f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(account, "scaleY", 0f, 2f, 1f);

        animSet.setDuration(1000);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.play(anim1).with(anim2);

        animSet.start();
    }

    private class BillProjectChildHolder {
        TextView title;
        TextView time;
        TextView status;
        TextView money;
        View bottomLine;
    }
}
