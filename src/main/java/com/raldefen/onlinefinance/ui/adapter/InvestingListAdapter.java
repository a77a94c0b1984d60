/*
 * Shows loan listings open for investment, each row binding one bean's borrower details, rate,
 * term, contract amount and a circular progress view. setData turns null or empty input into a
 * single blank bean and sets the empty flag; getView then returns a no-data view of nearly window
 * height for that one row. Item rows are reused only when the offered view has the layItem id;
 * otherwise a new item row is inflated. bindView fills the holder and resets the progress view's
 * margins and colours each time. Every item row shares the click listener passed to the
 * constructor.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.InvestingPageBean;
import com.raldefen.onlinefinance.im.ui.activity.util.ProgressUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ScreenUtils;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.WaveProgressView.CustomProgressView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class InvestingListAdapter extends BaseAdapter {
    /**
     * Holds the constructor's list, the list given to setData, or a one-element list of a blank
     * bean while empty is true.
     */
    protected List<InvestingPageBean.InvestingBean> mList;
    protected Context mContext;
    protected FinalBitmap bitmapLoader;
    protected BitmapDisplayConfig displayConfig;
    private View.OnClickListener itemClickListener;
    /**
     * True only after setData received a null or empty list; getView checks it before anything
     * else.
     */
    private boolean empty = false;

    public InvestingListAdapter(Context mContext, List<InvestingPageBean.InvestingBean> list, View.OnClickListener itemClick) {
        this.mList = list;
        this.mContext = mContext;
        // The image loader and its display config are created once per adapter, and both the
        // loading image and the failure image are set to the default avatar.
        bitmapLoader = FinalBitmap.create(mContext);
        displayConfig = bitmapLoader.loadDefautConfig();
        this.itemClickListener = itemClick;
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
    }

    public void setData(List<InvestingPageBean.InvestingBean> list) {
        // Null is handled as an empty list, so both reach the empty state.
        if (list == null) {
            list = new ArrayList<InvestingPageBean.InvestingBean>();
        }
        empty = false;
        if (list.size() == 0) {
            empty = true;
            // A new list of one blank bean, so getCount is 1 and the list asks getView for a row
            // to draw the no-data view.
            mList = new ArrayList<InvestingPageBean.InvestingBean>();
            mList.add(new InvestingPageBean.InvestingBean());
        } else {
            this.mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mList == null ? 0 : this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public InvestingPageBean.InvestingBean getBean(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the bean's hashCode rather than from the position.
        return mList.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, the empty-state row included.
        return 1;
    }

    private void bindView(InvestingPageBean.InvestingBean bean, InvestingItemHolder itemHolder) {
        if (bean != null) {
            // Keeps the bound bean as the name view's tag, next to the position that getView
            // stores on topSpace.
            itemHolder.name.setTag(bean);
            // 借款利率
            itemHolder.interestRate.setText(FormatUtil.formatDoubleDeleteUselessZero(100 * bean.borrowRate));
            // 借款期限 total月 or 日
            itemHolder.deadline.setText(String.valueOf(bean.deadline));
            itemHolder.deadlineUnit.setText(bean.deadlineUnit == 1 ? "个月" : "天");
            // 借款人昵称
            itemHolder.name.setText(bean.borrowerNickName);
            // borrowerType 2 hides the score and gender icon and passes zeros to
            // UIUtil.setRoundDrawable for the name. Further down it gets the icon_company image
            // instead of a loaded avatar.
            if (bean.borrowerType == 2) {
                UIUtil.setRoundDrawable(itemHolder.name, 0, 0);
                // Niiwoo信用分
                itemHolder.belvoriaScore.setVisibility(View.GONE);
                // 性别
                itemHolder.sexIcon.setVisibility(View.GONE);
            } else {
                itemHolder.sexIcon.setVisibility(View.VISIBLE);
                // Gender 1 picks the boy icon and gender 2 the girl icon; any other value hides
                // the icon.
                if (bean.borrowerGender == 1) {
                    itemHolder.sexIcon.setImageResource(R.drawable.icon_boy);
                } else if (bean.borrowerGender == 2) {
                    itemHolder.sexIcon.setImageResource(R.drawable.icon_girl);
                } else {
                    itemHolder.sexIcon.setVisibility(View.GONE);
                }
                // Niiwoo信用分
                itemHolder.belvoriaScore.setVisibility(View.VISIBLE);
                // A score of 0 counts as absent and hides the label. Any other score is shown with
                // a 分 suffix, such as 650分.
                if (bean.borrowerBelvoriaScore == 0) {
                    itemHolder.belvoriaScore.setVisibility(View.GONE);
                } else {
                    itemHolder.belvoriaScore.setText(bean.borrowerBelvoriaScore + "分");
                    itemHolder.belvoriaScore.setVisibility(View.VISIBLE);
                }
            }
            // 复借n笔
            if (bean.loanTimes > 0) {
                // Only positive counts are shown; for example, 3 gives 复借3笔.
                itemHolder.loanCount.setVisibility(View.VISIBLE);
                itemHolder.loanCount.setText("复借" + bean.loanTimes + "笔");
            } else {
                itemHolder.loanCount.setVisibility(View.GONE);
            }
            //借款类型
            if (StringUtil.isEmpty(bean.loanTypeDesc)) {
                itemHolder.creditType.setVisibility(View.GONE);
            } else {
                itemHolder.creditType.setVisibility(View.VISIBLE);
                itemHolder.creditType.setText(bean.loanTypeDesc);
            }
            // picture
            if (bean.borrowerType == 2) {
                itemHolder.avatar.setImageResource(R.drawable.icon_company);
            } else {
                // Other borrowers load a thumbnail URL derived from borrowerHeadImage, with the
                // default avatar shown while it loads and if it fails.
                bitmapLoader.displayThumbnail(itemHolder.avatar, StringUtil.getThumbPicturUrls(bean.borrowerHeadImage), displayConfig);
            }

            // 位置
            itemHolder.address.setText(bean.city + " " + bean.area);

            // 时间
            if (bean.publishTime != null) {
                // Removes the space before 发布, so text ending in ' 发布' ends in '发布' instead. A
                // null time clears the field, so a recycled row shows no old date.
                itemHolder.date.setText(bean.publishTime.replaceAll(" 发布", "发布"));
            } else {
                itemHolder.date.setText("");
            }

            itemHolder.tvTitle.setText(bean.title);
            // 标的金额
            String amount = FormatUtil.formatAmount(bean.contractAmount);
            // 万
            if (amount.endsWith("万")) {
                // If the formatted amount ends in 万, that character is cut off, the number goes in
                // amount and the separate unit label is shown. Otherwise the whole string is shown
                // and the unit label is hidden.
                itemHolder.amount.setText(amount.substring(0, amount.length() - 1));
                itemHolder.amountUnit.setVisibility(View.VISIBLE);
            } else {
                itemHolder.amount.setText(amount);
                itemHolder.amountUnit.setVisibility(View.GONE);
            }
            // Progress
            itemHolder.progressWheel.setWaterColor(R.color.color_EEFDE29E);
            // The colours and frame type are reset on every bind, because the open-state branch
            // below overrides the text colours and rows are recycled.
            itemHolder.progressWheel.setContentTextColor1(R.color.color_EBB100);
            itemHolder.progressWheel.setContentTextColor2(R.color.color_EBB100);
            itemHolder.progressWheel.setFrameType(0);

            // Only an open project (status 1) with money left shows the remaining amount. Every
            // other case gets the 已抢光 status image and label.
            if (bean.projectStatus == 1 && bean.investingAmount > 0) {
                itemHolder.progressWheel.setContentTextSize2(10);
                itemHolder.progressWheel.setContentText2("可投");
                itemHolder.progressWheel.stopAnim();
                // The progress value comes from ProgressUtil.calcProgress with the remaining and
                // total amounts, both cut to int first.
                int progress = ProgressUtil.calcProgress((int) bean.investingAmount, (int) bean.contractAmount);
                itemHolder.progressWheel.setProgress(progress);
                String investing = FormatUtil.formatAmount(bean.investingAmount);
                if (bean.investingAmount < 10000) {//1w以内带上单位 元
                    investing += "元";
                }
                // The whole remaining-amount string, including any 元 suffix, takes style0 and goes
                // on the progress view's first text line.
                SpannableString spannable = new SpannableString(investing);
                spannable.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, investing.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.progressWheel.getmTextView1().setText(spannable, TextView.BufferType.SPANNABLE);
                itemHolder.progressWheel.setContentTextColor1(R.color.color_FF6040);
                itemHolder.progressWheel.setContentTextColor2(R.color.color_FF6040);
            } else {
                itemHolder.progressWheel.showStatus(R.drawable.circle_status_yiwancheng, "已抢光", R.color.color_B8BDD2, null, 0);
            }

            // Margins are zeroed on each bind and given a top margin of 24 only when an activity
            // title is shown, so recycled rows keep no old offset. The params are applied back at
            // the end of the block.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.progressWheel.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);

            if (bean.activityInfo != null) {
                // A zero bonus hides the increase label; any other value is shown as '+', the
                // formatted number and '%'.
                if (bean.activityInfo.increaseInterest == 0) {
                    itemHolder.increaseInterest.setVisibility(View.GONE);
                } else {
                    itemHolder.increaseInterest.setVisibility(View.VISIBLE);
                    itemHolder.increaseInterest.setText("+" + FormatUtil.formatDoubleDeleteUselessZero(bean.activityInfo.increaseInterest) + "%");
                }
                if (TextUtils.isEmpty(bean.activityInfo.activityTitle)) {
                    itemHolder.increaseDesc.setVisibility(View.GONE);
                } else {
                    itemHolder.increaseDesc.setText(bean.activityInfo.activityTitle);
                    itemHolder.increaseDesc.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(0, 24, 0, 0);
                }
            } else {
                itemHolder.increaseInterest.setVisibility(View.GONE);
                itemHolder.increaseDesc.setVisibility(View.GONE);
            }

            itemHolder.progressWheel.setLayoutParams(layoutParams);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (empty) {
            // The no-data view is inflated fresh on every call, ignoring convertView. It is sized
            // through AbsListView params to the window height minus 192.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_list_no_data_tips_layout, null);
            RelativeLayout layEmptyTips = (RelativeLayout) convertView.findViewById(R.id.layEmptyTips);
            layEmptyTips.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getWindowHeight(mContext)
                    - 192));
        } else {
            InvestingPageBean.InvestingBean bean = getBean(position);
            InvestingItemHolder itemHolder = null;
            // A recycled view is reused only when its id is layItem; any other view is replaced by
            // a freshly inflated item row.
            if (convertView == null || convertView.getId() != R.id.layItem) {
                // 装载布局
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_invest_list_item, parent, false);
                itemHolder = new InvestingItemHolder(convertView);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (InvestingItemHolder) convertView.getTag();
            }
            if (null != itemHolder) {
                bindView(bean, itemHolder);
                // Each item row records its position on the tag of topSpace.
                itemHolder.topSpace.setTag(position);
            }
            // The constructor's listener serves every item row and gets the clicked row view
            // rather than a position.
            convertView.setOnClickListener(itemClickListener);
        }
        return convertView;
    }

    /**
     * Holds an item row's child views, looked up once when the row is inflated.
     */
    private static class InvestingItemHolder {
        private TextView interestRate;
        private TextView deadline;
        private TextView deadlineUnit;
        private TextView name;
        private TextView belvoriaScore;
        private CircleImageView avatar;
        private ImageView sexIcon;
        private TextView loanCount;
        private TextView creditType;
        private TextView address;
        private TextView date;
        private TextView tvTitle;
        private TextView amount;
        private TextView amountUnit;
        private CustomProgressView progressWheel;
        private View topSpace;
        private TextView increaseInterest;
        private TextView increaseDesc;

        public InvestingItemHolder(View convertView) {
            topSpace = convertView.findViewById(R.id.topSpc);
            interestRate = (TextView) convertView.findViewById(R.id.tvInterestRate);
            deadline = (TextView) convertView.findViewById(R.id.tvDeadline);
            deadlineUnit = (TextView) convertView.findViewById(R.id.tvDeadLineUnit);
            belvoriaScore = (TextView) convertView.findViewById(R.id.tvBelvoriaScore);
            avatar = (CircleImageView) convertView.findViewById(R.id.ivAvater);
            name = (TextView) convertView.findViewById(R.id.tvName);
            sexIcon = (ImageView) convertView.findViewById(R.id.imgSex);
            loanCount = (TextView) convertView.findViewById(R.id.tv_borrow_number);
            creditType = (TextView) convertView.findViewById(R.id.tv_credit_type);
            address = (TextView) convertView.findViewById(R.id.tvAddress);
            date = (TextView) convertView.findViewById(R.id.tvDate);
            tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            amount = (TextView) convertView.findViewById(R.id.tvAmount);
            increaseInterest = (TextView) convertView.findViewById(R.id.tv_jiaxi);
            increaseDesc = (TextView) convertView.findViewById(R.id.tv_jiaxi_desc);
            amountUnit = (TextView) convertView.findViewById(R.id.tv_amount_unit);
            progressWheel = (CustomProgressView) convertView.findViewById(R.id.progressWheel);
        }
    }
}
