/*
 * Shows the header of the personal page, switching between a logged-in block (avatar, name, wealth
 * and available amounts with an eye toggle) and a login block with default or guide text.
 * showUser, showLoggedOut and bindGuide choose the block and fill it. showUser caches the two
 * amounts in fields so the eye toggle can reveal them again without new data. The mask choice is a
 * boolean preference keyed by the logged-in user's mobile number: showUser reads it and the eye
 * click writes it. Other clicks go to a PersonalInfoListener and most also log an analytics event.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean_cg.userbasic.MyPageGuideLanguageBean;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.PictureLoader;

public class PersonalInfoPanel implements View.OnClickListener {
    private LinearLayout llUser;
    private ImageView civHeadImg;
    private TextView tvName;
    private TextView tvBill;
    private TextView tvUserInfo;
    private TextView tvWealth;
    private ImageView ivWealthEye;
    private ImageView ivWealthArrow;
    private TextView tvAvailableMoney;
    private Button btnWithdrawCash;
    private Button btnRecharge;

    private LinearLayout llLogin;
    private TextView tvLoginDefault;
    private LinearLayout llLoginGuide;
    private TextView tvLoginGuide;
    private TextView tvLoginGuideSec;
    private Button btnRegister;
    private Button btnLogin;

    private View mRootView;

    private PersonalInfoListener listener;

    private PictureLoader pictureLoader;

    /**
     * Both cached amounts start as the mask string, so until showUser or showLoggedOut replaces
     * them, unmasking just shows "******" again.
     */
    private String wealthAmount = "******";
    private String availableAmount = "******";

    public PersonalInfoPanel(View rootView, PersonalInfoListener listener) {
        this.mRootView = rootView;
        this.listener = listener;
        pictureLoader = new PictureLoader(R.drawable.avater);
        initViews();
    }

    /**
     * Always shows the login block; the guide lines are used only when e is non-null and its main
     * text is non-empty, otherwise the default text shows.
     */
    public void bindGuide(MyPageGuideLanguageBean e) {
        llUser.setVisibility(View.GONE);
        llLogin.setVisibility(View.VISIBLE);
        if (e != null && !TextUtils.isEmpty(e.masterGuideLanguage)) {
            tvLoginDefault.setVisibility(View.GONE);
            llLoginGuide.setVisibility(View.VISIBLE);
            tvLoginGuide.setText(e.masterGuideLanguage);
            tvLoginGuideSec.setText(e.deputyGuideLanguage);
        } else {
            tvLoginDefault.setVisibility(View.VISIBLE);
            llLoginGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the login block and clears the avatar, name and amounts. The cached amounts become
     * empty strings, so a later unmask shows blank text.
     */
    public void showLoggedOut() {
        llUser.setVisibility(View.GONE);
        llLogin.setVisibility(View.VISIBLE);
        pictureLoader.displayThumbnailImage("", civHeadImg);
        tvName.setText("");
        wealthAmount = "";
        availableAmount = "";
        tvWealth.setText("");
        tvAvailableMoney.setText("");

    }

    /**
     * The amounts are cached before the login-user check, so they are stored even when that check
     * fails.
     */
    public void showUser(String iconUrl, String name, String wealth, String available) {
        llLogin.setVisibility(View.GONE);
        llUser.setVisibility(View.VISIBLE);
        pictureLoader.displayThumbnailImage(iconUrl, civHeadImg);
        tvName.setText(name);
        wealthAmount = wealth;
        availableAmount = available;
        // If there is no login user or mobile number, a toast is shown and the method returns
        // before setting the amount texts or the eye icon, so those keep their earlier content.
        if (OnLineApplication.getLoginUser() == null || OnLineApplication.getLoginUser().getMobileNo() == null) {
            // Posting to the main looper's queue shows the toast after the current main-thread
            // work finishes.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mRootView.getContext(), "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // The mobile number is the preference key, so each account keeps its own mask choice.
        String mobil = OnLineApplication.getLoginUser().getMobileNo();
        // True in this preference means masked. The masked branch shows the closed eye icon.
        if (AdvancedSP.getInstance().loadBooleanPref(mobil, false)) {
            // The masked text is the literal "******", the same string onClick compares against to
            // tell whether the amounts are masked.
            tvWealth.setText("******");
            tvAvailableMoney.setText("******");
            ivWealthEye.setImageResource(R.drawable.icon_eye_close);
        } else {
            tvWealth.setText(wealth);
            tvAvailableMoney.setText(available);
            ivWealthEye.setImageResource(R.drawable.icon_eye_open);
        }
    }

    private void initViews() {
        llUser = (LinearLayout) mRootView.findViewById(R.id.ll_user);
        civHeadImg = (ImageView) mRootView.findViewById(R.id.civ_head_img);
        tvName = (TextView) mRootView.findViewById(R.id.tv_name);
        tvUserInfo = (TextView) mRootView.findViewById(R.id.tv_user_info);
        tvBill = (TextView) mRootView.findViewById(R.id.tv_bill);
        ivWealthEye = (ImageView) mRootView.findViewById(R.id.iv_wealth_eye);
        tvWealth = (TextView) mRootView.findViewById(R.id.tv_wealth);
        ivWealthArrow = (ImageView) mRootView.findViewById(R.id.iv_wealth_arrow);
        tvAvailableMoney = (TextView) mRootView.findViewById(R.id.tv_available_money);
        btnWithdrawCash = (Button) mRootView.findViewById(R.id.btn_withdraw_cash);
        btnRecharge = (Button) mRootView.findViewById(R.id.btn_recharge);
        llLogin = (LinearLayout) mRootView.findViewById(R.id.ll_login);
        tvLoginDefault = (TextView) mRootView.findViewById(R.id.tv_login_default);
        llLoginGuide = (LinearLayout) mRootView.findViewById(R.id.ll_login_guide);
        tvLoginGuide = (TextView) mRootView.findViewById(R.id.tv_login_guide);
        tvLoginGuideSec = (TextView) mRootView.findViewById(R.id.tv_login_guide_sec);
        btnRegister = (Button) mRootView.findViewById(R.id.btn_register);
        btnLogin = (Button) mRootView.findViewById(R.id.btn_login);

        // Avatar, name and user-info views all lead to the same personal-info action in onClick.
        civHeadImg.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvUserInfo.setOnClickListener(this);
        tvBill.setOnClickListener(this);
        ivWealthEye.setOnClickListener(this);
        ivWealthArrow.setOnClickListener(this);
        btnWithdrawCash.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_head_img:
            case R.id.tv_name:
            case R.id.tv_user_info:
                if (listener != null) {
                    listener.onPersonalInfoClick();
                }
                DataPointTracker.trackEvent("我的-个人信息", "2", null);
                break;
            case R.id.tv_bill:
                if (listener != null) {
                    listener.onBillClick();
                }
                DataPointTracker.trackEvent("我的-账单", "2", null);
                break;
            case R.id.iv_wealth_eye:
                // Toggle between showing the amounts and masking them; the choice is stored per mobile number
                if (tvAvailableMoney.getText().equals("******")) {
                    ivWealthEye.setImageResource(R.drawable.icon_eye_open);
                    // Restores the amounts cached by showUser, or empty strings after
                    // showLoggedOut.
                    tvWealth.setText(wealthAmount);
                    tvAvailableMoney.setText(availableAmount);
                    // The display has already changed, so if there is no login user the text still
                    // toggles but the choice is not stored.
                    if (OnLineApplication.getLoginUser() == null || OnLineApplication.getLoginUser().getMobileNo() == null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mRootView.getContext(), "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    String mobile = OnLineApplication.getLoginUser().getMobileNo();
                    // false is the unmasked value that showUser reads back.
                    AdvancedSP.getInstance().saveBooleanPref(mobile, false);
                } else {
                    // Any text other than "******", including an empty one, is taken as unmasked,
                    // so this branch masks.
                    ivWealthEye.setImageResource(R.drawable.icon_eye_close);
                    tvWealth.setText("******");
                    tvAvailableMoney.setText("******");
                    if (OnLineApplication.getLoginUser() == null || OnLineApplication.getLoginUser().getMobileNo() == null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mRootView.getContext(), "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    String mobile = OnLineApplication.getLoginUser().getMobileNo();
                    // true stores the masked state, so a later showUser shows the asterisks and
                    // the closed eye.
                    AdvancedSP.getInstance().saveBooleanPref(mobile, true);
                }

                break;
            case R.id.iv_wealth_arrow:
                if (listener != null) {
                    listener.onWealthCenterClick();
                }
                DataPointTracker.trackEvent("我的-财富中心", "2", null);
                break;
            case R.id.btn_recharge:
                if (listener != null) {
                    listener.onRecharge();
                }
                DataPointTracker.trackEvent("我的-充值", "2", null);
                break;
            case R.id.btn_withdraw_cash:
                if (listener != null) {
                    listener.onWithdrawClick();
                }
                DataPointTracker.trackEvent("我的-提现", "2", null);
                break;
            case R.id.btn_register:
                if (listener != null) {
                    listener.onRegisterClick();
                }
                break;
            case R.id.btn_login:
                if (listener != null) {
                    listener.gotoLogin();
                }
                break;
        }
    }

    /**
     * Resolves the category, label and page resource ids to strings and records them through the
     * pointing control, with an empty second argument and 0 as the last value.
     */
    private void trackPage(int resId) {
        OnLineApplication.getPointingControl().recordEvent(
                OnLineApplication.getContext().getString(R.string.pd_category_4_5_4_new),
                "",
                OnLineApplication.getContext().getString(resId),
                OnLineApplication.getContext().getString(R.string.pd_page_my),
                0);
    }

    /**
     * One callback per action; each is called from onClick only when the listener is non-null.
     */
    public interface PersonalInfoListener {

        void onRecharge();

        void gotoLogin();

        void onPersonalInfoClick();

        void onBillClick();

        void onWealthCenterClick();

        void onWithdrawClick();

        void onRegisterClick();
    }
}
