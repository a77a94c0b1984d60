/*
 * Shows information about a loan's borrower as two tabbed fragments. init reads the project id,
 * borrower id, project type and type from the intent. setupFragments passes these to a detail
 * fragment and a draw fragment, then hands both to PagerViewTabLayout together with a title array
 * resource.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.fragment.LoanInfoOfPersonDetailFragment;
import com.raldefen.onlinefinance.ui.fragment.LoanInfoOfPersonDrawFragment;
import com.raldefen.onlinefinance.view.PagerViewTabLayout;

import java.util.ArrayList;
import java.util.List;

public class LoanInfoOfPersonalActivity extends BelvoRiaBaseActivity {
    /**
     * Intent key for the borrower id; the other extras are read under the literal keys
     * "projectId", "projectType" and "type", each defaulting to 0.
     */
    public static final String EXTRA_BORROW_USER_ID = "borrowUserId";  //借款人ID

    private long mProjectId;        //项目ID
    private String borrowUserId;    // 借款人ID
    private int projectType;    // 项目类型
    private int type;
    private PagerViewTabLayout pagerTabLayout;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_info_of_personal);

        // init must run first because setupFragments, called from initView, builds the fragments
        // from the fields it sets.
        init();
        initView();
    }

    protected String getPointingPageNo(){
        return getString(R.string.pd_page_loan_personal_info);
    }

    private void init(){
        Intent intent = getIntent();
        mProjectId = intent.getLongExtra("projectId", 0);
        borrowUserId = intent.getStringExtra(EXTRA_BORROW_USER_ID);
        projectType = intent.getIntExtra("projectType", 0);
        type = intent.getIntExtra("type", 0);
    }

    private void initView(){
        pagerTabLayout= (PagerViewTabLayout) findViewById(R.id.pager_view_tab);

        setupFragments();

    }

    private void setupFragments(){
        // Only the detail fragment receives type; the draw fragment gets the project id, borrower
        // id and project type.
        LoanInfoOfPersonDetailFragment loanInfoOfPersonDetailFragment = LoanInfoOfPersonDetailFragment.newInstance(mProjectId,borrowUserId,projectType,type);
        LoanInfoOfPersonDrawFragment loanInfoOfPersonDrawFragment = LoanInfoOfPersonDrawFragment.newInstance(mProjectId,borrowUserId,projectType);

        // The fragments are added detail first and draw second, and the list is passed with
        // loan_info_of_personal_menu to setupWithTitleRes.
        mFragmentList.add(loanInfoOfPersonDetailFragment);
        mFragmentList.add(loanInfoOfPersonDrawFragment);

        pagerTabLayout.setupWithTitleRes(getSupportFragmentManager(),mFragmentList,R.array.loan_info_of_personal_menu);
    }
}
