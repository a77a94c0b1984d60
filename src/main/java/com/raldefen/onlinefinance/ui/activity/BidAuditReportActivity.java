/*
 * Shows the audit report for one project. The project id comes from the launch extras, or from
 * saved state after recreation, and `loadData` sends it through `AuditReportRequest` while a
 * progress indicator is shown. A successful response comes back through `onHandBack` under tag
 * 8362 and is drawn by `showReport`. A failure arrives in `onException`, which swaps the content
 * for the reload tips view, and tapping reload calls `onReload` to request again. The three card
 * thumbnails load through `FinalBitmap`, and tapping one opens `MyImageActivity` on the picture
 * list that `fillPictures` builds from the same report.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.controller.AuditReportRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.AuditReport;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;

/**
 * @Description: 项目审核报告
 */

@ELayout(Layout = R.layout.layout_audit_report_activity)
public class BidAuditReportActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.ReloadListener {

    @EWidget(id = R.id.iv_card_1)
    private ImageView cardImage1;
    @EWidget(id = R.id.iv_card_2)
    private ImageView cardImage2;
    @EWidget(id = R.id.iv_card_3)
    private ImageView cardImage3;
    /**
     * Hidden together with the view `R.id.line` when the report says the sesame credit check did
     * not pass.
     */
    @EWidget(id = R.id.layout_sesame)
    private View sesameLayout;
    @EWidget(id = R.id.content_view)
    private ScrollView contentView;
    @EWidget(id = R.id.viewReload)
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.tv_report_id)
    private TextView reportIdText;
    @EWidget(id = R.id.tv_identity_pictures_title)
    private TextView identityTitleText;
    @EWidget(id = R.id.tv_sesame_level)
    private TextView sesameLevelText;
    @EWidget(id = R.id.tv_big_data_comment)
    private TextView bigDataCommentText;
    @EWidget(id = R.id.tv_auditor_comment)
    private TextView auditorCommentText;
    /**
     * Holds one inflated row per emergency contact and is rebuilt by `showReport` on each report
     * that has contacts.
     */
    @EWidget(id = R.id.layout_contacts)
    private LinearLayout contactsLayout;

    /**
     * Created with `mediatorName`, so its results are delivered back into `onHandBack` and
     * `onException` of this activity.
     */
    private AuditReportRequest auditRequest;
    private String projectId;

    private FinalBitmap finalBitmap;
    /**
     * Stays null until `showReport` has run with a non-null report, because only `fillPictures`
     * assigns it.
     */
    private ArrayList<PictureInfo> pictures;
    private BitmapDisplayConfig displayConfig;


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        auditRequest = new AuditReportRequest(mediatorName);
        // 获取上一界面传入的数据
        if (savedInstanceState == null) {
            Bundle intentBundle = getIntent().getExtras();
            if (intentBundle != null) {
                projectId = intentBundle.getString("projectId");
            }
            // On a first launch the intent extras are passed to `onRestoreInstanceState`, so
            // restore logic further up the class chain also sees the launch data.
            this.onRestoreInstanceState(intentBundle);
        } else {
            projectId = savedInstanceState.getString("projectId");
        }

        // 初始化图片框架
        finalBitmap = FinalBitmap.create(this);
        // Loading and load-failure placeholders use the same drawable, so a card looks the same
        // while loading and after an error.
        displayConfig = finalBitmap.loadDefautConfig();
        displayConfig.setLoadfailBitmapRes(R.drawable.my_picture);
        displayConfig.setLoadingBitmapRes(R.drawable.my_picture);

        cardImage1.setOnClickListener(this);
        cardImage2.setOnClickListener(this);
        cardImage3.setOnClickListener(this);
        reloadView.setOnReloadDataListener(this);
        // The request is sent last, after the bitmap config and listeners exist, because the
        // response handler relies on `finalBitmap` and `displayConfig`.
        loadData();
    }

    /**
     * Inflates with `attachToRoot` false, so the caller decides where the row is added. With a
     * null bean the row keeps only its numbered title and the layout's default texts.
     */
    private View createContactView(AuditReport.ContactBean contactBean, int index, boolean isAuth) {

        View contactView = getLayoutInflater().inflate(R.layout.layout_item_contact, contactsLayout, false);
        TextView titleText = (TextView) contactView.findViewById(R.id.tv_contact_title);
        TextView relationText = (TextView) contactView.findViewById(R.id.tv_relation);
        TextView nameText = (TextView) contactView.findViewById(R.id.tv_name);
        TextView mobileText = (TextView) contactView.findViewById(R.id.tv_mobile);
        // The title number is 1-based: index 0 gives "紧急联系人1", index 2 gives "紧急联系人3".
        titleText.setText("紧急联系人" + (index + 1));

        if (contactBean != null) {
            // Passing 0 as the right drawable clears it, so the audited badge shows only when
            // `isAuth` is true.
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isAuth ? R.drawable.icon_audited : 0, 0);
            relationText.setText(contactBean.Relationship);
            nameText.setText(contactBean.RealName);
            mobileText.setText(contactBean.PhoneNo);
        }
        return contactView;
    }

    private void loadData() {
        auditRequest.loadAuditReport(projectId);
        // The progress shown here is dismissed in either `onHandBack` or `onException`, whichever
        // reports back.
        showProgress(null);
    }

    private void showReport(AuditReport auditReport) {
        // A null report is treated like a failed request: error tips are shown and the content is
        // hidden.
        if (auditReport == null) {
            reloadView.showErrorTips();
            reloadView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            reloadView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            reportIdText.setText("编号：" + auditReport.AuditId);
            identityTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    auditReport.IsVerifyReport == 1 ? R.drawable.icon_audited : 0, 0);
            // Filled before the thumbnails so that a tap on card n opens position n of the same
            // URLs.
            fillPictures(auditReport);
            finalBitmap.displayThumbnail(cardImage1, auditReport.Photo1, displayConfig);
            finalBitmap.displayThumbnail(cardImage2, auditReport.Photo2, displayConfig);
            finalBitmap.displayThumbnail(cardImage3, auditReport.Photo3, displayConfig);

            // 认证芝麻信用
            if (auditReport.IsVerifyZhima != 1) {
                sesameLayout.setVisibility(View.GONE);
                findViewById(R.id.line).setVisibility(View.GONE);
            } else {
                sesameLayout.setVisibility(View.VISIBLE);
                sesameLevelText.setText(auditReport.ZhimaLever);
                sesameLevelText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        auditReport.IsVerifyZhima == 1 ? R.drawable.icon_audited : 0, 0);
            }
            // 数据
            bigDataCommentText.setText(auditReport.LibraOpinion);
            // 描述
            if (!StringUtil.isEmpty(auditReport.AuditDescribe)) {
                auditorCommentText.setText(auditReport.AuditDescribe);
                auditorCommentText.setVisibility(View.VISIBLE);
            } else
                auditorCommentText.setVisibility(View.GONE);
            // 联系人
            if (auditReport.LinkmanList != null && auditReport.LinkmanList.size() > 0) {
                contactsLayout.removeAllViews();
                for (int i = 0; i < auditReport.LinkmanList.size(); i++)
                    contactsLayout.addView(createContactView(auditReport.LinkmanList.get(i), i, auditReport.IsVerifyReport == 1));
            }


        }
    }

    /**
     * Always builds exactly three entries in card order (0, 1, 2), even when a photo URL is null.
     */
    private void fillPictures(AuditReport auditReport) {
        pictures = new ArrayList<PictureInfo>();
        PictureInfo pictureInfo1 = new PictureInfo();
        pictureInfo1.setPicUrl(auditReport.Photo1);
        pictures.add(pictureInfo1);

        PictureInfo pictureInfo2 = new PictureInfo();
        pictureInfo2.setPicUrl(auditReport.Photo2);
        pictures.add(pictureInfo2);

        PictureInfo pictureInfo3 = new PictureInfo();
        pictureInfo3.setPicUrl(auditReport.Photo3);
        pictures.add(pictureInfo3);
    }


    @Override
    public void onHandBack(Object message, int requestCode) {
        super.onHandBack(message, requestCode);

        // Progress is dismissed for every tag, but only tag 8362 is rendered. A null message or
        // null data leaves the screen as it was, without error tips.
        dismissProgress();

        switch (requestCode) {
            case 8362:
                if (message != null) {
                    ResponseInfo response = (ResponseInfo) message;
                    if (response.getData() != null)
                        showReport((AuditReport) response.getData());
                }
                break;
        }
    }

    @Override
    public void onException(int backTag, int resultCode, String resultMsg, String normalErrorDescr,
                            String diyErrorDescr) {
        super.onException(backTag, resultCode, resultMsg, normalErrorDescr, diyErrorDescr);

        dismissProgress();
        // Falls back to "请求失败" when `normalErrorDescr` is empty, and toasts for every tag before
        // the switch.
        ToastUtil.showToast(StringUtil.doEmpty(normalErrorDescr, "请求失败"));
        switch (backTag) {
            case 8362:
                reloadView.showErrorTips();
                contentView.setVisibility(View.GONE);
                reloadView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each card id maps to the index of the matching entry built in `fillPictures`.
        switch (v.getId()) {
            case R.id.iv_card_1:
                openImage(0);
                break;
            case R.id.iv_card_2:
                openImage(1);
                break;
            case R.id.iv_card_3:
                openImage(2);
                break;
        }
    }

    private void openImage(int index) {
        Intent intent = new Intent(this, MyImageActivity.class);
        // The viewer receives the whole list under "object" and the starting index under
        // "position".
        intent.putExtra("object", pictures);
        intent.putExtra("position", index);
        startActivity(intent);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "projectId" key that `initView` reads back when
        // `savedInstanceState` is not null.
        outState.putString("projectId", projectId);
    }

    @Override
    public void onReload() {
        // Shows the content again before reloading. If the request fails, `onException` switches
        // back to the reload view.
        reloadView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        loadData();
    }
}
