/*
 * Shows the user's account security status and sends taps to the screens that change it. Each
 * onStart reads the gesture-password flag from AdvancedSP and asks AccountRequester for safety
 * info; the reply reaches mHandler as 555, where applySafetyInfo sets the real-name, mobile,
 * pay-password and security-question flags and views, then updateSafeLevel rates the account from
 * four of those flags. Section clicks run OperationVerifyUtil and network checks before opening a
 * settings screen, and a successful login-password change finishes this page with RESULT_OK.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.SafetyResponse;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyGesturePasswordSettingActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyUpdateLoginPwdActivity;

/**
 * The have* flags stay false until the first safety reply; they drive the safe level and are
 * passed as extras to the settings screens.
 */
public class MySafeCenter extends BelvoRiaBaseActivity implements View.OnClickListener {

    // 请求控制器
    private AccountRequester safeController;
    // 安全信息数据
    private SafetyResponse safetyInfo;
    // 真实姓名
    private TextView btnRealName;
    // 绑定手机号
    private TextView btnBindMobile;
    // 真实姓名验证标志
    private ImageView verifyFlagRealName;
    // 绑定手机号验证标志
    private ImageView verifyFlagBindMobile;
    // 安全等级显示串
    private TextView tvSafeLevel;
    // 绑定手机号图标
    private ImageView ivBindMobile;
    // 真实姓名图标
    private ImageView ivRealName;
    // 安全问题标志
    private ImageView ivSecurityQuestions;
    // 安全问题显示串
    private TextView tvSecurityQuestionsTips;
    // 交易密码图标
    private ImageView ivPay;
    // 交易密码显示串
    private TextView tvPayTips;
    // 手势密码图标
    private ImageView ivGesture;
    // 手势密码字体
    private TextView tvGestureTips;
    // 真实姓名显示串
    private TextView tvRealNameTips;
    // 绑定手机号显示串
    private TextView tvBindMobileTips;
    // 是否有真实姓名
    private boolean haveRealName = false;
    // 是否绑定了手机号
    private boolean haveBindMobile = false;
    // 是否已设置交易密码
    private boolean havePayPwd = false;
    // 是否设置安全问题
    private boolean haveSafetySet = false;
    // 是否已设置手势密码
    private boolean haveGesturePwd = false;

    /**
     * 操作结果回调Handler
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Any message clears the progress shown in onCreate.
            dismissProgress();
            switch (msg.what) {
                // 错误信息
                case 100:
                    ToastUtil.showToast(msg.obj.toString());
                    break;
                // 安全信息数据
                case 555:
                    ResultInfo info = (ResultInfo) msg.obj;
                    // 数据加载成功
                    if (info != null) {
                        // The reply data is cast to SafetyResponse; applySafetyInfo ignores null
                        // data.
                        applySafetyInfo((SafetyResponse) info.getData());
                    }
                    break;

            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, which looks up every view from it.
        setContentView(R.layout.my_safe_center_layout);
        safeController = new AccountRequester(OnLineApplication.getContext(),
                mHandler);
        init();
        // The progress stays until the first handler message after onStart requests the data.
        showProgress(null);
    }

    @Override
    protected void onStart() {
        // onStart runs on first display and on each return from another screen, so the safety info
        // is reloaded every time.
        super.onStart();
        // 刷新手势密码的设置状态
        refreshGestureState();
    }

    /**
     * 刷新手势密码的设置状态
     */
    private void refreshGestureState() {
        // The gesture flag is read before the load is sent, so updateSafeLevel in the reply sees
        // the current value.
        haveGesturePwd = hasGesturePassword();
        if (haveGesturePwd) {
            ivGesture.setImageResource(R.drawable.safe_icon_5);
            tvGestureTips.setText("已开启手势密码");
        } else {
            ivGesture.setImageResource(R.drawable.safe_icon_5_undone);
            tvGestureTips.setText("未开启手势密码");
        }
        // load data
        safeController.loadSafetyInfo();
    }

    /**
     * 初始化显示数据
     */
    private void init() {
        //真实姓名
        View goAuthSection = this.findViewById(R.id.rlyRealName);
        // The real-name and mobile views are found inside their own sections; the others come from
        // the activity root.
        btnRealName = (TextView) goAuthSection.findViewById(R.id.btnGoAuth);
        verifyFlagRealName = (ImageView) goAuthSection.findViewById(R.id.ivRealNameCheck);
        tvRealNameTips = (TextView) goAuthSection.findViewById(R.id.tvRealNameTips);
        ivRealName = (ImageView) goAuthSection.findViewById(R.id.ivRealName);
        //绑定手机号
        View bindMobileSection = this.findViewById(R.id.rlyBindMobile);
        btnBindMobile = (TextView) bindMobileSection.findViewById(R.id.btnBindMobile);
        verifyFlagBindMobile = (ImageView) bindMobileSection.findViewById(R.id.ivBindMobileCheck);
        tvBindMobileTips = (TextView) bindMobileSection.findViewById(R.id.tvBindMobileTips);
        ivBindMobile = (ImageView) bindMobileSection.findViewById(R.id.ivBindMobile);
        //修改登录密码
        View LoginPwdSection = this.findViewById(R.id.rlyLoginPwd);
        //设置交易密码
        View layPay = this.findViewById(R.id.rlyPay);
        //设置手势密码
        View layGesture = this.findViewById(R.id.rlyGesture);
        //设置安全问题
        View laySecurityQuestions = this.findViewById(R.id.rlySecurityQuestions);
        ivPay = (ImageView) this.findViewById(R.id.ivPay);
        tvPayTips = (TextView) this.findViewById(R.id.tvPayTips);
        ivGesture = (ImageView) this.findViewById(R.id.ivGesture);
        tvGestureTips = (TextView) this.findViewById(R.id.tvGestureTips);
        ivSecurityQuestions = (ImageView) this.findViewById(R.id.ivSecurityQuestions);
        tvSecurityQuestionsTips = (TextView) this.findViewById(R.id.tvSecurityQuestionsTips);
        //安全等级
        tvSafeLevel = (TextView) this.findViewById(R.id.tvSafeLevel);


        // set listeners
        LoginPwdSection.setOnClickListener(this);
        layGesture.setOnClickListener(this);
        layPay.setOnClickListener(this);
        laySecurityQuestions.setOnClickListener(this);
        goAuthSection.setOnClickListener(this);
        bindMobileSection.setOnClickListener(this);
    }

    /**
     * 是否设置手势密码
     *
     * @return
     */
    private boolean hasGesturePassword() {
        // The preference key is per user, "GESTURE_PSW" plus the user id; a missing entry returns
        // "" and so counts as not set.
        String password = AdvancedSP.getInstance().loadStringPref("GESTURE_PSW" + OnLineApplication.getCurrentUser().getUserId(), "");
        return !TextUtils.isEmpty(password);
    }

    /**
     * 判断字符串非空
     *
     * @param content 待检查内容
     * @return
     */
    private boolean isNotBlank(String content) {
        return !TextUtils.isEmpty(content);
    }

    /**
     * 判断标志位开启且为1
     *
     * @param flag 标志位
     * @return
     */
    private boolean isFlagOn(int flag) {
        // Only exactly 1 counts; 0 or 2 give false.
        return flag == 1;
    }

    /**
     * 是否设置身份证和真实姓名
     *
     * @param card     身份证
     * @param realName 真实姓名
     * @return 为空false否则true
     */
    private boolean areBothNonEmpty(String card, String realName) {
        return !TextUtils.isEmpty(card) && !TextUtils.isEmpty(realName);
    }

    /**
     * 应用安全信息
     *
     * @param data 安全信息数据
     */
    private void applySafetyInfo(SafetyResponse data) {
        if (data != null) {
            this.safetyInfo = data;
            //设置真实姓名信息值
            String idCard = this.safetyInfo.getIdentityCard();
            String realName = this.safetyInfo.getRealName();
            // Real name counts as done only when both the id card and the name are non-empty.
            haveRealName = areBothNonEmpty(idCard, realName);
            if (haveRealName) {
                tvRealNameTips.setText(realName + " " + idCard);
                ivRealName.setImageResource(R.drawable.safe_icon_1);
                verifyFlagRealName.setVisibility(View.VISIBLE);
                btnRealName.setVisibility(View.GONE);
            } else {
                verifyFlagRealName.setVisibility(View.GONE);
                btnRealName.setVisibility(View.VISIBLE);
            }
            // 设置预留手机号值
            String telephone = this.safetyInfo.getMobile();
            haveBindMobile = isNotBlank(telephone);
            if (haveBindMobile) {
                verifyFlagBindMobile.setVisibility(View.VISIBLE);
                btnBindMobile.setVisibility(View.GONE);
                tvBindMobileTips.setText(this.safetyInfo.getMobile());
                ivBindMobile.setImageResource(R.drawable.safe_icon_2);
                haveBindMobile = true;
            } else {
                verifyFlagBindMobile.setVisibility(View.GONE);
                btnBindMobile.setVisibility(View.VISIBLE);
            }
            // 设置交易密码
            this.havePayPwd = this.safetyInfo.isHavePayPwd();
            if (havePayPwd) {
                ivPay.setImageResource(R.drawable.safe_icon_4);
                tvPayTips.setText("已设置交易密码");
            }
            //设置安全问题
            this.haveSafetySet = isFlagOn(this.safetyInfo.getIsSafetySet());
            if (haveSafetySet) {
                ivSecurityQuestions.setImageResource(R.drawable.safe_icon_6);
                tvSecurityQuestionsTips.setText("已设置安全问题");
            }
            // 设置高、中、低安全等级
            updateSafeLevel();
        }
    }

    /**
     * 设置高、中、低安全等级
     */
    private void updateSafeLevel() {
        // For example, all four flags give 高; the first three without a gesture give 中; a missing
        // mobile gives 低 whatever the others are.
        if (haveRealName && haveBindMobile
                && havePayPwd && haveGesturePwd) {
            tvSafeLevel.setText("高");
            tvSafeLevel.setTextColor(getResources().getColor(R.color.title_background));
        } else if (haveRealName && haveBindMobile
                && havePayPwd && !haveGesturePwd) {
            tvSafeLevel.setText("中");
            tvSafeLevel.setTextColor(getResources().getColor(R.color.index_invest));
        } else {
            tvSafeLevel.setText("低");
            tvSafeLevel.setTextColor(getResources().getColor(R.color.my_safe_low));
        }
    }

    @Override
    public void onClick(View v) {
        // A new OperationVerifyUtil is made for each click.
        OperationVerifyUtil verifyUtil = new OperationVerifyUtil(this);
        switch (v.getId()) {
            // 真实姓名
            case R.id.rlyRealName:
                startRealNameAuth();
                break;
            // 修改绑卡手机
            case R.id.rlyBindMobile:
                boolean isValidate = true;
                if (isValidate) {
                    isValidate = verifyUtil.validatePhoneTuandaiPwd();
                }
                if (isValidate) {
                }
                break;
            case R.id.rlyLoginPwd:
                //修改登录密码
                boolean isCheckSuccess = true;
                // The login-password screen opens only when validatePhoneTuandaiPwd returns false;
                // the pay and gesture branches below follow the same rule.
                isCheckSuccess = verifyUtil.validatePhoneTuandaiPwd();
                if (!isCheckSuccess) {
                    openLoginPwdSettings();
                }
                break;
            // 设置交易密码
            case R.id.rlyPay:
                isCheckSuccess = true;
                isCheckSuccess = verifyUtil.validatePhoneTuandaiPwd();
                if (!isCheckSuccess) {
                    openPayPwdSettings();
                }
                break;
            //设置手势密码
            case R.id.rlyGesture:
                isCheckSuccess = true;
                isCheckSuccess = verifyUtil.validatePhoneTuandaiPwd();
                //防止旧手机账号登录设置手势，安全问题无效
                if (!isCheckSuccess) {
                    openGestureSettings();
                }
                break;
            // 安全问题
            case R.id.rlySecurityQuestions:
                // openSecurityQuestions does its own network and verify checks.
                openSecurityQuestions();
                break;
            default:
                break;
        }
    }

    /**
     * 打开登录密码设置
     */
    private void openLoginPwdSettings() {
        if (Tools.isNetWorkAvailable()) {
            Intent intent = new Intent(OnLineApplication.getContext(), MyUpdateLoginPwdActivity.class);
            // Request 102 is handled in onNiWooActivityResult, which closes this page on success.
            startActivityForResult(intent, 102);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    /**
     * 打开支付密码操作
     */
    private void openPayPwdSettings() {
        Intent intentTrade;
        if (Tools.isNetWorkAvailable()) {
            // Without a pay password the real-name auth flow starts instead of the pay-password
            // screen.
            if (!havePayPwd) {
                new OperationVerifyUtil(this).startRealNameAuthActivity();
            } else {
                intentTrade = new Intent(MySafeCenter.this,
                        MyPayPswActivity.class);
                // operateType 12 and the two flags go to MyPayPswActivity.
                intentTrade.putExtra("operateType",
                        12);
                intentTrade.putExtra("HAVE_REAL_NAME", haveRealName);
                intentTrade.putExtra("HAVE_SAFETY_SET", haveSafetySet);
                startActivity(intentTrade);
            }
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }


    /**
     * 打开手势密码设置
     */
    private void openGestureSettings() {
        Intent intent = new Intent(MySafeCenter.this, MyGesturePasswordSettingActivity.class);
        // Request 101 makes onNiWooActivityResult re-read the gesture state.
        startActivityForResult(intent, 101);
    }

    /**
     * 开启安全问题
     */
    private void openSecurityQuestions() {
        // Nothing happens until safety info has loaded, because the screen needs its mobile
        // number.
        if (safetyInfo != null) {
            Intent intent;
            if (Tools.isNetWorkAvailable()) {//防止旧手机号登录设置手势，安全问题
                if (!new OperationVerifyUtil(this).validatePhoneTuandaiPwd()) {
                    intent = new Intent(MySafeCenter.this,
                            SecurityQuestionsSettingActivity.class);
                    intent.putExtra("TELEPHONE_NUM", safetyInfo.getMobile());
                    intent.putExtra("IS_SAFETY_SET", haveSafetySet);
                    startActivityForResult(intent, 103);
                }
            } else {
                ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            }
        }
    }

    /**
     * 开启实名认证
     */
    private void startRealNameAuth() {
        if (Tools.isNetWorkAvailable()) {
            OperationVerifyUtil verifyUtil = new OperationVerifyUtil(this);
            verifyUtil.startRealNameAuthActivity();
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Requests 101 and 911 re-read the gesture flag and reload the safety info, whatever the
        // result code.
        if (requestCode == 101
                || requestCode == 911) {
            refreshGestureState();
        }
        if (resultCode == Activity.RESULT_OK) {
            //修改登录密码成功关闭页面
            if (requestCode == 102) {
                // A successful login-password change passes RESULT_OK on to this page's caller and
                // closes it.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected String getPointingPageNo() {
        // Page id string this page gives to its base class.
        return getString(R.string.sd_page_safe_center);
    }

}
