package com.raldefen.onlinefinance.ui.fragment;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.HomePageApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.MessageItem;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.bean.operate.HomePagePropagandaInfoBean;
import com.raldefen.onlinefinance.bean.operate.MisBean;
import com.raldefen.onlinefinance.bean.operate.UserSignWarnBean;
import com.raldefen.onlinefinance.bean.operate.XiaoBaoTongFirstMsgBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.controller.cache.CircleMsgCache;
import com.raldefen.onlinefinance.im.controller.cache.PublicAccountCache;
import com.raldefen.onlinefinance.im.model.PublicAccountMdl;
import com.raldefen.onlinefinance.im.model.UnReadMdl;
import com.raldefen.onlinefinance.im.ui.activity.MessageActivity;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleMainActivity;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.ui.activity.ActiveListActivity;
import com.raldefen.onlinefinance.ui.activity.NewsEmptyActivity;
import com.raldefen.onlinefinance.ui.activity.QRScanActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.FindRecommendAdapter;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.ShoutCutUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.helper.WebViewHelper;
import com.raldefen.onlinefinance.view.NumberRedView;
import com.raldefen.onlinefinance.view.RoundImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 发现页
 */
@ELayout(Layout = R.layout.fragment_find_new)
public class FindFragment extends BelvoRiaBaseFragment implements View.OnClickListener {

    private static final int CAMERA_PERMISSION_REQUEST_CODE = 10000;  // 相机权限请求码
    private PopupWindow popupWindow;

    @EWidget(id = R.id.ll_find_banner)
    LinearLayout bannerLayout;
    @EWidget(id = R.id.ll_xiaobaotong)
    LinearLayout xiaoBaoTongLayout;
    @EWidget(id = R.id.rl_xiaobaotong_article)
    RelativeLayout xiaoBaoTongArticleLayout;
    @EWidget(id = R.id.iv_xiaobaotong)
    RoundImageView xiaoBaoTongImage;    // 小报童文章图片
    @EWidget(id = R.id.lv_recommend_information)
    ListWrapContent recommendList;      // 平台资讯列表
    private MessageItem messageItem;    // 公众号实体
    private XiaoBaoTongFirstMsgBean xiaoBaoTongMsg;     // 小报童文章实体
    private HomePagePropagandaInfoBean propagandaInfo;  // 平台资讯实体

    @EWidget(id = R.id.view_find_divider)
    View dividerView;

    private RoundImageView bannerImage;
    private boolean viewReady=false;
    private FinalBitmap finalBitmap;
    private BitmapDisplayConfig displayConfig;
    private HomePageApi findPresenter;

    @EWidget(id = R.id.iv_service)
    ImageView serviceImage;
    @EWidget(id = R.id.iv_sign_in_red)
    ImageView signInRedImage;
    @EWidget(id = R.id.iv_sign_in_choujiang)
    ImageView signInLotteryImage;
    @EWidget(id = R.id.iv_welfare_hot)
    ImageView welfareHotImage;      // 有热门标志
    @EWidget(id = R.id.iv_find_more)
    ImageView findMoreImage;

    @EWidget(id = R.id.red_view_msg)
    NumberRedView msgRedView;

    @EWidget(id = R.id.tv_sign_in)
    TextView signInText;
    @EWidget(id = R.id.tv_welfare)
    TextView welfareText;
    @EWidget(id = R.id.tv_mall)
    TextView mallText;
    @EWidget(id = R.id.tv_community)
    TextView communityText;
    @EWidget(id = R.id.tv_message)
    TextView messageText;
    @EWidget(id = R.id.tv_to_loan)
    TextView toLoanText;
    @EWidget(id = R.id.tv_xiaobaotong_more)
    TextView xiaoBaoTongMoreText;
    @EWidget(id = R.id.tv_xiaobaotong_title)
    TextView xiaoBaoTongTitleText;
    @EWidget(id = R.id.tv_xiaobaotong_date)
    TextView xiaoBaoTongDateText;
    @EWidget(id = R.id.tv_information_more)
    TextView informationMoreText;
    private String encodedChatId;       // 公众号会话ChatId encode后用于访问小报童


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bannerImage is created once here and reused for every banner response, so it survives
        // view re-creation.
        bannerImage = new RoundImageView(getActivity());
        // 按屏幕宽度等比计算banner高度
        int h = (int) (Tools.getScreenPixelsWidth(getActivity()) / 5.36);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, h);
        bannerImage.setLayoutParams(params);

        findPresenter = new HomePageApi(mediatorName);
        PointTracker.track("发现页面","1",null);
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Must be set before updateUnread runs below, or the first unread count would not reach
        // msgRedView.
        viewReady=true;
        finalBitmap = FinalBitmap.create(getActivity());
        displayConfig = finalBitmap.loadDefautConfig();
        displayConfig.setLoadingBitmapRes(R.drawable.icon_find_default);
        displayConfig.setLoadfailBitmapRes(R.drawable.icon_find_default);

        // 添加点击监听
        findMoreImage.setOnClickListener(this);
        serviceImage.setOnClickListener(this);
        signInText.setOnClickListener(this);
        welfareText.setOnClickListener(this);
        mallText.setOnClickListener(this);
        communityText.setOnClickListener(this);
        messageText.setOnClickListener(this);
        toLoanText.setOnClickListener(this);

        xiaoBaoTongMoreText.setOnClickListener(this);
        xiaoBaoTongArticleLayout.setOnClickListener(this);

        informationMoreText.setOnClickListener(this);

        updateUnread((UnReadMdl) null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The visibility hint can arrive while the fragment is detached. A refresh then would have
        // no activity to work with.
        if (isVisibleToUser && getActivity() != null) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Runs from both onResume and setUserVisibleHint. findPresenter may not exist yet if the
     * visibility hint arrives before onCreate. The results are handled by result code in
     * onHandBack and onException.
     */
    private void refreshData() {
        if (findPresenter == null) {
            findPresenter = new HomePageApi(mediatorName);
        }

        // The sign-in reminder depends on the user id when it is stored, so it is requested only
        // when logged in.
        if (isBusinessLogin()) {
            findPresenter.getSignWarnSetting();
        }

        // When the welfare centre has never been opened, a fixed default time is sent. The stored
        // value is written on tap in the same yyyy-MM-dd HH:mm:ss pattern, so both forms must stay
        // alike.
        String activeTime = AdvancedSP.getInstance().loadStringPref("activityReadTime", "2017-01-01 00:00:00");
        findPresenter.getExistsHotActivity(activeTime);

        findPresenter.getPageBanner();

        findPresenter.getPropagandaInfo();

        // buildPublicAccountItem returns null when there is no valid user or no public-account
        // session. The resulting exception lands in the catch, so the article is not requested and
        // encodedChatId keeps its previous value.
        messageItem = buildPublicAccountItem();
        try {
            // The chat id is URL-encoded because it is later appended as a query parameter to the
            // article page URL.
            encodedChatId = URLEncoder.encode(String.valueOf(messageItem.getChatId()), "UTF-8");
            // 小报童精选文章第一篇
            findPresenter.getXiaoBaoTongFirstMsg(encodedChatId);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /**
     * 刷新消息我的数量
     */
    public UnReadMdl updateUnread(UnReadMdl mdl) {
        // A null argument falls back to recounting through ShoutCutUtil. A non-null model is
        // applied as given.
        return applyUnread(mdl == null ? ShoutCutUtil.getInstance().updateUnreadNum() : mdl);
    }

    private UnReadMdl applyUnread(UnReadMdl mdl) {
        if (mdl == null) {
            mdl = ShoutCutUtil.getInstance().updateUnreadNum();
        }
        // Before initView and after onDestroy the count is still computed and returned, but
        // msgRedView is left alone because it is not bound then.
        if (viewReady) {
            // An all-count of zero or less, or a null model, hides the badge. A positive all-count
            // with a show-count of zero shows the badge without a number.
            if (mdl != null && mdl.getAllCount() > 0) {// 设置消息我的未读数量
                if (mdl.getShowCount() > 0) {
                    msgRedView.setNumber(mdl.getShowCount(), true);
                    msgRedView.setTag(mdl.getShowCount());
                } else {
                    //不需要显示数量
                    msgRedView.setNumber(0, true);
                }
            } else {
                //隐藏
                msgRedView.setNumber(0, false);
            }
        }
        // Callers never get null back: if neither the argument nor a fresh count from ShoutCutUtil
        // yields a model, an empty UnReadMdl is returned.
        return mdl == null ? new UnReadMdl() : mdl;
    }

    /**
     * 构建公众号实体
     */
    private MessageItem buildPublicAccountItem() {
        // Sessions are copied into a new list first, so the loop walks a snapshot of the manager's
        // sessions.
        List<ChatSession> sessions = new ArrayList<ChatSession>();
        if (AccountUtil.getInstance().getUser() == null || !AccountUtil.getInstance().getUser().isValid()) {
            return null;
        }
        sessions.addAll(SessionManager.getInstance().getChatSessions());
        // Only the first public-account session is used. Null means no such session exists.
        for (ChatSession session : sessions) {
            if (session.getSessionType() == MessageContainer.SESSION_TYPE.SESSION_PUBLIC_ACCOUNT) {
                MessageItem item = new MessageItem(R.drawable.xiaobaotong, MessageContainer.SESSION_TYPE.SESSION_PUBLIC_ACCOUNT, OnLineApplication.getContext().getString(R.string.public_account), session.getLastMessage(), DateUtil.formatTime2(session.getLastTime()));
                PublicAccountMdl mdl = PublicAccountCache.getInstance().findById(session.getChatId());
                if (mdl != null) {
                    item.setAvatarUrl(mdl.getHeaderImgUrl());
                }
                item.setShowUnread(session.getUnreadNum() + 0);
                item.setUnreadCount(session.getUnreadNum());
                item.setChatId(session.getChatId());
                return item;
            }
        }
        return null;
    }

    @Override
    public void onHandBack(Object data, int resultCode) {
        super.onHandBack(data, resultCode);
        // Every response closes the progress indicator, whatever its result code.
        dismissProgress();

        switch (resultCode) {
            case 18007:     // 积分有礼状态提醒(包含签到状态提醒)
                UserSignWarnBean bean = (UserSignWarnBean) data;
                // The reminder flag is stored per user under "warn_sign" plus the user id. It is
                // true only for a warn status of 1.
                AdvancedSP.getInstance().saveBooleanPref("warn_sign" + OnLineApplication.getContext().getUserBasicInfo().getUserId(), bean.getWarnStatus() == 1);
                // An exception while updating the two sign-in markers is only printed and does not
                // end the handler.
                try {
                    updateSignInState(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 18010: // 获取福利中心是否有热门活动
                MisBean misBean = (MisBean) data;
                if (misBean.isExistsHot()) {
                    welfareHotImage.setVisibility(View.VISIBLE);
                } else {
                    welfareHotImage.setVisibility(View.GONE);
                }
                break;

            case 18021:  //获取banner条
                ArrayList<ActiveBean> banners = (ArrayList<ActiveBean>) data;
                if (banners != null && banners.size() > 0) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    // bannerImage is a single reused view. It has to be detached from this layout
                    // before addView, which throws if the child already has a parent.
                    bannerLayout.removeAllViews();
                    // displayConfig is shared with the article image, so from here on these
                    // placeholders also apply when the article picture is loaded.
                    displayConfig.setLoadingBitmapRes(R.drawable.index_banner_small);
                    displayConfig.setLoadfailBitmapRes(R.drawable.index_banner_small);

                    // Only the first banner is shown, and a click opens that same banner.
                    final ActiveBean activeBean = banners.get(0);
                    finalBitmap.display(bannerImage, activeBean.activitImgUrl, displayConfig);
                    bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    bannerImage.setAdjustViewBounds(true);
                    bannerLayout.addView(bannerImage);

                    bannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewHelper.activeUrlToView(getActivity(), activeBean, false);
                        }
                    });
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
                break;

            case 18016: // 获取热门推荐资讯
                propagandaInfo = (HomePagePropagandaInfoBean) data;
                List<HomePagePropagandaInfoBean.IndustryBean> mEntity = propagandaInfo.industry;
                // The adapter is replaced only when there is at least one entry. With zero, the
                // list keeps what it showed before.
                if (mEntity != null && mEntity.size() > 0) {
                    FindRecommendAdapter adapter =new FindRecommendAdapter(getActivity(), mEntity);
                    recommendList.setAdapter(adapter);
                }
                break;

            case 18020: // 获取小报童第一篇信息
                xiaoBaoTongMsg = (XiaoBaoTongFirstMsgBean) data;
                updateXiaoBaoTongView();
                break;
        }
    }

    @Override
    public void onException(int resultCode, int errorCode, String errorMsg,
                            String returnString, String tag) {
        switch (resultCode) {
            // A failed request hides the markers instead of leaving a stale state visible.
            case 18007:
                // 签到按钮的红点隐藏
                signInRedImage.setVisibility(View.GONE);
                signInLotteryImage.setVisibility(View.GONE);
                break;
            case 18010: // 获取福利中心是否有热门活动
                welfareHotImage.setVisibility(View.GONE);
                break;
            case 18020:
                xiaoBaoTongLayout.setVisibility(View.GONE);
                break;
            case 18021:  //获取banner条
                bannerLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The local views are reset first, then the base class handles the error.
        super.onException(resultCode, errorCode, errorMsg, returnString, tag);
    }

    /**
     * 更新签到红点
     */
    private void updateSignInState(UserSignWarnBean warnBean) {
        if (warnBean == null) {
            // 签到按钮的红点隐藏
            signInRedImage.setVisibility(View.GONE);
            signInLotteryImage.setVisibility(View.GONE);
            return;
        }

        // 开启了签到提醒
        if (warnBean.getWarnStatus() == 1) {
            // 当日未签到
            if (warnBean.getIsTodaySign() == 0) {
                // 是签到有奖发放日
                if (warnBean.getIsLotteryDay() == 1) {
                    signInRedImage.setVisibility(View.GONE);
                    signInLotteryImage.setVisibility(View.VISIBLE);
                } else {
                    signInRedImage.setVisibility(View.VISIBLE);
                    signInLotteryImage.setVisibility(View.GONE);
                }
            } else {
                // 已签到，隐藏红点
                signInRedImage.setVisibility(View.GONE);
                signInLotteryImage.setVisibility(View.GONE);
            }
        } else {
            // 签到按钮的红点隐藏
            signInRedImage.setVisibility(View.GONE);
            signInLotteryImage.setVisibility(View.GONE);
        }
    }

    /**
     * 显示公众号文章
     */
    private void updateXiaoBaoTongView() {
        if (xiaoBaoTongMsg == null) {
            xiaoBaoTongLayout.setVisibility(View.GONE);
            return;
        }

        // A null or empty title hides the whole article section, not just the text.
        if (xiaoBaoTongMsg.title == null || "".equals(xiaoBaoTongMsg.title)) {
            xiaoBaoTongLayout.setVisibility(View.GONE);
            return;
        }

        // 显示界面
        xiaoBaoTongLayout.setVisibility(View.VISIBLE);
        xiaoBaoTongTitleText.setText(xiaoBaoTongMsg.title);
        // Only the date part of the creation time is shown.
        xiaoBaoTongDateText.setText(DateUtil.formatStr(xiaoBaoTongMsg.createTime, "yyyy-MM-dd"));

        finalBitmap.display(xiaoBaoTongImage, xiaoBaoTongMsg.image, displayConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_scan:
                // tv_scan and tv_circle exist only inside the popup, so popupWindow has been
                // created whenever these cases run.
                popupWindow.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If the camera permission is not yet granted, this click only issues the
                    // request and does not open the scanner.
                    if (checkCameraPermission()) {
                        Intent intent = new Intent(OnLineApplication.getContext(), QRScanActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // Without runtime permissions, the camera is probed directly and a settings
                    // hint is shown when it cannot be used.
                    startQRScan();
                }
                PointTracker.track("发现-扫一扫","2",null);
                break;
            case R.id.iv_find_more:
                showFindMorePopup();
                break;
            case R.id.iv_service:
                Bundle bundle = new Bundle();
                bundle.putString("url", OnlineConstant.H5PageUrls.CUSTOMER_SERVICE_HOME_PAGE);//H5 url
                Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_sign_in:
                if (isBusinessLogin()) {
                    signInRedImage.setVisibility(View.GONE);
                    signInLotteryImage.setVisibility(View.GONE);
                    // 跳到签到H5页
                    Intent intentSign = new Intent(
                            OnLineApplication.getContext(),
                            NWWebViewActivity.class);
                    intentSign.putExtra("title", "签到送礼");
                    intentSign.putExtra("url", OnlineConstant.H5PageUrls.ACTIVITY_SIGN_PAGE);
                    intentSign.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_index_sign_gift));
                    startActivity(intentSign);
                } else {
                    gotoLogin();
                }

                break;
            case R.id.tv_welfare:// 福利中心
                // The hot marker is cleared and the read time is saved at tap time. The next
                // hot-activity check sends this time.
                welfareHotImage.setVisibility(View.GONE);
                startActivity(new Intent(OnLineApplication.getContext(), ActiveListActivity.class));
                // 保存当前时间
                AdvancedSP.getInstance().saveStringPref("activityReadTime", DateUtil.formatStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                PointTracker.track("发现-福利中心", "2", null);
                break;
            case R.id.tv_mall:
                if (!OnLineApplication.isBusinessLogin()) {
                    gotoLogin();
                } else {
                    UIHelper.jumpToNWWebView(getActivity(), OnlineConstant.H5PageUrls.SCORE_MALL_PAGE, "");
                    PointTracker.track("发现-积分商城", "2", null);
                }
                break;
            case R.id.tv_community:// 社区
                Intent intent2 = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                intent2.putExtra("url", ServerConfig.getBbsUrl());
                intent2.putExtra("type", 100);
                startActivity(intent2);
                PointTracker.track("发现-你我社区", "2", null);
                break;
            case R.id.tv_message:
                if (!OnLineApplication.isBusinessLogin()) {
                    gotoLogin();
                } else {
                    changeView(MessageActivity.class);
                    PointTracker.track("发现-消息", "2", null);
                }
                break;
            case R.id.tv_to_loan:// 我要借款
                if (mBaseActivity != null) {
                    UIHelper.goFastLoan(mBaseActivity);
                }
                PointTracker.track("发现-我要借款", "2", null);
                break;
            case R.id.tv_xiaobaotong_more:
                PointTracker.track("发现-小报童","2",null);
                if (!OnLineApplication.isBusinessLogin()) {
                    gotoLogin();
                } else {
                    // 直接进入小报童
                    messageItem = buildPublicAccountItem();
                    // Without a public-account session, an empty-news screen is shown instead.
                    if (messageItem == null) {
                        changeView(NewsEmptyActivity.class);
                        return;
                    }
                    // The session's unread count is set to zero before the article page opens.
                    SessionManager.getInstance().updateUnreadNum(SessionManager.getInstance().getSession(messageItem.getSessionType(), messageItem.getChatId()), 0);

                    PublicAccountMdl mdl = PublicAccountCache.getInstance().findById(messageItem.getChatId());

                    Intent xiaoBaoTongIntent = new Intent(getActivity(), NWWebViewActivity.class);
                    if (mdl != null) {
                        xiaoBaoTongIntent.putExtra("title", mdl.getNickName());
                    }

                    try {
                        // encodedChatId is taken from the item just rebuilt above.
                        encodedChatId = URLEncoder.encode(String.valueOf(messageItem.getChatId()), "UTF-8");
                        xiaoBaoTongIntent.putExtra("url", OnlineConstant.H5PageUrls.XIAOBAOTONG_PAGE
                                + "?MemberId="
                                + encodedChatId);
                        startActivity(xiaoBaoTongIntent);
                    } catch (Exception e) {
                        Logs.logE(e);
                    }
                }
                break;
            case R.id.rl_xiaobaotong_article:
                // 小报童文章点击事件
                if (xiaoBaoTongMsg != null && !"".equals(xiaoBaoTongMsg.url)) {
                    UIHelper.jumpToNWWebView(getActivity(), xiaoBaoTongMsg.url, "");
                }
                break;
            case R.id.tv_information_more:  // 热门推荐更多精彩点击
                if (propagandaInfo != null) {
                    UIHelper.jumpToNWWebView(getActivity(), propagandaInfo.moreUrl, "");
                }
                break;
            case R.id.tv_circle:
                popupWindow.dismiss();
                if (OnLineApplication.isBusinessLogin()) {
                    // Clearing the circle alerts runs in the background. The circle screen opens
                    // without waiting for it.
                    new ClearCircleRedTask().execute();
                    Intent circleIntent = new Intent(OnLineApplication.getContext(), CircleMainActivity.class);
                    startActivity(circleIntent);
                } else {
                    gotoLogin();
                }
                PointTracker.track("发现-你我圈", "2", null);
                break;
            default:
                break;
        }
    }

    private void showFindMorePopup() {
        // Any earlier popup is dismissed first, so only one popup instance is ever shown.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_find_more, null);
        TextView tvScan = (TextView) view.findViewById(R.id.tv_scan);
        TextView tvCircle = (TextView) view.findViewById(R.id.tv_circle);
        tvScan.setOnClickListener(this);
        tvCircle.setOnClickListener(this);

        // The last argument makes the popup focusable, so it takes back presses and touches while
        // shown.
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.pop_add);
        // A background drawable, here fully transparent, is what lets outside touches dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(dividerView);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * 验证相机权限
     */
    private boolean checkCameraPermission() {
        // Returns false below Android M, when the fragment is detached, or while a permission
        // request is pending. The result is true only when the camera permission is already
        // granted.
        boolean granted = false;

        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA},
                        CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                granted = true;
            }
        }

        return granted;
    }

    private void startQRScan() {
        if (Utils.cameraIsCanUse()) {
            Intent intent = new Intent(OnLineApplication.getContext(), QRScanActivity.class);
            startActivity(intent);
        } else {
            showCameraPermissionDialog();
        }
    }

    private void showCameraPermissionDialog() {
        new BelvoriaCommonDialog.Builder(getActivity())
                .setTitle("无权限访问相机权限")
                .setContent("在设置-应用-示例应用-权限中开启相机权限，以正常使用扫一扫功能")
                .setConfirmText(getString(R.string.known_it))
                .setListener(new SimpleDialogCallback() {
                    @Override
                    public void onConfirmBtnClick() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_SETTINGS);
                        context.startActivity(intent);
                    }
                }).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later unread updates then skip the view and only return the count.
        viewReady=false;
    }

    /**
     * 清除圈子小红点
     */
    class ClearCircleRedTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            return clearCircleRed(params);
        }

        /**
         * The return value is always null. Only the cache-clearing side effect matters.
         */
        protected Integer clearCircleRed(Object... params) {
            CircleMsgCache.getInstance().clearAllCircleRedAlert(OnLineApplication.getContext());
            return null;
        }
    }
}
