/*
 * Shows a shared project as an image and title in a circle post and, on send, wraps that project
 * into a queued circle message. The constructor finds ivAvatar and tvTitle in the given container
 * and sets the placeholder images. setData must run before send so that the ShareProjectBean read
 * for the message carries the project on screen. send stores the typed text as the bean's remark,
 * serialises the bean as custom data under id 4, then hands the stored message to the send
 * service.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.model.circle.new30.BlogMsgRequestMdl30;
import com.raldefen.onlinefinance.new_im.db.CircleMsgFailDb;
import com.raldefen.onlinefinance.new_im.util.CircleMessageUtil;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

public class CircleProjectShareItem extends BaseCircleItem {
    private ImageView ivAvatar;
    private TextView tvTitle;
    private ShareProjectBean shareProject;
    private FinalBitmap finalBitmap;
    private BitmapDisplayConfig displayConfig;

    public CircleProjectShareItem(Context context, ViewGroup container,
                                  int from) {
        super(context, container, from);
        ivAvatar = (ImageView) container.findViewById(R.id.ivAvatar);
        tvTitle = (TextView) container.findViewById(R.id.tvTitle);
        // Unlike the common share item this uses the passed context. Loading and failure both show
        // the same placeholder drawable.
        finalBitmap = FinalBitmap.create(context);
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
        // Returns false whatever code is passed in.
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setData(Object data) {
        // With null data a new empty ShareProjectBean is used, so getHeadImage and getProjectTitle
        // are always called on an object and send later has a bean to serialise.
        if (data != null) {
            shareProject = (ShareProjectBean) data;
        } else {
            shareProject = new ShareProjectBean();
        }
        finalBitmap.display(ivAvatar, shareProject.getHeadImage(), displayConfig);
        tvTitle.setText(shareProject.getProjectTitle());
    }

    @Override
    public void send(String content, MyLocationPoiSearchInfo address, List<UserInfo> selects) {
        BlogMsgRequestMdl30 msg = new BlogMsgRequestMdl30();
        msg.setMsgType(3);
        // Guards the case where send runs before setData has stored any bean.
        if (shareProject != null) {
            shareProject.setRemark(content);
        }
        initTargetUsers(selects);

        msg.setTargetUser(targetUsers);
        messageContent.setCustomId(4);
        messageContent.setCustomData(ShareProjectBean.getJsonString(shareProject));
        msg.setMessageContent(messageContent);
        setLocation(address);
        // The message is first stored in CircleMsgFailDb, then the send service is started;
        // nothing here waits for the send result.
        CircleMsgFailDb.getInstance(mContext).add(msg);
        CircleMessageUtil.startCircleSendService(mContext);
    }

    @Override
    public void recycle() {

    }

}
