/*
 * Bottom share dialog. The constructor turns each map entry whose value is Boolean.TRUE into a
 * SharePlatForm and shows those platforms in a four-column grid through ShareAdapter. A tap passes
 * the chosen platform, together with the bean given at construction, to MyShareCallback and then
 * closes the dialog. The grid follows the map's iteration order. Views are looked up once in
 * initView during construction, so the cancel and title toggles can be called any time after the
 * dialog is built.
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

/**
 * 底部分享框：列出mShares中为true的平台，点击后连同分享内容交给MyShareCallback
 */
public class MyShareDialog extends LayoutDialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private MyShareCallback shareCallback;
    private ShareBusinessBean shareBean;
    private Map<String, Boolean> mShares;
    private Context mContext;
    /**
     * Filled only in initView and handed by reference to the adapter, so its order is the grid
     * order and adapter positions index it directly.
     */
    private List<SharePlatForm> mSharePlatForms = new ArrayList<>();
    private ShareAdapter mShareAdapter;
    private Button mbtn;
    private TextView shareTitle;
    private View shareLine;

    public interface MyShareCallback {
        void share(SharePlatForm sharePlatForm, ShareBusinessBean shareBusinessBean);
    }

    public MyShareDialog(Context context, MyShareCallback shareCallback, Map<String, Boolean> shares) {
        // No bean is attached, so the callback receives null as the share content.
        this(context, shareCallback, shares, null);
    }

    public MyShareDialog(Context context, MyShareCallback shareCallback, Map<String, Boolean> shares,
                         ShareBusinessBean shareBean) {
        super(context, R.style.MyDialog, R.layout.activity_share);
        this.mContext = context;
        this.shareCallback = shareCallback;
        this.mShares = shares;
        this.shareBean = shareBean;
        // Runs last because it reads mShares and mContext; calling it before those assignments
        // would build an empty grid with a null context.
        initView();
    }

    private void initView() {
        // A null map gives an empty grid rather than an exception.
        if (mShares != null) {
            for (Map.Entry<String, Boolean> entry : mShares.entrySet()) {
                // Boolean.TRUE.equals treats a null value as false instead of unboxing it. For
                // example, {"qq": true, "SMS": null, "wei_bo": false} yields only the QQ entry.
                if (Boolean.TRUE.equals(entry.getValue())) {
                    mSharePlatForms.add(createSharePlatForm(entry.getKey()));
                }
            }
        }
        View rootView = getView();
        GridView gridView = (GridView) rootView.findViewById(R.id.girdView);
        mbtn = (Button) rootView.findViewById(R.id.share_cancle);
        shareTitle = (TextView) rootView.findViewById(R.id.share_title);
        shareLine = rootView.findViewById(R.id.share_line);
        mbtn.setOnClickListener(this);
        mShareAdapter = new ShareAdapter(mContext, mSharePlatForms);
        gridView.setNumColumns(4);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(mShareAdapter);
    }

    /**
     * Maps a key to its label and icon and stores the key unchanged. Keys are case sensitive. An
     * unknown key still produces a grid cell, but its text stays null and its resourceId stays 0,
     * which means no label and no drawable.
     */
    static SharePlatForm createSharePlatForm(String platKey) {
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
        return sharePlatForm;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Safe to index by position because the adapter wraps the same mSharePlatForms list.
        SharePlatForm platForm = mShareAdapter.getItem(position);
        // A null callback still lets the tap close the dialog.
        if (shareCallback != null) {
            shareCallback.share(platForm, shareBean);
        }
        // Guarded so a tap arriving while the dialog is no longer shown does not dismiss it a
        // second time.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The id check keeps any other view that reuses this listener from closing the dialog.
        if (v.getId() == R.id.share_cancle && isShowing()) {
            dismiss();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button frees its space in the layout.
     */
    public void isShowCancle(boolean isShow) {
        mbtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The title and its divider line always toggle together.
     */
    public void isShowTitle(boolean isShow) {
        shareTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        shareLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
