package com.raldefen.onlinefinance.ui.activity.auth;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.userdata.UserDataInfoBean;
import com.raldefen.onlinefinance.bean.userdata.UserPersonalInfoBean;
import com.raldefen.onlinefinance.bean.userdata.UserProfessionInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.UserDataRequest;
import com.raldefen.onlinefinance.ui.fragment.FastLoanPersonInfoBasicFragment;
import com.raldefen.onlinefinance.ui.fragment.FastLoanPersonInfoJobFragment;
import com.raldefen.onlinefinance.view.PagerTabLayout;

/**
 * 个人信息 of the fast loan: the basic information and the job pages. A touch outside the input
 * that has the focus is reported to the pages' listeners, which clear it. The saved data is
 * loaded into both pages, named by the tabs above them; the save button posts both pages, the job
 * page once the basic page is saved.
 */
public class FastLoanPersonInfoActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    public interface EditTextTouchListener {
        void onOutsideTouch(EditText editText);
    }

    private EditTextTouchListener focusListener;
    private EditTextTouchListener secondFocusListener;

    private ViewPager pager;
    private FastLoanPersonInfoBasicFragment basicPage;
    private FastLoanPersonInfoJobFragment jobPage;
    private UserDataRequest presenter;
    private UserDataInfoBean userDataInfo;
    private UserProfessionInfoBean professionInfo;

    /** Province, city and area joined by tabs, the empty ones left out. */
    public static String joinWithTab(String province, String city, String area) {
        StringBuilder joined = new StringBuilder();
        for (String part : new String[]{province, city, area}) {
            if (!TextUtils.isEmpty(part)) {
                if (joined.length() > 0) {
                    joined.append('\t');
                }
                joined.append(part);
            }
        }
        return joined.toString();
    }

    public void setFocusListener(EditTextTouchListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setSecondFocusListener(EditTextTouchListener secondFocusListener) {
        this.secondFocusListener = secondFocusListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_loan_person_info);
        hasTitleView();
        setTitle("个人信息");
        // after a recreation the fragment manager already holds the pages and the adapter reuses them
        Fragment oldBasic = restoredPage(0);
        Fragment oldJob = restoredPage(1);
        basicPage = oldBasic instanceof FastLoanPersonInfoBasicFragment
                ? (FastLoanPersonInfoBasicFragment) oldBasic : new FastLoanPersonInfoBasicFragment();
        jobPage = oldJob instanceof FastLoanPersonInfoJobFragment
                ? (FastLoanPersonInfoJobFragment) oldJob : new FastLoanPersonInfoJobFragment();
        final Fragment[] pages = {basicPage, jobPage};
        final String[] titles = {"基本信息", "工作信息"};
        pager = (ViewPager) findViewById(R.id.vp_person_info);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((PagerTabLayout) findViewById(R.id.pagerTab)).setupWithViewPager(pager);
        // a page's views exist only once it is created: data that came first is handed over then
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                bindPage(f);
            }
        }, false);
        findViewById(R.id.btnSave).setOnClickListener(this);

        presenter = new UserDataRequest(mediatorName);
        showProgress("正在加载数据，请稍后...");
        presenter.requestUserDataInfo();
    }

    private Fragment restoredPage(int position) {
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.vp_person_info + ":" + position);
    }

    private void bindPage(Fragment page) {
        if (userDataInfo == null || page.getView() == null) {
            return;
        }
        if (page == basicPage) {
            basicPage.fillData(userDataInfo);
        } else if (page == jobPage) {
            jobPage.bindUserData(userDataInfo);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            // a page's own check shows its tip and gives null: that page is shown and nothing is sent
            UserPersonalInfoBean personalInfo = basicPage.getValidatedInfo();
            if (personalInfo == null) {
                pager.setCurrentItem(0);
                return;
            }
            professionInfo = jobPage.collectProfessionInfo();
            if (professionInfo == null) {
                pager.setCurrentItem(1);
                return;
            }
            showProgress("正在提交，请稍后...");
            presenter.postUserPersonalInfo(personalInfo);
        }
    }

    @Override
    public void onHandBack(Object result, int method) {
        super.onHandBack(result, method);
        dismissProgress();
        switch (method) {
            case UserDataRequest.userDataInfoCode:
                if (result instanceof ResponseInfo && ((ResponseInfo) result).getData() != null) {
                    userDataInfo = (UserDataInfoBean) ((ResponseInfo) result).getData();
                    bindPage(basicPage);
                    bindPage(jobPage);
                }
                break;
            // the job page is posted once the basic page is saved
            case UserDataRequest.postPersonalInfoCode:
                showProgress("正在提交，请稍后...");
                presenter.postUserProfessionInfo(professionInfo);
                break;
            // the material page asks for the statuses again when it comes back to the front
            case UserDataRequest.postProfessionInfoCode:
                showToast("保存成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focused = getCurrentFocus();
            if (focused instanceof EditText) {
                Rect rect = new Rect();
                focused.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    if (focusListener != null) {
                        focusListener.onOutsideTouch((EditText) focused);
                    }
                    if (secondFocusListener != null) {
                        secondFocusListener.onOutsideTouch((EditText) focused);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
