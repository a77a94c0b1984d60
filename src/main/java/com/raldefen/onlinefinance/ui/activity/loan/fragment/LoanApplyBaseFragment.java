/*
 * Drives a loan application form. It fetches a loan configuration by a subclass-supplied request
 * code and binds it into an amount input, a stepped seek bar, a term grid, rate text, banner and
 * title. The user's choices are collected into one lazily created LoanBill. Setup runs in
 * onCreateView, and the response lands in onHandBack, or in onException, which shows an error view
 * whose retry calls loadData again. The amount watcher, seek bar and term grid each write into the
 * bill and then re-evaluate the submit button; until loanConfig is set, the first two do nothing
 * and the grid only shows a toast. Submitting a valid bill publishes it through LoanBillHolder and
 * notifies the hosting activity.
 */
package com.raldefen.onlinefinance.ui.activity.loan.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.loan.LoanBill;
import com.raldefen.onlinefinance.bean.loan.LoanConfigBean;
import com.raldefen.onlinefinance.bean.loan.LoanRateConfigBean;
import com.raldefen.onlinefinance.bean.loan.MyLoanDeadlineInfo;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.LoanRequest;
import com.raldefen.onlinefinance.ui.activity.loan.LoanApplyActivity;
import com.raldefen.onlinefinance.ui.activity.loan.LoanBillHolder;
import com.raldefen.onlinefinance.ui.activity.loan.LoanDialogListener;
import com.raldefen.onlinefinance.ui.adapter.BaseDataAdapter;
import com.raldefen.onlinefinance.ui.adapter.DeadlineSelectAdapter;
import com.raldefen.onlinefinance.ui.dialog.LoanTitleSelectedDialog;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.VerifyUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class LoanApplyBaseFragment extends BelvoRiaBaseFragment implements View.OnClickListener,
		ReloadTipsView.OnReloadDataListener {

	/**
	 * Set in onAttach only when the host is LoanApplyActivity and left null otherwise; each use in
	 * onClick checks for null first.
	 */
	protected LoanDialogListener callback;

	/**
	 * Created on demand by getLoanBill(); the handlers write the amount, term, rate config and
	 * usage into it.
	 */
	protected LoanBill loanBill;
	/**
	 * Null until a config response arrives; it is assigned even when the response data is null, so
	 * a failed load leaves it null and the form inert.
	 */
	protected LoanConfigBean loanConfig;

	private LoanRequest mediator;
	private TitleView mTitleView;
	private List<String> loanTitleList;

	/**
	 * Rebuilt on every bindDeadlines call and padded with blank entries; grid click positions
	 * index into it directly.
	 */
	private List<MyLoanDeadlineInfo> deadlineList;
	/**
	 * Created on the first bind only; later binds just replace its data, so the column width is
	 * also set only once.
	 */
	private BaseDataAdapter deadlineAdapter;

	protected GridView deadlineGrid;
	protected SeekBar amountSeekBar;
	protected TextView maxAmountView;
	protected TextView minAmountView;
	protected EditText amountInput;
	protected View submitButton;
	protected TextView interestRateView;
	protected TextView usageView;
	protected View usageLayout;
	protected TextView amountNotifyView;
	protected ImageView bannerImage;
	protected ReloadTipsView reloadTipsView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		FragmentActivity act = getActivity();
		if (act instanceof LoanApplyActivity) {
			callback = (LoanApplyActivity) act;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters: views must be found before listeners attach, and listeners must exist
		// before loadData starts the request whose response binds into them.
		View rootView = inflater.inflate(getLayoutId(), container, false);
		initTitleBar(rootView);
		initView(rootView);
		initListener();
		loadData();
		return rootView;
	}

	/**
	 * An overriding layout must still contain every id looked up in initTitleBar and initView.
	 */
	protected int getLayoutId() {
		return R.layout.fragment_loan_apply_common;
	}

	protected void initTitleBar(View content) {
		mTitleView = (TitleView) content.findViewById(R.id.title_view);
		// The right title button is shown and wired only when this check passes; its click reaches
		// onClick, which calls the host's onDialogCancel.
		if (VerifyUtil.isOpenLoanDeposit()) {
			Button mTitleRightBtn = (Button) content.findViewById(R.id.right_btn);
			mTitleRightBtn.setText("借款资料");
			mTitleRightBtn.setVisibility(TextView.VISIBLE);
			mTitleRightBtn.setOnClickListener(this);
		}
	}

	protected void initView(View rootView) {
		bannerImage = (ImageView) rootView.findViewById(R.id.iv_loan_apply_bg);
		amountInput = (EditText) rootView.findViewById(R.id.et_input);
		amountSeekBar = (SeekBar) rootView.findViewById(R.id.sk_loan_amout);
		minAmountView = (TextView) rootView.findViewById(R.id.tv_loan_min_amount);
		maxAmountView = (TextView) rootView.findViewById(R.id.tv_loan_max_amount);
		deadlineGrid = (GridView) rootView.findViewById(R.id.gridview_loan_dealine);
		interestRateView = (TextView) rootView.findViewById(R.id.tv_loan_interest_rate);
		usageView = (TextView) rootView.findViewById(R.id.tv_loan_use);
		amountNotifyView = (TextView) rootView.findViewById(R.id.tv_loan_amount_notify);
		usageLayout = rootView.findViewById(R.id.layout_loan_usage);
		submitButton = rootView.findViewById(R.id.btnSubmit);
		reloadTipsView = (ReloadTipsView) rootView.findViewById(R.id.reload_view);
		bannerImage.setImageResource(getBannerRes());
	}

	private void initListener() {
		submitButton.setOnClickListener(this);
		usageLayout.setOnClickListener(this);
		reloadTipsView.setOnReloadDataListener(this);
		addAmountWatcher();
		addDeadlineClickListener();
		addSeekBarListener();
	}

	private void addAmountWatcher() {
		amountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Edits are ignored until the config has arrived, since the range and step come
				// from it.
				if (loanConfig == null) {
					return;
				}
				if (s == null || s.length() <= 0) {
					getLoanBill().setLoanAmount(0);
				} else {
					try {
						double loanAmount = Double.parseDouble(s.toString());
						getLoanBill().setLoanAmount(loanAmount);
						// Above the maximum, the notice is shown and the field is rewritten with
						// the integer maximum. That setText re-enters this watcher with an amount
						// equal to the maximum, which matches neither branch, so the notice stays
						// visible.
						if (loanAmount > loanConfig.getMaxAmount()) {
							amountNotifyView.setVisibility(View.VISIBLE);
							amountNotifyView.setText("借款金额不可超过最大可借金额");
							amountInput.setText(String.valueOf((int) loanConfig.getMaxAmount()));
							getLoanBill().setLoanAmount(loanConfig.getMaxAmount());
						} else if (loanAmount < loanConfig.getMaxAmount()) {
							amountNotifyView.setVisibility(View.INVISIBLE);
						}
						// Maps the amount to a step index: with min 1000, step 500 and amount
						// 3200, (3200 - 1000) / 500 = 4. SeekBar clamps out-of-range values to
						// 0..max, and amountTimes must be non-zero.
						amountSeekBar.setProgress(((int) (loanAmount - loanConfig.getMinAmount())) / loanConfig.amountTimes);
					} catch (NumberFormatException ex) {
						ToastUtil.showToast("借款金额的输入格式错误！");
						amountInput.setText("");
						getLoanBill().setLoanAmount(0);
					}
				}

				// Runs after every change, including the empty and error paths.
				updateSubmitState();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Removes one leading zero, so "05" becomes "5"; replace re-triggers the watcher,
				// so "007" is trimmed step by step to "7".
				if (s.toString().length() > 1 && text.startsWith("0")) {
					s.replace(0, 1, "");
				}
				if (s != null && s.length() > 0) {
					// Keeps the cursor at the end after this watcher or the clamping above rewrote
					// the text.
					Selection.setSelection(amountInput.getText(), amountInput.length());
				}
			}
		});
	}

	private void addDeadlineClickListener() {
		deadlineGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selecting a term needs a loaded config and an amount that
				// isEditTextLoanAmountValidate accepts.
				if (loanConfig == null) {
					ToastUtil.showToast("数据异常，请退出页面后重新进入！");
				} else if (loanConfig.isEditTextLoanAmountValidate(amountInput)) {
					MyLoanDeadlineInfo loanDeadlineInfo = deadlineList.get(position);
					// Clicking the already selected term does nothing; padding cells have empty
					// names and are skipped below.
					if (loanDeadlineInfo != null && !loanDeadlineInfo.isSelected()) {
						String deadLineStr = loanDeadlineInfo.getName();
						if (!TextUtils.isEmpty(deadLineStr)) {
							// The name must start with the month count before "个月", e.g. "12个月"
							// gives 12. Without that marker, indexOf returns -1 and substring
							// throws.
							int deadline = Integer.parseInt(deadLineStr.substring(0, deadLineStr.indexOf("个月")));
							getLoanBill().setLoanTerm(deadline);
							markSelectedDeadline(loanDeadlineInfo);
							// The rate config is looked up for the new term, so the rate text and
							// validation use the matching rate.
							getLoanBill().setLoanRateConfigBean(loanConfig.getParamRate(deadline));
							refreshAfterTermChange();
						}
					}
				}
			}
		});
	}


	private void addSeekBarListener() {
		amountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (loanConfig == null) {
					return;
				}
				// Only user drags write back. The text watcher's programmatic setProgress is
				// ignored here, which stops the two from feeding each other.
				if (fromUser) {
					// Inverse of the watcher's mapping: min 1000, step 500 and progress 4 give
					// 3000. The setText below fires the watcher, which stores the same amount.
					double amount = loanConfig.getMinAmount() + progress * loanConfig.amountTimes;
					amountInput.setText(String.valueOf((int) amount));
					getLoanBill().setLoanAmount(amount);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	private void refreshAfterTermChange() {
		// Rebuilds the term list from the config for the bill's new term and hands it to the
		// adapter, then refreshes the rate text and submit state.
		bindDeadlines(loanConfig);
		refreshRateText();
		updateSubmitState();
	}

	protected void refreshRateText() {
		LoanRateConfigBean loanRateConfigBean = getLoanBill().getLoanRateConfigBean();
		if (loanRateConfigBean != null) {
			// Shows the bill's annual rate; with no rate config the previous text is left as it
			// was.
			interestRateView.setText("年化" + loanRateConfigBean.borrowInterestRate + "%");
		}
	}

	private void updateSubmitState() {
		boolean submitEnable = true;
		// The button is enabled exactly when the bill reports its settings complete.
		submitEnable &= getLoanBill().isLoanSettingsOk();
		submitButton.setEnabled(submitEnable);
	}

	/**
	 * Selection is matched by name, so entries sharing a name are all marked; blank padding
	 * entries are always deselected.
	 */
	private void markSelectedDeadline(MyLoanDeadlineInfo newSelect) {
		for (MyLoanDeadlineInfo deadline : deadlineList) {
			if (deadline != null) {
				if (TextUtils.isEmpty(deadline.getName())) {
					deadline.setSelected(false);
				} else if (deadline.getName().equals(newSelect.getName())
						&& newSelect.getName() != null) {
					deadline.setSelected(true);
				} else {
					deadline.setSelected(false);
				}
			}
		}
	}

	@Override
	public void onHandBack(Object object, int requestCode) {
		super.onHandBack(object, requestCode);
		dismissDialog();
		// Responses for other request codes are left to the superclass only.
		if (requestCode == getRequestCode()) {
			hideReloadTips();
			if (object == null) {
				ToastUtil.showToast("服务器繁忙，请稍后再试！");
			} else {
				LoanConfigBean config = (LoanConfigBean) ((ResponseInfo) object).getData();
				// Stored before the null check, so a response without data leaves loanConfig null.
				loanConfig = config;
				if (config == null) {
					ToastUtil.showToast("服务器繁忙，请稍后再试！");
				} else {
					// Defaults reach the bill only when an amount above 1 or a term above 0 is
					// given; otherwise the bill keeps its previous values.
					if (config.defaultLoanAmount > 1) {
						getLoanBill().setLoanAmount(config.defaultLoanAmount);
					}
					if (config.defaultLoanDeadline > 0) {
						getLoanBill().setLoanTerm(config.getDefaultLoanDeadline());
						getLoanBill().setLoanRateConfigBean(config.getParamRate(config.getDefaultLoanDeadline()));
					}
					bindLoanConfig(config);
				}
			}
		}
	}

	@Override
	public void onException(int requestCode, int statusCode, String url, String message) {
		super.onException(requestCode, statusCode, url, message);
		// Only failures of this fragment's own config request switch the view to its error state,
		// whose retry reaches onReloadData.
		if (requestCode == getRequestCode()) {
			reloadTipsView.showError();
		}
	}

	protected abstract int getRequestCode();

	protected void hideReloadTips() {
		if (reloadTipsView != null) {
			reloadTipsView.hide();
		}
	}

	@Override
	public void loadData() {
		// Shows the loading state; the result arrives later in onHandBack or onException.
		reloadTipsView.showLoading();
		requestLoanConfig(getRequestCode());
	}

	@Override
	public void onReloadData() {
		loadData();
	}

	protected void bindLoanConfig(LoanConfigBean loanConfig) {
		// Setting the input text fires the amount watcher, since loanConfig is already assigned,
		// so the bill amount follows the default before the other views are bound.
		bindDefaultAmount(loanConfig);
		bindAmountRange(loanConfig);
		bindDeadlines(loanConfig);
		bindSeekBarMax(loanConfig);
		bindBanner(loanConfig);
		refreshRateText();
		bindTitle(loanConfig);
	}

	private void bindTitle(LoanConfigBean loanConfig) {
		if (StringUtil.isEmpty(loanConfig.productName)) {
			return;
		}
		mTitleView.setTitle(loanConfig.productName);
	}

	private void bindDefaultAmount(LoanConfigBean config) {
		// Truncates to int, e.g. 5000.9 shows as 5000.
		amountInput.setText(String.valueOf(((int) config.defaultLoanAmount)));
	}

	private void bindAmountRange(LoanConfigBean config) {
		minAmountView.setText(String.valueOf((int) config.minAmount));
		maxAmountView.setText(String.valueOf((int) config.maxAmount));
	}

	protected abstract int getBannerRes();

	protected abstract int getTermLimit();

	private void bindDeadlines(LoanConfigBean config) {
		// The list is padded at the front with blank entries up to four, e.g. two terms become
		// [blank, blank, t1, t2].
		deadlineList = config.getLoanPeriodList(getLoanBill().getLoanTerm());
		int deadlineCount = deadlineList.size();
		if (deadlineCount < 4) {
			int d = 4 - deadlineCount;
			for (int i = 0; i < d; i++) {
				deadlineList.add(0, new MyLoanDeadlineInfo());
			}
		}
		if(deadlineAdapter == null){
			// Splits the measured grid width into four columns; a zero width means the grid has
			// not been laid out yet.
			int columnWidth = deadlineGrid.getMeasuredWidth() / 4;
			if (columnWidth > 0) {
				deadlineGrid.setColumnWidth(columnWidth);
			} else {
				// grid not measured yet: derive the column width from the screen width
				DisplayMetrics dm = new DisplayMetrics();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
				} else {
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				}
				int width = dm.widthPixels;
				// A 1080 px wide screen gives 1080 / 5.5 ≈ 196 px per column.
				deadlineGrid.setColumnWidth((int) ((float) width / 5.5f));
			}
			deadlineAdapter = new DeadlineSelectAdapter(getActivity(), deadlineList);
			deadlineGrid.setAdapter(deadlineAdapter);
		}else{
			deadlineAdapter.setData(deadlineList);
		}
	}

	private void bindSeekBarMax(LoanConfigBean config) {
		// The cast applies to the difference before integer division: max 20000, min 1000 and step
		// 500 give 19000 / 500 = 38 steps.
		int max = (int) (config.getMaxAmount() - config.getMinAmount()) / config.amountTimes;
		amountSeekBar.setMax(max);
	}

	private void bindBanner(LoanConfigBean config) {
		if (config == null) return;
		// The drawable set in initView stays when bannerUrl is empty; otherwise the URL image is
		// loaded into the same view.
		if (!StringUtil.isEmpty(config.bannerUrl)) {
			PictureLoader.getInstance(getBannerRes()).displayImage(config.bannerUrl,
					bannerImage);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSubmit:
				// A valid bill is published through LoanBillHolder before the host is notified;
				// tracking below runs whether or not the bill was valid.
				if (isApplyValid()) {
					LoanBillHolder.setLoanBill(loanBill);
					if (callback != null) {
						callback.onDialogConfirm();
					}
				}
				trackLoanApply();
				break;
			case R.id.layout_loan_usage:
				// Passes the configured titles and the current usage; the chosen usage is written
				// to the bill, shown in the label and rechecked for submit.
				LoanTitleSelectedDialog.newInstance("请选择实际借款用途",
						"禁止用于购房、炒股及各种非场景消费", getLoanBill().getLoanUsage(),
						(ArrayList<String>) getLoanTitles(), new LoanTitleSelectedDialog.OnSelectListener() {
							@Override
							public void onSelected(String selectedItems) {
								getLoanBill().setLoanUsage(selectedItems);
								usageView.setText(selectedItems);
								updateSubmitState();
							}
						}).show(getChildFragmentManager());
				break;
			case R.id.right_btn:
				if (callback != null) {
					callback.onDialogCancel();
				}
				break;
		}
	}

	private boolean isApplyValid() {
		return getLoanBill().isApplySettingValidate(loanConfig, amountInput);
	}

	private void requestLoanConfig(int requestCode) {
		getMediator().loadConfigByType(requestCode);
	}

	protected LoanRequest getMediator() {
		if (mediator == null) {
			mediator = new LoanRequest(getMediatorName());
		}
		return mediator;
	}

	protected List<String> getLoanTitles() {
		if (loanConfig == null) {
			return new ArrayList<String>();
		} else {
			// The titles are copied on the first call after the config arrives and then reused; a
			// later config reload does not rebuild them.
			if (loanTitleList == null) {
				loanTitleList = new ArrayList<String>();
				for (String title : loanConfig.getLoanTitleList()) {
					loanTitleList.add(title);
				}
			}
			return loanTitleList;
		}
	}

	protected LoanBill getLoanBill() {
		if (loanBill == null) {
			loanBill = new LoanBill();
		}
		return loanBill;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void trackLoanApply() {
		// Tracking needs both a config and a bill; otherwise nothing is sent.
		if (loanConfig == null || loanBill == null) {
			return;
		}
		// Each entry is a map with "v" for the value and "n" for its label.
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		//借款类型
		if (!TextUtils.isEmpty(loanConfig.productName)) {
			HashMap<String, String> loanType = new HashMap<String, String>();
			loanType.put("v", loanConfig.productName);
			loanType.put("n", "借款类型");
			data.add(loanType);
		}
		//借款期限
		String loanDeadlineStr = String.valueOf(loanBill.getLoanTerm());
		if (!TextUtils.isEmpty(loanDeadlineStr)) {
			HashMap<String, String> loanTime = new HashMap<String, String>();
			loanTime.put("v", loanDeadlineStr + "个月");
			loanTime.put("n", "借款期限");
			data.add(loanTime);
		}
		//借款利率
		if (loanBill.getLoanRateConfigBean() != null) {
			String loanRateStr = String.valueOf(loanBill.getLoanRateConfigBean().borrowInterestRate);
			if (!TextUtils.isEmpty(loanRateStr)) {
				HashMap<String, String> loanRate = new HashMap<String, String>();
				loanRate.put("v", loanRateStr + "%");
				loanRate.put("n", "借款利率");
				data.add(loanRate);
			}
		}
		//借款用途
		String loanUseStr = loanBill.getLoanUsage();
		if (!TextUtils.isEmpty(loanUseStr)) {
			HashMap<String, String> loanUse = new HashMap<String, String>();
			loanUse.put("v", loanUseStr);
			loanUse.put("n", "借款用途");
			data.add(loanUse);
		}
		//借款金额
		String loanAmountStr = String.valueOf(loanBill.getLoanAmount());
		if (!TextUtils.isEmpty(loanAmountStr)) {
			HashMap<String, String> loanAmount = new HashMap<String, String>();
			loanAmount.put("v", loanAmountStr);
			loanAmount.put("n", "借款金额");
			data.add(loanAmount);
		}
		if (data.size() >= 1) {
			PointTracker.track("借款-立即申请", "2", data);
		}
	}
}
