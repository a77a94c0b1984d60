/*
 * Shows a user's bills, configured by intent extras: "type" picks one of the TYPE_ constants,
 * EXTRA_BILL_TYPE picks a bill type, and "orderId" picks an order. onCreate looks up the views,
 * then initByType sets the title and, for most types, asks BillController for bill types. init
 * then adds the list fragment and, except for the filtered and investment-order types, a hidden
 * project fragment. The reply comes back through onHandBack into showData, which builds the filter
 * popup behind the right button. The title's type popup swaps the list and project fragments,
 * while filter choices go to UIHelper and taps feed trackEvent.
 */
package com.raldefen.onlinefinance.ui.activity.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean_cg.bill.BillTypeBean;
import com.raldefen.onlinefinance.controller_cg.BillController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.bean.bill.BillMenuBean;
import com.raldefen.onlinefinance.ui.activity.my.fragment.BillProjectFragment;
import com.raldefen.onlinefinance.ui.activity.my.fragment.MyBillListFragment;
import com.raldefen.onlinefinance.ui.activity.my.pupup.BillFilterPopup;
import com.raldefen.onlinefinance.ui.activity.my.pupup.BillTypePopup;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单
 */

public class MyBillActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Values of the "type" extra, which are passed on to the fragments, the controller and
     * UIHelper; AllBillActivity also uses TYPE_ALL.
     */
    public static final int TYPE_ALL = 1001;
    public static final int TYPE_GUARANTEE = 1002;
    public static final int TYPE_INVEST = 1003;
    public static final int TYPE_FILTERED = 1004;
    public static final int TYPE_LOAN = 1005;
    public static final int TYPE_REVIEW = 1006;
    public static final int TYPE_INVEST_ORDER = 1007;
    /**
     * Used when the bill_type extra is missing. For TYPE_FILTERED it is matched against each
     * entry's indexSort in showData.
     */
    public static final int DEFAULT_BILL_TYPE = -112233;
    public static final String EXTRA_BILL_TYPE = "bill_type";
    /**
     * Read from the "orderId" extra, so it may be null; only the TYPE_INVEST_ORDER branch of init
     * passes it on.
     */
    private String mOrderId;
    private MyBillListFragment mBillListFragment;
    /**
     * Created only in init's last branch, so it stays null for TYPE_FILTERED and
     * TYPE_INVEST_ORDER.
     */
    private BillProjectFragment mProjectFragment;

    private FragmentManager mFragmentManager;

    private int mType;
    private int mBillType = DEFAULT_BILL_TYPE;
    /**
     * Last index picked in the type popup, 0 at start, restored each time the popup reopens.
     */
    private int mSelectedIndex = 0;
    private BillTypePopup mTypePopup;
    /**
     * Null until showData receives a non-empty list. Types that never send the request keep it
     * null, and showFilterPopup then does nothing.
     */
    private BillFilterPopup mFilterPopup;

    private Animation mSlideInAnim;
    private Animation mSlideOutAnim;
    private Animation mFadeInAnim;
    private Animation mFadeOutAnim;

    private TextView mTitleText;
    private ImageView mArrowImage;
    private Button mRightButton;
    private View mTitleContainer;
    private BillController mController;
    private Context mContext;
    /**
     * Position in the filter menu of the entry whose indexSort equals mBillType. -1 means no
     * match, so nothing is preselected.
     */
    private int mFilterIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.my_bill_layout);
        mFragmentManager = getSupportFragmentManager();
        // initView must run first because initByType and init write to the views it finds;
        // initByType also creates mController, which init does not need.
        initView();
        initByType();
        init();
    }

    private void initView() {
        // mTypeListener is declared further down, but as a field initializer it is already set by
        // the time onCreate runs.
        mTypePopup = new BillTypePopup(mContext, mTypeListener);

        mTitleContainer = findViewById(R.id.titleContainer);
        mTitleText = (TextView) findViewById(R.id.txtTitle);
        mArrowImage = (ImageView) findViewById(R.id.imageView);
        mArrowImage.setVisibility(View.VISIBLE);
        mTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_bill_time, 0);
        mTitleText.setCompoundDrawablePadding(Tools.dip2px(5));
        mArrowImage.setImageResource(R.drawable.arrow_down_white);
        ViewGroup.MarginLayoutParams lp;
        if (mArrowImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            lp = (ViewGroup.MarginLayoutParams) mArrowImage.getLayoutParams();
        } else {
            lp = new ViewGroup.MarginLayoutParams(mArrowImage.getLayoutParams());
        }
        lp.setMargins(0, 0, 0, 0);
        mArrowImage.setLayoutParams(lp);
        mArrowImage.setPadding(Tools.dip2px(10), 0, 0, 0);

        mRightButton = (Button) findViewById(R.id.right_btn);
        // Starts hidden; showData shows it once filter entries exist.
        mRightButton.setVisibility(View.GONE);
        mRightButton.setText("筛选");
        mRightButton.setOnClickListener(this);
        // Setting the listener makes the title clickable, which is why the setClickable(false)
        // calls in initByType must come after initView.
        mTitleContainer.setOnClickListener(this);
    }

    private void initByType() {
        // The controller must exist before any requestBillData call in the switch below.
        mController = new BillController(mediatorName);
        // A missing "type" extra falls back to TYPE_ALL.
        mType = getIntent().getIntExtra("type", TYPE_ALL);
        mBillType = getIntent().getIntExtra(EXTRA_BILL_TYPE, DEFAULT_BILL_TYPE);
        mOrderId = getIntent().getStringExtra("orderId");

        // Case order does not matter here: default runs only for values no case names. For
        // example, TYPE_ALL (1001) lands there and requests bill types while leaving the layout's
        // title text unchanged.
        switch (mType) {
            default:
                requestBillData();
                break;
            // The title is locked and no request is sent, so the filter popup is never built for
            // this type.
            case TYPE_INVEST_ORDER:
                mTitleText.setText("投资账单");
                mTitleContainer.setClickable(false);
                mTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mArrowImage.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                break;
            case TYPE_INVEST:
                mTitleText.setText("投资账单");
                requestBillData();
                break;
            case TYPE_GUARANTEE:
                mTitleText.setText("担保账单");
                requestBillData();
                break;
            // The title is locked, but bill types are still requested so showData can find
            // mFilterIndex. Because showData shows the right button whenever entries come back,
            // the hide done here can be undone.
            case TYPE_FILTERED:
                mTitleContainer.setClickable(false);
                mTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mArrowImage.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                requestBillData();
                break;
            // No request is sent, and the type listener keeps the right button hidden for this
            // type.
            case TYPE_LOAN:
                mTitleText.setText("借款账单");
                mRightButton.setVisibility(View.GONE);
                break;
            // Locked title and no request, so neither popup is usable.
            case TYPE_REVIEW:
                mTitleText.setText("尽调账单");
                mTitleContainer.setClickable(false);
                mTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mArrowImage.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                break;
        }
    }

    private void init() {
        // The filtered and investment-order types get only the list fragment; every other type
        // gets both fragments, with the project fragment hidden.
        if (mType == TYPE_FILTERED) {
            mBillListFragment = new MyBillListFragment(mType, mBillType);
            mFragmentManager.beginTransaction()
                    .add(R.id.containerFragment, mBillListFragment)
                    .commit();
            mFragmentManager.beginTransaction()
                    .show(mBillListFragment)
                    .commit();
        } else if (mType == TYPE_INVEST_ORDER) {
            // Same as the filtered case, except the list fragment also receives mOrderId.
            mBillListFragment = new MyBillListFragment(mType, mBillType, mOrderId);
            mFragmentManager.beginTransaction()
                    .add(R.id.containerFragment, mBillListFragment)
                    .commit();
            mFragmentManager.beginTransaction()
                    .show(mBillListFragment)
                    .commit();
        } else {
            mBillListFragment = new MyBillListFragment(mType, mBillType);
            mProjectFragment = new BillProjectFragment(mType);
            mFragmentManager.beginTransaction()
                    .add(R.id.containerFragment, mBillListFragment)
                    .add(R.id.containerFragment, mProjectFragment)
                    .commit();
            mFragmentManager.beginTransaction()
                    .show(mBillListFragment)
                    .hide(mProjectFragment)
                    .commit();
        }
        mSlideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        mSlideInAnim.setFillAfter(true);
        mSlideInAnim.setDuration(300);

        mSlideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f);
        mSlideOutAnim.setFillAfter(true);
        mSlideOutAnim.setDuration(300);

        mFadeInAnim = new AlphaAnimation(0, 1);
        mFadeInAnim.setFillAfter(true);
        mFadeInAnim.setDuration(300);

        mFadeOutAnim = new AlphaAnimation(1, 0);
        mFadeOutAnim.setFillAfter(true);
        mFadeOutAnim.setDuration(300);
    }

    private void requestBillData() {
        // When offline, no request is sent and a toast is shown instead, leaving the filter popup
        // unbuilt.
        if (Tools.isNetWorkAvailable()) {
            mController.requestBillTypes(mType);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(final Object obj, final int methodId) {
        // The progress indicator is dismissed for every callback, before the method id is checked.
        dismissProgress();
        switch (methodId) {
            case 1102:
                ResponseInfo info = (ResponseInfo) obj;
                // A null response or null data shows the 请求失败 (request failed) toast; otherwise
                // the data is cast unchecked to List<BillTypeBean>.
                if (info != null && info.getData() != null) {
                    showData((List<BillTypeBean>) info.getData());
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int methodId, int errorCode,
                            String message, String url, String extras) {
        // Only delegates to the base class, so errors get no bill-specific handling.
        super.onException(methodId, errorCode, message, url, extras);
    }

    private void showData(List<BillTypeBean> listData) {
        // A null or empty list hides the right button and returns, leaving mFilterPopup as it was.
        if (listData == null || listData.isEmpty()) {
            mRightButton.setVisibility(View.GONE);
            return;
        } else {
            mRightButton.setVisibility(View.VISIBLE);
        }
        ArrayList<BillMenuBean> menuData = new ArrayList<BillMenuBean>();
        // Each entry becomes a menu item, with desc as the title and indexSort, as a string, as
        // the type.
        for (int i = 0; i < listData.size(); i++) {
            BillTypeBean typeBean = listData.get(i);
            BillMenuBean billMenuBean = new BillMenuBean();
            billMenuBean.setTitle(typeBean.desc);
            billMenuBean.setType(String.valueOf(typeBean.indexSort));
            menuData.add(billMenuBean);
            // Example: indexSort values [3, 5, 7] with mBillType 5 give mFilterIndex 1. With
            // duplicates the last match wins, and with no match the value stays -1.
            if (mType == TYPE_FILTERED && typeBean.indexSort == mBillType) {
                mFilterIndex = i;
            }
        }
        // Replaces any earlier popup, so repeated replies keep only the latest menu.
        mFilterPopup = new BillFilterPopup(mContext,
                mFilterListener, menuData);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.titleContainer:
                showTypePopup();
                break;
            case R.id.right_btn:
                showFilterPopup();
                break;
            default:
                break;
        }
    }

    /**
     * 显示标题菜单
     */
    private void showTypePopup() {
        // 显示标题弹出菜单
        if (!mTypePopup.isShowing()) {
            mTypePopup.showAsDropDown(findViewById(R.id.titleView));
            mTypePopup.setSelectedIndex(mSelectedIndex);
            mArrowImage.setImageResource(R.drawable.arrow_up_white);
        }
    }

    /**
     * 显示筛选菜单
     */
    private void showFilterPopup() {
        // The event is recorded before the null check, so it counts taps even when no popup
        // exists.
        trackEvent(R.string.pd_click_ublp_bill_list_filter);
        // 显示筛选弹出菜单
        if (mFilterPopup != null && !mFilterPopup.isShowing()) {
            mFilterPopup.showAsDropDown(findViewById(R.id.titleView));
            // Only TYPE_FILTERED can set mFilterIndex, so only that type opens with an entry
            // preselected.
            if (mFilterIndex != -1) {
                mFilterPopup.setSelectedIndex(mFilterIndex);
            }
        }
    }

    private BillFilterPopup.MenuSelectListener mFilterListener = new BillFilterPopup.MenuSelectListener() {
        @Override
        public void onMenuSelected(int index, BillMenuBean item) {
            // A null item yields an empty title, which trackFilterClick ignores. The item is still
            // passed to UIHelper together with the popup's full menu list.
            String title = item == null ? "" : item.getTitle();
            trackFilterClick(title);
            UIHelper.uiMyBillFilter(mContext, item, mType, index, mFilterPopup.getMenuList());
        }
    };

    private BillTypePopup.OnTypeSelectListener mTypeListener = new BillTypePopup.OnTypeSelectListener() {

        @Override
        public void onTypeSelected(int index, String typeName) {
            // Stored so showTypePopup can highlight this index on the next open.
            mSelectedIndex = index;
            mArrowImage.setImageResource(R.drawable.arrow_down_white);
            // Index 1 shows the project fragment, hides the right button and switches the title
            // icon; any other index returns to the list.
            if (index == 1) {
                trackEvent(R.string.pd_click_ublp_date_bill_button);
                mRightButton.setVisibility(View.GONE);
                mTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_bill_project, 0);
                mFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out_delay300)
                        .show(mProjectFragment)
                        .hide(mBillListFragment)
                        .commit();
            } else {
                trackEvent(R.string.pd_click_ublp_project_bill_button);
                // Loan and review types, and screens with no filter popup built yet, keep the
                // right button hidden.
                if (mType == TYPE_LOAN || mType == TYPE_REVIEW || mFilterPopup == null) {
                    mRightButton.setVisibility(View.GONE);
                } else {
                    mRightButton.setVisibility(View.VISIBLE);
                }
                mTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_bill_time, 0);
                mFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in,
                                R.anim.fade_out_delay300).show(mBillListFragment).hide(mProjectFragment)
                        .commit();
            }
        }

        @Override
        public void dismiss() {
            // Restores the down arrow that showTypePopup flipped up.
            mArrowImage.setImageResource(R.drawable.arrow_down_white);
        }
    };

    @Override
    protected String getPointingPageNo() {
        // The same page string is passed to every trackEvent call.
        return getString(R.string.pd_page_user_bill_list_page);
    }

    private void trackEvent(int eventNameResID) {
        // Sends the bill category, an empty label, the event name, this page's name and 0 to the
        // application's pointing control.
        OnLineApplication.getPointingControl().onEvent(getString(R.string.pd_category_bill), "",
                getString(eventNameResID), getString(R.string.pd_page_user_bill_list_page), 0);
    }

    private void trackFilterClick(String title) {
        // Null or empty titles are skipped. Only eight fixed titles are tracked: income, expense,
        // recharge, withdrawal, investment, repayment, investment returns and investment reward.
        // Any other title records nothing.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("收入")) {
                trackEvent(R.string.pd_click_ublp_bill_alert_income);
            } else if (title.equals("支出")) {
                trackEvent(R.string.pd_click_ublp_bill_alert_pay);
            } else if (title.equals("充值")) {
                trackEvent(R.string.pd_click_ublp_bill_alert_recharge);
            } else if (title.equals("提现")) {
                trackEvent(R.string.pd_click_ublp_bill_alert_cash);
            } else if (title.equals("投资")) {
                trackEvent(R.string.pd_click_ublp_bill_alert_invest);
            } else if (title.equals("还款")) {
                trackEvent(R.string.pd_click_ublp_bill_alert_repayment);
            } else if (title.equals("投资回款")) {
                trackEvent(R.string.pd_click_ublp_bill_alert_invest_payment);
            } else if (title.equals("投资奖励")) {
                trackEvent(R.string.pd_click_ublp_bill_alert_invest_award);
            }
        }
    }

}
