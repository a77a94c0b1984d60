/*
 * Runs the third step of a guarantee application: it loads a summary of the applicant's income,
 * house and car records, shows a status flag for each category, opens an editor for each, and
 * submits the whole application. Requests go through the mediator, and replies come back to
 * onHandBack under code 8207 for the step data and 8208 for the submit result. Failures arrive in
 * onException. The bean, estateInfo and the three lists are filled from each 8207 reply and then
 * read by onClick to build editor extras and to gate submission. The host activity supplies the
 * step flags, the step 1 model and step navigation.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyApplyStep3Bean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.ui.activity.auth.AssetForCarInfomationActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthIncomeActivity;
import com.raldefen.onlinefinance.ui.activity.auth.HouseAct;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CarInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.EstateInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.IncomeInfo;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCityErrorActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.dialog.listener.DialogClickListener;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;

@ELayout(Layout = R.layout.fragment_guarantee_cpy_applay_step3)
public class GuaranteeCpyApplyStep3Fragment extends BelvoRiaBaseFragment implements View.OnClickListener, ReloadTipsView.ReloadListener
{

    /**
     * Passed as the "identity" extra to all three category editors.
     */
    public static final int TYPE_IDENTITY = 1;
    /**
     * Any result from the income editor reloads the summary, whatever its result code.
     */
    public static final int REQUEST_INCOME_INFO = 200;
    /**
     * Shared by the house and car editors; only RESULT_OK reloads the summary.
     */
    public static final int REQUEST_HOUSE_CAR_INFO = 100;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * Stays null until the first 8207 reply; loadData uses null to choose the full-screen loading
     * state over a progress dialog.
     */
    private GuaranteeCpyApplyStep3Bean step3Bean;
    /**
     * Cast from getActivity(), so the host must be a GuaranteeCpyApplyAct.
     */
    private GuaranteeCpyApplyAct activity;
    private ApplyStep1Mediator mediator;
    /**
     * Copied from step3Bean in showEstateSummary; if a reply has no estate info, the three lists
     * keep the values from the previous load.
     */
    private EstateInfo estateInfo;
    /**
     * A null list means the category was never filled in, and an empty list means it was filled in
     * with no entries.
     */
    private ArrayList<IncomeInfo> incomeInfos;
    private ArrayList<HouseInfo> houseInfos;
    private ArrayList<CarInfo> carInfos;

    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.layContent)
    private LinearLayout contentLayout;
    @EWidget(id = R.id.tv_note)
    private TextView noteText;
    @EWidget(id = R.id.view_income_info)
    private InvestigateItemView incomeInfoView;
    @EWidget(id = R.id.view_house_info)
    private InvestigateItemView houseInfoView;
    @EWidget(id = R.id.view_card_info)
    private InvestigateItemView cardInfoView;
    @EWidget(id = R.id.checkbox_protocol)
    private CheckBoxViewTwo protocolCheckBox;

    @EWidget(id = R.id.btn_last_step)
    private Button lastStepButton;
    @EWidget(id = R.id.btn_submit)
    private Button submitButton;

    @Override
    public void initView(View parent, Bundle savedInstanceState)
    {
        super.initView(parent, savedInstanceState);
        // Replies to this mediator's requests arrive in onHandBack and onException.
        mediator = new ApplyStep1Mediator(mediatorName);
        activity = (GuaranteeCpyApplyAct) getActivity();
        activity.adjustReloadViewLayout(reloadView);

        submitButton.setText(R.string.submit_apply);

        protocolCheckBox.setProtocolText(R.string.guarantee_protocol, 11, 0, 8);
        // The span runs from character 8 to the end of the protocol string, so only the text after
        // the first 8 characters is clickable.
        protocolCheckBox.setClickableSpan(8, getString(R.string.guarantee_protocol).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan()
        {
            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setColor(ds.linkColor);
                // Uses the link colour without an underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget)
            {
                Intent intent = new Intent(getActivity(), NWWebViewActivity.class);
                intent.putExtra("url", OnlineConstant.Url.GUARANTEE_PROTOCOL);
                startActivity(intent);
            }
        });
        // Title sizes and listeners are set before loadData starts the first request.
        initData();
        setListener();
        loadData();
    }

    private void initData()
    {
        // Pixel units are used because getDimensionPixelSize has already converted the dimension.
        incomeInfoView.getTvTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_nomal));
        houseInfoView.getTvTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_nomal));
        cardInfoView.getTvTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_nomal));

    }

    private void setListener()
    {
        incomeInfoView.setOnClickListener(this);
        houseInfoView.setOnClickListener(this);
        cardInfoView.setOnClickListener(this);
        lastStepButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        reloadView.setOnReloadDataListener(this);
    }

    @Override
    public void loadData()
    {
        super.loadData();
        // With a network, the first load shows the full-screen loader and later refreshes show a
        // dialog. Without a network, only a fragment with no data yet shows the failed state;
        // otherwise the old summary stays on screen silently.
        if (Tools.isNetWorkAvailable()){
            if (step3Bean == null){
                reloadView.showLoading();
            }else {
                showProgress("");
            }
            mediator.getApplyStep3();
        }else if (step3Bean == null){
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            reloadView.showLoadFailed();
        }
    }

    @Override
    public void onHandBack(Object dataObject, int requestCode)
    {
        super.onHandBack(dataObject, requestCode);
        // Dismissed for every reply, which covers both a refresh dialog and a submit dialog.
        dismissProgress();
        GuaranteeCpyApplyStep3Bean step3Bean;
        GuaranteeCity city;
        Bundle bundle;
        switch (requestCode)
        {
            //获取section3数据
            case 8207 :
                reloadView.hideLoading();
                contentLayout.setVisibility(View.VISIBLE);
                step3Bean = (GuaranteeCpyApplyStep3Bean) dataObject;
                // The local variable shadows the field, so it is stored here because
                // showEstateSummary reads the field.
                this.step3Bean = step3Bean;
                showEstateSummary();
                break;
            //提交
            case 8208 :
                // Status 0 opens the city error screen with type 2, status 1 opens the success
                // page with the bank-credit flag false, and status 2 opens it with true. Any
                // non-null reply then finishes the host, whatever its status. A null reply leaves
                // the screen open.
                city = (GuaranteeCity) dataObject;
                if (city != null)
                {
                    if (city.getStatus() == 0)
                    {
                        Intent intent = new Intent(activity, GuaranteeCityErrorActivity.class);
                        intent.putExtra("COMMON_KEY", city);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }else if (city.getStatus() == 1){
                        bundle = new Bundle();
                        bundle.putBoolean(GuaranteeCpyApplySuccessAct.Extras.extraIsSubmitBankCredit,false);
                        changeView(GuaranteeCpyApplySuccessAct.class,bundle);
                    }else if (city.getStatus() == 2){
                        bundle = new Bundle();
                        bundle.putBoolean(GuaranteeCpyApplySuccessAct.Extras.extraIsSubmitBankCredit,true);
                        changeView(GuaranteeCpyApplySuccessAct.class,bundle);
                    }
                    if (activity != null){
                        activity.finish();
                    }
                }
                break;

            default :
                break;
        }
    }

    @Override
    public void onException(int loadType, int errorCode, String message, String url)
    {
        super.onException(loadType, errorCode, message, url);
        // A failed data load shows the reload view's failed state. A failed submit only dismisses
        // its dialog, so the user can retry.
        switch (loadType)
        {
            case 8207 :
                reloadView.showLoadFailed();
                break;

            case 8208 :
                dismissProgress();
                break;
            default :
                break;
        }
        if (message != null){
            ToastUtil.showToast(message);
        }
    }

    /**
     * 显示信息摘要
     */
    private void showEstateSummary()
    {
        // Each category gets one of three flags. For example, a null income list shows "未填写" in
        // the lighter grey, an empty list shows "无收入", and three entries show "3项收入" in the darker
        // grey.
        if (step3Bean != null)
        {
            estateInfo = step3Bean.getEstateInfo();
            if (estateInfo != null){
                incomeInfos = estateInfo.getIncomeInfo();
                houseInfos = estateInfo.getHouseInfo();
                carInfos = estateInfo.getCarInfo();
            }
            if (incomeInfos == null)
            {
                setItemFlag(incomeInfoView, "未填写", R.color.color_DCDCDC);

            }
            else if (incomeInfos.size() == 0)
            {
                setItemFlag(incomeInfoView, "无收入", R.color.color_828282);
            }
            else
            {
                setItemFlag(incomeInfoView, incomeInfos.size() + "项收入", R.color.color_828282);
            }
            if (houseInfos == null)
            {
                setItemFlag(houseInfoView, "未填写", R.color.color_DCDCDC);
            }
            else if (houseInfos.size() == 0)
            {
                setItemFlag(houseInfoView, "无房产", R.color.color_828282);
            }
            else
            {
                setItemFlag(houseInfoView, houseInfos.size() + "项房产", R.color.color_828282);
            }
            if (carInfos == null)
            {
                setItemFlag(cardInfoView, "未填写", R.color.color_DCDCDC);
            }
            else if (carInfos.size() == 0)
            {
                setItemFlag(cardInfoView, "无车产", R.color.color_828282);
            }
            else
            {
                setItemFlag(cardInfoView, carInfos.size() + "项车产", R.color.color_828282);
            }
            // The hint text is set only after data has arrived.
            showHint();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Any result code from the income editor reloads, but house and car editor results reload
        // only on RESULT_OK.
        if (requestCode == REQUEST_HOUSE_CAR_INFO && resultCode == Activity.RESULT_OK)
        {
            loadData();

        }
        else if (requestCode == REQUEST_INCOME_INFO)
        {
            loadData();
        }
    }

    private void showHint()
    {
        noteText.setText(R.string.guarantee_cpy_apply3_hint);
    }

    private void setItemFlag(InvestigateItemView itemView, String string, int colorId)
    {
        itemView.getTvRightFlag().setText(string);
        // Reads colours through the host activity, so this must run while the fragment is
        // attached.
        itemView.getTvRightFlag().setTextColor(activity.getResources().getColor(colorId));
    }

    @Override
    public void onClick(View v)
    {
        // A fresh bundle is built on each click, so extras never carry over between editors.
        Bundle bundle = new Bundle();
        switch (v.getId())
        {
            case R.id.btn_last_step :
                if (activity != null){
                    activity.showStep(2);
                }
                break;
//应收入资产
            case R.id.view_income_info :
                // The list may be null and is passed as is; the editor receives whatever the last
                // load produced.
                bundle.putSerializable("incomeInfo", incomeInfos);
                bundle.putInt("identity", TYPE_IDENTITY);
                if (estateInfo != null)
                {
                    bundle.putInt("authId", estateInfo.getmIncomeAuthId());
                }
                if (step3Bean != null)
                {
                    bundle.putBoolean("IS_CAN_EDIT_IMAGE",step3Bean.isCanEdit());
                    bundle.putInt("status", step3Bean.getAuditStatus());
                }
                changeViewForResult(AuthIncomeActivity.class, bundle, REQUEST_INCOME_INFO);
                break;

            case R.id.view_house_info :
                bundle.putSerializable("houseInfo", houseInfos);
                bundle.putInt("identity", TYPE_IDENTITY);
                if (estateInfo != null)
                {
                    bundle.putInt("authId", estateInfo.getmHouseAuthId());
                }
                if (step3Bean != null)
                {
                    bundle.putBoolean("IS_CAN_EDIT_IMAGE",step3Bean.isCanEdit());
                    bundle.putInt("status", step3Bean.getAuditStatus());
                }
                // The "is_not_fileed" extra depends on the flag text exactly matching the "未填写"
                // string written by showEstateSummary.
                if (houseInfoView.getTvRightFlag().getText().toString().equals("未填写"))
                {
                    bundle.putBoolean("is_not_fileed", true);
                }else
                {
                    bundle.putBoolean("is_not_fileed",false);
                }
                changeViewForResult(HouseAct.class, bundle, REQUEST_HOUSE_CAR_INFO);
                break;

            case R.id.view_card_info :
                // The car editor opens only after estate info has loaded, so a tap before the
                // first reply does nothing.
                if (estateInfo != null)
                {
                    bundle.putSerializable("carInfo", carInfos);
                    bundle.putInt("identity", TYPE_IDENTITY);
                    if (estateInfo != null)
                    {
                        bundle.putInt("authId", estateInfo.getmCarAuthId());
                    }
                    if (step3Bean != null)
                    {
                        bundle.putBoolean("IS_CAN_EDIT_IMAGE",step3Bean.isCanEdit());
                        bundle.putInt("status", step3Bean.getAuditStatus());
                    }
                    if (cardInfoView.getTvRightFlag().getText().toString().equals("未填写"))
                    {
                        bundle.putBoolean("is_not_fileed", true);
                    }else
                    {
                        bundle.putBoolean("is_not_fileed",false);
                    }
                    changeViewForResult(AssetForCarInfomationActivity.class, bundle, REQUEST_HOUSE_CAR_INFO);
                }
                break;

            case R.id.btn_submit :
                //提交
                if (step3Bean.getAuditStatus() == 1)
                {
                    ToastUtil.showToast(R.string.guarantee_cpy_apply3_checking_error);
                    return;
                }
                if (!activity.getFlagOne()){
                    ToastUtil.showToast("您有资料未填写完整，请补充后再提交。");
                    activity.showStep(1);
                    return;
                }
                if (!activity.getFlagTwo()){
                    ToastUtil.showToast("您有资料未填写完整，请补充后再提交。");
                    activity.showStep(2);
                    return;
                }
                if (houseInfos == null){
                    ToastUtil.showToast("房产信息未填写");
                    return;
                }
                if (carInfos == null){
                    ToastUtil.showToast("车产信息未填写");
                    return;
                }
                submitApply();
                break;

            default :
                break;
        }
    }

    private void submitApply()
    {
        // A step 1 bank-credit value of 0, 3 or 5 asks for confirmation first; any other value
        // submits at once.
        if (activity.getStep1Model().getPBankCredit() == 0 || activity.getStep1Model().getPBankCredit() == 3
                ||activity.getStep1Model().getPBankCredit() == 5){
            CommonDialog.create(activity, CDialogType.C_TYPE_TEXT).setButtonMode(3).setContent(null,"获取征信报告将获得更高担保额度，是否确认提交申请？","继续提交","获取征信报告").setOnButtonClickListener(new DialogClickListener(){
                @Override
                public boolean cancelBtnClick(CommonDialog dialog){
                    // The cancel handler returns to step 1 without submitting.
                    activity.showStep(1);
                    dialog.dismiss();
                    return super.okBtnClick(dialog);
                }

                @Override
                public boolean okBtnClick(CommonDialog dialog){
                    // The ok handler shows a dialog and submits the step 1 model; the reply
                    // arrives as 8208.
                    showProgress("");
                    mediator.submitMicroGuarantee(activity.getStep1Model());
                    dialog.dismiss();
                    return super.cancelBtnClick(dialog);
                }

            });
        }else {
            showProgress("");
            mediator.submitMicroGuarantee(activity.getStep1Model());
        }
    }

    @Override
    public void onReloadData()
    {
        // Invoked from the reload view's retry, this repeats the same load path.
        loadData();
    }

}
