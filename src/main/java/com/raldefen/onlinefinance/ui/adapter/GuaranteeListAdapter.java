/*
 * Binds a list of guarantee records to rows and routes row button taps to a listener supplied by
 * the caller. getView fills each row's ViewHolder in a fixed order. resetItemViews first hides the
 * action and tip views. The row then gets its common fields, and bindStatus applies the per-status
 * layout, with later steps overriding earlier visibility choices. Each action layout carries the
 * row's record as its tag, so the single onClick handler reads the record back from the tapped
 * view and forwards the matching callback. It then calls onActionHandled.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.guarantee.GuaranteeListNew;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.ViewUtil;
import com.raldefen.onlinefinance.view.StrangeStatusView;

import java.util.List;

/**
 * Acts as the click listener for every row's action layouts, so one handler serves all rows and
 * finds the record through the view's tag.
 */
public class GuaranteeListAdapter extends ArrayAdapter implements View.OnClickListener{
    /**
     * The same list handed to the ArrayAdapter superclass; getCount and getView read this
     * reference, so changes to the list show up on the next refresh.
     */
    private List<GuaranteeListNew> mList;
    private Activity activity;
    private PictureLoader pictureLoader;
    private GuaranteeActionListener actionListener;
    /**
     * Created when the adapter is constructed, so it posts to that thread's Looper; onClick passes
     * it to the helper that disables the pay button.
     */
    private Handler mHandler = new Handler();
    /**
     * Returns the typed record from mList, so getItem and getGuaranteeAt always give the same
     * object.
     */
    @Override
    public Object getItem(int position) {
        return this.getGuaranteeAt(position);
    }
    /**
     * Callbacks for the row buttons; onClick fires one of the first five (excluding
     * onActionHandled) and then onActionHandled.
     */
    public interface GuaranteeActionListener {

        void onViewContract(String url);

        void onContactBorrower(String userId, String userName);

        void onDialBorrower(String telNo);

        /**
         * Called after every tap on a tagged view while a listener is set, including after onGoPay
         * and for view ids the switch does not match.
         */
        void onActionHandled(GuaranteeListNew bean);

        void onGoPay(GuaranteeListNew bean);

        void onOpenChatGroup(String projectId);
    }

    /**
     * Resource 0 is passed to the superclass because getView inflates its own layout and never
     * relies on ArrayAdapter's default view creation.
     */
    public GuaranteeListAdapter(Activity activity, List<GuaranteeListNew> list, GuaranteeActionListener actionListener) {
        super(activity, 0, list);
        mList = list;
        this.activity = activity;
        this.actionListener = actionListener;
        // The loader is built with the avatar drawable, which it uses for borrower thumbnails in
        // getView.
        pictureLoader = new PictureLoader(R.drawable.avater);
    }

    /**
     * Counts mList directly rather than the superclass's copy.
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    public GuaranteeListNew getGuaranteeAt(int pos) {
        return mList.get(pos);
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Standard recycling: a new row gets a ViewHolder stored as its tag, and a recycled row
        // reuses that holder so findViewById runs once per row view.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.my_guarantee_list_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }
        // Must run before any binding because a recycled row still shows the previous record's
        // buttons and tips; the steps below only turn views on.
        resetItemViews(viewHolder);
        GuaranteeListNew guaranteeListNew = mList.get(pos);
        // Tagging all five action layouts with the current record is what lets onClick find the
        // right record even after the row is recycled.
        viewHolder.viewContractLayout.setTag(guaranteeListNew);
        viewHolder.contactBorrowerLayout.setTag(guaranteeListNew);
        viewHolder.goPayLayout.setTag(guaranteeListNew);
        viewHolder.dialBorrowerLayout.setTag(guaranteeListNew);
        viewHolder.chatGroupLayout.setTag(guaranteeListNew);
        // For example, project id 1001 and title "A" give "(项目ID:1001)A".
        viewHolder.tvTitle.setText("(项目ID:"+guaranteeListNew.getProjectId()+")"+guaranteeListNew.getTitle());
        //projectType为15时为理财体验标，头像使用本地图标
        if (guaranteeListNew.getProjectType() == 15){
            // Both branches set the title and name compound drawables, so a recycled row never
            // keeps the other kind's icons.
            viewHolder.photoView.setImageResource(R.drawable.icon_experience_project);
            //体验标不展示群聊按钮
            viewHolder.chatGroupLayout.setVisibility(View.GONE);
            viewHolder.borrowerNameView.setText("理财体验标");
            viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            viewHolder.tvTitle.setCompoundDrawablePadding(0);
            viewHolder.borrowerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.addressView.setVisibility(View.VISIBLE);
            viewHolder.addressView.setText("到期取息");
            viewHolder.rateView.setText(guaranteeListNew.getGuaranteeRate());
        }else {
            pictureLoader.displayThumbnailImage(guaranteeListNew.getBorrowerHeadImage(), viewHolder.photoView);
            // Sex 1 picks the male icon and 2 the female icon; any other value leaves 0, which
            // clears the end drawable of the name.
            int imagetype=0;
            if(guaranteeListNew.getBorrowerSex()==1)
            {
                imagetype=R.drawable.my_icon_male;
            } else if(guaranteeListNew.getBorrowerSex()==2)
            {
                imagetype=R.drawable.my_icon_female;
            }
            viewHolder.borrowerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, imagetype, 0);
            viewHolder.borrowerNameView.setText(guaranteeListNew.getBorrowerUserName());
            viewHolder.addressView.setVisibility(View.VISIBLE);
            viewHolder.addressView.setText(guaranteeListNew.getCity() + guaranteeListNew.getArea());
            viewHolder.rateView.setText(guaranteeListNew.getGuaranteeRate());
            viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_credit_loan,0,0,0);
            viewHolder.tvTitle.setCompoundDrawablePadding(Tools.dip2px(5.0F));
        }

        viewHolder.dateView.setText(guaranteeListNew.getProjectDate()); //项目日期
        // The red flag is reset on every bind through this ternary, not through resetItemViews.
        int redFlagVisibility = guaranteeListNew.isRed() ? View.VISIBLE : View.GONE;
        viewHolder.redFlagView.setVisibility(redFlagVisibility);
        // The total amount goes through Double.valueOf and is formatted by the grouping helper,
        // with no decimal point.
        String key = FormatUtil.formatNumberSplitNoPoint(Double.valueOf(guaranteeListNew.getTotalAmount()));
        viewHolder.borrowingAmountView.setText(key);//借款金额

        //担保期限
        String deadlineStr = guaranteeListNew.getDeadline();
        if(!TextUtils.isEmpty(deadlineStr)) {
            // A deadline containing "D" counts days: "15D" shows "15" with 天. A deadline such as
            // "6" shows "6" with 月. replace removes every "D", not just the last.
            if (deadlineStr.lastIndexOf("D") != -1) {
                viewHolder.deadlineView.setText(deadlineStr.replace("D", ""));
                viewHolder.unitView.setText("天");
            } else {
                viewHolder.deadlineView.setText(deadlineStr);
                viewHolder.unitView.setText("月");
            }
        } else {
            viewHolder.deadlineView.setText("");
            viewHolder.unitView.setText("");
        }

        //是否显示去支付按钮
        if(guaranteeListNew.getIsShowIAButton()!=null){
            // Only "1", in any letter case, shows the pay button. A null flag skips this block, so
            // the button stays hidden from the reset.
            if("1".equalsIgnoreCase(guaranteeListNew.getIsShowIAButton())){
                viewHolder.goPayLayout.setVisibility(View.VISIBLE);
            }else{
                viewHolder.goPayLayout.setVisibility(View.GONE);
            }
        }

        //待担保状态时不显示金额项
        if (isPendingStatus(guaranteeListNew)) {
            // Statuses 1 and 2 count as pending (see isPendingStatus), so the guaranteed amount is
            // hidden. Other statuses show it formatted with 元 appended.
            viewHolder.amountLayout.setVisibility(View.GONE);
        } else {
            viewHolder.amountLayout.setVisibility(View.VISIBLE);
            String formatedAmount = FormatUtil.formatNumberSplitNoPoint(Double.valueOf(guaranteeListNew.getGuaranteeAmount()));
            viewHolder.repaidAmountView.setText(formatedAmount+"元");
        }
        // The dial button is only turned on here, never off, because resetItemViews already hid
        // it.
        if(guaranteeListNew.getIsDisplayTel().equals("1")){
            viewHolder.dialBorrowerLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the pay button decision above, so the advance-payment branches in bindStatus
        // can hide the pay button again.
        bindStatus(viewHolder, guaranteeListNew);
        // bindStatus makes the chat button visible for statuses 3 to 10, so experience projects
        // have to hide it again after that call.
        if (guaranteeListNew.getProjectType() == 15){
            viewHolder.chatGroupLayout.setVisibility(View.GONE);
        }
        return view;
    }

    //填充文本
    private void showText(TextView textView, String text) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    //显示状态
    private void showStatusText(TextView statusTextView, String text) {
        statusTextView.setVisibility(View.VISIBLE);
        statusTextView.setText(text);
    }

    //判断是否是待担保状态
    private boolean isPendingStatus(GuaranteeListNew guaranteeListNew) {
        // Pending means status id 1 or 2; every other id, including unknown ones, counts as
        // non-pending.
        boolean flag = guaranteeListNew.getStatusId() == 1 ||
                guaranteeListNew.getStatusId() == 2;
        return flag;
    }

    //判断后台返回的担保状态
    private void bindStatus(ViewHolder viewHolder, GuaranteeListNew guaranteeListNew) {
        // Statuses without a case (for example 1 and 2) leave the operation area hidden from the
        // reset, and only the investigator, experience-project and tip rules below apply.
        switch (guaranteeListNew.getStatusId()) {
            case 3:
                 {
                    viewHolder.operationLayout.setVisibility(View.VISIBLE);
                    viewHolder.contactBorrowerLayout.setVisibility(View.VISIBLE);
                    viewHolder.chatGroupLayout.setVisibility(View.VISIBLE);
                    // Statuses 3 and 4 show a progress display, labelled with the completion value
                    // plus "%" (for example 40 gives "40%"). They differ only in the first
                    // argument passed to showProgress.
                    viewHolder.statusView.showProgress(12, guaranteeListNew.getDegreeOfCompletion() + "%", guaranteeListNew.getDegreeOfCompletion());
                    String profitHint = "(参考收益 " + FormatUtil.formatNumberSplit(guaranteeListNew.getRealProfit()) + "元)"; // 参考收益
                    showText(viewHolder.profitView, profitHint);
                }
                break;
            case 4:
                {
                    viewHolder.operationLayout.setVisibility(View.VISIBLE);
                    viewHolder.contactBorrowerLayout.setVisibility(View.VISIBLE);
                    viewHolder.chatGroupLayout.setVisibility(View.VISIBLE);
                    viewHolder.statusView.showProgress(13, guaranteeListNew.getDegreeOfCompletion() + "%", guaranteeListNew.getDegreeOfCompletion());
                    String profitHint = "(参考收益 " + FormatUtil.formatNumberSplit(guaranteeListNew.getRealProfit()) + "元)"; // 参考收益
                    showText(viewHolder.profitView, profitHint);
                }
                break;
            case 5://"还款中"状态
                {
                    viewHolder.operationLayout.setVisibility(View.VISIBLE);
                    viewHolder.contactBorrowerLayout.setVisibility(View.VISIBLE);
                    viewHolder.viewContractLayout.setVisibility(View.VISIBLE);
                    viewHolder.chatGroupLayout.setVisibility(View.VISIBLE);
                    // With periods "3" the status line reads "第3期"; with empty periods it reads
                    // just "第".
                    String periodText = TextUtils.isEmpty(guaranteeListNew.getRepaymentPeriods()) ? "" : guaranteeListNew.getRepaymentPeriods() + "期";
                    viewHolder.statusView.showStatus(2, "还款中", "第" + periodText);
                    String profitHint = "(担保收益 " + FormatUtil.formatNumberSplit(guaranteeListNew.getRealProfit()) + "元)"; // 担保收益
                    showText(viewHolder.profitView, profitHint);
                }
                break;
            case 6: //"还款逾期"状态
                {
                    viewHolder.operationLayout.setVisibility(View.VISIBLE);
                    viewHolder.contactBorrowerLayout.setVisibility(View.VISIBLE);
                    viewHolder.viewContractLayout.setVisibility(View.VISIBLE);
                    viewHolder.chatGroupLayout.setVisibility(View.VISIBLE);
                    String periodText = TextUtils.isEmpty(guaranteeListNew.getRepaymentPeriods()) ? "" : guaranteeListNew.getRepaymentPeriods() + "期";
                    viewHolder.statusView.showStatus(8, "还款逾期", "第" + periodText);
                    //判断垫付标识
                    if("1".equalsIgnoreCase(guaranteeListNew.getIsOverdueAdvance())){
                        // When the advance flag is "1", the paid marker replaces the pay button,
                        // overriding the choice made in getView.
                        viewHolder.payedLayout.setVisibility(View.VISIBLE);
                        viewHolder.goPayLayout.setVisibility(View.GONE);
                    }
                    String profitHint = "(担保收益 " + FormatUtil.formatNumberSplit(guaranteeListNew.getRealProfit()) + "元)"; // 担保收益
                    showText(viewHolder.profitView, profitHint);
                }
                break;
            case 7: //已流标
                // Only the status display is set here, so the operation area and profit text stay
                // hidden from the reset.
                viewHolder.statusView.showStatus(5, "已流标", "");
                break;
            case 8: //"已结束"状态

                 {
                    viewHolder.chatGroupLayout.setVisibility(View.VISIBLE);
                    viewHolder.operationLayout.setVisibility(View.VISIBLE);
                    viewHolder.contactBorrowerLayout.setVisibility(View.VISIBLE);
                    viewHolder.viewContractLayout.setVisibility(View.VISIBLE);
                    viewHolder.statusView.showStatus(3, "已结束", "");
                     // A guarantee status of "2" shows the give-up text in the tips view instead
                     // of the profit line. Project status tips set later in this method replace
                     // that text.
                     if(guaranteeListNew.getGuaranteeStatusId().equals("2")){
                         showStatusText(viewHolder.statusTipsView, "放弃担保");
                     }else{
                         String profitHint = "(担保收益 " + FormatUtil.formatNumberSplit(guaranteeListNew.getRealProfit()) + "元)"; // 担保收益
                         showText(viewHolder.profitView, profitHint);
                     }

                 }
                break;
            case 9:
            case 10: //"严重逾期"状态
                {
                    viewHolder.chatGroupLayout.setVisibility(View.VISIBLE);
                    viewHolder.operationLayout.setVisibility(View.VISIBLE);
                    viewHolder.contactBorrowerLayout.setVisibility(View.VISIBLE);
                    viewHolder.viewContractLayout.setVisibility(View.VISIBLE);
                    // Unlike statuses 5 and 6, the period is not checked for emptiness, so periods
                    // "4" give "第4期".
                    String periodText = "第" + guaranteeListNew.getRepaymentPeriods() + "期";
                    viewHolder.statusView.showStatus(9, "严重逾期", periodText);
                    //判断是否已结清
                    if(guaranteeListNew.getIsBadEnd().equals("1")){
                        // If the record is marked settled, this second showStatus call replaces
                        // the overdue display just set, and the advance-payment check is skipped.
                        viewHolder.statusView.showStatus(4, "严重逾期", "已结清");
                    }else{
                        viewHolder.operationLayout.setVisibility(View.VISIBLE);
                        //判断垫付标识
                        if(guaranteeListNew.getIsOverdueAdvance().equals("1")){
                            viewHolder.payedLayout.setVisibility(View.VISIBLE);
                            viewHolder.goPayLayout.setVisibility(View.GONE);
                        }
                    }
                    String profitHint = "(担保收益 " + FormatUtil.formatNumberSplit(guaranteeListNew.getRealProfit()) + "元)"; // 担保收益
                    showText(viewHolder.profitView, profitHint);
                }
                break;
        }
        //调查员可以拨打借款人电话
        if(isInvestigating(guaranteeListNew)){
            // The investigator flag can turn on the dial button whatever the status or the
            // display-tel flag.
            viewHolder.dialBorrowerLayout.setVisibility(View.VISIBLE);
        }


        //理财体验标的操作按钮及状态描述
        if (guaranteeListNew.getProjectType() == 15){
            // Experience projects never show the operation area, whatever the status case enabled.
            // When ended (status 8), their profit line is relabelled as actual profit and
            // overwrites any guarantee-profit text.
            viewHolder.operationLayout.setVisibility(View.GONE);
            if (guaranteeListNew.getStatusId() == 8){
                String profitHint = "(实际收益 " + FormatUtil.formatNumberSplit(guaranteeListNew.getRealProfit()) + "元)"; // 实际收益
                showText(viewHolder.profitView, profitHint);
            }
        }
        //判断后台是否传入了描述
        if(!StringUtil.isEmpty(guaranteeListNew.getProjectStatusTips())){
            // Backend tips take priority over any tip text set by the status cases.
            showStatusText(viewHolder.statusTipsView, guaranteeListNew.getProjectStatusTips());
        }

        //动作颜色的改变
        if (guaranteeListNew.getProjectStatusAction() == 1){
            // The colour is set on every bind, whether or not the tips view is visible, so a
            // recycled row never keeps the previous row's colour. Action 1 gets the highlight
            // colour and any other value the default.
            viewHolder.statusTipsView.setTextColor(Color.parseColor("#F14331"));
        }else {
            viewHolder.statusTipsView.setTextColor(Color.parseColor("#404040"));
        }


    }
    //是否是调查员
    private boolean isInvestigating(GuaranteeListNew guaranteeListNew){
        // Only the value 1 marks an investigator.
        if(guaranteeListNew.getIsInvestigationer()==1){
            return true;
        }
        return false;
    }
    //重置各动作状态
    private void resetItemViews(ViewHolder viewHolder) {
        // The chat button, amount area and red flag are not reset here; getView and bindStatus set
        // each of them on every bind.
        viewHolder.operationLayout.setVisibility(View.GONE);
        viewHolder.statusTipsView.setVisibility(View.GONE);
        viewHolder.viewContractLayout.setVisibility(View.GONE);
        viewHolder.contactBorrowerLayout.setVisibility(View.GONE);
        viewHolder.dialBorrowerLayout.setVisibility(View.GONE);
        viewHolder.payedLayout.setVisibility(View.GONE);
        viewHolder.goPayLayout.setVisibility(View.GONE);
        viewHolder.profitView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps on views without a record tag, or while no listener is set, are ignored.
        GuaranteeListNew guaranteeListNew = (GuaranteeListNew) v.getTag();
        if (guaranteeListNew != null) {
            if (actionListener != null) {
                switch (v.getId()) {
                    case R.id.il_btnchatGroup: //打开群聊
                        actionListener.onOpenChatGroup(guaranteeListNew.getProjectId());
                        break;
                    case R.id.il_btnDialBorrower: //拨打借款人电话
                        actionListener.onDialBorrower(guaranteeListNew.getBorrowerTelNo());
                        break;
                    case R.id.il_btnContactBorrower: //联系借款人
                        actionListener.onContactBorrower(guaranteeListNew.getBorrowerUserId(), guaranteeListNew.getBorrowerUserName());
                        break;
                    case R.id.il_tvMyGuaranteeGoPay:
                        // Disables the tapped pay button for the 2000 passed in, using the shared
                        // handler, before calling onGoPay.
                        ViewUtil.disableViewForAWhile(mHandler,v,2000);//防止重复点击
                        actionListener.onGoPay(guaranteeListNew);
                        break;
                    case R.id.il_btnViewContract: //查看担保协议
                        actionListener.onViewContract(guaranteeListNew.getContractUrl());
                        break;
                }
                // Runs after the switch for every tagged tap, so the listener hears about the
                // action even when no case matched.
                actionListener.onActionHandled(guaranteeListNew);
            }
        }
    }

    /**
     * Looks up each row's views once, hides the chat button initially and registers the adapter as
     * click listener on the five action layouts. The paid marker gets no listener.
     */
    class ViewHolder {

        private LinearLayout chatGroupLayout;
        private ImageView photoView;
        private TextView borrowerNameView;
        private TextView tvTitle;
        private TextView addressView;
        private ImageView redFlagView;
        private TextView dateView;
        private View amountLayout;
        private TextView repaidAmountView;
        private TextView profitView;
        private TextView borrowingAmountView;
        private TextView rateView;
        private TextView deadlineView;
        private TextView unitView;
        private StrangeStatusView statusView;
        private View operationLayout;
        private LinearLayout contactBorrowerLayout;
        private LinearLayout dialBorrowerLayout;
        private LinearLayout viewContractLayout;
        private LinearLayout payedLayout;
        private LinearLayout goPayLayout;
        private TextView statusTipsView;

        public ViewHolder(View view) {
            photoView = (ImageView) view.findViewById(R.id.ivPhoto);
            borrowerNameView = (TextView) view.findViewById(R.id.tvBorrowerName);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            addressView = (TextView) view.findViewById(R.id.tvAddress);
            redFlagView = (ImageView) view.findViewById(R.id.ivRed);
            dateView = (TextView) view.findViewById(R.id.tvDate);
            amountLayout = view.findViewById(R.id.layAmount);
            repaidAmountView = (TextView) view.findViewById(R.id.tv_repaid_amount);
            profitView = (TextView) view.findViewById(R.id.tvProfit);
            borrowingAmountView = (TextView) view.findViewById(R.id.tvBorrowingAmount);
            rateView = (TextView) view.findViewById(R.id.tv_rate);
            statusView = (StrangeStatusView) view.findViewById(R.id.viewStatus);
            payedLayout = (LinearLayout) view.findViewById(R.id.il_tvMyGuaranteePayed);
            operationLayout = view.findViewById(R.id.ll_operation);
            goPayLayout = (LinearLayout) view.findViewById(R.id.il_tvMyGuaranteeGoPay);
            viewContractLayout = (LinearLayout) view.findViewById(R.id.il_btnViewContract);
            contactBorrowerLayout = (LinearLayout) view.findViewById(R.id.il_btnContactBorrower);
            dialBorrowerLayout = (LinearLayout) view.findViewById(R.id.il_btnDialBorrower);
            statusTipsView = (TextView) view.findViewById(R.id.tvGuaranteeTips);
            deadlineView = (TextView) view.findViewById(R.id.tvDeadline);
            chatGroupLayout = (LinearLayout) view.findViewById(R.id.il_btnchatGroup);
            // Starts hidden; only bindStatus shows it for statuses 3 to 10.
            chatGroupLayout.setVisibility(View.GONE);
            unitView = (TextView) view.findViewById(R.id.unit);

            // Clicks on these layouts reach onClick, which relies on the record tags set in
            // getView.
            chatGroupLayout.setOnClickListener(GuaranteeListAdapter.this);
            viewContractLayout.setOnClickListener(GuaranteeListAdapter.this);
            contactBorrowerLayout.setOnClickListener(GuaranteeListAdapter.this);
            goPayLayout.setOnClickListener(GuaranteeListAdapter.this);
            dialBorrowerLayout.setOnClickListener(GuaranteeListAdapter.this);
        }
    }
}
