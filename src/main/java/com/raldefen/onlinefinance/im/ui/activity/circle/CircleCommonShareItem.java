/*
 * Shows a shared item as a thumbnail and title inside a circle post, and turns it into a queued
 * circle message when the post is sent. The container given to the constructor must already hold
 * the iv_link and tv_link views. setData fills them from a CircleCommonShareBean, and send later
 * reads that same bean, adds the typed text as its remark and serialises it as the message's
 * custom data. Sending only stores the message and starts the send service.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.CircleCommonShareBean;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.model.circle.new30.BlogMsgRequestMdl30;
import com.raldefen.onlinefinance.new_im.db.CircleMsgFailDb;
import com.raldefen.onlinefinance.new_im.util.CircleMessageUtil;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

public class CircleCommonShareItem extends BaseCircleItem {
    private ImageView ivLink;
    private TextView tvTitle;
    private CircleCommonShareBean shareBean;
    /**
     * Created with the application context rather than the passed context. The display config
     * shows the same drawable while loading and on failure, so an image that never loads looks the
     * same as one still loading.
     */
    FinalBitmap finalBitmap;
    BitmapDisplayConfig displayConfig;

    public CircleCommonShareItem(Context context, ViewGroup container,
                                 int from) {
        super(context, container, from);
        ivLink = (ImageView) container.findViewById(R.id.iv_link);
        tvTitle = (TextView) container.findViewById(R.id.tv_link);
        finalBitmap = FinalBitmap.create(OnLineApplication.getContext());
        displayConfig = finalBitmap.loadDefautConfig();
        displayConfig.setLoadfailBitmapRes(R.drawable.ano_loan_share);
        displayConfig.setLoadingBitmapRes(R.drawable.ano_loan_share);
        container.setBackgroundColor(context.getResources().getColor(R.color.color_F3F3F3));
    }

    @Override
    public boolean accepts(String type) {
        return true;
    }

    @Override
    public void onIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public boolean isEditable(String irCode) {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setData(Object data) {
        // A null input is swapped for a new empty bean, so the display and setText calls below
        // always have an object to read and send later finds a bean to serialise.
        if (data == null) {
            shareBean = new CircleCommonShareBean();
        } else {
            shareBean = (CircleCommonShareBean) data;
        }
        finalBitmap.display(ivLink, shareBean.imageUrl, displayConfig);
        tvTitle.setText(shareBean.shareTitle);

    }

    @Override
    public void send(String content, MyLocationPoiSearchInfo address, List<UserInfo> selects) {
        BlogMsgRequestMdl30 msg = new BlogMsgRequestMdl30();
        msg.setMsgType(3);
        if (shareBean != null) {
            shareBean.remark = content;
        }
        initTargetUsers(selects);
        msg.setTargetUser(targetUsers);
        // Custom id 5 goes with a CircleCommonShareBean payload; the project share item uses 4 for
        // its ShareProjectBean.
        messageContent.setCustomId(5);
        messageContent.setCustomData(CircleCommonShareBean.getJsonString(shareBean));
        setLocation(address);
        msg.setMessageContent(messageContent);
        // The message is first stored in CircleMsgFailDb and only then is the send service
        // started, so the actual sending happens outside this method and nothing here waits for
        // its result.
        CircleMsgFailDb.getInstance(mContext).add(msg);
        CircleMessageUtil.startCircleSendService(mContext);
    }

    @Override
    public void recycle() {

    }
}
