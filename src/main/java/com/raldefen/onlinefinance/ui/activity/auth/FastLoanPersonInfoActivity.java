package com.raldefen.onlinefinance.ui.activity.auth;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.fragment.FastLoanPersonInfoBasicFragment;
import com.raldefen.onlinefinance.ui.fragment.FastLoanPersonInfoJobFragment;

/**
 * 个人信息 of the fast loan: the basic information and the job pages. A touch outside the input
 * that has the focus is reported to the pages' listeners, which clear it.
 */
public class FastLoanPersonInfoActivity extends BelvoRiaBaseActivity {

    public interface EditTextTouchListener {
        void onOutsideTouch(EditText editText);
    }

    private EditTextTouchListener focusListener;
    private EditTextTouchListener secondFocusListener;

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
        final Fragment[] pages = {new FastLoanPersonInfoBasicFragment(), new FastLoanPersonInfoJobFragment()};
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        setContentView(pager);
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
