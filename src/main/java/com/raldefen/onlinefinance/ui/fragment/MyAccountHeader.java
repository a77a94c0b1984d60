/*
 * Drives the account header of a personal page in two states. Logged out, it shows guide text and
 * register and login buttons. Logged in, it shows the avatar, nickname, four money figures and a
 * tip asking the user to set a nickname and avatar. The constructor looks up the views and
 * registers this object as their click handler; callers then switch state with setGuideLanguage,
 * setMyselfIndex or resetHeader. The formatted amounts are cached in fields so the eye toggle can
 * mask and unmask them without the data bean, and whether they are hidden is saved in AdvancedSP
 * per login mobile number. Clicks go to a HeaderActionListener, and most are also recorded through
 * PointTracker.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.bean.userdata.MyPageGuideLanguageBean;
import com.raldefen.onlinefinance.bean.userdata.MyselfIndexBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.SharedPreference;

public class MyAccountHeader implements View.OnClickListener {
    private View mRootView;

    private HeaderActionListener listener;
    private PictureLoader pictureLoader;
    private LinearLayout userLayout;
    private LinearLayout loginLayout;

    private ImageView headImageView;
    private TextView nicknameView;
    private TextView userInfoView;
    private TextView billView;

    private ImageView wealthEyeView;
    private TextView wealthView;
    private TextView availableMoneyView;
    private Button withdrawCashButton;
    private Button rechargeButton;

    private TextView loginDefaultView;
    private LinearLayout loginGuideLayout;
    private TextView loginGuideView;
    private TextView loginGuideSecView;
    private Button registerButton;
    private Button loginButton;
    private TextView loginTextView;

    private RelativeLayout setUserTipsLayout;
    /**
     * SharedPreference key set once the tip is tapped or closed; after that, setMyselfIndex keeps
     * the tip hidden.
     */
    private final String hasClickPersonInfoKey = "HAS_CLICK_PERSON_INFO";
    private TextView setUserTipsView;
    private ImageView closeTipsView;

    private LinearLayout wealthLayout;
    private TextView moneyOverView;//累计收益
    private TextView moneyWillView;//待收本息

    /**
     * Last formatted amounts, shown when the eye is opened. They start as the mask string, so
     * opening the eye before any data has arrived still shows asterisks.
     */
    private String wealthAmountText = "******";
    private String balanceAmountText = "******";
    private String totalIncomeText = "******";
    private String dueInCorpusInterestText = "******";

    public MyAccountHeader(View rootView, HeaderActionListener listener) {
        this.mRootView = rootView;
        this.listener = listener;

        // Holds the drawable used as the avatar image loader's default.
        pictureLoader = new PictureLoader(R.drawable.avater);

        initViews();
    }

    private void initViews() {
        userLayout = (LinearLayout) mRootView.findViewById(R.id.ll_user);
        headImageView = (ImageView) mRootView.findViewById(R.id.civ_head_img);
        nicknameView = (TextView) mRootView.findViewById(R.id.tv_name);
        userInfoView = (TextView) mRootView.findViewById(R.id.tv_user_info);
        billView = (TextView) mRootView.findViewById(R.id.tv_bill);

        wealthEyeView = (ImageView) mRootView.findViewById(R.id.iv_wealth_eye);
        wealthView = (TextView) mRootView.findViewById(R.id.tv_wealth);
        availableMoneyView = (TextView) mRootView.findViewById(R.id.tv_available_money);
        withdrawCashButton = (Button) mRootView.findViewById(R.id.btn_withdraw_cash);
        rechargeButton = (Button) mRootView.findViewById(R.id.btn_recharge);

        loginLayout = (LinearLayout) mRootView.findViewById(R.id.ll_login);
        loginDefaultView = (TextView) mRootView.findViewById(R.id.tv_login_default);
        loginGuideLayout = (LinearLayout) mRootView.findViewById(R.id.ll_login_guide);
        loginGuideView = (TextView) mRootView.findViewById(R.id.tv_login_guide);
        loginGuideSecView = (TextView) mRootView.findViewById(R.id.tv_login_guide_sec);
        registerButton = (Button) mRootView.findViewById(R.id.btn_register);
        loginButton = (Button) mRootView.findViewById(R.id.btn_login);
        loginTextView = (TextView) mRootView.findViewById(R.id.tvLogin);
        setUserTipsLayout = (RelativeLayout) mRootView.findViewById(R.id.laySetUserTips);
        setUserTipsView = (TextView) mRootView.findViewById(R.id.tvSetUserTips);

        // The tip text includes a coloured call to action; the whole text view is clickable and
        // handled in onClick.
        setUserTipsView.setText(Html.fromHtml("设置昵称和头像，可以获得奖励哦~   <font color='#1ECC6D'>   马上设置</font>"));
        setUserTipsView.setOnClickListener(this);
        closeTipsView = (ImageView) mRootView.findViewById(R.id.imgCloseTips);
        closeTipsView.setOnClickListener(this);

        wealthLayout = (LinearLayout) mRootView.findViewById(R.id.layWealth);
        moneyOverView = (TextView) mRootView.findViewById(R.id.tvMoneyOver);
        moneyWillView = (TextView) mRootView.findViewById(R.id.tvMoneyWill);
        headImageView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
        billView.setOnClickListener(this);

        wealthEyeView.setOnClickListener(this);
        wealthView.setOnClickListener(this);
        withdrawCashButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    /**
     * Switches to the logged-out layout. A null bean or an empty master text shows the default
     * login view; otherwise both guide lines are filled in from the bean.
     */
    public void setGuideLanguage(MyPageGuideLanguageBean messageBean) {
        loginTextView.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
        userLayout.setVisibility(View.GONE);
        wealthLayout.setVisibility(View.GONE);

        if (messageBean == null || TextUtils.isEmpty(messageBean.masterGuideLanguage)) {
            loginDefaultView.setVisibility(View.VISIBLE);
            loginGuideLayout.setVisibility(View.GONE);
        } else {
            loginDefaultView.setVisibility(View.GONE);
            loginGuideLayout.setVisibility(View.VISIBLE);
            loginGuideView.setText(messageBean.masterGuideLanguage);
            loginGuideSecView.setText(messageBean.deputyGuideLanguage);
        }
    }

    /**
     * Switches back to the logged-in layout. Passing null to setMyselfIndex changes only
     * visibility, so earlier texts and cached amounts stay as they were.
     */
    public void resetHeader() {
        loginTextView.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        userLayout.setVisibility(View.VISIBLE);
        wealthLayout.setVisibility(View.VISIBLE);

        setMyselfIndex(null);
    }

    /**
     * Shows the logged-in layout and, when given data, fills in the avatar, the nickname, the
     * cached amounts and the masked or visible figures.
     */
    public void setMyselfIndex(MyselfIndexBean userInfoBean) {
        loginTextView.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        userLayout.setVisibility(View.VISIBLE);
        wealthLayout.setVisibility(View.VISIBLE);
        if (userInfoBean != null) {
            pictureLoader.displayThumbnailImage(userInfoBean.headImage, headImageView);
            nicknameView.setText(userInfoBean.nickName);

            // Cached whatever the eye state is, so a later eye click can reveal them.
            wealthAmountText = FormatUtil.formatNumSplit2(userInfoBean.wealthAmountTotal);
            balanceAmountText = FormatUtil.formatNumSplit2(userInfoBean.balanceAmount);
            totalIncomeText = FormatUtil.formatNumSplit2(userInfoBean.totalIncome);
            dueInCorpusInterestText = FormatUtil.formatNumSplit2(userInfoBean.dueInCorpusInterest);

            boolean ifEyeClickClose = false;
            LoginResponse loginResponse = OnLineApplication.getLoginUser();
            String numberLogin = loginResponse != null ? loginResponse.getMobileNo() : null;
            if (loginResponse != null && numberLogin != null) {
                //查看本地保存的状态来设置眼睛
                ifEyeClickClose = AdvancedSP.getInstance().loadBooleanPref(numberLogin, false);
                if (ifEyeClickClose) {
                    wealthView.setText("******");
                    // Masked text gets 8 pixels of top padding, which is removed when the amounts
                    // show; the eye toggle mirrors this.
                    wealthView.setPadding(0, 8, 0, 0);
                    availableMoneyView.setText("******");
                    moneyOverView.setText("******");
                    moneyWillView.setText("******");

                    wealthEyeView.setImageResource(R.drawable.icon_eye_close);
                } else {
                    wealthView.setText(FormatUtil.formatNumSplit2(userInfoBean.wealthAmountTotal));
                    wealthView.setPadding(0, 0, 0, 0);
                    availableMoneyView.setText(FormatUtil.formatNumSplit2(userInfoBean.balanceAmount));
                    moneyOverView.setText(FormatUtil.formatNumSplit2(userInfoBean.totalIncome));
                    moneyWillView.setText(FormatUtil.formatNumSplit2(userInfoBean.dueInCorpusInterest));

                    wealthEyeView.setImageResource(R.drawable.icon_eye_open);
                }

            } else {
                // With no login user or mobile number, the amount views are left as they were. The
                // error toast is posted to the main looper so it is shown on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mRootView.getContext(), "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The tip appears only when both update flags are 0 and the user has not yet tapped or
            // closed it.
            if (userInfoBean.isShowUpdateImg == 0
                    && userInfoBean.isShowUpdateNickName == 0
                    && !SharedPreference.getInstance().getBoolean(hasClickPersonInfoKey))
                setUserTipsLayout.setVisibility(View.VISIBLE);
            else
                setUserTipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the tip hides it and saves the flag, then falls through so it also opens the
            // user info.
            case R.id.tvSetUserTips:
                setUserTipsLayout.setVisibility(View.GONE);
                SharedPreference.getInstance().saveBoolean(hasClickPersonInfoKey, true);
                // fall through: the tip also opens the user info
            case R.id.tv_name:
            case R.id.civ_head_img:
            case R.id.tv_user_info:
                if (listener != null)
                    listener.onUserInfoClick();
                // Records the user info click with PointTracker, whichever view was tapped.
                PointTracker.track("我的-个人信息", "2", null);
                break;

            case R.id.btn_login:
                if (listener != null)
                    listener.gotoLogin();
                break;

            case R.id.btn_register:
                if (listener != null)
                    listener.onRegisterClick();
                break;

            case R.id.tv_bill:
                if (listener != null)
                    listener.onBillClick();
                PointTracker.track("我的-账单", "2", null);
                break;

            // Closing the tip saves the same flag as tapping it but opens nothing.
            case R.id.imgCloseTips:
                setUserTipsLayout.setVisibility(View.GONE);
                SharedPreference.getInstance().saveBoolean(hasClickPersonInfoKey, true);
                break;
            case R.id.iv_wealth_eye:
                // The current state is read from the displayed text: the mask string means the
                // amounts are hidden, so this branch reveals them from the cached fields.
                if (availableMoneyView.getText().equals("******")) {
                    wealthEyeView.setImageResource(R.drawable.icon_eye_open);
                    wealthView.setText(wealthAmountText);
                    wealthView.setPadding(0, 0, 0, 0);
                    availableMoneyView.setText(balanceAmountText);
                    moneyOverView.setText(totalIncomeText);
                    moneyWillView.setText(dueInCorpusInterestText);
                    if (OnLineApplication.getLoginUser() != null && OnLineApplication.getLoginUser().getMobileNo() != null) {
                        String mobileNo = OnLineApplication.getLoginUser().getMobileNo();
                        // Saves false for this mobile number so the next setMyselfIndex shows the
                        // amounts. Without a mobile number the toggle still changes the screen but
                        // nothing is saved.
                        AdvancedSP.getInstance().saveBooleanPref(mobileNo, false);
                    }
                    else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mRootView.getContext(), "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    wealthEyeView.setImageResource(R.drawable.icon_eye_close);
                    wealthView.setText("******");
                    wealthView.setPadding(0, 8, 0, 0);
                    availableMoneyView.setText("******");
                    moneyOverView.setText("******");
                    moneyWillView.setText("******");
                    if (OnLineApplication.getLoginUser() != null && OnLineApplication.getLoginUser().getMobileNo() != null) {
                        String mobileNo = OnLineApplication.getLoginUser().getMobileNo();
                        // Saves true so the amounts stay masked the next time setMyselfIndex runs.
                        AdvancedSP.getInstance().saveBooleanPref(mobileNo, true);
                    }
                    else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mRootView.getContext(), "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                break;
            case R.id.tv_wealth:
                if (listener != null)
                    listener.onWealthClick();

                PointTracker.track("我的-财富中心", "2", null);
                break;
            case R.id.btn_withdraw_cash:
                if (listener != null)
                    listener.onWithdrawCashClick();
                PointTracker.track("我的-提现", "2", null);
                break;

            case R.id.btn_recharge:
                if (listener != null)
                    listener.onRechargeClick();
                PointTracker.track("我的-充值", "2", null);
                break;
            default:
                break;
        }
    }

    /**
     * Records an event through the pointing control, using category and page strings from
     * resources, the label for the given string id and a value of 0.
     */
    private void reportPointing(int strId) {
        OnLineApplication.getPointingControl().recordEvent(OnLineApplication.getContext().getString(R.string.pd_category_4_5_4_new), "", OnLineApplication.getContext().getString(strId), OnLineApplication.getContext().getString(R.string.pd_page_my), 0);
    }

    /**
     * Callbacks for the header's clicks; every call site checks for a null listener first.
     */
    public interface HeaderActionListener {
        public void onRechargeClick();

        public void gotoLogin();

        public void onUserInfoClick();

        public void onBillClick();

        public void onWealthClick();

        public void onWithdrawCashClick();

        public void onRegisterClick();
    }
}
