/*
 * Shows the detail of one bill, fetched by an id from the intent, as a header with title, signed
 * amount and status followed by rows built in code. The layout and the annotated view fields come
 * from the ELayout and EWidget annotations; no findViewById runs for them. loadData sends the
 * request and shows a loading state. onHandBack or onException then either fills the screen or
 * shows the reload view, and the reload callback calls loadData again. Rows are appended to
 * detailContainer in three groups: amount items, special items that may carry an avatar and a jump
 * target, then trade info.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BillRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.bill.BillDetailBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.myloan.LoanRepayPlanActivity;
import com.raldefen.onlinefinance.ui.dialog.ConsultDialog;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ELayout(Layout = R.layout.activity_my_bill_detail)
public class MyBillDetailActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.ReloadListener {

    /**
     * Intent key for the bill id; a missing extra reads as 0.
     */
    public final static String BILL_ID_EXTRA = "BillId";

    private BillRequest billPresenter;

    @EWidget(id = R.id.content_layout)
    private View contentLayout;
    @EWidget(id = R.id.bn_service)
    private Button serviceButton;

    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;

    @EWidget(id = R.id.title)
    private TextView titleText;
    @EWidget(id = R.id.money)
    private TextView moneyText;
    @EWidget(id = R.id.status)
    private TextView statusText;
    @EWidget(id = R.id.layout_main)
    private LinearLayout detailContainer;

    /**
     * The last detail received. addTradeInfoRows reads this field, not a parameter, so it must be
     * set before showBillDetail runs.
     */
    private BillDetailBean billDetail;
    private long billId;

    private ConsultDialog contactDialog;
    /**
     * Choosing the IM option calls tozhici, and choosing the phone option dials the service number
     * through Utils.callServerPhone.
     */
    private ConsultDialog.ConsultListener contactDialogListener = new ConsultDialog.ConsultListener() {
        @Override
        public void onImClick() {
            tozhici();
        }

        @Override
        public void onPhoneClick() {
            Utils.callServerPhone(MyBillDetailActivity.this);
        }
    };

    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached first. init must then run before loadData, which needs
        // billPresenter and billId.
        initView();
        init();
        loadData();
    }

    private void init() {
        billPresenter = new BillRequest(mediatorName);
        contactDialog = new ConsultDialog(context, contactDialogListener);
        billId = getIntent().getLongExtra(BILL_ID_EXTRA, 0);

        bitmapLoader = FinalBitmap.create(context);
        displayConfig = bitmapLoader.loadDefautConfig();
        // Avatars get 6 px rounded corners and fall back to the default avatar drawable while
        // loading and on failure.
        displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    private void initView() {
        serviceButton.setOnClickListener(this);
        reloadView.setOnReloadDataListener(this);
    }

    public void loadData() {
        if (Tools.isNetWorkAvailable()) {
            // The content stays hidden while loading, so empty or stale fields never show under
            // the spinner.
            contentLayout.setVisibility(View.GONE);
            reloadView.showLoading();
            billPresenter.queryBillDetail(billId);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            contentLayout.setVisibility(View.GONE);
            reloadView.showReload();
        }
    }

    @Override
    public void onHandBack(Object response, int requestCode) {
        dismissProgress();
        switch (requestCode) {
            // Only request code 1107 is handled here.
            case 1107:
                ResponseInfo resp = response == null ? null : (ResponseInfo) response;
                // The instanceof test also fails for null data, so a missing or wrongly typed
                // payload falls through to the reload view.
                if (resp != null && resp.getData() instanceof BillDetailBean) {
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadView.hideTips();
                    BillDetailBean detaulBean = (BillDetailBean) resp.getData();
                    // Stored before showBillDetail because addTradeInfoRows reads the field.
                    billDetail = detaulBean;
                    showBillDetail(detaulBean);
                    // The page-view event is sent only when the bill has a title, and that title
                    // goes in as the "v" parameter.
                    if (detaulBean != null && !TextUtils.isEmpty(detaulBean.billTitle)) {
                        ArrayList<HashMap<String, String>> paramList = new ArrayList<HashMap<String, String>>();
                        HashMap<String, String> paramItemList = new HashMap<String, String>();
                        paramItemList.put("v", detaulBean.billTitle);
                        paramItemList.put("n", "账单类型");
                        paramList.add(paramItemList);
                        //账单详情-页面
                        DataPointTracker.trackEvent("账单详情页面", "1", paramList);
                    }
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadView.showReload();
                }
                break;

        }
    }

    @Override
    public void onException(int requestCode, int errorCode, String errorMsg, String clientException, String extra) {
        super.onException(requestCode, errorCode, errorMsg, clientException, extra);
        // Only failures of the detail request switch to the reload view; other codes are left to
        // the base class.
        if (requestCode == 1107) {
            contentLayout.setVisibility(View.GONE);
            reloadView.showReload();
        }
    }

    /**
     * A positive amount gets a leading "+" and the highlight color. Zero and negative amounts are
     * shown as formatted, in the neutral color, so a negative keeps its own minus sign.
     */
    private void showBillDetail(BillDetailBean bean) {
        titleText.setText(bean.billTitle);
        if (bean.amount > 0) {
            moneyText.setTextColor(getResources().getColor(R.color.color_FF6040));
            moneyText.setText("+" + Tools.formatNumberSplit(bean.amount));
        } else {
            moneyText.setText(Tools.formatNumberSplit(bean.amount));
            moneyText.setTextColor(getResources().getColor(R.color.color_404040));
        }
        statusText.setText(bean.statusDesc);

        // The groups are appended in this order, each followed by its own divider; the trade rows
        // come last.
        addAmountItems(bean.amountItems);
        addSpecialItems(bean.specialItems);
        addTradeInfoRows();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_service:
                UIHelper.uiWeb(context, OnlineConstant.H5Url.CUSTOMER_SERVICE_URL, "联系客服");
                break;
        }
    }

    @Override
    public void onReload() {
        loadData();
    }

    /**
     * Adds one row per item. A null or empty list adds nothing, not even the divider.
     */
    private void addAmountItems(List<BillDetailBean.AmountItemsBean> amountList) {
        if (amountList == null || amountList.isEmpty()) {
            return;
        }
        for (BillDetailBean.AmountItemsBean item : amountList) {
            ItemViewHolder holder = createItemRow();
            holder.labelText.setText(item.name);
            holder.valueText.setText(item.amountDesc);
            detailContainer.addView(holder.rowView);
        }
        View divider = createDividerView();
        detailContainer.addView(divider);
    }

    private void addSpecialItems(List<BillDetailBean.SpecialItemsBean> specialList) {
        if (specialList == null || specialList.isEmpty()) {
            return;
        }
        for (BillDetailBean.SpecialItemsBean item : specialList) {
            ItemViewHolder holder = createItemRow();
            holder.labelText.setText(item.name);
            holder.valueText.setText(item.content);
            detailContainer.addView(holder.rowView);
            // A null imgUrl hides the avatar and an empty one shows a placeholder. A non-empty URL
            // is loaded, except that userType 2 always shows the company icon instead.
            if (item.imgUrl == null) {
                holder.avatarView.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(item.imgUrl)) {
                holder.avatarView.setVisibility(View.VISIBLE);
                if (item.userType == 2) {
                    holder.avatarView.setImageResource(R.drawable.icon_company);
                } else {
                    holder.avatarView.setImageResource(R.drawable.avater);
                }
            } else {
                holder.avatarView.setVisibility(View.VISIBLE);
                if (item.userType == 2) {
                    holder.avatarView.setImageResource(R.drawable.icon_company);
                } else {
                    bitmapLoader.displayThumbnail(holder.avatarView, item.imgUrl, displayConfig);
                }
            }
            // Items with code "refundRecord" show their value in the highlight color; all others
            // use the neutral color.
            if ("refundRecord".equals(item.code)) {
                holder.valueText.setTextColor(getResources().getColor(R.color.color_FF6040));
            } else {
                holder.valueText.setTextColor(getResources().getColor(R.color.color_404040));
            }
            // A right arrow marks rows that open another screen.
            holder.updateJumpIndicator(item.isNeedJump);
            if (item.isNeedJump) {
                // The item is kept as the row's tag so the shared click code reads it back from
                // the view.
                holder.rowView.setTag(item);
                holder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() instanceof BillDetailBean.SpecialItemsBean) {
                            BillDetailBean.SpecialItemsBean item = (BillDetailBean.SpecialItemsBean) v.getTag();
                            // jumpParamOne is read both as a number, for jump types 3 and 6, and
                            // as a raw string, for types 1, 2 and 5. A non-numeric value parses to
                            // 0. Type 4 opens the repay plan screen with no parameter, and any
                            // other type does nothing.
                            long jumpId = parseJumpId(item.jumpParamOne);
                            String jumpParams = item.jumpParamOne;
                            long repaySerialNumber = parseJumpId(item.jumpParamOne);
                            switch (item.jumpType) {
                                case 1:
                                    UIHelper.uiInvestOrderDetail(context, jumpParams);
                                    break;
                                case 2:
                                    UIHelper.uiInvestIntelligenceOrderDetail(context, jumpParams);
                                    break;
                                case 3:
                                    UIHelper.uiBillDetail(context, jumpId);
                                    break;
                                case 4:
                                    changeView(LoanRepayPlanActivity.class);
                                    break;
                                case 5:
                                    UIHelper.uiReturnMoneyPlanList(context, jumpParams);
                                    break;
                                case 6: //我的借款详情的H5
                                    UIHelper.uiMyLoanDetailHtml(context, item.jumpParamTwo, repaySerialNumber);
                                    break;
                            }
                        }
                    }
                });
            }
        }
        View divider = createDividerView();
        detailContainer.addView(divider);
    }

    /**
     * The type and time rows are always added but filled only when billDetail is set. The time is
     * formatted as "yyyy-MM-dd HH:mm", and the serial number row appears only for a non-empty
     * requestNo.
     */
    private void addTradeInfoRows() {
        ItemViewHolder holder1 = createItemRow();
        detailContainer.addView(holder1.rowView);
        ItemViewHolder holder2 = createItemRow();
        detailContainer.addView(holder2.rowView);

        holder1.labelText.setText("交易类型");
        holder2.labelText.setText("交易时间");
        if (billDetail != null) {
            holder1.valueText.setText(billDetail.tradeTypeDesc);
            holder2.valueText.setText(DateUtil.formatStr(billDetail.billTime, "yyyy-MM-dd HH:mm"));
            if (!TextUtils.isEmpty(billDetail.requestNo)) {
                ItemViewHolder itemViewHolder = createItemRow();
                detailContainer.addView(itemViewHolder.rowView);

                itemViewHolder.labelText.setText("交易流水号");
                itemViewHolder.valueText.setText(billDetail.requestNo);
            }

        }
    }

    /**
     * Each call inflates a fresh row with no parent, so the caller decides where to add it.
     */
    private ItemViewHolder createItemRow() {
        ItemViewHolder holder = new ItemViewHolder();
        holder.rowView = LayoutInflater.from(context).inflate(R.layout.view_bill_detail_item, null, false);
        holder.labelText = (TextView) holder.rowView.findViewById(R.id.left_text);
        holder.avatarView = (CircleImageView) holder.rowView.findViewById(R.id.avatar);
        holder.valueText = (TextView) holder.rowView.findViewById(R.id.tv_text);
        return holder;
    }

    private View createDividerView() {
        View view = new View(context);
        int height = Tools.dip2px(0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.topMargin = Tools.dip2px(5f);
        params.bottomMargin = Tools.dip2px(15f);
        view.setBackgroundColor(getResources().getColor(R.color.color_EFEFEF));
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Holds the views of one inflated detail row so the callers can fill it without repeated
     * lookups.
     */
    private class ItemViewHolder {
        View rowView;
        TextView labelText;
        TextView valueText;
        CircleImageView avatarView;

        /**
         * Jumpable rows get the arrow with 7 dp padding; otherwise both the drawable and the
         * padding are cleared.
         */
        public void updateJumpIndicator(boolean isNeedJump) {
            if (isNeedJump) {
                valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0);
                valueText.setCompoundDrawablePadding(Tools.dip2px(7));
            } else {
                valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                valueText.setCompoundDrawablePadding(0);
            }
        }
    }

    /**
     * Returns 0 for a null, empty or non-integer string, so "42" gives 42 and "4a" gives 0. The
     * parse runs only after Tools.isInteger accepts the text.
     */
    private long parseJumpId(String params) {
        long id = 0;
        if (!TextUtils.isEmpty(params) && Tools.isInteger(params)) {
            id = Long.parseLong(params);
        }
        return id;
    }
}
