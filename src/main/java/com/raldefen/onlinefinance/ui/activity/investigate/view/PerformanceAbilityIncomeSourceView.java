/*
 * Shows and edits one income-source entry of an investigation form, bound to a
 * PerformanceAbilityIncomeSourceBean that bindData reads and saveToBean writes back. The full
 * constructor assigns the bean before setIndex, because setIndex reads it, and then wires both
 * picture grids to the caller's picker listener. The three-way radio group reports a verification
 * result through confrim, negative and add. These store checkResult 0, 1 or 2 and show or hide the
 * upload area. validateInput and saveToBean then use that area's visibility to decide what is
 * required and which bean list gets the uploaded pictures.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.investigate.AmountInputWatcher;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.IncomeTypeEnum;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.PerformanceAbilityIncomeSourceBean;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.DisplayUploadGv;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：收入来源
 */
public class PerformanceAbilityIncomeSourceView extends LinearLayout implements View.OnClickListener, ItemSelectDialog.ItemSelectListener,
        RadioGroupView.RadioGroupCallback, RadioGroupViewThree.RadioGroupThreeCallback {
    /**
     * Position of this entry in its list. It numbers the title and is the value passed to the
     * delete listener.
     */
    private int mIndex;
    private OnIncomeItemDeleteListener deleteListener;

    private InvestigateItemView incomeSourceLabelItem;
    private InvestigateItemView incomeSourceItem;
    private InvestigateItemView monthlyIncomeItem;
    private InvestigateItemView incomeProveItem;
    private DisplayUploadGv incomeProveImagesView;
    private RadioGroupViewThree radioGroupView;
    private TextView tvUploadLabel;
    private DisplayUploadGv uploadIncomeProveImagesView;
    private TextView tvUploadTips;

    private int incomeType;//0:工作收入，其他:学生收入

    /**
     * Shared with the owner: selection, radio callbacks and saveToBean all write straight into
     * this object.
     */
    private PerformanceAbilityIncomeSourceBean incomeBean;

    /**
     * Chains to the one-argument constructor, which inflates the layout, so the views exist before
     * setIndex and setupGv use them. incomeBean must be assigned before setIndex, since setIndex
     * calls isFromBorrower on it.
     */
    public PerformanceAbilityIncomeSourceView(Context context, PerformanceAbilityIncomeSourceBean incomeBean, int index, int incomeType, DisplayUploadGv.OnPicSelectorListener onPicSelectorListener) {
        this(context);
        this.incomeBean = incomeBean;
        this.incomeType = incomeType;
        setIndex(index);
        setupGv(onPicSelectorListener);
    }

    public PerformanceAbilityIncomeSourceView(Context context) {
        this(context, null);
    }

    public PerformanceAbilityIncomeSourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformanceAbilityIncomeSourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below search this view.
        View view = inflate(context, R.layout.view_investigate_performance_ability_income_source, this);
        incomeSourceLabelItem = (InvestigateItemView) view.findViewById(R.id.incomeSourceLabelView);
        incomeSourceItem = (InvestigateItemView) view.findViewById(R.id.incomeSourceView);
        monthlyIncomeItem = (InvestigateItemView) view.findViewById(R.id.monthlyIncomeView);
        incomeProveItem = (InvestigateItemView) view.findViewById(R.id.incomeProveView);
        incomeProveImagesView = (DisplayUploadGv) view.findViewById(R.id.incomeProveImagesView);
        radioGroupView = (RadioGroupViewThree) view.findViewById(R.id.radioGroupView);
        tvUploadLabel = (TextView) view.findViewById(R.id.tvUploadLabel);
        uploadIncomeProveImagesView = (DisplayUploadGv) view.findViewById(R.id.uploadIncomeProveImagesView);
        tvUploadTips = (TextView) view.findViewById(R.id.tvUploadTips);

        // Monthly income takes digits with a decimal point, and AmountInputWatcher is attached to
        // the same field.
        monthlyIncomeItem.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        monthlyIncomeItem.addInputWatcher(new AmountInputWatcher());

        incomeSourceItem.setOnClickListener(this);
        // The label row's right flag is the delete control; onClick recognises it by the id
        // rightFlagTv.
        incomeSourceLabelItem.getTvRightFlag().setOnClickListener(this);
        radioGroupView.setCallbackListener(this);
    }

    /**
     * The borrower's pictures are display-only, while the investigator's grid accepts up to 20
     * pictures. Both report picks to the same caller-supplied listener.
     */
    private void setupGv(DisplayUploadGv.OnPicSelectorListener onPicSelectorListener) {
        //收入借款人上传图片
        incomeProveImagesView.setOnlyShow(true);
        //收入需要核实后上传图片
        uploadIncomeProveImagesView.setOnlyShow(false);
        uploadIncomeProveImagesView.setMaxCount(20);
        incomeProveImagesView.setOnPicSelectorListener(onPicSelectorListener);
        uploadIncomeProveImagesView.setOnPicSelectorListener(onPicSelectorListener);
    }

    /**
     * Locks the entry for viewing. The delete flag is hidden but keeps its space, the text rows
     * switch to view mode, the radio buttons are disabled and the upload grid becomes
     * display-only.
     */
    public void showReadOnly() {
        incomeSourceLabelItem.setFlagVisible(View.INVISIBLE);
        incomeSourceItem.setViewMode(true);
        monthlyIncomeItem.setViewMode(true);
        radioGroupView.setEnabled(false);
        uploadIncomeProveImagesView.setOnlyShow(true);
    }

    /**
     * Without borrower pictures there is nothing to verify, so the proof row and radio group are
     * hidden and the upload area shows the label without the 重新 prefix. saveToBean then records
     * checkResult 1 for this case because the radio group is GONE.
     */
    public void bindData() {
        incomeSourceItem.setValueText(incomeBean.sourceType.getName());
        monthlyIncomeItem.setValueText(incomeBean.monthAvg);
        if (incomeBean.borrowerImageList == null || incomeBean.borrowerImageList.size() == 0) {
            setIncomeProveLayoutVisible(View.GONE);
            updateUploadState(false, View.VISIBLE);
            uploadIncomeProveImagesView.setPictureList(incomeBean.investigationImageList);
        } else {
            setIncomeProveLayoutVisible(View.VISIBLE);
            updateUploadState(true, View.GONE);
            // checkResult maps to buttons as 1→2, 2→3, anything else→1. A button that changes
            // state fires its callback, and that callback rewrites checkResult; negative and add
            // also empty the upload grid. So the picture list must be set after setDefaultChecked.
            // Example: checkResult 2 checks button 3, add empties the grid, then
            // investigationAddImageList is loaded into it.
            if (incomeBean.checkResult == 1) {
                radioGroupView.setDefaultChecked(2);
                uploadIncomeProveImagesView.setPictureList(incomeBean.investigationImageList);
            } else if (incomeBean.checkResult == 2) {
                radioGroupView.setDefaultChecked(3);
                uploadIncomeProveImagesView.setPictureList(incomeBean.investigationAddImageList);
            } else {
                radioGroupView.setDefaultChecked(1);
                uploadIncomeProveImagesView.setPictureList(incomeBean.investigationImageList);
            }
            // The borrower's pictures are shown read-only whatever the check result is.
            incomeProveImagesView.setPictureListAndOnlyShow(incomeBean.borrowerImageList, true);
        }
    }

    /**
     * Only entries after the first that did not come from the borrower can be deleted, so the
     * delete flag is GONE for index 0 or for borrower entries.
     */
    public void setIndex(int index) {
        mIndex = index;
        if (mIndex == 0 || incomeBean.isFromBorrower()) {
            incomeSourceLabelItem.getTvRightFlag().setVisibility(View.GONE);
        } else {
            incomeSourceLabelItem.getTvRightFlag().setVisibility(View.VISIBLE);
        }
        incomeSourceLabelItem.setLabelText(getTitle(index));
    }

    /**
     * Titles are 1-based: index 0 gives 收入来源1 and index 2 gives 收入来源3.
     */
    private String getTitle(int index) {
        String title = "收入来源";
        return title + (index + 1);
    }

    /**
     * Only replaces the reference; the views show the new bean only after bindData runs.
     */
    public void setIncomeBean(PerformanceAbilityIncomeSourceBean incomeBean) {
        this.incomeBean = incomeBean;
    }

    public void setOnIncomeItemDeleteListener(OnIncomeItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reports the index last stored by setIndex, so it stays the old position until
            // setIndex is called again.
            case R.id.rightFlagTv:
                if (deleteListener != null) {
                    deleteListener.delete(mIndex);
                }
                break;
            case R.id.incomeSourceView:
                showIncomeTypePicker(incomeBean.sourceType);
                break;
            default:
                break;
        }
    }

    /**
     * Offers two types chosen by incomeType (TYPE1 and TYPE2 for work income, TYPE3 and TYPE4
     * otherwise), then TYPE5 in every case. It preselects the first entry whose id equals the
     * current type's id. getContext must be an Activity or the cast throws ClassCastException.
     */
    private void showIncomeTypePicker(ItemSelectVo type) {
        List<ItemSelectVo> list = new ArrayList<>();
        if (incomeType == 0) {//工作收入
            list.add(new ItemSelectVo(getString(IncomeTypeEnum.INCOME_TYPE1.getDisplayId()), IncomeTypeEnum.INCOME_TYPE1.getValue(), false));
            list.add(new ItemSelectVo(getString(IncomeTypeEnum.INCOME_TYPE2.getDisplayId()), IncomeTypeEnum.INCOME_TYPE2.getValue(), false));
        } else {//学生收入
            list.add(new ItemSelectVo(getString(IncomeTypeEnum.INCOME_TYPE3.getDisplayId()), IncomeTypeEnum.INCOME_TYPE3.getValue(), false));
            list.add(new ItemSelectVo(getString(IncomeTypeEnum.INCOME_TYPE4.getDisplayId()), IncomeTypeEnum.INCOME_TYPE4.getValue(), false));
        }
        list.add(new ItemSelectVo(getString(IncomeTypeEnum.INCOME_TYPE5.getDisplayId()), IncomeTypeEnum.INCOME_TYPE5.getValue(), false));
        if (type != null) {
            for (int i = 0; i < list.size(); i++) {
                if (type.getId() == list.get(i).getId()) {
                    list.get(i).setSelected(true);
                    break;
                }
            }
        }
        new ItemSelectDialog(0, this).show((Activity) getContext(), R.string.authIncomeType, list);
    }

    private String getString(int id) {
        return getResources().getString(id);
    }

    /**
     * Stores the chosen item as the bean's source type and shows its name; validateInput later
     * requires that name to be non-empty.
     */
    @Override
    public void onItemSelected(ItemSelectVo itemSelectVo, int type, int selectIndex) {
        incomeBean.sourceType = itemSelectVo;
        incomeSourceItem.setValueText(itemSelectVo.getName());
    }

    /**
     * Verified as matching: checkResult becomes 0 and the upload area is hidden, so saveToBean
     * will empty investigationImageList.
     */
    @Override
    public void confrim(View view) {
        incomeBean.checkResult = 0;
        //无异议，无需上传图片
        updateUploadState(true, View.GONE);
    }

    /**
     * Does not match the borrower: checkResult becomes 1 and earlier grid pictures are dropped.
     * The upload area is shown with the 重新 prefix, and on save the grid goes to
     * investigationImageList.
     */
    @Override
    public void negative(View view) {
        incomeBean.checkResult = 1;
        //与借款人不符,需要重新上传核实照片
        uploadIncomeProveImagesView.setPictureList(new ArrayList<>());
        updateUploadState(true, View.VISIBLE);
    }

    /**
     * Added by investigation: checkResult becomes 2 and the grid is emptied; on save its pictures
     * go to investigationAddImageList.
     */
    @Override
    public void add(View view) {
        incomeBean.checkResult = 2;
        //调查新增,需要上传核实照片
        uploadIncomeProveImagesView.setPictureList(new ArrayList<>());
        updateUploadState(true, View.VISIBLE);
    }

    /**
     * The label text depends on incomeType (work or student) and gets the 重新 prefix when
     * needReupload is true. The label, grid and tips always share one visibility.
     */
    private void updateUploadState(boolean needReupload, int visibility) {
        String label = "";
        if (incomeType == 0) {
            label = getResources().getString(R.string.upload_income_prove_label);
        } else {
            label = getResources().getString(R.string.upload_student_income_prove_label);
        }
        if (needReupload)
            label = "重新" + label;
        tvUploadLabel.setText(label);
        tvUploadLabel.setVisibility(visibility);
        uploadIncomeProveImagesView.setVisibility(visibility);
        tvUploadTips.setVisibility(visibility);
    }


    /**
     * The proof row, borrower grid and radio group are shown or hidden together. validateInput and
     * saveToBean read the radio group's visibility as whether verification applies.
     */
    private void setIncomeProveLayoutVisible(int visible) {
        incomeProveItem.setVisibility(visible);
        incomeProveImagesView.setVisibility(visible);
        radioGroupView.setVisibility(visible);
    }

    /**
     * Checks run in order; the first failure shows its toast and returns false. checkResult -1
     * counts as unanswered only while the radio group is visible, and the upload checks apply only
     * while the grid is visible. sourceType is read without a null check, so it must be set.
     */
    public boolean validateInput() {
        if (StringUtil.isEmpty(incomeBean.sourceType.getName())) {
            ToastUtil.showToast("请选择收入来源");
        } else if (StringUtil.isEmpty(incomeBean.monthAvg)) {
            ToastUtil.showToast("请输入月均收入");
        } else if (radioGroupView.getVisibility() == View.VISIBLE && incomeBean.checkResult == -1) {
            ToastUtil.showToast("请确认核实结果");
        } else if (uploadIncomeProveImagesView.getVisibility() == View.VISIBLE && uploadIncomeProveImagesView.isUploading()) {
            ToastUtil.showToast(R.string.toast_wait_img_upload_compeletd);
        } else if (uploadIncomeProveImagesView.getVisibility() == View.VISIBLE && uploadIncomeProveImagesView.hasFailedPicture()) {
            ToastUtil.showToast(R.string.image_uplaod_fail);
        } else if (uploadIncomeProveImagesView.getVisibility() == View.VISIBLE && uploadIncomeProveImagesView.isPictureListEmpty()) {
            ToastUtil.showToast("请上传收入证明图片");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Copies the typed monthly income into the bean and routes the grid's pictures by checkResult:
     * 2 goes to investigationAddImageList and any other value to investigationImageList. A hidden
     * upload area clears only investigationImageList.
     */
    public void saveToBean() {
        if (incomeBean != null) {
            incomeBean.monthAvg = monthlyIncomeItem.getEdtConValue();
            if (uploadIncomeProveImagesView.getVisibility() == View.VISIBLE) {
                if (incomeBean.checkResult == 1) {
                    incomeBean.investigationImageList = uploadIncomeProveImagesView.getPictrueInfoList();
                } else if (incomeBean.checkResult == 2) {
                    incomeBean.investigationAddImageList = uploadIncomeProveImagesView.getPictrueInfoList();
                } else {
                    incomeBean.investigationImageList = uploadIncomeProveImagesView.getPictrueInfoList();
                }
            } else {
                //上传区域隐藏时，清空核实图片
                incomeBean.investigationImageList = new ArrayList<>();
            }
            //单选组隐藏时，核实结果记为1
            if (radioGroupView.getVisibility() == View.GONE) {
                incomeBean.checkResult = 1;
            }
        }
    }

    /**
     * Receives the position of the entry whose delete flag was tapped.
     */
    public interface OnIncomeItemDeleteListener {
        void delete(int position);
    }
}
