/*
 * Shows a user's social-security details. onCreate calls querySocialSecurityDetail behind a
 * progress dialog that cannot be cancelled, and builds a pager with a single fragment and one
 * blank tab. When the 12023 reply arrives, refreshViews fills the user fields, writes the first
 * month into that tab and the fragment, and adds one tab for each further month. Switching tabs
 * parses the tab id as an index into detailBean.insurances and passes that month to the one shared
 * SocialSecurityFragment. The update button requests an authorization URL (reply 12022), opens it
 * in NWWebViewActivity and finishes this activity.
 */
package com.raldefen.onlinefinance.ui.activity_cg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.auth.AuthUrlBean;
import com.raldefen.onlinefinance.bean_cg.auth.SocialSecurityDetailBean;
import com.raldefen.onlinefinance.controller_cg.LoanOpenCityController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.TabViewPagerAdapter;
import com.raldefen.onlinefinance.view.MyFragmentTabHost;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;

/**
 * 社保查询
 *
 */
@ELayout(Layout = R.layout.social_security_activity)
public class SocialSecurityActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

	@EWidget(id = R.id.viewPager)
	private ViewPager viewPager;

	@EWidget(id = R.id.tabHost)
	private MyFragmentTabHost tabHost;

	@EWidget(id = R.id.tvName)
	private TextView nameView;

	@EWidget(id = R.id.tvIDCard)
	private TextView idCardView;

	@EWidget(id = R.id.tvCompany)
	private TextView companyView;

	@EWidget(id = R.id.tvCity)
	private TextView cityView;

	@EWidget(id = R.id.tvDate)
	private TextView dateView;

	@EWidget(id = R.id.tvMoney)
	private TextView moneyView;

	@EWidget(id = R.id.btnUpdate)
	private TextView updateButton;

	@EWidget(id = R.id.tvTips)
	private TextView tvTips;

	private TabViewPagerAdapter pagerAdapter;
	/**
	 * Holds only one fragment; every tab reuses it with different month data.
	 */
	private ArrayList<SocialSecurityFragment> fragments;
	private SocialSecurityFragment fragment;
	/**
	 * Tab view created empty in initViewPager; refreshViews later writes the first month's labels
	 * into it instead of adding a new tab.
	 */
	private View firstTabView;

	private LoanOpenCityController controller;

	/**
	 * Null until the 12023 reply arrives; a tab change before then fails inside the listener's try
	 * and is only logged.
	 */
	private SocialSecurityDetailBean detailBean;

	/**
	 * Next tab id: createYearTab uses it as the tab tag and then increments it, so tab ids run 0,
	 * 1, 2 and so on, matching positions in insurances.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		controller = new LoanOpenCityController(mediatorName);

		// The dialog cannot be dismissed by the user; only onHandBack closes it.
		showProgressNoCancle(null);
		controller.querySocialSecurityDetail();

		updateButton.setOnClickListener(this);

		initViewPager();
	}

	private void initViewPager() {

		fragments = new ArrayList<SocialSecurityFragment>();
		fragment = new SocialSecurityFragment();
		fragments.add(fragment);

		pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments);

		tabHost.setup(this, getSupportFragmentManager(), R.id.viewPager);

		// Creates tab "0" with blank year and month labels before any data exists.
		firstTabView = createYearTab("", "");
		viewPager.setAdapter(pagerAdapter);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				try {
					// The tab id is a decimal index; a parse failure, a null detailBean or an
					// out-of-range index lands in the catch and is only logged.
					int index = Integer.valueOf(tabId);
					fragment.setInsurance(detailBean.insurances.get(index));
				} catch (Exception e) {
					Logs.logE(e);
				}
			}

		});
	}

	private View createYearTab(String year, String month) {
		View yearTabView = LayoutInflater.from(this).inflate(R.layout.social_security_tab_item, null);
		TextView yearView = (TextView) yearTabView.findViewById(R.id.tvYear);
		TextView monthView = (TextView) yearTabView.findViewById(R.id.tvMonth);
		yearView.setText(year);
		monthView.setText(month);

		TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("" + index).setIndicator(yearTabView);
		tabHost.addTab(tabSpec3, Fragment.class, null);
		// ColorDrawable(0) is fully transparent, which hides the dividers between tabs.
		tabHost.getTabWidget().setDividerDrawable(new ColorDrawable(0));
		
		index++;

		return yearTabView;
	}

	@Override
	public void onHandBack(Object msgData, int requestCode) {
		// The base class sees the reply before the progress dialog is dismissed.
		super.onHandBack(msgData, requestCode);
		dismissProgress();

		ResponseInfo resultData = (ResponseInfo) msgData;
		switch (requestCode) {

		// 社保详情
		case 12023:

			// Stored before refreshViews runs, because later tab changes read months from it.
			detailBean = (SocialSecurityDetailBean) resultData.getData();
			refreshViews();

			break;

		// 更新社保的授权地址
		case 12022:

			AuthUrlBean authUrlBean = (AuthUrlBean) resultData.getData();
			Intent intent = new Intent(SocialSecurityActivity.this, NWWebViewActivity.class);
			intent.putExtra("pointing_page_num", getString(R.string.pd_page_fast_loan_social_credit));
			Bundle bundle = new Bundle();
			// NWWebViewActivity is opened, and this activity finished, only when a non-empty url
			// came back; otherwise the reply has no visible effect.
			if (authUrlBean != null && !TextUtils.isEmpty(authUrlBean.url)) {
				bundle.putString("url", authUrlBean.url);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}

			break;

		}
	}

	private void refreshViews() {
		// Nothing is shown until both the bean and its userInfo exist.
		if (detailBean == null || detailBean.userInfo == null) {
			return;
		}

		// Status 4 shows the tips text and the update button and hides topSpec; any other status
		// does the reverse.
		if (detailBean.status == 4) {
			tvTips.setVisibility(View.VISIBLE);
			findViewById(R.id.topSpec).setVisibility(View.GONE);
			updateButton.setVisibility(View.VISIBLE);

		} else {
			tvTips.setVisibility(View.GONE);
			findViewById(R.id.topSpec).setVisibility(View.VISIBLE);
			updateButton.setVisibility(View.GONE);
		}
		nameView.setText(detailBean.userInfo.name);
		idCardView.setText(detailBean.userInfo.idCard);
		cityView.setText(detailBean.userInfo.city);
		companyView.setText(detailBean.userInfo.companyName);
		// Appends the 元 currency suffix, so a base of 3000 shows as "3000元".
		moneyView.setText(detailBean.userInfo.baseNumber + "元");
		dateView.setText(detailBean.userInfo.lastPayDate);

		// Month 0 reuses the first tab and the fragment; each later month adds a tab, so three
		// months give tabs 0, 1 and 2.
		for (int i = 0; i < detailBean.insurances.size(); i++) {
			SocialSecurityDetailBean.MonthInsurance montInsurance = detailBean.insurances.get(i);
			if (i == 0) {
				((TextView) firstTabView.findViewById(R.id.tvYear)).setText(montInsurance.getYear());
				((TextView) firstTabView.findViewById(R.id.tvMonth)).setText(montInsurance.getMonth());
				fragment.setInsurance(montInsurance);
			} else {
				createYearTab(montInsurance.getYear(), montInsurance.getMonth());
			}
		}

		// Called once after all months are processed, so the pager picks up the fragment list
		// after the tabs are built.
		pagerAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnUpdate:

			showProgress(null);
			LoanOpenCityController controller = new LoanOpenCityController(mediatorName);
			// The reply to this request arrives in onHandBack as 12022.
			controller.updateSocialSecurity();

			break;

		}
	}
}
