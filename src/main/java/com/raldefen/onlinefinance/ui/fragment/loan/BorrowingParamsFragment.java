/*
 * Collects a loan's basic parameters: amount, deadline, rates, repayment type, title and
 * description, location and an optional red package. These values go into a shared LoanParams,
 * checked against the limits in a ProjectManagerRate. The host activity supplies the scroll view
 * and step callbacks. Callers set the rate and params with setProjectManagerRate and
 * setLoanParams, then call bindLoanInfo, which fills the hints, binds a LoanCalculator to the
 * input views and builds the red package list. The calculator reports edits through
 * onParamsChanged, which refreshes labels and package availability and toggles the Next button.
 * Location comes from LocationHelper, is reverse geocoded by AMap into city and area, and
 * collectProject validates everything before copying it into a Project.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.BorrowerRedPackageBean;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.ui.activity.BidTitleEditActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGrantActivity;
import com.raldefen.onlinefinance.ui.activity.creditloan.BidCreditLoanActivity;
import com.raldefen.onlinefinance.ui.fragment.BidStepCallback;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.TextViewUtils;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ExpandableLayout;
import com.raldefen.onlinefinance.view.lockpattern.StringUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础参数
 */
@ELayout(Layout = R.layout.borrowing_params_fragment)
public class BorrowingParamsFragment extends BelvoRiaBaseFragment implements View.OnClickListener, LoanParamsListener {
	@EWidget(id = R.id.tv_raise_amount)
	private TextView raiseAmountText;
	@EWidget(id = R.id.tv_max_borrow_money)
	private TextView maxBorrowText;
	@EWidget(id = R.id.ex_layout_readpackage)
	private ExpandableLayout readPackageLayout;
	@EWidget(id = R.id.line1)
	private View dividerLine;
	@EWidget(id = R.id.tv_borrow_money)
	private EditText borrowMoneyInput;
	@EWidget(id = R.id.tv_repayment_deadline)
	private TextView repaymentDeadlineText;
	@EWidget(id = R.id.tv_interest_rate)
	private TextView interestRateText;
	@EWidget(id = R.id.tv_repayment_type)
	private TextView repaymentTypeText;

	@EWidget(id = R.id.tv_guarantee_rate)
	private TextView guaranteeRateText;
	@EWidget(id = R.id.tv_loan_description)
	private TextView loanDescriptionText;
	@EWidget(id = R.id.tv_research_address)
	private TextView researchAddressText;
	@EWidget(id = R.id.tv_red_des)
	private TextView redPackageText;
	// 红包列表
	@EWidget(id = R.id.iv_listView)
	private ListView listView;
	/**
	 * Request code for the title/description editor; it must differ from the code 13 handled in
	 * onNiWooActivityResult.
	 */
	private final int requestCodeTitle = 1110;
	/**
	 * Both limits are filled from the rate in setProjectManagerRate; while both stay zero,
	 * isUnderLimit treats the quota as unset.
	 */
	private int minAmount = 0;
	private int maxAmount = 0;
	private LocationHelper locationHelper;
	private BidCreditLoanActivity creditLoanActivity;
	private BidStepCallback bidStepCallback;
	private ProjectManagerRate rate;
	private LoanParams loanParams;
	private boolean loanEnabled = false;
	private LoanCalculator calculator;
	private RedPackageAdapter redPackageAdapter;

	public void setLoanEnabled(boolean loanEnabled) {
		this.loanEnabled = loanEnabled;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BidCreditLoanActivity, because the cast is unconditional;
		// BidStepCallback is optional and stays null if the host lacks it.
		creditLoanActivity = (BidCreditLoanActivity) activity;
		if (activity instanceof BidStepCallback) {
			bidStepCallback = (BidStepCallback) activity;
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		initListeners();
		loadData();
	}

	private void initListeners() {
		// Gives the red package ListView to the activity's scroll view, but only while the
		// activity is not finishing.
		if (creditLoanActivity != null && !creditLoanActivity.isFinishing())
			creditLoanActivity.getScrollView().setListView(listView);
		researchAddressText.setOnClickListener(this);
		loanDescriptionText.setOnClickListener(this);
		raiseAmountText.setOnClickListener(this);
		// Returning true blocks expanding. An invalid amount gives true. A valid amount with
		// deadline 0 shows a toast and gives true. A valid amount with deadline of at least 1
		// gives false, so the list opens.
		readPackageLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
			@Override
			public boolean interceptExpand() {
				boolean result = false;
				result = loanParams.checkLoanAmount(borrowMoneyInput);
				if(!result){
					result = true;
				} else {
					boolean hasInputDeadline = loanParams.getDeadline() >= 1;
					if(!hasInputDeadline){
						showToast("请您先设置“借款期限”！");
					}
					result = !hasInputDeadline;
				}
				return result;
			}
		});
	}

	public void showResearchAddress(String address, int textColor) {
		researchAddressText.setText(address);
		researchAddressText.setTextColor(textColor);
	}

	@Override
	public void onClick(View view) {
		Bundle bundle;
		switch (view.getId()) {
			case R.id.tv_raise_amount:
				bundle = new Bundle();
				// Opens the authorization screen with COMMON_KEY set to 2.
				bundle.putInt("COMMON_KEY", 2);
				changeView(AuthGrantActivity.class, bundle);
				break;
			case R.id.tv_loan_description:
				bundle = new Bundle();
				bundle.putString("title_content", loanParams.getTitle());
				// Recommended titles are passed only when the array is non-empty; rate must
				// already be set through setProjectManagerRate before this click.
				if (rate.getLoanTitle() != null && rate.getLoanTitle().length > 0)
					bundle.putStringArray("recommend_title_array", rate.getLoanTitle());
				bundle.putString("description_content", loanParams.getDescription());
				bundle.putString("SAYING_PAGE_NO", getString(R.string.sd_page_borrow_purpose));
				changeViewForResult(BidTitleEditActivity.class, bundle, requestCodeTitle);
				break;
			case R.id.tv_research_address:
				//重试
				locateAddress();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 13:
				if (resultCode == Activity.RESULT_OK) {
					// Stores the returned camera centre first, then reverse geocodes it; a failed
					// lookup overwrites the point with (0,0).
					LatLonPoint center = data.getParcelableExtra("camera_center_point");
					loanParams.setLatLonPoint(center);
					reverseGeocode(center);
				}
				break;
			case requestCodeTitle:
				if (resultCode == Activity.RESULT_OK) {
					String title = data.getStringExtra("TITLE_CONTENT");
					String description = data.getStringExtra("description_content");
					loanParams.setTitle(title);
					loanParams.setDescription(description);
					loanDescriptionText.setText(title);
					// A new title and description can complete the params, so Next is
					// re-evaluated.
					refreshActivityState();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 额度是否未设置，或最大额度低于最低借款额度
	 *
	 * @param maxAmount 系统最大可用额度
	 */
	private boolean isUnderLimit(int maxAmount) {
		// The parameter shadows the field: the first clause reads the fields, the second the
		// argument. With minAmount 1000 and maxAmount 500 it returns true; with both fields 0 it
		// also returns true.
		return (minAmount == 0 && this.maxAmount == 0) || maxAmount < minAmount;
	}

	/**
	 * 收集项目基本信息
	 */
	public boolean collectProject(Project project) {
		// The do-while(false) lets each failed check break out with result still false. Checks run
		// in order: amount, deadline, title and description, then city and location.
		boolean result = false;
		do {
			if (!loanParams.checkLoanAmount(borrowMoneyInput)) {
				break;
			}
			if (loanParams.getDeadline() < 1) {
				ToastUtil.showToast("请您先设置“借款期限”！");
				break;
			}
			if (TextUtils.isEmpty(loanParams.getTitle()) || TextUtils.isEmpty(loanParams.getDescription())) {
				ToastUtil.showToast("请完善“借款描述”！");
				break;
			}
			// Location failures store (0,0), so a zero longitude counts as no location.
			if(StringUtil.isEmpty(loanParams.getCity()) || loanParams.getLatLonPoint() == null || loanParams.getLatLonPoint().getLongitude() == 0){
				ToastUtil.showToast("请先获取位置信息");
				break;
			}
			project.setTitle(loanParams.getTitle());
			project.setBusinessDesc(loanParams.getDescription());
			project.setTotalAmount(loanParams.getLoanAmount());
			project.setDeadline(loanParams.getDeadline());
			// getRepaymentType must be non-null by this point, because Value is read directly.
			project.setRepaymentTypeId(loanParams.getRepaymentType().Value);
			project.setTrafficFee(loanParams.getTrafficFee());
			project.setGuaranteeRate(loanParams.getGuaranteeRate());
			project.setInvestRate(loanParams.getInvestRate());

			LatLonPoint latLonPoint = loanParams.getLatLonPoint();
			double lat = latLonPoint.getLatitude();
			double lon = latLonPoint.getLongitude();
			if (lat == 0 && lon == 0) {
				ToastUtil.showToast("请补充常驻位置");
				break;
			}
			project.setLatitude(lat);
			project.setLongitude(lon);
			project.setCity(loanParams.getCity());
			project.setArea(loanParams.getArea());
			project.setPrizeId(loanParams.getPrizeId());
			// Only reached after all checks pass, so true means the project fields were all
			// written.
			result = true;
		}
		while (false);
		return result;
	}

	@Override
	public void loadData() {
		if (bidStepCallback != null) {
			// Data loading is delegated to the host's step callback; without one this does
			// nothing.
			bidStepCallback.reloadStep();
		}
	}

	@Override
	public void onParamsChanged(LoanParams params) {
		if (params != null) {
			if (params.getRepaymentType() != null) {
				repaymentTypeText.setText(params.getRepaymentType().FullDesc);
			} else {
				repaymentTypeText.setText(null);
			}
			// setValueText clears these views when a value is 0, so unset params show blank rather
			// than "0%".
			setValueText(interestRateText, params.getInvestRate(), "%");
			setValueText(guaranteeRateText, params.getGuaranteeRate(), "%");
			setValueText(repaymentDeadlineText, params.getDeadline(), "个月");
			// Next is enabled only when loanParams.isComplete() reports true.
			refreshActivityState();
			// 更新红包列表的可用状态
			if (redPackageAdapter != null && redPackageAdapter.getCount() > 0) {
				for (BorrowerRedPackageBean redPackageBean : redPackageAdapter.getDataList()) {
					// Each package is re-tested against the current amount and deadline. One that
					// becomes unusable is unchecked, and if it was the selected prize, the
					// selection falls back to prize id 0.
					redPackageBean.setCanUser(redPackageBean.isCanUser(loanParams.getLoanAmount(), loanParams.getDeadline()));
					if (!redPackageBean.isCanUser()) {
						if (redPackageBean.getPrizeId() == loanParams.getPrizeId()) {
							loanParams.setPrizeId(0);
						}
						redPackageBean.setChecked(false);
						// The count excludes the synthetic "no red package" entry at index 0,
						// hence the minus one.
						redPackageText.setText((redPackageAdapter.getCount() - 1) + "");
					}
				}
				redPackageAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 更新Activity内部状态
	 */
	private void refreshActivityState() {
		if (bidStepCallback != null && loanParams != null) {
			bidStepCallback.setNextEnabled(loanParams.isComplete());
		}
	}

	/**
	 * Example: value 12 with unit "个月" shows "12个月"; zero or negative values clear the text.
	 */
	private void setValueText(TextView textView, int value, String unit) {
		if (textView != null) {
			if (value > 0) {
				textView.setText(value + unit);
			} else {
				textView.setText(null);
			}
		}
	}

	public void setProjectManagerRate(ProjectManagerRate projectManagerRate) {
		// A null rate is ignored and the previous limits stay. The amounts are cast to int,
		// dropping any fraction.
		if (projectManagerRate != null) {
			rate = projectManagerRate;
			minAmount = (int) rate.getLoanMinAmount();
			maxAmount = (int) rate.getLoanMaxAmount();
		}
	}

	public void setLoanParams(LoanParams loanParams) {
		this.loanParams = loanParams;
	}

	public void bindLoanInfo() {
		// Both rate and loanParams are required; if either is missing, the else branch disables
		// Next instead.
		if (rate != null && loanParams != null) {
			// An existing point is reused by reverse geocoding it; only without one is a fresh
			// location started.
			if (loanParams.getLatLonPoint() != null) {
				reverseGeocode(loanParams.getLatLonPoint());
			} else {
				initLocation();
			}
			// When both flags are 1, the user's own maximum is shown and highlighted; if it is
			// under the limit, the amount input is disabled. Otherwise the platform range, from
			// minAmount to the platform maximum, is shown.
			if (rate.getCreditFlag() == 1 && rate.getHadLoanFlag() == 1) {
				borrowMoneyInput.setHint(getString(R.string.bid_borrowing_tips_loan_input, FormatUtil.formatNumberSplitNoPoint(minAmount)));
				maxBorrowText.setText(getString(R.string.bid_borrowing_tips_loan_max_amount, FormatUtil.formatNumberSplitNoPoint(maxAmount)));
				TextViewUtils.highLight(maxBorrowText, Color.parseColor("#FF1ECC6E"), 0, new String[]{FormatUtil.formatNumberSplitNoPoint(maxAmount)});
				if (isUnderLimit(maxAmount)) {
					borrowMoneyInput.setEnabled(false);
					borrowMoneyInput.setHint(getString(R.string.bid_borrowing_warning_under_the_line));
				}
			}
			else {
				String content = getString(R.string.bid_borrowing_tips_no_mount, FormatUtil.formatNumberSplitNoPoint(minAmount) + " - " + FormatUtil.formatNumberSplitNoPoint(rate.getPlatFormLoanMaxAmount()));
				maxBorrowText.setText(content);
				TextViewUtils.highLight(maxBorrowText, Color.parseColor("#FF1ECC6E"), 0, new String[]{FormatUtil.formatNumberSplitNoPoint(minAmount), FormatUtil.formatNumberSplitNoPoint(rate.getPlatFormLoanMaxAmount())});

				borrowMoneyInput.setHint(getString(R.string.bid_borrowing_tips_loan_input, FormatUtil.formatNumberSplitNoPoint(minAmount)));
			}
			if (!StringUtil.isEmpty(loanParams.getTitle())) {
				loanDescriptionText.setText(loanParams.getTitle());
			}
			// A new calculator is built on every call and bound to the input views; it reports
			// changes back through onParamsChanged.
			calculator = new LoanCalculator(getActivity(), loanParams, rate);
			calculator.bindAmountInput(borrowMoneyInput).bindDeadlineView(repaymentDeadlineText).bindGuaranteeRateView(guaranteeRateText).bindInterestRateView(interestRateText).bindRepaymentTypeView(repaymentTypeText);
			calculator.setParamsListener(this);
			// 红包显示数据
			final List<BorrowerRedPackageBean> redPackageList = new ArrayList<>();
			List<BorrowerRedPackageBean> RedPackageList = rate.getCashBackPrizeList();
			// Index 0 is always this "no red package" entry with prize id 0, so a list of size 1
			// means there are no real packages.
			BorrowerRedPackageBean borrowerRedPackageBean = new BorrowerRedPackageBean();
			borrowerRedPackageBean.setPrizeId(0);
			borrowerRedPackageBean.setPrizeName("不使用红包");
			borrowerRedPackageBean.setCanUser(true);
			redPackageList.add(borrowerRedPackageBean);
			if (RedPackageList != null && RedPackageList.size() > 0) {
				for (BorrowerRedPackageBean redPackageBean : RedPackageList) {
					// Restores a previous selection: it marks the matching package checked and
					// shows its value and name in the summary.
					if (loanParams.getPrizeId() != 0 && redPackageBean.getPrizeId() == loanParams.getPrizeId()) {
						redPackageBean.setChecked(true);
						redPackageText.setText(redPackageBean.getPrizeValue() + "元" + redPackageBean.getPrizeName());
					}
					redPackageBean.setCanUser(redPackageBean.isCanUser(loanParams.getLoanAmount(), loanParams.getDeadline()));
				}
				redPackageList.addAll(RedPackageList);
			}
			/*************红包********************/
			if (redPackageList.size() <= 1) {
				readPackageLayout.setVisibility(View.GONE);
				dividerLine.setVisibility(View.VISIBLE);
			} else {
				readPackageLayout.setVisibility(View.VISIBLE);
				dividerLine.setVisibility(View.GONE);
			}
			if (!readPackageLayout.isExpanded()) {
				if (redPackageList.size() > 1)
					dividerLine.setVisibility(View.VISIBLE);
			} else {
				dividerLine.setVisibility(View.GONE);
			}
			if (loanParams.getPrizeId() == 0) {
				// With no selection, the summary shows the number of real packages.
				redPackageText.setText((redPackageList.size() - 1) + "");
			}
			redPackageAdapter = new RedPackageAdapter(mBaseActivity, redPackageList, new RedPackageAdapter.OnPrizeSelectedListener() {
				@Override
				public void onPrizeSelected(int position) {
					// Tapping the already checked entry does nothing. Otherwise the loop checks
					// only the tapped position and clears every other one, so at most one entry
					// stays checked.
					if (!redPackageList.get(position).isChecked()) {
						for (int i = 0; i < redPackageList.size(); i++) {
							redPackageList.get(i).setChecked(!redPackageList.get(position).isChecked());
							if (i != position) {
								redPackageList.get(i).setChecked(false);
							}
						}
						if (redPackageAdapter != null) {
							redPackageAdapter.notifyDataSetChanged();
						}
						// Choosing the index 0 entry sets prize id 0, which clears the selection.
						loanParams.setPrizeId(redPackageList.get(position).getPrizeId());
						if (!StringUtil.isEmpty(redPackageList.get(position).getPrizeValue())) {
							// Example: value "10" and name "返现" give "10元返现"; an empty value
							// leaves just the name.
							loanParams.setPrizeName(redPackageList.get(position).getPrizeValue() + "元" + redPackageList.get(position).getPrizeName());
						} else {
							loanParams.setPrizeName(redPackageList.get(position).getPrizeName());
						}
						redPackageText.setText(loanParams.getPrizeName());
					}
				}
			});
			listView.setAdapter(redPackageAdapter);
		} else {
			if (bidStepCallback != null) {
				bidStepCallback.setNextEnabled(false);
			}
		}
	}

	private void stopLocation() {
		if (locationHelper != null) {
			// Stopping and then detaching the listener keeps a late callback from reaching this
			// fragment.
			locationHelper.stop();
			locationHelper.setLocationListener(null);
		}
	}

	public void initLocation() {
		showResearchAddress(getResources().getString(R.string.bid_location_searching), Color.parseColor("#404040"));
		// Stops any earlier helper first, so only one location request is active at a time.
		stopLocation();
		locationHelper = new LocationHelper(new LocationHelper.LocationListener() {
			@Override
			public void setCurrLocationInfo(String s, double lat, double lon, float amp) {
				LatLonPoint pLatLonPoint = new LatLonPoint(lat, lon);
				// Stores the fix, reverse geocodes it for city and area, then stops further
				// updates.
				loanParams.setLatLonPoint(pLatLonPoint);
				reverseGeocode(pLatLonPoint);
				stopLocation();
			}

			@Override
			public void onLocationFailure() {
				// Closes the progress opened by locateAddress and stores (0,0), which
				// collectProject treats as missing.
				dismissProgress();
				loanParams.setLatLonPoint(new LatLonPoint(0, 0));
				showResearchAddress("未获取到位置信息！", Color.parseColor("#ff6040"));
				stopLocation();
			}

			@Override
			public void onLocationResult(AMapLocation location) {

			}
		});
		locationHelper.start();
	}

	@Override
	public void onDestroy() {
		// Stops location before the fragment is destroyed, so no callback touches loanParams or
		// views afterwards.
		stopLocation();
		super.onDestroy();
	}

	public void locateAddress() {
		// Location starts only with a network. The progress shown here is dismissed later by the
		// geocode result or the failure callback.
		if(!Tools.isNetWorkAvailable()){
			ToastUtil.showToast("请检查网络");
		} else {
			showProgress("正在获取位置信息...");
			initLocation();
		}
	}

	public void reverseGeocode(LatLonPoint center) {
		GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

			}

			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
				// Progress is dismissed on every result, success or failure.
				dismissProgress();
				// rCode 0 is treated as success; any other code, or a result without a formatted
				// address, stores (0,0) and shows the red message.
				if (rCode == 0) {
					if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
						String city = regeocodeResult.getRegeocodeAddress().getCity();//市
						if (TextUtils.isEmpty(city)) {
							// For municipalities the city field is empty, so the province is used
							// as the city.
							city = regeocodeResult.getRegeocodeAddress().getProvince();//直辖市是省
						}
						if (!TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getProvince())) {
							// The province is only overwritten when the result has one.
							loanParams.setProvince(regeocodeResult.getRegeocodeAddress().getProvince());//省
						}
						loanParams.setCity(city);
						loanParams.setArea(regeocodeResult.getRegeocodeAddress().getDistrict());
						// The label joins city and district, for example a city "X市" and area "Y区"
						// give "X市Y区".
						String addressText = loanParams.getCity() + loanParams.getArea();
						showResearchAddress(addressText, Color.parseColor("#404040"));
						return;
					} else {
						loanParams.setLatLonPoint(new LatLonPoint(0, 0));

					}
				} else {
					loanParams.setLatLonPoint(new LatLonPoint(0, 0));
				}
				showResearchAddress("未获取到位置信息！", Color.parseColor("#ff6040"));
			}
		});
		// Searches within a 200 metre radius of the point, with "autonavi" coordinates; the result
		// arrives asynchronously in the listener above.
		RegeocodeQuery query = new RegeocodeQuery(center, 200F, "autonavi");
		geocodeSearch.getFromLocationAsyn(query);
	}

}
