/*
 * Shows the result screen after a successful investment. On creation it reads the order, project
 * and borrower ids from the intent and sends two requests through InvestApi. It fills a list
 * header and a list of recommended projects as the answers come back through onHandBack. The
 * header holds the invested amount, the interest, any red packet used, the safety notice, the
 * no-password investment offer and a promotion block. Most taps open another screen and finish
 * this one, while the no-password flow returns here through onNiWooActivityResult with
 * REQUEST_CODE_NO_PASSWORD.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.invest.InvestSuccessInfoBean;
import com.raldefen.onlinefinance.bean.invest.InvestingPageBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.myinvest.MyInvestTypeListActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.InvestingListAdapter;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.UIUtil;
import com.belvoria.frame.model.command.ICommand;

/**
 * 投资结果页面
 */
public class InvestResultActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in init: the order and project ids are read with getLongExtra and the
     * borrower id with getStringExtra, so callers must put them as long and String values.
     */
    public static final String EXTRA_PROJECT_ID = "projectId";
    public static final String EXTRA_INVEST_ORDER_ID = "investOrderId";
    public static final String EXTRA_BORROW_USER_ID = "borrowUserId";

    /**
     * Request code passed to the form web view when enabling no-password investment;
     * onNiWooActivityResult matches on it to hide the offer.
     */
    public static final int REQUEST_CODE_NO_PASSWORD = 911;

    /**
     * Set once in init from the intent; a missing extra leaves 0 or null, which loadData still
     * sends as it is.
     */
    private long investOrderId;
    private long projectId;
    private String borrowUserId;

    private PullToRefreshListView pullRefreshListView;

    /**
     * 投资信息
     */
    private TextView tvInvestMoney, tvProfits;
    //红包信息
    private View layoutRedpetInfo;
    private TextView tvRedpetName;
    private View btnLookMyInvest;
    private TextView btnGotoInvest;
    /**
     * Shown only when the success info reports tender as 0, and hidden again after the no-password
     * flow returns RESULT_OK.
     */
    private TextView tvInvestNoPwdNotify;

    //安全保障信息
    private View layoutSafetyGuaranteeInfo;
    //理财推荐信息
    private View layoutIssueReq;

    /**
     * Shown only when the recommended list has at least one item.
     */
    private View layoutTryInvest;
    //投资相关接口
    private InvestApi investMediator;

    /**
     * Inner list of pullRefreshListView; the inflated header is added to it so the header scrolls
     * together with the recommended projects.
     */
    private ListView mListView;

    //投资后推荐理财标投资列表
    private InvestingPageBean investingPage;
    //用户投资成功后返回的投资详情
    private InvestSuccessInfoBean investSuccessInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_result_v2);
        // Order matters: init must set the ids and investMediator before loadData sends requests,
        // and initView must bind the views before any response tries to fill them.
        init();
        initView();
        loadData();
        // investSuccessInfo is still null at this point, so this call changes nothing; the header
        // is filled when the success-info response arrives.
        fillInvestInfo();

        sendCommand(new ICommand(12345));

        //投资成功后关闭详情页面
        closeMarkDetail();
        PointTracker.track("普通标投资成功页面", "1",null);

    }

    private void init() {
        // Built with this activity's mediatorName, so its responses are delivered to onHandBack
        // here.
        investMediator = new InvestApi(mediatorName);

        Intent intent = getIntent();
        // finish() only schedules the close, so onCreate goes on and initView and loadData still
        // run with ids of 0 and a null borrower id.
        if (intent == null) {
            ToastUtil.showToast("数据传递异常");
            finish();
        } else {
            investOrderId = intent.getLongExtra(EXTRA_INVEST_ORDER_ID, 0);
            borrowUserId = intent.getStringExtra(EXTRA_BORROW_USER_ID);
            projectId = intent.getLongExtra(EXTRA_PROJECT_ID, 0);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflated without a parent so it can be attached as a list header below; every header
        // view is looked up on it rather than on the activity.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_invest_result_header, null);
        tvInvestMoney = (TextView) headerView.findViewById(R.id.tv_invest_money);
        tvProfits = (TextView) headerView.findViewById(R.id.tv_profits);

        layoutRedpetInfo = headerView.findViewById(R.id.layout_redpet_info);
        tvRedpetName = (TextView) headerView.findViewById(R.id.tv_redpet_name);

        btnLookMyInvest = headerView.findViewById(R.id.btn_look_my_invest);
        btnGotoInvest = (TextView) headerView.findViewById(R.id.btn_goto_invest);
        tvInvestNoPwdNotify = (TextView) headerView.findViewById(R.id.tv_invest_no_pwd_notify);

        layoutSafetyGuaranteeInfo = headerView.findViewById(R.id.layout_safety_guarantee_info);

        layoutIssueReq = headerView.findViewById(R.id.layout_issue_req);
        // The promotion block starts hidden and is shown only when the success info sets its
        // isShow flag to 1.
        layoutIssueReq.setVisibility(View.GONE);
        layoutTryInvest = headerView.findViewById(R.id.layout_try_invest);

        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mListView = pullRefreshListView.getRefreshableView();
        mListView.addHeaderView(headerView);
        // With pull-to-refresh disabled, the widget serves only as a scrolling list; onHandBack
        // still calls onRefreshComplete when the list response arrives.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Taps on the header buttons and the safety block go to this activity's onClick;
        // layout_issue_req gets its listener later in fillIssueReq, and the list adapter is also
        // handed this activity.
        btnGotoInvest.setOnClickListener(this);
        btnLookMyInvest.setOnClickListener(this);

        layoutSafetyGuaranteeInfo.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void loadData() {
        // One progress indicator covers both requests; the answers may come in either order, and
        // onHandBack dismisses the progress on each, so it closes on the first.
        showProgress(null);
        investMediator.getRecommendProjectList(borrowUserId, projectId);
        investMediator.getInvestSuccessInfo(investOrderId);
    }


    @Override
    public void onHandBack(Object sender, int mediatorType) {
        super.onHandBack(sender, mediatorType);
        dismissProgress();

        // Routes responses by mediatorType, and each branch casts sender to the type its request
        // returns.
        switch (mediatorType) {
            // Recommended list: a new adapter is bound even when the page is null or empty, and
            // the try-invest section is toggled to match.
            case 13054: {
                pullRefreshListView.onRefreshComplete();
                ResponseInfo responseInfo = (ResponseInfo) sender;
                if (responseInfo != null) {
                    investingPage = (InvestingPageBean) responseInfo.getData();
                    fillInvestingList();
                }
            }
                break;

            // Success info: fills the header and then the promotion block; any exception from the
            // cast or from filling is caught and ignored, leaving the remaining views as they
            // were.
            case 13058: {
                ResponseInfo responseInfo = (ResponseInfo) sender;
                if (responseInfo != null) {
                    try {
                        investSuccessInfo = (InvestSuccessInfoBean) responseInfo.getData();
                        fillInvestInfo();
                        fillIssueReq();
                    } catch (Exception ex) {

                    }

                }
            }

            break;

            /**
             * 开启免密投资
             */
            case 16021:
                // Answer to the request sent from the tvInvestNoPwdNotify link; a non-empty
                // DepositPostBean opens a form web view whose result comes back with
                // REQUEST_CODE_NO_PASSWORD.
                DepositPostBean bean = (DepositPostBean) sender;
                if (bean != null && !bean.isEmpty()) {
                    UIHelper.jumpToFormWebViewActivity(InvestResultActivity.this,bean.loadUrl,bean.paramsEncodeStr, "key_no_password", REQUEST_CODE_NO_PASSWORD);
                }
                break;
        }
    }

    private void fillInvestInfo() {
        // Does nothing while investSuccessInfo is null.
        if (investSuccessInfo != null) {
            tvInvestMoney.setText(FormatUtil.formatNumberSplitDecimal(investSuccessInfo.investAmount));
            // The interest is shown by plain string concatenation, while the amount goes through
            // FormatUtil.
            tvProfits.setText(investSuccessInfo.interest + "");

            //是否使用 投资红包
            if (investSuccessInfo.isPrizeUsed == 0) {
                layoutRedpetInfo.setVisibility(View.GONE);
            } else {
                layoutRedpetInfo.setVisibility(View.VISIBLE);
                //使用了投资红包
                String prizeName = investSuccessInfo.prizeName;
                if (StringUtil.isEmpty(prizeName)) {
                    layoutRedpetInfo.setVisibility(View.GONE);
                } else {
                    tvRedpetName.setText(prizeName);
                }
            }

            //是否显示 安全保障
            if (investSuccessInfo.isShowPrompt()) {
                layoutSafetyGuaranteeInfo.setVisibility(View.VISIBLE);
            } else {
                layoutSafetyGuaranteeInfo.setVisibility(View.GONE);
            }
            //是否显示 开启免密支付
            if(investSuccessInfo.tender==0) {
                tvInvestNoPwdNotify.setVisibility(View.VISIBLE);
                String tips = getString(R.string.invest_small_tips);
                UIUtil.doTextViewClickEvent(tvInvestNoPwdNotify, tips, "立即开启",
                        getResources().getColor(R.color.color_59D6C0), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showProgress(null);
                                new UserMediator(mediatorName).setNoPasswordInvest(true);
                            }
                        });
            } else {
                tvInvestNoPwdNotify.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 理财推荐
     */
    private void fillIssueReq() {
        if (investSuccessInfo != null) {
            // The add-investment button shows only when remainingAmount is above zero; 0 or a
            // negative value hides it.
            if (investSuccessInfo.remainingAmount > 0){
                btnGotoInvest.setVisibility(View.VISIBLE);
            }else {
                btnGotoInvest.setVisibility(View.GONE);
            }
            TextView tvReqName = (TextView) layoutIssueReq.findViewById(R.id.tv_issue_req_name);
            TextView tvIssueContent = (TextView) layoutIssueReq.findViewById(R.id.tv_issue_content);
            TextView tvReqTip = (TextView) layoutIssueReq.findViewById(R.id.tv_issue_req_confirm);
            // The title, content and button text come from fastloanInvestSuccessResponseVO, and
            // the block only becomes visible when its isShow equals 1.
            tvReqName.setText(investSuccessInfo.fastloanInvestSuccessResponseVO.title);
            tvIssueContent.setText(investSuccessInfo.fastloanInvestSuccessResponseVO.content);
            tvReqTip.setText(investSuccessInfo.fastloanInvestSuccessResponseVO.buttonText);
            layoutIssueReq.setOnClickListener(this);
            if (investSuccessInfo.fastloanInvestSuccessResponseVO.isShow == 1)
                layoutIssueReq.setVisibility(View.VISIBLE);
            else
                layoutIssueReq.setVisibility(View.GONE);
        }
    }

    private void fillInvestingList() {
        // Toggles the try-invest section and binds a new adapter; a null page passes a null item
        // list to the adapter.
        if (investingPage == null
                || investingPage.items == null
                || investingPage.items.isEmpty()) {
            layoutTryInvest.setVisibility(View.GONE);
        } else {
            layoutTryInvest.setVisibility(View.VISIBLE);
        }

        //<editor-fold desc="列表绑定">
        InvestingListAdapter adapter = new InvestingListAdapter(this, investingPage == null ? null : investingPage.items
                , this);
        mListView.setAdapter(adapter);
        //</editor-fold>
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layItem:
                // The InvestingBean is read from the tag of the row's tvName view; if no tag is
                // set, the click is ignored.
                View tvTitle = view.findViewById(R.id.tvName);
                InvestingPageBean.InvestingBean item = (InvestingPageBean.InvestingBean) tvTitle.getTag();
                if (item != null) {
                    //跳转标详情页面
                    UIHelper.uiMarkDetail(InvestResultActivity.this, item.projectId);
                    finish();
                }
                break;

            case R.id.btn_look_my_invest: {
                changeView(MyInvestTypeListActivity.class);
                PointTracker.track("普通标投资成功-查看我的投资", "2",null);
                finish();
            }
            break;

            case R.id.btn_goto_invest: {
                // Opens the detail of the project just invested in, using projectId from the
                // intent.
                UIHelper.uiMarkDetail(InvestResultActivity.this, projectId);
                PointTracker.track("普通标投资成功-追加投资", "2",null);
                finish();
            }
            break;

            case R.id.layout_safety_guarantee_info:
                //安全保障
                Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                intent.putExtra("title", "安全保障");
                intent.putExtra("url", OnlineConstant.H5PageUrls.INSURANCE_PAGE);
                startActivity(intent);
                finish();
                break;

            case R.id.layout_issue_req:
                //理财推荐项目点击
                onIssueReqClick();
                break;
        }
    }

    /**
     * 点击理财推荐
     */
    private void onIssueReqClick() {
        if (investSuccessInfo != null) {
            // A pageType of 1 opens automatic investment in "auto" mode and 2 opens it in "batch"
            // mode. Any other value opens the link in a web view titled with the block's title,
            // and only this last path is tracked.
            if (investSuccessInfo.fastloanInvestSuccessResponseVO.pageType == 1) {
                //普通自动投资页面
                UIHelper.jumpToAutoInvest(this, "auto");
                finish();
            } else if (investSuccessInfo.fastloanInvestSuccessResponseVO.pageType == 2) {
                //批量自动投资页面
                UIHelper.jumpToAutoInvest(this, "batch");
                finish();
            } else {
                //跳转到相关的web页面
                PointTracker.track("普通标投资成功-立即参加", "2",null);
                Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                intent.putExtra("title", investSuccessInfo.fastloanInvestSuccessResponseVO.title);
                intent.putExtra("url", investSuccessInfo.fastloanInvestSuccessResponseVO.link);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so cancelling the no-password form leaves the offer
        // visible.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NO_PASSWORD:
                    ToastUtil.ShowScreenAlphaToast(InvestResultActivity.this, 0, "已开启免密投资");
                    tvInvestNoPwdNotify.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 关闭标详情页面
     */
    public void closeMarkDetail(){
        // MarkDetailActivity.instance is a static reference; when it is set, that detail screen is
        // finished once this result screen is created.
        if(MarkDetailActivity.instance!=null){
            MarkDetailActivity.instance.finish();
        }
    }
}
