/*
 * Edits the borrower's car assets. The state is a list of car beans, a have-car flag where 0 means
 * yes, a project id, an item key and a change note, read from saved state or intent extras. Each
 * bean is shown by a PerformanceAbilityCarAssetView in containerLayout. A view's index must match
 * its bean's position in carInfoList, because removeItem deletes the same position from both. save
 * validates entries only when the flag says yes, then returns the list, flag and note to the
 * caller through setResult.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.PerformanceAbilityCarAssetBean;
import com.raldefen.onlinefinance.ui.activity.investigate.view.PerformanceAbilityCarAssetView;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PerformanceAbilityCarAssetActivity extends PerformanceAbilityAssetBaseActivity {
    private List<PerformanceAbilityCarAssetBean> carInfoList;
    private int haveCarProduction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first: loadItems, setProjectAndItem and updateTips all read what it fills
        // in.
        init(savedInstanceState);
        setHeader("车产信息", "添加车产信息", "是否有车产");
        loadItems();
        setProjectAndItem(projectId, itemKey);
        restoreNote();
        updateTips();
        // Runs last so applyReadOnly can reach every item view created by loadItems.
        enterReadOnly();
    }

    private void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Saved instance state takes precedence over the intent, so a recreated screen keeps the
        // edited list.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            carInfoList = (List<PerformanceAbilityCarAssetBean>) bundle.getSerializable("CarInfoList");
            // Bundle.getInt returns 0 for a missing key, so an absent flag means "has car".
            haveCarProduction = bundle.getInt("IsHaveCarProduction");
            projectId = bundle.getString("projectId");
            itemKey = bundle.getString("itemKey");
            changeNote = bundle.getString("CarInfoChangeNote");
        }
        if (carInfoList == null) {
            carInfoList = new ArrayList<>();
        }
        // Checks the default radio option when the flag is 0.
        radioGroupView.setDefaultChecked(haveCarProduction == 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (carInfoList != null) {
            // Uses the same keys init reads, so a restore round-trips the current edits.
            outState.putSerializable("CarInfoList", (Serializable) carInfoList);
            outState.putInt("IsHaveCarProduction", haveCarProduction);
            outState.putString("projectId", projectId);
            outState.putString("itemKey", itemKey);
            outState.putString("CarInfoChangeNote", changeNote);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Appends the second tip when any entry already has borrower images; for example, entries with
     * 0 and 2 images show tip1 followed by tip2.
     */
    private void updateTips() {
        boolean haveImg = false;
        for (int i = 0; i < carInfoList.size(); i++) {
            if (carInfoList.get(i).borrowerImageList.size() > 0) {
                haveImg = true;
                break;
            }
        }

        if (haveImg) {
            materialView.setTipsText(getResources().getString(R.string.performance_ability_car_tips1) + getResources().getString(R.string.performance_ability_car_tips2));
        } else {
            materialView.setTipsText(getResources().getString(R.string.performance_ability_car_tips1));
        }
    }

    @Override
    void loadItems() {
        // Clears existing children so a repeated call does not duplicate views.
        containerLayout.removeAllViews();
        int length = carInfoList.size();
        for (int i = 0; i < length; i++) {
            PerformanceAbilityCarAssetView carAssetView = new PerformanceAbilityCarAssetView(this, carInfoList.get(i), i, this);
            carAssetView.setOnViewItemSelectListener(PerformanceAbilityCarAssetActivity.this);
            carAssetView.fillData();
            containerLayout.addView(carAssetView);
        }

        // An empty list gets one blank entry so the form is ready to fill. addItem updates the
        // add-button visibility itself.
        if (carInfoList.size() < 1) {
            addItem();
        } else {
            updateAddVisibility();
        }
    }

    @Override
    void addItem() {
        // The new view's index equals the child count, which matches its position in carInfoList
        // while the two stay aligned.
        int index = containerLayout.getChildCount();
        PerformanceAbilityCarAssetBean carAssetBean = new PerformanceAbilityCarAssetBean();
        // New entries start with fromBorrower and checkResult set to 1.
        carAssetBean.fromBorrower = 1;
        carAssetBean.checkResult = 1;
        carInfoList.add(carAssetBean);
        PerformanceAbilityCarAssetView carAssetView = new PerformanceAbilityCarAssetView(this, carAssetBean, index, this);
        carAssetView.setOnViewItemSelectListener(PerformanceAbilityCarAssetActivity.this);
        carAssetView.fillData();
        containerLayout.addView(carAssetView);
        updateAddVisibility();
    }

    @Override
    void onItemSelect(int index) {

    }

    @Override
    void removeItem(int position) {
        // An out-of-range position removes nothing, but the remaining views are still renumbered.
        if (containerLayout.getChildCount() > position && carInfoList.size() > position) {
            containerLayout.removeViewAt(position);
            carInfoList.remove(position);

        }

        // Renumbers the remaining views so later callbacks report correct positions; after
        // removing position 1 from three entries, the old entry 2 becomes 1.
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            PerformanceAbilityCarAssetView assetView = (PerformanceAbilityCarAssetView) containerLayout.getChildAt(i);
            assetView.setIndex(i);
        }

        updateAddVisibility();
    }

    @Override
    public void confrim(View v) {
        super.confrim(v);
        // 0 records "has car", the value isHaveCar tests.
        haveCarProduction = 0;
    }

    @Override
    public void negative(View v) {
        super.negative(v);
        haveCarProduction = 1;
    }

    @Override
    void save() {
        // Choosing "no" skips validation entirely.
        if (isHaveCar()) {
            if (containerLayout.getChildCount() == 0) {
                ToastUtil.showToast("请先添加车产信息");
                return;
            }

            for (int i = 0; i < containerLayout.getChildCount(); i++) {
                PerformanceAbilityCarAssetView carAssetView = (PerformanceAbilityCarAssetView) containerLayout.getChildAt(i);
                // Images are collected before checkInput so validation sees them. The first entry
                // that fails stops the save.
                carAssetView.collectImages();
                if (!carAssetView.checkInput()) {
                    return;
                }
            }
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // With no car or an empty list, the result carries an empty list and an empty note,
        // discarding any entries.
        if (isHaveCar() && carInfoList != null && carInfoList.size() > 0) {
            bundle.putSerializable("CarInfoList", (Serializable) carInfoList);
            bundle.putString("CarInfoChangeNote", getNoteText());
        } else {
            bundle.putSerializable("CarInfoList", new ArrayList<PerformanceAbilityCarAssetBean>());
            bundle.putString("CarInfoChangeNote", "");
        }

        // The flag is returned in every case.
        bundle.putInt("IsHaveCarProduction", haveCarProduction);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    void applyReadOnly() {
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            PerformanceAbilityCarAssetView carAssetView = (PerformanceAbilityCarAssetView) containerLayout.getChildAt(i);
            carAssetView.setReadOnly();
        }
    }

    private boolean isHaveCar() {
        return haveCarProduction == 0;
    }
}
