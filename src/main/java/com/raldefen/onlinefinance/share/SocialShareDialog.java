/*
 * Shows a grid of share platforms in a LayoutDialog built from the activity_share layout and
 * MyDialog style. The public constructor stores the platform map and then builds the views, so the
 * tile list is built from the map once. Each map entry whose value is true becomes a SharePlatForm
 * tile with a label and icon. Tapping a tile passes it to the MyShareCallback and closes the
 * dialog, and the cancel button just closes it.
 */
package com.raldefen.onlinefinance.share;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.dialog.LayoutDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SocialShareDialog extends LayoutDialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * May be null; taps then only close the dialog.
     */
    private MyShareCallback shareCallback;
    private GridView girdView;
    private Button mbtn;
    private ShareAdapter mShareAdapter;
    private List<SharePlatForm> mSharePlatForms;
    private View rootView;
    private TextView shareTitle;
    private View shareLine;
    private Context mContext;
    /**
     * Maps each platform key to whether that platform is offered; read once during construction.
     */
    private Map<String, Boolean> mShares;

    /**
     * Both int parameters are ignored, so the style and layout are always the fixed ones.
     */
    private SocialShareDialog(Context context, int defStyleAttr, int defStyleRes) {
        super(context, R.style.MyDialog, R.layout.activity_share);
    }

    /**
     * The fields must be set before initView, since initData reads mShares and the adapter uses
     * mContext.
     */
    public SocialShareDialog(Context mContext, MyShareCallback shareCallback, Map<String, Boolean> mShares) {
        this(mContext, 0, 0);
        this.mContext = mContext;
        this.shareCallback = shareCallback;
        this.mShares = mShares;
        initView();

    }

    private void initView() {
        mSharePlatForms = new ArrayList<>();
        initData();
        rootView = getView();
        girdView = (GridView) rootView.findViewById(R.id.girdView);
        mbtn = (Button) rootView.findViewById(R.id.share_cancle);
        shareTitle = (TextView) rootView.findViewById(R.id.share_title);
        shareLine = rootView.findViewById(R.id.share_line);
        mbtn.setOnClickListener(this);
        mShareAdapter = new ShareAdapter(mContext, mSharePlatForms);
        girdView.setOnItemClickListener(this);
        girdView.setAdapter(mShareAdapter);


    }

    /**
     * A null or empty map gives an empty grid. Tiles follow the map's iteration order, and each
     * value is unboxed, so a null value throws NullPointerException.
     */
    private void initData() {
        if (mShares != null && mShares.size() > 0) {
            for (Object key : mShares.keySet()) {
                String shareKey = key.toString();
                boolean hasShare = mShares.get(shareKey);
                createSharePlatForm(hasShare, shareKey);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The callback is invoked before the dialog is dismissed.
        SharePlatForm sPlatForm = mShareAdapter.getItem(position);
        if (shareCallback != null) {
            shareCallback.share(sPlatForm);
        }
        if (this != null && isShowing()) {
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {//取消
        switch (v.getId()) {
            case R.id.share_cancle:
                if (isShowing() && this != null) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface MyShareCallback {
        public void share(final SharePlatForm sharePlatForm);
    }

    /**
     * GONE hides the cancel button without leaving space; the view exists once the constructor has
     * run.
     */
    public void isShowCancle(boolean isShow) {
        if (isShow) {
            mbtn.setVisibility(View.VISIBLE);
        } else {
            mbtn.setVisibility(View.GONE);
        }
    }

    /**
     * The title and its divider line are shown or hidden together.
     */
    public void isShowTitle(boolean isShow) {
        if (isShow) {
            shareTitle.setVisibility(View.VISIBLE);
            shareLine.setVisibility(View.VISIBLE);
        } else {
            shareTitle.setVisibility(View.GONE);
            shareLine.setVisibility(View.GONE);
        }
    }

    /**
     * An unknown key still creates an entry holding only the key, with no label or icon, and it is
     * added when canShare is true; when canShare is false the entry is skipped entirely.
     */
    public void createSharePlatForm(boolean canShare, String platKey) {
        SharePlatForm sharePlatForm = new SharePlatForm();
        sharePlatForm.platForm = platKey;
        if ("WEIXIN_FRIEND".equals(platKey)) {
            sharePlatForm.text = "微信好友";
            sharePlatForm.resourceId = R.drawable.icon_wechat;
        } else if ("WEIXIN_FRIEND_CIRCLE".equals(platKey)) {
            sharePlatForm.text = "朋友圈";
            sharePlatForm.resourceId = R.drawable.ic_socialize_wxcircle;
        } else if ("wei_bo".equals(platKey)) {
            sharePlatForm.text = "微博";
            sharePlatForm.resourceId = R.drawable.icon_share_sina;
        } else if ("qqzone".equals(platKey)) {
            sharePlatForm.text = "QQ空间";
            sharePlatForm.resourceId = R.drawable.icon_share_qqzone;
        } else if ("qq".equals(platKey)) {
            sharePlatForm.text = "QQ";
            sharePlatForm.resourceId = R.drawable.icon_qq;
        } else if ("SMS".equals(platKey)) {
            sharePlatForm.text = "短信";
            sharePlatForm.resourceId = R.drawable.ic_socialize_sms;
        } else if ("belvoria_circle".equals(platKey)) {
            sharePlatForm.text = "示例圈";
            sharePlatForm.resourceId = R.drawable.icon_share_belvoria_circle;
        } else if ("belvoria_friend".equals(platKey)) {
            sharePlatForm.text = "示例好友";
            sharePlatForm.resourceId = R.drawable.icon_share_myfriend;
        }
        if (canShare) {
            mSharePlatForms.add(sharePlatForm);
        }
    }
}
