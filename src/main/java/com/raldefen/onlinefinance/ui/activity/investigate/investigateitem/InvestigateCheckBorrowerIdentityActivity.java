/*
 * Drives the borrower identity check in an investigation flow: it loads the borrower's ID card
 * images for a project, lets the investigator confirm or deny that the person present is the
 * borrower, and moves on to address confirmation once the server accepts. Network work goes
 * through InvestigatePresenter, and the results come back through onHandBack, keyed by task id, or
 * through onException. A radio group callback sets confirmUserFlag, and the Next button sends that
 * choice after a dialog. When the check-failed result arrives, IsBorrower becomes 1 and Next
 * switches to opening the helper chat instead.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.InvestigateConfirmAddressActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.InvestigatePresenter;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.CheckBorrowerIdentityInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.view.RadioGroupView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.IdCardImageAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.belvoria.dialog.listener.DialogClickListener;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.List;

@ELayout(Layout = R.layout.activity_investigate_borrower_check)
public class InvestigateCheckBorrowerIdentityActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroupView.RadioGroupCallback, ReloadTipsView.ReloadListener {
    private InvestigatePresenter presenter;
    @EWidget(id = R.id.btnNext)
    private Button btnNext;
    @EWidget(id = R.id.ll_invesgate_check_identity)
    private LinearLayout llInvesgateCheckIdentity;

    @EWidget(id = R.id.ll_invesgate_check_identity_fail)
    private LinearLayout llInvesgateCheckIdentityFail;

    @EWidget(id = R.id.radioGroupView)
    private RadioGroupView radioGroupView;


    @EWidget(id = R.id.viewReload)
    private ReloadTipsView viewReload;

    private IdCardImageAdapter adapter;

    private String projectId;
    /**
     * True only while the initial load or a reload is in flight. Any click clears it, so errors
     * from later confirm or deny calls only show a toast and do not replace the screen with the
     * reload view.
     */
    private boolean loadDataOnFail = true;
    /**
     * Written only by setConfirmChoice. It selects the dialog hint and whether Next calls
     * confirmBorrowerIdentity or denyBorrowerIdentity.
     */
    private int confirmUserFlag = 0;//身份替代确认标志0:是借款人本人;1:不是借款人本人

    @EWidget(id = R.id.right_img_1, parentId = R.id.titleView)
    private ImageView rightImageView;

    /**
     * Set to 1 only by showCheckFailed and never reset, so from then on Next opens the helper chat
     * instead of the confirmation dialog.
     */
    private int IsBorrower = 0;//是否是借款人0:是;1;不是

    @EWidget(id = R.id.cardImageLine)
    private View cardImageLine;

    @EWidget(id = R.id.gvIdCardImage)
    private ScrollViewGridView gvIdCardImage;
    /**
     * Read from the intent and passed on unchanged to the address confirmation screen.
     */
    private String BorrowerUserId = "";
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        projectId = getIntent().getStringExtra("projectId");
        BorrowerUserId = getIntent().getStringExtra("BorrowerUserId");
        // The presenter is built with this screen's mediatorName, and its results are delivered
        // back to onHandBack and onException.
        presenter = new InvestigatePresenter(mediatorName);
        viewReload.setOnReloadDataListener(this);
        gvIdCardImage.setOnItemClickListener(this);
        radioGroupView.setCallbackListener(this);
        radioGroupView.setBackgroundColor(getColorByResId(R.color.color_F1F5F7));
        btnNext.setOnClickListener(this);
        llInvesgateCheckIdentity.setVisibility(View.VISIBLE);
        llInvesgateCheckIdentityFail.setVisibility(View.GONE);
        // The card image line and grid start hidden and are shown only when the load returns a
        // non-empty image list.
        setVisibility(View.GONE);
        rightImageView.setBackgroundResource(R.drawable.icon_investigate_helper_right_top);
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setOnClickListener(this);
        loadData();
    }

    /**
     * 获取验证信息
     */
    private void loadData() {
        // Re-arms the reload view for errors, because onClick may have cleared the flag before a
        // reload is started.
        loadDataOnFail = true;
        if (Tools.isNetWorkAvailable()) {
            viewReload.showLoading();
            presenter.loadBorrowerIdentity(projectId);
        } else {
            // With no network, no request is made and the reload view's onReload is the only way
            // to retry.
            viewReload.showLoadFailed();
        }
    }

    @Override
    public void onHandBack(Object response, int taskid) {
        super.onHandBack(response, taskid);
        ResponseInfo responseInfo = null;
        ResultInfo resultInfo = null;
        // The loading view and the progress dialog are dismissed for every task id, before any
        // check on the response.
        viewReload.hideLoading();
        dismissProgress();//dismiss ProgressDialog if need
        if (response != null) {
            // A response that is neither type leaves both locals null, so every case below does
            // nothing for it.
            if (response instanceof ResponseInfo) {
                responseInfo = response == null ? null : (ResponseInfo) response;
            } else if (response instanceof ResultInfo) {
                resultInfo = response == null ? null : (ResultInfo) response;
            }

            switch (taskid) {
                case 10003: //获取身份验证信息
                    if (null != responseInfo && null != responseInfo.getData()) {
                        CheckBorrowerIdentityInfo cbi = (CheckBorrowerIdentityInfo) responseInfo.getData();
                        if (cbi != null) {
                            showIdCardImages(cbi);
                        }
                    }
                    break;
                case 10004:  //身份验证失败回调
                    showCheckFailed();
                    break;
                case 10005: //替代确认借款人身份回调
                    if (resultInfo != null) {
                        int code = resultInfo.getResult();
                        int flag = resultInfo.getStatus();
                        // Both the result and the status fields must be 1. For example, result 1
                        // with status 0 counts as a failure and only shows the retry toast.
                        boolean confirmIDCardOK = isIdentityConfirmed(code, flag);
                        if (confirmIDCardOK) {
                            goToConfirmAddress();
                        } else {
                            ToastUtil.showToast("确认身份失败，请重试");
                        }
                    }

                    break;
            }
        }
    }

    public void showIdCardImages(CheckBorrowerIdentityInfo cii) {
        List<PictureInfo> cardImages = cii.idCardImgList;
        // The grid is shown first and hidden again when the list is null or empty. In that case
        // the previous adapter, if any, is kept.
        setVisibility(View.VISIBLE);
        if (cardImages != null && cardImages.size() > 0) {
            adapter = new IdCardImageAdapter(cardImages, this);
            gvIdCardImage.setAdapter(adapter);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void showCheckFailed() {
        btnNext.setText(this.getString(R.string.investigate_check_borrower_identity_btnFail));
        btnNext.setEnabled(true);
        IsBorrower = 1;
        llInvesgateCheckIdentity.setVisibility(View.GONE);
        llInvesgateCheckIdentityFail.setVisibility(View.VISIBLE);
        // The failed state disables nothing. It rewrites the Next label, enables the button and
        // swaps the visible panels.
        sendCommand(new ICommand(12345));
    }

    @Override
    public void onException(int taskid, int error, String exception, String response) {
        super.onException(taskid, error, exception, response);
        dismissProgress();
        if (loadDataOnFail) {
            viewReload.showLoadFailed();
        }
        if (!TextUtils.isEmpty(exception)) {
            ToastUtil.showToast(exception);
        }
    }

    @Override
    public void onClick(View v) {
        // Cleared on every click, even on views this switch ignores.
        loadDataOnFail = false;
        switch (v.getId()) {
            case R.id.btnNext: {
                if (IsBorrower == 1) { //不是借款人本人
                    toHelperChat();
                    return;
                }

                String userInfo = confirmUserFlag == 0 ?
                        getString(R.string.investigate_check_borrower_identity_is_borrower_hint) :
                        getString(R.string.investigate_check_borrower_identity_no_borrower_hint);
                CommonDialog.create(this, CDialogType.C_TYPE_TEXT)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dip300))//设置dialog宽
                        .setDialogClickListener(new DialogClickListener() {
                            @Override
                            public boolean okBtnClick(CommonDialog dialog) {
                                showProgress(null);
                                if (confirmUserFlag == 0) {
                                    presenter.confirmBorrowerIdentity(projectId);
                                } else {
                                    presenter.denyBorrowerIdentity(projectId);
                                }
                                return true;
                            }
                        })
                        .show(null, userInfo, getString(R.string.common_confirm), getString(R.string.common_cancel));
                break;
            }
            case R.id.right_img_1: {
                toHelperChat();
                break;
            }
        }
    }

    /**
     * 页面重新加载回调
     */
    @Override
    public void onReload() {
        loadData();
    }


    private boolean isIdentityConfirmed(int code, int flag) {
        return code == 1 && flag == 1;
    }

    /**
     * 跳转地址确认页面
     */
    private void goToConfirmAddress() {
        // Carries projectId and BorrowerUserId forward, then finishes this screen so Back does not
        // return to a check that has already been completed.
        startActivity(new Intent(InvestigateCheckBorrowerIdentityActivity.this, InvestigateConfirmAddressActivity.class).putExtra("projectId", projectId).putExtra("BorrowerUserId", BorrowerUserId));
        ToastUtil.showToast(this.getString(R.string.investigate_check_borrower_identity_ok));
        sendCommand(new ICommand(2000002));
        finish();
    }

    /**
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gvIdCardImage:
                // The cast below requires the adapter's picture list to be Serializable.
                // MyImageActivity receives the whole list plus the tapped position.
                if (adapter != null && adapter.getPictureList() != null) {
                    if (adapter.getCount() > 0) {
                        startActivity(new Intent(this, MyImageActivity.class).putExtra("object", (Serializable) adapter.getPictureList()).putExtra("position", position));
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * RadioGroupCallback 回调接口确认
     * 是否是借款人本人
     *
     * @param view
     */
    @Override
    public void confrim(View view) {
        setConfirmChoice(0);
    }

    @Override
    public void negative(View view) {
        setConfirmChoice(1);
    }

    /**
     * Any answer in the radio group enables Next, so the button can only send a confirm or deny
     * after a choice has been made.
     */
    private void setConfirmChoice(int _choice) {
        btnNext.setEnabled(true);
        confirmUserFlag = _choice;
    }

    /**
     * 设置相关的控件是否显示
     *
     * @param visibility
     */
    private void setVisibility(int visibility) {
        // Both views are toggled together so the divider line is never shown without the image
        // grid.
        cardImageLine.setVisibility(visibility);
        gvIdCardImage.setVisibility(visibility);
    }


}
