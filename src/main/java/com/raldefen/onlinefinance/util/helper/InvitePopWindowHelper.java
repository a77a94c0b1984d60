/*
 * Shows invite banners whose text, image, link and visibility come from a static list of
 * InviteInfo entries keyed by loan type. saveInviteInfos must run first, or the loan-type methods
 * do nothing. addInivtieView builds a new InvitePopWindow and pins it to the bottom of a
 * FrameLayout container. changeInivtieViewContent instead fills, shows or hides a view that
 * already holds the expected text and image children. Every click handler calls the optional
 * listener, then opens NWWebViewActivity with the entry's link when that link is non-empty.
 */
package com.raldefen.onlinefinance.util.helper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;

import java.util.List;

import org.json.JSONObject;

public class InvitePopWindowHelper {

    /**
     * Shared by all callers in the process. saveInviteInfos stores the caller's list reference, so
     * later changes to that list show up here.
     */
    private static List<InviteInfo> mInviteInfos;

    public static void addInivtieView(final Context context, final InviteInfo inviteInfo, View view) {
        // This overload takes the entry directly, ignoring needShow and the static list. Only a
        // FrameLayout container gets a banner; other views are left alone. Each call adds another
        // banner, so two calls on the same container stack two.
        if (view == null || inviteInfo == null) {
            return;
        }
        // 如果是FrameLayout意味着需要自己动态添加到页面底部
        if (view instanceof FrameLayout) {
            InvitePopWindow invitePopWindow = new InvitePopWindow(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            // The 70 dp margin lifts this banner above the page bottom; the loan-type overload
            // adds no margin.
            params.bottomMargin = Tools.dip2px(70);
            ((FrameLayout) view).addView(invitePopWindow, params);
            invitePopWindow.changeContent(inviteInfo);
            invitePopWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(inviteInfo.getWebUrl())) {
                        // The intent is built with the application context but started from the
                        // caller's context, with the link under the "url" extra.
                        Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                        intent.putExtra("url", inviteInfo.getWebUrl());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }


    public static void addInivtieView(final Context context, int loanType, View view, final OnLineLinkUrLClickListener onLineLinkUrLClickListener) {
        if (mInviteInfos != null) {
            // The entry for this loan type must exist and have needShow set; otherwise nothing is
            // added.
            final InviteInfo inviteInfo = getInviteInfoByType(loanType);
            if (view == null || inviteInfo == null || !inviteInfo.needShow) {
                return;
            }
            // 如果是FrameLayout意味着需要自己动态添加到页面底部
            if (view instanceof FrameLayout) {
                InvitePopWindow invitePopWindow = new InvitePopWindow(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                ((FrameLayout) view).addView(invitePopWindow, params);
                invitePopWindow.changeContent(inviteInfo);
                invitePopWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before the link check, so it fires even when no page
                        // opens.
                        if (onLineLinkUrLClickListener != null) {
                            onLineLinkUrLClickListener.onLineLinkUrlClick();
                        }
                        if (!StringUtil.isEmpty(inviteInfo.getWebUrl())) {
                            Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                            intent.putExtra("url", inviteInfo.getWebUrl());
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示某个页是否需要显示邀请人的布局
     */
    public static void changeInivtieViewContent(final Context context, int loanType, final View view,
                                                final OnLineLinkUrLClickListener onLineLinkUrLClickListener) {
        // If no entry matches the loan type, the view keeps its current state. Once an entry is
        // found, view must be non-null.
        if (mInviteInfos != null) {
            final InviteInfo inviteInfo = getInviteInfoByType(loanType);
            if (inviteInfo == null) {
                return;//邀请人信息都没有的话，无法设置界面
            }
            if (!inviteInfo.needShow) {
                view.setVisibility(View.GONE);
            } else {
                // The view is made visible before filling, so a view hidden by an earlier call can
                // show again. changeInviteViewContent may still hide it when the content is empty.
                view.setVisibility(View.VISIBLE);//重新设置下显示
                changeInviteViewContent(context, view, inviteInfo);
                // Each call replaces any earlier click listener on this view.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onLineLinkUrLClickListener != null) {
                            onLineLinkUrLClickListener.onLineLinkUrlClick();
                        }
                        if (!StringUtil.isEmpty(inviteInfo.getWebUrl())) {
                            Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                            intent.putExtra("url", inviteInfo.getWebUrl());
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * The view must contain tv_invite_content and iv_label. Empty content hides the whole view but
     * still goes on to set the label image. An empty image URL hides only the label.
     */
    private static void changeInviteViewContent(Context context, View view, InviteInfo inviteInfo) {
        TextView mTvContent = (TextView) view.findViewById(R.id.tv_invite_content);
        ImageView mIvLabel = (ImageView) view.findViewById(R.id.iv_label);
        String content = inviteInfo.getContent();
        if (StringUtil.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            mTvContent.setText(content);
        }
        if (StringUtil.isEmpty(inviteInfo.getImageUrl())) {
            mIvLabel.setVisibility(View.GONE);
        } else {
            mIvLabel.setVisibility(View.VISIBLE);
            // The image is loaded by a PictureLoader created with the icon_credit_invest_record
            // drawable.
            PictureLoader.getInstance(R.drawable.icon_credit_invest_record).displayImage(inviteInfo.getImageUrl(), mIvLabel);
        }
    }

    @Nullable
    private static InviteInfo getInviteInfoByType(int loanType) {
        InviteInfo inviteInfo = null;
        // The scan never stops early, so with duplicate types the last match wins. No match
        // returns null.
        for (InviteInfo info : mInviteInfos) {
            if (info.getType() == loanType) {
                inviteInfo = info;
            }
        }
        return inviteInfo;
    }

    public static class InviteInfo {
        private String webUrl;
        private String content;
        private String imageUrl;
        private int type;
        private boolean needShow;//是否显示

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean getNeedShow() {
            return needShow;
        }

        public void setNeedShow(boolean isShow) {
            this.needShow = isShow;
        }

        public InviteInfo() {
        }

        /**
         * Reads the JSON keys link, content, imageUrl, loanType and isShow. org.json's opt getters
         * give an empty string or 0 for missing keys, so a missing isShow leaves needShow false. A
         * null object leaves every field at its default.
         */
        public InviteInfo(JSONObject jsonObject) {
            if (jsonObject != null) {
                webUrl = jsonObject.optString("link");
                content = jsonObject.optString("content");
                imageUrl = jsonObject.optString("imageUrl");
                type = jsonObject.optInt("loanType");
                needShow = jsonObject.optInt("isShow") == 1;
                //isShow为1 就显示
            }
        }
    }

    /**
     * All three constructors inflate layout_invite_pop into this view, so the banner works whether
     * built in code or from XML.
     */
    public static class InvitePopWindow extends RelativeLayout {
        private TextView mTvContent;
        private ImageView mIvLabel;

        public InvitePopWindow(Context context) {
            super(context);
            init();
        }

        public InvitePopWindow(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public InvitePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_invite_pop, this);
            mTvContent = (TextView) view.findViewById(R.id.tv_invite_content);
            mIvLabel = (ImageView) view.findViewById(R.id.iv_label);
        }

        /**
         * Applies the same filling rules as changeInviteViewContent to this banner itself. A null
         * entry leaves the banner untouched.
         */
        public void changeContent(InviteInfo inviteInfo) {
            if (inviteInfo != null) {
                String content = inviteInfo.getContent();
                if (StringUtil.isEmpty(content)) {
                    setVisibility(View.GONE);
                } else {
                    mTvContent.setText(content);
                }
                if (StringUtil.isEmpty(inviteInfo.getImageUrl())) {
                    mIvLabel.setVisibility(View.GONE);
                } else {
                    mIvLabel.setVisibility(View.VISIBLE);
                    PictureLoader.getInstance(R.drawable.icon_credit_invest_record).displayImage(inviteInfo.getImageUrl(), mIvLabel);
                }
            }
        }
    }

    /**
     * Replaces the whole list; passing null makes the loan-type methods do nothing again.
     */
    public static void saveInviteInfos(List<InviteInfo> inviteInfos) {
        mInviteInfos = inviteInfos;
    }

    public static List<InviteInfo> getInviteInfos() {
        return mInviteInfos;
    }

    public interface OnLineLinkUrLClickListener {
        void onLineLinkUrlClick();
    }

}
