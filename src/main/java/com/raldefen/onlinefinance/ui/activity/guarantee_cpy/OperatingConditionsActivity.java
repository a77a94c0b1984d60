/*
 * Hosts a two-page pager of business fragments with a tab strip and a title bar. onCreate inflates
 * the layout, then initViews reads the repayment date list from the intent and sets up the title's
 * right button. initData then builds the pager adapter from createFragments and a string array
 * resource and attaches the tab layout. A page listener swaps the colors of the two indicator
 * lines and shows the right button only on the first page.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.FragmentPagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.RepaymentDateBean;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyGuaranteeActivity;
import com.raldefen.onlinefinance.ui.fragment.guarantee_cpy.BusinessConditionFragment;
import com.raldefen.onlinefinance.ui.fragment.guarantee_cpy.BusinessStatisticsFragment;
import com.raldefen.onlinefinance.view.PagerTabLayout;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营情况界面
 */
public class OperatingConditionsActivity extends BelvoRiaBaseActivity {

    private ViewPager mViewPager;
    private TitleView mTitleView;
    private PagerTabLayout tabLayout;
    private BusinessConditionFragment conditionFragment;
    private BusinessStatisticsFragment statisticsFragment;
    private Button rightButton;

    /**
     * Extra key under which initViews looks up the date list.
     */
    public static String dateListKey = "datelist";
    /**
     * Static, so every instance and any class that reads it share one value; each onCreate
     * replaces it with the list from its own intent.
     */
    public static ArrayList<RepaymentDateBean> repaymentDates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operating_condiiton);
        initViews();
        initData();
    }

    private void initViews() {
        // The launching intent must carry extras; the value under dateListKey is stored as it is,
        // or as null if the key is absent.
        repaymentDates = (ArrayList)getIntent().getExtras().get(dateListKey);
        tabLayout = (PagerTabLayout) findViewById(R.id.viewPageTab);
        mViewPager = (ViewPager) findViewById(R.id.pagerView);
        mTitleView = (TitleView) findViewById(R.id.titleView);

        // The button sits inside the title view, so it is looked up through mTitleView; tapping it
        // opens MyGuaranteeActivity.
        rightButton = (Button) mTitleView.findViewById(R.id.right_btn);
        rightButton.setText("查看所有");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeView(MyGuaranteeActivity.class);
            }
        });
        rightButton.setVisibility(View.VISIBLE);
    }

    private void initData(){
        // Fragments keep the order createFragments adds them in, so position 0 is the condition
        // fragment and position 1 the statistics fragment.
        FragmentPagerBaseAdapter adapter = new FragmentPagerBaseAdapter(getSupportFragmentManager(), createFragments(),
                R.array.company_operating_arrays);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 highlights the first line and shows the button; any other page moves the
                // highlight to the second line and hides the button while keeping its space, since
                // INVISIBLE is used rather than GONE.
                if (position == 0) {
                    findViewById(R.id.iv_line1).setBackgroundResource(R.color.color_1ECC6E);
                    findViewById(R.id.iv_line2).setBackgroundResource(R.color.color_F1F5F7);
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_line1).setBackgroundResource(R.color.color_F1F5F7);
                    findViewById(R.id.iv_line2).setBackgroundResource(R.color.color_1ECC6E);
                    rightButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Keeps both fragments in fields as well as returning them in the list.
     */
    private List<Fragment> createFragments(){
        List<Fragment> fragments = new ArrayList<>();
        conditionFragment = new BusinessConditionFragment();
        statisticsFragment = new BusinessStatisticsFragment();
        fragments.add(conditionFragment);
        fragments.add(statisticsFragment);
        return fragments;
    }

}
