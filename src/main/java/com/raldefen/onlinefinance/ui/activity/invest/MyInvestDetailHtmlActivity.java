/*
 * Shows one investment order as a native header with a web page below it. initView parses the
 * order id and the page URL from the extras. It starts the InvestApi detail request and loads the
 * page at the same time. onHandBack fills the header with borrower image, project id, title, date
 * and status. onPageFinished switches the reload view between the retry state and hidden. Taps on
 * the header open the project's detail page, and a "billList" action from the page opens that
 * order's bill list.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.bean.bill.BillParamsBean;
import com.raldefen.onlinefinance.bean.invest.InvestDetailBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.webview.NWBlendWebViewActivity;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.MyStatusTextView;
import com.raldefen.onlinefinance.view.ProgressWebView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_my_invest_detail_html)
public class MyInvestDetailHtmlActivity extends NWBlendWebViewActivity implements View.OnClickListener,
        ReloadTipsView.OnReloadDataListener {
    //head
    @EWidget(id = R.id.iv_borrower_img)
    private CircleImageView borrowerImage;
    @EWidget(id = R.id.rl_head_view)
    private RelativeLayout headView;
    @EWidget(id = R.id.status_text_view)
    private MyStatusTextView statusView;
    @EWidget(id = R.id.tv_date)
    private TextView dateText;
    @EWidget(id = R.id.tv_project_id)
    private TextView projectIdText;
    @EWidget(id = R.id.tv_project_title)
    private TextView projectTitleText;

    //web
    @EWidget(id = R.id.web_view_detail)
    private JsWebView webView;
    // 投资详情的h5地址
    private String h5DetailUrl;

    @EWidget(id = R.id.reload_detail_view)
    private ReloadTipsView reloadView;

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    /**
     * Built with mediatorName. The detail response comes back through onHandBack as result type
     * 13015.
     */
    private InvestApi detailRequest;
    // 用于跳转到标详情页
    private long projectId;
    // 用于拿到投资详情
    private long investOrderId;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // An absent order id asks for order 0.
        // The callers (due list, investment income, notifications) pass the order id as the
        // string "SubscribeId" and the page as "loadServerUrl".
        String subscribeId = bundle.getString("SubscribeId");
        // Long.parseLong throws NumberFormatException for a non-numeric id.
        investOrderId = TextUtils.isEmpty(subscribeId) ? 0 : Long.parseLong(subscribeId);

        h5DetailUrl = bundle.getString("loadServerUrl");

        detailRequest = new InvestApi(mediatorName);
        detailRequest.getMyInvestDetail(investOrderId);

        // The loading state stays up until onPageFinished hides it or switches it to retry.
        reloadView.showLoading();

        headView.setOnClickListener(this);

        reloadView.setOnReloadDataListener(this);
        initWebSettings();
        // Loads the page right away. The header request above runs independently, so either may
        // finish first.
        onWebRefresh();
    }

    @Override
    public void onWebRefresh() {
        super.onWebRefresh();
        // Offline, nothing is loaded. After 500 ms a toast appears and the reload view turns to
        // retry. onReload calls back into this method.
        if (Tools.isNetWorkAvailable()) {
            if (getWebView() != null) {
                getWebView().loadUrl(h5DetailUrl);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(R.string.common_network_is_not_avaliable));
                    reloadView.setVisibility(View.VISIBLE);
                    reloadView.showReload();
                }
            }, 500);
        }

    }

    @Override
    public void onHandBack(Object object, int resultType) {
        super.onHandBack(object, resultType);
        dismissProgress();
        switch (resultType) {
            case 13015: {
                ResponseInfo info = (ResponseInfo) object;
                // A response without data leaves the header as laid out.
                if (info != null && info.getData() != null) {
                    InvestDetailBean bean = (InvestDetailBean) info.getData();
                    showDetail(bean);
                }
                break;
            }
        }
    }

    /**
     * The image loader's default config gets the avatar drawable as both loading and failure
     * image. So a missing or bad personal head image still shows a placeholder.
     */
    private void showDetail(InvestDetailBean investDetail) {
        FinalBitmap fb = FinalBitmap.create(context);
        BitmapDisplayConfig config = fb.loadDefautConfig();
        if (investDetail.borrowerType == 2) {
            //借款人类型 2 为企业，其余显示个人头像
            borrowerImage.setImageResource(R.drawable.icon_company);
        } else {
            config.setLoadingBitmapRes(R.drawable.avater);
            config.setLoadfailBitmapRes(R.drawable.avater);
            fb.displayThumbnail(borrowerImage, investDetail.borrowerHeadImage, config);
        }
        projectId = investDetail.projectId;
        projectIdText.setText("项目ID：" + projectId);

        projectTitleText.setText(investDetail.projectTitle);
        int orderStatus = investDetail.orderStatus;
        // Statuses 1 and 4 show the publish time with "发布". Any other status shows the full-bid
        // time with "满标". For example, status 3 formats fullSuccessDate as "yyyy-MM-dd HH:mm"
        // followed by " 满标".
        if (orderStatus != 1 && orderStatus != 4) {
            String date = DateUtil.formatStr(investDetail.fullSuccessDate, "yyyy-MM-dd HH:mm");
            dateText.setText(date + " 满标");
        } else {
            String publish = DateUtil.formatStr(investDetail.publishTime, "yyyy-MM-dd HH:mm");
            dateText.setText(publish + " 发布");
        }

        statusView.setInvestStatus(orderStatus);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head_view:
                UIHelper.uiMarkDetail(this, projectId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReload() {
        onWebRefresh();
    }

    @Override
    public JsWebView getWebView() {
        // Falls back to a new ProgressWebView when the injected field is null. Callers then always
        // get a view to load into.
        if (webView == null) {
            webView = new ProgressWebView(this);
        }
        return webView;
    }

    @Override
    public void onCustomAction(String type, JSONObject data) {
        super.onCustomAction(type, data);
        if (StringUtil.empty(type)) {
            return;
        }

        switch (type) {
            // The page sends the order id as "investId". An empty id opens nothing.
            case "billList":
                // 账单列表
                String investId = data.getString("investId");
                if (!TextUtils.isEmpty(investId)) {
                    UIHelper.uiMyBillNew(context, new BillParamsBean.Builder()
                            .setOrderId(investId)
                            .build());
                }
                break;
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 页面请求完成
        if (TextUtils.isEmpty(url)) {
            //没有url时显示重试
            reloadView.setVisibility(View.VISIBLE);
            reloadView.showReload();
        } else if (hasLoadError) {
            //页面加载出错时显示重试
            reloadView.setVisibility(View.VISIBLE);
            reloadView.showReload();
        } else {
            //请求到了页面(需要隐藏重试)
            reloadView.hideTips();
        }
    }

    @Override
    public View getContentView() {
        return mTitleView;
    }
}
