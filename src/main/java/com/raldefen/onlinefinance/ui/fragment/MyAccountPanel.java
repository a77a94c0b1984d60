/*
 * Drives the account menu inside a given root view. The constructor looks up each row, badge and
 * label, and registers this object as the click listener for the rows, so no other method can run
 * before it. bindData fills labels and badges from a MyselfIndexBean, and resetView clears them.
 * onClick turns a row click into a fixed integer id for the MenuClickListener and, for most rows,
 * an analytics event. Two badges also use stored flags: the guarantee dot reads a per-user
 * AdvancedSP key, and the debt-transfer icon reads "b_debt_new", which onClick sets.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean_cg.userbasic.MyselfIndexBean;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.ui.fragment.callback.MyAccountCallback;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.RedDotView;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.Tools;

public class MyAccountPanel implements View.OnClickListener, MyAccountCallback {
    private MenuClickListener menuListener;
    private View mRootView;

    /**
     * Receives the integer id of the clicked row; the ids are fixed constants chosen in onClick,
     * one per row.
     */
    public interface MenuClickListener {
        void onMenuItemClick(int menuId);
    }

    /**
     * rootView must contain every id looked up in initViews; otherwise findViewById returns null
     * and the setOnClickListener calls there throw.
     */
    public MyAccountPanel(View rootView, MenuClickListener listener) {
        this.menuListener = listener;
        this.mRootView = rootView;

        initViews();
    }

    private ImageView ivBorrow;
    private ImageView ivGiftRed;
    private ImageView ivScoreHot;
    private LinearLayout llBorrow;
    private RelativeLayout rlInvest;
    private RelativeLayout rlGift;
    private RelativeLayout rlAutoInvest;
    private RelativeLayout rlService;
    private RelativeLayout rlRisk;
    private RelativeLayout rlScore;
    private RelativeLayout rlSetting;
    private RelativeLayout rlMyInvite;
    private TextView tvGiftGuide;
    private TextView tvInviteGuide;
    private TextView tvAutoInvestStatus;
    private TextView tvScore;
    private TextView tvRisk;
    private RedDotView borrowRedDot;

    private RelativeLayout rlGuarantee;
    private ImageView ivGuaranteeRed;

    private RelativeLayout rlMyDebtTransfer;

    private ImageView ivDebtNew;

    /**
     * GONE removes the row from layout so it takes no space, unlike INVISIBLE.
     */
    public void setDebtTransferVisible(boolean visible) {
        rlMyDebtTransfer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        ivBorrow = (ImageView) mRootView.findViewById(R.id.iv_borrow);
        llBorrow = (LinearLayout) mRootView.findViewById(R.id.ll_borrow);
        rlInvest = (RelativeLayout) mRootView.findViewById(R.id.rl_invest);

        rlMyDebtTransfer = (RelativeLayout) mRootView.findViewById(R.id.rl_my_debt_transfer);

        rlGift = (RelativeLayout) mRootView.findViewById(R.id.rl_gift);
        rlMyInvite = (RelativeLayout) mRootView.findViewById(R.id.rl_my_invite);
        rlAutoInvest = (RelativeLayout) mRootView.findViewById(R.id.rl_auto_invest);
        rlService = (RelativeLayout) mRootView.findViewById(R.id.rl_service);
        rlScore = (RelativeLayout) mRootView.findViewById(R.id.rl_score);
        rlRisk = (RelativeLayout) mRootView.findViewById(R.id.rl_risk);
        rlSetting = (RelativeLayout) mRootView.findViewById(R.id.rl_setting);
        rlGuarantee = (RelativeLayout) mRootView.findViewById(R.id.rl_guarantee);

        ivGiftRed = (ImageView) mRootView.findViewById(R.id.iv_gift_red);
        ivScoreHot = (ImageView) mRootView.findViewById(R.id.iv_score_hot);

        tvGiftGuide = (TextView) mRootView.findViewById(R.id.tv_gift_guide);
        tvInviteGuide = (TextView) mRootView.findViewById(R.id.tv_invite_guide);
        tvAutoInvestStatus = (TextView) mRootView.findViewById(R.id.tv_auto_invest_status);
        tvScore = (TextView) mRootView.findViewById(R.id.tv_score);
        tvRisk = (TextView) mRootView.findViewById(R.id.tv_risk);

        ivGuaranteeRed = (ImageView) mRootView.findViewById(R.id.iv_guarantee_red);

        ivDebtNew = (ImageView) mRootView.findViewById(R.id.iv_debt_new);

        // The borrow badge is a RedDotView attached to ivBorrow, not an ImageView toggled like the
        // other badges; the margin is -5dp converted to pixels.
        borrowRedDot = new RedDotView(mRootView.getContext(), ivBorrow);
        borrowRedDot.setMargin(Tools.dip2px(-5.0F), 0, 0, 0);

        // Every row shares this listener and onClick tells them apart by view id; the borrow click
        // is taken on its container llBorrow, not on ivBorrow.
        llBorrow.setOnClickListener(this);
        rlInvest.setOnClickListener(this);
        rlGift.setOnClickListener(this);
        rlAutoInvest.setOnClickListener(this);
        rlService.setOnClickListener(this);
        rlScore.setOnClickListener(this);
        rlRisk.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlGuarantee.setOnClickListener(this);
        rlMyInvite.setOnClickListener(this);
        rlMyDebtTransfer.setOnClickListener(this);
    }

    /**
     * Passing 0 hides all three tip badges because only 1 shows them; ivGuaranteeRed, ivDebtNew
     * and the debt-transfer row are left as they were.
     */
    public void resetView(){
        setBorrowTipVisiable(0);
        setGiftTipVisiable(0);
        setScoreTipVisiable(0);

        tvGiftGuide.setText("");
        tvInviteGuide.setText("");
        tvAutoInvestStatus.setText("");
        tvScore.setText("");
        tvRisk.setText("");
        rlGuarantee.setVisibility(View.GONE);
    }

    /**
     * myselfIndexBean must be non-null because its fields are read directly.
     */
    public void bindData(MyselfIndexBean myselfIndexBean) {
        setBorrowTipVisiable(myselfIndexBean.borrowTip);
        setGiftTipVisiable(myselfIndexBean.giftTip);
        setScoreTipVisiable(myselfIndexBean.belvoriaScoreTip);
        // A null guide text becomes an empty string, so a stale guide from an earlier bind is
        // cleared.
        tvGiftGuide.setText(myselfIndexBean.couponGuideLanguage == null ? "" : myselfIndexBean.couponGuideLanguage);
        tvInviteGuide.setText(myselfIndexBean.invitingGuideLanguage == null ? "" : myselfIndexBean.invitingGuideLanguage);

        // Only 1 counts as on; any other value, such as 0 or 2, shows the off label.
        if (myselfIndexBean.isOpenAutoInvest == 1) {
            tvAutoInvestStatus.setText("已开启");
        } else {
            tvAutoInvestStatus.setText("未开启");
        }

        tvScore.setText(String.valueOf(myselfIndexBean.belvoriaScore));

        // Levels 1, 2 and 3 map to the three labels; any other level, e.g. 0, leaves the text
        // empty.
        String evaluationText = "";
        switch (myselfIndexBean.evaluationLevel) {
            case 1:
                evaluationText = "保守型";
                break;
            case 2:
                evaluationText = "稳健型";
                break;
            case 3:
                evaluationText = "积极型";
                break;
            default:
                break;
        }
        tvRisk.setText(evaluationText);
        // The guarantee row appears only when the record count is non-zero; a count of 0 hides it
        // and leaves the red dot untouched.
        if (myselfIndexBean.guaranteeRecordNum == 0) {
            rlGuarantee.setVisibility(View.GONE);
        } else {
            rlGuarantee.setVisibility(View.VISIBLE);
            // The key joins a fixed prefix with the current user id, e.g. id 42 gives
            // "isClickedGuarantee42", so each account keeps its own flag; the dot shows until that
            // flag is true.
            if (!AdvancedSP.getInstance().loadBooleanPref("isClickedGuarantee" + OnLineApplication.getContext().getUserBasicInfo().getUserId(), false)) {
                ivGuaranteeRed.setVisibility(View.VISIBLE);
            } else {
                ivGuaranteeRed.setVisibility(View.GONE);
            }
        }

        // A true "b_debt_new" means the debt-transfer row was opened before; onClick sets it, so
        // the icon stays hidden on every later bind.
        if (SharedPreference.getInstance().getBoolean("b_debt_new")) {
            ivDebtNew.setVisibility(View.GONE);
        } else {
            ivDebtNew.setVisibility(View.VISIBLE);
        }
    }


    //我的借款右上角标识是否显示
    private void setBorrowTipVisiable(int tip) {
        // Only a tip of exactly 1 shows the dot; 0 or any other value hides it.
        if (tip == 1) {
            borrowRedDot.show();
        } else {
            borrowRedDot.hide();
        }
    }

    //我的礼物右上角标识是否显示
    private void setGiftTipVisiable(int tip) {
        if (tip == 1) {
            ivGiftRed.setVisibility(View.VISIBLE);
        } else {
            ivGiftRed.setVisibility(View.GONE);
        }
    }

    //积分中心右上角标识是否显示
    private void setScoreTipVisiable(int tip) {
        if (tip == 1) {
            ivScoreHot.setVisibility(View.VISIBLE);
        } else {
            ivScoreHot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener the click does nothing at all: no menu id, no analytics event and no
        // stored flag updates.
        if (menuListener == null) {
            return;
        }

        // Each case sends one fixed id; all rows except score, setting and guarantee also log an
        // event with the same "2" argument.
        switch (v.getId()) {
            case R.id.rl_service:
                menuListener.onMenuItemClick(261);
                DataPointTracker.trackEvent("我的-联系客服", "2", null);
                break;
            case R.id.rl_my_invite:            //我的邀请
                menuListener.onMenuItemClick(266);
                DataPointTracker.trackEvent("我的-我的邀请", "2", null);
                break;
            case R.id.ll_borrow:
                menuListener.onMenuItemClick(257);
                DataPointTracker.trackEvent("我的-我的借款", "2", null);
                break;
            case R.id.rl_invest:
                menuListener.onMenuItemClick(258);
                // The investment row also records a status through AdvancedSP before the event is
                // logged.
                AdvancedSP.getInstance().saveInvestNewStatus();
                DataPointTracker.trackEvent("我的-我的投资", "2", null);
                break;
            case R.id.rl_gift:
                menuListener.onMenuItemClick(259);
                DataPointTracker.trackEvent("我的-我的礼品", "2", null);
                break;
            case R.id.rl_auto_invest:
                menuListener.onMenuItemClick(260);
                DataPointTracker.trackEvent("我的-自动投资", "2", null);
                break;
            case R.id.rl_my_debt_transfer:
                // Besides the AdvancedSP status, "b_debt_new" is saved and the icon hidden at
                // once, so the badge disappears now and bindData keeps it hidden afterwards.
                menuListener.onMenuItemClick(267);
                AdvancedSP.getInstance().saveDebtNewStatus();
                SharedPreference.getInstance().saveBoolean("b_debt_new", true);
                ivDebtNew.setVisibility(View.GONE);
                DataPointTracker.trackEvent("我的-债权转让", "2", null);
                break;
            case R.id.rl_score:
                menuListener.onMenuItemClick(262);
                break;
            case R.id.rl_risk:   //风险评测
                menuListener.onMenuItemClick(263);
                DataPointTracker.trackEvent("我的-风险评测", "2", null);
                break;
            case R.id.rl_setting:
                menuListener.onMenuItemClick(264);
                break;
            case R.id.rl_guarantee:
                menuListener.onMenuItemClick(265);
                break;
        }
    }
}
