/*
 * Hosts the invest list as a tab strip over a ViewPager whose tabs depend on server switches.
 * initView shows the loading tips and asks InvestApi for the creditor switch. When that reply
 * arrives, onHandBack reads the smart-invest and creditor switches into two flags and calls
 * setupTabs. A failure shows the error tips, whose reload callback asks again. setupTabs builds
 * one to three fragments, gives each tab a custom view kept in tabViews, restyles those views on
 * each page change, and finally jumps to the tab whose query type matches the one passed in the
 * intent.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.CreditorSwitchBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.fragment.InvestDebtListFragment;
import com.raldefen.onlinefinance.ui.fragment.InvestListFragment;
import com.raldefen.onlinefinance.ui.fragment.InvestSmartListFragment;
import com.raldefen.onlinefinance.ui.fragment.TabFragmentAdapter;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_invest_list_new)
public class InvestListNewActivity extends BelvoRiaBaseActivity implements
		View.OnClickListener, InvestDebtListFragment.SoldOutListener, ReloadTipsView.OnReloadDataListener {
	@EWidget(id = R.id.tabLayout)
	private TabLayout tabLayout;
	@EWidget(id = R.id.iv_back)
	private ImageView backButton;
	@EWidget(id = R.id.vp_invest)
	private ViewPager viewPager;
	@EWidget(id = R.id.tv_invest_title)
	private TextView titleView;
	@EWidget(id = R.id.tv_right)
	private TextView rightButton;
	@EWidget(id = R.id.reloadTips)
	private ReloadTipsView reloadTipsView;

	private InvestSmartListFragment smartListFragment;
	private InvestListFragment listFragment;
	private InvestDebtListFragment debtListFragment;
	/**
	 * Custom tab views in tab order; onPageSelected indexes this list by page position, so its
	 * order has to match the adapter's pages.
	 */
	private List<View> tabViews = new ArrayList<>();
	/**
	 * Position of the page selected last, updated in onPageSelected and read by onSoldOutDetected.
	 */
	private int currentPage;
	private boolean smartInvestEnabled = false;
	private boolean creditorEnabled = false;

	private InvestApi investService;
	private CreditorSwitchBean switchBean;

	/**
	 * Tab to open first, read from the intent; 0 means no preference, and other values are
	 * compared with the codes collected in setupTabs.
	 */
	private int queryType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readQueryType();
	}

	private void readQueryType() {
		if (getIntent() != null) {
			// Defaults to 0 when the extra is absent, which leaves the pager on its first tab.
			queryType = getIntent().getIntExtra("intentMyInvestQueryType", 0);
		}
	}

	@Override
	public void initView(View view, Bundle state) {
		super.initView(view, state);
		if (!Tools.isNetWorkAvailable()) {
			reloadTipsView.showError();
		}
		if (reloadTipsView != null) {
			reloadTipsView.setOnReloadDataListener(this);
			reloadTipsView.showLoading();
		}
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
		}
		investService = new InvestApi(mediatorName);
		// The tabs cannot be built until this switch reply comes back through onHandBack.
		investService.getCreditorSwitch();

		if (rightButton != null) {
			rightButton.setOnClickListener(this);
		}
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReloadData() {
		if (investService != null) {
			investService.getCreditorSwitch();
		}
	}

	@Override
	public void onHandBack(Object object, int what) {
		super.onHandBack(object, what);
		switch (what) {
		case 13079:
			if (reloadTipsView != null) {
				reloadTipsView.setVisibility(View.GONE);
			}
			if (titleView != null) {
				titleView.setVisibility(View.GONE);
			}
			ResponseInfo response = (ResponseInfo) object;
			// With no data the tabs stay unbuilt, even though the tips and title were already
			// hidden above.
			if (response != null && response.getData() != null) {
				switchBean = (CreditorSwitchBean) response.getData();
				// Only the value 1 turns a feature on; any other value leaves its tab out.
				smartInvestEnabled = (switchBean.intelligenceInvestSwitch == 1) ? true
						: false;
				creditorEnabled = (switchBean.creditorSwitch == 1) ? true
						: false;
				setupTabs();
			}
			break;
		}
	}

	@Override
	public void onException(int type, int statusCode, String msg, String data) {
		super.onException(type, statusCode, msg, data);
		switch (type) {
		case 13079:
			if (reloadTipsView != null) {
				reloadTipsView.setVisibility(View.GONE);
				reloadTipsView.showError();
			}
			break;
		}
	}

	/**
	 * The InvestListFragment tab is always present. The smart tab goes before it and the
	 * debt-transfer tab after it when their switches are on. So that tab sits at index 1 with
	 * smart enabled and at 0 otherwise, which is why the page-change code branches on
	 * smartInvestEnabled. The parallel types list records each tab's query type by index.
	 */
	private void setupTabs() {
		ArrayList<Fragment> listFragments = new ArrayList<>();
		ArrayList<String> mTitles = new ArrayList<>();
		// query type of each tab, used to preselect the tab requested by the intent
		List<Integer> types = new ArrayList<>();
		if (smartInvestEnabled) {
			smartListFragment = new InvestSmartListFragment();
			listFragments.add(smartListFragment);
			mTitles.add("智能投");
			types.add(1);
		}
		listFragment = new InvestListFragment(1);
		listFragments.add(listFragment);
		mTitles.add("散标");
		types.add(2);
		if (creditorEnabled) {
			debtListFragment = new InvestDebtListFragment();
			debtListFragment.setSoldOutListener(this);
			listFragments.add(debtListFragment);
			mTitles.add("债转标");
			types.add(4);
		}
		TabFragmentAdapter adapter = new TabFragmentAdapter(
				getSupportFragmentManager(), listFragments, mTitles);
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps up to two pages on each side alive, so with three tabs none is
		// destroyed while switching.
		viewPager.setOffscreenPageLimit(2);
		tabLayout.setupWithViewPager(viewPager);
		// Cleared before createTabView appends, so rebuilding the tabs does not leave old views at
		// the front of the list.
		tabViews.clear();
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(createTabView(i,
						(String) adapter.getPageTitle(i)));
			}
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				if (smartInvestEnabled) {
					if (position == 0) {
						PointTracker.track("投资列表-智能投页面", "1", null);
					} else if (position == 1) {
						PointTracker.track("投资列表-信用标页面", "1", null);
					} else if (position == 2) {
						PointTracker.track("投资列表-转让区页面", "1", null);
					}
				} else {
					if (position == 0) {
						PointTracker.track("投资列表-信用标页面", "1", null);
					} else if (position == 1) {
						PointTracker.track("投资列表-转让区页面", "1", null);
					}
				}

				// Moves the selected look (underline, dark bold text) to the new position and
				// resets the others to grey normal text, matching the initial styling from
				// createTabView.
				for (int i = 0; i < tabViews.size(); i++) {
					tabViews.get(i).findViewById(R.id.viewWhiteLine)
							.setVisibility(i == position ? View.VISIBLE
									: View.GONE);
					tabViews.get(i).findViewById(R.id.tvText)
							.setSelected(i == position);
					((TextView) tabViews.get(i).findViewById(R.id.tvText))
							.setTextColor(i == position ? getResources()
									.getColor(R.color.color_404040)
									: getResources().getColor(
											R.color.color_828282));
					((TextView) tabViews.get(i).findViewById(R.id.tvText))
							.setTypeface(i == position ? Typeface
									.defaultFromStyle(Typeface.BOLD)
									: Typeface
											.defaultFromStyle(Typeface.NORMAL));
				}
				// The batch-invest button shows only on the InvestListFragment tab, whose index
				// shifts by one when the smart tab is present.
				if (smartInvestEnabled) {
					rightButton.setVisibility(position == 1 ? View.VISIBLE
							: View.GONE);
				} else {
					rightButton.setVisibility(position == 0 ? View.VISIBLE
							: View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Maps the requested query type to a tab index. Example: with both switches on, types is
		// [1, 2, 4], so queryType 4 selects index 2; with smart off it is [2, 4], and 4 selects
		// index 1. A type with no tab leaves the first tab selected.
		if (queryType != 0
				&& types != null && types.size() != 0) {
			for (int i = 0; i < types.size(); i++) {
				if (types.get(i) == queryType) {
					viewPager.setCurrentItem(i);
					break;
				}
			}
		}
	}

	/**
	 * Inflates one tab view, styles it as selected only for index 0 (the pager's initial page) and
	 * appends it to tabViews, so calls have to run in tab order.
	 */
	private View createTabView(int index, String title) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.invest_list_tab_item, null);
		TextView tvText = (TextView) view.findViewById(R.id.tvText);
		View white_line = view.findViewById(R.id.viewWhiteLine);
		tvText.setSelected(index == 0);
		white_line.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		tvText.setTextColor(index == 0 ? getResources().getColor(
				R.color.color_404040) : getResources().getColor(
				R.color.color_828282));
		tvText.setTypeface(index == 0 ? Typeface
				.defaultFromStyle(Typeface.BOLD) : Typeface
				.defaultFromStyle(Typeface.NORMAL));
		tvText.setText(title);
		tabViews.add(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_right:
			PointTracker.track("投资列表-批量投资", "2", null);
			// Opens the auto-invest screen in its batch mode.
			UIHelper.jumpToAutoInvest(InvestListNewActivity.this, "batch");
			break;
		}
	}

	@Override
	public void onSoldOutDetected() {
		if (currentPage == 1) {
		}
	}
}
