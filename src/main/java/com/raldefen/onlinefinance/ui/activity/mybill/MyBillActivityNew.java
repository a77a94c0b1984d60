/*
 * Hosts the bill screen, which swaps one container between a date-ordered fragment and a project
 * fragment chosen from a title dropdown, plus a filter dropdown for the date view. onCreate wires
 * the views, reads request parameters from the intent, asks BillRequest for bill types and adds
 * the date fragment. The bill types that come back through onHandBack build the filter popup.
 * Picking a filter writes its type into the shared billParams and replaces the date fragment with
 * a fresh one built from those parameters. selectedTab and selectedFilterIndex remember the
 * choices so each popup re-highlights them when reopened, and page views and filter picks are sent
 * to PointTracker.
 */
package com.raldefen.onlinefinance.ui.activity.mybill;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.bill.BillMenuBean;
import com.raldefen.onlinefinance.bean.bill.BillParamsBean;
import com.raldefen.onlinefinance.bean.bill.BillTypeNewBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BillRequest;
import com.raldefen.onlinefinance.ui.dialog.BillPopupWindow;
import com.raldefen.onlinefinance.ui.dialog.FilterPopupWindow2;
import com.raldefen.onlinefinance.ui.fragment.MyBillDateFragment;
import com.raldefen.onlinefinance.ui.fragment.MyBillProjectFragment;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新的账单
 */
public class MyBillActivityNew extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for a serialized BillParamsBean. init falls back to a default bean when
     * this extra is absent.
     */
    public static final String EXTRA_BEAN = "bean";
    /** 标题右边的点击按钮 */
    private Button rightButton;
    private TextView titleText;
    private View titleContainer;
    /** 标题下拉菜单 */
    private BillPopupWindow titlePopup;
    /** 标题按日期/项目按钮所在下拉菜单中的选中的位置 */
    private int selectedTab = 0;
    /**
     * Built lazily by getProjectFragment and then reused on every switch to the project tab.
     */
    private MyBillProjectFragment projectFragment;
    /**
     * Unlike the project fragment, this one is rebuilt whenever a filter is picked, because it
     * takes billParams at construction. getDateFragment returns whichever instance is current.
     */
    private MyBillDateFragment dateFragment;
    private Context mContext;
    private FragmentManager mFragmentManager;
    /** 右边筛选的选中的位置 */
    private int selectedFilterIndex = -1;
    /** 右边筛选下拉菜单 */
    private FilterPopupWindow2 filterPopup;
    /** 请求类 */
    private BillRequest presenter;
    /** 账单接口中所需要的请求；如果从其他地方跳入，业务方会传值进来... */
    private BillParamsBean billParams;

    /**
     * 右边筛选下拉菜单项选中
     */
    private FilterPopupWindow2.FilterSelectListener filterListener = new FilterPopupWindow2.FilterSelectListener() {

        /**
         * 筛选类型选择
         *
         * @param selectedPosition 选中的position
         * @param selectBillFilterBean 选中的bean
         */
        @Override
        public void onFilterSelected(int selectedPosition, BillMenuBean selectBillFilterBean) {
            // Stored so showFilterPopup can re-highlight this entry; -1 means no filter has been
            // chosen yet.
            selectedFilterIndex = selectedPosition;
            billParams.setFilterType(selectBillFilterBean.getType());
            // billParams is shared and was just updated, so a new fragment is built from it and
            // swapped in. This instance is also the one getDateFragment hands out on later tab
            // switches.
            dateFragment = new MyBillDateFragment(billParams);
            mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out_delay300)
                    .replace(R.id.containerFragment, dateFragment).commit();

            if (null != selectBillFilterBean) {
                trackFilterClick(selectBillFilterBean.getTitle());
            }
        }
    };

    /**
     * 标题下拉菜单项选中
     */
    private BillPopupWindow.BillPopupListener popupListener = new BillPopupWindow.BillPopupListener() {

        @Override
        public void onItemSelected(int position, String title) {
            // Remembered so showTitlePopup re-highlights this entry the next time it opens.
            selectedTab = position;
            // Position 1 is the project view, which has no filter, so the filter button is hidden
            // there. Any other position shows the date view and makes the filter button visible
            // again.
            if (position == 1) {
                rightButton.setVisibility(View.GONE);
                titleText.setText("账单(项目)");
                mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out_delay300)
                        .replace(R.id.containerFragment, getProjectFragment()).commit();
            } else {
                titleText.setText("账单(日期)");
                rightButton.setVisibility(View.VISIBLE);
                mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out_delay300)
                        .replace(R.id.containerFragment, getDateFragment()).commit();
            }

            // Only positions 0 and 1 are tracked here.
            if (selectedTab == 0) {
                trackPageView(0);
            } else if (selectedTab == 1) {
                trackPageView(1);
            }

        }

        @Override
        public void dismiss() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.my_bill_layout);
        mFragmentManager = getSupportFragmentManager();
        // initView runs first so that rightButton and the title popup exist before init starts the
        // bill-type request whose result toggles that button.
        initView();
        init();
        // The first screen is the date view, so it is recorded as position 0.
        trackPageView(0);
    }

    private void initView() {
        this.titlePopup = new BillPopupWindow(mContext, popupListener);
        this.titleContainer = this.findViewById(R.id.titleContainer);
        this.titleText = (TextView) this.findViewById(R.id.txtTitle);
        // 设置标题右边的向下图标
        this.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray, 0);
        this.titleText.setCompoundDrawablePadding(Tools.dip2px(5.0f));
        this.titleText.setText("账单(日期)");
        this.rightButton = (Button) this.findViewById(R.id.right_btn);
        // Stays hidden until showData receives a non-empty bill-type list.
        this.rightButton.setVisibility(View.GONE);
        this.rightButton.setText("筛选");
        this.rightButton.setOnClickListener(this);
        this.titleContainer.setOnClickListener(this);
    }

    private void init() {
        this.presenter = new BillRequest(mediatorName);
        // A caller may pass preset parameters. Otherwise a default bean is used, so billParams is
        // never null for the fragments and the filter listener.
        this.billParams = (BillParamsBean) this.getIntent().getSerializableExtra(EXTRA_BEAN);
        if (this.billParams == null) {
            //请求参数
            this.billParams = new BillParamsBean();
        }

        //请求账单类型并添加按日期的fragment
        this.loadBillTypes();
        // The date fragment is added regardless of the bill-type request, so the list is shown
        // even if the types never load.
        mFragmentManager.beginTransaction().add(R.id.containerFragment, getDateFragment()).commit();
    }

    /**
     * Creates the project fragment once and reuses it afterwards.
     */
    private MyBillProjectFragment getProjectFragment() {
        if (projectFragment == null) {
            projectFragment = new MyBillProjectFragment();
        }
        return projectFragment;
    }

    private MyBillDateFragment getDateFragment() {
        if (dateFragment == null) {
            dateFragment = new MyBillDateFragment(billParams);
        }
        return dateFragment;
    }

    /**
     * 加载账单类型列表
     */
    private void loadBillTypes() {
        // When offline only a toast appears, filterPopup stays null, and the filter button does
        // nothing.
        if (Tools.isNetWorkAvailable()) {
            this.presenter.queryBillTypes();
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object data, int status) {
        this.dismissProgress();
        switch (status) {
            // Only status 1108 is handled, and its ResponseInfo payload is treated as the
            // bill-type list. A missing response or payload shows a failure toast and leaves the
            // filter popup unbuilt.
            case 1108:

                ResponseInfo responseInfo = data == null ? null : (ResponseInfo) data;
                if (responseInfo != null && responseInfo.getData() != null) {
                    this.showData((List<BillTypeNewBean>) responseInfo.getData());
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int status, int errorCode, String exceptinMsg, String ErrorMsg, final String source) {
        super.onException(status, errorCode, exceptinMsg, ErrorMsg, source);
    }

    /**
     * 账单请求完成之后动态添加账单筛选列表
     */
    private void showData(List<BillTypeNewBean> data) {
        if (null == data || data.isEmpty()) {
            //账单筛选列表数据为空，隐藏筛选图标
            this.rightButton.setVisibility(View.GONE);
            return;
        }
        this.rightButton.setVisibility(View.VISIBLE);
        //账单筛选列表数据
        ArrayList<BillMenuBean> billTypes = new ArrayList<>();
        // Each type's desc becomes the menu title that is shown and tracked. Its code becomes the
        // filter type written into billParams when that entry is selected.
        for (BillTypeNewBean item : data) {
            BillMenuBean bean = new BillMenuBean();
            bean.setTitle(item.desc);
            bean.setType(item.code);
            //添加到菜单列表中去
            billTypes.add(bean);
        }

        // Each successful response rebuilds the popup from scratch, so a stored
        // selectedFilterIndex is then applied to positions in the new list.
        filterPopup = new FilterPopupWindow2(mContext, filterListener, billTypes);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleContainer:
                // 显示账单按日期/项目类型菜单
                this.showTitlePopup();
                break;

            case R.id.right_btn:
                // 显示筛选菜单
                this.showFilterPopup();
                // The click is tracked even when the popup does not exist yet.
                PointTracker.track("账单-筛选", "2", null);
                break;

            default:
                break;
        }
    }

    /**
     * 显示账单按日期/项目类型菜单
     */
    private void showTitlePopup() {

        // The isShowing guard keeps a second tap from re-showing a popup that is already open.
        if (!this.titlePopup.isShowing()) {
            this.titlePopup.showAsDropDown(findViewById(R.id.titleView));
            titlePopup.selectItem(selectedTab);
        }
    }

    /**
     * 显示筛选菜单
     */
    private void showFilterPopup() {
        // filterPopup is null until bill types arrive, so taps before then are ignored.
        if (this.filterPopup != null && !this.filterPopup.isShowing()) {
            this.filterPopup.showAsDropDown(findViewById(R.id.titleView));
            if (selectedFilterIndex != -1) {
                this.filterPopup.selectItem(selectedFilterIndex);
            }
        }
    }

    /**
     * Builds one event labelled with the view type for position 0 or 1. Any other position sends
     * the page event with an empty list.
     */
    private void trackPageView(int position) {
        ArrayList<HashMap<String, String>> events = new ArrayList<>();
        HashMap<String, String> event = new HashMap<>();
        if (position == 0) {
            event.put("v", "按日期");
            event.put("n", "账单展示类型");
            events.add(event);
        } else if (position == 1) {
            event.put("v", "按项目");
            event.put("n", "账单展示类型");
            events.add(event);
        }
        PointTracker.track("账单页面", "1", events);
    }

    /**
     * Only the listed titles are tracked; an empty or unlisted title sends nothing.
     */
    private void trackFilterClick(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("全部")) {
                PointTracker.track("账单-筛选-全部", "2", null);
            } else if (title.equals("投资")) {
                PointTracker.track("账单-筛选-投资", "2", null);
            } else if (title.equals("转让")) {
                PointTracker.track("账单-筛选-转让", "2", null);
            } else if (title.equals("回款")) {
                PointTracker.track("账单-筛选-回款", "2", null);
            } else if (title.equals("充值")) {
                PointTracker.track("账单-筛选-充值", "2", null);
            } else if (title.equals("提现")) {
                PointTracker.track("账单-筛选-提现", "2", null);
            } else if (title.equals("退款")) {
                PointTracker.track("账单-筛选-退款", "2", null);
            } else if (title.equals("借款")) {
                PointTracker.track("账单-筛选-借款", "2", null);
            } else if (title.equals("还款")) {
                PointTracker.track("账单-筛选-还款", "2", null);
            } else if (title.equals("奖励")) {
                PointTracker.track("账单-筛选-奖励", "2", null);
            } else if (title.equals("其他")) {
                PointTracker.track("账单-筛选-其他", "2", null);
            }
        }
    }
}
