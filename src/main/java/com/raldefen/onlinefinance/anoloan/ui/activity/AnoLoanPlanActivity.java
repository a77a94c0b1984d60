/*
 * Shows a date-sortable list of scheduled receipt and repayment entries fetched through
 * AnoLoanBorrowMediator. initView builds the adapter and listeners, then loadData calls
 * mediator.loadPlanList with 1 for ascending order or 0 for descending. The reply arrives in
 * onHandBack as type 9004 and either fills the adapter or shows the no-data panel.
 * Pull-to-refresh, the reload tips view and the date header all send the same request, and
 * onLoadComplete clears every loading indicator before any result or exception is handled. A
 * more-menu offers a jump to MyFortuneCentreActivity.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanPlanBean;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.fortune.MyFortuneCentreActivity;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.ActionSheetItem;
import com.belvoria.dialog.listener.DialogItemClickListener;
import com.belvoria.dialog.ActionSheetDialog;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：匿名借款 收还款计划
 */

@ELayout(Layout = R.layout.activity_anoloan_plan)
public class AnoLoanPlanActivity extends BelvoRiaBaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		ReloadTipsView.OnReloadDataListener {

	@EWidget(id = R.id.right_img_1, parentId = R.id.titleView)
	private ImageView mBtnMore;
	@EWidget(id = R.id.anoLoanNoData)
	private View layoutRechargeRecordNoData;
	@EWidget(id = R.id.tvAnoNoDataDes, parentId = R.id.anoLoanNoData)
	private TextView tvNoDataDes;
	@EWidget(id = R.id.tvLabelDate)
	private TextView tvLabelDate;

	@EWidget(id = R.id.pullRefreshListView)
	private PullToRefreshListView mListview;

	private AnoLoanBorrowMediator mediator;

	private ReloadTipsView reloadtipsview;// 加载提示对象
	private QuickAdapter myAdapter;
	/**
	 * Starts true, so the first load requests order 1. Only a click on the date header flips it,
	 * and every later request reads it.
	 */
	private boolean isAscending = true; // 是否升序标记

	@Override
	public void initView(View view, Bundle bundle) {
		super.initView(view, bundle);
		// initData must run first, because loadData uses the mediator and the reload tips view
		// that initData creates.
		initData();
		loadData(true);
	}

	// 初始化数据
	private void initData() {
		mediator = new AnoLoanBorrowMediator(mediatorName);
		reloadtipsview = new ReloadTipsView(OnLineApplication.getContext());
		reloadtipsview.setOnReloadDataListener(this);
		// An empty starting list; later results replace the adapter contents wholesale through
		// replaceAll.
		ArrayList<AnoLoanPlanBean> arrayList = new ArrayList<AnoLoanPlanBean>();
		mBtnMore.setOnClickListener(this);
		mBtnMore.setVisibility(View.VISIBLE);
		mBtnMore.setBackgroundResource(R.drawable.selector_more);
		myAdapter = new QuickAdapter(this, R.layout.item_anoloan_plan,
				arrayList) {
			@Override
			protected void convert(BaseAdapterHelper helper, Object item) {
				bindItem(helper, (AnoLoanPlanBean) item);
			}

			// Each amount is shown as a number only when it is greater than zero, so a receipt of
			// 0 shows "—" while 150.5 shows "150.5". Overdue items turn all four texts red.
			protected void bindItem(BaseAdapterHelper helper, AnoLoanPlanBean item) {
				// 绑定数据
				helper.setText(R.id.tvDate, item.getDate())
						.setText(R.id.tvReceipt,item.getReceipt()>0?String.valueOf(item.getReceipt()):"—")
						.setText(R.id.tvRefund, item.getRefund()>0?String.valueOf(item.getRefund()):"—")
						.setText(R.id.tvEarnSpread,item.getEarnSpread()>0?String.valueOf(item.getEarnSpread()):"—");
				// 处理逾期
				TextView tvOverdue=(TextView) helper.getView(R.id.tvOverdue);
				if(item.isOverDue()){
					tvOverdue.setVisibility(View.VISIBLE);
					helper.setTextColorRes(R.id.tvDate, R.color.red_dot)
							.setTextColorRes(R.id.tvReceipt, R.color.red_dot)
							.setTextColorRes(R.id.tvRefund, R.color.red_dot)
							.setTextColorRes(R.id.tvEarnSpread, R.color.red_dot);
				}else {
					// Both branches set visibility and colour, so a row view that the list reuses
					// does not keep red text from an earlier overdue item. INVISIBLE keeps the
					// label's space in the layout.
					tvOverdue.setVisibility(View.INVISIBLE);
					helper.setTextColorRes(R.id.tvDate, R.color.item_font_black)
							.setTextColorRes(R.id.tvReceipt, R.color.item_font_black)
							.setTextColorRes(R.id.tvRefund, R.color.item_font_black)
							.setTextColorRes(R.id.tvEarnSpread, R.color.item_font_black);
				}
			}
		};
		// The reload tips view is the list's empty view, so its loading and retry messages appear
		// only while the adapter holds no rows.
		mListview.setEmptyView(reloadtipsview);
		mListview.setOnRefreshListener(this); // 设置下拉刷新监听
		mListview.getRefreshableView().setAdapter(myAdapter);
		// 设置排序
		tvLabelDate.setOnClickListener(this);
	}


	// 加载数据
	private void loadData(boolean clearAll) {
		// With no network, no request is sent. The retry tip is shown instead, and onReload calls
		// loadData again.
		if (Tools.isNetWorkAvailable()) {
			// The clearAll flag picks the indicator: the list's loading tip for the first load and
			// for reloads, and a progress dialog for a re-sort so the current rows stay visible.
			if (clearAll) {
				reloadtipsview.showLoading();
			} else {
				showProgress(null);
			}
			mediator.loadPlanList(isAscending ? 1 : 0);
		} else {
			reloadtipsview.showReloadTips();
		}
	}

	@Override
	public void onHandBack(Object object, int type) {
		super.onHandBack(object, type);
		// Runs for every callback type before the switch, so the spinners stop even for replies
		// this screen does not handle.
		onLoadComplete();
		switch (type) {
		case 9004: // 获取收款计划
			ResponseInfo responseInfo=(ResponseInfo)object;
			// A null response and a null or empty list both end in showEmptyView, which also
			// clears any earlier rows.
			if (responseInfo == null) {// 没有获取到数据
				showEmptyView();
			} else {
				List<AnoLoanPlanBean> anoLoanPlanBeanList = (List<AnoLoanPlanBean>) responseInfo.getData();
				if (anoLoanPlanBeanList == null
						|| anoLoanPlanBeanList.size() == 0) {// 还款计划为空处理
					showEmptyView();
				} else {
					// Hides the no-data panel that an earlier empty result may have shown.
					layoutRechargeRecordNoData.setVisibility(View.GONE);
					myAdapter.replaceAll(anoLoanPlanBeanList);
				}
			}
		}
	}

	@Override
	public void onException(int cmdID, int getExceptionCmdID, String msg,
							String desc) {
		super.onException(cmdID, getExceptionCmdID, msg, desc);
		onLoadComplete();
		// Because the tips view is the empty view, the retry prompt shows only when the list has
		// no rows.
		reloadtipsview.showReloadTips();

	}

	private void onLoadComplete() {
		dismissProgress(); // 隐藏等待动画
		reloadtipsview.hideTips();// 隐藏重新加载对话框
		// onRefreshComplete is called only while a pull gesture is active, because loads from
		// loadData do not start the pull header.
		if (mListview.isRefreshing()) {
			mListview.onRefreshComplete(); // 告诉刷新完成
		}
	}

	// 显示没有数据的View
	private void showEmptyView() {
		// Emptying the adapter makes the list show its empty view as well as the no-data panel.
		myAdapter.replaceAll(new ArrayList<AnoLoanPlanBean>());
		layoutRechargeRecordNoData.setVisibility(View.VISIBLE);
		tvNoDataDes.setText("亲，您现在暂无收还款计划");
		tvNoDataDes.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReload() {
		loadData(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvLabelDate: // 字符排序（日期排序）
			// Flips the order and swaps the arrow on the header's right. Descending shows
			// ano_loan_sort_up, and ascending shows ano_loan_sort_down.
			if (isAscending) { // 降序
				isAscending = false;
				tvLabelDate.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ano_loan_sort_up, 0);
			} else {
				isAscending = true;
				tvLabelDate.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ano_loan_sort_down, 0);
			}
			// A false argument means the progress dialog is used, not the full loading tip.
			loadData(false);
			break;
		case R.id.right_img_1: // 显示更多菜单
			showSortMenu();
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Skips loadData, so there is no network check and no extra indicator. The pull header is
		// closed in onLoadComplete.
		mediator.loadPlanList(isAscending ? 1 : 0);
	}

	// 显示更多菜单
	private void showSortMenu() {
		// Items carry ids 2, -2 and -1, and the click handler switches on those same values. The
		// blank -2 spacer has no case, so tapping it does nothing.
		ActionSheetDialog
				.with(this)
				.addItem(
						new ActionSheetItem(2, R.layout.view_item_single_textview,
								"所有收还款"))
				.addItem(new ActionSheetItem(-2, R.layout.pitem_blank, ""))
				.addItem(new ActionSheetItem(-1,R.layout.view_item_single_textview,"取消"))
				.setOnItemClickListener(new DialogItemClickListener() {
					@Override
					public void onItemClick(ActionSheetDialog d, int index) {
						switch (index) {
							case -1:
								d.dismiss();
								break;
							case 2:
								changeView(MyFortuneCentreActivity.class);
								d.dismiss();
								break;
						}
					}
				}).showBottom();
	}

}
