/*
 * Shows the user's bill list inside a fragment container and lets a title-bar button open a
 * dropdown filter popup built from the BillMenuBean list passed in the intent. init reads the
 * intent extras, creates the popup and the first MyBillListFragment, and adds that fragment to the
 * container. Picking a popup entry goes through menuSelectListener, which sends a tracking event,
 * remembers the index, swaps in a new list fragment for that entry's numeric type and sets the
 * title. selectedPosition carries the chosen index between popup openings, so the next opening
 * highlights it.
 */
package com.raldefen.onlinefinance.ui.activity.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bill.BillMenuBean;
import com.raldefen.onlinefinance.ui.activity.my.fragment.MyBillListFragment;
import com.raldefen.onlinefinance.ui.activity.my.pupup.BillFilterPopup;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.ArrayList;

public class MyBillFilterActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    private Context mContext;

    /**
     * Used when the intent has no "type" extra; it is passed as the first argument to every
     * MyBillListFragment this activity creates, so the initial list and each filtered list share
     * it.
     */
    private int mType = 1001;

    /**
     * A value of -1 means no entry is chosen; showFilterMenu pushes an index into the popup only
     * when this differs from -1.
     */
    private int selectedPosition = -1;
    private BillFilterPopup billFilterPopup;
    private Button rightButton;

    private FragmentManager mFragmentManager;
    private MyBillListFragment billListFragment;

    /**
     * Intent extra keys: EXTRA_ID is the preselected popup index, EXTRA_BEAN is the initially
     * chosen menu entry, and EXTRA_DATA is the full menu list.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_BEAN = "bean";
    public static final String EXTRA_DATA = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.my_bill_layout);
        // The fragment manager must be set before init, because init commits the first fragment
        // transaction through it.
        mFragmentManager = getSupportFragmentManager();
        // initView and init both run after setContentView, since they look up views in the
        // inflated layout.
        initView();
        init();
    }

    private void initView() {
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("筛选");
        rightButton.setOnClickListener(this);
    }

    private void init() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 1001);
        BillMenuBean bean = (BillMenuBean) intent.getSerializableExtra(EXTRA_BEAN);
        ArrayList<BillMenuBean> data = (ArrayList<BillMenuBean>) intent.getSerializableExtra(EXTRA_DATA);
        // Passing selectedPosition as the default keeps -1 when the extra is absent.
        selectedPosition = intent.getIntExtra(EXTRA_ID, selectedPosition);
        // One popup is created here and reused on every button tap; menuSelectListener is already
        // set because field initializers run before onCreate.
        billFilterPopup = new BillFilterPopup(mContext, menuSelectListener, data);
        if (bean != null) {
            // getType must hold decimal digits for parseInt; for example "3" opens a list filtered
            // to type 3, and the entry's title replaces the page title.
            billListFragment = new MyBillListFragment(mType, Integer.parseInt(bean.getType()));
            updateTitle(bean.getTitle());
        } else {
            // Without a bean the list opens with type 0 and the layout's title stays unchanged.
            billListFragment = new MyBillListFragment(mType, 0);
        }
        // The container starts empty, so the first fragment is added; later selections use replace
        // instead.
        mFragmentManager.beginTransaction().add(R.id.containerFragment, billListFragment).commit();

        initAnimation();
    }

    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // The slide animations run vertically between one view height above (-1) and the resting
        // position (0) over 300 ms; setFillAfter keeps the end state after they finish.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setFillAfter(true);
        slideInAnimation.setDuration(300);

        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f);
        slideOutAnimation.setFillAfter(true);
        slideOutAnimation.setDuration(300);

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setDuration(300);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                showFilterMenu();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 筛选菜单选择监听器
     */
    private BillFilterPopup.MenuSelectListener menuSelectListener = new BillFilterPopup.MenuSelectListener() {

        @Override
        public void onMenuSelected(int index, final BillMenuBean bean) {
            // A null bean becomes an empty title, which trackFilterTitleClick ignores.
            trackFilterTitleClick(bean == null ? "" : bean.getTitle());
            // Stored so that the next showFilterMenu call highlights this entry.
            selectedPosition = index;
            showBillListByType(Integer.parseInt(bean.getType()));
            updateTitle(bean.getTitle());
        }
    };

    /**
     * 更新标题
     */
    private void updateTitle(String title) {
        // The title view is looked up on each call, and a missing view leaves the title unchanged.
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setTitle(title);
        }
    }

    /**
     * 显示筛选菜单
     */
    private void showFilterMenu() {
        // The click event is sent before the visibility check, so a tap while the popup is already
        // open is still counted.
        trackPageClick(R.string.pd_click_ublp_bill_list_filter);
        if (!billFilterPopup.isShowing()) {//没有显示
            // The popup drops down below the title view, and the stored index is applied only
            // after it is shown.
            billFilterPopup.showAsDropDown(findViewById(R.id.titleView));
            if (selectedPosition != -1) {
                billFilterPopup.setSelectedIndex(selectedPosition);
            }
        }
    }

    /**
     * 显示账单列表
     *
     * @param transType 交易类型
     */
    private void showBillListByType(final int transType) {
        // Each selection builds a new fragment for the type rather than reusing the current one.
        MyBillListFragment fragment = new MyBillListFragment(mType, transType);

        //fragment切换是有动画效果的
        mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out_delay300)
                .replace(R.id.containerFragment, fragment).commit();
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_user_bill_list_page);
    }

    private void trackPageClick(int eventId) {
        // Every event uses the bill category string, an empty second argument, the given event
        // string, this page's name and a value of 0.
        OnLineApplication.getPointingControl().sendEvent(getString(R.string.pd_category_bill),
                "", getString(eventId), getString(R.string.pd_page_user_bill_list_page), 0);
    }

    private void trackFilterTitleClick(String title) {
        // Only exact title matches send an event, and empty or unmatched titles send nothing.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("收入")) {
                trackPageClick(R.string.pd_click_ublp_bill_alert_income);
            } else if (title.equals("支出")) {
                trackPageClick(R.string.pd_click_ublp_bill_alert_pay);
            } else if (title.equals("充值")) {
                trackPageClick(R.string.pd_click_ublp_bill_alert_recharge);
            } else if (title.equals("提现")) {
                trackPageClick(R.string.pd_click_ublp_bill_alert_cash);
            } else if (title.equals("投资")) {
                trackPageClick(R.string.pd_click_ublp_bill_alert_invest);
            } else if (title.equals("还款")) {
                trackPageClick(R.string.pd_click_ublp_bill_alert_repayment);
            } else if (title.equals("投资回款")) {
                trackPageClick(R.string.pd_click_ublp_bill_alert_invest_payment);
            } else if (title.equals("投资奖励")) {
                trackPageClick(R.string.pd_click_ublp_bill_alert_invest_award);
            }
        }
    }
}
