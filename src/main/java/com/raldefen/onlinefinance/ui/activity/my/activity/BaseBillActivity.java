/*
 * Base activity for a bill screen whose title, right button and bill type come from abstract
 * getters that a subclass overrides. onCreate looks up the views, applies the subclass settings
 * and asks BillController for bill types. It then stacks a list fragment and a project fragment in
 * one container, with only the list visible. Tapping the title opens a type popup whose choice
 * swaps the visible fragment. Tapping the right button opens a filter popup, which exists only
 * after onHandBack receives menu data for method 11002. A REQUEST_REFRESH result makes the list
 * fragment reload.
 */
package com.raldefen.onlinefinance.ui.activity.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.raldefen.onlinefinance.controller_cg.BillController;
import com.raldefen.onlinefinance.bean.bill.BillMenuBean;
import com.raldefen.onlinefinance.ui.activity.my.fragment.BillProjectFragment;
import com.raldefen.onlinefinance.ui.activity.my.fragment.MyBillListFragment;
import com.raldefen.onlinefinance.ui.activity.my.pupup.BillFilterPopup;
import com.raldefen.onlinefinance.ui.activity.my.pupup.BillTypePopup;
import com.raldefen.onlinefinance.util.Tools;

import java.util.ArrayList;

public abstract class BaseBillActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Request code checked in onNiWooActivityResult: a screen started with 120 that returns
     * RESULT_OK makes the bill list reload.
     */
    public static final int REQUEST_REFRESH = 120;

    private MyBillListFragment mBillListFragment;
    private BillProjectFragment mProjectFragment;

    private FragmentManager mFragmentManager;

    /**
     * Index last picked in the type popup, 0 at start. It is written back to the popup each time
     * the popup opens, so the current choice stays highlighted.
     */
    private int mSelectedIndex = 0;
    private BillTypePopup mTypePopup;
    /**
     * Stays null until the 11002 callback builds it, which is why showFilterPopup checks for null
     * first.
     */
    private BillFilterPopup mFilterPopup;

    private TextView mTitleText;
    private ImageView mArrowImage;
    private Button mRightButton;
    private View mTitleContainer;
    private BillController mController;
    /**
     * Copied from getDefaultType and getDefaultSubType in initData.
     */
    private int mType;
    private int mSubType;
    private Context mContext;

    private BillFilterPopup.MenuSelectListener mFilterListener = new BillFilterPopup.MenuSelectListener() {
        @Override
        public void onMenuSelected(int index, BillMenuBean bean) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initData, which sends the bill-type request through this controller.
        mController = new BillController(getMediatorName());
        mContext = this;
        // The order below matters: initView looks up views from this layout, initData then reads
        // and changes those views, and the fragments go into this layout's containerFragment.
        setContentView(R.layout.my_bill_layout);
        mFragmentManager = getSupportFragmentManager();
        initView();
        initData();
        initFragmentsAndAnimations();
    }

    public void initView() {
        // mTypeListener is declared further down, but as a field initializer it is already set
        // when onCreate runs.
        mTypePopup = new BillTypePopup(mContext, mTypeListener);
        mTitleContainer = findViewById(R.id.titleContainer);
        mTitleText = (TextView) findViewById(R.id.txtTitle);
        mArrowImage = (ImageView) findViewById(R.id.imageView);
        mArrowImage.setVisibility(View.VISIBLE);
        // The title starts with the time icon; initData removes it when the title is not
        // clickable, and the type listener swaps it for the project icon.
        mTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_bill_time, 0);
        mTitleText.setCompoundDrawablePadding(Tools.dip2px(5));
        mArrowImage.setImageResource(R.drawable.arrow_down_white);
        ViewGroup.MarginLayoutParams lp;
        // Reuses the arrow's layout params when they already carry margins; otherwise copies them
        // into new MarginLayoutParams so that setMargins is available.
        if (mArrowImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            lp = (ViewGroup.MarginLayoutParams) mArrowImage.getLayoutParams();
        } else {
            lp = new ViewGroup.MarginLayoutParams(mArrowImage.getLayoutParams());
        }
        lp.setMargins(0, 0, 0, 0);
        mArrowImage.setLayoutParams(lp);
        mArrowImage.setPadding(Tools.dip2px(10), 0, 0, 0);

        mRightButton = (Button) findViewById(R.id.right_btn);
        // Visibility shown here is overridden in initData by isRightButtonVisible.
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText(getRightButtonText());
        mRightButton.setOnClickListener(this);
        // Registering a click listener makes the view clickable, so any setClickable(false) has to
        // come after this line.
        mTitleContainer.setOnClickListener(this);
    }

    private void initData() {
        mType = getDefaultType();
        mSubType = getDefaultSubType();
        mTitleText.setText(getTitleText());
        mRightButton.setVisibility(isRightButtonVisible()?View.VISIBLE:View.GONE);
        // Runs after initView registered the title's click listener, which would otherwise turn
        // clickability back on; false stops taps on the title from opening the type popup.
        mTitleContainer.setClickable(isTitleClickable());
        mArrowImage.setVisibility(isTitleClickable()?View.VISIBLE:View.GONE);
        if(!isTitleClickable())
            mTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // 发送获取账单类型的请求
        mController.requestBillTypes(getDefaultType());
    }

    private void initFragmentsAndAnimations(){
            // Both fragments get getBillType(); the list fragment also gets 0 as its second
            // argument.
            mBillListFragment = new MyBillListFragment(getBillType(), 0);
            mProjectFragment = new BillProjectFragment(getBillType());
            // The first transaction attaches both fragments to the same container. The second
            // shows the list and hides the project fragment, so only one of them is visible at
            // start.
            mFragmentManager.beginTransaction()
                    .add(R.id.containerFragment, mBillListFragment)
                    .add(R.id.containerFragment, mProjectFragment)
                    .commit();
            mFragmentManager.beginTransaction()
                    .show(mBillListFragment)
                    .hide(mProjectFragment)
                    .commit();

            Animation slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                    0.0f);
            slideInAnim.setFillAfter(true);
            slideInAnim.setDuration(300);

            Animation slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    -1.0f);
            slideOutAnim.setFillAfter(true);
            slideOutAnim.setDuration(300);

            Animation fadeInAnim = new AlphaAnimation(0, 1);
            fadeInAnim.setFillAfter(true);
            fadeInAnim.setDuration(300);
            Animation fadeOutAnim = new AlphaAnimation(1, 0);
            fadeOutAnim.setFillAfter(true);
            fadeOutAnim.setDuration(300);
    }

    private void createFilterPopup(ArrayList<BillMenuBean> menuData){
        // Builds a new popup on each call, replacing any earlier one with a popup for the new menu
        // data.
        mFilterPopup = new BillFilterPopup(mContext, mFilterListener, menuData);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNiWooActivityResult(final int requestCode,
                                         final int resultCode, final Intent data) {
        // Both conditions must hold; any other result is ignored. With REQUEST_REFRESH (120) and
        // RESULT_OK, the list is reloaded through loadData(1, false).
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_REFRESH) {
            mBillListFragment.loadData(1, false);
        }
    }

    @Override
    public void onClick(final View v) {
        // Dispatches by view id: the title container opens the type popup and the right button
        // opens the filter popup; other ids are ignored.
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

    @Override
    public void onHandBack(final Object obj, final int methodId) {
        // The base class handles the callback first, then this class reacts to its own method ids.
        super.onHandBack(obj, methodId);
        switch (methodId) {
            case 11002:
                // For method 11002, obj is cast unchecked to a menu list and held final so the
                // Runnable can capture it.
                final ArrayList<BillMenuBean> menuData = (ArrayList<BillMenuBean>) obj;
                // runOnUiThread makes the popup get built on the main thread, whichever thread
                // delivered the callback.
                runOnUiThread(new Runnable(){
                   @Override
                    public void run(){
                       createFilterPopup(menuData);
                   }
                });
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
            // The isShowing guard stops a second show while the popup is open. The popup is
            // anchored under titleView, and the arrow stays pointing up until dismiss resets it.
            mTypePopup.showAsDropDown(findViewById(R.id.titleView));
            mTypePopup.setSelectedIndex(mSelectedIndex);
            mArrowImage.setImageResource(R.drawable.arrow_up_white);
        }
    }

    /**
     * 显示筛选菜单
     */
    private void showFilterPopup() {
        // 显示筛选弹出菜单
        if (mFilterPopup != null && !mFilterPopup.isShowing()) {
            // Does nothing until menu data has arrived and createFilterPopup has run.
            mFilterPopup.showAsDropDown(findViewById(R.id.titleView));
        }
    }

    private BillTypePopup.OnTypeSelectListener mTypeListener = new BillTypePopup.OnTypeSelectListener() {

        @Override
        public void onTypeSelected(int index, String typeName) {
            // Stored so showTypePopup can highlight this index the next time the popup opens.
            mSelectedIndex = index;
            mArrowImage.setImageResource(R.drawable.arrow_down_white);
            // Index 1 selects the project view: the right button is hidden, the title icon is
            // switched, and the project fragment fades in while the list is hidden. Any other
            // index returns to the list.
            if ( index == 1) {
                mRightButton.setVisibility(View.GONE);
                mTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_bill_project, 0);
                mFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out_delay300)
                        .show(mProjectFragment)
                        .hide(mBillListFragment)
                        .commit();
            } else {
                // Restores the right button as the subclass dictates, undoing the hide done for
                // index 1.
                mRightButton.setVisibility( isRightButtonVisible() ? View.VISIBLE : View.GONE);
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

    /**
     * Subclass hooks read during onCreate. The title and button getters feed the views,
     * getBillType goes to both fragments, and getDefaultType sets mType and the bill-type request.
     */
    public abstract String getTitleText();

    public abstract String getRightButtonText();

    public abstract int getBillType();

    public abstract int getDefaultType();

    public abstract int getDefaultSubType();

    public abstract boolean isRightButtonVisible();

    public abstract boolean isTitleClickable();
}
