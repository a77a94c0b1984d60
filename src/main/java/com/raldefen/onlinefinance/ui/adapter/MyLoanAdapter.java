/*
 * Shows the user's in-progress loans as rows whose content and buttons depend on each loan's
 * status, subStatus, type and channel. getView reuses or inflates a row and has its
 * MyLoanViewHolder bind the loan. It then sets or clears a row click that opens a data-back
 * screen, a confirm screen, a dialog or an H5 detail page. The four row buttons all report to this
 * adapter's onClick, which reads the tag bindData stored on each button and forwards it to
 * OnLoanActionListener. isSpecialType is shared state: bindData writes it and getView reads it
 * straight after.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.MyLoanGoingBean;
import com.raldefen.onlinefinance.constant.LoanConstants;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanDetailBackDataActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanDetailConfirmActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.RoundProgressBar;

import java.util.List;

/**
* @Description:我的借款-进行中 列表适配器
*/
public class MyLoanAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * The backing rows. getView, the row click and bindData all index into this list, and setData
	 * swaps the reference and redraws.
	 */
	private List<MyLoanGoingBean> loans;

	private Context mContext;

	/**
	 * May be null, in which case onClick ignores all four buttons, tracking included.
	 */
	private OnLoanActionListener listener;
	/**
	 * Holds the type flag of the last row bound, not of any particular position, so it is only
	 * meaningful between bindData and the check that follows it in getView.
	 */
	private boolean isSpecialType ;

	public MyLoanAdapter(Context mContext, List<MyLoanGoingBean> datas, OnLoanActionListener listener) {
		this.mContext = mContext;
		this.loans = datas;
		this.listener = listener;
	}

	public void setData(List<MyLoanGoingBean> datas) {
		this.loans = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return loans.size();
	}

	@Override
	public Object getItem(int position) {
		return loans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyLoanViewHolder holder;
		// The holder is created once per inflated row and cached in the view's tag, so recycled
		// rows skip the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_loan_list_item, parent, false);
			holder = new MyLoanViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyLoanViewHolder) convertView.getTag();
		}
		// Must run before the isSpecialType check below, because bindData is what sets that flag
		// for this row.
		holder.bindData(position);
		// Rows of types 2, 11 and 12 get no row click listener; their actions are limited to
		// the buttons bindData leaves visible.
		if (!isSpecialType){
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLoanGoingBean loanGoingBean = loans.get(position);
				if (loanGoingBean.subStatus == 101 || loanGoingBean.subStatus == 107 || loanGoingBean.subStatus == 108) {//打回资料或债权价值重评或打回债权经理审核
					String hostName = null;
					//来自 融360、卡牛
					switch (loanGoingBean.fromSource) {
					case 4:
						hostName = "融360";
						break;
					case 5:
						hostName = "卡牛";
						break;
					default:
						break;
					}
					//跳转至页面,并显示打回的理由
					if (hostName!=null){//非本地审核
						// A dialog with only a confirm button tells the user to change the loan
						// data in the app it came from; no screen is opened.
						BelvoriaCommonDialog.Builder builder = new BelvoriaCommonDialog.Builder(mContext);
						builder.setMessage("客官，您好，" + "因您的借款是在" + hostName + "客户端发起，" + "请前往" + hostName + "APP修改借款资料。").setConfirmText(mContext.getString(R.string.known_it)).create().show();
					}else{//本地审核	
						Intent intent = new Intent(mContext, MyLoanDetailBackDataActivity.class);
						intent.putExtra("projectId", loanGoingBean.projectId);
						mContext.startActivity(intent);
					}
				} else if(loanGoingBean.subStatus==106&&loanGoingBean.fromSource!=4&&loanGoingBean.fromSource!=5){
					Intent intent = new Intent(mContext, MyLoanDetailConfirmActivity.class);
					intent.putExtra("projectId", loanGoingBean.projectId);
					mContext.startActivity(intent);
				}else{
					UIHelper.uiMyLoanDetailHtml(mContext, loanGoingBean.h5Url, loanGoingBean.projectId);
				}
			}
		});
		}else{
			// Views are recycled, so any listener set for an earlier ordinary row is removed here
			// and the row is made non-clickable.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}

	@Override
	public void onClick(View view) {
		if(listener==null){
			return;
		}
		// The tags come from bindData: the bean on the detail and pay buttons, projectId on the
		// group button and viewUrl on the contract button.
		switch (view.getId()){
		case R.id.tv_to_detail:
			trackClick(R.string.pd_click_umllp_click_check_loan_detail);
			listener.onDetailClick((MyLoanGoingBean) view.getTag());
			break;
			
		case R.id.tv_to_group:
			listener.onGroupClick(view.getTag().toString());
			break;
			
		case R.id.tv_to_contract:
			// A null viewUrl tag is passed on as an empty string.
			listener.onContractClick(view.getTag()!=null?view.getTag().toString():"");
			break;
			
		case R.id.tv_to_pay:
			trackClick(R.string.pd_click_umllp_click_repay_now);
			MyLoanGoingBean myLoanGoingBean = (MyLoanGoingBean) view.getTag();
			// refundStatus 2 marks the current period as already paid, so a tip is shown instead
			// of forwarding the click. With currentPeriod 3 and totalPeriod 12 it reads
			// 您【3/12期】账单已结清.
			if(myLoanGoingBean.refundStatus==2){
				try {
					// The tip helper takes an Activity, so mContext is cast. Any exception is
					// printed, and the click still ends without calling onRepayClick.
					DialogUtil.showDialogSimpleTips((Activity)mContext, "您【"+myLoanGoingBean.currentPeriod +"/"+myLoanGoingBean.totalPeriod +"期】"+"账单已结清");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			listener.onRepayClick(myLoanGoingBean);
			break;
		default:
			break;
		}
	}

	/**
	 * 埋点统计
	 * @param pointEvent
	 */
    private void trackClick(int pointEvent){
    	// Sends one event to the application's pointing control. The category, the given action
    	// and the page name come from string resources, and an empty string and 0 fill the other
    	// two arguments.
    	OnLineApplication.getPointingControl().trackEvent( OnLineApplication.getContext().getString(
				R.string.pd_category_4_5_4_new), "", OnLineApplication.getContext().getString(
				pointEvent), OnLineApplication.getContext().getString(R.string.pd_page_user_mine_loan_list), 0);
    	
    }

	/**
	 * Finds every row view once and binds a loan to it. bindData sets visibility explicitly for
	 * the parts it uses, because the row may have shown another loan before.
	 */
	class MyLoanViewHolder {
		private TextView tvTitle;
		private TextView tvDate;
		private ImageView ivLoanStatus;
		private RoundProgressBar progressBar;
		private TextView tvPeriodTip;
		private RelativeLayout rlLoanDesc;
		private TextView tvRepayTitle;
		private TextView tvNeedRepay;
		private TextView tvYuan;
		private TextView tvRepayLeftDays;
		private TextView tvRepayDate;
		private TextView tvRepayStatus;
		private LinearLayout llLoanDesc;
		private TextView tvDeadline;
		private TextView tvDeadlineUnit;
		private TextView tvRate;
		private TextView tvRepaidAmount;
		private LinearLayout llDataBack;
		private TextView tvToDetail;
		private TextView tvRepayTip;
		private LinearLayout llOperation;
		private TextView tvToGroup;
		private TextView tvToContract;
		private TextView tvToPay;

		public MyLoanViewHolder(View convertView) {
			this.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			this.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			this.ivLoanStatus = (ImageView) convertView.findViewById(R.id.iv_loan_status);
			this.progressBar = (RoundProgressBar) convertView.findViewById(R.id.round_progress_bar);
			this.tvPeriodTip = (TextView) convertView.findViewById(R.id.tv_period_tip);
			this.rlLoanDesc = (RelativeLayout) convertView.findViewById(R.id.rl_loan_desc);
			this.tvRepayTitle = (TextView) convertView.findViewById(R.id.tv_repay_title);
			this.tvNeedRepay = (TextView) convertView.findViewById(R.id.tv_need_repay);
			this.tvYuan = (TextView) convertView.findViewById(R.id.tv_yuan);
			this.tvRepayLeftDays = (TextView) convertView.findViewById(R.id.tv_repay_left_days);
			this.tvRepayDate = (TextView) convertView.findViewById(R.id.tv_repay_date);
			this.tvRepayStatus = (TextView) convertView.findViewById(R.id.tv_repay_status);
			this.llLoanDesc = (LinearLayout) convertView.findViewById(R.id.ll_loan_desc);
			this.tvDeadline = (TextView) convertView.findViewById(R.id.tv_deadline);
			this.tvDeadlineUnit = (TextView) convertView.findViewById(R.id.tv_deadline_unit);
			this.tvRate = (TextView) convertView.findViewById(R.id.tv_rate);
			this.tvRepaidAmount = (TextView) convertView.findViewById(R.id.tv_repaid_amount);
			this.llDataBack = (LinearLayout) convertView.findViewById(R.id.ll_data_back);
			this.tvToDetail = (TextView) convertView.findViewById(R.id.tv_to_detail);
			this.tvRepayTip = (TextView) convertView.findViewById(R.id.tv_repay_tip);
			this.llOperation = (LinearLayout) convertView.findViewById(R.id.ll_operation);
			this.tvToGroup = (TextView) convertView.findViewById(R.id.tv_to_group);
			this.tvToContract = (TextView) convertView.findViewById(R.id.tv_to_contract);
			this.tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);
			// All four buttons share the adapter as their listener, and onClick tells them apart
			// by view id.
			tvToDetail.setOnClickListener(MyLoanAdapter.this);
			tvToGroup.setOnClickListener(MyLoanAdapter.this);
			tvToContract.setOnClickListener(MyLoanAdapter.this);
			tvToPay.setOnClickListener(MyLoanAdapter.this);
		}

		public void bindData(int position) {
			MyLoanGoingBean model = loans.get(position);

			tvTitle.setText(model.projectTitle);

			// The tip line appears only when msg is non-empty; its colour is set further down
			// according to status.
			if (StringUtil.notEmpty(model.msg)) {
				tvRepayTip.setVisibility(View.VISIBLE);
				tvRepayTip.setText(model.msg);
			} else {
				tvRepayTip.setVisibility(View.GONE);
			}
			
			// Hidden by default. Only status 1 rows with subStatus 101, 106, 107 or 108 turn it
			// back on, and the special types hide it again at the end.
			llDataBack.setVisibility(View.GONE);
			tvToDetail.setTag(model);
			tvToGroup.setTag(model.projectId);
			tvToContract.setTag(model.viewUrl);
			tvToPay.setTag(model);
			// Records the flag that getView reads and that the last block of this method uses to
			// override the buttons.
			if(model.type == 2||model.type == 11||model.type == 12){  // 第一个 指消费分期，第二个小安折分，第三个指米房
				isSpecialType = true;
			}else {
				isSpecialType = false;
			}
			// 审核中、发布中
			if (model.status == 1||model.status == 2) {
				ivLoanStatus.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tvPeriodTip.setText("");

				rlLoanDesc.setVisibility(View.GONE);
				llLoanDesc.setVisibility(View.VISIBLE);
				tvDeadline.setText("" +model.deadline);
				tvDeadlineUnit.setText(LoanConstants.getPeriodUnitName(model.deadlineUnit));
				// The rate is scaled by 100 before formatting, so 0.25 reaches the formatter as
				// 25.0.
				tvRate.setText(FormatUtil.formatDoubleDeleteUselessZero(model.borrowRate * 100));
				tvRepaidAmount.setText(FormatUtil.formatNumberSplitNoPoint(model.contractAmount));
				if (model.status == 1) {// 审核中
					tvDate.setText(DateUtil.formatStr(model.publishTime, "yyyy-MM-dd HH:mm") + " 申请");
					
				    llOperation.setVisibility(View.GONE);
				    tvRepayTip.setTextColor(mContext.getResources().getColor(R.color.color_828282));
					if (model.subStatus == 101 || model.subStatus == 107 || model.subStatus == 108) {//打回资料或债权价值重评或打回债权经理审核
						ivLoanStatus.setImageResource(R.drawable.status_loan_back);
						llDataBack.setVisibility(View.VISIBLE);
					}  else if (model.subStatus == 106) {//待确认详情
						ivLoanStatus.setImageResource(R.drawable.status_loan_confirm);
						llDataBack.setVisibility(View.VISIBLE);
					} else {//客户经理审核中、外部申请审核中
						ivLoanStatus.setImageResource(R.drawable.status_checking);
					}					
				} else {//发布中, 两种情况 status==2
					tvDate.setText(DateUtil.formatStr(model.publishTime, "yyyy-MM-dd HH:mm") + " 发布");
					ivLoanStatus.setImageResource(R.drawable.status_funding);
					// Otherwise only the group button is shown; the contract and pay buttons stay
					// hidden until status 3.
					if(model.borrowType == 1 && model.investedAmount ==0D){ //转让件且无人投
						llOperation.setVisibility(View.GONE);
					}else {
						llOperation.setVisibility(View.VISIBLE);
						tvToGroup.setVisibility(View.VISIBLE);
					    tvToContract.setVisibility(View.GONE);
					    tvToPay.setVisibility(View.GONE);
					}
					
				}
			} else if (model.status == 3) {
				tvDate.setText(DateUtil.formatStr(model.publishTime, "yyyy-MM-dd HH:mm") + " 满标");
				ivLoanStatus.setVisibility(View.GONE);

				progressBar.setVisibility(View.VISIBLE);
				// max 为总期数，不是100
				progressBar.setMax(model.totalPeriod);
				progressBar.setProgress(model.currentPeriod);

				// With currentPeriod 3 and totalPeriod 12, the tip reads 3/12期已还.
				tvPeriodTip.setText(model.currentPeriod + "/" + model.totalPeriod + "期已还");

				llLoanDesc.setVisibility(View.GONE);
				rlLoanDesc.setVisibility(View.VISIBLE);
				tvNeedRepay.setText(FormatUtil.formatNumberSplit(model.totalAmount));
				llOperation.setVisibility(View.VISIBLE);
			    tvToContract.setVisibility(View.VISIBLE);
			    tvToPay.setVisibility(View.VISIBLE);
			    // Rows from the two listed channel codes get no group button.
			    if("kaolalicai".equals(model.channelCode)||("tuandai".equals(model.channelCode))){
			    	tvToGroup.setVisibility(View.GONE);
			    }else{
			         tvToGroup.setVisibility(View.VISIBLE);
			    }
				// subStatus 300 means on-time repayment, shown in dark text; any other value is
				// drawn in the overdue colours.
				if (model.subStatus == 300) {
					tvNeedRepay.setTextColor(mContext.getResources().getColor(R.color.color_404040));
					tvYuan.setTextColor(mContext.getResources().getColor(R.color.color_404040));
					tvRepayTitle.setText("本期应还");
					if(model.refundStatus==2){//本期账单已还
						tvRepayLeftDays.setVisibility(View.GONE);
						tvRepayDate.setVisibility(View.GONE);
						tvRepayStatus.setVisibility(View.VISIBLE);
						tvRepayStatus.setText("本期账单已还");
					}else{
						// Shows the days left, with the count highlighted through Html.fromHtml,
						// and the due date.
						tvRepayLeftDays.setVisibility(View.VISIBLE);
						tvRepayDate.setVisibility(View.VISIBLE);
						tvRepayStatus.setVisibility(View.GONE);
						tvRepayLeftDays.setText(Html.fromHtml("剩余<font color='#FF6040'>" + model.days + "</font>天"));
						tvRepayDate.setText(DateUtil.formatStr(model.refundDate, "yyyy-MM-dd") + "待还");
					}
					tvRepayTip.setTextColor(mContext.getResources().getColor(R.color.color_828282));
					progressBar.setText("还款中");
					progressBar.setCircleProgressColor(R.color.color_F3DFD6);
					progressBar.setTextColor(R.color.color_CDAC9A);
				} else {
					tvNeedRepay.setTextColor(mContext.getResources().getColor(R.color.color_FF6040));
					tvYuan.setTextColor(mContext.getResources().getColor(R.color.color_FF6040));
					tvRepayLeftDays.setVisibility(View.GONE);
					tvRepayDate.setVisibility(View.GONE);
					tvRepayStatus.setVisibility(View.VISIBLE);
					// Math.abs turns the day count into a positive figure, whatever its sign.
					tvRepayStatus.setText(Html.fromHtml("逾期<font color='red'>" + Math.abs(model.days) + "</font>天"));
					tvRepayTip.setTextColor(mContext.getResources().getColor(R.color.color_FF6040));
					progressBar.setCircleProgressColor(R.color.color_F3E7F0);
					progressBar.setTextColor(R.color.color_D0AAC3);
					// For 301, the title names the due month: the text between the first and last
					// hyphen of the yyyy-MM-dd date. A July due date gives 07月应还.
					if (model.subStatus == 301) {
						progressBar.setText("还款逾期");
						String repayDate = DateUtil.formatStr(model.refundDate, "yyyy-MM-dd");
						int start = repayDate.indexOf("-");
						int end = repayDate.lastIndexOf("-");
						String repayMonth = repayDate.substring(start + 1, end);
						tvRepayTitle.setText(repayMonth + "月应还");
					} else if (model.subStatus == 302) {
						progressBar.setText("严重逾期");
						tvRepayTitle.setText("应还总额");
					}
				}
			
			}
			
			// Runs after the status branches, so for types 2, 11 and 12 it overrides them. These
			// rows get no data-back box, and they show only the contract button at status 3 and no
			// buttons otherwise.
			if(isSpecialType){ //消费分期/米房/小安折分，处理特殊显示逻辑
				llDataBack.setVisibility(View.GONE);
				
				if(model.status == 3){
					llOperation.setVisibility(View.VISIBLE);
					tvToGroup.setVisibility(View.GONE);
					tvToContract.setVisibility(View.VISIBLE);
					tvToPay.setVisibility(View.GONE);
					
				}else{
					llOperation.setVisibility(View.GONE);
				}
			}

		}
		
	}
	
	/**
	 * Receives the button actions from onClick: the loan bean for detail and repay, viewUrl for
	 * contract, and projectId for group.
	 */
	public interface OnLoanActionListener{
		 void onDetailClick(MyLoanGoingBean model);
		 void onRepayClick(MyLoanGoingBean model);
		 void onContractClick(String viewUrl);
		 void onGroupClick(String projectId);
		
	}
}
