/*
 * Lists the user's loans in two tabs, ongoing then ended, each a fragment inside a
 * PagerViewTabLayout whose titles come from an array resource. The activity also listens for
 * command 2009, treats its data as a project id and opens that project's group chat.
 */
package com.raldefen.onlinefinance.ui.activity.myloan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.fragment.MyLoanEndedListFragment;
import com.raldefen.onlinefinance.ui.fragment.MyLoanGoingListFragment;
import com.raldefen.onlinefinance.view.PagerViewTabLayout;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的借款列表页
 */
@ELayout(Layout = R.layout.activity_my_loan_list)
public class MyLoanListActivity extends BelvoRiaBaseActivity {

    @EWidget(id = R.id.pager_view_tab)
    PagerViewTabLayout pagerViewTab;

    @Override
    public void initView(View fragmentView, Bundle savedInstanceState) {
        super.initView(fragmentView, savedInstanceState);
        // Builds the tabs once the base initView has run.
        init();
    }

    private void init() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyLoanGoingListFragment());
        fragments.add(new MyLoanEndedListFragment());
        // A limit of 2 keeps both tab fragments alive while the user switches tabs, so neither is
        // rebuilt.
        pagerViewTab.setOffscreenPageLimit(2);
        pagerViewTab.setupWithTitleRes(getSupportFragmentManager(), fragments,R.array.my_record_tab);
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Subscribes only to command 2009, which onHandCommand handles.
        return new int[]{2009};
    }

    @Override
    public void onHandCommand(int identifier, Object data) {
        super.onHandCommand(identifier,data);
        if (identifier == 2009 && data != null) {
            try {
                // e.g. data "125" opens group chat 125; "0" or a negative id shows a toast;
                // non-numeric text throws and is only logged.
                int projectId = Integer.parseInt(data.toString());
                if (projectId > 0) {
                    toGroupChat(projectId);
                }else{
                    showToast("项目群不存在");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
