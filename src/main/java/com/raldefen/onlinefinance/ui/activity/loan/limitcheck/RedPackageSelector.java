/*
 * Shows a bottom sheet of red packages for a loan bill and lets the user pick one or none. show
 * marks each package usable or not from the fee's amount and term, orders usable ones first,
 * records the checked one and the usable count, then opens an ActionSheetDialog whose single
 * PackageItem builds the title and list when bound. Item taps and the no-package header update the
 * beans' checked flags, tell the listener, and close the sheet after 300 ms. The checked flag on
 * the shared beans is the selection state read by this class, the adapter and the caller.
 */
package com.raldefen.onlinefinance.ui.activity.loan.limitcheck;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.LoanBillFeeBean;
import com.raldefen.onlinefinance.bean.loan.RedPackagePrizeBean;
import com.belvoria.dialog.ActionSheetDialog;
import com.belvoria.dialog.view.PopupItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RedPackageSelector implements View.OnClickListener {

	private Context mContext;
	private RedPackagePrizeBean selectedPackage;
	private List<RedPackagePrizeBean> packages;
	private RedPackagePrizeAdapter packageAdapter;
	private ActionSheetDialog packageDialog;
	private ImageView unuseCheckIcon;
	private ListView mListView;
	private Handler handler;
	/**
	 * Set by countUsable: -1 for a null or empty list, otherwise the number of usable packages;
	 * the header row is added for any value other than 0.
	 */
	private int usableCount;
	private LoanBillFeeBean feeBean;
	private RedPackageListener listener;
	private int loanType;
	
	/**
	 * Built on first use by getRedPackageBeanComparetor and reused for later sorts.
	 */
	private Comparator<RedPackagePrizeBean> mBorrowerRedPackageBeanComparetor;

	public RedPackageSelector(Context c,int loanType, RedPackageListener listener) {
		this.mContext = c;
		this.listener = listener;
		this.loanType = loanType;
	}

	public void show(List<RedPackagePrizeBean> redpackets, LoanBillFeeBean fee) {
		// sortPackages sets canUse on each bean, so it must run before countUsable, which reads
		// that flag.
		packages = sortPackages(redpackets, fee,loanType);
		// Scans the caller's list and returns the first checked package, or null.
		selectedPackage = findSelected(redpackets);
		usableCount = countUsable(redpackets);
		feeBean = fee;
		// The item is bound after this call and reads packages, selectedPackage and usableCount,
		// so all three must be set first.
		packageDialog = ActionSheetDialog.create(mContext).add(new PackageItem(1, R.layout.layout_redpack_dialog_content, "")).showBottom();
	}
	
	private RedPackagePrizeBean findSelected(List<RedPackagePrizeBean> redpackets){
		if(redpackets != null){
			for(RedPackagePrizeBean prize : redpackets){
				if(prize.isChecked()){
					return prize;
				}
			}
		}
		return null;
	}

	public List<RedPackagePrizeBean> sortPackages(List<RedPackagePrizeBean> redpackets, LoanBillFeeBean fee,int loanType) {
		List<RedPackagePrizeBean> copyList = new ArrayList<RedPackagePrizeBean>();
		List<RedPackagePrizeBean> usableList = new ArrayList<RedPackagePrizeBean>();
		List<RedPackagePrizeBean> unusableList = new ArrayList<RedPackagePrizeBean>();
		if (redpackets != null) {
			for (RedPackagePrizeBean packages : redpackets) {
				// fee is dereferenced for every package, so it must be non-null whenever the list
				// is.
				boolean usableStatus = packages.isCanUse(fee.handAmount, fee.loanTerm,loanType);
				packages.setCanUse(usableStatus);
				// Packages of type 12 get their value recomputed from the loan interest before
				// sorting, so the sort uses the new value.
				if(packages.getPrizeTypeId() == 12){
					packages.refreshPrizeValue(fee.loanInterest);
				}
				if (usableStatus) {
					usableList.add(packages);
				} else {
					unusableList.add(packages);
				}
			}
			// Each group is sorted on its own and then joined, so every usable package comes
			// before every unusable one.
			Collections.sort(usableList, getRedPackageBeanComparetor());
			Collections.sort(unusableList, getRedPackageBeanComparetor());
			copyList.addAll(usableList);
			copyList.addAll(unusableList);
		}
		// A new list is returned, but it holds the caller's beans, which were changed in place by
		// setCanUse.
		return copyList;
	}

	private class PackageItem extends PopupItem {
		public PackageItem(int type, int layoutId, Object param) {
			super(type, layoutId, param);
		}

		@Override
		public void onBind(View contentView, Object param) {
			super.onBind(contentView, param);
			initTitle(contentView);
			initListView(contentView);
		}
	}

	private int countUsable(List<RedPackagePrizeBean> redpackets) {
		int count = 0;
		if (redpackets == null || redpackets.size() == 0) {
			// -1 keeps an empty input apart from a list with zero usable packages.
			return -1;
		}
		for (RedPackagePrizeBean packages : redpackets) {
			if (packages == null) {
				continue;
			}
			if (packages.isCanUse()) {
				count += 1;
			}
		}
		return count;
	}

	private void initListView(View contentView) {
		mListView = (ListView) contentView.findViewById(R.id.listview_red_package);
		if (usableCount != 0) {
			View headView = LayoutInflater.from(mContext).inflate(R.layout.item_redpack_no_select, null);
			View contentLayout = headView.findViewById(R.id.layout_headview_content);
			unuseCheckIcon = (ImageView) headView.findViewById(R.id.btn_unuse_selected);
			// The no-package row starts checked when nothing was preselected.
			if(this.selectedPackage == null){
				unuseCheckIcon.setImageResource(R.drawable.icon_checkbox_selected);
			}else {
				unuseCheckIcon.setImageResource(R.drawable.icon_checkbox_unselected);
			}
			mListView.addHeaderView(headView);
			contentLayout.setOnClickListener(this);
		}
		packageAdapter = new RedPackagePrizeAdapter(mContext, packages);
		mListView.setAdapter(packageAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// addHeaderView(View) registers the header with null data, so a tap on the header
				// gives null here and returns; header taps go through onClick instead.
				RedPackagePrizeBean cur = (RedPackagePrizeBean) parent.getAdapter().getItem(pos);
				if(cur == null || !cur.isCanUse()){
					return;
				}
				
				// Tapping the package that is already checked closes the sheet at once without
				// calling the listener.
				if(cur.isChecked()){
					if(packageDialog != null){
						packageDialog.dismiss();
					}
					return;
				}
				
				// The previous choice is unchecked before the new one is checked, so at most one
				// bean stays checked.
				if(selectedPackage != null){
					selectedPackage.setChecked(false);
				}
				if(unuseCheckIcon != null){
					unuseCheckIcon.setImageResource(R.drawable.icon_checkbox_unselected);
				}
				cur.setChecked(true);
				if(listener != null){
					listener.onPackageSelected(cur);
				}
				selectedPackage = cur;
				if(packageAdapter != null){
					packageAdapter.notifyDataSetChanged();
				}
				// A new choice closes the sheet after 300 ms rather than at once.
				dismissDelayed();
			}
		});
	}
	
	public void setAllRedPackageUnCheck() {
		if(packages != null) {
			for(RedPackagePrizeBean packageBean : packages) {
				if(packageBean != null) {
					packageBean.setChecked(false);
				}
			}
		}
	}

	private void dismissDelayed() {
		if (handler == null) {
			// new Handler() binds to the calling thread's Looper, here the UI thread that handles
			// the click.
			handler = new Handler();
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(packageDialog != null) {
					packageDialog.dismiss();
				}
			}
		}, 300);
	}

	private void initTitle(View contentView) {
		contentView.findViewById(R.id.layout_back).setOnClickListener(this);
		((TextView) contentView.findViewById(R.id.tv_title)).setText("选择红包");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_headview_content:
			// If nothing is checked the tap only closes the sheet; otherwise the selection is
			// cleared and the listener receives null.
			if (selectedPackage == null || !selectedPackage.isChecked()) {
				if(packageDialog != null) {
					packageDialog.dismiss();
				}
			} else {
				unuseCheckIcon.setImageResource(R.drawable.icon_checkbox_selected);
				// Only the bean's flag is cleared; selectedPackage still points to it, and the
				// isChecked test above reads that flag.
				clearSelection(-1);
				if(listener != null){
					listener.onPackageSelected(null);
				}
				dismissDelayed();
			}
			break;
		case R.id.layout_back:
			if (packageDialog != null) {
				packageDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	private void clearSelection(int pos){
		if(selectedPackage != null){
			selectedPackage.setChecked(false);
		}
		if(packageAdapter != null){
			packageAdapter.notifyDataSetChanged();
		}
	}

	public interface RedPackageListener {
		void onPackageSelected(RedPackagePrizeBean packageBean);
	}
	
	private Comparator<RedPackagePrizeBean> getRedPackageBeanComparetor() {
		if (mBorrowerRedPackageBeanComparetor == null) {
			mBorrowerRedPackageBeanComparetor = new Comparator<RedPackagePrizeBean>() {
				@Override
				public int compare(RedPackagePrizeBean arg0, RedPackagePrizeBean arg1) {
					// Sorts by higher prize value first, then higher type id, then earlier
					// effective end: values 10 and 5 put 10 first; both 10 with types 12 and 3 put
					// 12 first; same type with ends a day apart puts the earlier-ending one first.
					int ret = 1;
					double price0 = arg1.getPrizeValue();
					double price1 = arg0.getPrizeValue();
					long date0 = 0;
					long date1 = 0;
					try {
						// An end date that fails to parse stays 0, so it sorts as the earliest.
						date0 = dateToStamp(arg1.getEffectiveEnd());
					} catch (Exception e) {
					}
					try {
						date1 = dateToStamp(arg0.getEffectiveEnd());
					} catch (Exception e) {
					}
					if (price0 > price1) {
						ret = 1;
					} else if (price0 == price1) {
						// 如果价格相同比较类型
						if (arg1.getPrizeTypeId() > arg0.getPrizeTypeId()) {
							ret = 1;
						} else if (arg1.getPrizeTypeId() < arg0.getPrizeTypeId()) {
							ret = -1;
						} else {
							if (date0 > date1) {
								ret = -1;
							} else if (date0 < date1) {
								ret = 1;
							} else {
								ret = 0;
							}
						}
					} else {
						ret = -1;
					}
					return ret;
				}
			};
		}
		return mBorrowerRedPackageBeanComparetor;
	}
	
	public long dateToStamp(String str) throws Exception { 
		String pattern = "yyyy-MM-dd";
		// The date is parsed as yyyy-MM-dd in the default time zone; other formats throw
		// ParseException, which the comparator catches.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.parse(str).getTime();
	}
}
