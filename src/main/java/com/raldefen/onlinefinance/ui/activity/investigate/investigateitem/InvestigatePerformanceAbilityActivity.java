/*
 * Edits the borrower's income, consumption and asset section of an investigation report. initData
 * must run before fillData, since fillData appends to the lists and updates the views that
 * initData creates. fillData parses the server JSON into performanceBean and three lists, then
 * refreshViews draws them. Income rows live as views in incomeContainer whose order matches
 * incomeSources. House and car assets are edited in separate activities started for a result, and
 * the lists they return replace the local ones. submit copies the monthly spend, validates, and
 * sends the bean plus the three arrays under the same keys that fillData reads.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.investigate.AmountInputWatcher;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.PerformanceAbilityBean;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.PerformanceAbilityCarAssetBean;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.PerformanceAbilityHouseAssetBean;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.PerformanceAbilityIncomeSourceBean;
import com.raldefen.onlinefinance.ui.activity.investigate.view.DrawableLeftCenterTextView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.OptionPickerDialog;
import com.raldefen.onlinefinance.ui.activity.investigate.view.OptionPickerListener;
import com.raldefen.onlinefinance.ui.activity.investigate.view.PerformanceAbilityIncomeSourceView;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 借款人的收入、消费与资产
 */
public class InvestigatePerformanceAbilityActivity extends InvestigateItemBaseActivity
        implements ItemSelectDialog.ItemSelectListener, PerformanceAbilityIncomeSourceView.OnIncomeItemDeleteListener {

    /**
     * Replaced wholesale by fillData. It carries the consumer expenditure, housing type, asset
     * flags and change notes that submit serializes.
     */
    private PerformanceAbilityBean performanceBean;

    private InvestigateItemView consumeView;
    private InvestigateItemView houseTypeView;
    private InvestigateItemView houseOwnedView;
    private InvestigateItemView carOwnedView;
    private InvestigateItemView monthlySpendView;

    private LinearLayout incomeContainer;
    private DrawableLeftCenterTextView addIncomeView;

    /**
     * Position i here matches child i of incomeContainer; addEmptyIncomeSource and delete change
     * both together to keep them aligned.
     */
    private List<PerformanceAbilityIncomeSourceBean> incomeSources;
    /**
     * Both asset lists are replaced by whatever the asset activities return in
     * onNiWooActivityResult, not merged.
     */
    private List<PerformanceAbilityHouseAssetBean> houseAssets;
    private List<PerformanceAbilityCarAssetBean> carAssets;

    /**
     * HOUSING_TYPE_REQUEST tags the ItemSelectDialog callback; the other two are activity request
     * codes matched in onNiWooActivityResult, so all three must stay distinct.
     */
    private static final int HOUSING_TYPE_REQUEST = 0x2 ;
    private static final int HOUSE_ASSET_REQUEST  = 0x0b ;
    private static final int CAR_ASSET_REQUEST    = 0x0c ;

    @Override
    void initData() {
        initTitle();
        incomeSources = new ArrayList<PerformanceAbilityIncomeSourceBean>();
        houseAssets = new ArrayList<PerformanceAbilityHouseAssetBean>();
        carAssets = new ArrayList<PerformanceAbilityCarAssetBean>();
        performanceBean = new PerformanceAbilityBean();

        incomeContainer = (LinearLayout) findViewById(R.id.containerLayout);
        addIncomeView = (DrawableLeftCenterTextView) findViewById(R.id.addIncomeView);
        consumeView = (InvestigateItemView) findViewById(R.id.consumeItemView);
        monthlySpendView = (InvestigateItemView) findViewById(R.id.monthlySpendView);
        houseTypeView = (InvestigateItemView) findViewById(R.id.houseTypeView);
        houseOwnedView = (InvestigateItemView) findViewById(R.id.isHaveHouseView);
        carOwnedView = (InvestigateItemView) findViewById(R.id.isHaveCarView);
        // Decimal number input; the raw text is only copied into the bean by saveMonthlySpend
        // during submit.
        monthlySpendView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        monthlySpendView.addInputWatcher(new AmountInputWatcher());
        // The view is hidden for student reports, and validateInput skips the housing-type check
        // for the same reports.
        if (isStudentReport()) {
            houseTypeView.setVisibility(View.GONE);
        }
        addIncomeView.setOnClickListener(this);
        consumeView.setOnClickListener(this);
        houseTypeView.setOnClickListener(this);
        houseOwnedView.setOnClickListener(this);
        carOwnedView.setOnClickListener(this);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.layout_content_investigate_performance_ability;
    }

    @Override
    void fillData(JSONObject jsonObject) {
        if (jsonObject != null) {

            // Scalar fields come from the same object whose arrays are read below.
            performanceBean = new PerformanceAbilityBean(jsonObject);

            // 收入来源
            JSONArray incomeArray = jsonObject.optJSONArray("IncomeInfo");
            // A missing array leaves the matching list empty; it does not clear entries already
            // present.
            if (incomeArray != null) {
                int size = incomeArray.length();
                for (int i = 0; i < size; i++) {
                    incomeSources.add(new PerformanceAbilityIncomeSourceBean(incomeArray.optJSONObject(i)));
                }
            }

            // 房产资产
            JSONArray houseAssetArray = jsonObject.optJSONArray("HouseInfoList");
            if(houseAssetArray != null){
                int size = houseAssetArray.length();
                for (int i = 0; i < size; i++) {
                    PerformanceAbilityHouseAssetBean bean = new PerformanceAbilityHouseAssetBean(houseAssetArray.optJSONObject(i));
                    houseAssets.add(bean);
                }
            }

            // 车产资产
            JSONArray carAssetArray = jsonObject.optJSONArray("CarInfoList");
            if(carAssetArray != null){
                int size = carAssetArray.length();
                for (int i = 0; i < size; i++) {
                    PerformanceAbilityCarAssetBean bean = new PerformanceAbilityCarAssetBean(carAssetArray.optJSONObject(i));
                    carAssets.add(bean);
                }
            }

            // Runs only when content arrived; otherwise the views keep their initial state and no
            // empty income row is added here.
            refreshViews();
        }
    }

    @Override
    void submit() {
        try {
            // The monthly spend is copied before validation so validateInput checks the text
            // currently in the field.
            saveMonthlySpend();
            if (validateInput()) {
                JSONObject contentJson = PerformanceAbilityBean.getJsonObject(performanceBean);
                JSONArray incomeArray = PerformanceAbilityIncomeSourceBean.getJsonArray(incomeSources);
                JSONArray houseArray = PerformanceAbilityHouseAssetBean.getJsonArray(houseAssets);
                JSONArray carArray = PerformanceAbilityCarAssetBean.getJsonArray(carAssets);

                // Keys match those read in fillData, so saved content reloads into the same lists.
                contentJson.put("IncomeInfo", incomeArray);
                contentJson.put("HouseInfoList", houseArray);
                contentJson.put("CarInfoList", carArray);
                submitJson(contentJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    void applyReadOnly() {
        // Every child is cast to PerformanceAbilityIncomeSourceView, so the container must hold
        // only income rows. The house and car rows keep their click listeners and pass readOnly as
        // viewMode, so the asset screens still open.
        for (int i = 0; i < incomeContainer.getChildCount(); i++) {
            ((PerformanceAbilityIncomeSourceView) incomeContainer.getChildAt(i)).showReadOnly();
        }
        addIncomeView.setVisibility(View.GONE);
        consumeView.setViewMode(true);
        monthlySpendView.setViewMode(true);
        houseTypeView.setViewMode(true);
    }

    private void initTitle() {
        setupTitles("履约能力",
                "借款人的收入、消费与资产",
                "借款人的收入证明（必须提供），车产、房产等资产证明（可选择）");
    }

    private void refreshViews() {
        // Dereferences consumerExpenditure, its expenditure type and housingType, so the bean must
        // provide non-null values for all of them.
        consumeView.setContent(performanceBean.consumerExpenditure.getExpenditureType().getName());
        monthlySpendView.setContent(performanceBean.consumerExpenditure.getMonthAvg());
        houseTypeView.setContent(performanceBean.housingType.getName());
        refreshIncomeSources();
        refreshHouseStatus();
        refreshCarStatus();
    }

    private void refreshHouseStatus() {
        houseOwnedView.setContent(performanceBean.isHaveHouse()?"有":"无");
        // Uses the int overload of valueOf below to turn the computed status id into its flag text
        // and icon.
        houseOwnedView.setRightFlagText(AssetCheckStatus.valueOf(getHouseCheckStatus()).getValue());
        // NONE has resId 0, which sets no left drawable on the flag.
        houseOwnedView.getTvRightFlag().setCompoundDrawablesWithIntrinsicBounds(AssetCheckStatus.valueOf(getHouseCheckStatus()).getResId(), 0, 0, 0);
    }

    private void refreshCarStatus() {
        carOwnedView.setContent(performanceBean.isHaveCar()?"有":"无");
        carOwnedView.setRightFlagText(AssetCheckStatus.valueOf(getCarCheckStatus()).getValue());
        carOwnedView.getTvRightFlag().setCompoundDrawablesWithIntrinsicBounds(AssetCheckStatus.valueOf(getCarCheckStatus()).getResId(), 0, 0, 0);
    }

    private void refreshIncomeSources() {
        // Rebuilds every row from incomeSources, discarding any existing row views first.
        incomeContainer.removeAllViews();
        int size = incomeSources.size();
        for (int i = 0; i < size; i++) {
            // Each row gets its list position i; delete later renumbers rows with setIndex so this
            // value keeps matching the child position.
            PerformanceAbilityIncomeSourceView view = new PerformanceAbilityIncomeSourceView(this, incomeSources.get(i), i,reportType,this);
            view.setIncomeBean(incomeSources.get(i));
            view.setOnIncomeItemDeleteListener(this);
            view.bindData();
            incomeContainer.addView(view);
        }
        // Guarantees at least one row: with no loaded sources an empty one is appended.
        if (incomeSources.size() < 1) {
            addEmptyIncomeSource();
        } else {
            updateAddButton();
        }
    }

    private void addEmptyIncomeSource() {
        // The child count is the position the new view will take; the bean is appended to
        // incomeSources at the same time so both stay aligned.
        int index = incomeContainer.getChildCount();
        PerformanceAbilityIncomeSourceBean bean = new PerformanceAbilityIncomeSourceBean();
        bean.fromBorrower = 1;
        bean.checkResult = 1;
        incomeSources.add(bean);
        PerformanceAbilityIncomeSourceView view = new PerformanceAbilityIncomeSourceView(this, bean, index ,reportType,this);
        view.setOnIncomeItemDeleteListener(this);
        view.bindData();
        incomeContainer.addView(view);
        updateAddButton();
    }

    protected void updateAddButton() {
        // Hides the add button at five rows. For example, four rows show it, adding a fifth hides
        // it, deleting one shows it again. More than five loaded rows are all still shown; only
        // the button is hidden.
        if (incomeContainer.getChildCount() >= 5) {
            addIncomeView.setVisibility(View.GONE);
        } else {
            addIncomeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; the fresh Bundle is only filled by the two asset branches.
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.addIncomeView:
                addEmptyIncomeSource();
                break;
            case R.id.consumeItemView:
                showConsumerItemPicker();
                break;
            case R.id.houseTypeView:
                showHousingTypePicker(performanceBean.housingType);
                break;
            case R.id.isHaveHouseView:
                // Passes the current house list, flag and note, plus readOnly as viewMode, so the
                // asset screen can open in view mode.
                bundle.putSerializable("HouseInfoList", (Serializable) (houseAssets));
                bundle.putInt("IsHaveHouseProperty", performanceBean.isHaveHouseProperty);
                bundle.putString("projectId", projectId);
                bundle.putString("itemKey", itemKey);
                bundle.putString("HouseInfoChangeNote", performanceBean.houseInfoChangeNote);
                bundle.putBoolean("viewMode",readOnly);
                changeViewForResult(PerformanceAbilityHouseAssetActivity.class,bundle,HOUSE_ASSET_REQUEST);
                break;
            case R.id.isHaveCarView:
                bundle.putSerializable("CarInfoList", (Serializable) (carAssets));
                bundle.putInt("IsHaveCarProduction", performanceBean.isHaveCarProduction);
                bundle.putString("projectId", projectId);
                bundle.putString("itemKey", itemKey);
                bundle.putString("CarInfoChangeNote", performanceBean.carInfoChangeNote);
                bundle.putBoolean("viewMode",readOnly);
                changeViewForResult(PerformanceAbilityCarAssetActivity.class,bundle,CAR_ASSET_REQUEST);
                break;
        }
    }

    @Override
    public void delete(int index) {
        // Both sizes are checked so an out-of-range index removes nothing. The loop then renumbers
        // the remaining rows 0..n-1; with rows 0, 1, 2, deleting 1 makes the former row 2 index 1.
        if (incomeContainer.getChildCount() > index && incomeSources.size() > index) {
            incomeContainer.removeViewAt(index);
            incomeSources.remove(index);
        }
        for (int i = 0; i < incomeContainer.getChildCount(); i++) {
            ((PerformanceAbilityIncomeSourceView) incomeContainer.getChildAt(i)).setIndex(i);
        }
        updateAddButton();
    }

    /**
     * Offers five fixed options with ids 1 to 5. The current choice is preselected by comparing
     * names, so a stored name must equal the localized string exactly; only the first match is
     * marked.
     */
    private void showHousingTypePicker(ItemSelectVo vo) {
        List<ItemSelectVo> items = new ArrayList<ItemSelectVo>();
        items.add(new ItemSelectVo(getString(R.string.item_self_own),1,false));
        items.add(new ItemSelectVo(getString(R.string.item_with_parent),2,false));
        items.add(new ItemSelectVo(getString(R.string.item_dorm),3,false));
        items.add(new ItemSelectVo(getString(R.string.item_renting),4,false));
        items.add(new ItemSelectVo(getString(R.string.item_other),5,false));

        if(vo != null)
        {
            for (int i = 0; i < items.size(); i++) {
                if(items.get(i).getName().equals(vo.getName()))
                {
                    items.get(i).setSelected(true);
                    break;
                }
            }
        }

        // HOUSING_TYPE_REQUEST comes back as requestCode in onItemSelected, which routes the
        // choice.
        ItemSelectDialog dialog = new ItemSelectDialog(HOUSING_TYPE_REQUEST, this);
        dialog.show(this,R.string.select_housing_type,items);
    }

    @Override
    public void onItemSelected(ItemSelectVo housingType, int index, int requestCode) {
        // Only the housing-type code is handled; any other code is ignored.
        switch (requestCode){
            case HOUSING_TYPE_REQUEST:
                // Stores the selected item itself, so submit serializes whatever name and id it
                // carries.
                performanceBean.housingType = housingType;
                houseTypeView.setContent(housingType.getName());
                break;
        }
    }

    private void showConsumerItemPicker(){

        // Seven fixed options with ids 1 to 7. The current text of consumeView is passed as the
        // last show argument.
        List<ItemSelectVo> items = new ArrayList<ItemSelectVo>();
        items.add(new ItemSelectVo(getString(R.string.consumer_item1), 1, false));
        items.add(new ItemSelectVo(getString(R.string.consumer_item2), 2, false));
        items.add(new ItemSelectVo(getString(R.string.consumer_item3), 3, false));
        items.add(new ItemSelectVo(getString(R.string.consumer_item4), 4, false));
        items.add(new ItemSelectVo(getString(R.string.consumer_item5), 5, false));
        items.add(new ItemSelectVo(getString(R.string.consumer_item6), 6, false));
        items.add(new ItemSelectVo(getString(R.string.consumer_item7), 7, false));

        OptionPickerDialog.create(this).setDialogWidth(Tools.dip2px(280f)).setOnOptionPickListener(new OptionPickerListener() {
            @Override
            public boolean onCancel(OptionPickerDialog dialog) {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onConfirm(OptionPickerDialog dialog, List<ItemSelectVo> items, String outOption) {
                // The stored item gets only the chosen name and the selected flag, not the
                // option's id.
                ItemSelectVo newItem = new ItemSelectVo();
                newItem.setName(outOption);
                newItem.setSelected(true);
                consumeView.setContent(outOption);
                performanceBean.consumerExpenditure.setExpenditureType(newItem);
                return true;
            }
        }).setOutsideCancelable(true).show(getResources().getString(R.string.select_consumer_item),
                        items,
                        null,
                        consumeView.getEdtConValue()
                );
    }

    /**
     * 获取房产核查状态
     */
    private int getHouseCheckStatus()
    {
        // Returns NONE for a null or empty list. A borrower-supplied house with checkResult -1
        // returns UNCHECKED at once. Any other entry sets CHECKED. For example, [not from
        // borrower, from borrower with -1] gives UNCHECKED, while [from borrower with 0] gives
        // CHECKED.
        int status = AssetCheckStatus.NONE.getId();
        if (houseAssets != null && houseAssets.size() > 0) {
            for (int i = 0; i < houseAssets.size(); i++) {
                PerformanceAbilityHouseAssetBean houseAssetBean = houseAssets.get(i);
                if (!houseAssetBean.isFromBorrower()) {
                    status = AssetCheckStatus.CHECKED.getId();
                } else if (houseAssetBean.checkResult == -1) {
                    return AssetCheckStatus.UNCHECKED.getId();
                } else {
                    status = AssetCheckStatus.CHECKED.getId();
                }
            }
        }
        return status;
    }

    /**
     * 获取车产核查状态
     */
    private int getCarCheckStatus()
    {
        // Same rule as the house status: NONE when empty, UNCHECKED as soon as a borrower-supplied
        // car has checkResult -1, otherwise CHECKED.
        int status = AssetCheckStatus.NONE.getId();
        if(carAssets != null && carAssets.size() > 0){
            for (int i = 0; i < carAssets.size(); i++) {
                PerformanceAbilityCarAssetBean carAssetBean = carAssets.get(i);
                if(!carAssetBean.isFromBorrower()){
                    status = AssetCheckStatus.CHECKED.getId();
                }else if(carAssetBean.checkResult == -1){
                    return AssetCheckStatus.UNCHECKED.getId();
                }else{
                    status = AssetCheckStatus.CHECKED.getId();
                }
            }
        }
        return status;
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only an OK result with data applies changes; a cancelled asset screen leaves the
        // previous lists, flags and notes as they were. getExtras() is dereferenced, so an OK
        // result must carry extras.
        if(resultCode == Activity.RESULT_OK && data != null)
        {
            switch (requestCode){
                case HOUSE_ASSET_REQUEST:
                    // The whole list is replaced, so asset edits take effect here only on an OK
                    // result. A null list is treated as NONE by getHouseCheckStatus.
                    houseAssets = (List<PerformanceAbilityHouseAssetBean>) data.getExtras().getSerializable("HouseInfoList");
                    performanceBean.isHaveHouseProperty = data.getExtras().getInt("IsHaveHouseProperty");
                    performanceBean.houseInfoChangeNote = data.getExtras().getString("HouseInfoChangeNote");
                    refreshHouseStatus();
                    break;
                case CAR_ASSET_REQUEST:
                    // Mirrors the house branch for cars: the list, flag and note are all replaced,
                    // then the car row is redrawn.
                    carAssets = (List<PerformanceAbilityCarAssetBean>) data.getExtras().getSerializable("CarInfoList");
                    performanceBean.isHaveCarProduction = data.getExtras().getInt("IsHaveCarProduction");
                    performanceBean.carInfoChangeNote = data.getExtras().getString("CarInfoChangeNote");
                    refreshCarStatus();
                    break;
            }
        }
    }

    /**
     * 保存月均支出输入值
     */
    private void saveMonthlySpend() {
        // Only called from submit, so the bean holds a stale value until the user submits.
        performanceBean.consumerExpenditure.setMonthAvg(monthlySpendView.getEdtConValue());
    }

    private boolean validateInput() {
        // Checks run in a fixed order and the first failure shows a toast and stops. Rows before a
        // failing row have already run saveToBean; later rows have not.
        if (incomeContainer.getChildCount() != 0) {
            PerformanceAbilityIncomeSourceView incomeItem;
            for (int i = 0; i < incomeContainer.getChildCount(); i++) {
                incomeItem = (PerformanceAbilityIncomeSourceView) incomeContainer.getChildAt(i);
                // saveToBean runs before the row's own validateInput so the row's current edits
                // are stored before they are checked.
                incomeItem.saveToBean();
                if (!incomeItem.validateInput()) {
                    return false;
                }
            }
            if (StringUtil.isEmpty(performanceBean.consumerExpenditure.getExpenditureType().getName())) {
                ToastUtil.showToast("请选择消费项目");
                return false;
            }
            if (StringUtil.isEmpty(performanceBean.consumerExpenditure.getMonthAvg())) {
                ToastUtil.showToast("请输入月均支出");
                return false;
            }
            // The housing type is required only for non-student reports, matching the view hidden
            // in initData.
            if (!isStudentReport() && StringUtil.isEmpty(performanceBean.housingType.getName())) {
                ToastUtil.showToast("请选择住房类型");
                return false;
            }
            // Assets are optional: only an UNCHECKED status, a borrower-supplied entry with
            // checkResult -1, blocks submit.
            if(getHouseCheckStatus() == AssetCheckStatus.UNCHECKED.getId()){
                ToastUtil.showToast("请核查房产信息");
                return false;
            }
            if(getCarCheckStatus() == AssetCheckStatus.UNCHECKED.getId()){
                ToastUtil.showToast("请核查车产信息");
                return false;
            }
            return true;
        } else {
            ToastUtil.showToast("请先添加收入来源");
            return false;
        }
    }



    /**
     * id is what the check-status methods return, resId is the icon beside the flag text (0 for
     * none), and value is the flag text.
     */
    enum AssetCheckStatus {

        NONE(1 , 0                       , ""),
        CHECKED(2 , R.drawable.ic_checked      , "已核查"),
        UNCHECKED(3 , R.drawable.my_invest_detail_icon_6 , "待核查/补充");

        private final int id;
        private final int resId;
        private final String value;

        AssetCheckStatus(int id , int resId , String value) {
            this.id = id;
            this.resId = resId;
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public int getResId() {
            return resId;
        }

        public String getValue() {
            return value;
        }

        /**
         * Overloads the enum's generated valueOf(String) with an id lookup; unknown ids fall back
         * to NONE, so valueOf(7) returns NONE.
         */
        public static AssetCheckStatus valueOf(int statusId)
        {
            AssetCheckStatus result = NONE;
            switch (statusId)
            {
                case 1:
                    result = NONE;
                    break;
                case 2:
                    result = CHECKED;
                    break;
                case 3:
                    result = UNCHECKED;
                    break;
            }
            return result;
        }
    }
}
