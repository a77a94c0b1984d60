/*
 * Shows the result screen after a loan request is submitted, and lets the user share the loan or
 * leave. The ENTRY_TYPE argument picks either a pending-review state or a success state. initView
 * wires the two buttons, then loadArguments fills the string fields from the bundle or intent
 * extras, setupTips renders them, and setupShareChannels fills the channel map. The fields must be
 * loaded before setupTips runs, because it reads them directly. Tapping share opens MyShareDialog
 * with the channel map and this activity as callback, and the dialog's choice comes back through
 * share, which builds the payload from the stored share fields.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.util.AnoLoanShareUtil;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.ShareableBaseActivity;
import com.raldefen.onlinefinance.share.MyShareDialog;
import com.raldefen.onlinefinance.share.ShareBusinessBean;
import com.raldefen.onlinefinance.share.SharePlatForm;
import com.raldefen.onlinefinance.share.ShareUtils;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

@ELayout(Layout = R.layout.activity_anoloan_borrow_success)
public class AnoLoanBorrowSuccessActivity extends ShareableBaseActivity
        implements View.OnClickListener, MyShareDialog.MyShareCallback {

    @EWidget(id = R.id.tv_to_users)
    private TextView toUsersText;

    @EWidget(id = R.id.tv_amount)
    private TextView amountText;

    @EWidget(id = R.id.tv_payment_provider)
    private TextView paymentProviderText;

    @EWidget(id = R.id.tv_create_time)
    private TextView createTimeText;

    @EWidget(id = R.id.tv_tips)
    private TextView tvTips;

    @EWidget(id = R.id.iv_borrow_flag)
    private ImageView ivBorrowFlag;

    @EWidget(id = R.id.iv_borrow_title)
    private TextView titleText;

    /**
     * Display values read once by loadArguments; setupTips copies them into the matching text
     * views.
     */
    private String toUsers;
    private String amount;
    private String paymentProvider;
    private String createTime;

    /**
     * Selects the screen variant: 1 for the pending-review layout and 2 for the success layout,
     * defaulting to 1 when the argument is absent; any other value skips both branches of
     * setupTips.
     */
    private int entryType;

    private View rootView;

    @EWidget(id = R.id.btn_share)
    private Button shareButton;

    /**
     * Share payload pieces taken from the launch arguments and read only when share builds its
     * bean.
     */
    private String shareContent;
    private String shareTitle;
    private String shareUrl;

    @EWidget(id = R.id.btn_complete)
    private Button completeButton;

    /**
     * Channel keys mapped to enabled flags for the share dialog; LinkedHashMap keeps the insertion
     * order set in setupShareChannels, so iteration follows that order.
     */
    private HashMap<String, Boolean> mShares = new LinkedHashMap<>();

    @Override
    public void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        rootView = view;
        shareButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        // Arguments must be loaded before setupTips, which picks the variant from entryType and
        // formats the amount.
        loadArguments(bundle);
        setupTips();
        setupShareChannels();
    }

    @Override
    protected void onResume() {
        // Hides the soft keyboard after a 100 ms delay, using the recipients text view as the
        // window anchor.
        hideSoftInputDelay(toUsersText, 100L);
        super.onResume();
    }

    private void loadArguments(Bundle bundle) {
        // A restored or passed bundle wins; the intent extras are used only when it is null.
        if (bundle == null) {
            if (getIntent() == null || getIntent().getExtras() == null) {
                bundle = null;
            } else {
                bundle = getIntent().getExtras();

            }
        }
        entryType = bundle.getInt("ENTRY_TYPE", 1);
        toUsers = bundle.getString("TO_USERS");
        amount = bundle.getString("AMOUNT");
        paymentProvider = bundle.getString("PAYMENT_PROVIDER");
        createTime = bundle.getString("CREATE_TIME");
        shareUrl = bundle.getString("SHARE_URL");
        shareTitle = bundle.getString("SHARE_TITLE");
        shareContent = bundle.getString("SHARE_CONTENT");
    }

    private void setupTips() {
        // Pending-review variant: part of the hint text becomes tappable, opening the loan list
        // with queryType 0 and closing this screen.
        if (entryType == 1) {
            String temp = getResources().getString(R.string.anoloan_borrow_checking_hint);
            SpannableString sp = new SpannableString(temp);
            // The span covers characters 34 to 42 of the resource string, end exclusive, so that
            // string must be at least 42 characters long or setSpan throws
            // IndexOutOfBoundsException.
            sp.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    // Colors the range with the paint's link color and drops the underline, so it
                    // reads as a highlighted link.
                    textPaint.setColor(textPaint.linkColor);
                    textPaint.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Bundle args = new Bundle();
                    args.putInt("queryType", 0);
                    changeView(AnoLoanMyLoanActivity.class, args);
                    // Finishing keeps this result screen out of the back stack once the user jumps
                    // to the loan list.
                    finish();
                }

            }, 34, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTips.setText(sp);
            tvTips.setLinkTextColor(getResources().getColor(R.color.blue_tips));
            tvTips.setAutoLinkMask(Linkify.ALL);
            // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan; without
            // it the range would not react.
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());
            titleText.setText(R.string.anoloan_borrow_checking);
            ivBorrowFlag.setImageResource(R.drawable.auth_img_waiting);
        } else if (entryType == 2) {
            String temp = getResources().getString(R.string.anoloan_borrow_success_hint);
            SpannableString sp = new SpannableString(temp);
            sp.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setColor(textPaint.linkColor);
                    textPaint.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Bundle args = new Bundle();
                    args.putInt("spreadsType", 0);
                    changeView(AnoLoanMyMakeSpreadsActivity.class, args);
                    finish();
                }

            }, 25, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTips.setText(sp);
            tvTips.setLinkTextColor(getResources().getColor(R.color.blue_tips));
            tvTips.setAutoLinkMask(Linkify.ALL);
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());
            titleText.setText(R.string.anoloan_borrow_success);
            ivBorrowFlag.setImageResource(R.drawable.ano_loan_success);
        }
        toUsersText.setText(toUsers == null ? "" : toUsers);
        // The amount string is parsed as a double, formatted by FormatUtil.formatMoneySplit and
        // given the yuan suffix.
        amountText.setText(FormatUtil.formatMoneySplit(Double.valueOf(amount).doubleValue()) + "元");
        paymentProviderText.setText(paymentProvider);
        createTimeText.setText(createTime);

    }

    private void setupShareChannels() {
        // Four channel keys, all enabled; these strings must match the plat.platForm values tested
        // in share.
        mShares.put("wei_bo", true);
        mShares.put("WEIXIN_FRIEND", true);
        mShares.put("WEIXIN_FRIEND_CIRCLE", true);
        mShares.put("SMS", true);
    }

    @Override
    public void share(SharePlatForm plat, ShareBusinessBean shareBusiness) {
        ShareBusinessBean bean = new ShareBusinessBean();
        bean.contentType = 4;
        bean.title = shareTitle;
        bean.mShareContent = shareContent;
        bean.mShareUrlView = AnoLoanShareUtil.buildShareUrl(shareUrl);
        if (OnLineApplication.isLoginSuccess()) {
            // Both WEIXIN keys first check that the client is installed and supported and show a
            // toast otherwise; the last argument is true for the friend-circle key and false for
            // the friend key.
            if ("WEIXIN_FRIEND_CIRCLE".equals(plat.platForm)) {
                if (!ShareUtils.getIntance().isWXAppInstalledAndSupported(this, getWXAPI())) {
                    showToast("没有安装微信客户端");
                } else {
                    ShareUtils.getIntance().shareWeiChat(bean, getWXAPI(), this, true);
                }
            } else if ("WEIXIN_FRIEND".equals(plat.platForm)) {
                if (!ShareUtils.getIntance().isWXAppInstalledAndSupported(this, getWXAPI())) {
                    showToast("没有安装微信客户端");
                } else {
                    ShareUtils.getIntance().shareWeiChat(bean, getWXAPI(), this, false);
                }

            } else if ("SMS".equals(plat.platForm)) {
                // SMS sends a resource text with the built share URL formatted into it.
                Tools.sendSMS(this, getString(R.string.share_anoloan_sms, bean.mShareUrlView));

            } else if ("wei_bo".equals(plat.platForm)) {
                // The weibo share call takes a list, so the single bean is wrapped in one.
                List<ShareBusinessBean> contents = new ArrayList<>();
                contents.add(bean);
                ShareUtils.getIntance().shareWeiBo(contents, getWeiboAPI(), this);
            } else if ("qqzone".equals(plat.platForm)) {
                ShareUtils.getIntance().shareToQQ(bean, getTencentAPI(), listener, this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // The dialog is rebuilt on each tap, anchored to the bottom at full screen width,
                // with no title, with a cancel entry, and dismissable by tapping outside.
                MyShareDialog dialog = new MyShareDialog(this, this, mShares);
                dialog.setGravity(Gravity.BOTTOM);
                dialog.setAttribute(Tools.getScreenPixelsWidth(this), 0);
                dialog.isShowTitle(false);
                dialog.isShowCancle(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.btn_complete:
                finish();
                break;
            default:
                break;
        }
    }

}
