/*
 * Edits the borrower's house assets and mirrors the car screen with house-specific keys. The state
 * is a list of house beans, a have-house flag where 0 means yes, a project id, an item key and a
 * change note, taken from saved state or intent extras. One PerformanceAbilityHouseAssetView per
 * bean sits in containerLayout, and view order must match list order because removal uses one
 * position for both. save runs each view's validate only when the flag is 0, then returns the
 * list, flag and note through setResult and closes the screen.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.PerformanceAbilityHouseAssetBean;
import com.raldefen.onlinefinance.ui.activity.investigate.view.PerformanceAbilityHouseAssetView;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PerformanceAbilityHouseAssetActivity extends PerformanceAbilityAssetBaseActivity {

    private List<PerformanceAbilityHouseAssetBean> houseInfoList;
    private int haveHouseProperty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init fills houseInfoList and the ids before anything reads them.
        init(savedInstanceState);
        setHeader("房产信息", "添加房产信息", "是否有房产");
        loadItems();
        setProjectAndItem(projectId, itemKey);
        restoreNote();
        updateTips();
        // Called after loadItems so every house view exists when applyReadOnly locks them.
        enterReadOnly();
    }

    private void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Saved instance state replaces the intent extras when the screen is recreated.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            houseInfoList = (List<PerformanceAbilityHouseAssetBean>) bundle.getSerializable("HouseInfoList");
            // A missing key reads as 0, so the default is "has house".
            haveHouseProperty = bundle.getInt("IsHaveHouseProperty");
            projectId = bundle.getString("projectId");
            itemKey = bundle.getString("itemKey");
            changeNote = bundle.getString("HouseInfoChangeNote");
        }
        if (houseInfoList == null) {
            houseInfoList = new ArrayList<>();
        }
        // Checks the default radio option only when the flag is 0.
        radioGroupView.setDefaultChecked(haveHouseProperty == 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (houseInfoList != null) {
            // Writes the same keys init reads back after recreation.
            outState.putSerializable("HouseInfoList", (Serializable) houseInfoList);
            outState.putInt("IsHaveHouseProperty", haveHouseProperty);
            outState.putString("projectId", projectId);
            outState.putString("itemKey", itemKey);
            outState.putString("HouseInfoChangeNote", changeNote);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the second tip only if at least one entry has borrower images; otherwise tip1 alone.
     */
    private void updateTips() {
        boolean haveImg = false;
        for (int i = 0; i < houseInfoList.size(); i++) {
            if (houseInfoList.get(i).borrowerImageList.size() > 0) {
                haveImg = true;
                break;
            }
        }

        if (haveImg) {
            materialView.setTipsText(getResources().getString(R.string.performance_ability_house_tips1) + getResources().getString(R.string.performance_ability_house_tips2));
        } else {
            materialView.setTipsText(getResources().getString(R.string.performance_ability_house_tips1));
        }
    }

    @Override
    void loadItems() {
        // Removes old children first so rebuilding never stacks duplicate views.
        containerLayout.removeAllViews();
        int length = houseInfoList.size();
        for (int i = 0; i < length; i++) {
            PerformanceAbilityHouseAssetView houseAssetView = new PerformanceAbilityHouseAssetView(this, houseInfoList.get(i), i, this);
            houseAssetView.setOnViewItemSelectListener(PerformanceAbilityHouseAssetActivity.this);
            houseAssetView.fillData();
            containerLayout.addView(houseAssetView);
        }

        // Starts with one blank entry when there is no data; addItem refreshes the add-button
        // state.
        if (houseInfoList.size() < 1) {
            addItem();
        } else {
            updateAddVisibility();
        }
    }

    @Override
    void addItem() {
        // The child count gives the new view the index of the bean about to be appended to
        // houseInfoList.
        int index = containerLayout.getChildCount();
        PerformanceAbilityHouseAssetBean houseAssetBean = new PerformanceAbilityHouseAssetBean();
        // Each new entry starts with fromBorrower and checkResult set to 1.
        houseAssetBean.fromBorrower = 1;
        houseAssetBean.checkResult = 1;
        houseInfoList.add(houseAssetBean);
        PerformanceAbilityHouseAssetView houseAssetView = new PerformanceAbilityHouseAssetView(this, houseAssetBean, index, this);
        houseAssetView.setOnViewItemSelectListener(PerformanceAbilityHouseAssetActivity.this);
        houseAssetView.fillData();
        containerLayout.addView(houseAssetView);
        updateAddVisibility();
    }

    @Override
    void onItemSelect(int index) {

    }

    @Override
    void removeItem(int position) {
        // Removes nothing for an out-of-range position, but the loop below still renumbers.
        if (containerLayout.getChildCount() > position && houseInfoList.size() > position) {
            containerLayout.removeViewAt(position);
            houseInfoList.remove(position);
        }

        // Resets indexes to child order so delete callbacks stay aligned with houseInfoList;
        // removing 0 from [0,1] turns the old 1 into 0.
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            PerformanceAbilityHouseAssetView assetView = (PerformanceAbilityHouseAssetView) containerLayout.getChildAt(i);
            assetView.setIndex(i);
        }

        updateAddVisibility();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void confrim(View v) {
        super.confrim(v);
        // 0 marks "has house"; negative sets 1.
        haveHouseProperty = 0;
    }

    @Override
    public void negative(View v) {
        super.negative(v);
        haveHouseProperty = 1;
    }

    @Override
    void save() {
        // Validation applies only when "has house" is chosen.
        if (isHaveHouse()) {
            if (containerLayout.getChildCount() == 0) {
                ToastUtil.showToast("请先添加房产信息");
                return;
            }

            for (int i = 0; i < containerLayout.getChildCount(); i++) {
                PerformanceAbilityHouseAssetView houseAssetView = (PerformanceAbilityHouseAssetView) containerLayout.getChildAt(i);
                // Collects images before validate so each entry is checked with its images; the
                // first invalid entry aborts the save.
                houseAssetView.collectImages();
                if (!houseAssetView.validate()) {
                    return;
                }
            }
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Entries and the note are returned only when the answer is yes and the list is not empty.
        // Otherwise an empty list and an empty note are returned.
        if (isHaveHouse() && houseInfoList != null && houseInfoList.size() > 0) {
            bundle.putSerializable("HouseInfoList", (Serializable) houseInfoList);
            bundle.putString("HouseInfoChangeNote", getNoteText());
        } else {
            bundle.putSerializable("HouseInfoList", new ArrayList<PerformanceAbilityHouseAssetBean>());
            bundle.putString("HouseInfoChangeNote", "");
        }

        // The flag is always included so the caller sees the yes/no answer.
        bundle.putInt("IsHaveHouseProperty", haveHouseProperty);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    void applyReadOnly() {
        // Locks every house view currently in the container.
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            PerformanceAbilityHouseAssetView houseAssetView = (PerformanceAbilityHouseAssetView) containerLayout.getChildAt(i);
            houseAssetView.setReadOnly();
        }
    }

    private boolean isHaveHouse() {
        return haveHouseProperty == 0;
    }
}
