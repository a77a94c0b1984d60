/*
 * Shows a guarantor-qualification screen: a header with status text and action links, a title-bar
 * badge, and two MyAuthFragment pages in a tabbed ViewPager. Each onStart asks AuthRequest for the
 * user's state. The reply reaches onHandBack, is kept in userInfo, and dispatchToFragments hands
 * it to both fragments, rebuilds the pager and redraws the badge and header. The fragments report
 * an apply click through applyCallback, which runs a chain of checks and dialogs before
 * submitGuarantorApply sends the request. userInfo, grantType, canEdit, keyFlag and currentPage
 * are shared between these steps.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.base.FragmentStatePagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.ui.activity.NotificationActivity;
import com.raldefen.onlinefinance.ui.activity.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginBindPhoneActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.UserInfoItemState;
import com.raldefen.onlinefinance.ui.activity.auth.view.BabushkaText;
import com.raldefen.onlinefinance.ui.activity.investigate.DueDiligenceActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanApplyDialog;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.TongDunUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.PagerTabLayout;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的担保资质认证页面显示
 */
@ELayout(Layout = R.layout.auth_grant)
public class AuthGrantActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    public final static int AUTH_NO = 0;
    public final static int AUTH_ING = 1;
    public final static int AUTH_YES = 2;
    public final static int AUTH_FAIL = 3;

    /**
     * Stays null until the first user-info reply. The drawing methods check for null.
     * applyCallback reads it unchecked, because fragments only get that listener in
     * dispatchToFragments, after this is set.
     */
    private UserInfoItemState userInfo;
    private final String whiteColorHex= "#ffffff";
    /**
     * Reset on every reply: true only when getInfoUpdateLimit() is 0. It is passed to both
     * fragments through setEditable.
     */
    private boolean canEdit = true;//是否可编辑
    /**
     * Comes from the "type" extra and defaults to 1. Values 1 and 2 pick the badge label.
     * applyCallback may raise it to 2, and it is the value sent with applyGuarantor.
     */
    private int grantType;

    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.viewPageTab)
    private PagerTabLayout pagerTabLayout;
    @EWidget(id = R.id.viewPager)
    private ViewPager viewPager;
    private FragmentStatePagerBaseAdapter pagerAdapter;
    private List<Fragment> fragments;

    private MyAuthFragment firstAuthFragment;
    private MyAuthFragment secondAuthFragment;

    private AuthRequest dataMediator;

    @EWidget(id = R.id.tvTopLeft)
    private BabushkaText infoText;
    @EWidget(id = R.id.tvTopRight)
    private TextView topRightText;
    @EWidget(id = R.id.tvTopBottom)
    private TextView topBottomText;

    /**
     * Kept up to date by the page listener so setupPager can return to the same page after it
     * rebuilds the adapter.
     */
    private int currentPage = 0;
    /**
     * Only the first request shows the progress dialog. Later reloads from onStart or after an
     * apply refresh without it.
     */
    private boolean isFirst = true;
    /**
     * Read from the "keyboolean" extra, falling back to false, and handed to both fragments as
     * setShowNextStep.
     */
    private boolean keyFlag = false;//是否先跳到下一个界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grantType = this.getIntent().getIntExtra("type", 1);
        keyFlag = this.getIntent().getBooleanExtra("keyboolean", keyFlag);
        init();
        //黑盒子uploadInfo,在获取data之前
        TongDunUtil.uploadBlackBox(this);
    }

    private void init() {
        // The pager stays hidden until a user-info reply makes it visible, so empty fragments are
        // never shown.
        viewPager.setVisibility(View.GONE);
        dataMediator = new AuthRequest(mediatorName);
        fragments = new ArrayList<>();
        firstAuthFragment = new MyAuthFragment();
        fragments.add(firstAuthFragment);

        secondAuthFragment = new MyAuthFragment();
        fragments.add(secondAuthFragment);

        setupPager();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pagerTabLayout.setupWithViewPager(viewPager);
        topRightText.setOnClickListener(this);

        // userInfo is still null here, so this only shows the badge and sets the title. The label
        // and icon are filled in after data arrives.
        setupRightButton();
    }

    public void setupPager() {
        // A new adapter is built on each call over the same two fragment instances. Tab titles
        // come from the authGrantType array resource.
        pagerAdapter = new FragmentStatePagerBaseAdapter(this.getSupportFragmentManager(), fragments, R.array.authGrantType);
        viewPager.setOffscreenPageLimit(1);//设置预加载数目 这样两个Fragment之间不会被销毁
        viewPager.setAdapter(pagerAdapter);
        // After a rebuild this restores the selected page. For example, if the user was on page 1
        // when data refreshes, they stay on page 1.
        viewPager.setCurrentItem(currentPage);
    }

    private void setupRightButton() {
        Button btn = (Button) findViewById(R.id.right_btn);
        btn.setVisibility(View.VISIBLE);
        //标题
        titleView.setTitle("担保资格认证");
        // The badge cannot be clicked; it only shows the guarantor level.
        btn.setClickable(false);
        if (userInfo != null) {
            if (grantType == 1) {
                btn.setText("钱小保");
                UIUtil.setRoundDrawable(btn, R.drawable.auth_xiaobao, 0);
            } else if (grantType == 2) {
                btn.setText("钱大保");
                //根据是否为尽调人来显示不同按钮图片
                if (userInfo.getIsInvestigator() == 0) {
                    UIUtil.setRoundDrawable(btn, R.drawable.auth_dabao_no_qd, 0);
                } else {
                    UIUtil.setRoundDrawable(btn, R.drawable.auth_dabao, 0);
                }
            } else {
                // Any grantType other than 1 or 2 hides the badge.
                btn.setVisibility(View.GONE);
            }
        }
    }

    private void requestUserInfo() {
        if (isFirst)
            showProgress(null);
        isFirst = false;
        // Runs on every onStart and again after a request-code-261 reply. The data is consumed in
        // onHandBack, and failures go to onException.
        dataMediator.loadUserInfoState(0, 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on each start means returning from the notice, phone-binding or due-diligence
        // pages shows fresh state.
        requestUserInfo();
    }

    /**
     * 根据按钮上的文字跳转
     */
    @Override
    public void onClick(View view) {
        // Stays null for branches that open a dialog or call a helper, so only the Intent branches
        // start an activity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.middleTips:
                goToSchool();
                break;
            case R.id.tvTopRight:
                // The action is chosen by the label's current text, which refreshStatusViews sets
                // from the same string resources. A label and its resource must stay identical or
                // the click falls through to the wrong branch.
                String str = topRightText.getText().toString();
                if (str.equals(getString(R.string.authGuananteeAction))) {
                    intent = new Intent(OnLineApplication.getContext(), InvestListNewActivity.class);
                } else if (str.equals(getString(R.string.authBorrowerAction))) {
                    new LoanApplyDialog(this).showDialog();
                } else if (str.equals(getString(R.string.authQiangDanJinDiao))) {
                    intent = new Intent(this, DueDiligenceActivity.class);
                } else {
                    // Any label that matches none of the three resources gets this explanatory
                    // dialog and no navigation.
                    DialogUtil.showHowOkDialog(this, "亲，为更好地提升尽调人的尽调效率及平台用户体验，所有新晋钱大保从2015年9月1日起都必须先通过尽调培训考试才能抢单尽调，未通过培训考试前您只可以担保。", null,null);
                }
                break;
            case R.id.tvTopBottom:
                // Same text-matching dispatch as above. Text that matches none of the three
                // resources does nothing.
                String content = topBottomText.getText().toString();
                if (content.equals(getString(R.string.authViewNotice))) {
                    intent = new Intent(this, NotificationActivity.class);
                } else if (content.equals(getString(R.string.authPhoneAuth))) {
                    intent = new Intent(this, LoginBindPhoneActivity.class);
                } else if(content.equals(getString(R.string.authQuestion))){
                    tozhici();
                }
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * Builds three white pieces: a caption at 0.8 relative size, the amount at 2x, and the unit at
     * 0.6x. isLoanInfo picks the suggested borrow value over the guarantee amount; here it is only
     * called with false.
     */
    private void showAmountInfo(boolean isLoanInfo) {
        if (userInfo != null) {
            infoText.reset();
            infoText.addPiece(
                    new BabushkaText.Piece.Builder(isLoanInfo ? "信用借授信额度\n" : "担保额度\n").textColor(Color.parseColor(whiteColorHex)).textSizeRelative(0.8f).build()
            );
            infoText.addPiece(
                    new BabushkaText.Piece.Builder(isLoanInfo ? FormatUtil.formatNumberSplitNoPoint(userInfo.getSuggestBorrowValue()) : FormatUtil.formatNumberSplitNoPoint(userInfo.getGuaranteeAmount())).textColor(Color.parseColor(whiteColorHex)).textSizeRelative(2f).build()
            );
            infoText.addPiece(
                    new BabushkaText.Piece.Builder("元").textColor(Color.parseColor(whiteColorHex)).textSizeRelative(0.6f).build()
            );
            infoText.display();
        }
    }

    /**
     * Resets the header to a default state, then applies rules in order. Each later rule
     * overwrites the text set by earlier ones. The last match wins: update-limit 1/2/5/6 lock
     * messages, then limit 3/4, then unbound phone, then guarantorStatus 1, then rank-based text.
     */
    private void refreshStatusViews() {
        if (userInfo != null) {
            TextView middleTips = ((TextView) findViewById(R.id.middleTips));
            middleTips.setVisibility(View.GONE);
            middleTips.setClickable(false);
            infoText.reset();
            topRightText.setVisibility(View.VISIBLE);
            topRightText.setBackgroundResource(R.drawable.selector_setting_bg);
            topBottomText.setVisibility(View.GONE);
            // The default action label opens InvestListNewActivity through onClick. Later rules
            // may hide or relabel it.
            topRightText.setText(getString(R.string.authGuananteeAction));

            // The "modified, please submit" tip needs all three: updateStatus 1, no update limit,
            // and a non-empty rank code.
            if (userInfo.getUpdateStatus()==1&&userInfo.getInfoUpdateLimit()==0
                    &&!StringUtil.isEmpty(userInfo.getGuaranteeRankCode())) {//资料已修改，待提交审核
                middleTips.setVisibility(View.VISIBLE);
                middleTips.setText("您的资料已修改，请点击“更新资料”提交审核");
                middleTips.setClickable(false);
            }else {
                middleTips.setVisibility(View.GONE);
                middleTips.setText("");
            }
            //如果是钱大保，提交按钮处理
            if ("B".equalsIgnoreCase(userInfo.getGuaranteeRankCode())) {
                //非尽调人 提示去培训考试
                if (userInfo.getIsInvestigator() == 0) {
                    // A rank-B non-investigator gets a clickable tip instead of the top-right
                    // action. Clicking middleTips goes to the middleTips case in onClick.
                    middleTips.setVisibility(View.VISIBLE);
                    middleTips.setText(Html.fromHtml("钱大保需先通过培训考试才能抢单尽调，<font color='#2CDDFD'>去培训考试>></font>"));
                    middleTips.setOnClickListener(this);
                    middleTips.setClickable(true);
                    topRightText.setText("");
                    topRightText.setVisibility(View.GONE);
                    topRightText.setBackgroundResource(R.drawable.white_tips_selector);
                }else {
                    // An investigator with rank B gets the due-diligence label, which onClick maps
                    // to DueDiligenceActivity.
                    topRightText.setText(getString(R.string.authQiangDanJinDiao));
                    topRightText.setVisibility(View.VISIBLE);
                    topRightText.setOnClickListener(this);
                }
            }

            // Ranks A and B both show the guarantee amount, compared case-insensitively. Any other
            // code, including empty, shows the promotional text and hides the action.
            if ("A".equalsIgnoreCase(userInfo.getGuaranteeRankCode())
                    ) {
                showAmountInfo(false);
            } else if (
                    "B".equalsIgnoreCase(userInfo.getGuaranteeRankCode())
                    ) {
                showAmountInfo(false);
            } else {
                infoText.setText("十倍杠杆，高额收益。\n赶紧完善资料申请成为担保人吧。");
                topRightText.setVisibility(View.GONE);
            }

            // A guarantorStatus of 1 replaces the amount or promo text and adds the notice link.
            // The reason, if non-empty, goes into middleTips and overrides earlier tips.
            if (userInfo.getGuarantorStatus() == 1) {
                infoText.setText("抱歉，您的担保人身份申请未通过审核！详情请到消息通知中查看");
                topBottomText.setText(getString(R.string.authViewNotice));
                topBottomText.setVisibility(View.VISIBLE);
                topBottomText.setOnClickListener(this);
                if (!StringUtil.isEmpty(userInfo.getGuarantorForTheReason())) {
                    middleTips.setVisibility(View.VISIBLE);
                    middleTips.setText(userInfo.getGuarantorForTheReason());
                    middleTips.setClickable(false);
                }
            }

            // Phone binding is checked on every refresh. Without it, the phone-auth link replaces
            // whatever bottom link was set before.
            if (!new OperationVerifyUtil(this).isBindMobile()) {
                infoText.reset();
                infoText.setText("申请担保人资格须完成手机认证");

                topBottomText.setText(getString(R.string.authPhoneAuth));
                topBottomText.setVisibility(View.VISIBLE);
                topBottomText.setOnClickListener(this);
            }

            // Limits 3 and 4 both show the question link and differ only in their message.
            if (userInfo.getInfoUpdateLimit() == 3 || userInfo.getInfoUpdateLimit() == 4) {
                infoText.reset();
                if (userInfo.getInfoUpdateLimit() == 3)
                    infoText.setText("抱歉，您已被限制担保人资格，不能申请担保人身份");
                else
                    infoText.setText("抱歉，您的资质暂不符合平台要求，不允许申请担保资格认证。如有疑问，请联系钱小二！");

                topBottomText.setText(getString(R.string.authQuestion));
                topBottomText.setVisibility(View.VISIBLE);
                topBottomText.setOnClickListener(this);
            }

            //借款审核中，不能修改
            if (userInfo.getInfoUpdateLimit() == 1) {
                // These lock states run last, so their message wins over every earlier rule, and
                // each hides the top-right action. Limit 0 and unlisted values leave earlier
                // output in place.
                infoText.reset();
                infoText.setText("借款审核中，暂不能进行修改！");
                topRightText.setVisibility(View.GONE);
            } else if (userInfo.getInfoUpdateLimit() == 2) {
                infoText.reset();
                infoText.setText("担保审核中,暂不能进行修改！");
                topRightText.setVisibility(View.GONE);
            }
            else if (userInfo.getInfoUpdateLimit() == 5) {
                infoText.reset();
                infoText.setText("借款授信模型计算中");
                topRightText.setVisibility(View.GONE);
            }else if (userInfo.getInfoUpdateLimit() == 6) {
                infoText.reset();
                infoText.setText("微担保公司审核中不能修改");
                topRightText.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onHandBack(Object data, int requestCode) {
        // The progress dialog is dismissed for every request code, including ones ignored below.
        super.onHandBack(data, requestCode);
        dismissProgress();
        switch (requestCode) {
            case 256:
                // The cast assumes a 256 reply always carries a UserInfoItemState.
                userInfo = (UserInfoItemState) data;
                if (userInfo.getInfoUpdateLimit() == 0) {
                    canEdit = true;
                } else {
                    canEdit = false;
                }
                // Shown on every successful load; it is never hidden again after this.
                viewPager.setVisibility(View.VISIBLE);
                dispatchToFragments();
                break;
            case 261:
                // A 261 reply starts a silent reload, which ends back in the 256 branch and
                // redraws everything.
                requestUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int code, int requestCode, String errorMsg) {
        // On failure userInfo is unchanged. If the first load fails, the pager stays hidden until
        // a later onStart succeeds.
        dismissProgress();
        ToastUtil.showToast(errorMsg);
    }

    private void dispatchToFragments() {
        boolean isPBankUser;
        // The PBank view is off only when grantType isn't 2 and the rank isn't B,
        // case-insensitive. For example, grantType 1 with rank "b" still gives true.
        if (grantType != 2 && !"B".equalsIgnoreCase(userInfo.getGuaranteeRankCode())) {
            isPBankUser = false;
        } else {
            isPBankUser = true;
        }

        // Both fragments get the same data, listener and flags and differ only in type, 1 or 2.
        firstAuthFragment.setListener(applyCallback);
        firstAuthFragment.setType(1);
        firstAuthFragment.setUserInfo(userInfo);
        firstAuthFragment.setShowPBank(isPBankUser);
        firstAuthFragment.setShowNextStep(keyFlag);
        firstAuthFragment.setEditable(canEdit);

        secondAuthFragment.setListener(applyCallback);
        secondAuthFragment.setType(2);
        secondAuthFragment.setUserInfo(userInfo);
        secondAuthFragment.setShowPBank(isPBankUser);
        secondAuthFragment.setShowNextStep(keyFlag);
        secondAuthFragment.setEditable(canEdit);

        //重置adapter
        setupPager();
        // These run after the pager rebuild and need userInfo set, which is why they are called
        // from here and not from init.
        setupRightButton();
        refreshStatusViews();
    }

    private void submitGuarantorApply() {
        // The dialog is cleared by onHandBack or onException when the reply arrives.
        showProgress(null);
        dataMediator.applyGuarantor(grantType);
    }

    public ApplyCallback applyCallback = new ApplyCallback() {
        @Override
        public void onApplyClick() {
            // Setting grantType to 2 here persists in the field. Later applies, the request sent,
            // and the badge on the next refresh all use 2.
            if("B".equalsIgnoreCase(userInfo.getGuaranteeRankCode())) {
                grantType = 2;
            }
            // For grantType 2, PBank credit must be 2, 4, 6 or 7. For example, a value of 3 only
            // shows the toast and nothing is submitted.
            if (grantType == 2 && userInfo.getPBankCredit() !=2 && userInfo.getPBankCredit() !=4 && userInfo.getPBankCredit() !=6 && userInfo.getPBankCredit() !=7) {
                ToastUtil.showToast("申请成为钱大保，须先获取人行征信报告。");
            } else if (userInfo.getIdCardMsgCodeForGuarantorApply() == 1) {
                DialogUtil.showIDCardDialog(AuthGrantActivity.this, AuthGrantActivity.this.getString(R.string.idcard_will_or_over),AuthGrantActivity.this.getString(R.string.idcard_btn_change),0);
            } else if (userInfo.getIdCardMsgCodeForGuarantorApply() != 2 || !DialogUtil.showIDCardDialogScan(AuthGrantActivity.this,0)) {
                // Zero asset income asks for confirmation. Confirm submits, and cancel switches to
                // the second page.
                if (userInfo.getAssetsIncome() == 0) {
                    DialogUtil.showDialogTipsGravityLeft(AuthGrantActivity.this, false, "您的资产收入信息未填写完整，申请钱小保审核通过将只有3000元的担保额度，是否确认提交？", "确定", "取消", new DialogUtil.OnConfirmListener() {
                        @Override
                        public void confirm(String tag) {
                            submitGuarantorApply();
                        }
                    }, new DialogUtil.OnConfirmListener() {
                        @Override
                        public void confirm(String tag) {
                            viewPager.setCurrentItem(1);
                        }
                    });
                } else {
                    // A first-time applicant with an empty rank code submits directly. An existing
                    // guarantor must first confirm that updating re-enters manual review.
                    if (StringUtil.isEmpty(userInfo.getGuaranteeRankCode())) {
                        submitGuarantorApply();
                    }else {
                        DialogUtil.showDialogTips(AuthGrantActivity.this, false, "担保人更新资料提额需要重新提交人工审核，资料填写越完整将获取更高担保额度，是否确认提交？", "确定", new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String tag) {
                                submitGuarantorApply();
                            }
                        });
                    }
                }
            }
        }
    };


    /**
     * Implemented by applyCallback and handed to both fragments so their apply button runs the
     * activity's checks.
     */
    public interface ApplyCallback {
        void onApplyClick();
    }

}
