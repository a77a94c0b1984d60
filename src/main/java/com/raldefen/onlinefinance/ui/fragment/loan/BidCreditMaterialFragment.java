/*
 * Hosts the credit-loan material pages and the loan protocol checkbox. initData fills a ViewPager
 * with three BidCreditBorrowIdentityFragment pages, types 1, 2 and 3, and keeps them in the
 * fragments list, which the methods that forward the material bean, run validation or hand on
 * activity results all walk. The protocol text and its clickable links are built by
 * setupProtocolViews from a ProjectManagerRate that the callback supplies; it is called from
 * setCallback, setProjectManagerRate and initView and works only once both the checkbox and the
 * rate are present. AuthStateHelper is set active in initView and inactive in onDestroy.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.BorrowerCreditMaterialBean;
import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.ui.activity.auth.helper.AuthStateHelper;
import com.raldefen.onlinefinance.ui.activity.creditloan.CreditGuideDialog;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：信用借——个人信息材料提交Fragment
 */
@ELayout(Layout = R.layout.fragment_credit_material)
public class BidCreditMaterialFragment extends BelvoRiaBaseFragment {
    @EWidget(id = R.id.viewPager)
    private ViewPager viewPager;
    /**
     * Pager pages in the order type 1, 2, 3; the same list object is handed to the adapter.
     */
    private List<Fragment> fragments;
    @EWidget(id = R.id.indicator)
    private CirclePageIndicator indicator;
    /**
     * Source and sink of the ProjectManagerRate, and passed on to the loan agreement screen.
     */
    private CreditMaterialCallback callback;
    @EWidget(id = R.id.checkbox_protocol)
    private CheckBoxViewTwo protocolCheckBox;
    @EWidget(id = R.id.topTips)
    private TextView topTips;
    /**
     * Mirrors the checkbox state through its listener; false until the user checks it.
     */
    private boolean protocolChecked = false;
    private BorrowerCreditMaterialBean borrowerCreditMaterial;
    private ProjectManagerRate projectManagerRate;
    private View rootView;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public static BidCreditMaterialFragment newInstance() {
        return new BidCreditMaterialFragment();
    }

    /**
     * Takes the current rate from the callback and rebuilds the protocol views; a null callback
     * leaves the rate and views unchanged.
     */
    public void setCallback(CreditMaterialCallback callback) {
        this.callback = callback;
        if (this.callback != null) {
            this.projectManagerRate = callback.getProjectManagerRate();
            setupProtocolViews();
        }
    }

    /**
     * Ignored unless both a callback and a rate are present; the new rate is pushed back to the
     * callback before the protocol text is rebuilt.
     */
    public void setProjectManagerRate(ProjectManagerRate managerRate) {
        if (callback != null && managerRate != null) {
            this.projectManagerRate = managerRate;
            callback.setProjectManagerRate(projectManagerRate);
            setupProtocolViews();
        }
    }

    private void setupProtocolViews() {
        if (protocolCheckBox != null && projectManagerRate != null) {
            // When withholding is supported the text gets a second link, spanning 28 to 39, that
            // opens the withhold contract.
            if (projectManagerRate.getIsSupportWithhold() == 1) {
                protocolCheckBox.setProtocolText(R.string.bid_borrowing_weituo, 14, 0, 15);
                protocolCheckBox.addClickableSpan(28, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        // The contract URL is passed only when isWithhold is 1; otherwise an empty
                        // string is passed.
                        if (projectManagerRate.getIsWithhold() == 1) {
                            ContractNavigator.openWithholdContract(getActivity(), projectManagerRate.getWithholdContractUrl());
                        } else {
                            ContractNavigator.openWithholdContract(getActivity(), "");
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                });
            } else {
                protocolCheckBox.setProtocolText(R.string.bid_borrowing_agree, 14, 0, 15);
            }
            // Added in both branches, so the loan agreement link at 15 to 27 is always present.
            protocolCheckBox.addClickableSpan(15, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View v) {
                    ContractNavigator.openLoanAgreement(getActivity(), "信用借", callback);
                }
            });
            // Keeps protocolChecked in step with the box so isProtocolChecked needs no view
            // access.
            protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    protocolChecked = isChecked;
                }
            });
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guide dialog appears 500 ms after the page becomes visible. If the fragment has no
        // activity or view yet, nothing is scheduled; if by then the page is left or its view is
        // gone, nothing is shown.
        if (isVisibleToUser) {
            if (getActivity() != null && getView() != null) {
                // The check is made only when the page becomes visible; leaving and returning
                // within 500 ms schedules a second run.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (getUserVisibleHint() && getView() != null) {
                            new CreditGuideDialog(mBaseActivity, getView()).show();
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * A null bean leaves the top tip's visibility as it was but is still passed to the pages.
     */
    public void setBorrowerCreditMaterial(BorrowerCreditMaterialBean borrowerCreditMaterial) {
        this.borrowerCreditMaterial = borrowerCreditMaterial;
        if (this.borrowerCreditMaterial != null) {
            // The tip is shown only for a change flag of 4 and hidden for any other value.
            if (borrowerCreditMaterial.getUserFileChangeFlag() == 4) {
                topTips.setVisibility(View.VISIBLE);
            } else {
                topTips.setVisibility(View.GONE);
            }
        }
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BidCreditBorrowIdentityFragment) {
                    // Pages that are detached, or whose activity is gone or finishing, are
                    // skipped; only pages of types 1 to 3 receive the bean.
                    if (fragment != null && !fragment.isDetached() && fragment.getActivity() != null &&
                            !fragment.getActivity().isFinishing()) {
                        BidCreditBorrowIdentityFragment fragment1 = (BidCreditBorrowIdentityFragment) fragment;
                        if (fragment1.getType() == 1) {
                            fragment1.setMaterialBean(borrowerCreditMaterial);
                        }
                        if (fragment1.getType() == 2) {
                            fragment1.setMaterialBean(borrowerCreditMaterial);
                        }
                        if (fragment1.getType() == 3) {
                            fragment1.setMaterialBean(borrowerCreditMaterial);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        this.rootView = rootView;
        setupProtocolViews();
        AuthStateHelper.setActive(true);
        initData();
    }

    @Override
    public void onDestroy() {
        AuthStateHelper.setActive(false);
        super.onDestroy();
    }

    /**
     * Builds three pages, each told its type through the type_fragment argument, and attaches them
     * to a fresh adapter and the indicator.
     */
    public void initData() {
        Bundle bundle = new Bundle();
        bundle.putInt("type_fragment", 1);
        BidCreditBorrowIdentityFragment borrowIdentityFragment = BidCreditBorrowIdentityFragment.newInstance(bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type_fragment", 3);
        BidCreditBorrowIdentityFragment borrowDegreeFragment = BidCreditBorrowIdentityFragment.newInstance(bundle2);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type_fragment", 2);
        BidCreditBorrowIdentityFragment borrowContractFragment = BidCreditBorrowIdentityFragment.newInstance(bundle3);

        // Clearing instead of replacing keeps the list object the same, so repeated calls leave
        // exactly three pages.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        fragments.add(borrowIdentityFragment);
        fragments.add(borrowContractFragment);
        fragments.add(borrowDegreeFragment);

        // A limit of 3 keeps every page's fragment alive while another page is shown, so
        // validation and forwarding reach all three.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MyPagerApater(getChildFragmentManager(), fragments));
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    public CheckBoxViewTwo getProtocolCheckBox() {
        return protocolCheckBox;
    }

    public boolean isProtocolChecked() {
        return protocolChecked;
    }

    /**
     * Checks pages in list order and stops at the first whose canSubmit is false. Example: type 1
     * true, type 2 false gives false without asking type 3. An empty or null list, or one with no
     * page of type 1 to 3, gives false.
     */
    public boolean validateAll() {
        boolean flag = false;
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BidCreditBorrowIdentityFragment) {
                    BidCreditBorrowIdentityFragment fragment1 = (BidCreditBorrowIdentityFragment) fragment;
                    if (fragment1.getType() == 1) {
                        flag = fragment1.canSubmit();
                        if (!flag){
                            break;
                        }
                    }

                    if (fragment1.getType() == 2) {
                        flag = fragment1.canSubmit();
                        if (!flag){
                            break;
                        }
                    }

                    if (fragment1.getType() == 3) {
                        flag = fragment1.canSubmit();
                        if (!flag){
                            break;
                        }
                    }
                }
            }
        }
        // When no page fails, this is the result of the last page checked.
        return flag;
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded; each page of type 1 to 3 receives every request
        // code and decides for itself.
        if(resultCode == Activity.RESULT_OK) {
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BidCreditBorrowIdentityFragment) {
                        BidCreditBorrowIdentityFragment fragment1 = (BidCreditBorrowIdentityFragment) fragment;
                        if (fragment1.getType() == 1) {
                            fragment1.onActivityResult(requestCode, resultCode, data);
                        }

                        if (fragment1.getType() == 2) {
                            fragment1.onActivityResult(requestCode, resultCode, data);
                        }

                        if (fragment1.getType() == 3) {
                            fragment1.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Serves pages straight from the shared list, so getCount follows its size.
     */
    public class MyPagerApater extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public MyPagerApater(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
