/*
 * Shows a company's intro card: the company id and friend source type come from saved state or the
 * intent, the intro is requested through the mediator, and the reply arriving in onHandBack fills
 * the views. The follow button sends a follow or unfollow request through AttentionController. The
 * reply flips the local status, broadcasts it as command 7012, redraws the card, and opens the
 * company homepage after a follow. Command 7013 from elsewhere marks the company as followed.
 * introData stays null until the intro arrives, and the follow, author and main-page clicks all do
 * nothing before then.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.controller.guarantee.CompanyInfoController;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyIntroMdl;
import com.raldefen.onlinefinance.im.controller.http.AttentionController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：公司简介
 */
@ELayout(Layout = R.layout.activity_guarantee_cpy_name_card)
public class GuaranteeCpyIntroActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /** 公司Id */
    private String companyId;
    /**
     * Model from the intro reply. It is replaced on each 818 reply and changed in place by the
     * follow toggle and command 7013.
     */
    private GuaranteeCpyIntroMdl introData;
    /**
     * Set in showIntro when the company's BusinessId equals the current user's id. It hides the
     * follow button and is passed on to the homepage screen.
     */
    private boolean oneselfHomePage = false;
    /**
     * Defaults to 0 when absent. It is forwarded unchanged to attentionCpy, the user info screen
     * and the homepage screen.
     */
    private int friendSourceType = 0; // 添加好友途径

    private FinalBitmap mFb;
    /**
     * Avatar display settings that use the avatar drawable both while loading and on failure.
     */
    private BitmapDisplayConfig displayConfig;
    private CircleImageView avatarView;

    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.tv_nick_name)
    private TextView nickNameText;
    @EWidget(id = R.id.tv_label_check_home_page)
    private TextView homePageLabel;
    @EWidget(id = R.id.tv_city)
    private TextView cityText;
    @EWidget(id = R.id.layout_company_document)
    private LinearLayout companyDocumentLayout;
    @EWidget(id = R.id.line_document)
    private View documentLine;
    @EWidget(id = R.id.ll_company_document)
    private LinearLayout companyDocumentContainer;
    @EWidget(id = R.id.tv_company_name)
    private TextView companyNameText;
    @EWidget(id = R.id.tv_company_intro)
    private TextView companyIntroText;
    @EWidget(id = R.id.btn_follow)
    private Button followButton;
    @EWidget(id = R.id.layout_main_page)
    private View mainPageLayout;
    @EWidget(id = R.id.layout_author)
    private View authorLayout;
    @EWidget(id = R.id.hsv_company_document)
    private HorizontalScrollView companyDocumentScroll;

    private ApplyStep1Mediator guaranteeController;
    private CompanyInfoController companyInfoController;
    private AttentionController attentionController;

    /**
     * Loads the document thumbnails in showDocuments, with ic_default as its placeholder.
     */
    private PictureLoader pictureLoader;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        pictureLoader = new PictureLoader(R.drawable.ic_default);

        // Saved state takes priority over the intent when it holds the company id. Otherwise
        // intent extras are read, and without them companyId stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey("cpy_id")) {
            companyId = savedInstanceState.getString("cpy_id");
            friendSourceType = savedInstanceState.getInt("friend_source_type", 0);
        } else {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                companyId = b.getString("cpy_id");
                friendSourceType = b.getInt("friend_source_type", 0);
            }
        }

        // The controllers must exist before loadData at the end of this method, because loadData
        // uses guaranteeController.
        guaranteeController = new ApplyStep1Mediator(this.mediatorName);
        companyInfoController = new CompanyInfoController(this.mediatorName);
        attentionController = new AttentionController(this.mediatorName);

        mFb = FinalBitmap.create(GuaranteeCpyIntroActivity.this);
        displayConfig = mFb.loadDefautConfig();
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);

        // All three clicks go through the single onClick switch by view id.
        followButton.setOnClickListener(this);
        authorLayout.setOnClickListener(this);
        mainPageLayout.setOnClickListener(this);

        loadData();
    }

    private void loadData() {
        // With an empty id no request is sent and no progress is shown, so the page stays blank.
        if (!StringUtil.isEmpty(companyId)) {
            // The progress is dismissed by the 818 branch of onHandBack or by onException.
            showProgress(null);
            guaranteeController.getCompanyIntro(companyId);
        }
    }

    private void toggleAttention() {
        // With no data or an empty status, nothing is sent and no progress is shown.
        if (introData != null && !StringUtil.isEmpty(introData.AttentionStatus)) {
            showProgress(null);
            // A status of "1" means followed, so this branch unfollows. Any other non-empty value
            // follows. BusinessId fills both id arguments.
            if ("1".equals(introData.AttentionStatus)) {
                // 已关注，去执行取消关注的动作
                attentionController.removeAttentionCpy(0, introData.BusinessId, introData.BusinessId);
            } else {
                // 未关注，去执行关注的动作
                attentionController.attentionCpy(0, introData.BusinessId, introData.BusinessId, friendSourceType);
            }
        }
    }

    private void showIntro(GuaranteeCpyIntroMdl data) {
        // A null model only hides the follow button and leaves the other views as they were.
        if (data == null) {
            followButton.setVisibility(View.GONE);
            return;
        }

        // Viewing your own company hides the follow button a few lines below.
        oneselfHomePage = data.BusinessId.equals(OnLineApplication.getCurrentUser().getUserId());
        mFb.display(avatarView, data.CompanyLOGO, displayConfig);
        titleView.setTitle(data.CompanyName);
        companyNameText.setText(data.CompanyName);
        cityText.setText(data.City);
        companyIntroText.setText(data.CompanyIntroduction);
        nickNameText.setText(data.CompanyLeaderNickName);
        // A sex value of "1" gives "查看他的主页", and any other value gives "查看她的主页".
        homePageLabel.setText("查看" + ("1".equals(data.CompanyLeaderSex) ? "他" : "她") + "的主页");
        followButton.setVisibility(oneselfHomePage ? View.GONE : View.VISIBLE);
        // "1" means followed and any other value, including null, shows the follow state.
        updateFollowButton("1".equals(data.AttentionStatus));
        showDocuments(data);
    }

    private void showDocuments(GuaranteeCpyIntroMdl data) {
        // Clearing first keeps thumbnails from doubling, because showIntro runs again after every
        // follow toggle and after command 7013.
        companyDocumentContainer.removeAllViews();
        if (data.QFiles != null && data.QFiles.size() > 0) {
            companyDocumentLayout.setVisibility(View.VISIBLE);
            documentLine.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.QFiles.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_company_document, null);
                // Only the round image is shown for each document, and its text label is hidden.
                view.findViewById(R.id.tv_item_document).setVisibility(View.GONE);
                CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.civ_item_document);
                // The URL is captured per item, so each thumbnail opens its own picture.
                final String imageUrl = data.QFiles.get(i).ImageUrl;
                pictureLoader.displayImage(imageUrl, circleImageView);
                companyDocumentContainer.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer receives a list holding just this one picture, with enterType
                        // 99.
                        List<PictureInfo> pictureInfoList = new ArrayList<PictureInfo>();
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setPicServiceUrl(imageUrl);
                        pictureInfoList.add(pictureInfo);
                        // 浏览图片
                        Intent intent = new Intent(GuaranteeCpyIntroActivity.this, MyImageActivity.class);
                        intent.putExtra("object", (Serializable) pictureInfoList);
                        intent.putExtra("enterType", 99);
                        startActivity(intent);
                    }
                });
            }
        } else {
            companyDocumentLayout.setVisibility(View.GONE);
            documentLine.setVisibility(View.GONE);
        }
    }

    private void updateFollowButton(boolean hasFollowed) {
        // When followed, the button reads 取消关注 on the r4_4 background. Otherwise it reads 关注 on
        // button_1.
        followButton.setText(hasFollowed ? "取消关注" : "关注");
        followButton.setBackgroundResource(hasFollowed ? R.drawable.button_r4_4_selector : R.drawable.button_1_selector);
    }

    @Override
    public void onHandBack(Object data, int cmdId) {
        super.onHandBack(data, cmdId);
        switch (cmdId) {
            case 818:
                // 获取公司简介
                dismissProgress();
                // A null reply only dismisses the progress. A reply without data shows a failure
                // toast.
                if (data != null) {
                    ResponseInfo responseIntro = (ResponseInfo) data;
                    if (responseIntro.getData() != null) {
                        introData = (GuaranteeCpyIntroMdl) responseIntro.getData();
                        showIntro(introData);
                    } else {
                        ToastUtil.showToast("获取信息失败");
                    }
                }
                break;
            case 8008:
            case 8009:
                // 切换关注状态并通知其他页面
                introData.AttentionStatus = introData.AttentionStatus.equals("1") ? "0" : "1";
                // Other pages receive the new status string as command 7012.
                ICommand updateAttention = new ICommand(7012);
                updateAttention.setData(introData.AttentionStatus);
                sendCommand(updateAttention);

                showIntro(introData);
                dismissProgress();

                // 关注了，并点击了关注按钮
                if (introData.AttentionStatus.equals("1")) {
                    openHomePage(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int cmdId, int requesTag, String errMsg, String errCode) {
        super.onException(cmdId, requesTag, errMsg, errCode);
        // Any failed request ends the progress and toasts the server's message.
        dismissProgress();
        ToastUtil.showToast(errMsg);
    }

    private void openHomePage(boolean showTopDesc) {
        if (introData != null) {
            Intent i = new Intent(this, GuaranteeCpyOneSelfHomePageActivity.class);
            // CLEAR_TOP reuses a homepage instance already in the task and finishes the activities
            // above it.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle b = new Bundle();
            b.putBoolean("TopDescShow", showTopDesc);
            // 是否是自己的主页
            b.putBoolean("OneselfHomePage", oneselfHomePage);
            // The string companyId is parsed to an int for the homepage screen.
            b.putInt("BondingCompanyId", Integer.valueOf(companyId));
            b.putString("business_is", introData.BusinessId);
            b.putInt("friend_source_type", friendSourceType);
            i.putExtras(b);
            startActivity(i);
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // 7013 is the only command this page asks to receive in onHandCommand.
        return new int[]{7013};
    }

    @Override
    public void onHandCommand(int cmdId, Object data) {
        super.onHandCommand(cmdId, data);
        // The payload must be non-null, but its value is not read. Before the intro loads, the
        // command is ignored.
        if (cmdId == 7013 && data != null && introData != null) {
            // 将本页面的关注状态改为关注
            introData.AttentionStatus = "1";
            showIntro(introData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_author:
                //查看 ta 的名片
                if (introData != null) {
                    // Opens the company leader's user card, keyed by BusinessId.
                    Intent it = new Intent(this, UserInfoActivity.class);
                    it.putExtra("userId", introData.BusinessId);
                    it.putExtra("friend_source_type", friendSourceType);
                    startActivity(it);
                }
                break;
            case R.id.layout_main_page:
                // Opened from here, the homepage hides its top description, unlike the path taken
                // after a follow.
                openHomePage(false);
                break;
            case R.id.btn_follow:
                toggleAttention();
                break;
            default:
                break;
        }
    }
}
