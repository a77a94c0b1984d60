/*
 * Shows one button that opens a share dialog offering eight platform keys, each mapped to true.
 * When the dialog reports a chosen platform through the share callback, a share helper built on
 * the base activity's social service sends the prepared content there.
 */
package com.raldefen.onlinefinance.share;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.SocialShareBaseActivity;
import com.raldefen.onlinefinance.util.Tools;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SocialShareDemoActivity extends SocialShareBaseActivity implements SocialShareDialog.MyShareCallback{

    /**
     * Built once in onCreate and reused for every platform the dialog reports.
     */
    private ShareBusinessBean mShareContent;
    private HashMap<String,Boolean> mShares;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_share);
        // LinkedHashMap keeps insertion order, so the keys reach the dialog in the order they are
        // put below.
        mShares = new LinkedHashMap<>();
        mShares.put("WEIXIN_FRIEND",true);
        mShares.put("WEIXIN_FRIEND_CIRCLE",true);
        mShares.put("wei_bo",true);
        mShares.put("SMS",true);
        mShares.put("belvoria_friend",true);
        mShares.put("belvoria_circle",true);
        mShares.put("qq",true);
        mShares.put("qqzone",true);
        mShareContent = new ShareBusinessBean();
        mShareContent.title ="示例理财";
        mShareContent.contentType = 7;
        mShareContent.mShareUrlView="http://www.sharedemo.example/app.html";
        mShareContent.mShareContent="不仅轻松赚钱，还能广结人脉，推荐您下载首个移动社交金融产品——示例理财（ 下载地址: http://www.sharedemo.example/app.html ），快来下载体验吧";
        ((Button) findViewById(R.id.btn_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

    }

    private void showDialog() {
        // The activity serves as both the context and the callback that receives the chosen
        // platform.
        SocialShareDialog dialog = new SocialShareDialog(this,this,mShares);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.isShowCancle(true);
        dialog.isShowTitle(false);
        dialog.setAttribute(Tools.getScreenPixelsWidth(this),0);
        dialog.show();
    }

    @Override
    public void share(SharePlatForm platForm) {
        // A new helper is created on each callback, so no share object lives between shares.
        ISocialShare mShare = new SocialShare(getSocialService());
        mShare.share(this,platForm,mShareContent);
    }
}
