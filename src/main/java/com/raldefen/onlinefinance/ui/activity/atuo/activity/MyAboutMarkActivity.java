/*
 * Shows the user's automatic-investment and automatic-guarantee settings and opens the pages that
 * change them. On every onResume it shows a progress dialog, and loadData asks two presenters for
 * the settings record and for the company guarantee count; both presenters are built with this
 * screen's mediatorName. Replies come back through onHandBack and failures through onException,
 * and both are told apart by service code. The settings reply sets the status labels, decides
 * which detail sections are visible and fills the guarantee-project grid. The count is only stored
 * until the company list is opened. Commands 8702 and 7009 start the same reloads while the screen
 * is alive.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.controller.autofans.AutoFansManager;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.atuo.adapter.MarkAdapter;
import com.raldefen.onlinefinance.ui.activity.atuo.model.MarkInfo;
import com.raldefen.onlinefinance.ui.activity.atuo.model.MarkItem;
import com.raldefen.onlinefinance.ui.activity.atuo.presenter.MarkPresenter;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.AutoGuaranteeCompanyListActivity;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的标记
 *
 */
@ELayout(Layout = R.layout.activity_my_aboutmark)
public class MyAboutMarkActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.tvmyAboutAccount)
    private TextView tvAccount;
    @EWidget(id = R.id.tvInvestmentRate)
    private TextView tvRate;
    @EWidget(id = R.id.tvMyAboutDeadline)
    private TextView tvDeadline;
    @EWidget(id = R.id.diver1)
    private View divider1;
    @EWidget(id = R.id.tvAutoInvestmentIsOpen)
    private TextView tvAutoInvestment;
    @EWidget(id = R.id.tvAutoGuaranteeIsOpen)
    private TextView tvAutoGuarantee;
    @EWidget(id = R.id.mySettinsMarkGuarantee)
    private View autoGuaranteeLayout;

    @EWidget(id = R.id.autoGuaranteeProjectes)
    private ScrollViewGridView autoGuaranteeTypeRB;

    @EWidget(id = R.id.myAboutMarkMaxGuarantee)
    private TextView tvAutoGuaranteeAmount;

    /**
     * The adapter is built over this exact list instance, so the grid changes only when list is
     * cleared or filled and markAdapter is then notified.
     */
    private MarkAdapter markAdapter;
    private List<MarkItem> list;
    @EWidget(id = R.id.mySettinsMarkInvestment)
    private View autoInvestmentLayout;
    /**
     * This holds the last settings reply. showMarkInfo reads most of its text from this field
     * rather than from its parameter, so the field must be assigned before that call, as
     * onHandBack does.
     */
    private MarkInfo markInfo;

    private MarkPresenter markPresenter;
    private AutoFansManager accountPresenter;

    @EWidget(id = R.id.tvMyAboutInvestmentAmount)
    private TextView tvInvestmentAmount;

    /**
     * These are status codes from the settings reply. A value of 0 means the feature is on and its
     * detail section is shown, and 1 means it is off and hidden. Both start at 0 before any reply.
     */
    private int guaranteeStatus = 0;
    private int investmentStatus = 0;
    private OperationVerifyUtil verifyUtil;

    @EWidget(id = R.id.companyAutoGuarantee)
    private View companyAutoGuarantee;//公司担保标签列表

    @EWidget(id = R.id.driver4)
    private View driver4;//设置项分割线

    @EWidget(id = R.id.autoInvestment)
    private View autoInvestment;

    @EWidget(id = R.id.autoGuarantee)
    private View autoGuarantee;

    @Override
    public void initView(View convertView, Bundle parameters) {
        super.initView(convertView, parameters);
        // Both presenters share the screen's mediatorName, so their answers reach onHandBack
        // together and are separated only by the service code.
        markPresenter = new MarkPresenter(mediatorName);
        accountPresenter = new AutoFansManager(mediatorName);
        initViews();
        verifyUtil = new OperationVerifyUtil(this);
    }

    /**
     * The data is reloaded each time the screen returns to the foreground, so changes made on the
     * web page or the guarantee screens appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgress(null);
        loadData();
    }

    /**
     * Both detail sections and the first divider start hidden, and the status labels start blank,
     * so nothing stale shows until the first settings reply sets them.
     */
    private void initViews() {
        tvAutoGuarantee.setText("");
        tvAutoInvestment.setText("");
        divider1.setVisibility(View.GONE);
        autoGuaranteeLayout.setVisibility(View.GONE);
        autoInvestmentLayout.setVisibility(View.GONE);
        list = new ArrayList<MarkItem>();
        markAdapter = new MarkAdapter(this, list, null);
        autoGuaranteeTypeRB.setAdapter(markAdapter);
        autoInvestment.setOnClickListener(this);
        companyAutoGuarantee.setOnClickListener(this);
        autoGuarantee.setOnClickListener(this);
        companyAutoGuarantee.setOnClickListener(this);
    }

    public void loadData() {
        markPresenter.loadMarkInfo();
        accountPresenter.loadCompanyGuaranteeCount();
    }

    @Override
    public void onHandBack(Object result, int serviceCode) {
        super.onHandBack(result, serviceCode);
        dismissProgress();
        // A null result stays null. Any other object is cast to ResponseInfo before the service
        // code is checked.
        ResponseInfo resultInfo = result == null ? null : (ResponseInfo) result;
        switch (serviceCode) {
            case 8622:
                // This is the reply that carries a MarkInfo. An empty reply leaves the previous
                // markInfo and the views untouched.
                if (null != resultInfo && null != resultInfo.getData()) {
                    markInfo = (MarkInfo) resultInfo.getData();
                    if (autoInvestmentLayout != null) {
                        showMarkInfo(markInfo);
                    }
                }
                break;
            case 817:
                if (null != resultInfo && null != resultInfo.getData()) {
                    {
                        try {
                            // The data is parsed from its string form. optInt yields 0 when Num is
                            // missing, and a parse failure keeps the previous count.
                            JSONObject jsonObj = new JSONObject(resultInfo.getData().toString());
                            companyAutoGuaranteeCount = jsonObj.optInt("Num");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 展示展开信息
     *
     * @param autoInvestmentInfo
     */
    private void showMarkInfo(MarkInfo autoInvestmentInfo) {
        guaranteeStatus = autoInvestmentInfo.getGuaranteeStatus();
        investmentStatus = autoInvestmentInfo.getInvestmentStatus();
        updateGuaranteeState(guaranteeStatus);
        updateInvestmentState(investmentStatus);
        tvAutoGuaranteeAmount.setText(String.valueOf(new Double(markInfo.getMaxGuaranteeAmount()).intValue()));
        // The ranges are built by plain concatenation, so a minimum of 3 and a maximum of 12 gives
        // 3-12 followed by the month unit.
        tvDeadline.setText(markInfo.getMinDeadline() + "-" + markInfo.getMaxDeadline() + "个月");
        tvRate.setText(markInfo.getMinRate() + "%-" + markInfo.getMaxRate() + "%");
        // The amounts go through formatNumberSplitNoPoint and get a bound sign. The account amount
        // is shown as a lower bound, and the investment and guarantee amounts are shown as upper
        // bounds.
        tvAccount.setText(">=" + FormatUtil.formatNumberSplitNoPoint(markInfo.getMinAccountAmount()) + "元");
        tvInvestmentAmount.setText("<=" + FormatUtil.formatNumberSplitNoPoint(markInfo.getMaxInvestmentAmount()) + "元");
        tvAutoGuaranteeAmount.setText("<=" + FormatUtil.formatNumberSplitNoPoint(markInfo.getMaxGuaranteeAmount()) + "元");

        List<MarkItem> items = markInfo.getGuaranteeProjects();
        // Each reply replaces the grid items, so the list is emptied before they are added.
        list.clear();
        // When the reply has no projects, the list has already been emptied, so notifying alone
        // clears the grid.
        if (items != null && items.size() > 0) {
            if (markAdapter != null) {
                list.addAll(items);
                markAdapter.notifyDataSetChanged();
            }
        } else {
            markAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新投资状态
     */
    private void updateInvestmentState(int open) {
        if (open == 0) {
            tvAutoInvestment.setText("已开启");
            divider1.setVisibility(View.VISIBLE);
            autoInvestmentLayout.setVisibility(View.VISIBLE);
        } else if (open == 1) {
            divider1.setVisibility(View.GONE);
            autoInvestmentLayout.setVisibility(View.GONE);
            tvAutoInvestment.setText("未开启");
        }
    }

    /**
     * 更新担保状态
     */
    private void updateGuaranteeState(int open) {
        if (open == 0) {
            tvAutoGuarantee.setText("已开启");
            autoGuaranteeLayout.setVisibility(View.VISIBLE);
            driver4.setVisibility(View.VISIBLE);
        } else if (open == 1) {
            tvAutoGuarantee.setText("未开启");
            driver4.setVisibility(View.GONE);
            autoGuaranteeLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onException(int serviceCode, int error, String err_msg) {
        super.onException(serviceCode, error, err_msg);
        dismissProgress();
        switch (serviceCode) {
            case 8622:
                if (markAdapter != null) {
                    markAdapter.notifyDataSetChanged();
                }
                // Error -16777215 gets a fixed network message. Every other error shows the
                // err_msg text passed in.
                if (error == -16777215) {
                    showToast("网络异常");
                } else {
                    showToast(err_msg);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so every click is blocked while offline. That includes
        // the company list, which sends no request of its own.
        if (!Tools.isNetWorkAvailable()) {
            showToast("网络链接断开");
            return;
        }

        switch (v.getId()) {
            case R.id.autoInvestment:
                // Each automatic feature must first pass its OperationVerifyUtil gate. Only users
                // whose isBigLawOpenState is true also need the checkFaDaDa agreement check, which
                // uses a different tip text for each feature.
                if (!verifyUtil.isCanImmediateInvestment()) {
                    return;
                }
                //法大大签署免密协议提示,用户已开通大额免密，则要判断是否已经签署自动投资的协议
                if (OnLineApplication.getMyInfo().getUserInfo().isBigLawOpenState()) {
                    if (!verifyUtil.checkFaDaDa(true, getResources().getString(R.string.fadada_autoinvestment_tips))) {
                        return;
                    }
                }
                // Auto-investment opens WebActivity with the url and title extras set here. The
                // auto-guarantee branch opens GuaranteeAutoActivity instead.
                Intent intent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", UrlConfig.getAutoInvestmentUrl());
                bundle.putString("title", "自动投资");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.autoGuarantee:
				if (!verifyUtil.isCanImmediatelyGuarantee(true)) {
					return;
				}
				//法大大签署免密协议提示,用户已开通大额免密，则要判断是否已经签署自动担保的协议
                if (OnLineApplication.getMyInfo().getUserInfo().isBigLawOpenState()) {
                    if (!verifyUtil.checkFaDaDa(true, getResources().getString(R.string.fadada_autoguarantee_tips))) {
                        return;
                    }
                }
                changeView(GuaranteeAutoActivity.class);
                break;
            case R.id.companyAutoGuarantee:
                // countSize stays 0 until a count reply has arrived.
                Bundle guaranteeBundle = new Bundle();
                guaranteeBundle.putInt("countSize", companyAutoGuaranteeCount);
                changeView(AutoGuaranteeCompanyListActivity.class, guaranteeBundle);
                break;
            default:
                break;
        }
    }


    /**
     * This is filled by the count reply in onHandBack and is read only when the company list is
     * opened.
     */
    private int companyAutoGuaranteeCount = 0;//公司担保数量

    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{8702, 7009};
    }

    @Override
    public void onHandCommand(int cmdId, Object data) {
        super.onHandCommand(cmdId, data);
        switch (cmdId) {
            /*刷新我的标签*/
            case 8702:
                // The old projects are dropped before the reload. If the settings request then
                // fails, the notify in onException draws an empty grid.
                if (list != null) {
                    list.clear();
                }
                loadData();
                break;
            case 7009:
                // Only the company guarantee count is reloaded. The settings and the grid are left
                // as they are.
                accountPresenter.loadCompanyGuaranteeCount();
                break;
        }
    }

    @Override
    protected String getSayingPageNo() {
        return getString(R.string.sd_page_auto);
    }
}
