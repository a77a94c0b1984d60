/*
 * Confirmation screen shown after a fast-loan application has been submitted. onCreate builds the
 * views, sets RESULT_OK for any caller that started it for a result, and adds an invite view over
 * the window's decor view. initView turns part of a service hint into a tappable link and swaps
 * marker text in two resource strings for icons. The back button, the my-loan button and the
 * service link each log an event through trackEvent before leaving the screen.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleCommentTextView;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListActivity;
import com.raldefen.onlinefinance.util.helper.InvitePopWindowHelper;
import com.raldefen.onlinefinance.view.TitleView;

public class FastLoanSubmittedActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    private Button myLoanButton;
    private TextView serviceTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fastloan_submitted_activity);
        initView();
        // The result is set before any exit path runs, so back, my-loan and the service link all
        // return RESULT_OK.
        setResult(RESULT_OK);
        showInviteView();
    }

    private void showInviteView() {
        // The click listener passed to the helper has an empty body, so this screen does nothing
        // extra when that link is tapped.
        InvitePopWindowHelper.addInivtieView(this, 2,
                this.getWindow().getDecorView(), new InvitePopWindowHelper.OnLineLinkUrLClickListener() {

                    @Override
                    public void onLineLinkUrlClick() {
                    }
                });
    }

    private void initView() {
        this.mTitleView = (TitleView) this.findViewById(R.id.titleView);
        this.mTitleView.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(R.string.pd_click_fls_back);
                finish();
            }
        });
        this.myLoanButton = (Button) this.findViewById(R.id.btnMyLoan);
        this.serviceTextView = (TextView) this.findViewById(R.id.btnQx2);

        String serviceText = "如有疑问，请联系钱小二";
        int serviceStartPos = serviceText.indexOf("钱小二");
        // indexOf returns -1 when the text is absent, and the check is > 0, so the link is only
        // applied when the name appears after the start of the hint; here it begins at index 8.
        if (serviceStartPos > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(serviceText);
            // The span covers the three link characters, for example index 8 to 11, and
            // SPAN_EXCLUSIVE_INCLUSIVE means text appended at the end would join the span.
            ssb.setSpan(new ServiceLinkSpan(), serviceStartPos, serviceStartPos + "钱小二".length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            serviceTextView.setText(ssb, TextView.BufferType.SPANNABLE);
            // A TextView only passes taps to a ClickableSpan when a movement method is installed;
            // without this line the link would draw but never react.
            serviceTextView.setMovementMethod(CircleCommentTextView.ClickableMovementMethod.getInstance());
        }

        this.myLoanButton.setOnClickListener(this);

        this.setupWaitingAuditConclusion();
        TextView notifyView = (TextView) this.findViewById(R.id.tv_notify);
        String notifyStr = this.getString(R.string.audit_waiting_notify);
        // The audit_waiting_notify resource must contain this marker: indexOf would otherwise
        // return -1 and setSpan would be given a negative start.
        String notifyFlag = "111111";
        Drawable draw = this.getResources().getDrawable(R.drawable.icon_one_day);
        // ImageSpan sizes itself from the drawable's bounds, so the bounds are set to its
        // intrinsic size first; without them the icon would draw with zero size.
        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        SpannableString spannableString = new SpannableString(notifyStr);
        ImageSpan colorSpan = new ImageSpan(draw, ImageSpan.ALIGN_BOTTOM);
        int flagIndex = notifyStr.indexOf(notifyFlag);
        spannableString.setSpan(colorSpan, flagIndex, flagIndex + notifyFlag.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        notifyView.setText(spannableString);
    }

    private void setupWaitingAuditConclusion() {
        TextView textview = (TextView) findViewById(R.id.tv_waiting_audit_conclusion);

        String flag, originalString;
        originalString = this.getString(R.string.tv_waiting_audit_conclusion);
        flag = "0769";
        // The same pattern as in initView: the marker inside the resource string is covered by
        // this icon, so the string must contain the marker.
        int conclusionImgResId = R.drawable.icon_0769;
        Drawable draw = getResources().getDrawable(conclusionImgResId);
        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());

        SpannableString spannableString = new SpannableString(originalString);
        ImageSpan colorSpan = new ImageSpan(draw, ImageSpan.ALIGN_BOTTOM);
        int flagIndex = originalString.indexOf(flag);
        spannableString.setSpan(colorSpan, flagIndex, flagIndex + flag.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        textview.setText(spannableString);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMyLoan:
                this.trackEvent(R.string.pd_click_flsp_check_mine_loan);
                // The screen finishes after opening the loan list, so back from that list does not
                // return here.
                this.changeView(MyLoanListActivity.class);
                this.finish();
                break;
            default:
                break;
        }
    }


    /**
     * Logs the tap, calls the inherited tozhici and then closes this screen.
     */
    private void onServiceLinkClicked() {
        trackEvent(R.string.pd_click_fls_qian_xiao_er);
        this.tozhici();
        this.finish();
    }


    @Override
    protected String getPointingPageNo() {
        return this.getString(R.string.pd_page_fast_loan_success);
    }

    /**
     * Every event shares the same category, label and page strings and a final 0; only the action
     * string passed in differs.
     */
    private void trackEvent(int resourceId) {
        OnLineApplication.getPointingControl().recordEvent(getString(R.string.pd_category_fast_loan),
                getString(R.string.pd_label_fast_loan_confirm),
                getString(resourceId),
                this.getString(R.string.pd_page_fast_loan_success), 0);
    }

    class ServiceLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            onServiceLinkClicked();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The parent call applies the default link styling first, and the line after it
            // overrides only the text color.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.color_19BBFC));
        }
    }
}
