/*
 * Gates the user's finance actions (publishing a loan, investing, guaranteeing, recharging, FaDaDa
 * signing) behind verification checks. When a check fails it shows a DialogUtil prompt or opens
 * the screen that completes the missing step. The logged-in user is read from OnLineApplication on
 * each call; the only state kept is the host Activity and an optional Fragment that, when set,
 * receives the bind-phone results. The public click and is-can methods combine validatePhone or
 * validatePhoneTuandaiPwd with showRealNameAuthActivityDialog, and since isBindMobile and
 * showRealNameAuthActivityDialog both return true, those combined checks pass without any prompt.
 */
package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.UserInfo;
import com.raldefen.onlinefinance.ui.activity.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginBindPhoneActivity;
import com.raldefen.onlinefinance.ui.activity.MyTopUpNoBankCardActivity;
import com.raldefen.onlinefinance.ui.activity.withdraw.MyWithDrawActivityForXW;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.auth.FaDaDaActivity;
import com.raldefen.onlinefinance.bean.login.QQUserInfo;
import com.raldefen.onlinefinance.ui.activity.login.ThirdBindActivity;
import com.raldefen.onlinefinance.bean.login.WeiChatUserInfo;
import com.raldefen.onlinefinance.bean.login.WeiboUserInfo;
import com.raldefen.onlinefinance.ui.activity.bankcard.MyBankCardActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanApplyDialog;

/**
 * 可借款人的操作验证，将所有对可借款人操作的验证集中在该类<BR>
 */

public class OperationVerifyUtil {

    /**
     * Request code passed by startRealNameAuthActivity; the host Activity's onActivityResult must
     * match this value to receive the real-name result.
     */
    public static final int REAL_NAME_AUTH_REQUEST_CODE = 911;
    /**
     * Host for every dialog and every startActivity call, so it must be non-null for any method
     * that shows UI.
     */
    private Activity mActivity;
    /**
     * When non-null, turnBindMobile and turnBindTuanDaiMobile launch through it, so their results
     * reach the Fragment's onActivityResult instead of the Activity's.
     */
    private Fragment mFragment;

    /**
     * 构造函数
     */
    public OperationVerifyUtil(Activity activity) {
        super();
        // The Fragment stays null here, so bind-phone results go back to the Activity.
        mActivity = activity;
    }

    public OperationVerifyUtil(Activity activity, Fragment fragment) {
        super();
        mActivity = activity;
        mFragment = fragment;
    }

    /**
     * 点击发布借款按钮
     */
    public void clickReleaseBorrowing() {
        // The loan dialog opens only when the phone check passes; a failing check shows its own
        // prompt, so nothing else is needed here.
        if (validatePhone()) {
            new LoanApplyDialog(mActivity).showDialog();
        }
    }

    /**
     * 是否马上投标
     */
    public boolean isCanImmediateInvestment() {
        // Short-circuits: the real-name check runs only after the phone check has passed.
        return validatePhone() && showRealNameAuthActivityDialog();
    }

    /**
     * 是否马上担保
     *
     * @param showDialog 未通过时是否提示（由实名认证校验负责）
     */
    public boolean isCanImmediatelyGuarantee(boolean showDialog) {
        // The result comes only from the real-name check, whatever value is passed in.
        return showRealNameAuthActivityDialog();
    }

    /**
     * 是否已实名认证
     */
    public boolean isAuthRealName() {
        return showRealNameAuthActivityDialog();
    }

    /**
     * 当前登录用户
     */
    public LoginResponse getUserInfo() {
        // May return null when nobody is logged in; checkFaDaDa and isAutoSignFaDaDa test for null
        // before reading any flag.
        return OnLineApplication.getLoginUser();
    }

    /**
     * 确认投标
     */
    public boolean isCanConfirmInvestment() {
        return showRealNameAuthActivityDialog();
    }

    /**
     * 点击充值
     *
     * @return 是否已进行了验证
     */
    public boolean clickTopUp() {
        // validatePhoneTuandaiPwd returns true when it has already sent the user off to bind a
        // phone, hence the negation. Recharge opens with no preset amount only when both checks
        // pass, and only then does this return true.
        if (!validatePhoneTuandaiPwd() && showRealNameAuthActivityDialog()) {
            RechargeUtils.getInstance(mActivity).openRecharge(null);
            return true;
        }
        return false;
    }

    /**
     * 点击充值
     *
     * @param amount 充值金额
     */
    public void clickTopUp(double amount) {
        if (!validatePhoneTuandaiPwd() && showRealNameAuthActivityDialog()) {
            // Amounts of 100 or less are raised to 100 before being turned into text with the
            // double's toString. For example, 35.5 is sent as "100.0" and 250.0 as "250.0".
            amount = toAmountInteger(amount);
            RechargeUtils.getInstance(mActivity).openRecharge(amount + "");
        }
    }

    public void clickRedPkgTopUp(double amount){
    }

    /**
     * 充值金额不足100时按100计
     *
     * @param amount 充值金额
     * @return 充值金额
     */
    private double toAmountInteger(double amount) {
        // The boundary is inclusive, so exactly 100 also gives 100, and no rounding happens:
        // 150.75 comes back unchanged.
        if (amount <= 100) {
            return 100;
        }

        return amount;
    }

    /**
     * 实名认证校验，当前始终返回true
     */
    public boolean showRealNameAuthActivityDialog() {
        // Callers that AND with this result therefore depend only on their other condition, and
        // isAuthRealName, isCanConfirmInvestment and isCanImmediatelyGuarantee all return true.
        return true;
    }

    /**
     * 申请担保资格
     */
    public void applyGuarantee() {
        // Only the confirm action is wired here, and it goes to turnAuthGuaranteeIdentity.
        DialogUtil.showDialogTips(mActivity, "您还未申请担保资格认证，是否去认证？",
                "去认证", new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String text) {
                        turnAuthGuaranteeIdentity();
                    }
                });
    }

    /**
     * 转到担保人认证
     */
    public void turnAuthGuaranteeIdentity() {
        Intent intent = new Intent(mActivity, AuthGuaranteeActivity.class);
        mActivity.startActivity(intent);
    }

    
    /**
     * 启动一个打开实名认证的Activity
     */
    public void startRealNameAuthActivity() {
        // Launches through the Activity even when a Fragment was given, so the result always
        // arrives in the Activity under REAL_NAME_AUTH_REQUEST_CODE.
        mActivity.startActivityForResult(UIHelper.getRealNameAuthIntent(mActivity), REAL_NAME_AUTH_REQUEST_CODE);
    }


    
    /**
     * 判断是否打开复杂模式法大大授权
     * @return true 未复杂模式法大大打开授权
     */
    public boolean checkFaDaDa(boolean auto_condition,String content) {
        // auto_condition picks which flag counts: the auto-sign flag through isAutoSignFaDaDa, or
        // else the plain isValidateFadada flag. A null login user makes either branch false.
        boolean authorized = auto_condition ? isAutoSignFaDaDa() : getUserInfo() != null && getUserInfo().isValidateFadada();
        // On failure the dialog is shown and false is still returned, so the caller must stop its
        // own flow. For example, auto_condition true with auto-sign off shows content in the
        // dialog and returns false.
        if (!authorized) {
            showFaDaDaDialog(content);
        }
        return authorized;
    }

    /**
     * @return true 已经自动法大大打开授权
     */
    public boolean isAutoSignFaDaDa() {
        return getUserInfo() != null && getUserInfo().isValidateFadadaAutoSign();
    }

    /**
     * 显示复杂模式法大大投资
     */
    public void showFaDaDaDialog(String content) {

        // Inflated without a parent and handed to DialogUtil as the dialog body; only tvContent is
        // filled in.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.verify_micro_dialog_view, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText(content);


        // Confirm opens FaDaDaActivity with a plain startActivity, so no result comes back to this
        // class.
        DialogUtil.showCommonDialog(mActivity, null, null, view, null, "法大大授权",
                null, new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String text) {
                        Intent intent = new Intent(mActivity, FaDaDaActivity.class);
                        mActivity.startActivity(intent);
                    }
                }, false, false);

    }

    /**
     * 验证手机
     *
     * @return true:手机已认证；未认证时弹框提示并返回false
     */
    public boolean validatePhone() {
        // Starts false, so the only way to return true is the bound branch below.
        boolean isValidated = false;
        if (!isBindMobile()) {
            DialogUtil.showDialogTips(mActivity, false, "您还未手机认证，请先完成手机认证！",
                    "手机认证", new DialogUtil.OnConfirmListener() {
                        @Override
                        public void confirm(String text) {
                            // The user's fromType is read at click time and picks the bind screen:
                            // 100 goes to the third-party flow in turnBindMobile, and any other
                            // value goes to LoginBindPhoneActivity.
                            if (OnLineApplication.getUser_2().getFromType() == 100) {
                                turnBindMobile();
                            } else {
                                turnBindTuanDaiMobile();
                            }
                        }
                    });
        } else {
            isValidated = true;
        }

        return isValidated;
    }

    /**
     * 是否绑定手机号
     */
    public boolean isBindMobile() {
        // Because this is unconditionally true, validatePhone never shows its dialog and returns
        // true, and validatePhoneTuandaiPwd returns false without redirecting.
        return true;
    }

    /**
     * 验证担保资格
     *
     * @param info
     * @return true:已是担保人或担保资格审核通过
     */
    private boolean validateGuarantor(UserInfo info) {
        // A user already flagged as guarantor passes without the status id being read; otherwise
        // only status 2 passes. Status 0 shows the pending prompt, -1 and 1 offer to apply, and
        // any other id returns false silently.
        boolean isValidated;
        isValidated = true;
        if (!info.isIsGuartor()) {
            isValidated = false;
            switch (info.getGuarantorApproveStatusId()) {
                case 2:// 审核通过
                    isValidated = true;
                    break;
                case 0: // 待审核
                    DialogUtil
                            .showDialogTips(
                                    mActivity,
                                    "您的担保资格正在审核中，请审核通过后，再来试一试！现在，不如去投资吧！",
                                    "去投资", new DialogUtil.OnConfirmListener() {
                                        @Override
                                        public void confirm(String text) {
                                            // The intent needs a Context only to name the
                                            // component; the launch itself goes through mActivity.
                                            Intent intent = new Intent(
                                                    OnLineApplication
                                                            .getContext(),
                                                    InvestListNewActivity.class);
                                            mActivity.startActivity(intent);
                                        }
                                    });
                    break;
                case -1:
                case 1: // 审核失败或未申请担保资格
                    applyGuarantee();
                    break;
            }
        }

        return isValidated;
    }

    /**
     * 验证手机
     *
     * @return true:表示已验证的提示是否验证，后续业务逻辑不用执行了
     */
    public boolean validatePhoneTuandaiPwd() {
        // The meaning is the reverse of validatePhone: true means the user was redirected to bind
        // a phone, with no prompt, and the caller should stop; false means the caller may
        // continue.
        boolean isValidated = false;
        if (!isBindMobile()) {
            isValidated = true;
            if (OnLineApplication.getUser_2().getFromType() == 100) {
                turnBindMobile();
            } else {
                turnBindTuanDaiMobile();
            }
        }

        return isValidated;
    }


    /**
     * 跳转绑定手机号
     */
    public void turnBindTuanDaiMobile() {
        Intent midIntent = new Intent(mActivity, LoginBindPhoneActivity.class);
        if (mFragment != null) {
            // Request code 301 lets onActivityResult tell this bind result apart from the 1006
            // that turnBindMobile uses.
            mFragment.startActivityForResult(midIntent, 301);
        } else {
            mActivity.startActivityForResult(midIntent, 301);
        }
    }

    /**
     * 跳转绑定手机号
     */
    public void turnBindMobile() {
        Bundle bundle = new Bundle();
        // The saved third-party type picks the user-info bean: 1 builds QQUserInfo, 3
        // WeiboUserInfo and 2 WeiChatUserInfo, each filled with the current nickname and head
        // image. -1 (nothing saved) or any other value sends only the type, with no userinfo
        // extra.
        int thirdType = AdvancedSP.getInstance().loadIntegerPref("thirdType", -1);
        bundle.putInt("thirdType", thirdType);
        if (thirdType == 1) {
            QQUserInfo info = new QQUserInfo();
            info.setNickname(OnLineApplication.getUser_2().getNickName());
            info.setFigureurl_qq_1(OnLineApplication.getUser_2().getHeadImage());
            bundle.putSerializable("userinfo", info);
        } else if (thirdType == 3) {
            WeiboUserInfo info = new WeiboUserInfo();
            info.setNickName(OnLineApplication.getUser_2().getNickName());
            info.setHeadImage(OnLineApplication.getUser_2().getHeadImage());
            bundle.putSerializable("userinfo", info);
        } else if (thirdType == 2) {
            WeiChatUserInfo info = new WeiChatUserInfo();
            info.setNickname(OnLineApplication.getUser_2().getNickName());
            info.setHeadimgurl(OnLineApplication.getUser_2().getHeadImage());
            bundle.putSerializable("userinfo", info);
        }
        // These extras are added on every path, whatever thirdType is.
        bundle.putInt("oper_type", 3);
        bundle.putBoolean("isShow", false);
        Intent intent = new Intent(mActivity, ThirdBindActivity.class);
        intent.putExtras(bundle);
        // Uses request code 1006, routed to the Fragment when one was given.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, 1006);
        } else {
            mActivity.startActivityForResult(intent, 1006);
        }
    }

    /**
     * Maps a confirm click to a screen by mEnterType: 1 opens guarantor auth, 3 the loan dialog, 7
     * withdraw, 10 and 11 real-name auth, and 12 a bank-card screen chosen by mType. Any other
     * value does nothing.
     */
    class ComfirmListener implements DialogUtil.OnConfirmListener {
        /**
         * Read only when mEnterType is 12: the value 6 opens MyTopUpNoBankCardActivity, and every
         * other value opens MyBankCardActivity.
         */
        private int mType;
        private int mEnterType;

        public ComfirmListener(int type, int enterType) {
            mType = type;
            mEnterType = enterType;
        }

        @Override
        public void confirm(String text) {
            switch (mEnterType) {
                case 1:
                    Intent intent = new Intent(OnLineApplication.getContext(),
                            AuthGuaranteeActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case 3:
                    // mActivity must be a BelvoRiaBaseActivity here or the cast throws
                    // ClassCastException.
                    new LoanApplyDialog((BelvoRiaBaseActivity) mActivity).show();
                    break;
                case 7: {
                    Intent intent2 = new Intent(OnLineApplication.getContext(),
                            MyWithDrawActivityForXW.class);
                    mActivity.startActivity(intent2);
                    break;
                }
                // 10 and 11 take the same path, so both results arrive under
                // REAL_NAME_AUTH_REQUEST_CODE.
                case 10:

                    startRealNameAuthActivity();
                    break;
                case 11:

                    startRealNameAuthActivity();
                    break;
                case 12:
                    if (mType == 6) {
                        Intent intentMyCard = new Intent(
                                OnLineApplication.getContext(),
                                MyTopUpNoBankCardActivity.class);
                        mActivity.startActivity(intentMyCard);
                    } else if (mType == 7) {
                        Intent intentMyCard = new Intent(
                                OnLineApplication.getContext(),
                                MyBankCardActivity.class);
                        mActivity.startActivity(intentMyCard);
                    } else {
                        Intent intentMyCard = new Intent(
                                OnLineApplication.getContext(),
                                MyBankCardActivity.class);
                        mActivity.startActivity(intentMyCard);
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
