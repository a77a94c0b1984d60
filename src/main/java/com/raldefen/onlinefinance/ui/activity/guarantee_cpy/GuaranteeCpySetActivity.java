/*
 * Shows a company settings screen with two pages in a ViewPager linked to a tab layout: an account
 * fragment and then an action fragment, with R.array.company_set_arrays passed to the adapter. The
 * company id and status from the intent go only to the account fragment, as its arguments, and
 * pressing back asks that fragment to save its changes.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.FragmentPagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.fragment.guarantee_cpy.CompanyAccountFragment;
import com.raldefen.onlinefinance.ui.fragment.guarantee_cpy.CompanyActionFragment;
import com.raldefen.onlinefinance.view.PagerTabLayout;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 担保公司设置页面
 */
public class GuaranteeCpySetActivity extends BelvoRiaBaseActivity {
    public static final String COMPANY_STATUS = "companyStatus";
    public static final String BONDING_COMPANY_ID = "BondingCompanyId";
    private CompanyAccountFragment companyAccountFragment;
    private TitleView mTitleView;
    private PagerTabLayout pagerTabLayout;
    private ViewPager mViewPager;
    /**
     * Both are 0 when the intent has no extras or lacks the keys.
     */
    private int bondingCompanyId, companyStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurantee_square);
        initIntentData();
        // Extras must be read before initData, because createFragments copies them into the
        // account fragment's arguments.
        initViews();
        initData();
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bondingCompanyId = bundle.getInt(BONDING_COMPANY_ID);
            companyStatus = bundle.getInt(COMPANY_STATUS);
        }

    }

    private void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleView);
        pagerTabLayout = (PagerTabLayout) findViewById(R.id.viewPageTab);
        mViewPager = (ViewPager) findViewById(R.id.pagerView);
        mTitleView.setTitle(R.string.guarantee_cpy_set);
    }

    private void initData() {
        FragmentPagerBaseAdapter adapter = new FragmentPagerBaseAdapter(getSupportFragmentManager(),
                createFragments(), R.array.company_set_arrays);
        mViewPager.setAdapter(adapter);
        pagerTabLayout.setupWithViewPager(mViewPager);
    }

    private List<Fragment> createFragments() {
        // The list order sets the page order: the account fragment first, the action fragment
        // second.
        List<Fragment> list = new ArrayList<>();
        companyAccountFragment = new CompanyAccountFragment();
        companyAccountFragment.setArguments(getBundle());
        list.add(companyAccountFragment);
        list.add(new CompanyActionFragment());
        return list;
    }

    private Bundle getBundle() {
        // Reuses this activity's own extra keys as the account fragment's argument keys.
        Bundle bundle = new Bundle();
        bundle.putInt(BONDING_COMPANY_ID, bondingCompanyId);
        bundle.putInt(COMPANY_STATUS, companyStatus);
        return bundle;
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the account fragment's saveChanges. The null check covers a press
        // before createFragments has run.
        if (companyAccountFragment != null) {
            companyAccountFragment.saveChanges();
        }
    }
}
