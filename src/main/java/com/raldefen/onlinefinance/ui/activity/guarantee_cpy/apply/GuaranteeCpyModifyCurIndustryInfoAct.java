/*
 * Edits the applicant's current industry and business area. On create it loads the saved values
 * through the mediator, and the reply arrives under code 904 and is shown once. The user changes
 * the industry in a selector activity and the business area in a multi-choice dialog; both write
 * their IDs straight into the held model. Saving sends that model as an update, and its 905 reply
 * closes the screen. An audit status of 1 locks every control.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.IndustryMdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.MGCCurrentIndustryInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.dialog.MultiChoiceDialog;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ELayout(Layout = R.layout.activity_guarantee_cpy_modify_cur_industry_info)
public class GuaranteeCpyModifyCurIndustryInfoAct extends BelvoRiaBaseActivity
        implements View.OnClickListener, ReloadTipsView.ReloadListener {

    /**
     * Request code for the industry selector; its result is handled in onNiWooActivityResult.
     */
    private final int REQUEST_SELECT_INDUSTRY = 500;
    private final int maxBusinessAreaCount = 3;

    @EWidget(id = R.id.tv_label_cur_industry)
    private TextView labelCurIndustry;
    @EWidget(id = R.id.tv_label_cur_business_area)
    private TextView labelCurBusinessArea;

    @EWidget(id = R.id.spinner_cur_industry)
    private View curIndustrySpinner;
    @EWidget(id = R.id.tv_cur_industry)
    private TextView tvCurIndustry;
    @EWidget(id = R.id.spinner_cur_business_area)
    private View curBusinessAreaSpinner;
    @EWidget(id = R.id.tv_cur_business_area)
    private TextView tvCurBusinessArea;

    @EWidget(id = R.id.btn_save)
    private Button saveButton;

    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.layout_content)
    private View contentLayout;

    /**
     * Null until the first successful 904 reply. Later replies do not replace it, so edits made so
     * far survive a retry.
     */
    private MGCCurrentIndustryInfo industryInfo;
    private int entryType;
    private ApplyStep1Mediator mediator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediator = new ApplyStep1Mediator(mediatorName);
        // A saved instance state takes precedence over the launch intent's extras for "type".
        if (savedInstanceState != null) {
            entryType = savedInstanceState.getInt("type");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                entryType = extras.getInt("type");
            }
        }
        initView();
        loadIndustryInfo();
    }

    private void loadIndustryInfo() {
        // Content stays hidden until a valid reply arrives.
        contentLayout.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
        reloadView.showLoading();
        reloadView.setOnReloadDataListener(this);
        mediator.getCurrentIndustryInfo();
    }

    @Override
    public void onHandBack(Object dataObject, int requestCode) {
        super.onHandBack(dataObject, requestCode);
        dismissProgress();
        switch (requestCode) {
            case 904:
                ResponseInfo responseInfo = (ResponseInfo) dataObject;
                // A null reply, or data of the wrong type, counts as a failure. The failed state
                // is shown only while the reload view is visible, and a network toast is shown.
                if (responseInfo == null || !(responseInfo.getData() instanceof MGCCurrentIndustryInfo)) {
                    if (reloadView.getVisibility() == View.VISIBLE) {
                        reloadView.showLoadFailed();
                    }
                    ToastUtil.showToast(R.string.no_network);
                } else {
                    MGCCurrentIndustryInfo industryInfo = (MGCCurrentIndustryInfo) responseInfo.getData();
                    reloadView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    if (this.industryInfo == null) {
                        this.industryInfo = industryInfo;
                        showIndustryInfo(industryInfo);
                    }
                }
                break;
            case 905:
                // A successful update closes the screen.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int loadType, int errorCode, String message, String url) {
        super.onException(loadType, errorCode, message, url);
        dismissProgress();
        // An empty or null message falls back to the generic network string.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.showToast(R.string.no_network);
        } else {
            ToastUtil.showToast(message);
        }
        // Only a failed load touches the reload view; a failed save just dismisses the dialog and
        // toasts.
        if (loadType == 904 && reloadView.getVisibility() == View.VISIBLE) {
            reloadView.showLoadFailed();
        }
    }

    private void initView() {
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.spinner_cur_industry).setOnClickListener(this);
        findViewById(R.id.spinner_cur_business_area).setOnClickListener(this);
    }

    private void showIndustryInfo(MGCCurrentIndustryInfo info) {

        //当前行业
        if (!TextUtils.isEmpty(info.getCurrentIndustryStr())) {
            tvCurIndustry.setText(info.getCurrentIndustryStr());
        }
        //经营区域
        if (!TextUtils.isEmpty(info.getBusinessScopeStr())) {
            tvCurBusinessArea.setText(info.getBusinessScopeStr());
        }

        // Only an audit status of 1 locks the screen; any other value leaves saving and both
        // selectors enabled.
        boolean editable = info.getAuditStatus() != 1;
        saveButton.setEnabled(editable);
        setEditable(editable, curIndustrySpinner, labelCurIndustry, tvCurIndustry);
        setEditable(editable, curBusinessAreaSpinner, labelCurBusinessArea, tvCurBusinessArea);
    }

    @Override
    public void onReloadData() {
        loadIndustryInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                saveIndustryInfo();
                break;

            case R.id.spinner_cur_industry:
                openIndustrySelector();
                break;

            case R.id.spinner_cur_business_area:
                openBusinessAreaSelector();
                break;
        }
    }

    /**
     * 保存行业修改
     */
    private void saveIndustryInfo() {
        showProgress("");
        // Sends the model as edited in place by the selectors.
        mediator.updateCurrentIndustryInfo(industryInfo);
    }

    /**
     * 开启行业选择
     */
    private void openIndustrySelector() {

        Intent intent = new Intent(this, GuaranteeCpySelectIndustryAct.class);
        // Passes the current industry IDs to the selector as the "ids" extra.
        intent.putExtra("ids", industryInfo.getCurrentIndustryIDArray());
        startActivityForResult(intent, REQUEST_SELECT_INDUSTRY);
    }

    /**
     * 开启区域多选
     */
    private void openBusinessAreaSelector() {

        // Preselected areas come from splitting the display string on commas, so "A,B" becomes the
        // two entries "A" and "B".
        final MultiChoiceDialog selector = MultiChoiceDialog.create(this, getString(R.string.guarantee_cpy_apply2_label_cur_business_area), industryInfo.getBusinessScopeList(), industryInfo.getBusinessScopeStr().split(","));
        selector.setOnMultiChoiceListener(new MultiChoiceDialog.OnMultiChoiceListener() {
            @Override
            public void onConfirm(MultiChoiceDialog dialog, List<HashMap<String, Object>> choiceList) {
                // Each chosen map's "key_value_code" becomes one ID, in list order. For example,
                // two choices yield an int array of length 2.
                int[] ids = new int[choiceList.size()];
                for (int i = 0; i < choiceList.size(); i++) {
                    ids[i] = (Integer) choiceList.get(i).get("key_value_code");
                }
                industryInfo.setBusinessScopeIDArray(ids);
                // The label is re-read from the model after the IDs are set, so it shows the
                // model's own string.
                tvCurBusinessArea.setText(industryInfo.getBusinessScopeStr());
            }

            @Override
            public void onChooseAll(MultiChoiceDialog dialog) {
                dialog.closeDialog();
                // Choosing all stores the one-element array {40}, the same ID given to
                // setSelectAllItem below.
                int[] ids = new int[1];
                ids[0] = 40;
                industryInfo.setBusinessScopeIDArray(ids);
                tvCurBusinessArea.setText(industryInfo.getBusinessScopeStr());
            }
        });

        selector.setSelectAllItem(industryInfo.getBusinessScopeById(40));
        // The dialog is shown only if it is not already showing, which avoids showing it twice.
        if (!selector.isShowing()) {
            selector.show();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result leaves the model and labels unchanged.
        if (resultCode != RESULT_OK)
            return;
        if (data == null)
            return;

        switch (requestCode) {
            case REQUEST_SELECT_INDUSTRY:
                ArrayList<IndustryMdl> list = (ArrayList<IndustryMdl>) data.getSerializableExtra("list");
                int[] ids = new int[list.size()];
                String industryNames = "";
                // Names are joined with commas and no trailing comma, and IDs keep the same order.
                // For example, names X, Y and Z give "X,Y,Z".
                for (int i = 0; i < list.size(); i++) {
                    ids[i] = list.get(i).getId();
                    if (i == list.size() - 1) {
                        industryNames = industryNames + list.get(i).getIndustryName();
                    } else {
                        industryNames = industryNames + list.get(i).getIndustryName() + ",";
                    }
                }
                tvCurIndustry.setText(industryNames);
                industryInfo.setCurrentIndustryIDArray(ids);
                break;
        }
    }

    /**
     * A locked row is disabled and greys both the label and the value; an editable row restores
     * their normal colours.
     */
    private void setEditable(boolean editable, View divider, TextView label, TextView content) {
        if (editable) {
            divider.setEnabled(true);
            label.setTextColor(getColorByResId(R.color.color_404040));
            content.setTextColor(getColorByResId(R.color.color_828282));
        } else {
            divider.setEnabled(false);
            label.setTextColor(getColorByResId(R.color.color_CCCCCC));
            content.setTextColor(getColorByResId(R.color.color_CCCCCC));
        }
    }
}
