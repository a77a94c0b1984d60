/*
 * Shows a side filter panel with four single-choice groups: project type, term, rate and amount.
 * onCreate reads the selections passed in through the intent, and the filter config is requested
 * from AuditReportRequest after a short delay. The reply arrives in onHandBack, which rebuilds
 * every group as CheckBoxes tagged with their FilterConfigItem. The static checkBoxesByLayout map
 * links each FlowLayout to its CheckBoxes, and reset, submit and the single-choice listeners all
 * read it. Picking a project type requests the config again; submit returns the checked items with
 * RESULT_OK, while a null reply or a press left of the panel returns RESULT_CANCELED.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.AuditReportRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BidFilterConfig;
import com.raldefen.onlinefinance.bean.BidFilterConfig.FilterConfigItem;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:担保投资筛选页
 */
public class GuaranteeInvestFilterActivity extends BelvoRiaBaseActivity {
    /**
     * The same keys carry the incoming selections and the result extras, so a caller can pass back
     * what it received.
     */
    public static final String EXTRA_AMOUNT = "GuaranteeInvestFilterActivity.amount";
    public static final String EXTRA_RATE = "GuaranteeInvestFilterActivity.rate";
    public static final String EXTRA_DEADLINE = "GuaranteeInvestFilterActivity.deadLine";
    /**
     * 标明是借款筛选还是放款筛选的IntentExtra
     */
    public static final String EXTRA_IS_INVESTMENT = "GuaranteeInvestFilterActivity.isInvestment";
    public static final String EXTRA_RESULT_FILTER_TYPE = "ExtraResultFilterType";
    /**
     * Because the map is static, one map is shared by every instance in the process and outlives
     * each one. fillFilterData clears and refills it on each reply.
     */
    private static final Map<FlowLayout, List<CheckBox>> checkBoxesByLayout = new HashMap<>();
    /**
     * This min value is given to a fresh project type item in onCreate and in resetFilters.
     */
    private final int minValue = 0;
    /**
     * This is the second argument to loadFilterConfig when isInvestment is false, in place of the
     * project type's min value.
     */
    private final int guaranteeDefaultRate = 14;
    private FlowLayout projectTypeLayout;
    private FlowLayout deadLineLayout;
    private FlowLayout amountLayout;
    private FlowLayout rateLayout;
    private TextView deadLineNameView;
    private TextView amountNameView;
    private TextView rateNameView;
    private FilterConfigItem deadLineItem;
    private FilterConfigItem rateItem;
    private FilterConfigItem amountItem;
    private boolean isInvestment = true;
    private AuditReportRequest filterLoader;
    private FilterConfigItem selectedProjectType = null;
    private View typeContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guarantee_invest_filter);
        typeContainer = findViewById(R.id.layout_type_container);
        projectTypeLayout = (FlowLayout) findViewById(R.id.filter0);
        deadLineLayout = (FlowLayout) findViewById(R.id.filter1);
        rateLayout = (FlowLayout) findViewById(R.id.filter2);
        amountLayout = (FlowLayout) findViewById(R.id.filter3);
        deadLineNameView = (TextView) findViewById(R.id.filter1_name);
        rateNameView = (TextView) findViewById(R.id.filter2_name);
        amountNameView = (TextView) findViewById(R.id.filter3_name);
        findViewById(R.id.button_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilters();
            }
        });
        findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(true);
            }
        });
        isInvestment = getIntent().getBooleanExtra(EXTRA_IS_INVESTMENT, true);
        // Each of these is null when the caller passed nothing, and populateLayout then checks no
        // box in that group.
        selectedProjectType = (FilterConfigItem) getIntent().getSerializableExtra(EXTRA_RESULT_FILTER_TYPE);
        deadLineItem = (FilterConfigItem) getIntent().getSerializableExtra(EXTRA_DEADLINE);
        rateItem = (FilterConfigItem) getIntent().getSerializableExtra(EXTRA_RATE);
        amountItem = (FilterConfigItem) getIntent().getSerializableExtra(EXTRA_AMOUNT);
        // Keeps selectedProjectType non-null, since loadData dereferences it.
        if (selectedProjectType == null) {
            selectedProjectType = new FilterConfigItem();
            selectedProjectType.setMinValue(minValue);
        }
        deadLineNameView.setText("借款期限");
        amountNameView.setText("借款金额");
        // Only the rate label depends on the mode.
        rateNameView.setText(isInvestment ? "借款利率" : "担保费率");
        filterLoader = new AuditReportRequest(this.mediatorName);
        loadData();
        // Investment mode hides the amount group and the other mode hides the type group.
        // fillFilterData shows the type group again whenever the config has two or more project
        // types.
        if (isInvestment) {
            findViewById(R.id.layout_Amout_container).setVisibility(View.GONE);
        } else {
            typeContainer.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // The request is posted 100 ms later on a Handler of the calling thread. Each call posts
        // its own request, so picking several types quickly sends several.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: in investment mode, a picked type with min value 3 sends (true, 3). The
                // other mode always sends (false, 14).
                filterLoader.loadFilterConfig(isInvestment, isInvestment ? selectedProjectType.getMinValue() : guaranteeDefaultRate);
            }
        }, 100);
    }

    @Override
    public void onHandBack(Object data, int requestCode) {
        super.onHandBack(data, requestCode);
        // A null reply closes the panel with RESULT_CANCELED.
        if (data != null) {
            ResponseInfo info = (ResponseInfo) data;
            fillFilterData(info);
        } else {
            finishWithResult(false);
        }
    }

    private void fillFilterData(ResponseInfo info) {
        // clearLayouts reads the map's keys, so it must run before the map is cleared. Otherwise
        // the old CheckBoxes would stay in their layouts.
        clearLayouts();
        checkBoxesByLayout.clear();
        BidFilterConfig config = (BidFilterConfig) info.getData();
        if (config != null) {
            // "全部" is inserted into the config's own list at index 0, so types A and B show as 全部,
            // A, B. With one type or none, the group is still filled but hidden.
            if (config.getProjectTypeList().size() >= 2) {
                typeContainer.setVisibility(View.VISIBLE);
                config.getProjectTypeList().add(0, new FilterConfigItem(0, 0, "全部"));
            } else {
                typeContainer.setVisibility(View.GONE);
            }
            // Boxes are pre-checked here before any listener is bound, so restoring a project type
            // does not trigger another load.
            populateLayout(projectTypeLayout, config.getProjectTypeList(), selectedProjectType);
            populateLayout(deadLineLayout, config.getDeadLineList(), deadLineItem);
            populateLayout(rateLayout, config.getRateList(), rateItem);
            populateLayout(amountLayout, config.getAmountList(), amountItem);
            // Only the project type group reloads on a pick. A reload rebuilds all four groups and
            // re-checks them from deadLineItem, rateItem and amountItem, not from what was checked
            // before.
            bindCheckListeners(checkBoxesByLayout.get(projectTypeLayout), true);
            bindCheckListeners(checkBoxesByLayout.get(deadLineLayout), false);
            bindCheckListeners(checkBoxesByLayout.get(rateLayout), false);
            bindCheckListeners(checkBoxesByLayout.get(amountLayout), false);
        }
    }

    private void clearLayouts() {
        // Only layouts filled by an earlier reply are cleared. On the first reply the map is empty
        // and nothing is removed.
        if (checkBoxesByLayout != null && !checkBoxesByLayout.isEmpty()) {
            Set<FlowLayout> flowLayouts = checkBoxesByLayout.keySet();
            for (FlowLayout flowLayout : flowLayouts) {
                flowLayout.removeAllViews();
            }
        }
    }

    private void bindCheckListeners(final List<CheckBox> checkBoxes, final boolean reloadOnSelect) {
        for (final CheckBox checkBox : checkBoxes) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking fires this listener with isChecked false, which is ignored, so
                    // clearing the other boxes does not recurse.
                    if (isChecked) {
                        for (CheckBox subCheckBox : checkBoxes) {
                            // The comparison uses the ids set in populateLayout, which is why each
                            // box gets its own generated id.
                            if (subCheckBox.getId() != buttonView.getId()) {
                                subCheckBox.setChecked(false);
                            }
                        }
                        if (reloadOnSelect) {
                            // The tag is the FilterConfigItem the box was built from, and its min
                            // value drives the next load.
                            selectedProjectType = (FilterConfigItem) checkBox.getTag();
                            loadData();
                        }
                    }
                }
            });
        }
    }

    private void finishWithResult(boolean isOK) {
        if (isOK) {
            Intent intent = new Intent();
            // A group that was never filled gives null here, and its result extra is then null.
            List<CheckBox> projectTypeBoxes = checkBoxesByLayout.get(projectTypeLayout);
            List<CheckBox> deadLineBoxes = checkBoxesByLayout.get(deadLineLayout);
            List<CheckBox> rateBoxes = checkBoxesByLayout.get(rateLayout);
            List<CheckBox> amountBoxes = checkBoxesByLayout.get(amountLayout);
            FilterConfigItem projectType = null;
            if (projectTypeBoxes != null) {
                // The first checked box in list order is taken; with none checked the result stays
                // null.
                for (CheckBox checkBox : projectTypeBoxes) {
                    if (checkBox.isChecked()) {
                        projectType = (FilterConfigItem) checkBox.getTag();
                        break;
                    }
                }
            }
            FilterConfigItem deadLine = null;
            if (deadLineBoxes != null) {
                for (CheckBox checkBox : deadLineBoxes) {
                    if (checkBox.isChecked()) {
                        deadLine = (FilterConfigItem) checkBox.getTag();
                        break;
                    }
                }
            }
            FilterConfigItem rate = null;
            if (rateBoxes != null) {
                for (CheckBox checkBox : rateBoxes) {
                    if (checkBox.isChecked()) {
                        rate = (FilterConfigItem) checkBox.getTag();
                        break;
                    }
                }
            }
            FilterConfigItem amount = null;
            if (amountBoxes != null) {
                for (CheckBox checkBox : amountBoxes) {
                    if (checkBox.isChecked()) {
                        amount = (FilterConfigItem) checkBox.getTag();
                        break;
                    }
                }
            }
            // Unchecked groups are put as null, which the caller reads back as null from
            // getSerializableExtra.
            intent.putExtra(EXTRA_RESULT_FILTER_TYPE, projectType);
            intent.putExtra(EXTRA_DEADLINE, deadLine);
            intent.putExtra(EXTRA_RATE, rate);
            intent.putExtra(EXTRA_AMOUNT, amount);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        // overridePendingTransition is called right after finish so the custom exit animation
        // applies.
        finish();
        overridePendingTransition(0, R.anim.push_right_alpha_out);
        reportPointing(R.string.pd_click_ic_confirm);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x marks the left edge of a 260 dp panel on the right. Example: on a 1080 px screen where
        // dip2px(260) gives 780, x is 300, so a press at 200 cancels and a press at 500 does not.
        float x = Tools.getScreenPixelsWidth(this) - Tools.dip2px(260);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < x) {
                    finishWithResult(false);
                }
                // ACTION_DOWN is reported as not handled, whether or not it closed the panel.
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void populateLayout(FlowLayout layout, ArrayList<FilterConfigItem> configItems, FilterConfigItem selectedItem) {
        List<CheckBox> viewGroup = new ArrayList<CheckBox>();
        for (FilterConfigItem configItem : configItems) {
            // The box is inflated with no parent, and the FlowLayout params are applied when it is
            // added below.
            CheckBox tagView = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_bid_filter, null, false);
            tagView.setId(Tools.generateViewId());
            tagView.setTag(configItem);
            tagView.setText(configItem.getDesc());
            // Matching uses the desc text only, so an item whose desc equals the carried selection
            // is checked even if its other values differ. A null selection or a null desc checks
            // nothing.
            if (selectedItem != null && selectedItem.getDesc() != null && selectedItem.getDesc().equals(configItem.getDesc())) {
                tagView.setChecked(true);
            }
            viewGroup.add(tagView);
        }
        // Every box gets the same fixed size of 120 by 30 dp, converted by dip2px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Tools.dip2px(120), Tools.dip2px(30));
        for (CheckBox checkBox : viewGroup) {
            layout.addView(checkBox, params);
        }
        // This replaces any earlier list stored for this layout.
        checkBoxesByLayout.put(layout, viewGroup);
    }

    private void resetFilters() {
        List<CheckBox> projectTypes = checkBoxesByLayout.get(projectTypeLayout);
        if (projectTypes != null)
            for (CheckBox projectType : projectTypes) {
                // The listeners ignore unchecking, so this triggers no reload.
                projectType.setChecked(false);
            }
        List<CheckBox> deadLines = checkBoxesByLayout.get(deadLineLayout);
        if (deadLines != null)
            for (CheckBox deadLine : deadLines) {
                deadLine.setChecked(false);
            }
        List<CheckBox> rates = checkBoxesByLayout.get(rateLayout);
        if (rates != null)
            for (CheckBox rate : rates) {
                rate.setChecked(false);
            }
        List<CheckBox> amounts = checkBoxesByLayout.get(amountLayout);
        if (amounts != null)
            for (CheckBox amount : amounts) {
                amount.setChecked(false);
            }
        // Clearing these fields keeps a later reload from re-checking the old term, rate and
        // amount.
        deadLineItem = null;
        rateItem = null;
        amountItem = null;
        // A fresh item, so the item tagged on a picked project type's check box keeps its values.
        selectedProjectType = new FilterConfigItem();
        selectedProjectType.setMinValue(minValue);
        selectedProjectType.setDesc(null);
        // Only investment mode sends the type's min value, so only it reloads. The other mode
        // keeps its current lists with every box unchecked.
        if (isInvestment) {
            loadData();
        }
        reportPointing(R.string.pd_click_ic_reset);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_invest_choose);
    }

    private void reportPointing(int elementId) {
        // Sends a tracking event with the fast-loan category, this page's id and the given element
        // string.
        OnLineApplication.getPointingControl().trackEvent(getString(R.string.pd_category_fast_loan), "", getString(elementId),
                getPointingPageNo(), 0);
    }
}
