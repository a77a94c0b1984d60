/*
 * Shows the borrowing company's details for one project. onCreate reads projectId, and loadData
 * checks the network and sends queryCompanyInfo through ProjectRequest; the reply arrives in
 * onHandBack under type 19007. A ResponseInfo holding a CompanyBean swaps the reload tips for the
 * content and fills the text fields plus five fixed contact rows. Anything else, or an exception
 * for that type, shows the load-failed state. The reload view's listener calls loadData again, so
 * retries follow the same path.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.CompanyBean;
import com.raldefen.onlinefinance.bean.userdata.LinkManInfoListBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.List;

/*****************************************************************
 *                        借款企业信息                            *
 *****************************************************************/

public class LoanInfoOfCompanyActivity extends BelvoRiaBaseActivity implements ReloadTipsView.OnReloadDataListener {
    /**
     * Read from the "projectId" extra; 0 when it is missing.
     */
    private long mProjectId;
    private View contentLayout;
    private TextView tvCompanyName,tvCompanyPhone,tvCompanyAddress,tvCompanyDate,tvCompanyYearLimit,
            tvCompanyAuthor,tvCompanyIntro,tvCompanyTrade;
    private ReloadTipsView reloadTipsView;

    private ProjectRequest projectRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_info_of_company);

        // Created before init and loadData because loadData sends the query through it.
        projectRequest = new ProjectRequest(mediatorName);

        init();
        initView();
        loadData();
    }

    protected String getPointingPageNo(){
        return getString(R.string.pd_page_loan_personal_info);
    }

    private void init(){
        mProjectId = getIntent().getLongExtra("projectId", 0);
    }

    private void initView(){
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
        contentLayout = findViewById(R.id.layout_content);

        reloadTipsView.setOnReloadDataListener(this);

        tvCompanyName = (TextView) findViewById(R.id.c_name);
        tvCompanyPhone = (TextView) findViewById(R.id.c_phone);
        tvCompanyAddress = (TextView) findViewById(R.id.c_address);
        tvCompanyDate = (TextView) findViewById(R.id.c_date);
        tvCompanyYearLimit = (TextView) findViewById(R.id.c_year_limit);
        tvCompanyAuthor = (TextView) findViewById(R.id.c_author);
        tvCompanyIntro = (TextView) findViewById(R.id.c_intro);
        tvCompanyTrade = (TextView) findViewById(R.id.c_trade);
    }

    private void loadData(){
        // Both branches hide the content and show the tips view. Online it shows the loading state
        // and waits for onHandBack or onException; offline it shows the failure state at once and
        // shows a toast.
        if(Tools.isNetWorkAvailable()){
            reloadTipsView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);

            reloadTipsView.showLoading();

            projectRequest.queryCompanyInfo(mProjectId);
        }else {
            reloadTipsView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);

            reloadTipsView.showLoadFailed();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object sender, int mediatorType) {
        // Progress is dismissed for every response type, including ones not handled below.
        dismissProgress();

        switch (mediatorType) {
            case 19007: {
                // A null sender leaves rsp null, which falls through to the failure branch.
                ResponseInfo rsp = null;
                if(sender == null){
                } else {
                    rsp = (ResponseInfo)sender;
                }

                // Success needs a non-null ResponseInfo whose data is a CompanyBean; anything else
                // shows a failure toast and the load-failed state.
                if (rsp != null && rsp.getData() != null && rsp.getData() instanceof CompanyBean){
                    CompanyBean companyBean = (CompanyBean) rsp.getData();

                    contentLayout.setVisibility(View.VISIBLE);
                    reloadTipsView.hideTips();

                    fillCompanyInfo(companyBean);
                } else {
                    ToastUtil.showToast("请求失败");

                    contentLayout.setVisibility(View.GONE);
                    reloadTipsView.showLoadFailed();
                }
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int sender, int reason, String status, String message, String url) {
        super.onException(sender, reason, status, message, url);
        switch (sender) {
            case 19007:
                contentLayout.setVisibility(View.GONE);
                reloadTipsView.showLoadFailed();
                break;

            default:
                break;
        }
    }

    private void fillCompanyInfo(CompanyBean bean) {
        // Copies the bean's fields straight into the views; the trade field always gets the fixed
        // text "未提供".
        tvCompanyName.setText(bean.organizationName);
        tvCompanyPhone.setText(bean.telephoneNumber);
        tvCompanyAddress.setText(bean.officeAddress);
        tvCompanyDate.setText(bean.registerTime);
        tvCompanyYearLimit.setText(bean.operatingAge);
        tvCompanyAuthor.setText(bean.representative);
        tvCompanyIntro.setText(bean.description);
        tvCompanyTrade.setText("未提供");

        fillLinkMen(bean);

    }

    //联系人
    private void fillLinkMen(CompanyBean bean) {
        // Fills all five contact rows every time. A null or empty list hides them all; otherwise
        // rows below the list size are shown and the rest hidden. For example, two contacts show
        // rows 0 and 1 and hide rows 2 to 4, and contacts after the fifth are not shown.
        List<LinkManInfoListBean> items = bean.getLinkManInfoList();
        if (bean.getLinkManInfoList() == null || bean.getLinkManInfoList().size() == 0) {
            for (int i = 0; i < 5; i++) {
                fillLinkManRow(i, null);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                fillLinkManRow(i, items);
            }
        }
    }

    private void fillLinkManRow(int position, List<LinkManInfoListBean> items) {
        int viewId, textId;
        // Maps row index 0 to 4 to its container and text view ids; any other index falls back to
        // the first row's ids.
        switch (position) {
            case 0:
                viewId = R.id.view_link_man_one;
                textId = R.id.tv_link_man_one;
                break;
            case 1:
                viewId= R.id.view_link_man_two;
                textId = R.id.tv_link_man_two;
                break;
            case 2:
                viewId= R.id.view_link_man_three;
                textId = R.id.tv_link_man_three;
                break;
            case 3:
                viewId= R.id.view_link_man_four;
                textId = R.id.tv_link_man_four;
                break;
            case 4:
                viewId= R.id.view_link_man_five;
                textId = R.id.tv_link_man_five;
                break;
            default:
                viewId= R.id.view_link_man_one;
                textId = R.id.tv_link_man_one;
                break;
        }
        View v = findViewById(viewId);
        if (items == null) {
            v.setVisibility(View.GONE);
        } else if (position < items.size()) {
            v.setVisibility(View.VISIBLE);
            LinkManInfoListBean item = items.get(position);
            TextView tv = (TextView) findViewById(textId);
            // The text is built as the name, the relationship in parentheses, two spaces, then the
            // mobile number.
            tv.setText(item.getName() + " (" + item.getRelationShip() + ")  " + item.getMobileNo());
        } else {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReloadData(){
        loadData();
    }
}
