/*
 * Shows the details of one bill. The id from the intent is sent through BillRequest, and the
 * BillDetailBean returned in onHandBack fills a header and then rows appended to mainLayout. Rows
 * come in up to three groups: amount items, special items that can show an avatar and open another
 * screen, and fixed trade rows; each non-empty list group is followed by a divider. contentLayout
 * and reloadView alternate between loading, failed and loaded states, and a reload from reloadView
 * repeats loadData. The billDetail field must be set before showBillDetail runs, because the trade
 * rows read that field rather than the argument.
 */
package com.raldefen.onlinefinance.ui.activity.mybill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.bill.BillDetailBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BillRequest;
import com.raldefen.onlinefinance.ui.activity.myloan.LoanRepayPlanActivity;
import com.raldefen.onlinefinance.ui.dialog.ConsultDialog;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 账单详情
 */
@ELayout(Layout = R.layout.activity_my_bill_detail)
public class MyBillDetailActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {

    /** 参数传的bill id key */
    public static final String EXTRA_BILL_ID = "BillId";
    /**
     * initView uses these annotated views directly, with no findViewById call, so they must
     * already be assigned by the time the super call in onCreate returns.
     */
    @EWidget(id = R.id.content_layout)
    private View contentLayout;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    /** 请求类 */
    private BillRequest presenter;
    /** bill id */
    private long billId;
    /** 账单标题  */
    @EWidget(id = R.id.title)
    private TextView titleText;
    /** 金额  */
    @EWidget(id = R.id.money)
    private TextView moneyText;
    /** 标题下面的账单状态 */
    @EWidget(id = R.id.status)
    private TextView statusText;
    /** 联系客服的弹框 */
    private ConsultDialog contactDialog;
    @EWidget(id = R.id.layout_main)
    private LinearLayout mainLayout;
    /**
     * Holds the latest loaded detail. addTradeInfoRows reads this field, so it must be assigned
     * before showBillDetail is called.
     */
    private BillDetailBean billDetail;
    /**
     * Loads avatar thumbnails for special items, using displayConfig.
     */
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;
    @EWidget(id = R.id.bn_service)
    private Button serviceButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView only attaches listeners to views that are already bound. init then creates the
        // request object that loadData needs, so this order must hold.
        this.initView();
        this.init();
        this.loadData();
    }

    private void init() {
        this.presenter = new BillRequest(this.mediatorName);
        this.contactDialog = new ConsultDialog(this.context, dialogListener);

        // A missing extra gives id 0, and that id is still sent to queryBillDetail.
        this.billId = this.getIntent().getLongExtra(EXTRA_BILL_ID, 0L);
        this.bitmapLoader = FinalBitmap.create(this.context);
        this.displayConfig = bitmapLoader.loadDefautConfig();
        // Rounds thumbnails by 6 px and shows the default avatar both while loading and when
        // loading fails.
        this.displayConfig.setCornerPx(6);
        this.displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        this.displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    private void initView() {
        this.serviceButton.setOnClickListener(this);
        this.reloadView.setOnReloadDataListener(this);
    }

    public void loadData() {
        // Both branches hide contentLayout. When online, a spinner is shown and the query is sent;
        // when offline, the failed state is shown so the reload view can trigger another attempt.
        if (Tools.isNetWorkAvailable()) {
            this.contentLayout.setVisibility(View.GONE);
            this.reloadView.showLoading();
            this.presenter.queryBillDetail(this.billId);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            this.contentLayout.setVisibility(View.GONE);
            this.reloadView.showLoadFailed();
        }
    }

    @Override
    public void onHandBack(Object data, int status) {
        this.dismissProgress();

        switch (status) {
            // Only status 1107 is handled. A payload that is not a BillDetailBean counts as a
            // failure and shows the retry state.
            case 1107:

                ResponseInfo responseInfo = data == null ? null : (ResponseInfo) data;
                if (responseInfo != null && responseInfo.getData() instanceof BillDetailBean) {
                    this.contentLayout.setVisibility(View.VISIBLE);
                    this.reloadView.hideTips();
                    //账单详情
                    this.billDetail = (BillDetailBean) responseInfo.getData();
                    showBillDetail(billDetail);

                    if (null != billDetail && !TextUtils.isEmpty(billDetail.billTitle)) {
                        // A single tracking event holds the bill title under v and a fixed label
                        // under n.
                        ArrayList<HashMap<String, String>> events = new ArrayList<>();
                        HashMap<String, String> event = new HashMap<>();

                        event.put("v", billDetail.billTitle);
                        event.put("n", "账单类型");
                        events.add(event);

                        PointTracker.track("账单详情页面", "1", events);
                    }
                } else {
                    ToastUtil.showToast("请求失败");
                    this.contentLayout.setVisibility(View.GONE);
                    this.reloadView.showLoadFailed();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int status, int errorCode, String exceptinMsg, String ErrorMsg, final String source) {
        super.onException(status, errorCode, exceptinMsg, ErrorMsg, source);
        switch (status) {
            // A failed detail request also falls back to the retry state. Other statuses get only
            // the base handling.
            case 1107:
                this.contentLayout.setVisibility(View.GONE);
                this.reloadView.showLoadFailed();
                break;
        }
    }

    /**
     * The two dialog choices map to tozhici and to the support phone call helper.
     */
    private ConsultDialog.ConsultListener dialogListener = new ConsultDialog.ConsultListener() {

        @Override
        public void onImClick() {
            tozhici();
        }

        @Override
        public void onPhoneClick() {
            // 拨打客服电话
            Utils.callServerPhone(MyBillDetailActivity.this);
        }
    };

    /**
     * 显示账单详情
     */
    private void showBillDetail(BillDetailBean billDetail) {
        //标题
        this.titleText.setText(billDetail.billTitle);
        //金额
        if (billDetail.amount > 0) {
            // Positive amounts get a plus sign and the highlight color, so 100 shows as + followed
            // by the formatted 100. Zero and negative amounts use the plain color with no sign
            // added here.
            this.moneyText.setTextColor(getResources().getColor(R.color.color_FF6040));
            this.moneyText.setText("+" + Tools.formatNumberSplit(billDetail.amount));
        } else {
            this.moneyText.setText(Tools.formatNumberSplit(billDetail.amount));
            this.moneyText.setTextColor(getResources().getColor(R.color.color_404040));
        }
        //标题下面的账单状态
        this.statusText.setText(billDetail.statusDesc);
        // The groups are appended below the header in this order. Each call adds views without
        // clearing earlier ones.
        this.addAmountItems(billDetail.amountItems);
        this.addSpecialItems(billDetail.specialItems);
        this.addTradeInfoRows();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //联系客服
            case R.id.bn_service:
                // The service button opens the customer-service web page, not contactDialog.
                UIHelper.uiWeb(this.context, OnlineConstant.H5PageUrls.CUSTOMER_SERVICE_PAGE, "联系客服");
                break;
        }
    }

    @Override
    public void onReloadRequested() {
        // Called from the failed state's reload action; loadData switches the view back to
        // loading.
        loadData();
    }

    /**
     * 添加金额项
     */
    private void addAmountItems(List<BillDetailBean.AmountItemsBean> amountItems) {
        // A null or empty list adds nothing, not even the divider.
        if (null == amountItems || amountItems.isEmpty()) {
            return;
        }

        for (BillDetailBean.AmountItemsBean item : amountItems) {
            ItemHolder holder = this.newItemHolder();
            //左边的text
            holder.getLeftText().setText(item.name);
            //右边的text
            holder.getValueText().setText(item.amountDesc);
            mainLayout.addView(holder.getItemView());
        }
        // One divider closes the whole group, not each row.
        View divider = this.createDivider();
        mainLayout.addView(divider);
    }

    /**
     * 添加特殊项
     */
    private void addSpecialItems(List<BillDetailBean.SpecialItemsBean> specialItems) {
        if (null == specialItems || specialItems.isEmpty()) {
            return;
        }

        for (BillDetailBean.SpecialItemsBean item : specialItems) {
            ItemHolder holder = this.newItemHolder();
            //左边的text
            holder.getLeftText().setText(item.name);
            //右边的text
            holder.getValueText().setText(item.content);
            mainLayout.addView(holder.getItemView());

            //图片
            if (item.imgUrl == null) {
                //没有image
                //隐藏图片
                holder.avatarView.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(item.imgUrl)) {
                //没有image
                //显示图片
                holder.avatarView.setVisibility(View.VISIBLE);
                // When imgUrl is present but empty, a built-in icon is shown: the company icon for
                // userType 2 and the default avatar otherwise. A null imgUrl hides the avatar
                // instead.
                if (item.userType == 2) {
                    holder.avatarView.setImageResource(R.drawable.icon_company);
                } else {
                    holder.avatarView.setImageResource(R.drawable.avater);
                }
            } else {
                //有image
                holder.avatarView.setVisibility(View.VISIBLE);
                // 如果是企业
                if (item.userType == 2) {
                    holder.avatarView.setImageResource(R.drawable.icon_company);
                } else {
                    // A remote thumbnail is loaded only for a non-empty URL on an item whose
                    // userType is not 2. displayConfig supplies the placeholders and rounding.
                    bitmapLoader.displayThumbnail(holder.avatarView, item.imgUrl, this.displayConfig);
                }
            }
            //金额颜色
            if ("refundRecord".equals(item.code)) {
                // Only items with code refundRecord get the highlight color.
                holder.getValueText().setTextColor(getResources().getColor(R.color.color_FF6040));
            } else {
                holder.getValueText().setTextColor(getResources().getColor(R.color.color_404040));
            }
            //是否需要跳转
            holder.setJumpIndicator(item.isNeedJump);
            //需要跳转
            if (item.isNeedJump) {
                // The click listener reads the item back from this tag and casts it only after an
                // instanceof check.
                holder.getItemView().setTag(item);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() instanceof BillDetailBean.SpecialItemsBean) {
                            BillDetailBean.SpecialItemsBean bean = (BillDetailBean.SpecialItemsBean) v.getTag();
                            long jumpParamOne;
                            // parseJumpId turns an empty or non-numeric jumpParamOne into 0, so
                            // jump types that take a numeric id receive 0 in that case. The string
                            // form is kept for jump types that take it unchanged.
                            jumpParamOne = parseJumpId(bean.jumpParamOne);
                            String jumpId = bean.jumpParamOne;
                            long jumpIdtwo = parseJumpId(bean.jumpParamOne);

                            // jumpType values outside 1 to 6 do nothing on click.
                            switch (bean.jumpType) {
                                // 手动投标订单详情
                                case 1:
                                    UIHelper.uiInvestOrderDetail(context, jumpId);
                                    break;
                                // 智能投标订单详情
                                case 2:
                                    UIHelper.uiInvestIntelligenceOrderDetail(context, jumpId);
                                    break;
                                // 账单详情
                                case 3:
                                    UIHelper.uiBillDetail(context, jumpParamOne);
                                    break;
                                // 还款计划
                                case 4:
                                    // Opens the repayment plan screen without passing any id from
                                    // the item.
                                    changeView(LoanRepayPlanActivity.class);
                                    break;
                                // 回款计划
                                case 5:
                                    UIHelper.uiReturnMoneyPlanList(context, jumpId);
                                    break;
                                // 融资详情
                                case 6:
                                    // Passes jumpParamTwo as a string together with the parsed
                                    // numeric id.
                                    UIHelper.uiMyLoanDetailHtml(context, bean.jumpParamTwo ,jumpIdtwo);
                                    break;

                            }
                        }
                    }
                });
            }
        }
        View divider = this.createDivider();
        mainLayout.addView(divider);
    }

    private void addTradeInfoRows() {
        // The type and time rows are always added. When billDetail is null they show only their
        // labels.
        ItemHolder holder = this.newItemHolder();
        mainLayout.addView(holder.getItemView());

        ItemHolder holder2 = this.newItemHolder();
        mainLayout.addView(holder2.getItemView());

        holder.getLeftText().setText("交易类型");
        holder2.getLeftText().setText("交易时间");

        if (this.billDetail != null) {
            holder.getValueText().setText(billDetail.tradeTypeDesc);
            // billTime is formatted by DateUtil with the pattern yyyy-MM-dd HH:mm.
            holder2.getValueText().setText(DateUtil.formatStr(billDetail.billTime, "yyyy-MM-dd HH:mm"));

            // A third row for the request number appears only when that number is non-empty.
            if (!TextUtils.isEmpty(billDetail.requestNo)) {
                ItemHolder holder3 = this.newItemHolder();
                mainLayout.addView(holder3.getItemView());
                //左边的text
                holder3.getLeftText().setText("交易流水号");
                //右边的text
                holder3.getValueText().setText(billDetail.requestNo);
            }
        }
    }

    private ItemHolder newItemHolder() {
        ItemHolder holder = new ItemHolder();
        // Inflated with no parent, so the XML layout_ attributes on the item root are not applied
        // when the row is added to mainLayout.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_bill_detail_item, null, false);
        holder.setItemView(view);
        holder.setLeftText((TextView) view.findViewById(R.id.left_text));
        holder.setAvatarView((CircleImageView) view.findViewById(R.id.avatar));
        holder.setValueText((TextView) view.findViewById(R.id.tv_text));
        return holder;
    }

    private View createDivider() {
        View view = new View(this.context);
        int height = Tools.dip2px(0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.topMargin = Tools.dip2px(5.0f);
        params.bottomMargin = Tools.dip2px(15.0f);
        view.setBackgroundColor(getResources().getColor(R.color.color_EFEFEF));
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Returns the numeric value when Tools.isInteger accepts the text, so 42 as text gives 42.
     * Empty or non-numeric text gives 0.
     */
    private long parseJumpId(String jumpParam) {
        if (!TextUtils.isEmpty(jumpParam) && Tools.isInteger(jumpParam)) {
            return Long.parseLong(jumpParam);
        }
        return 0;
    }

    /**
     * Holds the views of one inflated detail row so that callers can fill in its label, value and
     * avatar.
     */
    private class ItemHolder {
        private View itemView;
        private TextView leftText;
        private TextView valueText;
        private CircleImageView avatarView;

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public TextView getLeftText() {
            return leftText;
        }

        public void setLeftText(TextView leftText) {
            this.leftText = leftText;
        }

        public TextView getValueText() {
            return valueText;
        }

        public void setValueText(TextView rightText) {
            this.valueText = rightText;
        }

        public void setAvatarView(CircleImageView avatarView) {
            this.avatarView = avatarView;
        }

        /**
         * When the row is clickable, shows a right arrow after the value with 7 dp padding.
         * Otherwise it clears both the drawable and the padding.
         */
        public void setJumpIndicator(boolean isNeedJump) {
            if (isNeedJump) {
                this.valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0);
                this.valueText.setCompoundDrawablePadding(Tools.dip2px(7.0f));
            } else {
                this.valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                this.valueText.setCompoundDrawablePadding(0);
            }
        }
    }
}
