/*
 * Shows a full-screen popup where the user picks investment filters in up to six groups, then
 * reports the checked options on submit. Both the options and their checked state live in the
 * shared InvestSelectorBean. refreshFilters rebuilds every group's check boxes from the bean, and
 * each non-favorable toggle updates the bean's temporary lists and triggers a full rebuild. The
 * six option fields hold the checked option per group as of the last show or submit; dismiss()
 * without a submit restores those checks, so unsubmitted edits are discarded. Submit hands the
 * bean's checked options to the listener and sends a tracking event.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.InvestSelectorBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选PopupWindow
 */
public class FilterPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * onDismiss fires on every dismissal, including the one triggered by submit, and that
     * dismissal happens before onSubmit is called.
     */
    public interface FilterSubmitListener {
        /**
         * 提交事件触发
         */
        public void onSubmit(InvestSelectorBean.Options checkProduct, InvestSelectorBean.Options checkPeriod, InvestSelectorBean.Options checkReplayment, InvestSelectorBean.Options checkProfit, InvestSelectorBean.Options needAmount, InvestSelectorBean.Options isFavorable);

        /**
         * 消失事件触发
         */
        public void onDismiss();
    }

    private Button submitButton, resetButton;
    private View maskView;
    private LinearLayout containerLayout;
    private Context context;
    private InvestSelectorBean selectorBean;
    /**
     * Maps group type (1–6) to its box container. The map is replaced on every refresh, and the
     * favorable handler looks up group 6 here.
     */
    private Map<Integer, FlowLayout> filterViews;
    private FilterSubmitListener submitListener;
    /**
     * Restore points, one per group, captured during full refreshes and on submit. dismiss()
     * re-checks them when the popup closes without a submit; null means nothing is restored for
     * that group.
     */
    private InvestSelectorBean.Options productOption, periodOption, repaymentOption, rateOption, investableOption, favorableOption;
    /**
     * submitted tells a submit-driven dismissal from a cancel; showAsDropDown resets it to false
     * each time.
     */
    private boolean favorableEnabled = false, submitted = false;
    /**
     * Read only by trackFilterSelection.
     */
    private int checkType = 0;

    public FilterPopupWindow(Context context, InvestSelectorBean selectorBean, boolean enableFavorable, FilterSubmitListener submitListener) {
        super(context);
        this.context = context;
        this.selectorBean = selectorBean;
        this.favorableEnabled = enableFavorable;
        this.submitListener = submitListener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Together with the MATCH_PARENT size, the transparent background leaves the layout's mask
        // view to cover the rest of the screen.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.right_tran_alpha_anim_style);
        // Without a bean no content view is built, yet showAsDropDown and dismiss call the bean
        // unconditionally, so a non-null bean is required before showing.
        if (null != selectorBean) {
            initView();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later the height is cut to the space below the anchor: a 1920-pixel-tall
        // screen with the anchor's bottom at 300 gives 1620. Older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
            showAsDropDown(anchor, 0, 0);
        } else {
            showAsDropDown(anchor, 0, 0);
        }
        // Each showing starts unsubmitted and reloads the options. The rebuild passes true, so the
        // restore points are refreshed from the current checks.
        submitted = false;
        selectorBean.updateOptionAll();
        refreshFilters(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // When the popup closes without a submit, checks are cleared through the bean and only the
        // saved restore-point options are re-checked, dropping any toggles made since showing.
        if (!submitted) {
            selectorBean.cleanChecked(0);
            if (productOption != null) {
                productOption.isChecked = true;
            }
            if (periodOption != null) {
                periodOption.isChecked = true;
            }
            if (repaymentOption != null) {
                repaymentOption.isChecked = true;
            }
            if (rateOption != null) {
                rateOption.isChecked = true;
            }
            if (investableOption != null) {
                investableOption.isChecked = true;
            }
            if (favorableOption != null) {
                favorableOption.isChecked = true;
            }
        }
        // The listener is notified after the restore, so it sees the restored state.
        if (submitListener != null) {
            submitListener.onDismiss();
        }
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.target_filter_popup_window, null);
        maskView = contentView.findViewById(R.id.alphaView);
        containerLayout = (LinearLayout) contentView.findViewById(R.id.containerLay);
        resetButton = (Button) contentView.findViewById(R.id.buttonReset);
        submitButton = (Button) contentView.findViewById(R.id.buttonSubmit);

        maskView.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        setContentView(contentView);

        // The bean's group, index and display lists are initialized once, before the first build.
        selectorBean.initAllGroup();
        selectorBean.initAllIndex();
        selectorBean.initAllGroupForShow();
        refreshFilters(true);
    }

    // 1 标的类型, 2 期限, 3 还款方式, 4 利率, 5 可投金额, 6 是否优惠
    private void refreshFilters(boolean isRefreshUI) {
        // Each refresh throws away all group views and rebuilds them from the bean. A new map
        // replaces the old one so that handlers always find the current group 6.
        filterViews = new HashMap<Integer, FlowLayout>();
        containerLayout.removeAllViews();
        filterViews.put(1, createFilterGroup(1, isRefreshUI));
        filterViews.put(2, createFilterGroup(2, isRefreshUI));
        filterViews.put(3, createFilterGroup(3, isRefreshUI));
        filterViews.put(4, createFilterGroup(4, isRefreshUI));
        // Group 6 is added before group 5, so when enabled the favorable group appears above the
        // investable-amount group.
        if (favorableEnabled) {
            filterViews.put(6, createFilterGroup(6, isRefreshUI));
        }
        filterViews.put(5, createFilterGroup(5, isRefreshUI));

    }

    private FlowLayout createFilterGroup(final int type, boolean isRefreshUI) {// 设置筛选标题
        // Without a bean this returns null, so the map entry for that type is null.
        if (selectorBean == null) return null;
        List<InvestSelectorBean.Options> optionses = null;
        String title = "";
        switch (type) {
            case 1:
                optionses = selectorBean.getAllProductTemp();
                title = "标的类型";
                break;
            case 2:
                optionses = selectorBean.getAllPeriodTemp();
                title = "期限";
                break;
            case 3:
                optionses = selectorBean.getAllRepaymentTemp();
                title = "还款方式";
                break;
            case 4:
                optionses = selectorBean.getAllRateTemp();
                title = "参考年化利率";
                break;
            case 5:
                optionses = selectorBean.getAllInvestable();
                title = "可投金额";
                break;
            case 6:
                optionses = selectorBean.getAllFavorable();
                title = "是否优惠";
                break;
        }
        // Options are sorted in place by their own ordering before any boxes are created.
        Collections.sort(optionses);
        LinearLayout parent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_filter, null, false);
        ((TextView)parent.findViewById(R.id.tv_title)).setText(title);
        FlowLayout viewGroup = (FlowLayout) parent.findViewById(R.id.fl_content);
        viewGroup.setTag(optionses);
        CheckBox checkBox;
        // Each box's width is the screen width minus 54dp, divided by three, and its height is
        // 30dp. If 54dp is 162 pixels on a 1080-pixel screen, the width is (1080 − 162) / 3 = 306.
        int width = (context.getResources().getDisplayMetrics().widthPixels - Tools.dip2px(54)) / 3;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, Tools.dip2px(30));
        for (int i = 0; i < optionses.size(); i++) {
            checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_bid_filter, null, false);
            final InvestSelectorBean.Options option = optionses.get(i);
            // Only full refreshes (first build and each show) update the restore points; rebuilds
            // caused by toggles or reset leave them alone. A group with nothing checked keeps its
            // previous value.
            if (isRefreshUI) {
                switch (type) {
                    case 1:
                        if (option.isChecked) {
                            productOption = option;
                        }
                        break;
                    case 2:
                        if (option.isChecked) {
                            periodOption = option;
                        }
                        break;
                    case 3:
                        if (option.isChecked) {
                            repaymentOption = option;
                        }
                        break;
                    case 4:
                        if (option.isChecked) {
                            rateOption = option;
                        }
                        break;
                    case 5:
                        if (option.isChecked) {
                            investableOption = option;
                        }
                        break;
                    case 6:
                        if (option.isChecked) {
                            favorableOption = option;
                        }
                        break;
                }
            }
            checkBox.setText(option.name);
            checkBox.setId(Tools.generateViewId());
            // The tag links each box to its option, and both branches of the change handler read
            // it.
            checkBox.setTag(option);
            checkBox.setChecked(option.isChecked);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Favorable options are matched by name. When a box is checked, every box with
                    // a different name is unchecked, so at most one stays checked.
                    if (type == 6) {// 优惠选项互斥
                        // Unchecking the other boxes re-enters this listener with b false, which
                        // skips the loop and only clears that option's flag.
                        FlowLayout flowLayout = filterViews.get(6);
                        for (int i = 0; b && i < flowLayout.getChildCount(); i++) {
                            CompoundButton childCheckBox = (CompoundButton) flowLayout.getChildAt(i);
                            InvestSelectorBean.Options options = (InvestSelectorBean.Options) childCheckBox.getTag();
                            if (!options.name.equals(option.name)) {
                                options.isChecked = false;
                                childCheckBox.setChecked(false);
                            }
                        }
                        // Only the tapped option's flag changes; the bean is not told and nothing
                        // is rebuilt, so favorable choices never narrow the other groups.
                        option.isChecked = b;
                    } else {
                        // The check is written to the option, the bean recomputes its temporary
                        // lists, and every group is rebuilt, which also replaces the box just
                        // tapped.
                        final InvestSelectorBean.Options options = (InvestSelectorBean.Options) compoundButton.getTag();
                        options.isChecked = b;
                        selectorBean.updateOptionTemp(options);
                        refreshFilters(false);
                    }
                }
            });
            viewGroup.addView(checkBox, layoutParams);
        }
        containerLayout.addView(parent);
        return viewGroup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alphaView:
                dismiss();
                break;
            case R.id.buttonReset:
                // Checks are cleared through the bean and its display lists restored, then the
                // groups are rebuilt without moving the restore points. A later dismiss without
                // submit therefore brings back the earlier choices.
                selectorBean.cleanChecked(6);
                selectorBean.cleanChecked(0);
                selectorBean.resetSelectorShow();// 重置筛选条件显示列表
                refreshFilters(false);
                break;
            case R.id.buttonSubmit:
                // The bean's checked options become the new restore points. submitted is set
                // before dismiss so that dismiss keeps them.
                InvestSelectorBean.Options checkProduct = selectorBean.getProductCheckedOption();
                InvestSelectorBean.Options checkPeriod = selectorBean.getPeriodCheckedOption();
                InvestSelectorBean.Options checkReplayment = selectorBean.getRepaymentCheckedOption();
                InvestSelectorBean.Options checkProfit = selectorBean.getRateCheckedOption();
                InvestSelectorBean.Options needAmount = selectorBean.getInvestableCheckedOption();
                InvestSelectorBean.Options isFavorable = null;
                productOption = checkProduct;
                periodOption = checkPeriod;
                repaymentOption = checkReplayment;
                rateOption = checkProfit;
                investableOption = needAmount;
                // With the favorable group disabled, isFavorable is passed as null and
                // favorableOption keeps its old value.
                if (favorableEnabled) {
                    isFavorable = selectorBean.getFavorableCheckedOption();
                    favorableOption = isFavorable;
                }
                submitted = true;
                // The order is dismiss (which fires onDismiss), then onSubmit, then tracking.
                dismiss();
                if (submitListener != null) {
                    submitListener.onSubmit(checkProduct, checkPeriod, checkReplayment, checkProfit, needAmount, isFavorable);
                }
                trackFilterSelection(checkProduct, checkPeriod, checkReplayment, checkProfit, needAmount);
                break;
        }
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * Builds one map for each non-null option with a non-empty name, holding the name under "v"
     * and the group label under "n". If only a period is chosen, the list has one map; if no map
     * is built, nothing is sent.
     */
    private void trackFilterSelection(InvestSelectorBean.Options checkProduct, InvestSelectorBean.Options checkPeriod, InvestSelectorBean.Options checkReplayment, InvestSelectorBean.Options checkProfit, InvestSelectorBean.Options needAmount) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        if (checkProduct != null) {
            final HashMap<String, String> paramsMap = new HashMap<>();
            if (!TextUtils.isEmpty(checkProduct.name)) {
                paramsMap.put("v", checkProduct.name);
                paramsMap.put("n", "标的类型");
                list.add(paramsMap);
            }
        }
        if (checkPeriod != null) {
            final HashMap<String, String> paramsMap = new HashMap<>();
            if (!TextUtils.isEmpty(checkPeriod.name)) {
                paramsMap.put("v", checkPeriod.name);
                paramsMap.put("n", "期限");
                list.add(paramsMap);
            }
        }
        if (checkReplayment != null) {
            final HashMap<String, String> paramsMap = new HashMap<>();
            if (!TextUtils.isEmpty(checkReplayment.name)) {
                paramsMap.put("v", checkReplayment.name);
                paramsMap.put("n", "还款方式");
                list.add(paramsMap);
            }
        }
        if (checkProfit != null) {
            final HashMap<String, String> paramsMap = new HashMap<>();
            if (!TextUtils.isEmpty(checkProfit.name)) {
                paramsMap.put("v", checkProfit.name);
                paramsMap.put("n", "利率");
                list.add(paramsMap);
            }
        }
        if (needAmount != null) {
            final HashMap<String, String> paramsMap = new HashMap<>();
            if (!TextUtils.isEmpty(needAmount.name)) {
                paramsMap.put("v", needAmount.name);
                paramsMap.put("n", "可投金额");
                list.add(paramsMap);
            }
        }
        if (list.size() > 0) {
            if (checkType == 1) {
                PointTracker.track("普通投资信用标列表-筛选确定", "2", list);
            } else {
                PointTracker.track("普通投资信用标列表-筛选确定", "2", list);
            }
        }
    }

}
