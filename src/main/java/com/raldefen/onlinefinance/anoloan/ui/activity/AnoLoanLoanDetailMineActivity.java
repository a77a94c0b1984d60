/*
 * Shows the signed-in user's own loan detail for one project id, and lets them cancel it while its
 * status is 0 or share it through several channels. initView reads the project id from saved state
 * or the launching intent and asks the mediator for the detail. Results come back through
 * onHandBack and onException, keyed by request code. A response that carries data is stored in
 * detailData, which the cancel dialog, the share dialog and the share callback all read, so
 * neither dialog opens before such a response has arrived. A confirmed cancel leads to a fresh
 * detail request and a command carrying the project id.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanDetailDataBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanUiConstants;
import com.raldefen.onlinefinance.anoloan.ui.view.AnoLoanDetailHeaderView;
import com.raldefen.onlinefinance.anoloan.ui.view.AnoLoanDetailInfoView;
import com.raldefen.onlinefinance.anoloan.ui.view.AnoLoanReceptionView;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.ShareableBaseActivity;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.share.MyShareDialog;
import com.raldefen.onlinefinance.share.ShareBusinessBean;
import com.raldefen.onlinefinance.share.SharePlatForm;
import com.raldefen.onlinefinance.share.ShareUtils;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The layout comes from the ELayout annotation; contentLayout is the only field bound through
 * EWidget, and every other view is looked up by id in initView.
 */
@ELayout(Layout = R.layout.activity_anoloan_my_loan_detail)
public class AnoLoanLoanDetailMineActivity extends ShareableBaseActivity implements View.OnClickListener, MyShareDialog.MyShareCallback {

    @EWidget(id = R.id.layoutContent)
    private View contentLayout;
    private Button cancelButton;
    private AnoLoanDetailHeaderView detailPanel;
    /**
     * Null until a detail response with data arrives; replaced by each later successful load.
     */
    private AnoLoanDetailDataBean detailData;
    private FinalBitmap imageLoader;
    private BitmapDisplayConfig displayConfig;
    private TitleView titleView;
    /**
     * Stays empty when no id was passed, and loadData then sends no request, so the loading tips
     * set in initView remain on screen.
     */
    private String projectId = "";
    private ReloadTipsView reloadTipsView;
    private AnoLoanBorrowMediator presenter;
    private View rootView;
    /**
     * Maps share channel keys to an enabled flag for MyShareDialog; being a LinkedHashMap, its
     * iteration follows the order in which fillShareChannels puts the keys.
     */
    private HashMap<String, Boolean> mShares = new LinkedHashMap<String, Boolean>();

    @Override
    public void initView(View paramView, Bundle paramBundle) {
        super.initView(paramView, paramBundle);
        rootView = paramView;
        // The loader and its config are handed to AnoLoanReceptionView in fillDetail; the same
        // avater drawable is used while loading and on failure.
        imageLoader = FinalBitmap.create(this);
        displayConfig = imageLoader.loadDefautConfig();
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        presenter = new AnoLoanBorrowMediator(getMediatorName());
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadTips);
        reloadTipsView.setTextTip(getString((R.string.common_reload_tips)));
        // Reload repeats the detail request for the same project id.
        reloadTipsView.setOnReloadDataListener(new ReloadTipsView.OnReloadDataListener() {
            @Override
            public void onReloadData() {
                loadData();
            }
        });
        // Built against the MINE viewer mode now, but only filled once fillDetail has data.
        detailPanel = new AnoLoanDetailHeaderView(this, paramView, AnoLoanUiConstants.DetailViewer.MINE);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        // The title bar's right button becomes the share entry; both it and the cancel button are
        // dispatched in onClick.
        Button button = (Button) findViewById(R.id.right_btn);
        button.setText("分享");
        button.setOnClickListener(this);
        button.setVisibility(View.VISIBLE);
        titleView = (TitleView) findViewById(R.id.titleView);
        // A non-null saved bundle wins even if it lacks the key: getString then yields the empty
        // default and the intent extras are not consulted.
        if (paramBundle != null) {
            projectId = paramBundle.getString("projectId", "");
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            projectId = getIntent().getExtras().getString("projectId", "");
        }
        // Content and cancel button are hidden before the first request; showLoadingTips then
        // replaces the reload tips until a response arrives.
        setContentVisible(true);
        reloadTipsView.showLoadingTips();
        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // An empty id is not written, so after recreation initView finds no key and keeps the
        // empty default.
        if (!TextUtils.isEmpty(projectId)) {
            outState.putString("projectId", projectId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        hideSoftInputDelay(titleView, 100);
        super.onResume();
    }

    /**
     * With an empty id no progress is shown and no request is sent.
     */
    private void loadData() {
        if (!StringUtil.isEmpty(projectId)) {
            showProgress(null);
            //加载项目明细
            presenter.loadDetail(projectId);
        }
    }

    @Override
    public void onHandBack(Object result, int requestCode) {
        super.onHandBack(result, requestCode);
        switch (requestCode) {
            case 8703:
                // loan detail loaded
                dismissProgress();
                // A null result or a response without data hides the content and shows the reload
                // tips, so the user can retry through onReloadData.
                if (result == null) {
                    setContentVisible(true);
                    break;
                }
                ResponseInfo responseInfo = (ResponseInfo) result;
                if (responseInfo.getData() == null) {
                    setContentVisible(true);
                    break;
                }
                // Stored before filling so later cancel and share actions use this response.
                detailData = (AnoLoanDetailDataBean) responseInfo.getData();
                fillDetail(detailData);
                break;
            case 9007:
                // loan cancelled
                loadData();
                dismissProgress();
                sendProjectCommand();
                break;
        }
    }

    /**
     * Reads the project id from detailData; it runs only after a cancel, and the cancel dialog
     * opens only once detailData is set.
     */
    private void sendProjectCommand() {
        ICommand cmd = new ICommand(7002);
        cmd.setData(detailData.getProjectId());
        sendCommand(cmd);
    }


    @Override
    public void onException(int requestCode, int code, String error, String id) {
        super.onException(requestCode, code, error, id);
        dismissProgress();
        // network failure
        if (code == -16777215) {
            ToastUtil.showToast(R.string.net_error_message);
            switch (requestCode) {
                case 8703:
                    setContentVisible(true);
                    break;
            }
        } else {
            switch (requestCode) {
                case 8703:
                    ToastUtil.showToast(StringUtil.doEmpty(error, "获取信息失败"));
                    break;
                case 9007:
                    ToastUtil.showToast(StringUtil.doEmpty(error, "操作失败"));
                    break;
            }
        }
    }

    /**
     * true shows the reload tips and hides content and cancel button; false does the reverse, and
     * updateActionButton may hide the button again afterwards.
     */
    private void setContentVisible(boolean show) {
        if (show) {
            reloadTipsView.showReloadTips();
            contentLayout.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            reloadTipsView.hideTips();
            contentLayout.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null bean takes the same path as a failed load; otherwise content is shown before the
     * stubs are inflated and the views are bound.
     */
    private void fillDetail(AnoLoanDetailDataBean data) {
        if (data == null) {
            setContentVisible(true);
            return;
        } else {
            setContentVisible(false);
        }

        //如果是转赚差
        if (data.getType() == 1) {
            //第一层摘要
            if (findViewById(R.id.viewStub) != null) {
                ((ViewStub) findViewById(R.id.viewStub)).inflate();
            }
            // The reception block is bound only when the origin data is present, reusing the
            // shared image loader and config.
            if (data.getOriginReceptionBean() != null) {
                new AnoLoanReceptionView(rootView).bindData(data.getOriginReceptionBean(), imageLoader, displayConfig);
            }
            //第二层摘要
            if (findViewById(R.id.viewStubSecond) != null) {
                ((ViewStub) findViewById(R.id.viewStubSecond)).inflate();
            }
        } else {
        	//第一层摘要
            if (findViewById(R.id.viewStubOrigin) != null) {
                ((ViewStub) findViewById(R.id.viewStubOrigin)).inflate();
            }
        }
        // A new info view is bound on each fill, followed by the header panel and the action
        // button, all from the same bean.
        new AnoLoanDetailInfoView(rootView, AnoLoanUiConstants.DetailViewer.MINE).bindData(data);//投资信息
        detailPanel.bindData(data);
        updateActionButton(data);
    }

    /**
     * Status 0 shows the cancel button, with title and label chosen by type 0 or 1; any other type
     * keeps the button visible but leaves title and label unchanged, and any non-zero status hides
     * the button.
     */
    private void updateActionButton(AnoLoanDetailDataBean data) {
        if (data != null) {
            if (data.getProjectStatusId() == 0) {
                cancelButton.setVisibility(View.VISIBLE);
                switch (data.getType()) {
                    case 0:
                        titleView.setTitle("我的借条明细");
                        cancelButton.setText("不借了");
                        break;
                    case 1:
                        titleView.setTitle("我的赚利差借条明细");
                        cancelButton.setText("不赚了");
                        break;
                }
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }
    }

    private void showCancelDialog() {
        if (detailData != null) {
            // Confirming sends cancelLoan for projectId, not detailData's id; the message resource
            // is picked by type, 0 against every other value.
            MessageDialog dialog = MessageDialog.create(this, DialogType.C_TYPE_TEXT);
            dialog.setButtonListener(new DialogButtonListener() {

                @Override
                public boolean okBtnClick(MessageDialog dialog) {
                    //发起取消借条
                    presenter.cancelLoan(projectId);
                    return super.okBtnClick(dialog);
                }
            }).setWidth(getResources().getDimensionPixelSize(R.dimen.dip280))
                    .showMessage("提示", getString(detailData.getType() == 0 ? R.string.anoloan_cancel_msg_origin : R.string.anoloan_cancel_msg_second)
                            , "确定", "取消");
        }
    }

    private void showShareDialog() {
        if (detailData != null) {
            // Channels are re-put on every opening; the same keys overwrite their entries instead
            // of adding more.
            fillShareChannels();
            MyShareDialog shareDialog = new MyShareDialog(this, this, mShares);
            shareDialog.setGravity(Gravity.BOTTOM);
            // The dialog width is set to the full screen width, with bottom gravity.
            shareDialog.setAttribute(Tools.getScreenPixelsWidth(this), 0);
            shareDialog.isShowTitle(false);
            shareDialog.isShowCancle(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.show();
        }
    }

    /**
     * Enables four channel keys, all with the flag true.
     */
    private void fillShareChannels() {
        mShares.put("wei_bo", true);
        mShares.put("WEIXIN_FRIEND", true);
        mShares.put("WEIXIN_FRIEND_CIRCLE", true);
        mShares.put("SMS", true);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btnCancel:
                showCancelDialog();
                break;
            case R.id.right_btn:
                showShareDialog();
                break;
        }
    }

    @Override
    public void share(SharePlatForm platForm, ShareBusinessBean paramShareBusinessBean) {
        ShareBusinessBean shareBussiness = new ShareBusinessBean();
        shareBussiness.contentType = 4;
        shareBussiness.mShareUrlView = detailData.getShareUrl();
        shareBussiness.title = detailData.getTitle();
        shareBussiness.mShareContent = detailData.getDescription();

        List<ShareBusinessBean> bussnesslist = new ArrayList<ShareBusinessBean>();
        bussnesslist.add(shareBussiness);
        if (OnLineApplication.isLoginSuccess()) {
            if ("WEIXIN_FRIEND_CIRCLE".equals(platForm.platForm)) {
                //分享朋友圈
                if (!ShareUtils.getIntance().isWXAppInstalledAndSupported(this, getWXAPI())) {
                    showToast("没有安装微信客户端");
                } else {
                    ShareUtils.getIntance().shareWeiChat(shareBussiness, getWXAPI(), this, true);
                }
            } else if ("WEIXIN_FRIEND".equals(platForm.platForm)) {
                //分享微信好友
                if (!ShareUtils.getIntance().isWXAppInstalledAndSupported(this, getWXAPI())) {
                    showToast("没有安装微信客户端");
                } else {
                    ShareUtils.getIntance().shareWeiChat(shareBussiness, getWXAPI(), this, false);
                }
            } else if ("SMS".equals(platForm.platForm)) {
                //分享短信
                Tools.sendSMS(this, getString(R.string.share_anoloan_sms, shareBussiness.mShareUrlView));
            } else if ("wei_bo".equals(platForm.platForm)) {
                //分享微博
                bussnesslist.clear();
                ShareBusinessBean weibo = new ShareBusinessBean();
                weibo.contentType = 1;
                weibo.title = detailData.getTitle();
                weibo.mShareContent = detailData.getDescription() + " " + detailData.getShareUrl() + " ";
                bussnesslist.add(weibo);
                ShareBusinessBean businessBean = new ShareBusinessBean();
                businessBean.contentType = 2;
                bussnesslist.add(businessBean);
                ShareUtils.getIntance().shareWeiBo(bussnesslist, getWeiboAPI(), this);
            } else if ("qqzone".equals(platForm.platForm)) {
                //分享qq空间
                ShareUtils.getIntance().shareToQQ(shareBussiness, getTencentAPI(), listener, this);
            }
        }
    }

}
