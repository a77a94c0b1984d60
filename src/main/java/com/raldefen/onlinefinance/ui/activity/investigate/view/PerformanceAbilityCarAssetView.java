/*
 * Shows and edits one car-asset entry of a performance-ability investigation, backed by a
 * PerformanceAbilityCarAssetBean. The layout has two halves: the borrower's proof (read-only
 * images plus a three-way check group), shown only when the bean holds borrower images, and an
 * upload grid for the investigator's images. The three radio choices write checkResult as 0, 1 or
 * 2 at once and show or hide the upload half. checkInput blocks on missing or pending input.
 * collectImages moves the upload grid's pictures into the bean list that matches checkResult.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CarValue;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.auth.listener.ItemActionListener;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.PerformanceAbilityCarAssetBean;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.DisplayUploadGv;

import java.util.ArrayList;
import java.util.List;

public class PerformanceAbilityCarAssetView extends AssetBaseView implements View.OnClickListener,ItemSelectDialog.ItemSelectListener, RadioGroupView.RadioGroupCallback, RadioGroupViewThree.RadioGroupThreeCallback  {
    private InvestigateItemView               carLabelView;
    private InvestigateItemView               carValueView;
    private InvestigateItemView               carProveView;
    private DisplayUploadGv                   carProveImagesView;
    private InvestigateItemView               uploadCarProveView;
    private DisplayUploadGv                   uploadCarProveImagesView;
    private TextView                          uploadTipsView;
    /**
     * Shared with the caller; the car-value picker and the radio callbacks write straight into it.
     */
    private PerformanceAbilityCarAssetBean    carAssetBean;
    /**
     * Receives delete requests with this entry's index; while it is null, the delete flag does
     * nothing.
     */
    private ItemActionListener                selectListener;
    private RadioGroupViewThree               checkRadioGroup;
    private int mIndex;

    public PerformanceAbilityCarAssetView(Context context) {
        this(context, null);
    }

    public PerformanceAbilityCarAssetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformanceAbilityCarAssetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Order matters: the bean is assigned before setIndex because setIndex reads isFromBorrower,
     * and setupGv runs after init has found the grids.
     */
    public PerformanceAbilityCarAssetView(Context context, PerformanceAbilityCarAssetBean realEstateAssetBean, int index,DisplayUploadGv.OnPicSelectorListener uploadImage){
        this(context);
        this.carAssetBean = realEstateAssetBean;
        this.setIndex(index);
        this.setupGv(uploadImage);
    }

    private void init(Context context) {
        // The car-value row and the label's delete flag route to onClick; the radio group reports
        // to confrim, negative and add.
        View view = inflate(context, R.layout.view_investigate_performance_ability_car_asset, this);
        carLabelView = (InvestigateItemView) view.findViewById(R.id.carLabelView);
        carValueView = (InvestigateItemView) view.findViewById(R.id.carValueView);
        carProveView = (InvestigateItemView) view.findViewById(R.id.carProveView);
        carProveImagesView = (DisplayUploadGv) view.findViewById(R.id.carProveImagesView);
        checkRadioGroup = (RadioGroupViewThree)view.findViewById(R.id.radioGroupView);
        uploadCarProveView = (InvestigateItemView) view.findViewById(R.id.uploadCarProveView);
        uploadCarProveImagesView = (DisplayUploadGv) view.findViewById(R.id.uploadCarProveImagesView);
        uploadTipsView = (TextView) view.findViewById(R.id.tvUploadTips);

        carValueView.setOnClickListener(this);
        carLabelView.getTvRightFlag().setOnClickListener(this);
        checkRadioGroup.setCallbackListener(this);
    }

    private void setupGv(DisplayUploadGv.OnPicSelectorListener uploadImage) {
        // The borrower grid is display-only. The upload grid accepts up to 5 pictures. Both grids
        // share one picture-picker listener.
        carProveImagesView.setOnlyShow(true);

        uploadCarProveImagesView.setOnlyShow(false);
        uploadCarProveImagesView.setMaxCount(5);

        carProveImagesView.setOnPicSelectorListener(uploadImage);
        uploadCarProveImagesView.setOnPicSelectorListener(uploadImage);
    }

    public void setReadOnly() {
        // Makes the upload grid display-only and disables the radio group; the car-value and proof
        // rows go to view mode.
        carLabelView.setFlagVisible(INVISIBLE);
        carValueView.setViewMode(true);
        carProveView.setViewMode(true);
        checkRadioGroup.setEnabled(false);
        uploadCarProveImagesView.setOnlyShow(true);
    }

    public void fillData() {
        // Needs carValue to be set in the bean. With no borrower images, the proof half is hidden
        // and the upload half shown; otherwise the reverse.
        carValueView.setEdtConValue(carAssetBean.carValue.getName());

        if(carAssetBean.borrowerImageList == null || carAssetBean.borrowerImageList.size() == 0){
            this.setCarProveLayoutVisible(View.GONE);
            this.setUploadLayoutVisible(View.VISIBLE);
        }else{
            this.setCarProveLayoutVisible(View.VISIBLE);
            this.setUploadLayoutVisible(View.GONE);

            // checkResult 0, 1 and 2 map to radio positions 1, 2 and 3; any other value, such as
            // -1, leaves none checked.
            if(carAssetBean.checkResult == 0){
                checkRadioGroup.setDefaultChecked(1);
            }else if(carAssetBean.checkResult == 1){
                checkRadioGroup.setDefaultChecked(2);
            }else if(carAssetBean.checkResult == 2){
                checkRadioGroup.setDefaultChecked(3);
            }

            carProveImagesView.setPictureListAndOnlyShow(carAssetBean.borrowerImageList,true);
        }

        // Refills the upload grid from the list that matches the result: investigationImageList
        // for 1, investigationAddImageList for 2. Result 0 leaves the grid as it is.
        if(carAssetBean.checkResult == 1){//否
            uploadCarProveImagesView.setPictureList(carAssetBean.investigationImageList);
        }else if(carAssetBean.checkResult == 2){//补充
            uploadCarProveImagesView.setPictureList(carAssetBean.investigationAddImageList);
        }
    }

    public void setIndex(int position) {
        // The flag is hidden for the first entry and for entries from the borrower, so neither can
        // be deleted. Example: index 1 not from the borrower gives "车产信息2" with the flag shown.
        mIndex = position;
        if (mIndex == 0 || carAssetBean.isFromBorrower()) {
            carLabelView.getTvRightFlag().setVisibility(View.GONE);
        } else {
            carLabelView.getTvRightFlag().setVisibility(View.VISIBLE);
        }
        carLabelView.setLabelText(getTitle(position));
    }

    private String getTitle(int index) {
        return "车产信息" + (index + 1);
    }

    public void setOnViewItemSelectListener(ItemActionListener listener) {
        selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The flag sends a delete with this index, and the car-value row opens the picker with the
        // current value preselected.
        switch (v.getId()) {
            case R.id.rightFlagTv:
                if (selectListener != null) {
                    selectListener.delete(mIndex);
                }
                break;
            case R.id.carValueView:
                showCarValuePicker(carAssetBean.carValue);
                break;
        }
    }

    private void showCarValuePicker(ItemSelectVo currentCarValue) {
        // Six CarValue levels, with the current one matched by id. Request code 0 is passed, but
        // onItemSelected does not read the code.
        List<ItemSelectVo> listVo = new ArrayList<ItemSelectVo>();

        ItemSelectVo item = new ItemSelectVo(getString(CarValue.VALUE_LEVEL1.getDisplayId()), CarValue.VALUE_LEVEL1.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(CarValue.VALUE_LEVEL2.getDisplayId()), CarValue.VALUE_LEVEL2.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(CarValue.VALUE_LEVEL3.getDisplayId()), CarValue.VALUE_LEVEL3.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(CarValue.VALUE_LEVEL4.getDisplayId()), CarValue.VALUE_LEVEL4.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(CarValue.VALUE_LEVEL5.getDisplayId()), CarValue.VALUE_LEVEL5.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(CarValue.VALUE_LEVEL6.getDisplayId()), CarValue.VALUE_LEVEL6.getValue(), false);
        listVo.add(item);

        if (currentCarValue != null) {
            for (ItemSelectVo vo : listVo) {
                if (currentCarValue.getId() == vo.getId()) {
                    vo.setSelected(true);
                    break;
                }
            }
        }
        new ItemSelectDialog(0, this).show((Activity) getContext(), R.string.selectcarValue, listVo);
    }

    private String getString(int id) {
        return this.getResources().getString(id);
    }

    @Override
    public void onItemSelected(ItemSelectVo selectItem, int position, int requestCode) {
        // Stores the chosen item itself and shows its name; there is no null check on selectItem.
        carAssetBean.carValue = selectItem;
        carValueView.setEdtConValue(selectItem.getName());
    }

    /**
     * Proof half: the label row, the borrower's images and the check radio group.
     */
    private void setCarProveLayoutVisible(int visible) {
        carProveView.setVisibility(visible);
        carProveImagesView.setVisibility(visible);
        checkRadioGroup.setVisibility(visible);
    }

    /**
     * Upload half: the label row, the editable grid and the tips text.
     */
    private void setUploadLayoutVisible(int visible) {
        uploadCarProveView.setVisibility(visible);
        uploadCarProveImagesView.setVisibility(visible);
        uploadTipsView.setVisibility(visible);
    }

    @Override
    public void confrim(View view) {
        carAssetBean.checkResult = 0;
        setUploadLayoutVisible(View.GONE);
    }

    @Override
    public void negative(View view) {
        // Clears the grid so pictures added under the previous choice are not carried into the
        // not-confirmed list.
        carAssetBean.checkResult = 1;
        uploadCarProveImagesView.setPictureList(new ArrayList<>());
        setUploadLayoutVisible(View.VISIBLE);
    }

    @Override
    public void add(View view) {
        // Same clearing as negative, so the extra-images list starts empty.
        carAssetBean.checkResult = 2;
        uploadCarProveImagesView.setPictureList(new ArrayList<>());
        setUploadLayoutVisible(View.VISIBLE);
    }

    public PerformanceAbilityCarAssetBean getBean(){
        // Creates an empty bean on first call when none was given, so the result is never null.
        if (carAssetBean == null) {
            carAssetBean = new PerformanceAbilityCarAssetBean();
        }
        return carAssetBean;
    }

    public boolean checkInput() {
        // Stops at the first failure with one toast: empty car value, then a visible but
        // unanswered radio group, then a visible upload grid that is still uploading, has a failed
        // picture, or is empty.
        boolean isOk = true;
        if(StringUtil.isEmpty(carAssetBean.carValue.getName())){
            ToastUtil.showToast("请选择车产价值");
            isOk = false;
        }else if(checkRadioGroup.getVisibility() == View.VISIBLE && carAssetBean.checkResult == -1){
            ToastUtil.showToast("请确认核实结果");
            isOk = false;
        }else{
            if(uploadCarProveImagesView.getVisibility() == View.VISIBLE){
                if(uploadCarProveImagesView.isUploading()){
                    isOk = false;
                    ToastUtil.showToast(R.string.toast_wait_img_upload_compeletd);
                }else if(uploadCarProveImagesView.hasFailedPicture()){
                    isOk = false;
                    ToastUtil.showToast(R.string.image_uplaod_fail);
                }else if(uploadCarProveImagesView.isPictureListEmpty()){
                    isOk = false;
                    ToastUtil.showToast("请上传车产证明图片");
                }
            }
        }
        return isOk;
    }

    public void collectImages() {
        // With the grid visible, its pictures go to investigationImageList when the result is 1 or
        // the radio group is hidden, and to investigationAddImageList when it is 2; with result 0,
        // neither list changes.
        if(carAssetBean != null){
            if(uploadCarProveImagesView.getVisibility() == View.VISIBLE){
                if(carAssetBean.checkResult == 1 || checkRadioGroup.getVisibility() == View.GONE){
                    carAssetBean.investigationImageList = uploadCarProveImagesView.getPictrueInfoList();
                }else if(carAssetBean.checkResult == 2){
                    carAssetBean.investigationAddImageList = uploadCarProveImagesView.getPictrueInfoList();
                }
            }else{
                // With the grid hidden, both investigator lists are reset to empty.
                carAssetBean.investigationImageList = new ArrayList<>();
                carAssetBean.investigationAddImageList = new ArrayList<>();
            }

            // A hidden radio group means the borrower supplied no images, so the result is stored
            // as 1.
            if(checkRadioGroup.getVisibility() == View.GONE){
                carAssetBean.checkResult = 1;
            }
        }
    }
}
