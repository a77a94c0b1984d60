/*
 * Builds a by-day repayment view with three fixed sections: position 0 shows packageOrders, 1
 * creditsLoans and 2 debtOrders, all read from the DayInvestInfo that an InvestInfoProvider
 * returns. Each getView call builds a fresh section through createPlanView, with no view reuse. A
 * section holds one block per order, and each block holds one clickable line per repayment, built
 * by createInvestView. Each line carries its DayInvestInfo.Info as its tag, and onClick reads that
 * tag to open the order detail. getOrderType decides which section shows the bottom view under its
 * last order.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.backmonenplan.DayInvestInfo;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIHelper;

import java.util.List;

public class DayInvestAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	private InvestInfoProvider dataSource;

	public DayInvestAdapter(Context context, InvestInfoProvider dataSource) {
		this.context = context;
		this.dataSource = dataSource;
	}

	@Override
	public int getCount() {
		// Always three sections, whatever the data; a missing or empty section becomes a blank
		// View.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position doubles as the section type, so convertView is ignored and a new view tree
		// is inflated on every call.
		return createPlanView(position);
	}

	//onClick>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	@Override
	public void onClick(View v) {
		// Only repayment lines built in createPlanView get both this listener and a tag, so a
		// non-null tag here is a DayInvestInfo.Info.
		Object object=v.getTag();
		if(object!=null){
			DayInvestInfo.Info info=(DayInvestInfo.Info)object;
			UIHelper.uiInvestOrderDetail(context,info.investOrderId);
		}
	}

	//私有方法>>>>>>>>>>>>>
	private View createInvestView(DayInvestInfo.Info info){
		View view= LayoutInflater.from(context).inflate(R.layout.back_money_plan_byday_item_son_son,null);
		TextView titleView=(TextView)view.findViewById(R.id.tvTitle);
		TextView moneyView=(TextView)view.findViewById(R.id.tvMoney);
		TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
		TextView statusView=(TextView)view.findViewById(R.id.tvStatus);

		// The unit is months when deadlineUnit is 1 and days otherwise, and only monthly items add
		// the current/total period. For example, totalPeriod 12, currentPeriod 3 and unit 1 give
		// 12个月(3/12期). borrowRate is a fraction, scaled by 100 before it is formatted as a
		// percentage.
		String deadline=String.valueOf(info.totalPeriod)+
				((info.deadlineUnit == 1)?"个月":"天");
		if(info.deadlineUnit == 1){
			deadline+="("+info.currentPeriod+"/"+info.totalPeriod+"期)";
		}
		deadline+="   "+ FormatUtil.formatDoubleDeleteUselessZero(info.borrowRate*100)+"%";
		titleView.setText(deadline);

		moneyView.setText(FormatUtil.formatNumberSplit(info.unreceivedAmount) + "元");

		String statusString = "";
		// Grey is set first so that statuses 3 to 9 keep it; only statuses 1 and 2 change the
		// colour. A status outside 1 to 9 shows an empty label.
		statusView.setTextColor(context.getResources().getColor(R.color.color_8C8C8C));

		switch (info.status){
			case 1:
				statusString = "待回款";
				statusView.setTextColor(context.getResources().getColor(R.color.color_FFB316));
				break;
			case 2:
			    statusString = "逾期中";
				statusView.setTextColor(context.getResources().getColor(R.color.color_F56212));
				break;
			case 3:
				statusString="转让中";
				break;
			case 4:
				statusString="已按时回款";
				break;
			case 5:
				statusString="已提前结清";
				break;
			case 6:
				statusString="已提前回款";
				break;
			case 7:
				statusString="已转让";
				break;
			case 8:
				statusString="逾期已回款";
				break;
			case 9:
				statusString="已结清";
				break;
		}

		// The tip is shown only when advanceOverdueDays is non-empty: status 2 gets the expected
		// advance-payment text, and statuses 5, 6 and 8 get the due-back text. For any other
		// status the freshly inflated tip keeps its layout defaults.
		if (!StringUtil.isEmpty(info.advanceOverdueDays)){
			if (info.status == 2) {
				tvTips.setText("预计" + info.advanceOverdueDays + "垫付");
				tvTips.setVisibility(View.VISIBLE);
			} else if (info.status == 5 || info.status == 6 || info.status == 8) {
				tvTips.setText("应于" + info.advanceOverdueDays + "回款");
				tvTips.setVisibility(View.VISIBLE);
			}
		}
		statusView.setText(statusString);
		return view;
	}
	
	//返回值：0-无项目类型；1-散标；2-债转标
	private int getOrderType(){
		// Debt orders take precedence over creditsLoans when both are non-empty, and packageOrders
		// are never checked. So when there are neither debt orders nor creditsLoans, the result 0
		// matches the packageOrders section.
		int orderType=0;
		DayInvestInfo data=dataSource.getInvestInfo();
		if(data!=null){
			if(data.debtOrders!=null&&data.debtOrders.size()>0){
				orderType=2;
			}else if(data.creditsLoans!=null&&data.creditsLoans.size()>0){
				orderType=1;
			}
		}
		return orderType;
	}

	private View createPlanView(int type) {
		DayPlanHolder holder = new DayPlanHolder();
		DayInvestInfo data=dataSource.getInvestInfo();
		// A blank View keeps the list supplied with a view for every position while no data has
		// been loaded.
		if (data == null) {
			return new View(context);
		}

		int orderType=getOrderType();
		List<DayInvestInfo.InvestorPlans> investorPlans = null;
		switch (type) {
		case 0:
			investorPlans = data.packageOrders;
			holder.titleView.setText("智能投");
			break;
		case 1:
			investorPlans = data.creditsLoans;
			holder.titleView.setText("散标");
			break;
		case 2:
			investorPlans = data.debtOrders;
			holder.titleView.setText("债转标");
			break;

		default:
			break;
		}
		// A null list comes either from missing data or from a type outside 0 to 2 through the
		// default branch.
		if (investorPlans == null || investorPlans.size() == 0) {
			return new View(context);
		}

		for (int k = 0; k < investorPlans.size(); k++) {
			View view= LayoutInflater.from(context).inflate(R.layout.back_money_plan_byday_item_son,null);

			TextView titleView = (TextView) view.findViewById(R.id.tvTitle);
			titleView.setText("订单编号"+investorPlans.get(k).investOrderId);

			LinearLayout layContent = (LinearLayout) view.findViewById(R.id.layContent);

			List<DayInvestInfo.Info> invests = investorPlans.get(k).investorPlans;
			for (int i = 0; i < invests.size(); i++) {
				View investView = createInvestView(invests.get(i));
				// The tag is what onClick reads to find investOrderId.
				investView.setTag(invests.get(i));
				investView.setOnClickListener(this);
				layContent.addView(investView);
			}

			// Only the last order block of the section whose type equals getOrderType shows the
			// bottom view. For example, with debt orders present orderType is 2, so only the final
			// block of section 2 shows it.
			if((type==orderType)&&(k==investorPlans.size()-1)){
				view.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
			}
			holder.contentLayout.addView(view);
		}

		// Returns the section root inflated by the holder, whose contentLayout now holds every
		// order block.
		return holder.view;
	}

	//类<<<<<<<<<<<<<
	class DayPlanHolder {
		View view;
		TextView titleView;
		LinearLayout contentLayout;
		
		/**
		 * Inflates the section layout at construction, so each holder is a fresh view tree rather
		 * than a recycled one.
		 */
		public DayPlanHolder(){
			view= LayoutInflater.from(context).inflate(R.layout.back_money_plan_byday_item,null);
			titleView = (TextView) view.findViewById(R.id.tvTitle);
			contentLayout = (LinearLayout) view.findViewById(R.id.layContent);
		}
	}
	/**
	 * Data is pulled from the provider on every getView, so the owner can replace it and then call
	 * notifyDataSetChanged.
	 */
	public interface InvestInfoProvider {
		DayInvestInfo getInvestInfo();
	}
}
