/*
 * Wires the rows and labels of a personal menu screen inside an already inflated root view, then
 * fills them either with a logged-out state or from a MyselfIndexBean. Taps on the rows go to a
 * MenuActionListener as fixed integer ids, and most taps also record a tracking event. The
 * userType field links two calls: showLoggedOutState reads it from preferences, and setMyselfIndex
 * later checks it when deciding whether the borrow row is shown. Until showLoggedOutState has run,
 * userType is 0, so only the bean's showBorrowLabel decides. The "new" marker on the debt transfer
 * row depends on a stored boolean that a tap on that row sets.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.MyselfIndexBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.ui.activity.SpalshActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.MyInformationActions;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIUtil;

/**
 * 我的界面 逻辑 view
 */
public class MyCenterView implements View.OnClickListener, MyInformationActions {
    /**
     * Every widget below is looked up from this view, so it must contain all the ids used in
     * initViews.
     */
    private View mRootView;

    private TextView todayReceivableText;
    private TextView repayMonthText;
    private TextView guaranteeIcon;
    private TextView debtNewIcon;
    private TextView serviceText;
    private TextView giftGuideText;
    private TextView inviteGuideText;
    private TextView autoInvestStatusText;

    private RelativeLayout borrowLayout;
    private RelativeLayout investLayout;

    private RelativeLayout debtTransferLayout;
    private RelativeLayout giftLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout autoInvestLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout guaranteeLayout;

    /**
     * Set only in showLoggedOutState from a saved preference; it stays 0 until that method runs.
     */
    private int userType;
    /**
     * May be null; onClick then ignores taps entirely.
     */
    private MenuActionListener listener;

    /**
     * Widgets are looked up at once, so a root view missing any clickable id leaves a null field,
     * and the setOnClickListener call on it throws NullPointerException.
     */
    public MyCenterView(View rootView, MenuActionListener listener) {
        this.listener = listener;
        this.mRootView = rootView;
        initViews();
    }

    private void initViews() {
        todayReceivableText = (TextView) mRootView.findViewById(R.id.tv_invest);
        repayMonthText = (TextView) mRootView.findViewById(R.id.tv_borrow);
        borrowLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_borrow);
        investLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_invest);
        debtTransferLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_my_debt_transfer);
        giftLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_gift);
        inviteLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_my_invite);
        autoInvestLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_auto_invest);
        serviceText = (TextView) mRootView.findViewById(R.id.tvService);
        settingLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_setting);
        guaranteeLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_guarantee);
        giftGuideText = (TextView) mRootView.findViewById(R.id.tv_gift_guide);
        inviteGuideText = (TextView) mRootView.findViewById(R.id.tv_invite_guide);
        autoInvestStatusText = (TextView) mRootView.findViewById(R.id.tv_auto_invest_status);
        // These two TextViews are only given compound drawables through UIUtil.setRoundDrawable;
        // no text is ever set on them.
        guaranteeIcon = (TextView) mRootView.findViewById(R.id.iv_guarantee);
        debtNewIcon = (TextView) mRootView.findViewById(R.id.iv_debt_new);

        // Nine views take taps. The guide, status and icon views are display-only and are not
        // registered.
        borrowLayout.setOnClickListener(this);
        investLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        autoInvestLayout.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        guaranteeLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        debtTransferLayout.setOnClickListener(this);
    }

    /**
     * Clears amounts, guide texts and the auto-invest status, removes the red dot from the gift
     * and guarantee rows, and hides the guarantee row. The debt transfer row and its marker are
     * left as they are.
     */
    public void showLoggedOutState() {
        todayReceivableText.setText("");
        repayMonthText.setText("");
        UIUtil.setRoundDrawable(guaranteeIcon, 0, R.drawable.arrow_right_gray);
        UIUtil.setRoundDrawable(giftGuideText, 0, R.drawable.arrow_right_gray);
        giftGuideText.setText("");
        inviteGuideText.setText("");
        autoInvestStatusText.setText("");
        guaranteeLayout.setVisibility(View.GONE);

        // The stored value is kept in userType for setMyselfIndex. Here any non-zero value shows
        // the borrow row, but setMyselfIndex keeps it only for 1. For example, a stored 2 shows
        // the row now, and a later bean with showBorrowLabel 0 hides it.
        userType = AdvancedSP.getInstance().loadIntegerPref(SpalshActivity.toHomeLaunchKey, 0);
        if (userType == 0) {
            borrowLayout.setVisibility(View.GONE);
        } else {
            borrowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null bean leaves every view unchanged.
     */
    public void setMyselfIndex(MyselfIndexBean myselfIndex) {
        if (myselfIndex != null) {
            //领取礼品提醒
            UIUtil.setRoundDrawable(giftGuideText, myselfIndex.giftTip == 1 ? R.drawable.dot_red_10dip : 0, R.drawable.arrow_right_gray);
            giftGuideText.setText(myselfIndex.couponGuideLanguage == null ? "" : myselfIndex.couponGuideLanguage);
            inviteGuideText.setText(myselfIndex.invitingGuideLanguage == null ? "" : myselfIndex.invitingGuideLanguage);

            // Only 1 counts as on; 0 and any other value show the "not enabled" text.
            if (myselfIndex.isOpenAutoInvest == 1) {
                autoInvestStatusText.setText("已开启");
            } else {
                autoInvestStatusText.setText("未开启");
            }

            // Only a count of exactly 0 hides the row; any other value, including a negative one,
            // shows it.
            if (myselfIndex.guaranteeRecordNum == 0) {
                guaranteeLayout.setVisibility(View.GONE);
            } else {
                guaranteeLayout.setVisibility(View.VISIBLE);
                // The read flag key includes the current user id, so each account has its own
                // flag. It defaults to false, which shows the red dot until true is stored under
                // that key.
                boolean readStatus = AdvancedSP.getInstance().loadBooleanPref("isClickedGuarantee" + OnLineApplication.getContext().getUserBasicInfo().getUserId(), false);
                if (readStatus)
                    UIUtil.setRoundDrawable(guaranteeIcon, 0, R.drawable.arrow_right_gray);
                else
                    UIUtil.setRoundDrawable(guaranteeIcon, R.drawable.dot_red_10dip, R.drawable.arrow_right_gray);
            }

            // The flag becomes true once the debt transfer row is tapped, so the "new" marker is
            // drawn only while it is still false.
            boolean isNewDebt = SharedPreference.getInstance().getBoolean("b_debt_new");
            UIUtil.setRoundDrawable(debtNewIcon, isNewDebt ? 0 : R.drawable.icon_mark_new, R.drawable.arrow_right_gray);

            // Empty values clear the label, so text from an earlier bean never stays on screen.
            if (!StringUtil.isEmpty(myselfIndex.todayReceivable)) {
                todayReceivableText.setText(myselfIndex.todayReceivable);
            } else {
                todayReceivableText.setText("");
            }
            if (!StringUtil.isEmpty(myselfIndex.toRepayCurrentMonthMsg)) {
                repayMonthText.setText(myselfIndex.toRepayCurrentMonthMsg);
            } else {
                repayMonthText.setText("");
            }
            //如果可以借款，显示借款
            if ((myselfIndex.showBorrowLabel == 1) || userType == 1) {
                borrowLayout.setVisibility(View.VISIBLE);
            } else {
                borrowLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Changes only the row's visibility and is independent of setMyselfIndex, which never touches
     * this row.
     */
    public void setCreditorSwitch(boolean isVisible) {
        debtTransferLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        // Without a listener, no menu id is sent, no event is tracked and no flag is stored.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.rl_my_invite:
                    // Each id is passed through unchanged, and the listener decides what it opens.
                    listener.onMenuSelected(266);
                    PointTracker.track("我的-我的邀请", "2", null);
                    break;
                case R.id.rl_invest:
                    listener.onMenuSelected(258);
                    // The invest tap also stores a status through AdvancedSP before the event is
                    // tracked.
                    AdvancedSP.getInstance().saveInvestNewStatus();
                    PointTracker.track("我的-我的投资", "2", null);
                    break;
                case R.id.rl_borrow:
                    listener.onMenuSelected(257);
                    PointTracker.track("我的-我的借款", "2", null);
                    break;
                // The guarantee and setting taps send only their id, with no tracking event. This
                // tap does not store the guarantee read flag.
                case R.id.rl_guarantee:
                    listener.onMenuSelected(265);
                    break;
                case R.id.rl_gift:
                    listener.onMenuSelected(259);
                    PointTracker.track("我的-我的礼品", "2", null);
                    break;
                case R.id.rl_auto_invest:
                    listener.onMenuSelected(260);
                    PointTracker.track("我的-自动投资", "2", null);
                    break;
                case R.id.rl_my_debt_transfer:
                    listener.onMenuSelected(267);
                    // The seen state is saved in two stores, and the marker is dropped at once.
                    // Later setMyselfIndex calls read b_debt_new as true and keep the marker off.
                    AdvancedSP.getInstance().saveDebtNewStatus();
                    SharedPreference.getInstance().saveBoolean("b_debt_new", true);
                    UIUtil.setRoundDrawable(debtNewIcon, 0, R.drawable.arrow_right_gray);
                    PointTracker.track("我的-债权转让", "2", null);
                    break;
                case R.id.rl_setting:
                    listener.onMenuSelected(264);
                    break;
                case R.id.tvService:
                    listener.onMenuSelected(261);
                    PointTracker.track("我的-联系客服", "2", null);
                    break;
            }
        }
    }

    /**
     * Receives the fixed ids sent from onClick.
     */
    public interface MenuActionListener {
        public void onMenuSelected(int menuId);
    }
}
