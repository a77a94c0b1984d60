/*
 * Shows the user's bills in one of two fragment views, a date view filtered by bill type and a
 * project view, switched through a dropdown on the title. On creation it reads filter parameters
 * from the intent, asks the bill request object for bill types and puts the date view on screen. A
 * reply with a type list reaches onHandBack, which builds the filter popup and reveals the filter
 * button. Picking a filter writes the type into the shared filterParams and replaces the date view
 * with a new fragment built from it. Page views and filter picks are sent to the tracker.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BillRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.bill.BillParamsBean;
import com.raldefen.onlinefinance.bean.bill.BillTypeNewBean;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.bean.bill.BillMenuBean;
import com.raldefen.onlinefinance.ui.activity.my.pupup.BillMenuPopup;
import com.raldefen.onlinefinance.ui.activity.my.pupup.TitleDropdownPopup;
import com.raldefen.onlinefinance.ui.fragment.MyBillDateFragment;
import com.raldefen.onlinefinance.ui.fragment.MyBillProjectFragment;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//我的账单
public class MyBillActivityNew extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Intent key under which a caller may pass a serialized BillParamsBean; when it is absent,
     * init falls back to an empty bean.
     */
    public static final String BEAN_EXTRA = "bean";

    private Context mContext;

    private FragmentManager mFragmentManager;
    /**
     * Both fragments are created lazily by their getters, so switching tabs reuses the same
     * instance until a filter pick replaces the date fragment.
     */
    private MyBillProjectFragment projectFragment;
    private MyBillDateFragment dateFragment;

    /**
     * Filter state handed to every date fragment; setFilterType changes this same object in place
     * rather than making a copy.
     */
    private BillParamsBean filterParams;

    /**
     * Tab on screen, 0 for the date view and 1 for the project view; it also preselects the title
     * dropdown when that opens.
     */
    private int currentTabIndex = 0;
    /**
     * Stays -1 until the user picks a filter, so the filter popup is preselected only after a
     * pick.
     */
    private int selectedFilterIndex = -1;

    private BillRequest billPresenter;

    private TitleDropdownPopup titleDropdownPopup;
    /**
     * Null until a non-empty type list arrives; while null the filter button stays hidden and
     * showFilterPopup does nothing.
     */
    private BillMenuPopup filterPopup;

    private TextView titleText;
    private View titleContainer;
    private Button filterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.my_bill_layout);

        mFragmentManager = getSupportFragmentManager();
        // initView runs first so the title popup and filterButton exist before the request is sent
        // and before any reply touches them.
        initView();
        init();

        // The screen opens on the date view, so that view is reported as the first page view.
        reportPageView(0);
    }

    private void initView() {
        titleDropdownPopup = new TitleDropdownPopup(mContext, titleSelectListener);

        titleContainer = findViewById(R.id.titleContainer);
        titleText = (TextView) findViewById(R.id.txtTitle);
        // The down arrow beside the title signals that tapping it opens the view chooser.
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_white, 0);
        titleText.setCompoundDrawablePadding(Tools.dip2px(5));
        titleText.setText("账单(日期)");

        filterButton = (Button) findViewById(R.id.right_btn);
        // Hidden until bill types arrive, since there is nothing to filter by before that.
        filterButton.setVisibility(View.GONE);
        filterButton.setText("筛选");
        filterButton.setOnClickListener(this);

        titleContainer.setOnClickListener(this);
    }

    private void init() {
        billPresenter = new BillRequest(mediatorName);
        filterParams = (BillParamsBean) getIntent().getSerializableExtra(BEAN_EXTRA);
        if (filterParams == null) {
            filterParams = new BillParamsBean();
        }
        requestBills();

        // getDateFragment builds the first date fragment from filterParams, so filterParams must
        // already be set here.
        mFragmentManager.beginTransaction().add(R.id.containerFragment, getDateFragment()).commit();
    }

    private MyBillProjectFragment getProjectFragment() {
        if (projectFragment == null) {
            projectFragment = new MyBillProjectFragment();
        }
        return projectFragment;
    }

    private MyBillDateFragment getDateFragment() {

        if(dateFragment == null) {
            dateFragment = new MyBillDateFragment(filterParams);
        }
        return dateFragment;
    }

    private void requestBills() {
        // Without network no request is sent, so on this path the filter popup is never built and
        // the button stays hidden.
        if (Tools.isNetWorkAvailable()) {
            billPresenter.queryBillTypes();
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object response, int requestCode) {
        dismissProgress();
        // Only request code 1108 is handled; replies with any other code just dismiss the progress
        // dialog.
        switch (requestCode) {
            case 1108:
                ResponseInfo resp = response == null ? null : (ResponseInfo) response;
                if (resp != null && resp.getData() != null) {
                    // The payload is cast unchecked to a list of BillTypeNewBean.
                    showData((List<BillTypeNewBean>) resp.getData());
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;

        }
    }

    @Override
    public void onException(int requestCode, int errorCode, String errorMsg, String clientException, String extra) {
        super.onException(requestCode, errorCode, errorMsg, clientException, extra);
    }

    /**
     * A null or empty list hides the filter button. Otherwise each type's desc becomes a menu
     * title and its code the menu type, and a fresh popup replaces any earlier one.
     */
    private void showData(List<BillTypeNewBean> pageBeans) {
        if (pageBeans == null || pageBeans.isEmpty()) {
            filterButton.setVisibility(View.GONE);
        } else {
            filterButton.setVisibility(View.VISIBLE);
            ArrayList<BillMenuBean> billMenuBeans = new ArrayList<>();
            for (BillTypeNewBean bb : pageBeans) {
                BillMenuBean bean = new BillMenuBean();
                bean.setTitle(bb.desc);
                bean.setType(bb.code);
                billMenuBeans.add(bean);
            }
            filterPopup = new BillMenuPopup(mContext, popupItemListener, billMenuBeans);
        }

    }

    /**
     * The new fragment is stored in dateFragment, so a later switch back to the date tab shows the
     * filtered view rather than the first one.
     */
    private BillMenuPopup.OnMenuItemSelectListener popupItemListener = new BillMenuPopup.OnMenuItemSelectListener() {
        @Override
        public void onMenuItemSelect(int index, BillMenuBean menu) {
            selectedFilterIndex = index;
            filterParams.setFilterType(menu.getType());
            dateFragment = new MyBillDateFragment(filterParams);
            mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out_delay300).replace(R.id.containerFragment, dateFragment).commit();
            //筛选类型埋点
            if (menu != null) {
                reportFilterClick(menu.getTitle());
            }
        }
    };

    /**
     * Index 1 selects the project view; every other index selects the date view.
     */
    private TitleDropdownPopup.TitleSelectListener titleSelectListener = new TitleDropdownPopup.TitleSelectListener() {
        @Override
        public void onTitleSelect(int index, String name) {
            currentTabIndex = index;

            if (index == 1) {
                // The filter only applies to the date view, so it is hidden on the project view.
                filterButton.setVisibility(View.GONE);
                titleText.setText("账单(项目)");
                mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out_delay300).replace(R.id.containerFragment, getProjectFragment()).commit();
            } else {
                titleText.setText("账单(日期)");
                // Back on the date view the button returns only if the types have been loaded and
                // the popup exists.
                filterButton.setVisibility(filterPopup != null ? View.VISIBLE : View.GONE);
                mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out_delay300).replace(R.id.containerFragment, getDateFragment()).commit();
            }

            // Indices other than 0 and 1 report no page view.
            if (currentTabIndex == 0) {
                MyBillActivityNew.this.reportPageView(0);
            } else if (currentTabIndex == 1) {
                MyBillActivityNew.this.reportPageView(1);
            }
        }

        @Override
        public void dismiss() {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleContainer:
                showTitlePopup();
                break;
            case R.id.right_btn:
                showFilterPopup();
                // The tap is tracked even when the popup is null and nothing opens.
                DataPointTracker.trackEvent("账单-筛选", "2", null);
                break;
        }
    }

    private void showTitlePopup() {
        // The isShowing check stops a second show while the popup is open; the current tab is
        // marked after showing.
        if (!titleDropdownPopup.isShowing()) {
            titleDropdownPopup.showAsDropDown(findViewById(R.id.titleView));
            titleDropdownPopup.setSelectedIndex(currentTabIndex);
        }
    }

    private void showFilterPopup() {
        if (filterPopup != null && !filterPopup.isShowing()) {
            filterPopup.showAsDropDown(findViewById(R.id.titleView));
            if (selectedFilterIndex != -1) {
                filterPopup.setSelectedIndex(selectedFilterIndex);
            }
        }
    }

    /**
     * Builds one map with "n" as the display-type label and "v" as the view label. For an index
     * other than 0 or 1 the list stays empty, but the event is still sent.
     */
    private void reportPageView(int tabIndex) {
        ArrayList<HashMap<String, String>> paramList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> paramItemList = new HashMap<String, String>();
        if (tabIndex == 0) {
            paramItemList.put("v", "按日期");
            paramItemList.put("n", "账单展示类型");
            paramList.add(paramItemList);
        } else if (tabIndex == 1) {
            paramItemList.put("v", "按项目");
            paramItemList.put("n", "账单展示类型");
            paramList.add(paramItemList);
        }
        //账单-页面
        DataPointTracker.trackEvent("账单页面", "1", paramList);
    }

    /**
     * Each of the eleven known titles maps to its own tracker event; a null, empty or unknown
     * title sends nothing.
     */
    private void reportFilterClick(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("全部")) {
                DataPointTracker.trackEvent("账单-筛选-全部", "2", null);
            } else if (title.equals("投资")) {
                DataPointTracker.trackEvent("账单-筛选-投资", "2", null);
            } else if (title.equals("转让")) {
                DataPointTracker.trackEvent("账单-筛选-转让", "2", null);
            } else if (title.equals("回款")) {
                DataPointTracker.trackEvent("账单-筛选-回款", "2", null);
            } else if (title.equals("充值")) {
                DataPointTracker.trackEvent("账单-筛选-充值", "2", null);
            } else if (title.equals("提现")) {
                DataPointTracker.trackEvent("账单-筛选-提现", "2", null);
            } else if (title.equals("退款")) {
                DataPointTracker.trackEvent("账单-筛选-退款", "2", null);
            } else if (title.equals("借款")) {
                DataPointTracker.trackEvent("账单-筛选-借款", "2", null);
            } else if (title.equals("还款")) {
                DataPointTracker.trackEvent("账单-筛选-还款", "2", null);
            } else if (title.equals("奖励")) {
                DataPointTracker.trackEvent("账单-筛选-奖励", "2", null);
            } else if (title.equals("其他")) {
                DataPointTracker.trackEvent("账单-筛选-其他", "2", null);
            }
        }
    }

}
