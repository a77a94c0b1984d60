/*
 * Shows the detail of one order. onCreate binds the views, then creates a LoanController2 and an
 * image-loader display config, then requests the detail for the "orderId" long extra of the
 * launching Intent (0 if absent). A reply under request code 18114 either shows the content and
 * passes the OrderDetailBean to bindDetail, or hides the content and shows the ReloadTipsView.
 * onException for the same code also hides the content and shows the reload tips. The reload
 * action calls loadData again, so the request can repeat any number of times. updateStatus maps
 * status codes 1 to 7 to which header, time, protocol, chat and button views are shown.
 */
package com.raldefen.onlinefinance.ui.activity_cg;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean_cg.loan.OrderDetailBean;
import com.raldefen.onlinefinance.controller_cg.LoanController2;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ItemView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.ReloadListener {

    /**
     * Bottom action button; updateStatus relabels it for statuses 2 and 3.
     */
    private Button submitButton;
    // 头部
    private TextView titleView;
    private TextView moneyView;
    /**
     * updateStatus shows this only for status 3.
     */
    private ProgressBar progressBar;
    /**
     * State text: its end drawable and color change with the status in updateStatus.
     */
    private TextView stateView;

    // 借款人信息
    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView datelineView;

    // 底部
    private ItemView typeItem;
    private ItemView principalItem;
    private ItemView overdueItem;
    private ItemView incomeWayItem;
    private ItemView cardItem;
    private TextView orderNumberView;
    private TextView bidStateView;
    private TextView orderTimeView;

    /**
     * Start and end time rows, visible only for statuses 5, 6 and 7.
     */
    private TextView startTimeView;
    private TextView endTimeView;
    private ItemView protocolItem;
    private ItemView imItem;
    /**
     * Cancel action, visible only for status 2.
     */
    private TextView cancelButton;

    /**
     * Bottom button container, visible only for statuses 2 and 3.
     */
    private View buttonsLayout;

    /**
     * Error placeholder with a reload action, shown in place of contentLayout whenever the detail
     * request fails.
     */
    private ReloadTipsView reloadTips;
    /**
     * Main content, shown only after a successful 18114 reply.
     */
    private View contentLayout;
    /**
     * Image loader created in init, together with the displayConfig it produces.
     */
    private FinalBitmap bitmap;
    private BitmapDisplayConfig displayConfig;
    private LoanController2 loanController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // initView runs first so the reply handlers find their views; loadData runs last because
        // it needs the loanController from init.
        initView();
        init();
        loadData();
    }

    private void init() {
        loanController = new LoanController2(mediatorName);
        getIntent();

        bitmap = FinalBitmap.create(context);
        displayConfig = bitmap.loadDefautConfig();
        // Rounded corners of 6 px; the same avater drawable is shown while an image loads and
        // after a load fails.
        displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    /**
     * Resolves every view once; only aLayout, cancel, protocol, chat and submit get this activity
     * as click listener, which is why aLayout can stay a local variable.
     */
    private void initView() {
        reloadTips = (ReloadTipsView) this.findViewById(R.id.reloadview);
        contentLayout = findViewById(R.id.layout_content);
        reloadTips.setOnReloadDataListener(this);

        titleView = (TextView) this.findViewById(R.id.h_title);
        moneyView = (TextView) this.findViewById(R.id.h_money);
        progressBar = (ProgressBar) this.findViewById(R.id.h_progress);
        stateView = (TextView) this.findViewById(R.id.h_state);

        View aLayout = findViewById(R.id.a_layout);
        avatarView = (CircleImageView) findViewById(R.id.a_avatar);
        nicknameView = (TextView) findViewById(R.id.a_nickname);
        datelineView = (TextView) findViewById(R.id.a_dateline);

        typeItem = (ItemView) findViewById(R.id.iv_type);
        principalItem = (ItemView) findViewById(R.id.iv_benjin);
        overdueItem = (ItemView) findViewById(R.id.iv_overdue);
        incomeWayItem = (ItemView) findViewById(R.id.iv_income_way);
        cardItem = (ItemView) findViewById(R.id.iv_card);
        orderNumberView = (TextView) findViewById(R.id.order_number);
        bidStateView = (TextView) findViewById(R.id.bid_state);
        orderTimeView = (TextView) findViewById(R.id.order_time);

        startTimeView = (TextView) findViewById(R.id.start_time);
        endTimeView = (TextView) findViewById(R.id.end_time);
        cancelButton = (TextView) findViewById(R.id.bn_cancel);
        protocolItem = (ItemView) findViewById(R.id.iv_protocol);
        imItem = (ItemView) findViewById(R.id.iv_im);
        buttonsLayout = findViewById(R.id.layoutButtons);
        submitButton = (Button) findViewById(R.id.submit);

        aLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        protocolItem.setOnClickListener(this);
        imItem.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }


    /**
     * The order id defaults to 0L when the Intent carries no "orderId" extra; no progress dialog
     * is opened here, though onHandBack still calls dismissProgress.
     */
    private void loadData() {
        loanController.queryOrderDetail(getIntent().getLongExtra("orderId", 0L));
    }

    @Override
    public void onHandBack(Object msgData, int requestCode) {
        // Runs for every reply before the request-code switch.
        dismissProgress();
        switch (requestCode) {
            // 订单详情请求
            case 18114:
                // A null msgData becomes a null resultData and takes the failure branch.
                ResponseInfo resultData = (msgData == null) ? null : (ResponseInfo) msgData;
                // Success needs a non-null OrderDetailBean payload; any other result hides the
                // content and shows the reload tips.
                if (resultData != null && resultData.getData() != null && resultData.getData() instanceof OrderDetailBean) {
                    // Content is shown and the reload tips hidden before binding, so a retry after
                    // a failure switches the screen back.
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadTips.hideReloadTips();
                    bindDetail(((OrderDetailBean) resultData.getData()));
                } else {
                    // Toast "请求失败" (request failed), then the same view swap as onException.
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadTips.showReloadTips();
                }
                break;
        }
    }


    @Override
    public void onException(int requestCode, int type, String title, String content, String subInfo) {
        // The base class handles the error first; for 18114 the content is then swapped for the
        // reload tips, the same state as a failed reply.
        super.onException(requestCode, type, title, content, subInfo);
        switch (requestCode) {
            case 18114: {
                contentLayout.setVisibility(View.GONE);
                reloadTips.showReloadTips();
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void bindDetail(OrderDetailBean detail) {
    }

    // 按订单状态显示或隐藏各视图
    private void updateStatus(int status) {
        // Every branch sets all eight status-dependent views, so one call fully overrides the
        // previous status; a status outside 1 to 7 changes nothing. Statuses 1 and 4 hide all
        // eight.
        if (status == 1) {
            progressBar.setVisibility(View.GONE);
            stateView.setVisibility(View.GONE);
            startTimeView.setVisibility(View.GONE);
            endTimeView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            protocolItem.setVisibility(View.GONE);
            imItem.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
        }

        else if (status == 2) {
            // Status 2 shows the state text, the cancel action and the button row, and labels
            // submit "去支付" (go pay).
            progressBar.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            startTimeView.setVisibility(View.GONE);
            endTimeView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            protocolItem.setVisibility(View.GONE);
            imItem.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.VISIBLE);

            // Passing 0 for all four drawables removes any compound drawable, including the
            // icon_click_tag_small set by statuses 5 to 7.
            stateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            submitButton.setText("去支付");
        }

        else if (status == 3) {
            // Status 3 is the only one that shows the progress bar; submit is labelled "追加投资" (add
            // investment).
            progressBar.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.VISIBLE);
            startTimeView.setVisibility(View.GONE);
            endTimeView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            protocolItem.setVisibility(View.GONE);
            imItem.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.VISIBLE);

            stateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            submitButton.setText("追加投资");
        }

        else if (status == 4) {
            progressBar.setVisibility(View.GONE);
            stateView.setVisibility(View.GONE);
            startTimeView.setVisibility(View.GONE);
            endTimeView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            protocolItem.setVisibility(View.GONE);
            imItem.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
        }

        else if (status == 5) {
            // Statuses 5, 6 and 7 share identical settings: state, start and end times, protocol
            // and chat are visible, while cancel and the button row are hidden.
            progressBar.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            startTimeView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            protocolItem.setVisibility(View.VISIBLE);
            imItem.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);

            // Puts icon_click_tag_small at the end of the state text and sets its color to
            // color_404040.
            stateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_click_tag_small, 0);
            stateView.setTextColor(getResources().getColor(R.color.color_404040));
        }

        else if (status == 6) {
            progressBar.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            startTimeView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            protocolItem.setVisibility(View.VISIBLE);
            imItem.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);

            stateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_click_tag_small, 0);
            stateView.setTextColor(getResources().getColor(R.color.color_404040));
        }

        else if (status == 7) {
            progressBar.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            startTimeView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            protocolItem.setVisibility(View.VISIBLE);
            imItem.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);

            stateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_click_tag_small, 0);
            stateView.setTextColor(getResources().getColor(R.color.color_404040));
        }

    }

    @Override
    public void onReloadData() {
        // Sends the same detail request again; its reply goes through onHandBack like the first
        // one.
        loadData();
    }
}
