/*
 * Holds a two-tab pager of MyInvestigatingListFragment instances, built with list types 0 and 1,
 * with tab titles from my_record_tab. When the host is a DueDiligenceActivity, the fragment shows
 * a statistics button and reads "userId" from the host's intent. Each page change then passes the
 * page index to the host's investigate mode and refreshes its grab images. refreshLists forwards a
 * project filter to both lists; it needs initView to have run first, because setupViewPager
 * creates the fragments.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.FragmentPagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.InvestigateCountActivity;
import com.raldefen.onlinefinance.view.PagerTabLayout;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_investigate_helper_list)
public class InvestigateListHelpFragment extends BelvoRiaBaseFragment  implements View.OnClickListener{
    
    @EWidget(id = R.id.vpPager)
    private ViewPager mViewPager;
    
    @EWidget(id = R.id.pagerTab)
    private PagerTabLayout pagerTab;
    /**
     * Created in setupViewPager; both stay null until then.
     */
    private MyInvestigatingListFragment firstListFragment;
    private MyInvestigatingListFragment secondListFragment;
    /**
     * These list types also match the page indices, since the fragments are added in this order.
     */
    private int                         firstListType = 0;
    private int                         secondListType = 1;
    private String userId;

    @EWidget(id = R.id.titleView)
    TitleView titleView;

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        if (getActivity() != null && getActivity() instanceof DueDiligenceActivity) {
            Button button = (Button) contentView.findViewById(R.id.right_btn);
            button.setText("统计");
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);
            // userId stays null when the host is not a DueDiligenceActivity or the extra is
            // missing.
            userId=getActivity().getIntent().getStringExtra("userId");
        }
        setupViewPager();
    }

    private void setupViewPager() {
        List<Fragment> list = new ArrayList<Fragment>();
        firstListFragment= new MyInvestigatingListFragment(firstListType);
        secondListFragment = new MyInvestigatingListFragment(secondListType);
        list.add(firstListFragment);
        list.add(secondListFragment);

        // With two pages, a limit of 1 keeps both list fragments alive at once.
        mViewPager.setOffscreenPageLimit(1);
        FragmentPagerBaseAdapter adapter = new FragmentPagerBaseAdapter(getChildFragmentManager(), list, R.array
                .my_record_tab);
        mViewPager.setAdapter(adapter);
        pagerTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                mViewPager.setCurrentItem(i);

                // The page index, 0 or 1, becomes the host's investigate mode before the grab
                // images are refreshed.
                if (getActivity() != null && getActivity() instanceof DueDiligenceActivity) {
                    ((DueDiligenceActivity) getActivity()).setInvestigateMode(i);
                    ((DueDiligenceActivity) getActivity()).updateGrabImages();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //统计
            case R.id.right_btn:
                // Statistics use the logged-in user's id from OnLineApplication, not the userId
                // field; with no user, the tap does nothing.
                if (OnLineApplication.getUser_2()!=null){
                    Bundle bundle=new Bundle();
                    bundle.putString("UserId", OnLineApplication.getUser_2().getUserId());
                    changeView(InvestigateCountActivity.class,bundle);
                }
                break;
            default:
                break;
        }
    }
    public String getUserId2() {
        return userId;
    }
    
    public TitleView getTitleView() {
        return titleView;
    }
   /**
    * Throws NullPointerException if called before initView has built the two list fragments.
    */
   public void refreshLists(String projectFilter){
       firstListFragment.setProjectFilter(projectFilter);
       secondListFragment.setProjectFilter(projectFilter);
   }
}
