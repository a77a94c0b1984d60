package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.Notification;
import com.raldefen.onlinefinance.bean.NotificationButtonBean;
import com.raldefen.onlinefinance.bean.withdraw.RechargeResponseBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.im.ui.adapter.ButtonsAdapter;
import com.raldefen.onlinefinance.callback.NotificationRequest;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositSuccessActivity;
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.helper.NotificationHelper;
import com.raldefen.onlinefinance.view.NoScrollGridView;
import com.raldefen.onlinefinance.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 通知详情
 */
public class NotifyDetailActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener {
    private WebView webView;
    private TitleView titleView;
    private TextView tvTitle;
    private TextView dateView;
    private NotificationRequest notificationController;
    private NotificationHelper notificationHelper;
    ButtonsAdapter buttonsAdapter;
    private Notification notification;

    /**
     * dateFormat gives the calendar-day strings that showTime compares, and timeFormat gives the
     * clock part.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * These are matched against the "type" query parameter of jump links in buildJumpIntent.
     */
    private static final String BORROW_ACTION = "borrow";
    private static final String PROJECT_SHARE_ACTION = "projectShare";
    private static final String BID_INVESTMENT_LIST_ACTION = "bidInvestmentList";
    private static final String BID_GUARANTEE_LIST_ACTION = "bidGuaranteeList";
    private static final String BELVORIA_COLLAGE_ACTION = "belvoriaCollage";
    private static final String GO_CALL_CENTER_ACTION = "goCallCenterPage";
    private static final String PROJECT_DETAIL_ACTION = "projectDetail";
    private final String MY_BILL_ACTION = "myBill";

    private LoanRequest2 myLoanController;

    private ViewStub viewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_notification_detail);

        if (getIntent().getExtras() != null) {
            // When extras exist, "object" must hold a Notification, because it is used without a
            // null check; with no extras it stays null and showNotification returns early.
            notification = (Notification) getIntent().getSerializableExtra("object");
            // Only a string starting with "[" is parsed; on a JSON error the buttons stay unset
            // and the grid is hidden.
            if (!TextUtils.isEmpty(notification.getButtonsString()) && notification.getButtonsString().startsWith("[")) {
                try {
                    notification.setButtons(NotificationButtonBean.getList(new JSONArray(notification.getButtonsString())));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Both controllers must exist before showNotification, which sends a request and passes
        // them to NotificationHelper.
        notificationController = new NotificationRequest(mediatorName);
        myLoanController = new LoanRequest2(mediatorName);

        initView();
        showNotification(notification);
    }

    private void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        dateView = (TextView) findViewById(R.id.tvDate);
        webView = (WebView) findViewById(R.id.webView);
        viewStub = (ViewStub) findViewById(R.id.view_stub_gird_view);
    }

    /**
     * 显示通知详情
     */
    private void showNotification(Notification notification) {
        if (notification == null) {
            return;
        }

        // The read request is sent each time the screen is created, even if the item was already
        // read.
        notificationController.readLetter(String.valueOf(notification.getNotifyId()));

        // Newlines become <br/> because HTML would otherwise collapse them into spaces; this
        // changes the content stored in the Notification object itself.
        notification.setContent(notification.getContent().replace("\n", "<br/>"));


        titleView.setTitle("通知详情");
        tvTitle.setText(notification.getTitle());
        showTime(dateView, notification.getTimeMillis());

        // 网页
        notification.setContent(notification.getContent()
                .replaceAll("href=\"jump", "href=\"http://jump"));
        // The client intercepts every link, so the rewritten jump links reach handleUrl instead of
        // loading.
        webView.setWebViewClient(webViewClient);
        webView.setClickable(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // word-break:break-all lets long unbroken strings such as URLs wrap inside the view width.
        notification.setContent("<body style='word-break:break-all'>" + notification.getContent() + "</body>");
        webView.loadDataWithBaseURL(null, notification.getContent(), "text/html",
                "UTF-8", null);

        // The dialog stays up until the next onHandBack or onException dismisses it.
        showProgress(null);

        //设置参数
        notificationHelper = new NotificationHelper(this, notificationController, myLoanController, this);

        //显示按钮
        viewStub.inflate();
        final NoScrollGridView buttonGridView = (NoScrollGridView) findViewById(R.id.button_grid_view);
        buttonGridView.setOnItemClickListener(this);
        buttonsAdapter = new ButtonsAdapter(this, notification.getButtons());
        buttonGridView.setAdapter(buttonsAdapter);
        // The grid is hidden when the parsed button list is null or empty, including after a
        // failed parse.
        if (notification.getButtons() == null || notification.getButtons().size() == 0) {
            buttonGridView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getButton may return null, and taps are ignored until the helper has been created.
        NotificationButtonBean buttonBean = buttonsAdapter.getButton(position);
        if (buttonBean != null && notificationHelper != null)
            notificationHelper.jump(buttonBean);
    }

    @Override
    public void onHandBack(Object back, int cmd) {
        super.onHandBack(back, cmd);
        // Progress is dismissed and every reply passed to the helper before this screen handles
        // its own command.
        dismissProgress();

        if (notificationHelper != null) {
            notificationHelper.onHttpBack(back, cmd);
        }

        switch (cmd) {
            //充值检测合法性
            case 16024:
                // A deposit value below 1 opens the account-opening prompt. Otherwise the recharge
                // page opens with request code 100, which onNiWooActivityResult handles.
                if (OnLineApplication.getContext().getUserBasicInfo() != null
                        && OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() < 1) {
                    DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
                } else {
                    startActivityForResult(new Intent(this, NWWebViewActivity.class)
                            .putExtra("title", "充值")
                            .putExtra("url", OnlineConstant.H5PageUrls.RECHARGE_PAGE), 100);
                }
                break;
        }
    }

    @Override
    public void onException(int cmd, int errCode, String errorMsg, String errorDetail) {
        super.onException(cmd, errCode, errorMsg, errorDetail);
        dismissProgress();

        if (notificationHelper != null) {
            notificationHelper.onHttpException(cmd, errCode, errorMsg, errorDetail);
        }
    }

    /**
     * 处理web页点击事件
     */
    private void handleUrl(String url) {
        if (StringUtil.isEmpty(url))
            return;

        // Only the rewritten jump links are dispatched by type; any other URL opens in
        // NWWebViewActivity.
        if (url.startsWith("http://jump")) {
            HashMap<String, String> params = parseParams(url);
            jump(params.get("type"), params);
        } else {
            Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    private HashMap<String, String> parseParams(String url) {
        HashMap<String, String> params = null;
        String paramString = url.substring(url.indexOf("?") + 1);
        String[] keyValues = paramString.split("&");
        if (keyValues.length > 0) {
            params = new HashMap<String, String>();
            for (String keyValue : keyValues) {
                String[] pair = keyValue.split("=");
                if (pair.length == 2) {
                    params.put(pair[0], pair[1]);
                }
            }
        }

        return params;
    }

    /**
     * Span that sends a tap on styled text to handleUrl, drawn in opaque blue without an
     * underline.
     */
    private class UrlSpan extends ClickableSpan {
        private String mUrl;

        UrlSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View view) {
            handleUrl(mUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(0xFF2A9DFF);
            ds.setUnderlineText(false);
        }
    }

    /**
     * 显示时间
     */
    private void showTime(TextView tv, long time) {
        // Compares day strings for now, for 24 hours earlier and for the given time. A match gives
        // "今天" or "昨天"; otherwise substring(5) drops the "yyyy-" part, leaving "MM-dd". The clock
        // time in HH:mm is then appended after a space.
        String date1 = dateFormat.format(System.currentTimeMillis());
        String date2 = dateFormat.format(System.currentTimeMillis()
                - 86400000L);
        String date3 = dateFormat.format(time);

        StringBuilder sb = new StringBuilder();
        if (date1.equals(date3)) {
            sb.append("今天");
        } else if (date2.equals(date3)) {
            sb.append("昨天");
        } else {
            sb.append(date3.substring(5));
        }
        sb.append(" ");

        sb.append(timeFormat.format(time));

        tv.setText(sb.toString());
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true stops the WebView from loading any URL itself.
            handleUrl(url);
            return true;
        }
    };

    /**
     * 构造跳转Intent
     */
    private Intent buildJumpIntent(String type, HashMap<String, String> params) {
        // Some types open their screen directly through UIHelper and return null; others return an
        // Intent that jump starts. An unknown type returns null and nothing happens. A projectId
        // that is not numeric makes Long.parseLong throw.
        Intent intent = null;
        if (BORROW_ACTION.equals(type)) {
            // 快速借款
            UIHelper.goFastLoan(this);
        } else if (PROJECT_SHARE_ACTION.equals(type)) {
            if (params.containsKey("projectId")) {
                UIHelper.uiMarkDetail(this, Long.parseLong(params.get("projectId")));
            }
        } else if (BID_INVESTMENT_LIST_ACTION.equals(type)) {
            // Both bid list types open the same screen with no extras.
            intent = new Intent(getApplicationContext(), InvestListNewActivity.class);
        } else if (BID_GUARANTEE_LIST_ACTION.equals(type)) {
            intent = new Intent(getApplicationContext(), InvestListNewActivity.class);
        } else if (BELVORIA_COLLAGE_ACTION.equals(type)) {
            intent = getJumpIntentToCollage();
        } else if (GO_CALL_CENTER_ACTION.equals(type)) {
            // 联系客服
            tozhici();
        } else if (MY_BILL_ACTION.equals(type)) {
            intent = UIHelper.getMyBillNew(this, null);
        } else if (PROJECT_DETAIL_ACTION.equals(type)) {
            if (params.containsKey("projectId")) {
                UIHelper.uiMarkDetail(this, Long.parseLong(params.get("projectId")));
            }
        }

        return intent;
    }

    private Intent getJumpIntentToCollage() {
        String url = null;
        // The user token is added as a query parameter only for a business login.
        if (OnLineApplication.isBusinessLogin()) {
            url = OnlineConstant.H5PageUrls.SCHOOL_PAGE + "?userToken=" + OnLineApplication.getContext().getToken().getToken();
        } else {
            url = OnlineConstant.H5PageUrls.SCHOOL_PAGE;
        }

        Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
        intent.putExtra("WEB_VIEW_TYPE", 7);
        intent.putExtra("url", url);

        return intent;
    }

    private void jump(String type, HashMap<String, String> params) {
        // A null Intent means either nothing matched or the screen was already started inside
        // buildJumpIntent.
        Intent intent = buildJumpIntent(type, params);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // These command ids are the ones delivered to onHandCommand below.
        return new int[]{2009, -2009};
    }

    @Override
    public void onHandCommand(int msgType, Object msg) {
        super.onHandCommand(msgType, msg);

        if (msgType == 2009) {
            dismissProgress();
            if (msg != null) {
                // The message must be a decimal integer; a group id above zero opens the group
                // chat, and anything else shows a toast.
                int groupId = Integer.parseInt(msg.toString());
                if (groupId > 0) {
                    toGroupChat(groupId);
                } else {
                    showToast("项目群不存在");
                }
            }
        } else if (msgType == -2009) {
            dismissProgress();
            showToast("网络访问超时");
        }
    }

    /**
     * 充值
     */
    public void openRecharge() {
        // The user info is used without a null check here, unlike the 16024 branch of onHandBack.
        if (OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() >= 1) {
            // 已开通
            showProgress(null);
            UserMediator userMediator = new UserMediator(mediatorName);
            userMediator.forbidUser("recharge");
        } else {
            DepositUtil.showDepositOpenAccount(NotifyDetailActivity.this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                // The "data" extra holds JSON for RechargeResponseBean; the amount is shown with
                // two decimals, e.g. 100 becomes "100.00".
                if (resultCode == RESULT_OK) {
                    // 充值完成
                    RechargeResponseBean rechargeResponseBean = JSON.parseObject(data.getStringExtra("data"), RechargeResponseBean.class);
                    startActivity(new Intent(this, DepositSuccessActivity.class)
                            .putExtra("title", "充值")
                            .putExtra("type", "充值成功")
                            .putExtra("info", rechargeResponseBean.getBankName() + "(尾号" + rechargeResponseBean.getEndNum() + ") 充值"
                                    + String.format("%.2f", rechargeResponseBean.getAmount()) + "元"));
                }
                break;
            default:
                // Any request code other than 100 is passed to the base class.
                super.onNiWooActivityResult(requestCode, resultCode, data);
        }
    }
}
