/*
 * Displays and edits one house-asset entry of an investigation form, backed by a
 * PerformanceAbilityHouseAssetBean. Four view-only grids show the borrower's images, and each grid
 * is hidden when its list is empty. Four editable upload grids hold the investigator's images. The
 * check result in bean.checkResult is set by a three-choice radio group, and it decides whether
 * the upload grids are shown and which bean lists they read from and write to. House value and
 * loan state are picked through ItemSelectDialog and written back in onItemSelected, while
 * fillData, validate and collectImages move data between the bean and the widgets.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.auth.listener.ItemActionListener;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseLoan;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseValue;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.PerformanceAbilityHouseAssetBean;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.DisplayUploadGv;

import java.util.ArrayList;
import java.util.List;

public class PerformanceAbilityHouseAssetView extends AssetBaseView implements View.OnClickListener, ItemSelectDialog.ItemSelectListener, RadioGroupView.RadioGroupCallback, RadioGroupViewThree.RadioGroupThreeCallback {

    /**
     * Request codes passed to ItemSelectDialog and returned as the id in onItemSelected, which is
     * how the two dialogs are told apart, so the two values must stay distinct.
     */
    private static final int REQUEST_HOUSE_VALUE = 102;
    private static final int REQUEST_HOUSE_LOAN = 103;

    /**
     * Title row of the entry; its right flag text acts as the delete button for this entry.
     */
    private InvestigateItemView houseLabelView;
    private InvestigateItemView houseValueView;
    private InvestigateItemView houseLoanView;
    private InvestigateItemView houseProveView;
    private InvestigateItemView houseContractView;
    private InvestigateItemView houseInvoiceView;
    private InvestigateItemView houseDetailView;

    /**
     * View-only grids showing the borrower's images, one per document type.
     */
    private DisplayUploadGv houseProveImages;
    private DisplayUploadGv houseContractImages;
    private DisplayUploadGv houseInvoiceImages;
    private DisplayUploadGv houseDetailImages;

    private RadioGroupViewThree checkResultGroup;

    private InvestigateItemView uploadHouseProveView;

    private TextView uploadTitle1, uploadTitle2, uploadTitle3, uploadTitle4;

    private TextView uploadTips1, uploadTips2, uploadTips3, uploadTips4;

    /**
     * Editable grids for the investigator's uploads, each capped at five pictures by setupGv.
     */
    private DisplayUploadGv uploadHouseProveImages;
    private DisplayUploadGv uploadHouseContractImages;
    private DisplayUploadGv uploadHouseInvoiceImages;
    private DisplayUploadGv uploadHouseDetailImages;

    /**
     * Position of this entry among its siblings; it numbers the title and is passed to the delete
     * callback.
     */
    private int mIndex;

    private PerformanceAbilityHouseAssetBean bean;
    private ItemActionListener itemSelectListener;

    /**
     * The order matters: this(context) inflates and looks up every child first, bean must be set
     * before setIndex because setIndex reads bean.isFromBorrower, and setupGv configures grids
     * that init has already found. The other constructors leave bean null, and getBean then
     * creates an empty one.
     */
    public PerformanceAbilityHouseAssetView(Context context, PerformanceAbilityHouseAssetBean bean, int index, DisplayUploadGv.OnPicSelectorListener onPicSelectorListener) {
        this(context);
        this.bean = bean;
        setIndex(index);
        setupGv(onPicSelectorListener);
    }

    public PerformanceAbilityHouseAssetView(Context context) {
        this(context, null);
    }

    public PerformanceAbilityHouseAssetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformanceAbilityHouseAssetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view, caches every child widget, links each upload tip to one
     * or two bundled sample images through the inherited helpers, and registers the click and
     * radio callbacks.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.view_investigate_performance_ability_house_asset, this);

        houseLabelView = (InvestigateItemView) view.findViewById(R.id.houseLabelView);
        houseValueView = (InvestigateItemView) view.findViewById(R.id.houseValueView);
        houseLoanView = (InvestigateItemView) view.findViewById(R.id.houseLoanView);

        houseProveView = (InvestigateItemView) view.findViewById(R.id.houseProveView);
        houseContractView = (InvestigateItemView) view.findViewById(R.id.houseContractView);
        houseDetailView = (InvestigateItemView) view.findViewById(R.id.houseDetailView);
        houseInvoiceView = (InvestigateItemView) view.findViewById(R.id.houseInvoiceView);

        houseProveImages = (DisplayUploadGv) view.findViewById(R.id.houseProveImagesView);
        houseContractImages = (DisplayUploadGv) view.findViewById(R.id.houseContractImagesView);
        houseInvoiceImages = (DisplayUploadGv) view.findViewById(R.id.houseInvoiceImagesView);
        houseDetailImages = (DisplayUploadGv) view.findViewById(R.id.houseDetailImagesView);

        checkResultGroup = (RadioGroupViewThree) view.findViewById(R.id.radioGroupView);

        uploadHouseProveView = (InvestigateItemView) view.findViewById(R.id.uploadHouseProveView);

        uploadHouseProveImages = (DisplayUploadGv) view.findViewById(R.id.uploadHouseProveImagesView);
        uploadHouseContractImages = (DisplayUploadGv) view.findViewById(R.id.uploadHouseContractImagesView);
        uploadHouseInvoiceImages = (DisplayUploadGv) view.findViewById(R.id.uploadHouseInvoiceImagesView);
        uploadHouseDetailImages = (DisplayUploadGv) view.findViewById(R.id.uploadHouseDetailImagesView);

        uploadTitle1 = (TextView) view.findViewById(R.id.tvUploadTitle);
        uploadTitle2 = (TextView) view.findViewById(R.id.tvUploadTitle2);
        uploadTitle3 = (TextView) view.findViewById(R.id.tvUploadTitle3);
        uploadTitle4 = (TextView) view.findViewById(R.id.tvUploadTitle4);

        uploadTips1 = (TextView) view.findViewById(R.id.tvUploadTips);
        uploadTips2 = (TextView) view.findViewById(R.id.tvUploadTips2);
        uploadTips3 = (TextView) view.findViewById(R.id.tvUploadTips3);
        uploadTips4 = (TextView) view.findViewById(R.id.tvUploadTips4);

        linkSamplePictures(uploadTips1, assetUrl("house_certificate.jpg"));

        linkSamplePictures(uploadTips2, assetUrl("house_contract_1.png"), assetUrl("house_contract_2.png"));

        linkSamplePictures(uploadTips3, assetUrl("house_invoice.png"));

        linkSamplePictures(uploadTips4, assetUrl("house_detail.jpg"));

        houseValueView.setOnClickListener(this);
        houseLoanView.setOnClickListener(this);
        // Only the label's right flag is clickable on the title row; its id rightFlagTv is what
        // onClick routes to the delete callback.
        houseLabelView.getTvRightFlag().setOnClickListener(this);
        checkResultGroup.setCallbackListener(this);
    }

    /**
     * All eight grids share the caller's picture selector listener; the borrower grids are
     * view-only, while the upload grids accept new pictures up to five each.
     */
    private void setupGv(DisplayUploadGv.OnPicSelectorListener onPicSelectorListener) {
        houseProveImages.setOnlyShow(true);
        houseProveImages.setOnPicSelectorListener(onPicSelectorListener);
        houseContractImages.setOnlyShow(true);
        houseContractImages.setOnPicSelectorListener(onPicSelectorListener);
        houseInvoiceImages.setOnlyShow(true);
        houseInvoiceImages.setOnPicSelectorListener(onPicSelectorListener);
        houseDetailImages.setOnlyShow(true);
        houseDetailImages.setOnPicSelectorListener(onPicSelectorListener);

        uploadHouseProveImages.setOnlyShow(false);
        uploadHouseProveImages.setMaxCount(5);
        uploadHouseProveImages.setOnPicSelectorListener(onPicSelectorListener);
        uploadHouseContractImages.setOnlyShow(false);
        uploadHouseContractImages.setMaxCount(5);
        uploadHouseContractImages.setOnPicSelectorListener(onPicSelectorListener);
        uploadHouseInvoiceImages.setOnlyShow(false);
        uploadHouseInvoiceImages.setMaxCount(5);
        uploadHouseInvoiceImages.setOnPicSelectorListener(onPicSelectorListener);
        uploadHouseDetailImages.setOnlyShow(false);
        uploadHouseDetailImages.setMaxCount(5);
        uploadHouseDetailImages.setOnPicSelectorListener(onPicSelectorListener);
    }

    /**
     * Makes the whole entry view-only: INVISIBLE hides the delete flag but keeps its space, the
     * selectors switch to view mode, the radio group is disabled, and the upload grids can no
     * longer add pictures.
     */
    public void setReadOnly() {
        houseLabelView.setFlagVisible(View.INVISIBLE);
        houseValueView.setViewMode(true);
        houseLoanView.setViewMode(true);

        checkResultGroup.setEnabled(false);

        uploadHouseProveImages.setOnlyShow(true);
        uploadHouseContractImages.setOnlyShow(true);
        uploadHouseInvoiceImages.setOnlyShow(true);
        uploadHouseDetailImages.setOnlyShow(true);
    }

    /**
     * Requires bean, bean.houseValue and bean.houseLoan to be non-null. The radio group is shown
     * only when the bean reports borrower images, and that visibility is later checked by validate
     * and collectImages.
     */
    public void fillData() {
        houseValueView.setValueText(bean.houseValue.getName());
        houseLoanView.setValueText(bean.houseLoan.getName());

        refreshImages();

        if (bean.hasBorrowerImages()) {
            checkResultGroup.setVisibility(View.VISIBLE);
        } else {
            checkResultGroup.setVisibility(View.GONE);
        }
    }

    /**
     * A null list and a list of size zero are both treated as empty.
     */
    private boolean isImageListEmpty(List<PictureInfo> pictureInfoList) {
        return pictureInfoList == null || pictureInfoList.size() == 0;
    }

    // checkResult: 0 = confirmed, 1 = negative, 2 = add
    private void refreshImages() {
        // Radio buttons are numbered from 1, so the stored result is shifted by one, for example
        // result 1 checks button 2. Any other value, such as the unset -1, leaves the group's
        // default untouched.
        if (bean.checkResult == 0) {
            checkResultGroup.setDefaultChecked(1);
        } else if (bean.checkResult == 1) {
            checkResultGroup.setDefaultChecked(2);
        } else if (bean.checkResult == 2) {
            checkResultGroup.setDefaultChecked(3);
        }

        // Each document type shows its label and grid together only when the borrower list is
        // non-empty; otherwise both are GONE, so no empty section is drawn.
        if (!isImageListEmpty(bean.houseCertificateImages.borrowerImageList)) {
            houseProveView.setVisibility(View.VISIBLE);
            houseProveImages.setVisibility(View.VISIBLE);
            houseProveImages.setPictureListAndOnlyShow(bean.houseCertificateImages.borrowerImageList, true);
        } else {
            houseProveView.setVisibility(View.GONE);
            houseProveImages.setVisibility(View.GONE);
        }
        if (!isImageListEmpty(bean.houseContractImages.borrowerImageList)) {
            houseContractView.setVisibility(View.VISIBLE);
            houseContractImages.setVisibility(View.VISIBLE);
            houseContractImages.setPictureListAndOnlyShow(bean.houseContractImages.borrowerImageList, true);
        } else {
            houseContractView.setVisibility(View.GONE);
            houseContractImages.setVisibility(View.GONE);
        }
        if (!isImageListEmpty(bean.houseInvoiceImages.borrowerImageList)) {
            houseInvoiceView.setVisibility(View.VISIBLE);
            houseInvoiceImages.setVisibility(View.VISIBLE);
            houseInvoiceImages.setPictureListAndOnlyShow(bean.houseInvoiceImages.borrowerImageList, true);
        } else {
            houseInvoiceView.setVisibility(View.GONE);
            houseInvoiceImages.setVisibility(View.GONE);
        }
        if (!isImageListEmpty(bean.houseDetailsImages.borrowerImageList)) {
            houseDetailView.setVisibility(View.VISIBLE);
            houseDetailImages.setVisibility(View.VISIBLE);
            houseDetailImages.setPictureListAndOnlyShow(bean.houseDetailsImages.borrowerImageList, true);
        } else {
            houseDetailView.setVisibility(View.GONE);
            houseDetailImages.setVisibility(View.GONE);
        }


        // Result 1 loads each group's investigationImageList into the upload grids, and result 2
        // loads its investigationAddImageList. Any other value, including 0 and -1, hides the
        // upload section. For 1 or 2 the section's visibility is left as it is.
        if (bean.checkResult == 1) {
            uploadHouseProveImages.setPictureList(bean.houseCertificateImages.investigationImageList);
            uploadHouseContractImages.setPictureList(bean.houseContractImages.investigationImageList);
            uploadHouseInvoiceImages.setPictureList(bean.houseInvoiceImages.investigationImageList);
            uploadHouseDetailImages.setPictureList(bean.houseDetailsImages.investigationImageList);
        } else if (bean.checkResult == 2) {
            uploadHouseProveImages.setPictureList(bean.houseCertificateImages.investigationAddImageList);
            uploadHouseContractImages.setPictureList(bean.houseContractImages.investigationAddImageList);
            uploadHouseInvoiceImages.setPictureList(bean.houseInvoiceImages.investigationAddImageList);
            uploadHouseDetailImages.setPictureList(bean.houseDetailsImages.investigationAddImageList);
        } else {
            setUploadLayoutVisible(View.GONE);
        }

    }

    /**
     * The delete flag is shown only when the index is not 0 and the bean is not marked as coming
     * from the borrower, so the first entry and borrower-supplied entries cannot be deleted here.
     * bean must already be set.
     */
    public void setIndex(int index) {
        mIndex = index;

        if (mIndex != 0 && !bean.isFromBorrower()) {
            houseLabelView.getTvRightFlag().setVisibility(View.VISIBLE);
        } else {
            houseLabelView.getTvRightFlag().setVisibility(View.GONE);
        }

        houseLabelView.setLabelText(getTitle(index));
    }

    private String getTitle(int index) {
        // The index is shifted to count from one; for example index 0 gives "房产信息1".
        return "房产信息" + (index + 1);
    }

    public void setOnViewItemSelectListener(ItemActionListener l) {
        this.itemSelectListener = l;
    }

    /**
     * Dispatches on the clicked view's id. Delete only forwards mIndex to the listener, which does
     * the actual removal, and nothing happens when no listener is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightFlagTv: {
                if (itemSelectListener != null) {
                    itemSelectListener.delete(mIndex);
                }
                break;
            }
            case R.id.houseValueView: {
                showHouseValueDialog(bean.houseValue);
                break;
            }
            case R.id.houseLoanView: {
                showHouseLoanDialog(bean.houseLoan);
                break;
            }
        }
    }

    /**
     * Builds the eight value options, all unselected, then marks the first one whose id equals the
     * current selection. Casting getContext to Activity requires this view to have been created
     * with an Activity context.
     */
    private void showHouseValueDialog(ItemSelectVo selectedItem) {
        List<ItemSelectVo> itemSelectVoList = new ArrayList<ItemSelectVo>();

        itemSelectVoList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL1.getDisplayId()), HouseValue.AREA_LEVEL1.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL2.getDisplayId()), HouseValue.AREA_LEVEL2.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL3.getDisplayId()), HouseValue.AREA_LEVEL3.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL4.getDisplayId()), HouseValue.AREA_LEVEL4.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL5.getDisplayId()), HouseValue.AREA_LEVEL5.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL6.getDisplayId()), HouseValue.AREA_LEVEL6.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL7.getDisplayId()), HouseValue.AREA_LEVEL7.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL8.getDisplayId()), HouseValue.AREA_LEVEL8.getValue(), false));

        if (selectedItem != null) {
            for (int i = 0; i < itemSelectVoList.size(); i++) {
                if (itemSelectVoList.get(i).getId() == selectedItem.getId()) {
                    itemSelectVoList.get(i).setSelected(true);
                    break;
                }
            }
        }
        // The request code travels with the dialog so that onItemSelected knows which field to
        // update.
        ItemSelectDialog itemSelectDialog = new ItemSelectDialog(REQUEST_HOUSE_VALUE, this);
        itemSelectDialog.show((Activity) getContext(), R.string.selectHouseValue, itemSelectVoList);
    }

    /**
     * Same pattern as the value dialog, with the eight loan levels and the loan request code.
     */
    private void showHouseLoanDialog(ItemSelectVo selectedItem) {
        List<ItemSelectVo> itemSelectVoList = new ArrayList<ItemSelectVo>();
        itemSelectVoList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL1.getDisplayId()), HouseLoan.LOAN_LEVEL1.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL2.getDisplayId()), HouseLoan.LOAN_LEVEL2.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL3.getDisplayId()), HouseLoan.LOAN_LEVEL3.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL4.getDisplayId()), HouseLoan.LOAN_LEVEL4.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL5.getDisplayId()), HouseLoan.LOAN_LEVEL5.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL6.getDisplayId()), HouseLoan.LOAN_LEVEL6.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL7.getDisplayId()), HouseLoan.LOAN_LEVEL7.getValue(), false));
        itemSelectVoList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL8.getDisplayId()), HouseLoan.LOAN_LEVEL8.getValue(), false));

        if (selectedItem != null) {
            for (int i = 0; i < itemSelectVoList.size(); i++) {
                if (itemSelectVoList.get(i).getId() == selectedItem.getId()) {
                    itemSelectVoList.get(i).setSelected(true);
                    break;
                }
            }
        }
        ItemSelectDialog itemSelectDialog = new ItemSelectDialog(REQUEST_HOUSE_LOAN, this);
        itemSelectDialog.show((Activity) getContext(), R.string.selectLoanState, itemSelectVoList);
    }

    /**
     * Resolves a string resource through this view's resources, which turns the enum display ids
     * into option labels.
     */
    private String getString(int stringId) {
        return getResources().getString(stringId);
    }

    /**
     * id is the request code given to the dialog. The chosen item replaces the bean's field and
     * its name is shown at once, and unknown ids are ignored.
     */
    @Override
    public void onItemSelected(ItemSelectVo itemSelectVo, int adapterPos, int id) {
        switch (id) {
            case REQUEST_HOUSE_VALUE: {
                bean.houseValue = itemSelectVo;
                houseValueView.setValueText(itemSelectVo.getName());
                break;
            }
            case REQUEST_HOUSE_LOAN: {
                bean.houseLoan = itemSelectVo;
                houseLoanView.setValueText(itemSelectVo.getName());
                break;
            }
        }
    }

    /**
     * Toggles all thirteen upload widgets together: the upload label, the four grids, the four
     * tips and the four titles.
     */
    private void setUploadLayoutVisible(int visible) {
        uploadHouseProveView.setVisibility(visible);
        uploadHouseProveImages.setVisibility(visible);
        uploadHouseContractImages.setVisibility(visible);
        uploadHouseInvoiceImages.setVisibility(visible);
        uploadHouseDetailImages.setVisibility(visible);

        uploadTips1.setVisibility(visible);
        uploadTips2.setVisibility(visible);
        uploadTips3.setVisibility(visible);
        uploadTips4.setVisibility(visible);

        uploadTitle1.setVisibility(visible);
        uploadTitle2.setVisibility(visible);
        uploadTitle3.setVisibility(visible);
        uploadTitle4.setVisibility(visible);
    }

    /**
     * Result 0 hides the upload section but does not clear the grids; collectImages then treats
     * the hidden grids as empty.
     */
    @Override
    public void confrim(View view) {
        bean.checkResult = 0;

        setUploadLayoutVisible(View.GONE);
    }

    private void clearUploadImages() {
        uploadHouseProveImages.setPictureList(new ArrayList<PictureInfo>());
        uploadHouseContractImages.setPictureList(new ArrayList<PictureInfo>());
        uploadHouseInvoiceImages.setPictureList(new ArrayList<PictureInfo>());
        uploadHouseDetailImages.setPictureList(new ArrayList<PictureInfo>());
    }

    /**
     * The grids are cleared with fresh empty lists before being shown, so pictures picked under
     * another choice do not carry over into this result.
     */
    @Override
    public void negative(View view) {
        bean.checkResult = 1;

        clearUploadImages();

        setUploadLayoutVisible(View.VISIBLE);
    }

    /**
     * Same steps as negative but records result 2, so collectImages writes the uploads into the
     * Add groups instead.
     */
    @Override
    public void add(View view) {
        bean.checkResult = 2;

        clearUploadImages();

        setUploadLayoutVisible(View.VISIBLE);
    }

    /**
     * Creates an empty bean on demand, so callers never receive null.
     */
    public PerformanceAbilityHouseAssetBean getBean() {
        if (bean == null) {
            bean = new PerformanceAbilityHouseAssetBean();
        }
        return bean;
    }

    /**
     * Checks the rules in order and stops at the first failure, showing one toast. The value and
     * loan names must be non-empty, a check result is required while the radio group is visible
     * (-1 means none is chosen), and every visible upload grid must be finished with no failed
     * picture. Requires bean.houseValue and bean.houseLoan to be non-null.
     */
    public boolean validate() {
        boolean validateSuc = false;
        if (StringUtil.isEmpty(bean.houseValue.getName())) {
            ToastUtil.showToast("请选择房产价值");
        } else if (StringUtil.isEmpty(bean.houseLoan.getName())) {
            ToastUtil.showToast("请选择房贷情况");
        } else if (checkResultGroup.getVisibility() == View.VISIBLE
                && bean.checkResult == -1) {
            ToastUtil.showToast("请确认核实结果");
        } else if (isUploadReady(uploadHouseProveImages)
                && isUploadReady(uploadHouseContractImages)
                && isUploadReady(uploadHouseInvoiceImages)
                && isUploadReady(uploadHouseDetailImages)) {
            // Results 1 and 2 each need at least one picture across the four grids; a single
            // picture in any one grid is enough, while result 2 with all four grids empty fails.
            if (bean.checkResult == 1
                    && uploadHouseProveImages.isPictureListEmpty()
                    && uploadHouseContractImages.isPictureListEmpty()
                    && uploadHouseInvoiceImages.isPictureListEmpty()
                    && uploadHouseDetailImages.isPictureListEmpty()) {
                ToastUtil.showToast("请上传证明图片");
            } else if (bean.checkResult == 2
                    && uploadHouseProveImages.isPictureListEmpty()
                    && uploadHouseContractImages.isPictureListEmpty()
                    && uploadHouseInvoiceImages.isPictureListEmpty()
                    && uploadHouseDetailImages.isPictureListEmpty()) {
                ToastUtil.showToast("请上传证明图片");
            } else {
                validateSuc = true;
            }
        }
        return validateSuc;
    }

    /**
     * A null or hidden grid counts as ready because it takes no part in the form. A grid still
     * uploading, or holding a failed picture, blocks validation and shows its own toast.
     */
    private boolean isUploadReady(DisplayUploadGv displayUploadGv) {
        if (displayUploadGv == null || displayUploadGv.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (displayUploadGv.isUploading()) {
            ToastUtil.showToast(R.string.toast_wait_img_upload_compeletd);
            return false;
        }
        if (displayUploadGv.hasFailedPicture()) {
            ToastUtil.showToast(R.string.image_uplaod_fail);
            return false;
        }
        return true;
    }

    /**
     * Copies the upload grids into the bean, one document type at a time. For a visible grid,
     * result 1 writes to the main group's investigationImageList, result 2 writes to the matching
     * Add group's investigationImageList, and result 0 writes nothing. Does nothing when bean is
     * null.
     */
    public void collectImages() {
        if (bean != null) {
            // Without the check result group, the result is stored as 1
            if (checkResultGroup.getVisibility() == View.GONE) {
                bean.checkResult = 1;
            }
            if (uploadHouseProveImages.getVisibility() == View.VISIBLE) {
                if (bean.checkResult == 1) {
                    bean.houseCertificateImages.investigationImageList = uploadHouseProveImages.getPictrueInfoList();
                } else if (bean.checkResult == 2) {
                    bean.houseCertificateAddImages.investigationImageList = uploadHouseProveImages.getPictrueInfoList();
                }
            } else {
                // A hidden grid resets both the main and the Add lists to new empty lists, so no
                // earlier uploads stay in the bean for that type.
                bean.houseCertificateImages.investigationImageList = new ArrayList<>();
                bean.houseCertificateAddImages.investigationImageList = new ArrayList<>();
            }
            if (uploadHouseContractImages.getVisibility() == View.VISIBLE) {
                if (bean.checkResult == 1) {
                    bean.houseContractImages.investigationImageList = uploadHouseContractImages.getPictrueInfoList();
                } else if (bean.checkResult == 2) {
                    bean.houseContractAddImages.investigationImageList = uploadHouseContractImages.getPictrueInfoList();
                }
            } else {
                bean.houseContractImages.investigationImageList = new ArrayList<>();
                bean.houseContractAddImages.investigationImageList = new ArrayList<>();
            }
            if (uploadHouseInvoiceImages.getVisibility() == View.VISIBLE) {
                if (bean.checkResult == 1) {
                    bean.houseInvoiceImages.investigationImageList = uploadHouseInvoiceImages.getPictrueInfoList();
                } else if (bean.checkResult == 2) {
                    bean.houseInvoiceAddImages.investigationImageList = uploadHouseInvoiceImages.getPictrueInfoList();
                }
            } else {
                bean.houseInvoiceImages.investigationImageList = new ArrayList<>();
                bean.houseInvoiceAddImages.investigationImageList = new ArrayList<>();
            }
            if (uploadHouseDetailImages.getVisibility() == View.VISIBLE) {
                if (bean.checkResult == 1) {
                    bean.houseDetailsImages.investigationImageList = uploadHouseDetailImages.getPictrueInfoList();
                } else if (bean.checkResult == 2) {
                    bean.houseDetailsAddImages.investigationImageList = uploadHouseDetailImages.getPictrueInfoList();
                }
            } else {
                bean.houseDetailsImages.investigationImageList = new ArrayList<>();
                bean.houseDetailsAddImages.investigationImageList = new ArrayList<>();
            }
        }
    }
}
