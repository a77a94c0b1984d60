/*
 * Builds the app's home screen and keeps it filled from a batch of asynchronous HomePageApi
 * requests. initView binds the listeners, builds the slot arrays and fires refreshHomeData; each
 * response comes back through onHandBack under an integer hand code, which casts the data and
 * passes it to one update method per section (banners and shortcut slots, recommendation card,
 * platform figures, notices, small ads, new-user gift, dynamic product cards). onException handles
 * failures, replaying a cached banner JSON for the banner call. The isLoanView flag chooses
 * between the invest card and the loan card in updateInvestViewState. It comes from a per-version
 * launch preference and is flipped by the floating button. The fields investRecommend,
 * identityTag, signIconIndex and serviceIconIndex are shared between the handlers, and the last
 * two index the parallel slot arrays titleViews and redDotViews.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.HomePageApi;
import com.raldefen.onlinefinance.request.UserDataRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.bean.operate.HomeItemAndBannerInfoBean;
import com.raldefen.onlinefinance.bean.operate.HomePageBusinessConfig;
import com.raldefen.onlinefinance.bean.operate.HomePageItem;
import com.raldefen.onlinefinance.bean.operate.HomePagePropagandaInfoBean;
import com.raldefen.onlinefinance.bean.operate.HomePageSmallAdvertisementBean;
import com.raldefen.onlinefinance.bean.operate.IndexDynamicInvest;
import com.raldefen.onlinefinance.bean.operate.IndexIdentityTag;
import com.raldefen.onlinefinance.bean.operate.IndexInvestRecommend;
import com.raldefen.onlinefinance.bean.operate.IndexNewUser;
import com.raldefen.onlinefinance.bean.operate.IndexNoticeMessage;
import com.raldefen.onlinefinance.bean.operate.ProvincialInvestmentlistBean;
import com.raldefen.onlinefinance.bean.operate.UserSignWarnBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.data_point.DataPointHelper;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.ui.activity.ActiveListActivity;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.login.RegisterNiwoActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.dialog.AdPopupWindow;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OnItemClickCallback;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.util.helper.BelvoriaNoticeReadHelper;
import com.raldefen.onlinefinance.util.helper.WebViewHelper;
import com.raldefen.onlinefinance.view.BannerPanel;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The fragment is its own click listener for every widget registered in initListener and its own
 * floating-button callback, so all taps on the page arrive at onClick or onFloatClick.
 */
@ELayout(Layout = R.layout.index_fragment)
public class IndexFragment extends BelvoRiaBaseFragment implements View.OnClickListener, DraggableFloatButton.FloatClickListener {
    /**
     * Created in initView; refreshHomeData does nothing while it is still null, and
     * updateGiftViews then takes the logged-out branch.
     */
    private HomePageApi indexPresenter;
    /**
     * Created lazily in refreshOnVisible, and only once a user is logged in.
     */
    private UserDataRequest investPresenter;
    private FinalBitmap bitmapLoader;
    /**
     * Latest recommendation from hand 18013; null until that response arrives.
     * updateInvestViewState shows the fail view instead of the card while it is null or lacks a
     * projectId of at least 1.
     */
    private IndexInvestRecommend investRecommend;
    /**
     * From hand 18018; a tag value of 0 makes updateInvestViewState show the new-user middle block
     * even for a logged-in user.
     */
    private IndexIdentityTag identityTag;
    private HomePagePropagandaInfoBean propagandaInfo;
    /**
     * Written by the download runnable in showActivityDialog and read by the runnable that builds
     * the popup; it keeps its earlier value (null at first) if the download throws.
     */
    private Bitmap loadedActivityBitmap;

    /**
     * Filled by updatePropaganda from the first three transparency entries and read by the three
     * policy image click cases, which ignore a tap while the matching bean is null or its jumpUrl
     * is empty.
     */
    private HomePagePropagandaInfoBean.TransparencyBean policyFirstBean;
    private HomePagePropagandaInfoBean.TransparencyBean policySecondBean;
    private HomePagePropagandaInfoBean.TransparencyBean policyThirdBean;

    /**
     * Used only when the banner response carries more than one banner; a single banner is shown in
     * ivBannerDefault instead.
     */
    @EWidget(id = R.id.bannerPanel)
    private BannerPanel bannerPanel;
    @EWidget(id = R.id.iv_welfare_center)
    private View welfareCenterView;
    @EWidget(id = R.id.iv_notice)
    private View noticeView;
    @EWidget(id = R.id.rl_service)
    private View serviceView;
    @EWidget(id = R.id.rl_publish)
    private View publishView;
    @EWidget(id = R.id.rl_my_invite)
    private View myInviteView;
    @EWidget(id = R.id.rl_sign_gift)
    private View signGiftView;
    @EWidget(id = R.id.iv_service)
    private ImageView ivService;
    @EWidget(id = R.id.iv_notice_red)
    private ImageView ivNoticeRed;
    /**
     * Floating toggle: onFloatClick swaps isLoanView, and updateInvestViewState swaps this image
     * between the go-loan and go-invest icons.
     */
    @EWidget(id = R.id.imgGoLoan)
    private ImageView imgGoLoan;
    /**
     * Serves as both the placeholder image (no banners, failed banner call) and the view for a
     * lone banner, which also gets a click listener and the banner as its tag.
     */
    @EWidget(id = R.id.iv_banner_default)
    private ImageView ivBannerDefault;
    @EWidget(id = R.id.iv_service_red)
    private ImageView ivServiceRed;
    @EWidget(id = R.id.iv_publish)
    private ImageView ivPublish;
    @EWidget(id = R.id.iv_publish_red)
    private ImageView ivPublishRed;
    @EWidget(id = R.id.iv_invite)
    private ImageView ivInvite;
    @EWidget(id = R.id.iv_invite_red)
    private ImageView ivInviteRed;
    @EWidget(id = R.id.iv_sign_gift)
    private ImageView ivSignGift;
    @EWidget(id = R.id.iv_sign_gift_red)
    private ImageView ivSignGiftRed;
    @EWidget(id = R.id.iv_policy_first)
    private ImageView ivPolicyFirst;
    @EWidget(id = R.id.iv_policy_sec)
    private ImageView ivPolicySecond;
    @EWidget(id = R.id.iv_policy_third)
    private ImageView ivPolicyThird;

    @EWidget(id = R.id.home_page_gift_reg_top)
    private ImageView ivGiftRegTop;
    @EWidget(id = R.id.home_page_gift_open_top)
    private ImageView ivGiftOpenTop;
    @EWidget(id = R.id.home_page_gift_open)
    private ImageView ivGiftOpen;
    @EWidget(id = R.id.home_page_gift_arrow_two)
    private ImageView ivGiftArrow;

    @EWidget(id = R.id.home_remond_image_icon)
    private ImageView ivRemondIcon;

    @EWidget(id = R.id.home_page_niwoo_bao)
    private ImageView ivNiwooBao;

    @EWidget(id = R.id.tv_activity_title)
    private TextView tvActivityTitle;
    @EWidget(id = R.id.tv_rate)
    private TextView tvRate;
    @EWidget(id = R.id.tv_add_rate)
    private TextView tvAddRate;
    @EWidget(id = R.id.tv_recommend_title)
    private TextView tvRecommendTitle;
    @EWidget(id = R.id.tv_service)
    private TextView tvService;
    @EWidget(id = R.id.tv_publish)
    private TextView tvPublish;
    @EWidget(id = R.id.home_det_invest_deadline)
    private TextView tvDetInvestDeadline;
    @EWidget(id = R.id.home_det_invest_month)
    private TextView tvDetInvestMonth;
    @EWidget(id = R.id.home_remond_text)
    private TextView tvRemondText;
    @EWidget(id = R.id.loanTitle)
    private TextView tvLoanTitle;
    @EWidget(id = R.id.loanTips)
    private TextView tvLoanTips;
    @EWidget(id = R.id.tv_invite)
    private TextView tvInvite;
    @EWidget(id = R.id.tv_sign_gift)
    private TextView tvSignGift;
    @EWidget(id = R.id.home_page_invest_text)
    private TextView tvHomeInvestText;


    @EWidget(id = R.id.tv_add_rate_add)
    private TextView tvAddRateAdd;
    @EWidget(id = R.id.tv_add_rate_percent)
    private TextView tvAddRatePercent;
    @EWidget(id = R.id.tv_index_deadline)
    private TextView tvIndexDeadline;
    @EWidget(id = R.id.tv_index_invest_money)
    private TextView tvIndexInvestMoney;
    @EWidget(id = R.id.tv_index_repayment_way)
    private TextView tvIndexRepaymentWay;

    @EWidget(id = R.id.tv_deal_amount)
    private TextView tvDealAmount;
    @EWidget(id = R.id.tv_user_amount)
    private TextView tvUserAmount;

    /**
     * Four single-digit boxes filled by showOperateDays, right-aligned, so the last box always
     * holds the lowest digit.
     */
    @EWidget(id = R.id.tv_manage_amount_one)
    private TextView tvManageAmountOne;
    @EWidget(id = R.id.tv_manage_amount_two)
    private TextView tvManageAmountTwo;
    @EWidget(id = R.id.tv_manage_amount_three)
    private TextView tvManageAmountThree;
    @EWidget(id = R.id.tv_manage_amount_four)
    private TextView tvManageAmountFour;

    @EWidget(id = R.id.home_page_gift_invest)
    private TextView tvGiftInvest;
    @EWidget(id = R.id.home_page_gift_invest_per)
    private TextView tvGiftInvestPer;

    @EWidget(id = R.id.btn_index_invest)
    private Button btnInvest;
    @EWidget(id = R.id.btn_index_invest_new)
    private Button btnInvestNew;
    /**
     * Retry view: it replaces the invest card when no usable recommendation is loaded, and tapping
     * it re-requests only the recommendation.
     */
    @EWidget(id = R.id.ll_fail_view)
    private LinearLayout llFailView;
    /**
     * New-user gift button; its text, look and clickability are set by updateNewUserView and
     * updateGiftViews, and onClick reads the flags those methods store.
     */
    @EWidget(id = R.id.home_no_login_button)
    private Button btnNoLogin;
    @EWidget(id = R.id.ll_index_invest)
    private LinearLayout llIndexInvest;


    @EWidget(id = R.id.btn_index_loan)
    private Button btnLoan;


    @EWidget(id = R.id.ll_rate)
    private LinearLayout llRate;

    @EWidget(id = R.id.home_page_invest_red_title)
    private LinearLayout homeInvestRedTitle;

    @EWidget(id = R.id.ll_policy_transparent)
    private LinearLayout llPolicyTransparent;

    @EWidget(id = R.id.home_login_middle_old)
    private LinearLayout homeLoginMiddleOld;

    @EWidget(id = R.id.home_login_middle_new)
    private LinearLayout homeLoginMiddleNew;

    @EWidget(id = R.id.home_smart_invest)
    private RelativeLayout homeSmartInvest;
    @EWidget(id = R.id.home_smart_invest_deadline)
    private TextView tvSmartInvestDeadline;
    @EWidget(id = R.id.home_smart_invest_br)
    private TextView tvSmartInvestBegin;
    @EWidget(id = R.id.home_smart_invest_er)
    private TextView tvSmartInvestEnd;
    @EWidget(id = R.id.home_smart_invest_month)
    private TextView tvSmartInvestMonth;

    @EWidget(id = R.id.home_page_gift_invest_linear)
    private LinearLayout homeGiftInvestLinear;

    @EWidget(id = R.id.home_sanbiao_invest)
    private RelativeLayout homeSanbiaoInvest;
    @EWidget(id = R.id.home_remond_text_linear)
    private LinearLayout homeRemondTextLinear;
    @EWidget(id = R.id.home_det_invest)
    private RelativeLayout homeDetInvest;
    @EWidget(id = R.id.ll_index_loan)
    private LinearLayout llIndexLoan;
    /**
     * Rebuilt from scratch on each small-ad response, with one TextView per ad title.
     */
    @EWidget(id = R.id.home_page_text_report)
    private ViewFlipper noticeFlipper;
    @EWidget(id = R.id.home_sanbiao_invest_br)
    private TextView tvSanbiaoInvestBegin;
    @EWidget(id = R.id.home_sanbiao_invest_er)
    private TextView tvSanbiaoInvestEnd;
    @EWidget(id = R.id.home_sanbiao_invest_deadline)
    private TextView tvSanbiaoInvestDeadline;
    @EWidget(id = R.id.home_sanbiao_invest_month)
    private TextView tvSanbiaoInvestMonth;


    @EWidget(id = R.id.home_det_invest_br)
    private TextView tvDetInvestBegin;
    @EWidget(id = R.id.home_det_invest_er)
    private TextView tvDetInvestEnd;


    /**
     * Slot index (0 to 3) of the sign-in shortcut; starts at the last slot and is moved by
     * showHomeBanners when a configured title mentions signing in or gifts.
     */
    private int signIconIndex = 3;
    /**
     * Set when banners are requested and when a response has more than one banner plus some
     * shortcut items; loadBanners and refreshOnVisible only compare the elapsed time against zero.
     */
    private long lastBannerLoadTime;
    /**
     * Set by refreshHomeData so that the next onResume does not request the gift data a second
     * time; onResume clears it.
     */
    private boolean skipNextResume = false;

    /**
     * 页面显示状态，如果为 true 显示投资界面，否则显示借款界面
     */
    private boolean isLoanView = true;

    /**
     * The current app version is part of the key, so each new version reads its own stored value
     * and starts from 0.
     */
    public static final String homeLaunchVersionKey = "toHomeLaunch" + Tools.getCurrentVersion();


    /**
     * Gift-state flags compared with "1"; the empty defaults match neither branch in onClick, so
     * the gift button does nothing for a logged-in user until updateNewUserView has run.
     */
    private String firstOpenAccountFlag = "";
    private String firstRegisterFlag = "";
    /**
     * Project to open from the gift button; projectType 1 opens the normal detail page, 2 the
     * smart detail page, and any other value opens nothing.
     */
    private long projectId = 0L;
    private int projectType = 0;
    private int isNovice = 0;
    /**
     * Parallel to titleViews: index i is the badge of shortcut slot i (service, publish, invite,
     * sign gift by default).
     */
    private ImageView[] redDotViews;
    private TextView[] titleViews;
    /**
     * Slot of the shortcut titled with the customer-service text; stays 0 until showHomeBanners
     * finds it.
     */
    private int serviceIconIndex;
    /**
     * Notification count from hand 17013; only the exact value 1 shows the service badge.
     */
    private int messageCount;


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The super call runs first, so the @EWidget fields are expected to be populated by the
        // time the lines below use them.
        super.initView(view, savedInstanceState);
        bitmapLoader = FinalBitmap.create(getActivity());
        indexPresenter = new HomePageApi(mediatorName);
        // Both slot arrays must exist before refreshHomeData, because response handlers such as
        // updateServiceRedDot index them straight away.
        titleViews = new TextView[]{tvService, tvPublish, tvInvite, tvSignGift};
        redDotViews = new ImageView[]{ivServiceRed, ivPublishRed, ivInviteRed, ivSignGiftRed};
        initListener();
        // Requests go out before checkFirstLaunch; updateInvestViewState in checkFirstLaunch then
        // shows the fail view until hand 18013 arrives.
        refreshHomeData();
        checkFirstLaunch();

        if (getActivity() != null) {
            // The created button is not kept; it receives this fragment as its listener, so its
            // taps arrive in onFloatClick.
            new DraggableFloatButton(getActivity(), imgGoLoan, this);
        }
    }

    /**
     * 检查是否是第一次启动
     */
    private void checkFirstLaunch() {
        // A missing key reads as 0, so a fresh install, or the first run of a new version, starts
        // with isLoanView true, which shows the invest card.
        int homeLaunched = AdvancedSP.getInstance().loadIntegerPref(homeLaunchVersionKey, 0);
        if (homeLaunched == 0) {
            isLoanView = true;
        } else {
            isLoanView = false;
        }
        // Applied at once so the first layout matches the flag before any response arrives.
        updateInvestViewState();
    }

    /**
     * Public entry point, also called whenever the fragment becomes visible. Each call fires every
     * home request again, and because the results return asynchronously through onHandBack, the
     * sections may update in any order.
     */
    public void refreshHomeData() {
        if (null != indexPresenter) {
            // Raised before updateGiftViews so the onResume that follows does not repeat the two
            // gift requests.
            skipNextResume = true;
            updateGiftViews();
            indexPresenter.getDycInvest();
            // May take the cache path instead of a network call; see loadBanners.
            loadBanners();
            indexPresenter.getSmallAdvertisement(); //小广告
            indexPresenter.getInvestRecommend();
            indexPresenter.getPropagandaInfo();
            indexPresenter.setHomeMessageInfo();
            indexPresenter.getFlowLink();
            indexPresenter.getTextConfig();
            indexPresenter.getHomePageBusinessConfig();
        }
    }

    /**
     * Logged out (or no presenter yet): resets the gift block to its "copy" drawables, hides both
     * top badges and labels the button "立即注册". Logged in: requests the gift and new-user data,
     * whose results reach updateNewUserView through onHandBack.
     */
    private void updateGiftViews() {
        if (!isBusinessLogin() || indexPresenter == null) {
            if (null != ivGiftRegTop) {
                ivGiftRegTop.setVisibility(View.GONE);
            }
            if (null != ivGiftOpenTop) {
                ivGiftOpenTop.setVisibility(View.GONE);
            }
            if (null != ivGiftOpen) {
                ivGiftOpen.setImageResource(R.drawable.home_page_gift_open_copy);
            }
            if (null != homeGiftInvestLinear) {
                homeGiftInvestLinear.setBackgroundResource(R.drawable.home_page_new_special_copy);
            }
            if (null != ivGiftArrow) {
                ivGiftArrow.setImageResource(R.drawable.home_page_gift_arrow_copy);
            }
            if (null != btnNoLogin) {
                btnNoLogin.setText("立即注册");
            }
        } else {
            indexPresenter.getNewUserGift();
            indexPresenter.getShowNewUser();
        }
    }


    @Override
    public void onResume() {
        // Example: initView calls refreshHomeData, so the first resume skips the gift requests and
        // clears the flag; returning later from another screen runs updateGiftViews so a new login
        // or account opening is reflected.
        super.onResume();
        if (!skipNextResume) {
            updateGiftViews();
        }
        skipNextResume = false;
    }

    /**
     * Every view here must already be bound, since none is null-checked; a view left out of this
     * list never reaches its case in onClick.
     */
    private void initListener() {
        welfareCenterView.setOnClickListener(this);
        noticeView.setOnClickListener(this);
        signGiftView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        myInviteView.setOnClickListener(this);
        publishView.setOnClickListener(this);
        llFailView.setOnClickListener(this);
        llIndexInvest.setOnClickListener(this);
        btnInvest.setOnClickListener(this);
        btnInvestNew.setOnClickListener(this);
        llRate.setOnClickListener(this);
        ivPolicyFirst.setOnClickListener(this);
        ivPolicySecond.setOnClickListener(this);
        ivPolicyThird.setOnClickListener(this);
        imgGoLoan.setOnClickListener(this);
        btnNoLogin.setOnClickListener(this);
        homeSmartInvest.setOnClickListener(this);
        homeSanbiaoInvest.setOnClickListener(this);
        homeDetInvest.setOnClickListener(this);
        ivRemondIcon.setOnClickListener(this);

        tvRemondText.setOnClickListener(this);
        btnLoan.setOnClickListener(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before the fragment is attached, so the body runs only while
        // getActivity() is non-null.
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null) {
            if (isVisibleToUser && getActivity() != null) {
                // Becoming visible reloads every home section through refreshHomeData.
                refreshHomeData();
            } else if (!isVisibleToUser) {
                // On hiding, the reminder strip is closed and the newest notice and message ids
                // are stored as clicked, the same bookkeeping done when the strip is tapped.
                if (null != homeRemondTextLinear) {
                    homeRemondTextLinear.setVisibility(View.GONE);
                }
                BelvoriaNoticeReadHelper helper = BelvoriaNoticeReadHelper.getInstace();
                helper.saveClickBelvoriaNoticeId(helper.getNewstBelvoriaNotice());
                helper.saveClickBelvoriaMessageId(helper.getNewstMessageNotice());
            }
        }
    }

    /**
     * True while the invest card is shown and false while the loan card is shown; it returns the
     * isLoanView flag unchanged.
     */
    public boolean isLoanMode() {
        return isLoanView;
    }

    @Override
    public void onClick(View view) {
        // One dispatcher for all widgets registered in initListener, plus the single-banner and
        // flipper views, which have their own listeners.
        switch (view.getId()) {
            // The three product cards switch MainActivity to invest tab 0 (smart), 1 (sanbiao) or
            // 2 (det); with any other host activity, nothing happens.
            case R.id.home_smart_invest:
                if (getActivity() instanceof MainActivity) {
                    if (null != getActivity()) {
                        ((MainActivity) getActivity()).switchInvestTab(0);
                    }
                }
                break;
            case R.id.home_sanbiao_invest:
                if (getActivity() instanceof MainActivity) {
                    if (null != getActivity()) {
                        ((MainActivity) getActivity()).switchInvestTab(1);
                    }
                }
                break;
            case R.id.home_det_invest:
                if (getActivity() instanceof MainActivity) {
                    if (null != getActivity()) {
                        ((MainActivity) getActivity()).switchInvestTab(2);
                    }
                }
                break;
            case R.id.iv_policy_first://政策透明
                // A policy image does nothing until updatePropaganda has stored its bean, and also
                // when the bean's jumpUrl is null or empty.
                if (null != policyFirstBean && null != policyFirstBean.jumpUrl && !policyFirstBean.jumpUrl.equals("")) {
                    UIHelper.jumpToNWWebView(getActivity(), policyFirstBean.jumpUrl, "");
                }
                break;
            case R.id.iv_policy_sec://政策透明
                if (null != policySecondBean && null != policySecondBean.jumpUrl && !policySecondBean.jumpUrl.equals("")) {
                    UIHelper.jumpToNWWebView(getActivity(), policySecondBean.jumpUrl, "");
                }
                break;
            case R.id.iv_policy_third://政策透明
                if (null != policyThirdBean && null != policyThirdBean.jumpUrl && !policyThirdBean.jumpUrl.equals("")) {
                    UIHelper.jumpToNWWebView(getActivity(), policyThirdBean.jumpUrl, "");
                }
                break;
            case R.id.ll_fail_view:     // 加载失败点击重试
                // Retry reloads only the recommendation; onHandBack dismisses the progress when
                // the response arrives.
                showProgress(null);
                indexPresenter.getInvestRecommend();
                break;
            case R.id.ll_index_invest:
            case R.id.btn_index_invest:
            case R.id.btn_index_invest_new:
            case R.id.ll_rate:
                // The four invest controls share one handler; the label is reported only when a
                // recommendation has been loaded, even if jumpToRecommendDetail did not navigate.
                jumpToRecommendDetail();
                if (investRecommend != null) {
                    DataPointHelper.reportRecommendType(investRecommend.labelInformation);
                }
                break;
            case R.id.btn_index_loan:
                UIHelper.goFastLoan(getActivity());
                PointTracker.track("首页-去借款", "2", null);
                break;
            case R.id.home_no_login_button:
                // Logged in: an open-account flag of "1" opens the gift project (isNovice 2 opens
                // it without the extra flag), and otherwise a register flag of "1" opens the
                // deposit account dialog. With neither flag, nothing happens. Logged out users go
                // to registration.
                if (isBusinessLogin()) {
                    if (firstOpenAccountFlag.equals("1")) {
                        if (isNovice == 2) {
                            if (projectType == 1) {
                                UIHelper.uiMarkDetail(getActivity(), projectId);
                            } else if (projectType == 2) {
                                UIHelper.uiMarkSmartDetail(getActivity(), projectId, false);
                            }
                        } else {
                            if (projectType == 1) {
                                UIHelper.uiMarkDetail(getActivity(), projectId, true);
                            } else if (projectType == 2) {
                                UIHelper.uiMarkSmartDetail(getActivity(), projectId, true);
                            }

                        }
                    } else if (firstRegisterFlag.equals("1")) {
                        if (getActivity() != null)
                            DepositUtil.showDepositOpenAccount(getActivity(), DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
                    }
                } else {
                    startActivity(new Intent(getActivity(), RegisterNiwoActivity.class));
                }

                break;
            case R.id.rl_service:
                // isItemJumpable already performs the configured jump when the slot has a tag;
                // this fixed help page opens only when the slot has no item or the item's target
                // is empty. In that last case jumpToHomeItem has already run too, showing a toast
                // for an empty H5 link.
                if (!isItemJumpable(view)) {
                    Intent intent_help = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                    intent_help.putExtra("url", OnlineConstant.H5PageUrls.NOVICE_HELP_PAGE);
                    intent_help.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_index_novice_class));
                    startActivity(intent_help);
                }
                break;
            case R.id.rl_publish:
                if (!isItemJumpable(view)) {
                    Intent intent_insurance = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                    intent_insurance.putExtra("title", "安全保障");
                    intent_insurance.putExtra("url", OnlineConstant.H5PageUrls.INSURANCE_PAGE);
                    startActivity(intent_insurance);
                }
                break;
            case R.id.rl_my_invite:
                if (!isItemJumpable(view)) {
                    startActivity(new Intent(OnLineApplication.getContext(), ActiveListActivity.class));
                    PointTracker.track("首页-顶部我的客服", "2", null);
                }
                break;
            case R.id.rl_sign_gift:
                // The sign badge is hidden before the page opens; only logged-in users get the
                // sign page, and others are sent to login.
                if (!isItemJumpable(view)) {
                    if (isBusinessLogin()) {
                        ivSignGiftRed.setVisibility(View.GONE);
                        Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                        intent.putExtra("title", "签到送礼");
                        intent.putExtra("url", OnlineConstant.H5PageUrls.ACTIVITY_SIGN_PAGE);
                        intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_index_sign_gift));
                        startActivity(intent);
                    } else {
                        gotoLogin();
                    }
                }
                break;
            case R.id.iv_notice:
                // Opening the notice list clears the bell badge and the reminder strip; read-state
                // bookkeeping is left to readNoticeList here.
                ivNoticeRed.setVisibility(View.GONE);
                if (null != homeRemondTextLinear) {
                    homeRemondTextLinear.setVisibility(View.GONE);
                }
                BelvoriaNoticeReadHelper.getInstace().readNoticeList(getActivity());
                PointTracker.track("首页-你我公告", "2", null);
                break;
            case R.id.iv_welfare_center:
                // The URL is passed through a Bundle under "url", the same key the other
                // NWWebViewActivity intents use directly.
                Bundle bundle = new Bundle();
                bundle.putString("url", OnlineConstant.H5PageUrls.CUSTOMER_SERVICE_HOME_PAGE);
                Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                PointTracker.track("首页-顶部我的客服", "2", null);
                break;
            case R.id.home_remond_text:
                // Tapping the reminder text marks the newest ids as clicked and then opens the
                // notice list.
                if (null != homeRemondTextLinear) {
                    homeRemondTextLinear.setVisibility(View.GONE);
                }
                BelvoriaNoticeReadHelper helper = BelvoriaNoticeReadHelper.getInstace();
                helper.saveClickBelvoriaNoticeId(helper.getNewstBelvoriaNotice());
                helper.saveClickBelvoriaMessageId(helper.getNewstMessageNotice());
                BelvoriaNoticeReadHelper.getInstace().readNoticeList(getActivity());
                break;
            case R.id.home_remond_image_icon:
                // Tapping the reminder icon only closes the strip and marks the ids; it opens
                // nothing.
                if (null != homeRemondTextLinear) {
                    homeRemondTextLinear.setVisibility(View.GONE);
                }
                BelvoriaNoticeReadHelper helper1 = BelvoriaNoticeReadHelper.getInstace();
                helper1.saveClickBelvoriaNoticeId(helper1.getNewstBelvoriaNotice());
                helper1.saveClickBelvoriaMessageId(helper1.getNewstMessageNotice());
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandBack(Object data, int hand) {
        // Progress is dismissed for every response, including ones with null data, which are
        // otherwise ignored.
        super.onHandBack(data, hand);
        dismissProgress();
        if (data != null) {
            switch (hand) {
                // Each hand code casts data to a fixed bean type; data of another type throws
                // ClassCastException at the cast.
                case 18004:  //单独获取banner接口返回
                    showHomeBanners(data);
                    break;
                case 18013:
                    investRecommend = (IndexInvestRecommend) data;
                    updateInvestRecommendView();
                    break;
                case 18016: //首页透明化宣传栏接口返回
                    propagandaInfo = (HomePagePropagandaInfoBean) data;
                    updatePropaganda();
                    break;
                case 18018:
                    identityTag = (IndexIdentityTag) data;
                    updateInvestViewState();
                    break;

                case 18007:
                    UserSignWarnBean userSignWarnBean = (UserSignWarnBean) data;
                    // Stores, per user id ("warn_sign" plus the id), whether the reminder is on
                    // (warnStatus 1); the badge update is then guarded so that a failure there
                    // does not escape the handler.
                    AdvancedSP.getInstance().saveBooleanPref("warn_sign" + OnLineApplication.getContext().getUserBasicInfo().getUserId(), userSignWarnBean.getWarnStatus() == 1);
                    try {
                        updateSignWarn(userSignWarnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 18009:
                    IndexNoticeMessage message = (IndexNoticeMessage) data;
                    // The new ids and contents are handed to the read helper first;
                    // updateNoticeMessage then asks the same helper whether anything is unread.
                    BelvoriaNoticeReadHelper.getInstace().setNoticeMessageID(message.getNewNoticeId(), message.getNewInstationLetterId(), message.getInstationLetterContent(), message.getNoticeContent());
                    updateNoticeMessage(message);
                    break;
                case 18015://首页小广告
                    showSmallAdvertisement(data);
                    break;
                case 18019:
                    updateDynamicInvest((IndexDynamicInvest) data);
                    break;
                case 18017:
                    updateNewUserView((IndexNewUser) data);
                    break;
                case 1003:
                    // The loan title is replaced only by a non-empty value, while the description
                    // is always overwritten, even with an empty or null one.
                    HomePageBusinessConfig config = (HomePageBusinessConfig) data;
                    if (config != null) {
                        if (!StringUtil.isEmpty(config.borrowTitle)) {
                            tvLoanTitle.setText(config.borrowTitle);
                        }
                        tvLoanTips.setText(config.borrowDesc);
                    }
                    break;
                case 17013://首页消息通知接口
                    // Unboxes the response as an int; updateServiceRedDot then shows the badge
                    // only for the value 1.
                    messageCount = (int) data;
                    updateServiceRedDot();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onException(int hand, int errorCode, String error, String path, String response) {
        super.onException(hand, errorCode, error, path, response);
        if (hand == 18004) {
            // Same key as the cache read in loadBanners: the activity URL plus a fixed suffix.
            String savedJson = AdvancedSP.getInstance().loadStringPref(ServerConfig.getActivityUrl() + "2131297941", "");
            if (StringUtil.notEmpty(savedJson)) {
                onHandBack(JSON.parseObject(savedJson, HomeItemAndBannerInfoBean.class), hand);
            } else if (ivBannerDefault != null) {
                ivBannerDefault.setVisibility(View.VISIBLE);
            }
        } else if (hand == 18007) {
            ivSignGiftRed.setVisibility(View.GONE);
        } else {
            updateInvestViewState();
        }
    }

    /**
     * 显示小广告
     */
    private void showSmallAdvertisement(Object data) {
        if (null != data && data instanceof HomePageSmallAdvertisementBean) {
            HomePageSmallAdvertisementBean bean = (HomePageSmallAdvertisementBean) data;
            if (bitmapLoader != null) {
                BitmapDisplayConfig loadDefautConfig = bitmapLoader.loadDefautConfig();
                loadDefautConfig.setLoadfailBitmapRes(R.drawable.home_page_kuai_bao);
                bitmapLoader.display(ivNiwooBao, bean.getImgUrl(), loadDefautConfig);
            }
            List<HomePageSmallAdvertisementBean.ListBean> list = bean.getList();
            // A null list counts as empty, so the fixed line is shown instead.
            int count = list != null ? list.size() : 0;

            /*重新构造下数据*/
            if (getActivity() != null) {
                if (noticeFlipper != null)
                    noticeFlipper.removeAllViews();
                if (count == 0) {
                    TextView tv = new TextView(getActivity());
                    tv.setSingleLine(true);
                    tv.setTextSize(13);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tv.setTextColor(getActivity().getColor(R.color.color_404040));
                    } else {
                        tv.setTextColor(getActivity().getResources().getColor(R.color.color_404040));
                    }
                    tv.setText("500强企业样例集团旗下网贷平台");
                    noticeFlipper.addView(tv);
                } else {
                    for (int i = 0; i < count; i++) {
                        TextView tv = new TextView(getActivity());
                        tv.setSingleLine(true);
                        tv.setTextSize(13);
                        // valueOf("END") resolves to TruncateAt.END, so long titles end in an
                        // ellipsis.
                        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tv.setTextColor(getActivity().getColor(R.color.color_404040));
                        } else {
                            tv.setTextColor(getActivity().getResources().getColor(R.color.color_404040));
                        }
                        // Final so the click listener below captures this row's item rather than
                        // the loop index.
                        final HomePageSmallAdvertisementBean.ListBean item = list.get(i);
                        tv.setText(item.getTitle());
                        noticeFlipper.addView(tv);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (item.getSkipType() == 1) {
                                    WebViewHelper.uiNative(getActivity(), item.getSkipCode());
                                } else {
                                    UIHelper.jumpToNWWebView(getActivity(), item.getActivityLinkUrl(), item.getTitle());
                                }
                            }
                        });
                    }
                }
                // Rotates to the next line every 3000 ms; with a single child, the same line stays
                // in view.
                noticeFlipper.setFlipInterval(3000);
                noticeFlipper.startFlipping();

            }
        }
    }

    /**
     * Stores the project and flags for the gift button's onClick branch, then styles the block.
     * The two flags are checked independently; when both are "1", the open-account branch runs
     * second, so its colour, text and button label win. The button is made clickable again on each
     * call, so an earlier sold-out state does not stick.
     */
    private void updateNewUserView(IndexNewUser bean) {
        if (null != bean) {
            btnNoLogin.setClickable(true);
            btnNoLogin.setBackgroundResource(R.drawable.shape_common_new_gift_bt);
            projectId = bean.getProjectId();
            projectType = bean.getProjectAttribute();
            isNovice = bean.getIsNovice();
            firstOpenAccountFlag = bean.getIsFirstOpenAccount();
            firstRegisterFlag = bean.getIsFirstRegister();
            // The reward is a fraction shown as a percentage, e.g. 0.02 becomes 2 after
            // multiplying by 100 and dropping the useless zeros.
            double gift = bean.getFirstInvestReword();
            if (firstRegisterFlag.equals("1")) {
                ivGiftRegTop.setVisibility(View.VISIBLE);
                ivGiftOpen.setImageResource(R.drawable.home_page_gift_open);
                ivGiftArrow.setImageResource(R.drawable.home_page_gift_arrow);
                tvGiftInvest.setTextColor(Color.parseColor("#F4BFB6"));
                tvGiftInvestPer.setTextColor(Color.parseColor("#F4BFB6"));
                tvGiftInvest.setText(FormatUtil.formatDoubleDeleteUselessZero(gift * 100));
                btnNoLogin.setText("立即开通存管");
            } else {
                ivGiftRegTop.setVisibility(View.GONE);
            }
            if (firstOpenAccountFlag.equals("1")) {
                ivGiftOpenTop.setVisibility(View.VISIBLE);
                homeGiftInvestLinear.setBackgroundResource(R.drawable.home_page_new_special);
                tvGiftInvest.setTextColor(Color.parseColor("#F95A42"));
                tvGiftInvestPer.setTextColor(Color.parseColor("#F95A42"));
                tvGiftInvest.setText(FormatUtil.formatDoubleDeleteUselessZero(gift * 100));
                // isNovice 2 marks the gift project as gone: the button reads "已抢光", loses
                // clickability and gets the disabled shape.
                if (isNovice == 2) {
                    btnNoLogin.setText("已抢光");
                    btnNoLogin.setClickable(false);
                    btnNoLogin.setBackgroundResource(R.drawable.shape_common_disable_btn_corner);
                } else {
                    btnNoLogin.setText("立即投资");
                    btnNoLogin.setBackgroundResource(R.drawable.shape_common_new_gift_bt);
                }
            } else {
                // Without the open-account flag, the percentage keeps the pale colour, even if the
                // register branch above already set it.
                tvGiftInvest.setTextColor(Color.parseColor("#F4BFB6"));
                tvGiftInvestPer.setTextColor(Color.parseColor("#F4BFB6"));
                ivGiftOpenTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 动态变化三个特定的标
     */
    private void updateDynamicInvest(IndexDynamicInvest data) {
        // A null item list counts as empty: only the default visibilities below are applied and no
        // text changes.
        List<ProvincialInvestmentlistBean> items = data.getItems();
        int itemCount = items != null ? data.getItems().size() : 0;
        TextView tv_sanbiao = (TextView) homeSanbiaoInvest.findViewById(R.id.home_sanbiao_invest_start);
        TextView tv_smart = (TextView) homeSmartInvest.findViewById(R.id.home_smart_invest_start);
        TextView tv_det = (TextView) homeDetInvest.findViewById(R.id.home_det_invest_start);

        // Default before the items are read: only the sanbiao card shows. Type 1 items reveal the
        // smart card, type 2 keeps sanbiao shown, and type 3 changes nothing, so the det card
        // stays hidden here.
        homeSmartInvest.setVisibility(View.GONE);
        homeSanbiaoInvest.setVisibility(View.VISIBLE);
        homeDetInvest.setVisibility(View.GONE);

        if (itemCount >= 1) {
            for (int i = 0; i < itemCount; i++) {
                ProvincialInvestmentlistBean bean = items.get(i);
                if (bean.getType() == 1) {
                    homeSmartInvest.setVisibility(View.VISIBLE);
                }
                if (bean.getType() == 2) {
                    homeSanbiaoInvest.setVisibility(View.VISIBLE);
                }
                if (bean.getType() == 3) {
                }
            }


            for (int i = 0; i < itemCount; i++) {
                ProvincialInvestmentlistBean bean = items.get(i);
                if (bean.getType() == 1) {
                    homeSmartInvest.setVisibility(View.VISIBLE);
                }
                if (bean.getType() == 2) {
                    homeSanbiaoInvest.setVisibility(View.VISIBLE);
                }
                if (bean.getType() == 3) {
                }

                // Rates are fractions scaled to percent, e.g. 0.08 becomes 8 before formatting.
                // Deadline units: both 1 gives "b-e", begin 2 with end 1 gives "b天-e", and both 2
                // gives "b-e天" and hides the month label. Any other pair leaves the deadline text
                // as it was.
                if (bean.getType() == 1) {
                    tvSmartInvestBegin.setText(FormatUtil.formatNumSplit2V2(bean.getRateBegin() * 100));
                    tvSmartInvestEnd.setText(FormatUtil.formatNumSplit2V2(bean.getRateEnd() * 100));
                    if (bean.getDeadlineUnitBegin() == 1 && bean.getDeadlineUnitEnd() == 1) {
                        tvSmartInvestDeadline.setText(bean.getDeadlineBegin() + "-" + bean.getDeadlineEnd());
                    } else if (bean.getDeadlineUnitBegin() == 2 && bean.getDeadlineUnitEnd() == 1) {
                        tvSmartInvestDeadline.setText(bean.getDeadlineBegin() + "天-" + bean.getDeadlineEnd());
                    } else if (bean.getDeadlineUnitBegin() == 2 && bean.getDeadlineUnitEnd() == 2) {
                        tvSmartInvestDeadline.setText(bean.getDeadlineBegin() + "-" + bean.getDeadlineEnd() + "天");
                        tvSmartInvestMonth.setVisibility(View.GONE);
                    }
                    // The start amount goes into the start label found inside the card at the top
                    // of this method.
                    tv_smart.setText(FormatUtil.formatNumberSplitDecimal(bean.getStartInvestAmount()));
                } else if (bean.getType() == 2) {
                    tvSanbiaoInvestBegin.setText(FormatUtil.formatNumSplit2V2(bean.getRateBegin() * 100));
                    tvSanbiaoInvestEnd.setText(FormatUtil.formatNumSplit2V2(bean.getRateEnd() * 100));
                    if (bean.getDeadlineUnitBegin() == 1 && bean.getDeadlineUnitEnd() == 1) {
                        tvSanbiaoInvestDeadline.setText(bean.getDeadlineBegin() + "-" + bean.getDeadlineEnd());
                    } else if (bean.getDeadlineUnitBegin() == 2 && bean.getDeadlineUnitEnd() == 1) {
                        tvSanbiaoInvestDeadline.setText(bean.getDeadlineBegin() + "天-" + bean.getDeadlineEnd());
                    } else if (bean.getDeadlineUnitBegin() == 2 && bean.getDeadlineUnitEnd() == 2) {
                        tvSanbiaoInvestDeadline.setText(bean.getDeadlineBegin() + "-" + bean.getDeadlineEnd() + "天");
                        tvSanbiaoInvestMonth.setVisibility(View.GONE);
                    }
                    tv_sanbiao.setText(FormatUtil.formatNumberSplitDecimal(bean.getStartInvestAmount()));
                } else if (bean.getType() == 3) {
                }
            }
        }
    }


    /**
     * 显示Banner
     */
    private void showHomeBanners(Object data) {
        // The placeholder is hidden first and shown again below only for zero or one banner.
        if (ivBannerDefault != null)
            ivBannerDefault.setVisibility(View.GONE);
        HomeItemAndBannerInfoBean bannerInfoBean = (HomeItemAndBannerInfoBean) data;
        // Runs before the lists are read, so the popup logic goes ahead even when the banner list
        // is empty.
        showActivityDialog(bannerInfoBean.getHomePopup());

        List<ActiveBean> bannerInfos = bannerInfoBean.getHomeBannerPicList();
        List<HomePageItem> itemInfos = bannerInfoBean.getHomePageConfigRespVO();
        // Both lists are used without null checks, so the response must carry them. The load time
        // is refreshed only for a full response with several banners and at least one shortcut
        // item.
        if (bannerInfos.size() > 1 && itemInfos.size() > 0) {
            lastBannerLoadTime = System.currentTimeMillis();
        }
        if (bannerInfos.size() == 0) {
            ivBannerDefault.setVisibility(View.VISIBLE);
        } else {
            if (bannerInfos.size() == 1) {
                // A lone banner goes into the placeholder view with 6 px rounded corners and a
                // transparent loading image; the banner is stored as the tag so the click handler
                // can read it back.
                final BitmapDisplayConfig loadDefautConfig = bitmapLoader.loadDefautConfig();
                loadDefautConfig.setCornerPx(6);
                loadDefautConfig.setLoadfailBitmapRes(R.drawable.default_banner);
                loadDefautConfig.setLoadingBitmapRes(R.drawable.trans_bg);
                ivBannerDefault.setVisibility(View.VISIBLE);
                bitmapLoader.display(ivBannerDefault, bannerInfos.get(0).activitImgUrl, loadDefautConfig);
                ivBannerDefault.setTag(bannerInfos.get(0));
                ivBannerDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActiveBean bean = (ActiveBean) v.getTag();
                        WebViewHelper.activeUrlToView(getActivity(), bean, false);
                    }
                });
            } else {
                //setup Banner
                bannerPanel.setFromType(1);
                // The callback only records a tracking event carrying the banner's link URL, and
                // only when that link is non-empty.
                bannerPanel.setupBanners(getActivity(), (ArrayList<ActiveBean>) bannerInfos, new OnItemClickCallback() {
                    @Override
                    public void onBannerItemClick(int section, Object item) {
                        if (item != null && item instanceof ActiveBean) {
                            ActiveBean bannerInfo = (ActiveBean) item;
                            HashMap<String, String> map = new HashMap<>();
                            if (!TextUtils.isEmpty(bannerInfo.activityLinkUrl)) {
                                map.put("v", bannerInfo.activityLinkUrl);
                                map.put("n", "banner地址");
                                ArrayList<HashMap<String, String>> mapList = new ArrayList<>();
                                mapList.add(map);
                                PointTracker.track("首页-banner点击", "3", mapList);
                            }
                        }
                    }
                });
            }
        }

        if (itemInfos.size() > 0) {
            //服务 发布 客服 签到
            ImageView[] icons = new ImageView[]{ivService, ivPublish, ivInvite, ivSignGift};
            View[] itemViews = new View[]{serviceView, publishView, myInviteView, signGiftView};
            // The loop reads at most the first four entries. Each entry's orderNum picks the slot
            // (1 gives slot 0, 4 gives slot 3); an entry with an orderNum outside 1 to 4 is skipped.
            for (int i = 0; i < 4 && i < itemInfos.size(); i++) {
                HomePageItem itemInfo = itemInfos.get(i);
                if (itemInfo != null) {
                    if (itemInfo.getOrderNum() >= 1 && itemInfo.getOrderNum() <= 4) {
                        int iconId = itemInfo.getOrderNum() - 1;
                        // An item with neither a skip URL nor a skip code keeps the default icon
                        // and title, but still becomes the slot's tag below, so its tap ends in
                        // the fixed fallback page.
                        if (StringUtil.notEmpty(itemInfo.getSkipUrl()) || StringUtil.notEmpty(itemInfo.getSkipCode())) {
                            if (StringUtil.notEmpty(itemInfo.getImgUrl())) {
                                bitmapLoader.display(icons[iconId], itemInfo.getImgUrl());
                            }
                            if (StringUtil.notEmpty(itemInfo.getTitle()))
                                titleViews[iconId].setText(itemInfo.getTitle());
                            // A title mentioning sign-in or gifts moves signIconIndex to this slot
                            // and keeps its badge; every other configured slot has its badge
                            // hidden.
                            if (itemInfo.getTitle().contains("签到") || itemInfo.getTitle().contains("送礼")) {
                                signIconIndex = iconId;
                            } else {
                                redDotViews[iconId].setVisibility(View.GONE);
                            }
                            if (itemInfo.getTitle().contains("我的客服")) {
                                serviceIconIndex = iconId;
                            }
                        }
                        itemViews[iconId].setTag(itemInfo);
                    }
                }
            }
            // Re-applied because serviceIconIndex may have just moved to another slot.
            updateServiceRedDot();
        }
    }


    private void updateServiceRedDot() {
        // The badge follows messageCount exactly: 1 shows the message dot, while 0, 2 or any other
        // value clears the image and hides it. Whichever of hand 17013 and the banner response
        // arrives last decides the final state.
        if (messageCount == 1) {
            redDotViews[serviceIconIndex].setImageResource(R.drawable.message_circle);
            redDotViews[serviceIconIndex].setVisibility(View.VISIBLE);
        } else {
            redDotViews[serviceIconIndex].setImageDrawable(null);
            redDotViews[serviceIconIndex].setVisibility(View.GONE);
        }
    }

    /**
     * 获取banner接口
     */
    private void loadBanners() {
        //适配banner尺寸
        String urlSuffix = getResources().getDimensionPixelSize(R.dimen.banner_width) + "_" + getResources().getDimensionPixelSize(R.dimen.banner_height);
        // The banner size suffix is "width_height" in pixels, e.g. "1000_400". The network request
        // is made whenever the elapsed time is not negative; the cached JSON is replayed only when
        // the clock reads earlier than the stored load time.
        long bannerTime = System.currentTimeMillis() - lastBannerLoadTime;
        if (bannerTime >= 0) {
            indexPresenter.getHomepageBanner(urlSuffix);
            // Stamped at request time, before any response arrives.
            lastBannerLoadTime = System.currentTimeMillis();
        } else {
            String savedJson = AdvancedSP.getInstance().loadStringPref(ServerConfig.getActivityUrl() + "2131297941", "");
            if (StringUtil.notEmpty(savedJson)) {
                // The replayed cache goes through onHandBack with the banner code, exactly like a
                // network response.
                onHandBack(JSON.parseObject(savedJson, HomeItemAndBannerInfoBean.class), 18004);
            }
        }


    }

    /**
     * 登录时请求签到提醒和新反馈消息
     */
    public void refreshOnVisible() {
        // The sign-warning request goes out for a logged-in user whenever the clock is not behind
        // the last banner load time; its result comes back as hand 18007.
        if (System.currentTimeMillis() - lastBannerLoadTime >= 0) {
            if (isBusinessLogin() && indexPresenter != null) {
                indexPresenter.getSignWarnSetting();
            }
        }
        if (isBusinessLogin()) {
            if (investPresenter == null) {
                // Built on first use with the same mediator name as the home presenter, so its
                // responses also reach this fragment's handlers.
                investPresenter = new UserDataRequest(mediatorName);
            }
            investPresenter.requestNewReceiveFeedback();
        }
    }

    private void updateSignWarn(UserSignWarnBean bean) {
        // No bean hides the badge. Otherwise the badge shows only while the sign slot's title
        // still mentions signing in or gifts, the reminder is on (warnStatus 1) and the user has
        // not signed today. A lottery day gets a wrap-size gift icon with 13 dp right and 12 dp
        // top margins; other days get an 8×8 dp dot with 28 dp and 14 dp margins.
        if (null == bean) {
            redDotViews[signIconIndex].setVisibility(View.GONE);
        } else {
            if ((titleViews[signIconIndex].getText().toString().contains("签到")) || (titleViews[signIconIndex].getText().toString().contains("送礼"))) {
                redDotViews[signIconIndex].setVisibility(View.VISIBLE);
                if (bean.getWarnStatus() == 1) {
                    if (bean.getIsTodaySign() == 0) {
                        if (bean.getIsLotteryDay() == 1) {
                            // New layout params replace the badge's XML ones each time, so the
                            // margins set here hold from now on.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            redDotViews[signIconIndex].setScaleType(ImageView.ScaleType.FIT_CENTER);
                            params.rightMargin = Tools.dip2px(13.0F);
                            params.topMargin = Tools.dip2px(12.0F);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.END_OF);
                            redDotViews[signIconIndex].setLayoutParams(params);
                            redDotViews[signIconIndex].setImageResource(R.drawable.qiandaolswu);
                        } else {
                            try {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.height = Tools.dip2px(8.0F);
                                params.width = Tools.dip2px(8.0F);
                                params.rightMargin = Tools.dip2px(28.0F);
                                params.topMargin = Tools.dip2px(14.0F);
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                params.addRule(RelativeLayout.END_OF);
                                redDotViews[signIconIndex].setScaleType(ImageView.ScaleType.FIT_CENTER);
                                redDotViews[signIconIndex].setLayoutParams(params);
                                redDotViews[signIconIndex].setImageResource(R.drawable.message_circle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        redDotViews[signIconIndex].setVisibility(View.GONE);
                    }
                } else {
                    redDotViews[signIconIndex].setVisibility(View.GONE);
                }
            } else {
                redDotViews[signIconIndex].setVisibility(View.GONE);
            }
        }
    }


    private void updateNoticeMessage(IndexNoticeMessage message) {
        // Unread in-site letters take precedence over notices. If the helper reports an unread
        // letter but its text is empty, nothing changes and the notice is not tried. With neither
        // unread, the bell badge and strip are hidden.
        if (null == message) {
            return;
        }
        String noticeHtml = message.getNoticeContent();
        String messageHtml = message.getInstationLetterContent();
        if (TextUtils.isEmpty(noticeHtml) && TextUtils.isEmpty(messageHtml)) {
            return;
        }
        if (null != homeRemondTextLinear) {
            if (BelvoriaNoticeReadHelper.getInstace().hasMessageNeedRead()) {
                if (!TextUtils.isEmpty(messageHtml)) {
                    //去除标签以及换行
                    String txt = Pattern.compile("<[^>]*>|\\n", Pattern.CASE_INSENSITIVE).matcher(messageHtml).replaceAll("");
                    if (null != tvRemondText) {
                        tvRemondText.setText(txt, TextView.BufferType.SPANNABLE);
                    }
                    if (ivNoticeRed != null) {
                        ivNoticeRed.setVisibility(View.VISIBLE);
                    }
                    showNoticeSlideIn();
                }
            } else if (BelvoriaNoticeReadHelper.getInstace().hasNewstNoticeNeedRead()) {
                if (!TextUtils.isEmpty(noticeHtml)) {
                    String txt = Pattern.compile("<[^>]*>|\\n", Pattern.CASE_INSENSITIVE).matcher(noticeHtml).replaceAll("");
                    if (null != tvRemondText) {
                        tvRemondText.setText(txt, TextView.BufferType.SPANNABLE);
                    }
                    if (ivNoticeRed != null) {
                        ivNoticeRed.setVisibility(View.VISIBLE);
                    }
                    showNoticeSlideIn();
                }
            } else {
                if (ivNoticeRed != null) {
                    ivNoticeRed.setVisibility(View.GONE);
                }
                if (null != homeRemondTextLinear) {
                    homeRemondTextLinear.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 以动画显示通知栏，并记录已读
     */
    private void showNoticeSlideIn() {
        // Besides showing the strip, this stores the newest notice and message ids as clicked, so
        // an item counts as read as soon as it is displayed, not when it is tapped.
        if (getActivity() != null) {
            if (null != homeRemondTextLinear) {
                final Animation alpha = AnimationUtils.loadAnimation(getActivity(), R.anim.home_page_notice_down);
                // Fill-after keeps the animation's end state once it stops.
                alpha.setFillAfter(true);
                homeRemondTextLinear.startAnimation(alpha);
                homeRemondTextLinear.setVisibility(View.VISIBLE);
                homeRemondTextLinear.clearAnimation();
                BelvoriaNoticeReadHelper helper = BelvoriaNoticeReadHelper.getInstace();
                helper.saveClickBelvoriaNoticeId(helper.getNewstBelvoriaNotice());
                helper.saveClickBelvoriaMessageId(helper.getNewstMessageNotice());
            }
        }
    }


    private boolean isItemJumpable(View view) {
        // Performs the configured jump as a side effect and then reports whether the item had a
        // target: the skip URL for skipType 0, the skip code for any other type. No tag means no
        // jump and false, so the caller opens its fallback.
        boolean jumpable;
        if (view.getTag() != null) {
            HomePageItem item = (HomePageItem) view.getTag();
            jumpToHomeItem(item);
            if (item.getSkipType() == 0) {
                jumpable = view.getTag() != null && StringUtil.notEmpty(item.getSkipUrl());
            } else {
                jumpable = view.getTag() != null && StringUtil.notEmpty(item.getSkipCode());
            }
        } else {
            jumpable = false;
        }
        return jumpable;
    }

    public void jumpToHomeItem(HomePageItem item) {
        // Type 0 opens the H5 page with the item's title and URL; an empty URL only shows a toast.
        // Any other type opens a native screen from the skip code, without checking it. Both paths
        // record a tracking event for recognised titles.
        if (item.getSkipType() == 0) {//h5
            if (StringUtil.empty(item.getSkipUrl())) {
                showToast("后台H5链接跳转配置错误");
            } else {
                if (StringUtil.notEmpty(item.getTitle()))
                    trackNoticeClick(item.getTitle());
                Intent intent = new Intent(context, NWWebViewActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("url", item.getSkipUrl());
                // With the share flag at 1, an ActiveBean is built from the title, URL and share
                // image and passed under "active_bean" for the web page's share action.
                if (item.getIsShard() == 1) {//需要分享
                    ActiveBean bean = new ActiveBean();
                    bean.allowShare = 1;
                    bean.shareDescription = item.getTitle();
                    bean.activityDesc = item.getTitle();
                    bean.shareImage = item.getShardImg();
                    bean.title = item.getTitle();
                    bean.shareTitle = item.getTitle();
                    bean.shareUrl = item.getSkipUrl();
                    bean.activityLinkUrl = item.getSkipUrl();
                    intent.putExtra("active_bean", bean);
                }
                startActivity(intent);
            }
        } else {
            if (StringUtil.notEmpty(item.getTitle())) {
                trackNoticeClick(item.getTitle());
            }
            if (null != getActivity()) {
                WebViewHelper.uiNative(getActivity(), item.getSkipCode());
            }

        }
    }


    /**
     * The visibility state is applied first, so the fail view reflects the new recommendation.
     * A recommendation without projectInfo leaves the card as it is, behind the fail view.
     */
    private void updateInvestRecommendView() {
        updateInvestViewState();
        if (getActivity() != null && investRecommend.projectInfo != null) {
            // projectAttribute 2 gets the smart badge; every other value gets the sanbiao badge.
            if (investRecommend.projectAttribute == 2) {
                tvRecommendTitle.setBackgroundResource(R.drawable.home_invest_remond_smart);
            } else {
                tvRecommendTitle.setBackgroundResource(R.drawable.home_invest_remond_sanbiao);
            }
            if (investRecommend.isNovice == 1) {
                tvHomeInvestText.setText("新手推荐");
            } else {
                tvHomeInvestText.setText("热门推荐");
            }
            IndexInvestRecommend.ProjectInfoBean projectInfo = investRecommend.projectInfo;
            // The borrow rate is a fraction, e.g. 0.095 shows as 9.5.
            tvRate.setText(FormatUtil.formatDoubleDeleteUselessZero(projectInfo.borrowRate * 100));
            IndexInvestRecommend.ActivityInfoVo vo = investRecommend.activityInfoVo;
            if (vo != null) {
                // With no extra interest (zero or negative), the add-rate group is hidden and the
                // gift percentage is set to "2". With extra interest, both the add-rate and the
                // gift labels show it, e.g. 0.01 becomes 1.
                if (vo.addInerest <= 0) {
                    tvAddRate.setVisibility(View.GONE);
                    tvAddRatePercent.setVisibility(View.GONE);
                    tvAddRateAdd.setVisibility(View.GONE);
                    if (tvGiftInvest != null) {
                        tvGiftInvest.setText("2");
                    }
                    if (!StringUtil.isEmpty(vo.activityTitle)) {
                        homeInvestRedTitle.setVisibility(View.VISIBLE);
                        tvActivityTitle.setText(vo.activityTitle.trim());
                    } else {
                        homeInvestRedTitle.setVisibility(View.GONE);
                    }
                } else {
                    tvAddRate.setVisibility(View.VISIBLE);
                    tvAddRateAdd.setVisibility(View.VISIBLE);
                    tvAddRate.setText(FormatUtil.formatDoubleDeleteUselessZero(vo.addInerest * 100));
                    if (tvGiftInvest != null) {
                        tvGiftInvest.setText(FormatUtil.formatDoubleDeleteUselessZero(vo.addInerest * 100));
                    }
                    tvAddRatePercent.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(vo.activityTitle)) {
                        homeInvestRedTitle.setVisibility(View.VISIBLE);
                        tvActivityTitle.setText(vo.activityTitle.trim());
                    } else {
                        homeInvestRedTitle.setVisibility(View.GONE);
                    }
                }
            } else {
                tvAddRate.setVisibility(View.GONE);
                tvAddRatePercent.setVisibility(View.GONE);
                tvAddRateAdd.setVisibility(View.GONE);
                homeInvestRedTitle.setVisibility(View.GONE);
            }

            String unit;
            // deadlineUnit 1 gives months and any other value gives days, e.g. deadline 3 with
            // unit 1 shows "3个月".
            if (projectInfo.deadlineUnit == 1) {
                unit = "个月";
            } else {
                unit = "天";
            }
            tvIndexDeadline.setText(projectInfo.deadline + unit);
            tvIndexRepaymentWay.setText(projectInfo.repaymentTypeDesc);
            // Sold out: both buttons read "已抢光" in the disabled look, and the amount line shows
            // the total contract amount. Otherwise it shows the amount still open for investment.
            if (projectInfo.isSoldOut()) {
                btnInvest.setText("已抢光");
                btnInvest.setTextColor(getActivity().getResources().getColor(R.color.color_C4C4C4));
                btnInvest.setBackgroundResource(R.drawable.shape_common_disable_btn_corner);
                btnInvestNew.setText("已抢光");
                btnInvestNew.setTextColor(getActivity().getResources().getColor(R.color.color_C4C4C4));
                btnInvestNew.setBackgroundResource(R.drawable.shape_common_disable_btn_corner);
                tvIndexInvestMoney.setText("总金额" + FormatUtil.formatNumberSplitNoPoint(projectInfo.contractAmount) + "元");
            } else {
                btnInvest.setText("立即投资");
                btnInvest.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnInvest.setBackgroundResource(R.drawable.gradient_text_invest);
                btnInvestNew.setText("立即投资");
                btnInvestNew.setTextColor(getActivity().getResources().getColor(R.color.color_22C796));
                btnInvestNew.setBackgroundResource(R.drawable.shape_common_new_btn_corner);
                tvIndexInvestMoney.setText("可投" + FormatUtil.formatNumberSplitNoPoint(projectInfo.investingAmount) + "元");
            }
        }
    }

    public void jumpToRecommendDetail() {
        // Needs a loaded recommendation with projectId of at least 1, the same test that hides the
        // fail view. Sold-out projects open the detail page for anyone without the extra flag;
        // open ones need a logged-in user, and others are sent to login or registration.
        if (getActivity() != null) {
            if (investRecommend != null && investRecommend.projectInfo != null && investRecommend.projectInfo.projectId >= 1) {
                IndexInvestRecommend.ProjectInfoBean item = investRecommend.projectInfo;
                if (investRecommend.projectAttribute == 2) {
                    if (item.isSoldOut()) {
                        UIHelper.uiMarkSmartDetail(getActivity(), item.projectId, false);
                    } else if (isBusinessLogin()) {
                        UIHelper.uiMarkSmartDetail(getActivity(), item.projectId, true);
                    } else {
                        gotoLoginOrRegister();
                    }
                } else {
                    if (item.isSoldOut()) {
                        UIHelper.uiMarkDetail(getActivity(), item.projectId);
                    } else if (isBusinessLogin()) {
                        UIHelper.uiMarkDetail(getActivity(), item.projectId, true);
                    } else {
                        gotoLoginOrRegister();
                    }
                }
            }
        }
    }

    private void gotoLoginOrRegister() {
        if (getActivity() != null) {
            // A stored "latest_account" means the device has been used to log in before, so login
            // is offered; an empty value leads to registration instead.
            SharedPreferences userHeadImage = getActivity().getSharedPreferences("user_headImage", Context.MODE_PRIVATE);
            String account = userHeadImage.getString("latest_account", "");
            if (!TextUtils.isEmpty(account)) {
                gotoLogin();
            } else {
                //跳转注册
                startActivity(new Intent(getActivity(), RegisterNiwoActivity.class));
            }

        }
    }


    /**
     * Fills the platform figures: the trade total is divided by 1E08 and shown with "亿元", e.g.
     * 25,000,000,000 gives 250 before formatting. The user count is shown in units of 10,000
     * ("万人") once it exceeds 5000, and in plain "人" otherwise. Operate days go to showOperateDays.
     */
    private void updatePropaganda() {
        //平台累计交易额
        tvDealAmount.setText(FormatUtil.formatNumSplit2V2(propagandaInfo.cumulativeTradeAmount / 1E08) + "亿元");
        //电子账户数 %d万人
        if (propagandaInfo.registerUserCount > 5000) {
            // Example: a count of 12,340,000 divided by 10000 gives 1234, shown as "1234万人".
            String amount_w = Tools.formatNumber(propagandaInfo.registerUserCount / 10000, 0).toString();
            tvUserAmount.setText(amount_w + "万人");
        } else {
            tvUserAmount.setText(Tools.formatNumber(propagandaInfo.registerUserCount, 0) + "人");
        }
        //运营天数 %d天
        showOperateDays(String.valueOf(propagandaInfo.operateDays));

        //透明宣传栏
        List<HomePagePropagandaInfoBean.TransparencyBean> infoList = propagandaInfo.transparency;
        // The bar needs at least three entries, and only the first three are used; with fewer, or
        // none, the whole bar is hidden.
        if (infoList != null && infoList.size() >= 3) {
            llPolicyTransparent.setVisibility(View.VISIBLE);
            policyFirstBean = infoList.get(0);
            bitmapLoader.display(ivPolicyFirst, policyFirstBean.imageUrl);
            policySecondBean = infoList.get(1);
            bitmapLoader.display(ivPolicySecond, policySecondBean.imageUrl);
            policyThirdBean = infoList.get(2);
            bitmapLoader.display(ivPolicyThird, policyThirdBean.imageUrl);
        } else {
            llPolicyTransparent.setVisibility(View.GONE);
        }
    }

    private void showOperateDays(String days) {
        // Digits fill the boxes from the right, and unused boxes are hidden, e.g. "365" hides the
        // first box and shows 3, 6, 5. Five or more digits show only the first four, e.g. "12345"
        // shows 1, 2, 3, 4. Boxes hidden here are not shown again by this method.
        if (days.length() >= 4) {
            tvManageAmountOne.setText(days.substring(0, 1));
            tvManageAmountTwo.setText(days.substring(1, 2));
            tvManageAmountThree.setText(days.substring(2, 3));
            tvManageAmountFour.setText(days.substring(3, 4));
        } else if (days.length() == 3) {
            tvManageAmountOne.setVisibility(View.GONE);
            tvManageAmountTwo.setText(days.substring(0, 1));
            tvManageAmountThree.setText(days.substring(1, 2));
            tvManageAmountFour.setText(days.substring(2, 3));
        } else if (days.length() == 2) {
            tvManageAmountOne.setVisibility(View.GONE);
            tvManageAmountTwo.setVisibility(View.GONE);
            tvManageAmountThree.setText(days.substring(0, 1));
            tvManageAmountFour.setText(days.substring(1, 2));
        } else if (days.length() == 1) {
            tvManageAmountOne.setVisibility(View.GONE);
            tvManageAmountTwo.setVisibility(View.GONE);
            tvManageAmountThree.setVisibility(View.GONE);
            tvManageAmountFour.setText(days.substring(0, 1));
        }
    }

    private void showActivityDialog(final ActiveBean bean) {
        // Shown at most once per image URL: the flag keyed by that URL is saved only after the
        // popup is displayed, so a failed or skipped attempt is retried on the next banner
        // response.
        if (bean != null && !StringUtil.isEmpty(bean.activitImgUrl)) {
            boolean saved = AdvancedSP.getInstance().loadBooleanPref(bean.activitImgUrl, false);
            if (!saved) {
                UIUtil.runWithoutMessage(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The first runnable downloads and decodes the image into the shared
                            // field; a failure is logged and the field keeps its previous value.
                            URL imgUrl = new URL(bean.activitImgUrl);
                            HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
                            loadedActivityBitmap = BitmapFactory.decodeStream(conn.getInputStream());
                        } catch (Exception e) {
                            Logs.logE(e);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // The popup is shown only while the activity exists and is not finishing,
                        // and the shown-once flag is saved only in that case.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            AdPopupWindow pw = new AdPopupWindow(getActivity(), loadedActivityBitmap, bean.title, bean.activityLinkUrl);
                            pw.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AdvancedSP.getInstance().saveBooleanPref(bean.activitImgUrl, true);
                        }
                    }
                });
            }
        }
    }

    public void trackNoticeClick(String skipTargetFlag) {
        // Only the first matching keyword is tracked, so a title containing several keywords is
        // reported once; titles with none of them are not tracked.
        if (StringUtil.empty(skipTargetFlag)) {
            return;
        }
        if (skipTargetFlag.contains("签到送礼")) {
            PointTracker.track("首页-签到送礼", "2", null);
        } else if (skipTargetFlag.contains("关于你我")) {
            PointTracker.track("首页-关于你我", "2", null);
        } else if (skipTargetFlag.contains("信息披露")) {
            PointTracker.track("首页-信息披露", "2", null);
        } else if (skipTargetFlag.contains("我的客服")) {
            PointTracker.track("首页-我的客服", "2", null);
        }
    }

    @Override
    public void onFloatClick() {
        // Flips between the invest and loan cards and redraws at once; the launch preference is
        // not changed here.
        isLoanView = !isLoanView;
        updateInvestViewState();
    }

    private void updateInvestViewState() {
        // The old middle block is made visible first and hidden again only in the new-user case.
        // Invest mode: logged-out users, or users whose identity tag is 0, get the new-user block
        // and button; others get the regular button. A logged-in user with no tag yet counts as
        // regular.
        homeLoginMiddleOld.setVisibility(View.VISIBLE);
        if (isLoanView) {
            imgGoLoan.setImageResource(R.drawable.icon_goloan);
            llIndexInvest.setVisibility(View.VISIBLE);
            tvHomeInvestText.setVisibility(View.VISIBLE);
            llIndexLoan.setVisibility(View.GONE);
            if (!isBusinessLogin() || (identityTag != null && identityTag.getUserIdentityTag() == 0)) {
                homeLoginMiddleNew.setVisibility(View.VISIBLE);
                homeLoginMiddleOld.setVisibility(View.GONE);
                btnInvest.setVisibility(View.GONE);
                btnInvestNew.setVisibility(View.VISIBLE);
            } else {
                homeLoginMiddleNew.setVisibility(View.GONE);
                btnInvest.setVisibility(View.VISIBLE);
                btnInvestNew.setVisibility(View.GONE);
            }
            llFailView.setVisibility(View.GONE);
            // Without a recommendation whose projectId is at least 1, the retry view replaces the
            // invest card.
            if (null == investRecommend || null == investRecommend.projectInfo || investRecommend.projectInfo.projectId < 1) {
                llFailView.setVisibility(View.VISIBLE);
                llIndexInvest.setVisibility(View.GONE);
            }
        } else {
            // Loan mode hides the invest card, its header and the retry view, and shows the loan
            // card with the go-invest icon.
            imgGoLoan.setImageResource(R.drawable.icon_goinvest);
            llIndexInvest.setVisibility(View.GONE);
            tvHomeInvestText.setVisibility(View.GONE);
            llIndexLoan.setVisibility(View.VISIBLE);
            homeLoginMiddleNew.setVisibility(View.GONE);
            llFailView.setVisibility(View.GONE);
        }
    }

}
