/*
 * Sort-and-filter bar with three sort buttons and a filter button sharing the width equally.
 * Tapping a sort button selects it, and tapping the selected rate or term button again flips
 * between descending and ascending; the default sort has no direction. The filter button walks a
 * chain of single-choice dialogs for product, term and rate, skipping groups with no options, and
 * reports the chosen options when the chain ends. sortIndex, ascending and selected[] hold the
 * state, can be exported and restored as five ints to keep two bars in step, and every change
 * repaints the buttons through updateViews.
 */
package com.raldefen.onlinefinance.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.invest.InvestSelectorBean;

import java.util.List;

/**
 * 投资列表的排序/筛选条：默认、利率、期限三种排序（再点切换升降序），“筛选”按产品、期限、利率筛选
 */
public class InvestBidCheckView extends LinearLayout implements View.OnClickListener {
    private static final String[] SORT_NAMES = {"默认", "利率", "期限"};
    /**
     * Only its length is read, as the number of dialog groups.
     */
    private static final int[] GROUPS = {0, 1, 2};
    private final TextView[] sortViews = new TextView[SORT_NAMES.length];
    private final TextView filterView;
    private FilterCallback callback;
    private InvestSelectorBean selector;
    private int sortIndex;
    private boolean ascending;
    /** 产品、期限、利率各组选中的下标，-1为不限 */
    private final int[] selected = {-1, -1, -1};
    private int checkType;

    public interface FilterCallback {
        void onSortChanged(int sortIndex, String type);

        void onOptionsSelected(InvestSelectorBean.Options productType, InvestSelectorBean.Options timeLimitType,
                               InvestSelectorBean.Options repayType, InvestSelectorBean.Options interestType,
                               InvestSelectorBean.Options applyLimitType, InvestSelectorBean.Options rewardType);

        void onFilterChanged(InvestBidCheckView view, boolean isHasDefault, boolean isScreenYellow);
    }

    public InvestBidCheckView(Context context) {
        this(context, null);
    }

    public InvestBidCheckView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < SORT_NAMES.length; i++) {
            sortViews[i] = createItem(SORT_NAMES[i], pad);
        }
        filterView = createItem("筛选", pad);
        updateViews();
    }

    private TextView createItem(String text, int pad) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, pad, 0, pad);
        tv.setOnClickListener(this);
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setCallBackListener(FilterCallback callback) {
        this.callback = callback;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * 绑定可选的筛选项
     */
    public void bindSelector(InvestSelectorBean bean, boolean keepSelection, InvestBidCheckView defaultView) {
        this.selector = bean;
        if (bean != null) {
            bean.initAllGroup();
        }
        if (!keepSelection) {
            // Without keepSelection all three groups return to unlimited; kept indexes are checked
            // against the new lists only when read in selectedOption.
            selected[0] = selected[1] = selected[2] = -1;
        }
        updateViews();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < sortViews.length; i++) {
            if (v == sortViews[i]) {
                // Ascending only on a repeat tap of the same non-default button while it was
                // descending; switching buttons or choosing default resets to descending. Example:
                // rate tapped three times gives desc, asc, desc.
                ascending = sortIndex == i && i != 0 && !ascending;
                sortIndex = i;
                updateViews();
                if (callback != null) {
                    // The type string is "" for the default sort, otherwise "asc" or "desc".
                    callback.onSortChanged(sortIndex, sortIndex == 0 ? "" : (ascending ? "asc" : "desc"));
                    callback.onFilterChanged(this, isDefault(), hasFilter());
                }
                return;
            }
        }
        if (v == filterView) {
            showFilterDialog(0);
        }
    }

    private List<InvestSelectorBean.Options> options(int group) {
        if (selector == null) {
            return null;
        }
        // Group 0 is product and 1 is period; any other value gets the rate list.
        return group == 0 ? selector.getAllProduct() : group == 1 ? selector.getAllPeriod() : selector.getAllRate();
    }

    /**
     * 依次选择产品、期限、利率，选完后回调
     */
    private void showFilterDialog(final int group) {
        // Recursion ends past the last group, which reports the selections.
        if (group >= GROUPS.length) {
            notifyOptions();
            return;
        }
        final List<InvestSelectorBean.Options> list = options(group);
        if (list == null || list.isEmpty()) {
            // An empty or missing group moves straight to the next, so with no selector bound the
            // chain reports at once with all options null.
            showFilterDialog(group + 1);
            return;
        }
        // Slot 0 is "unlimited", so list index i shows at i+1 and the stored value is which-1,
        // with -1 meaning unlimited.
        String[] names = new String[list.size() + 1];
        names[0] = "不限";
        for (int i = 0; i < list.size(); i++) {
            names[i + 1] = list.get(i).name;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(group == 0 ? "产品类型" : group == 1 ? "投资期限" : "预期利率")
                .setSingleChoiceItems(names, selected[group] + 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected[group] = which - 1;
                        dialog.dismiss();
                        // The next dialog opens only after a choice is made; cancelling a dialog
                        // ends the chain without notifying, while choices already made stay in
                        // selected[].
                        showFilterDialog(group + 1);
                    }
                })
                .show();
    }

    private InvestSelectorBean.Options selectedOption(int group) {
        List<InvestSelectorBean.Options> list = options(group);
        // A stored index beyond the current list, possible after rebinding with keepSelection,
        // gives null instead of throwing.
        return list == null || selected[group] < 0 || selected[group] >= list.size() ? null : list.get(selected[group]);
    }

    private void notifyOptions() {
        updateViews();
        if (callback != null) {
            // The rate choice goes into the interestType slot; the repay, apply-limit and reward
            // slots are always null.
            callback.onOptionsSelected(selectedOption(0), selectedOption(1), null, selectedOption(2), null, null);
            callback.onFilterChanged(this, isDefault(), hasFilter());
        }
    }

    private boolean isDefault() {
        return sortIndex == 0;
    }

    private boolean hasFilter() {
        return selected[0] >= 0 || selected[1] >= 0 || selected[2] >= 0;
    }

    /**
     * 更新按钮的高亮：排序按钮、筛选按钮（有筛选条件时高亮）
     */
    public void updateFilterButton(boolean isHasDefault, boolean isScreenYellow) {
        filterView.setTextColor(isScreenYellow ? Color.parseColor("#FFA000") : Color.parseColor("#404040"));
        sortViews[0].setTextColor(isHasDefault ? Color.parseColor("#1ECC6E") : Color.parseColor("#404040"));
    }

    private void updateViews() {
        for (int i = 0; i < sortViews.length; i++) {
            String arrow = i == 0 || i != sortIndex ? "" : (ascending ? "↑" : "↓");
            sortViews[i].setText(SORT_NAMES[i] + arrow);
            sortViews[i].setTextColor(i == sortIndex ? Color.parseColor("#1ECC6E") : Color.parseColor("#404040"));
        }
        updateFilterButton(isDefault(), hasFilter());
    }

    /**
     * 当前排序与筛选状态（用于两个筛选条之间同步）
     */
    public int[] getAllStatus() {
        // Order is sortIndex, ascending as 1 or 0, then the product, term and rate selections.
        return new int[]{sortIndex, ascending ? 1 : 0, selected[0], selected[1], selected[2]};
    }

    public void restoreStatus(int[] status) {
        // Null or shorter arrays are ignored; restoring only repaints the buttons and fires no
        // callback.
        if (status == null || status.length < 5) {
            return;
        }
        sortIndex = status[0];
        ascending = status[1] == 1;
        selected[0] = status[2];
        selected[1] = status[3];
        selected[2] = status[4];
        updateViews();
    }

    public void resetStatus() {
        // Default sort, the ascending flag cleared, and every group unlimited.
        restoreStatus(new int[]{0, 0, -1, -1, -1});
    }
}
